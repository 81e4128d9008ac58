/*
 * Hosts the home screen. It locates the device once with the Baidu location client, shows the city
 * and stores its code and the rounded coordinates, then adds a recommend child fragment. It
 * switches among three tab fragments (recommend, nearby-or-new, hot), each created on its first
 * tap and kept afterwards, and tapping the tab already shown scrolls it to the top instead. A
 * loading dialog stays up while locating: onResume restarts the client only while that dialog is
 * showing, and the location callback dismisses it. A city picked in ChangeCityActivity updates the
 * label and makes the current recommend or nearby fragment reload for the chosen city code.
 */
package com.sytadex.duishi.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sytadex.duishi.DuiShiApp;
import com.sytadex.duishi.R;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.activities.ChangeCityActivity;
import com.sytadex.duishi.activities.SearchActivity;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZFragment;

import java.math.BigDecimal;

public class HomeFragment extends LZFragment {


    /**
     * Tab indices; they also index tabLayouts and tabChecks, whose arrays are built in this same
     * order in initViews.
     */
    public static final int TAB_RECOMMEND = 0;
    public static final int TAB_NEARBY = 1;
    public static final int TAB_HOT = 2;
    private static final int CHANGE_CITY_REQUEST = 3000;
    private AlertDialog loadingDialog;
    private TextView locationText;
    private RelativeLayout locationLayout;
    private LinearLayout searchLayout;
    private LinearLayout[] tabLayouts;
    private ImageView[] tabChecks;
    private EditText searchInput;
    private TextView nearbyOrNewText;
    /**
     * Set from the location fix and passed to child fragments when they are created; a later city
     * pick updates city but not cityCode.
     */
    private String city;
    private String cityCode;
    /**
     * Both values are rounded to six decimals and are used only when the nearby fragment is first
     * created.
     */
    private double latitude;
    private double longitude;
    Fragment recommendFragment;
    private Fragment nearOrNewFragment;
    private Fragment hotFragment;
    /**
     * Set to the recommend fragment in the location callback; onActivityResult compares against it
     * to choose which child reloads.
     */
    Fragment currentFragment;
    public LocationClient locationClient = null;
    public BDLocationListener locationListener = new CityLocationListener();
    /**
     * tabIndex selects which check icon is visible, and currentTab records the tab being shown;
     * each switch sets both together.
     */
    private int tabIndex = 0;
    private int currentTab = 0;


    @Override
    protected int getLayoutId() {
        Log.i("shit", "HomeFragment");
        return R.layout.fragment_home;
    }

    @Override
    protected void initViews() {
        locationText = (TextView) findView(R.id.mine_home_tv_location);
        locationLayout = (RelativeLayout) findView(R.id.mine_home_rl_location);
        searchLayout = (LinearLayout) findView(R.id.mine_home_ll_search);
        tabLayouts = new LinearLayout[]{(LinearLayout) findView(R.id.mine_home_rl_rocommend),
                (LinearLayout) findView(R.id.mine_home_rl_near_or_new),
                (LinearLayout) findView(R.id.mine_home_rl_hot)};
        searchInput = (EditText) findView(R.id.search_et);
        nearbyOrNewText = (TextView) findView(R.id.mine_home_tv_nearby_or_new);
        tabChecks = new ImageView[]{
                (ImageView) findView(R.id.mine_home_iv_recommend_check),
                (ImageView) findView(R.id.mine_home_iv_nearby_check),
                (ImageView) findView(R.id.mine_home_iv_hot_check)};
    }

    @Override
    protected void initData() {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void initListeners() {
        registerFragment(this);
        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        // startLocation creates locationClient here, so onPause and onDestroy depend on
        // initListeners having run.
        startLocation();

    }

    @Override
    public void onPause() {
        super.onPause();
        locationClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts locating only while the first fix is still pending, which the loading dialog
        // being up signals; once the callback has dismissed it, resuming does not locate again.
        if (locationClient != null && loadingDialog != null && loadingDialog.isShowing() && !locationClient.isStarted()) {
            locationClient.start();
        }
    }

    @Override
    public void onDestroy() {
        locationClient.stop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initLogic() {
        searchLayout.setOnClickListener(new SearchClickListener());
        searchInput.setOnClickListener(new SearchClickListener());
        for (int i = 0; i < tabLayouts.length; i++) {
            tabLayouts[i].setOnClickListener(new TabClickListener());
        }
        locationLayout.setOnClickListener(new ChangeCityClickListener());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both the city request code and ChangeCityActivity.RESULT_CITY_SELECTED, and only a
        // nonempty city name changes anything; the city code is passed on unchecked.
        if (requestCode == CHANGE_CITY_REQUEST && resultCode == ChangeCityActivity.RESULT_CITY_SELECTED) {
            String city = data.getStringExtra("select_city");
            String code = data.getStringExtra("city_id");
            if (!TextUtils.isEmpty(city)) {
                this.city = city;
                locationText.setText(city);
                // Only the recommend or nearby child reloads; if the hot tab is in front, no child
                // gets the new code.
                if (currentFragment == recommendFragment) {
                    Log.i("shit", "moRecommendFrag刷新城市");
                    ((RecommendFragment) recommendFragment).loadRecommend(code);
                }
                if (currentFragment == nearOrNewFragment) {
                    Log.i("shit", "moNearOrNewFrag刷新城市");
                    ((NearOrNewFragment) nearOrNewFragment).search(code);
                }
            }
        }
    }

    public class SearchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openActivity(SearchActivity.class, false, null, null);
        }
    }

    public class ChangeCityClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            openActivityForResult(ChangeCityActivity.class, CHANGE_CITY_REQUEST, "city", city);
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mine_home_rl_rocommend:
                    // Tapping the tab already shown scrolls it to the top and returns early, which
                    // skips the icon update.
                    if (currentTab == TAB_RECOMMEND) {
                        ((RecommendFragment) recommendFragment).scrollToTop();
                        return;
                    }
                    // Each child is built on first use with the location values held at that
                    // moment and then reused, so later location or city changes never reach its
                    // constructor.
                    if (recommendFragment == null) {
                        recommendFragment = new RecommendFragment(cityCode);
                    }
                    // getCurrentFragment reads currentTab, so it must run before currentTab is
                    // changed to find the fragment being left.
                    switchFragment(getCurrentFragment(), recommendFragment);
                    currentTab = TAB_RECOMMEND;
                    tabIndex = TAB_RECOMMEND;
                    break;
                case R.id.mine_home_rl_near_or_new:
                    if (currentTab == TAB_NEARBY) {
                        ((NearOrNewFragment) nearOrNewFragment).scrollToTop();
                        return;
                    }
                    if (nearOrNewFragment == null) {
                        nearOrNewFragment = new NearOrNewFragment(longitude, latitude, cityCode);
                    }
                    switchFragment(getCurrentFragment(), nearOrNewFragment);
                    currentTab = TAB_NEARBY;
                    tabIndex = TAB_NEARBY;
                    break;
                case R.id.mine_home_rl_hot:
                    if (currentTab == TAB_HOT) {
                        ((HotFragment) hotFragment).scrollToTop();
                        return;
                    }
                    if (hotFragment == null) {
                        hotFragment = new HotFragment();
                    }
                    switchFragment(getCurrentFragment(), hotFragment);
                    currentTab = TAB_HOT;
                    tabIndex = TAB_HOT;
                    break;
            }
            updateTabIcons(tabIndex);
        }
    }


    /**
     * Makes only the check at tabIndex visible and the others invisible; for example, index 2
     * shows the hot check and hides indices 0 and 1.
     */
    private void updateTabIcons(int tabIndex) {
        for (int i = 0; i < tabChecks.length; i++) {
            if (i == tabIndex) {
                tabChecks[i].setVisibility(View.VISIBLE);
            } else {
                tabChecks[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the fragment for currentTab; the result is null if that tab's fragment has not been
     * created yet or if currentTab matches no tab.
     */
    private Fragment getCurrentFragment() {
        Fragment fragment = null;
        switch (currentTab) {
            case TAB_RECOMMEND:
                fragment = recommendFragment;
                break;
            case TAB_NEARBY:
                fragment = nearOrNewFragment;
                break;
            case TAB_HOT:
                fragment = hotFragment;
                break;
        }
        return fragment;
    }

    private void switchFragment(Fragment from, Fragment to) {
        // Posts the switch to the calling thread's message queue through a new Handler, so it runs
        // after the current click handling finishes.
        new Handler().post(new HomeSwitchRunnable(this, to, from));
    }

    public class CityLocationListener implements BDLocationListener {
        final HomeFragment homeFragment = HomeFragment.this;

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // A null fix leaves city, code and coordinates unchanged, but the recommend tab is
            // still set up and the dialog is still dismissed.
            if (bdLocation != null) {
                city = bdLocation.getCity();
                cityCode = bdLocation.getCityCode();
                if (!TextUtils.isEmpty(city)) {
                    locationText.setText(city);
                }
                // Rounds half up to six decimal places; for example, 116.4073958 becomes
                // 116.407396.
                latitude = new BigDecimal(bdLocation.getLatitude()).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
                longitude = new BigDecimal(bdLocation.getLongitude()).setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
            }
            // The recommend fragment is created and added only on the first callback; later
            // callbacks reuse it.
            if (recommendFragment == null) {
                recommendFragment = new RecommendFragment(cityCode);
                new Handler().post(new HomeAddRunnable(this));
            }
            currentFragment = recommendFragment;

            // Keeps the check icon index in step with the tab being shown.
            tabIndex = currentTab;
            // User type 1 gets the new-jobs label on the second tab and the company search hint;
            // any other type gets the nearby label and the default hint.
            if (AccountPrefs.getUserType(getActivity()) == 1) {
                nearbyOrNewText.setText(getResources().getString(R.string.home_page_new));
                searchInput.setHint(getResources().getString(R.string.company_side_serach));
            } else {
                nearbyOrNewText.setText(getResources().getString(R.string.nearby));
                searchInput.setHint(getResources().getString(R.string.search_hint));
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

    }

    private void startLocation() {
        // Requests bd09ll coordinates with address, description and POI list, and turns GPS on;
        // start() begins locating, and fixes arrive in CityLocationListener.
        locationClient = new LocationClient(getContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(true);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        if (AccountPrefs.getUserType(DuiShiApp.getInstance()) == 1) {
            nearbyOrNewText.setText(R.string.home_page_new);
            searchInput.setHint(R.string.company_side_serach);
        } else {
            nearbyOrNewText.setText(R.string.nearby);
            searchInput.setHint(R.string.search_hint);
        }
    }

}
