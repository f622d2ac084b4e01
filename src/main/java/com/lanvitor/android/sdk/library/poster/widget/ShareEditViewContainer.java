/*
 * Shows a bottom popup with an editable share text and two actions: share directly, or copy the
 * text and then share. with() creates an instance, whose constructor builds the window and wires
 * every view, and stores it in a static field. withTitle and withShareListener are then chained
 * before show(). Each action button reports to OnShareEditViewListener whether the text was
 * copied, then dismisses; without a listener the buttons do nothing. The edit icon and the
 * keyboard's Done action switch between editing and viewing, and every dismissal hides the
 * keyboard.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitor.android.sdk.fcprompt.toast.FCToast;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.CreativePosters;
import com.lanvitor.android.sdk.library.poster.util.ClipBoardManagerUtil;
import com.lanvitor.android.sdk.library.poster.util.KeyBoardUtil;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

/**
 * 底部分享弹窗：可编辑分享文案，直接分享或复制文案后分享
 */
public class ShareEditViewContainer {
    private static ShareEditViewContainer sInstance;
    private ConditionWindow mOptionPopupWindow;
    private Context mContext; // 上下文对象
    private View mViewContainer;
    private View mAnchor;
    private EditText mEditTextView;
    private TextView mTvDirectShare;
    private TextView mTvCopyWordAndShare;
    /**
     * Holds the current text. putShareContentToView sets it, and the TextWatcher and the Done
     * action keep it updated. The copy button reads the EditText directly instead.
     */
    private String mTitle;
    private OnShareEditViewListener mOnShareEditViewListener;
    private ImageView mIvEdit;


    /**
     * initWindow must run first: it creates the window and overwrites mViewContainer with the
     * popup's content view, and initViews looks up its views there. show() passes the given
     * anchor, kept in mAnchor, to showAtLocation.
     */
    private ShareEditViewContainer(Context context, View anchor) {
        this.mContext = context;
        this.mViewContainer = anchor;
        this.mAnchor = anchor;

        initWindow();
        initViews();
    }

    public static ShareEditViewContainer with(Context context, View anchor) {
        sInstance = new ShareEditViewContainer(context, anchor);
        return sInstance;
    }

    /**
     * Writes into this instance's EditText but returns sInstance, the most recently created
     * container. withShareListener does the same.
     */
    public ShareEditViewContainer withTitle(String title) {
        putShareContentToView(title);
        return sInstance;
    }

    public ShareEditViewContainer withShareListener(OnShareEditViewListener onShareListener) {
        this.mOnShareEditViewListener = onShareListener;
        return sInstance;
    }

    public void show() {
        if (mOptionPopupWindow != null) {
            mOptionPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        }
    }

    private void disMissWindow() {
        if (mOptionPopupWindow != null && mOptionPopupWindow.isShowing()) {
            mOptionPopupWindow.dismiss();
        }
    }

    private void initWindow() {
        mOptionPopupWindow = new ConditionWindow(mContext, R.layout.creative_poster_view_bottom_share);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for the popup's EditText. ADJUST_RESIZE
        // resizes the popup window when the keyboard appears.
        mOptionPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mOptionPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mViewContainer = mOptionPopupWindow.getContentView();
    }

    private void initViews() {
        mEditTextView = (EditText) mViewContainer.findViewById(R.id.et_edit_share_info);
        mIvEdit = (ImageView) mViewContainer.findViewById(R.id.iv_edit_share_info);
        mTvDirectShare = (TextView) mViewContainer.findViewById(R.id.tv_direct_share);
        mTvCopyWordAndShare = (TextView) mViewContainer.findViewById(R.id.tv_copy_word_and_share);

        initInputEditTextState();

        // Any dismissal, whether by a button, by detaching or from outside, hides the keyboard.
        mOptionPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                KeyBoardUtil.hideKeyBoard(mEditTextView);
            }
        });

        mIvEdit = (ImageView) mViewContainer.findViewById(R.id.iv_edit_share_info);
        // Turns editing on, hides the edit icon and opens the keyboard. The icon reappears only on
        // the Done action.
        mIvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEditInfo();
                setIvEditState(false);
                KeyBoardUtil.showKeyBoard(mEditTextView);
            }
        });

        mTvDirectShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap neither shares nor closes the popup.
                if (mOnShareEditViewListener != null) {
                    mOnShareEditViewListener.onShare(false);
                    disMissWindow();
                }
            }
        });

        mTvCopyWordAndShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShareEditViewListener != null) {
                    // The trimmed text goes to the clipboard and the toast is shown before
                    // onShare(true), so the listener runs with the text already copied.
                    ClipBoardManagerUtil.copyToClipBoard(mContext, mEditTextView.getText().toString().trim());
                    FCToast.toast(CreativePosters.getContext(), "复制成功", Toast.LENGTH_SHORT, 0);
                    mOnShareEditViewListener.onShare(true);
                    disMissWindow();
                }
            }
        });
    }

    /**
     * Does nothing if the EditText was not found, and mTitle is then left unchanged. Otherwise the
     * cursor moves to the end; for "abc" the length is 3, so the cursor lands after "c".
     */
    private void putShareContentToView(String shareContent) {
        if (null != mEditTextView) {
            mTitle = shareContent;
            mEditTextView.setText(mTitle);
            if (mEditTextView.length() > 0) {
                mEditTextView.setSelection(mEditTextView.length());
            }
        }
    }

    private void initInputEditTextState() {
        mEditTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTitle = s.toString();
            }
        });
        //设置此参数后，我们可以看到虽然文本行没有改变，但是用户编辑的时候文本内容还在增多，可以结合滚动视图调试这个参数。
        mEditTextView.setHorizontallyScrolling(false);
        // Caps the box at 106 dp, converted to pixels for this screen's density.
        mEditTextView.setMaxHeight(FCBaseDisplayUtils.dpToPxInt(mContext, 106.0F));
        mEditTextView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed. Other actions return false and keep their
                // default handling.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onInputDownAction();
                    handled = true;
                }
                return handled;
            }
        });

        mEditTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    KeyBoardUtil.hideKeyBoard(v);
                }
            }
        });

        // 输入框脱离窗口时关闭弹窗
        mEditTextView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                disMissWindow();
            }
        });

        mEditTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEditInfo();
                setIvEditState(false);
                KeyBoardUtil.showKeyBoard(mEditTextView);
            }
        });

        // post defers startEditInfo until the main thread reaches it, after the constructor has
        // returned. It is queued only if the box is visible at construction.
        if (mEditTextView.getVisibility() == View.VISIBLE) {
            mEditTextView.post(new Runnable() {
                @Override
                public void run() {
                    startEditInfo();
                }
            });
        }
    }

    /**
     * Done ends an editing pass: the edit icon comes back, the keyboard hides and mTitle takes the
     * final text.
     */
    private void onInputDownAction() {
        setIvEditState(true);
        KeyBoardUtil.hideKeyBoard(mEditTextView);
        mTitle = mEditTextView.getEditableText().toString();
    }

    /**
     * IME_ACTION_DONE makes the keyboard offer Done, which the editor action listener above
     * handles. requestFocus comes last, after the view has been made focusable.
     */
    private void startEditInfo() {
        mEditTextView.setEnabled(true);
        mEditTextView.setFocusable(true);
        mEditTextView.setFocusableInTouchMode(true);
        mEditTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mEditTextView.requestFocus();
    }

    private void setIvEditState(boolean isShow) {
        if (mIvEdit != null) {
            mIvEdit.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnShareEditViewListener {
        /**
         * isCopied is true from the copy-and-share button and false from direct share.
         */
        void onShare(boolean isCopied);
    }
}
