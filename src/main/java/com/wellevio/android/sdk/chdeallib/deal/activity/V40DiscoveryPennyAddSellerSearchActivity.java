/*
 * Lets the user search for another dealer by company name, person name or phone number, then
 * returns the chosen match to the calling screen. The search text comes from the enter key or the
 * search button and goes to searchUser. That method posts it with the caller's reqType, turns each
 * JSON result into a string map wrapped in a type-1 adapter item, and fills the list. Tapping an
 * item does one of two things. It can open a confirm dialog driven by the item's confirmError
 * fields, which leads to a phone call through telSeller and contactService or to a bind-bank page.
 * Otherwise it hands the map to setResultIntent, which fills the launch intent and finishes with
 * RESULT_OK. fromType decides whether the auth flag is checked before returning.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DiscoveryPennyAddSellerNewAdapter;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.pay.KeyBordS;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Also listens to list scrolling, so a fling can hide the keyboard.
 */
public class V40DiscoveryPennyAddSellerSearchActivity extends BaseActivity implements AbsListView.OnScrollListener {

    private EditText searchKeyEdit;
    private ListView list1;

    private LinearLayout llPrompt;
    private LinearLayout llEmpty;
    private TextView tvEmptyContent;
    private TextView tvEmptyCopy;

    /**
     * Set at the end of every searchUser call, even when the key is empty and no request is sent.
     */
    private String lastSearchKey = "";
    /**
     * Read from the launch extra of the same name and defaults to 0. With 0, returning an item
     * requires isAuth to be "1"; any other value returns the item without that check.
     */
    private int fromType = 0;
    /**
     * The launch intent itself. It is handed back as the result, first as canceled in initView and
     * later with the chosen user's extras in setResultIntent.
     */
    private Intent intent;
    /**
     * Optional prompt text from the launch extra. It is shown above the results after each
     * successful search, but only when non-empty.
     */
    private String tips = "";

    /**
     * Forwarded unchanged as the reqType parameter of every search request.
     */
    private String reqType = "";

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_car_key_word;
    }

    @Override
    public void initView(View view) {
        SysUtils.fullScreenAndWhileStatusBar(this, true);
        intent = getIntent();
        fromType = intent.getIntExtra("fromType", 0);
        tips = intent.getStringExtra("tips");
        reqType = intent.getStringExtra("reqType");

        // Result code 0 is RESULT_CANCELED, so leaving through back or the left button returns a
        // canceled result carrying the original intent. setResultIntent later replaces it with
        // RESULT_OK.
        this.setResult(0, intent);
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
        list1.setOnScrollListener(this);

        llPrompt = findViewById(R.id.ll_dealsdk_add_seller_search_prompt);
        llEmpty = findViewById(R.id.ll_dealsdk_add_seller_search_empty);
        tvEmptyContent = findViewById(R.id.tv_dealsdk_add_seller_search_empty_content);
        tvEmptyCopy = findViewById(R.id.tv_dealsdk_add_seller_search_empty_copy);

        searchKeyEdit = (EditText) findViewById(R.id.searchKey);
        searchKeyEdit.setHint("请输入公司名称/姓名/手机号");
        searchKeyEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter searches only on key release. The down event is consumed as well, so one
                // press runs exactly one search.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() != KeyEvent.ACTION_UP) {
                        return true;
                    }
                    // Hides the soft keyboard, if it is active, before the search starts.
                    InputMethodManager inputmanger = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputmanger.isActive()) {
                        inputmanger.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    String key = searchKeyEdit.getText().toString();
                    searchUser(key);
                    return true;
                }
                return false;
            }
        });
        // Mirrors the enter-key path: hide the keyboard, then search with the current text.
        findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager inputmanger = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputmanger.isActive()) {
                    inputmanger.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
                }
                String key = searchKeyEdit.getText().toString();
                searchUser(key);
            }
        });
        // After a 1000 ms delay the field is made focusable, takes focus and opens the keyboard,
        // so the user can type straight away.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchKeyEdit.setFocusable(true);
                searchKeyEdit.setFocusableInTouchMode(true);
                searchKeyEdit.requestFocus();
                //强制弹出软键盘
                KeyBordS.openKeybord(searchKeyEdit, V40DiscoveryPennyAddSellerSearchActivity.this);
            }
        }, 1000);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void initListener() {
        // Copies a fixed invitation text with a download link to the clipboard, confirms with a
        // toast and logs a statistics event.
        tvEmptyCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Label", "快来【车商通】和我进行在线交易吧。下载车商通，查行情、卖车源、拓展线上售车渠道。点击链接快速下载注册 " + "https://www.dealapp.example/m/");
                clipboard.setPrimaryClip(clip);
                ToastUtils.showShort("复制成功，快去分享吧～");
                StatisticsUtils.updateEvent("CH168_FQJY_JYDX_FZLJ_C", "MCGJ_FQJY_JYDX_FZLJ_C");
            }
        });
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * Declared here but initialized when the activity object is constructed, so it already exists
     * when initView posts the delayed focus task.
     */
    Handler handler = new Handler();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a fling hides the keyboard; slow scrolling and idle states leave it open.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            InputMethodManager inputmanger = (InputMethodManager) searchKeyEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputmanger.isActive()) {
                inputmanger.hideSoftInputFromWindow(searchKeyEdit.getApplicationWindowToken(), 0);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * Handles taps on search results. Only type-1 items are acted on, and type 1 is the only type
     * searchUser builds.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item = null;
            try {
                // The row's tag is expected to hold its adapter item. A missing tag leaves item
                // null, and a tag of another type throws and is swallowed; either way the tap is
                // ignored.
                item = (DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem) view.getTag();
            } catch (Exception e) {
                ;
            }
            if (item != null) {
                int type = item.getType();
                if (type == 1) {
                    Map<String, String> data = item.data;
                    // A non-empty submitKey means the result carried a confirmError. Only
                    // SellBindBankKF and bindBankKF are handled, so any other non-empty key makes
                    // the tap do nothing.
                    if (!TextUtils.isEmpty(data.get("submitKey"))) {
                        if (data.get("submitKey").equals("SellBindBankKF")) {
                            // Dialog texts come from the copied confirmError fields. Confirming
                            // requests the contact number for targetUid and may start a call.
                            showDialog(data.get("errTitle"), data.get("errMsg"), data.get("cancelButMsg"), data.get("submitButMsg"),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            telSeller(data.get("targetUid"));
                                        }
                                    }, null, false
                            );
                        } else if (data.get("submitKey").equals("bindBankKF")) {
                            // Uses the same dialog fields, but confirming opens the bind-bank
                            // route instead of calling.
                            showDialog(data.get("errTitle"), data.get("errMsg"), data.get("cancelButMsg"), data.get("submitButMsg"),
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // The bind-bank page opens only when isMember is
                                            // non-empty. The three values are URL-encoded and
                                            // joined into the query.
                                            if (!TextUtils.isEmpty(data.get("isMember"))) {
                                                String isMember = data.get("isMember");
                                                String idCardNumber = data.get("idCardNumber");
                                                String userName = data.get("userName");
                                                Router.start(V40DiscoveryPennyAddSellerSearchActivity.this, "wellevio://openBindBank/ch168OpenPage?" + "isMember=" + Uri.encode(isMember) + "&idCardNumber=" + Uri.encode(idCardNumber) + "&userName=" + Uri.encode(userName));
                                            }
                                        }
                                    }, null, false
                            );
                        }
                    } else {
                        // Example: fromType 0 with isAuth "1" returns the user at once. With
                        // isAuth "" or "0", the authMsg (if any) appears in a one-button dialog
                        // and the screen stays open. isAuth is always in the map because optString
                        // gives "" when it is absent.
                        if (fromType == 0) {
                            if (data.get("isAuth").equals("1")) {
                                setResultIntent(data);
                            } else {
                                String msg = data.get("authMsg");
                                if (!TextUtils.isEmpty(msg)) {
                                    try {
                                        // Any exception from showing the dialog is swallowed, and
                                        // the button listener has an empty body.
                                        LCustomAlertDialog.showDialog2(V40DiscoveryPennyAddSellerSearchActivity.this, "提示", msg, 16, "确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        });
                                    } catch (Exception e) {
                                        ;
                                    }
                                }
                            }
                        } else {
                            // Any non-zero fromType skips the auth check entirely.
                            setResultIntent(data);
                        }
                    }
                }
            }
        }

    }

    /**
     * Sends a request only for a non-empty key. An empty string shows nothing and leaves the
     * current list as it is. The progress shown here is closed in dismissLoading or onFailure
     * below.
     */
    private void searchUser(String key) {
        if (!key.equals("")) {
            showProgressLoading("正在搜索");
            Map<String, String> params = new HashMap<>();
            // c and m select the userFindUser action; reqType and the raw key are passed as given.
            params.put("c", "user");
            params.put("m", "userFindUser");
            params.put("reqType", reqType);
            params.put("key", key);
            // The request runs on the io scheduler and its callbacks run on the main thread, so
            // the list and view updates in onSuccess happen on the UI thread.
            NetWorkUtils.getInstance().uploadStringFile().chooseUser(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultStringSCResponseSubscriber(this) {
                @Override
                public void onSuccess(String data) {
                    super.onSuccess(data);
                    try {
                        // The body is parsed as a JSON array of user objects.
                        JSONArray array = new JSONArray(data);
                        List<DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem> dataList = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject info = (JSONObject) array.get(i);
                            Map<String, String> map = new HashMap<>();
                            // The first ten keys use getString, so one missing key throws
                            // JSONException. That skips the whole result list and leaves the
                            // previous adapter in place. The remaining keys use opt methods and
                            // default to "" or 0.
                            map.put("uid", info.getString("uid"));
                            map.put("avatar", info.getString("avatar"));
                            map.put("title", info.getString("title"));
                            map.put("type", info.getString("type"));
                            map.put("type2", info.getString("type2"));
                            map.put("realshop", info.getString("realshop"));
                            map.put("license", info.getString("license"));
                            // The response's name field is stored under phone, and setResultIntent
                            // returns it as the phone extra.
                            map.put("phone", info.getString("name"));
                            map.put("title2", info.getString("title2"));
                            map.put("level", info.getString("level"));
                            map.put("city", info.optString("city"));
                            map.put("isDoublePay", info.optString("isDoublePay"));
                            map.put("isAuth", info.optString("isAuth"));
                            map.put("isTryUser", info.optString("isTryUser"));
                            map.put("friend", info.optString("friend"));
                            map.put("coname", info.optString("coname"));
                            map.put("isVisitCheck", info.optString("isVisitCheck"));
                            map.put("isVisitCheckTipButton", info.optString("isVisitCheckTipButton"));
                            map.put("isVisitCheckTip", info.optString("isVisitCheckTip"));
                            // optInt values are turned into strings, e.g. a missing isUseYlVip
                            // becomes "0", so every value in the map is a string.
                            map.put("isUseYlVip", info.optInt("isUseYlVip") + "");
                            map.put("maxTipMsg", info.optString("maxTipMsg") + "");
                            map.put("useYlVipMsg", info.optString("useYlVipMsg") + "");
                            map.put("authMsg", info.optString("authMsg") + "");
                            map.put("userVip", info.optInt("userVip") + "");
                            map.put("isBail", info.optInt("isBail") + "");
                            map.put("isBrandVip", info.optString("isBrandVip"));
                            map.put("showT", info.optInt("showT") + "");
                            map.put("show4s", info.optInt("show4s") + "");
                            map.put("showP", info.optInt("showP") + "");
                            map.put("isDeal", info.optString("isDeal"));
                            map.put("userLength", info.optString("userLength"));
                            map.put("vipLength", info.optString("vipLength"));
                            // confirmError fields are copied only when the object exists and has a
                            // non-empty submitKey. Otherwise all nine related keys are set to "",
                            // which sends a tap on this item down the normal return path.
                            if (info.optJSONObject("confirmError") != null && !TextUtils.isEmpty(info.optJSONObject("confirmError").optString("submitKey"))) {
                                map.put("submitKey", info.optJSONObject("confirmError").optString("submitKey"));
                                map.put("errTitle", info.optJSONObject("confirmError").optString("errTitle"));
                                map.put("errMsg", info.optJSONObject("confirmError").optString("errMsg"));
                                map.put("submitButMsg", info.optJSONObject("confirmError").optString("submitButMsg"));
                                map.put("cancelButMsg", info.optJSONObject("confirmError").optString("cancelButMsg"));
                                map.put("targetUid", info.optJSONObject("confirmError").optString("targetUid"));

                                // extend supplies the three values used to build the bind-bank
                                // route. Without it they stay empty, and the bind-bank confirm
                                // then opens nothing because isMember is empty.
                                if (!TextUtils.isEmpty(info.optJSONObject("confirmError").optString("extend"))) {
                                    map.put("isMember", info.optJSONObject("confirmError").optJSONObject("extend").optString("isMember"));
                                    map.put("idCardNumber", info.optJSONObject("confirmError").optJSONObject("extend").optString("idCardNumber"));
                                    map.put("userName", info.optJSONObject("confirmError").optJSONObject("extend").optString("userName"));
                                } else {
                                    map.put("isMember", "");
                                    map.put("idCardNumber", "");
                                    map.put("userName", "");
                                }
                            } else {
                                map.put("submitKey", "");
                                map.put("errTitle", "");
                                map.put("errMsg", "");
                                map.put("submitButMsg", "");
                                map.put("cancelButMsg", "");
                                map.put("targetUid", "");
                                map.put("isMember", "");
                                map.put("idCardNumber", "");
                                map.put("userName", "");
                            }
                            // Every result item is created with type 1, the only type the click
                            // listener acts on.
                            DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem item = new DiscoveryPennyAddSellerNewAdapter.DiscoveryPennyAddSellerItem(1);
                            item.data = map;
                            dataList.add(item);
                        }
                        // Each successful search replaces the previous results with a new adapter.
                        // With zero results the list shows llEmpty instead.
                        DiscoveryPennyAddSellerNewAdapter adapter = new DiscoveryPennyAddSellerNewAdapter(V40DiscoveryPennyAddSellerSearchActivity.this, dataList);
                        list1.setAdapter(adapter);
                        list1.setEmptyView(llEmpty);

                        // The prompt is refreshed on every successful search, so it stays hidden
                        // until results first arrive.
                        if (!TextUtils.isEmpty(tips)) {

                            ((TextView) llPrompt.findViewById(R.id.tv_choose_coupon_desc)).setText(tips);
                            llPrompt.setVisibility(View.VISIBLE);
                        } else {
                            llPrompt.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Closes the activity's progress indicator together with the base subscriber's
                // loading state.
                @Override
                public void dismissLoading() {
                    super.dismissLoading();
                    disProgressLoading();
                }

                @Override
                public void onFailure(String code) {
                    // The failure code goes to showError and the progress is closed; the list
                    // keeps its earlier contents.
                    super.onFailure(code);
                    showError(code);
                    disProgressLoading();
                }

                @Override
                public boolean onInterceptShowError(Throwable e) {
                    return true;
                }
            });

        }
        lastSearchKey = key;
    }

    /**
     * Requests the contact for targetId (c user, m clickTel, type "2") and passes the phone of the
     * first array element to contactService. An empty array makes optJSONObject(0) null; the
     * resulting exception is caught and printed, and no call is made.
     */
    private void telSeller(String targetId) {
        Map<String, String> params = new HashMap<>();
        params.put("c", "user");
        params.put("m", "clickTel");
        params.put("type", "2");
        params.put("targetid", targetId);
        NetWorkUtils.getInstance().uploadStringFile().getBankList(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultStringSCResponseSubscriber(this) {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONArray jsonArray = new JSONArray(data);
                    contactService(jsonArray.optJSONObject(0).getString("phone"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void dismissLoading() {
                super.dismissLoading();
                disProgressLoading();
            }

            @Override
            public void onFailure(String code) {
                super.onFailure(code);
                // Unlike searchUser, failures here are shown as a toast.
                showToast(code);
                disProgressLoading();
            }

            @Override
            public boolean onInterceptShowError(Throwable e) {
                return true;
            }

        });
    }

    /**
     * Does nothing for an empty number. When the permission check succeeds it places the call
     * directly. When the check reports an error it opens the dialer with the number filled in,
     * which needs no call permission.
     */
    private void contactService(final String tel) {
        if (!TextUtils.isEmpty(tel)) {

            PermissionCheckUtil.checkSystemCallPhone(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    // The call starts only if some app handles ACTION_CALL and CALL_PHONE is
                    // granted at that moment; otherwise the tap ends silently.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        if (ActivityCompat.checkSelfPermission(V40DiscoveryPennyAddSellerSearchActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                }

                @Override
                public void error() {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Writes the chosen user into the launch intent, renaming some keys: title2 becomes name,
     * avatar becomes imageUrl, and the stored phone, taken from the response's name, becomes
     * phone. The whole map also goes in as JSON under userInfo, so the caller can read any key.
     * The method then sets RESULT_OK and finishes.
     */
    private void setResultIntent(Map<String, String> data) {
        intent.putExtra("uid", data.get("uid"));
        intent.putExtra("name", data.get("title2"));
        intent.putExtra("imageUrl", data.get("avatar"));
        intent.putExtra("phone", data.get("phone"));
        intent.putExtra("isDoublePay", data.get("isDoublePay"));
        intent.putExtra("city", data.get("city"));
        intent.putExtra("type", data.get("type"));
        intent.putExtra("type2", data.get("type2"));
        intent.putExtra("userInfo", new Gson().toJson(data));
        V40DiscoveryPennyAddSellerSearchActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
