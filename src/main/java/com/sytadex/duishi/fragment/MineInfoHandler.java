package com.sytadex.duishi.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.lib.LZApp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

/** 个人信息(160/161) for the job seeker's "mine" tab. */
class MineInfoHandler implements LZApp.MessageCallback {

    final MineFragment fragment;

    MineInfoHandler(MineFragment frag) {
        fragment = frag;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onMessage(Message msg) {
        // The loading dialog is closed for any message code, including the 161 error.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 160:
                // The whole reply is kept: PersionalInfoActivity gets it as "user_info" and
                // MineAttentionActivity as "attentions".
                Map<String, Object> map = (Map<String, Object>) msg.obj;
                fragment.userInfo = map;
                fragment.attentions = map;
                String photo_big = map.get("photo_big").toString();
                String nickName = map.get("nickname").toString();
                String signature = map.get("signature").toString();
                String identity = map.get("identity").toString();
                AccountPrefs.setUserGender(fragment.context, map.get("gender").toString());
                fragment.videoCardStatus = map.get("has_business_card").toString();
                // An empty or "null" photo leaves the shown image as it was.
                if (!TextUtils.isEmpty(photo_big) && !photo_big.equals("null")) {
                    ImageLoader.getInstance().displayImage(photo_big, fragment.headImage);
                }
                // Falls back to the cell phone when the nickname is empty or "null".
                if (!TextUtils.isEmpty(nickName) && !nickName.equals("null")) {
                    fragment.nameText.setText(nickName);
                } else {
                    fragment.nameText.setText(map.get("cell_phone").toString());
                }
                if (!TextUtils.isEmpty(signature) && !signature.equals("null")) {
                    fragment.sigeText.setText(signature);
                }
                if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
                    fragment.jobText.setText(identity);
                }
                break;
            case 161:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }
}
