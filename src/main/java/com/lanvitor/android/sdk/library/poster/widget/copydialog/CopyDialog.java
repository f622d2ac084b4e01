/*
 * Shows a dialog where the user picks one of several copywriting texts by tab, edits it in place
 * and then copies it or declines. setInfoModel stores each trimmed text in mEditMap by id and
 * hands tab items to the scrollable tab view. That view selects the first tab on its own, which
 * sets mCurrentId and loads that text into the edit field. Each edit is written back to mEditMap
 * under the current id, so switching tabs keeps every tab's edits, and copying passes the edited
 * text with that id. Text past eight lines is coloured with a fold hint, and a one-time hint
 * tooltip switches the keyboard adjust mode while it is shown.
 */
package com.lanvitor.android.sdk.library.poster.widget.copydialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.copydialog.CopyWritingModel;
import com.lanvitor.android.sdk.library.poster.util.KeyBoardUtil;
import com.lanvitor.android.sdk.library.poster.util.cache.CacheDataUtil;
import com.lanvitor.android.sdk.widget.tip.SCTip;
import com.lanvitor.fengche.lib.baseview.utils.FCBaseDisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CopyDialog extends Dialog implements View.OnClickListener, TextWatcher {
    private OnCopyListener mOnCopyListener;
    private OnNotCopyListener mOnNotCopyListener;
    private EditText mEditText;

    /**
     * Text seen by the last colouring pass; checkInputText skips work when the text is unchanged,
     * which also keeps the setText it calls from recolouring in a loop.
     */
    private String mOriInputText = "";
    /**
     * One span instance is reused across passes, so setSpan moves it instead of stacking new
     * spans, and removeSpan can find it.
     */
    private ForegroundColorSpan mColorSpan;

    private final List<CopyWritingModel> mCopyWritingModels = new ArrayList<>();

    private ScrollableTabSwitchView mTabSwitchView;

    private SCTip.TipView mTipEditText;
    /**
     * True while the edit hint tooltip is not on screen; it starts true, so the soft input mode
     * resolves to ADJUST_RESIZE until the tip appears.
     */
    private boolean mTipEditTextClose = true;

    /**
     * Mirrors the value passed to setCanceledOnTouchOutside so the root view's click handler can
     * apply it.
     */
    private boolean isCanceledOnTouchOutside = false;
    /**
     * Id of the selected tab; it stays null until a tab is chosen, so with no models both
     * listeners receive a null id.
     */
    private String mCurrentId = null;
    /**
     * Current text per tab id, seeded with the trimmed content in setInfoModel and overwritten on
     * every edit.
     */
    private Map<String,String> mEditMap = new HashMap();

    private TextView tvFoldTip;

    public CopyDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public CopyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initDialog();
    }

    protected CopyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initDialog();
    }

    /**
     * Inflates the layout, wires the buttons, tabs and edit field, and sizes the window to full
     * width. The tab listener is attached here so it is already in place when setInfoModel's tab
     * setup selects the first tab.
     */
    private void initDialog() {
        View view = getLayoutInflater().inflate(R.layout.creative_poster_dialog_copy_dialog, null);
        setContentView(view);

        findViewById(R.id.creative_poster_copy_dialog_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the root view dismiss only after setCanceledOnTouchOutside(true).
                if (isCanceledOnTouchOutside) {
                    CopyDialog.this.dismiss();
                }
            }
        });

        mTabSwitchView = findViewById(R.id.tab_switch_view);

        //close
        view.findViewById(R.id.rl_close).setOnClickListener(this);
        //copy
        view.findViewById(R.id.btn_copy).setOnClickListener(this);
        //not copy
        view.findViewById(R.id.btn_not_copy).setOnClickListener(this);
        //折叠提示
        tvFoldTip = view.findViewById(R.id.tv_fold_tip);
        //初始隐藏折叠提示
        tvFoldTip.setVisibility(View.INVISIBLE);

        //edittext
        mEditText = view.findViewById(R.id.edit_input);
        // Every text change, including the setText calls this class makes itself, runs
        // afterTextChanged.
        mEditText.addTextChangedListener(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
            window.setAttributes(lp);
        }

        // ADJUST_PAN set above is replaced at once, because with the tip not yet shown this picks
        // ADJUST_RESIZE.
        updateSoftInputMode();

        mTabSwitchView.setOnChooseListener(new TabSwitchView.OnChooseListener<CopyWritingModel>() {
            @Override
            public void onChoose(TabSwitchView.TabItem<CopyWritingModel> item) {
                // Each tab item carries its CopyWritingModel, whose id selects the text to load
                // from mEditMap.
                mCurrentId = item.getExtData().id;
                updateEditText();
            }
        });

        //edittext默认光标不显示
        mEditText.setCursorVisible(false);
        // The cursor stays hidden until the first tap on the field and is not hidden again
        // afterward.
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setCursorVisible(true);
            }
        });
    }

    /**
     * Shows a tooltip below the edit field on the dialog's decor view. The tip width is taken as
     * 300/686 of the field width: a 686 px field gives 300 px, and the horizontal shift of 343 −
     * 150 − 14dp centres the tip and then moves it left. The field must already be measured, which
     * is why setInfoModel posts this call.
     */
    private void showEditableTip(View view) {
        int tipViewWidth = (view.getMeasuredWidth()*300)/686;
        mTipEditText = SCTip.with(getContext(), new SCTip.Builder()
                .withTarget(view, SCTip.Gravity.BOTTOM)
                .withHorzontalShift(view.getMeasuredWidth()/2- tipViewWidth/2 - FCBaseDisplayUtils.dpToPxInt(view.getContext(),14))
                .withVerticalShift(-FCBaseDisplayUtils.dpToPxInt(view.getContext(),62))
                .withArrowShift(-FCBaseDisplayUtils.dpToPxInt(view.getContext(),51))
                .withTitleText("点击可编辑文字", Color.parseColor("#1A1A1A"))
                .withCallback(new SCTip.Callback() {
                    @Override
                    public void onTooltipClose(boolean fromUser, boolean containsTouch) {
                        // Closing records the tip as shown in the cache, so later dialogs skip it
                        // and the mode stays ADJUST_RESIZE.
                        mTipEditTextClose = true;
                        updateSoftInputMode();
                        //提示关闭后缓存已展示标记
                        CacheDataUtil.putCacheData("key_creative_poster_is_edit_tip_shown", "true");
                    }

                    @Override
                    public void onTooltipFailed(SCTip.TipView view) {

                    }

                    @Override
                    public void onTooltipShown(SCTip.TipView view) {
                        // While the tip is visible the window pans instead of resizing.
                        mTipEditTextClose = false;
                        updateSoftInputMode();
                    }

                    @Override
                    public void onTooltipHidden(SCTip.TipView view) {

                    }
                }));
        if(getWindow()!=null){
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTipEditText.showOnViewGroup((ViewGroup) getWindow().getDecorView(),params);
        }
    }

    /**
     * Called on construction and from the tooltip's shown and close callbacks; it reads the cache
     * each time, so the persisted flag takes part in every decision.
     */
    private void updateSoftInputMode() {
        //提示正在显示且尚未记录已展示时使用ADJUST_PAN，否则使用ADJUST_RESIZE
        if (!mTipEditTextClose && !TextUtils.equals(CacheDataUtil.getCacheData("key_creative_poster_is_edit_tip_shown","false"),"true")) {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
                window.setAttributes(lp);
            }
        } else {
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                window.setAttributes(lp);
            }
        }
    }

    /**
     * Replaces the model list and builds one tab per model; a null list leaves it empty. Call this
     * before setDefaultTab, because switchTo only searches the tabs set here. An id already in
     * mEditMap is overwritten with the trimmed content.
     */
    public void setInfoModel(List<CopyWritingModel> copyWritingModels) {
        mCopyWritingModels.clear();
        if (copyWritingModels != null) {
            mCopyWritingModels.addAll(copyWritingModels);
        }

        List<TabSwitchView.TabItem> itemList = new ArrayList<>();
        TabSwitchView.TabItem<CopyWritingModel> tabItem;
        for (CopyWritingModel item : mCopyWritingModels) {
            mEditMap.put(item.id,item.content.trim());
            tabItem = new TabSwitchView.TabItem<>(item.id, item.title, item);
            itemList.add(tabItem);
        }
        // Setting the items selects the first tab, which through the choose listener sets
        // mCurrentId and fills the edit field.
        mTabSwitchView.setTabItems(itemList);

        //多于一个文案时显示tab
        if (mCopyWritingModels.size() > 1) {
            mTabSwitchView.setVisibility(View.VISIBLE);
        } else {
            mTabSwitchView.setVisibility(View.GONE);
        }

        // The tip appears only while the cached flag still has its default false; posting waits
        // until the field is laid out, so its measured width is known.
        if(TextUtils.equals(CacheDataUtil.getCacheData("key_creative_poster_is_edit_tip_shown","false"),"false")) {
            mEditText.post(new Runnable() {
                @Override
                public void run() {
                    showEditableTip(mEditText);
                }
            });
        }
    }

    /**
     * A null id is ignored; an id matching no tab changes nothing.
     */
    public void setDefaultTab(String id) {
        if (id != null) {
            mTabSwitchView.switchTo(id);
        }
    }

    public void setOnCopyListener(OnCopyListener listener) {
        this.mOnCopyListener = listener;
    }

    public void setOnNotCopyListener(OnNotCopyListener listener) {
        this.mOnNotCopyListener = listener;
    }

    /**
     * Hides the tooltip and removes it from the decor view, since it is attached there and not to
     * the dialog's content.
     */
    private void beforeOnDismiss() {
        if (mTipEditText != null) {
            mTipEditText.hide();
            mTipEditText.remove();
        }
    }

    @Override
    public void show() {
        super.show();
        // Posted so that the keyboard is hidden after the dialog window has been shown.
        mEditText.post(new Runnable() {
            @Override
            public void run() {
                KeyBoardUtil.hideKeyBoard(mEditText);
            }
        });
    }

    @Override
    public void dismiss() {
        // Exceptions from removing the tip are swallowed, so super.dismiss always runs.
        try {
            beforeOnDismiss();
        } catch (Exception e) {
        }
        super.dismiss();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        isCanceledOnTouchOutside = cancel;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_close) {
            dismiss();
        } else if (id == R.id.btn_copy) {
            if (mOnCopyListener != null) {
                // Passes the edited text as it stands, not the model's original content, together
                // with the current tab id; the dialog is dismissed whether or not a listener is
                // set.
                mOnCopyListener.onCopy( mEditText.getText().toString(), mCurrentId);
            }
            dismiss();
        } else if (id == R.id.btn_not_copy) {
            if (mOnNotCopyListener != null) {
                mOnNotCopyListener.onNotCopy(mCurrentId);
            }
            dismiss();
        }
    }

    private void updateEditText() {
        // Loads the tab's stored text; this setText also fires afterTextChanged, which writes the
        // same text back under mCurrentId.
        String inputText = mEditMap.get(mCurrentId);
        mEditText.setText(inputText);
        //初始化时，lineCount在此时为0，对文字折叠判断失效
        int lineCount = mEditText.getLineCount();
        Runnable checkTask = new Runnable() {
            @Override
            public void run() {
                checkInputText(null,true);
            }
        };

        // Zero lines means the field has no layout yet, so the check waits for the next frame;
        // otherwise it runs at once. isInit forces recolouring even when the text equals
        // mOriInputText.
        if(lineCount == 0) {
            mEditText.post(checkTask);
        } else {
            checkTask.run();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The edit is saved under the current tab before recolouring, so tab switches and copy
        // both see it.
        mEditMap.put(mCurrentId,editable.toString());
        checkInputText(editable,false);
    }

    /**
     * editable is non-null when called from afterTextChanged, and the span is then set on the live
     * text. It is null on tab load, where a new SpannableString replaces the text and the
     * selection is restored.
     */
    private void checkInputText(Editable editable,boolean isInit) {
        if (mColorSpan == null) {
            mColorSpan = new ForegroundColorSpan(Color.parseColor("#FF5600"));
        }
        //超过8行时显示折叠提示，从第7行起的文字变色
        if (mEditText.getLineCount() > 8) {
            tvFoldTip.setVisibility(View.VISIBLE);

            String inputText = mEditText.getText().toString();
            if (!mOriInputText.equals(inputText) || isInit) {
                mOriInputText = inputText;

                int sevenLineStart = mEditText.getLayout().getLineStart(6);
                SpannableString spannable = new SpannableString(inputText);
                if(editable != null) {
                    editable.setSpan(mColorSpan, sevenLineStart, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spannable.setSpan(mColorSpan, sevenLineStart, spannable.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    int selectionStart = mEditText.getSelectionStart();
                    int selectionEnd = mEditText.getSelectionEnd();
                    // This setText re-enters afterTextChanged, but mOriInputText already equals
                    // the text, so that pass changes nothing.
                    mEditText.setText(spannable);
                    mEditText.setSelection(selectionStart, selectionEnd);
                }
            }
        } else {
            //未超过8行，全部文字变为正常颜色
            tvFoldTip.setVisibility(View.INVISIBLE);

            String inputText = mEditText.getText().toString();
            if (!mOriInputText.equals(inputText)) {
                mOriInputText = inputText;
                if (editable != null) {
                    editable.removeSpan(mColorSpan);
                } else {
                    int selectionStart = mEditText.getSelectionStart();
                    int selectionEnd = mEditText.getSelectionEnd();
                    // Setting a plain String drops the colour span from the text loaded for the
                    // tab.
                    mEditText.setText(inputText);
                    mEditText.setSelection(selectionStart, selectionEnd);
                }
            }
        }
    }

    /**
     * Receives the edited text and the selected tab id, which is null if no tab was ever chosen.
     */
    public interface OnCopyListener {
        void onCopy(String copyWriting, String id);
    }

    public interface OnNotCopyListener {
        void onNotCopy(String id);
    }
}
