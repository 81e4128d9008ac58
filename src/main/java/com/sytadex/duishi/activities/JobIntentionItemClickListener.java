package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;


class JobIntentionItemClickListener implements AdapterView.OnItemClickListener {

    final JobIntentionActivity activity;

    JobIntentionItemClickListener(JobIntentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.payAdapter.setSelectedPosition(position);
        // Name and id come from the same position in buildSalaryOptions. Both wait for confirm;
        // the id then becomes remark.
        activity.intentionValue = activity.buildSalaryOptions().get(position).get("name").toString();
        activity.pendingRemark = activity.buildSalaryOptions().get(position).get("id").toString();
    }
}
