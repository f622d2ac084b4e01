/*
 * Shows a short text tip as an XPopup popup attached to an anchor view, and adapts it to the
 * library's DialogInterface so a dialog manager can show and dismiss it. The text given to
 * setContent is only copied into the view when the popup content is initialised, so it has to be
 * set before showing. Show and dismiss events reach the registered listeners through one shared
 * SimpleCallback, which is put into popupInfo when either listener setter runs. dismiss(boolean)
 * stores isCrowdOut for that callback before dismissing, then runs the optional CallBackListener.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

public class CommonTipsDialog2 extends AttachPopupView implements DialogInterface{
    private Context context;
    private TextView content_tv;
    private String content;
    private CallBackListener callBackListener;
    private OnDialogDismissListener onDialogDismissListener;
    private OnDialogShowListener onDialogShowListener;
    private boolean isCrowdOut;
    /**
     * Forwards XPopup's show and dismiss events to the registered listeners; onDismiss passes the
     * isCrowdOut value that dismiss(boolean) stored. It only takes effect once one of the listener
     * setters has placed it in popupInfo.
     */
    private SimpleCallback xPopupCallback = new SimpleCallback() {
        @Override
        public void onShow() {
            onDialogShowListener.onShow();
        }

        @Override
        public void onDismiss() {
            onDialogDismissListener.onDismiss(isCrowdOut);
        }
    };

    public CommonTipsDialog2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_dialog_common_tips_layout2;
    }

    public CommonTipsDialog2 setContent(String content){
        this.content = content;
        return this;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        content_tv = (TextView) findViewById(R.id.content_tv);
        content_tv.setText(content);
    }

    @Override
    protected Drawable getPopupBackground() {
        // A transparent popup background leaves the drawable set on dialog_content_id in doAttach
        // as the visible background.
        return getResources().getDrawable(R.color.transparent);
    }

    @Override
    protected void doAttach() {
        super.doAttach();
        // The content container's background is set after the superclass attach step has run.
        findViewById(R.id.dialog_content_id).setBackground(getResources().getDrawable(R.drawable.bg_pop_windows_black111122));
    }

    public CommonTipsDialog2 setCallBackListener(CallBackListener callBackListener){
        this.callBackListener = callBackListener;
        return this;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // The flag is stored before super.dismiss() so that xPopupCallback's onDismiss can read
        // it. The CallBackListener, if any, runs after dismissal has been requested.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
        if(callBackListener != null){
            callBackListener.callBack();
        }
    }

    @Override
    public void show1() {
        show();
    }

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        // The shared callback is only installed when popupInfo exists and has no callback yet, so
        // a callback set elsewhere is kept. Calling both setters installs it once.
        if(popupInfo != null && popupInfo.xPopupCallback == null){
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onDialogShowListener) {
        if(popupInfo != null && popupInfo.xPopupCallback == null){
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onDialogShowListener;
    }

    @Override
    public boolean isCanShow() {
        // Always reports that the dialog may be shown.
        return true;
    }


    /**
     * Optional hook run by dismiss(boolean) after super.dismiss().
     */
    public interface CallBackListener{
        void callBack();

    }

}
