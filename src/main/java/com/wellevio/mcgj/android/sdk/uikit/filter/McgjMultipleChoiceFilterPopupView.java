/*
 * Shows a popup below an anchor view with a checkable list of McgjFilterPartBean rows, a header
 * row that checks or unchecks every row, and a submit button that hands the checked beans to a
 * consumer and closes the popup. mCurrentSelectValueList holds the values of the checked rows and
 * outlives list replacements: setMcgjFilterPartBeanList uses it to restore check marks on a new
 * list, and setupSelectAllIconStatus compares its size with the row count to draw the header icon.
 * The list set before showing is pushed into the adapter in onShow, and the first show checks
 * every row. Back presses and outside touches do not close it.
 */
package com.wellevio.mcgj.android.sdk.uikit.filter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

public class McgjMultipleChoiceFilterPopupView extends PartShadowPopupView implements OnItemClickListener {

    private RecyclerView mRecyclerView;
    private ImageView mSlectAllIconView;
    private List<McgjFilterPartBean> mMcgjFilterPartBeanList;
    /**
     * Starts with no data; rows arrive only through setNewData in onShow.
     */
    private final McgjFilterViewAdapter mMcgjFilterViewAdapter = new McgjFilterViewAdapter(R.layout.mcgj_recycle_item_multiple_choice_filter_view, null);
    /**
     * Recomputed by setupSelectAllIconStatus after every change, so the header click flips the
     * last computed state rather than a separately tracked one.
     */
    private boolean isSelectAll = true;
    /**
     * Stays true until the first onShow; setFirstShow(true) makes the next show check every row
     * again.
     */
    private boolean isFirstShow = true;
    private Consumer<List<McgjFilterPartBean>> mSelectConsumer;
    /**
     * One entry per checked row, added or removed by onItemClick and rebuilt by
     * handleAllSelectDatas. Only its size is compared with the row count, so it must stay in step
     * with the beans' select flags.
     */
    private final List<String> mCurrentSelectValueList = new ArrayList<>();

    /**
     * The builder disables back-press and outside-touch dismissal, so within this class only the
     * submit button calls dismiss.
     */
    public static McgjMultipleChoiceFilterPopupView newInstance(Context context, View popPointView, XPopupCallback popupCallback) {
        return (McgjMultipleChoiceFilterPopupView) new XPopup.Builder(context)
                .popupPosition(PopupPosition.Bottom)
                .atView(popPointView)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .setPopupCallback(popupCallback)
                .asCustom(new McgjMultipleChoiceFilterPopupView(context));
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mcgj_multiple_choice_filter_popup;
    }

    public McgjMultipleChoiceFilterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.rv_filter_multiple_choice);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        McgjDividerItemDefiveDecoration mcgjDividerItemDefiveDecoration = new McgjDividerItemDefiveDecoration(getContext(), DividerItemDecoration.VERTICAL);
        mcgjDividerItemDefiveDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.mcgj_recycle_item_default_line));
        mRecyclerView.addItemDecoration(mcgjDividerItemDefiveDecoration);
        mMcgjFilterViewAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mMcgjFilterViewAdapter);
        mSlectAllIconView = findViewById(R.id.iv_mcgj_filter_icon);
        TextView allNameView = findViewById(R.id.tv_mcgj_filter_name);
        allNameView.setText("全部");
        // Flipping then applying the flag checks every row when some were unchecked and unchecks
        // them all when all were checked; the icon is then redrawn from the rebuilt value list.
        findViewById(R.id.fl_filter_multiple_choice_all).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll = !isSelectAll;
                handleAllSelectDatas(isSelectAll);
                setupSelectAllIconStatus();
            }
        });

        // Collects checked beans in adapter order, skipping nulls; an empty list is still
        // delivered. Exceptions from the consumer are printed, and the popup closes whether or not
        // a consumer is set.
        findViewById(R.id.bt_filter_multiple_choice_submit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mSelectConsumer) {
                    try {
                        List<McgjFilterPartBean> alldatas = mMcgjFilterViewAdapter.getData();
                        List<McgjFilterPartBean> mLinkedList = new ArrayList<>();
                        if (alldatas.size() > 0) {
                            for (McgjFilterPartBean mcgjFilterPartBean : alldatas) {
                                if (null != mcgjFilterPartBean && mcgjFilterPartBean.isSelect()) {
                                    mLinkedList.add(mcgjFilterPartBean);
                                }
                            }
                        }
                        mSelectConsumer.accept(mLinkedList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        });
    }

    @Override
    protected void onShow() {
        // Pushes whatever list was last given to setMcgjFilterPartBeanList, so that setter has to
        // run before the popup is shown.
        mMcgjFilterViewAdapter.setNewData(mMcgjFilterPartBeanList);
        if (isFirstShow) {
            isFirstShow = false;
            // First show overrides any check marks restored from earlier values and checks every
            // row.
            isSelectAll = true;
            handleAllSelectDatas(true);
        }
        setupSelectAllIconStatus();
    }

    private void setupSelectAllIconStatus() {
        // Counts decide the header state, e.g. 4 rows with 4 stored values show the checked icon
        // and 4 rows with 3 values show the unchecked one; an empty list with no values counts as
        // all checked, since 0 equals 0.
        if (mCurrentSelectValueList.size() == mMcgjFilterViewAdapter.getData().size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        if (isSelectAll) {
            mSlectAllIconView.setImageResource(R.drawable.mcgj_multiple_choice_filter_view_select_true);
        } else {
            mSlectAllIconView.setImageResource(R.drawable.mcgj_multiple_choice_filter_view_select_false);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (null == adapter) {
            return;
        }
        McgjFilterPartBean mcgjFilterPartBean = (McgjFilterPartBean) adapter.getItem(position);
        if (null == mcgjFilterPartBean) {
            return;
        }
        boolean isSelect = !mcgjFilterPartBean.isSelect();
        if (isSelect) {
            mCurrentSelectValueList.add(mcgjFilterPartBean.getValue());
        } else {
            mCurrentSelectValueList.remove(mcgjFilterPartBean.getValue());
        }
        mcgjFilterPartBean.setSelect(isSelect);
        adapter.notifyDataSetChanged();
        setupSelectAllIconStatus();
    }

    /**
     * Clears the value list first so it ends with exactly one value per row when checking all, or
     * empty when unchecking all. It does not redraw the header icon; callers do that.
     */
    public void handleAllSelectDatas(boolean isSelectAll) {
        mCurrentSelectValueList.clear();
        List<McgjFilterPartBean> alldatas = mMcgjFilterViewAdapter.getData();
        if (null != alldatas && alldatas.size() > 0) {
            for (McgjFilterPartBean mcgjFilterPartBean : alldatas) {
                if (isSelectAll) {
                    mcgjFilterPartBean.setSelect(true);
                    mCurrentSelectValueList.add(mcgjFilterPartBean.getValue());
                } else {
                    mcgjFilterPartBean.setSelect(false);
                }
            }
        }
        mMcgjFilterViewAdapter.notifyDataSetChanged();
    }

    /**
     * Re-marks each bean as checked only if its value is in mCurrentSelectValueList, so selections
     * carry over to a new list by value. The list is only stored here; it reaches the adapter in
     * onShow.
     */
    public void setMcgjFilterPartBeanList(List<McgjFilterPartBean> mcgjFilterPartBeanList) {
        if (null != mcgjFilterPartBeanList && mcgjFilterPartBeanList.size() > 0) {
            for (McgjFilterPartBean mcgjFilterPartBean : mcgjFilterPartBeanList) {
                if (null != mcgjFilterPartBean && mCurrentSelectValueList.contains(mcgjFilterPartBean.getValue())) {
                    mcgjFilterPartBean.setSelect(true);
                } else {
                    mcgjFilterPartBean.setSelect(false);
                }
            }
        }
        this.mMcgjFilterPartBeanList = mcgjFilterPartBeanList;
    }

    public void setSelectConsumer(Consumer<List<McgjFilterPartBean>> selectConsumer) {
        this.mSelectConsumer = selectConsumer;
    }

    /**
     * Setting true makes the next onShow check every row again.
     */
    public void setFirstShow(boolean firstShow) {
        this.isFirstShow = firstShow;
    }

    /**
     * Only empties the value list; bean flags stay as they are until the next
     * setMcgjFilterPartBeanList call unchecks them.
     */
    public void clearCurtentSelectData() {
        mCurrentSelectValueList.clear();
    }

    public static class McgjFilterViewAdapter extends BaseQuickAdapter<McgjFilterPartBean, BaseViewHolder> {

        public McgjFilterViewAdapter(int layoutResId, @Nullable List<McgjFilterPartBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, McgjFilterPartBean mcgjFilterPartBean) {
            baseViewHolder.setText(R.id.tv_mcgj_filter_name, mcgjFilterPartBean.getTitle());
            if (mcgjFilterPartBean.isSelect()) {
                baseViewHolder.setTextColor(R.id.tv_mcgj_filter_name, ContextCompat.getColor(getContext(), R.color.ui_theme_color_0055FF));
                baseViewHolder.setImageResource(R.id.iv_mcgj_filter_icon, R.drawable.mcgj_multiple_choice_filter_view_select_true);
            } else {
                baseViewHolder.setTextColor(R.id.tv_mcgj_filter_name, ContextCompat.getColor(getContext(), R.color.ui_base_font_black_1B1C33));
                baseViewHolder.setImageResource(R.id.iv_mcgj_filter_icon, R.drawable.mcgj_multiple_choice_filter_view_select_false);
            }
        }
    }
}
