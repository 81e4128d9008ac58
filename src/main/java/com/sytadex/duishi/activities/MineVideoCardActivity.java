/*
 * Shows a video business card and its expiry. On setup it requests card details through JobApi,
 * either by the "id" or "record_id" in the launching intent's map or, when no map was passed, by
 * the session token. Each request opens a loading dialog. The replies go to the handler registered
 * for codes 1080 and 1081. loadCardInfo copies a reply map into the views and the fields the
 * listeners read: status controls sharing and the QR code, endTime goes to renewal, and videoUrl
 * goes to playback. A broadcast receiver, filtered by user type, and onEnterBackground ask for the
 * card again.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.VideoPlayHelper;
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

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class MineVideoCardActivity extends LZActivity {

	private TextView phoneText;
	private TextView emailText;
	private TextView addressText;
	private TextView companyText;
	private TextView nameText;
	private TextView introduceText;
	private TextView contentText;
	private TextView overdueDateText;
	private TextView renewalText;
	private TextView titleText;
	private ImageView playImage;
	private ImageView backImage;
	private ImageView photoImage;
	private ImageView qrImage;
	private RelativeLayout editLayout;
	private LinearLayout barLayout;
	private RelativeLayout deleteLayout;
	private RelativeLayout shareLayout;
    private RelativeLayout videoLayout;
	/**
	 * Raw "end_time" text from the latest card data, passed as-is to the payment screen; it stays
	 * null until loadCardInfo sees a non-empty value other than "null".
	 */
	private String endTime;
	/**
	 * Set only from a non-empty "video" value; PlayClickListener treats null, empty or the literal
	 * "null" as a video that is still transcoding.
	 */
	private String videoUrl;
	private VideoSuperPlayer videoPlayer;
	private ImageView videoBgImage;
	/**
	 * Registered in initListeners and unregistered in onDestroy only when it was created.
	 */
	private VideoCardReceiver cardReceiver;
    /**
     * The map passed in as "video_card_info"; it is null when the activity is started without that
     * extra, and the edit screen receives this launch map, not refreshed data.
     */
    private Map<String, Object> cardInfo;
    
   
	public static final int REQUEST_CODE_DELETE_CARD = 2000;
	String coverUrl;
	/**
	 * Sent as the "bussiness_card" extra when the QR screen is opened.
	 */
	Map<String, Object> cardData;
	String cardId;
	String userName;
	String intro;
	/**
	 * Holds only the most recent loading dialog; each new request replaces the reference, and
	 * onDestroy dismisses whichever one is held then.
	 */
	AlertDialog loadingDialog;
	/**
	 * Starts at 0 and is changed only by a card status of 0, 1 or 2, so sharing and the QR code
	 * stay blocked until data with status 1 arrives.
	 */
	private int status;

	/**
	 * 名片信息回调
	 */
	private LZApp.MessageCallback refreshListener = new MineVideoCardMessageHandler(
			MineVideoCardActivity.this);
	/**
	 * Receives share results for the ShareAction built in ShareClickListener.
	 */
	UMShareListener shareListener = new MineVideoCardShareListener(this);

	@Override
	protected int getLayoutId() {
		return R.layout.activity_mine_video_card;
	}

	@Override
	protected void initViews() {
        videoLayout=(RelativeLayout)findViewById(R.id.video_card_rl_video);
		editLayout = (RelativeLayout) findViewById(R.id.video_card_rl_edit);
		barLayout = (LinearLayout) findViewById(R.id.mine_video_bar);
		deleteLayout = (RelativeLayout) findViewById(R.id.video_card_rl_del);
		shareLayout = (RelativeLayout) findViewById(R.id.video_card_rl_share);
		phoneText = (TextView) findViewById(R.id.video_card_tv_phone);
		emailText = (TextView) findViewById(R.id.video_card_tv_email);
		nameText = (TextView) findViewById(R.id.video_card_tv_name);
		introduceText = (TextView) findViewById(R.id.video_card_tv_introduce);
		companyText = (TextView) findViewById(R.id.video_card_tv_company_name);
		addressText = (TextView) findViewById(R.id.video_card_tv_company_address);
		backImage = (ImageView) findViewById(R.id.edit_basic_iv_back);
		titleText = (TextView) findViewById(R.id.video_card_tv_title);
		contentText = (TextView) findViewById(R.id.video_card_tv_content);
		playImage = (ImageView) findViewById(R.id.video_card_iv_play);
		photoImage = (ImageView) findViewById(R.id.video_card_iv_photo);
		qrImage = (ImageView) findViewById(R.id.video_card_iv_qr);
		videoPlayer = (VideoSuperPlayer) findViewById(R.id.video_card_playing_sv);
		videoBgImage = (ImageView) findViewById(R.id.video_card_iv_video_bg);
		overdueDateText=(TextView)findViewById(R.id.overdue_date);
		renewalText=(TextView)findViewById(R.id.renewal);
	}

	@Override
	protected void initData() {
		// Both response codes are routed to the same handler instance.
		registerCallback(1080, refreshListener);
		registerCallback(1081, refreshListener);

	}

	@Override
	public void initListeners() {
		cardReceiver = new VideoCardReceiver();
		IntentFilter filter = new IntentFilter();
		// Only user types 1 and 0 add an action; for any other type the filter is empty and the
		// receiver gets no broadcasts.
		if (AccountPrefs.getUserType(this) == 1) {
			filter.addAction("com.sytadex.duishi.fragment.MineVideoCardActivity");
		} else if (AccountPrefs.getUserType(this) == 0) {
			filter.addAction("com.sytadex.duishi.fragment.MineFragment");
		}
		registerReceiver(cardReceiver, filter);

		// The 16:9 height uses integer division, for example width 1080 gives (1080 - 100 + 20) /
		// 16 = 62, then 62 * 9 = 558 pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		// 视频区域按 16:9 显示
		videoLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (width -100 + 20) / 16 * 9));
        renewalText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线

		// Unchecked cast of the launch extra; null selects the own-card request below.
		cardInfo = (Map<String, Object>) getIntent()
				.getSerializableExtra("video_card_info");
		if (cardInfo != null) {
			// If both "id" and "record_id" are valid, two requests are sent and the second dialog
			// replaces the first in loadingDialog.
			if (cardInfo.containsKey("id")) {
				String mineVideoCardId = cardInfo.get("id").toString();
				if (!TextUtils.isEmpty(mineVideoCardId)
						&& !mineVideoCardId.equals("null")) {
					loadingDialog = DialogUtils.showLoadingDialog(this);
					JobApi.getBusinessCardInfo(this, null, mineVideoCardId, null);
				}
			}
			if (cardInfo.containsKey("record_id")) {
				String homepageVideoCardId = cardInfo.get("record_id")
						.toString();
				if (!TextUtils.isEmpty(homepageVideoCardId)
						&& !homepageVideoCardId.equals("null")) {
					loadingDialog = DialogUtils.showLoadingDialog(this);
					JobApi.getBusinessCardInfo(this, null, null,
							homepageVideoCardId);
				}
			}
		} else {
			// With no launch map, the logged-in user's own card is loaded by session token.
			loadingDialog = DialogUtils.showLoadingDialog(this);
			JobApi.getBusinessCardInfo(this,
					AccountPrefs.getSessionToken(this), null, null);
		}
	}

	@Override
	protected void initLogic() {
		backImage.setOnClickListener(new BackClickListener());
		deleteLayout.setOnClickListener(new DeleteClickListener());
		editLayout.setOnClickListener(new EditClickListener());
		shareLayout.setOnClickListener(new ShareClickListener());
		playImage.setOnClickListener(new PlayClickListener());
		qrImage.setOnClickListener(new QrClickListener());
		renewalText.setOnClickListener(new RenewClickListener());
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to UMShareAPI so that share flows started here can finish.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		// A confirmed deletion moves to MadeVideoCardActivity and closes this screen.
		if (requestCode == REQUEST_CODE_DELETE_CARD
				&& resultCode == DeleteVideoCardDialog.RESULT_CARD_DELETED) {
			openActivity(MadeVideoCardActivity.class, false, null, null);
			finish();
		}
		// For this request and result pair the player is torn down and the cover and play button
		// come back.
		if (requestCode == 6660 && resultCode == 6661) {
			resetPlayer();
		}
	}

	/**
	 * 视频卡详情
	 */
	@SuppressLint("SimpleDateFormat")
	void loadCardInfo(Map<String, Object> videoCardInfo) {
		// Each field is applied only when its key is present and its text is usable, so keys
		// absent from a refresh leave the earlier view content in place.
		if (videoCardInfo.containsKey("id")
				&& !TextUtils.isEmpty(videoCardInfo.get("id").toString()) && !videoCardInfo.get("id").toString().equals("null")) {
			cardId = videoCardInfo.get("id").toString();
		}
		if (videoCardInfo.containsKey("title")) {
			String strTitle = videoCardInfo.get("title").toString();
			if (!TextUtils.isEmpty(strTitle)) {
				titleText.setText(strTitle);
			}
		}
		if (videoCardInfo.containsKey("intro")) {
			String strIntro = videoCardInfo.get("intro").toString();
			if (!TextUtils.isEmpty(strIntro)) {
				intro = strIntro;
				contentText.setText(strIntro);
			}
		}
		if (videoCardInfo.containsKey("video")) {
			String strVideo = videoCardInfo.get("video").toString();
			if (!TextUtils.isEmpty(strVideo)) {
				videoUrl = strVideo;
			}
		}
		if (videoCardInfo.containsKey("video_cover")) {
			String strVideoCover = videoCardInfo.get("video_cover").toString();
			if (!TextUtils.isEmpty(strVideoCover)) {
				coverUrl = strVideoCover;
				ImageLoader.getInstance().displayImage(strVideoCover,
						videoBgImage);
			}
		}
		if (videoCardInfo.containsKey("name")) {
			String strName = videoCardInfo.get("name").toString();
			// Unlike the other fields, userName is stored even when it is empty.
			userName = strName;
			if (!TextUtils.isEmpty(strName)) {
				nameText.setText(strName);
			}
		}
		if (videoCardInfo.containsKey("telephone")) {
			String strTelephone = videoCardInfo.get("telephone").toString();
			if (!TextUtils.isEmpty(strTelephone)) {
				phoneText.setText(strTelephone);
			}
		}
		if (videoCardInfo.containsKey("email")) {
			String strEmail = videoCardInfo.get("email").toString();
			if (!TextUtils.isEmpty(strEmail)) {
				emailText.setText(strEmail);
			}
		}
		if (videoCardInfo.containsKey("company")) {
			String strCompany = videoCardInfo.get("company").toString();
			if (!TextUtils.isEmpty(strCompany)) {
				companyText.setText(strCompany);
			}
		}
		if (videoCardInfo.containsKey("address")) {
			String strAddress = videoCardInfo.get("address").toString();
			if (!TextUtils.isEmpty(strAddress)) {
				addressText.setText(strAddress);
			}
		}
		if (videoCardInfo.containsKey("photo_normal")) {
			String strPhoto = videoCardInfo.get("photo_normal").toString();
			if (!TextUtils.isEmpty(strPhoto) && !strPhoto.equals("null")) {
				ImageLoader.getInstance().displayImage(strPhoto, photoImage);
			}
		}

		if (videoCardInfo.containsKey("identity")) {
			String str = videoCardInfo.get("identity").toString();
			if (!TextUtils.isEmpty(str)&&!str.equals("null")) {
				introduceText.setText(str);
			}
		}

		if (videoCardInfo.containsKey("status")) {
			String status_str = videoCardInfo.get("status").toString();
			if (!TextUtils.isEmpty(status_str)) {
				// Only 0, 1 and 2 are stored; any other number keeps the earlier status.
				switch (Integer.parseInt(status_str)) {
				case 0:
					status = 0;
					break;
				case 1:
					status = 1;
					break;
				case 2:
					status = 2;
					break;
				default:
					break;
				}
			}
		}

		if(videoCardInfo.containsKey("end_time")){
			// Both the current time and end_time go through this one pattern, so end_time must
			// match it. Otherwise parse throws, the exception is printed, and the expiry label and
			// bar stay unchanged.
			DateFormat date = new SimpleDateFormat("yyyy年MM月dd日 hh时mm分");
			String sysDate = date.format(new Date(System.currentTimeMillis()));
			String strDate = videoCardInfo.get("end_time").toString();
			if (!TextUtils.isEmpty(strDate)&&!strDate.equals("null")) {
				endTime=strDate;
				try{
					// Formatting the current time and parsing it back drops the seconds, so the
					// comparison works at minute precision.
					Date d1=date.parse(sysDate);
					Date d2=date.parse(strDate);
					//据结束时间小于系统日期，说明过期
					if(d2.getTime()<=d1.getTime()){
						overdueDateText.setText("您的视频名片已到期");
						barLayout.setVisibility(View.GONE);
						qrImage.setVisibility(View.GONE);
					}else{
						overdueDateText.setText("您的视频名片将在"+strDate+"到期");
					}
				}catch(ParseException e){
					e.printStackTrace();
				}
			}
			
			
		}

	}

	@Override
	protected void onPause() {
		// Pauses the player manager while the screen is not in front; onResume resumes it.
		VideoPlayerManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		VideoPlayerManager.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases the player manager before the receiver and the dialog are cleaned up.
		VideoPlayerManager.release();
		if (cardReceiver != null) {
			unregisterReceiver(cardReceiver);
		}
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Closes the player view, releases the manager, and returns to the cover image with the play
	 * button, as before playback.
	 */
	private void resetPlayer() {
		this.videoPlayer.close();
		VideoPlayerManager.release();
		playImage.setVisibility(View.VISIBLE);
		videoBgImage.setVisibility(View.VISIBLE);
		videoPlayer.setVisibility(View.GONE);
	}

	/**
	 * 返回
	 */
	private class BackClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			finish();

		}
	}

	/**
	 * 跳转二维码界面
	 */
	private class QrClickListener implements OnClickListener {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			// Statuses 0 and 2 only show the under-review toast; status 1 needs a login before the
			// QR screen opens.
			switch (status) {
			case 0:
			case 2:
				showToast("视频名片审核中，不可扫描二维码！", 0);
				break;
			case 1:
				if (!AccountPrefs.isLogin(MineVideoCardActivity.this)) {
					openActivity(LoginActivity.class, false, null, null);
				} else {
					openActivity(videoCardTwoDismissonCode.class, false,
							"bussiness_card",(Serializable) cardData);

				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 视频名片播放
	 */
	public class PlayClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The literal text "null" counts as no video, as in loadCardInfo.
			if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals("null")) {
				VideoPlayHelper.playWithNetworkCheck(MineVideoCardActivity.this,videoPlayer,videoUrl,playImage,videoBgImage);
			} else {
				showToast("视频转码中,请稍后再试", 0);
			}
		}
	}

	/**
	 * 视频名片删除
	 */
	private class DeleteClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(MineVideoCardActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				// The outcome comes back to onActivityResult under REQUEST_CODE_DELETE_CARD.
				openActivityForResult(DeleteVideoCardDialog.class,
						REQUEST_CODE_DELETE_CARD, "delete", "deleteVideoCard");
			}
		}
	}

	/**
	 * 视频名片分享
	 * 
	 */
	public class ShareClickListener implements OnClickListener {
		final MineVideoCardActivity activity = MineVideoCardActivity.this;

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			switch (status) {
			case 0:
			case 2:
				showToast("视频名片审核中，不可分享！", 0);
				break;
			case 1:
				// Opens a share board with five platforms. Board clicks go to
				// MineVideoCardShareBoardListener, which receives this listener instance, and
				// share results go to shareListener.
				new ShareAction(MineVideoCardActivity.this)
						.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.SINA,
								SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
								SHARE_MEDIA.WEIXIN_CIRCLE)
						.setShareboardclickCallback(
								new MineVideoCardShareBoardListener(this))
						.setCallback(shareListener).open();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 视频名片编辑
	 */
	private class EditClickListener implements OnClickListener {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onClick(View v) {
			if (!AccountPrefs.isLogin(MineVideoCardActivity.this)) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				// Passes the launch map, which is null when the screen was opened without
				// "video_card_info".
				openActivity(EditVideoCardActivity.class, false, "video_info",
						(Serializable) cardInfo);
			}
		}
	}

	/**
	 * 视频名片续费
	 */
	private class RenewClickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			// endTime can still be null here if no usable end_time has been loaded.
			openActivity(VideoCardPaymentActivity.class, false, "endTime", endTime);
		}

	}
	
	@Override
	public void onEnterBackground() {
		super.onEnterBackground();
		// Requests the own card again by session token, without a loading dialog.
		JobApi.getBusinessCardInfo(this,AccountPrefs.getSessionToken(this), null, null);
	}
	
	/**
	 * 视频广播
	 */
	private class VideoCardReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Repeats the user-type check from initListeners, so an action only triggers a reload
			// for the matching user type.
			if (AccountPrefs.getUserType(MineVideoCardActivity.this) == 1) {
				if (intent.getAction().equals(
						"com.sytadex.duishi.fragment.MineVideoCardActivity")) {
					loadingDialog = DialogUtils
							.showLoadingDialog(MineVideoCardActivity.this);
					JobApi.getBusinessCardInfo(MineVideoCardActivity.this,
							AccountPrefs.getSessionToken(MineVideoCardActivity.this), null, null);
				}
			} else if (AccountPrefs.getUserType(MineVideoCardActivity.this) == 0) {
				if (intent.getAction().equals(
						"com.sytadex.duishi.fragment.MineFragment")) {
					loadingDialog = DialogUtils
							.showLoadingDialog(MineVideoCardActivity.this);
					JobApi.getBusinessCardInfo(MineVideoCardActivity.this,
							AccountPrefs.getSessionToken(MineVideoCardActivity.this), null, null);
				}
			}
		}
	}

}
