/*
 * Centered popup that shows a server-supplied alert (title, HTML content and confirm-button text)
 * and plugs into a dialog manager through DialogInterface. The confirm button reports the bean's
 * ensure key and opens its router target. The clear and close buttons dismiss the popup, and clear
 * also reports the cancel key. Show and dismiss events reach the manager's listeners through one
 * shared SimpleCallback. Either listener setter installs that callback on the popup info when the
 * info exists and has no callback yet. The dismiss listener receives the crowd-out flag last
 * stored by dismiss(boolean).
 */
package com.wellevio.mcgj.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogInterface;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogDismissListener;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.OnDialogShowListener;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.utils.mainutils.bean.CarIndexBean;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class V630CouponDialog extends CenterPopupView implements DialogInterface {


    private TextView tvTitle;
    private TextView tvContent;
    private Button btnOk;
    private Button btnClose;
    private CarIndexBean.ComAlert bean;
    private Context context;
    private Button btnClear;

    public V630CouponDialog(Context context, CarIndexBean.ComAlert bean) {
        super(context);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        tvTitle = findViewById(R.id.tvTitle);
        tvContent = findViewById(R.id.tvContent);
        btnOk = findViewById(R.id.btnOk);
        btnClose = findViewById(R.id.btnClose);
        tvTitle.setText(bean.getTitle());
        // Content is parsed as HTML, so tags in the bean's content render as styled text rather
        // than showing literally.
        tvContent.setText(Html.fromHtml(bean.getContent()));
        btnOk.setText(bean.getButtom());

        btnClear = findViewById(R.id.btnClear);

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getCancelKey())) {
                    MobStat.onEvent(bean.getCancelKey());
                }
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.getEnsureKey())) {
                    MobStat.onEvent(bean.getEnsureKey());
                }
                // Confirm opens the route but does not dismiss the popup; it stays open unless it
                // is closed some other way.
                Router.start(context, bean.getRouter());
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.v630_dialog_coupon;
    }

    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void show1() {
        show();
    }

    /**
     * Starts false and is changed only by dismiss(boolean), so dismissals from the buttons pass on
     * whatever value was stored last.
     */
    private boolean isCrowdOut;
    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    private OnDialogShowListener onDialogShowListener;
    private OnDialogDismissListener onDialogDismissListener;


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

    @Override
    public void setOnDismissListener(OnDialogDismissListener onDialogDismissListener) {
        // The shared callback is installed only when none is set yet, so a callback already on the
        // popup info is kept. When it is installed, both setters share this one instance.
        if(popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void setOnShowListener(OnDialogShowListener onDialogShowListener) {
        if(popupInfo != null && popupInfo.xPopupCallback == null) {
            popupInfo.xPopupCallback = xPopupCallback;
        }
        this.onDialogShowListener = onDialogShowListener;
    }
}
