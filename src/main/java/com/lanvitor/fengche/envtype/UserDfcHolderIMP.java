/*
 * Holds the current DfcUserEnv in a volatile field, which starts as an empty placeholder owned by
 * the holder. getInstance builds a fresh holder and injects DfcUserEnv.getINSTANCE(). clearUserExt
 * resets the field to the placeholder instead of null.
 */
package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.DfcUserEnv;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;

public class UserDfcHolderIMP implements IUserEnv<DfcUserEnv> {

    private final DfcUserEnv EMPTY_DFC_USER = new DfcUserEnv();
    /**
     * volatile makes a user set by reInjectUserExt or clearUserExt visible to getUserExt on other
     * threads.
     */
    private volatile DfcUserEnv DFC_USER_INSTANCE = EMPTY_DFC_USER;

    private UserDfcHolderIMP() {
    }

    public static UserDfcHolderIMP getInstance() {
        UserDfcHolderIMP holderIMP = new UserDfcHolderIMP();
        holderIMP.reInjectUserExt(DfcUserEnv.getINSTANCE());
        return holderIMP;
    }

    @Override public DfcUserEnv getUserExt() {
        return DFC_USER_INSTANCE;
    }

    @Override//清空当前登陆的用户
    public void clearUserExt() {
        DFC_USER_INSTANCE = EMPTY_DFC_USER;
    }

    @Override//重新进入的用户
    public void reInjectUserExt(DfcUserEnv userInfo) {
        DFC_USER_INSTANCE = userInfo;
    }
}
