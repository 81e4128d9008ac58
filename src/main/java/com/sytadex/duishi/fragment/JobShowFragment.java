/*
 * Builds the job-show screen: a row of category tabs, a grid of hot job shows, a grid of followed
 * job shows shown only when logged in, a search entry and an upload entry. initListeners registers
 * a broadcast receiver, attaches the adapters, shows a loading dialog and sends the type, hot and
 * (when logged in) followed-list requests. Replies come back on the callback codes registered in
 * initData to three handler objects, and addTabViews lets same-package classes rebuild the tab
 * row. Broadcasts reload the lists until onDestroy unregisters the receiver and dismisses the
 * dialog.
 */
package com.sytadex.duishi.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.AttentionJobShowListActivity;
import com.sytadex.duishi.activities.HotJobShowListActivity;
import com.sytadex.duishi.activities.JobShowClassifyActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.RecordingVideoActivity;
import com.sytadex.duishi.activities.SearchJobShowActivity;
import com.sytadex.duishi.adapter.JobshowAttentionAdapter;
import com.sytadex.duishi.adapter.JobshowHotAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.MyGridView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 微视频页面
 */
public class JobShowFragment extends LZFragment {

	private MyGridView hotGrid;
	JobshowHotAdapter hotAdapter;
	JobshowAttentionAdapter attentionAdapter;
	private MyGridView attentionGrid;
	LinearLayout attentionLayout;
	/**
	 * Held so that onDestroy can dismiss it if it is still showing.
	 */
	AlertDialog dialog;
	private TextView searchView;
	/**
	 * Stays null until initListeners runs, which is why onDestroy checks it before unregistering.
	 */
	private ActionReceiver receiver;
	private LinearLayout tabLayout;
	private LinearLayout hotMoreLayout;
	private LinearLayout attentionMoreLayout;
	private LinearLayout uploadLayout;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_jobshow;
	}

	@Override
	protected void initViews() {
		tabLayout=(LinearLayout) findView(R.id.job_show_ll_tab);
		hotGrid = (MyGridView) findView(R.id.frag_jobshow_gv_hot);
		attentionGrid = (MyGridView) findView(R.id.frag_jobshow_gv_attention);
		searchView=(TextView) findView(R.id.frag_jobshow_et_search);
		attentionLayout=(LinearLayout) findView(R.id.frag_jobshow_ll_attention);
		uploadLayout=(LinearLayout) findView(R.id.frag_jobshow_ll_upload);
		hotMoreLayout=(LinearLayout) findView(R.id.hot_job_show_look_more);
		attentionMoreLayout=(LinearLayout) findView(R.id.attention_job_show_look_more);
	}

	@Override
	protected void initData() {
		// The three listeners are field initializers, so they already exist when initData
		// registers them, and both codes of each pair go to the same listener.
		registerCallback(460, typesListener);
		registerCallback(461, typesListener);
		registerCallback(510, hotListener);
		registerCallback(511, hotListener);
		registerCallback(590, attentionListener);
		registerCallback(591, attentionListener);
	}

	@Override
	public void initListeners() {
		registerFragment(this);
		receiver=new ActionReceiver();
		IntentFilter intentFilter=new IntentFilter();
		// The action strings are the class names of this fragment and of JobShowClassifyActivity,
		// so a sender must broadcast with exactly those names.
		intentFilter.addAction(JobShowFragment.class.getName());
		intentFilter.addAction(JobShowClassifyActivity.class.getName());
		getActivity().registerReceiver(receiver, intentFilter);
		setupSearchHint();
		// 如果未登录状态
		if (!AccountPrefs.isLogin(getActivity())) {
			attentionLayout.setVisibility(View.GONE);
		} else {
			attentionLayout.setVisibility(View.VISIBLE);
		}
		hotAdapter=new JobshowHotAdapter(getActivity());
		attentionAdapter=new JobshowAttentionAdapter(getActivity());
		// 显示最热微视频列表adapter
		hotGrid.setAdapter(hotAdapter);
		// 显示关注微视频列表adapter
		attentionGrid.setAdapter(attentionAdapter);
		dialog = DialogUtils.showLoadingDialog(getActivity());
		JobApi.listJobShowTypes(getActivity(), 20);
		// The hot-list request always carries the session token, but the followed-list request is
		// sent only when logged in.
		JobApi.listHotJobShows(getActivity(), AccountPrefs.getSessionToken(getActivity()));
		if (AccountPrefs.isLogin(getActivity())) {
			JobApi.listFollowedJobShows(getActivity(), 4, null, AccountPrefs.getSessionToken(getActivity()));
		}
	}

	@Override
	protected void initLogic() {
		searchView.setOnClickListener(new SearchClickListener());
		hotMoreLayout.setOnClickListener(new HotMoreClickListener());
		attentionMoreLayout.setOnClickListener(new AttentionMoreClickListener());
		uploadLayout.setOnClickListener(new UploadClickListener());
	}

	// 供同包的回调类调用私有的 populateTabs
	static void addTabViews(JobShowFragment fragment, List list) {
		fragment.populateTabs(list);
	}

	// 动态为Tab栏尾部添加视图
	private void populateTabs(List<Map<String, Object>> list) {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
			// The screen width minus four margins is split three ways. For example, a 1080 px
			// screen with a 20 px margin gives (1080 - 80) / 3 = 333, so each tab is 333 by 166
			// px.
			int width = (int) (screenWidth - getResources().getDimension(R.dimen.min_margin_10) * 4) / 3;
		// Tabs from an earlier call are removed first, so the row holds each category once.
		tabLayout.removeAllViews();
		// Each map gets a newly inflated item that is added to the row before it is bound, and an
		// empty list leaves the row empty after the clear.
		for (int i = 0; i < list.size(); i++) {
			View itemView = View.inflate(getActivity(), R.layout.jobshow_item_tab, null);
			tabLayout.addView(itemView);
			bindTabItem(itemView, list.get(i), width);
		}
	}

	private void bindTabItem(View itemView, Map<String, Object> map, int width) {
		LinearLayout itemLayout = (LinearLayout) itemView.findViewById(R.id.jobshow_item_tab_ll);
		TextView itemTitle=(TextView) itemView.findViewById(R.id.jobshow_item_tab_ll_title);
		ImageView itemIcon = (ImageView) itemView.findViewById(R.id.jobshow_item_tab_icon);
		// toString throws if the "name" or "icon" entry is missing, so every map must carry both
		// keys.
		String title=map.get("name").toString().trim();
		String iconUrl=map.get("icon").toString();
		// The height is half the width, and only a left margin is set, so the first tab is inset
		// as well.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width/2);
		params.setMargins((int)getResources().getDimension(R.dimen.min_margin_10), 0, 0, 0);
		itemLayout.setLayoutParams(params);
		if(!TextUtils.isEmpty(title)){
			itemTitle.setText(title);
		}
		// An empty icon URL or the literal text "null" skips the load, leaving the ImageView as it
		// was inflated.
		if(!TextUtils.isEmpty(iconUrl)&&!iconUrl.equals("null")){
			ImageLoader.getInstance().displayImage(iconUrl, itemIcon);
		}
		// The tag lets TabClickListener pass the whole category map to JobShowClassifyActivity
		// under "video_class". The Serializable cast there throws at runtime if the map
		// implementation is not serializable.
		itemLayout.setTag(map);
		itemLayout.setOnClickListener(new TabClickListener());
	}
	private class TabClickListener implements View.OnClickListener{

		@SuppressWarnings("unchecked")
		@Override
		public void onClick(View v) {
			Map<String,Object> map=(Map<String, Object>) v.getTag();
			openActivity(JobShowClassifyActivity.class, false, "video_class", (Serializable)map);
		}
		
	}
	/**
	 * Each handler is created with this during construction and receives the replies for one pair
	 * of codes.
	 */
	LZApp.MessageCallback typesListener = new JobShowHandler(this);
	LZApp.MessageCallback hotListener = new JobShowTopHandler(this);
	LZApp.MessageCallback attentionListener = new JobShowEmptyHandler(this);

	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(receiver!=null){
			// This unregisters the receiver that initListeners registered on the same activity.
			getActivity().unregisterReceiver(receiver);
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	// 初始化搜索框
	private void setupSearchHint() {
		// ImageSpan draws the drawable over the span's range 0 to 1, so the first character
		// appears as a 40 by 40 search icon ahead of the hint text.
		SpannableString snString = new SpannableString("x 搜索职秀");
		Drawable drawable = getResources().getDrawable(R.drawable.jobshow_search);
		drawable.setBounds(0, 0, 40, 40);
		snString.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		searchView.setText(snString);
	}
	private class ActionReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the two actions added to the filter are delivered here.
			String action=intent.getAction();
			// 触发更新微视频
			if(action.equals(JobShowFragment.class.getName())){
				JobApi.listHotJobShows(getActivity(), AccountPrefs.getSessionToken(getActivity()));
				if (AccountPrefs.isLogin(getActivity())) {
					JobApi.listFollowedJobShows(getActivity(), 4, null, AccountPrefs.getSessionToken(getActivity()));
				}
			}else if(action.equals(JobShowClassifyActivity.class.getName())){
				// A classify broadcast also reloads the category types, and populateTabs clears
				// the old tabs before adding the new ones.
				JobApi.listJobShowTypes(getActivity(), 20);
				JobApi.listHotJobShows(getActivity(), AccountPrefs.getSessionToken(getActivity()));
				if (AccountPrefs.isLogin(getActivity())) {
					JobApi.listFollowedJobShows(getActivity(), 4, null, AccountPrefs.getSessionToken(getActivity()));
				}
			}
		}
	}
	public class SearchClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// 跳转到搜索页面
			openActivity(SearchJobShowActivity.class, false, null, null);
		}
		
	}
	public class UploadClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// A user who is not logged in is sent to the login screen instead of recording, and
			// recording opens with record_type 1.
			if (!AccountPrefs.isLogin(getActivity())) {
				openActivity(LoginActivity.class, false, null, null);
			} else {
				openActivity(RecordingVideoActivity.class, false, "record_type", Integer.valueOf(1));
			}
		}
		
	}
	private class HotMoreClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// 跳转到热门微视频列表
			openActivity(HotJobShowListActivity.class, false, null, null);
		}
		
	}
	private class AttentionMoreClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// 跳转到关注微视频列表
			openActivity(AttentionJobShowListActivity.class, false, null, null);
		}
		
	}
}
