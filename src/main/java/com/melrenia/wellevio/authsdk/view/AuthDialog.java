/*
 * Builds an authentication prompt dialog from a JSON string and an integer style, and reports
 * button taps to an OnCloseListener supplied by the caller. onCreate calls initView, which parses
 * content and picks a layout by authType. Styles 1 and 2 show a centered two-button prompt at 80%
 * of screen width. Styles 3 to 5 show a full-width bottom sheet with up to two, three or four
 * status rows taken from the JSON "list" array. The DialogInterface methods adapt the platform
 * show and dismiss callbacks and carry an isCrowdOut flag that dismiss(boolean) stores and the
 * dismiss listener reads and then clears.
 */
package com.melrenia.wellevio.authsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrenia.wellevio.authsdk.R;
import com.melrenia.wellevio.authsdk.view.dialog.DialogInterface;
import com.melrenia.wellevio.authsdk.view.dialog.OnDialogDismissListener;
import com.melrenia.wellevio.authsdk.view.dialog.OnDialogShowListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthDialog extends Dialog implements
        DialogInterface {
    /**
     * Used only for resources: the screen width for sizing the window and the colors for the
     * status buttons.
     */
    private Context mContext;
    /**
     * May be null; then every confirm and row button does nothing on tap, and the style 1 and 2
     * confirm button does not even dismiss the dialog.
     */
    private OnCloseListener listener;
    /**
     * JSON text that is parsed afresh each time initView runs; if it does not parse as an object,
     * the outer catch is reached before any setContentView, so no layout is set at all.
     */
    public String content;
    /**
     * Sent back as clickType to say which button was tapped: 1 and 2 for the confirm buttons of
     * styles 1 and 2 or for rows one and two, and 3 and 4 for rows three and four.
     */
    public static int AUTH_TYPE_1 = 1;
    public static int AUTH_TYPE_2 = 2;
    public static int AUTH_TYPE_3 = 3;
    public static int AUTH_TYPE_4 = 4;

    /**
     * Compared against authType to pick the layout: 1 and 2 give the centered prompt, and 3 to 5
     * give the bottom sheet with two, three or four rows. Any other value sets no layout.
     */
    public static int DIALOG_TYPE_1 = 1;
    public static int DIALOG_TYPE_4 = 4;
    public static int DIALOG_TYPE_2 = 2;
    public static int DIALOG_TYPE_3 = 3;
    public static int DIALOG_TYPE_5 = 5;

    /**
     * Also returned as the third argument of every listener callback, so one listener can tell
     * which dialog style the tap came from.
     */
    private int authType;//不同的认证样式

    public AuthDialog(Context context, int themeResId, String content, OnCloseListener listener, int authType) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.authType = authType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the views here means they are created when the dialog is first shown rather
        // than when it is constructed.
        initView();
    }

    /**
     * A JSONException from the top-level parse, or from a missing "title", "content" or "desc"
     * key, aborts the rest of this method, so the window width and gravity set after those reads
     * then stay at the theme's defaults.
     */
    private void initView() {

        try {
            JSONObject jsonObject = new JSONObject(content);
            if(authType == DIALOG_TYPE_1){
                // Styles 1 and 2 share this layout and differ only in the clickType they report,
                // AUTH_TYPE_1 or AUTH_TYPE_2.
                setContentView(R.layout.auth_common_dialog_twobtn);
                setCanceledOnTouchOutside(false);
                //取消按钮
                TextView btn1 = findViewById(R.id.btn1);
                btn1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                btn1.setText(Html.fromHtml("取消"));

                //确认按钮
                TextView btn2 = findViewById(R.id.btn2);
                btn2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if(null != listener){
                            // The confirm tap dismisses only when a listener is set; with no
                            // listener the dialog stays open, unlike the cancel button, which
                            // always dismisses.
                            dismiss();
                            listener.onClick(AuthDialog.this,AUTH_TYPE_1,authType);
                        }
                    }
                });
                btn2.setText("去认证");

                TextView title = this.findViewById(R.id.title);
                title.setText(jsonObject.getString("title"));

                TextView content = this.findViewById(R.id.content);
                // Styles 1 and 2 read the body text from "content", whereas the bottom sheet reads
                // its header text from "desc".
                content.setText(jsonObject.getString("content"));

                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
                int scWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                // The width is 80% of the screen width, truncated to an int: a display 1080 pixels
                // wide gives 864 pixels.
                lp1.width = (int)(scWidth*0.8);
                dialogWindow.setAttributes(lp1);

            }else if(authType == DIALOG_TYPE_2){
                setContentView(R.layout.auth_common_dialog_twobtn);
                setCanceledOnTouchOutside(false);
                //取消按钮
                TextView btn1 = findViewById(R.id.btn1);
                btn1.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                btn1.setText(Html.fromHtml("取消"));

                //确认按钮
                TextView btn2 = findViewById(R.id.btn2);
                btn2.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        if(null != listener){
                            dismiss();
                            listener.onClick(AuthDialog.this,AUTH_TYPE_2,authType);
                        }
                    }
                });
                btn2.setText("去认证");

                TextView title = this.findViewById(R.id.title);
                title.setText(jsonObject.getString("title"));

                TextView content = this.findViewById(R.id.content);
                content.setText(jsonObject.getString("content"));

                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();
                int scWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                lp1.width = (int)(scWidth*0.8);
                dialogWindow.setAttributes(lp1);
            }else if(authType == DIALOG_TYPE_3 || authType == DIALOG_TYPE_4 || authType == DIALOG_TYPE_5){
                // This test repeats the enclosing condition, so for styles 3 to 5 the layout is
                // always set here, before the list is read.
                if(authType == DIALOG_TYPE_3 || authType == DIALOG_TYPE_4 || authType == DIALOG_TYPE_5){
                    setContentView(R.layout.auth_dialog);
                    setCanceledOnTouchOutside(false);

                    //关闭按钮
                    ImageView closeBtn = findViewById(R.id.closeBtn);
                    closeBtn.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            dismiss();
                        }
                    });
                }

                // errors in the list only skip the rows; the header is still filled below
                try {
                    // A missing "list" key throws here and skips every row, leaving the row views
                    // as the layout defines them.
                    JSONArray jsonArray = jsonObject.getJSONArray("list");
                    List<Map<String, String>> list = new ArrayList();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Map<String, String> map = new HashMap();
                        // optString turns a missing key into an empty string, so the status equals
                        // checks below never see null; an entry that is not an object still throws
                        // from getJSONObject.
                        map.put("t", jsonArray.getJSONObject(i).optString("t"));
                        map.put("title", jsonArray.getJSONObject(i).optString("title"));
                        map.put("desc", jsonArray.getJSONObject(i).optString("desc"));
                        map.put("status", jsonArray.getJSONObject(i).optString("status"));
                        map.put("isAdmin", jsonArray.getJSONObject(i).optString("isAdmin"));
                        list.add(map);
                    }

                    // For styles 4 and 5 the layout is inflated a second time, replacing the views
                    // set above, so the close button is looked up and wired again on the new
                    // views.
                    if(authType != DIALOG_TYPE_3){
                        setContentView(R.layout.auth_dialog);
                        setCanceledOnTouchOutside(false);

                        //关闭按钮
                        ImageView closeBtn = findViewById(R.id.closeBtn);
                        closeBtn.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                dismiss();
                            }
                        });
                    }

                    TextView titleText1 = this.findViewById(R.id.titleText1);
                    TextView contentText1 = this.findViewById(R.id.contentText1);
                    TextView btn1 = this.findViewById(R.id.btn1);
                    // Row buttons report the tap but do not dismiss; closing is left to the
                    // listener or to the close button.
                    btn1.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            if(null != listener){
                                listener.onClick(AuthDialog.this,AUTH_TYPE_1,authType);
                            }
                        }
                    });

                    // A row is filled only when the list reaches it; with an empty list, every row
                    // keeps the texts from the layout.
                    if(list.size() > 0){

                        titleText1.setText(list.get(0).get("title"));
                        contentText1.setText(list.get(0).get("desc"));

                        // Status "1" means verified and "2" under review, and both are shown grey;
                        // "0" shows a blue call to action. Any other value leaves the button as
                        // the layout defines it, but its click still reaches the listener.
                        if (list.get(0).get("status").equals("1")){//已认证
                            btn1.setText("已认证");
                            btn1.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                            btn1.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                        }else if (list.get(0).get("status").equals("0")){//去认证
                            btn1.setText("去认证");
                            btn1.setTextColor(mContext.getResources().getColor(R.color.white));
                            btn1.setBackgroundResource(R.drawable.auth_detail_footer_blue_btn_bg);
                        }else if (list.get(0).get("status").equals("2")){//审核中
                            btn1.setText("审核中");
                            btn1.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                            btn1.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                        }
                    }


                    TextView titleText2 = this.findViewById(R.id.titleText2);
                    TextView contentText2 = this.findViewById(R.id.contentText2);
                    TextView btn2 = this.findViewById(R.id.btn2);
                    btn2.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View view) {
                            if(null != listener){
                                listener.onClick(AuthDialog.this,AUTH_TYPE_2,authType);
                            }
                        }
                    });

                    if(list.size() > 1){
                        titleText2.setText(list.get(1).get("title"));
                        contentText2.setText(list.get(1).get("desc"));

                        if (list.get(1).get("status").equals("1")){//已认证
                            btn2.setText("已认证");
                            btn2.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                            btn2.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                        }else if (list.get(1).get("status").equals("0")){//去认证
                            btn2.setText("去认证");
                            btn2.setTextColor(mContext.getResources().getColor(R.color.white));
                            btn2.setBackgroundResource(R.drawable.auth_detail_footer_blue_btn_bg);
                        }else if (list.get(1).get("status").equals("2")){//审核中
                            btn2.setText("审核中");
                            btn2.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                            btn2.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                        }
                    }

                    // Style 3 always hides the third and fourth rows. Style 4 shows the third row
                    // only when the list has at least three entries, and style 5 shows both rows
                    // only when it has at least four; otherwise their visibility is whatever the
                    // layout declares.
                    if(authType == DIALOG_TYPE_3){
                        findViewById(R.id.layout_3).setVisibility(View.GONE);
                        findViewById(R.id.layout_4).setVisibility(View.GONE);
                    }else{
                        TextView titleText3 = this.findViewById(R.id.titleText3);
                        TextView contentText3 = this.findViewById(R.id.contentText3);
                        TextView btn3 = this.findViewById(R.id.btn3);
                        btn3.setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                if(null != listener){
                                    listener.onClick(AuthDialog.this,AUTH_TYPE_3,authType);
                                }
                            }
                        });

                        if(list.size() > 2){
                            titleText3.setText(list.get(2).get("title"));
                            contentText3.setText(list.get(2).get("desc"));

                            if (list.get(2).get("status").equals("1")){//已认证
                                btn3.setText("已认证");
                                btn3.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                                btn3.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                            }else if (list.get(2).get("status").equals("0")){//去认证
                                btn3.setText("去认证");
                                btn3.setTextColor(mContext.getResources().getColor(R.color.white));
                                btn3.setBackgroundResource(R.drawable.auth_detail_footer_blue_btn_bg);
                            }else if (list.get(2).get("status").equals("2")){//审核中
                                btn3.setText("审核中");
                                btn3.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                                btn3.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                            }

                            // For style 4 with three or more entries, the fourth row is hidden
                            // even when the list holds more entries.
                            if(authType == DIALOG_TYPE_4){
                                findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_4).setVisibility(View.GONE);
                            }
                        }

                        if(authType == DIALOG_TYPE_5){
                            TextView titleText4 = this.findViewById(R.id.titleText4);
                            TextView contentText4 = this.findViewById(R.id.contentText4);
                            TextView btn4 = this.findViewById(R.id.btn4);
                            btn4.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View view) {
                                    if(null != listener){
                                        listener.onClick(AuthDialog.this,AUTH_TYPE_4,authType);
                                    }
                                }
                            });

                            if(list.size() > 3){

                                titleText4.setText(list.get(3).get("title"));
                                contentText4.setText(list.get(3).get("desc"));

                                if (list.get(3).get("status").equals("1")){//已认证
                                    btn4.setText("已认证");
                                    btn4.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                                    btn4.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                                }else if (list.get(3).get("status").equals("0")){//去认证
                                    btn4.setText("去认证");
                                    btn4.setTextColor(mContext.getResources().getColor(R.color.white));
                                    btn4.setBackgroundResource(R.drawable.auth_detail_footer_blue_btn_bg);
                                }else if (list.get(3).get("status").equals("2")){//审核中
                                    btn4.setText("审核中");
                                    btn4.setTextColor(mContext.getResources().getColor(R.color.auth_font_color));
                                    btn4.setBackgroundResource(R.drawable.auth_detail_footer_grey_btn_bg);
                                }
                                findViewById(R.id.layout_3).setVisibility(View.VISIBLE);
                                findViewById(R.id.layout_4).setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }


                // These header views are filled after the row block, so a bad "list" still leaves
                // the title and description set. A missing "title" or "desc" here jumps to the
                // outer catch and skips the width and gravity settings below.
                TextView title = this.findViewById(R.id.title);
                title.setText(jsonObject.getString("title"));

                TextView content = this.findViewById(R.id.content);
                content.setText(jsonObject.getString("desc"));
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Full screen width plus bottom gravity makes the sheet span the bottom edge; for
                // example, it is 1080 pixels wide on a display 1080 pixels wide.
                lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
                dialogWindow.setAttributes(lp);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }catch (JSONException e){
            // Errors are only logged; the dialog still shows with whatever views were set before
            // the failure.
            e.printStackTrace();
        }

    }

    @Override
    public void show1() {
        show();
    }

    /**
     * Set by dismiss(boolean) and consumed by the dismiss listener. Plain dismiss() calls from the
     * buttons leave it as it is, which is false once the listener has reset it.
     */
    private boolean isCrowdOut;
    @Override
    public void dismiss(boolean isCrowdOut) {
        // The flag must be stored before super.dismiss so that the dismiss listener reads the
        // value for this dismissal.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(final OnDialogDismissListener listener) {
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                listener.onDismiss(isCrowdOut);
                // Reset after reporting, so a later dismissal that passes no flag reports false.
                isCrowdOut = false;
            }
        });
    }

    @Override
    public void setOnShowListener(final OnDialogShowListener listener) {
        // Wraps the SDK listener, which takes no arguments, in the platform show callback; setting
        // it again replaces the previous one.
        setOnShowListener(new android.content.DialogInterface.OnShowListener() {
            @Override
            public void onShow(android.content.DialogInterface dialog) {
                listener.onShow();
            }
        });
    }

    /**
     * Runs initView again with the current content and authType, inflating the layout anew and
     * rebinding every button.
     */
    private void reCreateDialog() {
        initView();
    }

    @Override
    public boolean isCanShow() {

        // Always reports that the dialog may be shown; this class keeps no condition that would
        // refuse it.
        return true;
    }


    /**
     * clickType is one of the AUTH_TYPE values identifying the tapped button, and authType is the
     * dialog style passed to the constructor.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog,int clickType,int authType);
    }

}
