/*
 * Registers a Jockey handler for the AlertBridge message that shows a native alert dialog built
 * from the message's title, message, other and cancel strings. It then reports which button was
 * tapped back to the page as JSON. Registration happens only when interceptEvent receives that
 * exact name. The completion listener is captured by the button callbacks, so the page's reply is
 * sent later, when the user taps a button, not when the message arrives.
 */
package com.lanvitor.android.webview.component.handler;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.jockey.JockeyHandler;
import com.lanvitor.android.webview.TowerFragment;
import com.lanvitor.android.webview.component.DialogComponent;
import com.lanvitor.android.webview.helper.utils.InternalUtil;
import com.lanvitor.android.webview.helper.utils.MapUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述 拦截dialog
 */
class DialogHandler extends Handler {

    private Context mContext;
    private DialogComponent mComponent;

    /**
     * The same string is both the event name matched in interceptEvent and the Jockey message name
     * registered, so the page must use this exact spelling.
     */
    private static final String BRIDGE_ALERT = "AlertBridge";

    /**
     * 初始化
     *
     * @param towerFragment 当前TowerFragment
     * @param component     对话框事件
     */
    public DialogHandler(TowerFragment towerFragment, DialogComponent component) {
        super(towerFragment);
        mComponent = component;
        mContext = towerFragment.getContext();
    }

    @Override
    protected boolean interceptEvent(String event) {
        // Starts as claimed; only the default branch clears it, so the dispatcher stops asking
        // other handlers once this one matches.
        boolean result = true;

        switch (event) {
            case BRIDGE_ALERT:
                interceptAlertDialog();
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    /**
     * 拦截提示框
     */
    private void interceptAlertDialog() {
        getJockey().on(BRIDGE_ALERT, new JockeyHandler() {
            @Override
            protected void doPerform(Map<Object, Object> data, final OnCompletedListener listener) {
                // Missing keys fall back to an empty string, so the dialog still opens, just with
                // a blank title, text or button label.
                String title = MapUtil.optString(data, "title", "");
                String message = MapUtil.optString(data, "message", "");
                String other = MapUtil.optString(data, "other", "");
                String cancel = MapUtil.optString(data, "cancel", "");

                // The dialog is built on the context taken in the constructor; only the two
                // buttons below send a reply, so closing it any other way leaves the page's
                // request unanswered.
                new AlertDialog.Builder(mContext)
                        .setTitle(title)
                        .setMessage(message)
                        .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<Object, Object> map = new HashMap<>();
                                // The cancel button answers {"action":0}, serialized with the
                                // shared Gson instance.
                                map.put("action", 0);
                                listener.onCompleted(InternalUtil.getGson().toJson(map));
                            }
                        })
                        .setPositiveButton(other, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Map<Object, Object> map = new HashMap<>();
                                // The "other" button answers {"action":1}; the page tells the two
                                // buttons apart only by this number.
                                map.put("action", 1);
                                listener.onCompleted(InternalUtil.getGson().toJson(map));
                            }
                        })
                        .show();
            }
        });
    }
}
