/*
 * Binds job-show entries, each a string-keyed map, into list rows that show a cover image, an
 * author portrait and name, a title, like and comment counts, a type tag and an optional identity
 * line. getView inflates or reuses a row and picks one of two margin sets by whether the position
 * is even or odd. It then fills the views from the map. The cover and the title carry the map as
 * their tag, and a click on either reads that tag back and opens JobShowInfoActivity with the map
 * as the "jobshow_info" extra.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class JobshowHotAdapter extends LZBaseAdapter {
	/**
	 * Used both to inflate rows and to start the detail activity when a row is clicked.
	 */
	private Context moContext;
	/**
	 * These four layout params are built once and shared by every row. The Hot variants add a
	 * bottom margin of 40, and the left variants add a left margin of 24; setMargins takes these
	 * values in pixels.
	 */
	private LinearLayout.LayoutParams leftCellParams; 
	private LinearLayout.LayoutParams leftCellHotParams;
	private LinearLayout.LayoutParams rightCellParams;
	private LinearLayout.LayoutParams rightCellHotParams;
	public JobshowHotAdapter(Context context) {
		this.moContext = context;

		leftCellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCellParams.setMargins(24, 5, 0, 0);

		leftCellHotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCellHotParams.setMargins(24, 5, 0, 40);

		rightCellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		rightCellParams.setMargins(0, 5, 0, 0);

		rightCellHotParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		rightCellHotParams.setMargins(0, 5, 0, 40);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a freshly inflated row looks up its child views; the holder stored as the view tag
		// lets reused rows skip findViewById.
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_jobshow_hot, null);
			ViewHolder viewholder = new ViewHolder();
			viewholder.cover = (ImageView) convertView.findViewById(R.id.item_jobshow_iv_hot_cover);
			viewholder.portrait = (RoundImageView) convertView.findViewById(R.id.item_jobshow_iv_portrait);
			viewholder.author = (TextView) convertView.findViewById(R.id.item_jobshow_tv_author);
			viewholder.hotTitle = (TextView) convertView.findViewById(R.id.item_jobshow_tv_hot_title);
			viewholder.position = (TextView) convertView.findViewById(R.id.item_jobshow_tv_position);
			viewholder.tag = (TextView) convertView.findViewById(R.id.item_jobshow_tv_tag);
			viewholder.authorLayout = (LinearLayout) convertView.findViewById(R.id.item_jobshow_ll_author);
			viewholder.positionLayout = (LinearLayout) convertView.findViewById(R.id.item_jobshow_ll_position);
			viewholder.hotLayout = (LinearLayout) convertView.findViewById(R.id.item_jobshow_ll_hot);
			viewholder.like = (TextView)convertView.findViewById(R.id.item_jobshow_tv_like);
			viewholder.comment = (TextView)convertView.findViewById(R.id.item_jobshow_tv_comment);
			convertView.setTag(viewholder);
		} 

		ViewHolder vh = (ViewHolder) convertView.getTag();

		@SuppressWarnings("unchecked")
		Map<String, Object> info = (Map<String, Object>) getItem(position);

		// Positions 0, 2, 4 use leftCellParams/leftCellHotParams (left margin 24). Positions 1, 3, 5
		// use rightCellParams/rightCellHotParams (left margin 0).
		if(position%2==0){
			vh.authorLayout.setLayoutParams(leftCellParams);
			vh.hotTitle.setLayoutParams(leftCellParams);
			vh.positionLayout.setLayoutParams(leftCellParams);
			vh.hotLayout.setLayoutParams(leftCellHotParams);
		}else{
			vh.authorLayout.setLayoutParams(rightCellParams);
			vh.hotTitle.setLayoutParams(rightCellParams);
			vh.positionLayout.setLayoutParams(rightCellParams);
			vh.hotLayout.setLayoutParams(rightCellHotParams);
		}

		// Each of these keys must be present with a non-null value, because toString is called on
		// it directly.
		String video_cover = info.get("video_cover").toString();
		String desc = info.get("desc").toString();
		String user = info.get("user").toString();
		String user_photo = info.get("user_photo").toString();
		String like = info.get("like_num").toString();
		String comment = info.get("comment_num").toString();
		String tag = info.get("job_show_type").toString();
		String position_s = info.get("user_identity").toString();

		if(!TextUtils.isEmpty(user)) {
			vh.author.setText(user);
		}

		// The value may be the text "null", which is treated like an empty URL. Without a URL, any
		// pending load for this reused view is cancelled first, so an older request cannot paint
		// over the cleared portrait.
		if(!TextUtils.isEmpty(user_photo) && !user_photo.equals("null")) { 
			ImageLoader.getInstance().displayImage(user_photo, vh.portrait);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(vh.portrait);
			vh.portrait.setImageDrawable(null);
		}

		if(!TextUtils.isEmpty(desc)) {
			vh.hotTitle.setText(desc);
		}

		if(!TextUtils.isEmpty(video_cover) && !video_cover.equals("null")) {
			ImageLoader.getInstance().displayImage(video_cover, vh.cover);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(vh.cover);
			vh.cover.setImageDrawable(null);
		}

		if(!TextUtils.isEmpty(like)) {
			vh.like.setText(like);
		}
		if(!TextUtils.isEmpty(comment)) {
			vh.comment.setText(comment);
		}
		
		if(!TextUtils.isEmpty(tag)) {
			vh.tag.setText(tag);
		}
		
		// Unlike the other text fields, the identity line is hidden with GONE when absent, so it
		// takes no space in the row.
		if(!TextUtils.isEmpty(position_s) && !position_s.equals("null")) {
			vh.position.setText(position_s);
			vh.position.setVisibility(View.VISIBLE);
		}else{
			vh.position.setVisibility(View.GONE);
		}
		// The map is kept as the tag so the shared listener class can tell which entry was tapped;
		// a new listener is created on each bind.
		vh.cover.setTag(info);
		vh.hotTitle.setTag(info);

		vh.cover.setOnClickListener(new HotItemClickListener());
		vh.hotTitle.setOnClickListener(new HotItemClickListener());

		return convertView;
	}

	private class ViewHolder {
		private ImageView cover;  
		private RoundImageView portrait;
		private TextView author;
		private TextView hotTitle;
		private TextView position;
		private TextView tag;
		private LinearLayout authorLayout;
		private LinearLayout positionLayout;
		private LinearLayout hotLayout;
		private TextView like;
		private TextView comment;
	} 

	private class HotItemClickListener implements View.OnClickListener{
		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			// The cast requires the item to be a HashMap, not just any Map; the map is then passed
			// to putExtra as a Serializable extra.
			HashMap<String, Object> info = (HashMap<String, Object>) v.getTag();

			Intent intent = new Intent(moContext,JobShowInfoActivity.class);
			intent.putExtra("jobshow_info", info);
			moContext.startActivity(intent);
		}
	};
}
