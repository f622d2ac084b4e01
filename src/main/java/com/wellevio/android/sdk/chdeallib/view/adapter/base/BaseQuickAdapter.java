/*
 * Turns a list of items, plus optional header, footer, empty and load-more rows, into RecyclerView
 * positions. Row count and row type follow one order: a header row, the data rows, a footer row,
 * then a load-more row; while the empty view shows, it is header, empty view, footer. Subclasses
 * fill data rows in convert and may choose per-item types through getDefItemViewType and
 * onCreateDefViewHolder. Every data change notifies RecyclerView. Binding the last row asks the
 * load-more listener for a page, and the caller answers with loadMoreComplete, loadMoreEnd or
 * loadMoreFail.
 */
package com.wellevio.android.sdk.chdeallib.view.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.loadmore.LoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items: one layout per item (convert fills it), an optional
 * header and footer row, an empty view shown while the list is empty, item and child click
 * listeners, and a load-more row at the end that asks for the next page.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View types reserved for the special rows; getItemViewType and onCreateViewHolder check these
     * first, so item types must avoid these values.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Set from the parent on each onCreateViewHolder call, so they stay null until the first
     * holder is made.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    /**
     * All added headers share this one vertical layout, which the list shows as a single row;
     * footers work the same way, and the empty view sits alone in its frame.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * The empty row shows only when this is true, the empty frame holds a view and the data list
     * is empty.
     */
    private boolean mIsUseEmpty = true;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private boolean mLoadMoreEnable = false;
    /**
     * True from the moment a page is requested until a loadMore result method runs, so a rebind of
     * the last row does not ask twice.
     */
    private boolean mLoading = false;
    private LoadMoreView mLoadMoreView;
    private RecyclerView mRecyclerView;

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes a new empty list, so mData is never null; a given list is stored as
        // is, so this adapter's changes reach it.
        this.mData = data == null ? new ArrayList<T>() : data;
        if (layoutResId != 0) {
            this.mLayoutResId = layoutResId;
        }
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    // ---------------------------------------------------------------- data

    @NonNull
    public List<T> getData() {
        return mData;
    }

    @Nullable
    public T getItem(int position) {
        // Out-of-range positions, negative ones included, give null rather than an exception.
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        // When paging is on, a new first page re-enables load more, clears the pending flag and
        // resets the row, so the next bind of the last row can ask again.
        if (mRequestLoadMoreListener != null) {
            mLoadMoreEnable = true;
            mLoading = false;
            if (mLoadMoreView != null) {
                mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        notifyDataSetChanged();
    }

    public void addData(int position, @NonNull T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void setData(int index, @NonNull T data) {
        mData.set(index, data);
        // Only this change notifies a single row: the data index plus the header row count gives
        // the adapter position, e.g. index 2 under a header is position 3.
        notifyItemChanged(index + getHeaderLayoutCount());
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void replaceData(@NonNull Collection<? extends T> data) {
        // Passing mData itself skips the clear, which would otherwise empty the list before addAll
        // copies it back.
        if (data != mData) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------- header, footer, empty

    public int addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view can have only one parent, so it is taken off any earlier parent before it is
        // added.
        detach(header);
        mHeaderLayout.addView(header);
        notifyDataSetChanged();
        // The index is inside the header layout, not an adapter position.
        return mHeaderLayout.getChildCount() - 1;
    }

    public int addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
        return mFooterLayout.getChildCount() - 1;
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void removeHeaderView(View header) {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeView(header);
            notifyDataSetChanged();
        }
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View footer) {
        if (mFooterLayout != null) {
            mFooterLayout.removeView(footer);
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        // Gives 0 or 1: all headers count as one row, and a header layout with no children counts
        // as none.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    public LinearLayout getHeaderLayout() {
        return mHeaderLayout;
    }

    public LinearLayout getFooterLayout() {
        return mFooterLayout;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
            mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept; a new one replaces the last.
        mEmptyLayout.removeAllViews();
        detach(emptyView);
        mEmptyLayout.addView(emptyView);
        mIsUseEmpty = true;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId, ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
        setEmptyView(view);
    }

    public void setEmptyView(int layoutResId) {
        if (mRecyclerView == null) {
            // This overload inflates into the bound RecyclerView for layout params, so
            // bindToRecyclerView must come first.
            throw new IllegalStateException("bindToRecyclerView first");
        }
        setEmptyView(layoutResId, mRecyclerView);
    }

    public View getEmptyView() {
        return mEmptyLayout;
    }

    public void isUseEmpty(boolean isUseEmpty) {
        mIsUseEmpty = isUseEmpty;
    }

    private boolean showEmpty() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mIsUseEmpty && mData.isEmpty();
    }

    // ---------------------------------------------------------------- load more

    public void bindToRecyclerView(RecyclerView recyclerView) {
        // Binding the same RecyclerView twice does nothing.
        if (mRecyclerView == recyclerView) {
            return;
        }
        mRecyclerView = recyclerView;
        mRecyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        setOnLoadMoreListener(requestLoadMoreListener);
        // An earlier bound RecyclerView is kept; this one is only stored for posting load requests
        // and empty-view inflation, and is not given this adapter.
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = true;
        this.mLoading = false;
        // Turning paging on installs the built-in text row unless setLoadMoreView set one before;
        // one set afterwards replaces it.
        if (mLoadMoreView == null) {
            mLoadMoreView = new SimpleLoadMoreView();
        }
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    public void setEnableLoadMore(boolean enable) {
        // Comparing row counts before and after refreshes the list only when the load-more row
        // appears or disappears.
        int oldCount = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        if (oldCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public int getLoadMoreViewCount() {
        // The load-more row needs a listener, paging enabled, a load-more view and at least one
        // item; an ended list whose row is set to go has none.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
            return 0;
        }
        if (mData.isEmpty()) {
            return 0;
        }
        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_END && mLoadMoreView.isLoadEndMoreGone()) {
            return 0;
        }
        return 1;
    }

    /** The page asked for has come; the next one may be asked for. */
    public void loadMoreComplete() {
        // Does nothing while there is no load-more row, for example after loadMoreEnd(true) or on
        // an empty list.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** There is no more data: the row says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        // The gone flag is set before the status, so with gone true getLoadMoreViewCount already
        // drops the row when this notify runs.
        mLoadMoreView.setLoadMoreEndGone(gone);
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        mLoading = false;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyDataSetChanged();
    }

    private void autoLoadMore(int position) {
        // Only the bind of the last adapter position acts; with the row present, that position is
        // the load-more row itself.
        if (getLoadMoreViewCount() == 0 || position < getItemCount() - 1) {
            return;
        }
        // Fires only from STATUS_DEFAULT; LOADING, END and FAIL wait for a result method or, for
        // FAIL, a tap on the row.
        if (mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        // The status turns LOADING before this check, so a rebind shows loading even while a
        // request is already pending.
        if (!mLoading) {
            mLoading = true;
            if (mRecyclerView != null) {
                // Posted to run after the current bind, since RecyclerView rejects adapter changes
                // made while it computes a layout, and a listener that adds data and notifies
                // would otherwise hit that.
                mRecyclerView.post(() -> mRequestLoadMoreListener.onLoadMoreRequested());
            } else {
                // With no RecyclerView known, the listener runs right inside onBindViewHolder.
                mRequestLoadMoreListener.onLoadMoreRequested();
            }
        }
    }

    // ---------------------------------------------------------------- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    // ---------------------------------------------------------------- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        if (showEmpty()) {
            // Example: a header row and a footer row with an empty list and an empty view give 3
            // rows; data and load-more rows are not counted then.
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        // Example: a header row, 3 items, a footer row and a load-more row give 1 + 3 + 1 + 1 = 6
        // rows.
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (showEmpty()) {
            // In empty mode the only row after the empty view can be the footer.
            return position == headers ? EMPTY_VIEW : FOOTER_VIEW;
        }
        // Example for the 6-row case: position 0 is the header, 1 to 3 are items with data indexes
        // 0 to 2, 4 is the footer and 5 is the load-more row.
        int index = position - headers;
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        // RecyclerView's default returns 0, so a subclass that does not override this has one item
        // type.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The header layout is one shared view, so a new holder for it must first take it
                // from the parent an earlier holder left it in; footer and empty rows work the
                // same way.
                detach(mHeaderLayout);
                holder = createBaseViewHolder(mHeaderLayout);
                break;
            case FOOTER_VIEW:
                detach(mFooterLayout);
                holder = createBaseViewHolder(mFooterLayout);
                break;
            case EMPTY_VIEW:
                detach(mEmptyLayout);
                holder = createBaseViewHolder(mEmptyLayout);
                break;
            case LOADING_VIEW:
                // Each load-more holder inflates the current LoadMoreView's layout into a new
                // view.
                holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
                holder.itemView.setOnClickListener(v -> {
                    // A tap only matters in FAIL: it resets to DEFAULT and refreshes, and the
                    // rebind of the last row then asks for the page again.
                    if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyDataSetChanged();
                    }
                });
                break;
            default:
                holder = onCreateDefViewHolder(parent, viewType);
                // Click listeners are attached only at creation, so item click and long-click
                // listeners must be set before data-row holders are created.
                bindViewClickListener(holder);
                break;
        }
        // Each holder gets the adapter, which addOnClickListener needs to reach the child click
        // listener.
        holder.setAdapter(this);
        return holder;
    }

    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
    }

    /** Makes the holder of the adapter's own holder type (an inner class gets this adapter). */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Walks up from the runtime class through each generic superclass, looking among its type
        // arguments for a concrete class that extends BaseViewHolder. The first level that has one
        // wins, and within a level the last match is kept; type variables are not Class objects
        // and are skipped.
        Class<?> holderClass = null;
        Class<?> type = getClass();
        while (holderClass == null && type != null) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) superType).getActualTypeArguments()) {
                    if (argument instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) argument)) {
                        holderClass = (Class<?>) argument;
                    }
                }
            }
            type = type.getSuperclass();
        }
        // Example: MyAdapter extends BaseQuickAdapter<Item, MyAdapter.Holder> finds Holder at the
        // first level; if the argument is BaseViewHolder itself, or none is found, a plain
        // BaseViewHolder is made.
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // A non-static inner holder class takes its outer instance as the first
                // constructor argument, and this adapter is passed for it.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (Exception e) {
                // A missing (View) constructor, or one that throws, is reported with the holder
                // class name.
                throw new IllegalStateException("Cannot create view holder " + holderClass.getName(), e);
            }
        }
        return (K) new BaseViewHolder(view);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        View view = holder.itemView;
        if (mOnItemClickListener != null) {
            view.setOnClickListener(v -> {
                // A row without a current position, such as one just removed, drops the click.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Listeners get the data index: the header row count is taken off the adapter
                // position.
                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            });
        }
        if (mOnItemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                // A long click on a row without a position is not consumed.
                return position != RecyclerView.NO_POSITION
                        && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // Runs for every bound row but only acts on the last position.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // Data rows get their item by data index, and getItem gives null for an index
                // outside the list.
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    /** The row that the load-more state uses when none was set: a bare text line. */
    private static class SimpleLoadMoreView extends LoadMoreView {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected int getLoadingViewId() {
            return android.R.id.text1;
        }

        @Override
        protected int getLoadFailViewId() {
            return android.R.id.text1;
        }

        @Override
        protected int getLoadEndViewId() {
            return 0;
        }

        @Override
        public void convert(BaseViewHolder holder) {
            int status = getLoadMoreStatus();
            holder.setText(android.R.id.text1, status == STATUS_LOADING ? "..." : status == STATUS_FAIL ? "!" : "");
        }
    }
}
