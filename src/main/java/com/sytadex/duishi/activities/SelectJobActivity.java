/*
 * Drives a three-level job category picker laid out as half-screen columns inside a horizontal
 * scroll view. initListeners requests the first level with JobApi.listJobTypes. Tapping an item
 * with an id in the first or second column stores that id in selectedId, sets level and requests
 * its children with JobApi.listJobTypesByParent. Responses arrive through the callback objects
 * registered in initData. Tapping a third-level item returns its map to the caller and closes the
 * screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.SelectJobAdapter;
import com.sytadex.duishi.adapter.SelectJobThreeAdapter;
import com.sytadex.duishi.adapter.SelectJobTwoAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SelectJobActivity extends LZActivity {
    /**
     * Result code telling the caller that an item map is attached under "position".
     */
    public static final int RESULT_JOB_SELECTED = 4000;

    private ImageView backButton;
    private TextView titleView;
    private View pageOne, pageTwo;
    private ListView firstList, secondList, thirdList;
    SelectJobAdapter firstAdapter;
    SelectJobTwoAdapter secondAdapter;
    SelectJobThreeAdapter thirdAdapter;
    AlertDialog loadingDialog;
    String selectedId;
    /**
     * Half the screen width; each list gets this width, so two columns fill the screen.
     */
    int pageWidth;
    View pageThree;
    HorizontalScrollView scrollView;
    LinearLayout container;
    View secondBackground;
    /**
     * Depth of the latest child request: 1 at start, 2 after a first-column tap, 3 after a
     * second-column tap.
     */
    int level = 1;
    boolean canSelect = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_job;
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initViews() {
        scrollView = (HorizontalScrollView)findViewById(R.id.select_job_job_hsv);
        container = (LinearLayout)findViewById(R.id.select_job_job_ll);
        backButton = (ImageView)findViewById(R.id.include_iv_back);
        titleView = (TextView)findViewById(R.id.include_tv_title);
        pageOne = LayoutInflater.from(this).inflate(R.layout.page_select_job_one, null);
        pageTwo = LayoutInflater.from(this).inflate(R.layout.page_select_job_two, null);
        pageThree = LayoutInflater.from(this).inflate(R.layout.page_select_job_three, null);
        firstList = (ListView)pageOne.findViewById(R.id.select_job_lv);
        secondList = (ListView)pageTwo.findViewById(R.id.select_job_lv_two_page);
        thirdList = (ListView)pageThree.findViewById(R.id.select_job_lv_three);
        secondBackground = pageTwo.findViewById(R.id.select_job_two_bg);
        // Integer division, so a 1080-pixel screen gives 540 per column; all three lists share
        // this one LayoutParams object.
        pageWidth = getWindowManager().getDefaultDisplay().getWidth() / 2;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pageWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        firstList.setLayoutParams(lp);
        secondList.setLayoutParams(lp);
        thirdList.setLayoutParams(lp);
        // Only the first two pages are attached here; pageThree starts detached.
        container.addView(pageOne);
        container.addView(pageTwo);
    }

    @Override
    protected void initData() {
        // Each callback object is registered under two consecutive codes.
        SelectJobHandler selectJobHandler = new SelectJobHandler(this);
        registerCallback(270, selectJobHandler);
        registerCallback(271, selectJobHandler);

        SelectJobCallback selectJobCallback = new SelectJobCallback(this);
        registerCallback(600, selectJobCallback);
        registerCallback(601, selectJobCallback);
    }

    @Override
    public void initListeners() {
        titleView.setText(R.string.select_job);
        loadJobs();
        firstAdapter = new SelectJobAdapter(this);
        firstList.setAdapter(firstAdapter);
        secondAdapter = new SelectJobTwoAdapter(this);
        secondList.setAdapter(secondAdapter);
        thirdAdapter = new SelectJobThreeAdapter(this);
        thirdList.setAdapter(thirdAdapter);
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	// Posting runs SelectJobScrollRunnable later on the UI thread instead of inside onResume.
    	scrollView.post(new SelectJobScrollRunnable(this));
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        firstList.setOnItemClickListener(new FirstLevelItemListener());
        secondList.setOnItemClickListener(new SecondLevelItemListener());
        thirdList.setOnItemClickListener(new ThirdLevelItemListener());
    }

    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    private class FirstLevelItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			firstAdapter.setSelectedPosition(position);
			HashMap<Object, Object> selectedJob = (HashMap<Object, Object>) firstAdapter.getItem(position);
            // Items without an "id" are only highlighted and trigger no request.
            if (selectedJob.containsKey("id")) {
            	selectedId = selectedJob.get("id").toString();
                level = 2;
                // A new top-level choice removes the third column, so children of the earlier
                // second-level choice are not left on screen. Removing it when it is not attached
                // has no effect.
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
                // The second column stays attached; only selectedId and level change before the
                // request.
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
            // The whole item map is returned, so the caller reads whichever fields the API
            // supplied. The cast assumes the map is Serializable, which putExtra needs.
            result.putExtra("position", (Serializable) data);
            setResult(RESULT_JOB_SELECTED, result);
            finish();
		}
	}

    private void loadJobs() {
        // The dialog is kept in loadingDialog so onDestroy can dismiss it if it is still open.
        loadingDialog = DialogUtils.showLoadingDialog(this);
        JobApi.listJobTypes(this);
    }

    final void requestJobList() {
        // Sends whatever selectedId was stored last, so callers set it before calling.
        JobApi.listJobTypesByParent(this, selectedId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
