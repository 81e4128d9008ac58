/*
 * Lists job names with a single selection. The row at selectedPos gets a dark background, white
 * text and a visible select icon. All other rows get a light background, black text and no icon.
 * The host sets the selection through setSelectedPosition, which redraws the list.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.Map;

public class SelectJobAdapter extends LZBaseAdapter {

	private Context moContext;
	/**
	 * -1 means no row is selected, because positions start at 0.
	 */
	private int selectedPos = -1;
	
	public SelectJobAdapter(Context context){
		moContext = context;
	}
	
	public void setSelectedPosition(int pos) {  
		// Redraws the list even when the position is unchanged.
		selectedPos = pos;  
	    notifyDataSetChanged();
	}  
	
	public int getSelectedPosition() {  
	    return selectedPos;  
	}
	
	private class SelectJobViewHolder{
		private TextView nameView;
		private RelativeLayout container;
		private ImageView selectIcon;
	}
	
	@SuppressLint({ "ResourceAsColor", "InflateParams" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectJobViewHolder _holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(moContext).inflate(R.layout.item_select_job, null);
			_holder = new SelectJobViewHolder();
			_holder.nameView = (TextView)convertView.findViewById(R.id.item_job_list_tv_name);
			_holder.container = (RelativeLayout)convertView.findViewById(R.id.item_job_list_ll_name);
			_holder.selectIcon = (ImageView)convertView.findViewById(R.id.item_job_list_iv_select);
			convertView.setTag(_holder);
		}else{
			_holder = (SelectJobViewHolder)convertView.getTag();
		}
		Map<String, Object> _item = (Map<String, Object>) getItem(position);
		// Both branches set background, text color and icon visibility, so a recycled row never
		// keeps another row's highlight.
		if(selectedPos == position){
			_holder.container.setBackgroundColor(Color.parseColor("#2D2733"));
			_holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
			_holder.selectIcon.setVisibility(View.VISIBLE);
		}else{
			_holder.container.setBackgroundColor(Color.parseColor("#F0F0F0"));
			_holder.nameView.setTextColor(Color.parseColor("#000000"));
			_holder.selectIcon.setVisibility(View.GONE);
		}
		// Rows with no name key, or with an empty name, keep the text the view already held.
		if(_item.containsKey("name")){
			String mName = _item.get("name").toString();
			if(!TextUtils.isEmpty(mName)){
				_holder.nameView.setText(mName);
			}
		}
		return convertView;
	}
	
}
