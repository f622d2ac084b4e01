/*
 * Holds a buy id, an error message and a nested PublishCarSubmitDialogBean, each null until its
 * setter runs, with no checks on any of them.
 */
package com.wellevio.android.sdk.chdeallib.entity;

public class FIndCarReportPriceBean {

    private String buyid;
    private String errorMsg;

    /**
     * The dialog is held by reference, so changes made through the object that getDialog returns
     * show up here.
     */
    private PublishCarSubmitDialogBean dialog;

    public String getBuyid() {
        return buyid;
    }

    public void setBuyid(String buyid) {
        this.buyid = buyid;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public PublishCarSubmitDialogBean getDialog() {
        return dialog;
    }

    public void setDialog(PublishCarSubmitDialogBean dialog) {
        this.dialog = dialog;
    }
}
