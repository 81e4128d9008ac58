/*
 * Binds each row of a job-show list from a map: avatar, author name, description, a 16:9 video
 * cover, and like and collect counts with their state icons. getView creates new click listeners
 * on every bind, so each listener carries the current row's map. Collect, praise, avatar and play
 * taps are forwarded to the OnItemClickListener given to the constructor. indexPostion is shared
 * between getView and the play listener: a play tap records its row, and later binds show the
 * player only in that row and close it in every other row. Share taps open a share board in the
 * hosting Activity.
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

/**
 * 岗位秀列表adapter
 */
public class SearchJobShowAdapter extends LZBaseAdapter {
	
	/**
	 * Receives every row action. When it is null, collect, praise and avatar taps do nothing.
	 */
	private OnItemClickListener onItemClick;
	
	/**
	 * Each callback gets the row's map. onPlayClick also receives that row's play button, player
	 * and cover views.
	 */
	public interface OnItemClickListener{
		public void onPraiseClick(View v,Map<String, Object> item);
		public void onPlayClick(ImageView iv_player, VideoSuperPlayer super_player,ImageView iv_thumb,Map<String, Object> item);
		public void onItemClicked(Map<String, Object> item);
		public void onCollectClick(View v,Map<String, Object> item);
	}
	
	/**
	 * Caches a row's child views so findViewById runs only when a row view is first inflated. It
	 * is stored as the row view's tag and read back when the view is recycled.
	 */
	private class JobShowViewHolder {
		private LinearLayout forwardLayout;
		private LinearLayout collectionLayout;
		private LinearLayout praiseLayout;
		private ImageView videoCover;
		private TextView titleView;
		private ImageView photoView;
		private TextView subtitleView;
		private TextView collectionNumView;
		private TextView likeNumView;
		private TextView collectionTextView;
		private TextView likeTextView;
		private VideoSuperPlayer videoPlayer;
		private ImageView playButton;
		private View dividerLine;
		private RelativeLayout videoContainer;

	}
	
	Context moConText;
	/**
	 * Screen width in pixels, read once in the constructor. getView derives the width and height
	 * of the video area from it.
	 */
	private int miWidth;
	/**
	 * Set to true by a play tap. getView never reads it, so only getIsPlaying exposes it.
	 */
	private boolean isPlaying;
	/**
	 * Position of the row whose player is shown. The start value -1 matches no row, because list
	 * positions start at 0.
	 */
	private int indexPostion = -1;
	/**
	 * These four fields are overwritten by each bind, so after scrolling they hold the values of
	 * the last row getView handled, not those of a tapped row.
	 */
	String msUserName;
	String msUserContent;
	String msUserVideoUrl;
	String msUserId;
	
	
	/**
	 * Changes only the field. Rows pick up the new index on their next getView pass.
	 */
	public void setIndexPostion(int position){
		indexPostion = position;
	}
	
	public int getIndexPostion(){
		return indexPostion;
	}
	
	public void setIsPlaying(boolean isPlay){
		isPlaying = isPlay;
	}
	
	public boolean getIsPlaying(){
		return isPlaying;
	}
	
	/**
	 * The context is used for inflation, resources and the window service. ShareClickListener
	 * casts it to Activity, so sharing needs an Activity here.
	 */
	public SearchJobShowAdapter(Context context , OnItemClickListener onItemClick){
		moConText = context;
		this.onItemClick = onItemClick;
		miWidth = ((WindowManager)moConText.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth(); 
	}

	/**
	 * Reuses the holder of a recycled view when there is one. Every part of the row that depends
	 * on position is then set again, because the view may last have shown another row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        JobShowViewHolder _holder = null;
        if (convertView == null) {
        	// Passing the parent with attachToRoot false applies the item layout's own params
        	// without adding the view to the list.
        	convertView = LayoutInflater.from(moConText).inflate(R.layout.item_job_show_classify, parent ,false);
        	_holder = new JobShowViewHolder();
        	_holder.forwardLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_forward_layout);
        	_holder.collectionLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_collection_layout);
        	_holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.item_bottom_praise_layout);
        	_holder.videoCover = (ImageView) convertView.findViewById(R.id.item_job_show_hot_video);
        	_holder.titleView = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_title);
        	_holder.photoView = (ImageView) convertView.findViewById(R.id.item_job_show_hot_iv_photo);
        	_holder.titleView = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_title);
        	_holder.collectionNumView = (TextView) convertView.findViewById(R.id.item_job_show_collection_num);
        	_holder.likeNumView = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_zan);
        	_holder.collectionTextView = (TextView)convertView.findViewById(R.id.item_job_show_collection_text);
        	_holder.likeTextView = (TextView)convertView.findViewById(R.id.item_job_show_hot_tv_zan_text);
        	_holder.videoPlayer = (VideoSuperPlayer)convertView.findViewById(R.id.item_job_show_hot_videoView);
        	_holder.playButton = (ImageView)convertView.findViewById(R.id.item_job_show_hot_iv_play);
        	_holder.videoContainer = (RelativeLayout)convertView.findViewById(R.id.video_dynamic_params);
        	_holder.dividerLine = convertView.findViewById(R.id.item_job_show_hot_divider_line);
        	_holder.subtitleView = (TextView) convertView.findViewById(R.id.item_job_show_hot_tv_subtitle);
        	convertView.setTag(_holder);
        }else{
        	_holder = (JobShowViewHolder)convertView.getTag();
        }
        // The first row hides its divider and every other row shows it. Both cases are set
        // explicitly because a recycled view may come from either kind of position.
        if(position == 0){
        	_holder.dividerLine.setVisibility(View.GONE);
        }else{
        	_holder.dividerLine.setVisibility(View.VISIBLE);
        }
        // 16:9 video area spanning the width minus the side paddings
        int width = (int) (miWidth - 2* moConText.getResources().getDimension(R.dimen.min_pidding_10));
        // Integer division truncates before scaling. With a 1080 px screen and 30 px padding,
        // width is 1080 - 60 = 1020, and height is 1020/16 = 63, times 9 = 567.
        int height = width/16 * 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // LayoutParams margins are in pixels, so this top margin of 10 is not scaled by screen
        // density.
        params.setMargins(0, 10, 0, 0);
        _holder.videoContainer.setLayoutParams(params);
        final int pos = position;
        // Values below are read with toString, and the text "null" is treated the same as an empty
        // value.
        final Map<String, Object> _item = (Map<String, Object>) getItem(position);
        if(_item.containsKey("id")){
        	if(_item.get("id")!=null){
        		msUserId = _item.get("id").toString();
        	}
        }
        if(_item.containsKey("user_photo")){
        	// Cancelling any pending load and clearing the image stops a recycled row from
        	// showing, or later receiving, the previous row's avatar when this row has no usable
        	// photo.
        	ImageLoader.getInstance().cancelDisplayTask(_holder.photoView);
        	_holder.photoView.setImageDrawable(null);
        	if(!TextUtils.isEmpty(_item.get("user_photo").toString())){
        		if(!_item.get("user_photo").toString().equals("null")){
        			String msUserPhoto = _item.get("user_photo").toString();
        			ImageLoader.getInstance().displayImage(msUserPhoto, _holder.photoView);
        		}
        	}
        }
        // Unlike the avatar, an empty or "null" cover leaves the image view holding what it
        // already had.
        if(_item.containsKey("video_cover")){
        	String msUrl = _item.get("video_cover").toString();
        	if(!TextUtils.isEmpty(msUrl)){
        		if(!msUrl.equals("null")){
        			msUserVideoUrl = msUrl;
        			ImageLoader.getInstance().displayImage(msUrl, _holder.videoCover);
        		}
        	}
        }
        if(_item.containsKey("user")){
        	if(_item.get("user") != null){
        		msUserName = _item.get("user").toString();
        		_holder.titleView.setText(msUserName);
        	}
        }
        if(_item.containsKey("desc")){
    		if(_item.get("desc") != null){
    			msUserContent = _item.get("desc").toString();
    			_holder.subtitleView.setText(msUserContent);
    		}
        }
        
        if(_item.containsKey("like_num")){
        	if(_item.get("like_num") != null){
        		String mLikeNumText = _item.get("like_num").toString();
        		_holder.likeNumView.setText(mLikeNumText);
        	}
        }
        
        if(_item.containsKey("has_like")){
        	// parseBoolean returns true only for the text "true" in any letter case, so a value
        	// such as "1" counts as not liked.
        	boolean mbIsPraise = Boolean.parseBoolean(_item.get("has_like").toString());
        	Resources res = moConText.getResources();
    		if(mbIsPraise){
    			Drawable mDrawable = res.getDrawable(R.drawable.zan1);
    			// setCompoundDrawables draws at the drawable's current bounds, so the bounds must
    			// be set first or the icon has zero size.
    			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    			_holder.likeTextView.setCompoundDrawables(mDrawable, null, null, null);
    		}else{
    			Drawable mDrawable = res.getDrawable(R.drawable.praise_for_jobshow);
    			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    			_holder.likeTextView.setCompoundDrawables(mDrawable, null, null, null);
    		}
			// The count's selected state mirrors the liked flag, so state-dependent styling on
			// that view follows it.
			_holder.likeNumView.setSelected(mbIsPraise);
        }
        
        if(_item.containsKey("has_collect")){
    		boolean mbIsCollection = Boolean.parseBoolean(_item.get("has_collect").toString());
    		_holder.collectionNumView.setSelected(mbIsCollection);
    		Resources res = moConText.getResources();
    		if(mbIsCollection){
    			Drawable mDrawable = res.getDrawable(R.drawable.collection_for_homepage);
    			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    			_holder.collectionTextView.setCompoundDrawables(mDrawable, null, null, null);
    		}else{
    			Drawable mDrawable = res.getDrawable(R.drawable.collection_for_jobshow);
    			mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
    			_holder.collectionTextView.setCompoundDrawables(mDrawable, null, null, null);
    		}
        }
        
        if(_item.containsKey("collection_num")){
        	if(_item.get("collection_num") != null){
        		String mCollectionNumText = _item.get("collection_num").toString();
        		_holder.collectionNumView.setText(mCollectionNumText);
        	}
        }

		// Stores the row view on the collection count, so code that holds that TextView can reach
		// its row.
		_holder.collectionNumView.setTag(convertView);
		// New listeners are created on every bind so each one captures this row's map. Listeners
		// left on a recycled view would act on another row's data.
		_holder.forwardLayout.setOnClickListener(new ShareClickListener(_item));
		_holder.collectionLayout.setOnClickListener(new CollectClickListener(_item));
		_holder.praiseLayout.setOnClickListener(new PraiseClickListener(_item));
		_holder.photoView.setOnClickListener(new PhotoClickListener(_item));
		_holder.playButton.setOnClickListener(new PlayClickListener(_holder.playButton,_holder.videoPlayer,_holder.videoCover,pos,_item));
		// Only the row at indexPostion shows the player. Every other row shows its cover and play
		// button and calls close on its player, because the recycled view may have held the player
		// for another position.
		if(indexPostion == pos){
			_holder.videoPlayer.setVisibility(View.VISIBLE);
			_holder.videoCover.setVisibility(View.GONE);
			_holder.playButton.setVisibility(View.GONE);
		}else{
			_holder.videoPlayer.setVisibility(View.GONE);
			_holder.videoCover.setVisibility(View.VISIBLE);
			_holder.playButton.setVisibility(View.VISIBLE);
			_holder.videoPlayer.close();
		}
		return convertView;
	}
	
	/**
	 * Keeps the map of the row it was created for and passes it, with the tapped view, to
	 * onCollectClick.
	 */
	private class CollectClickListener implements View.OnClickListener{
		Map<String, Object> _item = new HashMap<String, Object>();;
		public CollectClickListener(Map<String,Object> item){
			_item = item;
		}
		@Override
		public void onClick(View v) {
			if(onItemClick != null){
				onItemClick.onCollectClick(v, _item);
			}
		}
	}
	
	/**
	 * Keeps its row's map and passes it, with the tapped view, to onPraiseClick.
	 */
	private class PraiseClickListener implements View.OnClickListener{
		Map<String, Object> _item = new HashMap<String, Object>();;
		public PraiseClickListener(Map<String,Object> item){
			_item = item;
		}
		@Override
		public void onClick(View v) {
			if(onItemClick != null){
				onItemClick.onPraiseClick(v, _item);
			}
		}
	}
	
	/** The avatar opens the author's page. */
	private class PhotoClickListener implements View.OnClickListener{
		private final Map<String, Object> _item;
		public PhotoClickListener(Map<String,Object> item){
			_item = item;
		}
		@Override
		public void onClick(View v) {
			if(onItemClick != null){
				onItemClick.onItemClicked(_item);
			}
		}
	}
	
	/**
	 * Captures the row's views and position at bind time, so a tap acts on the row that was shown
	 * when it was bound.
	 */
	private class PlayClickListener implements View.OnClickListener{
		int position;
		VideoSuperPlayer videoPlayer;
		ImageView playButton;
		ImageView videoCover;
		Map<String, Object> _item = new HashMap<String, Object>();
		public PlayClickListener(ImageView ivPlayButton,VideoSuperPlayer videoPlayer ,ImageView videoCover ,int pos ,Map<String,Object> item){
			playButton = ivPlayButton;
			this.videoPlayer = videoPlayer;
			position = pos;
			_item = item;
			this.videoCover = videoCover;
		}
		@Override
		public void onClick(View v) {
			// Releases the current player first, then records this row as the playing one and
			// hands its views to the host.
			VideoPlayerManager.release();
			indexPostion = position;
			isPlaying = true;
			onItemClick.onPlayClick(playButton,videoPlayer,videoCover, _item);
		}
	}
	
	/**
	 * Opens a share board in the hosting Activity listing five platforms. Board clicks go to a
	 * SearchJobShowShareBoardListener built from this listener, and share results go to the
	 * adapter's umShareListener.
	 */
	public class ShareClickListener implements View.OnClickListener{
		final SearchJobShowAdapter searchAdapter = SearchJobShowAdapter.this;
		final Map<String, Object> _item;
		ShareClickListener(Map<String,Object> item){
			_item = item;
		}
		@Override
		public void onClick(View v) {
			new ShareAction((Activity) moConText)  
			.setDisplayList( SHARE_MEDIA.QQ,SHARE_MEDIA.SINA,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN , SHARE_MEDIA.WEIXIN_CIRCLE )  
			.setShareboardclickCallback(new SearchJobShowShareBoardListener(this))  
			.setCallback(umShareListener)
			.open();
		}
	}
	
	/**
	 * Being a field initializer, this runs during construction, before the constructor body
	 * assigns moConText and onItemClick. A single instance serves every share.
	 */
	UMShareListener umShareListener = new SearchJobShowShareListener(this);

}
