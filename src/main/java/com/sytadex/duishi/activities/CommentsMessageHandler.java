/*
 * Applies the result of a comments request to CommentsActivity. It first closes the loading
 * dialog. It then either fills or appends to the comments list, depending on the activity's
 * pageMode, or shows the error text. Finally it calls stopRefreshAndLoad, so the pull-to-refresh
 * list leaves its loading state whatever the outcome.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * Message handler for handling messages in comment activity.
 */
class CommentsMessageHandler implements LZApp.MessageCallback{
    /**
     * Activity whose list, adapter, no-data layout and pageMode this handler reads and writes; it
     * is set once in the constructor.
     */
    final CommentsActivity activity;

    /**
     * Create a comments message handler.
     * @param activity given comment activity.
     */
    CommentsMessageHandler(CommentsActivity activity){
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // dismiss the loading dialog when necessary;
        if(activity.loadingDialog != null && activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        switch(msg.what){
        //Get all comments successful.
        case 1350:
            // On success the message object is a list of comment maps.
            List<Map<String , Object>> commentData = (List<Map<String , Object>>)msg.obj;
            // pageMode 0 replaces the adapter contents; pageMode 1 appends to them; any other mode
            // changes nothing.
            if(activity.pageMode == 0){
                if(commentData.size() > 0 && commentData != null){
                    // A page of 20 or more rows means more may follow, so pull-to-load stays on;
                    // e.g. 20 rows enables it, while 7 rows disables it.
                    if(commentData.size() >= 20){
                        activity.commentsList.setPullLoadEnable(true);
                    } else {
                        activity.commentsList.setPullLoadEnable(false);
                    }
                    activity.commentsAdapter.setData(commentData);
                    activity.commentsList.setVisibility(View.VISIBLE);
                    activity.noDataLayout.setVisibility(View.GONE);
                } else {
                    // An empty first page hides the list and shows the no-data layout instead.
                    activity.commentsList.setVisibility(View.GONE);
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                }
            } else if(activity.pageMode == 1){
                if(commentData.size() > 0 && commentData != null){
                    if(commentData.size() >= 20){
                        activity.commentsList.setPullLoadEnable(true);
                    } else {
                        activity.commentsList.setPullLoadEnable(false);
                    }
                    // Inserting at the current data size keeps the earlier pages in place and adds
                    // the new rows after them.
                    activity.commentsAdapter.insertData(
                            activity.commentsAdapter.getData().size(), commentData);
                } else {
                    // An empty further page turns pull-to-load off while the rows already shown
                    // stay visible.
                    activity.commentsList.setPullLoadEnable(false);
                }
            }
            break;
        case 1351:
            // On failure the object is a map whose "msg" entry is shown as a long toast.
            Map<String, Object> obj = (Map<String, Object>) msg.obj;
            activity.showToast((String) obj.get("msg"), Toast.LENGTH_LONG);
            break;
        }
        // Runs for every message code, including unknown ones, so the refresh and load indicators
        // are stopped either way.
        activity.stopRefreshAndLoad();
    }

}
