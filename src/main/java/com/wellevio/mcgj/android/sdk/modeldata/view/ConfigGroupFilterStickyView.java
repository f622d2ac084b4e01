package com.wellevio.mcgj.android.sdk.modeldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.modeldata.R;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.wellevio.mcgj.android.sdk.modeldata.groupedadapter.holder.BaseViewHolder;

/**
 * Wraps the grouped config list (a RecyclerView somewhere inside it) and pins the header of the
 * group at the top of the list over it. The next group's header pushes the pinned one up as it
 * arrives. A tap on the pinned header reaches the adapter's header listener for that group; its
 * arrow (iv_arrow) points up while the group filter is open.
 */
public class ConfigGroupFilterStickyView extends FrameLayout {

    private RecyclerView mRecyclerView;
    private FrameLayout mStickyLayout;
    private BaseViewHolder mStickyHolder;
    private RecyclerView.Adapter<?> mStickyAdapter;
    private int mStickyGroup = -1;
    private boolean isSticky = true;
    private boolean mArrowUp;

    public ConfigGroupFilterStickyView(@NonNull Context context) {
        super(context);
    }

    public ConfigGroupFilterStickyView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfigGroupFilterStickyView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = findRecyclerView(this);
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                updateStickyView(false);
            }
        });
        // a new adapter or changed data lays the list out again: show the (new) top group's header
        mRecyclerView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateStickyView(true));
        mStickyLayout = new FrameLayout(getContext());
        addView(mStickyLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static RecyclerView findRecyclerView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setSticky(boolean sticky) {
        if (isSticky != sticky) {
            isSticky = sticky;
            updateStickyView(true);
        }
    }

    /**
     * Shows the header of the group at the top of the list. imperative rebinds it even when the
     * group did not change (the data or the adapter did).
     */
    public void updateStickyView(boolean imperative) {
        if (mStickyLayout == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        if (!isSticky || !(adapter instanceof GroupedRecyclerViewAdapter) || mRecyclerView.getChildCount() == 0) {
            clearStickyView();
            return;
        }
        GroupedRecyclerViewAdapter groupedAdapter = (GroupedRecyclerViewAdapter) adapter;
        int firstPosition = mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(0));
        int groupPosition = groupedAdapter.getGroupPositionForPosition(firstPosition);
        if (groupPosition < 0 || !groupedAdapter.hasHeader(groupPosition)) {
            clearStickyView();
            return;
        }
        if (mStickyHolder == null || mStickyAdapter != adapter) {
            mStickyHolder = groupedAdapter.onCreateViewHolder(mStickyLayout, GroupedRecyclerViewAdapter.TYPE_HEADER);
            mStickyAdapter = adapter;
            imperative = true;
        }
        if (imperative || groupPosition != mStickyGroup) {
            groupedAdapter.onBindViewHolder(mStickyHolder, groupedAdapter.getPositionForGroupHeader(groupPosition));
            mStickyGroup = groupPosition;
            if (mStickyHolder.itemView.getParent() != mStickyLayout) {
                mStickyLayout.removeAllViews();
                mStickyLayout.addView(mStickyHolder.itemView);
            }
            applyArrow();
        }
        // the next group's header pushes the pinned one up once it reaches it
        int nextHeaderPosition = groupedAdapter.getPositionForGroupHeader(groupPosition + 1);
        float offset = 0;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            if (mRecyclerView.getChildAdapterPosition(child) == nextHeaderPosition) {
                offset = Math.min(0, child.getTop() - mStickyLayout.getHeight());
                break;
            }
        }
        mStickyLayout.setTranslationY(offset);
        mStickyLayout.setVisibility(VISIBLE);
    }

    private void clearStickyView() {
        mStickyGroup = -1;
        if (mStickyLayout != null) {
            mStickyLayout.setVisibility(GONE);
        }
    }

    /**
     * Points the pinned header's arrow up while the group filter it opens is shown.
     */
    public void setArrowDirection(boolean visible) {
        mArrowUp = visible;
        applyArrow();
    }

    private void applyArrow() {
        if (mStickyHolder == null) {
            return;
        }
        View arrow = mStickyHolder.itemView.findViewById(R.id.iv_arrow);
        if (arrow != null) {
            arrow.setRotation(mArrowUp ? 180 : 0);
        }
    }
}
