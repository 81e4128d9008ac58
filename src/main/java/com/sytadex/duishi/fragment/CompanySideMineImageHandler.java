/*
 * Handles the reply to a head-image upload for the company-side mine screen. It first closes the
 * fragment's loading dialog if it is showing. On code 200 it redraws the head image by decoding
 * the local file whose path is in face, and skips this when face is empty. On 201 it shows the
 * reply's msg as a long toast.
 */
package com.sytadex.duishi.fragment;

import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;

import com.sytadex.lib.LZApp;

import java.util.Map;

class CompanySideMineImageHandler implements LZApp.MessageCallback {

    final CompanySideMineFragment fragment;

    CompanySideMineImageHandler(CompanySideMineFragment frag) {
        fragment = frag;
    }

    @Override
    public void onMessage(Message msg) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        switch (msg.what) {
            case 200:
                //头像上传成功
                if (!TextUtils.isEmpty(fragment.face)) {
                    fragment.headImage.setImageBitmap(BitmapFactory.decodeFile(fragment.face));
                }
                break;
            case 201:
                Map<String, String> error = (Map<String, String>) msg.obj;
                fragment.showToast(error.get("msg"), 1); // 显示提示信息
                break;
        }
    }
}
