package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;

import java.util.Map;

class CreateJobCityItemClickListener implements AdapterView.OnItemClickListener {

	final CreateJobActivity activity;
	private final CityListAdapter adapter;
	
	CreateJobCityItemClickListener(CreateJobActivity activity, 
			CityListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row and keeps its "name" as workTime and its "id" as pendingDegreeId. Position
		// must be a valid index into getWorkTimeList.
		this.adapter.setSelectedPosition(position);
		this.activity.workTime = ((Map<?, ?>)this.activity
				.getWorkTimeList().get(position)).get("name").toString();
		
		this.activity.pendingDegreeId = ((Map<?, ?>)this.activity
				.getWorkTimeList().get(position)).get("id").toString();
	}
	
}
