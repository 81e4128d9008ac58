/*
 * A contact screen with a back button, a phone row that starts a call to phoneNumber, and an email
 * row that has its own click listener.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

public class ContactUsActivity extends LZActivity {

    private ImageView backButton;
    private TextView titleView;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;

    /**
     * The phone row builds a tel: URI from this number.
     */
    private String phoneNumber = "400-0000-000";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        phoneLayout = (LinearLayout) findViewById(R.id.call_us_ll_phone);
        emailLayout = (LinearLayout) findViewById(R.id.call_us_ll_email);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.call_us);
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        phoneLayout.setOnClickListener(new PhoneClickListener());
        emailLayout.setOnClickListener(new EmailClickListener());
    }

    private class PhoneClickListener implements View.OnClickListener {

        @SuppressWarnings("deprecation")
        @Override
        public void onClick(View v) {
            // ACTION_CALL places the call directly instead of opening the dialer; Android requires
            // the CALL_PHONE permission for it and throws a SecurityException if it is not
            // granted.
            Intent call = new Intent("android.intent.action.CALL", Uri.parse("tel:" + phoneNumber));
            startActivity(call);
        }
    }

    private class EmailClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
        }
    }

    private class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Finishing this activity returns to the previous screen.
            ContactUsActivity.this.finish();
        }
    }
}
