package com.lanvitor.fengche.sdk.userlibrary;

import java.util.List;

/**
 * A user data structure that carries the user's permissions, as the server sends them.
 */
public interface IUserPermissions {

    List<String> getRawUserPermission();
}
