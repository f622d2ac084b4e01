/*
 * Lists message cards fetched from message/newRetailList, paging with a lastId cursor returned by
 * the server. initView is the single loader. isLoading blocks overlapping requests, and init
 * decides whether a response replaces the list and builds a new adapter with a load-more footer,
 * or appends and notifies. Pull-to-refresh, reaching the footer and tapping it all call initView.
 * A lastId of zero or less removes the footer and turns paging off. toDetail and toMsg are click
 * targets used by MessageNewCarAdapter.
 */
package com.wellevio.mcgj.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.ClientFollowActivity;
import com.wellevio.mcgj.NewClueDetailActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageNewCarActivity extends BaseListViewActivity {
	
	private MessageNewCarAdapter adapter;
	private SwipeRefreshLayout swipeLayout;
	private View progressBar;
	private View loadMoreView;
	private TextView loadTextView;
	private ProgressBar progressBar1;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private int lastItem = 0;
	private int lastId = 0;
	private boolean init = true;
    /**
     * Boxed Booleans, auto-unboxed in the conditions below.
     */
    private Boolean pageAble = false;

    private Boolean isLoading =false;
	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The result is fixed here from the "newretail" extra, so it applies however the screen is
		// closed. Extras must be present.
		int newretail = getIntent().getExtras().getInt("newretail", 0);
		if(newretail > 0){
			setResult(-1);
		}else{
			setResult(0);
		}
		setContentViewAndInitTitle("新零售消息", true);
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		swipeLayout = getSwipeRefreshLayout();
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
				if (!isLoading){
					swipeLayout.setRefreshing(true);
					// Clearing the cursor and setting init makes the next response replace the
					// list from the first page.
					lastId = 0;
					init = true;
					initView();
				}
            }
        });
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load the next page once the footer is reached and scrolling stops
				if (!isLoading && adapter != null && lastItem == adapter.getCount()+1 && scrollState == SCROLL_STATE_IDLE&&pageAble) {
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					initView();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position just past the last visible row, compared with the adapter count plus
				// the footer row. Example: 20 items, first visible 15, 6 visible gives 21 = 20 +
				// 1, so the next page loads.
				lastItem = firstVisibleItem+visibleItemCount;
			}
		});
		mListView.setDividerHeight(0);
		loadMoreView = this.getLayoutInflater().inflate(R.layout.l_list_load_more, null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (!isLoading&&pageAble) {
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
	
		initView();
	}
	
	private void initView(){
		String url = "message/newRetailList";
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		// The first page is requested without a cursor; later pages send the lastId of the
		// previous response.
		if(lastId>0){
			paramsMap.put("lastId", lastId+"");
		}
		// When a request is already running, the call builds parameters but sends nothing.
		if(!isLoading){
			isLoading = true;
			NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					progressBar.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
					isLoading =false;
					try {
						JSONObject jsonData = new JSONObject(t);
						// error 1 stores the server message and logs out, and error 0 carries
						// data. Any other code only stops the spinners.
						if(jsonData.getInt("error") == 1){
							global.setOutReason(jsonData.getString("msg"));
							logout();
						}else if(jsonData.getInt("error") == 0){
							JSONObject jsonOb = jsonData.getJSONObject("data").getJSONObject("l");
							JSONArray carList = jsonOb.getJSONArray("l");

							// A fresh list is only made on init; it reaches the screen through the
							// new adapter created below.
							if(init)dataList = new ArrayList<Map<String, String>>();
							for(int i=0;i<carList.length();i++){
								JSONObject listJson = carList.getJSONObject(i);
								JSONObject cardDefJson = listJson.getJSONObject("cardDef");
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", cardDefJson.optString("title"));
								map.put("content", cardDefJson.optString("bodyText"));
								map.put("bodyLink", cardDefJson.optString("bodyLink"));
								map.put("more", cardDefJson.optString("titleViceRight"));
								// Stored as text, so the adapter compares it with "true". A
								// missing flag becomes "".
								map.put("isShowFooter", cardDefJson.optString("isShowFooter"));
								if(cardDefJson.optBoolean("isShowFooter")){
									// getJSONObject throws when the footer object is absent, which
									// sends the whole response to the catch block.
									map.put("footerText", cardDefJson.getJSONObject("footer").optString("text"));
									map.put("link", cardDefJson.getJSONObject("footer").optString("link"));
								}
								map.put("img", cardDefJson.optString("bodyPicture"));
								map.put("date", listJson.optString("timeDisplay"));
								map.put("typeLevel3", listJson.optString("typeLevel3"));
								dataList.add(map);
							}
							if(init){
								init=false;
								// Removing first keeps a refresh from attaching the footer twice.
								// Passing false makes the footer row unselectable.
								mListView.removeFooterView(loadMoreView);
								mListView.addFooterView(loadMoreView, null, false);
								adapter = new MessageNewCarAdapter(MessageNewCarActivity.this, dataList);
								mListView.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();

							}
							// Cursor for the next request. A value of zero or less means there are
							// no more pages.
							lastId = jsonOb.getInt("lastId");
							if(lastId > 0){
                                loadTextView.setText("加载更多");
                                progressBar1.setVisibility(View.GONE);
                                pageAble = true;
							}else{
                                mListView.removeFooterView(loadMoreView);
                                pageAble = false;
                            }
						}
					} catch (Exception e) {
						// Parsing failures reset the footer to its idle state. Items already added
						// to dataList stay in it.
						e.printStackTrace();
						isLoading = false;
						loadTextView.setText("加载更多");
						progressBar1.setVisibility(View.GONE);
						showToast("数据加载失败");
					}
					
				}
						
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
					loadTextView.setText("加载更多");
					progressBar1.setVisibility(View.GONE);
					showToast("网络连接失败");
				}
			});
		}
	}
	
	
	/**
	 * The tag is the item map set by the adapter. "link" is only filled for items whose footer is
	 * shown.
	 */
	public void toDetail(final View v){
		Router.start(this, (String)((Map<String, String>)v.getTag()).get("link"));
	}
	/**
	 * The item's link is sent as souClueId. Response type 1 opens ClientFollowActivity with
	 * customerId, and type 2 opens NewClueDetailActivity with clueId, both as strings. Other types
	 * do nothing. optInt yields 0 for a missing id.
	 */
	public void toMsg(final View view){
		String link = (String)((Map<String, String>)view.getTag()).get("link");
		Map<String, String> params = NetUtils.createMapContainCookieU();
		params.put("souClueId",link);
		NetUtils.get("clue/getMsgJumpParam", params, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject jsonObject = new JSONObject(s);
					if(jsonObject.getInt("error") == 1){
						global.setOutReason(jsonObject.getString("msg"));
						logout();
						return;
					}else if(jsonObject.getInt("error") == 0){
						JSONObject jsonData = jsonObject.optJSONObject("data");
						if(jsonData != null){
							int type = jsonData.optInt("type");
							if(type == 1){
								int customerId = jsonData.optInt("customerId");
								Intent intent = new Intent(MessageNewCarActivity.this, ClientFollowActivity.class);
								intent.putExtra("customerId",""+customerId);
								startActivity(intent);
							}else if(type == 2){
								int clueId = jsonData.optInt("clueId");
								Intent intent = new Intent(MessageNewCarActivity.this, NewClueDetailActivity.class);
								intent.putExtra("clueId",""+clueId);
								startActivity(intent);
							}
						}
					}else{
						// Error codes other than 0 and 1 show the server message in a dialog.
						showDialog(jsonObject.getString("msg"));
					}
				}catch (Exception e){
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
