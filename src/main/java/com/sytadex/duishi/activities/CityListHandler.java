/*
 * Fills ChangeCityActivity's hot-city buttons from a reply listing hot cities, after closing the
 * loading dialog. On 1361 it instead toasts the "msg" of the map in msg.obj.
 */
package com.sytadex.duishi.activities;

import android.os.Message;
import android.view.View;

import com.sytadex.lib.LZApp;

import java.util.List;
import java.util.Map;

/**
 * 获取热门城市列表
 */
class CityListHandler implements LZApp.MessageCallback {
    final ChangeCityActivity activity;

    CityListHandler(ChangeCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1360:
            List<Map<String, Object>> cityList = (List<Map<String, Object>>) msg.obj;
            // hotSearchButton is shown only when the list has at least one entry, and it is hidden
            // for an empty list.
            if (cityList.size() > 0 && cityList != null) {
                activity.hotSearchButton.setVisibility(View.VISIBLE);
            } else {
                activity.hotSearchButton.setVisibility(View.GONE);
            }
            // Entry i fills hotCityViews[i], with "name" as the text and "id" as the tag. Views
            // past the end of the list are not reset or hidden here.
            for (int i = 0; i < cityList.size(); i++) {
                activity.hotCityViews[i].setText(cityList.get(i).get("name").toString());
                activity.hotCityViews[i].setTag(cityList.get(i).get("id").toString());
                activity.hotCityViews[i].setVisibility(View.VISIBLE);
            }
            break;
        case 1361:
            Map info = (Map) msg.obj;
            activity.showToast((String) info.get("msg"), 1);
            break;
        }
    }
}
