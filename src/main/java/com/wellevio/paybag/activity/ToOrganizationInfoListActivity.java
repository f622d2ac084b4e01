package com.wellevio.paybag.activity;

import com.wellevio.paybag.base.V40RecordListActivity;

/**
 * 对公账户: the organisation accounts that passed the payment check (status "4" of the card overview).
 */
public class ToOrganizationInfoListActivity extends V40RecordListActivity {

    public ToOrganizationInfoListActivity() {
        super("对公账户", "toOrganizationInfoList", "bankName", "bankCard", "companyName", "status");
    }
}
