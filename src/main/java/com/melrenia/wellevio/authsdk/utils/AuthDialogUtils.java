/*
 * Gives static helpers for one-button notice dialogs, for opening AuthPhotoLargeActivity with
 * either URL strings or drawable resource ids, and an XPopup image loader built on Picasso and
 * Glide. showAuthDialog asks the server through AuthUtils.post whether an auth popup is needed. It
 * then either calls the listener straight away or builds an AuthDialog that forwards button clicks
 * to that listener. The live popup is kept in the static field dialog until that same instance is
 * dismissed.
 */
package com.melrenia.wellevio.authsdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.squareup.picasso.Picasso;
import com.melrenia.wellevio.authsdk.AuthPhotoLargeActivity;
import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.common.AjaxCallBackString;
import com.wellevio.paybag.view.V40CommonDialog;
import com.melrenia.wellevio.authsdk.view.AuthDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthDialogUtils {

    public static boolean isShowAuthDialog = false;
    /**
     * Set by showAuthDialog when it builds a popup, and set back to null only by that instance's
     * own dismiss listener.
     */
    public static AuthDialog dialog = null;

    // 浮窗点击事件回调
    public interface OnAuthCallBackListener {
        /**
         * 回调函数
         *
         * @param type      类型  10000-无行为
         * @param popupType 浮窗类型
         */
        void onCallBack(String type, int popupType);

    }

    // 通用回调函数
    public interface OnCallBackListener {
        /**
         * 回调函数
         */
        void onCallBack();
    }

    /**
     * show dialog 只提示 内容
     *
     * @param context
     * @param content
     */
    public static void showDialog(final Context context,
                                  final String content) {
        // Any exception while building or showing the dialog is caught and dropped, so the call
        // quietly shows nothing.
        try {
            // The close listener only dismisses; the confirm value is ignored.
            V40CommonDialog dialog = new V40CommonDialog(
                    context,
                    R.style.dialog,
                    content,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog,
                                            int confirm) {
                            dialog.dismiss();
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
            dialog.setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    /**
     * show dialog 只提示 内容，关闭后结束页面
     *
     * @param context
     * @param content
     */
    public static void showDialogFinish(final Context context,
                                        final String content) {
        try {
            V40CommonDialog dialog = new V40CommonDialog(
                    context,
                    R.style.dialog,
                    content,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog,
                                            int confirm) {
                            dialog.dismiss();
                            // Only an Activity context is finished; with any other Context,
                            // closing just dismisses the dialog.
                            if (context instanceof Activity) {
                                ((Activity) context).finish();
                            }
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
            dialog.setTitle("提示").setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    /**
     * show dialog 只提示 内容
     *
     * @param context
     * @param title
     * @param content
     */
    public static void showDialog(final Context context,
                                  final String title,
                                  final String content,
                                  final OnCallBackListener onCallBackListener) {
        try {
            V40CommonDialog dialog = new V40CommonDialog(
                    context,
                    R.style.dialog,
                    content,
                    new V40CommonDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog,
                                            int confirm) {
                            dialog.dismiss();
                            // The listener must be non-null: this runs on click, after the
                            // surrounding try has returned, so its catch does not cover this call.
                            onCallBackListener.onCallBack();
                        }
                    }, V40CommonDialog.DIALOG_TYPE_ONEBUTTON);
            dialog.setTitle(title).setButton2Text("确定").show();
        } catch (Exception e) {
        }
    }

    // 使用自定义网络加载
    public static class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, Object url, ImageView imageView) {
            // An Integer is loaded as a drawable resource id; anything else is cast to String, so
            // any other type throws ClassCastException here.
            if (url instanceof Integer) {
                Picasso.with(imageView.getContext()).load((Integer) url).into(imageView);
            } else {
                Picasso.with(imageView.getContext()).load((String) url).into(imageView);
            }
        }

        // 图片加载框架 Glide
        @Override
        public File getImageFile(Context context, Object uri) {
            File file = null;
            try {
                // submit().get() blocks the calling thread until the download finishes; on any
                // failure the trace is printed and null is returned.
                file = Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return file;
        }
    }

    public static void showPhotoViewDialog(Context context, ImageView scrImage, int position, ArrayList<String> urlStringList) {

        // A null or empty list does nothing. An out-of-range position falls back to the first
        // image, e.g. position 5 with 3 URLs opens index 0.
        if (urlStringList != null && urlStringList.size() > 0) {
            if (position < 0 || position >= urlStringList.size()) {
                position = 0;
            }
            try {

                Intent intent = new Intent(context, AuthPhotoLargeActivity.class);
                // The entries are copied into a new list before being put in the intent.
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < urlStringList.size(); i++) {
                    urls.add(urlStringList.get(i));
                }
                // The same "picUrl" key carries strings here and integers in showPhotoViewDialog2;
                // "type" is "1" here and "2" there.
                intent.putStringArrayListExtra("picUrl", urls);
                intent.putExtra("page", position);
                intent.putExtra("type", "1");
                // Exceptions from startActivity are caught and printed rather than thrown to the
                // caller.
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static void showPhotoViewDialog2(Context context, ImageView scrImage, int position, ArrayList<Integer> urlImageList) {

        // Same checks as showPhotoViewDialog: a null or empty list does nothing, and a bad
        // position becomes 0.
        if (urlImageList != null && urlImageList.size() > 0) {
            if (position < 0 || position >= urlImageList.size()) {
                position = 0;
            }
            try {
                Intent intent = new Intent(context, AuthPhotoLargeActivity.class);
                ArrayList<Integer> urls = new ArrayList<>();
                for (int i = 0; i < urlImageList.size(); i++) {
                    urls.add(urlImageList.get(i));
                }
                intent.putIntegerArrayListExtra("picUrl", urls);
                intent.putExtra("page", position);
                intent.putExtra("type", "2");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 认证浮窗 请求接口，并显示浮窗
     *
     * @param context                 context
     * @param scene                   场景类型
     * @param targetId                目标id
     * @param onAuthCallBackListener  回调
     */
    public static void showAuthDialog(final Context context, final int scene, final String targetId, final AuthDialogUtils.OnAuthCallBackListener onAuthCallBackListener) {
        // 判断接口 ， 查询是否要显示认证浮窗 ，如果要显示，显示完毕后，按需要调用回调 处理点击事件。
        Map<String, Object> params = new HashMap<>();
        // These fields go into the map that AuthUtils.post fills with common fields, encrypts and
        // posts. post never reads its key argument, so the empty string passed below has no
        // effect.
        params.put("c", "userAuth");
        params.put("m", "checkAuth");
        params.put("scene", scene);
        params.put("targetId", targetId);
        // If AuthUtils has no context or U token, post returns before sending, and the listener is
        // never called at all.
        AuthUtils.post("", params, new AjaxCallBackString(context) {
            // Overridden with an empty body, replacing whatever AjaxCallBackString does here by
            // default.
            @Override
            public void hitLoading() {
            }

            @Override
            public void success(String s) {
                try {
                    // The response must contain an object "l". If it is missing or the text is not
                    // JSON, the exception is swallowed below and the listener is not called.
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject l = jsonObject.getJSONObject("l");
                    // optInt yields 0 when boxType is absent, so a missing boxType is treated like
                    // "no popup".
                    int boxType = l.optInt("boxType");
                    // optString on an object value returns its JSON text, so childType is the
                    // whole "l" object serialized. For example, {"l":{"boxType":2}} gives boxType
                    // 2 and childType {"boxType":2}.
                    String childType = jsonObject.optString("l");
                    // 浮窗类型,0-不需要弹窗
                    if (boxType == 0) {
                        // 通知回调方法 ,
                        onAuthCallBackListener.onCallBack("10000", -1);
                    } else {
                        // Any earlier popup still held here is not dismissed. Once this assignment
                        // replaces it, the identity check in that popup's dismiss listener no
                        // longer matches, so it cannot clear the field.
                        AuthDialogUtils.dialog = new AuthDialog(
                                context,
                                R.style.dialog,
                                childType,
                                new AuthDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, int confirm, int popupType) {
                                        // The confirm int is turned into the listener's String
                                        // type argument, and popupType is passed through
                                        // unchanged.
                                        onAuthCallBackListener.onCallBack(confirm+"", popupType);
                                    }
                                }, boxType);
                        AuthDialogUtils.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface d) {
                                // This identity check stops an older popup's dismissal from
                                // clearing a newer popup stored in the field.
                                if (AuthDialogUtils.dialog == d) {
                                    AuthDialogUtils.dialog = null;
                                }
                            }
                        });
                        AuthDialogUtils.dialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

}
