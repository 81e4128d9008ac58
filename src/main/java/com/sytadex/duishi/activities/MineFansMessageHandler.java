/*
 * Fills the fans list from list replies. After the loading dialog closes, loadMode 0 replaces the
 * rows and loadMode 1 appends a page. Both paths end in stopRefresh, and the error code toasts the
 * msg text and stops the refresh too.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class MineFansMessageHandler implements LZApp.MessageCallback {
    final MineFansActivity activity;
    
    MineFansMessageHandler(MineFansActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 640:
            List<Map<String, Object>> list=(List<Map<String, Object>>) msg.obj;
            // Mode 0 replaces the rows. 20 or more rows leave pull-to-load on and fewer turn it
            // off. A null or empty reply shows the no-data layout instead of the list.
            if(activity.loadMode==0){
                if(list!=null && list.size()>0){
                    if(list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    activity.adapter.setData(list);
                }else{
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }else if(activity.loadMode==1){
                if(list!=null && list.size()>0){
                    if(list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    // New rows go after those already shown. For example, 40 plus 20 gives 60 and
                    // keeps loading on, while 40 plus 9 gives 49 and turns it off.
                    activity.adapter.insertData(activity.adapter.getCount(), list);
                }else{
                    // An empty later page only disables loading; the current rows stay.
                    activity.listView.setPullLoadEnable(false);
                }
            }
            activity.stopRefresh();
            break;
        case 641:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            activity.stopRefresh();
            break;
        }
    }

}
