/*
 * Grid adapter for choosing home-screen function modules: each MoreFunctionBean is shown with its
 * icon, its name and a corner badge whose image and tap action depend on the bean's status (ADDED
 * offers remove, UNADDED offers add, and any other status shows an off marker that can't be
 * tapped). Edit mode is switched by the caller. In edit mode the badge shows on every item, plain
 * taps are ignored, and a long press starts an ItemTouchHelper drag whose moves come back through
 * onItemMove and reorder mData in place. When isShowEmptyView is set and the data is empty, a
 * single placeholder cell is shown instead. Listeners receive adapter positions that index into
 * mData.
 */
package com.wellevio.mcgj.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.MoreFunctionBean;
import com.wellevio.mcgj.common.OnMultiClickListener;
import com.wellevio.mcgj.utils.IndexMenDianModuleDictionaryUtils;
import com.wellevio.mcgj.utils.ViewUtils;
import com.wellevio.mcgj.view.OnItemMoveDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Description : 门店首页选择模块适配器
 */

public class MoreFunctionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveDragListener {
    /**
     * View type for the single placeholder cell, used only when the data is empty and
     * isShowEmptyView is set.
     */
    public static final int ITEM_TYPE_EMPTY_VIEW = 0;
    public static final int ITEM_TYPE_NORMAL = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so onItemMove reorders that same list and listener
     * positions index into it.
     */
    private List<MoreFunctionBean> mData;
    //震动用
    private final Vibrator mVib;
    /**
     * Tap and long-press handlers read this at event time, but badge visibility is only set during
     * binding, so the caller must refresh the adapter after changing it.
     */
    private boolean isEditMode;
    //手机长按时的监听器
    private ItemTouchHelper mItemTouchHelper;
    //RecyclerView中的Item被点击时的事件监听
    private OnItemClickListener mOnItemClickListener;
    //长按事件监听
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Changes both getItemCount and getItemViewType, so it should be set before the adapter is
     * notified.
     */
    private boolean isShowEmptyView;

    public boolean isShowEmptyView() {
        return isShowEmptyView;
    }

    public void setShowEmptyView(boolean showEmptyView) {
        isShowEmptyView = showEmptyView;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    /**
     * Without a helper, a long press in edit mode does nothing: no vibration, no drag and no
     * long-click callback.
     */
    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.mItemTouchHelper = itemTouchHelper;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public MoreFunctionAdapter(Context context, List<MoreFunctionBean> data) {
        mContext = context;
        mData = data;
        this.mInflater = LayoutInflater.from(context);
        //获取系统震动服务
        mVib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public boolean isEditMode() {
        return isEditMode;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View v;
        // Any view type other than ITEM_TYPE_NORMAL gets the placeholder, matching the two values
        // that getItemViewType returns.
        if (viewType == ITEM_TYPE_NORMAL) {
            v = mInflater.inflate(R.layout.item_more_function_grid, parent, false);
            holder = new ItemViewHolder(v);
        } else {
            v = mInflater.inflate(R.layout.item_empty_more_function, parent, false);
            holder = new EmptyViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Placeholder holders have nothing to bind.
        if (getItemViewType(position) == ITEM_TYPE_NORMAL) {
            final ItemViewHolder vh = (ItemViewHolder) holder;
            final MoreFunctionBean bean = mData.get(position);

            setIconDrawable((ItemViewHolder) holder, bean);

            //编辑状态或off状态时显示
            if (!isEditMode && bean.getStatus() != MoreFunctionBean.IconStatusEnum.OFF) {
                ((ItemViewHolder) holder).delete.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder) holder).delete.setVisibility(View.VISIBLE);
            }

            // The icon width is set on every bind (13 dp for add and remove, wrap content for off)
            // because recycled holders may have last shown a different status.
            if (bean.getStatus() == MoreFunctionBean.IconStatusEnum.ADDED) {
                ((ItemViewHolder) holder).deleteIv.setImageResource(R.drawable.icon_remove_more_function);
                ((ItemViewHolder) holder).deleteIv.getLayoutParams().width = ViewUtils.dip2px(mContext, 13);
                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at tap time, not taken from the bound position,
                        // because drag moves shift items without rebinding; -1 means the holder no
                        // longer has a position.
                        if (mOnItemClickListener != null && vh.getAdapterPosition() != -1) {
                            mOnItemClickListener.OnItemDeleted(vh.getAdapterPosition());
                        }
                    }
                });
            } else if (bean.getStatus() == MoreFunctionBean.IconStatusEnum.UNADDED) {
                ((ItemViewHolder) holder).deleteIv.setImageResource(R.drawable.icon_add_more_function);
                ((ItemViewHolder) holder).deleteIv.getLayoutParams().width = ViewUtils.dip2px(mContext, 13);
                vh.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            int adapterPosition = vh.getAdapterPosition();
                            if (adapterPosition != -1) {
                                // Checks the bean's current status again, so a tap on an item that
                                // has become ADDED since it was bound does not add it a second
                                // time.
                                if (mData.get(adapterPosition).getStatus() != MoreFunctionBean.IconStatusEnum.ADDED) {
                                    mOnItemClickListener.OnItemAdded(vh.getAdapterPosition());
                                }
                            }
                        }
                    }
                });
            } else {
                ((ItemViewHolder) holder).deleteIv.setImageResource(R.drawable.icon_off_more_function);
                ((ItemViewHolder) holder).deleteIv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Clearing the listener and the clickable flag matters for recycled holders that
                // last showed an ADDED or UNADDED item.
                vh.delete.setOnClickListener(null);
                vh.delete.setClickable(false);
            }

            //长按事件
            vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A drag starts only in edit mode with a helper set; the pattern waits 100 ms,
                    // vibrates for 100 ms, and the -1 means it does not repeat.
                    if (isEditMode) {
                        if (mItemTouchHelper != null) {
                            mVib.vibrate(new long[]{100, 100}, -1);
                            mItemTouchHelper.startDrag(vh);
                            if (mOnItemLongClickListener != null) {
                                mOnItemLongClickListener.onItemLongClick(v, vh.getAdapterPosition());
                            }
                        }
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            //点击事件
            vh.itemView.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (!isEditMode && mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(vh.getAdapterPosition(), bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The placeholder counts as one item. For example, an empty list with the flag set gives a
        // count of 1, and with the flag cleared gives 0.
        if (isShowEmptyView) {
            return mData == null || mData.size() == 0 ? 1 : mData.size();
        } else {
            return mData == null ? 0 : mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowEmptyView && (mData == null || mData.size() == 0)) {
            return ITEM_TYPE_EMPTY_VIEW;
        }
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public boolean onItemMove(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target, int fromPosition, int toPosition) {
        //更换数据源中的数据Item的位置
        //需要判断向前还是向后移动
        if (fromPosition < toPosition) {
            // Swapping neighbours one step at a time moves the item and shifts those in between by
            // one. For example, moving 1 to 3 in [A,B,C,D] swaps (1,2) then (2,3), giving
            // [A,C,D,B].
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mData, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mData, i, i - 1);
            }
        }
        // notifyItemMoved moves the cell without rebinding, which is why the tap handlers read
        // positions at event time.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void clearView(RecyclerView.ViewHolder viewHolder) {

    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    @Override
    public boolean canMove(RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed only in edit mode and never on the placeholder cell.
        return isEditMode && (!isShowEmptyView || (mData != null && mData.size() != 0));
    }

    public interface OnItemClickListener {
        //新增
        void OnItemAdded(int position);

        //删除
        void OnItemDeleted(int position);

        //点击
        void OnItemClick(int position, MoreFunctionBean bean);
    }

    private void setIconDrawable(ItemViewHolder viewHolder, MoreFunctionBean item) {
        viewHolder.iconIv.setBackground(IndexMenDianModuleDictionaryUtils.getIconDrawable(mContext, item.getCode()));
        viewHolder.content.setText(item.getName());
        // OFF items are dimmed to 0.4 alpha, and others are reset to full alpha because holders
        // are recycled.
        if (item.getStatus() == MoreFunctionBean.IconStatusEnum.OFF) {
            viewHolder.iconIv.setAlpha(0.4f);
        } else {
            viewHolder.iconIv.setAlpha(1f);
        }
    }

    static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        //有删除图标时的整个View
        View delete;
        //添加或删除的icon
        ImageView deleteIv;
        //中间显示item的icon
        ImageView iconIv;
        //下面显示名称
        TextView content;

        /**
         * Looks up the child views once for each holder so that binding does not search the view
         * tree again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            content = (TextView) itemView.findViewById(R.id.tv_content);
            delete = itemView.findViewById(R.id.fl_add_or_del);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_add_or_del);
            iconIv = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
