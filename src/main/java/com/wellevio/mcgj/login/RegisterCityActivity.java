/*
 * Lists the cities of one province and returns the chosen city to the caller. The province id and
 * name arrive as intent extras. initView requests area/city for that id, turns each entry into an
 * id/name map, and installs a new adapter and click listener. Pull-to-refresh runs initView again
 * and replaces the whole list. A tap writes the row's values into the launching intent and
 * finishes with RESULT_OK. Leaving any other way keeps the preset RESULT_CANCELED.
 */
package com.wellevio.mcgj.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.SimpleListAdapter;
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

public class RegisterCityActivity extends BaseListViewActivity {

	private View progressBar;
	private String provinceid;
	private String province;
	private SwipeRefreshLayout mSwipeRefreshLayout;

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("选择城市", true);
		Intent intent = this.getIntent();
		// Both extras are required. RegisterProvinceActivity supplies them from the province row
		// that was tapped.
		this.provinceid = intent.getExtras().getString("provinceid");
		this.province = intent.getExtras().getString("province");
		setResult(Activity.RESULT_CANCELED);

		mSwipeRefreshLayout = getSwipeRefreshLayout();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Keeps the spinner on until initView's callback clears it on either success or
				// failure.
				mSwipeRefreshLayout.setRefreshing(true);
				initView();
			}
		});
		progressBar = this.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mListView.setDividerHeight(0);
		initView();
	}

	private void initView() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("province_id", this.provinceid);
		NetUtils.get("area/city", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);
						mSwipeRefreshLayout.setRefreshing(false);
						JSONObject jsonData;
						try {
							jsonData = new JSONObject(t);
							if (jsonData.getInt("error") == 1) {
								// error 1 stores msg as the logout reason before logging out, and
								// 0 rebuilds the list. Any other value shows msg. A parse error is
								// only printed, so the previous list stays on screen.
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								JSONArray dataJsonArr = jsonData
										.getJSONArray("data");
								List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
								for (int i = 0; i < dataJsonArr.length(); i++) {
									JSONObject listInfo = dataJsonArr
											.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("id", listInfo.getString("id"));
									map.put("name", listInfo.getString("name"));
									// Each row gets show set to "1"; nothing on this screen sets
									// any other value.
									map.put("show", "1");
									listData.add(map);
								}
								SimpleListAdapter adapter = new SimpleListAdapter(
										RegisterCityActivity.this, listData);
								mListView.setAdapter(adapter);
								mListView.setOnItemClickListener(new List1OnItemClickListener());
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
						progressBar.setVisibility(View.GONE);
						mSwipeRefreshLayout.setRefreshing(false);
						showToast("网络连接失败");
					}
				});
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String, String>) v.getTag();
			Intent intent = RegisterCityActivity.this.getIntent();
			intent.putExtra("provinceid", RegisterCityActivity.this.provinceid);
			intent.putExtra("cityid", tag.get("id"));
			intent.putExtra("cityName", tag.get("name"));
			// The province and city names are joined with no separator. For example, province "A"
			// and city "B" give "AB".
			intent.putExtra("cityName2", RegisterCityActivity.this.province
					+ tag.get("name"));
			setResult(Activity.RESULT_OK, intent);
			RegisterCityActivity.this.finish();
		}
	}
}
