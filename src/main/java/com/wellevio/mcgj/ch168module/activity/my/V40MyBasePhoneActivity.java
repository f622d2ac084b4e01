package com.wellevio.mcgj.ch168module.activity.my;

import android.os.Bundle;

/**
 * The account's login phone ("phone"), from the profile's name entry.
 */
public class V40MyBasePhoneActivity extends V40MyBaseInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showInfo("登录手机号", getIntent().getStringExtra("phone"), "登录手机号不能自行修改，如需修改请联系客服");
    }
}
