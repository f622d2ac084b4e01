/*
 * A full-screen popup that shows a fixed set of bill filter options as tappable text views. The
 * text views of two rows (ll_above, then ll_below) are joined in order and bound, index by index,
 * to nine Option label/value pairs. Each Option is stored in its view's tag. Tapping the backdrop
 * (window_layout) dismisses the window. Tapping an option marks only that view as selected,
 * dismisses, and then passes the view's Option to the select listener. The constructor builds all
 * views, so setDefaultSelect can be called any time after construction.
 */
package com.lanvitor.android.sdk.wallet.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.api.model.Option;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BillFilterPopWindow extends PopupWindow implements View.OnClickListener {

    private Context mContext;

    private ViewGroup ll_panel;
    private View thisView;

    public BillFilterPopWindow(Context context) {
        super(context);
        mContext = context;
        // Full-screen size with a transparent background lets window_layout cover the whole screen
        // and catch taps outside the filter panel.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.color
                .bg_transparent));

        // Outside touches do not dismiss the popup by themselves; closing goes through
        // cancleWindow, so the custom dismiss listener is notified.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(false);

        setAnimationStyle(R.style.DropDownAnimationForPopupWindow);// 动画

        View cnt = createView();
        setContentView(cnt);

        ll_panel = (ViewGroup) cnt.findViewById(R.id.container);
        cnt.findViewById(R.id.window_layout).setOnClickListener(this);

        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        thisView = layoutInflater.inflate(R.layout.walletsdk_view_bill_filter, null);

        // The filter view is added into the container of the shell layout, not set as the content
        // directly, so the backdrop around it stays clickable.
        ll_panel.addView(thisView);
        initView();
    }

    private void initView() {
        LinearLayout ll_above = (LinearLayout) thisView.findViewById(R.id.ll_above);
        LinearLayout ll_below = (LinearLayout) thisView.findViewById(R.id.ll_below);
        List<TextView> tvsAbove = getViews(ll_above);
        List<TextView> tvsBelow = getViews(ll_below);
        // Above-row views come first, so a view's index in tvsAll is also the index of its Option
        // in billOptions and the index used by setDefaultSelect.
        tvsAbove.addAll(tvsBelow);
        tvsAll = tvsAbove;
        List<Option> optionList = new ArrayList<Option>();

        optionList.add(new Option("全部", "0"));
        optionList.add(new Option("成功", "1"));
        optionList.add(new Option("处理中", "2"));
        optionList.add(new Option("充值", "3"));
        optionList.add(new Option("支付", "4"));
        optionList.add(new Option("收款", "5"));
        optionList.add(new Option("转出", "6"));
        optionList.add(new Option("退款", "7"));
        optionList.add(new Option("佣金", "8"));

        billOptions = optionList.toArray(new Option[optionList.size()]);
        // The loop is bounded by the number of text views and reads billOptions at the same index.
        // The layout must therefore hold at most nine TextViews. If it has fewer, the trailing
        // options are simply not shown.
        for (int i = 0; i < tvsAll.size(); i++) {
            tvsAll.get(i).setText(billOptions[i].getLabel());
            tvsAll.get(i).setTag(billOptions[i]);
            tvsAll.get(i).setOnClickListener(this);
        }
    }

    /**
     * 创建View
     */
    protected View createView() {
        return LayoutInflater.from(mContext).inflate(R.layout
                .walletsdk_view_simple_text_select_dropdown_window, null);
    }

    /**
     * The index counts across both rows, above row first. An index that is too large is ignored.
     * This only marks the view as selected; it does not clear other views or call the select
     * listener.
     */
    public void setDefaultSelect(int index) {
        if (index < tvsAll.size()) {
            tvsAll.get(index).setSelected(true);
        }
    }

    @Override
    public void onClick(View view) {
        // A fast repeated tap on the same view is dropped, so a double tap cannot fire the select
        // listener twice.
        if (CommonUtils.isFastDoubleClick(view)) {
            return;
        }

        int vid = view.getId();

        if (view.getId() == R.id.window_layout) { //点击窗口外，dismiss
            cancleWindow();
        } else {
            // The loop goes on after a match so that every other option view is deselected. For
            // the tapped view, the dismiss listener runs before the select listener receives the
            // Option.
            for (TextView tv : tvsAll) {
                if (vid == tv.getId()) {
                    tv.setSelected(true);
                    cancleWindow();
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect((Option) tv.getTag());
                    }
                } else {
                    tv.setSelected(false);
                }
            }
        }
    }

    List<TextView> tvsAll;

    /**
     * Only this method notifies mOnDismissListener; calling the inherited dismiss() directly
     * closes the window without telling that listener.
     */
    public void cancleWindow() {
        dismiss();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    /**
     * Casts each child, so every direct child of the two rows must be a TextView.
     */
    private List<TextView> getViews(LinearLayout parentView) {
        List<TextView> list = new ArrayList<>();
        for (int i = 0; i < parentView.getChildCount(); i++) {
            TextView textView = (TextView) parentView.getChildAt(i);
            list.add(textView);
        }
        return list;
    }

    /**
     * This nested interface hides PopupWindow.OnDismissListener inside this class. The setter
     * below therefore overloads, and does not replace, the inherited setOnDismissListener.
     */
    public interface OnDismissListener {
        public void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    private OnDismissListener mOnDismissListener;
    private OnSelectListener mOnSelectListener;

    private Option[] billOptions;

    public interface OnSelectListener {
        public void onSelect(Option option);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }
}
