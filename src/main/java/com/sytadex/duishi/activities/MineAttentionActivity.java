/*
 * Lists the accounts a user follows in a pull-to-refresh XListView, either the signed-in user's
 * own list or another user's. The "attentions" map extra chooses the target: an empty, "null" or
 * own id lists by session token, and any other id lists by that user id, 20 entries at a time. The
 * first load, pull-to-refresh, load-more and a JobShowFragment broadcast each show a loading
 * dialog and call JobApi.listFollowing. A MineAttentionMessageHandler is registered for callback
 * codes 630 and 631, and tapping an item opens that user's homepage.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.MineAttentionAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.Map;

public class MineAttentionActivity extends LZActivity {

    AlertDialog loadingDialog;

    private ImageView backButton;
    private TextView titleView;
    XListView listView;
    MineAttentionAdapter adapter;
    private AttentionReceiver attentionReceiver;
    RelativeLayout noDataLayout;
    private String userId;
    /**
     * Set to 0 before a first-page request and to 1 before a load-more request; no method in this
     * class reads it.
     */
    int pageIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_attention;
    }

    @Override
    protected void initViews() {
        this.backButton = (ImageView) findViewById(R.id.include_iv_back);
        this.titleView = (TextView) findViewById(R.id.include_tv_title);
        this.listView = (XListView) findViewById(R.id.mine_attention_lv);
        this.noDataLayout = (RelativeLayout) findViewById(R.id.no_data);
    }

    @Override
    protected void initData() {
        MineAttentionMessageHandler messageHandler = new MineAttentionMessageHandler(this);
        registerCallback(630, messageHandler);
        registerCallback(631, messageHandler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initListeners() {
        this.attentionReceiver = new AttentionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.sytadex.duishi.fragment.JobShowFragment");
        // Registered here and unregistered in onDestroy; each broadcast with this action reloads
        // the first page.
        registerReceiver(this.attentionReceiver, filter);

        // The "attentions" extra must be present, because the map is used without a null check.
        // Its "id" chooses whose list to load, and "nickname" or "cell_phone" builds the title.
        Map<String, Object> data = (Map<String, Object>) getIntent().getSerializableExtra("attentions");
        if (data.containsKey("id")) {
            this.userId = data.get("id").toString();
        }
        if (data.containsKey("nickname")) {
            // Another user's list is titled with their nickname, or with their cell_phone when the
            // nickname is empty or the text "null"; the user's own list gets a fixed title.
            if (!this.userId.equals(AccountPrefs.getUserId(this))) {
                if (TextUtils.isEmpty(data.get("nickname").toString()) || data.get("nickname").toString().equals("null")) {
                    this.titleView.setText(data.get("cell_phone").toString() + "的关注");
                } else {
                    this.titleView.setText(data.get("nickname").toString() + "的关注");
                }
            } else {
                this.titleView.setText("我的关注");
            }
        }

        this.adapter = new MineAttentionAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Load-more is switched off here, although AttentionLoadListener still implements
        // onLoadMore.
        this.listView.setPullLoadEnable(false);
        // The same own-list test appears in the refresh, load-more and broadcast paths. Own lists
        // pass the session token with a null user id, other lists pass the user id with a null
        // token, and a null cursor requests the first page.
        if (TextUtils.isEmpty(this.userId) || this.userId.equals("null") || this.userId.equals(AccountPrefs.getUserId(this))) {
            this.loadingDialog = DialogUtils.showLoadingDialog(this);
            JobApi.listFollowing(this, null, AccountPrefs.getSessionToken(this), 20, null);
        } else {
            this.loadingDialog = DialogUtils.showLoadingDialog(this);
            JobApi.listFollowing(this, this.userId, null, 20, null);
        }

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initLogic() {
        this.backButton.setOnClickListener(new BackClickListener());
        this.listView.setOnItemClickListener(new ItemClickListener());
        this.listView.setXListViewListener(new AttentionLoadListener());
        this.listView.setOnTouchListener(new MineAttentionTouchListener(this));
    }

    private class AttentionLoadListener implements XListView.XListViewListener {

        @Override
        public void onRefresh() {
            pageIndex = 0;
            if (TextUtils.isEmpty(userId) || userId.equals("null") || userId.equals(AccountPrefs.getUserId(MineAttentionActivity.this))) {
                loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                JobApi.listFollowing(MineAttentionActivity.this, null, AccountPrefs.getSessionToken(MineAttentionActivity.this), 20, null);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                JobApi.listFollowing(MineAttentionActivity.this, userId, null, 20, null);
            }
        }

        @Override
        public void onLoadMore() {
            pageIndex = 1;
            // The cursor is the "id" of the last adapter item; with 20 items loaded, for example,
            // it is item 19's id, so this requires a non-empty adapter.
            String lastId = adapter.getData().get(adapter.getCount() - 1).get("id").toString();
            if (TextUtils.isEmpty(userId) || userId.equals("null") || userId.equals(AccountPrefs.getUserId(MineAttentionActivity.this))) {
                loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                JobApi.listFollowing(MineAttentionActivity.this, null, AccountPrefs.getSessionToken(MineAttentionActivity.this), 20, lastId);
            } else {
                loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                JobApi.listFollowing(MineAttentionActivity.this, userId, null, 20, lastId);
            }
        }

    }

    public class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }

    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {

        @SuppressWarnings("unchecked")
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // List positions run one ahead of adapter indices, so tapping position 1 opens adapter
            // item 0; the user opened is the item's "user_id", not its "id".
            Map<String, Object> data = (Map<String, Object>) adapter.getItem(position - 1);
            openActivity(OtherhHomepPageActivity.class, false, "user_id", data.get("user_id").toString());
        }
    }


    private class AttentionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // This repeats the filter's action check; any other action is ignored.
            if (intent.getAction().equals("com.sytadex.duishi.fragment.JobShowFragment")) {
                pageIndex = 0;
                if (TextUtils.isEmpty(userId) || userId.equals("null") || userId.equals(AccountPrefs.getUserId(MineAttentionActivity.this))) {
                    loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                    JobApi.listFollowing(MineAttentionActivity.this, null, AccountPrefs.getSessionToken(MineAttentionActivity.this), 20, null);
                } else {
                    loadingDialog = DialogUtils.showLoadingDialog(MineAttentionActivity.this);
                    JobApi.listFollowing(MineAttentionActivity.this, userId, null, 20, null);
                }
            }
        }
    }

    /**
     * 刷新完成
     *
     * @Title: refreshComplete
     * @return void
     */
    final void refreshComplete() {
        // Both indicators are stopped whichever kind of request was running.
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initListeners has created the
        // receiver or the dialog.
        if (null != this.attentionReceiver) {
            unregisterReceiver(this.attentionReceiver);
        }
        if (null != this.loadingDialog) {
            this.loadingDialog.dismiss();
            this.loadingDialog = null;
        }
    }

}
