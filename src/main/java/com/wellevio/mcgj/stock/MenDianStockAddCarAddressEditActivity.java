/*
 * Form screen that creates or changes a car depot: the "type" extra "add" wires the Save button to
 * add(), and any other value loads id, stock_name and seat_num from the extras and wires it to
 * edit(). The form is a four-row list of two titles plus name and seat-count rows fed from the
 * name and num fields. Saving posts name and num to depot/addStock or depot/editStock and finishes
 * with RESULT_OK on success, which the depot list screen uses to reload.
 */
package com.wellevio.mcgj.stock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockAddCarAddressEditAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockAddCarAddressEditActivity extends
		BaseListViewActivity {
	private Intent intent;

	private List<Map<String, String>> dataList;

	private View progressBar;

	private String type = "add";

	/**
	 * Values sent on save; add() and edit() read them at submit time rather than when the form is
	 * built, and in add mode they start as null.
	 */
	public String name;
	public String num;
	/**
	 * Depot id, set only in edit mode and sent only by edit().
	 */
	private String id = "";

	@Override
	protected boolean canPullToRefresh() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		type = intent.getExtras().getString("type");

		if (type.equals("add")) {
			setContentViewAndInitTitle("添加车库", true, "保存", 0,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							add();
						}
					}, null);
		} else {
			id = intent.getExtras().getString("id");
			name = intent.getExtras().getString("stock_name");
			num = intent.getExtras().getString("seat_num");
			setContentViewAndInitTitle("编辑车库", true, "保存", 0,
					new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							edit();
						}
					}, null);
		}

		// A back press returns canceled; only a successful save replaces this with RESULT_OK.
		setResult(RESULT_CANCELED, intent);

		this.progressBar = (View) findViewById(R.id.progressBar);
		this.progressBar.setVisibility(View.VISIBLE);

		mListView.setDividerHeight(0);

		initView();

	}

	/**
	 * Builds rows tagged title, name, title, num; the name and num rows take the current field
	 * values, which are null in add mode.
	 */
	private void initView() {
		// Nothing is fetched here, so the bar is hidden at once.
		progressBar.setVisibility(View.GONE);

		dataList = new ArrayList<Map<String, String>>();

		Map<String, String> map = new HashMap<>();
		map.put("tag", "title");
		map.put("content", "车库名称(请根据实际库存合理设置）");

		dataList.add(map);

		Map<String, String> map1 = new HashMap<>();
		map1.put("tag", "name");
		map1.put("content", name);

		dataList.add(map1);

		Map<String, String> map2 = new HashMap<>();
		map2.put("tag", "title");
		map2.put("content", "车位数量");

		dataList.add(map2);

		Map<String, String> map3 = new HashMap<>();
		map3.put("tag", "num");
		map3.put("content", num);

		dataList.add(map3);

		MenDianStockAddCarAddressEditAdapter adapter = new MenDianStockAddCarAddressEditAdapter(
				MenDianStockAddCarAddressEditActivity.this, dataList);
		mListView.setAdapter(adapter);

	}

	/**
	 * Posts the new depot: error 1 stores the message and logs out, 0 records an analytics event
	 * and closes with RESULT_OK, and other codes show msg. A network failure only hides the loader
	 * and shows a toast, leaving the form open for another try.
	 */
	public void add() {
		showLoading("提交中...");

		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("stock_name", name);
		paramsMap.put("seat_num", num);

		NetUtils.post("depot/addStock", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						hideLoading();

						try {
							JSONObject jsonData = new JSONObject(t);

							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								MobStat.onEvent("MCGJ_ERP_ADD_GARAGE");
								setResult(RESULT_OK);
								finish();
							} else {
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						hideLoading();
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Same flow as add(), but it also sends the depot id, posts to the editStock endpoint and
	 * records a different analytics event.
	 */
	public void edit() {
		showLoading("提交中...");

		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("id", id);
		paramsMap.put("stock_name", name);
		paramsMap.put("seat_num", num);

		NetUtils.post("depot/editStock", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						hideLoading();

						try {
							JSONObject jsonData = new JSONObject(t);

							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								MobStat.onEvent("MCGJ_ERP_ADD_EDIT");
								setResult(RESULT_OK);
								finish();
							} else {
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						hideLoading();
						showToast("网络连接失败");
					}
				});
	}
}
