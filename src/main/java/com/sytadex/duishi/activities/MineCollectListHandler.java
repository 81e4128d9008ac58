/*
 * Handles company replies for the second tab of the collect screen (currentPage 1), storing each
 * reply list in companyList. When that tab is current, loadMode 0 replaces the adapter rows and
 * loadMode 1 appends them. Both the success and error paths end with stopRefresh, and the error
 * path also toasts the msg text.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MineCollectListHandler implements LZApp.MessageCallback {
    final MineCollectActivity activity;
    
    MineCollectListHandler(MineCollectActivity activity) {
        this.activity=activity;
    }
    
    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 1000:
                // The field holds the latest page; when appending it then takes every loaded row,
                // as the adapter holds.
                activity.companyList=(List<Map<String, Object>>) msg.obj;
                // A reply for a tab that isn't showing only keeps its rows for showTab.
                if(activity.currentPage!=1)
                    break;
                // Mode 0 replaces the rows. 20 or more rows leave pull-to-load on and fewer turn
                // it off. A null or empty reply hides the list and shows the no-data layout.
                if(activity.loadMode==0){
                    if(activity.companyList!=null && activity.companyList.size()>0){
                        if(activity.companyList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        activity.companyAdapter.setData(activity.companyList);
                        activity.noDataLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    }else{
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }else if(activity.loadMode==1){
                    if(activity.companyList!=null && activity.companyList.size()>0){
                        if(activity.companyList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        // The page is inserted at the end of the adapter's rows, and companyList
                        // is then rebuilt from them. For example, 20 shown plus 5 received gives
                        // 25 in both, with loading turned off.
                        activity.companyAdapter.insertData(activity.companyAdapter.getData().size(), activity.companyList);
                        activity.companyList=new ArrayList<Map<String, Object>>(activity.companyAdapter.getData());
                    }else{
                        // An empty later page only turns off loading, so the earlier rows remain
                        // on screen.
                        activity.listView.setPullLoadEnable(false);
                    }
                }
                // When the tab isn't current, the break above leaves the switch first, so this is
                // skipped.
                activity.stopRefresh();
                break;
            case 1001:
                if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
                    activity.loadingDialog.dismiss();
                Map<String, Object> fdata=(Map<String, Object>) msg.obj;
                activity.showToast((String) fdata.get("msg"), 1);
                activity.stopRefresh();
                break;
            }
    }

}
