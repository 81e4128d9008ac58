/*
 * Applies the account-info reply to the company-side mine screen and caches it in AccountPrefs.
 * Whatever the outcome, the loading dialog is closed first. Code 660 carries a map that is kept as
 * the fragment's attentions; it fills the head image, name, certification state and VIP label.
 * Code 661 shows the reply's msg as a toast.
 */
package com.sytadex.duishi.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

class CompanySideMineInfoHandler implements LZApp.MessageCallback {

    final CompanySideMineFragment fragment;

    CompanySideMineInfoHandler(CompanySideMineFragment frag) {
        fragment = frag;
    }

    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 660:
                // Every key read below must be present with a non-null value, because toString is
                // called on each one.
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                fragment.attentions = map;
                String photo_big = map.get("photo_big").toString();
                String name = map.get("name").toString();
                // status must be an integer string. It becomes certificationStatus and drives
                // updateCertificationState.
                fragment.certificationStatus = Integer.parseInt(map.get("status").toString());
                // Boolean.valueOf is true only for the text "true", in any case, so any other
                // value, such as "1", counts as not a VIP.
                boolean is_vip = Boolean.valueOf(map.get("is_vip").toString());
                String vip_end_time = fragment.attentions.get("vip_end_time").toString();
                // The id and the business-card flag are stored before any view is touched,
                // whatever the photo and name hold.
                AccountPrefs.setUserId(fragment.context, map.get("id").toString());
                AccountPrefs.setBussniessCardMember(fragment.context, Boolean.valueOf(map.get("business_card_member").toString()));
                // The reply can send the literal text "null", so both checks are needed before the
                // photo is shown and cached. Otherwise the cached photo is left as it was.
                if (!TextUtils.isEmpty(photo_big)) {
                    if (!photo_big.equals("null")) {
                        ImageLoader.getInstance().displayImage(photo_big, fragment.headImage);
                        AccountPrefs.setPhotoBig(fragment.context, photo_big);
                    }
                }
                if (!TextUtils.isEmpty(name) && !name.equals("null")) {
                    fragment.nameText.setText(name);
                    AccountPrefs.setUserName(fragment.context, name);
                } else {
                    // With no usable name in the reply, the name cached from an earlier reply is
                    // shown instead.
                    fragment.nameText.setText(AccountPrefs.getUserName(fragment.context));
                }
                fragment.updateCertificationState(fragment.certificationStatus);
                if (is_vip) {
                    fragment.vipText.setText(fragment.context.getResources().getString(R.string.member_state_true));
                    // The stored VIP state is 1 for a member, 0 for a non-member, as its readers take it.
                    AccountPrefs.setCompanyHasVip(fragment.context, 1);
                } else {
                    fragment.vipText.setText(fragment.context.getResources().getString(R.string.member_state_false));
                    AccountPrefs.setCompanyHasVip(fragment.context, 0);
                }
                // The end time is cached only when it is real text, so an empty value or "null"
                // leaves the earlier cached end time as it was.
                if (!TextUtils.isEmpty(vip_end_time)) {
                    if (!vip_end_time.equals("null")) {
                        AccountPrefs.setCompanyVipEndtime(fragment.context, vip_end_time);
                    }
                }
                break;
            case 661:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }
}
