/*
 * Feeds a ListView of City rows, each showing a name and, for the first row of each sort-letter
 * group, a letter header above it. A row's group key is the char code of the first character of
 * its sort letters. A row gets a header when a forward scan finds no earlier row with that same
 * leading letter. Tapping a name passes that row's City to the OnCityChangeListener given at
 * construction. Rows sharing a letter fall under one header only when the list arrives ordered by
 * sort letters.
 */
package com.sytadex.duishi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.common.changecity.City;

import java.util.List;

/**
 * 
 * @ClassName: ChangeCityAdapter
 * @Description: 列表适配器
 */
public class ChangeCityAdapter extends BaseAdapter implements SectionIndexer {

	private Context mContext;

	/**
	 * Read on every call to getCount, getView and the section methods; updateListView swaps it.
	 */
	private List<City> list = null;

	private OnCityChangeListener onChangeCityListener;
	
	/**
	 * @Description: 选择城市监听器
	 */
	public interface OnCityChangeListener {
		public void onCityChanged(City city);
	}

	public ChangeCityAdapter(Context mContext, List<City> list, OnCityChangeListener listener) {
		super();
		this.mContext = mContext;
		this.list = list;
		this.onChangeCityListener = listener;
	}

	/**
	 * 
	 * @Title: updateListView
	 * @Description: 根据ListView的当前项更新
	 * @param list
	 * @return: void 返回类型
	 */
	public void updateListView(List<City> list) {
		// Replaces the reference, then notifyDataSetChanged makes the ListView call getCount and
		// getView again against the new list.
		this.list = list;
		notifyDataSetChanged();
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list changes.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View view, ViewGroup arg2) {
		City city = list.get(position);
		CityHolder holder;
		if (view == null) {
			holder = new CityHolder();
			// Inflation and view lookups happen only for a new row; recycled rows reach the same
			// views through the holder stored as the tag.
			view = LayoutInflater.from(mContext).inflate(R.layout.list_change_city, null);
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.catalogView = (TextView) view.findViewById(R.id.catalog);
			view.setTag(holder);
		} else {
			holder = (CityHolder) view.getTag();
		}

		/**
		 * 根据position获取分类的首字母的char
		 */
		int section = getSectionForPosition(position);

		/**
		 * 如果当前位置等于该分类首字母的首次出现的位置，则认为是一个新的分类
		 */

		if (position == getPositionForSection(section)) {
			// Example: sort letters A, A, B give sections 65, 65, 66, so rows 0 and 2 are first of
			// their letter and show A and B headers, while row 1 hides its header.
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(city.getSortLetters());
		} else {
			// Set on every bind, since a recycled view may still show a header from the row it
			// held before.
			holder.catalogView.setVisibility(View.GONE);
		}

		holder.titleView.setText(this.list.get(position).getName());

		// A fresh listener on each bind ties the click to this position's City, so a recycled view
		// does not report the row it showed before.
		holder.titleView.setOnClickListener(new CityClickListener(city));
		return view;

	}
	/**
	 * @Description: 点击事件
	 */
	private class CityClickListener implements View.OnClickListener{

		City city;
		
		public CityClickListener(City city) {
			this.city = city;
		}
		
		@Override
		public void onClick(View v) {
			onChangeCityListener.onCityChanged(city);
		}
		
	}

	static final class CityHolder {
		TextView catalogView;
		TextView titleView;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的Char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns a char code, not an index: "B" gives 66, the same code getPositionForSection
		// compares against.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// Linear scan from the top, so each bound row costs up to getCount() steps; returns -1
		// when no row starts with that letter.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 * 
	 * @param str
	 * @return
	 */
	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		// Takes the first character after trimming and uppercases it: "beijing" gives "B", while a
		// digit or a non-Latin character gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}
}
