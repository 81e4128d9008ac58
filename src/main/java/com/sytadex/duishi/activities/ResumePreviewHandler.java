/*
 * Handler on ResumePreviewActivity that turns queued actions into API calls: message 1 sends
 * sentResumeId and pendingText, and message 3 sends sentResumeId alone. Each shows a loading
 * dialog stored in owner.dialog, which the matching response callback dismisses.
 */
package com.sytadex.duishi.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;

class ResumePreviewHandler extends Handler {
	final ResumePreviewActivity owner;
	
	ResumePreviewHandler(ResumePreviewActivity parent) {
		owner = parent;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 预约面试
            	// ResumePreviewTimeSelectListener fills pendingText before sending message 1; if
            	// either value is empty or the literal "null", the request is skipped with no
            	// feedback.
            	if (!TextUtils.isEmpty(owner.sentResumeId) && !owner.sentResumeId.equals("null") && !TextUtils.isEmpty(owner.pendingText) && !owner.pendingText.equals("null")) {
            		owner.dialog = DialogUtils.showLoadingDialog(owner);
    				JobApi.setUnderInterview(owner, AccountPrefs.getSessionToken(owner), owner.sentResumeId, owner.pendingText);
    			}
                break;
            case 3: // 标记为不合适
            	if (!TextUtils.isEmpty(owner.sentResumeId) && !owner.sentResumeId.equals("null")) {
            		owner.dialog = DialogUtils.showLoadingDialog(owner);
            		JobApi.setNotFit(owner, AccountPrefs.getSessionToken(owner), owner.sentResumeId);
            	}
            	break;
        }
    }
}
