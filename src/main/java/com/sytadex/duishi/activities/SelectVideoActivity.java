/*
 * Lets the user pick a device video for the recorder flow and routes it by "record_type". Most
 * types open a preview or edit screen and wait for its result; type 4 hands the video straight
 * back to the caller. When a preview reports success, this picker passes its own result code up
 * and closes. Any other result keeps the grid open so another video can be picked.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.ImportVideoAdapter;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 导入视频: lists the videos on the device. The one picked goes on as RecordingVideoActivity sends a
 * recording (by "record_type"), marked imported (video_methods 2) so nothing deletes the source.
 * Results for the recorder: 3001 job show published, 4001 resume video or video card saved, 5002
 * re-upload with "reupload".
 */
public class SelectVideoActivity extends LZActivity {

	/**
	 * One request code serves all three preview screens; onActivityResult tells their outcomes
	 * apart by result code.
	 */
	private static final int REQUEST_PREVIEW = 1000;

	private ImageView backView;
	private TextView titleView;
	private GridView gridView;
	private ImportVideoAdapter adapter;

	private int recordType;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_video;
	}

	@Override
	protected void initViews() {
		backView = (ImageView) findViewById(R.id.include_iv_back);
		titleView = (TextView) findViewById(R.id.include_tv_title);
		gridView = (GridView) findViewById(R.id.select_video_gv);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void initListeners() {
		titleView.setText(R.string.select_video);
		// With -1 or any unlisted type, no case of the click switch matches, so a tap does
		// nothing.
		recordType = getIntent().getIntExtra("record_type", -1);
		// Three square cells across.
		adapter = new ImportVideoAdapter(getResources().getDisplayMetrics().widthPixels / 3, this);
		gridView.setAdapter(adapter);
		// The device is queried once, when the screen opens; videos added later show only after it
		// is reopened.
		adapter.setData(queryVideos());
	}

	@Override
	protected void initLogic() {
		backView.setOnClickListener(new BackClickListener());
		gridView.setOnItemClickListener(new VideoItemClickListener());
	}

	/** Path and duration (ms) of every video in the media store, newest first. */
	private List<Map<String, Object>> queryVideos() {
		List<Map<String, Object>> videos = new ArrayList<Map<String, Object>>();
		// The projection order fixes column indexes 0 and 1, which the loop below reads.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION},
				null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				Map<String, Object> video = new HashMap<String, Object>();
				video.put("video_path", cursor.getString(0));
				video.put("duration", cursor.getLong(1));
				videos.add(video);
			}
			cursor.close();
		}
		return videos;
	}

	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}

	private class VideoItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Map<String, Object> vedioInfo = new HashMap<String, Object>();
			vedioInfo.put("record_type", recordType);
			vedioInfo.put("video_path", adapter.getData().get(position).get("video_path"));
			vedioInfo.put("video_methods", 2);// 2导入
			// Types 0 and 2 go to the resume preview, 1 to the job-show preview, and 3 to the
			// video card editor. Type 4 skips any preview.
			switch (recordType) {
			case 0:
			case 2:
				openActivityForResult(ResumeVideoPreviewActivity.class,
						REQUEST_PREVIEW, "video_info", (Serializable) vedioInfo);
				break;
			case 1:
				openActivityForResult(JobShowVideoPreviewActivity.class,
						REQUEST_PREVIEW, "video_info", (Serializable) vedioInfo);
				break;
			case 3:
				openActivityForResult(EditVideoCardActivity.class, REQUEST_PREVIEW,
						"video_info", (Serializable) vedioInfo);
				break;
			case 4:
				Intent intent = new Intent();
				intent.putExtra("reupload", (Serializable) vedioInfo);
				setResult(5002, intent);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PREVIEW) {
			// The two checks use result codes from different screens. Either match closes this
			// picker with the code the recorder expects, while any other code, such as a back
			// press, keeps the picker open.
			if (resultCode == JobShowVideoPreviewActivity.RESULT_PUBLISHED) {
				setResult(3001);
				finish();
			}
			if (resultCode == ResumeVideoPreviewActivity.RESULT_CODE || resultCode == EditVideoCardActivity.RESULT_VIDEO_CARD_SAVED) {
				setResult(4001);
				finish();
			}
		}
	}
}
