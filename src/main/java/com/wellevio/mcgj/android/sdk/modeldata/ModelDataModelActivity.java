/*
 * Shows the car models of one series, whose id comes from the launch intent, as a vertical list.
 * The list can be narrowed by a year picked from a horizontal strip pinned into the app bar.
 * onCreate asks the presenter for models, and the presenter answers through
 * onRequestModelsCompleate. That callback builds the year strip on the first response that carries
 * years, then turns each model into a list row followed by a divider. Tapping a year stores it in
 * mYear and repeats the same request. Tapping a model either hands it to the compare screen or
 * opens the parameter page, depending on a compare extra in the launch intent.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataModelAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataModelYearAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataModelEntitiy;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataModelContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataModelPresenter;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型
 */
public class ModelDataModelActivity extends AbstractActivity<ModelDataModelEntitiy, ModelDataModelPresenter, ModelDataModelContract.View> implements ModelDataModelContract.View, OnItemClickListener {
    /**
     * Stays null until a year is tapped, so the first request goes out without a year filter.
     */
    private String mYear=null;
    private ModelDataModelYearAdapter mYearAapter;
    /**
     * Filled with a copy of the year list from the first response that carries years.
     */
    private final List<ModelDataModelBean.TopParamsBean> mYearListBeans=new ArrayList<>();
    private String mSerieId;
    /**
     * The year entry currently chosen: the first entry when the strip is built, then replaced by
     * each tapped entry.
     */
    private ModelDataModelBean.TopParamsBean mYearBean;
    private AppBarLayout mAppBarLayout;

    /**
     * The bundle must carry "cars_id", which onCreate reads as the series id; it may also carry
     * the compare extra that onItemClick checks.
     */
    public static void startModelDataModelActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, ModelDataModelActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up before the first request, because the year strip built from the response is
        // added to this app bar.
        mAppBarLayout=findViewById(R.id.base_app_bar_layout);
        mSerieId = getIntent().getStringExtra("cars_id");
        requestCarModelsData();
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        builder.setTitleContent("选择车型")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }
                })
                .build();
    }


    @Override
    protected ModelDataModelPresenter onCreatePresenter() {
        return new ModelDataModelPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<ModelDataModelEntitiy> originDataList) {
        return new ModelDataModelAdapter(this, originDataList);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }
    /**
     * Each response fills the whole list, so paging and pull-to-refresh are switched off, which is
     * why onSwipeRefresh and onLoadMore stay empty.
     */
    @Override
    protected void onInitBaseViewComplete() {
        setLoadMoreEnable(false);
        setSwipeRefreshEnable(false);
        getAdapter().setOnItemClickListener(this);
        getRecyclerView().setClipToPadding(false);
        // Adds 12dp of top padding with clipping off, so rows scroll through the gap instead of
        // being cut at the padding edge.
        getRecyclerView().setPadding(0,SizeUtils.dp2px(12),0,0);
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected ModelDataModelContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected void onDestroy() {
        getPresenterController().onDetachedFromActivity();
        super.onDestroy();
    }



    private void requestCarModelsData() {
        getPresenterController().requestCarModelsData(mYear,mSerieId);
    }

    @Override
    public void onRequestModelsCompleate(ModelDataModelBean modelDataModelBean) {
        updateNextPage(0);
        List<ModelDataModelEntitiy> modelDataModelEntities=new ArrayList<>();
        if(modelDataModelBean!=null){
            List<ModelDataModelBean.TopParamsBean> topParamsBeanList=modelDataModelBean.getTopParams();
            // Built only on the first response with a non-empty year list; responses that follow a
            // year tap reuse the strip, so it is never added to the app bar twice.
            if(mYearAapter==null&&topParamsBeanList!=null&&topParamsBeanList.size()>0){
                View view= LayoutInflater.from(this).inflate(R.layout.model_data_model_top_year_layout,null,false);
                mYearListBeans.clear();
                mYearListBeans.addAll(topParamsBeanList);
                RecyclerView rvYear= view.findViewById(R.id.rv_quotation_car_model_region);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mYearAapter=new ModelDataModelYearAdapter(R.layout.model_data_recycle_item_model_year, topParamsBeanList);
                mYearAapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Moves the highlight before the reload, then resets to page 1 and shows
                        // the loading view while the filtered list is fetched.
                        mYearAapter.setCurrentSelect(position);
                        ModelDataModelBean.TopParamsBean modelYearItemBean=(ModelDataModelBean.TopParamsBean)adapter.getItem(position);
                        int year =  modelYearItemBean.getValue();
                        mYearBean=modelYearItemBean;
                        showPageLoadingView(null);
                        setPage(1);
                        setLoadMoreEnable(false);
                        // The year number is sent as text, e.g. 2019 becomes "2019" for the next
                        // presenter request.
                        mYear=year+"";
                        requestCarModelsData();
                    }
                });
                rvYear.setLayoutManager(layoutManager);
                rvYear.setAdapter(mYearAapter);
                mAppBarLayout.addView(view);
                // Clears the scroll flags so the strip stays fixed at the top instead of
                // collapsing with the list.
                setNotScrollLayoutParams(view);
                mYearBean = topParamsBeanList.get(0);
            }
            if(modelDataModelBean.getList()!=null){
                for (ModelDataModelBean.ListBean modelDataModelitem:modelDataModelBean.getList()) {
                    ModelDataModelEntitiy modelDataModelEntity;
                    modelDataModelEntity = new ModelDataModelEntitiy();
                    // Type 8 marks a model row and type 12 a divider; onItemClick reacts only to
                    // type 8.
                    modelDataModelEntity.setType(8);
                    modelDataModelEntity.setCarModelBean(modelDataModelitem);
                    modelDataModelEntities.add(modelDataModelEntity);
                    ModelDataModelEntitiy divider = new ModelDataModelEntitiy();
                    divider.setType(12);
                    modelDataModelEntities.add(divider);
                }
                // Drops the trailing divider so dividers sit only between models, e.g. 3 models
                // give 6 entries and 5 remain after the removal.
                int modelSize = modelDataModelEntities.size();
                if (modelSize != 0) {
                    modelDataModelEntities.remove(modelSize - 1);
                }
            }

        }
        // An empty list is dispatched when the bean is null or carries no models, clearing the
        // screen.
        dispatchOperationList(modelDataModelEntities);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ModelDataModelEntitiy modelDataModelEntitiy =getAdapterItemDataForPosition(position);
        if(modelDataModelEntitiy.getItemType() ==8){
            // A non-empty value means this screen was opened to pick a model for comparison rather
            // than to browse.
            String from= getIntent().getStringExtra("com.wellevio.mcgj.MODEL_DATA_COMPARE");
            if(!TextUtils.isEmpty(from)){
                // The model is handed over through the static sendData before the launch, not as
                // an intent extra.
                ModelDataAddCompareActivity.sendData(this,modelDataModelEntitiy.getCarModelBean());
                Intent intent=new Intent(this, ModelDataAddCompareActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing compare screen in the task,
                // finishing the screens above it including this one, and delivers the intent to
                // that instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }else{
                // Outside compare mode the model's mid opens its parameter page.
                ModelDataParamConfigActivity.actionStartActivity(this, modelDataModelEntitiy.getCarModelBean().getMid());
            }
        }
    }


    /**
     * 设置 AppBarlayout 固定顶部
     */
    private void setNotScrollLayoutParams(View view){
        // Does nothing when the view is null or not laid out inside an AppBarLayout; scroll flags
        // of 0 keep the child from scrolling off with the content.
        if(view !=null){
            ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
            if(layoutParams!=null&&layoutParams instanceof AppBarLayout.LayoutParams){

                ((AppBarLayout.LayoutParams)layoutParams).setScrollFlags(0);
                view.requestLayout();
            }

        }
    }
}
