/*
 * Lays out label cells, each showing an icon loaded by URL and a name, taken from map items in the
 * base adapter's data. The screen width is read once in the constructor. Each bound cell is sized
 * so that three fit across the screen after two margins, at half as tall as wide.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class ClassfiyLabelAdapter extends LZBaseAdapter {

	private Context moContext;
	private int miWidth;

	public ClassfiyLabelAdapter(Context context) {
		moContext = context;
		WindowManager lobWindowManager = (WindowManager) moContext.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, captured once and not refreshed afterwards.
		miWidth = lobWindowManager.getDefaultDisplay().getWidth();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LabelHolder lobLabelHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_classfy_label, null);
			lobLabelHolder = new LabelHolder();

			lobLabelHolder.iconView = (ImageView) convertView.findViewById(R.id.label_item_image);
			lobLabelHolder.contentView = (TextView) convertView.findViewById(R.id.label_item_content);
			lobLabelHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.classfy_item_width);
			convertView.setTag(lobLabelHolder);
		}

		// The tag is read on both paths, so a newly inflated view and a recycled one reach the
		// holder the same way.
		lobLabelHolder = (LabelHolder) convertView.getTag();
		// Example: width 1080 and a jobshow_tag_width of 30 px give (1080 - 60) / 3 = 340 px wide
		// and 340 / 2 = 170 px high; the height is cast to int before dividing, so its divisions
		// are integer.
		android.widget.LinearLayout.LayoutParams lobLayoutParams = new android.widget.LinearLayout.LayoutParams(
				(int) ((miWidth - moContext.getResources().getDimension(R.dimen.jobshow_tag_width) * 2) / 3),
				(int) (miWidth - moContext.getResources().getDimension(R.dimen.jobshow_tag_width) * 2) / 3 / 2);
		lobLabelHolder.itemLayout.setLayoutParams(lobLayoutParams);

		Map<String, Object> lobLabelMap = (Map<String, Object>) getItem(position);
		// Each item needs "icon" and "name" entries; both are read as text.
		String lobIconString = lobLabelMap.get("icon").toString();
		String lobContentString = lobLabelMap.get("name").toString();

		// Empty text and the literal text "null" both mean there is no icon to load.
		if (!TextUtils.isEmpty(lobIconString) && !lobIconString.equals("null")) {
			ImageLoader.getInstance().displayImage(lobIconString, lobLabelHolder.iconView);
		}
		if (!TextUtils.isEmpty(lobContentString)) {
			lobLabelHolder.contentView.setText(lobContentString);
		}
		return convertView;
	}

	class LabelHolder {
		private ImageView iconView;
		private TextView contentView;
		private LinearLayout itemLayout;
	}

}
