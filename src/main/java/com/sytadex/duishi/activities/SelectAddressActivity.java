/*
 * Lets the user pick a place on a Baidu map and returns its name, address and coordinates to the
 * caller. initMap starts a location client, and its first fix centers the map and starts a reverse
 * geocode. Each time a touch on the map is released, the point under touchPoint is
 * reverse-geocoded as well. Every reverse geocode result rebuilds poiList as a "[位置]" entry for
 * the point itself followed by nearby places, and selects the first row. Tapping a row recenters
 * the map and marks that place, and the save button sends the row at selectedIndex back with
 * RESULT_CODE_ADDRESS and finishes.
 */
package com.sytadex.duishi.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.sytadex.duishi.R;
import com.sytadex.duishi.adapter.WBaseAdapter;
import com.sytadex.duishi.common.ViewHolder;
import com.sytadex.duishi.util.DialogUtils;
import com.sytadex.lib.LZActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * title: 选择地址
 */
public class SelectAddressActivity extends LZActivity implements AdapterView.OnItemClickListener {
    /**
     * Result code passed to setResult when a place is saved.
     */
    public static final int RESULT_CODE_ADDRESS = 2001;// 结果码
    // ================================控件===========================================
    ImageView pinView;
    private ImageView backButton;
    private TextView titleView, rightButton;
    MapView mapView;
    private ListView placeListView;
    private FrameLayout mapContainer;
    BaiduMap baiduMap;
    private PlaceAdapter placeAdapter;
    /**
     * Screen point whose map position is looked up when a touch is released; while it is null,
     * touches trigger no lookup.
     */
    Point touchPoint;
    
    // ================================参数===========================================
    // 定位SDK参数
    private LatLng currentLocation;// 当前地址的经纬度
    /**
     * Coordinates, name and address of the current choice; row taps set all three, and reverse
     * geocode results set all but the name.
     */
    private LatLng selectedLocation;
    private String selectedName;
    private String selectedAddress;
    private GeoCoder geoCoder;
    /**
     * Copies of the chosen place's coordinates, refreshed from the row at selectedIndex just
     * before they are sent back.
     */
    private double latitude;
    private double longitude;
    private LocationClient locationClient;
    /**
     * Cleared by the first location fix, so only that fix moves the camera; later fixes update the
     * location dot without undoing the user's panning.
     */
    public boolean firstLocate = true;// 是否第一次使用定位SDK 第一次定位时，将地图中心点设置到当前地址
    private MapLocationListener locationListener = new MapLocationListener();// 定位监听器
    private SDKReceiver networkReceiver;
    private BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);// 标记
    private ArrayList<PoiInfo> poiList;
    /**
     * Row whose data the save button returns; reset to 0, the "[位置]" entry, whenever a reverse
     * geocode result rebuilds the list.
     */
    private int selectedIndex = 0;
    /**
     * Shown while a touch-triggered reverse geocode is pending; the result listener dismisses it
     * on success or failure, and onDestroy dismisses it last of all.
     */
    private AlertDialog loadingDialog;
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) findViewById(R.id.include_iv_back);
        titleView = (TextView) findViewById(R.id.include_tv_title);
        rightButton = (TextView) findViewById(R.id.include_tv_button);
        
        mapView = (MapView) findViewById(R.id.select_address_mapview);
        placeListView = (ListView) findViewById(R.id.select_address_lv);
        mapContainer = (FrameLayout) findViewById(R.id.map_fl);
    }

    @Override
    protected void initData() {
        
    }
    
    /**
     * Uses views found in initViews, so initViews must have run first; it also registers the
     * receiver that onDestroy unregisters.
     */
    @Override
    public void initListeners() {
        titleView.setText(R.string.mine_local);
        rightButton.setText(R.string.save);
        rightButton.setVisibility(View.VISIBLE);
        registerNetworkReceiver();
        
        initMap();
    }

    @Override
    protected void initLogic() {
        backButton.setOnClickListener(new BackClickListener());
        rightButton.setOnClickListener(new ConfirmClickListener());
    }
    
    /**
     * Listens for the custom "network error" action string, not a system broadcast; SDKReceiver
     * turns it into a toast.
     */
    private void registerNetworkReceiver() {
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("network error");
        networkReceiver = new SDKReceiver();
        registerReceiver(networkReceiver, iFilter);
    }
    
    private void initMap() {
        // 设置地图高度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is one third of the second value from getScreenSize, using integer division, so a
        // value of 1920 gives a 640-pixel map.
        layoutParams.height = DialogUtils.getScreenSize(this)[1] / 3;
        mapContainer.setLayoutParams(layoutParams);
        
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        // 设置定位参数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 坐标系
        // Requests a fix every 1000 ms, so onReceiveLocation keeps being called until onDestroy
        // stops the client.
        option.setScanSpan(1000);// 定位周期
        locationClient.setLocOption(option);
        locationClient.start();
        // 设置初始缩放级别
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(17.0f);
        baiduMap.setMapStatus(update);
        // 添加地图触摸监听
        baiduMap.setOnMapTouchListener(new MapTouchListener());
        // 地址列表
        poiList = new ArrayList<PoiInfo>();
        // Posted to the map view so it runs on the UI thread after the messages already queued,
        // such as the first layout pass.
        mapView.post(new MapMarkerPlacer(this));
        // Starting value only; the first location fix replaces it.
        currentLocation = baiduMap.getMapStatus().target;
        // 地址定位
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new GeoCodeResultListener());
        // 地址列表
        placeAdapter = new PlaceAdapter(getApplicationContext(), poiList, R.layout.listitem_place);
        placeListView.setAdapter(placeAdapter);
        placeListView.setOnItemClickListener(this);
    }
    
    /**
     * 锤头动画
     */
    public void runShakeAnimation(View paramView) {
        // Moves the view on the Y axis by up to 10 pixels. With CycleInterpolator(1) the offset
        // follows one sine cycle over 500 ms: 10 down, then 10 above the start, then back to 0.
        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 10.0f);
        animation.setDuration(500L);
        animation.setInterpolator(new CycleInterpolator(1.0f));
        paramView.startAnimation(animation);
    }
    
    @Override
    protected void onDestroy() {
        // Stops location updates before the map is torn down. mapView is then set to null, so any
        // fix still delivered hits the null check in onReceiveLocation and returns.
        locationClient.stop();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        // 释放地址定位
        geoCoder.destroy();
        markerIcon = null;
        unregisterReceiver(networkReceiver);
        super.onDestroy();
        // Dismissing here keeps a pending loading dialog from outliving the activity's window.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
    
    @Override
    protected void onResume() {
        // The MapView needs the activity's resume and pause forwarded to it.
        mapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        placeAdapter.setSelected(position);// 更新列表选中
        // Removes the previous marker so only the tapped place is marked.
        baiduMap.clear();
        PoiInfo info = (PoiInfo) placeAdapter.getItem(position);
        selectedIndex = position;
        // 提交选中结果
        selectedLocation = info.location;
        selectedName = info.name;
        selectedAddress = info.address;
        latitude = info.location.latitude;
        longitude = info.location.longitude;
        // 重新居中地图
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(selectedLocation);
        baiduMap.animateMapStatus(update);
        runShakeAnimation(pinView);
        // 添加标记点
        addMarker(selectedLocation, markerIcon, 0.5f, 0.5f);
    }
    
    /**
     * Adds the icon at latLng. The anchor is applied only when both offsets are positive, so 0.5,
     * 0.5 centers the icon on the point, while 0 for either keeps the SDK default anchor.
     */
    private void addMarker(LatLng latLng, BitmapDescriptor bitmapDescriptor, float offsetX, float offsetY) {
        MarkerOptions overlayOptions = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        if ((offsetX > 0) && (offsetY > 0)) overlayOptions.anchor(offsetX, offsetY);
        baiduMap.addOverlay(overlayOptions);
    }
    
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("ShowToast")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the custom action registered in registerNetworkReceiver shows the toast; any
            // other action is ignored.
            if (action.equals("network error")) // 网络错误
                Toast.makeText(getApplicationContext(), "网络出错", Toast.LENGTH_LONG).show();
        }
    }
    
    private class GeoCodeResultListener implements OnGetGeoCoderResultListener {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            // This class only ever calls reverseGeoCode, so forward geocode results are ignored
            // either way.
            if ((geoCodeResult == null) || (geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)) {}
        }
        
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On a null or failed lookup the list keeps its previous rows, and only the loading
            // dialog is closed.
            if ((reverseGeoCodeResult == null) || (reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR)) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                return;
            }
            // 添加自己的位置到列表
            PoiInfo filter = new PoiInfo();
            filter.address = reverseGeoCodeResult.getAddress();
            filter.location = reverseGeoCodeResult.getLocation();
            filter.name = "[位置]";
            // Clearing before adding makes each result replace the previous rows instead of
            // appending to them.
            poiList.clear();
            poiList.add(filter);
            // 添加周边POI到列表
            if (reverseGeoCodeResult.getPoiList() != null) {
                poiList.addAll(reverseGeoCodeResult.getPoiList());
            }
            // Selection goes back to the "[位置]" row. setSelected also calls notifyDataSetChanged
            // so the rebuilt rows redraw, and setSelection scrolls the list to the top.
            selectedIndex = 0;
            placeAdapter.setSelected(0);
            placeListView.setSelection(0);
            // Clears any marker from an earlier row tap, since the new lookup point has no marker.
            baiduMap.clear();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            runShakeAnimation(pinView);
            // 更新选中
            selectedLocation = reverseGeoCodeResult.getLocation();
            selectedAddress = reverseGeoCodeResult.getAddress();
        }
    }
    
    public class MapLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // mapView is null after onDestroy, so late fixes are dropped.
            if ((bdLocation == null) || (mapView == null)) {
                return;
            }
            // Accuracy is passed as 0 rather than the fix radius; direction and coordinates come
            // from the fix.
            MyLocationData data = new MyLocationData.Builder()//
                    .accuracy(0.0f)//
                    .direction(bdLocation.getDirection())//
                    .latitude(bdLocation.getLatitude())//
                    .longitude(bdLocation.getLongitude())//
                    .build();
            baiduMap.setMyLocationData(data);
            // 经纬度
            double lat = bdLocation.getLatitude();
            double lng = bdLocation.getLongitude();
            // 更新当前位置经纬度
            currentLocation = new LatLng(lat, lng);
            if (firstLocate) {
                firstLocate = false;
                // 将地图定位到当前地址
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(currentLocation);
                baiduMap.animateMapStatus(update);
                // 逆地址定位
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLocation));
            }
        }
        
        public void handleLocation(BDLocation location) {
        }
    }
    
    private class MapTouchListener implements BaiduMap.OnMapTouchListener {
        @Override
        public void onTouch(MotionEvent touchEvent) {
            // Only the release of a touch starts a lookup, so a drag causes one reverse geocode at
            // its end.
            if (touchEvent.getAction() == MotionEvent.ACTION_UP) {
                if (touchPoint == null) return;
                // 获取锤头指向的当前位置经纬度
                LatLng target = baiduMap.getProjection().fromScreenLocation(touchPoint);
                // 逆地址定位
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
                // The dialog stays up until the reverse geocode result dismisses it.
                loadingDialog = DialogUtils.showLoadingDialog(SelectAddressActivity.this);
            }
        }
    }
    
    private class PlaceAdapter extends WBaseAdapter {
        /**
         * -1 means no row shows the check mark until setSelected is first called.
         */
        private int selectedPosition = -1;
        
        public PlaceAdapter(Context context, List<PoiInfo> items, int layoutResId) {
            super(context, items, layoutResId);
        }
        
        @Override
        public void convert(ViewHolder holder, Object item, int position) {
            bindPlace(holder, (PoiInfo) item, position);
        }
        
        public void setSelected(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
        
        /**
         * Each bound row's check image is either set or cleared, so after a rebind only the row at
         * selectedPosition shows the mark.
         */
        public void bindPlace(ViewHolder holder, PoiInfo place, int position) {
            holder.setText(R.id.place_name, place.name);
            holder.setText(R.id.place_adress, place.address);
            ImageView selectImg = (ImageView) holder.findView(R.id.place_select);
            if (selectedPosition == position) {
                selectImg.setImageResource(R.drawable.ic_contact_list_selected);
            } else {
                selectImg.setImageDrawable(null);
            }
        }
    }
    
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View button) {
            finish();
        }
    }
    
    private class ConfirmClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Until the first reverse geocode result arrives the list is empty, and saving does
            // nothing.
            if (poiList.isEmpty()) return;
            // This local variable shadows the field of the same name, so the field is reached
            // through SelectAddressActivity.this.
            PoiInfo selectedAddress = (PoiInfo) placeAdapter.getItem(selectedIndex);
            selectedName = selectedAddress.name;
            SelectAddressActivity.this.selectedAddress = selectedAddress.address;
            latitude = selectedAddress.location.latitude;
            longitude = selectedAddress.location.longitude;
            Intent intent = new Intent();
            intent.putExtra("company_name", selectedName);
            intent.putExtra("company_addrs", SelectAddressActivity.this.selectedAddress);
            // Coordinates are sent as strings from String.valueOf, so a latitude of 39.9 arrives
            // as "39.9".
            intent.putExtra("lantitude", String.valueOf(latitude));
            intent.putExtra("longtitude", String.valueOf(longitude));
            setResult(SelectAddressActivity.RESULT_CODE_ADDRESS, intent);
            finish();
        }
    }
}
