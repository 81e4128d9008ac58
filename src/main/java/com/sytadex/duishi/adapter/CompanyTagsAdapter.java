/*
 * Shows a grid of selectable tag cells from map items in the base adapter's data, where the last
 * position is always an add button instead of a tag. Tapping a tag flips the "selected" entry in
 * its item map and toggles its check mark, with at most four tags selected at once. Tapping the
 * add cell calls CompanyTagListener.onAddTagClick. Each item, including the one behind the add
 * cell, needs a "selected" value whose text reads as a boolean.
 */
package com.sytadex.duishi.adapter;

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

public class CompanyTagsAdapter extends LZBaseAdapter {

	private Context moContext;
	private CompanyTagListener moCompanyTagListerenrs;

	public CompanyTagsAdapter(Context context, CompanyTagListener listener) {
		moContext = context;
		moCompanyTagListerenrs = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TagHolder lobTagHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.gv_item_markers, null);
			lobTagHolder = new TagHolder();
			lobTagHolder.textView = (TextView) convertView.findViewById(R.id.gv_item_markers_tv);
			lobTagHolder.markersLayout = (LinearLayout) convertView.findViewById(R.id.gv_item_markers_ll);
			lobTagHolder.selectView = (ImageView) convertView.findViewById(R.id.gv_item_markers_iv_select);
			lobTagHolder.tagsLayout = (RelativeLayout) convertView.findViewById(R.id.gv_item_rl_tags);

			convertView.setTag(lobTagHolder);
		}
		lobTagHolder = (TagHolder) convertView.getTag();
		Map<String, Object> lobHashMap = (Map<String, Object>) getItem(position);
		if (lobHashMap.containsKey("name")) {
			lobTagHolder.textView.setText(lobHashMap.get("name").toString());
		}

		// The final position is the add cell: its tag layout is hidden, yet its item map is still
		// read, so the data needs one trailing entry for it.
		if (position == getCount() - 1) {
			lobTagHolder.markersLayout.setVisibility(View.VISIBLE);
			lobTagHolder.tagsLayout.setVisibility(View.GONE);
		} else {
			lobTagHolder.markersLayout.setVisibility(View.GONE);
			lobTagHolder.tagsLayout.setVisibility(View.VISIBLE);
		}

		// Boolean.valueOf gives true only for "true", ignoring case; any other text counts as
		// unselected.
		Boolean isSelected = Boolean.valueOf(lobHashMap.get("selected").toString());
		if (isSelected) {
			lobTagHolder.selectView.setVisibility(View.VISIBLE);
		} else {
			lobTagHolder.selectView.setVisibility(View.GONE);
		}

		// The listener keeps the item map itself, so a change to "selected" persists and later
		// binds redraw the check mark from it.
		lobTagHolder.tagsLayout.setOnClickListener(new TagClickListener(lobHashMap, lobTagHolder.selectView));
		lobTagHolder.markersLayout.setOnClickListener(new AddTagClickListener());
		return convertView;
	}

	public interface CompanyTagListener {
		public void onAddTagClick();
	}

	private class TagHolder {
		private TextView textView;
		private LinearLayout markersLayout;
		private ImageView selectView;
		private RelativeLayout tagsLayout;
	}

	private class TagClickListener implements View.OnClickListener {

		ImageView selectView;
		Map<String, Object> item;

		public TagClickListener(Map<String, Object> item, ImageView selectView) {
			this.item = item;
			this.selectView = selectView;
		}

		@Override
		public void onClick(View v) {
			Boolean isSelected = Boolean.valueOf(item.get("selected").toString());
			// 判断是否选中
			if (!isSelected) {
				int count = 0;
				// Counts current selections, stopping before the last position so the add cell's
				// entry is never counted.
				for (int i = 0; i < getCount() - 1; i++) {
					Map<String, Object> mMap = (Map<String, Object>) getData().get(i);
					if (Boolean.parseBoolean(mMap.get("selected").toString())) {
						count++;
					}
				}
				// 最多选择四个求职标签
				if (count <= 3) {
					// With three already selected, this tap becomes the fourth; at a count of four
					// the tap changes nothing.
					selectView.setVisibility(View.VISIBLE);
					// Stores the flipped value as a Boolean, which later reads turn back into text
					// through toString.
					item.put("selected", !isSelected);
				}
			} else {
				// Deselecting has no limit, so it always goes through.
				selectView.setVisibility(View.GONE);
				item.put("selected", !isSelected);
			}
		}

	}

	private class AddTagClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Calls the listener passed to the constructor.
			moCompanyTagListerenrs.onAddTagClick();
		}

	}
}
