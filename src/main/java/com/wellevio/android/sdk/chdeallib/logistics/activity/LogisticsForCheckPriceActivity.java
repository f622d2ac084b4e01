/*
 * Runs the freight price lookup screen. It fills an origin and a destination city from the
 * launching intent, then asks the location helper for the current position and has the presenter
 * resolve it to a city id. `cityIdChangeSuc` writes that id into whichever end `dingWeiType`
 * names, so that field must be set before each `handleCityIdChange` call. `requestApi` asks the
 * presenter for the home data, and `logisticsserviceIndexSuc` rebuilds the adapter's row list from
 * the reply. Clearing the history, or coming back from the result screen with `RESULT_OK`,
 * triggers that load again.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.ObjectUtils;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.QueryPriceBean;
import com.wellevio.android.sdk.chdeallib.logistics.adapter.LogisticsForCheckAdapter;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsDeteleSucBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCheckBean;
import com.wellevio.android.sdk.chdeallib.logistics.bean.LogisticsForCityIdBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsForCheckPriceActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter.LogisticsForCheckPriceActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.GDLocationUtil;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsForCheckPriceActivity extends BaseMVPActivity<LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView,
        LogisticsForCheckPriceActivityPresenterImpl> implements LogisticsForCheckPriceActivityContact.ILogisticsForCheckPriceActivityView<QueryPriceBean,
        LogisticsForCheckBean, LogisticsDeteleSucBean, LogisticsForCityIdBean> {
    private RecyclerView mRecyclerView;
    /**
     * The adapter is given this same list instance, so it is cleared and refilled in place and
     * must never be reassigned.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    private LogisticsForCheckAdapter mAdapter;

    /**
     * Intent extra keys that `initData` reads to seed the origin and destination cities.
     */
    public static String STARTID = "startId";
    public static String STARTNAME = "startName";
    public static String ENDID = "endId";
    public static String ENDNAME = "endName";

    /**
     * Request code for the result screen. `onActivityResult` reloads only when this code comes
     * back together with `RESULT_OK`.
     */
    public static int REQUEST_CODE_TO_RESULT = 1002;

    /**
     * Set in place by `initData` and by `cityIdChangeSuc` when `dingWeiType` is "start".
     * `setStartCity` replaces the whole object with a new one.
     */
    public CityAddressBean selectCityEntityOrigin = new CityAddressBean();//出发地

    public CityAddressBean selectCityEntityDestination = new CityAddressBean();//目的地


    /**
     * Holds the city name that `cityIdChangeSuc` shows with the resolved id. The location callback
     * stores it without a trailing 市. `setStartCity` and `setEndCity` store the raw name.
     */
    private String gdCityCode = "";
    private String gdCityName = "";
    private String currentlng = "";
    private String currentlat = "";
    /**头部地址定位*/
    private String dingWeiType = "end";
    private boolean loadData = true;

    @Override
    public LogisticsForCheckPriceActivityPresenterImpl createPresenter() {
        // The presenter gets only a weak reference, so it does not keep this activity reachable.
        return new LogisticsForCheckPriceActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_layout;
    }

    @Override
    public void initData() {
        GDLocationUtil.init(LogisticsForCheckPriceActivity.this);
        // A missing extra comes back as null and is stored as null in the city bean.
        String star_id = getIntent().getStringExtra(STARTID);
        String star_name = getIntent().getStringExtra(STARTNAME);
        String end_id = getIntent().getStringExtra(ENDID);
        String end_name = getIntent().getStringExtra(ENDNAME);
        selectCityEntityOrigin.setCityid(star_id);
        selectCityEntityOrigin.setName(star_name);
        selectCityEntityDestination.setCityid(end_id);
        selectCityEntityDestination.setName(end_name);


    }

    @Override
    public void initView(View view) {
        setTitleTxt("查运价");
        mRecyclerView = (RecyclerView) findViewById(R.id.m_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LogisticsForCheckAdapter(LogisticsForCheckPriceActivity.this, mData);
        mRecyclerView.setAdapter(mAdapter);

        // Called after the adapter is attached, so the `notifyDataSetChanged` in `cityIdChangeSuc`
        // always has an adapter to refresh.
        onLoadData();


    }

    @Override
    public void initListener() {

    }

    /**
     * Sends the chosen route to the result screen for a result, so `onActivityResult` can reload
     * the list when it returns OK.
     */
    public void toSerch(String infoId, String startName, String startId, String endName, String endId) {
        Intent intent = new Intent(LogisticsForCheckPriceActivity.this, LogisticsForCheckPriceResultActivity.class);
        intent.putExtra(LogisticsForCheckPriceResultActivity.INFOID, infoId);
        intent.putExtra(LogisticsForCheckPriceResultActivity.STARTNAME, startName);
        intent.putExtra(LogisticsForCheckPriceResultActivity.STARTID, startId);
        intent.putExtra(LogisticsForCheckPriceResultActivity.ENDNAME, endName);
        intent.putExtra(LogisticsForCheckPriceResultActivity.ENDID, endId);
        startActivityForResult(intent, REQUEST_CODE_TO_RESULT);
    }

    @Override
    public void logisticsserviceIndexSuc(LogisticsForCheckBean logisticsForCheckBean) {
        // A null reply only hides the loading indicator and leaves the old rows showing. Any
        // non-null reply rebuilds the list.
        dismissLoading();
        if (logisticsForCheckBean != null) {
            mData.clear();
            // The list is rebuilt by view type: a type 0 head row always, then a type 4 row if
            // hyList is non-empty, a type 2 row if the shop list is non-empty, and a type 3 row if
            // the phone bean is non-null. For example, a reply with two hyList entries and nothing
            // else gives [type 0, type 4].
            LogisticsForCheckBean bean0 = new LogisticsForCheckBean();
            bean0.setItemType(0);
            bean0.setHeadBean(logisticsForCheckBean.getHeadBean());
            mData.add(bean0);

            if (logisticsForCheckBean.getHyList() != null && logisticsForCheckBean.getHyList().size() > 0) {
                LogisticsForCheckBean bean4 = new LogisticsForCheckBean();
                bean4.setItemType(4);
                bean4.setHyList(logisticsForCheckBean.getHyList());
                mData.add(bean4);
            }


            if (logisticsForCheckBean.getLogisticsShoperBean() != null && logisticsForCheckBean.getLogisticsShoperBean().getList() != null
                    && logisticsForCheckBean.getLogisticsShoperBean().getList().size() > 0) {
                LogisticsForCheckBean bean2 = new LogisticsForCheckBean();
                bean2.setItemType(2);
                bean2.setLogisticsShoperBean(logisticsForCheckBean.getLogisticsShoperBean());
                mData.add(bean2);
            }

            if (logisticsForCheckBean.getLogisticsPhoneBean() != null) {
                LogisticsForCheckBean bean3 = new LogisticsForCheckBean();
                bean3.setItemType(3);
                bean3.setLogisticsPhoneBean(logisticsForCheckBean.getLogisticsPhoneBean());
                mData.add(bean3);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows loading before the presenter call. On success, `delQuoteHistorySuc` toasts and calls
     * `requestApi`, which reloads the whole list.
     */
    public void delQuoteHistory() {
        showLoading();
        mPresenter.delQuoteHistory();
    }

    @Override
    public void delQuoteHistorySuc(LogisticsDeteleSucBean logisticsDeteleSucBean) {
        ToastUtils.showShort("已清除");
        requestApi();
    }

    @Override
    public void cityIdChangeSuc(LogisticsForCityIdBean logisticsForCityIdBean) {
        // The id goes to the origin only when the last request set `dingWeiType` to "start"; any
        // other value goes to the destination. The name is whatever `gdCityName` holds when the
        // reply arrives, not when the request was made.
        if (dingWeiType.equals("start")) {
            selectCityEntityOrigin.setCityid(logisticsForCityIdBean.getCityId());
            selectCityEntityOrigin.setName(gdCityName);
        } else {
            selectCityEntityDestination.setCityid(logisticsForCityIdBean.getCityId());
            selectCityEntityDestination.setName(gdCityName);
        }


        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void queryPriceSuc(QueryPriceBean queryPriceBean) {

    }

    @Override
    public Map<String, String> getQueryPriceParams() {
        return null;
    }

    /**
     * Handles two kinds of map. With no ccode, the map is a located position that still needs a
     * server city id. With a ccode, the map is a city already chosen, and it becomes the origin at
     * once.
     */
    public void setStartCity(Map<String, Object> resultMap) {

        // `ObjectUtils.isEmpty` treats both null and an empty string as missing, so both take the
        // lookup path.
        if (ObjectUtils.isEmpty(resultMap.get("ccode"))) {
            dingWeiType = "start";
            String city = (String) resultMap.get("city");
            // Drops a trailing 市 from the name sent to the server, so a six-character name ending
            // in 市 is sent as five characters.
            if (city.endsWith("市") && !TextUtils.isEmpty(city)) {
                city = city.substring(0, city.length() - 1);
            }

            Map<String, String> param = new HashMap<>();
            param.put("cityCode", (String) resultMap.get("cityCode"));
            param.put("city", city);
            param.put("lat", (String) resultMap.get("lat"));
            param.put("lng", (String) resultMap.get("lng"));
            // `gdCityName` keeps the unstripped name, which `cityIdChangeSuc` later shows for the
            // origin.
            gdCityName = (String) resultMap.get("city");

            mPresenter.handleCityIdChange(param);
        } else {
            CityAddressBean mCityAddress = new CityAddressBean();
            mCityAddress.setProvinceid((String) resultMap.get("pcode"));
            mCityAddress.setCityid((String) resultMap.get("ccode"));
            mCityAddress.setName((String) resultMap.get("name"));
            selectCityEntityOrigin = mCityAddress;
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Mirrors `setStartCity` for the destination. The lookup path sets `dingWeiType` to "end" so
     * `cityIdChangeSuc` writes to the destination.
     */
    public void setEndCity(Map<String, Object> resultMap) {
        if (ObjectUtils.isEmpty(resultMap.get("ccode"))) {
            dingWeiType = "end";
            String city = (String) resultMap.get("city");
            if (city.endsWith("市") && !TextUtils.isEmpty(city)) {
                city = city.substring(0, city.length() - 1);
            }
            Map<String, String> param = new HashMap<>();
            param.put("cityCode", (String) resultMap.get("cityCode"));
            param.put("city", city);
            param.put("lat", (String) resultMap.get("lat"));
            param.put("lng", (String) resultMap.get("lng"));
            gdCityName = (String) resultMap.get("city");


            mPresenter.handleCityIdChange(param);

        } else {
            CityAddressBean mCityAddress = new CityAddressBean();
            mCityAddress.setProvinceid((String) resultMap.get("pcode"));
            mCityAddress.setCityid((String) resultMap.get("ccode"));
            mCityAddress.setName((String) resultMap.get("name"));
            selectCityEntityDestination = mCityAddress;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or an OK for a different request code, leaves the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_RESULT) {
                requestApi();
            }
        }
    }


    @Override
    protected void requestApi() {
        // The loading indicator stays up until `logisticsserviceIndexSuc` dismisses it.
        showLoading();
        mPresenter.handleLogisticsserviceIndex();
    }

    /**
     * Requests one location fix and resolves it to a city id for the destination. A failure only
     * toasts, so both ends keep the values from the intent.
     */
    private void onLoadData() {
        GDLocationUtil.getLocation(LogisticsForCheckPriceActivity.this, new GDLocationUtil.MyLocationListener() {

            @Override
            public void result(AMapLocation location) {
                
                double mCurrentLng = location.getLongitude();

                double mCurrentLat = location.getLatitude();
                gdCityCode = location.getCityCode();
                gdCityName = location.getCity();
                // Strips a trailing 市 from the stored display name, unlike the `setStartCity` and
                // `setEndCity` paths.
                if (gdCityName.endsWith("市") && !TextUtils.isEmpty(gdCityName)) {
                    gdCityName = gdCityName.substring(0, gdCityName.length() - 1);
                }
                double lng = location.getLongitude();
                double lat = location.getLatitude();

                // Unlike the manual paths, this map has no "city" key, only cityCode and the
                // coordinates. The coordinates are turned into strings with `Double.toString`, for
                // example "113.2644".
                Map<String, String> param = new HashMap<>();
                param.put("cityCode", gdCityCode);
                param.put("lat", lat + "");
                param.put("lng", lng + "");
                // Marks the reply for the destination, so the current city is filled in as the end
                // point.
                dingWeiType = "end";
                mPresenter.handleCityIdChange(param);

            }

            @Override
            public void erro() {
                ToastUtils.showShort("权限未开启，请前往设置打开～");

            }
        });
    }
}
