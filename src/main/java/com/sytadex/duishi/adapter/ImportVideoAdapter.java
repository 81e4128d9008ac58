/*
 * Binds a grid of video items, each a map with "duration" and "video_path", into square thumbnails
 * sized from the constructor's width, each with a seconds label. Thumbnails load through one
 * VideoThumbLoader kept for the adapter's life.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.util.VideoThumbLoader;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class ImportVideoAdapter extends LZBaseAdapter {

	/**
	 * Side length given to both the width and the height of every thumbnail's layout parameters.
	 */
	private int width;
	private Context context;
	private VideoThumbLoader mVideoThumbLoader;
	
	public ImportVideoAdapter(int width, Context context) {
		super();
		this.width = width;
		this.context = context;
		this.mVideoThumbLoader = new VideoThumbLoader();
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the row root's layout parameters are not applied; the lint
			// warning for this is suppressed above.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_video_new_select_gridview, null);
			holder.duration = (TextView) convertView.findViewById(R.id.item_video_new_select_txt_time);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.item_video_new_select_img);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> oData = (Map<String, Object>) getItem(position);
		// The cast requires the thumbnail's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
		params.width = width;
		params.height = width;
		holder.thumbnail.setLayoutParams(params);
		
		// Both keys must be present, because toString is called on each value directly.
		String sDuration = oData.get("duration").toString();
		if(!TextUtils.isEmpty(sDuration) && !sDuration.equals("null")){
			// 时长以毫秒给出，显示为秒
			int time = Integer.parseInt(sDuration);
			// Integer division drops the remainder: "65432" gives 65432/1000 = 65, shown as "时长：65
			// s".
			holder.duration.setText(String.format("时长：%1$s s", time/1000));
		}
		String sImgUrl = oData.get("video_path").toString();
		if(!TextUtils.isEmpty(sImgUrl) && !sImgUrl.equals("null")){
			holder.thumbnail.setTag(sImgUrl);
			mVideoThumbLoader.loadVideoThumb(sImgUrl, holder.thumbnail, context);
			holder.thumbnail.setDrawingCacheEnabled(true);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView duration;
		private ImageView thumbnail;
	}

}
