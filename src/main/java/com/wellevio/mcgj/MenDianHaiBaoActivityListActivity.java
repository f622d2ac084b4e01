/*
 * Shows a server-paged list of articles from "index/getArticles" with pull-to-refresh and a footer
 * that loads the next page. Tapping a row requests "index/getQr" for that row's aid, hands the QR
 * URL, share URL and share text to Router.invokeCallback under the request code from the intent,
 * and closes the screen. The fields page, init, isLoading and pageAble are shared by the refresh,
 * scroll and footer triggers; each trigger calls initView, and init decides whether the response
 * replaces the list or is appended to it.
 */
package com.wellevio.mcgj;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianHaiBaoActivityListAdapter;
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
public class MenDianHaiBaoActivityListActivity extends BaseListViewActivity{

	private MenDianHaiBaoActivityListAdapter adapter;
	/**
	 * Set in onScroll to the count of rows up to the last visible one; a scroll load fires only
	 * when it equals the adapter count plus one.
	 */
	private int lastItem = 0;
	/**
	 * Page number sent with the next request; reset to 0 on refresh and replaced by the server's
	 * next_page after each parsed success.
	 */
	private int page = 0;
	/**
	 * While true, the next successful response replaces dataList and rebuilds the adapter instead
	 * of appending.
	 */
	private boolean init = true;
	private SwipeRefreshLayout swipeLayout;
	private View loadMoreView;
	private TextView loadTextView;
	private Boolean pageAble = false;
	/**
	 * Set by initView and cleared by both callbacks; the refresh, scroll and footer triggers check
	 * it so their requests do not overlap.
	 */
	private Boolean isLoading = false ;
	private ProgressBar progressBar1;
	private View progressBar;
	
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	
	/**
	 * Key of the Router callback; it is invoked when an item is chosen and removed in onDestroy,
	 * and defaults to 0 when the extra is absent.
	 */
	private int param_router_resquest_code;
	
	@Override
	protected boolean canPullToRefresh() {
		return true;
	}
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        param_router_resquest_code = getIntent().getExtras().getInt("param_router_resquest_code",0);
        setContentViewAndInitTitle("选择活动促销二维码",true);               
        this.progressBar = this.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);

        this.swipeLayout = getSwipeRefreshLayout();
		
		this.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				if(!isLoading)
				{
					swipeLayout.setRefreshing(true);
					// Page 0 with init set makes the response start a new list rather than append
					// to the old one.
					page = 0;
					init = true;
					initView();
				}
			}
		});
		this.mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
		        // Example: with 20 adapter rows, the load starts once lastItem reaches 21 and
		        // scrolling has stopped, and only if pageAble allows another page.
		        if(!isLoading&&lastItem == adapter.getCount() + 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		        {
		        		if(pageAble)
		        		{
		        			loadTextView.setText("加载中...");
							progressBar1.setVisibility(View.VISIBLE);
							initView();
		        		}
		        }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});

		mListView.setDividerHeight( 0 );
		// Inflated once and reused, so it can be removed and re-added across refreshes.
		this.loadMoreView = getLayoutInflater().inflate(R.layout.l_list_load_more, null);
		this.loadTextView = (TextView) this.loadMoreView.findViewById(R.id.itemMsg);
		this.progressBar1 = (ProgressBar) this.loadMoreView.findViewById(R.id.progressBar2);

		this.loadMoreView.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(!isLoading&&pageAble)
				{
					loadTextView.setText("加载中...");
					progressBar1.setVisibility(View.VISIBLE);
					initView();
				}
			}

		});
        initView();
    }
	
    public void initView()
    {
		if(!isLoading)
		{
			this.isLoading = true ;
		}
		// Each request carries the cookie parameters from NetUtils plus the current page.
		Map<String,String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("page", "" + page);

		NetUtils.get("index/getArticles", paramsMap,
				new AjaxCallBack<String>() {
			
					public void onSuccess(String t) {
						super.onSuccess(t);
						isLoading = false ;
						progressBar.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
						try {
							JSONObject jsonData = new JSONObject(t);	
							// Error 1 stores the server message and logs out, 0 carries data, and
							// any other code shows the message in a dialog.
							if(jsonData.getInt("error") == 1){
								global.setOutReason(jsonData.getString("msg"));
								logout();
							}else if(jsonData.getInt("error") == 0){
								JSONObject jsonData2 = jsonData.getJSONObject("data");
								JSONArray jsonList = jsonData2.getJSONArray("res");										
								if(init){
									// Later pages add to this same list object, which was passed
									// to the adapter, so notifyDataSetChanged is enough for them.
									dataList = new ArrayList<Map<String,String>>();
								}
								if(jsonList.length() > 0){
									for (int i = 0; i < jsonList.length(); i++) {
										JSONObject jsonInfo = jsonList.getJSONObject(i);
										Map<String,String> map = new HashMap<String, String>();
										map.put("aid", jsonInfo.getString("aid"));
										map.put("acid", jsonInfo.getString("acid"));
										map.put("smid", jsonInfo.getString("smid"));
										map.put("uid", jsonInfo.getString("uid"));
										map.put("title", jsonInfo.getString("title"));
										map.put("cover", jsonInfo.getString("cover"));
										map.put("create_time", jsonInfo.getString("create_time"));
										map.put("views", jsonInfo.getString("views"));
										map.put("draft", jsonInfo.getString("draft"));
										map.put("edit_time", jsonInfo.getString("edit_time"));
										// These two use optString, so a missing field becomes an
										// empty string; a missing field read with getString throws
										// and ends parsing of the page.
										map.put("share_url", jsonInfo.optString("share_url"));
										map.put("qr_url", jsonInfo.optString("qr_url"));
										dataList.add(map);	
									}
								}
								if(init){
									init = false;				
									// Removing first keeps a refresh from attaching a second
									// footer; the footer is added before setAdapter and is not
									// selectable.
									mListView.removeFooterView(loadMoreView);
									mListView.addFooterView(loadMoreView,null,false);
									adapter = new MenDianHaiBaoActivityListAdapter(MenDianHaiBaoActivityListActivity.this, dataList);
									mListView.setAdapter(adapter);
									mListView.setOnItemClickListener( new ItemClickListener() );
								}else{
									adapter.notifyDataSetChanged();
								}
								// a next page above 1 means more items can be loaded
								page = jsonData2.getInt("next_page");								
								// Example: next_page 3 shows "加载更多" and enables loading; 0 or 1
								// removes the footer and stops paging.
								if(page>1)
								{
									loadTextView.setText("加载更多");
									progressBar1.setVisibility(View.GONE);
									pageAble = true ;
								}else						
								{
									mListView.removeFooterView(loadMoreView);
									pageAble = false ;
								}
							}else{
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							isLoading = false ;
						}			
					}
					
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						// Page and init stay unchanged, so a retry sends the same request again.
						isLoading = false ;
						progressBar.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
						showToast("网络连接失败");
					}
				});
    }
	class ItemClickListener implements AdapterView.OnItemClickListener
	{
		public void onItemClick(AdapterView<?> parent, View v,int position, long id)
		{
			// The row's tag is cast to its item map, and only its aid is sent.
			Map<String, String> tagMap = (Map<String, String>)v.getTag();
			getShareUrlAndQrUrl(2, tagMap.get("aid"));
	    		return;
		}
	};
	
	/**
	 * Requests the QR and share data for one article, sending from and id, and on success returns
	 * it through the Router callback and finishes.
	 */
	private void getShareUrlAndQrUrl(int from, String aid){
		showLoading("正在生产二维码");
		
		Map<String,String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("from", "" + from);
		paramsMap.put("id", aid);
		
		NetUtils.get("index/getQr", paramsMap,
				new AjaxCallBack<String>() {
			
					public void onSuccess(String t) {
						super.onSuccess(t);
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);	
							if(jsonData.getInt("error") == 1){
								global.setOutReason(jsonData.getString("msg"));
								logout();
							}else if(jsonData.getInt("error") == 0){
								JSONObject jsonData2 = jsonData.getJSONObject("data");
								Map<String,String> resultMap = new HashMap<String, String>();
								resultMap.put("qrCodeUrl", jsonData2.optString("qr_url"));
								resultMap.put("shareUrl", jsonData2.optString("share_url"));
								resultMap.put("copy", jsonData2.optString("share_content"));
								// The caller receives the keys qrCodeUrl, shareUrl and copy;
								// missing fields arrive as empty strings.
								Router.invokeCallback(param_router_resquest_code, resultMap);
								finish();
							}else{
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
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
		// If the screen closes without a choice, the callback is removed without being invoked.
		Router.removeCallback(param_router_resquest_code);
	}
}
