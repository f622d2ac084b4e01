/*
 * Lists delivery photos fetched page by page from "share/delivery", grouped by each result's "k"
 * value, lets the user tick images, and forwards the ticked image maps to
 * MenDianMultiShareImgEndActivity with type "2". initView sends one request; its callback either
 * rebuilds dataList and the adapter (when init is true) or appends to dataList and notifies the
 * adapter. The fields page, init, num, isLoading and pageAble are shared by pull-to-refresh, the
 * load-more footer and scroll-to-end paging, and together keep requests from overlapping. Each
 * image map's "show" value is "1" when ticked. The first eight images since the last refresh start
 * ticked, and clickListItem keeps the count at eight or fewer.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianMultiShareImgSelect2Adapter;
import com.wellevio.mcgj.adapter.SimpeGroupItem;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MenDianMultiShareImgSelect2Activity extends BaseListViewActivity {
    private ListView list1;
    private List<SimpeGroupItem> dataList;
    private MenDianMultiShareImgSelect2Adapter adapter;
    private Intent intent;
    /**
     * Position just past the last visible row, written by onScroll and compared in
     * onScrollStateChanged to detect that the footer row is on screen.
     */
    private int lastItem = 0;
    /**
     * Page number for the next request; after each successful load it is replaced by the server's
     * "next_page".
     */
    private int page = 1;
    /**
     * Running count of images parsed since the last refresh; it is not reset between pages, so
     * preselection spans pages.
     */
    private int num;
    private View progressBar;
    private TextView mButton_right;
    /**
     * True when the next response must replace dataList and rebuild the adapter instead of
     * appending to it.
     */
    private boolean init = true;
    /**
     * Set from the last response: true only when "next_page" was greater than 1, which enables
     * both paging triggers.
     */
    private Boolean pageAble = false;
    /**
     * Set at the start of initView and cleared by either callback; every trigger checks it so only
     * one request is in flight.
     */
    private Boolean isLoading = false;
    private View loadMoreView;
    private TextView loadTextView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar1;
    private String shareContent = "";
    private String xcxlogo = "";

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The right-hand "下一步" button walks every group in order and collects each map whose
        // "show" is "1", so the next screen receives the ticked images in list order.
        setContentViewAndInitTitle("分享交车照片", 0, 0, true, "下一步",
                0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Map<String, String>> imgList = new ArrayList<Map<String, String>>();
                        for (int i = 0; i < dataList.size(); i++) {
                            SimpeGroupItem mGroupItem = dataList.get(i);
                            for (int j = 0; j < mGroupItem.getListData().size(); j++) {
                                Map<String, String> itemMap = mGroupItem.getListData().get(j);
                                if (itemMap.get("show").equals("1")) {
                                    imgList.add(itemMap);
                                }
                            }
                        }
                        MobStat.onEvent("MCGJ_MULTIPICSHARE_PHOTO");
                        Intent intent = new Intent(MenDianMultiShareImgSelect2Activity.this,
                                MenDianMultiShareImgEndActivity.class);
                        // ArrayList is Serializable, and the maps built in initView are HashMaps,
                        // so the list can travel as an Intent extra.
                        intent.putExtra("imgList", (Serializable) imgList);
                        intent.putExtra("type", "2");
                        intent.putExtra("shareContent", shareContent);
                        intent.putExtra("xcxlogo", xcxlogo);
                        startActivity(intent);

                    }
                }, null);

        intent = getIntent();

        // Result code 0 is Activity.RESULT_CANCELED; the launching intent is handed back
        // unchanged.
        setResult(0, intent);


        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        swipeRefreshLayout = getSwipeRefreshLayout();
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView)loadMoreView.findViewById(R.id.itemMsg);
        progressBar1 = (ProgressBar)loadMoreView.findViewById(R.id.progressBar2);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A footer tap only loads when no request is running and the last response
                // reported another page.
                if (!isLoading && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar1.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    // Resetting page, init and num makes the next response replace the list and
                    // restart preselection at the first eight images.
                    page = 1;
                    init = true;
                    num = 0;
                    initView();
                }
            }
        });

        list1 = mListView;
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                if (!isLoading) {
                    // The footer is one extra row after the adapter's items, so lastItem equals
                    // adapter.getCount() + 1 only when it is visible; e.g. 5 groups with
                    // firstVisibleItem 2 and visibleItemCount 4 gives 6.
                    if (lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pageAble) {
                        loadTextView.setText("加载中...");
                        progressBar1.setVisibility(View.VISIBLE);
                        initView();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        list1.setDividerHeight(0);

        mButton_right = (TextView)findViewById(R.id.rightButton);
        // Next stays disabled until a load succeeds and dataList exists.
        mButton_right.setClickable(false);

        initView();
    }
    public void initView() {
        if (!isLoading) {
            isLoading = true;
            Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
            paramsMap.put("page", page + "");

            NetUtils.get("share/delivery", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    // isLoading is cleared before parsing, so a malformed or error response still
                    // leaves paging and refresh usable.
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);

                    try {

                        JSONObject jsonData = new JSONObject(t);
                        // Error code 1 logs the user out with the server message, 0 carries data,
                        // and any other code shows the message in a dialog.
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            JSONObject jsonOB = jsonData.getJSONObject("data");
                            if (init) {
                                dataList = new ArrayList<SimpeGroupItem>();
                            }
                            JSONArray resArr = jsonOB.getJSONArray("res");
                            for (int i = 0; i < resArr.length(); i++) {
                                JSONObject resOb = resArr.getJSONObject(i);
                                List<Map<String, String>> infoList = new ArrayList<Map<String, String>>();
                                // Each result holds its images under "l"; the "filepath2" value is
                                // stored under the key "filepath", which the next screen reads.
                                JSONArray imgsArr = resOb.getJSONArray("l");
                                for (int j = 0; j < imgsArr.length(); j++) {
                                    JSONObject imgob = imgsArr.getJSONObject(j);
                                    Map<String, String> map = new HashMap<String, String>();
                                    map.put("filepath_origin", imgob.getString("filepath_origin"));
                                    map.put("filepath", imgob.getString("filepath2"));
                                    // the first eight images are preselected
                                    if (num < 8) {
                                        map.put("show", "1");
                                    } else {
                                        map.put("show", "0");
                                    }
                                    // Example: a first page of 6 images and a second page of 5
                                    // tick all 6, then the first 2 of the second page.
                                    num++;
                                    infoList.add(map);
                                }
                                dataList.add(new SimpeGroupItem(resOb.getString("k"), infoList));
                            }
                            if (init) {
                                init = false;
                                // Removing first keeps a refresh from attaching the footer twice;
                                // passing false as the last argument makes the footer
                                // non-selectable.
                                list1.removeFooterView(loadMoreView);
                                list1.addFooterView(loadMoreView, null, false);
                                // The adapter wraps this same dataList object, so later pages only
                                // append to it and call notifyDataSetChanged.
                                adapter = new MenDianMultiShareImgSelect2Adapter(MenDianMultiShareImgSelect2Activity.this, dataList);
                                list1.setAdapter(adapter);
                            } else {
                                adapter.notifyDataSetChanged();
                            }

                            page = jsonOB.getInt("next_page");
                            shareContent = jsonOB.getString("message");
                            xcxlogo = jsonOB.getString("xcxlogo2");
                            // next_page of 2 or more keeps the "加载更多" footer; any other value
                            // removes it and stops paging.
                            if (page > 1) {
                                loadTextView.setText("加载更多");
                                progressBar1.setVisibility(View.GONE);
                                pageAble = true;
                            } else {
                                list1.removeFooterView(loadMoreView);
                                pageAble = false;
                            }

                            mButton_right.setClickable(true);
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        isLoading = false;
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    isLoading = false;
                    progressBar.setVisibility(View.GONE);
                    list1.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                    showToast("网络连接失败");
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts ticked images across all groups, then toggles the one at gridPosition in group
     * listPosition; ticking is refused once eight are ticked, while unticking is always allowed.
     */
    public void clickListItem(int gridPosition,int listPosition) {
        int selectedNum = 0;
        for (int i = 0;i < dataList.size();i++){
            SimpeGroupItem mGroupItem = dataList.get(i);
            for (int j = 0;j < mGroupItem.getListData().size();j++){
                Map<String, String> tmpMap = mGroupItem.getListData().get(j);
                if (tmpMap.get("show").equals("1")){
                    selectedNum++;
                }
            }
        }

        SimpeGroupItem mItemData =  dataList.get(listPosition);
        List<Map<String, String>> selectList = mItemData.getListData();
        Map<String, String> selectMap = selectList.get(gridPosition);
        if (selectMap.get("show").equals("0")){
            // at most eight images can be selected
            if (selectedNum >= 8){
                showDialog("最多选择八张");
                return;
            }
            selectMap.put("show", "1");
        } else {
            selectMap.put("show", "0");
        }

        // selectMap was already changed in place, so removing and reinserting it, and doing the
        // same with its group, leaves both lists in the same order before the adapter redraws.
        selectList.remove(gridPosition);
        selectList.add(gridPosition, selectMap);
        mItemData.setListData(selectList);
        dataList.remove(listPosition);
        dataList.add(listPosition, mItemData);
        adapter.notifyDataSetChanged();
    }

}
