/*
 * A view-less fragment that checks the user's wallet authentication as soon as it is created and
 * then either leads the user to the next step or finishes the host activity. onCreate reads the
 * password flag and calls getAuth, which loads the audit info and branches on company versus
 * personal accounts: it may prompt for company auth, open a protocol URL, send the user to a
 * bind-card page, or start BindBankcardAuthActivity for a result. checkHasPassword asks the server
 * whether a payment password exists and shows the set-password UI when it does not.
 * onActivityResult loads the audit info again, and drawAConclusion finishes the host activity
 * while authentication, or a required password, is still missing. The flags isAuthenticated,
 * isSetPassword and mCheckPasswordAdditional are shared by all of these callbacks.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.WalletSdk;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.utils.ToastUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.ext.bean.StdResponse;

/**
 * 用来检测用户是否认证的Fragment
 *
 */
public final class CheckAuthFragment extends Fragment {
    /**
     * Key under which newFragment stores the password flag in the arguments, and under which
     * onCreate reads it back.
     */
    private static final String KEY_CHECK_PASSWORD_ADDITIONAL = "key_check_password_additional";
    /**
     * 是否需要附加检测密码。若为true，在已认证的情况下，如果没有设置密码会弹出设置密码界面
     */
    private boolean mCheckPasswordAdditional = false;

    /**
     * 判断用户是否认证
     */
    private boolean isAuthenticated = false;

    //判断是不是设置密码
    private boolean isSetPassword = false;

    /**
     * Dialog created by getAuth. It is dismissed in every getAuth and checkHasPassword callback
     * and again in onDestroy; the dialog built in onActivityResult is a separate local one.
     */
    private LoadingDialog loadingDialog;

    /**
     * Given to the business bind-card page. When it fires, the host activity is finished through
     * finishActivity, which does nothing once the fragment is detached.
     */
    private SearchManager.OnCancelListener mCancelListener = new SearchManager.OnCancelListener() {
        @Override
        public void onCancel() {
            finishActivity();
        }
    };

    /**
     * Request code for BindBankcardAuthActivity; onActivityResult reacts only to this code.
     */
    private static final int REQUEST_CODE_AUTHENTICATE = 301;

    /**
     * 因为会使用异步请求用户信息，因此需要防止重复请求
     */
    private boolean mIsGettingRealNameInfo;

    /**
     * @param checkPasswordAdditional
     *         若为true，在已认证的情况下，如果没有设置密码会弹出设置密码界面
     */
    public static CheckAuthFragment newFragment(boolean checkPasswordAdditional) {
        // The arguments are required: onCreate calls getArguments().getBoolean without a null
        // check, so an instance built without this factory fails in onCreate.
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CHECK_PASSWORD_ADDITIONAL, checkPasswordAdditional);
        CheckAuthFragment fragment = new CheckAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returning null leaves the fragment headless. It is used only for its lifecycle, its dialogs
     * and its activity results on top of the host.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 不创建任何view
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The flag is read before getAuth starts the request, because the response callbacks test
        // it.
        mCheckPasswordAdditional = getArguments().getBoolean(KEY_CHECK_PASSWORD_ADDITIONAL);
        getAuth();

    }


    /**
     * Reads the boolean "r_code" from the JSON data of hasPassword. If a password is set, callback
     * gets true at once. If not, the set-password UI is shown over the content view, and callback
     * gets true only after the password is set. Cancelling or failing that UI, or a failed request
     * (which also shows a toast), finishes the activity. callback may be null.
     */
    private void checkHasPassword(final OnResultListener<Boolean> callback) {
        // Captured at call time so the failure paths can still finish this activity; the success
        // path checks getActivity() again before touching the view tree.
        final Activity activity = getActivity();
        MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable e) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                NetworkToastUtil.showResponseMessage(resp, e, "网路异常");
                activity.finish();
            }

            @Override
            public void onSuccess(Response resp) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                JSONObject jsonObject = (JSONObject) resp.getData();
                // optBoolean returns false when "r_code" is missing or not a boolean, so such a
                // response is treated as no password set.
                isSetPassword = jsonObject.optBoolean("r_code");
                if (!isSetPassword) {
                    if (getActivity() == null) {
                        return;
                    }
                    PasswordHelper.showSetPassWord(getActivity().findViewById(android.R.id.content),
                            new PasswordHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    if (callback != null) {
                                        callback.onSuccess(true);
                                    }
                                    isSetPassword = true;
                                }

                                @Override
                                public void onFailed() {
                                    activity.finish();
                                }
                            }, new Runnable() {
                                @Override
                                public void run() {
                                    activity.finish();
                                }
                            });
                } else {
                    if (callback != null) {
                        callback.onSuccess(true);
                    }
                }

            }
        });
    }

    private void getAuth() {
        // Skips a new audit request while the one started in onActivityResult is still running.
        if (mIsGettingRealNameInfo) {
            return;
        }
        final Activity activity = getActivity();
        // A new dialog is stored in the field on every call, so onDestroy and checkHasPassword
        // dismiss the latest one.
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
            @Override
            public void onResponse(Call<StdResponse<AuditInfo>> call, retrofit2.Response<StdResponse<AuditInfo>> response) {
                super.onResponse(call, response);
                loadingDialog.dismiss();
                // With no body or no data the dialog is closed and nothing else happens; the host
                // activity stays open.
                if (response.body() == null || response.body().getData() == null) return;
                final AuditInfo auditInfo = response.body().getData();
                if (auditInfo.isCompanyType()) {
                    // A company account with no businessRealNameState gets no further handling.
                    if (auditInfo.businessRealNameState != null) {
                        // Incomplete company or shop auth: both buttons finish the host activity,
                        // and the right one first routes to toShopAuthUrl.
                        if (auditInfo.needCompanyAuth() || auditInfo.isNotShopAuthCompleted()) {
                            final ConfirmDialog confirmDialog = new ConfirmDialog(activity);
                            confirmDialog.setConfirmTitle("企业认证");
                            confirmDialog.setMessage("请先完成企业认证");
                            confirmDialog.setLeftButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    finishActivity();
                                }
                            });
                            confirmDialog.setRightButton("去企业认证", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    confirmDialog.dismiss();
                                    Router.start(activity, auditInfo.businessRealNameState.toShopAuthUrl);
                                    finishActivity();
                                }
                            });
                            confirmDialog.show();
                        } else if (!auditInfo.hasNewAuth()) {
                            // Without new auth, only a user with operate permission gets the
                            // business protocol opened; the host activity is not finished on that
                            // path, and an empty URL does nothing.
                            if (auditInfo.hasOperateAuth()) {
                                //有操作权限时直接打开协议
                                String url = auditInfo.getBusinessProtocol();
                                if (!TextUtils.isEmpty(url)) {
                                    Router.start(activity, url);
                                }
                            } else {
                                ToastUtil.show("您暂无操作权限");
                                finishActivity();
                            }
                        } else {
                            //是否必须绑定银行卡
                            if (WalletSdk.getConfig().isBandCardNecessary()) {
                                checkHasPassword(new OnResultListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        // authType 1 opens the bind-card page with status 0, and
                                        // authType 2 uses getCompanyBindCardStatus(). Either type
                                        // with a card and innerInState equal to 1 takes no action.
                                        // Any other authType finishes the activity. Example:
                                        // authType 2 with hasCard() of 0 opens the bind-card page
                                        // with the company status.
                                        if (auditInfo.businessRealNameState == null) {
                                            finishActivity();
                                        } else if (auditInfo.businessRealNameState.authType == 1) {
                                            if (auditInfo.hasCard() == 1) {
                                                if (auditInfo.innerInState != 1) {
                                                    ToastUtil.show("钱包开通审核中");
                                                    finishActivity();
                                                }
                                            } else {
                                                PayUtils.gotoBusinessBindCardPage(getActivity(), 0, mCancelListener);
                                            }
                                        } else if (auditInfo.businessRealNameState.authType == 2) {
                                            if (auditInfo.hasCard() == 1) {
                                                if (auditInfo.innerInState != 1) {
                                                    ToastUtil.show("钱包开通审核中");
                                                    finishActivity();
                                                }
                                            } else {
                                                PayUtils.gotoBusinessBindCardPage(getActivity(), auditInfo.getCompanyBindCardStatus(), mCancelListener);
                                            }
                                        } else {
                                            finishActivity();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {

                                    }
                                });
                            }
                        }
                    }
                } else if (auditInfo.personRealNameState != null) {
                    //展示个人认证信息
                    if (auditInfo.personRealNameState.hasPersonAuth()) {
                        // An authenticated person is only checked for a password when the flag was
                        // passed; the field dialog is shown again for that request and
                        // checkHasPassword closes it.
                        isAuthenticated = true;
                        if (mCheckPasswordAdditional) {
                            loadingDialog.show();
                            checkHasPassword(null);
                        }
                    } else {
                        isAuthenticated = false;
                        final Activity currentActivity = getActivity();
                        if (currentActivity == null) {
                            // 当前Activity为空，此处不作处理
                            return;
                        }
                        // The result comes back to onActivityResult with
                        // REQUEST_CODE_AUTHENTICATE, which loads the state again.
                        Intent intent = new Intent(currentActivity, BindBankcardAuthActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_AUTHENTICATE);
                    }
                }

            }

            @Override
            public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                // Any network failure closes the dialog and finishes the activity captured when
                // the request started.
                loadingDialog.dismiss();
                ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                activity.finish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AUTHENTICATE:
                // Loads the state again only while something is still missing. resultCode is not
                // consulted: the server's audit info decides. Example: the user backs out without
                // authenticating, result.isAuthenticated() is false, and drawAConclusion finishes
                // the host activity.
                if (!isAuthenticated || (mCheckPasswordAdditional && !isSetPassword)) {
                    final Activity activity = getActivity();
                    // A local dialog that shadows the field, so onDestroy does not dismiss this
                    // one.
                    final LoadingDialog loadingDialog = new LoadingDialog(activity);
                    loadingDialog.show();

                    // Set before enqueueing and cleared in both callbacks, so getAuth is skipped
                    // for the duration of this request.
                    mIsGettingRealNameInfo = true;
                    ServiceAccessor.getWalletSpayService().getAuditInfo().enqueue(new AbsCallback<AuditInfo>() {
                        @Override
                        public void onResponse(Call<StdResponse<AuditInfo>> call, retrofit2.Response<StdResponse<AuditInfo>> response) {
                            super.onResponse(call, response);
                            loadingDialog.dismiss();
                            mIsGettingRealNameInfo = false;

                            if (response.body() == null || response.body().getData() == null) return;
                            AuditInfo result = response.body().getData();
                            if (result.isAuthenticated()) {
                                isAuthenticated = true;
                                // Authenticated but still owing a password: the password state is
                                // queried. If that query fails, drawAConclusion finishes the
                                // activity, because isSetPassword is still false.
                                if (mCheckPasswordAdditional && !isSetPassword) {
                                    loadingDialog.show();
                                    MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                                        @Override
                                        public void onFailure(Response resp, Throwable e) {
                                            loadingDialog.dismiss();
                                            drawAConclusion();
                                        }

                                        @Override
                                        public void onSuccess(Response resp) {
                                            loadingDialog.dismiss();
                                            JSONObject jsonObject = (JSONObject) resp.getData();
                                            isSetPassword = jsonObject.optBoolean("r_code");
                                            if (mCheckPasswordAdditional) {
                                                if (!isSetPassword) {
                                                    // The set-password UI is shown without a dismiss
                                                    // runnable. On success only the flag is set, and the
                                                    // host activity is left open.
                                                    PasswordHelper.showSetPassWord(activity.findViewById(android.R.id.content),
                                                            new PasswordHelper.OnResultListener() {
                                                                @Override
                                                                public void onSuccess() {
                                                                    isSetPassword = true;
                                                                }

                                                                @Override
                                                                public void onFailed() {
                                                                    activity.finish();
                                                                }
                                                            });
                                                }
                                            } else {
                                                drawAConclusion();
                                            }
                                        }
                                    });
                                }
                            } else {
                                drawAConclusion();
                            }
                        }

                        @Override
                        public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                            loadingDialog.dismiss();
                            mIsGettingRealNameInfo = false;
                            drawAConclusion();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Closes a dialog that getAuth left showing, so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A null-safe finish for callbacks that can arrive after the fragment has detached.
     */
    private void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 根据是否完成认证，做出结论
     */
    private void drawAConclusion() {
        // Finishes the host activity when authentication is missing, or when a password is
        // required but not set. Example: isAuthenticated true, mCheckPasswordAdditional true and
        // isSetPassword false finishes; the same state with the flag false keeps the activity
        // open.
        if (!isAuthenticated || (mCheckPasswordAdditional && !isSetPassword)) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
