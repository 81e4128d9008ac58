/*
 * Lists the user's comments in a pull-to-refresh list. It requests pages of 20 through
 * JobApi.listComments, passing the session token and, for later pages, the id of the last loaded
 * comment. Replies go to one handler registered under two codes. pageMode records whether the
 * outstanding request is a refresh (0) or a load-more (1). Load-more starts disabled and each
 * request shows a new loading dialog.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.CommentsAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;


@SuppressLint("ClickableViewAccessibility")
public class CommentsActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	
	//评论列表相关
	XListView commentsList;
	CommentsAdapter commentsAdapter;
	RelativeLayout noDataLayout;
	
	AlertDialog loadingDialog;

	/**
	 * Set to 0 before a refresh and to 1 before a load-more, and left unchanged until the next
	 * request.
	 */
	int pageMode = 0;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_comments;
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.include_iv_back);
		this.titleView = (TextView) this.findViewById(R.id.include_tv_title);
		this.commentsList = (XListView) this.findViewById(R.id.comments_lv_info);
		this.noDataLayout = (RelativeLayout) this.findViewById(R.id.no_data);
	}
	
	@Override
	protected void initData() {
		CommentsMessageHandler commentsHandler = new CommentsMessageHandler(this);
		this.registerCallback(1350, commentsHandler);
		this.registerCallback(1351, commentsHandler);
	}
	
	@Override
	public void initLogic() {
		this.titleView.setText(R.string.comment_list);
		
		//创建适配器
		this.commentsAdapter = new CommentsAdapter(this);
		this.commentsList.setAdapter(this.commentsAdapter);
		
		this.commentsList.setPullLoadEnable(false);
		
		this.loadingDialog = DialogUtils.showLoadingDialog(this); // 弹出加载框
		
		//加载评论
		JobApi.listComments(this, AccountPrefs.getSessionToken(this), 20, null);
	}
	
	@Override
	public void initListeners() {
		this.backButton.setOnClickListener(new BackClickListener());
		this.commentsList.setXListViewListener(new PagingListener());
		//评论列表滑动监听
		this.commentsList.setOnTouchListener(new CommentsTouchListener(this));
		//评论列表条目点击监听
		this.commentsList.setOnItemClickListener(new CommentsItemClickListener(this));
	}
	
	/**
	 * Stops both the refresh header and the load-more footer, so it works whichever gesture
	 * started the request.
	 */
	final void stopRefreshAndLoad() {
		//停止刷新和加载更多
		this.commentsList.stopRefresh();
		this.commentsList.stopLoadMore();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}
	
	public class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class PagingListener implements XListView.XListViewListener {
		@Override
		public void onRefresh() {
			// A refresh goes back to the first page by passing null as the last id, just like the
			// first load.
			CommentsActivity.this.pageMode = 0;
			loadingDialog = DialogUtils.showLoadingDialog(CommentsActivity.this);
			
			JobApi.listComments(CommentsActivity.this, AccountPrefs.getSessionToken(CommentsActivity.this), 20, null);
		}
		
		@Override
		public void onLoadMore() {
			// 加载更多
			CommentsActivity.this.pageMode = 1;
			loadingDialog = DialogUtils.showLoadingDialog(CommentsActivity.this);
			
			// Uses the id of the last row already shown as the paging cursor. This expects the
			// adapter to hold at least one comment.
			String lastId = commentsAdapter.getData().get(commentsAdapter.getData().size() - 1).get("id").toString();
			JobApi.listComments(CommentsActivity.this, AccountPrefs.getSessionToken(CommentsActivity.this), 20, lastId);
		}
	}
}
