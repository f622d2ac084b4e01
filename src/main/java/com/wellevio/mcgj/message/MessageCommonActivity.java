/*
 * Shows a paged list of messages of one type, taken with its title and unread count from the
 * intent extras. The pull-to-refresh listener, the footer click and the scroll-to-end listener all
 * call initView, which posts type and page to "message/messageList". On the first page the
 * response replaces dataList and builds a new adapter; later pages append to it and notify the
 * adapter. The shared isLoading flag stops a second request from starting while one is running. A
 * row tap parses that row's param JSON and opens a customer, order or stock-car screen; for type
 * "2" it first asks the server through cludMessageAction.
 */
package com.wellevio.mcgj.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.ClientFollowActivity;
import com.wellevio.mcgj.NewClueDetailActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MessageCommonAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.order.OrderDetailsActivity;
import com.wellevio.mcgj.stock.MenDianStockCarDetailActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用消息列表页面
 */
public class MessageCommonActivity extends BaseListViewActivity {

    public MessageCommonActivity() {
    }

    /**
     * Defaults to "0" but onCreate overwrites it from the "type" extra; it is sent as the "type"
     * request parameter.
     */
    private String type = "0";
    private MessageCommonAdapter adapter;
    /**
     * Position one past the last visible row, kept up to date by onScroll and compared with the
     * adapter count plus one, so it matches only when the footer row is in view.
     */
    private int lastItem = 0;
    /**
     * Next page to request: reset to 1 on refresh and replaced by the server's next_page after
     * each successful load.
     */
    private int page = 1;

    private View loadMoreView;

    private TextView loadTextView;
    private View progressBar;

    /**
     * While true, the next successful response replaces dataList and rebuilds the adapter instead
     * of appending; refresh sets it, the first load clears it.
     */
    private boolean init = true;
    /**
     * True only while the last response had next_page > 1; both the footer click and the scroll
     * trigger require it.
     */
    private Boolean pageAble = false;
    /**
     * Set at the start of initView and cleared in both callbacks; each listener checks it before
     * calling initView.
     */
    private Boolean isLoading = false;
    private ProgressBar progressBar2;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private List<Map<String, Object>> dataList;
    private String mToolbarTitleText;
    public static final String STOCK_CAR_DETAIL_FROM_MESS = "stock_car_detail_from_mess";

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is null for an intent with no extras, so this line throws unless the caller
        // passes at least one extra.
        mToolbarTitleText = getIntent().getExtras().getString("title");
        type = getIntent().getExtras().getString("type");
        int unread = getIntent().getExtras().getInt("unread", 0);

        // The result is set once, before any data loads: RESULT_OK only when the caller reported
        // unread messages, otherwise RESULT_CANCELED.
        if (unread > 0) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        setContentViewAndInitTitle(mToolbarTitleText, true);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = getSwipeRefreshLayout();
        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh is ignored while a request is running; resetting page and init
                        // makes the response replace the list rather than append to it.
                        if (!isLoading) {
                            page = 1;
                            init = true;
                            initView();
                        }
                    }
                });

        mListView.setDividerHeight(0);
        // The footer is inflated once and reused; it is attached to the list only after the first
        // successful load.
        loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
        progressBar2 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when scrolling stops with the footer as the last visible
                // row: with 20 messages the footer is row 21, so lastItem must equal 20 + 1.
                if (!isLoading && adapter != null && lastItem == (adapter.getCount() + 1) && scrollState == SCROLL_STATE_IDLE && pageAble) {
                    loadTextView.setText("加载中...");
                    progressBar2.setVisibility(View.VISIBLE);
                    initView();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });
        initView();
    }

    private void initView() {
        // This only sets the flag; initView itself does not return early, so callers must check
        // isLoading first.
        if (!isLoading) {
            isLoading = true;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("page", page + "");
        NetUtils.post("message/messageList", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(t);

                    // An error of 1 stores msg as the logout reason and logs out, 0 is success,
                    // and any other value shows msg in a dialog.
                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {

                        jsonData = jsonData.getJSONObject("data");
                        JSONArray jsonList = jsonData.getJSONArray("l");

                        // On the first page a new list is created, so the old adapter keeps its
                        // old list until it is replaced below.
                        if (init) {
                            dataList = new ArrayList<>();
                        }
                        for (int i = 0; i < jsonList.length(); i++) {
                            JSONObject jsonInfo = jsonList.getJSONObject(i);
                            Map<String, Object> map = new HashMap<>();

                            // optString gives "" for a missing key, so every row map has these
                            // four keys; param is therefore never null when a row is tapped.
                            map.put("title", jsonInfo.optString("title"));
                            map.put("date", jsonInfo.optString("create_time"));
                            map.put("id", jsonInfo.optString("id"));
                            map.put("param", jsonInfo.optString("param"));

                            try {

                                // getJSONArray throws when "content" is missing or not an array;
                                // the catch then skips only that message and keeps the rest of the
                                // page.
                                JSONArray contentArr = jsonInfo.getJSONArray("content");
                                List<Map<String, String>> contentList = new ArrayList<>();
                                for (int j = 0; j < contentArr.length(); j++) {
                                    Map<String, String> map2 = new HashMap<>();

                                    map2.put("title", contentArr.getJSONObject(j).optString("name"));
                                    map2.put("content", contentArr.getJSONObject(j).optString("value"));

                                    contentList.add(map2);
                                }
                                map.put("contentList", contentList);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // 内容解析失败的消息不加入列表
                                continue;
                            }

                            dataList.add(map);
                        }

                        if (init) {
                            init = false;
                            // Removing the footer before adding it keeps a single footer after a
                            // refresh; passing false as the last argument makes the footer row not
                            // selectable, so it does not trigger item clicks.
                            mListView.removeFooterView(loadMoreView);
                            mListView.addFooterView(loadMoreView, null, false);
                            adapter = new MessageCommonAdapter(MessageCommonActivity.this, dataList);
                            mListView.setAdapter(adapter);
                            mListView.setOnItemClickListener(new ListOnitemClickListener());
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        // next_page drives paging. For example, next_page 3 after loading page 2
                        // keeps the footer as "加载更多". Any value of 1 or less removes the footer
                        // and stops further loads.
                        page = jsonData.getInt("next_page");
                        if (page > 1) {
                            loadTextView.setText("加载更多");
                            progressBar2.setVisibility(View.GONE);
                            pageAble = true;
                        } else {
                            mListView.removeFooterView(loadMoreView);
                            pageAble = false;
                        }

                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isLoading = false;
                    loadTextView.setText("加载更多");
                    progressBar2.setVisibility(View.GONE);
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // Clears every loading indicator so the user can retry by refreshing, tapping the
                // footer or scrolling.
                isLoading = false;
                progressBar.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                loadTextView.setText("加载更多");
                progressBar2.setVisibility(View.GONE);
                showToast("网络连接失败");
            }
        });
    }

    private class ListOnitemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the row data from the row view's tag rather than from dataList by position, so
            // it relies on the adapter storing the row map there.
            Map<String, Object> item = (Map<String, Object>) view.getTag();
            // An empty param means the tap does nothing.
            boolean equals = ((String) item.get("param")).equals("");
            try {
                if (!equals) {
                    JSONObject jsonObject = new JSONObject(item.get("param").toString());

                    String type = jsonObject.optString("type");
                    // Types "1", "5" and "6" read their id from "value" and fall back to a named
                    // key when that is empty. Type "2" is resolved by the server, and any other
                    // type is ignored.
                    if (type.equals("1")) {
                        String customerId = jsonObject.optString("value");//客户编号
                        if (customerId.equals("")) {
                            customerId = jsonObject.optString("customerId");//客户编号
                        }
                        Intent intent = new Intent(MessageCommonActivity.this, ClientFollowActivity.class);
                        intent.putExtra("customerId", customerId);
                        startActivity(intent);
                    } else if (type.equals("2")) {
                        cludMessageAction(jsonObject);
                    } else if (type.equals("5")) {
                        String orderId = jsonObject.optString("value");
                        if (orderId.equals("")) {
                            orderId = jsonObject.optString("orderId");
                        }
                        OrderDetailsActivity.actionStart(MessageCommonActivity.this, orderId, false);
                    } else if (type.equals("6")) {
                        String carId = jsonObject.optString("value");
                        if (carId.equals("")) {
                            carId = jsonObject.optString("carId");
                        }
                        Intent intent = new Intent(MessageCommonActivity.this, MenDianStockCarDetailActivity.class);
                        intent.putExtra("car_id", carId);
                        intent.putExtra("from", "1");
                        intent.putExtra("jump_from", STOCK_CAR_DETAIL_FROM_MESS);
                        startActivity(intent);
                    }

                }
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Sends the tapped message's whole param object to "clue/getSelfMsgJumpParam". The reply's
     * data.type chooses the screen: 1 opens the customer follow screen and 2 opens the clue
     * detail. optInt gives 0 for a missing id, which is still passed on as the string "0".
     */
    private void cludMessageAction(JSONObject j) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("param", j.toString());
        NetUtils.post("clue/getSelfMsgJumpParam", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject jsonData = new JSONObject(s);

                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {

                        JSONObject jsonObject = jsonData.optJSONObject("data");
                        if (jsonObject != null) {
                            int type = jsonObject.optInt("type");
                            if (type == 1) {
                                int customerId = jsonObject.optInt("customerId");
                                Intent intent = new Intent(MessageCommonActivity.this, ClientFollowActivity.class);
                                intent.putExtra("customerId", customerId + "");
                                startActivity(intent);
                            } else if (type == 2) {
                                int clueId = jsonObject.optInt("clueId");
                                Intent intent = new Intent(MessageCommonActivity.this, NewClueDetailActivity.class);
                                intent.putExtra("clueId", clueId + "");
                                startActivity(intent);
                            }
                        }

                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                showToast("网络连接失败");
            }
        });
    }

}
