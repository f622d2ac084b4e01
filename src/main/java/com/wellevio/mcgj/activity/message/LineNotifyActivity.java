/*
 * Shows a paged list of notices from the server; a pull reloads it, and the footer or a scroll to
 * the end extends it. Every fetch goes through load, and the isLoading flag allows only one at a
 * time. A successful answer fills dataList, which the adapter draws, and sets page and pageAble;
 * these decide whether the footer shows and which page loadNextPage asks for. Tapping a row whose
 * isRead is "0" marks it read, then opens its routerUrl if it has one.
 */
package com.wellevio.mcgj.activity.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.V40LineNotifyAdapter;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线索通知: the messages of the message page's "xstz" tile, page by page (the message list's
 * request with that tile's type). Pull to refresh starts over; the footer loads the next page
 * while the server's page is above 1. A tap marks an unread notice read and opens its router.
 */
public class LineNotifyActivity extends V40ObvaVo168Activity {
    /** The tile type of the message page that opens this screen. */
    public static final String TYPE_LINE_NOTIFY = "xstz";

    private BaseRefreshLayout swipeLayout;
    private ListView list1;
    private List<Map<String, String>> dataList = new ArrayList<>();
    private V40LineNotifyAdapter adapter;
    /**
     * The next page to request, as the last answer gave it; it starts at 1 and is used only while
     * pageAble is true.
     */
    private int page = 1;
    private boolean pageAble = false;
    /**
     * Set while a request is out, so a scroll, a footer tap and a pull cannot start overlapping
     * fetches; cleared in hitLoading or onFailure.
     */
    private boolean isLoading = false;
    private View loadMoreView;
    private TextView loadTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actviity_message_list_layout);
        showTitle("线索通知");
        showBackButton();
        swipeLayout = findViewById(R.id.swipeLayout);
        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
        adapter = new V40LineNotifyAdapter(this, dataList);
        loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);
        loadTextView = loadMoreView.findViewById(R.id.itemMsg);
        loadMoreView.setOnClickListener(v -> loadNextPage());
        list1.setAdapter(adapter);
        // The row's tag is read as its notice map; a row without a tag gives null, which
        // onNoticeClick ignores.
        list1.setOnItemClickListener((parent, view, position, id) -> onNoticeClick((Map<String, String>) view.getTag()));
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row in view (the footer, when shown);
                // loadNextPage then does nothing unless pageAble.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swipeLayout.setOnRefreshListener(() -> {
            swipeLayout.setRefreshing(true);
            // A pull always restarts at page 1, so its answer replaces the list.
            load(1);
        });
        showLoadingDialog();
        load(1);
    }

    private void loadNextPage() {
        if (pageAble) {
            loadTextView.setText("加载中...");
            load(page);
        }
    }

    /**
     * Posts c=newMessage, m=messageList with this screen's type; a first page replaces the list,
     * a later one appends to it.
     */
    private void load(final int requestPage) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        Map<String, Object> params = new HashMap<>();
        params.put("c", "newMessage");
        params.put("m", "messageList");
        params.put("type", TYPE_LINE_NOTIFY);
        params.put("page", requestPage);
        NetCommonUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String response) {
                try {
                    // The rows and the page number sit inside an "l" object; an answer without it
                    // makes the next line throw, so the catch skips the update and the list stays
                    // as it was.
                    JSONObject l = new JSONObject(response).optJSONObject("l");
                    JSONArray array = l.optJSONArray("l");
                    // Cleared only once the answer arrives, so a failed refresh keeps the old rows
                    // on screen.
                    if (requestPage == 1) {
                        dataList.clear();
                    }
                    for (int i = 0; array != null && i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Map<String, String> oneData = new HashMap<>();
                        oneData.put("id", object.optString("id"));
                        oneData.put("msgType", object.optString("msgType"));
                        oneData.put("title", object.optString("title"));
                        oneData.put("content", object.optString("content"));
                        oneData.put("time", object.optString("time"));
                        oneData.put("isRead", object.optString("isRead"));
                        oneData.put("routerUrl", object.optString("routerUrl"));
                        dataList.add(oneData);
                    }
                    // The server's page is the next one to ask for; 1 or less means no more.
                    page = l.optInt("page");
                    // Removed first so the footer is never added twice; e.g. an answer with page 3
                    // shows it again with "加载更多", while page 1, or no page at all (optInt gives
                    // 0), leaves it off.
                    list1.removeFooterView(loadMoreView);
                    pageAble = page > 1;
                    if (pageAble) {
                        list1.addFooterView(loadMoreView, null, false);
                        loadTextView.setText("加载更多");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs even when parsing failed, so rows added before the error still appear.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void hitLoading() {
                // This and onFailure both clear the loading flag, the dialog and the pull spinner,
                // so the screen is ready for the next fetch.
                isLoading = false;
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                isLoading = false;
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                showToast("网络连接失败");
            }
        });
    }

    private void onNoticeClick(Map<String, String> notice) {
        if (notice == null) {
            return;
        }
        // Only a notice with isRead "0" is marked; the local map changes first, so the row redraws
        // at once.
        if ("0".equals(notice.get("isRead"))) {
            notice.put("isRead", "1");
            adapter.notifyDataSetChanged();
            Map<String, Object> params = new HashMap<>();
            params.put("c", "newMessage");
            params.put("m", "updateIsRead");
            params.put("id", notice.get("id"));
            params.put("msgType", notice.get("msgType"));
            // Sent with no callback, so its answer and any failure are ignored and the row stays
            // marked read.
            NetCommonUtils.post("", params, null);
        }
        if (!TextUtils.isEmpty(notice.get("routerUrl"))) {
            Router.start(this, notice.get("routerUrl"));
        }
    }
}
