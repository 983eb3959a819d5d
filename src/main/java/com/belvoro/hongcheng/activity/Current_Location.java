/*
 * Lets the user pick a service address on a Baidu map and returns it to the calling screen as this
 * activity's result. The first location fix centres the map, shows the street address and reverse
 * geocodes the spot, whose nearby POIs fill a list. Panning the map, or a keyword POI search in
 * the fixed city, reverse geocodes again and refills that list. Tapping a row stores its name and
 * coordinates, a long press clears them, and the confirm button returns either that choice or the
 * first fix. Location and the direction sensor run only between onStart and onStop.
 */
package com.belvoro.hongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.belvoro.hongcheng.R;
import com.belvoro.hongcheng.adapter.PoiAdapter;
import com.belvoro.hongcheng.common.Direction_sensor;
import com.belvoro.hongcheng.common.Direction_sensor.OnOrientationListener;
import com.belvoro.hongcheng.common.PoiOverlay;
import com.belvoro.hongcheng.view.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理中心-添加服务地址（定位当前地址，附近地址，输入地址，地图标记用户）
 */
public class Current_Location extends Activity implements OnGetSuggestionResultListener, OnGetPoiSearchResultListener,
		OnClickListener, OnGetGeoCoderResultListener, OnMapStatusChangeListener {
	private MapView mMapView = null;
	/**
	 * Set to false by the first location fix, so only that fix recentres the map and fills the
	 * address fields; later fixes, even after onStop and onStart, only move the location marker.
	 */
	private boolean isFirstIn = true;

	private LocationClient mLocation;
	private MyLocationListener mLocationListener;
	private double mLatitude;
	private double mLongitude;

	// 自定义图标
	private BitmapDescriptor mIconLocation;
	private Direction_sensor myOrientationListener;
	/**
	 * Latest heading from the direction sensor, written by its callback and read when building
	 * location data.
	 */
	private float mCurrentX;

	private ImageView mImageClose;
	private TextView mTextTitle;
	private Button mButtonConfirm;

	private TextView mCurrent_address;
	private BaiduMap mBaiduMap;

	// 输入地址
	private SuggestionSearch mSuggestionSearch = null;
	private AutoCompleteTextView keyWorldsView = null;
	private ArrayAdapter<String> sugAdapter = null;

	private int loadIndex = 0;
	private PoiSearch mPoiSearch = null;
	private ListView poisLL;

	// Poi检索结果列表
	private PoiAdapter poiAdapter;
	private Context mConText;
	// 反地理编码
	private GeoCoder geoCoder;
	/**
	 * Name of the POI picked from the nearby list; null means no pick, and showPosition then falls
	 * back to the first-fix address.
	 */
	private String Service_address;
	/**
	 * Street address of the first fix; stays null if the fix carried no address.
	 */
	private String position;

	/**
	 * City of the first fix, used as the city for every suggestion and POI search; null until that
	 * fix arrives.
	 */
	private String Current_location;
	/**
	 * Longitude and latitude of the first fix, sent back when no POI is picked; 0.0 until a fix
	 * arrives.
	 */
	double lon;
	double lat;
	private List<String> suggest;// 输入搜索内容联想词条的列表
	/**
	 * Coordinates of the picked POI, read only while Service_address is non-null.
	 */
	double lonItem;
	double latItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The SDK is initialised before setContentView because the layout holds the MapView.
		SDKInitializer.initialize(getApplicationContext());
		mConText = this;
		setContentView(R.layout.current_location);
		// initView must run first: initLocation registers a listener on the map it obtains.
		// initText creates the POI search that the text watcher from initData calls, which is safe
		// because no text can change before onCreate returns.
		initView();
		initLocation();
		initData();
		initText();

	}

	private void initView() {

		// 初始化地图
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 满足条件的缩放级别
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15);
		// Starts at zoom level 15 before any fix, so the first fix only pans.
		mBaiduMap.setMapStatus(msu);
		mCurrent_address = (TextView) findViewById(R.id.Current_address);

		// 顶部以及确认按钮
		mImageClose = (ImageView) findViewById(R.id.btn_title_back);
		mImageClose.setOnClickListener(this);
		mTextTitle = (TextView) findViewById(R.id.tv_main_head);
		mTextTitle.setText("添加服务地址");
		mButtonConfirm = (Button) findViewById(R.id.btn_title);
		mButtonConfirm.setText("确认");
		mButtonConfirm.setOnClickListener(this);
	}

	private void initLocation() {
		// 定位初始化
		mLocation = new LocationClient(this);
		mLocationListener = new MyLocationListener();
		mLocation.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		// Fixes are requested in bd09ll coordinates, so the lon and lat strings returned to the
		// caller use that system.
		option.setCoorType("bd09ll");
		// Address details are requested so a fix can supply getAddrStr and getCity.
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(10000000);
		mLocation.setLocOption(option);

		// 自定定位图标
		mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.navi_map_gps_locked);
		myOrientationListener = new Direction_sensor(mConText);
		myOrientationListener.setmOnOrientationListener(new OnOrientationListener() {

			@Override
			public void onOrientationChanged(float x) {
				mCurrentX = x;
			}
		});
		// 地图状态变化时
		mBaiduMap.setOnMapStatusChangeListener(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		mMapView.onDestroy();
		mPoiSearch.destroy();
		// Both search clients were created in onCreate, so they exist here.
		mSuggestionSearch.destroy();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.btn_title_back:
			finish();
			break;
		// 确认
		case R.id.btn_title:
			showPosition();

			break;

		}

	}

	// 回显服务地址
	private void showPosition() {

		// The launching intent is reused to carry the result, so its other extras travel back with
		// the new bundle.
		Intent intent = getIntent();
		Bundle bundle = new Bundle();
		if (Service_address == null) {
			bundle.putString("position", position);
			// Numbers go back as strings, e.g. 116.4 becomes "116.4"; before any fix they read
			// "0.0" and position is null.
			bundle.putString("lon", lon + "");
			bundle.putString("lat", lat + "");

		} else {

			bundle.putString("position", Service_address);
			bundle.putString("lon", lonItem + "");
			bundle.putString("lat", latItem + "");
		}
		intent.putExtras(bundle);
		setResult(RESULT_OK, intent);
		finish();
	}

	// 地理编码（不需要）
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	// 反地理编码
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult geoGeoCodeResult) {

		// The item handlers are rebound on every result with a POI list, so they read the list
		// shown. A result without one leaves the list shown and its handlers as they are.
		poisLL = (ListView) findViewById(R.id.main_pois);
		// 获取周边POI信息
		final List<PoiInfo> poiInfos = geoGeoCodeResult.getPoiList();
		if (poiInfos != null) {
			poiAdapter = new PoiAdapter(mConText, poiInfos);
			poisLL.setAdapter(poiAdapter);
		} else {
			return;
		}
		// 选择落地点
		poisLL.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// poiInfos is the final list captured from this result, so the index matches the
				// adapter set just above.
				PoiInfo poi = poiInfos.get(position);
				poiAdapter.setmPosition(position);
				poiAdapter.notifyDataSetChanged();
				Service_address = poi.name;
				lonItem = poi.location.longitude;
				latItem = poi.location.latitude;
				ToastUtil.showShort(mConText, "长按取消已选择地址");
			}
		});
		// 取消选择
		poisLL.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// -2 matches no row; the stored coordinates are left as they are, but showPosition
				// ignores them once Service_address is null.
				poiAdapter.setmPosition(-2);
				poiAdapter.notifyDataSetChanged();
				Service_address = null;
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}

		});
	}

	// 地图状态变化
	@Override
	public void onMapStatusChangeStart(MapStatus arg0) {

	}

	@Override
	public void onMapStatusChangeStart(MapStatus arg0, int arg1) {

	}

	@Override
	public void onMapStatusChange(MapStatus arg0) {

	}

	// 地图状态变化结束
	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {

		// The map centre after each pan or zoom is reverse geocoded, which refills the nearby list
		// through onGetReverseGeoCodeResult.
		LatLng cenpt = mapStatus.target;
		// 首次定位前尚未创建反地理编码对象
		if (geoCoder != null) {
			geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
		}

	}

	// 定位监听类
	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {

			// 定位数据
			MyLocationData data = new MyLocationData.Builder().direction(mCurrentX).accuracy(location.getRadius())
					.direction(location.getDirection()).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// 定位地方
			mBaiduMap.setMyLocationData(data);
			MyLocationConfiguration configuration = new MyLocationConfiguration(LocationMode.NORMAL, true,
					mIconLocation);
			// The marker uses the custom icon in NORMAL mode, so the view does not follow each
			// fix.
			mBaiduMap.setMyLocationConfigeration(configuration);

			mLatitude = location.getLatitude();
			mLongitude = location.getLongitude();

			// 首次定位到用户地点
			if (isFirstIn) {
				LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatusUpdate mus = MapStatusUpdateFactory.newLatLng(latLng);
				mBaiduMap.animateMapStatus(mus);
				isFirstIn = false;

				// 根据经纬度获得街道消息
				position = location.getAddrStr();
				lon = location.getLongitude();
				lat = location.getLatitude();
				Current_location = location.getCity();
				if (position == null) {
					ToastUtil.showShort(mConText, "定位失败");

				} else {
					mCurrent_address.setText(position);
				}
				// 反地理编码
				geoCoder = GeoCoder.newInstance();
				ReverseGeoCodeOption option = new ReverseGeoCodeOption();
				option.location(new LatLng(location.getLatitude(), location.getLongitude()));
				geoCoder.reverseGeoCode(option);
				// The result arrives in onGetReverseGeoCodeResult, which builds the first nearby
				// list.
				geoCoder.setOnGetGeoCodeResultListener(Current_Location.this);

			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		mMapView.onResume();

	}

	@Override
	protected void onPause() {

		super.onPause();
		mMapView.onPause();

	}

	@Override
	protected void onStart() {

		super.onStart();
		// 开启定位
		mBaiduMap.setMyLocationEnabled(true);
		// Fixes are delivered to MyLocationListener only while the client is started; onStop stops
		// it again.
		mLocation.start();
		// 传感器方向
		myOrientationListener.star();

	}

	@Override
	protected void onStop() {

		super.onStop();
		// 关闭定位
		mBaiduMap.setMyLocationEnabled(false);
		mLocation.stop();
		// 传感器停止方向
		myOrientationListener.stop();
	}

	private void initData() {

		mSuggestionSearch = SuggestionSearch.newInstance();
		mSuggestionSearch.setOnGetSuggestionResultListener(this);
		keyWorldsView = (AutoCompleteTextView) findViewById(R.id.searchkey);
		String address=getIntent().getStringExtra("address");
		// Java turns a missing "address" extra into the text "null" inside the hint.
		keyWorldsView.setHint("(" + address + ")所在小区,街道或大厦名");
		sugAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line);
		keyWorldsView.setAdapter(sugAdapter);
		// 输入1个字符即显示联想
		keyWorldsView.setThreshold(1);

		keyWorldsView.setOnDismissListener(new AutoCompleteTextView.OnDismissListener() {

			@Override
			public void onDismiss() {

				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// The keyboard is hidden whenever the suggestion drop-down closes, e.g. after a
				// suggestion is chosen.
				imm.hideSoftInputFromWindow(keyWorldsView.getWindowToken(), 0);
			}
		});

		keyWorldsView.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable arg0) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

				// Each non-empty edit fires both a suggestion request and a city POI search, so
				// every typed character can redraw the map markers.
				if (cs.length() > 0) {
					// sug检索
					mSuggestionSearch
							.requestSuggestion((new SuggestionSearchOption()).keyword(cs.toString()).city(Current_location));
					// 城市内检索
					String keystr = keyWorldsView.getText().toString();
					if (TextUtils.isEmpty(keystr)) {
						ToastUtil.showShort(mConText, "请输入你要查询的地点");
					} else {
						mPoiSearch.searchInCity((new PoiCitySearchOption()).city(Current_location).keyword(keystr)
								.pageNum(loadIndex));
					}
				}
			}

		});
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {

		// 处理sug检索结果
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		// A fresh list and adapter are built per result; suggestions without a key are skipped so
		// the drop-down shows no empty rows.
		suggest = new ArrayList<String>();
		for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
			if (info.key != null) {
				suggest.add(info.key);
			}
		}
		sugAdapter = new ArrayAdapter<String>(mConText, android.R.layout.simple_dropdown_item_1line, suggest);
		keyWorldsView.setAdapter(sugAdapter);
		sugAdapter.notifyDataSetChanged();
	}

	private void initText() {

		// Poi地点搜索
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(this);

		findViewById(R.id.tv_sear).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				String keystr = keyWorldsView.getText().toString();
				if (TextUtils.isEmpty(keystr)) {
					ToastUtil.showShort(mConText, "请输入你要查询的地点");
				} else {
					mPoiSearch.searchInCity((new PoiCitySearchOption()).city(Current_location).keyword(keystr)
							.pageNum(loadIndex));
				}
			}
		});
	}

	@Override
	public void onGetPoiIndoorResult(PoiIndoorResult result) {

	}

	@Override
	public void onGetPoiResult(PoiResult result) {

		// A null result or RESULT_NOT_FOUND shows a toast; other error codes besides NO_ERROR end
		// here with no message.
		if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			ToastUtil.showShort(mConText, "未找到结果");
			return;
		}

		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing removes the previous search's markers before the new overlay is drawn.
			mBaiduMap.clear();
			MyPoiOverlay poiOverlay = new MyPoiOverlay(mBaiduMap);
			// Marker taps go to the overlay, which calls onPoiClick with the marker's index.
			mBaiduMap.setOnMarkerClickListener(poiOverlay);
			poiOverlay.setData(result);
			poiOverlay.addToMap();
			// The camera fits all result markers.
			poiOverlay.zoomToSpan();

			geoCoder = GeoCoder.newInstance();
			ReverseGeoCodeOption option = new ReverseGeoCodeOption();
			// The first result is reverse geocoded so the nearby list shows places around it; this
			// needs getAllPoi to hold at least one entry.
			option.location(new LatLng(result.getAllPoi().get(0).location.latitude, result.getAllPoi().get(0).location.longitude));
			geoCoder.reverseGeoCode(option);
			geoCoder.setOnGetGeoCodeResultListener(this);
		}
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {

		// Only failures are reported; a successful detail result is not shown.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			ToastUtil.showShort(mConText, "抱歉，未找到结果");
		}
	}

	// 手动选择地址
	private class MyPoiOverlay extends PoiOverlay {

		public MyPoiOverlay(BaiduMap baiduMap) {

			super(baiduMap);
		}

		@Override
		public boolean onPoiClick(int index) {

			super.onPoiClick(index);
			// index points into the result passed to setData, so the same POI is looked up.
			PoiInfo poi = getPoiResult().getAllPoi().get(index);
			// Detail search by uid answers in onGetPoiDetailResult.
			mPoiSearch.searchPoiDetail((new PoiDetailSearchOption()).poiUid(poi.uid));
			// Returning true marks the tap as handled.
			return true;
		}
	}

}
