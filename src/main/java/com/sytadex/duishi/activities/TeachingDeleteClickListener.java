/*
 * Opens DeleteVideoCardDialog for a result with the strings "delete" and "deleteTeachExperience";
 * its answer returns to TeachingExperienceActivity under REQUEST_CONFIRM_DELETE.
 */
package com.sytadex.duishi.activities;

import android.view.View;

class TeachingDeleteClickListener implements View.OnClickListener {

    final TeachingExperienceActivity activity;

    TeachingDeleteClickListener(TeachingExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openActivityForResult(DeleteVideoCardDialog.class,
                TeachingExperienceActivity.REQUEST_CONFIRM_DELETE, "delete",
                "deleteTeachExperience");
    }

}
