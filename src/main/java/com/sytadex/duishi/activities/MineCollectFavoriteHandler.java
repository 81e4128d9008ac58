/*
 * Handles favourite replies for the third tab of the collect screen. The rows under items are
 * always kept in jobShowList. Only when that tab is current (currentPage 2) does loadMode choose
 * between replacing the adapter rows and appending to them. Both success and error end in
 * stopRefresh so the pull indicator stops.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class MineCollectFavoriteHandler implements LZApp.MessageCallback {
    final MineCollectActivity activity;
    
    MineCollectFavoriteHandler(MineCollectActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onMessage(Message msg) {
        if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
            activity.loadingDialog.dismiss();
        switch (msg.what) {
            case 790:
                Map<String, Object> data=(Map<String, Object>) msg.obj;
                // The reply is a map, and the row list sits under its items key rather than in
                // msg.obj directly.
                activity.jobShowList=(List<Map<String, Object>>) data.get("items");
                // A reply for a tab that isn't showing only keeps its rows for showTab.
                if(activity.currentPage!=2)
                    break;
                // Mode 0 replaces the rows. 20 or more rows keep pull-to-load on and fewer turn it
                // off. A null or empty list swaps the list view for the no-data layout.
                if(activity.loadMode==0){
                    if(activity.jobShowList!=null && activity.jobShowList.size()>0){
                        if(activity.jobShowList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        activity.jobShowAdapter.setData(activity.jobShowList);
                        activity.noDataLayout.setVisibility(View.GONE);
                        activity.listView.setVisibility(View.VISIBLE);
                    }else{
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        activity.listView.setVisibility(View.GONE);
                    }
                }else if(activity.loadMode==1){
                    if(activity.jobShowList!=null && activity.jobShowList.size()>0){
                        if(activity.jobShowList.size()>=20)
                            activity.listView.setPullLoadEnable(true);
                        else
                            activity.listView.setPullLoadEnable(false);
                        // Rows are appended after the adapter's last row, and jobShowList then
                        // becomes a copy of all adapter rows. For example, with 20 shown and 12
                        // received it holds 32 rows, and loading is switched off.
                        activity.jobShowAdapter.insertData(activity.jobShowAdapter.getData().size(), activity.jobShowList);
                        activity.jobShowList=new ArrayList<Map<String, Object>>(activity.jobShowAdapter.getData());
                    }else
                        activity.listView.setPullLoadEnable(false);
                }
                // This is not reached when the tab isn't current, because the break above leaves
                // the switch first.
                activity.stopRefresh();
                break;
            case 791:
                if(activity.loadingDialog!=null && activity.loadingDialog.isShowing())
                    activity.loadingDialog.dismiss();
                Map<String, Object> error=(Map<String, Object>) msg.obj;
                activity.showToast((String) error.get("msg"), 1);
                activity.stopRefresh();
                break;
            }
    }

}
