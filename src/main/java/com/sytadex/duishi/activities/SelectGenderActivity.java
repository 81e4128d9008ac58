/*
 * Lets the user choose one of two genders and returns the choice to the caller. initListeners
 * preselects a gender from the "sex" extra, and the two row listeners toggle which check icon
 * shows and set selectedSex. Confirming returns the choice as "result_sex" with
 * RESULT_GENDER_SELECTED.
 */
package com.sytadex.duishi.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.lib.LZActivity;

public class SelectGenderActivity extends LZActivity {
    public static final int RESULT_GENDER_SELECTED = 3001;

    private ImageView backButton, manIcon, womanIcon;
    private TextView titleView, confirmButton;
    private RelativeLayout manLayout, womanLayout;
    /**
     * Stays -1 until a gender is chosen, then becomes 0 for the man row and 1 for the woman row;
     * confirm will not finish while it is -1.
     */
    private int selectedSex = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_gender;
    }

    @Override
    protected void initViews() {
    	backButton = (ImageView)findViewById(R.id.include_iv_back);
        titleView = (TextView)findViewById(R.id.include_tv_title);
        confirmButton = (TextView)findViewById(R.id.include_tv_button);
        manLayout = (RelativeLayout) findViewById(R.id.edt_gender_rl_man);
        womanLayout = (RelativeLayout) findViewById(R.id.edt_gender_rl_woman);
        manIcon = (ImageView) findViewById(R.id.edt_gender_iv_man);
        womanIcon = (ImageView) findViewById(R.id.edt_gender_iv_woman);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.gender);
        confirmButton.setText(R.string.dialog_ok);
        confirmButton.setVisibility(View.VISIBLE);
        // The "sex" extra must be present because equals is called on it. Any value other than the
        // two accepted labels leaves selectedSex at -1 and the icons as the layout sets them.
        String sex = getIntent().getStringExtra("sex");
        if (sex.equals("男")) {
            manIcon.setVisibility(View.VISIBLE);
            womanIcon.setVisibility(View.GONE);
            selectedSex = 0;
        } else if (sex.equals("女")) {
            manIcon.setVisibility(View.GONE);
            womanIcon.setVisibility(View.VISIBLE);
            selectedSex = 1;
        }
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        manLayout.setOnClickListener(new ManClickListener());
        womanLayout.setOnClickListener(new WomanClickListener());
        confirmButton.setOnClickListener(new ConfirmClickListener());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public class BackClickListener implements View.OnClickListener {
        public void onClick(View view) {
            finish();
        }
    }

    public class ManClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // After either row is tapped exactly one check icon is visible, and it matches
            // selectedSex.
            manIcon.setVisibility(View.VISIBLE);
            womanIcon.setVisibility(View.GONE);
            selectedSex = 0;
        }
    }

    public class WomanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            manIcon.setVisibility(View.GONE);
            womanIcon.setVisibility(View.VISIBLE);
            selectedSex = 1;
        }
    }

    public class ConfirmClickListener implements View.OnClickListener {
        public void onClick(View view) {
            if (selectedSex == -1) {
                showToast("请选择性别", Toast.LENGTH_SHORT);
            } else {
                Intent intent = new Intent();
                // The code is sent as a string, so the caller receives "0" or "1" instead of the
                // original label.
                intent.putExtra("result_sex", String.valueOf(selectedSex));
                setResult(RESULT_GENDER_SELECTED, intent);
                finish();
            }
        }
    }
}
