package com.sytadex.duishi.activities;

import android.view.View;

import com.sytadex.duishi.R;

/**
 * 根据焦点变化切换两个控件的背景
 */
class InvoFocusChangeListener implements View.OnFocusChangeListener {

    final InvoInfoActivity activity;

    InvoFocusChangeListener(InvoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Exactly one of the two views has the orange background: the person text when focus is
        // lost, the edit field when focus is gained, which also chooses the company type.
        if (!hasFocus) {
            activity.personText.setBackgroundResource(R.drawable.invo_textview_orange);
            activity.newAddEdit.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {
            activity.personText.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.newAddEdit.setBackgroundResource(R.drawable.invo_textview_orange);
            activity.selectedType = 1;
        }
    }
}
