package com.sytadex.duishi.common.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Text items for a WheelView. Each item view is a TextView; the item at currentIndex starts at
 * maxTextSize and the others at minTextSize. Every view made is kept in getItemViews, where the
 * dialogs resize them by text after a change.
 */
public class ArrayWheelAdapter {
	private final Context context;
	private final ArrayList<String> items;
	private final int currentIndex;
	private final int maxTextSize;
	private final int minTextSize;
	private final ArrayList<View> itemViews = new ArrayList<View>();

	public ArrayWheelAdapter(Context context, ArrayList<String> items,
			int currentIndex, int maxTextSize, int minTextSize) {
		this.context = context;
		this.items = items;
		this.currentIndex = currentIndex;
		this.maxTextSize = maxTextSize;
		this.minTextSize = minTextSize;
	}

	public int getItemsCount() {
		return items.size();
	}

	public CharSequence getItemText(int index) {
		return items.get(index);
	}

	/** A new view for the item at index, recorded in getItemViews. */
	public View createItemView(int index) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setSingleLine();
		view.setTextColor(0xFF585858);
		view.setTextSize(index == currentIndex ? maxTextSize : minTextSize);
		view.setText(getItemText(index));
		itemViews.add(view);
		return view;
	}

	public ArrayList<View> getItemViews() {
		return itemViews;
	}
}
