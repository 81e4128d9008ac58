/*
 * Handles the reply to the city-id lookup for NearOrNewFragment. A 1050 answer stores the city's
 * id in the fragment's keyword and requests a page of newest resumes for it. A 1051 error shows
 * the server's msg in a toast.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

/** 获取城市id */
class NearIdHandler implements LZApp.MessageCallback {
    /**
     * Stores the located city's id in keyword and loads the first page of new resumes for it.
     */
    final NearOrNewFragment fragment;

    NearIdHandler(NearOrNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMessage(Message msg) {
        // This runs before the switch, so the dialog closes for every message code, including ones
        // the switch ignores.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
        case 1050:
            Map cityMap = (Map) msg.obj;
            fragment.keyword = cityMap.get("id").toString();
            // The page size of 20 is the same threshold NearListHandler uses to keep load more
            // enabled.
            JobApi.listLatestResumes(fragment.getActivity(), AccountPrefs.getSessionToken(fragment.getActivity()), fragment.page, 20, fragment.keyword);
            break;

        case 1051:
            Map info = (Map) msg.obj;
            fragment.showToast((String) info.get("msg"), 1);
            break;
        }
    }
}
