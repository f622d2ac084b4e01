/*
 * Presenter for user account flows: company types, SMS codes, registration, certification status,
 * several login paths, opening the service and revoking a join request. Each method builds a
 * parameter map, posts it through McgjHttpRequestWithYilu and hands the result to the view.
 * Callbacks read the view through getViewImpl when they run, rather than capturing it when the
 * request starts. Every error handler closes the view's loading state and passes the throwable to
 * McgjResponseThrowableHandle.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.arch.mvp.BasePresenter;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.McgjUserSdk;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserAuthBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserCompanyBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserRegisterReqBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.bean.UserReqYzmBean;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.mvp.contract.UserContact;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.ui.McgjAuthActivity;
import com.wellevio.mcgj.android.sdk.mcgjuserbusiness.utils.JavaObjCoverMapUtil;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class UserPresenterImpl extends BasePresenter implements UserContact.Presenter {


    /**
     * Lets the hosting screen run the base class's detach step; callbacks that arrive later still
     * look up the view through getViewInterface.
     */
    public void onDetachedFromActivity() {
        onDetachedFromPresenter();
    }

    @Override
    public void getCompanyTypeList() {
        // Sends an empty form; UserCompanyBean tells the request helper what to parse, and the
        // cast in the success callback relies on that.
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/login/getRegisterCompanyTypes",
                 new HashMap<String, Object>()
                ,UserCompanyBean.class,
                o -> {
                    getViewImpl().showCompanyTypeList((UserCompanyBean)o);
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void getUserAddYzm(UserReqYzmBean userReqBean) {
        // A raw Map holds the mixed values; type and scene are sent as the same fixed strings on
        // every call.
        Map map = new HashMap();
        map.put("phone", userReqBean.getPhone());
        map.put("token", userReqBean.getToken());
        map.put("sessionid",userReqBean.getSessionid());
        map.put("sig",userReqBean.getSig());
        map.put("type","0");
        map.put("scene","2");
        // sendType follows the voice flag, so isVoice true sends "1" and false sends "0".
        map.put("sendType",userReqBean.isVoice()?"1":"0");
        LogUtils.dTag("role", JSON.toJSONString(map));
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/login/doVerifyAndSendSms",
                map,
                String.class,
                o -> {
                    // The String response is ignored; the same voice flag goes to the view so it
                    // can show the matching dialog.
                    getViewImpl().requestUserGetYzmDataShowDialog(userReqBean.isVoice());
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void submitRegisterUser(UserRegisterReqBean userRegisterReqBean) {
        // The request bean is converted to a map by JavaObjCoverMapUtil before posting.
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/login/register",
                JavaObjCoverMapUtil.transitionEntitySe(userRegisterReqBean),
                String.class,
                new Consumer<String>() {
                    @Override
                    public void accept(String o) throws Exception {
                        // "" is the fallback token: only a non-empty response starting with "{" is
                        // parsed, so a plain "ok" response leaves loginToken as "".
                        String loginToken = "";
                        if(!TextUtils.isEmpty(o) && o.startsWith("{")){
                            try {
                                JSONObject jsonObject=JSON.parseObject(o);
                                // fastjson's getString returns null when the key is absent, so the
                                // view can receive null as well as "".
                                loginToken = jsonObject.getString("token");
                            } catch (Exception e) {
                                // A parse failure is printed and swallowed, and the view is still
                                // told registration succeeded.
                                e.printStackTrace();
                            }
                        }
                        getViewImpl().requsetUserRegisterSucc(loginToken);
                    }
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void getUserAuthInfo() {
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/certificationInfo/getCertificationInfo",
                new HashMap<String, Object>()
                ,UserAuthBean.class,
                o -> {
                    // The auth data is saved as JSON through McgjUserSdk before the view sees it,
                    // so stored data matches the latest response.
                    McgjUserSdk.saveAuthData(JSON.toJSONString(o));
                    getViewImpl().requsetUserAuthData(((UserAuthBean)o));
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void loginByWelleVio(String token) {

        Map map = new HashMap();
        // The caller's token is sent under the key mcgj_token.
        map.put("mcgj_token", token);
        McgjHttpRequestWithYilu.postFormEncryptJson(
                "/login/loginFromChehang168",
                map,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {

                        // This path uses the JSON variant and parses the raw string with Gson; the
                        // login name used as the save key comes from dsc_token, which must be
                        // present in the response.
                        McgjLoginDataBean loginData = GsonUtils.fromJson(response,McgjLoginDataBean.class);
                        // Order matters: login data is saved first, then the account notifier gets
                        // the lazy pattern's account info, then the optional registered user hook,
                        // and finally the view is told to continue with true.
                        McgjDataSdk.saveLoginData(loginData,loginData.getDsc_token().getLoginName());

                        //执行 登陆流程
                        AccountInfo mAccountInfo = Sdk.getLazyPattern().getAccountInfo();
                        // 登录成功，通知账号已登录
                        Sdk.accountNotifier().notifyAccountLoggedIn(mAccountInfo, true);

                        if(McgjUserSdk.getsMcgjUserInterface() != null){
                            McgjUserSdk.getsMcgjUserInterface().loginSucc(loginData);
                        }

                        getViewImpl().requestLogingIntercept(true);

                    }
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }
    @Override
    public void getUserAuthIntercept() {

        // Same endpoint as getUserAuthInfo, but it also decides navigation: isPass 0 opens
        // McgjAuthActivity and reports false, and any other value reports true.
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/certificationInfo/getCertificationInfo",
                new HashMap<String, Object>()
                ,UserAuthBean.class,
                o -> {
                    UserAuthBean authBean = (UserAuthBean)o;
                    McgjUserSdk.saveAuthData(JSON.toJSONString(authBean));
                    if(authBean.getIsPass() == 0){
                        // Without a context the auth screen is not opened, but the view is still
                        // told false.
                        if(getViewImpl().getContext() != null){
                            McgjAuthActivity.goTo(getViewImpl().getContext());
                        }
                        getViewImpl().requestLogingIntercept(false);
                    }else {
                        getViewImpl().requestLogingIntercept(true);
                    }
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }
    @Override
    public void loginByPwd(String name, String pwd) {
        // Credentials go as name and pwd; the raw response string is handed to the view unparsed.
        Map map = new HashMap();
        map.put("name", name);
        map.put("pwd", pwd);

        McgjHttpRequestWithYilu.postFormEncryptJson(
                "/login/login",
                map,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        getViewImpl().requestLoginData(response);
                    }
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void userAuthOpenMcgj() {

        // No parameters are sent; any successful response, whatever its content, triggers
        // requestOpenMcgj.
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/certificationInfo/openSaas",
                new HashMap<String, Object>()
                ,String.class,
                o -> {
                    getViewImpl().requestOpenMcgj();
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void removeApplyAuth(String id) {

        Map map = new HashMap();
        // The apply record's id is sent under the key id.
        map.put("id",id);
        McgjHttpRequestWithYilu.postFormEncryptDefault(
                "/joinShopApply/userRevokeApply",
                map
                ,String.class,
                o -> {
                    getViewImpl().removeApplyAuthSucc();
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    @Override
    public void getLoginInfo(String token) {
        Map map = new HashMap();
        map.put("token", token);

        // The raw response goes to requestLoginData, the same view method loginByPwd uses, so the
        // view handles both results the same way.
        McgjHttpRequestWithYilu.postFormEncryptJson(
                "login/checkoutToken",
                map,
                new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        getViewImpl().requestLoginData(response);
                    }
                },
                e -> {
                    getViewImpl().closeLoading();
                    McgjResponseThrowableHandle.handleParseException(e);
                }
        );
    }

    /**
     * Casts the base class's stored view on each call, so callbacks see whatever view is attached
     * at that moment; a view that does not implement UserContact.View fails with
     * ClassCastException here.
     */
    private UserContact.View getViewImpl() {
        return (UserContact.View) getViewInterface();
    }

    @Override
    public void getUserRoleList() {
    }
}
