/*
 * Shows a popup below an anchor view with a single-choice list of McgjFilterPartBean rows that
 * closes as soon as a row is tapped, or on back press or an outside touch. A tap clears every
 * row's mark, sets the tapped row's new state, remembers its value, passes the bean to the
 * consumer and dismisses. The remembered value lets setMcgjFilterPartBeanList re-mark the matching
 * row in a later list, which onShow then hands to the adapter, so the setter has to run before
 * each show.
 */
package com.wellevio.mcgj.android.sdk.uikit.filter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.uikit.R;
import com.wellevio.mcgj.android.sdk.uikit.line.McgjDividerItemDefiveDecoration;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.XPopupCallback;

import io.reactivex.functions.Consumer;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class McgjSingleChoiceFilterPopupView extends PartShadowPopupView implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private List<McgjFilterPartBean> mMcgjFilterPartBeanList;
    private final McgjFilterViewAdapter mMcgjFilterViewAdapter = new McgjFilterViewAdapter(R.layout.mcgj_recycle_item_single_choice_filter_view, null);
    private Consumer<McgjFilterPartBean> mSelectConsumer;
    /**
     * Value of the last tapped row, kept even when that tap unmarked it; null after
     * clearCurtentSelectData.
     */
    private String mCurrentSelectValue;

    public static McgjSingleChoiceFilterPopupView newInstance(Context context, View popPointView, XPopupCallback popupCallback) {
        return (McgjSingleChoiceFilterPopupView) new XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom)
                .atView(popPointView)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .setPopupCallback(popupCallback)
                .asCustom(new McgjSingleChoiceFilterPopupView(context));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mcgj_single_choice_filter_popup;
    }

    public McgjSingleChoiceFilterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.rv_filter_single_choice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        McgjDividerItemDefiveDecoration mcgjDividerItemDefiveDecoration = new McgjDividerItemDefiveDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mcgjDividerItemDefiveDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mcgj_recycle_item_default_line));
        mRecyclerView.addItemDecoration(mcgjDividerItemDefiveDecoration);
        mMcgjFilterViewAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMcgjFilterViewAdapter);
    }

    @Override
    protected void onShow() {
        // Each show pushes the most recently set list, so a list changed between shows appears on
        // the next one.
        mMcgjFilterViewAdapter.setNewData(mMcgjFilterPartBeanList);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == adapter) {
            return;
        }
        McgjFilterPartBean mcgjFilterPartBean = (McgjFilterPartBean) adapter.getItem(position);
        if (null == mcgjFilterPartBean) {
            dismiss();
            return;
        }
        // The new state is read before all rows are cleared, so tapping the already marked row
        // unmarks it and leaves none marked; the consumer still receives that bean, now with its
        // flag false.
        boolean isSelect = !mcgjFilterPartBean.isSelect();
        List<McgjFilterPartBean> alldatas = mMcgjFilterViewAdapter.getData();
        if (alldatas.size() > 0) {
            for (McgjFilterPartBean mcgjFilterPartBean1 : alldatas) {
                mcgjFilterPartBean1.setSelect(false);
            }
        }
        mcgjFilterPartBean.setSelect(isSelect);
        adapter.notifyDataSetChanged();
        // Stored whether the tap marked or unmarked the row, so the next list re-marks this value
        // either way.
        mCurrentSelectValue = mcgjFilterPartBean.getValue();
        try {
            // If no consumer has been set, accept throws a NullPointerException, which this catch
            // prints before the popup still closes.
            mSelectConsumer.accept(mcgjFilterPartBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    /**
     * Only rewrites flags when a value is remembered; with none, beans keep the flags they arrived
     * with. Null elements are skipped, and e.g. with "b" remembered, a list with values a, b, c
     * ends with only b marked.
     */
    public void setMcgjFilterPartBeanList(List<McgjFilterPartBean> mcgjFilterPartBeanList) {
        if (!TextUtils.isEmpty(mCurrentSelectValue) && null != mcgjFilterPartBeanList && mcgjFilterPartBeanList.size() > 0) {
            for (McgjFilterPartBean mcgjFilterPartBean : mcgjFilterPartBeanList) {
                if (null == mcgjFilterPartBean) {
                    continue;
                }
                if (TextUtils.equals(mCurrentSelectValue, mcgjFilterPartBean.getValue())) {
                    mcgjFilterPartBean.setSelect(true);
                } else {
                    mcgjFilterPartBean.setSelect(false);
                }
            }
        }
        this.mMcgjFilterPartBeanList = mcgjFilterPartBeanList;
    }

    public void setSelectConsumer(Consumer<McgjFilterPartBean> selectConsumer) {
        this.mSelectConsumer = selectConsumer;
    }

    /**
     * After this, setMcgjFilterPartBeanList leaves incoming flags untouched until another row is
     * tapped.
     */
    public void clearCurtentSelectData() {
        mCurrentSelectValue = null;
    }

    public static class McgjFilterViewAdapter extends BaseQuickAdapter<McgjFilterPartBean, BaseViewHolder> {

        public McgjFilterViewAdapter(int layoutResId, @Nullable List<McgjFilterPartBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, McgjFilterPartBean mcgjFilterPartBean) {
            baseViewHolder.setText(R.id.tv_mcgj_single_filter_name, mcgjFilterPartBean.getTitle());
            if (mcgjFilterPartBean.isSelect()) {
                baseViewHolder.setTextColor(R.id.tv_mcgj_single_filter_name, ContextCompat.getColor(getContext(), R.color.ui_theme_color_0055FF));
                baseViewHolder.setGone(R.id.iv_mcgj_single_filter_icon, false);
            } else {
                baseViewHolder.setTextColor(R.id.tv_mcgj_single_filter_name, ContextCompat.getColor(getContext(), R.color.ui_base_font_black_1B1C33));
                baseViewHolder.setGone(R.id.iv_mcgj_single_filter_icon, true);
            }
        }
    }
}
