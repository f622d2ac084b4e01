/*
 * Lets the user pick a car depot and then a seat in it, or manage the depot list, depending on the
 * "type" extra: "1" lists depots with an add row, "2" lists the seats of one depot, and "3" lists
 * depots for editing. Each mode posts to depot/getCarStock, turns the "l" array into row maps
 * tagged for the adapter, and installs a matching click listener. Modes chain by starting this
 * same activity with another type for a result: a seat chosen in mode 2 returns content, seat_id
 * and port_id, which mode 1 copies into its own result. Adds, edits and deletes return RESULT_OK
 * so the caller reloads its list.
 */
package com.wellevio.mcgj.stock;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.MenDianStockAddCarAddressAdapter;
import com.wellevio.mcgj.adapter.MenDianStockDetailAdapter;
import com.wellevio.mcgj.common.BaseListViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenDianStockAddCarAddressActivity extends BaseListViewActivity {
	/**
	 * The launching intent, reused as this activity's result intent, so extras added on selection
	 * travel back to whoever started this screen.
	 */
	private Intent intent;
	/**
	 * Mode selector read from the "type" extra: "1", "2" or "3".
	 */
	public String type = "";

	private MenDianStockDetailAdapter adapter;

	private List<Map<String, String>> dataList;

	private View progressBar;

	/**
	 * Depot id and name, set only in mode 2 from the extras; ID filters the seat query and is
	 * returned as port_id, and kuName prefixes the returned content.
	 */
	private String ID = "";
	private String kuName = "";
	// "0" when at least one car depot exists, "1" when the list is empty
	private String isHaveList = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		// The launching intent must carry extras with a "type" string.
		type = intent.getExtras().getString("type");

		if (type.equals("1")) {
			setContentViewAndInitTitle("选择车库", true);
			TextView rightButton = (TextView) findViewById(R.id.rightButton);
			rightButton.setText("编辑");
			rightButton.setVisibility(View.VISIBLE);
			// The edit button opens mode 3 for request 6 only when the last depot load found at
			// least one depot; until the first load answers, isHaveList keeps its initial "0".
			rightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (MenDianStockAddCarAddressActivity.this.isHaveList
							.equals("0")) {
						Intent intent = new Intent(
								MenDianStockAddCarAddressActivity.this,
								MenDianStockAddCarAddressActivity.class);
						intent.putExtra("type", "3");
						startActivityForResult(intent, 6);
					} else {
						showToast("请先添加车库");
					}

				}
			});
		} else if (type.equals("2")) {
			setContentViewAndInitTitle("选择位置", true);
			ID = intent.getExtras().getString("id");
			kuName = intent.getExtras().getString("kuName");
		} else if (type.equals("3")) {
			setContentViewAndInitTitle("编辑车库", true);
		}

		// Default result for a back press: canceled, carrying the incoming intent; a selection or
		// a change later replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, intent);

		this.progressBar = (View) findViewById(R.id.progressBar);
		// Shown until the list request answers; each load callback hides it on success and on
		// failure.
		this.progressBar.setVisibility(View.VISIBLE);

		mListView.setDividerHeight(0);

		if (type.equals("1")) {
			initView1();
		} else if (type.equals("2")) {
			initView2();
		} else if (type.equals("3")) {
			initView3();
		}

	}

	@Override
	protected boolean canPullToRefresh() {
		return false;
	}

	/**
	 * Mode 1 load: builds a title row, one "carAddress" row per depot with id, name, seat_num and
	 * isOn "0", then a "sep" row and an "add" row. It runs again from onActivityResult after an
	 * add or edit, so the list is rebuilt from the server and the adapter and listener are
	 * replaced each time.
	 */
	private void initView1() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.post("depot/getCarStock", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);

							// Response protocol shared by every request here: error 1 means the
							// session ended, so the message is stored as the logout reason; 0 is
							// success; any other value shows msg in a dialog.
							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {

								JSONObject jb = jsonData.getJSONObject("data");

								JSONArray infoArr = jb.getJSONArray("l");

								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

								Map<String, String> map = new HashMap<>();
								map.put("tag", "title");
								map.put("content", "请选择车库");

								dataList.add(map);

								if (infoArr.length() <= 0) {
									isHaveList = "1";
								} else {
									isHaveList = "0";
								}

								for (int i = 0; i < infoArr.length(); i++) {
									Map<String, String> map1 = new HashMap<String, String>();
									JSONObject infoDetail = (JSONObject) infoArr
											.get(i);

									map1.put("tag", "carAddress");
									map1.put("id", infoDetail.getString("id"));
									map1.put("name",
											infoDetail.optString("stock_name"));
									map1.put("seat_num",
											infoDetail.optString("seat_num"));
									map1.put("isOn", "0");
									dataList.add(map1);
								}

								// Footer rows come after the depots even when the array is empty,
								// so an empty result still shows the title and the add row.
								Map<String, String> map1 = new HashMap<String, String>();
								map1.put("tag", "sep");
								dataList.add(map1);

								Map<String, String> map2 = new HashMap<>();
								map2.put("tag", "add");
								map2.put("name", "添加车库");
								dataList.add(map2);

								MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(
										MenDianStockAddCarAddressActivity.this,
										dataList);
								mListView.setAdapter(adapter);

								mListView
										.setOnItemClickListener(new List1OnItemClickListener());
							} else {
								showDialog(jsonData.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Mode 2 load: the same endpoint with the depot id added, reading that depot's seats from "l".
	 * Each row uses seat_id as both its id and its display name, and no footer rows are added, so
	 * only seat rows respond to taps.
	 */
	private void initView2() {

		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		paramsMap.put("id", ID);
		NetUtils.post("depot/getCarStock", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);

							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {

								JSONObject jb = jsonData.getJSONObject("data");

								JSONArray infoArr = jb.getJSONArray("l");

								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

								Map<String, String> map = new HashMap<>();
								map.put("tag", "title");
								map.put("content", "请选择位置");

								dataList.add(map);

								for (int i = 0; i < infoArr.length(); i++) {
									Map<String, String> map1 = new HashMap<String, String>();
									JSONObject infoDetail = (JSONObject) infoArr
											.get(i);

									map1.put("tag", "carAddress");
									map1.put("id", infoDetail.getString("seat_id"));
									map1.put("name",
											infoDetail.optString("seat_id"));

									map1.put("isOn", "0");

									dataList.add(map1);
								}

								MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(
										MenDianStockAddCarAddressActivity.this,
										dataList);
								mListView.setAdapter(adapter);

								mListView
										.setOnItemClickListener(new List2OnItemClickListener());
							} else {
								showDialog(jsonData.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	private void initView3() {
		Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
		NetUtils.post("depot/getCarStock", paramsMap,
				new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						progressBar.setVisibility(View.GONE);

						try {
							JSONObject jsonData = new JSONObject(t);

							if (jsonData.getInt("error") == 1) {
								global.setOutReason(jsonData.getString("msg"));
								logout();
							} else if (jsonData.getInt("error") == 0) {

								JSONObject jb = jsonData.getJSONObject("data");

								JSONArray infoArr = jb.getJSONArray("l");

								List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

								Map<String, String> map = new HashMap<>();
								map.put("tag", "title");
								map.put("content", "请选择车库");

								dataList.add(map);

								for (int i = 0; i < infoArr.length(); i++) {
									Map<String, String> map1 = new HashMap<String, String>();
									JSONObject infoDetail = (JSONObject) infoArr
											.get(i);

									map1.put("tag", "editCarAddress");
									map1.put("id", infoDetail.getString("id"));
									map1.put("name",
											infoDetail.optString("stock_name"));
									map1.put("seat_num",
											infoDetail.optString("seat_num"));

									map1.put("isOn", "0");

									dataList.add(map1);
								}

								MenDianStockAddCarAddressAdapter adapter = new MenDianStockAddCarAddressAdapter(
										MenDianStockAddCarAddressActivity.this,
										dataList);
								mListView.setAdapter(adapter);

								mListView
										.setOnItemClickListener(new List3OnItemClickListener());
							} else {
								showDialog(jsonData.getString("msg"));
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						progressBar.setVisibility(View.GONE);
						showToast("网络连接失败");
					}
				});
	}

	/**
	 * Returns the chosen seat: content joins depot and seat name with a slash, so kuName "A" and
	 * seat "12" give "A/12"; seat_id is the row id and port_id the depot ID. The tag check makes
	 * title rows do nothing.
	 */
	class List2OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			// The row view's tag must be its row map; the cast depends on the adapter setting it.
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if (!"carAddress".equals(tagMap.get("tag"))) {
				return;
			}

			intent.putExtra("content",
					new StringBuilder().append(kuName).append("/")
							.append(tagMap.get("name")).toString());
			intent.putExtra("seat_id", tagMap.get("id"));
			intent.putExtra("port_id", ID);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	/**
	 * A depot row opens mode 2 for that depot with request 2; the add row opens the edit screen in
	 * "add" mode with request 3. Title and sep rows match neither branch and do nothing.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			Map<String, String> tagMap = (Map<String, String>) v.getTag();

			if (tagMap.get("tag").equals("carAddress")) {
				Intent intent = new Intent(
						MenDianStockAddCarAddressActivity.this,
						MenDianStockAddCarAddressActivity.class);
				intent.putExtra("type", "2");
				intent.putExtra("id", tagMap.get("id"));
				intent.putExtra("kuName", tagMap.get("name"));
				startActivityForResult(intent, 2);
			} else if (tagMap.get("tag").equals("add")) {
				Intent intent = new Intent(
						MenDianStockAddCarAddressActivity.this,
						MenDianStockAddCarAddressEditActivity.class);
				intent.putExtra("type", "add");
				startActivityForResult(intent, 3);
			}
		}
	}

	/**
	 * Opens the edit screen in "edit" mode with the depot's id, name and seat count under request
	 * 5, so its form starts from the current values.
	 */
	class List3OnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
			Map<String, String> tagMap = (Map<String, String>) v.getTag();
			if (!"editCarAddress".equals(tagMap.get("tag"))) {
				return;
			}

			Intent intent = new Intent(MenDianStockAddCarAddressActivity.this, MenDianStockAddCarAddressEditActivity.class);
			intent.putExtra("type","edit");
			intent.putExtra("id", tagMap.get("id"));
			intent.putExtra("seat_num", tagMap.get("seat_num"));
			intent.putExtra("stock_name", tagMap.get("name"));
			startActivityForResult(intent, 5);
		}
	}

	/**
	 * Deletes the depot whose id is in the given view's tag map, after a two-button confirmation.
	 * On success it marks the result OK, so the mode 1 caller reloads through request 6, and it
	 * reloads this mode 3 list in place.
	 */
	public void del(final View v) {
		showTipsDialog("提示", "确认删除吗？", new BaseDialog.OnCloseListener() {

			@Override
			public void onClick(Dialog dialog, int onClickBtn) {
				// 1: cancel button, 2: confirm button
				if (onClickBtn == 1) {
					dialog.dismiss();
				} else if (onClickBtn == 2) {
					dialog.dismiss();

					showLoading("提交中...");

					Map<String, String> paramsMap = NetUtils
							.createMapContainCookieU();
					paramsMap.put("id", ((Map<String, String>) v.getTag())
							.get("id"));

					NetUtils.post("depot/delStock",
							paramsMap, new AjaxCallBack<String>() {
								@Override
								public void onSuccess(String t) {
									super.onSuccess(t);
									hideLoading();

									try {
										JSONObject jsonData = new JSONObject(t);

										if (jsonData.getInt("error") == 1) {
											global.setOutReason(jsonData
													.getString("msg"));
											logout();
										} else if (jsonData.getInt("error") == 0) {
											setResult(RESULT_OK);
											initView3();
										} else {
											showDialog(jsonData
													.getString("msg"));
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}

								@Override
								public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									super.onFailure(t, errorNo, strMsg);
									hideLoading();
									showToast("网络连接失败");
								}
							});
				}
			}
		}, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
	}

	/**
	 * Only RESULT_OK answers act. Request 2 forwards the seat chosen in the nested mode 2 screen
	 * and finishes, passing the selection up one more level; requests 3 and 6 reload the depot
	 * list; request 5 marks this mode 3 screen as changed and reloads it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				// Mode 2 answers with its own launching intent, which holds the three extras set
				// in List2OnItemClickListener.
				intent.putExtra("seat_id", data.getExtras().getString("seat_id"));
				intent.putExtra("port_id", data.getExtras().getString("port_id"));
				intent.putExtra("content",data.getExtras().getString("content"));
				setResult(RESULT_OK, intent);
				finish();
			} else if (requestCode == 3) {
				initView1();
			} else if (requestCode == 4) {
				initView1();
			} else if (requestCode == 5) {
				setResult(RESULT_OK);
				initView3();
			}else if (requestCode == 6) {
				initView1();
			}
		}
	}

}
