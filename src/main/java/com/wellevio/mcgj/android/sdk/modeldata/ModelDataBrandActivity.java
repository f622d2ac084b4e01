/*
 * Shows a brand picker as a list with an alphabet side bar. onCreate looks up the side bar and
 * floating letter views and asks the presenter for brand data. The presenter's answer arrives in
 * onRequestBrandsDataCompleate, which flattens each letter group into label, brand and divider
 * rows and hands them to the base list. At the same time it rebuilds mCarLabelList and
 * mLabelTitleMap, which the side bar touch and scroll listeners read to move between letters and
 * list rows. Tapping a brand row opens the series screen with that brand and this screen's
 * incoming extras.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.arch.mvp.IRecyclerViewLayoutManager;
import com.wellevio.mcgj.android.sdk.modeldata.adapter.ModelDataBrandAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataBrandBean;
import com.wellevio.mcgj.android.sdk.modeldata.entity.ModelDataSelectCarEntity;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.contract.ModelDataBrandContract;
import com.wellevio.mcgj.android.sdk.modeldata.mvp.presenter.ModelDataBrandPresenter;
import com.wellevio.mcgj.android.sdk.modeldata.router.ModelDataSerieParams;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjSlideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述:车型资料品牌选择界面
 */
public class ModelDataBrandActivity extends AbstractActivity<ModelDataSelectCarEntity, ModelDataBrandPresenter, ModelDataBrandContract.View> implements ModelDataBrandContract.View, OnItemClickListener {

    private TextView mFloatLetter;
    private McgjSlideBar mSlideBar;
    /**
     * Maps each letter to the adapter position of its label row. It is rebuilt on every response,
     * and the side bar touch handler reads it to find where to scroll.
     */
    private final Map<String, Integer> mLabelTitleMap = new HashMap<String, Integer>(300);
    /**
     * Letters in response order; an index here is the same index the side bar uses, which lets
     * setChoose highlight a letter found by indexOf.
     */
    private final List<String> mCarLabelList = new ArrayList<>();

    /**
     * The args become this screen's extras, and onItemClick passes them on unchanged to the series
     * screen.
     */
    public static void startModelDataBrandActivity(FragmentActivity context, Bundle args){
        Intent intent = new Intent(context , ModelDataBrandActivity.class);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void buildTitleView(McgjCommonTitleView.CommonTitleViewBuilder builder) {
        builder.setTitleContent("选择品牌")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }
                }).build();
    }

    @Override
    protected ModelDataBrandPresenter onCreatePresenter() {
        return new ModelDataBrandPresenter();
    }

    @Override
    protected BaseQuickAdapter onCreateAdapter(List<ModelDataSelectCarEntity> data) {
        return new ModelDataBrandAdapter(data);
    }

    @Override
    protected void onSwipeRefresh() {
        requestSelectCarBrandData();
    }

    @Override
    protected IRecyclerViewLayoutManager onCreateLayoutManager() {
        return new AbstractLinearLayoutManager(this);
    }

    @Override
    protected ModelDataBrandContract.View onCreateViewDelegate() {
        return this;
    }

    @Override
    protected int getDefaultContentView() {
        return R.layout.model_data_activity_select_brand;
    }

    @Override
    protected void onInitBaseViewComplete() {
        // Hands the side bar the same list instance that onRequestBrandsDataCompleate later clears
        // and refills.
        mSlideBar.setLetterList(mCarLabelList);
        setSwipeRefreshEnable(false);
        setLoadMoreEnable(false);
        setupSlideBar();
        getAdapter().setOnItemClickListener(this);
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a label row (type 2) at the top changes the highlight, so while brand and
                // divider rows pass the top the previous letter stays chosen.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                ModelDataSelectCarEntity itemData = getAdapterItemDataForPosition(firstVisibleItemPosition);
                // 2: 字母标签项
                if (itemData != null && itemData.getItemType() == 2){
                    // For example, if the top row is label "B" and mCarLabelList is [A, B, C],
                    // setChoose(1) is called; a label missing from the list gives -1.
                    mSlideBar.setChoose(mCarLabelList.indexOf(itemData.getCarLabel()));
                }
            }
        });
    }

    private void setupSlideBar(){
        mSlideBar.setVisibility(View.VISIBLE);
        mSlideBar.setOnTouchLetterChangeListenner(new McgjSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouch, String s) {
                if (isTouch) {
                    // The position comes from mLabelTitleMap, so only letters present in the last
                    // response map to a row.
                    Integer carLabelPosition = mLabelTitleMap.get(s);
                    getRecyclerView().scrollToPosition(carLabelPosition);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
                    // scrollToPositionWithOffset with offset 0 pins the label row to the top edge;
                    // scrollToPosition alone only brings it somewhere into view.
                    layoutManager.scrollToPositionWithOffset(carLabelPosition, 0);
                    mFloatLetter.setText(s);
                    mFloatLetter.setVisibility(View.VISIBLE);
                } else {
                    // When the finger lifts, the floating letter is hidden 100 ms later rather
                    // than at once.
                    mFloatLetter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFloatLetter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //进入品牌选择页面,上报进入-MCGJ_CARINFO_P
        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CARINFO_P");
        mSlideBar = findViewById(R.id.sb_brand_slide_bar);
        mFloatLetter = findViewById(R.id.tv_float);

        // The response comes back through onRequestBrandsDataCompleate, which fills the list and
        // the side bar.
        requestSelectCarBrandData();
    }


    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base activity's own teardown runs.
        getPresenterController().onDettachedFromActivity();
        super.onDestroy();
    }

    private void requestSelectCarBrandData(){
        getPresenterController().requestBrandsData();
    }

    @Override
    public void onRequestBrandsDataCompleate(List<ModelDataBrandBean> list) {
        // Both lookups are cleared first so a repeated response does not keep letters or positions
        // from an earlier one.
        mLabelTitleMap.clear();
        mCarLabelList.clear();
        List<ModelDataSelectCarEntity> entityList = new ArrayList<>();
        if (list != null) {
            for (ModelDataBrandBean dataBean : list) {
                String carLabel = dataBean.getT();
                ModelDataSelectCarEntity labelEntity = new ModelDataSelectCarEntity();
                // 2: 字母标签, 3: 品牌项, 4: 分隔线
                labelEntity.setType(2);
                labelEntity.setCarLabel(carLabel);
                entityList.add(labelEntity);
                mCarLabelList.add(carLabel);
                // The label was just appended, so its position is size - 1. For example, group A
                // with brands x and y gives A(0), x(1), divider(2), y(3), divider(4); after the
                // trailing divider is dropped, the next label B lands at 4.
                mLabelTitleMap.put(carLabel,entityList.size() - 1);
                List<ModelDataBrandBean.LBean> beanList = dataBean.getL();
                if (beanList != null && !beanList.isEmpty()) {
                    for (ModelDataBrandBean.LBean bean : beanList) {
                        ModelDataSelectCarEntity brandEntity = new ModelDataSelectCarEntity();
                        brandEntity.setType(3);
                        brandEntity.setListBean(bean);
                        entityList.add(brandEntity);
                        ModelDataSelectCarEntity lineSpaceEntity = new ModelDataSelectCarEntity();
                        lineSpaceEntity.setType(4);
                        entityList.add(lineSpaceEntity);
                    }
                    // Drops the divider after the group's last brand so that no divider sits
                    // directly before the next label; a group with no brands adds only its label.
                    entityList.remove(entityList.size() - 1);
                }

            }
        }
        // Passes the rebuilt letters to the side bar before the rows reach the adapter.
        mSlideBar.setLetterList(mCarLabelList);
        dispatchOperationList(entityList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only brand rows (type 3) open the series screen; taps on label and divider rows are
        // ignored. pbid is turned into a String by concatenating it with "".
        ModelDataSelectCarEntity itemData = getAdapterItemDataForPosition(position);
        // 3: 品牌项
        if (itemData != null && itemData.getItemType() == 3) {
            ModelDataBrandBean.LBean listBean = itemData.getListBean();
            if (listBean != null) {
                ModelDataSerieActivity.startModelDataSerieActivity(this, ModelDataSerieParams.obtains(listBean.getPbid() + "", listBean.getName(), getIntent().getExtras()));
            }
        }
    }
}
