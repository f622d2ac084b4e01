/*
 * Message home screen: a list whose rows come from the server's "messageIndex" response, plus
 * customer-service buttons and an optional prompt to turn on notifications. onCreateView inflates
 * the layout and wires the title bar. onActivityCreated builds the prompt header before initViews
 * decides whether to attach it, then loads the data. initView posts the request, stores the unread
 * flag for the main screen and calls initMessage, which fills dataList and systemList and creates
 * the adapter or refreshes it. Pull-to-refresh, afterShow, clear-all, the return from the message
 * list and the receiver all reload through initView.
 */
package com.wellevio.mcgj.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.common.view.PageErrorLayoutFactory;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.activity.message.LineNotifyActivity;
import com.wellevio.mcgj.activity.message.V40MessageListActivity;
import com.wellevio.mcgj.adapter.V40MessageAdapter;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.NotificationUtil;
import com.wellevio.mcgj.ch168module.fragment.ObvaVo168Fragment;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.ch168module.utils.SharedPreferenceUtils;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.wellevio.mcgj.ch168module.view.BottomListPhotoView;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.melrenia.wellevio.authsdk.AuthForCHActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 消息首页
 *
 */
public class V40MessageFragment extends ObvaVo168Fragment {

    private static final String TAG = "V40MessageFragment";

    private PageErrorLayoutFactory pageErrorLayoutFactory;
    private BaseRefreshLayout swipeLayout;
    private ListView list1;

    /**
     * Replaced by each successful response, and read by initMessage.
     */
    private JSONArray msgs = new JSONArray();
    /**
     * The same list instance is kept after the first load, so the adapter and the delete handler
     * both see its contents.
     */
    private List<Map<String, String>> dataList;
    /**
     * True when the list is scrolled away from its top, set just before the status bar is
     * refreshed.
     */
    boolean isScroll;
    private V40MessageAdapter adapter;
    /**
     * True until initMessage has created the adapter once. Later loads reuse that adapter.
     */
    private boolean init = true;

    private RelativeLayout rlTitle;
    private TextView tvStatusBar;
    private TextView tvTitle;
    private View mCreateView;
    private String phone = "tel:4000-000-000";
    /**
     * Taken from the latest response. When it is empty, toKeFu offers no second option.
     */
    private String adviserPhone;
    private String isAuth;

    /**
     * Filled by the long-click listener just before the context menu opens, and read when a menu
     * item is chosen.
     */
    private String deleteId;
    private String deleteUid;
    private String menuTitle;

    private View listViewHeader;
    /**
     * Suffix appended to the user's uid to form a per-user preference key.
     */
    private static final String CLOSED_NOTIFICATION_PARAMS = "closed_notifacation_params";

    public V40MessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initHeader and initViews look their views up from it.
        mCreateView = inflater.inflate(R.layout.v45_common_list, container, false);
        pageErrorLayoutFactory = new PageErrorLayoutFactory(mCreateView);
        initHeader(mCreateView);
        // Relies on tvStatusBar, which initHeader has just found.
        onFullScreenAndStatusBar();
        return mCreateView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header must exist before initViews runs, because that method attaches it only when
        // it is non-null.
        initListViewHeader();
        initViews(mCreateView);
        initView();
    }


    private void initListViewHeader() {
        // Inflated without a parent so it can be added as a list header.
        listViewHeader = LayoutInflater.from(activity).inflate(R.layout.message_list_header, null);
        View closedIv = listViewHeader.findViewById(R.id.closed_iv);
        closedIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNotificationPormpt();
            }
        });

        View toOpenTv = listViewHeader.findViewById(R.id.to_open_tv);
        toOpenTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeNotificationPormpt();
                // The prompt is dismissed first, so it stays hidden for this user after returning
                // from settings.
                V40MessageFragment.gotoSet(activity);
            }
        });

    }


    /**
     * Chooses the settings screen by API level. 26 and up opens notification settings with the
     * platform package extra. 21 to 25 uses the same action with package and uid extras. Anything
     * older opens the app-details screen.
     */
    public static void gotoSet(Context context) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= 26) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());

        } else if (Build.VERSION.SDK_INT >= 21) {
            localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
            localIntent.putExtra("app_package", context.getPackageName());
            localIntent.putExtra("app_uid", context.getApplicationInfo().uid);

        } else {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // Needed because the context may not be an Activity.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(localIntent);
    }

    private void closeNotificationPormpt() {

        if (listViewHeader != null) {
            list1.removeHeaderView(listViewHeader);
        }

        // Example: uid 42 gives "42closed_notifacation_params", the same key initViews checks.
        String key = "" + McgjDataSdk.getUserLoginData().getUid() + CLOSED_NOTIFICATION_PARAMS;

        SharedPreferenceUtils.saveValue(activity, "", key, "closed");

    }

    private void initHeader(View view) {
        tvStatusBar = (TextView) mCreateView.findViewById(R.id.tv_my_index_statusBar);
        rlTitle = (RelativeLayout) mCreateView.findViewById(R.id.rl_message_index_title);
        tvTitle = (TextView) mCreateView.findViewById(R.id.tv_title);
        TextView tvRight = (TextView) mCreateView.findViewById(R.id.tv_right);
        // Clear-all, the customer icon and the right-hand text share one customer-service flow.
        mCreateView.findViewById(R.id.ll_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUnreadAll();
            }
        });
        mCreateView.findViewById(R.id.iv_message_customer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeFu();
            }
        });
        tvRight.setText("客服");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toKeFu();
            }
        });
    }

    private void initViews(View view) {
        // Hidden again by the hitLoading or onFailure callbacks of initView's request.
        showLoadingDialog("1");
        swipeLayout = (BaseRefreshLayout) view.findViewById(R.id.swipeLayout);
        tvStatusBar = (TextView) view.findViewById(R.id.tv_my_index_statusBar);
        list1 = (ListView) view.findViewById(R.id.list1);

        if (listViewHeader != null) {
            // The header shows only while notifications are off and this user has never stored a
            // value under the dismissal key.
            if (!NotificationUtil.isNotificationEnabled(activity)) {

                String key = "" + McgjDataSdk.getUserLoginData().getUid() + CLOSED_NOTIFICATION_PARAMS;
                String value = SharedPreferenceUtils.getValue(activity, "", key);

                if (TextUtils.isEmpty(value)) {
                    list1.addHeaderView(listViewHeader);

                } else {
                    list1.removeHeaderView(listViewHeader);
                }
            } else {

                list1.removeHeaderView(listViewHeader);
            }

        }


        // 下拉刷新
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped by the request's hitLoading or onFailure.
                swipeLayout.setRefreshing(true);
                initView();
            }
        });

        list1.setOnItemLongClickListener(new List1OnItemLongClickListener());
        list1.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {
            @Override
            public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // Uses the title saved by the long-click listener, which runs before this menu is
                // built.
                contextMenu.setHeaderTitle(menuTitle);
                contextMenu.add(0, 0, 0, "删除与TA的对话");
                contextMenu.add(0, 1, 1, "取消");
            }
        });
        list1.setDividerHeight(0);
        list1.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: first row at index 0 with top 0 clears isScroll. The same row with top
                // -20, or any firstVisibleItem above 0, sets it.
                if (totalItemCount > 0) {
                    if (firstVisibleItem > 0) {
                        isScroll = true;
                        onFullScreenAndStatusBar();
                    } else if (firstVisibleItem == 0) {
                        View item = list1.getChildAt(0);
                        if (item != null) {
                            if (item.getTop() == 0) {
                                isScroll = false;
                                onFullScreenAndStatusBar();
                            } else {
                                isScroll = true;
                                onFullScreenAndStatusBar();
                            }
                        }
                    } else {
                        isScroll = false;
                        onFullScreenAndStatusBar();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void afterShow() {
        super.afterShow();
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void toLineNotify() {
        startActivity(new Intent(activity, LineNotifyActivity.class));
    }

    private void toFindCar() {
        // Only isAuth "0" opens the authorization screen.
        if (TextUtils.equals("0", isAuth)) {
            startActivity(new Intent(activity, AuthForCHActivity.class));
        } else if (TextUtils.equals("1", isAuth)) {
        }
    }

    private void toMessageList() {
        // Request code 1 is matched in onActivityResult so the list reloads on RESULT_OK.
        startActivityForResult(new Intent(activity, V40MessageListActivity.class), 1);
    }

    private void initView() {
        Map<String, Object> params = new HashMap<>();
        // "c" and "m" choose the server action. The URL argument is empty.
        params.put("c", "message");
        params.put("m", "messageIndex");
        NetCommonUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxBack) {
                try {
                    // Expects {"l":{"msgs":[…],"adviserPhone":…,"unreadNum":…}}. A missing "l" or
                    // "msgs" throws inside initMessage's path, the catch absorbs it, and the
                    // previous list stays.
                    JSONObject object = new JSONObject(ajaxBack).optJSONObject("l");
                    msgs = object.optJSONArray("msgs");
                    adviserPhone = object.optString("adviserPhone");
                    int unreadNum = object.optInt("unreadNum");
                    // The file is per user ("unread" + uid). Example: unreadNum 3 stores
                    // readMessage false; 0 or a missing value stores true.
                    SharedPreferences pref = activity.getSharedPreferences("unread" + McgjDataSdk.getUserLoginData().getUid(), Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if (unreadNum > 0) {
                        editor.putBoolean("readMessage", false);
                    } else {
                        editor.putBoolean("readMessage", true);
                    }
                    // commit writes synchronously, so the flag is saved before checkRedDot runs.
                    editor.commit();
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).checkRedDot();
                    }
                    initMessage();
                    // Only when isAuth is "2" and a listener is set does yiluUrl go out, with -1
                    // as the second argument.
                    if (TextUtils.equals("2", isAuth) && onCallBackListener != null) {
                        String yiluUrl = object.optString("yiluUrl");
                        onCallBackListener.onCallBack(yiluUrl, -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Outside the try, so the adapter is refreshed even when parsing failed.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                // Hides any error layout left by an earlier failed load.
                pageErrorLayoutFactory.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoadingDialog();
                swipeLayout.setRefreshing(false);
                // The retry button calls initView again.
                pageErrorLayoutFactory.setTextAndClickListener("网络出现问题啦，请点击加载～", R.drawable.dealsdk_icon_empty_type8,
                        "点击加载", v -> initView());
            }
        });
    }

    /**
     * Each msgs entry becomes a map of type, unread, title, icon and desc in systemList. dataList
     * gets only a header marker and a footer marker. Example: 3 messages give systemList size 3
     * and dataList size 2.
     */
    private void initMessage() {
        if (init) {
            dataList = new ArrayList<>();

        } else {
            // Cleared rather than replaced, so the list the adapter already holds stays the same
            // instance.
            dataList.clear();
        }
        List<Map<String, String>> systemList = new ArrayList<>();
        for (int i = 0; i < msgs.length(); i++) {
            Map<String, String> map = new HashMap<>();
            JSONObject object = msgs.optJSONObject(i);
            map.put("type", object.optString("type"));
            map.put("unread", object.optString("unread"));
            map.put("title", object.optString("title"));
            map.put("icon", object.optString("icon"));
            map.put("desc", object.optString("desc"));

            systemList.add(map);
        }
        Map<String, String> map1 = new HashMap<>();
        map1.put("tag", "header");
        dataList.add(map1);

        Map<String, String> map3 = new HashMap<>();
        map3.put("tag", "footer");
        dataList.add(map3);


        if (init) {
            adapter = new V40MessageAdapter(activity, dataList, systemList, new V40MessageAdapter.OnMessageListOnClickListener() {
                @Override
                public void onClickMessageList() {
                    toMessageList();
                }

                @Override
                public void onClickFindCar() {
                }

                @Override
                public void onClickLineNotify() {
                    toLineNotify();
                }
            });
            list1.setAdapter(adapter);
        } else {
            // Later loads hand the new data to the existing adapter instead of creating another.
            adapter.setData(dataList, systemList);
        }
        init = false;
    }

    private void updateUnreadAll() {
        showLoadingDialog("2");
        // 消息头部 一键清空
        Map<String, Object> params = new HashMap<>();
        params.put("c", "message");
        params.put("m", "updateUnreadAll");
        NetCommonUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
            @Override
            public void success(String ajaxBack) {
                // Reloads so the unread counts and the red-dot flag reflect the cleared state.
                initView();
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            initView();
        }
    }

    class List1OnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            // A row with no map tag consumes the long click, so no menu opens.
            Map map = (Map) view.getTag();
            if (map == null) {
                return true;
            }
            deleteId = (String) map.get("id");
            deleteUid = (String) map.get("uid");
            menuTitle = (String) map.get("name");

            // Returns false only for rows tagged "session". The event is then not consumed, and
            // the context menu from initViews opens with the values saved above.
            return !((String) map.get("tag")).equals("session");
        }
    }

    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position 0 is ignored, which is where a list header sits.
            if (i == 0) {
                return;
            }
            Map map = (Map) view.getTag();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Item 0 is the delete entry from onCreateContextMenu. Item 1, cancel, goes straight to
        // super.
        if (id == 0) {
            showLoading("正在删除...");
            Map<String, Object> params = new HashMap<>();
            params.put("c", "message");
            params.put("m", "deleteSession");
            params.put("uid", deleteUid);
            NetCommonUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(activity) {
                @Override
                public void success(String ajaxBack) {
                    try {
                        for (int i = 0; i < dataList.size(); i++) {
                            Map tag = dataList.get(i);
                            // Removes the "session" entries whose uid matches the one saved at
                            // long click, then tells the adapter.
                            if ("session".equals(tag.get("tag"))) {
                                String tempId = (String) tag.get("uid");
                                if (tempId.equals(deleteUid)) {
                                    dataList.remove(i);
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void hitLoading() {
                    hideLoading();
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
        return super.onContextItemSelected(item);
    }

    private void toKeFu() {
        List<String> telList = new ArrayList<>();
        telList.add("拨打客服电话");
        // The second option exists only when adviserPhone is non-empty, so position 1 can only
        // come up in that case.
        if (!TextUtils.isEmpty(adviserPhone)) {
            telList.add("联系业务经理");
        }
        BottomListPhotoView carListView = new BottomListPhotoView(getActivity(), "", telList).setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (telList.size() > 0) {
                    if (position == 0) {
                        // Position 0 dials the fixed service number, position 1 the adviser's
                        // number, both through the permission check.
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, phone);
                    } else if (position == 1) {
                        PermissionCheckUtil.checkSystemCallPhoneAndStart(activity, adviserPhone);
                    }
                }
            }
        });
        new XPopup.Builder(getActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                    }
                })
                .hasShadowBg(true)
                .autoDismiss(true)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .dismissOnBackPressed(true)
                .asCustom(carListView)
                .show();
    }

    @Override
    public void onFullScreenAndStatusBar() {
        super.onFullScreenAndStatusBar();
        tvStatusBar.setHeight(SysUtils.getStateBarHeight(activity));
        tvStatusBar.setVisibility(View.VISIBLE);
        // The non-short-circuit | always calls fullScreenAndTransparentStatusBar, even when
        // isFullScreen is already true. The colour is set when either is true.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            SysUtils.setFullScreenStatusBarColor(activity, "#F7F8FA");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Status-bar height, colour and light mode are set again each time the fragment becomes
        // visible.
        if (!hidden) {
            onFullScreenAndStatusBar();
            QMUIStatusBarHelper.setStatusBarLightMode(getActivity());
        }
    }

    private MessageNormalReceiver receiver;

    class MessageNormalReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast delivered here reloads the message index.
            initView();
        }
    }
}
