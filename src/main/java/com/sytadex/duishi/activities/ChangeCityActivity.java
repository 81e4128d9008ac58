/*
 * Lets the user pick a city and returns it to the caller. On start it registers reply handlers,
 * starts a one-shot location fix and requests both the full city list and the hot city list. The
 * full-list reply is flattened from groups into maps and turned into City objects, each with an
 * A–Z or "#" sort letter. Those cities are sorted and bound to a list whose header holds the
 * located city and six hot-city slots. Typing in the search box refilters that list. Tapping a
 * listed, hot or located city finishes with RESULT_CITY_SELECTED and puts the name and id in the
 * "select_city" and "city_id" extras.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.ChangeCityAdapter;
import com.sytadex.duishi.api.JobApi;
import com.sytadex.duishi.common.changecity.SideBar;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user pick a city from the full list, the six hot cities or the located city, and
 * returns the choice as "select_city" (name) and "city_id" under RESULT_CITY_SELECTED.
 */
public class ChangeCityActivity extends LZActivity {

	private ImageView backButton;
	private TextView titleView;
	
	private com.sytadex.duishi.common.changecity.SideBar sideBar;
	private TextView overlayText;
	
	ListView cityListView;
	ChangeCityAdapter cityAdapter;
	private com.sytadex.duishi.common.changecity.PinyinHelper pinyinHelper;
	private com.sytadex.duishi.common.changecity.CityComparator cityComparator;
	
	private TextView localCityView;
	/**
	 * Id of the located city. While it is null, a tap on the located city does nothing.
	 */
	String localCityId;
	/**
	 * The six hot-city header views, in the order of the hot_city1..6 ids. Each view's tag must
	 * hold its city id before it is tapped, because HotCityClickListener reads the id from the
	 * tag.
	 */
	TextView[] hotCityViews;
	private EditText searchEdit;
	
	/**
	 * Sorted City list built from rawCities. It is null until the full-list reply arrives, and
	 * filterCities returns early while it is null.
	 */
	private List<com.sytadex.duishi.common.changecity.City> cities;
	
	TextView hotSearchButton;
	
	/**
	 * Created in startLocation. onPause, onResume and onDestroy call it without a null check, so
	 * startLocation must have run before any of them.
	 */
	public LocationClient locationClient = null;
	public BDLocationListener locationListener = new LocationReceiver();
	/**
	 * City name from the last location fix. Once it is non-null, even as an empty string, onResume
	 * no longer restarts location.
	 */
	private String locatedCity;
	
	AlertDialog loadingDialog;
	public static final int RESULT_CITY_SELECTED = 3001;
	
	/**
	 * Flat id/name/short_name maps from every full-list reply. Each reply appends to it, and
	 * nothing here clears it, so a repeated reply would add duplicate entries.
	 */
	List<Map<String, Object>> rawCities = new ArrayList<Map<String, Object>>();
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_change_city;
	}

	@Override
	protected void initViews() {
		this.cityListView = (ListView) findViewById(R.id.change_city_lv);
		this.sideBar = (SideBar) findViewById(R.id.sidrbar);
		this.overlayText = (TextView) findViewById(R.id.dialog);
		
		this.backButton = (ImageView) findViewById(R.id.include_iv_back);
		this.titleView = (TextView) findViewById(R.id.include_tv_title);
		
		this.searchEdit = (EditText) findViewById(R.id.change_city_et_search);
	}

	@SuppressLint("InflateParams")
	@Override
	public void initData() {
		// Each handler is registered under two message codes. All six codes are registered before
		// the requests at the end of this method are sent.
		CityChangeHandler cityChangeHandler = new CityChangeHandler(this);
		this.registerCallback(280, cityChangeHandler);
		this.registerCallback(281, cityChangeHandler);
		
		CityListHandler cityListHandler = new CityListHandler(this);
		this.registerCallback(1360, cityListHandler);
		this.registerCallback(1361, cityListHandler);
		
		CityIdHandler cityIdHandler = new CityIdHandler(this);
		this.registerCallback(1050, cityIdHandler);
		this.registerCallback(1051, cityIdHandler);

		this.searchEdit.setFilters(inputFilters);
		
		
		this.titleView.setText(R.string.change_city);
		
		this.initSearchHint();
		
		this.pinyinHelper = com.sytadex.duishi.common.changecity.PinyinHelper.getInstance();
		cityComparator = new com.sytadex.duishi.common.changecity.CityComparator();
		
		sideBar.setTextView(overlayText);
		
		// The header is inflated without a parent because addHeaderView attaches it. It is added
		// here, before handleCityResponse sets the adapter, which older ListView versions require.
		View headView = this.getLayoutInflater().inflate(R.layout.change_city_head, null);
		this.localCityView = (TextView) headView.findViewById(R.id.change_city_head_now_local);
		// 6个热门城市
		this.hotCityViews = new TextView[6];
		hotCityViews[0] = (TextView) headView.findViewById(R.id.change_city_head_hot_city1);
		hotCityViews[1] = (TextView) headView.findViewById(R.id.change_city_head_hot_city2);
		hotCityViews[2] = (TextView) headView.findViewById(R.id.change_city_head_hot_city3);
		hotCityViews[3] = (TextView) headView.findViewById(R.id.change_city_head_hot_city4);
		hotCityViews[4] = (TextView) headView.findViewById(R.id.change_city_head_hot_city5);
		hotCityViews[5] = (TextView) headView.findViewById(R.id.change_city_head_hot_city6);
		this.hotSearchButton = (TextView) headView.findViewById(R.id.change_city_head_hot_search);
		
		this.cityListView.addHeaderView(headView);
		
		this.loadingDialog = DialogUtils.showLoadingDialog(this);
		
		//获取当前位置
		this.startLocation();
		
		// Both replies arrive asynchronously. Until the full list comes back, cities and
		// cityAdapter stay null and search typing is ignored.
		JobApi.listCities(this);
		JobApi.listHotCities(this);
	}

	@Override
	protected void initLogic() {
	}

	@Override
	public void initListeners() {
		// 返回
		this.backButton.setOnClickListener(new BackClickListener());
		this.localCityView.setOnClickListener(new LocalCityClickListener());
		// Every hot view gets its own listener instance. Each one works out its slot from the
		// tapped view's id.
		for (TextView hotCityView : this.hotCityViews) {
			hotCityView.setOnClickListener(new HotCityClickListener());
		}
		
		this.sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
		this.searchEdit.addTextChangedListener(new SearchTextWatcher());
	}
	
	/**
	 * Parses msg.obj as a JSON array of groups, each holding a "cities" array whose entries need
	 * string id, name and short_name; a missing key throws JSONException to the caller. For
	 * example, [{"cities":[{"id":"1","name":"X","short_name":"beijing"}]}] adds one map. The whole
	 * accumulated list is then converted, sorted and bound through a new adapter.
	 */
	void handleCityResponse(Message msg) throws JSONException {
		JSONArray cityArray = new JSONArray(String.valueOf(msg.obj));
		for (int i = 0; i < cityArray.length(); i++) {
			JSONObject groupObject = cityArray.getJSONObject(i);
			JSONArray citiArray = groupObject.getJSONArray("cities");
			for (int j = 0; j < citiArray.length(); j++) {
				JSONObject cityObject = citiArray.getJSONObject(j);
				Map<String, Object> rawCity = new HashMap<String, Object>();
				rawCity.put("id", cityObject.getString("id"));
				rawCity.put("name", cityObject.getString("name"));
				rawCity.put("short_name", cityObject.getString("short_name"));
				
				this.rawCities.add(rawCity);
			}
		}
		
		if (this.rawCities != null) {
			this.cities = convertToCities(this.rawCities);
		}
		
		// The same comparator is used in filterCities, so filtered results keep this order.
		Collections.sort(cities, this.cityComparator);
		
		// A fresh adapter replaces any earlier one on each reply. Its row taps go to
		// SelectCityListener.
		this.cityAdapter = new ChangeCityAdapter(this, cities, new SelectCityListener());
		
		this.cityListView.setAdapter(this.cityAdapter);
	}
	
	/**
	 * Called by the adapter with the tapped City. It returns that city's name and id and closes,
	 * but only when the name is non-empty.
	 */
	private class SelectCityListener implements ChangeCityAdapter.OnCityChangeListener {

		@Override
		public void onCityChanged(com.sytadex.duishi.common.changecity.City city) {
			String cityName = city.getName().toString();
			if (!TextUtils.isEmpty(cityName)) {
				Intent intent = new Intent();
				intent.putExtra("select_city", cityName);
				intent.putExtra("city_id", city.getId().toString());
				setResult(ChangeCityActivity.RESULT_CITY_SELECTED, intent);
				finish();
			}
		}
		
	}
	
	@SuppressLint("DefaultLocale")
	private List<com.sytadex.duishi.common.changecity.City> convertToCities(List<Map<String, Object>> rawCities) {
		List<com.sytadex.duishi.common.changecity.City> cities = new ArrayList<com.sytadex.duishi.common.changecity.City>();
		for(int index = 0; index < rawCities.size(); index++) {
			com.sytadex.duishi.common.changecity.City c = new com.sytadex.duishi.common.changecity.City();
			c.setId(rawCities.get(index).get("id").toString());
			c.setName(rawCities.get(index).get("name").toString());
			String shortName = rawCities.get(index).get("short_name").toString();
			String stringSlice = shortName.substring(0, 1);
			String firstLetter = stringSlice.toUpperCase();
			if (firstLetter.matches("[A-Z]")) {
				c.setSortLetters(firstLetter.toUpperCase());
			} else {
				c.setSortLetters("#");
			}
			
			cities.add(c);
		}
		
		return cities;
	}
	
	/**
	 * Ignores input until the list has loaded. It then rebuilds the shown rows from the full list
	 * on every call rather than narrowing the previous result.
	 */
	private void filterCities(String filterText) {
		if (this.cities == null || this.cityAdapter == null) {
			return;
		}
		List<com.sytadex.duishi.common.changecity.City> resultList = new ArrayList<com.sytadex.duishi.common.changecity.City>();
		
		if (TextUtils.isEmpty(filterText)) {
			// An empty query uses this.cities itself, not a copy, so the sort below reorders the
			// master list in place.
			resultList = this.cities;
		} else {
			resultList.clear();
			for (com.sytadex.duishi.common.changecity.City city : this.cities) {
				String cityName = city.getName();
				// A city matches if the query occurs anywhere in its name or if its pinyin starts
				// with the query. Both tests are case-sensitive.
				if (cityName.indexOf(filterText.toString()) != -1
						|| this.pinyinHelper.getPinyin(cityName).startsWith(filterText.toString())) {
					resultList.add(city);
				}
			}
		}
		
		Collections.sort(resultList, cityComparator);
		// Updates the existing adapter instead of building a new one, so the row-tap listener
		// stays attached.
		this.cityAdapter.updateListView(resultList);
	}
	
	private class BackClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			finish();
		}
	}
	
	private class LocalCityClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The name is trimmed. The tap is ignored until location has filled the view and
			// localCityId has been set.
			String cityName = ChangeCityActivity.this.localCityView.getText().toString().trim();
			if (!TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(ChangeCityActivity.this.localCityId)) {
				Intent intent = new Intent();
				intent.putExtra("select_city", cityName);
				intent.putExtra("city_id", ChangeCityActivity.this.localCityId);
				ChangeCityActivity.this.setResult(ChangeCityActivity.RESULT_CITY_SELECTED, intent);
				finish();
			}
		}
	}
	
	private class HotCityClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Stays -1 for any view id outside the six hot slots, and then no result is sent.
			int touchedIndex = -1;
			switch (v.getId()) {
			case R.id.change_city_head_hot_city1:
				touchedIndex = 0;
				break;
			case R.id.change_city_head_hot_city2:
				touchedIndex = 1;
				break;
			case R.id.change_city_head_hot_city3:
				touchedIndex = 2;
				break;
			case R.id.change_city_head_hot_city4:
				touchedIndex = 3;
				break;
			case R.id.change_city_head_hot_city5:
				touchedIndex = 4;
				break;
			case R.id.change_city_head_hot_city6:
				touchedIndex = 5;
				break;
			}
			
			if (touchedIndex != -1) {
				Intent intent = new Intent();
				intent.putExtra("select_city", ChangeCityActivity.this.hotCityViews[touchedIndex].getText().toString());
				intent.putExtra("city_id", ChangeCityActivity.this.hotCityViews[touchedIndex].getTag().toString());
				ChangeCityActivity.this.setResult(ChangeCityActivity.RESULT_CITY_SELECTED, intent);
				finish();
			}
		}
	}
	
	private class SearchTextWatcher implements TextWatcher {
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit. Deleting back to an empty box restores the full list.
			filterCities(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.locationClient.stop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Restarts location only while no fix has yet set locatedCity.
		if (this.locatedCity == null) {
			this.locationClient.start();
		}
	}
	
	@Override
	public void onDestroy() {
		// Location is stopped and the loading dialog dismissed before the superclass tears the
		// activity down.
		this.locationClient.stop();
		if (this.loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		super.onDestroy();
	}
	
	private void initSearchHint() {
		// The leading "x" is a placeholder that the ImageSpan below covers with the search icon.
		// Only the text after it shows as words in the hint.
		SpannableString spannableString = new SpannableString("x 城市/拼音");
		Drawable searchIcon = this.getResources().getDrawable(R.drawable.search_gray);
		// ImageSpan sizes itself from the drawable's bounds, so the bounds are set explicitly,
		// here to 35 by 35 pixels.
		searchIcon.setBounds(0, 0, 35, 35);
		spannableString.setSpan(new ImageSpan(searchIcon, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		this.searchEdit.setHint(spannableString);
	}
	
	//开启定位
	private void startLocation() {
		this.locationClient = new LocationClient(this);
		this.locationClient.registerLocationListener(this.locationListener);
		
		LocationClientOption option = new LocationClientOption();
		
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setScanSpan(0); //只定位1次
		// Address data must be requested, because LocationReceiver needs getCity and getCityCode
		// from each fix.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);
		option.setIgnoreKillProcess(true);
		option.SetIgnoreCacheException(false);
		option.setEnableSimulateGps(false);
		this.locationClient.setLocOption(option);
		
		this.locationClient.start();
	}
	
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}
			
			locatedCity = location.getCity();
			if (!TextUtils.isEmpty(locatedCity)) {
				localCityView.setText(locatedCity);
				String cityCode = location.getCityCode();
				JobApi.getCityByCode(ChangeCityActivity.this, cityCode);
			}
		}
	}
}
