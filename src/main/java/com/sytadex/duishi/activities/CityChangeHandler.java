/*
 * Handles the reply to a city request on ChangeCityActivity. After the loading dialog closes,
 * message 280 is passed whole to handleCityResponse, and 281 toasts the "msg" entry of the map in
 * msg.obj.
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

import org.json.JSONException;

class CityChangeHandler implements LZApp.MessageCallback {
    final ChangeCityActivity activity;

    CityChangeHandler(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 280:
            try {
                activity.handleCityResponse(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        case 281:
            Map info = (Map) msg.obj;
            activity.showToast((String) info.get("msg"), 1);
            break;
        }
    }
}
