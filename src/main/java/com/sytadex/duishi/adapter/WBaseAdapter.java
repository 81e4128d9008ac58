package com.sytadex.duishi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sytadex.duishi.common.ViewHolder;

import java.util.List;

/**
 * A list adapter over one row layout: each row comes from ViewHolder and is filled by convert.
 * It reads the list it was given, not a copy, so a caller changes that list and calls
 * notifyDataSetChanged.
 */
public abstract class WBaseAdapter extends BaseAdapter {
	private final Context context;
	private final List<?> items;
	private final int layoutResId;

	public WBaseAdapter(Context context, List<?> items, int layoutResId) {
		this.context = context;
		this.items = items;
		this.layoutResId = layoutResId;
	}

	public abstract void convert(ViewHolder holder, Object item, int position);

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.getViewHolder(context, convertView, parent, layoutResId, position);
		convert(holder, getItem(position), position);
		return holder.getConvertView();
	}
}
