/*
 * Searches companies as the user types and submits either a tapped company or the typed name to
 * continue an application flow. Each text change stores the text in name and calls initView, which
 * queries apply/company-search and rebuilds the list from the reply. The Next button and a list
 * tap both call getisNext, which queries apply/info. Depending on the reply, getisNext either
 * shows a contact dialog with a dial option or opens MenDianApplyActivity for a result, and an OK
 * result closes this screen. Both back paths return to LoginActivity when the screen was opened
 * with the exitlogin flag.
 */
package com.wellevio.mcgj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.mcgj.adapter.MenDianManagerAddAdapter;
import com.wellevio.mcgj.apply.MenDianApplyActivity;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.login.LoginActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.CommonDialog3;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianManagerAddActivity extends BaseListViewActivity {

	private EditText edit;
	private List<Map<String, String>> dataList;
	private MenDianManagerAddAdapter adapter;
	/**
	 * Current search text, seeded from the "companyName" extra and updated on every edit. It
	 * drives the search, the Next button, and the name forwarded when from is 1.
	 */
	private String name = "";
	/**
	 * Value of the "from" extra, sent unchanged as the "from" parameter of apply/info.
	 */
	private String fromType = "";
	/**
	 * Set from the "exitlogin" extra; when true, leaving by either back path starts LoginActivity.
	 */
	private boolean mIsExitLogin=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewAndInitTitle("申请门店管理", R.layout.mendian_manager_add, 0, true);
		mIsExitLogin = getIntent().getBooleanExtra("exitlogin",false);
		if (getIntent().getExtras() != null) {
			name = getIntent().getExtras().getString("companyName","");
		}
		fromType = getIntent().getStringExtra("from");
		edit = (EditText) findViewById(R.id.edit);
		edit.setText(name);
		edit.addTextChangedListener(textWatcher);
		mListView.setDividerHeight(0);
		Button button = (Button) findViewById(R.id.itemButton);
		button.setText("下一步");
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// An empty name makes the button do nothing.
					if (name.length() > 0) {
						// Submits the typed name with company id "0"; from 1 makes the typed name
						// go on to the next screen.
						getisNext("0", name, 1);
					}
				} catch (Exception e) {
				}
			}
		});
		initView();
	}

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			name = s.toString();
			// Every keystroke runs a new search; an empty text skips the request and leaves the
			// last results shown.
			initView();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	private void initView() {
		if (name.length() > 0) {
			showLoading("加载中...");
			try {
				URLEncoder.encode(name, "UTF-8");
				Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
				paramsMap.put("keyword", name);
				NetUtils.get("apply/company-search", paramsMap, new AjaxCallBack<String>() {

					@Override
					public void onSuccess(String t) {
						hideLoading();
						try {
							JSONObject jsonData = new JSONObject(t);
							// Error 1 stores the server message as the logout reason and logs out.
							// Only error 0 fills the list, and other values are ignored.
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {
								JSONArray jsonArr = jsonData.getJSONArray("data");
								// Each response replaces the list and adapter. Each row map holds
								// tag "list", the company id, and the company name as title; the
								// item click listener reads these back.
								dataList = new ArrayList<Map<String, String>>();
								new HashMap<String, String>();
								for (int i = 0; i < jsonArr.length(); i++) {
									JSONObject jsonOb = jsonArr.getJSONObject(i);
									Map<String, String> map = new HashMap<String, String>();
									map.put("tag", "list");
									map.put("id", jsonOb.getString("id"));
									map.put("title", jsonOb.getString("company"));
									dataList.add(map);
								}
								adapter = new MenDianManagerAddAdapter(MenDianManagerAddActivity.this, dataList);
								mListView.setAdapter(adapter);
								mListView.setOnItemClickListener(new List1OnItemClickListener());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						hideLoading();
						showToast("网络连接失败");
					}
				});
			} catch (UnsupportedEncodingException e1) {
				hideLoading();
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Sends the company id and name with fromType to apply/info and acts on the reply. Error 1
	 * logs out, code 1 or 2 shows the server message with a contact number, other error-0 replies
	 * open MenDianApplyActivity, and any other error value shows the message in a dialog. from is
	 * 1 for the Next button and 2 for a tapped result.
	 */
	private void getisNext(String id, final String storeNameContent, final int from) {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		String url = "apply/info";
		paramsMap.put("from", fromType);
		paramsMap.put("companyid", id);
		paramsMap.put("companyName", storeNameContent);
		showLoading("提交中...");
		NetUtils.get(url, paramsMap, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				hideLoading();
				try {
					JSONObject jsonData = new JSONObject(t);
					if (jsonData.getInt("error") == 1) {
						global.setOutReason(jsonData.getString("msg"));
						logout();
					} else if (jsonData.getInt("error") == 0) {
						if (jsonData.optString("code").equals("1") || jsonData.optString("code").equals("2")) {
							final String phone = jsonData.getString("contact");
							new CommonDialog3(MenDianManagerAddActivity.this, R.style.dialog, jsonData.getString("msg"), new CommonDialog3.OnCloseListener() {
								@Override
								public void onClick(Dialog dialog, boolean confirm) {
									// The positive button only closes the dialog; the other choice
									// offers to dial the contact number.
									if (confirm) {
										dialog.dismiss();
									} else {
										telDo(phone);
										dialog.dismiss();
									}
								}
							}).setPositiveButton("确定").show();
						} else {
							Intent intent = new Intent(MenDianManagerAddActivity.this, MenDianApplyActivity.class);
							intent.putExtra("id", jsonData.getJSONObject("data").optString("companyid"));
							// Only a typed-name submission passes the current text on. A tapped
							// result passes an empty name and relies on the company id taken from
							// the reply.
							if (from == 1) {
								intent.putExtra("storeNameContent", name);
							} else {
								intent.putExtra("storeNameContent", "");
							}
							intent.putExtra("from", "2");
							// Request code 1 is checked in onActivityResult, which closes this
							// screen when the application screen returns RESULT_OK.
							startActivityForResult(intent, 1);
						}
					} else {
						showDialog(jsonData.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					hideLoading();
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				hideLoading();
				showToast("网络连接失败");
			}
		});
	}

	private void telDo(final String phone) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("拨打电话");
		builder.setMessage(phone);
		builder.setCancelable(false);
		builder.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// ACTION_DIAL opens the dialer with the number filled in and needs no runtime
				// permission.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
				startActivity(intent);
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
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			@SuppressWarnings("unchecked")
			Map<String, String> tagMap = (Map<String, String>) view.getTag();
			// The row view's tag is read as a map; only rows tagged "list" submit, using their id
			// and from 2.
			if (tagMap.get("tag").equals("list")) {
				getisNext(tagMap.get("id"), "", 2);
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == 1) {
			finish();
		}

	}
	@Override
	protected View.OnClickListener getBackButtonListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same behaviour as the hardware back key in onKeyDown.
				if (mIsExitLogin){
					startActivity( new Intent(MenDianManagerAddActivity.this,LoginActivity.class));
				}
				finish();
			}
		};
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mIsExitLogin){
					startActivity( new Intent(MenDianManagerAddActivity.this,LoginActivity.class));
				}
				finish();
				// The screen is already finishing, so the key returns false instead of being
				// passed to the superclass.
				return false;
			default:
				return super.onKeyDown(keyCode, event);
		}
	}
}
