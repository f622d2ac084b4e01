/*
 * Shows a paged, pull-to-refresh list of car entries for one brand, fetched from
 * index/getInfoList, and lets the user pick one to get its QR code and share link. The refresh,
 * scroll-to-bottom and footer-click triggers in onCreate all lead to initView. Its callback either
 * rebuilds or appends to dataList, depending on the init flag, and sets page and pageAble from the
 * server's next_page. The brand is changed through MenDianHaiBaoListFilterActivity with request
 * code 1, and its result resets paging and reloads. Tapping a row requests index/getQr, hands the
 * URLs back through Router under the request code from the intent, then closes the screen.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianHaiBaoCarListAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MenDianHaiBaoCarListActivity extends BaseListViewActivity {
    private SwipeRefreshLayout swipeLayout;
    private View progressBar;
    /**
     * Brand filter sent as the pbid parameter; it starts from the brandCode extra, and an empty
     * string means no brand.
     */
    private String pbid = "";
    /**
     * Label shown in filterText; it is replaced by the name the filter screen returns.
     */
    private String pbname = "筛选品牌";
    /**
     * One past the index of the last visible list item, updated by onScroll; the count includes
     * the footer row.
     */
    private int lastItem = 0;
    /**
     * Page number sent with the next request; 0 for a refresh, then overwritten with the server's
     * next_page after each successful load.
     */
    private int page = 0;
    /**
     * When true, the next successful response replaces dataList and rebuilds the adapter instead
     * of appending to the current list.
     */
    private boolean init = true;
    /**
     * True only while the last response reported next_page greater than 1; it gates both load-more
     * triggers.
     */
    private Boolean pageAble = false;
    /**
     * Set by initView and cleared by the callback of the newest request, so refresh and load-more
     * cannot start a second request while one is pending.
     */
    private Boolean isLoading = false;
    private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
    private MenDianHaiBaoCarListAdapter adapter;
    private View loadMoreView;
    private TextView loadTextView;
    private ProgressBar progressBar1;
    private TextView filterText;
    /**
     * Request code passed in by the Router caller; it is used to deliver the chosen result and to
     * unregister the callback in onDestroy.
     */
    private int param_router_resquest_code;
    /**
     * Incremented on each initView call; a callback whose captured number no longer matches
     * belongs to a superseded request and is ignored.
     */
    private int requestSeq = 0;

    @Override
    protected boolean canPullToRefresh() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry extras; a missing brandCode gives an empty pbid, which
        // loads without a brand filter.
        pbid = getIntent().getExtras().getString("brandCode", "");
        param_router_resquest_code = getIntent().getExtras().getInt("param_router_resquest_code", 0);

        setContentViewAndInitTitle("选择车型二维码", R.layout.mendian_haibao_carlist, 0, true);

        Button filterButton = (Button) findViewById(R.id.filterButton);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MenDianHaiBaoCarListActivity.this,
                        MenDianHaiBaoListFilterActivity.class);
				intent.putExtra("pbid", pbid);
				intent.putExtra("pbname", pbname);
				// Request code 1 is the only code onActivityResult handles.
				startActivityForResult(intent,1);
            }
        });

        filterText = (TextView) findViewById(R.id.filterText);
        filterText.setText("筛选品牌");

        progressBar = findViewById(R.id.progressBar);
        // Stays visible until the first response or failure hides it.
        progressBar.setVisibility(View.VISIBLE);

        swipeLayout = this.getSwipeRefreshLayout();

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull while a request is pending is ignored; otherwise page 0 and init=true
                // make the response replace the whole list.
                if (!isLoading) {
                    swipeLayout.setRefreshing(true);
                    page = 0;
                    init = true;

                    initView();
                }
            }
        });


        // 设置滚动事件等
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // With the footer attached the list holds adapter.getCount()+1 items, so this
                // matches only when the footer is on screen; e.g. 10 rows, first visible 5, 6
                // visible gives 11 == 10 + 1, and loading starts once scrolling stops there with a
                // next page available.
                if (!isLoading && (lastItem == adapter.getCount() + 1)
                        && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && pageAble) {
                    loadTextView.setText("加载中...");

                    progressBar1.setVisibility(View.VISIBLE);

                    initView();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
            }
        });

        // 隐藏间距
        mListView.setDividerHeight(0);

        // Inflated once and reused; initView attaches or removes it as paging allows.
        loadMoreView = getLayoutInflater().inflate(
                R.layout.l_list_load_more, null);

        loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);

        progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);

        loadMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the scroll trigger, without the position check, since tapping the
                // footer already means it is visible.
                if (!isLoading && pageAble) {
                    loadTextView.setText("加载中...");

                    progressBar1.setVisibility(View.VISIBLE);

                    initView();
                }
            }
        });


        // First load runs with init true and page 0.
        initView();
    }

    public void initView() {
        // Updated on every call so a newly chosen brand name shows before its data arrives.
        filterText.setText(pbname);

        if (isLoading == false) {
            isLoading = true;
        }

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        paramsMap.put("page", page + "");
        paramsMap.put("pbid", pbid);

        // Captured per request so the callbacks can tell whether a newer request has started
        // since.
        final int seq = ++requestSeq;

        NetUtils.get("index/getInfoList", paramsMap,
                new AjaxCallBack<String>() {

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        // Stale responses leave every piece of state alone, including isLoading,
                        // which the current request will clear.
                        if (seq != requestSeq) {
                            return;
                        }

                        isLoading = false;

                        progressBar.setVisibility(View.GONE);

                        swipeLayout.setRefreshing(false);

                        try {
                            JSONObject jsonData = new JSONObject(response);

                            // error 1 stores the message and logs out, 0 carries data, and any
                            // other value only shows the message.
                            if (jsonData.getInt("error") == 1) {
                                global.setOutReason(jsonData.getString("msg"));
                                logout();
                            } else if (jsonData.getInt("error") == 0) {
                                JSONObject jsonData2 = jsonData.getJSONObject("data");

                                JSONArray jsonList = jsonData2.getJSONArray("res");

                                if (init) {
                                    dataList = new ArrayList<Map<String, String>>();
                                }

                                if (jsonList.length() > 0) {
                                    for (int i = 0; i < jsonList.length(); i++) {
                                        JSONObject jsonInfo = jsonList.getJSONObject(i);

                                        Map<String, String> map = new HashMap<String, String>();
                                        // Every row is tagged "list". getString throws
                                        // JSONException when a key is missing, which abandons the
                                        // rest of the response; share_url and qr_url use optString
                                        // and become empty when absent.
                                        map.put("tag", "list");
                                        map.put("id", jsonInfo.getString("id"));
                                        map.put("smid", jsonInfo.getString("smid"));
                                        map.put("uid", jsonInfo.getString("uid"));
                                        map.put("price", jsonInfo.getString("price"));
                                        map.put("market_price", jsonInfo.getString("market_price"));
                                        map.put("psid", jsonInfo.getString("psid"));
                                        map.put("color", jsonInfo.getString("color"));
                                        map.put("mode", jsonInfo.getString("mode"));
                                        map.put("mname", jsonInfo.getString("mname"));
                                        map.put("attachment", jsonInfo.getString("attachment"));
                                        map.put("priceZhiding", jsonInfo.getString("priceZhiding"));
                                        map.put("pdate", jsonInfo.getString("pdate"));
                                        map.put("mprice", jsonInfo.getString("mprice"));
                                        map.put("cover_origin", jsonInfo.getString("cover_origin"));
                                        map.put("cover2", jsonInfo.getString("cover2"));
                                        map.put("mode_name", jsonInfo.getString("mode_name"));
                                        map.put("share_url", jsonInfo.optString("share_url"));
                                        map.put("qr_url", jsonInfo.optString("qr_url"));

                                        dataList.add(map);
                                    }
                                }

                                // After a reset the footer is removed before being added so
                                // repeated refreshes never attach it twice; it is added as
                                // non-selectable, and a new adapter is needed because dataList was
                                // replaced.
                                if (init) {
                                    init = false;

                                    mListView.removeFooterView(loadMoreView);
                                    mListView.addFooterView(loadMoreView, null, false);

                                    adapter = new MenDianHaiBaoCarListAdapter(
                                            MenDianHaiBaoCarListActivity.this, dataList);
                                    //适配器
                                    mListView.setAdapter(adapter);

                                    mListView.setOnItemClickListener(new List1OnItemClickListener());
                                } else {
                                    // Later pages were appended to the same list object the
                                    // adapter holds, so a notify is enough.
                                    adapter.notifyDataSetChanged();
                                }

                                // optInt yields 0 when next_page is absent. For example next_page
                                // 2 shows the load-more label and enables paging, while 0 or 1
                                // removes the footer and stops further loads.
                                page = jsonData2.optInt("next_page");
                                if(page > 1){
                                    loadTextView.setText("加载更多");

                                    progressBar1.setVisibility(View.GONE);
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
                            // Cleared here so later triggers still work; the spinners were already
                            // hidden before parsing.
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                        super.onFailure(t, errorNo, strMsg);
                        if (seq != requestSeq) {
                            return;
                        }
                        isLoading = false;

                        progressBar.setVisibility(View.GONE);
                        swipeLayout.setRefreshing(false);

                        showToast("网络连接失败");
                    }
                });
    }

	/**
	 * Only RESULT_OK with request code 1 is handled, and data is expected to carry a pbid extra.
	 */
	public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case 1:
				// Picking the brand already shown does nothing; a different brand resets the list
				// with init and reloads.
				if (!data.getExtras().getString("pbid").equals(pbid)) {
					page = 1;
					init = true;
					pbid = data.getExtras().getString("pbid");
					pbname = data.getExtras().getString("pbname");
					initView();
				}
				break;
			}
		}
	}

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {
            // The row view's tag is expected to be that row's map; its id is sent with from=1.
            Map<String, String> tagMap = (Map<String, String>) v.getTag();
            getShareUrlAndQrUrl(1, tagMap.get("id"));
        }
    }

    private void getShareUrlAndQrUrl(int from, String id) {
        // The loading indicator stays up until either callback hides it.
        showLoading("正在生产二维码");

        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

        paramsMap.put("from", from + "");
        paramsMap.put("id", id);

        NetUtils.get("index/getQr", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                hideLoading();

                try {
                    JSONObject jsonData = new JSONObject(response);

                    if (jsonData.getInt("error") == 1) {
                        global.setOutReason(jsonData.getString("msg"));
                        logout();
                    } else if (jsonData.getInt("error") == 0) {
                        JSONObject jsonData2 = jsonData.getJSONObject("data");

                        Map<String, String> resultMap = new HashMap<String, String>();

                        // Server keys are renamed for the Router caller: qr_url becomes qrCodeUrl,
                        // share_url becomes shareUrl, share_content becomes copy; absent values
                        // become empty strings.
                        resultMap.put("qrCodeUrl", jsonData2.optString("qr_url"));
                        resultMap.put("shareUrl", jsonData2.optString("share_url"));
                        resultMap.put("copy", jsonData2.optString("share_content"));

                        // The result goes to the waiting caller first, then this screen closes.
                        Router.invokeCallback(param_router_resquest_code, resultMap);
                        finish();
                    } else {
                        showDialog(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // On a parse failure nothing is delivered and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);

                hideLoading();

                showToast("网络连接失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the registered callback is dropped whether or not a result was
        // delivered.
        Router.removeCallback(param_router_resquest_code);
    }
}
