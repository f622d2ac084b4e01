/*
 * Static helpers for the customer module that store the user name, the uid and an all-store data
 * permission flag in SPStaticUtils preferences, filled by getCustomerSettingInfo from a server
 * call. Until that call succeeds, getUid returns "0" and checkUserRole returns false. Per-user
 * one-time flags are keyed by the current uid, so they depend on that call having run. The nested
 * routers open the staff-list route through Router with a result callback, and open one of two
 * follow-up task activities through intents.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPStaticUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TodayFollowTaskListActivity;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.TodayFollowTaskListNewActivity;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户业务Sdk
 */

public class McgjCustomerSdk {

    public static String getUserName() {
        // Returns whatever getCustomerSettingInfo last stored from the response's userName field.
        return SPStaticUtils.getString(USERNAME_KEY);
    }

    public static String getUid() {
        // The "0" default means per-user keys read before any uid is stored end in "_0".
        return SPStaticUtils.getString(USERID_KEY, "0");
    }

    public static final String CUSTOMER_VIP_LOOK_KEY = "CUSTOMER_VIP_LOOK_KEY";
    public static void saveVipUpdateLook(){
        // The uid suffix gives each user an own flag; for uid 42 the key is
        // "CUSTOMER_VIP_LOOK_KEY_42". Only true is ever written here.
        SPStaticUtils.put(CUSTOMER_VIP_LOOK_KEY + "_" +getUid(), true);
    }

    public static boolean getVipUpdateLook(){
        return SPStaticUtils.getBoolean(CUSTOMER_VIP_LOOK_KEY + "_" +getUid(), false);
    }

    public static final String CUSTOMER_SP_KEY = "CUSTOMER_SP_KEY";
    public static void saveZbSp(){
        // Uses the same uid-suffixed scheme as the VIP flag, under a separate prefix.
        SPStaticUtils.put(CUSTOMER_SP_KEY + "_" +getUid(), true);
    }

    public static boolean getZbSp(){
        return SPStaticUtils.getBoolean(CUSTOMER_SP_KEY + "_" +getUid(), false);
    }

    public static final String USERNAME_KEY = "USER_DATA_SHOW_NAME_KEY";
    public static final String USERID_KEY = "USER_DATA_ID_KEY";

    //用户角色key
    public static final String CUSTOMER_ALL_SHOP_MANAGE_KEY = "CUSTOMER_ALL_SHOP_MANAGE_KEY";
    /**
     * 是否有全店管理权限，key 暂未参与判断
     */
    public static boolean checkUserRole(McgjRoleKey key) {
        // Reads one flag shared by all users, not a uid-suffixed one, and always answers for the
        // all-store permission.
        return SPStaticUtils.getBoolean(CUSTOMER_ALL_SHOP_MANAGE_KEY, false);
    }

    /**
     * 用户角色信息
     */
    public static void getCustomerSettingInfo(){

        // Posts an empty form and parses the string response as JSON; the error callback does
        // nothing, so a failure leaves the previously stored values in place.
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "customer/getDataPower",
                new HashMap<>(),
                String.class,
                response -> {

                    // 将字符串转换成JsonObject对象
                    JSONObject jsonObject = JSON.parseObject((String) response);
                    SPStaticUtils.put(USERNAME_KEY, jsonObject.getString("userName"));
                    SPStaticUtils.put(USERID_KEY, jsonObject.getString("uid"));

                    // getBooleanValue yields false when allDataPower is absent, so a missing field
                    // revokes the permission.
                    SPStaticUtils.put(CUSTOMER_ALL_SHOP_MANAGE_KEY, jsonObject.getBooleanValue("allDataPower"));
                }, error -> {
                });
    }

    //选择销售 Router
    public static final int ChoiceWayActivity_REQUEST_CODE = 8;
    public static final int ChoiceWayActivity_RESULT_CODE_FROM_DEPOT = 16;
    public static final int ChoiceWayActivity_RESULT_CODE_FROM_NOT_DEPOT = 32;


    /**
     * 客户中心的路由
     */
    public static final class CustomerRouter {

        public static void open(Context context, int requestCode, String clueids, String type) {
            Map<String, Object> params = new HashMap<>(1);
            params.put("title", "销售列表");
            params.put("isSingle", true);
            params.put("isFromNewClue", true);

            params.put("clueids", clueids);

            // Only type "1" switches to distribution mode: it flips the two flags and also sends
            // the ids as customerids. Null, empty or any other type, such as "2", keeps new-clue
            // mode.
            if(!TextUtils.isEmpty(type) && type.equals("1")){
                params.put("isFromCustomerDistributed", true);
                params.put("isFromNewClue", false);
                params.put("customerids", clueids);
            }
            // The route's result map goes to Router.invokeCallback under requestCode.
            Router.parse(RouteIntent.createWithParams("customer_staff_list_path", "open", params)).
                    call(context, new Callback() {
                                @Override
                                public void onResult(Map<String, Object> result) {
                                    Router.invokeCallback(requestCode, result);
                                }
                            }
                    );
        }
    }

    //客户任务Router
    public static final class CustomerTaskRouter {
        public static void open(Context context, int REQUEST_CODE, String title,String toPage,int type,String startTime, String endTime,String fromPage, Integer sysuid) {
            // Only type 1 with this exact title opens the new task list; both branches put the
            // same extras.
            if(type == 1 && TextUtils.equals("待跟进客户", title)) {
                Intent intent = new Intent(context, TodayFollowTaskListNewActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("name", toPage);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("fromPage", fromPage);
                intent.putExtra("sysuid", sysuid);
                context.startActivity(intent);
            }else {
                Intent intent = new Intent(context, TodayFollowTaskListActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("name", toPage);
                intent.putExtra("type", type);
                intent.putExtra("startTime", startTime);
                intent.putExtra("endTime", endTime);
                intent.putExtra("fromPage", fromPage);
                intent.putExtra("sysuid", sysuid);
                context.startActivity(intent);
            }
        }
    }
}
