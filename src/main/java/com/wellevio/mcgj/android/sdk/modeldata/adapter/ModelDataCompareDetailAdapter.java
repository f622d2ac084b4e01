/*
 * Grouped adapter for the side-by-side parameter comparison table. Each ConfigListBean group gets
 * a header, and each of its param items gets a child row: a left title plus a horizontal scroller
 * holding a nested RecyclerView of values. Every bound child holder is recorded in
 * mViewHolderList, so dragging one row scrolls all others to the same x, and offestX stores that
 * x. Rows laid out later start at offestX. editMode shows the per-row action button, and
 * hideSameMode hides rows and headers marked as identical.
 */
package com.wellevio.mcgj.android.sdk.modeldata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.modeldata.ModelDataCompareDetailActivity;
import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelParamConfigBean;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.holder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.modeldata.view.ConfigContentHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class ModelDataCompareDetailAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Group data is kept by reference and must be non-null, because getGroupCount calls size() on
     * it.
     */
    private List<ModelParamConfigBean.ConfigListBean> data;
    private Callback mCallback;
    private OnContentScrollListener onContentScrollListener;
    /**
     * This is the last horizontal scroll position, shared by all rows. It starts at 0.
     */
    private int offestX = 0;
    /**
     * Each child holder is added at most once and never removed, so the list keeps every child
     * holder bound so far.
     */
    private List<BaseViewHolder> mViewHolderList = new ArrayList<>();
    /**
     * 是否处于编辑模式
     */
    private boolean editMode;
    /**
     * 是否开启隐藏相同模式
     */
    private boolean hideSameMode;

    /**
     * The mode setters do not notify the adapter. A new mode shows only on the next bind.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setHideSameMode(boolean hideSameMode) {
        this.hideSameMode = hideSameMode;
    }

    /**
     * Gets the x of every horizontal content scroll, after the other rows have been moved.
     */
    public interface OnContentScrollListener {
        void onScroll(int offsetX);
    }

    //接口回调
    public interface Callback {

        /**
         * The default is a no-op, so implementers override only what they need.
         */
        default void onChildClick(BaseViewHolder holder, int groupPosition, int childPosition) {

        }
    }

    public ModelDataCompareDetailAdapter(Context context, List<ModelParamConfigBean.ConfigListBean> data) {
        super(context);
        this.data = data;
    }

    public void setCallback(Callback mCallback) {
        this.mCallback = mCallback;
    }

    public int getOffestX() {
        return offestX;
    }

    public void setOnContentScrollListener(OnContentScrollListener onContentScrollListener) {
        this.onContentScrollListener = onContentScrollListener;
    }

    public List<BaseViewHolder> getmViewHolderList() {
        return mViewHolderList;
    }

    public List<ModelParamConfigBean.ConfigListBean> getData() {
        return data;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with null paramitems has no children and shows only its header.
        if (data.get(groupPosition).getParamitems() == null) {
            return 0;
        }
        return data.get(groupPosition).getParamitems().size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header and none has a footer, so the footer layout id 0 and the empty
        // footer bind are never used.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int groupPosition) {
        return R.layout.model_data_recycle_item_param_config_group_item;
    }

    @Override
    public int getFooterLayout(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildLayout(int groupPosition) {
        return R.layout.model_data_recycle_item_compare_detail_outer;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        ModelParamConfigBean.ConfigListBean item = data.get(groupPosition);
        holder.setText(R.id.tv_group_title, item.getName());
        // Groups with paramType 1 get a blue header background; the rest get the block grey.
        holder.setBackgroundColor(R.id.ll_foreground, data.get(groupPosition).getParamType() == 1 ? Color.parseColor("#D6E4FF") : ColorUtils.getColor(R.color.ui_background_block_color_F7F8FA));
        // This cast throws ClassCastException unless the adapter was built with a
        // ModelDataCompareDetailActivity context.
        ModelDataCompareDetailActivity context = (ModelDataCompareDetailActivity) mContext;
        // Only the header's texts are hidden, and only when hide mode is on and every child is the
        // same. The header row itself stays.
        if (hideSameMode && item.isAllChildSame()) {
            hideHeaderView(holder, false);
        } else {
            hideHeaderView(holder, true);
        }
    }

    private void hideHeaderView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(R.id.tv_group_title, visible)
                .setVisible(R.id.tv_subtitle, visible);
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        ModelParamConfigBean.ConfigListBean item = data.get(groupPosition);
        ModelParamConfigBean.ConfigListBean.ParamitemsBean paramitemsBean = data.get(groupPosition).getParamitems().get(childPosition);

        // Holders are recycled, so the contains check keeps each one listed once.
        if (!mViewHolderList.contains(holder)) {
            mViewHolderList.add(holder);
        }
        holder.setText(R.id.tv_left_title, paramitemsBean.getName());
        // Rows in a paramType 1 group get a blue background and a remove icon. Other rows show a
        // selected or unselected icon depending on isKeyConfig.
        if (item.getParamType() == 1) {
            //重点配置
            holder.itemView.setBackgroundColor(Color.parseColor("#F0F5FF"));
            holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_remove_icon);
        } else {
            holder.itemView.setBackgroundColor(Color.WHITE);
            if (paramitemsBean.getIsKeyConfig() == 1) {
                holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_selected_icon);
            } else {
                holder.setImageResource(R.id.iv_action, R.drawable.model_data_param_config_action_unselected_icon);
            }
        }

        ModelDataCompareDetailActivity context = (ModelDataCompareDetailActivity) mContext;
        // In hide mode, rows with repeat 1 are hidden and skip all setup below, including the
        // click listener and the nested list.
        if (hideSameMode && paramitemsBean.getRepeat() == 1) {
            hideChildView(holder, false);
        } else {
            hideChildView(holder, true);
            //设置点击事件
            holder.get(R.id.fl_action).setOnClickListener(view -> {
                if (mCallback != null) {
                    mCallback.onChildClick(holder, groupPosition, childPosition);
                }
            });
            if (editMode) {
                holder.setVisible(R.id.fl_action, true);
            } else {
                holder.setVisible(R.id.fl_action, false);
            }
            RecyclerView recyclerView = (RecyclerView) holder.get(R.id.rv_item_right);
            ConfigContentHorizontalScrollView mHorScrollView = (ConfigContentHorizontalScrollView) holder.get(R.id.hor_item_scrollview);
            // Rows with repeat 0 get a tinted scroller background. Rows with any other repeat
            // value get a transparent one.
            if (paramitemsBean.getRepeat() == 0) {
                holder.setBackgroundColor(R.id.hor_item_scrollview, Color.parseColor("#0F634DFF"));
            } else {
                holder.setBackgroundColor(R.id.hor_item_scrollview, Color.TRANSPARENT);
            }
            // A fresh layout manager and value adapter are created on every bind, one value cell
            // per compared model.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            recyclerView.setHasFixedSize(true);
            RightScrollAdapter adapter = new RightScrollAdapter(mContext);
            adapter.setDatas(data.get(groupPosition).getParamitems().get(childPosition).getValueitems());
            recyclerView.setAdapter(adapter);
            // One divider decoration, a 1dp-wide rectangle, is created on the first bind and
            // shared by every nested list.
            if (dividerItemDecoration == null) {
                dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL);
                GradientDrawable mDrawable = new GradientDrawable();
                mDrawable.setColor(ColorUtils.getColor(R.color.ui_text_press_color_E3E3E6));
                mDrawable.setShape(GradientDrawable.RECTANGLE);
                mDrawable.setSize(SizeUtils.dp2px(1), LinearLayout.LayoutParams.WRAP_CONTENT);
                dividerItemDecoration.setDrawable(mDrawable);
            }
            // The decoration is removed before it is added, so a recycled holder that is bound
            // again does not stack dividers.
            recyclerView.removeItemDecoration(dividerItemDecoration);
            recyclerView.addItemDecoration(dividerItemDecoration);
            // Trace: a drag to x=120 calls scrollTo(120, 0) on every other listed holder, reports
            // 120 to the listener and stores offestX=120.
            mHorScrollView.setOnCustomScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                for (int i = 0; i < mViewHolderList.size(); i++) {
                    BaseViewHolder mBaseViewHolder = mViewHolderList.get(i);
                    if (mBaseViewHolder != holder) {
                        mBaseViewHolder.get(R.id.hor_item_scrollview).scrollTo(scrollX, 0);
                    }
                }
                if (onContentScrollListener != null) {
                    onContentScrollListener.onScroll(scrollX);
                }
                offestX = scrollX;
            });
            // This one-shot listener removes itself first, so it runs once. It then moves the row
            // to offestX after the row's first layout.
            mHorScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mHorScrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mHorScrollView.scrollTo(offestX, 0);
                }
            });
            // The divider is hidden on the child whose index equals countGroupItem(groupPosition)
            // minus 2. For example, if that count is 5, child 3 has no line.
            holder.setVisible(R.id.line, childPosition == countGroupItem(groupPosition) - 2 ? false : true);
        }

    }

    /**
     * The title, scroller, divider and action button are shown or hidden together.
     */
    private void hideChildView(BaseViewHolder holder, boolean visible) {
        holder.setVisible(R.id.tv_left_title, visible)
                .setVisible(R.id.hor_item_scrollview, visible)
                .setVisible(R.id.line, visible)
                .setVisible(R.id.fl_action, visible);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    /**
     * 右侧对比视图
     */
    public static class RightScrollAdapter extends RecyclerView.Adapter<RightScrollAdapter.ScrollViewHolder> {

        private Context context;

        /**
         * Values for one parameter, one cell per compared model, in the order of the list.
         */
        private List<ModelParamConfigBean.ConfigListBean.ParamitemsBean.ValueitemsBean> rightDatas;

        class ScrollViewHolder extends RecyclerView.ViewHolder {

            TextView mTvScrollItem;

            public ScrollViewHolder(View itemView) {
                super(itemView);

                mTvScrollItem = itemView.findViewById(R.id.model_data_right_tx);
            }
        }

        public RightScrollAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replacing the list redraws every cell.
         */
        public void setDatas(List<ModelParamConfigBean.ConfigListBean.ParamitemsBean.ValueitemsBean> datas) {
            this.rightDatas = datas;
            notifyDataSetChanged();
        }

        @Override
        public ScrollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View mView = LayoutInflater.from(context).inflate(R.layout.model_data_recycle_item_compare_detail_inner, parent, false);
            ScrollViewHolder scrollViewHolder = new ScrollViewHolder(mView);
            return scrollViewHolder;
        }

        @Override
        public void onBindViewHolder(ScrollViewHolder holder, int position) {

            holder.mTvScrollItem.setText(rightDatas.get(position).getValue());
        }

        @Override
        public int getItemCount() {
            // A null value list yields no cells.
            return rightDatas == null ? 0 : rightDatas.size();
        }
    }

    /**
     * This is created on the first visible child bind and then reused for every row.
     */
    private DividerItemDecoration dividerItemDecoration;
}
