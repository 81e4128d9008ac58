/*
 * Fills the attention list screen from list replies. After the loading dialog closes, pageIndex
 * chooses between replacing the rows (0) and appending a further page (1), and both paths end in
 * refreshComplete so the pull indicator stops. The error code toasts the msg text and also calls
 * refreshComplete.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class MineAttentionMessageHandler implements LZApp.MessageCallback {
    final MineAttentionActivity activity;
    
    MineAttentionMessageHandler(MineAttentionActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 630:
            List<Map<String, Object>> attention_list=(List<Map<String, Object>>) msg.obj;
            // First page: 20 or more rows leave pull-to-load on, and fewer mean there is no next
            // page. A null or empty reply shows the no-data layout in place of the list.
            if(activity.pageIndex==0){
                if(attention_list!=null && attention_list.size()>0){
                    if(attention_list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    activity.adapter.setData(attention_list);
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }else{
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }else if(activity.pageIndex==1){
                if(attention_list!=null && attention_list.size()>0){
                    if(attention_list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    // New rows go after those the adapter already holds. For example, 20 shown
                    // plus 20 received gives 40 and keeps loading on, while 20 shown plus 7
                    // received gives 27 and turns it off.
                    activity.adapter.insertData(activity.adapter.getCount(), attention_list);
                }else{
                    // An empty later page only turns off further loading; the rows already shown
                    // stay visible.
                    activity.listView.setPullLoadEnable(false);
                }
            }
            activity.refreshComplete();
            break;
        case 631:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            activity.refreshComplete();
            break;
        }
    }

}
