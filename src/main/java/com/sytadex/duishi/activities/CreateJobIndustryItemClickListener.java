package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;

import java.util.Map;

class CreateJobIndustryItemClickListener implements AdapterView.OnItemClickListener {

	final CreateJobActivity activity;
	private final CityListAdapter adapter;
	
	CreateJobIndustryItemClickListener(CreateJobActivity activity, 
			CityListAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks the row and keeps its "name" as degree and its "id" as pendingSalaryId. Position
		// must be a valid index into getDegreeList.
		this.adapter.setSelectedPosition(position);
		this.activity.degree = ((Map<?, ?>)this.activity
				.getDegreeList().get(position)).get("name").toString();
		
		this.activity.pendingSalaryId = ((Map<?, ?>)this.activity
				.getDegreeList().get(position)).get("id").toString();
	}
	
}
