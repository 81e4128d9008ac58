/*
 * Handles the replies to the unread-count request. On success it writes five counts into the
 * fragment's fields, shows or hides each row's dot from them, and then requests the chat list. On
 * failure it only shows the server's message as a toast. The fragment is the shared state: its
 * count fields and dot views are written here and nowhere else in this class.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * Unread counts (1130/1131) for the message tab's rows, then the chat list, which nothing else
 * loads.
 */
class MessageCountHandler implements LZApp.MessageCallback {
    final MessageFragment fragment;

    MessageCountHandler(MessageFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1130:
                Map<String, Object> data = (Map<String, Object>) msg.obj;
                // Each count must be present and numeric, as MainMessageHandler reads them.
                fragment.newFansCount = Integer.parseInt(data.get("new_fans").toString());
                fragment.commentCount = Integer.parseInt(data.get("comments").toString());
                fragment.resumeCount = Integer.parseInt(data.get("recv_resumes").toString());
                fragment.jobInviteCount = Integer.parseInt(data.get("invite_sends").toString());
                fragment.interviewCount = Integer.parseInt(data.get("recv_under_interviews").toString());
                showCount(fragment.newFansPoint, fragment.newFansCount);
                showCount(fragment.commentPoint, fragment.commentCount);
                showCount(fragment.resumePoint, fragment.resumeCount);
                showCount(fragment.jobInvitePoint, fragment.jobInviteCount);
                showCount(fragment.interviewPoint, fragment.interviewCount);
                // Only the 1130 branch makes this request, so a 1131 failure leaves the chat list
                // unloaded.
                JobApi.listChatters(fragment.context, AccountPrefs.getSessionToken(fragment.context), 20);
                break;
            case 1131:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }

    /**
     * Any count of 0 or below hides the dot. For example, 3 shows "3", while 0 sets the view to
     * GONE so it takes no space.
     */
    private void showCount(TextView point, int count) {
        if (count > 0) {
            point.setText(count + "");
            point.setVisibility(View.VISIBLE);
        } else {
            point.setVisibility(View.GONE);
        }
    }
}
