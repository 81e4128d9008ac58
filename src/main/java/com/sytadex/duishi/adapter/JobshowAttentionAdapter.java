/*
 * Fills rows of followed job-show posts and alternates left-cell and right-cell spacing by whether
 * the position is even or odd. The constructor builds four layout-param objects once, and getView
 * reuses them on every row. It then fills the cover, description, author, counts, type tag and
 * identity from the item map. The cover and the description carry the item map as their view tag,
 * and a tap on either reads that tag and starts JobShowInfoActivity with the map as the
 * jobshow_info extra.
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

public class JobshowAttentionAdapter extends LZBaseAdapter {

	private Context moContext;
	private android.widget.LinearLayout.LayoutParams leftCellParams;
	private android.widget.LinearLayout.LayoutParams leftCellHotParams;
	private android.widget.LinearLayout.LayoutParams rightCellParams;
	private android.widget.LinearLayout.LayoutParams rightCellHotParams;

	public JobshowAttentionAdapter(Context context) {
		moContext = context;
		// Margins are in pixels: left cells get a 24 px left margin, right cells get none, and
		// both share a 5 px top margin.
		leftCellParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCellParams.setMargins(24, 5, 0, 0);
		// The Hot variants add a 40 px bottom margin and are applied only to hotLayout.
		leftCellHotParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		leftCellHotParams.setMargins(24, 5, 0, 40);
		rightCellParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightCellParams.setMargins(0, 5, 0, 0);
		rightCellHotParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		rightCellHotParams.setMargins(0, 5, 0, 40);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobshowAttentionViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(
					R.layout.list_item_jobshow_attention, null);
			holder = new JobshowAttentionViewHolder();

			holder.videoCover = (ImageView) convertView
					.findViewById(R.id.item_jobshow_iv_att_video);

			holder.title = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_att_title);
			holder.avatar = (RoundImageView) convertView
					.findViewById(R.id.item_jobshow_iv_portrait);
			holder.authorName = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_author);

			holder.positionText = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_position);
			holder.tagText = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_tag);

			holder.authorLayout = (LinearLayout) convertView
					.findViewById(R.id.item_jobshow_ll_author);
			holder.positionLayout = (LinearLayout) convertView
					.findViewById(R.id.item_jobshow_ll_position);
			holder.hotLayout = (LinearLayout) convertView
					.findViewById(R.id.item_jobshow_ll_hot);

			holder.likeNum = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_like);
			holder.commentNum = (TextView) convertView
					.findViewById(R.id.item_jobshow_tv_comment);
			convertView.setTag(holder);
		}
		holder = (JobshowAttentionViewHolder) convertView.getTag();

		// Every key below is read with toString, so each item map must hold all eight keys with
		// non-null values.
		Map<String, Object> map = (Map<String, Object>) getItem(position);

		String videocover = map.get("video_cover").toString();
		String title = map.get("desc").toString();
		String authorname = map.get("user").toString();
		String avatar = map.get("user_photo").toString();
		String likeNum = map.get("like_num").toString();
		String commentNum = map.get("comment_num").toString();
		String tag = map.get("job_show_type").toString();
		String identity = map.get("user_identity").toString();

		// For example, position 4 uses leftCellParams and leftCellHotParams, while position 5 uses
		// rightCellParams and rightCellHotParams.
		if (position % 2 == 0) {
			holder.authorLayout.setLayoutParams(leftCellParams);
			holder.title.setLayoutParams(leftCellParams);
			holder.positionLayout.setLayoutParams(leftCellParams);
			holder.hotLayout.setLayoutParams(leftCellHotParams);
		} else {
			holder.authorLayout.setLayoutParams(rightCellParams);
			holder.title.setLayoutParams(rightCellParams);
			holder.positionLayout.setLayoutParams(rightCellParams);
			holder.hotLayout.setLayoutParams(rightCellHotParams);
		}

		// Name, title, counts and tag are set only when non-empty. Unlike the avatar and the
		// cover, they do not treat the literal "null" as missing.
		if (!TextUtils.isEmpty(authorname)) {
			holder.authorName.setText(authorname);
		}

		if (!TextUtils.isEmpty(avatar) && !avatar.equals("null")) {
			ImageLoader.getInstance().displayImage(avatar, holder.avatar);
		} else {
			// Cancelling any pending load before clearing keeps an earlier item's avatar from
			// appearing in this recycled row.
			ImageLoader.getInstance().cancelDisplayTask(holder.avatar);
			holder.avatar.setImageDrawable(null);
		}

		if (!TextUtils.isEmpty(title)) {
			holder.title.setText(title);
		}
		if (!TextUtils.isEmpty(videocover) && !videocover.equals("null")) {
			ImageLoader.getInstance().displayImage(videocover,
					holder.videoCover);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(holder.videoCover);
			holder.videoCover.setImageDrawable(null);
		}

		if (!TextUtils.isEmpty(likeNum)) {
			holder.likeNum.setText(likeNum);
		}

		if (!TextUtils.isEmpty(commentNum)) {
			holder.commentNum.setText(commentNum);
		}

		if (!TextUtils.isEmpty(tag)) {
			holder.tagText.setText(tag);
		}
		
		// When identity is missing the line is hidden rather than blanked, so GONE collapses the
		// space it would take.
		if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
			holder.positionText.setText(identity);
			holder.positionText.setVisibility(View.VISIBLE);
		} else {
			holder.positionText.setVisibility(View.GONE);
		}

		// The map rides on the tapped views, so one listener class with no state can open
		// whichever item the view shows now.
		holder.videoCover.setTag(map);
		holder.title.setTag(map);
		holder.videoCover.setOnClickListener(new OpenDetailClickListener());
		holder.title.setOnClickListener(new OpenDetailClickListener());

		return convertView;
	}

	private class JobshowAttentionViewHolder {
		private RoundImageView avatar;
		private TextView authorName;

		private TextView positionText;
		private TextView tagText;
		private TextView title;
		private TextView likeNum;
		private TextView commentNum;

		private ImageView videoCover;

		private LinearLayout authorLayout;
		private LinearLayout hotLayout;
		private LinearLayout positionLayout;
	}

	/**
	 * Shared by cover and title taps; it holds no item of its own and reads everything from the
	 * tapped view.
	 */
	private class OpenDetailClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The cast requires getItem to return HashMap instances. The map goes into the intent
			// as a Serializable extra under jobshow_info.
			HashMap<String, Object> map = (HashMap<String, Object>) v.getTag();
			Intent intent = new Intent(moContext, JobShowInfoActivity.class);
			intent.putExtra("jobshow_info", map);
			moContext.startActivity(intent);
		}
	}
}
