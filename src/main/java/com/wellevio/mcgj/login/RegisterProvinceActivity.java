/*
 * Lists provinces and, together with RegisterCityActivity, returns a province and city chosen in
 * two steps. initView requests area/province and fills the list with id/name/letter maps, and
 * pull-to-refresh repeats that request. Tapping a province opens the city screen with request code
 * 1. A RESULT_OK from that screen is passed on: its four extras are copied onto this screen's
 * launching intent and this screen finishes. If the city pick is cancelled, the province list
 * stays open.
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

public class RegisterProvinceActivity extends BaseListViewActivity {

	private View progressBar;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	
	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("选择省份", true);
		// Preset so that backing out before both a province and a city are chosen reports
		// cancellation to the caller.
		setResult(Activity.RESULT_CANCELED);

		mSwipeRefreshLayout = getSwipeRefreshLayout();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mSwipeRefreshLayout.setRefreshing(true);
				// Refreshing reloads the whole list and installs a new adapter in place of the old
				// one.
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
		NetUtils.get("area/province", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						progressBar.setVisibility(View.GONE);
						mSwipeRefreshLayout.setRefreshing(false);
						JSONObject jsonData;
						try {
							jsonData = new JSONObject(t);
							// error 1 records msg as the logout reason and logs out, 0 rebuilds
							// the list, and any other value shows msg. Parse errors are only
							// printed.
							if (jsonData.getInt("error") == 1) {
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
									// Unlike the city rows, province rows also carry each entry's
									// letter field.
									map.put("letter",
											listInfo.getString("letter"));
									map.put("show", "1");
									listData.add(map);
								}
								SimpleListAdapter adapter = new SimpleListAdapter(
										RegisterProvinceActivity.this, listData);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Only request code 1, the city pick, is handled. Any other result, including a cancelled
		// city pick, leaves this list showing for another choice.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			// Copies the city screen's keys unchanged, so the caller gets provinceid, cityid,
			// cityName and the joined cityName2 exactly as RegisterCityActivity produced them.
			Intent resIntent = RegisterProvinceActivity.this.getIntent();
			resIntent.putExtra("provinceid",
					intent.getExtras().getString("provinceid"));
			resIntent.putExtra("cityid", intent.getExtras().getString("cityid"));
			resIntent.putExtra("cityName", intent.getExtras().getString("cityName"));
			resIntent.putExtra("cityName2", intent.getExtras().getString("cityName2"));
			setResult(Activity.RESULT_OK, resIntent);
			RegisterProvinceActivity.this.finish();
		}
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			Intent intent = new Intent(RegisterProvinceActivity.this,
					RegisterCityActivity.class);
			intent.putExtra("provinceid", tagMap.get("id"));
			intent.putExtra("province", tagMap.get("name"));
			// The chosen city comes back through onActivityResult above, which then closes this
			// screen as well.
			startActivityForResult(intent, 1);
		}
	}
}
