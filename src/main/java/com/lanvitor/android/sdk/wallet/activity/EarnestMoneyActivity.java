/*
 * Lists the user's earnest money accounts and reloads them after a successful payment. The
 * enterprise flag comes from the launch Intent or, when absent, from the server's isEnterprise
 * call. Only once the flag is known does initAdapter create the adapter and load the list.
 * Enterprise users also trigger a wallet info refresh and a hasCard query that fill hasCard and
 * bindStatus. Personal users get withdraw parameters set on the root view. A local broadcast
 * receiver registered in onCreate and removed in onDestroy triggers the reload.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.EarnestMoneyAdapter;
import com.lanvitor.android.sdk.wallet.adapter.VerticalSpaceItemDecoration;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.EarnestMoneyList;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class EarnestMoneyActivity extends BaseActivity {

    private static final String KEY_IS_ENTERPRISE_USER = "enterprise_user";

    private EarnestMoneyAdapter adapter;
    /**
     * Stays -1 until a hasCard reply carries a bindStatus value.
     */
    private int bindStatus = -1;
    /**
     * Null until a wallet info refresh succeeds for an enterprise user.
     */
    private Boolean hasCard;
    private boolean isEnterpriseUser;

    /**
     * Passing null leaves the extra out, which makes onCreate ask the server whether the user is
     * an enterprise user.
     */
    public static void start(Context context, Boolean isEnterpriseUser) {
        Intent intent = new Intent(context, EarnestMoneyActivity.class);
        if (isEnterpriseUser != null) {
            intent.putExtra(KEY_IS_ENTERPRISE_USER, isEnterpriseUser.booleanValue());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_earnest_money);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Get the boolean, if has.
        if (intent.hasExtra(KEY_IS_ENTERPRISE_USER)) {
            // The false default is never used here, because hasExtra has already confirmed the
            // value is present.
            isEnterpriseUser = intent.getBooleanExtra(KEY_IS_ENTERPRISE_USER, false);
            initAdapter(isEnterpriseUser);
        } else {
            // No enterprise user/personal user data, then load
            final LoadingDialog dialog = new LoadingDialog(EarnestMoneyActivity.this);
            dialog.show();
            ServiceAccessor.getWalletSpayService().isEnterprise()
                    .enqueue(new AbsCallback<JsonObject>() {
                        @Override
                        public void onResponse(Call<StdResponse<JsonObject>> call
                                , Response<StdResponse<JsonObject>> response) {
                            super.onResponse(call, response);
                            try {
                                // A null body, null data or missing isEnterprise key throws inside
                                // this try. In that case initAdapter never runs and the adapter
                                // stays null, so the list never loads and the catch only prints
                                // the stack trace. The dialog is still dismissed below.
                                isEnterpriseUser = response.body().getData().get("isEnterprise").getAsBoolean();
                                initAdapter(isEnterpriseUser);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {
                            dialog.dismiss();
                        }
                    });
        }
        // Registered whether or not the adapter exists yet; loadEarnestMoneyList's null check
        // covers a broadcast that arrives first.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPayResultBroadcastReceiver
                , new IntentFilter("sdk.wallet.pay.result"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mPayResultBroadcastReceiver);

    }

    private void initAdapter(boolean isEnterpriseUser) {
        // Created on both paths, but setPersonalParams is called only for personal users.
        PayUtils.WithdrawParams withdrawParams = new PayUtils.WithdrawParams(isEnterpriseUser);
        if (isEnterpriseUser) {
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
                @Override
                public void onSuccess(MyWalletInfo data) {
                    // Reads the count from the model singleton rather than from the data argument:
                    // hasCard becomes true only for a count of 1 or more.
                    hasCard = MyWalletInfoModel.getInstance().getMyWalletInfo().getBankCardCount() > 0;
                }

                @Override
                public void onFailure(Throwable tr) {

                }
            });
            ServiceAccessor.getWalletSpayService().hasCard()
                    .enqueue(new AbsCallback<JsonObject>() {
                        @Override
                        public void onResponse(Call<StdResponse<JsonObject>> call
                                , Response<StdResponse<JsonObject>> response) {
                            super.onResponse(call, response);
                            JsonObject jo = response.body() != null ? response.body().getData() : null;
                            // The bindStatus key is optional in the reply; without it, or on
                            // failure, bindStatus keeps -1.
                            if (jo != null && jo.has("bindStatus")) {
                                bindStatus = jo.get("bindStatus").getAsInt();
                            }
                        }

                        @Override
                        public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {

                        }
                    });
        } else {
            View root = findViewById(R.id.root);
            withdrawParams.setPersonalParams(root);
        }
        adapter = new EarnestMoneyAdapter();
        RecyclerView earnestMoneyList =
                (RecyclerView) findViewById(R.id.earnest_money_recycler_view);
        // The dp_8 dimension, converted to pixels, is the vertical gap between list items.
        int height = getResources().getDimensionPixelSize(R.dimen.dp_8);
        earnestMoneyList.addItemDecoration(new VerticalSpaceItemDecoration(height));
        earnestMoneyList.setAdapter(adapter);
        loadEarnestMoneyList();
    }

    private void loadEarnestMoneyList() {
        // Does nothing until initAdapter has created the adapter, so an early broadcast cannot
        // reach a null adapter.
        if (adapter != null) {
            // Each call shows its own dialog, which is dismissed on both the response and the
            // failure path.
            final LoadingDialog loadingDialog = new LoadingDialog(this);
            loadingDialog.show();
            ServiceAccessor.getWalletSpayService().getEarnestMoneyAccountList()
                    .enqueue(new AbsCallback<EarnestMoneyList>() {

                        @Override
                        public void onResponse(Call<StdResponse<EarnestMoneyList>> call
                                , Response<StdResponse<EarnestMoneyList>> response) {
                            super.onResponse(call, response);
                            EarnestMoneyList list = response.body() != null ? response.body().getData() : null;
                            if(list != null && list.items != null){
                                // The adapter's items are replaced only when the reply has a
                                // non-null list; an empty or failed reply keeps what is already
                                // shown.
                                adapter.replaceAll(list.items);
                            }
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailure(Call<StdResponse<EarnestMoneyList>> call, Throwable t) {
                            loadingDialog.dismiss();
                        }
                    });
        }
    }

    private final BroadcastReceiver mPayResultBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PaymentInfo paymentInfo = (PaymentInfo) intent.getSerializableExtra("sdk.wallet.pay.info");
            // Only a pay result of 1 triggers a reload; any other value leaves the list as is.
            if (paymentInfo.getPayResult() == 1) {
                loadEarnestMoneyList();
            }
        }
    };

}
