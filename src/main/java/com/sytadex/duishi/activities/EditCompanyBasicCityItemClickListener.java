package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;

/**
 * popupType selects which list a click reads. Only 1, the scale list, stores a value. Other values
 * only move the highlight.
 */
class EditCompanyBasicCityItemClickListener implements AdapterView.OnItemClickListener {

	final EditCompanyBasicActivity activity;
	private final CityListAdapter adapter;
	private final int popupType;
	
	EditCompanyBasicCityItemClickListener(EditCompanyBasicActivity activity, CityListAdapter adapter, int popupType) {
		this.activity = activity;
		this.adapter = adapter;
		this.popupType = popupType;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i,
			long id) {
		adapter.setSelectedPosition(i);
		switch (popupType) {
		case 1:
			// The name and id are kept pending here and reach the form only on confirm. The id
			// must parse as an int.
			activity.pendingScaleName = activity.scaleList.get(i)
					.get("name").toString();
			activity.pendingScaleId = Integer.parseInt(activity.scaleList
					.get(i).get("id").toString());
			break;
		default:
			break;
		}
		// Invalidating makes the list redraw, so the new selection highlight shows.
		adapter.notifyDataSetInvalidated();
	}
	
}
