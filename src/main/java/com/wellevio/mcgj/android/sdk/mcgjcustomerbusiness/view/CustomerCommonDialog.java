/*
 * A centred dialog on XPopup's CenterPopupView with a title, a message and up to two buttons. Any
 * part whose string is null or empty is hidden. The constructors only store the strings and the
 * callback, and initPopupContent binds the views when the popup builds its content. Either button
 * closes the dialog and then calls onClick, with true for the confirm button and false for the
 * cancel button. The second constructor takes a list instead of message text and leaves content
 * unset, so the message view is hidden.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.lxj.xpopup.core.CenterPopupView;

import java.util.List;
import java.util.Map;

public class CustomerCommonDialog extends CenterPopupView {
    private String title;
    private String content;
    private String clearButtom;
    private String confirmButton;
    private OnLoadingClick onLoadingClick;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView submitView;
    private List<Map<String,Object>> spanStrList;
    /**
     * Values other than 0 or 1 leave the message view's gravity as the layout sets it.
     */
    private int gType; //=0 center 1= start
    /**
     * Must be called before initPopupContent runs, because the gravity is only applied there.
     */
    public void setgType(int gType){
     this.gType = gType;
    }

    /**
     * Returns null until initPopupContent has looked the view up.
     */
    public TextView getContentView() {
        return contentView;
    }

    /**
     * initPopupContent reassigns this field from the layout, so a view set before then is
     * replaced.
     */
    public void setContentView(TextView textView) {
        this.contentView = textView;
    }

    public CustomerCommonDialog(Context context, String title
            , String content
            , String confirmButton
            , String clearButtom
            , OnLoadingClick onLoadingClick) {
        super(context);
        this.title = title;
        this.content = content;
        this.clearButtom = clearButtom;
        this.confirmButton = confirmButton;
        this.onLoadingClick = onLoadingClick;
    }

    public CustomerCommonDialog(Context context, String title
            , List<Map<String,Object>> spanStrList
            , String confirmButton
            , String clearButtom
            , OnLoadingClick onLoadingClick) {
        super(context);
        this.title = title;
        this.spanStrList = spanStrList;
        this.clearButtom = clearButtom;
        this.confirmButton = confirmButton;
        this.onLoadingClick = onLoadingClick;
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.customer_xpopup_common_dialog;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The layout must contain TextViews with the ids title, content, cancel and submit.
        titleView = (TextView)findViewById(R.id.title);
        contentView = (TextView)findViewById(R.id.content);
        cancelView = ((TextView)findViewById(R.id.cancel));
        submitView = ((TextView)findViewById(R.id.submit));

        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        if(!TextUtils.isEmpty(title)){
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        }else{
            titleView.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(content)){
            contentView.setVisibility(VISIBLE);
            contentView.setText(content);
            // Alignment is only set when there is message text; for example, gType 1 with message
            // "Delete?" gives start-aligned text.
            if(gType == 0){
                contentView.setGravity(Gravity.CENTER);
            }else if(gType == 1){
                contentView.setGravity(Gravity.START);
            }
        }else{
            contentView.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(confirmButton)){
            submitView.setText(confirmButton);
            submitView.setVisibility(VISIBLE);
            submitView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog is dismissed before the callback, and the callback is skipped
                    // when onLoadingClick is null.
                    dismiss();
                    if(onLoadingClick != null){
                        onLoadingClick.onClick(true);
                    }
                }
            });
        }else{
            submitView.setVisibility(GONE);
        }

        if(!TextUtils.isEmpty(clearButtom)){
            cancelView.setText(clearButtom);
            cancelView.setVisibility(VISIBLE);
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cancel path mirrors confirm but reports false.
                    dismiss();
                    if(onLoadingClick != null){
                        onLoadingClick.onClick(false);
                    }
                }
            });
        }else{
            cancelView.setVisibility(GONE);
        }
    }

    public interface OnLoadingClick{
       /**
        * confrim is true from the submit button and false from the cancel button.
        */
       public void onClick(boolean confrim);
    }
}
