/*
 * Shows the same three-level job category picker as a fragment used within a search flow.
 * JobApi.listJobTypes loads the first level. Tapping an item with an id in the first or second
 * column sets selectedId and level and requests its children through JobApi.listJobTypesByParent.
 * Responses come back through the callbacks registered in initData. A third-level tap sets a
 * result on the host activity and opens SearchResultActivvity with the chosen item, without
 * calling finish.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.SelectJobAdapter;
import com.sytadex.duishi.adapter.SelectJobThreeAdapter;
import com.sytadex.duishi.adapter.SelectJobTwoAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZFragment;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SelectJobSearchActivity extends LZFragment {
    /**
     * Same value as SelectJobActivity.RESULT_JOB_SELECTED, but it is set on the host activity.
     */
    public static final int RESULT_JOB_SELECTED = 4000;

    private View pageOne, pageTwo;
    private ListView firstList, secondList, thirdList;
    int pageWidth;
    SelectJobAdapter firstAdapter;
    SelectJobTwoAdapter secondAdapter;
    SelectJobThreeAdapter thirdAdapter;
    AlertDialog loadingDialog;
    View pageThree;
    HorizontalScrollView scrollView;
    LinearLayout container;
    View secondBackground;
    /**
     * Parent id for the next child request; it stays null until a first-column item with an id is
     * tapped.
     */
    String selectedId = null;
    int level = 1;
    boolean canSelect = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_sel_job;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        scrollView = (HorizontalScrollView)findView(R.id.search_sel_job_hsv);
        container = (LinearLayout)findView(R.id.search_sel_job_ll);
        // The pages are inflated with no parent and with getContext() for the inflater; they show
        // only once container.addView attaches them.
        pageOne = LayoutInflater.from(getContext()).inflate(R.layout.page_select_job_one, null);
        pageTwo = LayoutInflater.from(getContext()).inflate(R.layout.page_select_job_two, null);
        pageThree = LayoutInflater.from(getContext()).inflate(R.layout.page_select_job_three, null);
        firstList = (ListView)pageOne.findViewById(R.id.select_job_lv);
        secondList = (ListView)pageTwo.findViewById(R.id.select_job_lv_two_page);
        secondBackground = pageTwo.findViewById(R.id.select_job_two_bg);
        thirdList = (ListView)pageThree.findViewById(R.id.select_job_lv_three);
        // The width comes from the host activity's display; a 1080-pixel screen gives 540 per
        // column.
        pageWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        firstList.setLayoutParams(lp);
        secondList.setLayoutParams(lp);
        thirdList.setLayoutParams(lp);
        // pageThree is not attached at start.
        container.addView(pageOne);
        container.addView(pageTwo);
    }

    @Override
    protected void initData() {
        // Two consecutive codes per callback object, the same codes SelectJobActivity registers.
        SelectJobSearchCallback selectJobSearchCallback = new SelectJobSearchCallback(this);
        registerCallback(270, selectJobSearchCallback);
        registerCallback(271, selectJobSearchCallback);

        SelectJobSearchResultCallback callback = new SelectJobSearchResultCallback(this);
        registerCallback(600, callback);
        registerCallback(601, callback);
    }

    @Override
    public void initListeners() {
        loadJobs();
        firstAdapter = new SelectJobAdapter(getContext());
        firstList.setAdapter(firstAdapter);
        secondAdapter = new SelectJobTwoAdapter(getContext());
        secondList.setAdapter(secondAdapter);
        thirdAdapter = new SelectJobThreeAdapter(getContext());
        thirdList.setAdapter(thirdAdapter);
    }

    @Override
    protected void initLogic() {
        firstList.setOnItemClickListener(new FirstLevelItemListener());
        secondList.setOnItemClickListener(new SecondLevelItemListener());
        thirdList.setOnItemClickListener(new ThirdLevelItemListener());
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// Runs SelectJobSearchScrollRunnable later on the UI thread instead of inside onResume.
    	scrollView.post(new SelectJobSearchScrollRunnable(this));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private class FirstLevelItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            firstAdapter.setSelectedPosition(position);
            HashMap<Object, Object> selectedJob = (HashMap<Object, Object>) firstAdapter.getItem(position);
            // Ignored unless the item has an "id". A new top-level choice also detaches pageThree,
            // which has no effect when it is not attached.
            if (selectedJob.containsKey("id")) {
                selectedId = selectedJob.get("id").toString();
                level = 2;
                container.removeView(pageThree);
                requestJobList();
            }
        }
    }

    private class SecondLevelItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            secondAdapter.setSelectedPosition(position);
            HashMap<Object, Object> selectedJob = (HashMap<Object, Object>) secondAdapter.getItem(position);
            if (selectedJob.containsKey("id")) {
                selectedId = selectedJob.get("id").toString();
                // level 3 marks the pending request as a request for the children of a
                // second-level item.
                level = 3;
                requestJobList();
            }
        }
    }

    private class ThirdLevelItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            thirdAdapter.setSelectedPosition(position);
            Map<String, Object> data = (Map<String, Object>) thirdAdapter.getItem(position);
            Intent result = new Intent();
            result.putExtra("position", (Serializable) data);
            // The result goes to the host activity, and the same map is passed to
            // SearchResultActivvity as the "searchResult" extra.
            getActivity().setResult(RESULT_JOB_SELECTED, result);
            openActivity(SearchResultActivvity.class, false, "searchResult", (Serializable) data);
        }
    }

    private void loadJobs() {
        // The dialog and the request both use the host activity, so getActivity must be non-null
        // when initListeners runs.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        JobApi.listJobTypes(getActivity());
    }

    final void requestJobList() {
        // Reuses the last stored selectedId, which the item listeners set before calling.
        JobApi.listJobTypesByParent(getActivity(), selectedId);
    }
}
