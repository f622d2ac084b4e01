/*
 * Keeps one logged-in user object per client id in a process-wide singleton, backed by a
 * ChannelManager keyed by client id and UserInterface.class. Registration, lookup and clearing all
 * go through that manager, and getUser turns a missing entry into NoChannelUserException.
 * UserCenterRouter wraps the lookup for Router calls and reports the outcome through
 * Router.invokeCallback before returning.
 */
package com.lanvitor.android.sdk.usercenter;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.channelmanagelibrary.ChannelManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 按渠道管理登录用户数据
 *
 * @see {@link UserInterface}
 */
public class UserCenter {
    private static UserCenter instance;

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    private ChannelManager<UserInterface> channelManager;

    private UserCenter() {
        channelManager = new ChannelManager<UserInterface>();
    }

    /**
     * 注册本渠道用户
     */
    public void registerUser(String clientId, UserInterface user) {
        channelManager.register(clientId, user);
    }

    /**
     * 获取本渠道用户
     *
     * @throws NoChannelUserException 没找到本渠道用户
     */
    public UserInterface getUser(String clientId) throws NoChannelUserException {
        // A null from the manager means no user is registered for this client id, or it was
        // cleared; throwing here means callers of getUser never receive a null user.
        UserInterface user = channelManager.get(clientId, UserInterface.class);
        if (user == null) {
            throw new NoChannelUserException();
        }
        return user;
    }

    /**
     * 清除本渠道用户信息
     */
    public void clearUser(String clientId) {
        channelManager.clear(clientId, UserInterface.class);
    }

    public static class UserCenterRouter {
        /**
         * @return 返回结果通过jumpId回调，如果为null调用失败
         */
        public static UserInterface getUser(int jumpId, String clientId) {
            // Both paths send a callback map under jumpId before returning. A found user gives
            // "user" set and "result" "0"; a missing user gives a null "user", "result" "-1", and
            // a null return value.
            try {
                UserInterface userInterface = getInstance().getUser(clientId);
                Map<String, Object> map = new HashMap<>();
                map.put("user", userInterface);
                if (userInterface != null){
                    map.put("result", "0");
                }else{
                    map.put("result","-1");
                }
                Router.invokeCallback(jumpId,map );
                return userInterface;
            } catch (NoChannelUserException e) {
                e.printStackTrace();
                Map<String, Object> map = new HashMap<>();
                map.put("user", null);
                map.put("result", "-1");
                Router.invokeCallback(jumpId, map);
            }
            return null;
        }
    }
}
