/*
 * Records a tap in the city list. The adapter marks the position, and the name waits in
 * intentionName until confirm copies it to tvCity. The id is written to cityId right away.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;


class JobIntentionTypeItemClickListener implements AdapterView.OnItemClickListener {

    final JobIntentionActivity activity;

    JobIntentionTypeItemClickListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.cityAdapter.setSelectedPosition(position);
        activity.intentionName = activity.cityList.get(position).get("name").toString();
        activity.cityId = activity.cityList.get(position).get("id").toString();
        // Invalidating the data set makes the list redraw, so the new selection mark shows.
        activity.cityAdapter.notifyDataSetInvalidated();
    }
}
