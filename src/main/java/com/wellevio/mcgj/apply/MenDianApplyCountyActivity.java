/*
 * Lets the user pick a county within a city already chosen. It reads the province and city ids and
 * names from the launching intent, fetches that city's counties from the "area/county" endpoint
 * and lists them. Pull-to-refresh repeats the same request. Tapping a row writes the ids and a
 * combined "province-city-county" label onto the launching intent and returns it as an OK result,
 * closing the screen.
 */
package com.wellevio.mcgj.apply;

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

public class MenDianApplyCountyActivity extends BaseListViewActivity {

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private View progressBar;

	/**
	 * Filled in onCreate from the launching intent's extras; cityid filters the request, and all
	 * four are echoed back in the result.
	 */
	private String cityid = "";
	private String provinceid ="";
	private String province ="";
	private String city ="";

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		provinceid = intent.getExtras().getString("provinceid");
		cityid = intent.getExtras().getString("cityid");
		province = intent.getExtras().getString("province");
		city = intent.getExtras().getString("city");
		setContentViewAndInitTitle("选择区县", true);

		progressBar = findViewById(R.id.progressBar);
		// Shown only for the first load and hidden by both callbacks; later refreshes use the
		// swipe indicator instead.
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
		initView();

	}

	/**
	 * Sends the city id with the cookie-bearing parameter map. The response's "error" field picks
	 * the branch: 1 stores the message as the logout reason and logs out, 0 builds the list, and
	 * any other code shows the message in a dialog.
	 */
	private void initView() {
	    Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
	    paramsMap.put("city_id", cityid);
	    NetUtils.get("area/county", paramsMap, new AjaxCallBack<String>(){
	        @Override
	        public void onSuccess(String response) {
	            progressBar.setVisibility(View.GONE);
	            mSwipeRefreshLayout.setRefreshing(false);
	               // A malformed response is only printed to the log and the list stays as it was,
	               // though the progress bar and refresh indicator are already cleared.
	               try {
	                    JSONObject jsonData = new JSONObject(response);
	                    if (jsonData.getInt("error") == 1) {
	                        global.setOutReason(jsonData.getString("msg"));
	                        logout();
	                    } else if (jsonData.getInt("error") == 0) {
	                    	JSONArray dataJsonArr = jsonData.getJSONArray("data");
	                    	List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	                    	for(int i=0;i<dataJsonArr.length();i++){
	                    		JSONObject listInfo = dataJsonArr.getJSONObject(i);
	                    		Map<String, String> map = new HashMap<String, String>();
	                    		map.put("id", listInfo.getString("id"));
	                    		map.put("name", listInfo.getString("name"));
	                    		map.put("show", "1");
	                    		listData.add(map);
	                    	}
	                    	
	                    	SimpleListAdapter adapter = new SimpleListAdapter(MenDianApplyCountyActivity.this,listData);
	                    	
	                    	// A new adapter and listener are installed on every successful load,
	                    	// so a refresh fully replaces the previous rows.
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
	        public void onFailure(Throwable throwable, int errorNo, String strMsg) {
	            progressBar.setVisibility(View.GONE);
	            mSwipeRefreshLayout.setRefreshing(false);
	            showToast("网络连接失败");
	        }
	    });
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			@SuppressWarnings("unchecked")
			Map<String, String> tag = (Map<String,String>)view.getTag();

			
			// Reusing the launching intent keeps any extras it already carried. With province "A",
			// city "B" and county name "C", content becomes "A-B-C".
			Intent intent = getIntent();
			
			intent.putExtra("provinceid", provinceid);
			intent.putExtra("cityid", cityid);
			intent.putExtra("countyid", tag.get("id"));
			intent.putExtra("content", province +"-"+ city+"-"+ tag.get("name"));
			
			setResult(RESULT_OK, intent);
			
			finish();
		}
	}
}
