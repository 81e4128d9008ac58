/*
 * Shows a company's profile in five sections (video, basic info, address, tags and introduction)
 * and sends the user to a separate editor screen for each one. Company data is requested with
 * JobApi.getCompanyInfo when the screen is set up. It is requested again through loadCompanyInfo
 * whenever an editor returns its success code to onActivityResult. The edit buttons pack values
 * held in this class's fields into extras for the editors, while the add buttons first check
 * login. Video playback goes through VideoPlayHelper and the shared VideoPlayerManager, which this
 * screen pauses, resumes and releases along with its own lifecycle.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditCompanyInfoActivity extends LZActivity {
    /**
     * Request code shared by the help screen opened in HelpClickListener and the video recording
     * flow; onActivityResult tells them apart only by result code, and both successes reload the
     * company info.
     */
    static final int REQUEST_CODE_RECORD_VIDEO = 1000;
    private static final int REQUEST_BASIC_EDIT = 2000;
    private static final int REQUEST_LOCATION_EDIT = 3000;
    private static final int REQUEST_INTRO_EDIT = 4000;
    private static final int REQUEST_TAGS_EDIT = 5000;

    private ImageView backIcon;
    private TextView titleView;

    //视频模块
    LinearLayout videoContent;
    private RelativeLayout videoLayout;
    ImageView coverImage;
    private VideoSuperPlayer videoPlayer;
    private ImageView playButton;
    TextView noPassText, noPassMsg;    //未通过和帮助
    private LinearLayout reuploadLayout;
    LinearLayout addVideoLayout;
    /**
     * Set once in initListeners from the display width, so the player box keeps a 16:9 shape.
     */
    private int videoHeight;    //视屏高度

    //基本信息模块
    LinearLayout basicContent;
    TextView basicEditText, basicName, basicTradeName, basicType, basicScale, basicCity;
    LinearLayout addBasicLayout;
    /**
     * These start values are what BasicEditClickListener sends to the basic editor if nothing has
     * replaced them by the time the edit button is pressed.
     */
    int scaleId = -100,cityId = -200;
    String jobTypeId;
    //地址模块
    LinearLayout addressContent;
    TextView addressEditText, addressText;
    LinearLayout addAddressLayout;
    /**
     * Kept as strings; AddressEditClickListener treats the text "null" the same as an empty value
     * and leaves the matching key out.
     */
    String latitude,longitude;

    //标签模块
    HorizontalScrollView tagsScroll;
    TextView tagsEditText;
    LinearLayout addTagsLayout;
    private LinearLayout tagsTab;

    //公司介绍
    LinearLayout introContent;
    TextView introText, introEditText;
    LinearLayout addIntroLayout;

    //加载提示框
    AlertDialog loadingDialog;

    //控件相关变量
    String videoId;
    /**
     * Numeric text; PlayVideoClickListener treats values below 3 as still transcoding, and an
     * empty or "null" status skips that check.
     */
    String videoStatus;
    String videoUrl;
    String coverUrl;
    String companyAddress;
    String introValue;
    String companyAddressDetail;
    List<Map<String, Object>> tagItems;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_company_info;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        //视频模块
        videoContent = (LinearLayout) findViewById(R.id.edit_company_ll_video_content);
        videoLayout = (RelativeLayout) findViewById(R.id.edit_company_rl_video);
        coverImage =  (ImageView) findViewById(R.id.edit_company_iv_cover);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.edit_company_video);
        playButton = (ImageView) findViewById(R.id.edit_company_iv_play);
        noPassText = (TextView) findViewById(R.id.edit_company_tv_no_pass);
        noPassMsg = (TextView) findViewById(R.id.edit_company_tv_no_pass_msg);
        reuploadLayout = (LinearLayout) findViewById(R.id.edit_company_ll_agin_upload);
        addVideoLayout = (LinearLayout) findViewById(R.id.edit_company_ll_add_video);
        //基本信息模块
        basicContent = (LinearLayout) findViewById(R.id.edit_company_ll_basic_content);
        basicEditText = (TextView) findViewById(R.id.edit_company_tv_basic_edit);
        basicName = (TextView) findViewById(R.id.edit_company_tv_basic_name);
        basicTradeName = (TextView) findViewById(R.id.edit_company_tv_basic_trade_name);
        basicType = (TextView) findViewById(R.id.edit_company_tv_basic_type);
        basicScale = (TextView) findViewById(R.id.edit_company_tv_basic_scale);
        basicCity = (TextView) findViewById(R.id.edit_company_tv_basic_city);
        addBasicLayout = (LinearLayout) findViewById(R.id.edit_company_ll_add_basic);
        //地址模块
        addressContent = (LinearLayout) findViewById(R.id.edit_company_ll_addrs_content);
        addressEditText = (TextView) findViewById(R.id.edit_company_tv_addrs_edit);
        addressText = (TextView) findViewById(R.id.edit_company_tv_addrs);
        addAddressLayout = (LinearLayout) findViewById(R.id.edit_company_ll_add_addrs);
        //标签模块
        tagsScroll = (HorizontalScrollView) findViewById(R.id.edit_company_hsv_tags_content);
        tagsEditText = (TextView) findViewById(R.id.edit_company_tv_tags_edit);
        addTagsLayout = (LinearLayout) findViewById(R.id.edit_company_ll_add_tags);
        tagsTab = (LinearLayout) findViewById(R.id.edit_company_ll_tags_tab);
        //公司介绍
        introContent = (LinearLayout) findViewById(R.id.edit_company_ll_intro_content);;
        introText = (TextView) findViewById(R.id.edit_company_tv_intro);;
        introEditText = (TextView) findViewById(R.id.edit_company_tv_intro_edit);;
        addIntroLayout = (LinearLayout) findViewById(R.id.edit_company_ll_add_intro);;
    }

    @Override
    protected void initData() {
        // Each handler is registered for two codes and is given this activity; being in the same
        // package, it can reach the package-private fields and renderTags.
        EditCompanyInfoHandler companyInfoHandler = new EditCompanyInfoHandler(this);
        registerCallback(660, companyInfoHandler);
        registerCallback(661, companyInfoHandler);

        EditCompanyInfoRecordVideoHandler uploadVideoHandler = new EditCompanyInfoRecordVideoHandler(this);
        registerCallback(430, uploadVideoHandler);
        registerCallback(431, uploadVideoHandler);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.company_info);
        // The player box is the display width less 40 pixels, at 16:9; for example, a 1080-pixel
        // display gives 1040 and a height of 1040 * 9 / 16 = 585.
        int videoWidth = getWindowManager().getDefaultDisplay().getWidth() - 40;
        videoHeight = videoWidth * 9 / 16;
        // The new params replace the ones from the layout file: the box fills the parent's width
        // and takes the computed height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                videoHeight);
        videoLayout.setLayoutParams(params);
        // The dialog is shown before the request goes out; onDestroy dismisses it if the field
        // still holds one.
        loadingDialog = DialogUtils.showLoadingDialog(this);

        //获取公司信息
        JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), null, null);
    }

    /**
     * 将标签加入到标签栏中
     */
    void renderTags(List<Map<String, Object>> tabs) {
        // Old tag views are removed first, so that rendering again after a reload does not
        // duplicate the tags.
        tagsTab.removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            // Inflated without a parent, so the root layout attributes in item_tags_tab are
            // dropped and addView gives the item the container's default parameters.
            View tagItem = View.inflate(this, R.layout.item_tags_tab, null);
            tagsTab.addView(tagItem);
            bindTagView(tagItem, tabs.get(i));
        }
    }

    /**
     * 绑定创建的单独标签
     */
    private void bindTagView(View tagItem, Map<String, Object> tags) {
        TextView tagTV = (TextView) tagItem.findViewById(R.id.item_tags_tv);
        // The name is trimmed; if it is then empty, the tag keeps whatever text the item layout
        // already has.
        String tagName = tags.get("name").toString().trim();
        if (!TextUtils.isEmpty(tagName)) {
            tagTV.setText(tagName);
        }
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        playButton.setOnClickListener(new PlayVideoClickListener());
        addVideoLayout.setOnClickListener(new UploadVideoClickListener());
        reuploadLayout.setOnClickListener(new UploadVideoClickListener());
        basicEditText.setOnClickListener(new BasicEditClickListener());
        addBasicLayout.setOnClickListener(new BasicClickListener());
        addressEditText.setOnClickListener(new AddressEditClickListener());
        addAddressLayout.setOnClickListener(new LocationClickListener());
        tagsEditText.setOnClickListener(new TagsEditClickListener());
        addTagsLayout.setOnClickListener(new TagsClickListener());
        introEditText.setOnClickListener(new IntroEditClickListener());
        addIntroLayout.setOnClickListener(new IntroClickListener());
        noPassMsg.setOnClickListener(new HelpClickListener());
    }

    /**
     * 留待完善信息和修改信息时调用
     */
    private void loadCompanyInfo(){
        // Shows a fresh loading dialog and repeats the request made in initListeners; every
        // success branch of onActivityResult comes through here.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        JobApi.getCompanyInfo(this, AccountPrefs.getSessionToken(this), null, null);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //刷新公司信息
        if (requestCode == REQUEST_CODE_RECORD_VIDEO && resultCode == RecordingVideoActivity.RESULT_VIDEO_OK) {
            loadCompanyInfo();
        }

        //公司基本信息修改时
        if (requestCode == REQUEST_BASIC_EDIT && resultCode == 2001) {
            loadCompanyInfo();
        }

        //公司地址需改时
        if (requestCode == REQUEST_LOCATION_EDIT && resultCode == EditCompanyLocationActivity.RESULT_LOCATION_SAVED) {
            loadCompanyInfo();
        }

        //公司简介修改时
        if(requestCode == REQUEST_INTRO_EDIT && resultCode == EditCompanyInformeActivity.REQUEST_CODE_INTRO_DONE){
            loadCompanyInfo();
        }

        //公司标签需改时
        if (requestCode == REQUEST_TAGS_EDIT && resultCode == 5001) {
            loadCompanyInfo();
        }
        // The help screen is opened under the same request code as recording, so its own result
        // code is checked separately; it leads to the same reload.
        if (requestCode == REQUEST_CODE_RECORD_VIDEO && resultCode == ClickHelpActivity.RESULT_HELP_RECORDED) {
           loadCompanyInfo();
        }
        // This pair only stops playback and puts the cover back; it does not reload the company
        // info.
        if (requestCode == 6660 && resultCode == 6661) {
            stopVideoAndShowCover();
        }
    }

    @Override
    protected void onPause() {
        // The shared player manager is paused before the activity's own pause runs, and onResume
        // resumes it the same way.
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
        // The shared player is released before the dialog is dismissed and before super.onDestroy.
        VideoPlayerManager.release();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 停止播放视频并显示封面
     */
    private void stopVideoAndShowCover() {
        // Releases the shared manager first, then closes this player; showing the cover and play
        // button again means the next tap goes back through PlayVideoClickListener.
        VideoPlayerManager.release();
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        coverImage.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

    private class PlayVideoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // For example, status "2" shows the transcoding toast, while "3", empty or "null"
            // falls through to play videoUrl if it is set and not "null"; with neither case true,
            // the tap does nothing.
            if (!TextUtils.isEmpty(videoStatus) && !videoStatus.equals("null") && Integer.parseInt(videoStatus) < 3) {
                showToast("视频转码中,请稍后再试",0);
            } else if(!TextUtils.isEmpty(videoUrl) && !videoUrl.equals("null")){
                VideoPlayHelper.playWithNetworkCheck(EditCompanyInfoActivity.this, videoPlayer,
                        videoUrl,playButton,coverImage);
            }
        }
    }

    private class UploadVideoClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // A user who is not logged in is sent to LoginActivity; none of the add buttons opens
            // an editor without a login.
            if (!AccountPrefs.isLogin(EditCompanyInfoActivity.this)) {
                openActivity(LoginActivity.class,false,null, null);
            } else {
                // When logged in, this requests the settings with the session token rather than
                // opening any screen itself.
                JobApi.getSettings(EditCompanyInfoActivity.this, AccountPrefs.getSessionToken(EditCompanyInfoActivity.this));
            }
        }
    }

    private class BackClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class HelpClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // No login check here, unlike the upload buttons.
            openActivityForResult(ClickHelpActivity.class,REQUEST_CODE_RECORD_VIDEO,null, null);
        }
    }

    private class BasicClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditCompanyInfoActivity.this)) {
                openActivity(LoginActivity.class,false,null, null);
            } else {
                //点击后跳转到完善公司基本信息页面
                openActivityForResult(EditCompanyBasicActivity.class,REQUEST_BASIC_EDIT,null, null);
            }
        }
    }

    private class BasicEditClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // HashMap is Serializable, which is what allows the cast below; the texts are read
            // from the views as currently shown, and the ids come from the fields.
            Map<String,Object> infoMap = new HashMap<>();
            infoMap.put("company_name",basicName.getText().toString());
            infoMap.put("company_trade_name",basicTradeName.getText().toString());
            infoMap.put("company_type",basicType.getText().toString());
            infoMap.put("company_scale",basicScale.getText().toString());
            infoMap.put("company_city",basicCity.getText().toString());

            infoMap.put("city_id",cityId);
            infoMap.put("scale_id",scaleId);
            infoMap.put("job_type_id",jobTypeId);
            // Passed under "basic_info"; the add button opens the same editor with no extras.
            openActivityForResult(EditCompanyBasicActivity.class,REQUEST_BASIC_EDIT,"basic_info",(Serializable) infoMap);
        }
    }

    private class LocationClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditCompanyInfoActivity.this)) {
                openActivity(LoginActivity.class,false,null, null);
            } else {
                //完善公司地址信息界面
                openActivityForResult(EditCompanyLocationActivity.class,REQUEST_LOCATION_EDIT,null, null);
            }
        }
    }

    private class AddressEditClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Only values that are non-empty and not "null" are put in the map, so the location
            // editor finds the keys absent; it checks for "address", and for "lat" and "lng"
            // together.
            Map<String,Object> addressInfo = new HashMap<>();
            if(!TextUtils.isEmpty(companyAddress) && !companyAddress.equals("null")){
                addressInfo.put("address",companyAddress);
            }
            if(!TextUtils.isEmpty(latitude) && !latitude.equals("null")){
                addressInfo.put("lat",latitude);
            }
            if(!TextUtils.isEmpty(longitude) && !longitude.equals("null")){
                addressInfo.put("lng",longitude);
            }
            openActivityForResult(EditCompanyLocationActivity.class,REQUEST_LOCATION_EDIT,"address_info",(Serializable) addressInfo);
        }
    }

    private class IntroClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditCompanyInfoActivity.this)) {
                openActivity(LoginActivity.class,false,null, null);
            } else {
                //完善公司介绍页面，跳转时不用带参数
                openActivityForResult(EditCompanyInformeActivity.class,REQUEST_INTRO_EDIT,null, null);
            }
        }
    }

    private class IntroEditClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // introValue may be null or "null"; the intro editor shows neither of them as text.
            openActivityForResult(EditCompanyInformeActivity.class,REQUEST_INTRO_EDIT,"intro",introValue);
        }
    }

    private class TagsClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (!AccountPrefs.isLogin(EditCompanyInfoActivity.this)) {
                openActivity(LoginActivity.class,false,null, null);
            } else {
                //完善公司标签页面，跳转时不用带参数
                openActivityForResult(CompanyTagsActivity.class,REQUEST_TAGS_EDIT,null, null);
            }
        }
    }

    private class TagsEditClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Unlike TagsClickListener, this skips the login check; both open the tag screen with
            // no extras.
            openActivityForResult(CompanyTagsActivity.class,REQUEST_TAGS_EDIT,null, null);
        }
    }

}
