/*
 * Shows the statistics and a paged record list for the coupon whose id arrives in the "coupon_id"
 * intent extra. Every call to getData posts that id and the current page to "coupon/staticData".
 * Each response refreshes the header texts and then appends its list items to listBeans, which the
 * adapter displays. Scrolling to the end advances page and calls getData again, and a failed
 * load-more steps page back so a retry asks for the same page.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.wellevio.mcgj.android.sdk.arch.base.DefaultLoadMoreView;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.adapter.CouponDataAdapter;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponDataBean;
import com.wellevio.mcgj.mcgjcouponbusiness.bean.CouponDataListBean;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only statistics screen for a single coupon.
 */
public class CouponDataActivity extends McgjBaseActivity {

    private RecyclerView mRecyclerView;
    private String coupon_id;

    /**
     * Backing list shared with dataAdapter; pages are accumulated here and it is cleared only when
     * the server reports page 1.
     */
    private List<CouponDataListBean> listBeans;
    private CouponDataAdapter dataAdapter;
    private View emptyView;
    private TextView tv_coupon_title, tv_coupon_info, tv_coupon_date;
    private TextView tv_charge_off, tv_un_charge_off, tv_received, tv_un_receive;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_data);


        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("查看数据")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
        initViews();

    }

    private void initViews() {
        mRecyclerView = findViewById(R.id.base_recycler_view);


        tv_coupon_title = findViewById(R.id.tv_coupon_title);
        tv_coupon_info = findViewById(R.id.tv_coupon_info);
        tv_coupon_date = findViewById(R.id.tv_coupon_date);
        tv_charge_off = findViewById(R.id.tv_charge_off);
        tv_un_charge_off = findViewById(R.id.tv_un_charge_off);
        tv_received = findViewById(R.id.tv_received);
        tv_un_receive = findViewById(R.id.tv_un_receive);


        coupon_id = getIntent().getStringExtra("coupon_id");

        listBeans = new ArrayList<>();
        // The adapter is handed the same list object that getData later clears and appends to.
        dataAdapter = new CouponDataAdapter(R.layout.item_coupon_data, listBeans);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(dataAdapter);


        if (dataAdapter.getLoadMoreModule() != null) {
            dataAdapter.getLoadMoreModule().setLoadMoreView(new DefaultLoadMoreView());
        }
        dataAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Advances the page before requesting, so the error callback must undo the step if
                // the request fails.
                page++;
                getData();
            }
        });

        // The adapter shows this view whenever it has no items, for example when the first page
        // comes back empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.base_default_empty_view, null);
        ((TextView) emptyView.findViewById(R.id.tv_base_default_empty_content)).setText("暂无相关数据");
        dataAdapter.setEmptyView(emptyView);
        // Loads the first page, with page still at 1.
        getData();
    }

    /**
     * Starts at 1, increases once per load-more and steps back when that load-more fails. No code
     * in this class resets it.
     */
    private int page = 1;

    /**
     * Fetches one page, shows the loading view until either callback runs, and merges the result
     * into the list.
     */
    private void getData() {
        showPageLoadingView(null);
        Map<String, Object> map = new HashMap<>();
        map.put("coupon_id", coupon_id);
        map.put("page", page);
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/staticData",
                map,
                CouponDataBean.class, new Consumer<CouponDataBean>() {
                    @Override
                    public void accept(CouponDataBean couponInfoBean) throws Exception {
                        hidePageLoadingView();
                        // Header fields are refreshed on every page, and sections missing from a
                        // response keep their previous text.
                        if (couponInfoBean.getCoupon_info() != null) {
                            tv_coupon_title.setText(couponInfoBean.getCoupon_info().getTitle());
                            tv_coupon_info.setText("金额：" + couponInfoBean.getCoupon_info().getMoney() + "元\t\t\t" +
                                    "发放总量：" + couponInfoBean.getCoupon_info().getAmount() + "张");
                            tv_coupon_date.setText(couponInfoBean.getCoupon_info().getActivity_date());
                        }

                        if (couponInfoBean.getStatic_data() != null) {
                            tv_received.setText(couponInfoBean.getStatic_data().getDraw_num());
                            tv_un_receive.setText(couponInfoBean.getStatic_data().getNo_draw_num());
                            tv_charge_off.setText(couponInfoBean.getStatic_data().getChecked_num());
                            tv_un_charge_off.setText(couponInfoBean.getStatic_data().getNo_checked_num());
                        }

                        // Resets the load-more footer before deciding below whether more pages
                        // remain.
                        dataAdapter.getLoadMoreModule().loadMoreComplete();
                        // An empty or missing list ends paging but leaves the items already loaded
                        // in place.
                        if (couponInfoBean.getList() == null || couponInfoBean.getList().size() == 0) {
                            dataAdapter.getLoadMoreModule().loadMoreEnd();
                            return;
                        }
                        // Clearing when the server reports page 1 keeps a first-page response from
                        // being appended to stale items.
                        if (couponInfoBean.getPages().getCur_page() == 1) {
                            listBeans.clear();
                        }
                        listBeans.addAll(couponInfoBean.getList());
                        dataAdapter.setNewData(listBeans);
                        dataAdapter.notifyDataSetChanged();
                        // A next_page of 0 marks the last page, so no further load-more requests
                        // follow.
                        if (couponInfoBean.getPages().getNext_page() == 0) {
                            dataAdapter.getLoadMoreModule().loadMoreEnd();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hidePageLoadingView();
                        // Only load-more failures step back and show the retry footer. For
                        // example, if page 3 fails, page returns to 2 and the retry requests 3
                        // again, while a failed first load keeps page at 1.
                        if (page > 1) {
                            page--;
                            dataAdapter.getLoadMoreModule().loadMoreFail();
                        }
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }
                }));
    }
}
