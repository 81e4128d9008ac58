/*
 * Lists recorded videos with a cover image, duration and creation date, and puts a check mark on
 * the row whose cover URL equals the path set through setVideoPath. Covers load through the shared
 * ImageLoader, and rows without a usable cover cancel any pending load. Row views are reused with
 * their holder kept in the tag.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/**
 * 视频选择
 * 
 * @文件：VideoResumeAdapter.java
 */

public class VideoResumeAdapter extends LZBaseAdapter {
	private Context moContext;
	/**
	 * Cover URL of the chosen video, compared with each row's video_cover value.
	 */
	private String msCoverPath;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public VideoResumeAdapter(Context context) {
		this.moContext = context;
	}

	/**
	 * Does not redraw the list, so callers must notify the adapter for the check mark to move.
	 */
	public void setVideoPath(String path) {
		msCoverPath = path;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoResumeHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_video_resume, null);
			// 设置控件集合
			holder = new VideoResumeHolder();
			// 初始化控件
			holder.tvDate = (TextView) convertView.findViewById(R.id.list_video_resume_tv_date);
			holder.tvLength = (TextView) convertView.findViewById(R.id.list_video_resume_tv_length);
			holder.ivCheck = (ImageView) convertView.findViewById(R.id.list_video_resume_iv_check);
			holder.ivImg = (ImageView) convertView.findViewById(R.id.list_video_resume_iv_img);
			// 设置控件集到convertView
			convertView.setTag(holder);
		}
		holder = (VideoResumeHolder) convertView.getTag();
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		if (map.containsKey("video_cover")) {
			String videoCover = map.get("video_cover").toString();
			// The literal string "null" counts as no cover, as does an empty value.
			if (!TextUtils.isEmpty(videoCover) && !videoCover.equals("null")) {
				ImageLoader.getInstance().displayImage(videoCover, holder.ivImg);
			} else {
				// Cancelling first stops an earlier load for this recycled view from filling it
				// after the image is cleared.
				ImageLoader.getInstance().cancelDisplayTask(holder.ivImg);
				holder.ivImg.setImageDrawable(null);
			}
			// When msCoverPath is empty, the check mark is hidden.
			if (!TextUtils.isEmpty(msCoverPath) && msCoverPath.equals(videoCover)) {
				holder.ivCheck.setVisibility(View.VISIBLE);
			} else {
				holder.ivCheck.setVisibility(View.GONE);
			}
		}
		// A missing or empty duration leaves the earlier text, and a duration of 15 shows as 15秒.
		if (map.containsKey("duration")) {
			String duration = map.get("duration").toString();
			if (!TextUtils.isEmpty(duration)) {
				holder.tvLength.setText(duration + "秒");
			}
		}
		if (map.containsKey("created_at")) {
			String createdAt = map.get("created_at").toString();
			if (!TextUtils.isEmpty(createdAt)) {
				holder.tvDate.setText(createdAt);
			}
		}

		return convertView;
	}

	private class VideoResumeHolder {
		private TextView tvDate;
		private TextView tvLength;
		private ImageView ivImg;
		private ImageView ivCheck;
	}
}
