/*
 * Holds errMsg, notice, tel, type and a label list of PublishCarPriceTipDialog.LabelItemModel, all
 * read through getters. Java serialization of this bean writes those label elements too, so it
 * succeeds only if their type is serializable.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.dialog.PublishCarPriceTipDialog;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class PublishCarSubmitDialogBean implements Serializable {
    private String errMsg;
    private String notice;
    private String tel;
    private String type;
    private List<PublishCarPriceTipDialog.LabelItemModel> label;

    public String getErrMsg() {
        return errMsg;
    }

    public String getNotice() {
        return notice;
    }

    public String getTel() {
        return tel;
    }

    public String getType() {
        return type;
    }

    public List<PublishCarPriceTipDialog.LabelItemModel> getLabel() {
        return label;
    }
}
