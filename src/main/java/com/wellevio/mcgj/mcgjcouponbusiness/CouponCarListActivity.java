/*
 * Lets the user pick car series for a coupon, keeping the picks in CouponCarDataTools so they
 * outlast this screen. On start it posts to "coupon/getSeriesList" and flattens the reply into
 * rows for one adapter: brand headers, series rows and divider rows. It also builds a letter index
 * that lets the side slide bar jump to the first row for a letter. Tapping a row's check view
 * either drops that series from the stored picks or loads its models and adds them. Tapping the
 * row opens a dialog fragment instead. Confirming returns RESULT_OK only when at least one pick is
 * stored.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.arch.mvp.AbstractLinearLayoutManager;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjSlideBar;
import com.wellevio.mcgj.mcgjcouponbusiness.adapter.CouponCarListAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarListBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponCarResultBean;
import com.wellevio.mcgj.mcgjcouponbusiness.fragment.CouponCarListFragment;
import com.wellevio.mcgj.mcgjcouponbusiness.utils.CouponCarDataTools;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车系选择
 */
public class CouponCarListActivity extends McgjBaseActivity {
    private RecyclerView base_recycler_view;
    private CouponCarListAdapter couponCarListAdapter;
    private McgjSlideBar car_slide_bar;
    private Button bt_subit;
    private TextView tv_select_car_filtrate;
    /**
     * Flat adapter rows in display order: a type 2 row for each brand, then type 3 series rows
     * with type 4 rows between them.
     */
    private List<CouponCarListBean> carListBeans;
    /**
     * Each distinct brand letter once, in the order it first appears in the response; the slide
     * bar shows these.
     */
    private List<String> letters;
    /**
     * Maps a letter to the adapter position of the first brand row with that letter; it is filled
     * in initData and read by the slide bar listener.
     */
    private final Map<String, Integer> mLabelTitleMap = new HashMap<>(300);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_car_index);
        base_recycler_view = findViewById(R.id.base_recycler_view);
        car_slide_bar = findViewById(R.id.car_slide_bar);
        bt_subit = findViewById(R.id.bt_subit);
        tv_select_car_filtrate = findViewById(R.id.tv_select_car_filtrate);
        McgjCommonTitleView.CommonTitleViewBuilder
                .newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("选择车系")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
        if (getIntent().getBooleanExtra("isClear", false)) {
            CouponCarDataTools.clearData();
        }
        bt_subit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with no stored picks only shows a toast, so the caller never gets
                // RESULT_OK with an empty selection.
                if (CouponCarDataTools.getData().size() == 0) {
                    McgjToastUtil.show(CouponCarListActivity.this, "请选择！");
                    return;
                }
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        // The label shows the stored count against the cap of 10; for example, 3 stored picks give
        // "确定（已选3/10）".
        bt_subit.setText("确定（已选" + CouponCarDataTools.getData().size() + "/10）");
        getData();
    }

    /**
     * Expects a JSON array of brands, each with letter, name, pbid and a "list" whose entries hold
     * an "l" array of series; a brand with two series gives the rows header, series, divider,
     * series.
     */
    private void initData(String result) {

        JSONArray jSONArray = JSONArray.parseArray(result);
        carListBeans = new ArrayList<>();
        letters = new ArrayList<>();
        for (int i = 0; i < jSONArray.size(); i++) {
            JSONObject jsonObject = jSONArray.getJSONObject(i);
            CouponCarListBean carListBean = new CouponCarListBean();
            carListBean.setmType(2);
            carListBean.setmCarLabel(jsonObject.getString("letter"));
            carListBean.setPbName(jsonObject.getString("name"));
            carListBean.setPbid(jsonObject.getString("pbid"));
            carListBeans.add(carListBean);
            // If brands "BA" and "BB" both have letter "B", only the first is indexed, so the
            // slide bar jumps to that brand's header.
            if (!letters.contains(jsonObject.getString("letter"))) {
                letters.add(jsonObject.getString("letter"));
                // The header was just appended, so its position is size minus one.
                mLabelTitleMap.put(jsonObject.getString("letter"), carListBeans.size() - 1);
            }
            JSONArray lData = jsonObject.getJSONArray("list");
            for (int x = 0; x < lData.size(); x++) {
                // Each series row carries its brand's letter, id and name, so a clicked row holds
                // everything the model request and the dialog need.
                List<CouponCarListBean> leveList = methodData(lData.getJSONObject(x).getJSONArray("l"), jsonObject.getString("letter"), jsonObject.getString("pbid"), jsonObject.getString("name"));
                if (leveList != null) {
                    carListBeans.addAll(leveList);
                }
            }
        }
        // The adapter and all listeners exist only after the series list has loaded.
        couponCarListAdapter = new CouponCarListAdapter(carListBeans);
        base_recycler_view.setLayoutManager(new AbstractLinearLayoutManager(this));
        base_recycler_view.setAdapter(couponCarListAdapter);
        car_slide_bar.setLetterList(letters);
        car_slide_bar.invalidate();
        car_slide_bar.setVisibility(View.VISIBLE);
        car_slide_bar.setOnTouchLetterChangeListenner(new McgjSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String selectedLetter) {
                /**
                 * 滑动或者点击后隐藏符号
                 */
                if (isTouched) {
                    Integer target = mLabelTitleMap.get(selectedLetter);
                    // scrollToPositionWithOffset with offset 0 puts the brand header at the top of
                    // the list, not just somewhere on screen.
                    base_recycler_view.scrollToPosition(target);
                    ((LinearLayoutManager) base_recycler_view.getLayoutManager())
                            .scrollToPositionWithOffset(target, 0);
                    // While the finger is down, the big letter bubble shows the letter under it.
                    tv_select_car_filtrate.setText(selectedLetter);
                    tv_select_car_filtrate.setVisibility(View.VISIBLE);
                } else {
                    // On release the bubble hides after 100 ms instead of at once.
                    tv_select_car_filtrate.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_select_car_filtrate.setVisibility(View.GONE);
                        }
                    }, 100);
                }

            }
        });
        // Only these two child views fire the child click listener below.
        couponCarListAdapter.addChildClickViewIds(R.id.item_car_lv, R.id.item_car_check);
        couponCarListAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.item_car_check) {

                    CouponCarListBean data = (CouponCarListBean) adapter.getData().get(position);
                    // A tag of 1 on the check view marks the row as selected; a missing tag or any
                    // other value takes the fetch-and-add path.
                    if (view.getTag() != null && (Integer) view.getTag() == 1) {
                        List<CouponCarListBean> carList = CouponCarDataTools.getData();
                        // The stored list is passed with the row's psid and then saved back, after
                        // which the row is redrawn and the count refreshed.
                        CouponCarDataTools.delBatchData(carList, data.getPsid());
                        CouponCarDataTools.saveData(carList);
                        couponCarListAdapter.notifyItemChanged(position);
                        showButton();
                    } else {
                        // Adding needs the series' models from the server, so the selection
                        // changes only in that request's callback.
                        getModelListData(data, position);
                    }

                } else if (view.getId() == R.id.item_car_lv) {
                    CouponCarListBean data = (CouponCarListBean) adapter.getData().get(position);
                    // The row bean is handed to the dialog as a serializable argument; when the
                    // dialog completes, only that row and the button count are refreshed.
                    CouponCarListFragment carListFragment = new CouponCarListFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("carListItem", data);
                    carListFragment.setArguments(bundle);
                    carListFragment.setFormListener(new CouponCarListFragment.OnInputDialogListener() {
                        @Override
                        public void onCompleteListener(String result) {
                            couponCarListAdapter.notifyItemChanged(position);
                            showButton();
                        }
                    });
                    carListFragment.show(getSupportFragmentManager(), "carListFragment");
                }
            }
        });

    }

    /**
     * Re-reads the stored picks each time, so the label reflects changes made here and in the
     * dialog.
     */
    private void showButton() {

        bt_subit.setText("确定（已选" + CouponCarDataTools.getData().size() + "/10）");

    }

    /**
     * Builds one series row per entry and a type 4 row between neighbours but not after the last;
     * 3 series give 5 rows, and an empty array gives an empty list.
     */
    private List<CouponCarListBean> methodData(JSONArray jSonData, String letter, String pbid, String pbName) {
        List<CouponCarListBean> carListBeans = new ArrayList<>();
        for (int i = 0; i < jSonData.size(); i++) {
            JSONObject jsonObject = jSonData.getJSONObject(i);
            CouponCarListBean carListBean = new CouponCarListBean();
            carListBean.setmType(3);
            carListBean.setmCarLabel(letter);
            carListBean.setPbName(pbName);
            carListBean.setPbid(pbid);
            carListBean.setPsname(jsonObject.getString("psname"));
            carListBean.setPsid(jsonObject.getString("psid"));
            carListBeans.add(carListBean);
            if (i < jSonData.size() - 1) {
                CouponCarListBean carListBean1 = new CouponCarListBean().setmType(4);
                carListBeans.add(carListBean1);
            }


        }

        return carListBeans;
    }

    /**
     * The title back button calls finish without setResult, so the caller then gets the default
     * canceled result; only the confirm button sets RESULT_OK.
     */
    public static void goTo(Activity activity, boolean isClear, int requestCode) {
        Intent intent = new Intent(activity, CouponCarListActivity.class);
        intent.putExtra("isClear", isClear);
        activity.startActivityForResult(intent, requestCode);
    }

    private void getData() {
        showPageLoadingView(null);
        Map<String, Object> map = new HashMap<>();
        // The request is tied to the activity via addDisposable; both callbacks hide the loading
        // view first.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getSeriesList", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String data) throws Exception {
                hidePageLoadingView();
                // The body must be the raw JSON array string that initData parses.
                initData(data);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    private void getModelListData(CouponCarListBean data, int position) {
        showPageLoadingView(null);
        Map<String, Object> map = new HashMap<>();
        // Asks for the first page of models for this brand and series.
        map.put("pbid", data.getPbid());
        map.put("psid", data.getPsid());
        map.put("page", 1);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getModelList", map, String.class, new Consumer<String>() {
            @Override
            public void accept(String result) throws Exception {
                hidePageLoadingView();
                CouponCarResultBean ccb = JSON.parseObject(result, CouponCarResultBean.class);
                // A series with more models than the cap is refused as a whole; for example, num
                // 12 shows the toast and nothing is stored.
                if (ccb.getNum() > 10) {
                    // The toast goes to whichever activity is on top, since the callback may run
                    // after the screen changes.
                    McgjToastUtil.show(ActivityUtils.getTopActivity(), "至多关联" + 10 + "条报价");
                    return;
                }
                List<CouponCarListBean> carList = CouponCarDataTools.getData();
                // With 10 picks already stored, nothing is added; below that, addCarList decides
                // whether these models fit.
                if (carList.size() < 10) {
                    // The model count is recorded on the row bean before it is passed to
                    // addCarList with the model list.
                    data.setTotalCount(ccb.getNum());
                    boolean result1 = CouponCarDataTools.addCarList(carList, ccb.getList(), data);
                    // A false result from addCarList leaves the stored list unsaved and the row
                    // and button unchanged.
                    if (!result1) return;
                    CouponCarDataTools.saveData(carList);
                    couponCarListAdapter.notifyItemChanged(position);
                    showButton();
                } else {
                    McgjToastUtil.show(ActivityUtils.getTopActivity(), "至多关联" + 10 + "条报价");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

}
