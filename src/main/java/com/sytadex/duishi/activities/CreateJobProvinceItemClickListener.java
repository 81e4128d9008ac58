package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;

import java.util.Map;

class CreateJobProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final CreateJobActivity activity;
	private final CityListAdapter adapter;
	
	CreateJobProvinceItemClickListener(CreateJobActivity activity, 
			CityListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row and keeps its "name" as salary and its "id" as pendingDegreeCode. Position
		// must be a valid index into getSalaryList.
		this.adapter.setSelectedPosition(position);
		this.activity.salary = ((Map<?, ?>)this.activity
				.getSalaryList().get(position)).get("name").toString();
		
		this.activity.pendingDegreeCode = ((Map<?, ?>)this.activity
				.getSalaryList().get(position)).get("id").toString();
	}
	
}
