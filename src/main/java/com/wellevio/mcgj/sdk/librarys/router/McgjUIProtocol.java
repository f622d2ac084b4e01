/*
 * Backs two UI requests made through the router. The first is a dialog whose button result goes
 * back through Router.invokeCallback under the caller's request code and may then start a
 * follow-up route. The second is a toast that skips empty text.
 */
package com.wellevio.mcgj.sdk.librarys.router;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;
import com.wellevio.mcgj.android.sdk.uikit.toast.McgjToastUtil;
import com.lanvitor.android.router.core.Router;

import java.util.HashMap;
import java.util.Map;

/**
 * UI协议类
 */

public class McgjUIProtocol {


    public static void showDialog(final Context context, final int requestCode, String title, String content, String[] buttonTitles,final String[] protocol) {

        final Map<String, Object> map = new HashMap<>();
        // Without button titles, the callback gets code 1 and an error message, and no dialog is
        // shown.
        if (buttonTitles == null) {
            map.put("code", 1);
            map.put("message", "缺少操作按钮！");
            Router.invokeCallback(requestCode, map);
            return;
        }

        McgjCommonDialog dialog;
        // A non-Activity context falls back to the top activity to host the dialog, but the
        // original context is still the one passed to Router.start below.
        if (context instanceof Activity) {
            dialog = new McgjCommonDialog(context);
        } else {
            dialog = new McgjCommonDialog(ActivityUtils.getTopActivity());
        }
        dialog.setTitle(title);
        dialog.setStyleType(1);
        dialog.setContent(content);

        // Index 0 always becomes the positive button and index 1 the negative; lengths other than
        // 1 or 2 set no buttons.
        switch (buttonTitles.length) {
            case 1:
                dialog.setPositiveButton(buttonTitles[0]);
                break;
            case 2:
                dialog.setNegativeButton(buttonTitles[1]);
                dialog.setPositiveButton(buttonTitles[0]);
                break;
            default:
                break;
        }

        dialog.setListener(new McgjCommonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                // The same map instance is reused, now carrying code 0, the confirm flag and a
                // message, and the callback fires before any route starts.
                map.put("code", 0);
                map.put("confirm", confirm);
                map.put("message", "按钮操作!");
                Router.invokeCallback(requestCode, map);


                if (protocol == null) {
                    return;
                }
                // With one protocol, it starts whichever button was pressed; with two, index 0
                // starts on confirm and index 1 otherwise. Empty entries and other lengths start
                // nothing.
                switch (protocol.length) {
                    case 1:
                        if (!TextUtils.isEmpty(protocol[0])) {
                            Router.start(context, protocol[0]);
                        }
                        break;
                    case 2:
                        if (confirm) {
                            if (!TextUtils.isEmpty(protocol[0])) {
                                Router.start(context, protocol[0]);
                            }
                        } else {
                            if (!TextUtils.isEmpty(protocol[1])) {
                                Router.start(context, protocol[1]);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
        });
        dialog.show();
    }


    public static void showToast(Context context, String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        McgjToastUtil.show(context, content);
    }

}
