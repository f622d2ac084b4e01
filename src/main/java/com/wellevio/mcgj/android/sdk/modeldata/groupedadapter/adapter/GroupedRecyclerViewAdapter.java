/*
 * Turns a set of groups into one flat list. A group is an optional header, its children and an
 * optional footer. Subclasses supply the counts, layouts and binding from their own data. Every
 * position query walks the groups from the first and sums countGroupItem, so nothing is cached and
 * lookups cost time linear in the group count. onBindViewHolder resolves each flat position back
 * to a group and child, binds through the abstract hooks, and wires clicks to the registered
 * listeners.
 */
package com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.holder.BaseViewHolder;

/**
 * A list made of groups: each group is an optional header, its children, and an optional footer,
 * laid out one after another. Subclasses give the counts, the layouts and the binding; this class
 * maps list positions to (group, child) and back.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * These three values are the only view types getItemViewType returns. onCreateViewHolder
     * treats any value other than header or footer as a child.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_CHILD = 3;

    /**
     * Used only to get the LayoutInflater when rows are created.
     */
    protected Context mContext;

    /**
     * Both listeners stay null until set. A tap with no listener set does nothing.
     */
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    /**
     * The position methods below call these hooks again on every query, so their answers must
     * match the data the list was last notified about.
     */
    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /**
     * Each layout hook receives only the view type constant, not a group, so every header gets the
     * same layout (and likewise footers and children).
     */
    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Items of one group: its children plus its header and footer when it has them.
     */
    public int countGroupItem(int groupPosition) {
        // Example: a group with 4 children, a header and a footer counts 6 items.
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0, groupCount = getGroupCount(); i < groupCount; i++) {
            count += countGroupItem(i);
        }
        return count;
    }

    /**
     * The group that holds the list position, or -1 when the position lies outside the list.
     */
    public int getGroupPositionForPosition(int position) {
        // Example: with group sizes 3 and 5, position 4 passes group 0 (count 3) and lands in
        // group 1 (count 8). Positions at or past the total, or negative, give -1.
        int count = 0;
        for (int i = 0, groupCount = getGroupCount(); i < groupCount; i++) {
            count += countGroupItem(i);
            if (position < count) {
                return position < 0 ? -1 : i;
            }
        }
        return -1;
    }

    /**
     * The list position of the group's first item (its header, when it has one).
     */
    public int getPositionForGroupHeader(int groupPosition) {
        // The loop stops at the group count, so a group index past the end yields the total item
        // count. The sticky header view relies on this when it asks for groupPosition + 1.
        // Example: with sizes 3 and 5, group 1 starts at 3.
        int position = 0;
        for (int i = 0; i < groupPosition && i < getGroupCount(); i++) {
            position += countGroupItem(i);
        }
        return position;
    }

    /**
     * The child index of the list position within its group, or -1 for a header or footer.
     */
    public int getChildPositionForPosition(int groupPosition, int position) {
        // Example: group 1 starts at 3 and has a header and 3 children. Position 4 gives 4 - 3 - 1
        // = 0, its first child. Its footer at 7 gives 3, which is not below 3, so the result is
        // -1.
        int itemPosition = position - getPositionForGroupHeader(groupPosition);
        if (hasHeader(groupPosition)) {
            itemPosition--;
        }
        return itemPosition >= 0 && itemPosition < getChildrenCount(groupPosition) ? itemPosition : -1;
    }

    @Override
    public int getItemViewType(int position) {
        // itemPosition is the offset inside the group. The header is offset 0, and the footer is
        // the group's last offset.
        int groupPosition = getGroupPositionForPosition(position);
        int itemPosition = position - getPositionForGroupHeader(groupPosition);
        if (hasHeader(groupPosition) && itemPosition == 0) {
            return TYPE_HEADER;
        }
        if (hasFooter(groupPosition) && itemPosition == countGroupItem(groupPosition) - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        // attachToRoot is false so the row takes layout params from the parent while RecyclerView
        // itself attaches it.
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The type is recomputed from the position, and the sticky header view calls this method
        // with its own holder.
        int type = getItemViewType(position);
        final int groupPosition = getGroupPositionForPosition(position);
        if (type == TYPE_HEADER) {
            // The listener is set on every bind, replacing any earlier one on this recycled view.
            // It reads mOnHeaderClickListener at tap time, so a listener set after binding still
            // works. The group index is fixed at bind time, so data changes need a notify to
            // rebind.
            holder.itemView.setOnClickListener(v -> {
                if (mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, groupPosition);
                }
            });
            onBindHeaderViewHolder(holder, groupPosition);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, groupPosition);
        } else {
            // childPosition is captured now and passed unchanged to the click listener and the
            // bind hook.
            final int childPosition = getChildPositionForPosition(groupPosition, position);
            holder.itemView.setOnClickListener(v -> {
                if (mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, groupPosition, childPosition);
                }
            });
            onBindChildViewHolder(holder, groupPosition, childPosition);
        }
    }

    /**
     * The data changed in any way (groups or children added, removed or edited): redraw the list.
     */
    public void notifyDataChanged() {
        // Every visible row rebinds and no item animations run, because nothing here reports which
        // items changed.
        notifyDataSetChanged();
    }

    /**
     * Replaces any earlier listener; null turns header clicks off.
     */
    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
