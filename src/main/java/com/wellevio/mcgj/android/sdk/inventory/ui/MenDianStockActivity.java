/*
 * Shows a stock summary list and routes taps to the stock list, outbound list and detail screens.
 * onResume and pull-to-refresh both call initView, which posts to "depot/numTotal", turns each
 * entry of "list" into a row map tagged by its "type", and installs a fresh MenDianStockAdapter.
 * The same response sets canAdd, which shows or hides the add button and is forwarded to the stock
 * list screens. It may also supply an upgrade notice, which showVipDialog shows at most once per
 * user id.
 */
package com.wellevio.mcgj.android.sdk.inventory.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.inventory.R;
import com.wellevio.mcgj.android.sdk.inventory.adapter.MenDianStockAdapter;
import com.wellevio.mcgj.android.sdk.inventory.manager.InventoryUserManager;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.dialog.VipUpdateDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.BaseListViewActivity;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockActivity extends BaseListViewActivity {
	private MenDianStockAdapter	adapter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View progressBar;
	private TextView		   rightButton;
	/**
	 * Starts as "0" and is replaced by the server's "canAdd" on every load; it is passed on
	 * unchanged as an extra.
	 */
	private String 				canAdd = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("title");
		// The right button opens the add-car screen with actionType "add". It is hidden at once
		// below and shown again only when a load returns canAdd "1".
		setContentViewAndInitTitle(title, true, "添加", 0, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MobStat.onEvent("MCGJ_ERP_ADD");
				Intent intent = new Intent(MenDianStockActivity.this, MenDianStockAddCarActivity.class);
				intent.putExtra("actionType", "add");
				startActivity(intent);
			}
		}, null);
		hiddenRightButton();
		MobStat.onEvent("MCGJ_KCGL_P");
		setResult(RESULT_CANCELED);
		rightButton = (TextView) findViewById(R.id.rightButton);
		progressBar = findViewById(R.id.progressBar);
		// The spinner stays up until the first response or error, and both callbacks hide it.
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
		// Loading here rather than in onCreate refreshes the counts each time the screen comes
		// back from a screen launched from it.
		initView();
	}

	/**
	 * Shows the upgrade notice only if vobj is present and the per-uid flag is unset. If any of
	 * the four text keys is missing, getString throws, the catch swallows it, and no dialog is
	 * shown and no flag is stored.
	 */
	private void showVipDialog(JSONObject vobj) {
		// 弹窗
		final String uid = InventoryUserManager.getUid();
		boolean isShowed = SPStaticUtils.getBoolean("INVENTORY_VIP_LOOK_KEY_" + uid, false);

		if (vobj != null && !isShowed) {
			try {
				VipUpdateDialog vipUpdateDialog = new VipUpdateDialog(MenDianStockActivity.this);
				vipUpdateDialog.setTitle(vobj.getString("title"));
				String noticeTxt = vobj.getString("noticeTxt");
				vipUpdateDialog.setContent(noticeTxt);
				vipUpdateDialog.setRightButton(vobj.getString("rightButtonTxt"));
				vipUpdateDialog.setLeftButton(vobj.getString("leftButtonTxt"));
				vipUpdateDialog.setListener(new VipUpdateDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, int which) {
						// A button value of 3 leaves the dialog open, and any other value
						// dismisses it. Every press stores the flag, so the notice does not come
						// back, and only value 0 routes to rightButtonJumpUrl.
						if (which != 3) {
							dialog.dismiss();
						}
						SPStaticUtils.put("INVENTORY_VIP_LOOK_KEY_" + uid, true);
						if (which == 0) {
							try {
								Router.start(MenDianStockActivity.this, vobj.getString("rightButtonJumpUrl"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});
				vipUpdateDialog.show();
			} catch (Throwable e) {
			}
		}
	}

	private void initView(){

		Map<String, String> hashMap = new HashMap<String, String>();
		addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("depot/numTotal", hashMap, String.class,
				string -> {
					progressBar.setVisibility(View.GONE);
					mSwipeRefreshLayout.setRefreshing(false);
					JSONObject object = new JSONObject(string);
					JSONArray array1 = object.getJSONArray("list");
					final JSONObject vobj = object.optJSONObject("upgradeNoticeConf");
					// optString returns "" when the key is absent, so canAdd can be "" and the
					// button is hidden.
					canAdd = object.optString("canAdd");
					if(object.optString("canAdd").equals("1")){
						rightButton.setVisibility(View.VISIBLE);
					}else{
						rightButton.setVisibility(View.GONE);
					}
					List<Map<String, String>> list1 = new ArrayList<Map<String,String>>();
					// "current_num" becomes a tag1 row with three sub-counts and a total, and
					// "outed_num" becomes a tag2 row using num1 as its count. Any other type
					// becomes a tag3 row whose lastTime and btnStatus come from the top-level
					// object, not from the entry.
					for(int i=0;i<array1.length();i++){
						JSONObject obj = array1.getJSONObject(i);
						if(obj.get("type").equals("current_num")){
							Map<String, String> map = new HashMap<String, String>();
							map.put("tag", "tag1");
							map.put("title","当前库存量");
							map.put("title1", "可出售");
							map.put("title2", "已预订");
							map.put("title3", "待出库");
							map.put("content1",obj.optString("num1"));
							map.put("content2", obj.optString("num2"));
							map.put("content3", obj.optString("num3"));
							map.put("num", obj.optString("total"));
							list1.add(map);
						}else if(obj.get("type").equals("outed_num")){
							Map<String, String> map = new HashMap<String, String>();
							map.put("tag", "tag2");
							map.put("title","已出库(当月）");
							map.put("num", obj.optString("num1"));
							list1.add(map);
						}else{
							Map<String, String> map = new HashMap<String, String>();
							map.put("tag", "tag3");
							map.put("title","盘库");
							map.put("title1", "在库车");
							map.put("title2", "已盘点");
							map.put("content", object.optString("lastTime"));
							map.put("content1",obj.optString("num1"));
							map.put("content2", obj.optString("num2"));
							map.put("btnStatus", object.optString("btnStatus"));
							list1.add(map);
						}
					}

					showVipDialog(vobj);
					// Each load builds a new adapter and click listener, replacing the previous
					// ones, so a refresh fully redraws the rows.
					adapter = new MenDianStockAdapter(MenDianStockActivity.this,list1);
					adapter.setToStock(new IStock());
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new List1OnItemClickListener());
				}, throwable -> {
					progressBar.setVisibility(View.GONE);
					mSwipeRefreshLayout.setRefreshing(false);
					McgjResponseThrowableHandle.handleParseException(throwable);
				}));
	}

	/**
	 * Maps the adapter's positions 1, 2 and 3 to stock_type "1", "2" and "3" on the stock list
	 * screen, each with its own stat event; any other position does nothing. For example, position
	 * 2 logs MCGJ_ERP_BOOK and opens the list with stock_type "2".
	 */
	private class IStock implements MenDianStockAdapter.toStock {
		
		public IStock() {
		}

		@Override
		public void toStockbyCls(int position) {
			if(position == 1){
				MobStat.onEvent("MCGJ_ERP_SELL");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
				intent.putExtra("from", "stock");
				intent.putExtra("canAdd", canAdd);
				intent.putExtra("stock_type", "1");
				startActivity(intent);
			}else if(position == 2){
				MobStat.onEvent("MCGJ_ERP_BOOK");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
				intent.putExtra("from", "stock");
				intent.putExtra("canAdd", canAdd);
				intent.putExtra("stock_type", "2");
				startActivity(intent);
			}else if(position == 3){
				MobStat.onEvent("MCGJ_ERP_WAITOUT");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
				intent.putExtra("from", "stock");
				intent.putExtra("canAdd", canAdd);
				intent.putExtra("stock_type", "3");
				startActivity(intent);
			}
		}
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		
		public List1OnItemClickListener() {
			
		}
		
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
			
			// Casts the tapped row view's tag to its row map. tag1 opens the stock list with no
			// stock_type, tag2 opens the outbound list, and anything else opens the detail screen.
			Map<String, String> map = (Map<String, String>) view.getTag();
			if((map.get("tag")).equals("tag1")){
				MobStat.onEvent("MCGJ_ERP_NUMBER");
				Intent intent = new Intent(MenDianStockActivity.this,MenDianStockNotOutListActivity.class);
				intent.putExtra("from", "stock");
				intent.putExtra("canAdd", canAdd);
				startActivity(intent);
			}else if(map.get("tag").equals("tag2")){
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
	 * Opens the inventory-check list with status "1"; toContinue opens the same screen with status
	 * "0" and logs no event.
	 */
	public void toStart(){
		MobStat.onEvent("MCGJ_ERP_CHEAK");
		Intent intent = new Intent(MenDianStockActivity.this,MenDianStockListActivity.class);
		intent.putExtra("status", "1");
		startActivity(intent);
	}

	
	public void toContinue(){
		Intent intent = new Intent(MenDianStockActivity.this,MenDianStockListActivity.class);
		intent.putExtra("status", "0");
		startActivity(intent);
	}

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}
}
