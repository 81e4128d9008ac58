/*
 * Pages a ViewPager through a list of ready-made views supplied by the caller, using each view
 * itself as its page key.
 */
package com.sytadex.duishi.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SelectJobPagerAdapter extends PagerAdapter{

	private ArrayList<View> views;
	private int count;
	
	public SelectJobPagerAdapter(ArrayList<View> array){
		this.views = array;
	}
	
	@Override
	public int getCount() {
		return views.size();
	}
	
	public void setViews(ArrayList<View> arrays){
		views = arrays;
		// count is stored here, but getCount reads views.size() directly.
		count = arrays==null?0:arrays.size();
		notifyDataSetChanged();
	}
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem added, even if setViews replaced the list.
		container.removeView((View) object);
	}
	
}
