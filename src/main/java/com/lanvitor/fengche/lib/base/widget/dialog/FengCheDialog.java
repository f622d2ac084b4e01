/*
 * Builds a full-screen dialog with a transparent window background from one of two layouts, picked
 * by DIALOG_TYPE_CENTER or DIALOG_TYPE_BOTTOM, and fills it through chained with... setters that
 * each return the dialog. The constructor inflates the layout and looks up every panel, text, icon
 * and button view, so the setters can all be called before show(). When the dialog shows, an
 * OnShowListener runs the chosen Effectstype animation (Fadein if none was set) on the root panel,
 * for mDuration or a default of 300. Clicks on the root panel dismiss the dialog only when one of
 * the isCancelable methods enabled it. dismiss also hides both buttons again.
 */
package com.lanvitor.fengche.lib.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvitor.fengche.lib.base.R;
import com.lanvitor.fengche.lib.base.widget.dialog.effects.BaseEffects;

public class FengCheDialog extends Dialog implements DialogInterface {

    /**
     * 弹窗默认显示动画时长
     */
    private static final int DEFAULT_ANIMATION_DURATION = 300;


    /**
     * 中间弹窗
     */
    public static final int DIALOG_TYPE_CENTER = 0;

    /**
     * 底部弹窗
     */
    public static final int DIALOG_TYPE_BOTTOM = 1;

    private static int mOrientation = DIALOG_TYPE_BOTTOM;

    private View mDialogView;
    private View mButtonLine;
    private View mDivider;
    //root
    private RelativeLayout mRlRootPanel;
    //top title message
    private LinearLayout mLlParentPanel;
    private LinearLayout mLlTopPanel;
    private LinearLayout mLlContentPanel;

    private TextView mTvTitle, mTvTips, mTvMessage;
    private ImageView mIvIcon;
    private TextView mTvLeftButton, mTvRightButton;

    /**
     * Read when the dialog shows; if it is still null then, it is set to Fadein and kept for later
     * shows.
     */
    private Effectstype mEffectstype = null;
    /**
     * Shared by isCancelableOnTouchOutside and isCancelable; whichever of the two is called last
     * decides whether a root-panel click dismisses the dialog.
     */
    private boolean isCancelable = false;       //点击外部是否可以关闭
    /**
     * -1 means DEFAULT_ANIMATION_DURATION is used; any other value is used as its absolute value,
     * so -200 gives 200.
     */
    private int mDuration = -1;             //弹出动画时长

    public FengCheDialog(Context context, int dialogType) {
        // The dialog style is applied by the superclass before setupView inflates the content.
        super(context, R.style.base_fengche_dialog);

        setupView(context, dialogType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on first show, after the constructor has set the content view; MATCH_PARENT on both
        // sides plus a transparent window background lets the window cover the screen with only
        // the inflated layout drawn.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setupView(Context context, int dialogType) {
        // Any dialogType other than the two constants leaves mDialogView null, and the first
        // findViewById below then throws NullPointerException.
        switch (dialogType) {
            case DIALOG_TYPE_CENTER:
                mDialogView = View.inflate(context, R.layout.baselib_dialog_fengche_center, null);
                break;
            case DIALOG_TYPE_BOTTOM:
                mDialogView = View.inflate(context, R.layout.baselib_dialog_fengche_buttom, null);
                break;
        }

        // Every setter below relies on these lookups; the casts assume that both layouts declare
        // these ids with the matching view types.
        mRlRootPanel = (RelativeLayout) mDialogView.findViewById(R.id.fengche_dialog_root_panel);

        mLlParentPanel = (LinearLayout) mDialogView.findViewById(R.id.fengche_dialog_parent_panel);
        mLlTopPanel = (LinearLayout) mDialogView.findViewById(R.id.fengche_dialog_top_panel);
        mLlContentPanel = (LinearLayout) mDialogView.findViewById(R.id.fengche_dialog_content_panel);

        mButtonLine = mDialogView.findViewById(R.id.fengche_dialog_button_line);
        mDivider = mDialogView.findViewById(R.id.fengche_dialog_divider);

        mTvTitle = (TextView) mDialogView.findViewById(R.id.fengche_dialog_alert_title);
        mTvTips = (TextView) mDialogView.findViewById(R.id.fengche_dialog_tv_tips);
        mTvMessage = (TextView) mDialogView.findViewById(R.id.fengche_dialog_message);
        mIvIcon = (ImageView) mDialogView.findViewById(R.id.fengche_dialog_icon);

        mTvLeftButton = (TextView) mDialogView.findViewById(R.id.fengche_dialog_tv_left);
        mTvRightButton = (TextView) mDialogView.findViewById(R.id.fengche_dialog_tv_right);

        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Made visible each time the dialog shows, just before the entrance animation runs
                // on the root panel.
                mLlParentPanel.setVisibility(View.VISIBLE);
                if (mEffectstype == null) {
                    mEffectstype = Effectstype.Fadein;
                }
                start(mEffectstype);
            }
        });

        mRlRootPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only clicks that reach the root panel itself, not ones consumed by a child view,
                // get here; they close the dialog only while the flag is true.
                if (isCancelable) {
                    dismiss();
                }
            }
        });
    }

    /**
     * set the color of the divider
     */
    public FengCheDialog withDividerColor(String colorString) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colour string fails here instead of being ignored.
        mDivider.setBackgroundColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * set the color of the divider
     */
    public FengCheDialog withDividerColor(int color) {
        mDivider.setBackgroundColor(color);
        return this;
    }

    /**
     * set the title
     */
    public FengCheDialog withTitle(CharSequence title) {
        mLlTopPanel.setVisibility(View.VISIBLE);
        mTvTitle.setText(title);
        return this;
    }

    /**
     * set the color of the title
     * <p/>
     * pass the color in string. Make sure the string
     * start with #
     */
    public FengCheDialog withTitleColor(String colorString) {
        mTvTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * set the color of the title
     */
    public FengCheDialog withTitleColor(int color) {
        mTvTitle.setTextColor(color);
        return this;
    }

    /**
     * set the message
     */
    public FengCheDialog withMessage(int textResId) {
        // textResId is boxed to an Integer, which is never null, so this overload always shows the
        // content panel; only a null CharSequence passed to the other overload hides it.
        toggleView(mLlContentPanel, textResId);
        mTvMessage.setText(textResId);
        return this;
    }

    /**
     * set the message
     */
    public FengCheDialog withMessage(CharSequence msg) {
        toggleView(mLlContentPanel, msg);
        mTvMessage.setText(msg);
        return this;
    }

    /**
     * set the Tips
     */
    public FengCheDialog withTips(int textResId) {
        // Once shown, the tips view stays visible; nothing in this class hides it again.
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(textResId);
        return this;
    }

    /**
     * set the Tips
     */
    public FengCheDialog withTips(CharSequence msg) {
        mTvTips.setVisibility(View.VISIBLE);
        mTvTips.setText(msg);
        return this;
    }

    /**
     * set the color of the message
     * <p/>
     * pass the color in string. Make sure the string
     * start with #
     */
    public FengCheDialog withMessageColor(String colorString) {
        mTvMessage.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * set the color of the message
     */
    public FengCheDialog withMessageColor(int color) {
        mTvMessage.setTextColor(color);
        return this;
    }

    /**
     * set dialog color
     * <p/>
     * pass the color in string. Make sure the string
     * start with #.
     */
    public FengCheDialog withDialogColor(String colorString) {
        // Needs the parent panel to have a background drawable; the filter from getColorFilter
        // turns it into a flat fill of the given colour while keeping its own alpha.
        mLlParentPanel.getBackground().setColorFilter(getColorFilter(Color.parseColor(colorString)));
        return this;
    }

    /**
     * set dialog color
     */
    public FengCheDialog withDialogColor(int color) {
        mLlParentPanel.getBackground().setColorFilter(getColorFilter(color));
        return this;
    }

    /**
     * set the icon
     */
    public FengCheDialog withIcon(int drawableResId) {
        mIvIcon.setImageResource(drawableResId);
        return this;
    }

    /**
     * set the icon
     */
    public FengCheDialog withIcon(Drawable icon) {
        mIvIcon.setImageDrawable(icon);
        return this;
    }

    /**
     * set duration of showing dialog.
     */
    public FengCheDialog withDuration(int duration) {
        // Read by start() when the dialog shows, so it must be set before show() to have an effect
        // on that showing.
        this.mDuration = duration;
        return this;
    }

    public FengCheDialog withEffect(Effectstype type) {
        // The chosen type stays in force for every later showing of this dialog.
        mEffectstype = type;
        return this;
    }

    /**
     * set background of the button
     */
    public FengCheDialog withButtonDrawable(int resid) {
        mTvLeftButton.setBackgroundResource(resid);
        mTvRightButton.setBackgroundResource(resid);
        return this;
    }

    public FengCheDialog withOKButton(CharSequence text, View.OnClickListener listener) {
        // Single-button mode: the left button and separator are hidden, and the right button gets
        // new params with MATCH_PARENT width and no weight, so it spans the whole row.
        mTvLeftButton.setVisibility(View.GONE);
        mButtonLine.setVisibility(View.GONE);
        mTvRightButton.setVisibility(View.VISIBLE);

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mTvRightButton.setLayoutParams(param);
        mTvRightButton.setText(text);
        mTvRightButton.setOnClickListener(listener);

        return this;
    }

    public FengCheDialog withLeftButton(CharSequence text, View.OnClickListener listener) {
        // Both two-button setters make both buttons and the separator visible, so the button not
        // named here keeps whatever text and listener it had before.
        mTvLeftButton.setVisibility(View.VISIBLE);
        mButtonLine.setVisibility(View.VISIBLE);
        mTvRightButton.setVisibility(View.VISIBLE);

        mTvLeftButton.setText(text);
        mTvLeftButton.setOnClickListener(listener);

        return this;
    }

    public FengCheDialog withRightButton(CharSequence text, View.OnClickListener listener) {
        mTvLeftButton.setVisibility(View.VISIBLE);
        mButtonLine.setVisibility(View.VISIBLE);
        mTvRightButton.setVisibility(View.VISIBLE);

        mTvRightButton.setText(text);
        mTvRightButton.setOnClickListener(listener);

        return this;
    }

    /**
     * custom views are not supported; returns this dialog unchanged
     */
    public FengCheDialog withCustomView(Context context, int resId) {
        return this;
    }

    /**
     * custom views are not supported; returns this dialog unchanged
     */
    public FengCheDialog withCustomView(Context context, View view) {
        return this;
    }

    /**
     * 点击外部是否可以取消dialog显示。
     */
    public FengCheDialog isCancelableOnTouchOutside(boolean cancel) {
        // Stores the flag for root-panel clicks and also passes it to the Dialog's own
        // outside-touch handling.
        this.isCancelable = cancel;
        this.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public FengCheDialog isCancelable(boolean cancel) {
        // Unlike isCancelableOnTouchOutside, this goes through Dialog.setCancelable, which also
        // governs whether the back key cancels the dialog.
        this.isCancelable = cancel;
        this.setCancelable(cancel);
        return this;
    }

    private void toggleView(View view, Object obj) {
        // Only null hides the view; an empty CharSequence still leaves it visible.
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // With mDuration left at -1 the animator gets 300; a value set through withDuration such
        // as -200 is passed as 200.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        } else {
            animator.setDuration(Math.abs(DEFAULT_ANIMATION_DURATION));
        }

        // The animation targets the root panel, the top of the inflated layout set as the content
        // view.
        animator.start(mRlRootPanel);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The buttons are hidden after the window closes, so showing this dialog again needs
        // withOKButton, withLeftButton or withRightButton to bring them back.
        mTvLeftButton.setVisibility(View.GONE);
        mTvRightButton.setVisibility(View.GONE);
    }

    private ColorFilter getColorFilter(int color) {
        // Pulls each channel out of the packed ARGB int: for 0xFF336699 the steps give
        // 0x330000/0xffff = 51, 0x6600/0xff = 102 and 0x99 = 153.
        int red = (color & 0xff0000) / 0xffff;
        int green = (color & 0xff00) / 0xff;
        int blue = color & 0xff;
        // The first three rows ignore the source RGB and use the channels as constant outputs,
        // while the fourth row copies the source alpha, so the drawable keeps its shape and
        // transparency but takes on one flat colour.
        float[] matrix = {0, 0, 0, 0, red
                , 0, 0, 0, 0, green
                , 0, 0, 0, 0, blue
                , 0, 0, 0, 1, 0};
        ColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        return colorFilter;
    }

}
