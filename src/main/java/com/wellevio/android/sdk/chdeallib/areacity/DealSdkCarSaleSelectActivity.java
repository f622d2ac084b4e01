/*
 * Lets the user pick sale areas (nationwide, whole provinces or single cities) and hands the
 * chosen list back to the caller. A caller opens the screen through start with its current picks
 * as a JSON string. initView parses those picks into mSelectedList and wires the three lists and
 * the buttons, and initData asks the presenter for provinces, whose results arrive in
 * getCarSaleProvinceComplete. Tapping a province stores it in provinceBean and in the current id
 * and name, then either loads its cities through the presenter or, for the nationwide row,
 * replaces the whole selection. City and all-city taps rewrite mSelectedList, which backs the
 * selected-chip list, and Save returns that list as the "list" extra.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.utils.CommonUtils;
import com.wellevio.android.sdk.chdeallib.view.FlowLayoutManager;
import com.wellevio.android.sdk.chdeallib.view.SpaceItemDecoration;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Entries in mSelectedList take three shapes: province "0" with city "0" for nationwide; the
 * current province's id and name with city "0" and an empty city name for a whole province; and a
 * province id with a city id for one city. Lookups use indexOf, so whether a probe that sets only
 * ids finds a stored entry that also carries names depends on how CarSaleSelectedBean defines
 * equality.
 */
public class DealSdkCarSaleSelectActivity extends BaseMVPActivity<RealCarContract.ICarSaleSelectView, ICarSaleSelectPresenterImpl>
        implements RealCarContract.ICarSaleSelectView{

    //底部按钮
    private View mBottomLayout;
    private View mResetLayout;
    private TextView mSaveTv;
    //已选地址
    private RecyclerView mSelectedRv;
    private CarSaleAreaSelectedNewAdapter mSelectedAdapter;
    /**
     * The selected-chip adapter is constructed over this list. Every handler mutates it in place
     * and then calls notifyDataSetChanged. Save casts it to ArrayList, which holds because the
     * field is created as one and never reassigned.
     */
    private List<CarSaleSelectedBean> mSelectedList = new ArrayList<>();
    //省市选择
    private RecyclerView mCityRv;
    private CarSaleAreaCityAdapter mCityAdapter;
    private RecyclerView mProvinceRv;
    private CarSaleAreaProvinceAdapter mProvinceAdapter;

    private TextView mAllCityTv;
    private View mCityLayout;
    /**
     * Id and name of the province last tapped. City loading, city matching and the whole-province
     * entry all use them, and reset leaves them as they are.
     */
    private String mCurrentProvinceId;
    private String mCurrentProvinceName;

    private FlowLayoutManager mFlowLayoutManager;
    /**
     * Serialises the current picks with fastjson into the "selectList" extra and starts the screen
     * for a result under the given request code. Save later answers with RESULT_OK and the edited
     * list in the "list" extra.
     */
    public static void start(Activity activity, int fromType, List<CarSaleSelectedBean> list, int request) {
        Intent intent = new Intent(activity, DealSdkCarSaleSelectActivity.class);
        intent.putExtra("fromType", fromType);
        String jsonString = JSON.toJSONString(list);
        intent.putExtra("selectList",jsonString);
        activity.startActivityForResult(intent, request);
    }

    /**
     * Same as the Activity variant, but started through the fragment, so the result is delivered
     * to that fragment's onActivityResult.
     */
    public static void start(Fragment fragment, int fromType, List<CarSaleSelectedBean> list, int request) {
        Intent intent = new Intent(fragment.getActivity(), DealSdkCarSaleSelectActivity.class);
        intent.putExtra("fromType", fromType);
        String jsonString = JSON.toJSONString(list);
        intent.putExtra("selectList",jsonString);
        fragment.startActivityForResult(intent, request);
    }

    /**
     * Holds the list parsed from the intent; initView only copies it into mSelectedList.
     */
    private List<CarSaleSelectedBean> selectList = new ArrayList<>();
    /**
     * Read from the intent in initData. A value of 0, which is also the default when the extra is
     * absent, adds areaType=1 to the province request; any other value sends no parameters.
     */
    private int fromType = 0;

    @Override
    public Map<String, String> getCarSaleProvinceParams() {
        Map<String, String> params = new HashMap<>();
        if(fromType==0){
            params.put("areaType", "1");
        }
        return params;
    }

    @Override
    public void getCarSaleProvinceComplete(CarSaleAreaBean.ProvinceAndCommonBean data) {
        // A null response leaves the province list untouched.
        if(data!=null){
            List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> provinceList = data.getList();
            // If the incoming picks contain the nationwide entry (province "0", city "0"), every
            // province row whose id is empty or "0" is pre-marked, so the nationwide row shows as
            // chosen.
            if(mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id("0").setCity_id("0"))!=-1){
                for (CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean provinceBean : provinceList) {
                    if(TextUtils.isEmpty(provinceBean.getId()) || TextUtils.equals(provinceBean.getId(),"0")){
                        provinceBean.setSelected(true);
                    }
                }
            }
            mProvinceAdapter.setData(provinceList);
            mProvinceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Province row last tapped. getCarSaleCityParams reads its id, so the row must be stored
     * before the presenter's city request. With no row tapped, or an empty id, the request goes
     * out without a provinceId.
     */
    private CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean provinceBean;
    @Override
    public Map<String, String> getCarSaleCityParams() {
        Map<String, String> params = new HashMap<>();
        if (provinceBean!=null && !TextUtils.isEmpty(provinceBean.getId())) {
            params.put("provinceId", provinceBean.getId());
        }
        return params;
    }

    @Override
    public void getCarSaleCityComplete(List<CarSaleAreaBean.CityBean> data) {
        // The city panel is shown even when data is null; the adapter is then handed null and
        // nothing is pre-marked.
        mCityLayout.setVisibility(View.VISIBLE);
        if(data!=null){
            // A whole-province entry for the current province marks the all-cities toggle and
            // every city. Otherwise a city is marked only if a single-city entry with this
            // province and that city id is in the selection.
            if(mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""))!=-1){
                mAllCityTv.setSelected(true);
                for (int i = 0; i < data.size(); i++) {
                    CarSaleAreaBean.CityBean cityBean = data.get(i);
                    cityBean.setSelected(true);
                }
            }else{
                mAllCityTv.setSelected(false);
                for (int i = 0; i < data.size(); i++) {
                    CarSaleAreaBean.CityBean cityBean = data.get(i);
                    if(mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(cityBean.getId()))!=-1){
                        cityBean.setSelected(true);
                    }
                }
            }
        }
        mCityAdapter.setData(data);
        mCityAdapter.notifyDataSetChanged();
    }

    /**
     * Clears only the marks and the selection: provinces are unmarked, the city panel is hidden
     * with GONE and the selection is emptied. The current province id and name and the city
     * adapter's data stay as they were.
     */
    private void reset() {
        //省市选择重置
        List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> provinceList = mProvinceAdapter.getData();
        if(provinceList!=null){
            for (int i = 0; i < provinceList.size(); i++) {
                provinceList.get(i).setSelected(false);
            }
            mProvinceAdapter.notifyDataSetChanged();
        }
        mCityLayout.setVisibility(View.GONE);

        //已选重置
        mSelectedList.clear();
        mSelectedAdapter.notifyDataSetChanged();
        //已选滚动至顶部
        rvScrollToTop();
    }

    /**
     * After 500 ms, scrolls by the remaining content height plus 8 dp per row, so chips added at
     * the end come into view. Example: total height 600 px, offset 200 px and 3 rows at 24 px per
     * 8 dp give 400 + 72 = 472 px. The values are read when the Runnable runs, not when it is
     * posted.
     */
    private void rvScrollToBottom(){
        mSelectedRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int delY = mFlowLayoutManager.getTotalHeight() - mFlowLayoutManager.getVerticalScrollOffset();
                delY += mFlowLayoutManager.getRows()*CommonUtils.dp2px(DealSdkCarSaleSelectActivity.this, 8);
                mSelectedRv.scrollBy(0, delY);
            }
        },500);

    }

    /**
     * After the same 500 ms delay, scrolls back by the current vertical offset, which lands the
     * chip list at offset 0.
     */
    private void rvScrollToTop(){
        mSelectedRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                int delY = -mFlowLayoutManager.getVerticalScrollOffset();
                mSelectedRv.scrollBy(0, delY);
            }
        },500);

    }

    @Override
    public ICarSaleSelectPresenterImpl createPresenter() {
        // The presenter holds this view only through a WeakReference.
        return new ICarSaleSelectPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public void initData() {
        // getCarSaleProvinceParams depends on fromType, so it has to be set before the province
        // request below.
        fromType = getIntent().getIntExtra("fromType", 0);

        showLoading("正在加载...");
        // Requests provinces; the response lands in getCarSaleProvinceComplete.
        mPresenter.getCarSaleProvince();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_activity_car_sale_select;
    }

    @Override
    public void initView(View mContentView) {
        mSelectedRv = findViewById(R.id.id_selected_rv);

        setTitleTxt("选择地区");

        // If the extra is missing, parses to null or fails to parse, mSelectedList stays empty.
        // Any exception is printed and setup carries on.
        try {
            String jsonSelectList = getIntent().getStringExtra("selectList");
            List<CarSaleSelectedBean> selectedBeans = JSON.parseArray(jsonSelectList, CarSaleSelectedBean.class);
            selectList = selectedBeans;
            if(selectList!=null && selectList.size()>0){
                mSelectedList.addAll(selectList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mBottomLayout = findViewById(R.id.id_bottom_btns_layout);
        mResetLayout = findViewById(R.id.id_reset_layout);
        mResetLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mSaveTv = findViewById(R.id.id_save_tv);
        mSaveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("list", (ArrayList) mSelectedList);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mCityLayout = findViewById(R.id.id_city_layout);
        // The empty listener makes the city panel clickable, so taps on its blank area are
        // consumed instead of reaching the views below it.
        mCityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mAllCityTv = findViewById(R.id.id_all_city_tv);
        mAllCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除全国分区
                int quanguoIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id("0").setCity_id("0"));
                // Any tap on the all-cities toggle first drops the nationwide entry, since a
                // province-level pick replaces it.
                if(quanguoIndex!=-1){
                    mSelectedList.remove(quanguoIndex);
                }
                //全选按钮
                boolean isSelected = mAllCityTv.isSelected();
                // Deselect path: unmark every city, then remove each single-city entry and the
                // whole-province entry for the current province.
                if(isSelected){
                    mAllCityTv.setSelected(false);
                    List<CarSaleAreaBean.CityBean> cityList = mCityAdapter.getData();
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        cityBean.setSelected(false);
                    }
                    mCityAdapter.notifyDataSetChanged();
                    //减少已选列表
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        // Each city removes at most one matching entry, because indexOf returns
                        // the first match and remove takes one index.
                        int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(cityBean.getId()));
                        if (index != -1) {
                            mSelectedList.remove(index);
                        }
                    }
                    //删除全省分区
                    int quanshengIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));
                    if (quanshengIndex != -1) {
                        mSelectedList.remove(quanshengIndex);
                    }
                    mSelectedAdapter.notifyDataSetChanged();
                    //已选滚动至底部
                    rvScrollToBottom();
                }else {
                    // Select path: mark every city and drop this province's single-city entries.
                    // The whole-province entry is then deleted and re-added, so exactly one
                    // remains and it sits at the end, where rvScrollToBottom brings it into view.
                    mAllCityTv.setSelected(true);
                    List<CarSaleAreaBean.CityBean> cityList = mCityAdapter.getData();
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        cityBean.setSelected(true);
                    }
                    mCityAdapter.notifyDataSetChanged();
                    //减少已选列表
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(cityBean.getId()));
                        if (index != -1) {
                            mSelectedList.remove(index);
                        }
                    }
                    //增加全省分区 --  先删除再新增
                    int provienceIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));
                    if (provienceIndex != -1) {
                        mSelectedList.remove(provienceIndex);
                    }
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));

                    mSelectedAdapter.notifyDataSetChanged();
                    //已选滚动至底部
                    rvScrollToBottom();
                }
                //因为有全国分区，所以当全省选中后，需要清除全国分区的内容
                removeGlobal();
            }
        });

        mSelectedRv.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(DealSdkCarSaleSelectActivity.this, 4)));

        mFlowLayoutManager = new FlowLayoutManager();
        // The chips wrap in a flow layout, and this manager's height, offset and row count drive
        // both scroll helpers.
        mSelectedRv.setLayoutManager(mFlowLayoutManager);
        mSelectedAdapter = new CarSaleAreaSelectedNewAdapter(mSelectedList);
        mSelectedAdapter.bindToRecyclerView(mSelectedRv);
        mSelectedAdapter.setEmptyView(R.layout.dealsdk_sellcar_choose_area_emptyviewl);
        mSelectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a chip removes it. When the chip belongs to the province whose cities
                // are on screen, the city marks are cleared first to match: a whole-province chip
                // (city "0") clears the toggle and all cities, and a single-city chip clears just
                // that city. A chip from another province is only removed from the list.
                CarSaleSelectedBean carSaleSelectedBean = mSelectedAdapter.getData().get(position);
                List<CarSaleAreaBean.CityBean> cityList = mCityAdapter.getData();
                if(TextUtils.equals(carSaleSelectedBean.getCity_id(),"0") && TextUtils.equals(carSaleSelectedBean.getProvince_id(), mCurrentProvinceId)) {//全省、全国
                    mAllCityTv.setSelected(false);
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        cityBean.setSelected(false);
                    }
                    mCityAdapter.notifyDataSetChanged();
                }else if(TextUtils.equals(carSaleSelectedBean.getProvince_id(), mCurrentProvinceId)) {//部分市
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean cityBean = cityList.get(i);
                        if(TextUtils.equals(cityBean.getId(), carSaleSelectedBean.getCity_id())){
                            cityBean.setSelected(false);
                        }
                    }
                    mCityAdapter.notifyDataSetChanged();
                }

                // Removal goes by the tapped position, so it relies on the adapter's data and
                // mSelectedList having the same order.
                mSelectedList.remove(position);
                mSelectedAdapter.notifyDataSetChanged();
            }
        });
        mSelectedRv.setAdapter(mSelectedAdapter);

        //滚动至底部
        rvScrollToBottom();

        mProvinceRv = findViewById(R.id.id_province_rv);
        mProvinceRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive through getCarSaleProvinceComplete.
        mProvinceAdapter = new CarSaleAreaProvinceAdapter(this, null);
        mProvinceRv.setAdapter(mProvinceAdapter);
        mProvinceAdapter.setOnItemClickListener(new CarSaleAreaProvinceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> provinceBeans = mProvinceAdapter.getData();

                // Only one province can be chosen at a time, so every row is unmarked before the
                // tapped one is marked.
                for (int i = 0; i < provinceBeans.size(); i++) {
                    provinceBeans.get(i).setSelected(false);
                }
                provinceBean = provinceBeans.get(position);
                provinceBean.setSelected(true);
                mProvinceAdapter.notifyDataSetChanged();

                mCurrentProvinceId = provinceBean.getId();
                mCurrentProvinceName = provinceBean.getName();
                // A row with a real id loads its cities. An empty or "0" id is the nationwide row:
                // it hides the city panel with INVISIBLE and replaces the whole selection with one
                // entry holding that row's id, its name and city "0". Example: a selection of one
                // whole province plus two cities shrinks to that single nationwide entry.
                if(!TextUtils.isEmpty(mCurrentProvinceId) && !TextUtils.equals(mCurrentProvinceId,"0")){
                    showLoading();
                    mPresenter.getCarSaleCity();
                }else{
                    mCityLayout.setVisibility(View.INVISIBLE);

                    //已选中清除，并重新加上
                    mSelectedList.clear();
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));
                    mSelectedAdapter.notifyDataSetChanged();

                    //已选滚动至顶部
                    rvScrollToTop();
                }
            }
        });

        mCityRv = findViewById(R.id.id_city_rv);
        mCityRv.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(DealSdkCarSaleSelectActivity.this, 4)));
        // The city grid gets its own flow layout manager, which the scroll helpers never consult.
        FlowLayoutManager cityLayoutManager = new FlowLayoutManager();
        mCityRv.setLayoutManager(cityLayoutManager);
        mCityAdapter = new CarSaleAreaCityAdapter(this, null);
        mCityRv.setAdapter(mCityAdapter);
        mCityAdapter.setOnItemClickListener(new CarSaleAreaCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //移除全国分区
                int quanguoIndex = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id("0").setCity_id("0"));
                // Picking any city first drops the nationwide entry.
                if(quanguoIndex!=-1){
                    mSelectedList.remove(quanguoIndex);
                }

                List<CarSaleAreaBean.CityBean> cityList = mCityAdapter.getData();
                CarSaleAreaBean.CityBean cityBean = cityList.get(position);
                // Flips the tapped city, then scans for the all-marked case; the scan stops at the
                // first unmarked city.
                cityBean.setSelected(!cityBean.isSelected());

                //判断是否全选
                boolean isAllSelected = true;
                for (int i = 0; i < cityList.size(); i++) {
                    CarSaleAreaBean.CityBean bean = cityList.get(i);
                    if (!bean.isSelected()) {
                        isAllSelected = false;
                        break;
                    }
                }
                // All marked: this province's single-city entries collapse into one whole-province
                // entry, which is deleted before it is added so it is never duplicated. Example:
                // with three cities and two already picked, tapping the third removes two city
                // entries and appends the province entry.
                if(isAllSelected){
                    mAllCityTv.setSelected(true);
                    //已选减少全省市的添加
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean bean = cityList.get(i);
                        int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(bean.getId()));
                        if (index != -1) {
                            mSelectedList.remove(index);
                        }
                    }
                    //增加全省分区 -- 先删除再新增
                    int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));
                    if (index != -1) {
                        mSelectedList.remove(index);
                    }
                    mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));

                    mSelectedAdapter.notifyDataSetChanged();
                    //已选滚动至底部
                    rvScrollToBottom();

                }else{
                    // Not all marked: remove this province's city entries and its whole-province
                    // entry, then re-add one entry per marked city in city-list order. Example:
                    // with the whole province picked and cities A, B and C marked, unmarking B
                    // leaves entries for A and C appended at the end.
                    mAllCityTv.setSelected(false);
                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean bean = cityList.get(i);
                        int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setCity_id(bean.getId()));
                        if (index != -1) {
                            mSelectedList.remove(index);
                        }
                    }

                    int index = mSelectedList.indexOf(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id("0").setCity_name(""));
                    if (index != -1) {
                        mSelectedList.remove(index);
                    }

                    for (int i = 0; i < cityList.size(); i++) {
                        CarSaleAreaBean.CityBean bean = cityList.get(i);
                        if (bean.isSelected()) {
                            mSelectedList.add(new CarSaleSelectedBean().setProvince_id(mCurrentProvinceId).setProvince_name(mCurrentProvinceName).setCity_id(bean.getId()).setCity_name(bean.getName()));
                        }
                    }
                    mSelectedAdapter.notifyDataSetChanged();
                    //已选滚动至底部
                    rvScrollToBottom();
                }
                mCityAdapter.notifyDataSetChanged();
                //因为有全国分区，所以当全省选中后，需要清除全国分区的内容
                removeGlobal();
            }
        });
    }

    /**
     * Removes the first entry whose province id is empty or "0", which is the nationwide pick,
     * then stops, so at most one entry goes per call; the adapter is refreshed only when something
     * was removed. Both tap handlers call this after their own indexOf removal of the "0"/"0"
     * entry, which also catches a nationwide entry with another city id or one that indexOf did
     * not match.
     */
    private void removeGlobal() {
        Iterator<CarSaleSelectedBean> it = mSelectedList.iterator();
        while (it.hasNext()){
            CarSaleSelectedBean x = it.next();
            if (TextUtils.isEmpty(x.getProvince_id()) || TextUtils.equals(x.getProvince_id(),"0")) {
                it.remove();
                mSelectedAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Left empty because listeners are attached in initView.
     */
    @Override
    public void initListener() {
    }

    /**
     * Left empty because the first request is made from initData.
     */
    @Override
    protected void requestApi() {
    }
}
