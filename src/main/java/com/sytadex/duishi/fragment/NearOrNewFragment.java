/*
 * Shows one list chosen by user type. Type 1 sees paged latest resumes, filtered by a search
 * keyword. Other types see companies near the coordinates fixed at construction, paged by
 * distance. JobApi requests send their replies under codes handled by NearListHandler and
 * NearIdHandler, which both receive this fragment. Before each request, pullType is set to 0 for a
 * fresh first page or to 1 for load-more.
 */
package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.adapter.NearListAdapter;
import com.sytadex.duishi.adapter.NewResumeAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZFragment;


public class NearOrNewFragment extends LZFragment {

    AlertDialog loadingDialog;
    XListView listView;
    NearListAdapter nearAdapter;
    NewResumeAdapter newResumeAdapter;
    /**
     * 0 before a fresh load (first page) and 1 before load-more.
     */
    int pullType = 0;
    private int userType = 0;
    /**
     * Zero-based resume page number: reset to 0 on every fresh load and raised by one for each
     * load-more.
     */
    int page = 0;
    String keyword;
    /**
     * Distance of the last company row shown. It is sent as the start point of the next nearby
     * page, and is null for a first page.
     */
    private String lastDistance;
    private double latitude;
    private double longitude;
    private String city;
    /**
     * Kept from onAttach so that onEnterForeground can call the API without going through
     * getActivity.
     */
    private Context context;

    /**
     * Coordinates and city are fixed for the fragment's life. Every nearby request reuses the
     * coordinates, and user type 1 sends the city to getCityByCode.
     */
    public NearOrNewFragment(double latitude, double longitude,String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Smoothly scrolls the list back to its first row.
     */
    public void scrollToTop() {
        listView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * The keyword is stored so later refresh and load-more resume requests reuse it. The nearby
     * branch never sends it. The list restarts at its first page.
     */
    public void search(String keyword) {
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        this.keyword = keyword;
        page = 0;
        pullType = 0;
        if (AccountPrefs.getUserType(getActivity()) == 1) {
            JobApi.listLatestResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), page, 20, this.keyword);
        } else {
            // A null distance asks for the first 20 nearby companies.
            JobApi.listNearbyCompanies(getActivity(), AccountPrefs.getSessionToken(getActivity()),latitude,longitude, null, 20L);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_near_or_new;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findView(R.id.frag_near_or_new_lv);
    }

    @Override
    protected void initData() {
        NearIdHandler nearIdHandler = new NearIdHandler(this);
        // The recommend tab looks its city up from the same activity. This list's lookup answers
        // under the application's key instead, so neither tab takes the other's answer.
        LZApp app = (LZApp) getActivity().getApplicationContext();
        app.registerCallback(app.hashCode(), 1050, nearIdHandler);
        app.registerCallback(app.hashCode(), 1051, nearIdHandler);
        NearListHandler nearListHandler = new NearListHandler(this);
        // Both code pairs, 780/781 and 1030/1031, go to a NearListHandler, each pair to its own
        // instance.
        registerCallback(780, nearListHandler);
        registerCallback(781, nearListHandler);

        NearListHandler nearNewListHandler = new NearListHandler(this);
        registerCallback(1030, nearNewListHandler);
        registerCallback(1031, nearNewListHandler);

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListeners() {
        registerFragment(this);
        nearAdapter = new NearListAdapter(getActivity());
        newResumeAdapter = new NewResumeAdapter(getActivity());
        userType = AccountPrefs.getUserType(getActivity());
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        // Type 1 only looks up the city here; the first resume page is not requested in this
        // method. Other types request nearby companies straight away.
        if (userType == 1) {
            listView.setAdapter(newResumeAdapter);
            JobApi.getCityByCode(getActivity().getApplicationContext(), city);
        } else {
            listView.setAdapter(nearAdapter);
            JobApi.listNearbyCompanies(getActivity(), AccountPrefs.getSessionToken(getActivity()),latitude,longitude, null, 20L);
        }
        // Load-more starts switched off, so a pull cannot ask for a second page before any data
        // has arrived.
        listView.setPullLoadEnable(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initLogic() {
        listView.setXListViewListener(new NearOrNewRefreshListener());
        listView.setOnTouchListener(new NearTouchListener(this));
    }

    /**
     * If a loading dialog is still open when the fragment is destroyed, it is closed and the
     * reference is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Ends both the refresh and the load-more indicators, so callers do not need to know which one
     * was running.
     */
    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        // The user type is read again, so a change of account type swaps both the adapter and the
        // request. No loading dialog is shown on this path.
        userType = AccountPrefs.getUserType(context);
        pullType = 0;
        if (userType == 1) {
            listView.setAdapter(newResumeAdapter);
            page = 0;
            // The keyword from the last search is reused, so a filtered list stays filtered when
            // the fragment returns to the foreground.
            JobApi.listLatestResumes(context, AccountPrefs.getSessionToken(context), page, 20, keyword);
        } else {
            listView.setAdapter(nearAdapter);
            JobApi.listNearbyCompanies(context, AccountPrefs.getSessionToken(context),latitude,longitude, null, 20L);
        }
    }


    /**
     * Handles pull-to-refresh and load-more gestures, and branches on the userType read most
     * recently.
     */
    private class NearOrNewRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            pullType = 0;
            loadingDialog = DialogUtils.showLoadingDialog(getActivity());
            if (userType == 1) {
                page = 0;
                JobApi.listLatestResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), page, 20, keyword);
            } else {
                // A nearby refresh always asks for the first 20 again; page is not used for this
                // list.
                JobApi.listNearbyCompanies(getActivity(), AccountPrefs.getSessionToken(getActivity()),latitude,longitude, null, 20L);
            }
        }

        @Override
        public void onLoadMore() {
            pullType = 1;
            loadingDialog = DialogUtils.showLoadingDialog(getActivity());
            if (userType == 1) {
                // For example, page 0 becomes 1, which asks for the second block of 20 resumes.
                page = page + 1;
                JobApi.listLatestResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), page, 20, keyword);
            } else {
                // Needs at least one company row loaded. The last row's distance becomes the
                // cursor; if it is "1.5", the next 20 companies are requested starting from 1.5.
                lastDistance = nearAdapter.getData().get(nearAdapter.getData().size() - 1).get("distance").toString();
                JobApi.listNearbyCompanies(getActivity(), AccountPrefs.getSessionToken(getActivity()),latitude,longitude, lastDistance, 20L);
            }
        }
    }

}
