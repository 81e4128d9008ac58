/*
 * Shows the company-side profile screen: it binds a header image, name, certification badge and a
 * set of menu rows, and routes each row tap to another screen only while the account is logged in.
 * Company info is requested through JobApi in three cases: when listeners are set up, when a
 * broadcast whose action equals this class's full name arrives, and when onEnterBackground runs
 * for user type 1. Two message callbacks, each constructed with this fragment, are registered in
 * initData for codes 200, 201, 660 and 661. A head-image pick comes back through onActivityResult
 * and triggers a photo upload behind a loading dialog. onDestroy unregisters the broadcast
 * receiver and dismisses any open dialog.
 */
package com.sytadex.duishi.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.CompanyAuthentication;
import com.sytadex.duishi.activities.CompanyVipInfo;
import com.sytadex.duishi.activities.ContactUsActivity;
import com.sytadex.duishi.activities.EditCompanyInfoActivity;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MainActivity;
import com.sytadex.duishi.activities.MineAttentionActivity;
import com.sytadex.duishi.activities.MineVideoCardActivity;
import com.sytadex.duishi.activities.OtherhHomepPageActivity;
import com.sytadex.duishi.activities.ReleasedJobActivity;
import com.sytadex.duishi.activities.SettingActivity;
import com.sytadex.duishi.activities.SettingPhotoActivity;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.circularview.RoundImageView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZFragment;

import java.io.Serializable;
import java.util.Map;

public class CompanySideMineFragment extends LZFragment implements View.OnClickListener {

    /**
     * Request codes for the photo and settings screens; onActivityResult switches on them, so the
     * two must stay distinct.
     */
    private static final int SETTING_PHOTO_REQUEST = 1000;
    private static final int SETTING_REQUEST = 2000;
    RoundImageView headImage;
    TextView nameText;
    private LinearLayout publishJobLayout;
    private LinearLayout jobShowLayout;
    private LinearLayout vipInfoLayout;
    private LinearLayout homePageLayout;
    private LinearLayout authenticationLayout;
    private ImageView certificationState;
    private LinearLayout followLayout;
    private LinearLayout videoRecordLayout;
    private LinearLayout settingsLayout;
    private LinearLayout callUsLayout;
    /**
     * Kept so onDestroy can unregister the same instance; it stays null until initListeners runs,
     * which onDestroy checks for.
     */
    private CompanySideMineFragment.SideMineRefreshReceiver refreshReceiver;
    /**
     * Reassigned each time a new loading dialog is shown, so onDestroy dismisses only the most
     * recent one.
     */
    AlertDialog loadingDialog;
    /**
     * Value returned by the photo screen under the "face" extra and passed on to JobApi.setPhoto.
     */
    String face;
    int certificationStatus;
    Map<String, Object> attentions;
    TextView vipText;
    /**
     * Saved in onAttach and used for every AccountPrefs and JobApi call, so those calls need the
     * fragment to be attached first.
     */
    Context context;
    LZApp.MessageCallback profileListener = new CompanySideMineImageHandler(this);
    LZApp.MessageCallback messageListener = new CompanySideMineInfoHandler(this);


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_company;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initViews() {
        certificationState = (ImageView) findView(R.id.miState_state);
        headImage = (RoundImageView) findView(R.id.company_head_image);
        nameText = (TextView) findView(R.id.company_name);
        publishJobLayout = (LinearLayout) findView(R.id.company_publish_job);
        jobShowLayout = (LinearLayout) findView(R.id.company_job_show);
        vipInfoLayout = (LinearLayout) findView(R.id.company_vip_info);
        homePageLayout = (LinearLayout) findView(R.id.company_home_page);
        authenticationLayout = (LinearLayout) findView(R.id.company_authentication);
        followLayout = (LinearLayout) findView(R.id.company_follow);
        videoRecordLayout = (LinearLayout) findView(R.id.company_video_record);
        settingsLayout = (LinearLayout) findView(R.id.company_settings);
        callUsLayout = (LinearLayout) findView(R.id.company_call_us);
        vipText = (TextView) findView(R.id.company_home_tv_is_vip);
    }

    @Override
    protected void initData() {
        // Codes 200 and 201 share profileListener and codes 660 and 661 share messageListener; one
        // listener object serves each pair.
        registerCallback(200, profileListener);
        registerCallback(201, profileListener);
        registerCallback(660, messageListener);
        registerCallback(661, messageListener);

    }

    @Override
    public void initListeners() {
        registerFragment(this);
        // The receiver listens for an action equal to this class's full name, so any broadcast
        // with that action reloads company info; after registering it, a loading dialog is shown
        // and the first company-info request is sent with the session token.
        refreshReceiver = new CompanySideMineFragment.SideMineRefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sytadex.duishi.fragment.CompanySideMineFragment");
        getActivity().registerReceiver(refreshReceiver, filter);
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        JobApi.getCompanyInfo(context, AccountPrefs.getSessionToken(context), null, null);
    }

    @Override
    protected void initLogic() {
        // Relies on initViews having assigned every view; all rows share this fragment as click
        // handler, and onClick tells them apart by view id.
        headImage.setOnClickListener(this);
        publishJobLayout.setOnClickListener(this);
        jobShowLayout.setOnClickListener(this);
        vipInfoLayout.setOnClickListener(this);
        homePageLayout.setOnClickListener(this);
        authenticationLayout.setOnClickListener(this);
        followLayout.setOnClickListener(this);
        videoRecordLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        callUsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // While logged out, every tap on these rows is ignored.
        if (AccountPrefs.isLogin(context)) {
            switch (view.getId()) {
                case R.id.company_head_image:
                    openActivityForResult(SettingPhotoActivity.class, SETTING_PHOTO_REQUEST, "from", "touxiang");
                    break;
                case R.id.company_publish_job://发布职位
                    openActivity(ReleasedJobActivity.class, false, null, null);
                    break;
                case R.id.company_job_show://职位展示
                    openActivity(OtherhHomepPageActivity.class, false, null, null);
                    break;
                case R.id.company_vip_info://会员信息
                    openActivity(CompanyVipInfo.class, false, null, null);
                    break;
                case R.id.company_home_page://公司主页
                    openActivity(EditCompanyInfoActivity.class, false, null, null);
                    break;
                case R.id.company_authentication://信息验证
                    openActivity(CompanyAuthentication.class, false, null, null);
                    break;
                case R.id.company_follow://我关注的
                    // The attentions map is handed over as a Serializable extra, so the cast fails
                    // at runtime if the stored map is not serializable.
                    openActivity(MineAttentionActivity.class, false, "attentions", (Serializable) attentions);
                    break;
                case R.id.company_video_record://视频名片
                    // Opens the viewer screen when a business card is recorded for the account;
                    // otherwise it opens the screen for making one.
                    if (AccountPrefs.isHasBusinessCard(context)) {
                        openActivity(MineVideoCardActivity.class, false, null, null);
                    } else {
                        openActivity(MadeVideoCardActivity.class, false, null, null);
                    }
                    break;
                case R.id.company_settings:
                    openActivityForResult(SettingActivity.class, SETTING_REQUEST, null, null);
                    break;
                case R.id.company_call_us:
                    openActivity(ContactUsActivity.class, false, null, null);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        switch (requestCode) {
            case SETTING_PHOTO_REQUEST:
                // Only an OK result reads the face extra and uploads it, with a new loading dialog
                // shown for the upload.
                if (resultCode == Activity.RESULT_OK) {
                    face = data.getStringExtra("face");
                    loadingDialog = DialogUtils.showLoadingDialog(getActivity());
                    JobApi.setPhoto(context, AccountPrefs.getSessionToken(context), face);
                }
                break;
            case SETTING_REQUEST:
                // Only result code 6001 from the settings screen leads to MainActivity; any other
                // code leaves this screen as it is.
                if (resultCode == 6001) {
                    openActivity(MainActivity.class, true, null, null);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters through the host activity, which matches the registration done in
        // initListeners.
        if (refreshReceiver != null) {
            getActivity().unregisterReceiver(refreshReceiver);
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Maps the certification state to a badge and stores whether the company counts as certified.
     * 2 shows the verified badge and stores true, and 1 shows the checking badge. Any other value,
     * for example 0 or 3, falls to the rejected badge, so only 2 stores true.
     */
    final void updateCertificationState(int state) {
        if (state == 2) {//验证成功
            certificationState.setBackgroundResource(R.drawable.caompany_certification_true);
            AccountPrefs.setCompanyHasAuto(context, true);
        } else if (state == 1) {//审核中
            certificationState.setBackgroundResource(R.drawable.caompany_certification_checking);
            AccountPrefs.setCompanyHasAuto(context, false);
        } else {//拒绝
            certificationState.setBackgroundResource(R.drawable.caompany_certification_false);
            AccountPrefs.setCompanyHasAuto(context, false);
        }
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        // Refreshes company info only for user type 1; other types skip the request.
        if (AccountPrefs.getUserType(context) == 1) {
            JobApi.getCompanyInfo(context, AccountPrefs.getSessionToken(context), null, null);
        }
    }

    /**
     * Reloads company info when the broadcast action registered in initListeners arrives. The
     * session token comes from the fragment's saved context, not from the context passed to
     * onReceive.
     */
    private class SideMineRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.sytadex.duishi.fragment.CompanySideMineFragment")) {
                JobApi.getCompanyInfo(getActivity(), AccountPrefs.getSessionToken(CompanySideMineFragment.this.context), null, null);
            }
        }
    }

}
