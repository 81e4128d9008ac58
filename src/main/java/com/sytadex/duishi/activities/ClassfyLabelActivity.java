/*
 * Shows a grid of labels fetched through JobApi.listJobShowTypes and returns the tapped one.
 * initData registers one message handler under two codes, and initLogic binds an empty adapter,
 * shows a loading dialog and sends the request. A tap puts the adapter's map for that row into the
 * result as "tag_info" with result code 4001 and finishes.
 */
package com.sytadex.duishi.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.ClassfiyLabelAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.io.Serializable;
import java.util.Map;

/**
 * 分类标签
 */
public class ClassfyLabelActivity extends LZActivity implements View.OnClickListener {
	
	private ImageView backButton;
	private TextView titleView;
	private GridView labelGrid;
	
	ClassfiyLabelAdapter labelAdapter;
	
	// 载入控件
	AlertDialog loadingDialog;
	
	/**
	 * A single handler instance built with this activity. It is registered for both reply codes in
	 * initData.
	 */
	private LZApp.MessageCallback messageHandler = new ClassfyLabelMessageHandler(this);
	/**
	 * Result code the caller checks for. It is 4001 rather than RESULT_OK.
	 */
	public static final int resultCode = 4001;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_classfy_label_choice;
	}

	@Override
	protected void initViews() {
		this.backButton = (ImageView) this.findViewById(R.id.include_iv_back);
		this.titleView = (TextView) this.findViewById(R.id.include_tv_title);
		this.labelGrid = (GridView) this.findViewById(R.id.classfy_label_content);
	}
	
	@Override
	protected void initData() {
		this.registerCallback(460, this.messageHandler);
		this.registerCallback(461, this.messageHandler);
	}
	
	@Override
	public void initLogic() {
		this.titleView.setText(R.string.classfy_label);
		this.labelAdapter = new ClassfiyLabelAdapter(this);
		this.labelGrid.setAdapter(this.labelAdapter); // 适配器
		
		this.loadingDialog = DialogUtils.showLoadingDialog(this); // 弹出加载框
		
		//获取标签
		JobApi.listJobShowTypes(this, 20);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void initListeners() {
		this.backButton.setOnClickListener(this);
		this.labelGrid.setOnItemClickListener(new LabelItemClickListener());
	}
	
	private class LabelItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Each adapter item is treated as a map of label fields.
			Map<String, Object> tagInfo = (Map<String, Object>) labelAdapter.getItem(position);
			
			Intent resultIntent = new Intent();
			// The map travels as a Serializable extra, so the adapter's map object must itself be
			// serializable, as HashMap is.
			resultIntent.putExtra("tag_info", (Serializable) tagInfo);
			setResult(ClassfyLabelActivity.resultCode, resultIntent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回触发
		case R.id.include_iv_back:
			//结束activity
			this.finish();
			break;
		default:
			break;
		}
	}
	
}
