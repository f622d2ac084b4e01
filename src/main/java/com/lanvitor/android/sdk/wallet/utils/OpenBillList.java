/*
 * Starts TransRecordActivity with a bill type and an account code. Null values become 0 and "", so
 * both extras are always present. openPresent forwards to open unchanged.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.content.Context;
import android.content.Intent;

import com.lanvitor.android.sdk.wallet.activity.TransRecordActivity;

public class OpenBillList {

    public static void open(Context context, Integer typeId, String accountCode) {
        if (typeId == null) typeId = 0;
        if (accountCode == null) accountCode = "";
        Intent intent = new Intent(context, TransRecordActivity.class);
        intent.putExtra("billType", typeId);
        intent.putExtra("accountCode", accountCode);
        context.startActivity(intent);
    }

    public static void openPresent(Context context, Integer typeId, String accountCode) {
        open(context, typeId, accountCode);
    }
}
