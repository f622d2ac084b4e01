/*
 * Shows a paged list of car push messages fetched from the "message/pushCarList" endpoint, using a
 * lastId cursor that the server returns with each page. onCreate wires up pull-to-refresh, an
 * idle-scroll trigger and a clickable footer, and all three call initView, where the isLoading
 * flag lets only one request run at a time. The init flag decides whether a response starts a new
 * list and adapter or appends to the current one, and pageAble records whether the server reported
 * another page. MessagePushCarAdapter renders each parsed map and calls back into toDetail when a
 * card is tapped.
 */
package com.wellevio.mcgj.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class MessagePushCarActivity extends BaseListViewActivity {
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	private MessagePushCarAdapter adapter;
	/**
	 * Position one past the last visible row, updated on every scroll and compared with the
	 * adapter size to tell when the footer is showing.
	 */
	private int lastItem = 0;
	/**
	 * Paging cursor from the last response; 0 means start from the first page, and then the lastId
	 * parameter is left out.
	 */
	private int lastId = 0;
	/**
	 * True until the first successful page after creation or a refresh, so the next response
	 * replaces dataList and rebuilds the adapter instead of appending.
	 */
	private boolean init = true;
	private View progressBar;
	private SwipeRefreshLayout swipeLayout;
	private View loadMoreView;
	private TextView loadTextView;
	private ProgressBar progressBar1;
	/**
	 * Set only when the server returned a positive lastId, so the scroll and footer triggers do
	 * nothing once the last page is loaded.
	 */
	private Boolean pageAble = false;
	private Boolean isLoading = false;

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null, so the activity expects to be started with extras; the
		// caller gets -1 when pushcar is positive and 0 otherwise.
		int pushcar=getIntent().getExtras().getInt("pushcar",0);

		if(pushcar>0){
			setResult(-1);
		}else{
			setResult(0);
		}

        setContentViewAndInitTitle("弹个车消息", true);
		progressBar=findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		swipeLayout=getSwipeRefreshLayout();
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (!isLoading){
					swipeLayout.setRefreshing(true);
					lastId = 0;
					init = true;
					initView();
				}

			}
		});

		mListView.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				if (!isLoading){
					// adapter.getCount() + 1 is reached when the load-more footer is the last
					// visible row; with 20 messages loaded, lastItem must be 21 and the scroll
					// idle.
					if (adapter != null && lastItem == adapter.getCount() + 1 && scrollState == OnScrollListener.SCROLL_STATE_IDLE && pageAble) {
						loadTextView.setText("加载中...");
						progressBar1.setVisibility(View.VISIBLE);
						initView();
					}
				}

			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});

		mListView.setDividerHeight(0);
		loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more,null);
		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		progressBar1 = (ProgressBar) loadMoreView.findViewById(R.id.progressBar2);
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLoading && pageAble){
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					initView();
				}
			}
		});
		initView();
	}
	
	private void initView(){
		String url="message/pushCarList";
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		if (lastId > 0){
			paramsMap.put("lastId", "" + lastId);
		}
		// The flag is checked after the parameters are built, so a call made while a request is in
		// flight is dropped, and every callback path resets it.
		if (!isLoading){
			isLoading = true;
			NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
				@Override
				public void onSuccess(String t) {
					progressBar.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
					isLoading = false;
					try {
						JSONObject jsonData=new JSONObject(t);
						// Error 1 stores the server message as the logout reason before logging
						// out; any value other than 0 or 1 shows the message in a dialog.
						if(jsonData.getInt("error")==1){
							global.setOutReason(jsonData.getString("msg"));
				            //被挤下来
							logout();
				        }else if(jsonData.getInt("error")==0){
				        	JSONObject jsonOb=jsonData.getJSONObject("data").getJSONObject("l");
				        	JSONArray carList=jsonOb.getJSONArray("l");
							if (init){
								dataList = new ArrayList<Map<String, String>>();
							}
				        	for (int i=0;i < carList.length();i++){
								JSONObject listJson = carList.getJSONObject(i);
								JSONObject cardDefJson = listJson.getJSONObject("cardDef");
								Map<String, String> map = new HashMap<String, String>();
								map.put("title", cardDefJson.optString("title"));
								map.put("content", cardDefJson.optString("bodyText"));
								map.put("more", cardDefJson.optString("titleViceRight"));
								// Kept as a string, so a JSON true becomes "true", the value
								// toDetail and the adapter compare against; a missing key gives an
								// empty string, never null.
								map.put("isShowFooter", cardDefJson.optString("isShowFooter"));
								if (cardDefJson.optBoolean("isShowFooter")){
									// The footer is read with getJSONObject, so a card flagged
									// with a footer but missing that object throws, and the whole
									// page falls into the catch block.
									map.put("footerText", cardDefJson.getJSONObject("footer").optString("text"));
									map.put("link", cardDefJson.getJSONObject("footer").optString("link"));
								}
								map.put("img", cardDefJson.optString("bodyPicture"));
								map.put("date", listJson.optString("timeDisplay"));
								dataList.add(map);
							}
				        	if (init){
				        		init = false;
				        		// Removing first stops a refresh from attaching a second copy of
				        		// the footer; passing false makes the footer row unselectable.
				        		mListView.removeFooterView(loadMoreView);
				        		mListView.addFooterView(loadMoreView,null,false);
				        		adapter = new MessagePushCarAdapter(MessagePushCarActivity.this, dataList);
				        		mListView.setAdapter(adapter);
							}else{
								adapter.notifyDataSetChanged();
							}
							// A response with lastId 57 turns paging on, and the next request
							// sends lastId=57; a response with lastId 0 removes the footer and
							// stops further loads.
							lastId = jsonOb.getInt("lastId");
							if (lastId > 0){
								loadTextView.setText("加载更多");
								progressBar1.setVisibility(View.GONE);
								pageAble = true;
							}else{
								mListView.removeFooterView(loadMoreView);
								pageAble = false;
							}
				        }else{
				        	showDialog(jsonData.getString("msg"));
				        }
					} catch (Exception e) {
						e.printStackTrace();
						isLoading = false;
						loadTextView.setText("加载更多");
						progressBar1.setVisibility(View.GONE);
						showToast("数据加载失败");
					}
				}
				
				@Override
		         public void onFailure(Throwable t, int errorNo, String strMsg) {
					// Failures leave lastId and init unchanged, so a retry asks for the same page
					// again.
					isLoading = false;
					progressBar.setVisibility(View.GONE);
					swipeLayout.setRefreshing(false);
					showToast("网络连接失败");
					loadTextView.setText("加载更多");
					progressBar1.setVisibility(View.GONE);
		         }

			});
		}
	}

	/**
	 * Called by the adapter's click listener with the card's content view, whose tag is that row's
	 * map; opens the footer link through Router only for cards that show a footer.
	 */
	public void toDetail(View v){
		Map<String,String> tagMap = (Map<String, String>) v.getTag();
		if (tagMap.get("isShowFooter").equals("true")){
			Router.start(this, tagMap.get("link"));
		}
	}
}
