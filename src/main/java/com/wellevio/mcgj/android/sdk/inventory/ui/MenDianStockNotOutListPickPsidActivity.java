/*
 * Shows a two-step brand-then-series picker and returns the choice to the caller. initList1
 * requests brands from "depot/getCarPb" and fills list1. Clicking a brand stores pbid and pbname,
 * then initList2 requests that brand's series from "depot/getCarPs" into list2. Clicking a series
 * sets RESULT_OK with psid, pbid and pbname and finishes. Picking "不限品牌" finishes at once with
 * empty ids. Scrolling the brand list hides the series panel.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.CommonFilterOneAdapter;
import com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPbidBean;
import com.wellevio.mcgj.android.sdk.inventory.bean.MenDianStockNotOutListPsidBean;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：筛选框品牌车系
 */
public class MenDianStockNotOutListPickPsidActivity extends V40ObvaVo168Activity {

    private ListView list1;
    private ListView list2;

    private CommonFilterOneAdapter adapter1;
    private CommonFilterOneAdapter adapter2;

    /**
     * The chosen series id, taken from the clicked list2 row. An empty string means "不限车系".
     */
    private String psid;
    /**
     * Set when a brand is clicked and read later by the series click. It must be assigned before
     * initList2 runs, or the result would carry a stale or null brand id.
     */
    private String pbid;
    /**
     * The clicked brand's name. It defaults to "", and the series listener returns it when the
     * unrestricted series entry is chosen.
     */
    private String pbname = "";
    /**
     * Optional filter taken from the "stock_type" extra and passed on only to the brand request.
     */
    private String stock_type = "";
    private RelativeLayout layout_1;
    private RelativeLayout layout_2;
    /**
     * Flattened rows for list1: a root entry, then for each group a "sepTitle" header row followed
     * by its brands.
     */
    private List<CommonBean> datalist1;
    private List<CommonBean> datalist2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initView();
    }


    private void initView(){
        setContentView(R.layout.three_level_filter_drawer);
        showBackButton();
        showTitle("选择品牌车系");
        stock_type = getIntent().getStringExtra("stock_type");

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list2 = (ListView) findViewById(R.id.list2);
        list2.setDividerHeight(0);

        // When the user starts dragging or flinging the brand list, the series panel is hidden so
        // the brand list is visible again. The idle state and onScroll do nothing.
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    if (layout_2.getVisibility() == View.VISIBLE) {
                        layout_2.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });


        initList1();
    }

    private void initList1(){
        // Every request shows the loading view first; both the success and the error callbacks
        // hide it, so it cannot stay up after a response.
        showPageLoadingView(null);

        layout_1.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();

        // stock_type is sent only when non-empty, so an absent or empty extra requests brands
        // without that filter.
        if (!TextUtils.isEmpty(stock_type)) {
            params.put("stock_type", stock_type);
        }
        // The request is registered through addDisposable. The result arrives as a list of grouped
        // brand beans, each with a title (getT) and members (getL).
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptListDefault("depot/getCarPb", params, MenDianStockNotOutListPbidBean.DataBean.class, new Consumer<List<MenDianStockNotOutListPbidBean.DataBean>>() {
            @Override
            public void accept(List<MenDianStockNotOutListPbidBean.DataBean> dataBeans) throws Exception {

                hidePageLoadingView();
                try {
                    // Flattening example: two groups with 3 and 2 brands give 1 root + 2 headers +
                    // 5 brands = 8 rows.
                    datalist1 = new ArrayList();
                    CommonBean rootCb = new CommonBean();
                    rootCb.setName("不限品牌");
                    rootCb.setValue("");
                    datalist1.add(rootCb);

                    for (int i = 0; i < dataBeans.size(); i++) {

                        CommonBean commonBean = new CommonBean();
                        // The literal name "sepTitle" marks a header row, whose value holds the
                        // group title. Both click listeners ignore rows with this name, so a real
                        // brand with that name could not be picked.
                        commonBean.setName("sepTitle");
                        commonBean.setValue(dataBeans.get(i).getT());
                        datalist1.add(commonBean);


                        for (int j = 0; j < dataBeans.get(i).getL().size(); j++) {
                            commonBean = new CommonBean();
                            commonBean.setName(dataBeans.get(i).getL().get(j).getName());
                            // The brand id is turned into a string by concatenation, because
                            // CommonBean values are compared and returned as strings.
                            commonBean.setValue(dataBeans.get(i).getL().get(j).getPbid() + "");
                            datalist1.add(commonBean);

                        }
                    }

                    if (datalist1.size() != 0) {
                        adapter1 = new CommonFilterOneAdapter(MenDianStockNotOutListPickPsidActivity.this, datalist1, "");
                        list1.setAdapter(adapter1);
                        list1.setOnItemClickListener(new List1OnItemClickListener());
                    }
                } catch (Exception e) {

                    e.printStackTrace();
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

    /**
     * Each brand click calls this again, which rebuilds datalist2 and replaces adapter2 with the
     * new brand's series.
     */
    private void initList2(String pbid) {
        showPageLoadingView(null);

        // The series panel is shown before the response arrives. The list1 scroll listener is what
        // hides it again.
        layout_2.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<>();
        // 品牌id
        params.put("pbid", pbid);

        addDisposable(McgjHttpRequestWithYilu.postFormEncryptListDefault("depot/getCarPs", params, MenDianStockNotOutListPsidBean.DataBean.class, new Consumer<List<MenDianStockNotOutListPsidBean.DataBean>>() {
            @Override
            public void accept(List<MenDianStockNotOutListPsidBean.DataBean> dataBeans) throws Exception {

                hidePageLoadingView();
                // Same layout as datalist1: a "不限车系" root with value "", then a "sepTitle" header
                // row and series rows per group. A series row's value is getId() as a string and
                // its name is getT().
                datalist2 = new ArrayList();

                CommonBean rootCb = new CommonBean();
                rootCb.setName("不限车系");
                rootCb.setValue("");
                datalist2.add(rootCb);

                for (int i = 0; i < dataBeans.size(); i++) {

                    CommonBean commonBean = new CommonBean();
                    commonBean.setName("sepTitle");
                    commonBean.setValue(dataBeans.get(i).getT());
                    datalist2.add(commonBean);


                    for (int j = 0; j < dataBeans.get(i).getL().size(); j++) {
                        commonBean = new CommonBean();
                        commonBean.setName(dataBeans.get(i).getL().get(j).getT());
                        commonBean.setValue(dataBeans.get(i).getL().get(j).getId() + "");
                        datalist2.add(commonBean);

                    }
                }

                if (datalist2.size() != 0) {
                    adapter2 = new CommonFilterOneAdapter(MenDianStockNotOutListPickPsidActivity.this, datalist2, "");
                    list2.setAdapter(adapter2);
                    list2.setOnItemClickListener(new List2OnItemClickListener());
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

    //车系监听
    class List2OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row's CommonBean is read from the clicked view's tag, not looked up by position
            // in datalist2.
            CommonBean commonBean1 = (CommonBean) view.getTag();

            if (!commonBean1.getName().equals("sepTitle")) {

                psid = commonBean1.getValue();

                // Highlights the chosen row, although the screen finishes right after.
                adapter2.setSelectItem(position);
                adapter2.notifyDataSetInvalidated();

                // 此处是点击了车系跳转了
                Intent intent = new Intent();
                intent.putExtra("psid", psid);
                intent.putExtra("pbid", pbid);
                // An empty psid means "不限车系" was chosen, so the brand name stored earlier is
                // returned; otherwise the series name is returned under the same "pbname" key.
                intent.putExtra("pbname", TextUtils.isEmpty(psid)? pbname : commonBean1.getName());
                setResult(RESULT_OK, intent);
                finish();

            }

        }
    }

    //品牌监听
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            CommonBean commonBean = (CommonBean) view.getTag();
            if (!commonBean.getName().equals("sepTitle")) {

                // 表示选择了不限品牌，结束本页面
                if (commonBean.getValue().equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("psid", "");
                    intent.putExtra("pbid", "");
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    adapter1.setSelectItem(position);
                    adapter1.notifyDataSetInvalidated();

                    // Stores the brand before loading its series, because List2OnItemClickListener
                    // reads pbid and pbname when it builds the result.
                    pbid = commonBean.getValue();
                    pbname = commonBean.getName();
                    initList2(commonBean.getValue());

                }

            }
        }
    }
}
