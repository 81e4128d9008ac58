/*
 * Marks the tapped degree row and stores its "name" in pendingSelection; degreeView changes only
 * when TeachingConfirmClickListener confirms.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

class TeachingItemClickListener implements AdapterView.OnItemClickListener {

    final TeachingExperienceActivity activity;

    TeachingItemClickListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.degreeAdapter.setSelectedPosition(position);
        // The row is read from buildDegreeList() by adapter position, so that list must match the
        // adapter's order.
        activity.pendingSelection =
                activity.buildDegreeList().get(position).get("name").toString();
    }

}
