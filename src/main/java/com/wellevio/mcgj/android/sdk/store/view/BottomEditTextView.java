/*
 * Bottom sheet popup with one editable text field, prefilled from the constructor. The sure button
 * hands the field's text to the registered OnSubmitListener and closes the popup, while the close
 * button only dismisses it. The listener must be set before the user taps sure, because the click
 * handler reads submitListener at that moment.
 */
package com.wellevio.mcgj.android.sdk.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.lxj.xpopup.core.BottomPopupView;

public class BottomEditTextView extends BottomPopupView {

    private String content = "";
    private EditText edit_content;

    public interface OnSubmitListener{
        void onSure(String content);
    }

    private OnSubmitListener submitListener;

    /**
     * The text is kept here until initPopupContent copies it into the edit field; it is passed to
     * setText as given.
     */
    public BottomEditTextView(Context context,String content) {
        super(context);
        this.content = content;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_edit_bottom_layout;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        edit_content = findViewById(R.id.edit_content);
        edit_content.setText(content);

        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());

        findViewById(R.id.tv_sure).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text skips the callback, but the popup still dismisses, so an empty submit
                // behaves like close.
                String contents = edit_content.getText().toString();
                if(submitListener!=null && !TextUtils.isEmpty(contents)){
                    submitListener.onSure(contents);
                }
                dismiss();
            }
        });
    }

    /**
     * Returns this so the setter can be chained onto the constructor.
     */
    public BottomEditTextView setOnSelectListener(OnSubmitListener listener) {
        submitListener = listener;
        return this;
    }
}
