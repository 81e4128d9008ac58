/*
 * Handles job replies for the first tab of the collect screen (currentPage 0), keeping each reply
 * list in positionList. When the tab is current, loadMode 0 replaces the adapter rows and loadMode
 * 1 appends to them. Success and error both finish with stopRefresh, and the error path toasts the
 * reply's msg text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MineCollectJobHandler implements LZApp.MessageCallback {
    final MineCollectActivity activity;
    
    MineCollectJobHandler(MineCollectActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 970:
                // Holds the page just received; a load-more then sets it to every loaded row.
                activity.positionList=(List<Map<String, Object>>) msg.obj;
                // A reply for a tab that isn't showing only keeps its rows for showTab.
                if(activity.currentPage!=0)
                    break;
                // Mode 0 replaces the rows. A page of 20 or more keeps pull-to-load on and fewer
                // turn it off. A null or empty reply shows the no-data layout instead of the list.
                if(activity.loadMode==0){
                    if(activity.positionList!=null && activity.positionList.size()>0){
                        if(activity.positionList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        activity.positionAdapter.setData(activity.positionList);
                        activity.noDataLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    }else{
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }else if(activity.loadMode==1){
                    if(activity.positionList!=null && activity.positionList.size()>0){
                        if(activity.positionList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        // Rows are inserted after the adapter's current last row. For example, 40
                        // shown and 20 received gives 60 in both the adapter and positionList, and
                        // since the page was full, loading stays on.
                        activity.positionAdapter.insertData(activity.positionAdapter.getData().size(), activity.positionList);
                        activity.positionList=new ArrayList<Map<String, Object>>(activity.positionAdapter.getData());
                    }else{
                        // An empty later page only disables loading; rows already listed are left
                        // as they are.
                        activity.listView.setPullLoadEnable(false);
                    }
                }
                // When the tab isn't current, the break above leaves the switch first, so the
                // refresh indicator isn't stopped from here.
                activity.stopRefresh();
                break;
            case 971:
                if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
                    activity.loadingDialog.dismiss();
                Map<String, Object> fdata=(Map<String, Object>) msg.obj;
                activity.showToast((String) fdata.get("msg"), 1);
                activity.stopRefresh();
                break;
            }
    }

}
