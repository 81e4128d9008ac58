/*
 * Pages a fixed list of prebuilt views in a ViewPager. instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, which isViewFromObject
 * matches by identity. destroyItem removes the view again. The page count follows the size of the
 * caller's list, which is stored without a copy, and the state and update hooks do nothing.
 */
package com.sytadex.duishi.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class RecommendViewPageAdaper extends PagerAdapter {
    private Context context;
    private ArrayList<View> views;
    public RecommendViewPageAdaper(ArrayList<View>viewsList,Context context){
        this.context=context;
        this.views=viewsList;
    }
    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        ((ViewPager) arg0).removeView(views.get(arg1));
    }
    @Override
    public void finishUpdate(View arg0) {
    }
    @Override
    public int getCount() {
        return views.size();
    }
    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position), 0);
        return views.get(position);
    }
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }
    @Override
    public Parcelable saveState() {
        return null;
    }
    @Override
    public void startUpdate(View arg0) {
    }
}
