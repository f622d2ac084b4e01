package com.wellevio.mcgj.ch168module.bean;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;

/**
 * The answer to a sign-in by verification code: the app's login data, and whether the user goes on
 * to the partner app (isGoYilu 1).
 */
public class LoginBean extends McgjLoginDataBean {
    private int isGoYilu;

    public int getIsGoYilu() {
        return isGoYilu;
    }

    public void setIsGoYilu(int isGoYilu) {
        this.isGoYilu = isGoYilu;
    }
}
