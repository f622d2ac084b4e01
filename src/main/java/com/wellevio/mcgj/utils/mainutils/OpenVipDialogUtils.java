/*
 * Shows a tip dialog chosen by the bean's type. Type 1 opens a two-button dialog whose second
 * action routes to a jump URL or dials the service number. Type 2 opens a custom XPopup. A null
 * bean or any other type shows nothing.
 */
package com.wellevio.mcgj.utils.mainutils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;
import com.wellevio.mcgj.utils.mainutils.bean.ShowTipBean;
import com.lxj.xpopup.XPopup;
import com.lanvitor.android.router.core.Router;

public class OpenVipDialogUtils {


    public static void openDialog(Context context,ShowTipBean bean){

        if (bean!=null&&bean.getType()==1){

            showOpenVipDialog(context,bean);

        }else if (bean!=null&&bean.getType()==2){

            showPhoneDialog(context,bean);

        }



    }



    /**
     * 开通会员提醒
     */
    private static void showOpenVipDialog(Context context, ShowTipBean bean) {

        try {
            // Any exception while building or showing the dialog is printed and swallowed, so the
            // caller gets no dialog rather than a crash.
            new V40CommonDialog(context, R.style.dialog, bean.getTip(), new V40CommonDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    // confirm 0 leaves the dialog open, 1 only dismisses it, and 2 dismisses it
                    // and then acts on the bean.
                    switch (confirm){
                        case 0:
                            break;
                        case 1:
                            dialog.dismiss();
                            break;
                        case 2:
                            dialog.dismiss();
                            // A jump URL wins over the phone number; if both are empty the dialog
                            // just closes.
                            if (!TextUtils.isEmpty(bean.getJump_url())) {
                                Router.start(context, bean.getJump_url());
                            } else if (!TextUtils.isEmpty(bean.getService_tel())) {
                                // The cast requires the context to be an Activity whenever only a
                                // phone number is set.
                                PermissionCheckUtil.checkSystemCallPhoneAndStart((Activity) context, bean.getService_tel());
                            }
                            break;
                    }
                }
            }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON)
                    .setTitle(bean.getTitle())
                    .setButton1Text("取消")
                    .setButton2Text(bean.getButton_content())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void showPhoneDialog(Context context,ShowTipBean bean) {

        UserVipDialog2 userVipDialog2 = new UserVipDialog2(context,bean);

        // Touching outside does not close the popup, so it closes only through its own controls.
        new XPopup.Builder(context).dismissOnTouchOutside(false).asCustom(userVipDialog2).show();

    }










}
