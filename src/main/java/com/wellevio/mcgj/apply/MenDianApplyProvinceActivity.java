/*
 * Lets the user pick a province from the "area/province" endpoint, then either returns it directly
 * or goes on to the city screen, depending on the "type" extra. With type 1 a tap returns the
 * province id and name at once. With any other type the tap opens MenDianApplyCityActivity with
 * request code 1, and its OK result is passed on to this screen's caller with extras chosen by
 * type. The result is preset to canceled, so leaving without a choice reports RESULT_CANCELED.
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

public class MenDianApplyProvinceActivity extends BaseListViewActivity {

	private SwipeRefreshLayout mSwipeRefreshLayout;

	private View progressBar;

	/**
	 * Read from the "type" extra, defaulting to 0; it decides both what a tap does and which
	 * extras are forwarded from the city screen.
	 */
	private int type=0;

	@Override
	protected boolean canPullToRefresh() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("选择省份", true);
		Intent intent = getIntent();
		setResult(RESULT_CANCELED,intent);
		
		progressBar = findViewById(R.id.progressBar);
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
		
		// Read before initView runs, so it is set before any row can be tapped.
		type = intent.getIntExtra("type", 0);
		
		initView();
		
	}

	/**
	 * Requests all provinces with only the cookie-bearing parameters. Error 1 logs out with the
	 * server message, 0 fills the list, any other code shows the message in a dialog, and a JSON
	 * parse error is only logged.
	 */
	private void initView() {
	    Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
	    NetUtils.get("area/province", paramsMap, new AjaxCallBack<String>(){
	        @Override
	        public void onSuccess(String response) {
	            progressBar.setVisibility(View.GONE);
	            mSwipeRefreshLayout.setRefreshing(false);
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
	                		map.put("letter", listInfo.getString("letter"));
	                		map.put("show", "1");
	                		listData.add(map);
	                	}
	                	
	                	SimpleListAdapter adapter = new SimpleListAdapter(MenDianApplyProvinceActivity.this,listData);
	                	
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only request code 1, the city screen, is handled. Each putExtra reads a value from this
		// same returned intent and writes it back under its key, so the child's intent with its
		// extras is what goes up; type 0 names the city and county ids, type 2 only the city id.
		if (resultCode == RESULT_OK && requestCode == 1) {
			intent.putExtra("content",intent.getExtras().getString("content"));
			intent.putExtra("provinceid",intent.getExtras().getString("provinceid"));
			if(type == 0){
				intent.putExtra("cityid",intent.getExtras().getString("cityid"));
				intent.putExtra("countyid",intent.getExtras().getString("countyid"));
			}else if(type==2){
				intent.putExtra("cityid",intent.getExtras().getString("cityid"));
			}
			
			// Finishing here closes the province screen too, so the caller gets the whole
			// selection in one result.
			setResult(RESULT_OK, intent);
			finish();

		}
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) view.getTag();
			
			// Type 1 stops at province level: the result carries only "provinceid" and the
			// province name as "content".
			if(type == 1){
				setResult(RESULT_OK,new Intent()
				.putExtra("provinceid", tagMap.get("id"))
				.putExtra("content", tagMap.get("name")));
				finish();
			}else{
				Intent intent = new Intent(MenDianApplyProvinceActivity.this,MenDianApplyCityActivity.class);
				intent.putExtra("provinceid", tagMap.get("id"));
				intent.putExtra("province", tagMap.get("name"));
				intent.putExtra("type", type);
				
				// Request code 1 is the one onActivityResult matches before passing the selection
				// on.
				startActivityForResult(intent, 1);
			}
		}
	}
}
