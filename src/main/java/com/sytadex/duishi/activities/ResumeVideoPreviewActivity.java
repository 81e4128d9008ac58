/*
 * Previews a freshly recorded resume video before a cover image is chosen. initListeners takes the
 * "video_info" map from the intent, sizes a 16:9 box to the screen width and shows a thumbnail
 * frame. Play hands the path to VideoPlayHelper. Next passes the same map on to
 * SelectCoverActivity. When that screen returns 1001, this activity sets RESULT_CODE and finishes,
 * so completion passes back to whatever started it. The static VideoPlayerManager is paused,
 * resumed and released with this activity's lifecycle.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.VideoPlayHelper;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.Map;

public class ResumeVideoPreviewActivity extends LZActivity {
    private static final int REQUEST_SELECT_COVER = 5000;
    public static final int RESULT_CODE = 7001;
    private ImageView backButton;
    private TextView titleView;
    private TextView nextButton;

    private ImageView playButton;
    private RelativeLayout videoContainer;
    private ImageView coverView;
    private VideoSuperPlayer videoPlayer;
    private String videoPath;
    /**
     * The map received from the intent; it is forwarded unchanged to the cover screen.
     */
    private Map<String, Object> videoInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_resume_video_preview;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        nextButton = (TextView) findViewById(R.id.include_tv_button);
        playButton = (ImageView) findViewById(R.id.resume_video_iv_play);
        coverView = (ImageView) findViewById(R.id.resume_video_iv_cover);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.resume_video_video);
        videoContainer = (RelativeLayout) findViewById(R.id.resume_video_rl_video);
    }

    @Override
    protected void initData() {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initListeners() {
        titleView.setText(R.string.preview_video);
        nextButton.setText(R.string.next);
        nextButton.setVisibility(View.VISIBLE);
        videoInfo = (Map<String, Object>) getIntent().getSerializableExtra("video_info");
        // The intent must carry "video_info" with a "video_path" key; both are read at this point.
        videoPath = videoInfo.get("video_path").toString();
        int w = getWindowManager().getDefaultDisplay().getWidth();
        // Dividing before multiplying truncates early: a width of 1080 gives 1080/16 = 67, then
        // 67*9 = 603, where 1080*9/16 would give 607.
        int h = w/16*9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
        videoContainer.setLayoutParams(params);
        if (videoInfo != null) {
            // The thumbnail is requested at the box's own size, so the cover fills the container.
            Bitmap bitmap = DialogUtils.getVideoThumbnail(videoPath, w, h, 1);
            coverView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        nextButton.setOnClickListener(new NextClickListener());
        playButton.setOnClickListener(new PlayClickListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_COVER:
                switch (resultCode) {
                    case 1001: // 从封面选择页面过来的数据
                        // The result is set before finishing so the caller sees RESULT_CODE.
                        setResult(RESULT_CODE);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case 6660:
                switch (resultCode) {
                    case 6661:
                        // This case falls through to the default break with nothing in between;
                        // the result is only the player reset.
                        releaseVideo();
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    public class BackClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class NextClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The cover screen receives the same video_info map, cast to Serializable for the
            // intent extra.
            openActivityForResult(SelectCoverActivity.class, REQUEST_SELECT_COVER, "video_info", (Serializable) videoInfo);
        }
    }

    private class PlayClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty path ignores the tap.
            if (!TextUtils.isEmpty(videoPath)) {
                VideoPlayHelper.playWithNetworkCheck(ResumeVideoPreviewActivity.this, videoPlayer, videoPath, playButton, coverView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The shared player is released before the superclass teardown.
        VideoPlayerManager.release();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        VideoPlayerManager.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        VideoPlayerManager.pause();
        super.onPause();
    }

    /**
     * Closes the player and restores the cover and play button, returning the screen to its
     * starting layout.
     */
    private void releaseVideo() {
        videoPlayer.close();
        VideoPlayerManager.release();
        playButton.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }
}
