/*
 * Turns the version-check reply into an update prompt for WelcomeActivity. On 1460 it reads the
 * fields from the map in msg.obj, builds a four-line text, and passes that text, the parsed code
 * and the file value to showUpdateDialog. On 1461 it moves on to MainActivity and toasts the
 * "msg".
 */
package com.sytadex.duishi.activities;

import android.os.Message;

import com.sytadex.lib.LZApp;

import java.util.Map;

class VersionCheckHandler implements LZApp.MessageCallback {

    final WelcomeActivity activity;

    VersionCheckHandler(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
        case 1460:
            Map versionInfo = (Map) msg.obj;
            // Each field is read only if its key is present. A missing key leaves null, which
            // StringBuilder.append writes as the text "null".
            String name = versionInfo.containsKey("name") ? versionInfo.get("name").toString() : null;
            String code = versionInfo.containsKey("code") ? versionInfo.get("code").toString() : null;
            String force = versionInfo.containsKey("force") ? versionInfo.get("force").toString() : null;
            String desc = versionInfo.containsKey("desc") ? versionInfo.get("desc").toString() : null;
            String file = versionInfo.containsKey("file") ? versionInfo.get("file").toString() : null;
            String createdAt = versionInfo.containsKey("created_at") ? versionInfo.get("created_at").toString() : null;
            StringBuilder sb = new StringBuilder();
            sb.append("版本名称：").append(name).append("\n");
            sb.append("版本号：").append(code).append("\n");
            sb.append("更新描述：").append(desc).append("\n");
            sb.append("更新时间：").append(createdAt);
            // code goes through Integer.parseInt, so it has to be a decimal integer string such as
            // "12".
            activity.showUpdateDialog(sb.toString(), Integer.parseInt(code), file);
            break;
        case 1461:
            Map info = (Map) msg.obj;
            activity.openActivity(MainActivity.class, true, null, null);
            activity.showToast((String) info.get("msg"), 1);
            break;
        }
    }

}
