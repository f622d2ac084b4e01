/*
 * Lets the user choose the personal or the business account path. Each path is gated on three
 * flags: hasCard, bindStatus and hasPassword. onResume fetches isHasCard and bindStatus from the
 * card service, then asks the mobile pay client whether a pay password exists, but only while that
 * flag is still -1. Until the flags load, a non-cancelable loading dialog is shown. With
 * hasPassword at -1 the personal button does nothing and the business button returns early. When
 * no password exists, both buttons open the set-password flow first and continue on success.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.utils.CheckPayPassword;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.utils.ToastUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class SelectAccountTypeActivity extends BaseActivity {
    private LoadingDialog dialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_select_account_type);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        dialog = new LoadingDialog(this);
        // Non-cancelable, so Back cannot dismiss it while the flags are loading.
        dialog.setCancelable(false);
        final View root = findViewById(R.id.root);

        // Stores the bank-card page as the wallet entrance in shared preferences, then hands off
        // to the bank-card auth check, anchored on the root view.
        final Runnable personalRunnable = new Runnable() {
            @Override
            public void run() {
                Context context = SelectAccountTypeActivity.this;
                SharedPreferencesUtils.setParam(context, "KEY_WALLET_ENTRANCE_AND_PAY",
                        "WALLET_MY_BANK_CARD");
                PayUtils.checkAuthBankCard(context, root);
            }
        };
        findViewById(R.id.personal_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPassword == 1) {
                    personalRunnable.run();
                } else if (hasPassword == 0) {
                    PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
                        @Override
                        public void onSuccess() {
                            // Sets the flag locally once a password is set, so a second tap skips
                            // the set-password dialog without a refetch.
                            hasPassword = 1;
                            personalRunnable.run();
                        }
                        @Override
                        public void onFailed() {

                        }
                    });
                }

            }
        });
        findViewById(R.id.business_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasPassword == -1) {
                    return;
                }
                // The URL is built from hasCard and bindStatus; when it is null, the tap does
                // nothing.
                final String protocol = PayUtils.generateBusinessAccountUrl(hasCard, bindStatus);
                // When hasCard is 0, a bindStatus of 1 or 2 opens the URL directly. Any other
                // status first verifies the pay password, setting one first if none exists. When
                // hasCard is 1, the URL opens directly. Any other hasCard value does nothing.
                if (hasCard == 0) {
                    if (protocol != null) {
                        if (bindStatus == 2
                                || bindStatus == 1) {
                            Router.start(SelectAccountTypeActivity.this, protocol);
                        } else if (hasPassword == 1) {
                            CheckPayPassword.checkPassword(SelectAccountTypeActivity.this, protocol);
                        } else if (hasPassword == 0) {
                            PasswordHelper.showSetPassWord(root, new PasswordHelper.OnResultListener() {
                                @Override
                                public void onSuccess() {
                                    hasPassword = 1;
                                    CheckPayPassword.checkPassword(SelectAccountTypeActivity.this, protocol);
                                }
                                @Override
                                public void onFailed() {

                                }
                            });
                        }
                    }
                } else if (hasCard == 1) {
                    if (protocol != null) {
                        Router.start(SelectAccountTypeActivity.this, protocol);
                    }
                }

            }
        });
    }

    /**
     * -1 means not yet loaded. For hasPassword, 1 means a pay password exists and 0 means none.
     */
    private int hasCard = -1;
    private int bindStatus = -1;
    private int hasPassword = -1;

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, so returning from a screen launched here picks up a changed
        // card or bind state.
        dialog.show();
        ServiceAccessor.getWalletSpayService().hasCard().enqueue(new AbsCallback<JsonObject>() {
            @Override
            public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                super.onResponse(call, response);
                // A null body is routed to onFailure with an HttpException built from the
                // response, so that one path closes the dialog and shows the toast.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                JsonObject json = response.body().getData();
                hasCard = json.get("isHasCard").getAsInt();
                bindStatus = json.get("bindStatus").getAsInt();
                // Once hasPassword is known, from an earlier resume or set locally, it is not
                // requested again; only the card data refreshes.
                if (hasPassword != -1) {
                    dialog.dismiss();
                    return;
                }
                MobilePayResClient.getInstance().hasPassword(new AbstractRestClient.ResponseCallBack() {
                    @Override
                    public void onFailure(com.lanvitor.android.sdk.wallet.api.Response response, Throwable throwable) {
                        NetworkToastUtil.showResponseMessage(response, throwable, "网络异常");
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response response) {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        // optBoolean returns false when "r_code" is missing, so a missing or false
                        // value gives 0 and true gives 1.
                        hasPassword = jsonObject.optBoolean("r_code") ? 1:0;
                        dialog.dismiss();
                    }
                });

            }

            @Override
            public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {
                // On failure the flags keep their earlier values. On the first load they stay at
                // -1, so the business button does nothing.
                dialog.dismiss();
                ToastUtil.show("网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive the activity's window.
        dialog.dismiss();
    }
}
