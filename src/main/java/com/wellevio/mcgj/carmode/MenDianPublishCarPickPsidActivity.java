/*
 * Shows car series grouped under headings for the pbid and mode taken from the launching intent,
 * fetched from "info/pseriesByMode". Each group in the response's data becomes a SimpeGroupItem,
 * with the group's "t" as its heading and rows mapping psid to "id" and psname to "name". Tapping
 * a row with a positive id opens MenDianPublishCarPickMidActivity with request code 1. When that
 * returns OK, this activity copies pbid and the returned psid, mid, mname and configPrice onto its
 * own launching intent and returns that intent as the result.
 */
package com.wellevio.mcgj.carmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.SimpeGroupItem;
import com.wellevio.mcgj.adapter.SimpleListGroupAdapter;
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

public class MenDianPublishCarPickPsidActivity extends BaseListViewActivity {
	private View progressBar;
	private int infoType;
	private Intent intent;
	private String pbid;
	/**
	 * Defaults to 0 when the extra is missing, and is passed on unchanged to the next screen.
	 */
	private int mIsShowUsed = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		intent = getIntent();
		// Backing out returns cancel. The same intent object later receives the picked values and
		// is returned with RESULT_OK.
		setResult(RESULT_CANCELED, intent);
		
		pbid = intent.getExtras().getString("pbid");
		infoType = intent.getExtras().getInt("infoType");
		mIsShowUsed = intent.getExtras().getInt("isShowUsed",0);
		setContentViewAndInitTitle("选择车系", true);
		
		progressBar = (View)findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mListView.setDividerHeight(0);
		
    	// Request parameters start from the map NetUtils builds, then add pbid and mode, with
    	// infoType turned into a string.
    	Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
    	paramsMap.put("pbid", pbid);
    	paramsMap.put("mode", infoType+"");
		
		NetUtils.get("info/pseriesByMode", paramsMap, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				
				progressBar.setVisibility(View.GONE);
				
				try{
					JSONObject jsonData = new JSONObject(t);
					
					// error 1 forces a logout with the server message. error 0 fills the list. Any
					// other code only shows msg. A JSONException is printed and a toast is shown, and
					// the progress bar is already hidden.
					if(jsonData.getInt("error") == 1){//强制退出
						
						global.setOutReason(jsonData.getString("msg"));
						logout();
						
					}else if(jsonData.getInt("error") == 0){
						
						JSONArray jsonList = jsonData.getJSONArray("data");
						
						//车系分组数据
						 List<SimpeGroupItem> dataList = new ArrayList<SimpeGroupItem>();
						
						for(int i=0;i<jsonList.length();i++){
							JSONObject detailInfo = (JSONObject)jsonList.get(i);

							JSONArray detailInfoArr = detailInfo.getJSONArray("list");
							
							List<Map<String, String>> groupList = new ArrayList<Map<String, String>>();
							//分组内的车系item
							for(int j=0;j<detailInfoArr.length();j++){
								JSONObject detailInfo2 = (JSONObject)detailInfoArr.get(j);
								
								Map<String, String> map = new HashMap<String, String>();
								map.put("id", detailInfo2.getString("psid"));
								map.put("name", detailInfo2.getString("psname"));
								// Every row gets show set to "1".
								map.put("show", "1");
								
								groupList.add(map);
							}
							
				            // For example, a group {"t":"A","list":[{"psid":"12","psname":"X"}]}
				            // becomes heading A with one row whose id is "12" and whose name is
				            // "X".
				            dataList.add(new SimpeGroupItem(detailInfo.getString("t"),groupList));
						}
						
				        SimpleListGroupAdapter adapter = new SimpleListGroupAdapter(MenDianPublishCarPickPsidActivity.this, dataList);
				        mListView.setAdapter(adapter);
					}else{
						showDialog(jsonData.getString("msg"));
					}

				}catch(JSONException e){
					e.printStackTrace();
					showToast("数据解析失败");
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
	 //点击事件的处理
    public void clickListItem(Map<String, String> tag)
    {
    	super.clickListItem(tag);
    	// The id is parsed as an int, so a non-numeric id throws NumberFormatException. Rows with
    	// an id of 0 or less do nothing.
    	int psid = Integer.parseInt(tag.get("id"));
    	
    	if(psid > 0){
    		Intent intent = new Intent(this,MenDianPublishCarPickMidActivity.class);
    		intent.putExtra("psid", tag.get("id"));
    		intent.putExtra("infoType", infoType);
    		intent.putExtra("isShowUsed", mIsShowUsed);
    		// Request code 1 is the code onActivityResult matches.
    		startActivityForResult(intent, 1);
    	}
    }
    
    @Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Only an OK result from the series screen closes this one. Any other result leaves this
    	// list open for another pick.
    	if(requestCode == 1 && resultCode == RESULT_OK && requestCode == 1){
    		
    		intent.putExtra("pbid", pbid);
    		intent.putExtra("psid", data.getExtras().getString("psid"));
    		intent.putExtra("mid", data.getExtras().getString("mid"));
    		intent.putExtra("mname", data.getExtras().getString("mname"));
    		intent.putExtra("configPrice", data.getExtras().getString("configPrice"));
    		
    		setResult(RESULT_OK, intent);
    		finish();
    		
    	}
    }
}
