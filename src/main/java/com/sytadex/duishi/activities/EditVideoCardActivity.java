/*
 * Edits a video business card. Setup fills a form from the server, by card id, by recording id or
 * by the current session, and shows the video's thumbnail in a 16:9 box sized from the screen
 * width. On save, the seven fields are checked in order. A card that already has a "video" entry
 * is sent straight to the server; otherwise the form is merged into cardData and handed to a
 * cover-selection screen. cardData and videoPath are shared state: setup, re-recording and
 * loadFormValues replace them, and submit and play read them. onActivityResult reacts to four
 * separate request/result pairs: cover chosen, video re-recorded, player reset and exit confirmed.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.io.Serializable;
import java.util.Map;

/**
 * 修改视频名片
 */
public class EditVideoCardActivity extends LZActivity {
	
	/**视频名片题目*/
	private EditText titleInput;
	/**视频名片个人姓名*/
	private EditText nameInput;
	/**视频名片个人电话*/
	private EditText phoneInput;
	/**视频名片个人邮箱*/
	private EditText emailInput;
	/**视频名片公司名称*/
	private EditText companyInput;
	/**视频名片公司地址*/
	private EditText addressInput;
	/**视频名片个性签名*/
	private EditText introInput;
	
	private ImageView backButton;
	private TextView titleView;
	
	private VideoSuperPlayer videoPlayer;
	private RelativeLayout videoContainer;
	private ImageView coverView;
	private ImageView playButton;
	private TextView nextButton;
	private LinearLayout uploadLayout;
	
	/**视频原始路径*/
	private String videoPath;
	/**我的名片信息*/
	Map<String, Object> cardData;
	/**视频信息*/
	private Map<String, Object> videoInfo;
	
	/**
	 * Holds only the most recently shown loading dialog; onDestroy dismisses it if it is still
	 * set.
	 */
	AlertDialog loadingDialog;
	
	/**
	 * Cover selection counts as done only when the result is
	 * SelectCoverActivity.RESULT_COVER_SELECTED; this screen then reports RESULT_VIDEO_CARD_SAVED
	 * and closes.
	 */
	private static final int REQUEST_SELECT_COVER = 6000;
	
	/**修改视频名片成功*/
	public static final int RESULT_VIDEO_CARD_SAVED = 6001;
	
	/**录制视频的Request Code*/
	public static final int REQUEST_RECORD_VIDEO = 1000;
	
	/** 请求码：退出确认对话框 */
	public static final int REQUEST_EXIT_WARN = 1020;
	
	/**
	 * Computed once in initListeners and reused when a re-recorded video's thumbnail is drawn in
	 * onActivityResult.
	 */
	private int screenWidth,playerHeight;
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_video_card;
	}

	@Override
	protected void initViews() {
		backButton = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView)findViewById(R.id.include_tv_title);
		
		coverView = (ImageView) findViewById(R.id.video_card_iv_video_bg);
		playButton = (ImageView) findViewById(R.id.video_card_iv_play);
		videoContainer = (RelativeLayout) findViewById(R.id.video_card_rl_video);
		nextButton = (TextView) findViewById(R.id.video_card_next);
		videoPlayer = (VideoSuperPlayer) findViewById(R.id.video_card_playing_sv);
		
		titleInput = (EditText) findViewById(R.id.edit_video_card_title);
		phoneInput = (EditText) findViewById(R.id.edit_video_card_phone);
		nameInput = (EditText) findViewById(R.id.edit_video_card_name);
		emailInput = (EditText) findViewById(R.id.edit_video_card_email);
		companyInput = (EditText) findViewById(R.id.edit_video_card_company_name);
		addressInput = (EditText) findViewById(R.id.edit_video_card_address);
		introInput = (EditText) findViewById(R.id.edit_video_card_content);
		uploadLayout = (LinearLayout) findViewById(R.id.video_card_tv_click_upload);
	
	}

	@Override
	protected void initData() {
		// 添加回调方法
		VideoCardResultHandler handler = new VideoCardResultHandler(this);
		// One VideoCardResultHandler instance serves both 1090 and 1091, and the callback field
		// serves 1080 and 1081; that field is initialised at construction, so it is non-null here.
		registerCallback(1090, handler);
		registerCallback(1091, handler);
		registerCallback(1080, callback);
		registerCallback(1081, callback);
		
	}

	@Override
	public void initListeners() {
		//设置特殊过滤器
		addressInput.setFilters(inputFilters);
		companyInput.setFilters(inputFilters);
		introInput.setFilters(inputFilters);
		emailInput.setFilters(inputFilters);
		titleInput.setFilters(inputFilters);
		nameInput.setFilters(inputFilters);
		
		titleView.setText(R.string.card_video_edit);
		// When the extra is absent, the card is loaded for the current session instead (the else
		// branch below).
		videoInfo = (Map<String, Object>) getIntent().getSerializableExtra("video_info");
		
		//初始化视频播放框
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// Integer division happens before the multiply. For example, a width of 1080 gives 1080 /
		// 16 = 67, then 67 * 9 = 603 rather than 607.5, so the box can be a few pixels short of
		// exact 16:9.
		playerHeight = dm.widthPixels / 16 * 9;
		videoContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, playerHeight));
		
		//进行网络操作
		if(videoInfo != null){
			//名片 id
			if(videoInfo.containsKey("id")){
				String id = videoInfo.get("id").toString();
				// The literal text "null" counts as missing, the same as an empty id.
				if(!TextUtils.isEmpty(id) && !id.equals("null")){
					loadingDialog = DialogUtils.showLoadingDialog(EditVideoCardActivity.this);
					// Loads by card id, with no session token and no record id.
					JobApi.getBusinessCardInfo(this, null, id, null);					
				}
			}
			//录制记录 record id
			if(videoInfo.containsKey("record_id")){
				String id = videoInfo.get("record_id").toString();
				if(!TextUtils.isEmpty(id) && !id.equals("null")){
					loadingDialog = DialogUtils.showLoadingDialog(EditVideoCardActivity.this);
					// Loads by recording id only. If both keys are present, two requests go out
					// and the second dialog replaces the field's reference to the first.
					JobApi.getBusinessCardInfo(this, null, null, id);					
				}
			}
			//生成缩略图显示在屏幕
			if(videoInfo.containsKey("video_path")){
				videoPath = videoInfo.get("video_path").toString();
				if(videoInfo != null){
					coverView.setImageBitmap(DialogUtils.getVideoThumbnail(videoPath, screenWidth, playerHeight, 1));
					// cardData becomes the same map object as videoInfo, so the puts made on
					// submit write into this map.
					cardData = videoInfo;
				}
			}
		}else {//没有视频信息时，按当前用户获取名片信息
			loadingDialog = DialogUtils.showLoadingDialog(EditVideoCardActivity.this);
			// No card or recording id is given, so the card belonging to the signed-in session is
			// requested.
			JobApi.getBusinessCardInfo(this, AccountPrefs.getSessionToken(this), null, null);
		}
		
	}

	@Override
	protected void initLogic() {
		//退出
		backButton.setOnClickListener(new ExitWarnClickListener());
		//播放
		playButton.setOnClickListener(new PlayClickListener());
		//保存
		nextButton.setOnClickListener(new SubmitClickListener());
		//上传视频
		uploadLayout.setOnClickListener(new UploadClickListener());
		// 绑定显示剩余可输入字符数的监听事件
		DialogUtils.limitInputLength(this, nameInput, 30);
		// Limits are 30 for name, 60 for title, 150 for intro, 60 for company and 150 for address;
		// phone and email get no limit here.
		DialogUtils.limitInputLength(this, titleInput, 60);
		DialogUtils.limitInputLength(this, introInput, 150);
		DialogUtils.limitInputLength(this, companyInput, 60);
		DialogUtils.limitInputLength(this, addressInput, 150);
	}
	
	/**
	 * 视频名片退出警告
	 *
	 */
	private class ExitWarnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			// Only a DeleteVideoCardDialog.RESULT_EDIT_EXIT answer closes this screen; any other
			// result leaves it open.
			openActivityForResult(DeleteVideoCardDialog.class, REQUEST_EXIT_WARN,"delete", "editExitWarn");
		}
		
	}
	
	/**
	 * 重新录制上传视频
	 *
	 */
	private class UploadClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			//上传视频
			openActivityForResult(RecordingVideoActivity.class,REQUEST_RECORD_VIDEO,"record_type",4);
		}
		
	}
	
	/**
	 * 保存名片
	 *
	 */
	private class SubmitClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			
			// The fields are checked in the order title, intro, name, phone, company, address,
			// email. The first failure shows a toast, focuses its input and stops, so only one
			// error is reported per tap.
			String title = titleInput.getText().toString();
			String name = nameInput.getText().toString();
			String telephone = phoneInput.getText().toString();
			String email = emailInput.getText().toString();
			String company = companyInput.getText().toString();
			String address = addressInput.getText().toString();
			String intro = introInput.getText().toString();
			
			// 视频名片标题
			if (TextUtils.isEmpty(title) || title.equals("null")) {
				showToast("视频名片标题不能为空！", Toast.LENGTH_SHORT);
				titleInput.requestFocus();
				return;
			}
			// 视频名片个性签名
			if (TextUtils.isEmpty(intro) || intro.equals("null")) {
				showToast("视频名片个性签名不能为空！", Toast.LENGTH_SHORT);
				introInput.requestFocus();
				return;
			}
			// 视频名片联系人名称
			if (TextUtils.isEmpty(name) || name.equals("null")) {
				showToast("视频名片个人姓名不能为空！", Toast.LENGTH_SHORT);
				nameInput.requestFocus();
				return;
			}
			// 视频名片联系人电话
			if (TextUtils.isEmpty(telephone)|| telephone.length() != 11 || telephone.equals("null") || (!DialogUtils.isPhoneNumber(telephone))) {
				showToast("视频名片电话号码为空或格式有误，请核对后再保存！", Toast.LENGTH_SHORT);
				phoneInput.requestFocus();
				return;
			}
			// 视频名片公司名称
			if (TextUtils.isEmpty(company) || company.equals("null")) {
				showToast("视频名片公司名称不能为空！", Toast.LENGTH_SHORT);
				companyInput.requestFocus();
				return;
			}
			// 视频名片公司地址
			if (TextUtils.isEmpty(address) || address.equals("null")) {
				showToast("视频名片公司地址不能为空！", Toast.LENGTH_SHORT);
				addressInput.requestFocus();
				return;
			}
			// 视频名片联系人邮箱
			if (TextUtils.isEmpty(email) || !DialogUtils.isValidEmail(email)) {
				showToast("邮箱输入为空或格式不正确，请核对后在保存！", Toast.LENGTH_SHORT);
				emailInput.requestFocus();
				return;
			}
			
			// 递交名片
			if (cardData.containsKey("video")) {
				// 已有视频，直接修改名片
				loadingDialog = DialogUtils.showLoadingDialog(EditVideoCardActivity.this);
				// The form values are passed directly, with null in the two slots after intro.
				JobApi.editBusinessCard(EditVideoCardActivity.this,
						AccountPrefs.getSessionToken(EditVideoCardActivity.this), title, intro, null, null, name, telephone, email, company, address);
				
			} else {// 保存表单后去选择封面
				cardData.put("title", title);
				cardData.put("name", name);
				cardData.put("telephone", telephone);
				cardData.put("email", email);
				cardData.put("company", company);
				cardData.put("address", address);
				cardData.put("intro", intro);
				// The cast requires cardData's map class to be Serializable, or this line throws.
				// The receiving screen gets the form values together with whatever video info the
				// map already held.
				openActivityForResult(SelectCoverActivity.class, REQUEST_SELECT_COVER,"video_info",(Serializable) cardData);
			}
		}
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The blocks below are independent ifs, and their request codes differ, so at most one of
		// them acts per result.
		if (requestCode == REQUEST_SELECT_COVER
				&& resultCode == SelectCoverActivity.RESULT_COVER_SELECTED) {
			// 选择封面完成后返回上一页
			setResult(RESULT_VIDEO_CARD_SAVED);
			finish();
		}
		
		// 重新录制视频后更新视频信息
		if (requestCode == REQUEST_RECORD_VIDEO && resultCode == RecordingVideoActivity.RESULT_VIDEO_OK){
			// Assumes data is non-null whenever the recorder returns RESULT_VIDEO_OK.
			Map<String,Object> result = (Map<String,Object>)data.getSerializableExtra("reupload");
			cardData = result;
			if(cardData.containsKey("video_path")){
				videoPath = cardData.get("video_path").toString();
				//生成视频缩略图显示
				coverView.setImageBitmap(DialogUtils.getVideoThumbnail(videoPath, screenWidth, playerHeight, 1));
			}
		}
		
		
		// 重置播放器
		if(requestCode == 6660 && resultCode == 6661){
			resetVideoView();
		}
			
		// 退出确认后关闭页面
		if (requestCode == REQUEST_EXIT_WARN
				&& resultCode == DeleteVideoCardDialog.RESULT_EDIT_EXIT) {
			finish();
		}
		
	}
	
	/**
	 * 加载视频名片信息
	 * @param values
	 */
	void loadFormValues(Map<String, Object> values){
		
		// Each key is applied only when present and non-empty, so a missing or empty value leaves
		// whatever the input already shows. Of the text values, only video_cover is also screened
		// for the literal "null".
		if(values.containsKey("title")){
			String title = values.get("title").toString();
			
			if(!TextUtils.isEmpty(title)){
				titleInput.setText(title);
			}
		}
		
		if(values.containsKey("intro")){
			String intro = values.get("intro").toString();
			if(!TextUtils.isEmpty(intro))
				introInput.setText(intro);
			
		}
		if(values.containsKey("video_cover")){
			String video_cover = values.get("video_cover").toString();
			if(!TextUtils.isEmpty(video_cover) && !video_cover.equals("null"))
				ImageLoader.getInstance().displayImage(video_cover, coverView);
			
		}
		if(values.containsKey("name")){
			String name = values.get("name").toString();
			if(!TextUtils.isEmpty(name))
				nameInput.setText(name);
			
		}
		if(values.containsKey("telephone")){
			String tel = values.get("telephone").toString();
			if(!TextUtils.isEmpty(tel))
				phoneInput.setText(tel);
			
		}
		if(values.containsKey("email")){
			String email = values.get("email").toString();
			if(!TextUtils.isEmpty(email))
			emailInput.setText(email);
			
		}
		if(values.containsKey("company")){
			String company = values.get("company").toString();
			if(!TextUtils.isEmpty(company))
				companyInput.setText(company);
		}
		if(values.containsKey("address")){
			String address = values.get("address").toString();
			
			if(!TextUtils.isEmpty(address))
				addressInput.setText(address);
		}
		if(values.containsKey("video")){
			// Replaces any local videoPath, so the play button then plays this value instead.
			videoPath = values.get("video").toString();
		}
		
	}
	
	public class PlayClickListener implements View.OnClickListener{

		@Override
		public void onClick(View arg0) {
			//视频播放
			VideoPlayHelper.playWithNetworkCheck(EditVideoCardActivity.this, videoPlayer, videoPath, playButton, coverView);
		}
	}
	
	@Override
	protected void onPause() {
		// Pauses the shared player whenever the screen leaves the foreground; onResume resumes it.
		VideoPlayerManager.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		VideoPlayerManager.resume();
        super.onResume();
	}


	private LZApp.MessageCallback callback = new EditVideoCardHandler(this);

	@Override
	protected void onDestroy() {
		//视频播放管理，退出释放播放器资源
		VideoPlayerManager.release();
	    // Dismisses a still-showing loading dialog so its window does not outlive the activity.
	    if(loadingDialog != null){
	    	loadingDialog.dismiss();
	    	loadingDialog = null;
	    }
		super.onDestroy();
	}

	/**
	 * 重置视频播放器以释放资源
	 */
	private void resetVideoView(){
		// Releases the manager and closes the player, then shows the cover, play button and upload
		// area again and hides the player view, which returns the screen to its thumbnail state.
		VideoPlayerManager.release();
		videoPlayer.close();
		playButton.setVisibility(View.VISIBLE);
		coverView.setVisibility(View.VISIBLE);
		uploadLayout.setVisibility(View.VISIBLE);
		videoPlayer.setVisibility(View.GONE);
	
	}
}
