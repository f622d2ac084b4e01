/*
 * Lets the user pick a province, then a city, then optionally a county, and returns the choice to
 * the caller as a CitySelectorResult under the "result_param" extra. Provinces fill the base
 * class's main list, cities fill mRvCity and counties fill mRvCounty. A click at each level stores
 * the row as that adapter's selected entity, then asks the presenter for the next level. The
 * matching completed callback turns the returned beans into display rows. Later steps read those
 * stored selections back to build titles and the result, so each level's selection must be set
 * before its child list is requested.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.adapter.CommonCitySelectorAdapter;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CommonCitySelectorBean;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.entity.CommonCitySelectorEntity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.contract.CommonCitySelectorContract;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.presenter.CommonCitySelectorPresenter;
import com.wellevio.mcgj.android.sdk.cityselector.R;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own MVP view and the one click listener for all three adapters; onItemClick
 * tells the levels apart by adapter identity.
 */
public class CommonCitySelectorActivity extends AbstractActivity<CommonCitySelectorEntity, CommonCitySelectorPresenter, CommonCitySelectorActivity> implements CommonCitySelectorContract.View, OnItemClickListener {

    /**
     * Both side lists are looked up in onCreate, but their adapters are created only when the
     * first city or county results arrive.
     */
    private RecyclerView mRvCity, mRvCounty;
    
    /**
     * When true, the province list starts with a 全国 row and the city and county lists start with a
     * 不限 row, each with id "0"; the default matches the intent default read in onCreate.
     */
    private boolean addUnlimited = true;
    /**
     * When false, a city click finishes the activity at once and no county list is requested.
     */
    private boolean showCountyLevel;

    /**
     * The extra keys here must match those read in onCreate; the caller gets a CitySelectorResult
     * under "result_param" with RESULT_OK.
     */
    public static void goTo(Activity context, boolean showCountyLevel,boolean addUnlimited, int requestCode) {
        Intent intent = new Intent(context, CommonCitySelectorActivity.class);
        intent.putExtra("addUnlimited", addUnlimited);
        intent.putExtra("showCountyLevel", showCountyLevel);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        // The back button goes through onBackPressed, so leaving this way sets no result.
        builder.setTitleContent("选择城市")
                .showBackButton(true)
                .showBottomLine(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        CommonCitySelectorActivity.this.onBackPressed();
                    }
                })
                .build();
    }

    @Override
    protected CommonCitySelectorPresenter onCreatePresenter() {
        return new CommonCitySelectorPresenter();
    }

    /**
     * This adapter backs the province level; onItemClick recognises it by comparing against
     * getAdapter().
     */
    @Override
    protected BaseQuickAdapter onCreateAdapter(List<CommonCitySelectorEntity> dataList) {
        BaseQuickAdapter adapter = new CommonCitySelectorAdapter(dataList);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected void onInitBaseViewComplete() {
        super.onInitBaseViewComplete();
        // The province list loads once, so refresh and load-more are turned off, which is why
        // onLoadMore and onSwipeRefresh are empty.
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the province list hides the city list; the county list is not
                // hidden here.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
                    mRvCity.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.city_selector_activity;
    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onDestroy() {
        CommonCitySelectorPresenter presenter = getPresenterController();
        if (presenter != null){
            presenter.onDetachedFromPresenter();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read after super.onCreate; without goTo the defaults are addUnlimited true
        // and showCountyLevel false.
        addUnlimited = getIntent().getBooleanExtra("addUnlimited", true);
        showCountyLevel = getIntent().getBooleanExtra("showCountyLevel", false);
        mRvCity = (RecyclerView) findViewById(R.id.rv_city);
        mRvCounty = (RecyclerView) findViewById(R.id.rv_county);

        // Each side list needs its own layout manager; the main list gets its manager from
        // onCreateLayoutManager.
        mRvCity.setLayoutManager(new AbstractLinearLayoutManager(this));
        mRvCounty.setLayoutManager(new AbstractLinearLayoutManager(this));
        
        // Loading starts at once, and the provinces arrive in onRequestProvinceListCompleted.
        requestProvinceList();
    }

    private void requestProvinceList() {
        getPresenterController().requestProvinceList();
    }

    @Override
    public void onRequestProvinceListCompleted(List<CommonCitySelectorBean> dataList) {
        // Example: with addUnlimited and provinces A and B, rows become 全国, divider, A, divider,
        // B, divider; the trailing divider is removed, leaving 5 rows. A null dataList dispatches
        // an empty list.
        List<CommonCitySelectorEntity> list = new ArrayList<>();
        if (dataList != null) {
            if (addUnlimited) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setCityBean(new CommonCitySelectorBean());
                entity.getCityBean().setId("0");
                entity.getCityBean().setName("全国");
                entity.setType(1);
                list.add(entity);
                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }

            for (CommonCitySelectorBean cityEntity : dataList) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setCityBean(cityEntity);
                //type,1是item,2是分割线,3是“城市”标题行
                entity.setType(1);
                list.add(entity);

                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }
            // This check is needed because with addUnlimited false and no provinces the list is
            // empty and get(size-1) would throw.
            if (!list.isEmpty()) {
                CommonCitySelectorEntity lastEntity = list.get(list.size()-1);
                if (lastEntity.getType() == 2){
                    list.remove(lastEntity);
                }
            }
        }

        dispatchOperationList(list);
    }
    
    private void requestCityList(String provinceId){
        // Each completed callback hides this loading view, even when dataList is null.
        showPageLoadingView(null);
        getPresenterController().requestCityList(provinceId);
    }

    private void requestCountyList(String cityId){
        showPageLoadingView(null);
        getPresenterController().requestCountyList(cityId);
    }

    @Override
    public void onRequestCityListCompleted(List<CommonCitySelectorBean> dataList) {
        // The title row is named after the province selected in the main adapter, so
        // setSelectedEntity must run before requestCityList, as onItemClick does.
        List<CommonCitySelectorEntity> list = new ArrayList<>();
        if (dataList != null){
            CommonCitySelectorEntity title = new CommonCitySelectorEntity();
            title.setCityBean(new CommonCitySelectorBean());
            title.getCityBean().setName(((CommonCitySelectorAdapter)getAdapter()).getSelectedEntity().getCityBean().getName());
            title.setType(3);
            list.add(title);

            if (addUnlimited) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setType(1);
                entity.setCityBean(new CommonCitySelectorBean());
                entity.getCityBean().setId("0");
                entity.getCityBean().setName("不限");
                list.add(entity);
                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }

            for (CommonCitySelectorBean cityEntity: dataList) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setCityBean(cityEntity);
                //type,1是item,2是分割线,3是“城市”标题行
                entity.setType(1);
                list.add(entity);

                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }
            // Reading the last row is safe without an empty check because the title row is always
            // added first; with no cities and addUnlimited false, the title is the last row and
            // stays.
            CommonCitySelectorEntity lastEntity = list.get(list.size()-1);
            if (lastEntity.getType() == 2){
                list.remove(lastEntity);
            }


            // Later province choices reuse the existing adapter. The first time, a new adapter is
            // created and this activity is registered as its click listener, so onItemClick can
            // match it by identity.
            CommonCitySelectorAdapter adapter = (CommonCitySelectorAdapter)mRvCity.getAdapter();
            if (adapter != null){
                adapter.setNewData(list);
            }else {
                adapter = new CommonCitySelectorAdapter(list);
                mRvCity.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }

            mRvCity.setVisibility(View.VISIBLE);
            // A new city list hides any county list left from an earlier city.
            mRvCounty.setVisibility(View.GONE);
        }
        hidePageLoadingView();
    }

    @Override
    public void onRequestCountyListCompleted(List<CommonCitySelectorBean> dataList) {
        List<CommonCitySelectorEntity> list = new ArrayList<>();
        if (dataList != null){
            CommonCitySelectorEntity title = new CommonCitySelectorEntity();
            title.setCityBean(new CommonCitySelectorBean());
            // The title is the city selected in mRvCity's adapter, so that selection must be set
            // before requestCountyList.
            title.getCityBean().setName(((CommonCitySelectorAdapter)mRvCity.getAdapter()).getSelectedEntity().getCityBean().getName());
            title.setType(3);
            list.add(title);

            if (addUnlimited) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setType(1);
                entity.setCityBean(new CommonCitySelectorBean());
                entity.getCityBean().setId("0");
                entity.getCityBean().setName("不限");
                list.add(entity);
                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }

            for (CommonCitySelectorBean cityEntity: dataList) {
                CommonCitySelectorEntity entity = new CommonCitySelectorEntity();
                entity.setCityBean(cityEntity);
                //type,1是item,2是分割线,3是“城市”标题行
                entity.setType(1);
                list.add(entity);

                CommonCitySelectorEntity splitEntity = new CommonCitySelectorEntity();
                splitEntity.setType(2);
                list.add(splitEntity);
            }
            CommonCitySelectorEntity lastEntity = list.get(list.size()-1);
            if (lastEntity.getType() == 2){
                list.remove(lastEntity);
            }


            CommonCitySelectorAdapter adapter = (CommonCitySelectorAdapter)mRvCounty.getAdapter();
            if (adapter != null){
                adapter.setNewData(list);
            }else {
                adapter = new CommonCitySelectorAdapter(list);
                mRvCounty.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            }

            // The county list is shown and the city list stays visible.
            mRvCounty.setVisibility(View.VISIBLE);
        }
        hidePageLoadingView();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommonCitySelectorEntity entity;
        // The levels are told apart by reference, because the three adapters are separate
        // instances.
        if (adapter == getAdapter()) {
            entity = getAdapterItemDataForPosition(position);
            // Title and divider rows (types 3 and 2) ignore clicks.
            if (entity.getType() != 1){
                return;
            }
            ((CommonCitySelectorAdapter)getAdapter()).setSelectedEntity(entity);
            // The list is redrawn so the adapter can mark the new selection.
            getAdapter().notifyDataSetChanged();
            // The 全国 row matches only when both id "0" and its name match, so a real province with
            // id "0" still opens its city list. The result then holds only the province fields.
            if (TextUtils.equals(entity.getCityBean().getId(), "0") && TextUtils.equals(entity.getCityBean().getName(), "全国")){
                CitySelectorResult result = new CitySelectorResult();
                result.setProvinceid(entity.getCityBean().getId());
                result.setProvinceName(entity.getCityBean().getName());
                Intent intent = new Intent();
                intent.putExtra("result_param", result);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            requestCityList(entity.getCityBean().getId());
        } else if (adapter == mRvCity.getAdapter()) {
            // The province is read from the main adapter's selection, which was stored when the
            // province was clicked.
            CommonCitySelectorEntity parentEntity = ((CommonCitySelectorAdapter)getAdapter()).getSelectedEntity();
            entity = ((CommonCitySelectorAdapter)mRvCity.getAdapter()).getData().get(position);
            if (entity.getType() != 1){
                return;
            }
            ((CommonCitySelectorAdapter)mRvCity.getAdapter()).setSelectedEntity(entity);
            mRvCity.getAdapter().notifyDataSetChanged();
            // Example: with showCountyLevel false, clicking city C returns the selected province
            // plus C. With it true, only the 不限 row (id "0") finishes here, returning city id "0";
            // any other city requests counties.
            if (!showCountyLevel || (TextUtils.equals(entity.getCityBean().getId(), "0") && TextUtils.equals(entity.getCityBean().getName(), "不限"))) {
                CitySelectorResult result = new CitySelectorResult();
                result.setProvinceid(parentEntity.getCityBean().getId());
                result.setProvinceName(parentEntity.getCityBean().getName());
                result.setCityid(entity.getCityBean().getId());
                result.setCityName(entity.getCityBean().getName());
                Intent intent = new Intent();
                intent.putExtra("result_param", result);
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }
            requestCountyList(entity.getCityBean().getId());
        }else if (adapter == mRvCounty.getAdapter()) {
            // Province and city come from the selections stored by the earlier clicks. A county 不限
            // row is returned like any county, with id "0".
            CommonCitySelectorEntity province = ((CommonCitySelectorAdapter)getAdapter()).getSelectedEntity();
            CommonCitySelectorEntity city = ((CommonCitySelectorAdapter)mRvCity.getAdapter()).getSelectedEntity();
            entity = ((CommonCitySelectorAdapter)mRvCounty.getAdapter()).getData().get(position);
            if (entity.getType() != 1){
                return;
            }
            
            CitySelectorResult result = new CitySelectorResult();
            result.setProvinceid(province.getCityBean().getId());
            result.setProvinceName(province.getCityBean().getName());
            result.setCityid(city.getCityBean().getId());
            result.setCityName(city.getCityBean().getName());
            result.setCountyId(entity.getCityBean().getId());
            result.setCountyName(entity.getCityBean().getName());
            Intent intent = new Intent();
            intent.putExtra("result_param", result);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    /**
     * The activity is its own view delegate, matching its third type argument.
     */
    @Override
    protected CommonCitySelectorActivity onCreateViewDelegate() {
        return this;
    }
}
