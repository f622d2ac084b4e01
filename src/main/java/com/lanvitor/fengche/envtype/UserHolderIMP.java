/*
 * Holds the current User in a volatile field and mirrors each change into FCAppRuntimeEnv's
 * standard env. reInjectUserExt stores the user and adds it there. clearUserExt restores an empty
 * placeholder User and clears that standard user info.
 */
package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.User;
import com.lanvitor.fengche.sdk.userlibrary.IUserEnv;

public class UserHolderIMP implements IUserEnv<User> {

    private final User EMPTY_USER = new User();
    private volatile User USER_INSTANCE = EMPTY_USER;

    private UserHolderIMP() {
    }

    public static UserHolderIMP getInstance() {
        // Each call makes a new holder that starts with its own empty placeholder User.
        return new UserHolderIMP();
    }

    @Override
    public User getUserExt() {
        return USER_INSTANCE;
    }

    @Override
    public void clearUserExt() {
        USER_INSTANCE = EMPTY_USER;
        FCAppRuntimeEnv.getStandardEnv().clearScStandardUserInfo();
    }

    @Override public void reInjectUserExt(User userInfo) {
        USER_INSTANCE = userInfo;
        FCAppRuntimeEnv.getStandardEnv().addScStandardInfoOfScUser(userInfo);
    }
}
