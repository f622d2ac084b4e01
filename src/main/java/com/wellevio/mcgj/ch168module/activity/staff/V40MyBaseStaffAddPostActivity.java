/*
 * Lets the user pick a staff post and returns it to the caller under the "content" extra. initView
 * requests myEmployeePost and builds one list row per post name, followed by a separator, a custom
 * entry and a footer. A tapped post row returns its text at once. The custom entry opens
 * PostCustomActivity, and onActivityResult passes its text back through the same result intent.
 */
package com.wellevio.mcgj.ch168module.activity.staff;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.adapter.V40MyBaseStaffAddPostAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MyBaseStaffAddPostActivity extends V40ObvaVo168Activity {
	
	private TextView ctitle;
	private TextView title;
	private Toolbar toolbar;
	private ListView list1;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tk_base_list_refresh);
		intent=getIntent();
		// The result is preset to cancelled on the launching intent, so leaving with back reports
		// no choice.
		setResult(RESULT_CANCELED, intent);
		showTitle("选择职位");
		showBackButton();
		final BaseRefreshLayout swipeLayout=(BaseRefreshLayout)findViewById(R.id.swipeLayout);
		// Pull-to-refresh is turned off; the list is loaded once per screen.
		swipeLayout.setEnabled(false);

		// The dialog is hidden in hitLoading or onFailure of the request below.
		showLoadingDialog();
		list1 = (ListView)findViewById(R.id.list1);
		list1.setDividerHeight(0);

		initView();
	}
	
	private void initView(){
		Map<String, Object> param = new HashMap<>();
		param.put("c", "my");
		param.put("m", "myEmployeePost");
		NetCommonUtils.post("", param,
				new MyAjaxCallBackString(V40MyBaseStaffAddPostActivity.this) {



					@Override
					public void success(String t) {
						try {
							JSONObject jsonObject = new JSONObject(t);
							// The reply must hold an "l" object containing a "post" array of
							// strings; a missing key throws JSONException, which is caught and
							// printed, and no adapter is set.
							JSONArray dataArr = jsonObject.getJSONObject("l").getJSONArray("post");
							List<Map<String, String>> datas = new ArrayList<>();
							// Each post becomes a row tagged "staffpost" with its text under "t";
							// for example, a reply of two posts yields five rows: the two posts,
							// the separator, the custom entry and the footer.
							for (int x = 0; x < dataArr.length(); x++) {
								Map<String, String> map = new HashMap<>();
								map.put("c", "staffpost");
								map.put("t", dataArr.getString(x));
								datas.add(map);
							}
							Map<String, String> map = new HashMap<>();
							map.put("c", "sep");
							datas.add(map);

							map = new HashMap<>();
							// The "c" value "2" is the marker the click listener checks to open
							// the custom-post screen.
							map.put("c", "2");
							map.put("t", "自定义");
							datas.add(map);

							map = new HashMap<>();
							map.put("c", "footer");
							datas.add(map);

							V40MyBaseStaffAddPostAdapter staffAdapter = new V40MyBaseStaffAddPostAdapter(V40MyBaseStaffAddPostActivity.this, datas);
							list1.setAdapter(staffAdapter);
							list1.setOnItemClickListener(new List1OnItemClickListener());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void hitLoading() {
						hideLoadingDialog();
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						hideLoadingDialog();
						showToast("网络连接失败");
					}
				});
    }
    
    /**
     * Binds the toolbar as the action bar and sets its centre title text.
     */
    private void initHeader(){
    	toolbar = (Toolbar) findViewById(R.id.toolbar);
    	setSupportActionBar(toolbar);
    	ctitle = (TextView) findViewById(R.id.ctitle);
    	title = (TextView) findViewById(R.id.title);
    	ctitle.setText("选择职位");
    }
    
    class List1OnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row's data map is read from the clicked view's tag rather than from the
			// position.
			Map<String,String> map=(HashMap<String,String>)view.getTag();

			// Only the row with "c" equal to "2" opens the custom input; every other row returns
			// its "t" value.
			if(map.get("c").equals("2")){
				Intent intent = new Intent(V40MyBaseStaffAddPostActivity.this, PostCustomActivity.class);
				intent.putExtra("title", "选择职位");
				intent.putExtra("hint", "请输入自定义职位");
				startActivityForResult(intent, 1);
			}else{
				// The launching intent is reused as the result, and the "content" key is the one
				// the add-staff screen reads.
				intent.putExtra("content", map.get("t"));
				setResult(RESULT_OK, intent);
				finish();
			}
		}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if(resultCode==RESULT_OK){
    		if(requestCode==1){
    			// The custom text is relayed under the same "content" key, and the screen finishes
    			// so the caller gets a single result.
    			intent.putExtra("content", data.getExtras().getString("content"));
                setResult(RESULT_OK, intent);
    			finish();
    		}
    	}
    }
}
