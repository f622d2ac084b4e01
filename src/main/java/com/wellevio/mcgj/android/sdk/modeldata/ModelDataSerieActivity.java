/*
 * Shows the car series of one brand as a single flat list and opens the model screen when a series
 * is tapped. On creation it reads the brand id from the "car_brand_id" extra and asks the
 * presenter for the series. The contract callback requestSeriesCompleate turns the grouped beans
 * into header, content and divider rows and passes them to dispatchOperationList. Tapping a
 * content row forwards the incoming extras, plus a "cars_id" value, to ModelDataModelActivity. The
 * presenter is detached in onDestroy.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataSerieAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataSerieBean;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataSelectCarEntity;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataSerieContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataSeriePresenter;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;

import java.util.ArrayList;
import java.util.List;

public class ModelDataSerieActivity extends AbstractActivity<ModelDataSelectCarEntity,ModelDataSeriePresenter, ModelDataSerieContract.View> implements ModelDataSerieContract.View, OnItemClickListener{

    /**
     * The bundle becomes the new activity's extras, so it should hold "car_brand_id" for
     * requestSerieData. The same extras are later passed on to the model screen.
     */
    public static void startModelDataSerieActivity(Context context , Bundle bundle){
        Intent intent = new Intent(context , ModelDataSerieActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder commonTitleViewBuilder) {
        // The back button in the title bar goes through onBackPressed, the same path as the system
        // back key.
        commonTitleViewBuilder.setTitleContent("选择车系")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }
                }).build();
    }

    @Override
    protected ModelDataSeriePresenter onCreatePresenter() {
        return new ModelDataSeriePresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<ModelDataSelectCarEntity> dataList) {
        return new ModelDataSerieAdapter(dataList);
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected void onInitBaseViewComplete() {
        // The whole list arrives in one callback, so pull-to-refresh and paging are turned off.
        // This matches the empty onSwipeRefresh and onLoadMore below.
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
        // The activity handles row taps itself; see onItemClick.
        getAdapter().setOnItemClickListener(this);
    }

    @Override
    protected ModelDataSerieContract.View onCreateViewDelegate() {
        // The activity serves as its own contract View, so the presenter's results come back to
        // requestSeriesCompleate.
        return this;
    }

    @Override
    protected void onSwipeRefresh() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The series request is sent once per creation, after the base onCreate has run.
        requestSerieData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base teardown runs.
        getPresenterController().onDetachedFromActivity();
        super.onDestroy();
    }

    private void requestSerieData() {
        // If the extra is missing, brandId is null and is still passed to the presenter.
        String brandId = getIntent().getStringExtra("car_brand_id");

        getPresenterController().requestSerieData(brandId);
    }

    @Override
    public void requestSeriesCompleate(List<ModelDataSerieBean> brandBeanList) {

        // Trace: beans [A with 2 cars, B with no cars] give header A, car1, line, car2 (the
        // trailing line is removed), then header B, for 5 rows in all.
        List<ModelDataSelectCarEntity> modelDataSelectCarEntities = new ArrayList<>();

        // A null list still dispatches an empty list, so the screen shows no rows.
        if(brandBeanList != null ) {
            for (ModelDataSerieBean brandBean : brandBeanList) {
                if(brandBean != null) {
                    // Null beans are skipped. A header is added even when its group has no cars.
                    String index = brandBean.getTitle();

                    // 2: header, 3: content, 4: divider line
                    ModelDataSelectCarEntity indexEntity = new ModelDataSelectCarEntity();
                    indexEntity.setType(2);
                    indexEntity.setCarLabel(index);
                    modelDataSelectCarEntities.add(indexEntity);

                    List<ModelDataSerieBean.ListBean> carsList = brandBean.getList();
                    if (carsList != null && !carsList.isEmpty()) {

                        for (ModelDataSerieBean.ListBean carBean : carsList) {

                            ModelDataSelectCarEntity carEntity = new ModelDataSelectCarEntity();
                            carEntity.setType(3);
                            carEntity.setCarsBean(carBean);
                            modelDataSelectCarEntities.add(carEntity);

                            ModelDataSelectCarEntity lineEntity = new ModelDataSelectCarEntity();
                            lineEntity.setType(4);
                            modelDataSelectCarEntities.add(lineEntity);
                        }

                        // This drops the divider after a group's last car, so no line sits just
                        // before the next header. The non-empty check guarantees the last entry is
                        // that divider.
                        modelDataSelectCarEntities.remove(modelDataSelectCarEntities.size()-1);

                    }


                }

            }
        }


        dispatchOperationList(modelDataSelectCarEntities);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Only content rows (type 3) navigate. Taps on headers and dividers do nothing.
        ModelDataSelectCarEntity itemData = getAdapterItemDataForPosition(position);

        int type = itemData.getItemType();

        if(3 == type){

            ModelDataSerieBean.ListBean serieBean = itemData.getCarsBean();

            Bundle bundle = getIntent().getExtras();

            // The psid is turned into a string by concatenation before it is stored as "cars_id".
            bundle.putString("cars_id", (serieBean.getPsid())+"");

            ModelDataModelActivity.startModelDataModelActivity(this,bundle);

        }
    }
}
