package com.wellevio.android.sdk.chdeallib.utils;

import android.app.Activity;

import com.lxj.xpopup.XPopup;
import com.wellevio.android.sdk.chdeallib.entity.PublishCarSubmitDialogBean;
import com.wellevio.android.sdk.chdeallib.view.dialog.PublishCarPriceTipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the price warning sheet when a quoted price is below (labels may be combined) or above
 * (one label) the expected range; isAdd is 0 for a new quote and 1 for an edited one.
 */
public class PublishCarPriceTipDialogManager {

    public static PublishCarPriceTipDialog showDownTipDialog(Activity activity, int isAdd, PublishCarSubmitDialogBean dialogBean,
                                                             PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>> listener) {
        return show(activity, new PublishCarPriceTipDialog(activity, isAdd), dialogBean, listener);
    }

    public static PublishCarPriceTipDialog showUpTipDialog(Activity activity, int isAdd, PublishCarSubmitDialogBean dialogBean,
                                                           PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>> listener) {
        return show(activity, new PublishCarPriceTipDialog(activity, true, isAdd), dialogBean, listener);
    }

    private static PublishCarPriceTipDialog show(Activity activity, PublishCarPriceTipDialog dialog, PublishCarSubmitDialogBean dialogBean,
                                                 PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>> listener) {
        if (activity == null || activity.isFinishing() || dialogBean == null) {
            return dialog;
        }
        dialog.setListener(listener);
        new XPopup.Builder(activity).asCustom(dialog).show();
        // The reasons to pick are the dialog's labels; bind copies them, so the answer's stay unpicked.
        dialog.bind(dialogBean.getLabel() == null ? new ArrayList<PublishCarPriceTipDialog.LabelItemModel>()
                : dialogBean.getLabel(), dialogBean);
        return dialog;
    }
}
