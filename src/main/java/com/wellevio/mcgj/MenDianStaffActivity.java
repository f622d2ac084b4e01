/*
 * Shows the store's employee list from "my/myEmployee" and sends each tapped row to an action
 * screen, which leads on to edit, delete or a QR code screen depending on what it returns.
 * initView is the only loader: it runs on create, on pull-to-refresh, after an add or edit returns
 * RESULT_OK, and after a successful delete. The first successful load builds the adapter and the
 * row click listener, and later loads refill the same list in place. Request code 1 covers add and
 * edit, 2 the row action screen, and 3 the QR screen, whose result is not handled.
 */
package com.wellevio.mcgj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.wellevio.mcgj.adapter.MenDianStaffAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStaffActivity extends BaseListViewActivity
{
	private List<Map<String, String>> dataList;

	private MenDianStaffAdapter adapter;

	/**
	 * True until the first fully parsed load. It decides between creating the adapter and only
	 * refreshing it.
	 */
	private boolean init = true;

	private View progressBar;

	/**
	 * Copied from the launching intent and passed to the adapter. It also picks the "type" sent to
	 * the action screen: "1" sends type "1", and any other value sends type "0".
	 */
	public String is_showQrCode = "";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("我的员工", true, "添加", 0, onRightButtonOnClickListener, null);

		Intent intent = getIntent();
		// Sets result code 0 (RESULT_CANCELED) with the launching intent up front, so the caller
		// gets that result when this screen closes.
		setResult(0, intent);
		// The launching intent must carry extras. A missing key falls back to "".
		is_showQrCode = intent.getExtras().getString("is_showQrCode", "");

		progressBar = findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);

		mSwipeRefreshLayout = getSwipeRefreshLayout();
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// Marks the reload as pull-triggered in the inherited state, then reuses the
				// normal loader.
				isPullToRefresh = true;
				initView();
			}
		});

		mListView.setDividerHeight(0);

		initView();
	}

	@Override
	protected boolean canPullToRefresh()
	{
		return true;
	}

	private void initView()
	{
		// The base parameters come from createMapContainCookieU, and no other keys are added.
		Map<String, String> params = NetUtils.createMapContainCookieU();

		NetUtils.get("my/myEmployee", params, new AjaxCallBack<String>()
		{
			@Override
			public void onSuccess(String t)
			{
				super.onSuccess(t);

				progressBar.setVisibility(View.GONE);
				mSwipeRefreshLayout.setRefreshing(false);
				try
				{
					JSONObject jsonObject = new JSONObject(t);
					// Any nonzero error shows the server message and leaves the current list
					// untouched. Unlike delete, error 1 does not log out here.
					if (jsonObject.getInt("error") != 0)
					{
						showDialog(jsonObject.getString("msg"));
					}
					else
					{
						// The rows sit two levels down, at data.l.l.
						JSONArray jsonList = jsonObject.getJSONObject("data").getJSONObject("l").getJSONArray("l");

						List<Map<String, String>> loaded = new ArrayList<Map<String, String>>();

						// Every field is required: getString throws JSONException on a missing
						// key, and the catch only logs it, so the shown list stays as it was.
						for (int i = 0; i < jsonList.length(); i++)
						{
							JSONObject staffInfo = (JSONObject) jsonList.get(i);

							Map<String, String> map = new HashMap<String, String>();
							map.put("uid", staffInfo.getString("uid"));
							map.put("avatar", staffInfo.getString("avatar"));
							map.put("title", staffInfo.getString("title"));
							map.put("post", staffInfo.getString("post"));//职位
							map.put("name", staffInfo.getString("name"));
							map.put("title2", staffInfo.getString("title2"));
							map.put("role_show", staffInfo.getString("role_show"));
							map.put("role_str", staffInfo.getString("role_str"));
							map.put("isRelease", staffInfo.getString("isRelease"));
							loaded.add(map);
						}

						// The first load keeps the parsed list itself. Later loads empty and
						// refill the list object the adapter was built with instead of swapping
						// the reference, so notifyDataSetChanged works on the data the adapter
						// holds.
						if (init)
						{
							dataList = loaded;
						}
						else
						{
							dataList.clear();
							dataList.addAll(loaded);
						}

						if (init)
						{
							adapter = new MenDianStaffAdapter(MenDianStaffActivity.this, dataList, is_showQrCode);
							mListView.setAdapter(adapter);
							mListView.setOnItemClickListener(new List1OnItemClickListener());
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						// Cleared only after a fully parsed response, so a failed or malformed
						// first response leaves the next success to build the adapter.
						init = false;

					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg)
			{
				super.onFailure(t, errorNo, strMsg);
				progressBar.setVisibility(View.GONE);
				// Makes the list visible even if nothing was loaded, and stops the spinner so a
				// pull-to-refresh can retry.
				mListView.setVisibility(View.VISIBLE);
				mSwipeRefreshLayout.setRefreshing(false);
				showToast("网络连接失败");
			}
		});
	}

	/**
	 * Opens the add flow with request code 1. A RESULT_OK from it reloads the list.
	 */
	private View.OnClickListener onRightButtonOnClickListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Intent intent = new Intent(MenDianStaffActivity.this, MenDianStaffAddActivity.class);
			startActivityForResult(intent, 1);
		}
	};

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Every branch needs RESULT_OK, so a cancelled child screen leaves the list as it is.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 1)
			{
				// 员工有变动 刷新当前界面
				initView();
			}
			else if (requestCode == 2)
			{
				// The action screen's "type" picks the next step: "edit", "del", or any other
				// value for the QR code screen. The returned intent and its "type" extra must be
				// present, because equals is called on it directly.
				if (data.getExtras().getString("type").equals("edit"))
				{
					//跳转到编辑员工页面
					Intent intent = new Intent(this, MenDianStaffEditActivity.class);
					intent.putExtra("uid", data.getExtras().getString("uid"));
					intent.putExtra("post", data.getExtras().getString("post"));
					intent.putExtra("title", data.getExtras().getString("title"));
					intent.putExtra("avatar", data.getExtras().getString("avatar"));
					// The edit screen's "phone" extra is filled from the row's "name" field.
					intent.putExtra("phone", data.getExtras().getString("name"));
					intent.putExtra("role_show", data.getExtras().getString("role_show"));
					intent.putExtra("role_str", data.getExtras().getString("role_str"));
					intent.putExtra("isRelease", data.getExtras().getString("isRelease"));
					// Started with request code 1, so a RESULT_OK from editing reloads the list
					// just as an add does.
					startActivityForResult(intent, 1);
				}
				else if (data.getExtras().getString("type").equals("del"))
				{
					// 删除员工
					delStaff(data.getExtras().getString("uid"));
				}
				else
				{
					//跳转到员工二维码页面
					MobStat.onEvent("CH168_APP_STAFF_QRCODE");
					Intent intent = new Intent(MenDianStaffActivity.this, MenDianStaffQrCodeActivity.class);
					intent.putExtra("avatar", data.getExtras().getString("avatar"));
					intent.putExtra("title", data.getExtras().getString("title"));
					intent.putExtra("title2", data.getExtras().getString("title2"));
					// The QR screen receives the employee uid under the key "sellerid".
					intent.putExtra("sellerid", data.getExtras().getString("uid"));
					startActivityForResult(intent, 3);
				}
			}
		}
	}

	/**
	 * 删除员工方法
	 *
	 * @param uid 员工的 uid
	 */
	private void delStaff(final String uid)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定删除该业务员");
		// Not cancelable, so the dialog closes only through its two buttons.
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
				showLoading("提交中...");
				// Only the uid is sent. This map is not built by createMapContainCookieU, unlike
				// the one for the list request.
				Map<String, String> params = new HashMap<String, String>();
				params.put("uid", uid);
				NetUtils.post("my/myEmployeeDel", params, new AjaxCallBack<String>()
				{
					@Override
					public void onSuccess(String t)
					{
						hideLoading();
						try
						{
							JSONObject jsonData = new JSONObject(t);
							// Error 1 stores the server message as the logout reason and logs out.
							// Error 0 reloads the list, and any other code shows the message.
							if (jsonData.getInt("error") == 1)
							{
								global.setOutReason(jsonData.getString("msg"));
								logout();
							}
							else if (jsonData.getInt("error") == 0)
							{
								// 删除成功 , 刷新列表
								showToast("删除成功");
								initView();
							}
							else
							{
								showDialog(jsonData.getString("msg"));
							}

						}
						catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg)
					{
						hideLoading();
						showToast("网络连接失败");
					}
				});
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Nothing runs here, because AlertDialog dismisses itself after a button click.
				return;
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	class List1OnItemClickListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			// The row view's tag is cast to that row's map. Its fields go to the action screen,
			// which hands them back in its result for the edit, delete and QR branches.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			Bundle bundle = new Bundle();
			bundle.putString("uid", tagMap.get("uid"));
			bundle.putString("post", tagMap.get("post"));
			bundle.putString("title", tagMap.get("title"));
			bundle.putString("avatar", tagMap.get("avatar"));
			bundle.putString("title2", tagMap.get("title2"));
			bundle.putString("name", tagMap.get("name"));
			bundle.putString("role_show", tagMap.get("role_show"));
			bundle.putString("role_str", tagMap.get("role_str"));
			bundle.putString("isRelease", tagMap.get("isRelease"));
			if (is_showQrCode.equals("1"))
			{
				bundle.putString("type", "1");
			}
			else
			{
				bundle.putString("type", "0");
			}
			// Request code 2 routes the action screen's result to the type-based branch in
			// onActivityResult. overridePendingTransition(0, 0) opens it without an animation.
			startActivityForResult(MenDianStaffActionActivity.class, bundle, 2);
			overridePendingTransition(0, 0);
		}
	}
}
