package com.wellevio.paybag.activity.pay.money;

import com.wellevio.paybag.base.V40RecordListActivity;

/**
 * 冻结资金: the wallet money that is frozen, with why and since when.
 */
public class V40MyMoneyFreezeActivity extends V40RecordListActivity {

    public V40MyMoneyFreezeActivity() {
        super("冻结资金", "myMoneyFreezeList", "title", "money", "pdate", "remark");
    }
}
