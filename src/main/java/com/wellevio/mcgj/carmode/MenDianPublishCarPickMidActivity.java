/*
 * Loads the car models for one series from "info/modelByMode" and lets the user pick one or enter
 * a custom name, then returns the choice to the caller. The incoming intent is kept and reused as
 * the result intent, so the choice goes back in the extras psid, mid, mname and configPrice. List
 * rows are plain string maps. An item click reads the row's map from the view tag, so the adapter
 * is expected to set that tag. A custom name takes a detour through CustomActivity and comes back
 * through onActivityResult with request code 1.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.CustomActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianPublishCarPickMidAdapter;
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

public class MenDianPublishCarPickMidActivity extends BaseListViewActivity {

	private String psid;
	/**
	 * The launching intent, reused as the result intent so its original extras travel back with
	 * the chosen model.
	 */
	private Intent intent;
	private int infoType;
	private View progressBar;
	private int mIsShowUsed = 0;

	@Override
	protected boolean canPullToRefresh() {
		return false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		psid = intent.getExtras().getString("psid");
		infoType = intent.getExtras().getInt("infoType");
		// Defaults to 0 when absent, and 0 adds the custom-name row to the list. getExtras() must
		// be non-null, or the lines above throw.
		mIsShowUsed = intent.getExtras().getInt("isShowUsed", 0);
		setContentViewAndInitTitle("选择车型", true);
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		mListView.setDividerHeight(0);
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("psid", psid );
        paramsMap.put("mode", infoType+"");
		NetUtils.get("info/modelByMode",paramsMap,new AjaxCallBack<String>() {
	    	public void onSuccess(String t) {
	    		super.onSuccess(t);
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonData = new JSONObject(t);
			    	// Error 1 means the session expired: its message is stored and the user is
			    	// logged out. Error 0 is success, and any other code is shown as a dialog.
			    	if(jsonData.getInt("error")==1){//登录过期
			    		global.setOutReason(jsonData.getString("msg"));
			    		logout();
			    	}else if(jsonData.getInt("error")==0){
			    		// The data field is an array of arrays of models, and the nested loops
			    		// flatten it. For data [[A,B],[C]] with mIsShowUsed 0, the rows are sep,
			    		// A, B, C, sep, custom, footer, seven in all.
			    		JSONArray jsonInfoArr = jsonData.getJSONArray("data");

			    		List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
			    		Map<String, String> map=new HashMap<String, String>();
			    		map.put("id", "sep");
			    		dataList.add(map);
			    		for (int j = 0; j < jsonInfoArr.length(); j++) {
			    			JSONArray jsonInfoArr2 = jsonInfoArr.getJSONArray(j);
			    			for (int k = 0; k < jsonInfoArr2.length(); k++) {
					    		JSONObject jsonInfo = jsonInfoArr2.getJSONObject(k);
					    		Map<String, String> map1 = new HashMap<String, String>();
								map1.put("id", jsonInfo.getString("mid"));
								map1.put("name", jsonInfo.getString("name"));
								map1.put("price", jsonInfo.getString("price"));
								dataList.add(map1);
			    			}
						}
			    		
			    		Map<String, String> map1=new HashMap<String, String>();
			    		map1.put("id", "sep");
			    		dataList.add(map1);
			    		
			    		// The custom-name row is offered only when isShowUsed is 0, its default.
			    		if(mIsShowUsed==0){
				    		map=new HashMap<String, String>();
				    		map.put("id", "custom");
				    		map.put("name", "自定义车型名称");
				    		dataList.add(map);
			    		}
						
			    		map=new HashMap<String, String>();
			    		map.put("id", "footer");
			    		dataList.add(map);
			    		
			    		MenDianPublishCarPickMidAdapter adapter = new MenDianPublishCarPickMidAdapter(MenDianPublishCarPickMidActivity.this, dataList);
						mListView.setAdapter(adapter);
			    		mListView.setOnItemClickListener(new List1OnItemClickListener());
			    	}else{
			    		showDialog(jsonData.getString("msg"));
			    	}
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
	    	@Override
	    	public void onFailure(Throwable t, int errorNo, String strMsg) {
	    		super.onFailure(t, errorNo, strMsg);
	    		progressBar.setVisibility(View.GONE);
	    		showToast("网络连接失败");
	    	}
	    });
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) { // 程序返回后再继续操作
			switch (requestCode) {
			// A custom model has no id or price, so both are sent as "0" and the typed text from
			// "content" becomes the name.
			case 1: // 自定义车型名称返回
					intent.putExtra("psid", psid);
					intent.putExtra("mid", "0");
					intent.putExtra("mname", data.getExtras().getString("content"));
					intent.putExtra("configPrice", "0");
					setResult(RESULT_OK, intent);
					finish();
				break;
			default:
				break;
			}
		}
	}

	/*********************************** 事件 ***********************************/
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Every row's view must carry its map as its tag, and the "id" value decides the
			// branch.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			
			if(tagMap.get("id").equals("custom")){
				Intent intent = new Intent(MenDianPublishCarPickMidActivity.this, CustomActivity.class);
				intent.putExtra("title", "车型名称");
				intent.putExtra("hint", "请输入自定义车型名称");
				intent.putExtra("count", 15);
				startActivityForResult(intent, 1);
			}else{
				// Uses the outer intent field, not the local one, so the result carries the
				// caller's extras plus the picked model's id, name and price.
				MenDianPublishCarPickMidActivity.this.intent.putExtra("psid", psid);
				MenDianPublishCarPickMidActivity.this.intent.putExtra("mid",tagMap.get("id"));
				MenDianPublishCarPickMidActivity.this.intent.putExtra("mname", tagMap.get("name"));
				MenDianPublishCarPickMidActivity.this.intent.putExtra("configPrice", tagMap.get("price"));
				setResult(RESULT_OK, MenDianPublishCarPickMidActivity.this.intent);
				finish();
			}
			
		}
	}
}
