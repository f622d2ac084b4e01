package com.wellevio.paybag.adapter;

import android.content.Context;

import com.wellevio.paybag.activity.pay.money.MyBankCardList2ActivityForObvaVo;

import java.util.List;
import java.util.Map;

/**
 * The card list of the company and personal accounts screen: its "add" row goes to that screen's toAdd.
 */
public class MyBankCardList2AdapterForObvaVo extends MyBankCardList2Adapter {

    public MyBankCardList2AdapterForObvaVo(Context context, List<Map<String, String>> data) {
        super(context, data);
    }

    @Override
    protected void onAdd() {
        ((MyBankCardList2ActivityForObvaVo) mContext).toAdd();
    }
}
