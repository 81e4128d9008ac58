/*
 * Renders rows of job names for a selection list and shows a check icon on the row whose position
 * equals the stored selected position. Callers set the selection through setSelectedPosition,
 * which redraws the list, and getView then compares each row's position with it. Row views are
 * reused, with a holder kept in the view's tag so the child lookups run once per view.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class SelectJobThreeAdapter extends LZBaseAdapter {
	private Context moContext;
	/**
	 * Starts at -1, which matches no row, so nothing is checked until a position is set.
	 */
	private int selectedPos = -1;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public SelectJobThreeAdapter(Context context) {
		this.moContext = context;
	}

	/**
	 * Redraws at once so the check icon moves to the new row.
	 */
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
		JobItemHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_select_job, null);
			holder = new JobItemHolder();
			// 初始化控件
			holder.tvName = (TextView) convertView.findViewById(R.id.item_job_list_tv_name);
			holder.llName = (RelativeLayout) convertView.findViewById(R.id.item_job_list_ll_name);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.item_job_list_iv_select);

			// 设置控件集到convertView
			convertView.setTag(holder);
		}
		holder = (JobItemHolder) convertView.getTag();
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		// Both branches set the same colors, so only the check icon's visibility differs between
		// the chosen row and the others.
		if (selectedPos == position) {
			holder.llName.setBackgroundColor(Color.parseColor("#F0F0F0"));
			holder.tvName.setTextColor(Color.parseColor("#808080"));
			holder.ivSelect.setVisibility(View.VISIBLE);
		} else {
			holder.llName.setBackgroundColor(Color.parseColor("#F0F0F0"));
			holder.tvName.setTextColor(Color.parseColor("#808080"));
			holder.ivSelect.setVisibility(View.GONE);
		}
		// An absent or empty name leaves the text untouched, so a reused view can keep the
		// previous row's name.
		if (map.containsKey("name")) {
			String name = map.get("name").toString();
			if (!TextUtils.isEmpty(name)) {
				holder.tvName.setText(name);
			}
		}
		return convertView;
	}

	private class JobItemHolder {
		private TextView tvName;
		private RelativeLayout llName;
		private ImageView ivSelect;
	}
}
