/*
 * Shows the store's introduction entries as a vertical list that is fetched from the server each
 * time the screen resumes. The server's JSON is parsed with Gson into a ShopeBean. Its list is
 * handed to ShopeAdapter, and either the list or the empty-state layout is shown. The title bar's
 * back button closes the screen, and its right "编辑" text opens EditShopInfoActivity. Returning
 * from that screen triggers onResume, so the list is fetched again.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.adapter.ShopeAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.ShopeBean;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 门店介绍
 */
public class ShopInfoActivity extends McgjBaseActivity {

    private LinearLayoutManager linearLayoutManager;
    private RecyclerView listView;
    private LinearLayout ll_no_data;
    /**
     * Replaced by each response's list, which may be null, so the starting empty list only matters
     * before the first load.
     */
    private List<ShopeBean.ShopeDetailBean> dataList = new ArrayList<>();
    private ShopeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopinfo_layout);
        // The views and the adapter are created here, before the first onResume runs getData, so
        // the response callback can rely on them being set.
        initHeader();
        initView();
        setLinstener();
    }

    private void initHeader() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("门店介绍")
                .showBackButton(true)
                .setmTitleRightText("编辑")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // No extras are passed; when the editor closes, onResume fetches the list
                        // again.
                        Intent intent = new Intent(ShopInfoActivity.this,EditShopInfoActivity.class);
                        startActivity(intent);
                    }
                }).build();
    }


    private void initView() {
        ll_no_data = findViewById(R.id.ll_no_data);
        listView = findViewById(R.id.listview_main_car_index);
        linearLayoutManager = new LinearLayoutManager(ShopInfoActivity.this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        adapter = new ShopeAdapter(ShopInfoActivity.this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume, not only in onCreate, is what makes edits show up on return.
        getData();
    }

    private void setLinstener() {

    }

    private void getData() {
        // Both the success callback and the error callback hide this loading view again.
        showPageLoadingView(null);
        try {
            // The map stays empty, so the request carries no form fields.
            Map<String,Object> map = new HashMap<>();
            // The returned subscription is handed to the base class's addDisposable; the first
            // consumer gets the raw response string, and the second gets any failure.
            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("information/getIntroduce", map, String.class,
                    new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            hidePageLoadingView();
                            Gson gson = new Gson();
                            ShopeBean shopeBean = gson.fromJson(s,ShopeBean.class);
                            dataList = shopeBean.getList();
                            // A missing list and an empty list both take the else branch; for
                            // example, a response whose list is [] shows ll_no_data and hides the
                            // RecyclerView.
                            if (dataList != null && dataList.size() != 0) {
                                adapter.setData(dataList);
                                listView.setVisibility(View.VISIBLE);
                                ll_no_data.setVisibility(View.GONE);
                            } else {//没有数据的时候
                                // The adapter gets a fresh empty list so that rows from an earlier
                                // load do not stay in it while the list is hidden.
                                adapter.setData(new ArrayList<ShopeBean.ShopeDetailBean>());
                                listView.setVisibility(View.GONE);
                                ll_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            hidePageLoadingView();
                            // On failure the list and empty-view visibility keep whatever state
                            // the last successful load left.
                            McgjResponseThrowableHandle.handleParseException(e);
                        }
                    }));
        } catch (Exception e) {
            // This only covers exceptions thrown while building and subscribing to the request;
            // request failures go to the Throwable consumer above.
            e.printStackTrace();
        }
    }
}
