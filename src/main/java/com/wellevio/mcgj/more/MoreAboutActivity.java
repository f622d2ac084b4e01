/*
 * Shows the about screen and runs an in-app update. One list row asks the server for the latest
 * version code; a higher number opens an upgrade dialog. Confirming downloads the package into the
 * external cache, and progress goes through the updateDate handler into a full-screen overlay. The
 * installer starts only if the file's package name and signatures match the installed app. The
 * version-check callback writes downloadUrl and isCancel, and showConfirm reads them, so it must
 * run only after that response has been parsed.
 */
package com.wellevio.mcgj.more;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.WebActivity;
import com.wellevio.mcgj.adapter.MoreAboutAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.FileUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.galhttprequest.GalDownLoadTask;
import com.galhttprequest.GalDownloadParams;
import com.galhttprequest.GalHttpRequest;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MoreAboutActivity extends BaseListViewActivity {
	
	private MoreAboutAdapter adapter;
	// Installed versionCode, filled in by checkVersion and compared with the server's "version"
	// value.
	private int version; // 当前版本
	// Stays empty until a newer version is reported; while empty, the upgrade dialog's confirm
	// button does nothing.
	private String downloadUrl = ""; // 下载地址
	// True when the server's "type" is 0. Only then does the upgrade dialog get a cancel button;
	// otherwise the dialog cannot be dismissed.
	private boolean isCancel;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private View progressBar;
    public boolean hasNewVersion;
    
	// Overlay state set by showLoading2: root is the container, view the inflated overlay,
	// secondRtext its progress label.
	private TextView secondRtext;
	private ViewGroup root;
	private View view;

    // Gates the statistics event on list row 5; set only in onCreate.
    public boolean mIs_test_power = false;
	
	@Override
    protected boolean canPullToRefresh() {
    	return true;
    }
    
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("关于我们", true);
		
		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		mSwipeRefreshLayout = getSwipeRefreshLayout();
		// A pull rebuilds the list through initView, which also clears the refreshing flag at once
		// because it does no network work.
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				mSwipeRefreshLayout.setRefreshing(true);
				
				initView();
			}
		});
		mListView.setDividerHeight(0);

        // 测试账号开启打点测试
        String phone_num = getSharedPreferences("latest_phone_num", Context.MODE_PRIVATE).getString("uname", "");
        // The preference defaults to "" when no user name is stored, so the flag stays false and
        // row 5 does nothing.
        if (TextUtils.equals(phone_num, "13800000000")){
            mIs_test_power = true;
        }
		
		initView();
	}
    
    // Called from onCreate, on pull-to-refresh and after every parsed version check. It rereads
    // the shared new-version flag and then recreates the adapter and click listener from scratch.
    private void initView() {
		progressBar.setVisibility(View.GONE);
		mSwipeRefreshLayout.setRefreshing(false);
		
		hasNewVersion = global.getHasNewVersion();
		
		adapter = new MoreAboutAdapter(MoreAboutActivity.this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new List1OnItemClickListener());
	}
    
    // Reads the installed versionCode and fetches the server's latest. If the package lookup
    // fails, nothing is shown and no request is sent.
    private void checkVersion() {
    	// 查看版本
		PackageManager manager;  
        PackageInfo info = null;  
        manager = this.getPackageManager();  
        try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			version = info.versionCode;
			
			// 查看是否有新版本发布
			showLoading("正在检测...");
			
			Map<String, String> map = NetUtils.createMapContainCookieU();
			
			NetUtils.get("site/versionGet", map,
	        	new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						hideLoading();

						JSONObject jsonData;
						try {
							// Expects a JSON object with a "data" object holding version, type,
							// url and content; any missing key lands in the catch and shows the
							// parse-failure toast.
							jsonData = new JSONObject(t).getJSONObject("data");
							// 对比版本
							if (jsonData.getInt("version") > version) {
								global.setHasNewVersion(true);
								isCancel = (jsonData.getInt("type") == 0) ? true : false;
								downloadUrl = jsonData.getString("url");
								showConfirm(jsonData.getString("content"));
							} else {
								global.setHasNewVersion(false);
								showDialog("当前已经是最新版本。");
							}
							// Runs after the global flag is updated, so the rebuilt list reflects
							// the result of this check.
							initView();
						} catch (JSONException e) {
							e.printStackTrace();
							showToast("数据解析失败");
						}
						
					}
					
					@Override
	                public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
	                }
	        	} 
			);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
    }
    
    // Builds the upgrade dialog with the server's text. The back key cannot close it, so without
    // isCancel the only button is confirm.
    private void showConfirm(String msg) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(MoreAboutActivity.this);
		builder.setTitle("软件升级");
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(!downloadUrl.equals("")) {
					// The file path is fixed, so each download reuses the same file under the
					// cache's update folder.
					File file = new File(getExternalCacheDir().getAbsolutePath() + "/update/mcgj.apk");
					
					File fileParent = new File(file.getParent());
					fileParent.mkdirs();
					
					try {
						// If the folder could not be created, this throws IOException; the catch
						// only prints it, so no download starts and the user sees nothing.
						file.createNewFile();
						
						GalDownloadParams params = new GalDownloadParams(downloadUrl, "卖车管家", file.getAbsolutePath(), MoreAboutActivity.this, 1000);
				    	GalHttpRequest.startDownLoadFile(MoreAboutActivity.this, params, new GalDownLoadTask.GalDownLoadTaskListener(){

							@Override
							public void onLoadProgress(Context context,
									GalDownloadParams params, int percent, long length, int extra) {

								// Progress is posted to updateDate, which was created while the
								// activity was constructed on the main thread, so the overlay is
								// updated on that thread.
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("percent", percent);
								msg.setData(b);
								updateDate.sendMessage(msg);
							}

							@Override
							public void onLoadFinish(Context context,
									GalDownloadParams params) {
				
								hideLoading2();
								
								// The downloaded archive is deleted and never installed unless
								// matchesInstalledSignature accepts it.
								if (!matchesInstalledSignature(params.getFileName())) {
									new File(params.getFileName()).delete();
									showToast("安装包校验失败");
									return;
								}
								
								try {
									File f = new File(params.getFileName());
									Intent intent = new Intent();
									intent.setAction(Intent.ACTION_VIEW);
									// NEW_TASK and read-URI permission let the installer open the
									// file through the URI that FileUtils.getFileUri returns.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
									intent.setDataAndType(FileUtils.getFileUri(MoreAboutActivity.this, f), "application/vnd.android.package-archive");
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
	
									// With no activity able to install, this tells the user the
									// folder where the package was left.
									AlertDialog.Builder builder = new AlertDialog.Builder(MoreAboutActivity.this);
									builder.setTitle("提示");
									builder.setMessage("安装包已下载到 " + getExternalCacheDir().getAbsolutePath() + "/update 目录下");
									builder.setCancelable(false);
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {

										}
									});
			
									AlertDialog alert = builder.create();
									alert.show();
								}
									
							}

							@Override
							public void onLoadFailed(Context context,
									GalDownloadParams params, int errorCode) {
								
								hideLoading2();
							}

							@Override
							public void onLoadCancel(Context context,
									GalDownloadParams params) {
								
								hideLoading2();
								
							}

							@Override
							public boolean onLoadFileExisting(Context context,
									GalDownloadParams params) {

								// Sends 0, which makes the handler create the overlay so later
								// nonzero progress has a label to write into.
								Message msg = new Message();
								Bundle b = new Bundle();
								b.putInt("percent", 0);
								msg.setData(b);
								updateDate.sendMessage(msg);
								
								return false;
							}
				    		
				    	});
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// The cancel button is added only for optional updates (server type 0).
		if(isCancel) {
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					
				}
			});
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
    
    Handler updateDate = new Handler() {

    	@Override
    	public void handleMessage(Message msg) {
    		int percent = msg.getData().getInt("percent");

    		// A percent of 0 inflates and adds a new overlay; any other value writes into
    		// secondRtext. secondRtext stays null until showLoading2 has run once, so the first
    		// message of a download has to carry 0. Each 0 replaces the previous overlay, so
    		// hideLoading2 removes the only one on screen.
    		if(percent == 0) {
    			showLoading2("开始下载...");
    		} else {
    			secondRtext.setText("已下载" + percent + "%...");
    		}
    	}
    };
    
    // Removes any previous overlay before inflating a new one, so repeated calls never stack
    // overlays. The new view fills layout_root and swallows taps.
    private void showLoading2(String msg) {
    	hideLoading2();

    	root = (ViewGroup) findViewById(R.id.layout_root); 
        view = LayoutInflater.from(this).inflate(R.layout.loading2, null);
        
        view.findViewById(R.id.recorder_ring).setVisibility(View.VISIBLE);          
        
        secondRtext = (TextView)view.findViewById(R.id.secondR);
        
        secondRtext.setText(msg);
        
        //设定loading显示的尺寸  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(lp);
        
        view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//不做任何事，只为防止点透
			}
		});
        
        root.addView(view);
    }
    
    // Removes the current overlay if one was created; root and view keep their references
    // afterwards.
    private void hideLoading2() {
    	if(root != null && view != null) {
    		root.removeView(view);
    	}
    }
    
    // Returns true only when the archive parses, carries at least one signature, has this app's
    // package name, and its signature array equals the installed one element by element. For
    // example, the same package signed with a different certificate returns false.
    private boolean matchesInstalledSignature(String apkPath) {
    	PackageManager pm = getPackageManager();
    	PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
    	if (archive == null || archive.signatures == null || archive.signatures.length == 0
    			|| !getPackageName().equals(archive.packageName)) {
    		return false;
    	}
    	try {
    		PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
    		return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    }
    
	// Row positions are hard-coded and must match the row order MoreAboutAdapter produces;
	// positions 0, 1 and any above 5 do nothing.
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			if(position == 2){
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "卖车管家介绍");
				intent.putExtra("url", "http://m.vendor.example/mcgjaboutinfo.html");
				startActivity(intent);
			} else if(position == 3){
				Intent intent = new Intent(MoreAboutActivity.this, WebActivity.class);
				intent.putExtra("title", "卖车管家用户服务使用协议");
				intent.putExtra("url", "http://m.vendor.example/mcgj_agreement.html");
				startActivity(intent);
			} else if(position == 4){
				checkVersion();
			} else if (position == 5 && mIs_test_power) {
                MobStat.onEvent("MCGJ_ANDROID_POINT_TEST");
            }
		}  
	}
}
