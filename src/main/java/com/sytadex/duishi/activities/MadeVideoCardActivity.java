/*
 * Shows an example video business card and lets the user start making their own. initViews looks
 * up the views, initData registers one MadeVideoCardMessageHandler for callback codes 1450 and
 * 1451, and initListeners sizes the video area and requests the example card. bindCardData fills
 * the text and image views from a card map and keeps the video URL that the play button later
 * hands to VideoPlayHelper. The record button sends logged-out users to login, card members to
 * recording and everyone else to payment. Pause, resume and destroy are passed on to the shared
 * VideoPlayerManager.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.Map;

public class MadeVideoCardActivity extends LZActivity {

    private TextView recordButton;
    private TextView titleView;
    private TextView introView;

    private TextView nameView;
    private TextView identityView;
    private TextView companyView;
    private TextView addressView;
    private TextView phoneView;
    private TextView emailView;
    private ImageView photoView;
    private ImageView qrView;

    private RelativeLayout videoLayout;
    private VideoSuperPlayer videoPlayer;
    private ImageView videoCover;
    private ImageView backButton;
    private ImageView playButton;

    /**
     * Set only by bindCardData when the card's "video" value is non-empty; until then it is null,
     * and PlayClickListener passes it on as it is.
     */
    private String videoUrl;

    /**
     * Loading dialog shown while the example card is requested; onDestroy dismisses it and clears
     * the field.
     */
    AlertDialog loadingDialog;

    /**
     * REQUEST_RECORD is matched in onActivityResult; REQUEST_PAYMENT is passed when opening the
     * payment screen, but no branch here checks its result.
     */
    private static final int REQUEST_RECORD = 1050;
    public static final int REQUEST_PAYMENT = 1000;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_made_video_card;
    }

    @Override
    protected void initViews() {
        this.recordButton = (TextView) findViewById(R.id.video_card_ll_btn);
        this.backButton = (ImageView) findViewById(R.id.edit_basic_iv_back);

        this.videoLayout = (RelativeLayout) findViewById(R.id.video_card_rl_video);
        this.phoneView = (TextView) findViewById(R.id.video_card_tv_phone);
        this.emailView = (TextView) findViewById(R.id.video_card_tv_email);
        this.nameView = (TextView) findViewById(R.id.video_card_tv_name);
        this.identityView = (TextView) findViewById(R.id.video_card_tv_introduce);
        this.companyView = (TextView) findViewById(R.id.video_card_tv_company_name);
        this.addressView = (TextView) findViewById(R.id.video_card_tv_company_address);
        this.titleView = (TextView) findViewById(R.id.video_card_tv_title);
        this.introView = (TextView) findViewById(R.id.video_card_tv_content);
        this.playButton = (ImageView) findViewById(R.id.video_card_iv_play);
        this.photoView = (ImageView) findViewById(R.id.video_card_iv_photo);
        this.qrView = (ImageView) findViewById(R.id.video_card_iv_qr);


        videoPlayer = (VideoSuperPlayer) findViewById(R.id.video_card_playing_sv);
        videoCover = (ImageView) findViewById(R.id.video_card_iv_video_bg);
    }

    @Override
    protected void initData() {
        // One handler instance serves both callback codes, so any state it keeps is shared between
        // them.
        MadeVideoCardMessageHandler messageHandler = new MadeVideoCardMessageHandler(this);
        registerCallback(1450, messageHandler);
        registerCallback(1451, messageHandler);
    }

    @Override
    public void initListeners() {
        addToStack(this);
        // The screen width sets the video area's height as ((widthPixels - 80) / 16) * 9 in
        // integer arithmetic. For example, a 1080 px wide screen gives 1000 / 16 = 62, and 62 * 9
        // = 558 px, while the width still matches the parent.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 16:9 video area based on the screen width
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((dm.widthPixels - 100 + 20) / 16) * 9);

        videoLayout.setLayoutParams(llp);

        // The dialog is kept in loadingDialog so that onDestroy can dismiss it if it is still set.
        this.loadingDialog = DialogUtils.showLoadingDialog(this);
        JobApi.getBusinessCardExample(this, AccountPrefs.getSessionToken(this));
    }

    @Override
    protected void initLogic() {
        this.recordButton.setOnClickListener(new RecordOrPayClickListener());
        this.backButton.setOnClickListener(new MadeVideoCardBackListener(this));
        this.playButton.setOnClickListener(new PlayClickListener());
        this.qrView.setOnClickListener(new QrClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a REQUEST_RECORD result carrying RecordingVideoActivity.RESULT_VIDEO_OK moves on to
        // MineVideoCardActivity; any other result leaves this screen as it is.
        if (requestCode == REQUEST_RECORD && resultCode == RecordingVideoActivity.RESULT_VIDEO_OK) {
            openActivity(MineVideoCardActivity.class, true, null, null);
        }
        // Request 6660 with result 6661 puts the player back in its idle state through
        // resetVideoPlayer.
        if (requestCode == 6660 && resultCode == 6661) {
            resetVideoPlayer();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared player is released before super.onDestroy, and a dialog that is still open is
        // closed together with the activity.
        VideoPlayerManager.release();
        super.onDestroy();
        removeFromStack(this);
        if (null != this.loadingDialog) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

    @Override
    protected void onPause() {
        // Playback follows the activity's visibility through the static VideoPlayerManager, not
        // through the videoPlayer field.
        VideoPlayerManager.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        VideoPlayerManager.resume();
        super.onResume();
    }

    @Override
    public void onEnterForeground() {
        // Each return to the foreground leaves this screen and opens MineVideoCardActivity.
        super.onEnterForeground();
        openActivity(MineVideoCardActivity.class, true, null, null);
    }

    /**
     * Passed as the "bussiness_card" extra by QrClickListener; no method of this class assigns it,
     * so it holds whatever other code in the package stores there, or null.
     */
    Map<String, Object> videoCardData;

    /**
     * Copies each present, non-empty value into its view, so a key missing from the map leaves
     * that view's layout default untouched. Values must be non-null, since each one is read
     * through toString.
     */
    void bindCardData(Map<String, Object> data) {
        if (data.containsKey("id")) {
            if (!TextUtils.isEmpty(data.get("id").toString())) {
                if (!data.get("id").toString().equals("null")) {
                }
            }
        }
        if (data.containsKey("title")) {
            String title = data.get("title").toString();
            if (!TextUtils.isEmpty(title)) {
                this.titleView.setText(title);
            }
        }
        if (data.containsKey("intro")) {
            String intro = data.get("intro").toString();
            if (!TextUtils.isEmpty(intro)) {
                this.introView.setText(intro);
            }
        }
        if (data.containsKey("video")) {
            String videoUrl = data.get("video").toString();
            if (!TextUtils.isEmpty(videoUrl)) {
                this.videoUrl = videoUrl;
            }
        }
        // The cover and the photo are loaded asynchronously into their ImageViews by the Universal
        // Image Loader singleton.
        if (data.containsKey("video_cover")) {
            String videoCoverUrl = data.get("video_cover").toString();
            if (!TextUtils.isEmpty(videoCoverUrl)) {
                ImageLoader.getInstance().displayImage(videoCoverUrl, videoCover);
            }
        }
        if (data.containsKey("name")) {
            String name = data.get("name").toString();
            if (!TextUtils.isEmpty(name)) {
                this.nameView.setText(name);
            }
        }
        if (data.containsKey("telephone")) {
            String telephone = data.get("telephone").toString();
            if (!TextUtils.isEmpty(telephone)) {
                this.phoneView.setText(telephone);
            }
        }
        if (data.containsKey("email")) {
            String email = data.get("email").toString();
            if (!TextUtils.isEmpty(email)) {
                this.emailView.setText(email);
            }
        }
        if (data.containsKey("company")) {
            String company = data.get("company").toString();
            if (!TextUtils.isEmpty(company)) {
                this.companyView.setText(company);
            }
        }
        if (data.containsKey("address")) {
            String address = data.get("address").toString();
            if (!TextUtils.isEmpty(address)) {
                this.addressView.setText(address);
            }
        }
        // Unlike the fields above, photo_normal and identity also reject the literal text "null",
        // so that text is never shown or loaded as a URL.
        if (data.containsKey("photo_normal")) {
            String str = data.get("photo_normal").toString();
            if (!TextUtils.isEmpty(str) && !str.equals("null")) {
                ImageLoader.getInstance().displayImage(str, this.photoView);
            }
        }
        if (data.containsKey("identity")) {
            String str = data.get("identity").toString();
            if (!TextUtils.isEmpty(str) && !str.equals("null")) {
                this.identityView.setText(str);
            }
        }
    }

    /**
     * Closes the player, releases the shared manager, shows the play button and cover again and
     * hides the player; these are the same views that PlayClickListener passes to VideoPlayHelper.
     */
    private void resetVideoPlayer() {
        this.videoPlayer.close();
        VideoPlayerManager.release();
        this.playButton.setVisibility(View.VISIBLE);
        this.videoCover.setVisibility(View.VISIBLE);
        this.videoPlayer.setVisibility(View.GONE);
    }


    /**
     * Routes by account state: logged-out users go to login, card members go to recording with
     * "record_type" 3 under REQUEST_RECORD, and all others go to payment under REQUEST_PAYMENT.
     */
    private class RecordOrPayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (!AccountPrefs.isLogin(MadeVideoCardActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                if (AccountPrefs.isBussniessCardMember(MadeVideoCardActivity.this)) {
                    openActivityForResult(RecordingVideoActivity.class, REQUEST_RECORD, "record_type", 3);
                } else {
                    openActivityForResult(VideoCardPaymentActivity.class, REQUEST_PAYMENT, null, null);
                }
            }
        }
    }

    private class QrClickListener implements View.OnClickListener {

        @SuppressLint("SimpleDateFormat")
        @Override
        public void onClick(View v) {
            // The QR screen requires login and receives the card map under the "bussiness_card"
            // key.
            if (!AccountPrefs.isLogin(MadeVideoCardActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                openActivity(videoCardTwoDismissonCode.class, false, "bussiness_card", (Serializable) videoCardData);
            }
        }

    }

    public class PlayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Passes videoUrl, which is still null if no card with a video has been bound,
            // together with the play button and cover views the helper works on.
            VideoPlayHelper.playWithNetworkCheck(MadeVideoCardActivity.this, videoPlayer, videoUrl, playButton, videoCover);
        }
    }
}
