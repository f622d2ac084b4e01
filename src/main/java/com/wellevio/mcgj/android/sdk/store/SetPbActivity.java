/*
 * Lets the user pick main car brands from an alphabetical list and saves the picks to the server.
 * getData fetches the brand groups and flattens them into dataList as one header row per letter
 * followed by that letter's brand rows. It also collects the brands the server marks checked into
 * select. The adapter reports selection changes back into select and the button text; pressing the
 * button calls setData, which posts the choices and, on success, fires SetPbPsEvent and closes. A
 * letter slide bar and the list's scroll position follow each other in both directions, and
 * isSlideTouched decides which side leads.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.store.adapter.SetPbAdapter;
import com.wellevio.mcgj.android.sdk.store.bean.CarIndexBrandCell;
import com.wellevio.mcgj.android.sdk.store.bean.SelectPbHomeBean;
import com.wellevio.mcgj.android.sdk.store.bean.SetPbPsEvent;
import com.wellevio.mcgj.android.sdk.store.view.CarIndexSlideBar;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetPbActivity extends McgjBaseActivity {


    private RecyclerView listView;
    private LinearLayoutManager linearLayoutManager;
    private SetPbAdapter adapter;
    private CarIndexSlideBar slideBar;
    private TextView tvLetter;
    /**
     * Flat rows shared with the adapter. Each map has viewType 1 for a letter header or 2 for a
     * brand, the group letter under SLIDEBAR_TAG, and under "data" either the letter string or the
     * CarIndexBrandCell.
     */
    private List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Position of the last header row seen at the top of the list, so the slide bar is updated
     * only when that changes; -1 means none yet.
     */
    int lastFirstVisibleItem = -1;
    private final String SLIDEBAR_TAG = "slideBar";
    /**
     * Current selection that setData sends. It is filled from the server-checked brands on load
     * and replaced by the adapter's list on each item tap.
     */
    private List<CarIndexBrandCell> select = new ArrayList<>();
    private TextView mSumit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pb_layout);
        initHeader();
        initView();
        setLinstener();
        getData();
    }

    private void initHeader() {

        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("选择品牌")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {

                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                })
                .build();
    }

    private void initView() {
        tvLetter = findViewById(R.id.tv_main_car_index_letter);
        slideBar = findViewById(R.id.slidebar_main_car_index);
        listView = findViewById(R.id.listview_main_car_index);
        mSumit = findViewById(R.id.bt_sumit);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(linearLayoutManager);
        // The adapter receives this same dataList object, so clearing and refilling it in getData
        // and then calling notifyDataSetChanged updates what is shown.
        adapter = new SetPbAdapter(this, dataList, select);
        listView.setAdapter(adapter);
        adapter.setOnItemListner(new SetPbAdapter.OnItemListner() {
            @Override
            public void onItemClick(List<CarIndexBrandCell> data) {
                // Replaces the reference rather than copying, so setData later reads whatever list
                // the adapter passed; a null list leaves the button text unchanged.
                select = data;
                if (data != null) {
                    mSumit.setText("确定(已选" + data.size() + "个)");
                }
            }
        });
        mSumit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData();
            }
        });
    }


    private void getData() {
        showPageLoadingView(null);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("source", "1");

            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault(
                    "information/getMajorBrands",
                    params, String.class,
                    s -> {
                        hidePageLoadingView();
                        SelectPbHomeBean homeBean = new Gson().fromJson(s, SelectPbHomeBean.class);
                        // Both lists are cleared before refilling, so a reload does not duplicate
                        // rows or selections. This runs even when the response has no groups,
                        // which leaves an empty list and, below, a hidden slide bar.
                        select.clear();
                        dataList.clear();
                        List<String> strings = new ArrayList<>();
                        if (homeBean != null
                                && homeBean.getBrandShow().size() > 0) {

                            for (SelectPbHomeBean.CarIndexBrandShow carIndexBrandShow : homeBean.getBrandShow()) {
                                // Each group adds one slide-bar letter in server order, so the
                                // bar's letters match the header rows.
                                strings.add(carIndexBrandShow.getT());
                                {
                                    // Header row for the group. For example, a group with letter B
                                    // and three brands adds one viewType 1 row and then three
                                    // viewType 2 rows, all tagged B.
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("viewType", 1);
                                    map.put(SLIDEBAR_TAG, carIndexBrandShow.getT());
                                    map.put("data", carIndexBrandShow.getT());
                                    dataList.add(map);
                                }
                                for (CarIndexBrandCell carIndexBrandCell : carIndexBrandShow.getL()) {
                                    Map<String, Object> mapCell = new HashMap<>();
                                    mapCell.put("viewType", 2);
                                    mapCell.put(SLIDEBAR_TAG, carIndexBrandShow.getT());
                                    mapCell.put("data", carIndexBrandCell);
                                    dataList.add(mapCell);
                                    // Brands the server marks with "1" start out selected and
                                    // count toward the total shown on the button.
                                    if ("1".equals(carIndexBrandCell.getIsChecked())) {
                                        select.add(carIndexBrandCell);
                                    }
                                }
                            }
                        }
                        String[] slidebar = strings.toArray(new String[0]);
                        if (slideBar == null || slidebar == null || slidebar.length == 0) {
                            slideBar.setVisibility(View.GONE);
                        } else {
                            slideBar.setVisibility(View.VISIBLE);
                            slideBar.setLetters(slidebar);
                            slideBar.setChoose("*");
                        }
                        // The button shows the count restored from the server, for example
                        // 确定(已选3个) when three brands arrive checked.
                        mSumit.setText("确定(已选" + select.size() + "个)");
                        adapter.notifyDataSetChanged();
                    }, throwable -> {
                        hidePageLoadingView();
                        // On failure the loading view is hidden and the throwable goes to the
                        // shared handler, while the list keeps its previous contents because
                        // clearing happens only on success.
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }));
        } catch (Exception e) {
            // Catches only exceptions thrown while building and sending the request; errors
            // reported by the request itself arrive through the throwable callback instead.
            e.printStackTrace();
        }
    }

    private void setData() {
        showPageLoadingView(null);
        try {
            Map<String, String> params = new HashMap<>();
            params.put("type", "1");
            // Each selected brand becomes one object with type, name, main_id and pic, and the
            // whole list is sent as a JSON string under main_json, so an empty selection sends
            // "[]".
            List<Map<String, String>> params2 = new ArrayList<>();
            if (select != null && select.size() > 0) {
                for (int i = 0; i < select.size(); i++) {
                    CarIndexBrandCell sBean = select.get(i);
                    Map<String, String> map = new HashMap<>();
                    map.put("type", "1");
                    map.put("name", sBean.getName());
                    map.put("main_id", sBean.getPbid());
                    map.put("pic", sBean.getPic());
                    params2.add(map);
                }
            }
            params.put("main_json", new Gson().toJson(params2));

            addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault(
                    "information/saveMainBrandSeries",
                    params, String.class,
                    s -> {
                        hidePageLoadingView();
                        ToastUtils.showShort("设置成功");
                        // Posted before finish so the settings menu underneath, which listens for
                        // SetPbPsEvent, closes too.
                        EventBus.getDefault().post(new SetPbPsEvent());
                        finish();
                    }, throwable -> {
                        hidePageLoadingView();
                        McgjResponseThrowableHandle.handleParseException(throwable);
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isSlideTouched;

    private void setLinstener() {
        slideBar.setOnTouchLetterChangeListenner((touched, s) -> {
            //设置当前字母显示
            tvLetter.setText(s);
            // While the finger is on the bar, onScrolled stops moving the bar's highlight, so the
            // touch and the scroll do not fight over it.
            isSlideTouched = touched;
            //设置显示和消失
            if (touched) {
                tvLetter.setVisibility(View.VISIBLE);
            } else {
                // Hides the letter bubble 100 ms after release rather than at once.
                tvLetter.postDelayed(() -> tvLetter.setVisibility(View.GONE), 100);
            }

            //滚动到对应位置
            for (int i = 0; i < dataList.size(); i++) {
                // Jumps to the first row tagged with the touched letter, which is its header row
                // because headers are added before their brands. For example, with rows A header,
                // A brand, A brand, B header, touching B scrolls to index 3 with no offset.
                Map<String, Object> map = dataList.get(i);

                if (!map.containsKey(SLIDEBAR_TAG)) {
                    continue;
                }
                if (s.equals((String) map.get(SLIDEBAR_TAG))) {
                    linearLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        });

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (isSlideTouched) {

                    return;
                }


                // The bounds checks cover a list that is still empty and the -1 RecyclerView
                // returns when nothing is visible.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (dataList.size() <= 0 || position >= dataList.size() || position < 0) {
                    return;
                }
                //滚动时，联动右侧字母条
                if (lastFirstVisibleItem != position) {
                    Map<String, Object> map = dataList.get(position);
                    // Only a header row at the top changes the highlighted letter, since only
                    // header maps hold Integer 1 as a value; while a brand row is on top,
                    // lastFirstVisibleItem keeps its old value.
                    if (map.containsKey(SLIDEBAR_TAG) && map.containsValue(1)) {
                        String chosenLetter = (String) map.get(SLIDEBAR_TAG);
                        slideBar.setChoose(chosenLetter);
                        lastFirstVisibleItem = position;
                    }
                }
            }
        });
    }
}
