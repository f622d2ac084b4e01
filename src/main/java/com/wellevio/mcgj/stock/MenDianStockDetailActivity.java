/*
 * Loads the stock-check detail from the "depot/diskStockDetail" endpoint and shows it as one list
 * of string maps. initView sends the request with the cookie parameters. On success it builds a
 * summary row, a separator row and one row per vehicle, marks each with a "tag" value, then
 * replaces the list adapter. The same initView runs at startup and on every pull-to-refresh. Both
 * the success and failure callbacks hide the progress bar and stop the refresh spinner.
 */
package com.wellevio.mcgj.stock;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockDetailAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockDetailActivity extends BaseListViewActivity {

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private MenDianStockDetailAdapter adapter;
	private View progressBar;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentViewAndInitTitle("盘库详情", true);
		setResult(RESULT_CANCELED);

		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mSwipeRefreshLayout = getSwipeRefreshLayout();
		mSwipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Shows the spinner explicitly and re-runs the request; the callbacks
						// clear the spinner whether the request succeeds or fails.
						mSwipeRefreshLayout.setRefreshing(true);
						initView();
					}
				});

		mListView.setDividerHeight(0);

		initView();
	}
	@Override
	protected boolean canPullToRefresh() {
		return true;
	}
	private void initView() {
		final Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.get("depot/diskStockDetail",paramsMap,new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				progressBar.setVisibility(View.GONE);
				mSwipeRefreshLayout.setRefreshing(false);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// The "error" code picks the branch. A value of 1 stores the server message as
					// the logout reason and logs out, 0 renders the data, and any other value
					// shows the message in a dialog.
					if (jsonObject.getInt("error") == 1) {
						global.setOutReason(jsonObject.getString("msg"));
						logout();
					} else if (jsonObject.getInt("error") == 0) {
						JSONObject jsonData = jsonObject.getJSONObject("data");
						// getJSONArray throws when "info" is missing. That skips rendering and
						// lands in the catch block, leaving the current list unchanged.
						JSONArray jsonInfo = jsonData.getJSONArray("info");
						// optString returns "" when "num" is absent, so the list is rebuilt only
						// when the counts object exists; otherwise the previous adapter stays.
						if (jsonData.optString("num").length() > 0) {
							JSONObject jsonNum = jsonData.getJSONObject("num");
							List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
							// The summary row pairs the three fixed titles with num1 to num3 in
							// order and carries the record label and "total". For example, num
							// {"num1":3,"num2":1,"num3":2} gives content1 "3", content2 "1" and
							// content3 "2".
							Map<String, String> mapItem0 = new HashMap<String, String>();
							mapItem0.put("tag", "tag1");
							mapItem0.put("title", jsonData.optString("disk_stock_record"));
							mapItem0.put("title1", "入库");
							mapItem0.put("title2", "出库");
							mapItem0.put("title3", "库存变更");
							mapItem0.put("content1", jsonNum.optString("num1"));
							mapItem0.put("content2", jsonNum.optString("num2"));
							mapItem0.put("content3", jsonNum.optString("num3"));
							mapItem0.put("num", jsonData.optString("total"));
							listData.add(mapItem0);

							Map<String, String> mapItem1 = new HashMap<String, String>();
							mapItem1.put("tag", "sep");
							listData.add(mapItem1);

							// optString yields "" for any missing vehicle field, so an entry with
							// gaps still produces a row.
							for (int i = 0; i < jsonInfo.length(); i++) {
								JSONObject getListItem = jsonInfo.getJSONObject(i);
								Map<String, String> mapItem = new HashMap<String, String>();
								mapItem.put("tag", "list");
								mapItem.put("pb_name", getListItem.optString("pb_name"));
								mapItem.put("ps_name", getListItem.optString("ps_name"));
								mapItem.put("pm_name", getListItem.optString("pm_name"));
								mapItem.put("vin", getListItem.optString("vin"));
								mapItem.put("stock_status", getListItem.optString("stock_status"));
								mapItem.put("stock_type", getListItem.optString("stock_type"));
								mapItem.put("port_seat", getListItem.optString("port_seat"));
								mapItem.put("record", getListItem.optString("record"));
								mapItem.put("color", getListItem.optString("color"));
								listData.add(mapItem);
							}

							// A fresh adapter is built on each successful load instead of updating
							// the old one.
							adapter = new MenDianStockDetailAdapter(
									MenDianStockDetailActivity.this, listData);
							mListView.setAdapter(adapter);
						}
					}else{
						showDialog(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					// Parse errors are only printed; the progress bar and spinner were already
					// cleared at the top of onSuccess.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				progressBar.setVisibility(View.GONE);
				mSwipeRefreshLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});
	}
}
