/*
 * Records the city tapped in BasicInfoActivity's list and redraws the list so the new selection
 * shows as highlighted.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

class BasicInfoItemClickListener implements AdapterView.OnItemClickListener {

    final BasicInfoActivity activity;

    BasicInfoItemClickListener(BasicInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.cityAdapter.setSelectedPosition(position);
        // cityList is indexed with the adapter position, so it must hold its rows in the same
        // order as cityAdapter.
        activity.cityId =
                activity.cityList.get(position).get("name").toString();
        activity.cityAdapter.notifyDataSetInvalidated();
    }

}
