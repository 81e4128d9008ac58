/*
 * Lists candidate cover bitmaps and enlarges the selected one. Bitmaps are added through
 * insertData, and setSelectItem moves the highlight. Both refresh the list. Unselected items use
 * the width and height given to the constructor, and the selected item gets a wider 16:9 box.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sytadex.duishi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 封面选择adapter
 */
public class SelectCoverAdapter extends BaseAdapter{

	private Context moContext;
	private List<Bitmap> mlBitmaps = new ArrayList<Bitmap>();
	/**
	 * Starts at 0, so the first bitmap is shown as selected before any call to setSelectItem.
	 */
	private int miSelectItem;
	private int miItemWidth;
	private int miItemHeight;
	
	public SelectCoverAdapter(Context context,int width,int height) {
		super();
		this.moContext = context;
		miItemWidth = width;
		miItemHeight = height;
	}
	
	public void setSelectItem(int seletItem) {
		// Skips the refresh when the selection is unchanged.
		if(miSelectItem != seletItem) {
			miSelectItem = seletItem;
			notifyDataSetChanged();
		}
	}
	
	public void insertData(int insertPosition,Bitmap bitmap) {
		// A null bitmap is not inserted, but the list still refreshes. insertPosition must be
		// between 0 and the current size. Selection is tracked by position, so inserting at or
		// before it moves the highlight to a different bitmap.
		if(bitmap != null){
			mlBitmaps.add(insertPosition, bitmap);
		}
		notifyDataSetChanged();
	}
	
	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectCoverViewHolder _holder = null;
		if(convertView == null) {
			convertView = LayoutInflater.from(moContext).inflate(R.layout.list_item_select_cover, null);
			_holder = new SelectCoverViewHolder();
			_holder.coverView = (ImageView)convertView.findViewById(R.id.list_item_select_cover);
			convertView.setTag(_holder);
		}else{
			_holder = (SelectCoverViewHolder)convertView.getTag();
		}

		if(miSelectItem==position){
			// The width adds the item_select_cover dimension, and the height is that width /16*9.
			// For example, 200 + 40 gives 240, and 240/16*9 = 135.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (miItemWidth+moContext.getResources().getDimension(R.dimen.item_select_cover)), (int) (miItemWidth+moContext.getResources().getDimension(R.dimen.item_select_cover))/16*9);
			_holder.coverView.setLayoutParams(params);
		}else{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(miItemWidth, miItemHeight);
			_holder.coverView.setLayoutParams(params);
		}
		_holder.coverView.setImageBitmap(mlBitmaps.get(position));
		
		return convertView;
	}

	@Override
	public int getCount() {
		return mlBitmaps != null?mlBitmaps.size():0;
	}

	@Override
	public Object getItem(int pos) {
		return mlBitmaps != null?mlBitmaps.get(pos):null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	private class SelectCoverViewHolder{
		private ImageView coverView;
	}
}
