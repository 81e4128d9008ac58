/*
 * Fills the new fans list from list replies. After the loading dialog closes, loadType 0 replaces
 * the rows and loadType 1 appends a page. Both end with stopRefreshing, and the error code toasts
 * the msg text before also calling it.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

class NewFansMessageHandler implements LZApp.MessageCallback {
    final NewFansActivity activity;
    
    NewFansMessageHandler(NewFansActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch(msg.what){
        case 1150:
            List<Map<String, Object>> list=(List<Map<String, Object>>) msg.obj;
            // First load: 20 or more rows keep pull-to-load on and fewer turn it off. A null or
            // empty reply shows the no-data layout instead.
            if(activity.loadType==0){
                if(list!=null && list.size()>0){
                    if(list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    activity.adapter.setData(list);
                    activity.noDataLayout.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // Fans are marked read only after a non-empty first page has been shown;
                    // appended pages and empty replies send no such call.
                    JobApi.readAllFans(activity, AccountPrefs.getSessionToken(activity));
                }else{
                    activity.noDataLayout.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                }
            }else if(activity.loadType==1){
                if(list!=null && list.size()>0){
                    if(list.size()>=20)
                        activity.listView.setPullLoadEnable(true);
                    else
                        activity.listView.setPullLoadEnable(false);
                    // Rows are added after the adapter's current count. For example, 20 shown plus
                    // 20 received gives 40 with loading still on.
                    activity.adapter.insertData(activity.adapter.getCount(), list);
                }else{
                    // An empty later page only stops further loads; rows already listed stay.
                    activity.listView.setPullLoadEnable(false);
                }
            }
            activity.stopRefreshing();
            break;
        case 1151:
            Map<String, Object> fdata=(Map<String, Object>) msg.obj;
            activity.showToast((String) fdata.get("msg"), 1);
            activity.stopRefreshing();
            break;
        }
    }

}
