/*
 * Shows car brands grouped under headings, fetched from "info/pbrandByMode". On a pick it opens
 * MenDianPublishCarPickPsidActivity for that brand with request code 2. When that screen returns
 * OK, its pbid, psid, mid, mname and configPrice extras are copied onto the launching intent and
 * handed back to this activity's caller, so the choice passes up the chain of screens. Otherwise
 * the caller gets RESULT_CANCELED.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianPublishCarPickPbidAdapter;
import com.wellevio.mcgj.adapter.SimpeGroupItem;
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

public class MenDianPublishCarPickPbidActivity extends BaseListViewActivity {

	private List<SimpeGroupItem> dataList;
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
		// Set up front so that leaving by back returns RESULT_CANCELED with the original intent.
		setResult(RESULT_CANCELED, intent);
		mIsShowUsed = intent.getIntExtra("isShowUsed", 0);
		
		// Unlike isShowUsed, this reads through getExtras(), so it needs the extras bundle to be
		// present.
		infoType = intent.getExtras().getInt("infoType");
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		setContentViewAndInitTitle("选择品牌", true);
		mListView.setDividerHeight(0);
		initView1();
	}

	/**
	 * Each call re-requests the full list and replaces the adapter. It runs on create, after a
	 * brand click, and after a request-code-1 result.
	 */
	private void initView1() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        paramsMap.put("mode", infoType+"");
		NetUtils.get("info/pbrandByMode",paramsMap,new AjaxCallBack<String>() {
	    	public void onSuccess(String t) {
	    		super.onSuccess(t);
				progressBar.setVisibility(View.GONE);
				try {
					JSONObject jsonData = new JSONObject(t);
			    	if(jsonData.getInt("error")==1){//登录过期
			    		global.setOutReason(jsonData.getString("msg"));
			    		logout();
			    	}else if(jsonData.getInt("error")==0){
			    		// The data field is an array of groups, each with a heading "t" and a
			    		// "list" of brands. Every brand row is a string map with show set to "1".
			    		JSONArray jsonInfoArr = jsonData.getJSONArray("data");
						dataList = new ArrayList<SimpeGroupItem>();
						for (int i = 0; i < jsonInfoArr.length(); i++) {
							JSONObject jsonOb = jsonInfoArr.getJSONObject(i);
							JSONArray jsonArr2 = jsonOb.getJSONArray("list");
							List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
							for (int j = 0; j < jsonArr2.length(); j++) {
					    		JSONObject detailInfo = jsonArr2.getJSONObject(j);
					    		Map<String, String> map = new HashMap<String, String>();
								map.put("id", detailInfo.getString("pbid"));
								map.put("name", detailInfo.getString("name"));
								map.put("letter", detailInfo.getString("letter"));
								map.put("show", "1");
								groupList.add(map);
					    	}
							dataList.add(new SimpeGroupItem(jsonOb.getString("t"), groupList));
						}
						MenDianPublishCarPickPbidAdapter adapter = new MenDianPublishCarPickPbidAdapter(MenDianPublishCarPickPbidActivity.this, dataList);
						mListView.setAdapter(adapter);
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

	/**
	 * Hook from the base list activity. The tag is the row map built in initView1, so "id" holds
	 * the pbid.
	 */
	public void clickListItem(Map<String, String> tag) {
		super.clickListItem(tag);
		Intent intent = new Intent(MenDianPublishCarPickPbidActivity.this,MenDianPublishCarPickPsidActivity.class);
		intent.putExtra("pbid", tag.get("id"));
		intent.putExtra("infoType", infoType);
		// Forwarded unchanged so the next screen gets the same mode and isShowUsed setting.
		intent.putExtra("isShowUsed", mIsShowUsed);
		startActivityForResult(intent,2);
		initView1();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				initView1();
			}else if(requestCode==2){
				// Only an OK result reaches here, and data must then carry extras.
				intent.putExtra("pbid", data.getExtras().getString("pbid"));
				intent.putExtra("psid", data.getExtras().getString("psid"));
				intent.putExtra("mid", data.getExtras().getString("mid"));
				intent.putExtra("mname", data.getExtras().getString("mname"));
				intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

}
