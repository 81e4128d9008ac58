/*
 * Recommendation tab with a banner carousel above a list. The list holds resumes for user type 1
 * and jobs for other types. Requests go through JobApi, and replies come back under codes
 * registered in initData to three handlers that each receive this fragment. The banner header is
 * built in initHeadView; fillBanner later puts one page into it for each banner row. Auto-scroll
 * is driven by delayed message 0 on autoScrollHandler. It is started on resume, on an idle pager
 * and on touch release, and stopped on pause, on drag and on touch down.
 */
package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.AdvertisingActivity;
import com.sytadex.duishi.activities.CompanyInfoActivity;
import com.sytadex.duishi.activities.EditCompanyInfoActivity;
import com.sytadex.duishi.activities.EditInterviewActivity;
import com.sytadex.duishi.activities.JobShowInfoActivity;
import com.sytadex.duishi.activities.LoginActivity;
import com.sytadex.duishi.activities.MadeVideoCardActivity;
import com.sytadex.duishi.activities.MineVideoCardActivity;
import com.sytadex.duishi.activities.ResumePreviewActivity;
import com.sytadex.duishi.adapter.RecommendAdapter;
import com.sytadex.duishi.adapter.RecommendViewPageAdaper;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.PageIndicatorView;
import com.sytadex.duishi.common.XListView;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ClickableViewAccessibility")
public class RecommendFragment extends LZFragment {
    AlertDialog loadingDialog;
    /**
     * Read from AccountPrefs in initListeners and onEnterForeground. Refresh uses it to choose
     * between resumes and jobs.
     */
    int userType = 0;
    ViewPager bannerPager;
    RecommendAdapter adapter;
    /**
     * Set only through loadRecommend. Refresh and foreground entry reuse it, and initListeners
     * sends a list request only when it holds real text.
     */
    String keyword;
    private XListView listView;
    private RecommendViewPageAdaper bannerAdapter;
    private PageIndicatorView pageIndicator;
    private TextView titleText;
    private TextView uploadInfoText;
    private LinearLayout uploadInfoLayout;
    private LinearLayout makeCardLayout;
    private Context context;
    @SuppressLint("HandlerLeak")
    private Handler autoScrollHandler = new RecommendCarouselHandler(this);
    /**
     * Set only by the one-argument constructor. It is sent as the city to getCityByCode, and
     * skipped when empty or the literal text "null".
     */
    private String initialKeyword;

    public RecommendFragment() {
    }

    /**
     * The value is used only as the city code given to getCityByCode.
     */
    public RecommendFragment(String initialKeyword) {
        this.initialKeyword = initialKeyword;
    }

    public void scrollToTop() {
        listView.smoothScrollToPositionFromTop(0, 0);
    }

    /**
     * Stores s as the keyword and requests the list for the user type read fresh here. The local
     * userType shadows the field, so the field is not updated by this call.
     */
    public void loadRecommend(String s) {
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        int userType = AccountPrefs.getUserType(getActivity());
        this.keyword = s;
        if (userType == 1) {
            JobApi.listRecommendedResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), this.keyword);
        } else {
            JobApi.listRecommendedJobs(getActivity(), AccountPrefs.getSessionToken(getActivity()), this.keyword);
        }
    }

    @Override
    protected int getLayoutId() {
        Log.i("shit", "RecommendFragment");
        return R.layout.fragment_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void initViews() {
        listView = (XListView) findView(R.id.frag_recommend_lv);
    }

    @Override
    protected void initData() {
        // Three handlers share the fragment's replies. Registering them on the fragment keeps the
        // 1050/1051 city answer apart from the nearby list's answer, which uses the application's
        // key.
        RecommendListHandler bannerHandler = new RecommendListHandler(this);
        registerCallback(1060, bannerHandler);
        registerCallback(1061, bannerHandler);

        RecommendIdHandler recommendIdHandler = new RecommendIdHandler(this);
        registerCallback(1050, recommendIdHandler);
        registerCallback(1051, recommendIdHandler);

        RecommendDataHandler recommendDataHandler = new RecommendDataHandler(this);
        registerCallback(930, recommendDataHandler);
        registerCallback(931, recommendDataHandler);
        registerCallback(1020, recommendDataHandler);
        registerCallback(1021, recommendDataHandler);

    }

    @Override
    public void initListeners() {
        registerFragment(this);
        // The header must exist before the adapter is set, because older ListView versions accept
        // header views only before setAdapter. initLogic also uses the views made here.
        initHeadView();
        listView.setPullLoadEnable(false);
        adapter = new RecommendAdapter(getActivity());
        listView.setAdapter(adapter);

        // The banners are requested on every start; list requests depend on the two checks below.
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        JobApi.listBanners(getActivity(), AccountPrefs.getSessionToken(getActivity()));
        userType = AccountPrefs.getUserType(getActivity());
        if (userType == 1) {
            titleText.setText(getResources().getString(R.string.recommend_qiuzhi));
            uploadInfoText.setText(getResources().getString(R.string.recommend_make_company_info));
            // The city lookup is skipped for an empty initialKeyword or the text "null", for
            // example when the no-argument constructor was used.
            if (!TextUtils.isEmpty(initialKeyword)) {
                if (!initialKeyword.equals("null")) {
                    JobApi.getCityByCode(getActivity(), initialKeyword);
                }
            }
            // The keyword is null unless loadRecommend ran before this method, so a fresh fragment
            // usually sends no list request here.
            if (!TextUtils.isEmpty(keyword)) {
                if (!keyword.equals("null")) {
                    JobApi.listRecommendedResumes(context, AccountPrefs.getSessionToken(context), keyword);
                }
            }
        } else {
            titleText.setText(getResources().getString(R.string.recommend_zhaopin));
            uploadInfoText.setText(getResources().getString(R.string.recommend_make_interview));
            if (!TextUtils.isEmpty(initialKeyword)) {
                if (!initialKeyword.equals("null")) {
                    JobApi.getCityByCode(getActivity(), initialKeyword);
                }
            }
            if (!TextUtils.isEmpty(keyword)) {
                if (!keyword.equals("null")) {
                    JobApi.listRecommendedJobs(context, AccountPrefs.getSessionToken(context), keyword);
                }
            }
        }
    }

    @Override
    protected void initLogic() {
        bannerPager.setOnTouchListener(new RecommendTouchListener());
        bannerPager.setOnPageChangeListener(new MyOnPageChangeListenerOne());
        listView.setXListViewListener(new RecommendRefreshListener());
        listView.setOnTouchListener(new RecommendListTouchListener(this));
        uploadInfoLayout.setOnClickListener(new RecommendEditClickListener());
        makeCardLayout.setOnClickListener(new RecommendCardClickListener());
    }

    /**
     * Inflates the banner header, keeps its pager, indicator, texts and the two action rows, and
     * attaches it above the list rows.
     */
    @SuppressLint("InflateParams")
    private void initHeadView() {
        View head = getActivity().getLayoutInflater().inflate(R.layout.recommend_headview, null);
        bannerPager = (ViewPager) head.findViewById(R.id.frag_recommend_vp);
        pageIndicator = (PageIndicatorView) head.findViewById(R.id.frag_recommend_page_indicator);
        titleText = (TextView) head.findViewById(R.id.frag_recommend_tv_title);
        uploadInfoText = (TextView) head.findViewById(R.id.frag_recommend_tv_upload_info);
        uploadInfoLayout = (LinearLayout) head.findViewById(R.id.frag_recommend_ll_upload_info);
        makeCardLayout = (LinearLayout) head.findViewById(R.id.frag_recommend_ll_make_card);
        listView.addHeaderView(head);
    }

    /**
     * Builds one pager page for each banner row. Each row needs an "img" value, which is loaded
     * into the page's image. The row map is kept as the image's tag next to its click listener.
     * For example, three rows give three pages and an indicator count of 3. An empty list gives no
     * pages, and auto-scroll is still restarted.
     */
    @SuppressLint("InflateParams")
    void fillBanner(List<Map<String, Object>> bList) {
        ArrayList<View> arrayList = new ArrayList<>();
        for (int i = 0; i < bList.size(); i++) {
            View view = ((Activity) context).getLayoutInflater().inflate(R.layout.list_item_recommend_page, null);
            ImageView image = (ImageView) view.findViewById(R.id.list_item_recommend_img);
            Map<String, Object> map = bList.get(i);
            ImageLoader.getInstance().displayImage(map.get("img").toString(), image);
            image.setTag(map);
            image.setOnClickListener(new RecommendClickListener(this));
            arrayList.add(view);
        }
        pageIndicator.setCount(arrayList.size());
        bannerAdapter = new RecommendViewPageAdaper(arrayList, context);
        bannerPager.setAdapter(bannerAdapter);
        startAutoScroll();
    }

    /**
     * Keeps the carousel from ticking while the user drags or the pager settles, and keeps the
     * indicator on the selected page.
     */
    public class MyOnPageChangeListenerOne implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            // Only an idle pager restarts the 3-second timer; dragging and settling both cancel
            // it.
            if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
                startAutoScroll();
            } else {
                stopAutoScroll();
            }

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            pageIndicator.setPosition(arg0);
        }

    }

    /**
     * Opens a screen chosen by the banner's banner_type, which must be integer text. A null map, a
     * missing banner_type or a type outside 0 to 4 does nothing. For example, banner_type "3" with
     * record_id "42" opens CompanyInfoActivity with company_id "42". Type 0 passes the url as is.
     */
    void onBannerClick(Map<String, Object> banner) {
        if (banner != null) {
            if (banner.containsKey("banner_type")) {
                int bannerType = Integer.parseInt(banner.get("banner_type").toString());
                switch (bannerType) {
                    case 0:
                        String url = banner.get("url").toString();
                        openActivity(AdvertisingActivity.class, false, "url", url);
                        break;
                    case 1:
                        String jobShowId = banner.get("record_id").toString();
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("id", jobShowId);
                        // Job show and video-card screens receive a one-entry map, not a bare id.
                        openActivity(JobShowInfoActivity.class, false, "jobshow_info", (Serializable) map);
                        break;
                    case 2:
                        String resumeId = banner.get("record_id").toString();
                        openActivity(ResumePreviewActivity.class, false, "id", resumeId);
                        break;
                    case 3:
                        String companyId = banner.get("record_id").toString();
                        openActivity(CompanyInfoActivity.class, false, "company_id", companyId);
                        break;
                    case 4:
                        String cardId = banner.get("record_id").toString();
                        Map<String, String> cardInfo = new HashMap<String, String>();
                        cardInfo.put("record_id", cardId);
                        openActivity(MineVideoCardActivity.class, false, "video_card_info", (Serializable) cardInfo);
                        break;
                }
            }
        }
    }

    /**
     * Any pending tick is removed first, so repeated calls still leave only one tick waiting, 3000
     * ms from the latest call.
     */
    final void startAutoScroll() {
        autoScrollHandler.removeMessages(0);
        autoScrollHandler.sendEmptyMessageDelayed(0, 3000);
    }


    private void stopAutoScroll() {
        autoScrollHandler.removeMessages(0);
    }

    /**
     * Ends both list indicators; this list has only refresh in practice, since load-more is never
     * enabled here.
     */
    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * The carousel timer is restarted on every resume, and onPause cancels it.
     */
    @Override
    public void onResume() {
        startAutoScroll();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void onPause() {
        stopAutoScroll();
        super.onPause();
    }

    /**
     * The user type is read again, and the header texts, banners and list are reloaded with the
     * current keyword, without a loading dialog.
     */
    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        userType = AccountPrefs.getUserType(context);
        JobApi.listBanners(context, AccountPrefs.getSessionToken(context));
        if (userType == 1) {
            titleText.setText(R.string.recommend_qiuzhi);
            uploadInfoText.setText(R.string.recommend_make_company_info);
            JobApi.listRecommendedResumes(context, AccountPrefs.getSessionToken(context), keyword);
        } else {
            titleText.setText(R.string.recommend_zhaopin);
            uploadInfoText.setText(R.string.recommend_make_interview);
            JobApi.listRecommendedJobs(context, AccountPrefs.getSessionToken(context), keyword);
        }
    }

    /*触摸轮播图时暂停自动滚动，松开后恢复*/
    private class RecommendTouchListener implements View.OnTouchListener {

        /**
         * Returning false lets the pager still handle the swipe; this listener only pauses and
         * resumes the timer.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == android.view.MotionEvent.ACTION_DOWN || event.getAction() == android.view.MotionEvent.ACTION_MOVE) {
                stopAutoScroll();
            } else {
                startAutoScroll();
            }
            return false;
        }
    }

    /**
     * A user who is not logged in is sent to login. A type 1 user edits company info; any other
     * type edits interview details.
     */
    private class RecommendEditClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (AccountPrefs.isLogin(getActivity())) {
                if (AccountPrefs.getUserType(getActivity()) == 1) {
                    openActivity(EditCompanyInfoActivity.class, false, null, null);
                } else {
                    openActivity(EditInterviewActivity.class, false, null, null);
                }
            } else {
                openActivity(LoginActivity.class, false, null, null);
            }
        }
    }

    /**
     * A user who is not logged in is sent to login. A user who already has a business card views
     * it; anyone else is taken to make one.
     */
    private class RecommendCardClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (AccountPrefs.isLogin(getActivity())) {
                if (AccountPrefs.isHasBusinessCard(getActivity())) {
                    openActivity(MineVideoCardActivity.class, false, null, null);
                } else {
                    openActivity(MadeVideoCardActivity.class, false, null, null);
                }
            } else {
                openActivity(LoginActivity.class, false, null, null);
            }
        }
    }

    /**
     * A refresh reloads both the banners and the recommended list for the current user type and
     * keyword.
     */
    private class RecommendRefreshListener implements XListView.XListViewListener {
        @Override
        public void onRefresh() {
            loadingDialog = DialogUtils.showLoadingDialog(getActivity());
            JobApi.listBanners(getActivity(), AccountPrefs.getSessionToken(getActivity()));
            if (userType == 1) {
                JobApi.listRecommendedResumes(getActivity(), AccountPrefs.getSessionToken(getActivity()), keyword);
            } else {
                JobApi.listRecommendedJobs(getActivity(), AccountPrefs.getSessionToken(getActivity()), keyword);
            }
        }

        /**
         * Left empty; pull-to-load-more is switched off in initListeners, and the recommend list
         * has no paging.
         */
        @Override
        public void onLoadMore() {
        }
    }

}
