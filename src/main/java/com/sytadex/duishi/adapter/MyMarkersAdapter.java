/*
 * Shows a grid of tag cells built from map items, where the final cell acts as an "add" button and
 * every other cell toggles a "selected" flag stored in its own item map. getView inflates a cell
 * once, keeps its child views in a holder attached as the view tag, and on every bind rewires the
 * click listeners to the item now shown. Because selection lives in the maps rather than the
 * views, it survives view recycling and is read back through getData when counting. The add cell
 * only forwards its click to the OnMyMarkersListener given to the constructor.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class MyMarkersAdapter extends LZBaseAdapter {
	private Context moContext;
	/**
	 * Receives add-cell clicks; it is called without a null check, so it must be set when an add
	 * click can happen.
	 */
	private OnMyMarkersListener onMyMarkersListeners;
	
	public MyMarkersAdapter(Context context, OnMyMarkersListener onMyMarkersListener) {
		super();
		this.moContext = context;
		this.onMyMarkersListeners = onMyMarkersListener;
	}
	
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.gv_item_markers, null);
			MarkerViewHolder viewHolder = new MarkerViewHolder();
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.gv_item_markers_tv);
			viewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.gv_item_markers_ll);
			viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.gv_item_markers_iv_select);
			viewHolder.tagsLayout = (RelativeLayout) convertView.findViewById(R.id.gv_item_rl_tags);
			convertView.setTag(viewHolder);
		}
		
		MarkerViewHolder viewHolder = (MarkerViewHolder) convertView.getTag();
		Map<String,Object> item = (Map<String, Object>) getItem(position);

		if (item.containsKey("name")) {
			viewHolder.nameView.setText(item.get("name").toString());
		}
		
		// Every item, the add cell included, needs a "selected" value; Boolean.valueOf yields true
		// only for the text "true" in any letter case.
		if (Boolean.valueOf(item.get("selected").toString())) {
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectIcon.setVisibility(View.GONE);
		}
		
		// the last cell is the "add" button, all others are selectable tags
		if (position == getCount() - 1) {
			viewHolder.layoutView.setVisibility(View.VISIBLE);
			viewHolder.tagsLayout.setVisibility(View.GONE);
		} else {
			viewHolder.layoutView.setVisibility(View.GONE);
			viewHolder.tagsLayout.setVisibility(View.VISIBLE);
		}
		
		// Listeners are replaced on each bind so a recycled cell acts on the item it now shows,
		// not the one it showed before.
		viewHolder.tagsLayout.setOnClickListener(new SelectClickListener(item, viewHolder.selectIcon));
		viewHolder.layoutView.setOnClickListener(new AddClickListener());
		return convertView;
	}
	
	private class MarkerViewHolder {
		private TextView nameView;
		private LinearLayout layoutView;
		private ImageView selectIcon;
		private RelativeLayout tagsLayout;
	}
	
	private class SelectClickListener implements View.OnClickListener {
		Map<String, Object> item;
		ImageView selectView;
		
		public SelectClickListener(Map<String, Object> item, ImageView selectView) {
			super();
			this.item = item;
			this.selectView = selectView;
		}

		@Override
		public void onClick(View v) {
			int size = 0;
			boolean selected = Boolean.valueOf(item.get("selected").toString());
			if (!selected) {
				// count the selected tags, excluding the trailing "add" cell
				for (int i = 0; i < getCount() - 1; i++) {
					if (Boolean.parseBoolean(getData().get(i).get("selected").toString())) {
						size += 1;
					}
				}
				// The count is taken before this item is selected, so with three tags selected a
				// fourth is still allowed (size is 3), while with four already selected the click
				// does nothing.
				if (size <= 3) {
					selectView.setVisibility(View.VISIBLE);
					item.put("selected", !selected);
				}
			} else {
				selectView.setVisibility(View.GONE);
				item.put("selected", !selected);
			}
		}
	}
	
	private class AddClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onMyMarkersListeners.onAddClicked();
		}
	}
	
	public interface OnMyMarkersListener {
		public void onAddClicked();
	}
}
