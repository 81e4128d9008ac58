/*
 * Shows the user agreement layout with its title set in the shared header, and finishes when the
 * back arrow is tapped. No data is loaded and no callbacks are registered.
 */
package com.sytadex.duishi.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

public class UserAgeementActivity extends LZActivity {

    private ImageView backView;
    private TextView titleView;

    @Override
    protected int getLayoutId() {
        return R.layout.user_agreement;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
    }

    /**
     * Left empty because the screen has no requests or callbacks to set up.
     */
    @Override
    protected void initData() {
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.user_agreement_title);
    }

    @Override
    protected void initLogic() {
        backView.setOnClickListener(new BackClickListener());
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

}
