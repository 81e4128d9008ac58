/*
 * Lets the user pick a cover frame from a recorded video, then save it and start compressing the
 * video. initListeners reads the video's details from the "video_info" extra and sizes the cover
 * preview and gallery cells to a 16:9 ratio. It then opens a MediaMetadataRetriever and posts
 * frameTask, a CoverFrameExtractor built on this activity. Selecting a gallery item shows that
 * frame in coverView. Pressing next saves what coverView displays as a PNG, stores its path in
 * videoInfo under "cover_path" and starts VideoCompressThread. Network results reach the handler
 * objects registered in initData, and a matching result from the published dialog closes this
 * screen with RESULT_COVER_SELECTED.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.SelectCoverAdapter;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectCoverActivity extends LZActivity {
    /**
     * Result code handed back to the caller when the published dialog reports completion.
     */
    public static final int RESULT_COVER_SELECTED = 1001;
    /**
     * Request code for the published dialog; onActivityResult acts only when it matches together
     * with DeleteVideoCardDialog.RESULT_JOBSHOW_DONE.
     */
    public static final int REQUEST_PUBLISHED_DIALOG = 1051;

    private Gallery gallery;
    private ImageView coverView, backButton;
    private TextView titleView;
    TextView nextButton;
    RelativeLayout compressLayout;
    ProgressBar compressProgress;

    String videoPath = null ,coverPath = null ;
    int recordType = -1;
    long duration = -1;
    String desc = null, tagId = null, title = null;
    String name = null, telephone = null, email = null, company = null;
    String address = null, intro = null;
    Handler handler;
    MediaMetadataRetriever retriever;
    /**
     * One tenth of the video duration in milliseconds, set in initListeners; a 20000 ms video
     * gives 2000.
     */
    int frameInterval;
    String compressedVideoPath;
    String transcodingTaskId;
    List<Bitmap> frames;
    SelectCoverAdapter coverAdapter;
    Bitmap currentFrame = null;
    Map<String, Object> videoInfo;
    int sampleStep = 1;
    AlertDialog loadingDialog, dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_record_video;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        coverView = (ImageView) findViewById(R.id.preview_video_iv_cover);
        nextButton = (TextView) findViewById(R.id.preview_video_tv_next);
        gallery = (Gallery) findViewById(R.id.preview_video_gallery);
        compressLayout = (RelativeLayout) findViewById(R.id.preview_rl_compress_pb);
        compressProgress = (ProgressBar) findViewById(R.id.compress_pb);
    }

    @Override
    protected void initData() {
        // Each handler object is registered under two consecutive codes and serves both codes of
        // its pair.
        CoverUploadHandler coverUpload = new CoverUploadHandler(this);
        registerCallback(610, coverUpload);
        registerCallback(611, coverUpload);

        CoverSubmitHandler coverSubmit = new CoverSubmitHandler(this);
        registerCallback(620, coverSubmit);
        registerCallback(621, coverSubmit);

        DeleteVideoHandler addJobShow = new DeleteVideoHandler(this);
        registerCallback(470, addJobShow);
        registerCallback(471, addJobShow);

        CoverSetHandler coverSet = new CoverSetHandler(this);
        registerCallback(810, coverSet);
        registerCallback(811, coverSet);

        CoverReturnHandler coverReturn = new CoverReturnHandler(this);
        registerCallback(410, coverReturn);
        registerCallback(411, coverReturn);
        
        VideoPublishHandler videoHandler = new VideoPublishHandler(this);
        registerCallback(1070, videoHandler);
        registerCallback(1071, videoHandler);
        
        VideoBroadcastHandler broadcast = new VideoBroadcastHandler(this);
        registerCallback(1090, broadcast);
        registerCallback(1091, broadcast);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 2016 from the published dialog passes RESULT_COVER_SELECTED back and closes
        // this screen. Any other result leaves the user here.
        if (requestCode == REQUEST_PUBLISHED_DIALOG && resultCode == DeleteVideoCardDialog.RESULT_JOBSHOW_DONE) {
            setResult(RESULT_COVER_SELECTED);
            finish();
        }
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.select_cover);
        handler = new Handler();
        videoInfo = (Map<String, Object>) getIntent().getSerializableExtra("video_info");
        // 设置封面显示画面大小
        WindowManager wm = getWindowManager();
        // Preview width is the screen width minus the min_pidding_10 dimension on each side.
        // Height divides before it multiplies, so a width of 1060 gives 1060 / 16 = 66, times 9 =
        // 594.
        int width = (int) (wm.getDefaultDisplay().getWidth() - getResources().getDimension(R.dimen.min_pidding_10) * 2);
        int height = width / 16 * 9;
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(width, height);
        coverView.setLayoutParams(lp);
        // 根据视频信息做相应的初始化操作
        if (videoInfo != null) {
            // record_type and video_path are read without a containsKey check, so a map lacking
            // them throws here; every other field stays null when its key is absent.
            recordType = Integer.parseInt(videoInfo.get("record_type").toString());
            videoPath = videoInfo.get("video_path").toString();
            if (videoInfo.containsKey("desc")) desc = videoInfo.get("desc").toString();
            if (videoInfo.containsKey("tag_id")) tagId = videoInfo.get("tag_id").toString();
            if (videoInfo.containsKey("title")) title = videoInfo.get("title").toString();
            if (videoInfo.containsKey("name")) name = videoInfo.get("name").toString();
            if (videoInfo.containsKey("telephone")) telephone = videoInfo.get("telephone").toString();
            if (videoInfo.containsKey("email")) email = videoInfo.get("email").toString();
            if (videoInfo.containsKey("company")) company = videoInfo.get("company").toString();
            if (videoInfo.containsKey("address")) address = videoInfo.get("address").toString();
            if (videoInfo.containsKey("intro")) intro = videoInfo.get("intro").toString();
        }
        // 网速判断
        if (DialogUtils.getNetworkSpeed() < 50) {
            showToast("您当前的网速较慢，请静心等待！", Toast.LENGTH_SHORT);
        }
        // 初始化用于显示的列表
        frames = new ArrayList<Bitmap>();
        // 设定gallery显示的条目的宽高
        width = wm.getDefaultDisplay().getWidth() / 3;
        height = width / 16 * 9;
        coverAdapter = new SelectCoverAdapter(this, width, height);
        gallery.setAdapter(coverAdapter);
        // 读取视频的截图并显示
        if (videoPath != null) {
            Uri uri = Uri.parse(videoPath);
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(this, uri);
            // The duration metadata is a millisecond string; dividing by 10 spaces the sampled
            // frames across the clip. Integer.valueOf throws if the retriever returns no duration.
            frameInterval = Integer.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 10;
            // frameTask runs on the looper of the thread that created handler, after initListeners
            // returns.
            handler.post(frameTask);
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        nextButton.setOnClickListener(new CoverConfirmListener());
        gallery.setOnItemSelectedListener(new FrameSelectedListener());
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the retriever and dismisses dialog so neither outlives the activity.
        try {
            retriever.release();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Hiding the next button while the progress layout shows keeps a second tap from starting
     * another compression; the work runs on a new VideoCompressThread given this activity.
     */
    private void startCompress() {
        loadingDialog = DialogUtils.showCompressDialog(this);
        nextButton.setVisibility(View.GONE);
        compressLayout.setVisibility(View.VISIBLE);
        new VideoCompressThread(this).start();
    }

    /**
     * Writes bitmap as a PNG named name under duishi/cover on external storage and returns its
     * absolute path. It creates that folder and duishi/cache with mkdirs when they are missing. A
     * file with the same name is overwritten, and the quality value 100 has no effect because PNG
     * is lossless. Open or write failures reach the caller as IOException.
     */
    private String saveCover(Bitmap bitmap, String name) throws IOException {
        String dir = Environment.getExternalStorageDirectory().toString();
        String path = dir + "/duishi/cover/";
        String cachePath = dir + "/duishi/cache/";
        File cacheFile = new File(cachePath);
        File coverFile = new File(path);
        if(!cacheFile.exists()) cacheFile.mkdirs();
        if(!coverFile.exists()) coverFile.mkdirs();
        File cover = new File(path + name);
        FileOutputStream out = new FileOutputStream(cover);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
        return cover.getAbsolutePath();
    }

    private class FrameSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // position indexes frames directly, so frames must hold an entry for each selectable
            // gallery position; the adapter is told the position so it can mark the selected cell.
            coverAdapter.setSelectItem(position);
            coverView.setImageBitmap(frames.get(position));
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

    }

    private class CoverConfirmListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The drawing cache captures coverView as rendered at preview size rather than the
            // source frame bitmap. The fixed name videoCover.png means each confirm replaces the
            // previous cover file.
            coverView.setDrawingCacheEnabled(true);
            try {
                videoInfo.put("cover_path", saveCover(coverView.getDrawingCache(), "videoCover.png"));
                // coverPath keeps the same path as the cover_path entry just stored in videoInfo.
                coverPath = videoInfo.get("cover_path").toString();
                coverView.setDrawingCacheEnabled(false);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("封面保存失败，请重试！", Toast.LENGTH_SHORT);
                return;
            }
            // Compression starts only after the cover was saved.
            startCompress();
        }
    }

    /**
     * Built when the activity is constructed, with this activity, and posted in initListeners once
     * the retriever is open.
     */
    Runnable frameTask = new CoverFrameExtractor(this);

    /**
     * Converts the first H:M:S.F match found anywhere in time to milliseconds, treating F as
     * hundredths. For example, "01:02:03.45" gives 3600000 + 120000 + 3000 + 450 = 3723450. A
     * three-digit fraction such as ".456" is still multiplied by 10, giving 4560, and input with
     * no match returns 0.
     */
    static long parseTimeToMillis(String time) {
        long ms = 0;
        Pattern p = Pattern.compile("(\\d+):(\\d+):(\\d+)\\.(\\d+)");
        Matcher m = p.matcher(time);
        if (m.find()) {
            ms += Long.parseLong(m.group(1)) * 60 * 60 * 1000;
            ms += Long.parseLong(m.group(2)) * 60 * 1000;
            ms += Long.parseLong(m.group(3)) * 1000;
            ms += Long.parseLong(m.group(4)) * 10;
        }
        return ms;
    }
}
