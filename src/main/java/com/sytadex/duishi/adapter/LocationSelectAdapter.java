/*
 * Lists candidate locations, each a map with at least "address" and "name", and marks the row
 * whose address and name both match the preselected item given to the constructor. Selection by
 * position is kept in isSelect and read each time a row is bound. Row clicks go to
 * LocationSelectClickListener, and getSelect returns the stored item.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZBaseAdapter;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class LocationSelectAdapter extends LZBaseAdapter {
	private Context mContext;
	/**
	 * Maps a list position to its selected state; a position with no entry is shown as unselected.
	 */
	Map<Integer, Boolean> isSelect = new HashMap<Integer, Boolean>() ;
	
	Map<String, Object> selectItem = new HashMap<String, Object>();
	
	public LocationSelectAdapter(Context context, Map<String, Object> selectItem) {
		mContext = context;
		this.selectItem = selectItem;
	}
	
	public interface OnSelectListener{
		void onSelectChanged(boolean select);
	}
	
	/**
	 * Set through setClickListener; while it is null, no change is reported.
	 */
	OnSelectListener clickListener;
	public void setClickListener(OnSelectListener listener){
		this.clickListener = listener;
	}	
	
	// 视图持有者
	private class ViewHolder {
		private TextView addressText;
		private ImageView chooseIcon;
		private RelativeLayout chooseLayout;
		
		public ViewHolder(View view){
			addressText = (TextView) view.findViewById(R.id.mTvAddress);
			chooseIcon = (ImageView) view.findViewById(R.id.mImageChoose);
			chooseLayout = (RelativeLayout) view.findViewById(R.id.mLayoutChoose);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_location_select, null);
			holder = new ViewHolder(convertView);		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
        @SuppressWarnings("unchecked")
		Map<String, Object> card_info = (Map<String, Object>) this.getItem(position);
		holder.addressText.setText(card_info.get("address").toString());
		
		/** 选择按钮点击事件 */
		holder.chooseLayout.setOnClickListener(new LocationSelectClickListener(this, position));
		
		// A matching row is recorded as selected under its position. Whenever a preselected item
		// exists, the listener, if set, receives true on every bind, whether or not this row
		// matched.
		if (selectItem != null){
			if (selectItem.get("address").equals(card_info.get("address")) && selectItem.get("name").equals(card_info.get("name"))){
				isSelect.put(position, true);
			}
			
			if (clickListener != null){
				clickListener.onSelectChanged(true);
			}
		}		
		
		if (isSelect.containsKey(position) == true){
			holder.chooseIcon.setSelected(isSelect.get(position));
		} else {
			holder.chooseIcon.setSelected(false);
		}
	
		return convertView;
	}
	
	public Map<String, Object> getSelect(){
		return selectItem;
	}
}
