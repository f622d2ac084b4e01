/*
 * Lists the car models for the "psid" extra, fetched from carmodel/selectModel and shown as titled
 * groups of rows with name and price. Pull-to-refresh repeats the request and sets a new adapter.
 * Tapping a row opens V40MyConfigMidInfoActivity for that model. When "isCompare" is true, it
 * instead opens V40MyConfigMidInfoCompareActivity with the earlier "mid1" and the picked id as
 * "mid2", then closes this picker.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.wellevio.mcgj.adapter.V40DiscoveryConfigMidAdapter;
import com.wellevio.mcgj.adapter.V40SimpeGroupItemHaveTitle;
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

public class V40MyConfigMidActivity extends BaseListViewActivity {
	private SwipeRefreshLayout swipeLayout;

	private List<V40SimpeGroupItemHaveTitle> dataList;

	private View progressBar;

	private boolean isCompare;

	private String mid1;

	private String psid;

	private String title_str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null, so the starting intent has to carry at least one extra. A
		// missing isCompare reads as false, and missing strings read as null.
		isCompare = getIntent().getExtras().getBoolean("isCompare");
		mid1 = getIntent().getExtras().getString("mid1");
		psid = getIntent().getExtras().getString("psid");
		title_str = getIntent().getExtras().getString("title");

		// Compare mode gets a "取消对比" action that only closes this screen.
		if (isCompare) {
			setContentViewAndInitTitle("选择对比车型", true, "取消对比", 0,
					new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					V40MyConfigMidActivity.this.finish();
				}
			}, null);
		} else {
			setContentViewAndInitTitle(title_str, true);
		}

		initViews();
		getDatas();

	}

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	private void initViews() {
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		swipeLayout = getSwipeRefreshLayout();
		mListView.setDividerHeight(0);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isPullToRefresh = true;
				getDatas();
			}
		});
	}

	private void getDatas() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("psid", psid);
		NetUtils.get("carmodel/selectModel", paramsMap,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						// Both callbacks hide the spinner and stop the refresh indicator first, so
						// neither stays visible after a failed or rejected request.
						progressBar.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
						try {
							JSONObject jsonData = new JSONObject(t);
							// error 1 ends the session with the server message, 0 carries data,
							// and any other code shows msg in a dialog.
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {

								// Expected shape: data.l is an array of groups, each with a title
								// t and its own l array of models carrying mid, sname and price.
								JSONArray jsonList = jsonData.getJSONObject(
										"data").getJSONArray("l");
								// Rebuilt on every response, so a refresh replaces the groups
								// instead of appending to them.
								dataList = new ArrayList<V40SimpeGroupItemHaveTitle>();

								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject detailInfo = (JSONObject) jsonList
											.get(i);
									JSONArray detailInfoArr = detailInfo
											.getJSONArray("l");
									List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
									for (int j = 0; j < detailInfoArr.length(); j++) {
										JSONObject detailInfo2 = (JSONObject) detailInfoArr
												.get(j);
										Map<String, String> map = new HashMap<String, String>();
										// The keys id and name are read back in clickListItem;
										// renaming them breaks navigation to the next screen.
										map.put("id", detailInfo2.getString("mid"));
										map.put("name",
												detailInfo2.getString("sname"));
										map.put("price",
												detailInfo2.getString("price"));
										groupList.add(map);
									}
									V40SimpeGroupItemHaveTitle item = new V40SimpeGroupItemHaveTitle(
											detailInfo.getString("t"), groupList);
									dataList.add(item);
								}
								V40DiscoveryConfigMidAdapter adapter = new V40DiscoveryConfigMidAdapter(
										V40MyConfigMidActivity.this, dataList);
								mListView.setAdapter(adapter);
							} else {
								showDialog(jsonData.getString("msg"));
							}

						} catch (JSONException e) {
							// On a parse failure the exception is printed and reported to the user,
							// and the list keeps its earlier content.
							e.printStackTrace();
							showToast("数据解析失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						progressBar.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
						showToast("网络连接失败");
					}

				});
	}

	@Override
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		if (isCompare) {
			Intent intent = new Intent(V40MyConfigMidActivity.this,
					V40MyConfigMidInfoCompareActivity.class);
			intent.putExtra("mid1", mid1);
			intent.putExtra("mid2", tag.get("id"));
			startActivity(intent);
            // Finishing the picker means that going back from the comparison skips it.
            finish();
        } else {
            Intent intent = new Intent(this, V40MyConfigMidInfoActivity.class);
            intent.putExtra("mid", tag.get("id"));
            intent.putExtra("mname", tag.get("name"));
            startActivity(intent);
        }
	}

}
