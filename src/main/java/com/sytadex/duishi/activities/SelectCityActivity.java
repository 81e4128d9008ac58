/*
 * Shows a lettered city list loaded from the server and returns the tapped city's name and id.
 * initData registers SelectCityHandler for codes 280 and 281, and initListeners shows a loading
 * dialog and calls JobApi.listCities. parseCities turns a reply's JSON into City items, gives each
 * one a sort letter, sorts them with CityComparator and attaches a ChangeCityAdapter.
 * CityPickListener then sends the picked city back with RESULT_CODE_CITY.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.ChangeCityAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.changecity.City;
import com.sytadex.duishi.common.changecity.CityComparator;
import com.sytadex.duishi.common.changecity.PinyinHelper;
import com.sytadex.duishi.common.changecity.SideBar;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;
import com.sytadex.lib.LZApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * title: 选择城市
 */
public class SelectCityActivity extends LZActivity {
    public static final int RESULT_CODE_CITY = 3002;// 结果码
    // ====================================控件===========================================
    ListView cityListView;
    private SideBar sideBar;
    private TextView letterOverlay;
    private ImageView backButton;
    private TextView titleView;
    // ====================================参数===========================================
    ChangeCityAdapter cityAdapter;
    private PinyinHelper pinyinHelper;
    private List<City> cityItems;
    private CityComparator cityComparator;
    /**
     * Flat list of id and name maps that parseCities collects from every group in the reply.
     */
    List<Map<String, Object>> cityMaps = new ArrayList<Map<String, Object>>();
    AlertDialog loadingDialog;
    LZApp.MessageCallback responseListener = new SelectCityHandler(this);
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }
    
    @Override
    protected void initViews() {
        cityListView = (ListView) findViewById(R.id.select_city_lv);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        letterOverlay = (TextView) findViewById(R.id.dialog);
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
    }
    
    @Override
    protected void initData() {
        // Codes 280 and 281 share one callback object, a SelectCityHandler built with this
        // activity.
        registerCallback(280, responseListener);
        registerCallback(281, responseListener);
    }
    
    @Override
    public void initListeners() {
        titleView.setText(R.string.select_city);
        pinyinHelper = PinyinHelper.getInstance();
        cityComparator = new CityComparator();
        sideBar.setTextView(letterOverlay);
        // 加载对话框
        loadingDialog = DialogUtils.showLoadingDialog(this);
        // 加载城市
        JobApi.listCities(this);
    }
    
    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new CloseClickListener());
        sideBar.setOnTouchingLetterChangedListener(new SideBarSectionListener(this));
    }
    
    /**
     * 加载城市
     * 
     * @throws JSONException
     */
    void parseCities(Message msg) throws JSONException {
        Map<String, Object> cityMap;
        // msg.obj is read as text and parsed as a JSON array of groups, each holding a "cities"
        // array of objects with "id" and "name". A missing key throws JSONException, which
        // propagates to the caller.
        JSONArray citiesArr = new JSONArray(String.valueOf(msg.obj));
        JSONArray cityList;
        JSONObject jsonObject;
        for (int i = 0; i < citiesArr.length(); i++) {
            cityList = citiesArr.getJSONObject(i).getJSONArray("cities");
            for (int j = 0; j < cityList.length(); j++) {
                jsonObject = cityList.getJSONObject(j);
                cityMap = new HashMap<String, Object>();
                cityMap.put("id", jsonObject.getString("id"));
                cityMap.put("name", jsonObject.getString("name"));
                cityMaps.add(cityMap);
            }
        }
        if (this.cityMaps != null) {
            cityItems = buildCityItems(cityMaps);
        }
        // Sorting happens after every item has its sort letter; the sorted list then goes to a new
        // adapter that reports taps to CityPickListener.
        Collections.sort(cityItems, cityComparator);
        cityAdapter = new ChangeCityAdapter(this, cityItems, new CityPickListener());
        cityListView.setAdapter(cityAdapter);
    }
    
    /**
     * 生成左边的字母索引
     */
    @SuppressLint("DefaultLocale")
    private List<City> buildCityItems(List<Map<String, Object>> citiesList) {
        List<City> cityEntityList = new ArrayList<City>(); // 创建实例
        for (int i = 0; i < citiesList.size(); i++) {
            City cityEntity = new City(); // 创建实体类
            cityEntity.setId(citiesList.get(i).get("id").toString());
            cityEntity.setName(citiesList.get(i).get("name").toString());
            // 生成左边的字母索引
            String pinyin = pinyinHelper.getPinyin(citiesList.get(i).get("name").toString());
            // Only the first pinyin character counts: a pinyin of "beijing" gives "B", and an
            // empty pinyin gives "#".
            String letter = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();// 转成大写
            // 判断是否是A-Z之间的字母
            if (letter.matches("[A-Z]")) {
                cityEntity.setSortLetters(letter.toUpperCase());
            } else {
                cityEntity.setSortLetters("#"); // 如果不是A-Z之间的字母 就归到#内
            }
            cityEntityList.add(cityEntity);
        }
        return cityEntityList;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if it is still open when the activity goes away, so it does
        // not outlive the window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    /**
     * 返回按钮
     */
    private class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }
    
    /**
     * 城市列表选择监听器
     */
    private class CityPickListener implements ChangeCityAdapter.OnCityChangeListener {
        @Override
        public void onCityChanged(City item) {
            String city = item.getName().toString();
            // An empty name returns nothing and leaves the screen open.
            if (!TextUtils.isEmpty(city)) {
                Intent intent = new Intent();
                intent.putExtra("select_city", city);// 城市名称
                intent.putExtra("city_id", item.getId().toString());// 城市id
                setResult(RESULT_CODE_CITY, intent);
                finish();
            }
        }
    }
}
