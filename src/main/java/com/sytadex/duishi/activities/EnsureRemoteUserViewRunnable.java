/*
 * Makes sure a remote user's tile exists without touching its video. The tile is looked up by
 * Math.abs(viewId). Only when it is absent is viewlet_remote_user inflated, given that id,
 * labelled with the signed id and added to fill the container. Running it twice for one id adds no
 * second tile.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;

class EnsureRemoteUserViewRunnable implements Runnable {
    private final int viewId;
    final InterviewOnLineActivity activity;

    EnsureRemoteUserViewRunnable(InterviewOnLineActivity activity, int viewId) {
        this.activity = activity;
        this.viewId = viewId;
    }

    @Override
    public void run() {
        View view = activity.remoteViewsContainer.findViewById(Math.abs(this.viewId));

        // A tile that already exists keeps its label and contents as they are.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.viewlet_remote_user, null);
            view.setId(Math.abs(this.viewId));

            TextView nameView = (TextView) view.findViewById(R.id.remote_user_name);
            nameView.setText(String.valueOf(this.viewId));

            activity.remoteViewsContainer.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
