package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;

import java.util.Map;

class CreateJobDistrictItemClickListener implements AdapterView.OnItemClickListener {

	final CreateJobActivity activity;
	private final CityListAdapter adapter;
	
	CreateJobDistrictItemClickListener(CreateJobActivity activity, 
			CityListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row and keeps its "name" as type and its "id" as pendingWorkTimeId. Position
		// must be a valid index into getTypeList.
		this.adapter.setSelectedPosition(position);
		this.activity.type = ((Map<?, ?>)this.activity
				.getTypeList().get(position)).get("name").toString();
		
		this.activity.pendingWorkTimeId = ((Map<?, ?>)this.activity
				.getTypeList().get(position)).get("id").toString();
	}
	
}
