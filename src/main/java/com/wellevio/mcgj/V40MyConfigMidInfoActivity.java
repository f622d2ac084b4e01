/*
 * Shows the configuration of the car model given by the "mid" extra, fetched from
 * carmodel/modelConfig and shown in list1 as titled groups of name/value rows. A leading group
 * with an empty title holds a single row with the model name from the "mname" extra. The "添加对比"
 * action opens V40MyConfigPbidActivity in compare mode, with this model as "mid1". Pull-to-refresh
 * repeats the request and builds a new adapter.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.V40DiscoveryConfigMidInfoAdapter;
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

public class V40MyConfigMidInfoActivity extends BaseListViewActivity {
	private Toolbar toolbar;
	private AppBarLayout appBarLayout;
	private CollapsingToolbarLayout collapsingToolbarLayout;
	private TextView title;
	private TextView ctitle;
	private TextView rightText;
	private ListView list1;
	private SwipeRefreshLayout swipeLayout;

	private V40DiscoveryConfigMidInfoAdapter adapter;

	private List<V40SimpeGroupItemHaveTitle> dataList;

	private View progressBar;

	private String mid;

	private String mname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getExtras() must be non-null. A missing mid or mname reads as null and is used as it is.
		mid = getIntent().getExtras().getString("mid");
		mname = getIntent().getExtras().getString("mname");
		setContentViewAndInitTitle("参数配置", true, "添加对比", 0,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						Intent intent = new Intent(
								V40MyConfigMidInfoActivity.this,
								V40MyConfigPbidActivity.class);
						// Passes this model as mid1 with isCompare set. This screen is not
						// finished, so it stays on the back stack beneath the picker.
						intent.putExtra("isCompare", true);
						intent.putExtra("mid1", mid);
						startActivity(intent);
					}
				}, null);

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
		// Rows go to list1 from the layout rather than to the base class's mListView, so the
		// adapter must be set on list1.
		list1 = (ListView) findViewById(R.id.list1);
		list1.setDividerHeight(0);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				isPullToRefresh = true;
				getDatas();
			}
		});

	}

	public void getDatas() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("mid", mid);

		NetUtils.get("carmodel/modelConfig", paramsMap,
				new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						// The spinner and refresh indicator are cleared first in both callbacks.
						progressBar.setVisibility(View.GONE);
						swipeLayout.setRefreshing(false);
						try {
							JSONObject jsonData = new JSONObject(t);
							// error 1 logs out with the server message, 0 carries data, and any
							// other code shows msg in a dialog.
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {

								JSONArray jsonList = jsonData.getJSONObject(
										"data").getJSONArray("l");
								dataList = new ArrayList<V40SimpeGroupItemHaveTitle>();

								// Leading group: an empty title and one row whose name is the
								// literal "mname" and whose value is the model name taken from the
								// intent.
								List<Map<String, String>> mnameList = new ArrayList<Map<String, String>>();
								Map<String, String> map0 = new HashMap<String, String>();
								map0.put("name", "mname");
								map0.put("val", mname);
								mnameList.add(map0);
								V40SimpeGroupItemHaveTitle item = new V40SimpeGroupItemHaveTitle(
										"", mnameList);
								dataList.add(item);

								// Each element of data.l supplies a group title from name, and
								// rows from its val array of name/val objects.
								for (int i = 0; i < jsonList.length(); i++) {
									JSONObject detailInfo = (JSONObject) jsonList
											.get(i);
									JSONArray detailInfoArr = detailInfo
											.getJSONArray("val");
									List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
									for (int j = 0; j < detailInfoArr.length(); j++) {
										JSONObject detailInfo2 = (JSONObject) detailInfoArr
												.get(j);
										Map<String, String> map = new HashMap<String, String>();
										map.put("name", detailInfo2.getString("name"));
										map.put("val", detailInfo2.getString("val"));
										groupList.add(map);
									}
									item = new V40SimpeGroupItemHaveTitle(
											detailInfo.getString("name"), groupList);
									dataList.add(item);
								}
								adapter = new V40DiscoveryConfigMidInfoAdapter(
										V40MyConfigMidInfoActivity.this, dataList);
								list1.setAdapter(adapter);
							} else {
								showDialog(jsonData.getString("msg"));
							}
						} catch (JSONException e) {
							// A parse failure is only printed. No message is shown, the spinner
							// was already hidden above, and list1 keeps its earlier content.
							e.printStackTrace();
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

}
