/*
 * Scrolls ChangeCityActivity's city list to the letter chosen on the SideBar.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.changecity.SideBar;

/**
 * 跳到导航条对应的城市
 */
class SideBarLetterListener implements SideBar.SideBarListener {
    final ChangeCityActivity activity;

    SideBarLetterListener(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterSelected(String s) {
        // The adapter exists only once the city list has arrived.
        if (activity.cityAdapter == null) {
            return;
        }
        // Only the first character of s is looked up, and a result of -1 skips scrolling.
        int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
        if (position != -1) {
            // Header rows come before the adapter rows, so with one header, adapter position 12 is
            // list row 13.
            activity.cityListView.setSelection(position + activity.cityListView.getHeaderViewsCount());
        }
    }
}
