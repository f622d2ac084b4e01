/*
 * Lets the user pick a new car for a poster. It shows a paged, pull-to-refresh list filtered by
 * brand, guide price, vehicle type and keyword, and returns the chosen car's image and QR info. At
 * startup the presenter calls back init, bindlistener and obtainIntent in that order, then loads
 * the first page, whose result comes back through loadData or loadDataFailed. Filter taps and the
 * search button go to the presenter's enterFunction with codes 208, 213, 214 and 192. refresh(int)
 * redraws the matching control. Picking a car requests its QR info, and loadCarQRCodeData hands
 * the result back and closes the screen.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.newcar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelfactory.ChannelFactory;
import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcprompt.dialog.widget.FCLoadingDialog;
import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.base.MVPBaseActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.interfaces.OnSelectCarListener;
import com.lanvitor.android.sdk.library.poster.channelfactory.CarListFilterComponentInterface;
import com.lanvitor.android.sdk.library.poster.channelfactory.dfc.DFCCarListFilterComponent;
import com.lanvitor.android.sdk.library.poster.model.carchoice.dto.CarQRInfoDTO;
import com.lanvitor.android.sdk.library.poster.model.carchoice.newcar.TGCar;
import com.lanvitor.android.sdk.library.poster.util.carchoice.ResultDataUtil;
import com.lanvitor.android.sdk.library.poster.widget.ActionBarView;
import com.lanvitor.android.sdk.library.poster.widget.EmptyLayout;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.HorizontalDividerItemDecoration;
import com.lanvitor.android.sdk.widget.toast.SCToast;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class SCNewCarChoiceActivity extends MVPBaseActivity<ISCNewCarChoiceView, SCNewCarChoicePresenter> implements ISCNewCarChoiceView {

    private SwipeRefreshLayout mSwipe;
    private RecyclerView mRvCars;
    private EmptyLayout mEmptyLayout;
    private SCNewCarChoiceAdapter mAdapter;
    private FrameLayout mLayOperationContainer;
    /**
     * Filter bar supplying the brand, guide price and vehicle type buttons; it is set once in init
     * and used by bindlistener and refresh(int).
     */
    private CarListFilterComponentInterface mCarListFilterComponentInterface;

    //loading
    private FCLoadingDialog mFCLoadingDialog;
    /**
     * Toolbar search button whose text shows the current keyword, or the search hint when there is
     * none.
     */
    private Button mBtnSearch;
    //海报编号
    private String mPosterId;
    //传递过来的图片来源
    private String mPicType;
    private String mBrandCode;
    /**
     * Read from the intent, with -1 when the extra is absent; loadCarQRCodeData treats -1 as "not
     * opened through the router" and returns an Intent result instead of a router callback.
     */
    private int mRouterRequestCode;
    /**
     * Cleared the first time an empty first page arrives while a brand code was passed in, so the
     * no-cars-for-brand toast appears at most once.
     */
    private boolean mIsFirstOpenPage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableSearchBack();
        setContentView(R.layout.creative_poster_activity_sc_new_car_choice);
        // The layout must be set before init runs, because the presenter's init calls back into
        // this activity's init, which looks views up by id.
        mPresenter.init();
    }

    @Override
    protected void search() {
        // 192 opens the keyword search screen for a result; the keyword comes back through
        // onActivityResult.
        mPresenter.enterFunction(this, 192);
    }

    @Override
    public void init() {
        //初始化View
        mLayOperationContainer = (FrameLayout) findViewById(R.id.lay_operation_container);
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        mRvCars = (RecyclerView) findViewById(R.id.rv_cars);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mBtnSearch = (Button) findViewById(R.id.base_toolbar_search_title);

        //初始化过滤Bar
        mCarListFilterComponentInterface = ChannelFactory.getInstance(this).get(CarListFilterComponentInterface.class);
        // When the channel factory has no component, a default one is built; unlike the factory
        // one, it is not initialized or added to the operation container here.
        if (mCarListFilterComponentInterface == null) {
            mCarListFilterComponentInterface = DFCCarListFilterComponent.constructDefaultComponent();
        } else {
            mCarListFilterComponentInterface.initialized(true);
            mCarListFilterComponentInterface.addToContainer(mLayOperationContainer);
        }

        //初始化Recycler View
        mRvCars.setLayoutManager(new LinearLayoutManager(this));
        mRvCars.setHasFixedSize(true);
        mRvCars.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.base_fc_c19))
                .margin(FCBaseDisplayUtils.dpToPxInt(this, 16), 0)
                .size(1)
                .build());
        // The adapter starts empty; pages arrive through loadData.
        mAdapter = new SCNewCarChoiceAdapter(new ArrayList<TGCar>());
        mRvCars.setAdapter(mAdapter);
    }

    @Override
    public void bindlistener() {
        // The codes match those enterFunction and refresh(int) switch on: 208 brand, 213 guide
        // price, 214 vehicle type. Tracking events are sent only in the DFC app, but the filter
        // opens in every app.
        mCarListFilterComponentInterface.addOnActionClickListener(new ActionBarView.OnActionClickListener() {
            @Override
            public void onClick(int type) {
                switch (type) {
                    case 208:
                        if (CreativePosters.isDfcApp()) {
                            //品牌点击埋点
                            CreativePosters.onBury("HB_XZTGC_PP", null);
                        }
                        mPresenter.enterFunction(SCNewCarChoiceActivity.this, 208);
                        break;
                    case 213:
                        if (CreativePosters.isDfcApp()) {
                            //指导价点击埋点
                            CreativePosters.onBury("HB_XZTGC_ZDJ", null);
                        }
                        mPresenter.enterFunction(SCNewCarChoiceActivity.this, 213);
                        break;
                    case 214:
                        if (CreativePosters.isDfcApp()) {
                            //车型点击埋点
                            CreativePosters.onBury("HB_XZTGC_CX", null);
                        }
                        mPresenter.enterFunction(SCNewCarChoiceActivity.this, 214);
                        break;
                    default:
                        break;
                }
            }
        });

        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads from page 1 without the loading dialog; the spinner is
                // stopped later in loadData or loadDataFailed.
                mPresenter.refresh(false);
            }
        });

        mRvCars.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the list while a refresh runs, so the
                // user can neither scroll nor pick a car until it ends.
                return mSwipe.isRefreshing();
            }
        });

        mAdapter.setOnLoadMoreListener(new FCAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the page held in the presenter's counter; the result returns through
                // loadData or loadDataFailed with isLoadMore set.
                mPresenter.loadMore();
            }
        });

        mAdapter.setOnSelectCarListener(new OnSelectCarListener<TGCar>() {
            @Override
            public void onSelectedCarFinished(TGCar carData) {
                // Pic type "0" requires the car to have an image and stops with a toast if it has
                // none. "1" accepts any car. Any other value, null included, makes the tap do
                // nothing.
                if(TextUtils.equals(mPicType, "0")){//图片空时不可选择
                    if (TextUtils.isEmpty(carData.img)) {
                        FCToast.toast2(CreativePosters.getContext(), "车辆图片缺失\n请上传图片后选择该车", 0, 0);
                        return;
                    }
                    mPresenter.getCarQRCode(carData.id, mPosterId, carData.img);
                }else if(TextUtils.equals(mPicType, "1")){
                    mPresenter.getCarQRCode(carData.id, mPosterId, carData.img);
                }
            }
        });

        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the empty or error layout retries the first page.
                mPresenter.refresh(false);
            }
        });
    }

    @Override
    public void obtainIntent() {
        mRouterRequestCode = getIntent().getIntExtra("param_router_resquest_code", -1);  //从router过来的Intent 判断
        mPicType = getIntent().getStringExtra("param_pic_type");
        mBrandCode = getIntent().getStringExtra("param_brand_code");
        mPosterId = getIntent().getStringExtra("posterId");
        // Seeds the search state with the passed brand code; since this runs inside the
        // presenter's init before its first refresh, the first page is already filtered by that
        // brand.
        mPresenter.getStateMaintainer().initCarSearch(mBrandCode);
    }

    @Override
    public void loadData(List<TGCar> data, boolean isLoadMore) {
        dismissLoading();
        // An empty refresh result clears the list and swaps it for the empty layout. An empty
        // load-more result falls to the else branch and appends nothing.
        if(data.isEmpty() && !isLoadMore){
            mAdapter.onRefreshSuccess(data);
            mSwipe.setRefreshing(false);
            mEmptyLayout.showEmpty("没有车辆");
            mSwipe.setVisibility(View.GONE);
            // The toast fires only for a brand code passed in, and only on the first empty result;
            // after that the flag stays false.
            if(mIsFirstOpenPage && !TextUtils.isEmpty(mBrandCode)){
                mIsFirstOpenPage = false;
                SCToast.toast(this, "", "暂无相关品牌的车", 0);
            }
        }else{
            mEmptyLayout.hide();
            mSwipe.setVisibility(View.VISIBLE);
            if(isLoadMore){
                mAdapter.onLoadMoreSucess(data);
            }else{
                mAdapter.onRefreshSuccess(data);
                // Only a refresh stops the swipe spinner; a load more never starts it.
                mSwipe.setRefreshing(false);
            }
        }
    }

    @Override
    public void loadDataFailed(boolean isLoadMore, String msg) {
        dismissLoading();
        // The spinner is stopped either way. A failed load more keeps the list and lets the
        // adapter show its own failure state. A failed refresh replaces the list with the error
        // layout, whose tap retries.
        mSwipe.setRefreshing(false);
        if (isLoadMore) {
            mEmptyLayout.hide();
            mSwipe.setVisibility(View.VISIBLE);
            mAdapter.onLoadMoreFailed();
        } else {
            mEmptyLayout.showError();
            mSwipe.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadCarQRCodeData(String carImg, CarQRInfoDTO data) {
        // A caller that started this screen directly gets an Intent result. A router caller gets a
        // map through Router.invokeCallback with its request code. In both cases the screen then
        // finishes.
        if (mRouterRequestCode == -1) {  //不是router过来的
            setResult(RESULT_OK, ResultDataUtil.getIntentData(carImg, data));
        } else {
            Router.invokeCallback(mRouterRequestCode, ResultDataUtil.getMapData(carImg, data));
        }
        finish();
    }

    @Override
    public void loadCarQRCodeDataFailed(String msg) {
        // An empty message shows no toast; the presenter's failure paths pass an empty string.
        if (!TextUtils.isEmpty(msg)) {
            FCToast.toast(CreativePosters.getContext(), msg, 0, 0);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and then reused, which is why dismissLoading checks
        // for null: a load can finish before any dialog was shown.
        if (null == mFCLoadingDialog) {
            mFCLoadingDialog = new FCLoadingDialog(this);
        }
        mFCLoadingDialog.show();
    }

    private void dismissLoading() {
        if (null != mFCLoadingDialog) {
            mFCLoadingDialog.dismiss();
        }
    }

    @Override
    protected SCNewCarChoicePresenter createPresenter() {
        return new SCNewCarChoicePresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded; the presenter acts only on request code 192 with non-null
        // data.
        mPresenter.resolveResult(requestCode, resultCode, data);
    }

    /**
     * Reloads page 1 with the loading dialog after a filter or keyword changes, then updates the
     * control for that code. A filter button is marked active (true) only when its current
     * selection is not the default.
     */
    @Override
    public void refresh(int type) {
        //刷新数据
        mPresenter.refresh(true);
        //刷新UI
        switch (type) {
            case 208:
                //品牌
                if(mPresenter.getStateMaintainer().isSelectedDefault(type)){
                    mCarListFilterComponentInterface.changeActionStatus(type, false);
                }else{
                    mCarListFilterComponentInterface.changeActionStatus(type, true);
                }
                break;
            case 192:
                //搜索
                String searchStr = mPresenter.getStateMaintainer().getNewCarSearch().keyWord;
                // An empty keyword restores the hint text rather than leaving the button blank.
                if(TextUtils.isEmpty(searchStr)){
                    mBtnSearch.setText(getString(R.string.creative_poster_hint_findcar_search));
                }else{
                    mBtnSearch.setText(searchStr);
                }
                break;
            case 213:
                //指导价
                if(mPresenter.getStateMaintainer().isSelectedDefault(type)){
                    mCarListFilterComponentInterface.changeActionStatus(type, false);
                }else{
                    mCarListFilterComponentInterface.changeActionStatus(type, true);
                }
                break;
            case 214:
                //车型
                if(mPresenter.getStateMaintainer().isSelectedDefault(type)){
                    mCarListFilterComponentInterface.changeActionStatus(type, false);
                }else{
                    mCarListFilterComponentInterface.changeActionStatus(type, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取头部
     */
    public View getDropDownHeader(){
        // Anchor below which the presenter opens the guide price and vehicle type drop-down
        // windows.
        return mLayOperationContainer;
    }

}
