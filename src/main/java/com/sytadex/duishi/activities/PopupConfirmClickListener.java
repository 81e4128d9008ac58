package com.sytadex.duishi.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

//选择数据确定
//type 1: 工资待遇
//type 2: 所在城市
//type 3: 学历要求
//type 4：工作年限
//type 5: 工作类型
class PopupConfirmClickListener implements View.OnClickListener {
    final EditJobActivity activity;
    private final int type;
    private final PopupWindow popupWindow;

    @Override
    public void onClick(View v) {
        // Copies the pending text chosen in the list into the matching form view, and for types 1,
        // 3, 4 and 5 the pending index too. An empty pending text leaves the view unchanged, so
        // confirming with nothing picked keeps the earlier value.
        switch (type) {
            case 1:
                if (!TextUtils.isEmpty(activity.payText)) {
                    activity.payView.setText(activity.payText);
                    activity.salaryIndex = activity.pendingSalaryIndex;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(activity.cityName))
                    activity.cityView.setText(activity.cityName);
                break;
            case 3:
                if (!TextUtils.isEmpty(activity.educationText)) {
                    activity.educationView.setText(activity.educationText);
                    activity.educationIndex = activity.pendingEducationIndex;
                }
                break;
            case 4:
                if (!TextUtils.isEmpty(activity.workTimeText)) {
                    activity.workTimeView.setText(activity.workTimeText);
                    activity.workTimeIndex = activity.pendingWorkTimeIndex;
                }
                break;
            case 5:
                if (!TextUtils.isEmpty(activity.typeText)) {
                    activity.typeView.setText(activity.typeText);
                    activity.typeIndex = activity.pendingTypeIndex;
                }
                break;
            default:
                break;
        }
        // Dismissed for every type, including unknown ones.
        popupWindow.dismiss();
    }

    PopupConfirmClickListener(EditJobActivity activity, int type, PopupWindow popupWindow) {
        this.activity = activity;
        this.type = type;
        this.popupWindow = popupWindow;
    }
}
