package com.wellevio.paybag.view;

import android.content.Context;

import com.melrenia.wellevio.authsdk.view.AuthLCustomAlertDialog;

import org.json.JSONObject;

/**
 * The pay bag's alert: the auth SDK's (builder, setGone, title, message, buttons), and
 * erroDialog for answers that carry an error.
 */
public class LCustomAlertDialog extends AuthLCustomAlertDialog {

    public LCustomAlertDialog(Context context) {
        super(context);
    }

    /**
     * Shows the error of an answer and returns true: an "error" other than 0 (its "msg"), or an
     * "s" other than 2 (its "c"). Returns false for a good answer or one that is not JSON.
     */
    public static boolean erroDialog(Context context, String returnJson) {
        String msg = null;
        try {
            JSONObject json = new JSONObject(returnJson);
            if (json.has("error") && json.optInt("error") != 0) {
                msg = json.optString("msg");
            } else if (!json.has("error") && json.has("s") && json.optInt("s") != 2) {
                msg = json.optString("c");
            }
        } catch (Exception e) {
            return false;
        }
        if (msg == null) {
            return false;
        }
        new LCustomAlertDialog(context).builder().setGone().setTitle("提示").setMsg(msg)
                .setPositiveButton("确定", null).show();
        return true;
    }
}
