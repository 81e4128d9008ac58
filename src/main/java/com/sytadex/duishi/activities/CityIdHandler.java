/*
 * Handles the city-id lookup reply for ChangeCityActivity. It closes the loading dialog, then on
 * 1050 stores the map's "id" in localCityId and on 1051 toasts the map's "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

/** 获取城市id */
class CityIdHandler implements LZApp.MessageCallback {
    final ChangeCityActivity activity;

    CityIdHandler(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1050:
            Map cityMap = (Map) msg.obj;
            // The id is kept as its toString text, whatever type the map holds under "id".
            activity.localCityId = cityMap.get("id").toString();
            break;

        case 1051:
            Map info = (Map) msg.obj;
            activity.showToast((String) info.get("msg"), 1);
            break;
        }
    }
}
