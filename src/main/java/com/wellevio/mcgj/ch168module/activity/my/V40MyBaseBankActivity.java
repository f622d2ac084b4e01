package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;

/**
 * The company's bank account entry of the profile ("content", "color").
 */
public class V40MyBaseBankActivity extends V40MyBaseInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfo("对公账户", getIntent().getStringExtra("content"), "对公账户不能自行修改，如需修改请联系客服");
    }
}
