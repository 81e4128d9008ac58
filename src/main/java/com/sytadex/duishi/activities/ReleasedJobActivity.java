/*
 * Shows the jobs a company account has posted, in two tabs: open jobs (status 0) and closed jobs
 * (status 1). Every load goes through JobApi.listJobsByCompany with the current tab's status and a
 * page size of 20. The results arrive later through the callbacks registered in initData. The
 * shared field loadMoreFlag is set to 0 or 1 before each request, to record whether that request
 * refreshes the list or appends to it. Reloads are triggered by tab taps, pull-to-refresh, a
 * returning edit or create screen, and the job-edit broadcast.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.ReleasedJobAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

/**
 * 企业方已发布职位页面
 */
public class ReleasedJobActivity extends LZActivity {
    private ImageView backIcon;
    private TextView titleView;
    private RelativeLayout openTabLayout;
    private RelativeLayout closedTabLayout;
    private View openTabIndicator;
    private View closedTabIndicator;
    XListView listView;
    ReleasedJobAdapter adapter;
    private LinearLayout createJobLayout;
    RelativeLayout emptyView;
    /**
     * Reassigned each time a request starts, so it holds only the most recently shown dialog;
     * onDestroy dismisses that one.
     */
    AlertDialog loadingDialog;

    /**
     * 当前显示的是 招聘中0 还是已关闭1 的列表
     */
    private int currentTab = 0;

    // 0：刷新列表， 1：加载更多
    int loadMoreFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_released_job;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        openTabLayout = (RelativeLayout) findViewById(R.id.released_job_rl_open);
        closedTabLayout = (RelativeLayout) findViewById(R.id.released_job_rl_closed);
        openTabIndicator = findViewById(R.id.released_job_v_open);
        closedTabIndicator = findViewById(R.id.released_job_v_closed);
        listView = (XListView) findViewById(R.id.released_job_lv);
        createJobLayout = (LinearLayout) findViewById(R.id.released_job_ll_create);
        emptyView = (RelativeLayout) findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        // Message ids 670 and 671 share one list callback, and 900 and 901 share the VIP callback,
        // so each callback must handle both ids it is given.
        registerCallback(670, jobListListener);
        registerCallback(671, jobListListener);
        registerCallback(900, vipCheckListener);
        registerCallback(901, vipCheckListener);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.released_job);
        // 注册职位变化的Receiver
        jobChangeReceiver = new JobChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sytadex.duishi.activities.EditJobActivity");
        registerReceiver(jobChangeReceiver, filter);

        adapter = new ReleasedJobAdapter(this);
        listView.setAdapter(adapter);
        // Load-more starts disabled, so the first page can only be refreshed, not extended.
        listView.setPullLoadEnable(false);
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // The first request asks for status 0, matching currentTab's starting value, with no
        // cursor and 20 items.
        JobApi.listJobsByCompany(this, AccountPrefs.getSessionToken(this), String.valueOf(0), null, null, 20);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        openTabLayout.setOnClickListener(new OpenTabClickListener());
        closedTabLayout.setOnClickListener(new ClosedTabClickListener());
        listView.setOnItemClickListener(new JobItemClickListener());
        createJobLayout.setOnClickListener(new CreateJobClickListener());
        listView.setXListViewListener(new PullRefreshListener());
        listView.setOnTouchListener(new ReleasedJobTouchListener(this));
    }

    LZApp.MessageCallback jobListListener = new ReleasedJobListCallback(this);

    LZApp.MessageCallback vipCheckListener = new ReleasedJobVipCallback(this);

    /**
     * Stops both the refresh and load-more indicators, so callers need not track which of the two
     * gestures started the request.
     */
    final void stopListLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any returning screen resets the flag, so the reload that may follow replaces the list
        // instead of appending to it.
        loadMoreFlag = 0;
        if (requestCode == REQUEST_EDIT_JOB && resultCode == CompanySideJobInfoActivity.RESULT_JOB_CHANGED) {
            JobApi.listJobsByCompany(this, AccountPrefs.getSessionToken(this), String.valueOf(currentTab), null, null, 20);
        }
        // A created job comes back with result 5001, but the list is reloaded only while the open
        // tab (0) is showing; with the closed tab shown, nothing is requested.
        if (requestCode == REQUEST_CREATE_JOB && resultCode == 5001) {
            if (currentTab == 0) {
                JobApi.listJobsByCompany(this, AccountPrefs.getSessionToken(this), String.valueOf(currentTab), null, null, 20);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after dismissing keeps a later call from reaching a dismissed dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        if (jobChangeReceiver != null) {
            unregisterReceiver(jobChangeReceiver);
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class OpenTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadMoreFlag = 0;
            // Tapping the tab that is already selected only resets the flag. The request uses the
            // literal status, and currentTab is updated right after the request is sent.
            if (currentTab != 0) {
                openTabIndicator.setVisibility(View.VISIBLE);
                closedTabIndicator.setVisibility(View.GONE);
                loadingDialog = DialogUtils.showLoadingDialog(ReleasedJobActivity.this);
                JobApi.listJobsByCompany(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this),
                        String.valueOf(0), null, null, 20);
                currentTab = 0;
            }
        }
    }

    private class ClosedTabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadMoreFlag = 0;
            // Mirrors the open-tab listener for status 1: it swaps the indicators, shows the
            // loader and requests the closed list.
            if (currentTab != 1) {
                openTabIndicator.setVisibility(View.GONE);
                closedTabIndicator.setVisibility(View.VISIBLE);
                loadingDialog = DialogUtils.showLoadingDialog(ReleasedJobActivity.this);
                JobApi.listJobsByCompany(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this),
                        String.valueOf(1), null, null, 20);
                currentTab = 1;
            }
        }
    }

    private class JobItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 如果未登录，打开登录界面
            if (!AccountPrefs.isLogin(ReleasedJobActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
            } else {
                // The click position is shifted down by one before indexing the adapter, so the
                // row at position 1 maps to data item 0.
                Map<String, Object> map = (Map<String, Object>) adapter.getItem(position - 1);
                // Opened with REQUEST_EDIT_JOB, so onActivityResult reloads the current tab when
                // the result is RESULT_JOB_CHANGED.
                openActivityForResult(CompanySideJobInfoActivity.class, REQUEST_EDIT_JOB, "job_info", (Serializable) map);
            }
        }
    }

    private class CreateJobClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 如果未登录，打开登录界面
            if (!AccountPrefs.isLogin(ReleasedJobActivity.this)) {
                // Logged-out users go to login instead; creating a job is gated behind the VIP
                // check below.
                openActivity(LoginActivity.class, false, null, null);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(ReleasedJobActivity.this);
                // No screen is opened here; what happens next depends on the VIP callback
                // registered in initData.
                JobApi.isCompanyVip(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this));
            }
        }
    }

    private class PullRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            loadMoreFlag = 0;
            loadingDialog = DialogUtils.showLoadingDialog(ReleasedJobActivity.this);
            // A pull refresh reloads the first page of whichever tab is showing, without a cursor.
            JobApi.listJobsByCompany(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this),
                    String.valueOf(currentTab), null, null, 20);
        }

        @Override
        public void onLoadMore() {
            loadMoreFlag = 1;
            // The id of the last loaded item is the cursor. For example, if 20 jobs are shown,
            // item 19's "id" is sent so the server returns the next 20 after it.
            String lastId = adapter.getData().get(adapter.getCount() - 1).get("id").toString();
            loadingDialog = DialogUtils.showLoadingDialog(ReleasedJobActivity.this);
            JobApi.listJobsByCompany(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this),
                    String.valueOf(currentTab), null, lastId, 20);
        }
    }

    /**
     * Request codes that onActivityResult uses to tell a returning edit screen from a returning
     * create screen.
     */
    private static final int REQUEST_EDIT_JOB = 1000;
    private static final int REQUEST_CREATE_JOB = 5000;

    // 职位被编辑后通过广播通知本页刷新列表
    private JobChangeReceiver jobChangeReceiver;

    private class JobChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only this action, whichever tab is showing. The list of the tab
            // currently shown is the one reloaded.
            if (intent.getAction().equals("com.sytadex.duishi.activities.EditJobActivity")) {
                // 收到职位编辑广播后，刷新当前显示的职位列表
                loadMoreFlag = 0;
                // Reloads the first page of the tab currently shown, the same request as a pull
                // refresh but without the loading dialog.
                JobApi.listJobsByCompany(ReleasedJobActivity.this, AccountPrefs.getSessionToken(ReleasedJobActivity.this),
                        String.valueOf(currentTab), null, null, 20);
            }
        }
    }
}
