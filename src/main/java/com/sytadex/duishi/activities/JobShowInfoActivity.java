/*
 * Shows one job-show video with its poster, like and collect state, and a paged list of comments,
 * and lets the viewer play, share, like, collect, comment on, reply to or delete it. initListeners
 * builds the list header, reads the show id from the launching intent, and sends the detail and
 * first comment-page requests. Responses come back by message code to the listener fields
 * registered in initData. Those handlers share state with the click listeners through status,
 * jobShowInfo, pageMode and the reply fields. Each user action shows progressDialog, sends one
 * JobApi request and gets its outcome through the same message callbacks.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.JobShowCommentsAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.AtEditText;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 界面----详情 秀视频详情
 */
public class JobShowInfoActivity extends LZActivity {
	/**
	 * Request code for the delete confirmation screen; onActivityResult sends the delete request
	 * only when this code comes back with DelJobshowDialogActivity.RESULT_JOBSHOW_DELETED.
	 */
	private static final int REQUEST_DELETE_JOBSHOW = 2000;
	public static final int REQUEST_CODE = 1001;

	TextView collectCountText;
	TextView likeCountText;

	XListView commentsList;
	TextView commentsCountText;
	AtEditText commentEdit;

	JobShowCommentsAdapter commentsAdapter;


	/**
	 * Holds the most recently shown progress dialog; every request reassigns it, and onDestroy
	 * dismisses whichever one is current.
	 */
	AlertDialog progressDialog;
	private String videoUrl;
	String description;
	/**
	 * Stays null until fillJobShow runs, so every click handler that tests
	 * TextUtils.isEmpty(status) ignores taps made before the details arrive; only "1" shows the
	 * comment bar.
	 */
	private String status;
	String videoCover;
	String jobShowId;
	/**
	 * Set to 0 just before a refresh request and to 1 just before a load-more request, so the
	 * comment list response can tell which kind of page it is answering.
	 */
	int pageMode = 0;//分页，默认0，刷新
	Map<String, Object> jobShowInfo;

	/**
	 * Id of the comment being replied to, or null for a top-level comment; passed as the last
	 * argument of addJobShowComment.
	 */
	private String replyToId;

	/**
	 * Snapshot of the reply prefix that setReplyHint inserted; SendCommentListener checks whether
	 * the typed text still contains it.
	 */
	private String replyToContent;

    private RoundImageView photoImage;
	private TextView nameText;
	private TextView signNameText;
	private TextView titleText;
	private TextView tagText;
	private ImageView likeIcon;
	private ImageView collectIcon;
	private RelativeLayout collectLayout;
	private RelativeLayout shareLayout;
	private RelativeLayout likeLayout;
	private RelativeLayout videoLayout;
	private TextView dateText;
	private TextView sendText;
	RelativeLayout noDataLayout;
	private ImageView backIcon;
	private ImageView playIcon;
	private ImageView videoImage;
	private VideoSuperPlayer videoPlayer;
	private ImageView deleteIcon;
	private LinearLayout commentLayout;

	/**
	 * Receives the result of a share started from ShareClickListener.
	 */
	UMShareListener shareCallback = new ShareResultListener(this);//分享回调

	@Override
	protected int getLayoutId() {
		return R.layout.activity_job_show_info;
	}

	@Override
	protected void initViews() {

		backIcon = (ImageView) findViewById(R.id.job_show_info_iv_back);
		commentEdit = (AtEditText) findViewById(R.id.job_show_info_edt);
		videoLayout = (RelativeLayout) findViewById(R.id.job_show_info_rl_video);
		sendText = (TextView) findViewById(R.id.job_show_info_tv_send);
		videoPlayer = (VideoSuperPlayer) findViewById(R.id.job_show_info_video);
		commentsList = (XListView) findViewById(R.id.job_show_info_xlv_comments);
		playIcon = (ImageView) findViewById(R.id.job_show_info_iv_play);
		videoImage = (ImageView) findViewById(R.id.job_show_info_iv_video_img);
		deleteIcon = (ImageView) findViewById(R.id.job_show_info_iv_del);
		commentLayout = (LinearLayout) findViewById(R.id.job_show_info_ll_comment);
	}

	@Override
	protected void initData() {

		// Each pair of codes (success and error, per the comments) goes to one listener, so every
		// listener handles both outcomes. The listener fields are set by field initializers when
		// the activity is constructed, so they are already non-null here.
		registerCallback(1370, videoResponseListener);//详情信息
		registerCallback(1371, videoResponseListener);//详情信息

		registerCallback(560, commentAddListener);//添加评论成功
		registerCallback(561, commentAddListener);//添加评论错误

		registerCallback(580, commentListListener);//评论列表成功
		registerCallback(581, commentListListener);//评论列表错误

		registerCallback(520, likeListener);//点赞成功
		registerCallback(521, likeListener);//点赞错误

		registerCallback(530, dislikeListener);//踩成功
		registerCallback(531, dislikeListener);//踩错误
				
		registerCallback(540, collectListener);//收藏成功
		registerCallback(541, collectListener);//收藏错误

		registerCallback(550, uncollectListener);//取消收藏成功
		registerCallback(551, uncollectListener);//取消收藏错误

		registerCallback(490, deleteListener);//删除成功
		registerCallback(491, deleteListener);//删除错误
	}

	@SuppressLint("InflateParams")
	@Override
	public void initListeners() {
		//输入框过滤
		commentEdit.setFilters(inputFilters);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The integer division runs before the multiply, so the height is truncated: width 1080
		// gives 1080/16 = 67, times 9 = 603 px rather than 607.5; width 720 gives exactly 405.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, width / 16 * 9);
		videoLayout.setLayoutParams(lp);//视频播放器的布局
		
		//添加list的头布局
		View headView = getLayoutInflater().inflate(R.layout.jobshow_head, null);

		// initLogic attaches listeners to photoImage, shareLayout, likeLayout and collectLayout,
		// which are assigned only here from the header. initListeners must therefore run before
		// initLogic.
		initHeadViews(headView);
		commentsList.addHeaderView(headView);
		// "jow_show_id" wins over "id" when both are present; if the extra or both keys are
		// missing, jobShowId stays null and the requests below are sent with null.
		Map<String, Object> info = (Map<String, Object>) this.getIntent().getSerializableExtra("jobshow_info");
		if (info != null) {
			if (info.containsKey("jow_show_id")) {
				this.jobShowId = info.get("jow_show_id").toString();//秀视频id
			} else if (info.containsKey("id")) {
				this.jobShowId = info.get("id").toString();//秀视频id
			}
		}
		commentsAdapter = new JobShowCommentsAdapter(this);//评论适配器
		// Load-more starts disabled, so onLoadMore cannot fire until it is enabled again.
		commentsList.setPullLoadEnable(false);
		commentsList.setAdapter(commentsAdapter);


		//显示弹窗
		this.progressDialog = DialogUtils.showProgressDialog(this);

		//获取信息和评论
		JobApi.getJobShowById(this, this.jobShowId, AccountPrefs.getSessionToken(this));
		// The first comment page uses page size 20 and a null cursor, the same request a
		// pull-to-refresh sends.
		JobApi.listJobShowComments(this, AccountPrefs.getSessionToken(this), jobShowId, 20, null);
	}



	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void initLogic() {
		sendText.setOnClickListener(new SendCommentListener());
		backIcon.setOnClickListener(new BackClickListener());
		photoImage.setOnClickListener(new OwnerClickListener());
		commentsList.setXListViewListener(new CommentsLoadListener());
		commentsList.setOnTouchListener(new InfoTouchListener(this));
		playIcon.setOnClickListener(new PlayClickListener());
		shareLayout.setOnClickListener(new ShareClickListener());
		likeLayout.setOnClickListener(new LikeClickListener());
		collectLayout.setOnClickListener(new CollectClickListener());
		commentsList.setOnItemClickListener(new CommentItemClickListener());
		commentsAdapter.setClassifyClickListener(new ClassifyClickListener());
		commentEdit.addTextChangedListener(new CommentTextWatcher());
		deleteIcon.setOnClickListener(new DeleteClickListener());
	}
	
	/**
	 * 初始化秀视频详情的头布局
	 * 
	 * @param headView
	 */
	private void initHeadViews(View headView) {
		// Looks each view up inside headView, because these ids belong to the jobshow_head layout
		// inflated in initListeners.
		this.photoImage = (RoundImageView) headView.findViewById(R.id.job_show_info_iv_photo);
		this.nameText = (TextView) headView.findViewById(R.id.job_show_info_tv_name);
		this.signNameText = (TextView) headView.findViewById(R.id.job_show_info_tv_signname);
		this.titleText = (TextView) headView.findViewById(R.id.job_show_info_tv_title);
		this.tagText = (TextView) headView.findViewById(R.id.job_show_info_tv_tag);
		this.collectLayout = (RelativeLayout) headView.findViewById(R.id.job_show_info_rl_shoucang);
		this.shareLayout = (RelativeLayout) headView.findViewById(R.id.job_show_info_rl_zhuanfa);
		this.likeLayout = (RelativeLayout) headView.findViewById(R.id.job_show_info_rl_like);
		this.collectCountText = (TextView) headView.findViewById(R.id.job_show_info_tv_shoucang_num);
		this.likeCountText = (TextView) headView.findViewById(R.id.job_show_info_tv_zan_num);
		this.dateText = (TextView) headView.findViewById(R.id.job_show_info_tv_date);
		this.commentsCountText = (TextView) headView.findViewById(R.id.job_show_info_tv_comments_num);
		this.likeIcon = (ImageView) headView.findViewById(R.id.job_show_info_iv_zan);
		this.collectIcon = (ImageView) headView.findViewById(R.id.job_show_info_iv_shoucang);
		noDataLayout = (RelativeLayout) headView.findViewById(R.id.no_data);//缺省图
	}

	/**
	 * 给控件填充数据
	 */
	void fillJobShow(Map<String, Object> info) {
		// Expects info to carry video, user, user_id, user_photo, created_at, desc, like_num,
		// collection_num, video_cover, job_show_type and status. Only user_identity, has_like and
		// has_collect are guarded by containsKey.
		this.videoUrl = info.get("video").toString();

		String name = info.get("user").toString();
		String userId = info.get("user_id").toString();
		String photoUrl = info.get("user_photo").toString();
        String date = info.get("created_at").toString();
		this.description = info.get("desc").toString();
		// Title and description both come from "desc"; only the title goes through
		// DialogUtils.formatDesc before display.
		String title = info.get("desc").toString();
        int likeCount = Integer.parseInt(info.get("like_num").toString());
		int collectionCount = Integer.parseInt(info.get("collection_num").toString());
        this.videoCover = info.get("video_cover").toString();
		String tag = info.get("job_show_type").toString();
		this.status = info.get("status").toString();
		// Only the exact status "1" keeps the comment bar visible; for example "0", "2" or "3"
		// hides it.
		if (!status.equals("1")) {
			commentLayout.setVisibility(View.GONE);
		} else {
			commentLayout.setVisibility(View.VISIBLE);
		}
		// The delete icon appears only when the poster's user_id equals the signed-in account's
		// user id.
		if(userId.equals(AccountPrefs.getUserId(this))) {
			this.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			this.deleteIcon.setVisibility(View.GONE);
		}
		String signName = "";
		if (info.containsKey("user_identity")) {
			signName = info.get("user_identity").toString();//标签文字(有就显示没有不用管)
		}

		if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
		}

		// The literal text "null" is treated the same as an empty value, so no placeholder is
		// shown.
		if (!TextUtils.isEmpty(signName) && !signName.equals("null")) {
            signNameText.setText(signName);
		}

		if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
			ImageLoader.getInstance().displayImage(photoUrl, photoImage);
		}

		if (!TextUtils.isEmpty(title)) {
            titleText.setText(DialogUtils.formatDesc(title));
        }


		if (!TextUtils.isEmpty(tag)) {
			tagText.setText(tag);
		}


		if (!TextUtils.isEmpty(date)) {
            dateText.setText(date);
		}

		if (!TextUtils.isEmpty(videoCover)) {
			ImageLoader.getInstance().displayImage(videoCover, videoImage);
		}
		// has_like sets both the drawable and the selected state; when the key is absent the icon
		// keeps its current look.
		if (info.containsKey("has_like")) {
			boolean hasLike = Boolean.parseBoolean(info.get("has_like").toString());//是否有点赞
			if(hasLike) {
				likeIcon.setImageResource(R.drawable.zan1);
			} else {
				likeIcon.setImageResource(R.drawable.praise_for_jobshow);
			}
			likeIcon.setSelected(hasLike);
		}
		if(info.containsKey("has_collect")) {
			boolean hasCollection = Boolean.parseBoolean(info.get("has_collect").toString());//是否有收藏
			if(hasCollection) {
				collectIcon.setImageResource(R.drawable.collection_for_homepage);
			} else {
				collectIcon.setImageResource(R.drawable.collection_for_jobshow);
			}
			collectIcon.setSelected(hasCollection);
		}
		// The counts are rewritten on every fill; appending "" turns the int into text, for
		// example 12 becomes "12".
		likeCountText.setText(likeCount + "");
		collectCountText.setText(collectionCount + "");
	}

	/**
	 * 释放视频并去掉弹窗
	 */
	@Override
	protected void onDestroy() {
		// Releases the shared player before the activity goes away, and dismisses any open
		// progress dialog so it does not outlive its window.
		VideoPlayerManager.release();
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The player state lives in the static VideoPlayerManager, so it is resumed and paused
		// with the activity.
		VideoPlayerManager.resume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		VideoPlayerManager.pause();
		super.onPause();
	}

	/**
	 * @param  requestCode  友盟分享相关
	 * @param  resultCode
	 * @param  data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to UMShareAPI so the share SDK receives the answers from the apps
		// it launched.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		//停止视频播放
		if (requestCode == 6660 && resultCode == 6661) {
			stopVideo();
		}

		//确认删除后提交删除请求
		if(requestCode == REQUEST_DELETE_JOBSHOW && resultCode == DelJobshowDialogActivity.RESULT_JOBSHOW_DELETED) {
			// Reached only after the user confirms in DelJobshowDialogActivity; the answer arrives
			// at deleteListener through codes 490 and 491.
			this.progressDialog = DialogUtils.showProgressDialog(this);
			JobApi.deleteJobShow(this, AccountPrefs.getSessionToken(this), jobShowId);
		}
	}

	/**
	 * 设置评论的提示
	 */
	private void setReplyHint(String name) {
		// For name "Li" this inserts "回复  Li :"; the colon is what SendCommentListener later
		// splits on.
		String at = "回复  " + name + " :";
		commentEdit.setAtUserColor(R.color.text_font_gray);
		commentEdit.insertAtUser(at);
	}

	/**
	 * 结束加载(下拉刷新/上拉加载)
	 */
	final void stopListLoading() {
		// Stops both indicators, so whichever one is running ends.
		commentsList.stopRefresh();
		commentsList.stopLoadMore();
	}

	/**
	 * 停止播放视频,并改变相应的组件状态
	 */
	private void stopVideo() {
		// Closes and releases the player first, then shows the cover and play icon again and hides
		// the player view.
		videoPlayer.close();
		VideoPlayerManager.release();
		playIcon.setVisibility(View.VISIBLE);
		videoImage.setVisibility(View.VISIBLE);
		videoPlayer.setVisibility(View.GONE);
	}

	/** 点击事件： 返回 */
	public class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// 跳转回页面
			finish();
		}
	}
	
	/** 点击事件： 主页图标 跳转到此人主页 */
	public class OwnerClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Reads user_id from jobShowInfo, so that map must already hold the show details when
			// the photo is tapped.
			openActivity(OtherhHomepPageActivity.class, false, "user_id", jobShowInfo.get("user_id").toString());
		}
	}

	/** 点击事件： 播放视频 */
	public class PlayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Empty or "null" status ignores the tap silently. States 0, 2 and 3 only show a
			// toast. Any other value, including "1", plays through VideoPlayHelper, which receives
			// the play icon and cover so it can update them.
			if(TextUtils.isEmpty(status) || status.equals("null")) {
				return;
			}
			int state = Integer.parseInt(status);
			if(state == 0) {
				showToast("职秀审核中", Toast.LENGTH_SHORT);
			} else if(state == 2) {
				showToast("职秀审核失败", Toast.LENGTH_SHORT);
			} else if(state == 3) {
				showToast("职秀已删除", Toast.LENGTH_SHORT);
			} else {
				VideoPlayHelper.playWithNetworkCheck(JobShowInfoActivity.this, videoPlayer, videoUrl, playIcon, videoImage);
			}
		}
	}

	/** 点击事件： 发送评论 */
	class SendCommentListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			//判断登录
			if (!AccountPrefs.isLogin(JobShowInfoActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {//已经登录
				String comment = commentEdit.getText().toString();
				// The literal text "null" is rejected like an empty box.
				if (TextUtils.isEmpty(comment) || comment.equals("null")) {//评论输入框不能为空
					showToast("请输入评论", Toast.LENGTH_SHORT);
				} else {
					// If the reply prefix is still present, everything up to the first colon is
					// removed: "回复  Li :hello" is sent as "hello". If the user deleted the prefix,
					// replyToId is cleared and the text goes out as a top-level comment.
					if(!TextUtils.isEmpty(replyToContent)) {
						if(!comment.contains(replyToContent)) {
							replyToId = null;
						} else {
							comment = comment.substring(comment.indexOf(":") + 1, comment.length());
						}
					}
					//收键盘
					InputMethodManager imm = (InputMethodManager) JobShowInfoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm != null) {
						// Hides the keyboard using the decor view's window token before the
						// request is sent.
						imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0); // 强制隐藏键盘
					}

					//显示弹窗
					progressDialog = DialogUtils.showProgressDialog(JobShowInfoActivity.this);
					JobApi.addJobShowComment(JobShowInfoActivity.this, AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId, comment, replyToId);
				}
			}
		}
	}

	/** 点击事件： 分享 */
	public class ShareClickListener implements View.OnClickListener {
		final JobShowInfoActivity activity = JobShowInfoActivity.this;
		@Override
		public void onClick(View v) {
			// Uses the same status gate as playback; sharing is offered only for states other than
			// 0, 2 and 3.
			if(TextUtils.isEmpty(status) || status.equals("null")) {
				return;
			}
			int state = Integer.parseInt(status);
			if(state == 0) {
				showToast("职秀审核中,不可分享", Toast.LENGTH_SHORT);
			} else if(state == 2) {
				showToast("职秀审核失败,不可分享", Toast.LENGTH_SHORT);
			} else if(state == 3) {
				showToast("职秀已删除,不可分享", Toast.LENGTH_SHORT);
			} else {
				// Offers five platforms; the share-board listener receives this click listener,
				// and the share outcome goes to shareCallback.
				new ShareAction(JobShowInfoActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.setShareboardclickCallback(new ShareBoardListener(this)).setCallback(shareCallback).open();
			}
		}
	}

	/** 点击事件： 点赞 */
	private class LikeClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(JobShowInfoActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				if(TextUtils.isEmpty(status) || status.equals("null")) {
					return;
				}
				int state = Integer.parseInt(status);
				if(state == 0) {
					showToast("职秀审核中,不可点赞", Toast.LENGTH_SHORT);
				} else if(state == 2) {
					showToast("职秀审核失败,不可点赞", Toast.LENGTH_SHORT);
				} else if(state == 3) {
					showToast("职秀已删除,不可点赞", Toast.LENGTH_SHORT);
				} else {
					// Updates optimistically: has_like in jobShowInfo and the icon flip before the
					// server answers. If has_like is absent, nothing is sent.
					if (jobShowInfo.containsKey("has_like")) {//包含了有无点赞
						boolean hasLike = Boolean.parseBoolean(jobShowInfo.get("has_like").toString());
						if (hasLike) {
							progressDialog = DialogUtils.showProgressDialog(JobShowInfoActivity.this);
							JobApi.dislikeJobShow(JobShowInfoActivity.this, AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId);
							jobShowInfo.put("has_like", false);
							likeIcon.setImageResource(R.drawable.praise_for_jobshow);
							likeIcon.setSelected(!hasLike);
						} else {
							progressDialog = DialogUtils.showProgressDialog(JobShowInfoActivity.this);
							JobApi.likeJobShow(JobShowInfoActivity.this, AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId);
							jobShowInfo.put("has_like", true);
							likeIcon.setImageResource(R.drawable.zan1);
							likeIcon.setSelected(!hasLike);
						}
					}
				}
			}
		}
	}

	/** 点击事件： 收藏 */
	private class CollectClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(JobShowInfoActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				if(TextUtils.isEmpty(status) || status.equals("null")) {
					return;
				}
				int state = Integer.parseInt(status);
				if(state == 0) {
					showToast("职秀审核中,不可收藏", Toast.LENGTH_SHORT);
				} else if(state == 2) {
					showToast("职秀审核失败,不可收藏", Toast.LENGTH_SHORT);
				} else if(state == 3) {
					showToast("职秀已删除,不可收藏", Toast.LENGTH_SHORT);
				} else {
					// The same optimistic toggle as likes, using has_collect and the two
					// collection drawables.
					if (jobShowInfo.containsKey("has_collect")) {//包含了有无收藏
						boolean hasCollection = Boolean.parseBoolean(jobShowInfo.get("has_collect").toString());
						if (hasCollection) {
							progressDialog = DialogUtils.showProgressDialog(JobShowInfoActivity.this);
							JobApi.discollectJobShow(JobShowInfoActivity.this, AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId);
							jobShowInfo.put("has_collect", false);
							collectIcon.setImageResource(R.drawable.collection_for_jobshow);
							collectIcon.setSelected(!hasCollection);
						} else {
							progressDialog = DialogUtils.showProgressDialog(JobShowInfoActivity.this);
							JobApi.collectJobShow(JobShowInfoActivity.this, AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId);
							jobShowInfo.put("has_collect", true);
							collectIcon.setImageResource(R.drawable.collection_for_homepage);
							collectIcon.setSelected(!hasCollection);
						}
					}
				}
			}
		}
	}

	/**
	 * item的点击事件： 回复评论
	 */
	private class CommentItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The code treats the first two list positions as non-comment rows, so the adapter
			// index is position - 2; for example, position 5 replies to comment 3.
			if(position < 2) {
				return;
			}
			if(TextUtils.isEmpty(status) || status.equals("null")) {
				return;
			}
			int state = Integer.parseInt(status);
			if(state == 0) {
				showToast("职秀审核中,不可评论", Toast.LENGTH_SHORT);
			} else if(state == 2) {
				showToast("职秀审核失败,不可评论", Toast.LENGTH_SHORT);
			} else if(state == 3) {
				showToast("职秀已删除,不可评论", Toast.LENGTH_SHORT);
			} else {
				Map<String, Object> reply = (Map<String, Object>) commentsAdapter.getItem(position - 2);
				// The order matters: clear the box, insert the prefix, then snapshot the text, so
				// replyToContent holds exactly the prefix.
				commentEdit.setText("");
				setReplyHint(reply.get("user").toString());
				replyToId = reply.get("id").toString();
				replyToContent = commentEdit.getText().toString().trim();
				commentEdit.requestFocus();
                ((InputMethodManager)commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				// Puts the cursor after the prefix so typing starts behind the colon.
				commentEdit.setSelection(commentEdit.length());
			}
		}
	}

	/** 点击事件： 跳转到评论用户主页 */
	private class ClassifyClickListener implements JobShowCommentsAdapter.OnCommentClickListener {
		@Override
		public void onCommentClick(Map<String, Object> comment) {
			// Opens the homepage of the commenter whose entry was clicked, using that comment's
			// user_id.
			openActivity(OtherhHomepPageActivity.class, false, "user_id", comment.get("user_id").toString());
		}
	}

	/**
	 * XListView 上刷新下加载响应事件
	 */
	private class CommentsLoadListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			// A refresh asks again for the newest 20 comments with a null cursor, as the first
			// load did.
			pageMode = 0;
			JobApi.listJobShowComments(JobShowInfoActivity.this,  AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId, 20, null);
			
		}

		@Override
		public void onLoadMore() {
			pageMode = 1;
			// The cursor is the id of the last comment already loaded, so the next 20 are
			// requested before it. If 40 are shown, the 40th comment's id is sent.
			String beforeId = (String) commentsAdapter.getData().get(commentsAdapter.getData().size() - 1).get("id");
			JobApi.listJobShowComments(JobShowInfoActivity.this,  AccountPrefs.getSessionToken(JobShowInfoActivity.this), jobShowId, 20, beforeId);
		}
	}
	

	private class DeleteClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(JobShowInfoActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				// The confirmation screen answers through onActivityResult with
				// REQUEST_DELETE_JOBSHOW.
				openActivityForResult(DelJobshowDialogActivity.class, REQUEST_DELETE_JOBSHOW, null, null);
			}
		}
	}


	

	/** 输入文字监听 */
	private class CommentTextWatcher implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
           
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			try {
				// A CJK character takes 3 bytes in UTF-8. At 67 of them (201 bytes) the last one
				// is deleted, leaving 198. The delete itself triggers afterTextChanged again, so
				// trimming repeats until the text is 200 bytes or less.
				if (s.toString().getBytes("UTF-8").length > 200) {
					s.delete(s.length() - 1, s.length());
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/** 秀视频评论列表的响应事件 */
	LZApp.MessageCallback commentListListener = new InfoListHandler(this);
	
	/** 秀视频评论提交的响应事件 */
	LZApp.MessageCallback commentAddListener = new InfoResetHandler(this);

	/** 秀视频踩的响应事件 */
	LZApp.MessageCallback dislikeListener = new InfoLikeNumHandler(this);

	/** 秀视频点赞的响应事件 */
	LZApp.MessageCallback likeListener = new InfoLikeCountHandler(this);

	/** 秀视频收藏的响应事件 */
	LZApp.MessageCallback collectListener = new InfoCollectionNumHandler(this);
	
	/** 秀视频取消收藏的响应事件 */
	LZApp.MessageCallback uncollectListener = new InfoCollectionCountHandler(this);
	
	/** 秀视频删除的响应事件 */
	LZApp.MessageCallback deleteListener = new InfoDeleteHandler(this);

	/** 秀视频信息的响应事件 */
	LZApp.MessageCallback videoResponseListener = new InfoDetailHandler(this);

}
