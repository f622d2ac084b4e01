/*
 * Lets the user pick a place on a map and hands its address, "longitude,latitude" coordinate and
 * province, city and county codes back to the calling screen. The first location fix starts a 1000
 * m nearby POI search; every later camera stop repeats that search around the map centre, and a
 * keyword typed into the search field runs an unbounded search instead. Results land in
 * onPoiSearched, which keeps only the response whose query equals the current query field, lists
 * it and pre-selects the first item. The isSearch flag ties these paths together so the camera
 * move made for a keyword result does not overwrite that result.
 */
package com.wellevio.mcgj.apply;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;

import java.util.ArrayList;
import java.util.List;

public class MenDianApplyAddressActivity extends V40ObvaVo168Activity implements AMap.OnCameraChangeListener, PoiSearch.OnPoiSearchListener,
		AbsListView.OnScrollListener {

	/**
	 * Replaced by the POI list of each accepted search response and handed to a new adapter.
	 */
	private List<PoiItem> datalist = new ArrayList<PoiItem>();
	private int currentPage = 0;

	private EditText searchKeyEdit;
	private String searchKey;
	/**
	 * True while a keyword search is in flight; onCameraChangeFinish reads it to skip one nearby
	 * search, and it is cleared there or whenever a search fails or comes back empty.
	 */
	private Boolean isSearch;
	private TextView itemAddress;
	private ListView list1;

	private PoiSearch.Query query; // 搜索查询条件类
	private PoiSearch poiSearch; // POI搜索

	private MenDianApplyAddressAdapter adapter;

	private AMap aMap;
	private MapView mapView;
	/**
	 * Set to the clicked row and reset to 0 whenever the camera settles.
	 */
	public int selectPostion = 0;
	private String addressContent;
	
	private String countycode;
	private String citycode;
	private String provincecode;

	/**
	 * Stored as "longitude,latitude", e.g. latitude 30.5 and longitude 114.3 give "114.3,30.5";
	 * null or empty means nothing is chosen.
	 */
	private String addressCoordinate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.v40_popcar_publish_address);
		this.showBackButton();
		this.showTitle("定位");
		searchKey = "";
		isSearch = false;

		TextView rightText = (TextView) findViewById(R.id.rightButton);
		rightText.setText("完成");
		rightText.setVisibility(View.VISIBLE);
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a coordinate the screen finishes without calling setResult, so the
				// caller receives Android's default canceled result and no extras.
				if (addressCoordinate != null && !"".equals(addressCoordinate)) {
					Intent intent = new Intent();
					intent.putExtra("addressContent", addressContent);
					intent.putExtra("addressCoordinate", addressCoordinate);
					intent.putExtra("countycode", countycode);
					intent.putExtra("citycode", citycode);
					intent.putExtra("provincecode", provincecode);
					setResult(RESULT_OK, intent);
				}
				finish();
			}
		});

		searchKeyEdit = (EditText) findViewById(R.id.searchKey);
		searchKeyEdit.addTextChangedListener(textWatcher);
		searchKeyEdit.setHint("搜地点");
		searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Key code 66 hides the keyboard and runs a keyword search on the field's current
				// text; returning true consumes the key, while other keys fall through to default
				// handling.
				if (keyCode == 66) {
					InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
					}

					searchKey = searchKeyEdit.getText().toString();
					searchKey();
					return true;
				}
				return false;

			}

		});

		itemAddress = (TextView) findViewById(R.id.itemAddress);

		list1 = (ListView) findViewById(R.id.list1);
		list1.setOnScrollListener(this);
		list1.setDividerHeight(0);

		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's tag must hold its PoiItem; its fields replace the selection
				// made when results arrived.
				PoiItem tagBean = (PoiItem) view.getTag();

				LatLonPoint latlng = tagBean.getLatLonPoint();
				LatLng latLng = new LatLng(tagBean.getLatLonPoint().getLatitude(), tagBean.getLatLonPoint().getLongitude());
				addressCoordinate = latLng.longitude + "," + latLng.latitude;

				countycode = tagBean.getAdCode();
				provincecode = tagBean.getProvinceCode();
				citycode = tagBean.getCityCode();

				itemAddress.setText("当前位置：" + tagBean.getProvinceName() + "-" + tagBean.getCityName());

				// Snippet and title are joined with no separator.
				addressContent = tagBean.getSnippet() + tagBean.getTitle();

				selectPostion = position;
				// Redraws the rows after the selected position changes.
				adapter.notifyDataSetChanged();

			}
		});

		// 地图初始化 开始

		mapView = (MapView) findViewById(R.id.mapView);
		mapView.onCreate(savedInstanceState);// 必须要写
		aMap = mapView.getMap();
		aMap.setOnCameraChangeListener(this);
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

		PoiSearch.Query query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示
														// 城市区号或者编码
		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);

		// 地图初始化 结束
		initLocation();

	}

	/**
	 * Copies every edit into searchKey, so the empty check in searchKey() sees the field's latest
	 * text.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			searchKey = s.toString();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * An empty key returns early, leaving the current list and selection untouched.
	 */
	public void searchKey() {
		if (searchKey.equals("")) {
			return;
		}
		initView();
	}

	/**
	 * Builds a new query and PoiSearch with no search bound and stores both in the fields, so
	 * onPoiSearched accepts only this query's response and isSearch makes it move the camera to
	 * the first hit.
	 */
	private void initView() {
		isSearch = false;

		if (searchKey.length() > 0) {
			try {
				isSearch = true;
				query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示
																// 城市区号或者编码
				poiSearch = new PoiSearch(this, query);
				poiSearch.setOnPoiSearchListener(this);

				poiSearch.setQuery(query);
				poiSearch.searchPOIAsyn();

			} catch (Exception e) {

			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling of the result list hides the soft keyboard.
		if (scrollState == SCROLL_STATE_FLING) {
			InputMethodManager imm =
					(InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
			}
		}

	}

	/**
	 * Runs one nearby search from the device position: the listener waits for the first location
	 * fix, then searches around it with the query built at the end of this method.
	 */
	private void initLocation() {

		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationType(0);
		aMap.setMyLocationStyle(myLocationStyle);

		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {

			@Override
			public void onMyLocationChange(Location location) {

				LatLonPoint centerPoi = new LatLonPoint(location.getLatitude(), location.getLongitude());
				// Restricts the search to a 1000 m circle around the fix.
				poiSearch.setBound(new PoiSearch.SearchBound(centerPoi, 1000, true));

				// 设置周边搜索的中心点以及区域
				poiSearch.setQuery(query);// 设置查询条件
				poiSearch.searchPOIAsyn(); // 异步搜索

				// Turning the location layer off after the first fix stops further fixes from
				// re-running the search; the map is shown only from here on.
				aMap.setMyLocationEnabled(false);
				mapView.setVisibility(View.VISIBLE);
			}
		});

		// Empty key at startup, with at most 10 items per page; this PoiSearch is the one the
		// location listener later bounds and reruns.
		query = new PoiSearch.Query(searchKey, "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示
		// 城市区号或者编码
		query.setPageSize(10);// 设置每页最多返回多少条poiitem

		poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		// Starts an unbounded search right away, before any fix, under the same query.
		poiSearch.searchPOIAsyn();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		LatLng latLng = position.target;
	}

	/**
	 * Runs a nearby search around the map centre each time the camera stops, except for one stop
	 * while a keyword search is pending.
	 */
	@Override
	public void onCameraChangeFinish(CameraPosition position) {

		LatLng latLng = position.target;
		LatLonPoint centerPoi = new LatLonPoint(latLng.latitude, latLng.longitude);

		selectPostion = 0;

		if (!isSearch) {
			// A fresh empty-key query replaces the field, so responses to any earlier query are
			// ignored; unlike the startup query it sets no page size.
			query = new PoiSearch.Query("", "", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示//
													// 城市区号或者编码

			poiSearch.setBound(new PoiSearch.SearchBound(centerPoi, 1000, true));

			// 设置周边搜索的中心点以及区域
			poiSearch.setQuery(query);// 设置查询条件
			poiSearch.searchPOIAsyn(); // 异步搜索
		} else {
			// This stop follows a keyword search, so the flag is cleared and the next camera stop
			// resumes nearby searches.
			isSearch = false;
		}

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiSearched(final PoiResult poiResult, int rCode) {

		// Only result code 1000 is treated as a response; any other code just clears isSearch.
		if (rCode == 1000) {
			if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
				// Responses for a query other than the current one are dropped silently.
				if (poiResult.getQuery().equals(query)) {// 是否是同一条
					datalist = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
					if (datalist != null && datalist.size() > 0) {
						PoiItem poiItem = poiResult.getPois().get(0);

						// Animating the camera triggers onCameraChangeFinish, which sees isSearch
						// and clears it instead of searching over this result.
						if (isSearch) {
							aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
									new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude()), 15));
						}

						// The first POI becomes the default selection, filling every field that
						// the Done button returns.
						countycode = poiItem.getAdCode();
						provincecode = poiItem.getProvinceCode();
						citycode = poiItem.getCityCode();

						LatLng latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
						addressCoordinate = latLng.longitude + "," + latLng.latitude;

						itemAddress.setText("当前位置：" + poiItem.getProvinceName() + "-" + poiItem.getCityName());

						adapter = new MenDianApplyAddressAdapter(MenDianApplyAddressActivity.this, datalist);
						list1.setAdapter(adapter);
						addressContent=  poiItem.getSnippet() + poiItem.getTitle();

					} else {

						// Empty results clear the coordinate so Done returns nothing, and the list
						// is reset to the empty data.
						addressCoordinate = "";
						isSearch = false;

						adapter = new MenDianApplyAddressAdapter(MenDianApplyAddressActivity.this, datalist);
						list1.setAdapter(adapter);
						showToast("无搜索结果");

					}

				}
			} else {
				// A null response or one without a query is reported as no results.
				isSearch = false;
				showToast("无搜索结果");
			}
		} else {
			isSearch = false;
		}

	}

	/**
	 * POI信息查询回调方法
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int rCode) {

	}

}
