// Stand-in for XPopup 2.x (com.lxj.xpopup), not served by the registry here; own code written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * A title, a message and cancel/confirm buttons. A layout bound with bindLayout holds them under the ids
 * "tv_title", "tv_content", "tv_cancel" and "tv_confirm"; without one, plain views are made.
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {
    protected int bindLayoutId;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;
    private CharSequence title;
    private CharSequence content;
    private CharSequence hint;
    private CharSequence cancelText;
    private CharSequence confirmText;
    private boolean isHideCancel = false;
    protected TextView tv_title, tv_content, tv_cancel, tv_confirm;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    private int id(String name) {
        return getResources().getIdentifier(name, "id", getContext().getPackageName());
    }

    @Override
    protected void addInnerContent() {
        super.addInnerContent();
        // Without a bound layout, this stub makes four unstyled TextViews in a white vertical box,
        // unlike XPopup, which inflates its own built-in confirm layout with styled title, message
        // and buttons.
        if (bindLayoutId <= 0) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            tv_title = new TextView(getContext());
            tv_content = new TextView(getContext());
            tv_cancel = new TextView(getContext());
            tv_confirm = new TextView(getContext());
            box.addView(tv_title);
            box.addView(tv_content);
            box.addView(tv_cancel);
            box.addView(tv_confirm);
            centerPopupContainer.addView(box);
        } else {
            tv_title = findViewById(id("tv_title"));
            tv_content = findViewById(id("tv_content"));
            tv_cancel = findViewById(id("tv_cancel"));
            tv_confirm = findViewById(id("tv_confirm"));
        }
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        setText(tv_title, title);
        setText(tv_content, content);
        if (tv_cancel != null) {
            if (!TextUtils.isEmpty(cancelText)) {
                tv_cancel.setText(cancelText);
            }
            tv_cancel.setOnClickListener(this);
            tv_cancel.setVisibility(isHideCancel ? GONE : VISIBLE);
        }
        if (tv_confirm != null) {
            if (!TextUtils.isEmpty(confirmText)) {
                tv_confirm.setText(confirmText);
            }
            tv_confirm.setOnClickListener(this);
        }
    }

    private static void setText(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(GONE);
        } else {
            view.setVisibility(VISIBLE);
            view.setText(text);
        }
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView hideCancelBtn() {
        isHideCancel = true;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == tv_confirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (Boolean.TRUE.equals(popupInfo.autoDismiss)) {
                dismiss();
            }
        }
    }
}
