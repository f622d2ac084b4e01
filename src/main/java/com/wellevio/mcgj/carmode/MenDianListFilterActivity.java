/*
 * Shows a list of brands from the "info/infoPbid" endpoint, filtered by the "type" extra, so the
 * user can pick one brand. A fixed "all" row with an empty id goes first, and any row whose id and
 * name match the incoming pbid and pbname is marked selected. Tapping a row writes that row's id
 * and plain name back into the launching intent as "pbid" and "pbname" and finishes with
 * RESULT_OK. Leaving the screen any other way returns RESULT_CANCELED.
 */
package com.wellevio.mcgj.carmode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianListFilterAdapter;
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

/**
 * 门店降价_筛选品牌
 */
public class MenDianListFilterActivity extends BaseListViewActivity {

	/**
	 * Each row is a map with keys id, name_1 (plain brand name), name (display text) and
	 * isSelected ("yes" or "no"); index 0 is always the "all" row.
	 */
	private List<Map<String, String>> dataList;
	/**
	 * The launching intent is reused as the result intent, so the caller's own extras come back
	 * along with the chosen pbid and pbname.
	 */
	private Intent intent;
	private String type = "";
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View progressBar;

	// 已选中的品牌ID和品牌名称
	private String selectedPbid = "";
	private String selectedPbname = "";

	@Override
	protected boolean canPullToRefresh() {
		// Pull-to-refresh is off, so the list loads only once, in onCreate.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		type = intent.getExtras().getString("type");
		selectedPbid = intent.getExtras().getString("pbid", "");
		selectedPbname = intent.getExtras().getString("pbname", "");
		// Set before anything else so back or any other exit reports RESULT_CANCELED; only a row
		// tap replaces this with RESULT_OK.
		setResult(Activity.RESULT_CANCELED, intent);

		setContentViewAndInitTitle("筛选品牌", true);
		mListView.setDividerHeight(0);

		progressBar = (View) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("type", type + "");
		NetUtils.get("info/infoPbid", paramsMap, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);

				progressBar.setVisibility(View.GONE);

				try {
					JSONObject jsonData = new JSONObject(response);

					// error 1 stores msg via global.setOutReason and logs out, 0 builds the list,
					// and any other code shows msg in a dialog; a JSONException is only printed,
					// so the list stays empty.
					if (jsonData.getInt("error") == 1) {
						global.setOutReason(jsonData.getString("msg"));
						logout();
					} else if (jsonData.getInt("error") == 0) {

						JSONArray infoList = jsonData.getJSONArray("data");

						dataList = new ArrayList<Map<String, String>>();

						// 增加“全部”项，品牌默认不限
						Map<String, String> map = new HashMap<String, String>();
						// The "all" row has an empty id and always starts unselected, whatever
						// pbid came in.
						map.put("id", "");
						map.put("name_1", "品牌");
						map.put("name", "全部");
						map.put("isSelected", "no");
						dataList.add(map);

						for (int i = 0; i < infoList.length(); i++) {
							JSONObject infoItem = infoList.getJSONObject(i);
							Map<String, String> itemMap = new HashMap<String, String>();
							itemMap.put("id", infoItem.getString("pbid"));
							itemMap.put("name_1", infoItem.getString("name"));
							// The display text is letter, a space, then name; letter "B" and name
							// "Foo" show as "B Foo", while name_1 keeps "Foo" for the result and
							// for matching.
							itemMap.put("name", infoItem.getString("letter")
									 + " " + infoItem.getString("name"));
								itemMap.put("isSelected", "no");
								// A row is marked only when both name and id match the incoming
								// values; a match on one of them alone stays "no".
								if(itemMap.get("name_1").equals(selectedPbname)
										&&itemMap.get("id").equals(selectedPbid)){
									itemMap.put("isSelected", "yes");
								}

							dataList.add(itemMap);
						}
						MenDianListFilterAdapter adapter = new MenDianListFilterAdapter(
								MenDianListFilterActivity.this, dataList);
						mListView.setAdapter(adapter);
						// The click listener is attached only after the data arrives, so rows
						// cannot be tapped before loading finishes.
						mListView.setOnItemClickListener(new List1OnItemClickListener());
					} else {
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				// On network failure the list stays empty and the result stays RESULT_CANCELED.
				progressBar.setVisibility(View.GONE);
				showToast("网络连接失败");
			}
		});

	}

	// 点击品牌项，返回选中的品牌
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * Reads the row map from the clicked view's tag rather than from dataList by position, so
		 * it relies on the adapter setting each row view's tag to its map.
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();
			intent.putExtra("pbid", tag.get("id"));
			intent.putExtra("pbname", tag.get("name_1"));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
