/*
 * Previews a recorded video before publishing and collects its title and category tag. initLogic
 * reads the "video_info" map, sizes the player area to the screen width at 16:9 and shows a
 * thumbnail of the file at video_path. Tapping play runs that file through the shared
 * VideoPlayerManager player. The tag comes back from ClassfyLabelActivity, and Next checks both
 * fields, stores them in the same map and passes it to SelectCoverActivity. When that screen
 * reports a selected cover, RESULT_PUBLISHED goes back to the caller and this screen closes.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.videoview.VideoPlayerManager;
import com.sytadex.duishi.common.videoview.VideoSuperPlayer;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.Map;

//视频预览类
public class JobShowVideoPreviewActivity extends LZActivity {
    /**
     * Result sent to the caller once the cover step reports that a cover was selected.
     */
    public static final int RESULT_PUBLISHED = 6002;
    private static final int TAG_REQUEST_CODE = 4000;//选择标签请求码
    private static final int COVER_REQUEST_CODE = 5000;//选择封面请求码
    private ImageView backView;//返回
    private TextView titleView;//标題
    private RelativeLayout videoContainer;//视频播放的最外层
    private RelativeLayout tagLayout;//标签布局
    private TextView tagText;//标签
    private TextView nextButton;//下一步
    private ImageView playButton;//播放按钮
    private ImageView coverView;//视频封面预览图
    private EditText describeEdit;//描述
    VideoSuperPlayer videoPlayer;//播放器
    /**
     * Taken from video_path in initLogic; the play button does nothing while it is empty.
     */
    String videoPath;//视频源路径
    private String description;//描述
    private Map<String, Object> videoInfo;//视频信息
    /**
     * -1 means no tag has been chosen, and NextClickListener refuses to continue while it stays
     * -1.
     */
    private int tagId = -1;//视频类型ID

    /**
     * 初始化布局，并完成获取布局
     *
     * @return 返回布局的ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_jobshow;
    }

    //初始化View
    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        nextButton = (TextView) findViewById(R.id.include_tv_button);
        tagText = (TextView) findViewById(R.id.add_jobshow_tv_tag);
        playButton = (ImageView) findViewById(R.id.add_jobshow_iv_play);
        coverView = (ImageView) findViewById(R.id.add_jobshow_iv_cover);
        describeEdit = (EditText) findViewById(R.id.add_jobshow_edt_describe);
        tagLayout = (RelativeLayout) findViewById(R.id.add_jobshow_rl_tag);
        videoPlayer = (VideoSuperPlayer) findViewById(R.id.add_jobshow_video);
        videoContainer = (RelativeLayout) findViewById(R.id.add_jobshow_rl_video);
    }

    //这里注册监听器
    @Override
    protected void initData() {

    }

    /**
     * 处理业务逻辑
     */
    @Override
    public void initLogic() {
        titleView.setText(R.string.preview_video);
        nextButton.setText(R.string.next);
        nextButton.setVisibility(View.VISIBLE);
        describeEdit.setFilters(inputFilters);
        videoInfo = (Map<String, Object>) getIntent().getSerializableExtra(
                "video_info");
        // The "video_info" extra must carry a video_path entry.
        videoPath = videoInfo.get("video_path").toString();
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // Integer division truncates before scaling: a width of 1080 gives 1080 / 16 = 67, then 67
        // * 9 = 603, slightly under the exact 607.5.
        int height = width / 16 * 9;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        videoContainer.setLayoutParams(params);
        if (videoInfo != null) {
            // The thumbnail is requested at the container's size, in the MINI_KIND form.
            Bitmap bt = DialogUtils.getVideoThumbnail(videoPath, width, height,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            coverView.setImageBitmap(bt);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tag result needs code 4001 and non-null data. The name must be non-empty for the label
        // and tagId to change, and the id must parse as an int, or parseInt throws.
        if (requestCode == TAG_REQUEST_CODE && resultCode == 4001 && data != null) {
            Map<String, Object> map = (Map<String, Object>) data.getSerializableExtra("tag_info");
            String name = map.get("name").toString();
            if (!TextUtils.isEmpty(name)) {
                tagText.setText(name);
                this.tagId = Integer.parseInt(map.get("id").toString());
            }
        }
        // Once a cover is selected the publish flow is done, so the success result is passed on
        // and this screen closes.
        if (requestCode == COVER_REQUEST_CODE
                && resultCode == SelectCoverActivity.RESULT_COVER_SELECTED) {
            setResult(RESULT_PUBLISHED);
            finish();
        }

        // The 6660 request returning 6661 puts the preview back to its cover state.
        if (requestCode == 6660
                && resultCode == 6661) {
            resetPlayer();
        }
    }

    //这里设置监听器
    @Override
    public void initListeners() {
        backView.setOnClickListener(new BackClickListener());
        nextButton.setOnClickListener(new NextClickListener());
        playButton.setOnClickListener(new PlayClickListener());
        tagLayout.setOnClickListener(new TagClickListener());
        // The description input is limited to 60 characters.
        DialogUtils.limitInputLength(this,describeEdit, 60);
    }

    @Override
    protected void onDestroy() {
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

    class PlayClickListener implements View.OnClickListener {
        final JobShowVideoPreviewActivity activity = JobShowVideoPreviewActivity.this;

        @Override
        public void onClick(View v) {
            // An empty path does nothing. Otherwise any earlier playback is released, the file
            // plays from position 0, and the cover and play button are hidden while the player is
            // visible.
            if (!TextUtils.isEmpty(videoPath)) {
                VideoPlayerManager.release();
                videoPlayer.loadAndPlay(VideoPlayerManager.getMediaPlayer(),
                        videoPath, 0, false);
                videoPlayer.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                coverView.setVisibility(View.GONE);
                videoPlayer
                        .setVideoPlayCallback(new VideoPreviewPlayerListener(this));
            }

        }

    }

    /**
     * Undoes PlayClickListener: releases the shared player, closes this view and shows the cover
     * and play button again.
     */
    final void resetPlayer() {
        VideoPlayerManager.release();
        videoPlayer.close();
        playButton.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
    }

    private class NextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            description = describeEdit.getText().toString().trim();
            // Checks run in order: an empty trimmed description stops first, then a missing tag.
            // Example: a description of "  " trims to empty and shows the title prompt even if a
            // tag was chosen.
            if (TextUtils.isEmpty(description)) {
                showToast("请添加标题", 0);
            } else if (tagId == -1) {
                showToast("请选择标签", 0);
            } else {
                // desc and tag_id are written into the same map that is handed to
                // SelectCoverActivity.
                if (videoInfo != null) {
                    videoInfo.put("desc", description);
                    videoInfo.put("tag_id", tagId);
                }
                openActivityForResult(SelectCoverActivity.class,
                        COVER_REQUEST_CODE, "video_info",
                        (Serializable) videoInfo);
            }
        }

    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            JobShowVideoPreviewActivity.this.finish();
        }

    }

    private class TagClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            openActivityForResult(ClassfyLabelActivity.class, TAG_REQUEST_CODE,
                    null, null);
        }

    }

}
