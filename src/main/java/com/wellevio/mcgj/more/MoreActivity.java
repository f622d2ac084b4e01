/*
 * Settings screen built from a fixed list of tag maps. The same list feeds MoreAdapter and lets
 * the click listener turn a position into a tag, so rows open the password or about screens by
 * tag. The list is rebuilt on every resume and pull. logoutConfirm asks for confirmation, posts
 * the push registration id to the logout endpoint and logs out locally when the request succeeds.
 */
package com.wellevio.mcgj.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MoreAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

public class MoreActivity extends BaseListViewActivity {
	
	private MoreAdapter adapter;
	/**
	 * Shared by the adapter and List1OnItemClickListener; a row's index here is its list position.
	 */
	private List<Map<String, String>> dataList; 
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View progressBar;
    public boolean hasNewVersion;
    
	@Override
    protected boolean canPullToRefresh() {
    	return true;
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("设置", true);
		
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mSwipeRefreshLayout = getSwipeRefreshLayout();
		// A pull rebuilds the rows at once; initView also stops the refresh indicator.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				mSwipeRefreshLayout.setRefreshing(true);
				
				initView();
			}
		});
		mListView.setDividerHeight(0);
	}
    
	@Override
    protected void onResume() {
		super.onResume();
		
		initView();
	}
	
    /**
     * Produces six rows: 0 passwd, 1 sep, 2 about, 3 sep, 4 logout, 5 footer. The sep, logout and
     * footer rows carry only a tag.
     */
    private void initView() {
		progressBar.setVisibility(View.GONE);
		mSwipeRefreshLayout.setRefreshing(false);
		
		hasNewVersion = global.getHasNewVersion();
		
		dataList = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("tag", "passwd");
		map.put("content", "修改密码");
		map.put("isBottom", "1");
		dataList.add(map);

		map = new HashMap<String, String>();
		map.put("tag", "sep");
		dataList.add(map);
		
		map = new HashMap<String, String>();
		map.put("tag", "about");
		map.put("content", "关于我们");
		map.put("isBottom", "1");
		dataList.add(map);

		map = new HashMap<String, String>();
		map.put("tag", "sep");
		dataList.add(map);
		
		map = new HashMap<String, String>();
		map.put("tag", "logout");
		dataList.add(map);
		
		map = new HashMap<String, String>();
		map.put("tag", "footer");
		dataList.add(map);
		
		adapter = new MoreAdapter(MoreActivity.this, dataList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new List1OnItemClickListener());
	}
    
    /**
     * The dialog cannot be dismissed with the back key. Confirm posts to login/logout and cancel
     * does nothing.
     */
    public void logoutConfirm() {
    	AlertDialog.Builder builder = new AlertDialog.Builder(MoreActivity.this);
		builder.setTitle("退出登录");
		builder.setMessage("是否确认退出");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {

				showLoading("正在退出...");
				
				Map<String, String> params = new HashMap<String, String>();

				// The key is always sent; it holds an empty string when no registration id is
				// available.
				if(JPushInterface.getRegistrationID(MoreActivity.this) != null && !JPushInterface.getRegistrationID(MoreActivity.this).equals("")) {
					params.put("jpushRIDmc", JPushInterface.getRegistrationID(MoreActivity.this));
				} else {
					params.put("jpushRIDmc", "");
				}
				
	            NetUtils.post("login/logout", params,
	            	new AjaxCallBack<String>() {
	    				@Override
	    				public void onSuccess(String t) {
	    					hideLoading();
	    					// Local logout runs on any successful response, without reading its
	    					// body. On failure the user stays logged in.
	    					logout();
	    				}
	    				
	    				@Override
	                    public void onFailure(Throwable t, int errorNo, String strMsg) {
	    					hideLoading();
	    					showToast("网络连接失败");
	                    }
	            	} 
	            );
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
    }
    
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			// Taps on rows tagged logout, sep or footer match neither branch and do nothing here.
			String tag = dataList.get(position).get("tag");
			
			if(tag.equals("passwd")) {
				Intent intent = new Intent(MoreActivity.this, MorePasswordActivity.class);
				startActivity(intent);
			} else if(tag.equals("about")) {
				Intent intent = new Intent(MoreActivity.this, MoreAboutActivity.class);
				startActivity(intent);
			}
		}  
	}
}
