/*
 * Binds each follower map to a row showing a photo, loaded asynchronously through ImageLoader from
 * the "photo" value, and a name taken from the "user" value. Child views are found once per
 * inflated row and kept in a holder set as the view tag. Every bind clears both fields before
 * filling them, so a recycled row whose item lacks a value shows nothing rather than the previous
 * item's content.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class NewFansAdapter extends LZBaseAdapter {
	private Context moContext;
	
	public NewFansAdapter(Context context) {
		super();
		this.moContext = context;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(moContext).inflate(R.layout.item_mine_attention, null);
			FanViewHolder viewHolder = new FanViewHolder();
			viewHolder.photoView = (ImageView) view.findViewById(R.id.item_mine_attention_iv_photo);
			viewHolder.nameView = (TextView) view.findViewById(R.id.item_mine_attention_tv_name);
			view.setTag(viewHolder);
		}
		
		FanViewHolder viewHolder  = (FanViewHolder) view.getTag();
		Map<String, Object> item = (Map<String, Object>) getItem(position);
		
		// Cancels any load still pending for this recycled image view so a request finishing for
		// the previous item cannot overwrite the new one.
		ImageLoader.getInstance().cancelDisplayTask(viewHolder.photoView);
		viewHolder.photoView.setImageDrawable(null);
		if (item.containsKey("photo")) {
			String photoUrl = item.get("photo").toString();
			// An empty photo value or the literal text "null" skips loading and leaves the image
			// cleared.
			if (TextUtils.isEmpty(photoUrl) || photoUrl.equals("null")) {
				
			} else {
				ImageLoader.getInstance().displayImage(photoUrl, viewHolder.photoView);
			}
		}
		
		viewHolder.nameView.setText("");
		if (item.containsKey("user")) {
			String nickname = item.get("user").toString();
			// Only emptiness is checked here, so the text "null" is shown as it stands.
			if (TextUtils.isEmpty(nickname)) {
				
			} else {
				viewHolder.nameView.setText(nickname);
			}
		}
		return view;
	}

	private class FanViewHolder {
		private ImageView photoView;
		private TextView  nameView;
	}
}
