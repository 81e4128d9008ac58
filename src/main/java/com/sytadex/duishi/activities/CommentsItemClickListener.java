package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.Map;

/**
 * Comments list item click listener.
 */
class CommentsItemClickListener implements AdapterView.OnItemClickListener{
    final CommentsActivity activity;
    
    /**
     * Create a comments item click listener.
     * @param activity given comment activity.
     */
    CommentsItemClickListener(CommentsActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // List positions are one ahead of adapter indexes, so position 1 maps to item 0.
        Map<String , Object> commentData = (Map<String, Object>)activity.commentsAdapter.getItem(position - 1);
        // The whole comment map is passed as a Serializable extra under "jobshow_info".
        activity.openActivity(JobShowInfoActivity.class, false, "jobshow_info", (Serializable) commentData);
    }

}
