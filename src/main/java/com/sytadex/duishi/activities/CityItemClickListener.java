/*
 * Records the row tapped in an EditJobActivity option popup as a pending choice, and moves the
 * adapter's highlight to that row. For salary, degree, work time and job type, the row's "name"
 * goes into a pending text field and its parsed "id" into a pending index.
 * PopupConfirmClickListener later copies these into the form when the user confirms. For the city
 * popup, only the name waits for confirmation.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.adapter.CityListAdapter;


/**
 * Row click inside the option popups. The field popupType is the popup type (1 salary, 2 city, 3
 * degree, 4 work time, 5 job type); the clicked row arrives as the parameter position.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final EditJobActivity activity;
    private final CityListAdapter adapter;
    private final int popupType;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The highlight moves before the type switch, so an unknown popupType still changes which
        // row is highlighted.
        adapter.setSelectedPosition(position);
        switch (this.popupType) {
            case 1: //工资待遇
                // Example: tapping position 2, whose map holds id "5", sets payText to that row's
                // name and pendingSalaryIndex to 5; salaryIndex itself only changes on confirm.
                activity.payText = activity.getSalaryOptions().get(position).get("name").toString();
                activity.pendingSalaryIndex = Integer.parseInt(activity.getSalaryOptions().get(position).get("id").toString());
                break;
            case 2: //所在城市
                activity.cityName = activity.cityItems.get(position).get("name").toString();
                // Unlike the other types, cityId is written here directly rather than into a
                // pending field, so it changes on the tap even if the popup is then dismissed
                // without confirming.
                activity.cityId = Integer.parseInt(activity.cityItems.get(position).get("id").toString());
                break;
            case 3: //学历要求
                activity.educationText = activity.getDegreeOptions().get(position).get("name").toString();
                activity.pendingEducationIndex = Integer.parseInt(activity.getDegreeOptions().get(position).get("id").toString());
                break;
            case 4: //工作年限
                activity.workTimeText = activity.getWorkTimeOptions().get(position).get("name").toString();
                activity.pendingWorkTimeIndex = Integer.parseInt(activity.getWorkTimeOptions().get(position).get("id").toString());
                break;
            case 5: //工作类型
                activity.typeText = activity.getTypeOptions().get(position).get("name").toString();
                activity.pendingTypeIndex = Integer.parseInt(activity.getTypeOptions().get(position).get("id").toString());
                break;
            default:
                break;
        }
        // Invalidating the adapter makes the list redraw, so the new selected position is shown.
        adapter.notifyDataSetInvalidated();
    }

    CityItemClickListener(EditJobActivity activity, CityListAdapter adapter, int popupType) {
        this.activity = activity;
        this.adapter = adapter;
        this.popupType = popupType;
    }
}
