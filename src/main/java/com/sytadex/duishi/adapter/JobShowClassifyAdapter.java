/*
 * Feeds job-show video posts, each a map, into rows with a 16:9 video area, the poster's photo,
 * name and text, and like and collect counts with matching icons. indexPostion holds the one row
 * whose inline player is shown. A play click releases the shared player manager, records its
 * position and hands the row's views to the OnItemClickListener. Later getView calls show the
 * player only on that row, while other rows show their cover and close their player. Collect, like
 * and photo clicks go to the same listener with the row's map, and share opens a share board from
 * the adapter.
 */
package com.sytadex.duishi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class JobShowClassifyAdapter extends LZBaseAdapter {

	private OnItemClickListener onItemClick;
	Context moConText;
	/**
	 * msUserId, msUserName, msUserVideoUrl and msUserContent are overwritten by each getView call
	 * that finds the key, so they hold the values of the row bound most recently, not of a chosen
	 * row.
	 */
	String msUserId;
	String msUserName;
	String msUserVideoUrl;
	String msUserContent;
	/**
	 * -1 means no row shows its player; any value outside the item positions has the same effect
	 * in getView.
	 */
	private int indexPostion = -1;
	/**
	 * Screen width in pixels, read once in the constructor; the size of the video area is computed
	 * from it.
	 */
	private int miWidth;
	/**
	 * Set true by a play click; in this class only the accessors read it.
	 */
	private boolean isPlaying;

	/**
	 * One share-result listener, built with this adapter, is reused by every share action opened
	 * from a row.
	 */
	UMShareListener umShareListener = new JobShowShareListener(this);

	public JobShowClassifyAdapter(Context mContext, OnItemClickListener onItemClicklistener) {
		this.moConText = mContext;
		this.onItemClick = onItemClicklistener;
		WindowManager wm = (WindowManager) moConText.getSystemService(Context.WINDOW_SERVICE);
		miWidth = wm.getDefaultDisplay().getWidth();
	}

	public void setIndexPostion(int postion) {
		indexPostion = postion;
	}

	public int getIndexPostion() {
		return indexPostion;
	}

	public void setIsPlaying(boolean isPlaying) {
		this.isPlaying = isPlaying;
	}

	public boolean getIsPlaying() {
		return isPlaying;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		JobShowClassifyViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(moConText).inflate(R.layout.item_job_show_classify, parent, false);
			holder = new JobShowClassifyViewHolder();
			holder.forwardLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_forward_layout);
			holder.collectionLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_collection_layout);
			holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_praise_layout);

			holder.videoCover = (ImageView) convertView.findViewById(R.id.item_job_show_hot_video);
			holder.title = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_title);
			holder.photo = (ImageView) convertView.findViewById(R.id.item_job_show_hot_iv_photo);
			holder.title = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_title);
			holder.collectionNum = (TextView) convertView.findViewById(R.id.item_job_show_collection_num);
			holder.zanNum = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_zan);
			holder.collectionText = (TextView) convertView.findViewById(R.id.item_job_show_collection_text);
			holder.zanText = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_zan_text);

			holder.videoPlayer = (VideoSuperPlayer) convertView.findViewById(R.id.item_job_show_hot_videoView);
			holder.playButton = (ImageView) convertView.findViewById(R.id.item_job_show_hot_iv_play);
			holder.videoParamsLayout = (RelativeLayout) convertView.findViewById(R.id.video_dynamic_params);
			holder.dividerLine = convertView.findViewById(R.id.item_job_show_hot_divider_line);
			holder.subtitle = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_subtitle);
			convertView.setTag(holder);
		}
		// Taken from the tag in both branches, so new and recycled rows are filled the same way.
		holder = (JobShowClassifyViewHolder) convertView.getTag();

		// Only the first row hides its top divider.
		if (position == 0) {
			holder.dividerLine.setVisibility(View.GONE);
		} else {
			holder.dividerLine.setVisibility(View.VISIBLE);
		}
		// This is integer math. With a 1080 px screen and a 30 px padding dimension, the width is
		// 1080 - 2*30 = 1020 and the height is 1020 / 16 * 9 = 63 * 9 = 567. That is a little
		// under the exact 573.75 because the division truncates first.
		int widthDpi = (int) (miWidth - moConText.getResources().getDimension(R.dimen.min_pidding_10) * 2);
		int heightDpi = widthDpi / 16 * 9;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widthDpi, heightDpi);
		// setMargins takes pixels, so the top margin is 10 px at any screen density.
		layoutParams.setMargins(0, 10, 0, 0);
		holder.videoParamsLayout.setLayoutParams(layoutParams);
		Map<String, Object> map = (Map<String, Object>) getItem(position);
		//用户id
		if (map.containsKey("id") && map.get("id") != null) {
			msUserId = map.get("id").toString();
		}

		//头像
		if (map.containsKey("user_photo") && !TextUtils.isEmpty(map.get("user_photo").toString()) && !map.get("user_photo").toString().equals("null")) {
			String userPhoto = map.get("user_photo").toString();
			ImageLoader.getInstance().displayImage(userPhoto, holder.photo);
		} else {
			// Cancelling before clearing stops a load begun for this recycled view's earlier item
			// from later replacing the cleared photo.
			ImageLoader.getInstance().cancelDisplayTask(holder.photo);
			holder.photo.setImageDrawable(null);
		}

		//视频封面
		if (map.containsKey("video_cover")) {
			String videocover = map.get("video_cover").toString();
			if (!TextUtils.isEmpty(videocover) && !videocover.equals("null")) {
				msUserVideoUrl = videocover;
				ImageLoader.getInstance().displayImage(videocover, holder.videoCover);
			}

		}

		//用户名
		if (map.containsKey("user") && map.get("user") != null) {
			msUserName = map.get("user").toString();
			holder.title.setText(msUserName);
		}

		//内容
		if (map.containsKey("desc") && map.get("desc") != null) {
			msUserContent = map.get("desc").toString();
			holder.subtitle.setText(msUserContent);
		}
		//喜欢数
		if (map.containsKey("like_num") && map.get("like_num") != null) {
			String likeNum = map.get("like_num").toString();
			holder.zanNum.setText(likeNum);
		}

		//是否喜欢
		if (map.containsKey("has_like")) {
			// Boolean.parseBoolean returns true only for "true" in any letter case, so any other
			// text, including "null" or "1", shows the not-liked icon.
			boolean hasLike = Boolean.parseBoolean(map.get("has_like").toString());
			Resources resources = moConText.getResources();
			Drawable drawable;
			if (hasLike) {
				drawable = resources.getDrawable(R.drawable.zan1);
				// setCompoundDrawables draws nothing unless bounds are set, so each drawable is
				// first given its minimum size as bounds.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.zanText.setCompoundDrawables(drawable, null, null, null);
			} else {
				drawable = resources.getDrawable(R.drawable.praise_for_jobshow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.zanText.setCompoundDrawables(drawable, null, null, null);
			}
			holder.zanNum.setSelected(hasLike);
		}

		//是否收藏
		if (map.containsKey("has_collect")) {
			boolean hasCollection = Boolean.parseBoolean(map.get("has_collect").toString());
			holder.collectionNum.setSelected(hasCollection);
			Resources resources = moConText.getResources();
			Drawable drawable;
			if (hasCollection) {
				drawable = resources.getDrawable(R.drawable.collection_for_homepage);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.collectionText.setCompoundDrawables(drawable, null, null, null);
			} else {
				drawable = resources.getDrawable(R.drawable.collection_for_jobshow);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				holder.collectionText.setCompoundDrawables(drawable, null, null, null);
			}

		}
		//收藏数
		if (map.containsKey("collection_num") && map.get("collection_num") != null) {
			String likeNum = map.get("collection_num").toString();
			holder.collectionNum.setText(likeNum);
		}

		// Stores the row view as the collection count's tag. The click listeners set next are
		// built anew on every bind, so each captures the map of the item shown now, not of an item
		// the recycled row showed earlier.
		holder.collectionNum.setTag(convertView);
		//分享
		holder.forwardLayout.setOnClickListener(new ShareClickListener(map));
		//收藏秀
		holder.collectionLayout.setOnClickListener(new CollectionClickListener(map));
		//点赞
		holder.praiseLayout.setOnClickListener(new PraiseClickListener(map));
		//头像: 作者主页
		holder.photo.setOnClickListener(new PhotoClickListener(map));
		//播放
		holder.playButton.setOnClickListener(new PlayClickListener(holder.playButton, holder.videoPlayer, holder.videoCover, position, map));

		// Recycled rows are rebound here, so a row reused away from the playing position closes
		// its player, and a row reused for that position shows the player area again.
		if (indexPostion == position) {
			// 显示播放器区域
			holder.videoPlayer.setVisibility(View.VISIBLE);
			holder.videoCover.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.GONE);

		} else {
			// 显示封面图片
			holder.videoPlayer.setVisibility(View.GONE);
			holder.videoCover.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.VISIBLE);
			// 重置播放器
			holder.videoPlayer.close();
		}

		return convertView;
	}

	private class JobShowClassifyViewHolder {
		private LinearLayout forwardLayout;
		private LinearLayout collectionLayout;
		private LinearLayout praiseLayout;

		private ImageView videoCover;
		private ImageView photo;
		private TextView title;
		private TextView subtitle;
		private TextView collectionNum;
		private TextView zanNum;
		private TextView collectionText;
		private TextView zanText;

		private VideoSuperPlayer videoPlayer;
		private ImageView playButton;
		private View dividerLine;
		private RelativeLayout videoParamsLayout;
	}

	private class PlayClickListener implements View.OnClickListener {

		/**
		 * The initial empty map is replaced in the constructor by the row's item map.
		 */
		Map<String, Object> map = new HashMap<String, Object>();
		ImageView videoCover;
		int position;
		VideoSuperPlayer videoPlayer;
		ImageView playButton;

		public PlayClickListener(ImageView playButton, VideoSuperPlayer videoPlayer, ImageView videoCover, int postion, Map<String, Object> map) {
			this.playButton = playButton;
			this.videoPlayer = videoPlayer;
			this.position = postion;
			this.map = map;
			this.videoCover = videoCover;
		}

		@Override
		public void onClick(View arg0) {
			// Releases the shared player manager first, then records this row as the playing one.
			// Unlike the other listeners, this one calls onItemClick without a null check, so the
			// adapter needs a non-null listener before any play click.
			VideoPlayerManager.release();
			indexPostion = position;
			isPlaying = true;
			onItemClick.onVideoPlay(playButton, videoPlayer, videoCover, map);
		}

	}

	/**
	 * Forwards a collect tap with the tapped view and the row's map; with no listener set, the tap
	 * does nothing.
	 */
	private class CollectionClickListener implements View.OnClickListener {
		Map<String, Object> map = new HashMap<String, Object>();

		public CollectionClickListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			if (JobShowClassifyAdapter.this.onItemClick != null) {
				JobShowClassifyAdapter.this.onItemClick.onCollectionClick(v, map);
			}

		}
	}

	/**
	 * Forwards a like tap with the tapped view and the row's map; with no listener set, the tap
	 * does nothing.
	 */
	private class PraiseClickListener implements View.OnClickListener {
		Map<String, Object> map = new HashMap<String, Object>();

		public PraiseClickListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			if (JobShowClassifyAdapter.this.onItemClick != null) {
				JobShowClassifyAdapter.this.onItemClick.onPraiseClick(v, map);
			}

		}
	}

	/**
	 * Forwards a photo tap to onShowDetail with the row's map; with no listener set, the tap does
	 * nothing.
	 */
	private class PhotoClickListener implements View.OnClickListener {
		private final Map<String, Object> map;

		PhotoClickListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			if (onItemClick != null) {
				onItemClick.onShowDetail(map);
			}
		}
	}

	public class ShareClickListener implements View.OnClickListener {
		/**
		 * Holds the enclosing adapter so that code given this listener can reach it.
		 */
		final JobShowClassifyAdapter jobShowAdapter = JobShowClassifyAdapter.this;
		final Map<String, Object> map;

		ShareClickListener(Map<String, Object> map) {
			this.map = map;
		}

		@Override
		public void onClick(View v) {
			// The cast requires the adapter's context to be an Activity, because the share action
			// opens its board over an activity.
			ShareAction action = new ShareAction((Activity) moConText);
			// The board lists five targets. A tap on one is handled by the board listener built
			// with this click listener, and share results go to the adapter's shared listener.
			action.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,
					SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new JobShowShareBoardListener(this));
			action.setCallback(umShareListener);
			action.open();
		}

	}

	/**
	 * Callbacks the hosting screen implements. Each receives the row's item map, and onVideoPlay
	 * also receives the row's play button, player and cover views.
	 */
	public interface OnItemClickListener {

		void onVideoPlay(ImageView play, VideoSuperPlayer videoPlayer, ImageView videoCover, Map<String, Object> map);

		void onShowDetail(Map<String, Object> map);

		void onCollectionClick(View v, Map<String, Object> map);

		void onPraiseClick(View v, Map<String, Object> map);

	}

}
