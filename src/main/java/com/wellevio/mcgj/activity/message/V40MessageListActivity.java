/*
 * Shows a paged list of notification messages and sends each tapped message to the screen it
 * refers to. initView posts a messageList request for the current page. Its callback turns each
 * JSON entry into a string map, then either replaces the list (when init is set) or appends to it,
 * and stores the page number the server returns for the next request. Pull-to-refresh, onResume
 * and the broadcast receiver all reset page and init before calling initView. Scrolling to the
 * footer or tapping it loads the next page while pageAble is set. A tap marks an unread message
 * read, then branches on msgType and type, with some branches gated on the message's auth state.
 */
package com.wellevio.mcgj.activity.message;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.adapter.V40MessageListAdapter;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.activity.staff.MyYuanGongGuanLiActivity;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.view.CommonDialog;
import com.wellevio.paybag.activity.pay.money.V40MyMoneyActivityNew;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;
import com.melrenia.wellevio.authsdk.admin.AuthApplyManagerActivity;
import com.melrenia.wellevio.authsdk.company.AuthCompanyCertificationActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V40MessageListActivity extends V40ObvaVo168Activity {
	private BaseRefreshLayout swipeLayout;
	private ListView list1;
	/**
	 * Backing rows for the adapter, one map per message. Each first-page load replaces this list
	 * with a new one, which is why the adapter is rebuilt then instead of notified.
	 */
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();
	/**
	 * Page number sent with the next request. It is reset to 1 on refresh and afterwards
	 * overwritten by the page value in each successful response.
	 */
	private int page = 1;
	/**
	 * While true, the next successful response discards the current rows and builds a new adapter;
	 * it is set back to false once that has happened.
	 */
	private Boolean init = true;
	private V40MessageListAdapter adapter;
	/**
	 * True only while the last response's page value was above 1; the footer is then attached and
	 * scroll or footer taps may fetch more.
	 */
	private Boolean pageAble = false;
	private Boolean isLoading = false;
	/**
	 * Index one past the last visible row, counting the footer, updated on every scroll.
	 */
	private int lastItem = 0;
	private View loadMoreView;
	private TextView loadTextView;
	private MessageListReceiver receiverList;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actviity_message_list_layout);

		// Bundle.getInt yields 0 when the "message" extra is absent, so the caller gets
		// RESULT_CANCELED unless a positive value was passed.
		int isChange = 0;
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			isChange = getIntent().getExtras().getInt("message");
		}
		if(isChange > 0)
		{
			setResult(RESULT_OK);
		}
		else
		{
			setResult(RESULT_CANCELED);
		}
		initHeader();
		// The dialog is closed in hitLoading or onFailure of the request that initView starts
		// below.
		showLoadingDialog();
		swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
		list1 = (ListView) findViewById(R.id.list1);

		swipeLayout
				.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						swipeLayout.setRefreshing(true);
						// Page one with init set makes the response replace the whole list instead
						// of appending to it.
						page = 1;
						init = true;
						initView();
					}
				});

		// 滚动到底部时加载下一页
		list1.setOnScrollListener(new AbsListView.OnScrollListener() {

			// With 20 messages the footer is row 21, so lastItem equals 21 only when the footer is
			// the last visible row. The next-page load then starts once scrolling stops, and only
			// if pageAble is set.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// 判断当前的items是否与Adapter的数量相同并且状态是静止的
				if (lastItem == adapter.getCount() + 1
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& pageAble) {
					loadTextView.setText("加载中...");
					initView();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// 位置矫正：矫正最后一行item
				lastItem = firstVisibleItem + visibleItemCount;
			}
		});

		list1.setDividerHeight(0);
		// 添加一个加载view在ListView尾部
		loadMoreView = getLayoutInflater().inflate(R.layout.car_items_load, null);

		loadTextView = (TextView) loadMoreView.findViewById(R.id.itemMsg);
		// Tapping the footer triggers the same next-page load as scrolling to it.
		loadMoreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pageAble) {
					loadTextView.setText("加载中...");
					initView();
				}
			}
		});
		initView();
	}

	/**
	 * 顶部初始化
	 */
	private void initHeader() {
		showTitle("消息通知");
		showBackButton();
	}

	/**
	 * Every return to the foreground reloads from page one, so read states and new messages are
	 * fetched again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		init = true;
		initView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 加载消息列表数据
	 */
	private void initView() {
		// Only one request runs at a time, and the flag is cleared only in hitLoading or
		// onFailure. A reload asked for during a first-page load, such as onResume right after
		// onCreate, is dropped. One asked for during a later-page load runs once that load ends.
		if (isLoading) {
			return;
		}

		isLoading = true;
		// Records whether this request was a first-page load, so the callbacks can tell whether a
		// refresh was requested while a later page was in flight.
		final boolean freshLoad = init;

		HashMap<String, Object> getHash = new HashMap<String, Object>();

		getHash.put("c", "newMessage");
		getHash.put("m", "messageList");
		getHash.put("page", page);
		NetCommonUtils.post("", getHash,
				new MvcDefaultAnotherAjaxCallBackString(this) {
					@Override
					public void success(String response) {
						// A later-page response that arrives after a refresh was requested is
						// dropped. Processing it would rebuild the adapter from that page and
						// clear init, and the pending refresh in hitLoading would then never run.
						if (!freshLoad && init) {
							return;
						}

						JSONObject json;
						try {
							json = new JSONObject(response);

							// Rows sit at l.l in the response; the paging value at l.page is read
							// further down.
							JSONArray orderArray = json
									.optJSONObject("l").getJSONArray("l");
							if (init) {
								dataList = new ArrayList<Map<String, String>>();
							}
							if (orderArray.length() > 0) {
								for (int i = 0; i < orderArray.length(); i++) {
									JSONObject object = orderArray.getJSONObject(i);

									Map<String, String> oneData = new HashMap<String, String>();
									// Type 56 rows get the tag yaoqing plus their statusMsg, and
									// every other type is tagged info. The server's own tag field
									// is kept under tags because tag already holds this value.
									if (object.optString("type").equals("56")) {
										oneData.put("tag", "yaoqing");
										oneData.put("statusMsg", object.optString("statusMsg"));
									} else {
										oneData.put("tag", "info");
									}
									oneData.put("id", object.optString("id"));
									oneData.put("orderId", object.optString("orderId"));
									oneData.put("msgType", object.optString("msgType"));
									oneData.put("type", object.optString("type"));
									oneData.put("title", object.optString("title"));
									oneData.put("content", object.optString("content"));
									oneData.put("time", object.optString("time"));
									oneData.put("isRead", object.optString("isRead"));
									oneData.put("isAuth", object.optString("isAuth"));
									oneData.put("authMsg", object.optString("authMsg"));
									oneData.put("url", object.optString("url"));
									oneData.put("routerUrl", object.optString("routerUrl"));
									oneData.put("syst", object.optString("syst"));
									oneData.put("tags", object.optString("tag"));

									dataList.add(oneData);
								}
							}

							try {
								// The returned page becomes the page sent on the next load. For
								// example, a response with page 3 attaches the footer, and the
								// next scroll or tap requests page 3. A value of 1 or less removes
								// the footer and stops paging.
								page = json.getJSONObject("l")
										.getInt("page");
								if (page > 1) {
									// Removing before adding keeps a single footer after several
									// pages have loaded; the footer is added as not selectable.
									list1.removeFooterView(loadMoreView); // 重置
									list1.addFooterView(loadMoreView, null,
											false); // 重新设置
									loadTextView.setText("加载更多");
									pageAble = true;
								} else {
									list1.removeFooterView(loadMoreView);
									pageAble = false;
								}

								if (init) {
									init = false;
									// A first-page load gets a new adapter because dataList was
									// just replaced, and an existing adapter would still hold the
									// old list. Later pages were appended to the same list, so
									// notifying is enough.
									adapter = new V40MessageListAdapter(
											V40MessageListActivity.this, dataList);
									list1.setAdapter(adapter);
									list1.setOnItemClickListener(new List1OnItemClickListener());
								} else {
									adapter.notifyDataSetChanged();
								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// Clears the loading flag, dialog and spinner. If init is still true after a
					// later-page load, a reset came in while it ran, because success leaves init
					// untouched in that case.
					@Override
					public void hitLoading() {
						isLoading = false;
						hideLoadingDialog();
						swipeLayout.setRefreshing(false);
						if (!freshLoad && init) {
							initView();
						}
					}

					// A failed first-page load leaves the old rows and init unchanged, so the next
					// trigger again replaces the whole list.
					@Override
					public void onFailure(Throwable arg0, int arg1, String s) {
						isLoading = false;
						hideLoadingDialog();
						swipeLayout.setRefreshing(false);

						showToast("网络连接失败");
						if (!freshLoad && init) {
							initView();
						}
					}
				});
	}

	/**
	 * Handles row taps. The row view's tag is read as that message's field map. msgType 1 and 2
	 * select two separate sets of type codes, and any other msgType only gets the read update.
	 */
	class List1OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int i,
				long l) {
			LogUtils.v("DaLong","AAAAAAAAA");
			final Map<String, String> tagMap = (Map<String, String>) view.getTag();
			final String type = tagMap.get("type");
			final String isAuth= tagMap.get("isAuth");
			final String auth_msg = tagMap.get("authMsg");
			//判断是否已读
			if(TextUtils.equals(tagMap.get("isRead"),"0")){
				// An unread message is shown as read at once. updateIsRead is posted without a
				// callback, so its outcome is not checked, and the next reload shows the server's
				// state.
				tagMap.put("isRead","1");
				adapter.notifyDataSetChanged();
				Map<String, Object> getHash = new HashMap<String, Object>();
				getHash.put("c", "newMessage");
				getHash.put("m", "updateIsRead");
				getHash.put("id", tagMap.get("id"));
				getHash.put("msgType", tagMap.get("msgType"));
				NetCommonUtils.post("", getHash,null);
			}
			// For types 3 and 4, an auth state other than 1 or 2 shows the go-to-auth prompt and
			// stops. State 2 first shows the message's authMsg in a dialog and opens the order
			// only on confirm. State 1 opens the buy (type 3) or sell (type 4) order detail
			// directly.
			if ("1".equals(tagMap.get("msgType"))) {
						if("3".equals(type)) {
							if (!isRengZheng(isAuth, auth_msg)) {
								return;
							}else{
								if(isOrderRengZheng(isAuth)){
									try {
										// Any exception while building or showing this dialog is
										// swallowed, and the tap then opens nothing.
										new CommonDialog(V40MessageListActivity.this, R.style.dialog,
												auth_msg, new CommonDialog.OnCloseListener() {
											@Override
											public void onClick(Dialog dialog, boolean confirm) {
												if (confirm) {
													dialog.dismiss();
													DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageListActivity.this, tagMap.get("orderId"), 1);
												}
											}
										}).setTitle("提示").setPositiveButton("确定").show();
									} catch (Exception e) {

									}
									return;
								}
								DealSdkActivityService.getInstance().startMyBuyOrderDetail(V40MessageListActivity.this, tagMap.get("orderId"), 1);
							}
						}else if("4".equals(type)){
							if (!isRengZheng(isAuth, auth_msg)) {
								return;
							}else{
								if(isOrderRengZheng(isAuth)){
									try {
										new CommonDialog(V40MessageListActivity.this, R.style.dialog,
												auth_msg, new CommonDialog.OnCloseListener() {
											@Override
											public void onClick(Dialog dialog, boolean confirm) {
												if (confirm) {
													dialog.dismiss();
													DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageListActivity.this, tagMap.get("orderId"), 1);
												}
											}
										}).setTitle("提示").setPositiveButton("确定").show();
									} catch (Exception e) {

									}
									return;
								}
								DealSdkActivityService.getInstance().startMySellOrderDetail(V40MessageListActivity.this, tagMap.get("orderId"), 1);
							}
						}else if("5".equals(type)) {
							String url = tagMap.get("url");
							RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this,url, Intent.FLAG_ACTIVITY_NEW_TASK);
						} else if("7".equals(type)) {
							// These types check the tap index against dataList before use. Type 7
							// reads the order id from dataList by that index, not from the tag
							// map.
							if (dataList.size() > i) {
								String pcid = dataList.get(i).get("orderId");
								RealCarWebViewActivity.startFindCarDetail(V40MessageListActivity.this, pcid);
							}
						}else if("8".equals(type)){
							if (dataList.size() > i) {
								Intent intent = new Intent(V40MessageListActivity.this,AuthCompanyCertificationActivity.class);
								startActivity(intent);
							}
						}else if("9".equals(type)){
							if (dataList.size() > i) {
								Intent intent = new Intent(V40MessageListActivity.this,AuthApplyManagerActivity.class);
								startActivity(intent);
							}
						}else if("10".equals(type)){
							if (dataList.size() > i) {
								Intent intent = new Intent(V40MessageListActivity.this,MyYuanGongGuanLiActivity.class);
								startActivity(intent);
							}
						}else if(TextUtils.equals(tagMap.get("type"),"11")){
							String url = tagMap.get("url");
							 RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url,
									Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(TextUtils.equals(tagMap.get("type"),"12")){
							String url = tagMap.get("url");
							 RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url,
									Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(TextUtils.equals(tagMap.get("type"),"14")){
							String url = tagMap.get("url");
							 RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, url,
									Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(TextUtils.equals(tagMap.get("type"),"15")) {
							String orderId = tagMap.get("orderId");

							 RealCarWebViewActivity.startPickCarOrderDetailWithFlags(V40MessageListActivity.this, orderId,
									Intent.FLAG_ACTIVITY_NEW_TASK);
						}else if(TextUtils.equals(tagMap.get("type"),"16")){
							RealCarWebViewActivity.startWithTag(V40MessageListActivity.this, 17);
						} else if(TextUtils.equals(tagMap.get("type"),"17")){
							DealSdkActivityService.getInstance().startCarManagerActivity(V40MessageListActivity.this);
						}else if(TextUtils.equals(tagMap.get("type"),"18") || TextUtils.equals(tagMap.get("type"),"27")){
							Intent intent = new Intent(V40MessageListActivity.this,V40MyMoneyActivityNew.class);
							startActivity(intent);
						}else if(TextUtils.equals(tagMap.get("type"), "19")){
							// The order id is passed as pcid in a relative web path, with psid and
							// pbid fixed at 0.
							String beginId = tagMap.get("orderId"); //pcid
							RealCarWebViewActivity.start(V40MessageListActivity.this, "/OtherWholesaleCarList?pcid=" + beginId + "&psid=0&pbid=0");
						}else if (TextUtils.equals(tagMap.get("type"),"20")){
							String beginId = tagMap.get("orderId");
							String webUrl = tagMap.get("url");
							RealCarWebViewActivity.start(V40MessageListActivity.this, webUrl);
						}else if (TextUtils.equals(tagMap.get("type"),"21")){
						// The page address comes from HostUtils, with this message's orderId as
						// its argument.
						String num = tagMap.get("orderId");
						Intent intent =new Intent(V40MessageListActivity.this,RealCarWebViewActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("url", HostUtils.getUrlbyTag(6,num,""));
						startActivity(intent);
					}else if (TextUtils.equals(tagMap.get("type"),"22")){
						String url = tagMap.get("url");
						RealCarWebViewActivity.start(V40MessageListActivity.this, url);
					}else if (TextUtils.equals(tagMap.get("type"),"23")){
						String url = tagMap.get("url");
						RealCarWebViewActivity.start(V40MessageListActivity.this, url);
					}else if (TextUtils.equals(tagMap.get("type"),"24") || TextUtils.equals(tagMap.get("type"),"26") ||
								TextUtils.equals(tagMap.get("type"),"28") || TextUtils.equals(tagMap.get("type"),"29") ||
								TextUtils.equals(tagMap.get("type"),"30") || TextUtils.equals(tagMap.get("type"),"31")){
						//这些类型点击后不跳转
					}else if (TextUtils.equals(tagMap.get("type"),"35")) {
						Intent intent = new Intent(V40MessageListActivity.this, V40MyMoneyActivityNew.class);
						startActivity(intent);
					}else if (TextUtils.equals(tagMap.get("type"),"36")) {
						DealSdkActivityService.getInstance().startEContractList(getContext());
					}else if (TextUtils.equals(tagMap.get("type"),"37")||TextUtils.equals(tagMap.get("type"),"34")) {
						try {
							// The first call built from routerUrl gets the message's url as a
							// parameter. A bad routerUrl or a failed call is caught and logged.
							IntellijCall.create(tagMap.get("routerUrl"))[0].put("url",tagMap.get("url")).call(V40MessageListActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else if (TextUtils.equals(tagMap.get("type"),"38")) {
						// Opens the staff screen with index 1, unlike type 10, which sends no
						// extra.
						Intent intent = new Intent(V40MessageListActivity.this,MyYuanGongGuanLiActivity.class);
						intent.putExtra("index","1");
						startActivity(intent);
					}else if (TextUtils.equals(tagMap.get("type"),"888")) {//自己定义消息类型的router跳转
						// Type 888 routes through the message's own routerUrl and is skipped when
						// that is empty or null.
						String routerUrl = tagMap.get("routerUrl");
						if(!TextUtils.isEmpty(routerUrl)){
							Router.start(V40MessageListActivity.this,routerUrl);
						}
					}
				}
				else if ("2".equals(tagMap.get("msgType"))) {

					// Type 0 uses the same auth gate as msgType 1 types 3 and 4, but opens its
					// target through toNext. Types 2 and 3 do nothing.
					if ("0".equals(type)) {
						if (!isRengZheng(isAuth, auth_msg)) {
							return;
						}else{
							if(isOrderRengZheng(isAuth)){
								try {
									new CommonDialog(V40MessageListActivity.this, R.style.dialog,
											auth_msg, new CommonDialog.OnCloseListener() {
										@Override
										public void onClick(Dialog dialog, boolean confirm) {
											if (confirm) {
												dialog.dismiss();
												toNext(tagMap);
											}
										}
									}).setTitle("提示").setPositiveButton("确定").show();
								} catch (Exception e) {

								}
								return;
							}
							toNext(tagMap);
						}
					}else if("2".equals(type)){

					}else if("3".equals(type)){

					}else if("4".equals(type)){
						// Opens the message url with both the new-task and single-top flags.
						String path = tagMap.get("url");
						RealCarWebViewActivity.startAddBaseWithFlags(V40MessageListActivity.this, path,
								Intent.FLAG_ACTIVITY_NEW_TASK,
								Intent.FLAG_ACTIVITY_SINGLE_TOP);
					}
				}
			}

		}

	/**
	 * Chooses the target by syst: 1 opens the sell order detail, 2 the buy order detail, and 3 the
	 * message url in the web view. Any other value opens nothing.
	 */
	private void toNext(Map<String, String> dataMap) {
		String orderId = dataMap.get("orderId");
		if("1".equals(dataMap.get("syst"))){
			DealSdkActivityService.getInstance().startMySellOrderDetail(this, orderId, 1);
		}else if("2".equals(dataMap.get("syst"))){
			DealSdkActivityService.getInstance().startMyBuyOrderDetail(this, orderId, 1);
		}else if("3".equals(dataMap.get("syst"))){
			RealCarWebViewActivity.start(this,dataMap.get("url"));
		}
	}

	/**
	 * Any received broadcast resets to page one and reloads the list, subject to the same
	 * single-request rule as initView.
	 */
	class MessageListReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			page = 1;
			init = true;
			initView();
		}

	}

	/**
	 * 认证状态为1或2时返回true，否则弹出去认证的提示框
	 */
	public Boolean isRengZheng(String state, String message){
		// Returns true for auth states 1 and 2. Otherwise it shows a dialog with the given
		// message, whose confirm button opens AuthForCHActivity, and returns false. A null state
		// counts as not authenticated.
		if("1".equals(state) || "2".equals(state)){
			return true;
		}else{
			toRenZheng(message);
			return false;
		}
	}

	//是否属于订单认证
	public Boolean isOrderRengZheng(String state){
		// Only state 2 counts. Callers use this after isRengZheng has passed, so it separates
		// state 2 from state 1.
		if("2".equals(state)){
			return true;
		}
		return false;
	}

	/**
	 * The dialog's confirm button is labelled for going to authentication and starts
	 * AuthForCHActivity; a close without confirm does nothing here.
	 */
	private void toRenZheng(String message){
		try {
			new CommonDialog(this, R.style.dialog,
					message, new CommonDialog.OnCloseListener() {
				@Override
				public void onClick(Dialog dialog, boolean confirm) {
					if (confirm) {
						dialog.dismiss();
						Intent intent = new Intent(V40MessageListActivity.this,AuthForCHActivity.class);
						startActivity(intent);
					}
				}
			}).setTitle("提示").setPositiveButton("去认证").show();
		} catch (Exception e) {

		}
	}

}
