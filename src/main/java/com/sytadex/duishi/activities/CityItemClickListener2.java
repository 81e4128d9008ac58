/*
 * On a tap in BasicInfoActivity's level list, highlights the row through levelAdapter and keeps
 * its "name" in pendingDegreeName, which ConfirmPopupListener later writes into levelView.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener2 implements AdapterView.OnItemClickListener {
	final BasicInfoActivity activity;
	
	CityItemClickListener2(BasicInfoActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		activity.levelAdapter.setSelectedPosition(position);
		activity.pendingDegreeName = activity.buildLevelItems().get(position).get("name").toString();
	}
}
