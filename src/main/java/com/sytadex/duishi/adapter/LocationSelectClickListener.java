/*
 * Toggles single selection of one row in the location list when it is tapped, keeping the
 * adapter's isSelect map and selectItem in step. It then tells the adapter's listener whether
 * anything is now selected and redraws the list.
 */
package com.sytadex.duishi.adapter;

import android.view.View;

import java.util.Map;

class LocationSelectClickListener implements View.OnClickListener{
final LocationSelectAdapter locationAdapter;
	private final int position;
	LocationSelectClickListener(LocationSelectAdapter locationSelectAdapter,int position) {
		locationAdapter = locationSelectAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
	// Tapping the selected row clears selectItem, while tapping any other row empties the map
	// first so that only the tapped row is marked.
	if (locationAdapter.isSelect.containsKey(position)) {
		if (locationAdapter.isSelect.get(position)) {
			locationAdapter.selectItem = null;
			locationAdapter.isSelect.put(position, false);
		}else{
			locationAdapter.selectItem = (Map<String, Object>)locationAdapter.getItem(position);
			locationAdapter.isSelect.clear();
			locationAdapter.isSelect.put(position, true);
		}
	}else {
		locationAdapter.selectItem = (Map<String, Object>)locationAdapter.getItem(position);
		locationAdapter.isSelect.clear();
		locationAdapter.isSelect.put(position, true);
	}
	// The listener learns only whether a row is chosen, not which one; it reads selectItem for
	// that.
	if (locationAdapter.clickListener != null) {
		if (locationAdapter.selectItem == null) {
			locationAdapter.clickListener.onSelectChanged(false);	
		}else {
			locationAdapter.clickListener.onSelectChanged(true);
		}
	}
	locationAdapter.notifyDataSetChanged();
	}
}
