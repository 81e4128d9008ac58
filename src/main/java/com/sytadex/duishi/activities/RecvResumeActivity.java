/*
 * Shows the resumes received by a company account in a list split into four tabs, and opens a
 * preview when an entry is tapped. Every load calls JobApi.listCompanySentResumes with the session
 * token, a page size of 20, a cursor and currentTab. The replies come back through callbacks 1160
 * and 1161, which are both routed to one RecvResumeListener holding this activity. Before each
 * request, loadMode is set to 0 for a first page or 1 for a next page. The first page is requested
 * from initListeners for tab 0. Tab clicks, pull-to-refresh and a successful preview return each
 * start a fresh first-page request.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.InterViewMsgAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

/**
 * 收到的简历
 *
 */
public class RecvResumeActivity extends LZActivity {
    /**
     * Request code for the preview screen; onActivityResult reloads the list only when this code
     * comes back together with ResumePreviewActivity.RESULT_CODE.
     */
    private static final int REQUEST_RESUME_PREVIEW = 1000;
    /**
     * Parallel arrays indexed by tab number. selectTab loops over tabLayouts.length and indexes
     * tabTexts and tabLines with the same index, so all three must keep the same length, four
     * here.
     */
    private RelativeLayout[] tabLayouts;
    private TextView[] tabTexts;
    private View[] tabLines;
    XListView listView;
    InterViewMsgAdapter adapter;
    AlertDialog loadingDialog;
    RelativeLayout noDataLayout;
    private TextView titleView;
    private ImageView backIcon;
    /**
     * Sent as the last argument of every list request; TabClickListener sets it to a value from 0
     * to 3.
     */
    private int currentTab = 0;
    /**
     * 0 before a first-page request (initial load, refresh, tab change, preview return) and 1
     * before a next-page request.
     */
    int loadMode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recv_resume;
    }

    @Override
    protected void initViews() {
        backIcon = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        tabLayouts = new RelativeLayout[]{(RelativeLayout) findViewById(R.id.resume_msg_rl_no_read), (RelativeLayout) findViewById(R.id.resume_msg_rl_read), (RelativeLayout) findViewById(R.id.resume_msg_rl_under_interview), (RelativeLayout) findViewById(R.id.resume_msg_rl_interview)};
        tabTexts = new TextView[]{(TextView) findViewById(R.id.resume_msg_tv_no_read), (TextView) findViewById(R.id.resume_msg_tv_under_interview), (TextView) findViewById(R.id.resume_msg_tv_interview), (TextView) findViewById(R.id.resume_msg_dont_fit)};
        tabLines = new View[]{findViewById(R.id.resume_msg_v_no_read), findViewById(R.id.resume_msg_v_under_interview), findViewById(R.id.resume_msg_v_line_interview), findViewById(R.id.resume_msg_v_dont_fit)};
        listView = (XListView) findViewById(R.id.resume_msg_lv);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        RecvResumeListener recvResumeListener = new RecvResumeListener(this);
        // Both callback ids share one listener instance, so the listener sees this activity for
        // success and failure alike.
        registerCallback(1160, recvResumeListener);
        registerCallback(1161, recvResumeListener);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.received_the_interview);
        adapter = new InterViewMsgAdapter(this);
        listView.setAdapter(adapter);
        // Pull-to-load-more starts disabled; only pull-to-refresh is active from the start.
        listView.setPullLoadEnable(false);
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // A null cursor asks for the first page; onLoadMore passes the last loaded item's id in
        // this place instead.
        JobApi.listCompanySentResumes(this, AccountPrefs.getSessionToken(this), 20, null, currentTab);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initLogic() {
        backIcon.setOnClickListener(new BackClickListener());
        for (RelativeLayout rl : tabLayouts) {
            rl.setOnClickListener(new TabClickListener());
        }
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setXListViewListener(new RefreshListener());
        listView.setOnTouchListener(new RecvResumeTouchListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a preview that ends with RESULT_CODE triggers a reload; the list is cleared and
        // page one of the current tab is requested again, without a loading dialog.
        if (requestCode == REQUEST_RESUME_PREVIEW && resultCode == ResumePreviewActivity.RESULT_CODE) {
            adapter.setData(null);
            loadMode = 0;
            JobApi.listCompanySentResumes(this, AccountPrefs.getSessionToken(this), 20, null, currentTab);
        }
    }

    /**
     * Ends both the refresh header and the load-more footer animations, so it can be called after
     * either kind of request finishes.
     */
    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * For example, tab 2 makes tabTexts[2] black with its underline visible, and every other index
     * gray with its underline invisible; then the data is reloaded for that tab.
     */
    private void selectTab(int tab) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (i == tab) {
                tabTexts[i].setTextColor(getResources().getColor(R.color.text_font_black));
                tabLines[i].setVisibility(View.VISIBLE);
            } else {
                tabLines[i].setVisibility(View.INVISIBLE);
                tabTexts[i].setTextColor(getResources().getColor(R.color.text_font_gray));
            }
        }
        reloadData();
    }

    private void reloadData() {
        // Clearing the adapter first keeps rows from the previous tab from showing while the new
        // tab loads.
        adapter.setData(null);
        loadMode = 0;
        loadingDialog = DialogUtils.showLoadingDialog(this);
        JobApi.listCompanySentResumes(this, AccountPrefs.getSessionToken(this), 20, null, currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog may still be open if a request is pending; dismissing it here keeps it from
        // outliving the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // 点击事件处理
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // A logged-out user is sent to the login screen and no preview opens.
            if (!AccountPrefs.isLogin(RecvResumeActivity.this)) {
                openActivity(LoginActivity.class, false, null, null);
                return;
            }
            TextView point = (TextView) view.findViewById(R.id.list_resume_msg_tv_point);
            // Hides the unread dot at once and marks the backing map as read, so the row stays
            // marked without a reload.
            point.setVisibility(View.GONE);
            // The adapter index is one less than the list position; for example, tapping position
            // 1 reads adapter item 0.
            Map<String, Object> item = (Map<String, Object>) adapter.getItem(position - 1);
            item.put("read", true);
            openActivityForResult(ResumePreviewActivity.class, REQUEST_RESUME_PREVIEW, "sent_resume_id", item.get("id").toString());
        }
    }

    // 刷新处理
    private class RefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            loadMode = 0;
            loadingDialog = DialogUtils.showLoadingDialog(RecvResumeActivity.this);
            JobApi.listCompanySentResumes(RecvResumeActivity.this, AccountPrefs.getSessionToken(RecvResumeActivity.this), 20, null, currentTab);
        }

        @Override
        public void onLoadMore() {
            loadMode = 1;
            // The cursor is the id of the last loaded row; with 20 rows loaded, it is the id of
            // the row at index 19.
            String artId = adapter.getData().get(adapter.getCount() - 1).get("id").toString();
            loadingDialog = DialogUtils.showLoadingDialog(RecvResumeActivity.this);
            JobApi.listCompanySentResumes(RecvResumeActivity.this, AccountPrefs.getSessionToken(RecvResumeActivity.this), 20, artId, currentTab);
        }
    }

    // 点击标签
    private class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Maps the tapped layout's id to the tab number that is sent with the request and used
            // by selectTab.
            switch (v.getId()) {
                case R.id.resume_msg_rl_no_read:
                    currentTab = 0;
                    break;
                case R.id.resume_msg_rl_under_interview:
                    currentTab = 1;
                    break;
                case R.id.resume_msg_rl_interview:
                    currentTab = 2;
                    break;
                case R.id.resume_msg_rl_read:
                    currentTab = 3;
                    break;
            }
            selectTab(currentTab);
        }
    }

    // 返回
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
}
