package com.sytadex.duishi.activities;

import android.text.TextUtils;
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
        // lost with the field empty, which chooses the personal type again, the edit field when
        // focus is gained, which chooses the company type. A field left with text keeps its choice.
        if (!hasFocus) {
            if (TextUtils.isEmpty(activity.newAddEdit.getText().toString().trim())) {
                activity.personText.setBackgroundResource(R.drawable.invo_textview_orange);
                activity.newAddEdit.setBackgroundColor(activity.getResources().getColor(R.color.white));
                activity.selectedType = 0;
            }
        } else {
            activity.personText.setBackgroundColor(activity.getResources().getColor(R.color.white));
            activity.newAddEdit.setBackgroundResource(R.drawable.invo_textview_orange);
            activity.selectedType = 1;
        }
    }
}
