/*
 * Posts the heat map SDK's persistent status-bar notifications. showNotification posts three of
 * them, each built the same way: an explicit intent to DataPrepareService carrying the page id and
 * a type of 0, 1 or 2, wrapped in a service PendingIntent whose request code equals the
 * notification id (2, 3, 4). Each notification sets FLAG_NO_CLEAR and turns auto-cancel off, so
 * tapping it starts the service but leaves the notification in place. The deprecated variant
 * instead opens DataPrepareActivity under id 1.
 */
package com.lanvitor.android.sdk.heatmap.lib.show;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.lanvitor.android.sdk.heatmap.lib.R;

public class NotificationUtil {


    /**
     * Posts ids 2, 3 and 4 in that order. Calling it again with another page id replaces all three
     * in place, because notify reuses the ids. FLAG_UPDATE_CURRENT also rewrites the existing
     * pending intents' extras to the new page id.
     */
    public static void showNotification(Context context, String pageId) {
        showNotificationEx2(context, pageId);
        showNotificationEx3(context, pageId);
        showNotificationEx4(context, pageId);
    }

    @Deprecated
    public static void showNotificationEx(Context context, String pageId) {
        final int notifyID = 1; // 通知的识别号码
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //点击通知后需要传递的参数
         Intent mIntent = new Intent();


        // Targets the activity rather than the service, and CLEAR_TOP finishes any activities
        // above an existing instance of it in its task.
        mIntent.setComponent(new ComponentName(context, DataPrepareActivity.class));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.putExtra("HeatMap.PageId", pageId);

        PendingIntent mPendingIntent =
                PendingIntent.getActivity(context, 1, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // 建立通知栏显示内容
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("HeatMap")
                .setContentText("点击查看页面热力图")   // 显示通知栏文字
                .setContentIntent(mPendingIntent)
                .setAutoCancel(false);//点击通知栏图标后是否取消



        // 发送通知
        Notification notification = mBuilder.build();
        // FLAG_NO_CLEAR keeps the notification through the user's clear-all action, and with
        // auto-cancel off a tap does not remove it either.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        mNotifyMgr.notify(notifyID, notification);

    }

    private static final int NOTIFY_ID = 1;

    public static void showNotificationEx2(Context context, String pageId) {
        final int notifyID = 2; // 通知的识别号码
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //点击通知后需要传递的参数
        Intent mIntent = new Intent();
        // The intents of the three service notifications differ only in the type extra (0, 1 or
        // 2), since all of them carry the same page id.
        mIntent.setComponent(new ComponentName(context, DataPrepareService.class));
        mIntent.putExtra("HeatMap.PageId", pageId);
        mIntent.putExtra("HeatMap.Type", 0);

        // Request code 2 must differ from the other two notifications' codes. PendingIntent
        // matching ignores extras, so with a shared code the three intents would resolve to one
        // PendingIntent. FLAG_UPDATE_CURRENT would then leave all three carrying the last type
        // written.
        PendingIntent mPendingIntent =
                PendingIntent.getService(context, 2, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // 建立通知栏显示内容
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("HeatMap")
                .setContentText("开发调试用")   // 显示通知栏文字
                .setContentIntent(mPendingIntent)
                .setAutoCancel(false);//点击通知栏图标后是否取消


        // 发送通知
        Notification notification = mBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        mNotifyMgr.notify(notifyID, notification);

    }

    public static void showNotificationEx3(Context context, String pageId) {
        final int notifyID = 3; // 通知的识别号码
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //点击通知后需要传递的参数
        Intent mIntent = new Intent();
        mIntent.setComponent(new ComponentName(context, DataPrepareService.class));
        mIntent.putExtra("HeatMap.PageId", pageId);
        mIntent.putExtra("HeatMap.Type", 1);

        PendingIntent mPendingIntent =
                PendingIntent.getService(context, 3, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // 建立通知栏显示内容
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("HeatMap")
                .setContentText("清除堆积数据")   // 显示通知栏文字
                .setContentIntent(mPendingIntent)
                .setAutoCancel(false);//点击通知栏图标后是否取消


        // 发送通知
        Notification notification = mBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;

        mNotifyMgr.notify(notifyID, notification);

    }

    public static void showNotificationEx4(Context context, String pageId) {
        final int notifyID = 4; // 通知的识别号码
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        //点击通知后需要传递的参数
        Intent mIntent = new Intent();
        mIntent.setComponent(new ComponentName(context, DataPrepareService.class));
        mIntent.putExtra("HeatMap.PageId", pageId);
        mIntent.putExtra("HeatMap.Type", 2);

        PendingIntent mPendingIntent =
                PendingIntent.getService(context, 4, mIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT);

        // 建立通知栏显示内容
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        // Uses the same text as the deprecated activity notification, but its id is 4 rather than
        // 1, so both can be on screen together.
        mBuilder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle("HeatMap")
                .setContentText("点击查看页面热力图")   // 显示通知栏文字
                .setContentIntent(mPendingIntent)
                .setAutoCancel(false);//点击通知栏图标后是否取消


        // 发送通知
        Notification notification = mBuilder.build();
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        mNotifyMgr.notify(notifyID, notification);

    }
}
