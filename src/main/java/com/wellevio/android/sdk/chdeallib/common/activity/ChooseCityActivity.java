/*
 * Two-step region picker: provinces in an indexed list on the left, and the chosen province's
 * cities in a right-side drawer list. Provinces come from handleGetProvince using
 * getProvinceParams. They are flattened into provinceList, and a header of common cities is added
 * when the server sends one. Tapping a province marks it checked, puts its name as a header on the
 * right list and requests its cities. getCityParams reads selectProvinceEntity, so that field must
 * be set before handleGetCity runs. getCitySuc opens the drawer and fills the city list. Picking a
 * city, or a common city from the header, ends the activity with the selection in the result
 * intent. The back arrow and the back key close an open drawer first.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCityAdapter;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCityContentHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.common.adapter.ChooseCityContentRightHeaderAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCityActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseCityActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAllBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableAdapter;
import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class ChooseCityActivity extends BaseMVPActivity<ChooseCityActivityContainer.IChooseCityActivityView, ChooseCityActivityPresenterImpl> implements ChooseCityActivityContainer.IChooseCityActivityView<ProvinceAddressBean, List<CityAllBean>> {
    /**
     * indexAbleLayout holds provinces and shows the index bar. indexAbleLayoutRight holds cities
     * in the drawer and hides it.
     */
    private IndexableLayout indexAbleLayout, indexAbleLayoutRight;

    private ChooseCityAdapter<ProvinceAddressBean.AllBean> mAdapter;

    private DrawerLayout drawerLayout;

    private ChooseCityContentRightHeaderAdapter cityRightHeader;
    private ChooseCityContentHeaderAdapter provinceHeader;

    /**
     * Together these are the current selection that setFinishResult puts into the result. A
     * province stays null when the choice came from the common-city header.
     */
    private ProvinceAddressBean.AllBean selectProvinceEntity;
    private CityAddressBean selectCityEntity;

    private ChooseCityAdapter<CityAddressBean> mRightAdapter;
    private List<ProvinceAddressBean.AllBean> provinceList = new ArrayList<>();
    private List<CityAddressBean> cityList = new ArrayList<>();

    /**
     * Defaults to 1 through getIntExtra when the caller passes no "type". It is sent with both the
     * province and the city requests.
     */
    private int type = 1;
    /**
     * This can become null from getStringExtra. Both parameter builders add it only when it is
     * non-empty.
     */
    private String bank_id = "";

    @Override
    public ChooseCityActivityPresenterImpl createPresenter() {
        return new ChooseCityActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleGetProvince();
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("type", 1);
        bank_id = getIntent().getStringExtra("bank_id");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_city_layout;
    }

    @Override
    public void initView(View v) {
        setTitleTxt("选择地区");
        indexAbleLayout = (IndexableLayout) findViewById(R.id.index_able_layout);
        indexAbleLayout.setLayoutManager(new LinearLayoutManager(this));
        indexAbleLayout.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexAbleLayout.setIndexBarVisibility(true);
        mAdapter = new ChooseCityAdapter<ProvinceAddressBean.AllBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, ProvinceAddressBean.AllBean entity) {
                TextView tv_name = (TextView) holder.itemView.findViewById(R.id.tv_name);
                // The row colour follows the checked flag that the province click handler sets, so
                // only the chosen province shows in blue.
                if (entity.isChecked()){
                    tv_name.setTextColor(ChooseCityActivity.this.getResources().getColor(R.color.dealsdk_blue_01));
                } else {
                    tv_name.setTextColor(ChooseCityActivity.this.getResources().getColor(R.color.dealsdk_grey_01));
                }
                return entity.getProvince();
            }
        };
        indexAbleLayout.setAdapter(mAdapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_main_layout);
        // Colour 0 is fully transparent, so the province list is not dimmed while the city drawer
        // is open.
        drawerLayout.setScrimColor(0);

        indexAbleLayoutRight = (IndexableLayout) findViewById(R.id.index_able_layout_right);
        indexAbleLayoutRight.setLayoutManager(new LinearLayoutManager(this));
        indexAbleLayoutRight.setOverlayStyle_MaterialDesign(Color.parseColor("#366EFF"));
        indexAbleLayoutRight.setIndexBarVisibility(false);
        mRightAdapter = new ChooseCityAdapter<CityAddressBean>(this) {
            @Override
            public String getContent(RecyclerView.ViewHolder holder, CityAddressBean entity) {
                return entity.getName();
            }
        };
        indexAbleLayoutRight.setAdapter(mRightAdapter);
    }

    @Override
    public void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 5 is the value of Gravity.RIGHT, the drawer side used throughout this class.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(5)) {
                    drawerLayout.closeDrawer(5);
                } else {
                    finish();
                }
            }
        });
        mAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<ProvinceAddressBean.AllBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, ProvinceAddressBean.AllBean entity) {
                selectProvinceEntity = entity;
                // Every province whose id equals the tapped one is marked checked and the rest are
                // cleared. TextUtils.equals also treats two null ids as equal.
                for (ProvinceAddressBean.AllBean item : provinceList) {
                    if (TextUtils.equals(item.getProvinceid(), entity.getProvinceid())){
                        item.setChecked(true);
                    } else {
                        item.setChecked(false);
                    }
                }
                if (mAdapter != null){
                    mAdapter.notifyDataSetChanged();
                }
                List<String> list = new ArrayList<>();
                list.add(selectProvinceEntity.getProvince());
                // The previous province's header is removed first, so the right list carries only
                // one province-name header.
                if (cityRightHeader != null) {
                    indexAbleLayoutRight.removeHeaderAdapter(cityRightHeader);
                }
                cityRightHeader = new ChooseCityContentRightHeaderAdapter(ChooseCityActivity.this, list);
                cityRightHeader.setOnCallBackListener(new ChooseCityContentRightHeaderAdapter.OnCallBackListener() {
                    @Override
                    public void callBack() {
                        // Tapping the header closes the drawer and returns to the province list.
                        if (drawerLayout != null && drawerLayout.isDrawerOpen(5)) {
                            drawerLayout.closeDrawer(5);
                        }
                    }
                });
                indexAbleLayoutRight.addHeaderAdapter(cityRightHeader);
                // The old province's cities are cleared before the new request is sent.
                cityList.clear();
                if (mRightAdapter != null) {
                    mRightAdapter.notifyDataSetChanged();
                }
                showLoading();
                // This must come after selectProvinceEntity is set, because getCityParams reads it
                // to add provinceid.
                mPresenter.handleGetCity();
            }
        });
        mRightAdapter.setOnItemContentClickListener(new IndexableAdapter.OnItemContentClickListener<CityAddressBean>() {
            @Override
            public void onItemClick(View v, int originalPosition, int currentPosition, CityAddressBean entity) {
                selectCityEntity = entity;
                // setFinishResult already calls finish().
                setFinishResult();
                finish();
            }
        });

    }

    /**
     * Fills the result intent. The province is added only when set. The city is added both as an
     * object under "city" and as a Gson JSON string under "chooseCity".
     */
    private void setFinishResult() {
        Intent intent = new Intent();
        if (selectProvinceEntity != null)
            intent.putExtra("province", selectProvinceEntity);
        if (selectCityEntity != null) {
            intent.putExtra("city", selectCityEntity);
            intent.putExtra("chooseCity", new Gson().toJson(selectCityEntity));
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Map<String, String> getProvinceParams() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "comProvince");
        params.put("type", type + "");
        params.put("listType", "1");
        if (!TextUtils.isEmpty(bank_id)) {
            params.put("bank_id", bank_id);
        }
        return params;
    }

    @Override
    public void getProvinceSuc(ProvinceAddressBean data) {
        if (data != null) {
            if (data.getCommon() != null && !data.getCommon().isEmpty()) {
                List<List<CityAddressBean>> hotCities = new ArrayList<>();
                // The common cities are copied into a single row, and that row is the only entry
                // in the list passed to the header adapter.
                hotCities.add(new ArrayList<>(data.getCommon()));
                if (!hotCities.isEmpty()){
                    //创建城市列表头部
                    if (provinceHeader == null) {
                        // The header and its click listener are built only on the first response
                        // that has common cities.
                        provinceHeader = new ChooseCityContentHeaderAdapter(this, "*", null,  hotCities);
                        provinceHeader.setOnTagClickListener(new ChooseCityContentHeaderAdapter.OnTagClickListener() {
                            @Override
                            public void onTagClick(View view, int position, FlowLayout parent, List<CityAddressBean> data) {
                                selectCityEntity = data.get(position);
                                // A common-city pick returns only the city. The province is
                                // cleared so an earlier province tap is not reported with it.
                                selectProvinceEntity = null;
                                setFinishResult();
                                finish();
                            }
                        });
                    }
                    indexAbleLayout.addHeaderAdapter(provinceHeader);
                }
            }
            //所有数据
            provinceList.clear();
            if (data.getAll() != null){
                for (ProvinceAddressBean.ProvinceBean item : data.getAll()) {
                    if (item.getL() != null){
                        provinceList.addAll(item.getL());
                    }
                }
            }
            if (mAdapter != null){
                mAdapter.setDatas(provinceList);
            }
        }
    }

    @Override
    public Map<String, String> getCityParams() {
        Map<String, String> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "comCity");
        params.put("type", type + "");
        params.put("listType", "1");
        if (!TextUtils.isEmpty(bank_id)) {
            params.put("bank_id", bank_id);
        }
        if (selectProvinceEntity != null) {
            // provinceid is sent only when a province has been tapped. The + "" turns the id into
            // text.
            params.put("provinceid", selectProvinceEntity.getProvinceid() + "");
        }
        return params;
    }

    @Override
    public void getCitySuc(List<CityAllBean> data) {
        if (data != null) {
            // The drawer opens as soon as any non-null response arrives, even an empty one.
            drawerLayout.openDrawer(5);
            cityList.clear();
            for (CityAllBean item : data) {
                if(item.getL() != null){
                    for (CityAddressBean addressBean : item.getL()) {
                        // Each city takes its group's letter, so every city in group "C" is tagged
                        // "C" before being added to cityList.
                        addressBean.setLetter(item.getLetter());
                    }
                    cityList.addAll(item.getL());
                }
            }
            // cityList is fully built before this point. The adapter update is handed to the base
            // class's firstNetRequestDelay with 300L.
            firstNetRequestDelay(300L, new Runnable() {
                @Override
                public void run() {
                    if (mRightAdapter != null) {
                        mRightAdapter.setDatas(cityList);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the drawer is open, the back key only closes it and returning true consumes the
            // event. Otherwise the default back handling runs.
            if (drawerLayout != null && drawerLayout.isDrawerOpen(5)) {
                drawerLayout.closeDrawer(5);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
