/*
 * Runs the account login step: tapping the auth button posts the sys_token and mcgj_token extras
 * of the launching intent to login/adminLogin. On success it saves the returned uid, U and
 * dsc_token, copies uid and U into the Global application object and tells the SDK the account is
 * logged in. It then calls apply/get and picks the next screen from the returned code, finishing
 * itself in every branch that starts an activity. One loading indicator spans both requests: it is
 * hidden on login failure or inside the getAuth callbacks. The cancel button just finishes the
 * activity.
 */
package com.wellevio.mcgj.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellevio.mcgj.MainActivity;
import com.wellevio.mcgj.MenDianManagerAddActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.application.Global;
import com.wellevio.mcgj.apply.MenDianApplyStatusActivity;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.utils.NetUtils;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号认证页面
 */
public class AuthActivity extends BaseScrollViewActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        setContentViewAndInitTitle("海盗工作台账号登录",R.layout.layout_mendian_auth_login, false);
        findViewById(R.id.id_btn_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.id_btn_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both tokens are read from the launching intent on each tap, so a missing extra
                // arrives as null.
                toLogin(getIntent().getStringExtra("sys_token"),getIntent().getStringExtra("mcgj_token"));
            }
        });
    }

    //开始登录
    private void toLogin(String stoken, String mtoken) {
        // If either token is null or empty, the tap does nothing at all: no loading indicator, no
        // request and no message.
        if(!TextUtils.isEmpty(stoken) && !TextUtils.isEmpty(mtoken)){
            // After a successful login this indicator is not hidden here; it stays up until
            // getAuth's response arrives.
            showLoading("正在登录");
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("sys_token", stoken);
            paramsMap.put("mcgj_token", mtoken);
            NetUtils.post("login/adminLogin", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    //登录成功
                    try {
                        JSONObject jsonData = new JSONObject(t);
                        // A missing or non-numeric "error" key, like any other parse failure in
                        // this block, ends in the catch below, which hides the loading indicator
                        // and shows a toast.
                        int error = jsonData.getInt("error");
                        if (error == 0) {
                            //存储uid U
                            SharedPreferences pre = getSharedPreferences("user", 0);
                            SharedPreferences.Editor editor = pre.edit();
                            // uid and U use getString, so if either is absent a JSONException
                            // jumps to the catch before commit() and none of the three values is
                            // saved; dsc_token uses optString and is stored as an empty string
                            // when absent.
                            editor.putString("uid", jsonData.getString("uid"));
                            editor.putString("U", jsonData.getString("U"));
                            editor.putString("dsc_token", jsonData.optString("dsc_token"));
                            editor.commit();

                            //存到全局变量
                            Global global = (Global) getApplicationContext();
                            // The cast above needs the app's Application object to be a Global
                            // instance; uid and U reach it only after the preferences commit.
                            global.setUid(jsonData.getString("uid"));
                            global.setCookie_u(jsonData.getString("U"));

                            //通知SDK账号已登录
                            AccountInfo accountInfo = Sdk.getLazyPattern().getAccountInfo();
                            // The SDK is told of the login only after both stores are updated, and
                            // getAuth follows right away.
                            Sdk.accountNotifier().notifyAccountLoggedIn(accountInfo, true);

                            //获取门店认证状态信息
                            getAuth();
                        } else {
                            hideLoading();
                            // A non-zero error keeps the user on this page and shows the server's
                            // msg in a dialog; if msg is missing, getString throws and the catch
                            // shows the generic failure toast instead.
                            showDialog(jsonData.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        hideLoading();
                        showToast("登录失败");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A transport failure only hides the indicator and shows a toast, so the user
                    // can tap the auth button again.
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }

    /**
     * Reads the store's application status from apply/get and routes on it. Codes "0" and "1" open
     * MenDianManagerAddActivity with from "2" and exitlogin true, and "0" also passes
     * data.companyName when a data object exists. Code "6" opens MainActivity with an empty
     * action, and any other code, such as "3", opens MenDianApplyStatusActivity.
     */
    private void getAuth() {
        Map<String, String> paramsMap = NetUtils.createMapContainCookieU();
        NetUtils.get("apply/get", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                // Hiding the indicator first means every server reply ends the loading state,
                // including replies that fail to parse.
                hideLoading();
                try {
                    JSONObject jsonData = new JSONObject(t);
                    int error = jsonData.getInt("error");
                    if (error == 0) {
                        //状态
                        String code = jsonData.getString("code");
                        if (code.equals("0")) {
                            //未申请
                            try {
                                Intent intent = new Intent(AuthActivity.this, MenDianManagerAddActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("exitlogin", true);
                                JSONObject dataob = jsonData.optJSONObject("data");
                                if(dataob != null){
                                    intent.putExtra("companyName", dataob.optString("companyName"));
                                }
                                startActivity(intent);
                                // Finishing after each start removes this login page from the back
                                // stack.
                                finish();
                            } catch (Exception e) {
                            }
                        } else if (code.equals("1")) {
                            //审核未通过
                            try {
                                Intent intent = new Intent(AuthActivity.this, MenDianManagerAddActivity.class);
                                intent.putExtra("from", "2");
                                intent.putExtra("exitlogin", true);
                                startActivity(intent);
                                finish();
                            } catch (Exception e) {
                            }
                        } else if (code.equals("6")) {
                            //已认证
                            Intent intent = new Intent(AuthActivity.this, MainActivity.class);
                            intent.putExtra("action", "");
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(AuthActivity.this, MenDianApplyStatusActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        // A non-zero error shows msg as a toast and leaves the user here, with the
                        // login values already stored.
                        showToast(jsonData.getString("msg"));
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed is only logged, so the page stays open with no
                    // message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                hideLoading();
                showToast("网络连接失败");
            }
        });
    }
}
