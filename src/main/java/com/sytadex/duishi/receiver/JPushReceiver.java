package com.sytadex.duishi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.InterviewDialogActivity;
import com.sytadex.duishi.activities.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Receives the pushes. Each push carries JSON in JPushInterface.EXTRA_EXTRA whose "code" says
 * what happened:
 * <ul>
 * <li>0 system notice, 1 new fan, 2 comment, 3 private message (from_user_id, from_user,
 * created_at, content, photo_normal), 4 resume, 16 job invitation, 17 desired interview: handed
 * to the message tab;</li>
 * <li>11 an interview invitation (interview_id, company, photo_large): opens the interview
 * prompt; 12 the company withdrew it: closes the prompt;</li>
 * <li>10 no answer, 13 refused, 14 ended by the job seeker: handed to the interview call.</li>
 * </ul>
 * Opening a push notification opens the message tab.
 */
public class JPushReceiver extends BroadcastReceiver {

    /** The user has seen the message tab; its dots come from the server's counts, none are kept here. */
    public static void resetCounts() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(action)) {
            Intent main = new Intent(context, MainActivity.class);
            main.putExtra("msg_type", 1);
            main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(main);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                || JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (extras == null) {
                return;
            }
            try {
                handlePush(context, new JSONObject(extras));
            } catch (JSONException e) {
                Log.i("JPushReceiver", "push without a code: " + extras);
            }
        }
    }

    private void handlePush(Context context, JSONObject json) throws JSONException {
        int code = Integer.parseInt(json.getString("code"));
        switch (code) {
        case 0:
            // The message tab shows the system dot from this flag until the notices are opened.
            AccountPrefs.setReadSystemMsg(context, true);
            // fall through
        case 1:
        case 2:
        case 3:
        case 4:
        case 16:
        case 17:
            Intent message = new Intent("com.sytadex.duishi.fragment.MessageFragment");
            message.putExtra("msg_type", json.toString());
            context.sendBroadcast(message);
            break;
        case 11:
            HashMap<String, Object> info = new HashMap<String, Object>();
            info.put("interview_id", json.optString("interview_id"));
            info.put("company", json.optString("company"));
            info.put("photo_large", json.optString("photo_large"));
            Intent dialog = new Intent(context, InterviewDialogActivity.class);
            dialog.putExtra("interview_info", info);
            dialog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dialog);
            break;
        case 12:
            context.sendBroadcast(new Intent("close_interview_dialog"));
            break;
        case 10:
        case 13:
        case 14:
            Intent interview = new Intent("com.sytadex.duishi.activities.InterviewOnLineActivity");
            interview.putExtra("interview_msg", json.toString());
            context.sendBroadcast(interview);
            break;
        default:
            break;
        }
    }
}
