/*
 * Listens to JPush SDK callbacks and only records them: each override forwards to the
 * JPushMessageReceiver superclass and writes a debug log line with the callback name. No callback
 * changes the SDK's default handling or reads the payload, so notification display, taps and
 * registration behave as the base class defines. Routing and custom notifications are done by
 * JPushReceiver and NirvanaPushReceiver, not here.
 */
package com.wellevio.mcgj.android.sdk.mcgjmessagepagebusiness.push.receiver;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.blankj.utilcode.util.LogUtils;

public class JPushNewReceiver extends JPushMessageReceiver {
    /**
     * Log tag shared by every callback, so all JPush events can be filtered under one name.
     */
    private final String Tag = "JPushNewReceiver";

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        LogUtils.dTag(Tag, "onNotifyMessageOpened");

    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtils.dTag(Tag, "onNotifyMessageArrived");
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        LogUtils.dTag(Tag, "onNotifyMessageDismiss");

    }

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        LogUtils.dTag(Tag, "onRegister");

    }

    @Override
    public void onConnected(Context context, boolean b) {
        super.onConnected(context, b);
        LogUtils.dTag(Tag, "onConnected");

    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtils.dTag(Tag, "onCommandResult");

    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        super.onMultiActionClicked(context, intent);
        LogUtils.dTag(Tag, "onMultiActionClicked");

    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
        LogUtils.dTag(Tag, "onTagOperatorResult");

    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
        LogUtils.dTag(Tag, "onCheckTagOperatorResult");

    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
        LogUtils.dTag(Tag, "onAliasOperatorResult");

    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
        LogUtils.dTag(Tag, "onMobileNumberOperatorResult");

    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean b, int i) {
        super.onNotificationSettingsCheck(context, b, i);
        LogUtils.dTag(Tag, "onNotificationSettingsCheck");

    }

    /**
     * Returns whatever the superclass builds, so the SDK's default notification is used. Logging
     * happens before the call, so the line appears even if building fails.
     */
    @Override
    public Notification getNotification(Context context, NotificationMessage notificationMessage) {
        LogUtils.dTag(Tag, "getNotification");
        return super.getNotification(context, notificationMessage);
    }

    /**
     * 透传消息
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        LogUtils.dTag(Tag, "onMessage");
        super.onMessage(context, customMessage);
    }
}
