/*
 * Renders a list of job names in which the row at the stored selected position gets a grey
 * background and every other row a white one. setSelectedPosition stores the position and redraws
 * the list, and getView compares each row's position with it. Reused row views carry their holder
 * in the tag.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class SelectJobTwoAdapter extends LZBaseAdapter {
	private Context moContext;
	/**
	 * Starts at -1, which no row has, so no row is highlighted at first.
	 */
	private int selectedPos = -1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SelectJobTwoAdapter(Context context) {
		this.moContext = context;
	}

	public void setSelectedPosition(int position) {
		selectedPos = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPos;
	}

	@Override
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 设置控件集合
		JobTwoItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_select_job_two, null);
			holder = new JobTwoItemHolder();
			// 初始化控件
			holder.tvName = (TextView) convertView.findViewById(R.id.item_job_list_tv_name);
			// 设置控件集到convertView
			convertView.setTag(holder);
		}
		holder = (JobTwoItemHolder) convertView.getTag();
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		// The background is set in both branches so a reused view never keeps a highlight from
		// another row.
		if (selectedPos == position) {
			holder.tvName.setBackgroundColor(Color.parseColor("#e6e6e6"));
			holder.tvName.setTextColor(Color.parseColor("#808080"));
		} else {
			holder.tvName.setBackgroundColor(Color.parseColor("#FFFFFF"));
			holder.tvName.setTextColor(Color.parseColor("#808080"));
		}
		// Without a non-empty name the text is not reset, so a recycled view may show an old name.
		if (map.containsKey("name")) {
			String name = map.get("name").toString();
			if (!TextUtils.isEmpty(name)) {
				holder.tvName.setText(name);
			}
		}
		return convertView;
	}

	private class JobTwoItemHolder {
		private TextView tvName;

	}
}
