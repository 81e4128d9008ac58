/*
 * Fills the delivery record list from list replies. After the loading dialog closes, loadMode 0
 * replaces the rows and loadMode 1 appends a page. Either path ends with stopRefresh, and the
 * error code toasts the msg text before stopping the refresh too.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class MineDeliveryRecordMessageHandler implements LZApp.MessageCallback {
    final MineDeliveryRecordActivity activity;
    
    MineDeliveryRecordMessageHandler(MineDeliveryRecordActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 1180:
            List<Map<String, Object>> record_list=(List<Map<String, Object>>) msg.obj;
            // Mode 0 replaces the rows. 20 or more rows keep pull-to-load on and fewer turn it
            // off. A null or empty reply shows the no-data layout in place of the list.
            if(activity.loadMode==0){
                if(record_list!=null && record_list.size()>0){
                    if(record_list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    activity.adapter.setData(record_list);
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                }else{
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }else if(activity.loadMode==1){
                if(record_list!=null && record_list.size()>0){
                    if(record_list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    // Rows are appended after the adapter's current count. For example, 20 shown
                    // plus 20 received gives 40 with loading still on, while 20 shown plus 3
                    // received gives 23 with it off.
                    activity.adapter.insertData(activity.adapter.getCount(), record_list);
                }else{
                    // An empty later page only stops further loads; existing rows stay visible.
                    activity.listView.setPullLoadEnable(false);
                }
            }
            activity.stopRefresh();
            break;
        case 1181:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            activity.stopRefresh();
            break;
        }
    }

}
