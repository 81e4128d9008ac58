/*
 * Lists system notices in a pull-to-refresh list, 20 per request. Setup registers one
 * SystemMsgCallback, built with this activity, under codes 1110 and 1111. It then shows a loading
 * dialog and asks JobApi for the first page with a null cursor. A refresh repeats that first-page
 * request with loadType 0, while load-more passes the id of the adapter's last item as the cursor
 * with loadType 1. stopLoading ends both list animations in one call.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.SystemMsgAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

/*
 * 系统消息界面
 */
@SuppressLint("ClickableViewAccessibility")
public class SystemMsgActivity extends LZActivity {

    private ImageView backView;
    private TextView titleView;

    XListView listView;
    SystemMsgAdapter adapter;

    AlertDialog loadingDialog;
    RelativeLayout noDataView;

    /**
     * 0 marks a first-page refresh and 1 a load-more; it is set before each request is sent.
     */
    int loadType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg;
    }

    @Override
    protected void initViews() {
        backView = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        listView = (XListView) findViewById(R.id.system_msg_lv);
        noDataView = (RelativeLayout) findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        SystemMsgCallback handler = new SystemMsgCallback(this);
        registerCallback(1110, handler);
        registerCallback(1111, handler);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.system_message);
        adapter = new SystemMsgAdapter(this);
        listView.setAdapter(adapter);
        // Load-more starts disabled, so only refresh can run until something enables it.
        listView.setPullLoadEnable(false);
        loadingDialog = DialogUtils.showLoadingDialog(this);
        JobApi.listSysNotices(this, AccountPrefs.getSessionToken(this), null, 20);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initLogic() {
        backView.setOnClickListener(new BackClickListener());
        listView.setXListViewListener(new XListListener());
        listView.setOnTouchListener(new SystemMsgTouchListener(this));
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class XListListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            loadType = 0;
            loadingDialog = DialogUtils.showLoadingDialog(SystemMsgActivity.this);
            JobApi.listSysNotices(SystemMsgActivity.this, AccountPrefs.getSessionToken(SystemMsgActivity.this), null, 20);
        }

        @Override
        public void onLoadMore() {
            loadType = 1;
            loadingDialog = DialogUtils.showLoadingDialog(SystemMsgActivity.this);
            // Needs at least one loaded item: the last item's "id" becomes the cursor, so with 20
            // items the entry at index 19 is used.
            Map<String, Object> data = (Map<String, Object>) adapter.getData().get(adapter.getCount() - 1);
            String lastId = data.get("id").toString();
            JobApi.listSysNotices(SystemMsgActivity.this, AccountPrefs.getSessionToken(SystemMsgActivity.this), lastId, 20);
        }

    }

    /**
     * Calls both stop methods so the list leaves whichever of the refresh or load-more states it
     * is in.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog shown for an unfinished request from outliving the
        // activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
