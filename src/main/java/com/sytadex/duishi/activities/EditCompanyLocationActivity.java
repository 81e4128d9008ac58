/*
 * Edits the company address and map position, starting from the "address_info" map, which may hold
 * "address", "lat" and "lng". Both the location label and the detail editor are pre-filled with
 * the address. Tapping the location row opens SelectAddressActivity with the same map, and its
 * result replaces the coordinates and both texts. Saving sends the detail text, longitude and
 * latitude through JobApi.setCompanyAddress, and EditCompanyLocationHandler takes the two
 * registered callback codes.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.Map;

public class EditCompanyLocationActivity extends LZActivity {

    private ImageView backIcon;
    private TextView titleView;
    private TextView saveButton;
    private RelativeLayout locationLayout;
    private TextView locationText;
    private EditText detailEdit;

    /**
     * Coordinates are kept as strings; save requires both of them to be non-empty and not "null".
     */
    private String latitude;
    private String longitude;
    /**
     * This is null when the screen is opened by the add button without extras; it is then handed
     * to the picker as null.
     */
    private Map<String, Object> addressInfo;
    /**
     * Compared with the detail text on save; the text "null" is kept here as it is but is not
     * shown.
     */
    private String originalAddress;
    AlertDialog loadingDialog;
    public static final int RESULT_LOCATION_SAVED = 3001;
    private static final int REQUEST_PICK_ADDRESS = 3002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_companyaddress_basci;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        saveButton = (TextView) findViewById(R.id.include_tv_button);
        locationLayout = (RelativeLayout) findViewById(R.id.edit_add_company_location);
        locationText = (TextView) findViewById(R.id.edit_basic_location_text);
        detailEdit = (EditText) findViewById(R.id.edit_basic_locationdetail_text);
    }

    @Override
    protected void initData() {
        EditCompanyLocationHandler locationHandler = new EditCompanyLocationHandler(this);
        registerCallback(830,locationHandler);
        registerCallback(831,locationHandler);
    }

    @Override
    public void initListeners() {
        detailEdit.setFilters(inputFilters);
        titleView.setText(R.string.mine_local);
        saveButton.setText(R.string.save);
        saveButton.setVisibility(View.VISIBLE);
        // An unchecked cast of the serialized extra; a missing extra gives null and skips all
        // pre-filling.
        addressInfo = (Map<String, Object>) getIntent().getSerializableExtra("address_info");
        if (addressInfo != null) {
            // the caller leaves out "address" when the company has none
            Object address = addressInfo.get("address");
            originalAddress = address == null ? null : address.toString();
            // Both keys are needed; if only one is present, both coordinates stay null, and save
            // asks for a position until one is picked.
            if(addressInfo.containsKey("lng") && addressInfo.containsKey("lat")){
                longitude = addressInfo.get("lng").toString();
                latitude = addressInfo.get("lat").toString();
            }

            if(!TextUtils.isEmpty(originalAddress) && !originalAddress.equals("null")){
                locationText.setText(originalAddress);
                detailEdit.setText(originalAddress);
            }
        }
    }

    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        saveButton.setOnClickListener(new SaveClickListener());
        locationLayout.setOnClickListener(new PickAddressClickListener());
        // The detail editor gets a limit of 100 through DialogUtils.limitInputLength.
        DialogUtils.limitInputLength(this, detailEdit, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result leaves the coordinates and texts as they were.
        if (requestCode == REQUEST_PICK_ADDRESS && resultCode == SelectAddressActivity.RESULT_CODE_ADDRESS) {
            // The key names must match the ones the picker writes.
            latitude = data.getStringExtra("lantitude");
            longitude = data.getStringExtra("longtitude");
            locationText.setText(data.getStringExtra("company_addrs"));
            // The picked address overwrites anything already typed in the detail editor.
            detailEdit.setText(data.getStringExtra("company_addrs"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class PickAddressClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            openActivityForResult(SelectAddressActivity.class,REQUEST_PICK_ADDRESS,"address_info",(Serializable) addressInfo);
        }
    }

    private class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String addressString = detailEdit.getText().toString();
            // An empty detail text makes save do nothing, with no message.
            if (!TextUtils.isEmpty(addressString)) {
                // Only the text is compared: for example, if the start was "X" and the picker
                // returns "X" with new coordinates, save does nothing and shows no toast.
                if (!addressString.equals(originalAddress)) {
                    if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude) && !latitude.equals("null") && !longitude.equals("null")){
                        loadingDialog = DialogUtils.showLoadingDialog(EditCompanyLocationActivity.this);
                        //上传公司地址给服务器
                        JobApi.setCompanyAddress(EditCompanyLocationActivity.this, AccountPrefs.getSessionToken(EditCompanyLocationActivity.this), addressString,longitude,latitude);
                    }else{
                        showToast("请选择位置",0);
                    }
                }
            }
        }
    }

}
