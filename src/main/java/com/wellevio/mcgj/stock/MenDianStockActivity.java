/*
 * Shows a store's stock summary as a list. The summary is fetched from "depot/numTotal" on every
 * onResume and on each pull-to-refresh. Each entry of data.list becomes a map row tagged tag1,
 * tag2 or tag3 by its type, and the rows are shown through MenDianStockAdapter. Row taps, adapter
 * callbacks and toStart/toContinue open the related stock screens. The server's canAdd flag
 * controls the add button and is passed on to the not-out list.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockActivity extends BaseListViewActivity{
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView rightButton;
	private MenDianStockAdapter adapter;
	private View progressBar;
	/**
	 * Keeps "0" until a successful response, then holds the server's last canAdd value, which is
	 * forwarded to MenDianStockNotOutListActivity.
	 */
	private String canAdd = "0";

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title comes from the "title" extra. The right button opens
		// MenDianStockAddCarActivity with actionType "add".
		setContentViewAndInitTitle(getIntent().getStringExtra("title"),true,"添加",0,new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobStat.onEvent("MCGJ_ERP_NUMBER_ADD");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockAddCarActivity.class);
				intent.putExtra("actionType", "add");
				startActivity(intent);
			}
		},null);
			// Stays hidden until a response reports canAdd "1".
			hiddenRightButton();
			// Result code 0 is Activity.RESULT_CANCELED.
			setResult(0);
		    rightButton = (TextView) findViewById(R.id.rightButton);
			progressBar    = findViewById(R.id.progressBar);
			// Visible until the first request succeeds or fails; both callbacks hide it.
			progressBar.setVisibility(View.VISIBLE);
			mSwipeRefreshLayout = getSwipeRefreshLayout();
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					mSwipeRefreshLayout.setRefreshing(true);
					initView();
				}
			});
			mListView.setDividerHeight(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on first open and again whenever the user returns from another
		// screen, so the counts stay current.
		initView();
	}
	private void initView(){
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("depot/numTotal", paramsMap, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				progressBar.setVisibility(View.GONE);
				mSwipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonData = new JSONObject(t);
					// Error 1 stores the message as the logout reason and logs out. Error 0 builds
					// the list. Any other code shows the server message in a dialog.
					if(jsonData.getInt("error")==1){
						  global.setOutReason(jsonData.getString("msg"));
						  logout();
					}else if(jsonData.getInt("error")==0){
						JSONObject jsonData2 = jsonData.getJSONObject("data");
						JSONArray listArr = jsonData2.getJSONArray("list");
						// optString gives "" when the key is absent, so a missing canAdd hides the
						// add button.
						canAdd = jsonData2.optString("canAdd");
						if(jsonData2.optString("canAdd").equals("1")){
							rightButton.setVisibility(View.VISIBLE);
						}else{
							rightButton.setVisibility(View.GONE);
						}
						List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
						for(int i=0;i<listArr.length();i++){
							JSONObject listInfo = listArr.getJSONObject(i);
							// "current_num" becomes a tag1 row with three sub-counts num1 to num3
							// and a total. "outed_num" becomes a tag2 row showing num1 as this
							// month's outbound count. Any other type becomes a tag3 stock-check
							// row, and its lastTime and btnStatus come from the data object, not
							// the entry. A missing "type" throws JSONException, which abandons the
							// whole list.
							if(listInfo.get("type").equals("current_num")){
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "tag1");
								map.put("title", "当前库存量");
					    	    map.put("title1", "可出售");
						        map.put("title2", "已预订");
						        map.put("title3", "待出库");
						        map.put("content1", listInfo.optString("num1"));
						        map.put("content2", listInfo.optString("num2"));
						        map.put("content3", listInfo.optString("num3"));
						        map.put("num", listInfo.optString("total"));
								dataList.add(map);
							}else if(listInfo.get("type").equals("outed_num")){
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "tag2");
							    map.put("title", "已出库(当月）");
						        map.put("num", listInfo.optString("num1"));
						        dataList.add(map);
							}else{
								Map<String, String> map = new HashMap<String, String>();
								map.put("tag", "tag3");
						     	map.put("title", "盘库");
					    	    map.put("title1", "在库车");
						        map.put("title2", "已盘点");
						        map.put("content", jsonData2.optString("lastTime"));
						        map.put("content1", listInfo.optString("num1"));
						        map.put("content2", listInfo.optString("num2"));
						        map.put("btnStatus",jsonData2.optString("btnStatus"));
							    dataList.add(map);
							}
						}
						// A new adapter replaces the previous one on every load.
						adapter = new MenDianStockAdapter(MenDianStockActivity.this,dataList);
						adapter.setToStock(new IStock());
						mListView.setAdapter(adapter);
						mListView.setOnItemClickListener(new List1OnItemClickListener());
					}else{
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					// Parse errors are only printed; the spinner and refresh indicator have
					// already been cleared.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				progressBar.setVisibility(View.GONE);
				mSwipeRefreshLayout.setRefreshing(false);
				// On a network failure the indicators are still cleared, and any previous list
				// stays on screen.
				showToast("网络连接失败");
			}
		});
	}
	
	class List1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Reads back the row map from the clicked view's tag; its "tag" value selects the
			// target screen.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if(tagMap.get("tag").equals("tag1")){
				MobStat.onEvent("MCGJ_ERP_NUMBER");
				// Opens the not-out list with no stock_type, unlike the per-count shortcuts in
				// IStock.
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
				intent.putExtra("from", "stock");
				intent.putExtra("canAdd", canAdd);
				startActivity(intent);
			}else if(tagMap.get("tag").equals("tag2")){
				MobStat.onEvent("MCGJ_ERP_OUT");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockYesOutListActivity.class);
				startActivity(intent);
			}else{
				MobStat.onEvent("MCGJ_ERP_DETAIL");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockDetailActivity.class);
				startActivity(intent);
			}
		}
	}
	/**
	 * Opens the stock-check list with status "1" and records an analytics event. toContinue uses
	 * status "0" and records none.
	 */
	public void toStart(){
		MobStat.onEvent("MCGJ_ERP_CHEAK");
		Intent intent = new Intent(this,MenDianStockListActivity.class);
		intent.putExtra("status", "1");
		startActivity(intent);
	}
	public void toContinue(){
		Intent intent = new Intent(this,MenDianStockListActivity.class);
		intent.putExtra("status", "0");
		startActivity(intent);
	}
	/**
	 * Opens the not-out list filtered by stock_type, which equals the type for values 1, 2 or 3.
	 * Example: type 2 sends stock_type "2". Any other value does nothing.
	 */
	private class IStock implements MenDianStockAdapter.toStock{
		@Override
		public void toStockbyCls(int type) {
			if(type==1){
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
			    intent.putExtra("from", "stock");
			    intent.putExtra("canAdd", canAdd);
			    intent.putExtra("stock_type", "1");
			    startActivity(intent);
			}else if(type==2){
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
			    intent.putExtra("from", "stock");
			    intent.putExtra("canAdd", canAdd);
			    intent.putExtra("stock_type", "2");
			    startActivity(intent);
			}else if(type==3){
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
			    intent.putExtra("from", "stock");
			    intent.putExtra("canAdd", canAdd);
			    intent.putExtra("stock_type", "3");
			    startActivity(intent);
			}
		}
	}
	
}
