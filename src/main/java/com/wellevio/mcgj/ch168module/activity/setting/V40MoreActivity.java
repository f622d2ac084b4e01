/*
 * Settings menu: a ListView whose rows are string maps built in initView and drawn by
 * V40MoreAdapter, with clicks routed by each row's "tag". The list is rebuilt in onResume, so the
 * shared preference flags read there take effect each time the screen comes back into view. Most
 * rows open another screen. The cancellation row first asks the server for the account's
 * cancellation status and then picks between the cancellation form and the result screen.
 * logoutConfirm asks for confirmation, posts the logout request with the stored push registration
 * id, and hands off to McgjRouterStartManager once the server answers.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.activity.my.PersonInfoOutSetActivity;
import com.wellevio.mcgj.ch168module.activity.my.XtqxSetActivity;
import com.wellevio.mcgj.ch168module.adapter.V40MoreAdapter;
import com.wellevio.mcgj.ch168module.net.MyAjaxCallBackString;
import com.wellevio.mcgj.ch168module.net.NetCommonUtils;
import com.wellevio.mcgj.sdk.librarys.router.McgjRouterStartManager;
import com.wellevio.paybag.activity.V40WebActivity;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class V40MoreActivity extends V40ObvaVo168Activity {
    private ListView list1;
    private V40MoreAdapter adapter;
    public boolean hasNewVersion;//判断是否有新的版本

    /**
     * Rows in display order. The item click listener indexes this list by position, so it must be
     * the same list the adapter was given.
     */
    private List<Map<String, String>> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_base_list);
        showTitle("设置");
        showBackButton();
        TextView rightText = (TextView) findViewById(R.id.rightText);
        rightText.setVisibility(View.GONE);
        ImageView rightImg = (ImageView) findViewById(R.id.rightImg);
        rightImg.setVisibility(View.GONE);
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on every resume rereads hasNewVersion and showSpgl, so a change made on
        // another screen shows up on return. It also replaces the adapter and the click listener
        // each time.
        initView();
    }

    private void initView() {
        // A missing key reads as false.
        hasNewVersion = SPUtils.getInstance().getBoolean("hasNewVersion");

        // Each row is a map: "tag" names its kind and picks its click action, "content" is its
        // label, and "isBottom" is "1" only on the about row. Rows tagged "sep", "logout" and
        // "footer" carry only a tag.
        dataList = new ArrayList<>();

        Map<String, String> temp0 = new HashMap<String, String>();
        temp0.put("tag", "sep");
        dataList.add(temp0);

        Map<String, String> temp00 = new HashMap<String, String>();
        temp00.put("tag", "passwd");
        temp00.put("content", "修改密码");
        temp00.put("isBottom", "0");
        dataList.add(temp00);

        Map<String, String> temp10 = new HashMap<String, String>();
        temp10.put("tag", "cancelInfo");
        temp10.put("content", "注销账号");
        temp10.put("isBottom", "0");
        dataList.add(temp10);

        Map<String, String> temp105 = new HashMap<>();
        temp105.put("tag", "personinfoout");
        temp105.put("content", "个人信息导出");
        temp105.put("isBottom", "0");
        dataList.add(temp105);


        Map<String, String> temp1 = new HashMap<String, String>();
        temp1.put("tag", "sep");
        dataList.add(temp1);

        // The approval settings row appears only when the stored showSpgl int is 1; a missing
        // value reads as 0, so the row stays hidden.
        if (SPUtils.getInstance().getInt("showSpgl", 0) == 1) {
            Map<String, String> items5 = new HashMap<String, String>();
            items5.put("tag", "approveSet");
            items5.put("content", "审批设置");
            items5.put("isBottom", "0");
            dataList.add(items5);
        }

        Map<String, String> items5 = new HashMap<String, String>();
        items5.put("tag", "messageSet");
        items5.put("content", "推送设置");
        items5.put("isBottom", "0");
        dataList.add(items5);


        Map<String, String> items6 = new HashMap<>();
        items6.put("tag", "recommendSet");
        items6.put("content", "推荐设置");
        items6.put("isBottom", "0");
        dataList.add(items6);

        Map<String, String> items7 = new HashMap<>();
        items7.put("tag", "xtqxSet");
        items7.put("content", "系统权限管理");
        items7.put("isBottom", "0");
        dataList.add(items7);


        Map<String, String> temp5 = new HashMap<String, String>();
        temp5.put("tag", "sep");
        dataList.add(temp5);


        Map<String, String> temp3 = new HashMap<String, String>();
        temp3.put("tag", "about");
        temp3.put("content", "关于我们");
        temp3.put("isBottom", "1");
        dataList.add(temp3);

        Map<String, String> temp4 = new HashMap<String, String>();
        temp4.put("tag", "logout");
        dataList.add(temp4);

        Map<String, String> temp6 = new HashMap<String, String>();
        temp6.put("tag", "footer");
        dataList.add(temp6);

        adapter = new V40MoreAdapter(this, dataList);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new List1OnItemClickListener());
    }

    /**
     * Matches the tag at the clicked position against known tags. A tag with no branch, such as
     * "sep", "logout" or "footer", does nothing here.
     */
    class List1OnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            String tag = dataList.get(position).get("tag");
            if (tag.equals("passwd")) {
                Intent intent = new Intent(V40MoreActivity.this, V40MorePasswordActivity.class);
                startActivity(intent);

            } else if (tag.equals("question")) {
                Intent intent = new Intent(V40MoreActivity.this, V40WebActivity.class);
                intent.putExtra("title", "常见问题");
                intent.putExtra("url", "https://m.carmarket.example/question.html");
                startActivity(intent);
            } else if (tag.equals("tuijian")) {
                // no action for this entry

            } else if (tag.equals("about")) {
                Router.start(V40MoreActivity.this, "mcgj://open/aboutUs");

            } else if (tag.equals("cancelInfo")) {
                // Opens no screen directly, because the choice of screen waits on the server
                // status.
                checkCancelUserStatus();
            }else if (tag.equals("messageSet")){
                Intent intent = new Intent(V40MoreActivity.this, PushMessageSetActivity.class);
                startActivity(intent);
            }else if(tag.equals("approveSet")){
                Intent intent = new Intent(V40MoreActivity.this,ApproveMessageSetActivity.class);
                startActivity(intent);
            }else if (tag.equals("recommendSet")){
                Intent intent = new Intent(V40MoreActivity.this, IndividuationSetActivity.class);
                startActivity(intent);
            }else if(tag.equals("personinfoout")){
                //个人信息导出
                Intent intent = new Intent(V40MoreActivity.this, PersonInfoOutSetActivity.class);
                startActivity(intent);
            }else if(tag.equals("xtqxSet")){
                //系统权限管理
                Intent intent = new Intent(V40MoreActivity.this, XtqxSetActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Posts c=my, m=CancelUserStatus and reads status from the "l" object of the reply. Status "0"
     * opens CancelInfoActivity, and any other value, including an empty one, opens
     * CancleInfoResultActivity. For example, a reply whose "l" holds status "1" leads to the
     * result screen.
     */
    private void checkCancelUserStatus() {
        showProgressLoading("");

        final Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("c", "my");
        parameter.put("m", "CancelUserStatus");

        NetCommonUtils.post("", parameter, new MyAjaxCallBackString(this) {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A network failure hides the loading view and shows a toast; no screen opens.
                disProgressLoading();
                showToast("网络连接失败");
            }

            @Override
            public void success(String data) {
                try {
                    JSONObject baseJson = new JSONObject(data);
                    // getJSONObject throws if "l" is missing, and so does the JSONObject
                    // constructor if the reply is not JSON. Either exception is caught and
                    // printed, and no screen opens.
                    JSONObject contentJsonObj = baseJson.getJSONObject("l");
                    String status = contentJsonObj.optString("status");
                    if (status.equals("0")) {
                        Intent intent = new Intent(V40MoreActivity.this, CancelInfoActivity.class);
                        startActivity(intent);
                    } else {
                        CancleInfoResultActivity.actionStart(V40MoreActivity.this);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void hitLoading() {
                // Hides the loading view started at the top of checkCancelUserStatus.
                disProgressLoading();
            }
        });
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch; only 确认 sends the logout
     * request.
     */
    public void logoutConfirm() {
        AlertDialog.Builder menuDialog = new AlertDialog.Builder(this);
        menuDialog.setTitle("退出登录");
        menuDialog.setMessage("是否确认退出？");
        menuDialog.setCancelable(false);
        menuDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressLoading("正在退出...");
                getSharedPreferences("user_22", MODE_PRIVATE);
                //jpush
                String jpush_id = SPUtils.getInstance("USER_DEVICE").getString("jpush_id");
                Map<String, Object> parameter = new HashMap<>();
                parameter.put("jpushRIDmc", TextUtils.isEmpty(jpush_id) ? "" : jpush_id);

                // On success the progress view is hidden and McgjRouterStartManager.setupAppLogout
                // runs against whichever activity is on top. On error a toast shows and no logout
                // step runs.
                McgjHttpRequestWithYilu.postFormEncryptJson("login/logout", parameter, new Consumer<Object>() {
                    @Override
                    public void accept(Object item) throws Exception {
                        disProgressLoading();
                        McgjRouterStartManager.setupAppLogout(ActivityUtils.getTopActivity(), null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        disProgressLoading();
                        showToast("网络连接失败");
                    }
                });
            }
        });
        menuDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        menuDialog.create().show();
    }


}
