/*
 * Hosts the four bottom tabs (home, job show, messages and mine) and shows one fragment at a time.
 * currentTab is the shared state: resolveFragment maps it to the fragment now showing,
 * switchFragment posts a MainSwitchFragment with the old and the new fragment, and selectTab
 * highlights the matching tab layout. The message and mine tabs require login; when logged out, a
 * tab click opens LoginActivity, and onActivityResult finishes the switch after a 1001 result.
 * Fragments are created lazily and kept in fields for reuse, and the mine tab picks
 * CompanySideMineFragment or MineFragment from the user type.
 */
package com.sytadex.duishi.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sytadex.duishi.R;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.fragment.CompanySideMineFragment;
import com.sytadex.duishi.fragment.HomeFragment;
import com.sytadex.duishi.fragment.JobShowFragment;
import com.sytadex.duishi.fragment.MessageFragment;
import com.sytadex.duishi.fragment.MineFragment;
import com.sytadex.duishi.account.AccountPrefs;
import com.sytadex.duishi.receiver.JPushReceiver;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZApp;
import com.sytadex.lib.LZFragment;
import com.sytadex.lib.LZFragmentActivity;

import java.util.ArrayList;

public class MainActivity extends LZFragmentActivity {

    /**
     * Set to this activity in initViews and returned by getAppContext; it is null before the first
     * initViews runs and afterwards refers to the latest MainActivity instance.
     */
    private static Context appContext;

    /**
     * The tab constants double as indices into tabLayouts, which initViews fills in this same
     * order.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_JOB = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_MINE = 3;

    /**
     * Request codes for the login screen that tell onActivityResult which tab the user was trying
     * to open.
     */
    private static final int REQUEST_LOGIN_MESSAGE = 1000;
    private static final int REQUEST_LOGIN_MINE = 2000;

    /**
     * In tab switches it changes only after switchFragment has been called, so resolveFragment
     * still returns the outgoing fragment when the switch is built.
     */
    private int currentTab = TAB_HOME;

    private ArrayList<RelativeLayout> tabLayouts = new ArrayList<RelativeLayout>();

    HomeFragment homeFragment = null;

    private JobShowFragment jobShowFragment = null;

    MessageFragment messageFragment = null;

    private MineFragment mineFragment = null;

    private CompanySideMineFragment companySideMineFragment = null;

    private TextView tvHome;

    Fragment currentFragment;

    TextView messagePoint;

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means no press yet.
     */
    private long lastBackPressTime = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * mainActivity界面是主界面，不保存状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void initViews() {
        tvHome = (TextView) findViewById(R.id.mTvHome);
        appContext = this;
        // The add order must match TAB_HOME through TAB_MINE, because selectTab compares list
        // indices against the tab constant.
        tabLayouts.add((RelativeLayout) findViewById(R.id.mLayout_home));
        tabLayouts.add((RelativeLayout) findViewById(R.id.mLayout_jobshow));
        tabLayouts.add((RelativeLayout) findViewById(R.id.mLayout_message));
        tabLayouts.add((RelativeLayout) findViewById(R.id.mLayout_mine));

        this.messagePoint = (TextView) findViewById(R.id.message_tv_point);
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    protected void initData() {
        MainMessageHandler messageHandler = new MainMessageHandler(this);
        registerCallback(1130, messageHandler);
        registerCallback(1131, messageHandler);
    }

    @Override
    public void initListeners() {
        registerFragmentActivity(this);
        // The unread count is requested only for a logged-in user, because the call takes the
        // session token.
        if (AccountPrefs.isLogin(this)) {
            JobApi.getUnreadCount(this, AccountPrefs.getSessionToken(this));
        }
        // A value below 100 from DialogUtils.getNetworkSpeed shows a slow-network toast; the setup
        // below runs either way.
        int speed = DialogUtils.getNetworkSpeed();
        if (speed < 100) {
            showToast("您当前的网速较慢，请静心等待！", 0);
        }
        // User type 1 labels the first tab with R.string.home and any other type with
        // R.string.job; onEnterBackground repeats this.
        if(AccountPrefs.getUserType(this)==1){
            tvHome.setText(getResources().getString(R.string.home));
        }else{
            tvHome.setText(getResources().getString(R.string.job));
        }

        // A "msg_type" extra of 1 opens directly on the message tab: the message fragment is
        // attached, JPushReceiver's counts are reset and the unread dot is hidden. Any other
        // value, including a missing extra (-1), starts on home.
        if(getIntent().getIntExtra("msg_type", -1)==1){
            currentTab = TAB_MESSAGE;
            if(null == this.messageFragment){
                this.messageFragment = new MessageFragment();
            }
            // Attaching is posted to a Handler on the current thread's looper, so it runs after
            // initListeners returns rather than inside it.
            new Handler().post(new MainAttachMessageFragment(this));
            JPushReceiver.resetCounts();
            this.messagePoint.setVisibility(View.GONE);
        }else{
            currentTab = TAB_HOME;
            if(null == this.homeFragment){
                this.homeFragment = new HomeFragment();
            }
            new Handler().post(new MainAttachHomeFragment(this));
        }
        // currentTab was set just above, so this highlights the tab whose fragment has just been
        // queued.
        selectTab(currentTab);
    }

    /**
     * These setters let other code replace the cached fragments; resolveFragment and the tab
     * handlers then use the replacement.
     */
    public void setMessageFragment(MessageFragment fragment) {
        this.messageFragment = fragment;
    }

    public void setMineFragment(MineFragment fragment) {
        this.mineFragment = fragment;
    }

    public Fragment getMineFragment() {
        return this.mineFragment;
    }

    public void setCompanySideMineFragment(CompanySideMineFragment fragment) {
        this.companySideMineFragment = fragment;
    }

    public Fragment getCompanySideMineFragment() {
        return this.companySideMineFragment;
    }

    /**
     * For a tab from 0 to 3, exactly one layout is selected; any other value deselects all four.
     */
    private void selectTab(int tab) {
        for (int i = 0; i < tabLayouts.size(); i++) {
            if (i == tab) {
                tabLayouts.get(i).setSelected(true);
            } else {
                tabLayouts.get(i).setSelected(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the fragment for currentTab. It returns null when that fragment is not yet created,
     * for the message and mine tabs while logged out, and for values outside 0 to 3. The mine case
     * reads the user type at call time, so it reports the mine fragment that matches the current
     * account.
     */
    private Fragment resolveFragment() {
        LZFragment fragment = null;
        switch (currentTab) {
            case TAB_HOME:
                fragment = this.homeFragment;
                break;
            case TAB_JOB:
                fragment = this.jobShowFragment;
                break;
            case TAB_MESSAGE:
                if (AccountPrefs.isLogin(this)) {
                    fragment = this.messageFragment;
                }
                break;
            case TAB_MINE:
                if (AccountPrefs.isLogin(this)) {
                    if(AccountPrefs.getUserType(this)==1){
                        fragment = this.companySideMineFragment;
                    }else{
                        fragment = this.mineFragment;
                    }
                }
                break;
            default:
                break;
        }
        return fragment;
    }

    private void switchFragment(Fragment nowShowFragment, Fragment willShowFragment) {
        // The swap is posted rather than done here, so callers set currentTab and call selectTab
        // first, and the swap itself runs on a later turn of the message loop.
        new Handler().post(new MainSwitchFragment(this, willShowFragment, nowShowFragment));
    }

    @Override
    protected void initLogic() {
        // Every tab gets its own instance of the same listener class, which dispatches on the
        // clicked view's id.
        for (RelativeLayout rl_tab : tabLayouts) {
            rl_tab.setOnClickListener(new TabClickListener());
        }
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // Result 1001 completes a switch that began with a message-tab click while logged out; if
        // that tab is already current, or the user is still logged out, nothing changes.
        if (arg0 == REQUEST_LOGIN_MESSAGE && arg1 == 1001) {
            if (this.currentTab == TAB_MESSAGE) {
                return;
            }
            if (AccountPrefs.isLogin(this)) {
                if (this.messageFragment == null) {
                    this.messageFragment = new MessageFragment();
                }
                // resolveFragment runs before currentTab changes, so it yields the fragment that
                // is being hidden.
                switchFragment(resolveFragment(), this.messageFragment);
                this.currentTab = TAB_MESSAGE;
                selectTab(this.currentTab);
            }
        }
        if (arg0 == REQUEST_LOGIN_MINE && arg1 == 1001) {
            if (this.currentTab == TAB_MINE) {
                return;
            }
            if (AccountPrefs.isLogin(this)) {
                // After logging in through the mine tab, the unread count is fetched, because
                // initListeners skipped it while the user was logged out.
                JobApi.getUnreadCount(this, AccountPrefs.getSessionToken(this));
                if (AccountPrefs.getUserType(this) == 1) {
                    if (this.companySideMineFragment == null) {
                        this.companySideMineFragment = new CompanySideMineFragment();
                    }
                    switchFragment(resolveFragment(), this.companySideMineFragment);
                    this.currentTab = TAB_MINE;
                } else {
                    if (this.mineFragment == null) {
                        this.mineFragment = new MineFragment();
                    }
                    switchFragment(resolveFragment(), this.mineFragment);
                    this.currentTab = TAB_MINE;
                }
                selectTab(this.currentTab);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit through LZApp.exitApp. Since lastBackPressTime
            // starts at 0, the first press always shows the hint. A second press 1500 ms later
            // exits, while one 2500 ms later only shows the hint again and restarts the window.
            if (System.currentTimeMillis() - this.lastBackPressTime > 2 * 1000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                this.lastBackPressTime = System.currentTimeMillis();
            } else {
                ((LZApp) getApplication()).exitApp();
            }
            // Back is consumed in both branches, so the default back handling never finishes this
            // activity; other keys go to super.
            returnValue = true;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    @Override
    public void onEnterBackground() {
        super.onEnterBackground();
        if(AccountPrefs.getUserType(this)==1){
            tvHome.setText(getResources().getString(R.string.home));
        }else{
            tvHome.setText(getResources().getString(R.string.job));
        }
    }

    @Override
    public void onEnterForeground() {
        super.onEnterForeground();
        // On each return to the foreground the unread dot is shown unless the message tab is
        // current.
        if(this.currentTab != TAB_MESSAGE){
            this.messagePoint.setVisibility(View.VISIBLE);
        }
    }

    private class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each branch returns early if its tab is already current, which also skips the final
            // selectTab. Otherwise it creates the fragment if needed, posts the switch away from
            // the fragment resolveFragment reports, and then sets currentTab.
            switch (v.getId()) {
                case R.id.mLayout_home:
                    if (currentTab == TAB_HOME) {
                        return;
                    }
                    if (homeFragment == null) {
                        homeFragment = new HomeFragment();
                    }
                    switchFragment(resolveFragment(), homeFragment);
                    currentTab = TAB_HOME;
                    break;
                case R.id.mLayout_jobshow:
                    if (currentTab == TAB_JOB) {
                        return;
                    }
                    if (jobShowFragment == null) {
                        jobShowFragment = new JobShowFragment();
                    }
                    switchFragment(resolveFragment(), jobShowFragment);
                    currentTab = TAB_JOB;
                    break;
                case R.id.mLayout_message:
                    if (currentTab == TAB_MESSAGE) {
                        return;
                    }
                    if (AccountPrefs.isLogin(MainActivity.this)) {
                        if (messageFragment == null) {
                            messageFragment = new MessageFragment();
                        }
                        switchFragment(resolveFragment(), messageFragment);
                        currentTab = TAB_MESSAGE;
                    } else {
                        // While logged out, currentTab is left unchanged, so the selectTab call
                        // below keeps the previous tab highlighted while LoginActivity is open.
                        openActivityForResult(LoginActivity.class, REQUEST_LOGIN_MESSAGE, null, null);
                    }
                    break;
                case R.id.mLayout_mine:
                    if (currentTab == TAB_MINE) {
                        return;
                    }
                    if (AccountPrefs.isLogin(MainActivity.this)) {
                        // This uses the same user-type split as resolveFragment's mine case, so
                        // the fragment shown here is the one resolveFragment reports next.
                        if(AccountPrefs.getUserType(MainActivity.this)==1){
                            if (companySideMineFragment == null) {
                                companySideMineFragment = new CompanySideMineFragment();
                            }
                            switchFragment(resolveFragment(), companySideMineFragment);
                            currentTab = TAB_MINE;
                        }else{
                            if (mineFragment == null) {
                                mineFragment = new MineFragment();
                            }
                            switchFragment(resolveFragment(), mineFragment);
                            currentTab = TAB_MINE;
                        }
                    } else {
                        openActivityForResult(LoginActivity.class, REQUEST_LOGIN_MINE, null, null);
                    }
                    break;
                default:
                    break;
            }
            selectTab(currentTab);
        }
    }
}
