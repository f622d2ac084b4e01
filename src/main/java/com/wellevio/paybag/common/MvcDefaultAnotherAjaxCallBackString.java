package com.wellevio.paybag.common;

import android.content.Context;

import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.utils.GlobalUtils;
import com.wellevio.paybag.utils.ToastUtil;
import com.wellevio.paybag.view.DialogUtils;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * The pay bag's answer handler. Optionally decrypts the body (through the host's parm listener), then dispatches on one of two shapes: an "error" code, or the
 * "s"/"t"/"c"/"l" fields.
 */
public abstract class MvcDefaultAnotherAjaxCallBackString extends AjaxCallBack<String> {
    /**
     * Picks showDialogFinish over showDialog for message dialogs. Both flags must not be null,
     * because onSuccess unboxes them.
     */
    private Boolean isDialogFinish = false;
    public Context mContext;
    public abstract void hitLoading();
    private Boolean isDecryptStringFromServer=true;

    public MvcDefaultAnotherAjaxCallBackString(Context mContext) {
        this.mContext = mContext;
    }

    public MvcDefaultAnotherAjaxCallBackString(Context mContext, Boolean isDialogFinish) {
        this.isDialogFinish = isDialogFinish;
        this.mContext = mContext;
    }

    public MvcDefaultAnotherAjaxCallBackString(Context mContext, Boolean isDialogFinish, Boolean isDecryptStringFromServer) {
        this.isDialogFinish = isDialogFinish;
        this.isDecryptStringFromServer = isDecryptStringFromServer;
        this.mContext = mContext;
    }

    public abstract void success(String t);

    // 错误1时的回调
    protected void error1(String msg) {

    }
    // 错误2时的回调
    protected void error2(String msg) {

    }

    // 错误4时的回调
    protected void error4(String msg, int eventType) {

    }

    // 结束时的回调
    protected void onFinish() {

    }

    @Override
    public void onSuccess(String t) {
        // Runs outside the try, so an exception here propagates and hitLoading is skipped.
        if(isDecryptStringFromServer){
            t = GlobalUtils.getInstance().getParmListener().decryptStringFromServer(t);
        }
        hitLoading();
        try {
            final JSONObject jsonData = new JSONObject(t);
            // optString gives "" when the key is absent, so this shape is used only when "error"
            // is present. A non-numeric value makes getInt throw, which is caught and ignored.
            // Codes other than 0, 1, 2, 3, 4 and 666 do nothing.
            if(jsonData.optString("error").length() > 0) {
                if(jsonData.getInt("error") == 1) {
                    // Logout happens only for a V40ObvaVo168Activity context; otherwise code 1 is
                    // silently dropped.
                    if(mContext instanceof V40ObvaVo168Activity){
                        ((V40ObvaVo168Activity)mContext).logout();
                        GlobalUtils.getInstance().getOnCallBackListener().toLogout(jsonData.optString("msg"));
                    }

                } else if(jsonData.getInt("error") == 0) {
                    success(t);
                } else if(jsonData.getInt("error") == 2) {
                    if(isDialogFinish){
                        DialogUtils.showDialogFinish(mContext,jsonData.optString("msg"));
                    }else{
                        DialogUtils.showDialog(mContext,jsonData.optString("msg"));
                    }
                } else if(jsonData.optInt("error") == 3) {

                    // The logout runs only after the user confirms the dialog.
                    DialogUtils.showDialog(mContext,"提示", jsonData.optString("msg"), new DialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if(mContext instanceof V40ObvaVo168Activity){
                                ((V40ObvaVo168Activity)mContext).logout();
                                GlobalUtils.getInstance().getOnCallBackListener().toLogout(jsonData.optString("msg"));
                            }
                        }
                    });
                } else if (jsonData.optInt("error") == 4) {
                    error4(jsonData.optString("msg"), 0);
                }else if(jsonData.optInt("error") == 666){
                    String data = jsonData.optString("data");
                    GlobalUtils.getInstance().getOnCallBackListener().updateWarnCallBack(mContext,data);
                }
            }else{
                // optInt returns 0 for a missing "s", so a body with neither "error" nor "s" takes
                // the logout path.
                if (jsonData.optInt("s") == 0) {
                    if(mContext instanceof V40ObvaVo168Activity){
                        ((V40ObvaVo168Activity)mContext).logout();
                        GlobalUtils.getInstance().getOnCallBackListener().toLogout(jsonData.optString("c"));
                    }
                } else if (jsonData.optInt("s") == 1) {
                    int type = jsonData.optInt("t");
                    String msg = jsonData.optString("c");
                    // Only t == 1 reaches error1; every other t shows c in a dialog.
                    if (type == 1) {
                        error1(msg);
                    } else {
                        if(isDialogFinish){
                            DialogUtils.showDialogFinish(mContext,jsonData.optString("c"));
                        }else{
                            DialogUtils.showDialog(mContext,jsonData.optString("c"));
                        }
                    }
                } else if (jsonData.optInt("s") == 2) {
                    success(t);
                } else if (jsonData.optInt("s") == 3) {
                    DialogUtils.showDialog(mContext,"提示", jsonData.optString("c"), new DialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                            if(mContext instanceof V40ObvaVo168Activity){
                                ((V40ObvaVo168Activity)mContext).logout();
                                GlobalUtils.getInstance().getOnCallBackListener().toLogout(jsonData.optString("c"));
                            }
                        }
                    });
                } else if (jsonData.optInt("s") == 4) {
                    error4(jsonData.optString("c"), 0);
                }else if(jsonData.optInt("s") == 5){
                    String data = jsonData.optString("l");
                    GlobalUtils.getInstance().getOnCallBackListener().updateWarnCallBack(mContext,data);
                } else {
                    success(t);
                }
            }
        } catch (Exception e) {
            // Parse errors are only printed, so onFinish normally does not run from onSuccess.
            try {
                e.printStackTrace();
            } catch (Exception ue) {
                ue.printStackTrace();
                onFinish();
            }
        }
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String strMsg) {
        super.onFailure(t, errorNo, strMsg);
        // On network failure onFinish runs before the toast.
        onFinish();
        ToastUtil.show(mContext, "网络连接失败");
    }
}
