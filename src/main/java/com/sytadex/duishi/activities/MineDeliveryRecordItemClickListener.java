/*
 * Opens the detail screen for a tapped delivery record, passing its id under deliveryid. A user
 * who isn't logged in is sent to the login screen instead.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.AdapterView;

import com.sytadex.duishi.account.AccountPrefs;

import java.util.Map;

class MineDeliveryRecordItemClickListener implements AdapterView.OnItemClickListener {
    final MineDeliveryRecordActivity activity;
    
    MineDeliveryRecordItemClickListener(MineDeliveryRecordActivity activity) {
        this.activity=activity;
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!AccountPrefs.isLogin(activity)){
            activity.openActivity(LoginActivity.class, false, null, null);
        }else {
            // The list position runs one ahead of the adapter index, so position 1 reads adapter
            // item 0. The record's id is passed on as a string.
            Map<String, Object> data=(Map<String, Object>) activity.adapter.getItem(position-1);
            activity.openActivity(DeliveryRecordActivity.class, false, "deliveryid", data.get("id").toString());
        } 
    }

}
