/*
 * Shows a job show's comments in a list, filling one cached row per item with the commenter's
 * photo, name, text and date. Each field is set only when its key is present. When a to_user key
 * exists, the text is prefixed so it reads as a reply to that user. Tapping the photo hands the
 * row's map to the OnCommentClickListener set through setClassifyClickListener; before one is set,
 * taps do nothing.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class JobShowCommentsAdapter extends LZBaseAdapter {

	private Context moContext;
	private OnCommentClickListener jobshowcommentsClickListener;

	public JobShowCommentsAdapter(Context context) {
		this.moContext = context;
	}

	public void setClassifyClickListener(
			OnCommentClickListener itemClickListener) {
		this.jobshowcommentsClickListener = itemClickListener;
	}

	/**
	 * The suppression silences lint's warning about inflating the row with a null parent below.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobShowCommentsViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(
					R.layout.item_job_show_comments, null);
			holder = new JobShowCommentsViewHolder();
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_comment_tv_name);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.item_comment_tv_content);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.item_comment_iv_photo);
			holder.dateText = (TextView) convertView
					.findViewById(R.id.item_comment_tv_date);
			convertView.setTag(holder);
		}
		// Both fresh and recycled rows fetch their holder from the tag.
		holder = (JobShowCommentsViewHolder) convertView.getTag();

		Map<String, Object> map = (Map<String, Object>) getItem(position);
		//头像
		if (map.containsKey("user_photo")) {
			String userPhoto = map.get("user_photo").toString();
			if (!TextUtils.isEmpty(userPhoto) && !userPhoto.equals("null")) {
				ImageLoader.getInstance().displayImage(userPhoto, holder.avatar);
			} else {
				// Cancelling first means no earlier load can overwrite the cleared avatar on this
				// recycled view.
				ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
				holder.avatar.setImageDrawable(null);
			}
		}

		//用户名
		if (map.containsKey("user")) {
			String name = map.get("user").toString();
			if (!TextUtils.isEmpty(name)) {
				holder.nameText.setText(name);
			}
		}

		//内容
		if (map.containsKey("content")) {
			String contentText = map.get("content").toString();
			if (!TextUtils.isEmpty(contentText)
					&& !contentText.equals("null")) {
				if (map.containsKey("to_user")) {
					// With to_user " abc " and content "hi", the text reads "回复  abc :hi": the
					// name is trimmed, and no space follows the colon.
					String returnTo = "回复" + "  " + map.get("to_user").toString().trim() + " :";
					holder.contentText.setText(returnTo + contentText);
				} else {
					holder.contentText.setText(contentText);
				}
			}
		}

		//日期
		if (map.containsKey("created_at")) {
			String dateText = map.get("created_at").toString();
			if (!TextUtils.isEmpty(dateText) && !dateText.equals("null")) {
				holder.dateText.setText(dateText);
			}
		}
		// A new listener on each bind keeps the tap tied to the map of the item now in this row.
		holder.avatar.setOnClickListener(new AvatarClickListener(map));

		return convertView;
	}

	private class JobShowCommentsViewHolder {
		private RoundImageView avatar;
		private TextView nameText;
		private TextView contentText;
		private TextView dateText;
	}

	/**
	 * Receives the whole comment map for the tapped avatar.
	 */
	public interface OnCommentClickListener {

		void onCommentClick(Map<String, Object> map);

	}

	private class AvatarClickListener implements View.OnClickListener {

		private Map<String, Object> item;

		public AvatarClickListener(Map<String, Object> item) {
			this.item = item;
		}

		@Override
		public void onClick(View v) {
			if (jobshowcommentsClickListener != null) {
				jobshowcommentsClickListener.onCommentClick(item);
			}

		}

	}

}
