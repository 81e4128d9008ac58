/*
 * Shows followed users as rows with a photo and a name read from each item's map, reusing row
 * views through a holder kept as the view tag.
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

public class MineAttentionAdapter extends LZBaseAdapter {
	private Context moContext; 
	public MineAttentionAdapter(Context context) {
		this.moContext = context; 
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_mine_attention, null);
			ViewHolder viewholder = new ViewHolder();
			viewholder.photo = (ImageView) convertView.findViewById(R.id.item_mine_attention_iv_photo);
			viewholder.nameText = (TextView) convertView.findViewById(R.id.item_mine_attention_tv_name); 

			convertView.setTag(viewholder);
		} 

		ViewHolder vh = (ViewHolder) convertView.getTag();

		@SuppressWarnings("unchecked")
		Map<String, Object> info = (Map<String, Object>) getItem(position);
		
		// The photo is cleared and any pending load is cancelled before each bind. A reused row
		// therefore shows no stale photo when this item has none or its photo is the text "null".
		ImageLoader.getInstance().cancelDisplayTask(vh.photo);
		vh.photo.setImageDrawable(null);
		if(info.containsKey("photo")) { 
			String photo = info.get("photo").toString();
			if(!TextUtils.isEmpty(photo) && !photo.equals("null")) { 
				ImageLoader.getInstance().displayImage(photo, vh.photo);
			}
		}
		
		// The name is written only when the key exists and its text is non-empty.
		if(info.containsKey("user")) { 
			String user = info.get("user").toString();
			if(!TextUtils.isEmpty(user)) {  
				vh.nameText.setText(user); 
			} 
		}
		
		
		return convertView;
	}

	private class ViewHolder { 
		private ImageView photo;
		private TextView nameText; 
	}
}
