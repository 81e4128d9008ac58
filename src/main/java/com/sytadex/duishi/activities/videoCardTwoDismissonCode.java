/*
 * Shows a card with a QR image, name, identity and photo taken from the map in the
 * "bussiness_card" intent extra. initViews binds the layout's views. initListeners reads the map
 * and fills those views, so it needs logo, qrCode and the text views already found. initLogic
 * makes the back button finish the activity. QrCodeLoadingListener then shows or hides logo when
 * the QR load ends.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.lib.LZActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Map;

public class videoCardTwoDismissonCode extends LZActivity {

    private ImageView backButton;
    private ImageView userIcon;
    private TextView userName;
    private TextView jobPosition;
    private ImageView qrCode;
    /**
     * This field is left package-private because QrCodeLoadingListener sets its visibility.
     */
    ImageView logo;

    @Override
    protected int getLayoutId() {
        return R.layout.video_card_dismission_code;
    }

    @Override
    protected void initViews() {
        userName = (TextView) findViewById(R.id.dissmission_code_user_name);
        jobPosition = (TextView) findViewById(R.id.dissmission_code_user_job_position);
        backButton = (ImageView) findViewById(R.id.dissmison_code_back);
        userIcon = (ImageView) findViewById(R.id.dismission_code_user_icon);
        qrCode = (ImageView) findViewById(R.id.dissmission_code_user_id);
        logo = (ImageView) findViewById(R.id.dissmission_code_logo);
    }

    @Override
    protected void initData() {

    }

    private class FinishClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            videoCardTwoDismissonCode.this.finish();
        }
    }

    @Override
    public void initListeners() {
        Intent intent = getIntent();
        // The extra is cast to a Map, and each field below is used only when its key is present.
        Map qrCodes = (Map) intent.getSerializableExtra("bussiness_card");
        if (qrCodes.containsKey("id")) {
            // An empty id, or the text "null", counts as no id: no QR request is made and logo is
            // hidden.
            if (!TextUtils.isEmpty(qrCodes.get("id").toString()) && !qrCodes.get("id").toString().equals("null")) {
                String id = qrCodes.get("id").toString();
                // The QR URL is JobApi.host followed by "business_cards/qrcode?id=" and the id, so
                // id 42 ends in "qrcode?id=42".
                ImageLoader.getInstance().displayImage(JobApi.host("http://203.0.113.16/") + "business_cards/qrcode?id=" + id, qrCode,
                        new QrCodeLoadingListener(videoCardTwoDismissonCode.this));
            } else {
                logo.setVisibility(View.GONE);
            }
        }
        if (qrCodes.containsKey("name")) {
            String userNameString = qrCodes.get("name").toString();
            // Unlike the other fields, a name of "null" text is still shown; only an empty name is
            // skipped.
            if (!TextUtils.isEmpty(userNameString)) {
                userName.setText(userNameString);
            }
        }
        if (qrCodes.containsKey("identity")) {
            String identity = qrCodes.get("identity").toString();
            if (!TextUtils.isEmpty(identity) && !identity.equals("null")) {
                jobPosition.setText(identity);
            }
        }
        if (qrCodes.containsKey("photo_normal")) {
            String photoUrl = qrCodes.get("photo_normal").toString();
            if (!TextUtils.isEmpty(photoUrl) && !photoUrl.equals("null")) {
                // No listener is passed here, so a failed photo load leaves logo as it is.
                ImageLoader.getInstance().displayImage(photoUrl, userIcon);
            }
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new FinishClickListener());
    }
}
