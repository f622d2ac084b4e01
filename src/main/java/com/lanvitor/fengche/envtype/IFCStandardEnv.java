package com.lanvitor.fengche.envtype;

import com.lanvitor.fengche.model.login.User;

/**
 * The standard ("sc") user values, kept in step with the logged-in user.
 */
public interface IFCStandardEnv {

    void clearScStandardUserInfo();

    void addScStandardInfoOfScUser(User user);

    void addScStandardInfoOfEnv(String standardIDKey, String value);

    String getScEnvValueOf(String standardIDKey);
}
