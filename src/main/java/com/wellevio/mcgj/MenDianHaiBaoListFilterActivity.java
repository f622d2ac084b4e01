/*
 * Lets the user pick a car brand and returns it to the caller as pbid and pbname extras with
 * RESULT_OK. onCreate fetches index/getBrands, puts an "all" entry with an empty id at the top,
 * then adds one row per brand. The click listener is attached only after the adapter is set.
 * Closing through layout_finish finishes without a result, so the caller keeps its current brand.
 */
package com.wellevio.mcgj;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.MenDianHaiBaoListFilterAdapter;
import com.wellevio.mcgj.common.V40ObvaVo168Activity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianHaiBaoListFilterActivity extends V40ObvaVo168Activity {

	private ListView list1;

	private List<Map<String, String>> dataList;

	private View progressBar;

	public String pbid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.mendian_haibao_listfilter);
		pbid = this.getIntent().getExtras().getString("pbid");

		// 关闭页面
		TextView layout_finish = (TextView) findViewById(R.id.layout_finish);
		layout_finish.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		list1 = (ListView) findViewById(R.id.list1);

		// 隐藏分割线
		list1.setDividerHeight(0);

		// 等待进度条
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();

		NetUtils.get("index/getBrands", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);

						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(response);

							// Same convention as the other server calls: 1 logs out, 0 carries
							// data, anything else shows the message.
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								JSONArray infoList = jsonData.getJSONArray("data");

								dataList = new ArrayList<Map<String, String>>();

								// Top entry with an empty id, which clears the brand filter in the
								// caller; name_1 is the label the caller will show.
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", "");
								map.put("name_1", "筛选品牌");
								map.put("name", "全部");

								dataList.add(map);
								for (int i = 0; i < infoList.length(); i++) {
									JSONObject jsonInfo = infoList.getJSONObject(i);

									Map<String, String> map2 = new HashMap<String, String>();
									map2.put("id", jsonInfo.getString("pbid"));
									map2.put("name_1", jsonInfo.getString("name"));
									// name_1 keeps the bare brand name that goes back as pbname,
									// while name adds the letter and a space in front for display.
									map2.put("name", jsonInfo.getString("letter") + " " + jsonInfo.getString("name"));

									dataList.add(map2);
								}

								MenDianHaiBaoListFilterAdapter adapter2 = new MenDianHaiBaoListFilterAdapter(
										MenDianHaiBaoListFilterActivity.this,
										dataList);
								// 适配器
								list1.setAdapter(adapter2);

								list1.setOnItemClickListener(new List1OnItemClickListener());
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

						// On failure no adapter is set, so the list stays empty and the user can
						// only close the screen.
						progressBar.setVisibility(View.GONE);

						showToast("网络连接失败");
					}
				});
	}

	// 品牌列表点击，返回所选品牌
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
								long id) {
			// The row view's tag is expected to be the map built above; its id and name_1 become
			// the returned pbid and pbname.
			Map<String, String> tag = (Map<String, String>) v.getTag();

			Intent intent = new Intent();
			intent.putExtra("pbid", tag.get("id"));
			intent.putExtra("pbname", tag.get("name_1"));
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
