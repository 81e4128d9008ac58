/*
 * Confirms a video card payment and offers to record the card. On setup it tells the DuiShiApp
 * instance that the card was paid. When AccountPrefs.getBussniessRenwse returns non-empty text,
 * the main button reads "返回视频名片详情", the later link is hidden and the button just finishes.
 * Otherwise the button sends a logged-out user to LoginActivity and a logged-in user to
 * RecordingVideoActivity for a result. Result 8001 reports the recording to DuiShiApp and closes
 * this screen.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZActivity;

public class VideoCardPaySuccessActivity extends LZActivity {

    private ImageView backView;
    private TextView titleView;
    private Button makeCardButton;
    private TextView laterView;

    /**
     * Request code for the recording screen, matched in onActivityResult.
     */
    private static final int REQUEST_RECORD_VIDEO = 1050;
    public static final int REQUEST_PAY = 1052;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_card_success;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        makeCardButton = (Button) findViewById(R.id.make_video_card);
        laterView = (TextView) findViewById(R.id.later);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.pay_info);
        if (!TextUtils.isEmpty(AccountPrefs.getBussniessRenwse(this))) {
            makeCardButton.setText("返回视频名片详情");
            laterView.setVisibility(View.GONE);
        }

        // Called from initListeners, so it runs each time the screen is set up rather than on a
        // button press.
        DuiShiApp.getInstance().onVideoCardPaid();
    }

    @Override
    protected void initLogic() {
        backView.setOnClickListener(new BackClickListener());
        makeCardButton.setOnClickListener(new MakeCardClickListener());
        laterView.setOnClickListener(new LaterClickListener());
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class MakeCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Login is checked first, and the login screen is opened without a result, so no
            // recording starts from that path.
            if (!AccountPrefs.isLogin(VideoCardPaySuccessActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                if (!TextUtils.isEmpty(AccountPrefs.getBussniessRenwse(VideoCardPaySuccessActivity.this))) {
                    finish();
                } else {
                    // record_type 3 is passed as an Integer extra, and only result 8001 for this
                    // request is handled below.
                    openActivityForResult(RecordingVideoActivity.class, REQUEST_RECORD_VIDEO, "record_type", Integer.valueOf(3));
                }
            }

        }
    }

    private class LaterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD_VIDEO && resultCode == 8001) {
            DuiShiApp.getInstance().onVideoCardRecorded();
            finish();
        }
    }
}
