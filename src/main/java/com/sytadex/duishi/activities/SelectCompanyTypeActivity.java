/*
 * Lists company types loaded from the server and returns the tapped type's id and name. initData
 * registers SelectCompanyTypeHandler for codes 270 and 271. initListeners attaches a
 * SelectCompanyTypeAdapter, shows a loading dialog and calls JobApi.listJobTypes.
 * TypeItemClickListener reads the tapped row as a map and sends its "id" and "name" back with
 * RESULT_CODE_COMPANY_TYPE before finishing.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.SelectCompanyTypeAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.util.Map;

/**
 * title: 选择公司类型
 */
public class SelectCompanyTypeActivity extends LZActivity {
    /**
     * Result code the caller receives along with the chosen type.
     */
    public static final int RESULT_CODE_COMPANY_TYPE = 3001;// 结果码
    // ====================================控件===========================================
    private ImageView backButton;
    private TextView titleView;
    private ListView typeListView;
    SelectCompanyTypeAdapter typeAdapter;
    AlertDialog loadingDialog;
    LZApp.MessageCallback responseListener = new SelectCompanyTypeHandler(this);
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_company_type;
    }
    
    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        typeListView = (ListView) findViewById(R.id.select_company_type_lv);
    }
    
    @Override
    protected void initData() {
        registerCallback(270, responseListener);
        registerCallback(271, responseListener);
    }
    
    @Override
    public void initListeners() {
        titleView.setText(R.string.company_type);
        // 公司类型
        typeAdapter = new SelectCompanyTypeAdapter(this);
        typeListView.setAdapter(typeAdapter);
        // 加载对话框
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // 加载类型
        JobApi.listJobTypes(this);
    }
    
    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        typeListView.setOnItemClickListener(new TypeItemClickListener());
    }
    
    @Override
    protected void onDestroy() {
        // Dismissing the dialog here keeps it from outliving the window if the load is still
        // pending when the activity is destroyed.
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
    
    /**
     * 公司类型列表点击监听器
     */
    private class TypeItemClickListener implements AdapterView.OnItemClickListener {
        
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each row is a map whose "id" and "name" values are turned into strings; a missing
            // key would throw a NullPointerException on toString.
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) typeAdapter.getItem(position);
            Intent intent = new Intent();
            intent.putExtra("id", item.get("id").toString());
            intent.putExtra("name", item.get("name").toString());
            setResult(RESULT_CODE_COMPANY_TYPE, intent);
            finish();
        }
        
    }
}
