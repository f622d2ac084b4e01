/*
 * Static entry points that start the wallet module's screens from a Context: withdrawal, the
 * personal and company bank card lists, and the add-bank-card check.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.lanvitor.android.sdk.wallet.activity.MyBankCardListActivity;
import com.lanvitor.android.sdk.wallet.activity.NewWithdrawActivity;
import com.lanvitor.android.sdk.wallet.activity.SelectAccountTypeActivity;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;

/**
 * 本模块页面的路由入口
 */
public class RouterUtil {

    public static class WithdrawRouter {
        public static void open(Context context) {
            // The current payment flow is closed first. CLEAR_TOP then removes any activities
            // above an existing NewWithdrawActivity in the task.
            PaymentInfo.getInstance().closeActivityFlow();
            Intent intent = new Intent(context, NewWithdrawActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Every launch through this router sets FROM_BANK_CARD to true.
            intent.putExtra("FROM_BANK_CARD", true);
            context.startActivity(intent);
        }

        public static void openPresent(Context context) {
            open(context);

        }
    }

    public static class MyBankCardListRouter {
        public static void openCompany(Context context) {
            MyBankCardListActivity.open(context, false);
        }
    }

    public static class MyCompanyBankCardListRouter {
        public static void openCompany(Context context) {
            Intent intent = new Intent(context, SelectAccountTypeActivity.class);
            context.startActivity(intent);
        }
    }

    public static class ccPayAddBankCardRouter {
        public static void open(Context context) {
            // A null context throws, but a non-Activity context or a missing window or decor view
            // returns silently.
            if (context == null) {
                throw new IllegalArgumentException("context should not be null!!");
            } else if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                if (window != null) {
                    View root = window.getDecorView();
                    if (root != null) {
                        // The entrance marker is stored first, so it is already in preferences
                        // when checkAuthBankCard runs with the decor view.
                        SharedPreferencesUtils.setParam(context, "KEY_WALLET_ENTRANCE_AND_PAY", "WALLET_MY_BANK_CARD");
                        PayUtils.checkAuthBankCard(context, root);
                    }
                }
            }
        }

        public static void openPresent(Context context) {
            open(context);
        }
    }
}
