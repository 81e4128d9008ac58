/*
 * When a side-bar letter is picked, scrolls cityListView to the position cityAdapter gives for the
 * letter's first character. A result of -1 leaves the list where it is.
 */
package com.sytadex.duishi.activities;

import com.sytadex.duishi.common.changecity.SideBar;

/**
 * 根据首字母获取对应城市列表，进行列表定位
 * 
 */
class SideBarSectionListener implements SideBar.SideBarListener {
	final SelectCityActivity activity;

	SideBarSectionListener(SelectCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLetterSelected(String s) {
		int position = activity.cityAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			activity.cityListView.setSelection(position);
		}
	}
}
