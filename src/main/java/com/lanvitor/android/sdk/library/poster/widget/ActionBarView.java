/*
 * Shows a row of actions as a RecyclerView grid with one column per item, inflated from a layout
 * into this LinearLayout. setActionItems wires up the adapter, the grid, the spacing decoration
 * and the touch listener. A tap reports the tapped item's type to the registered
 * OnActionClickListener. setActionStatus and resetActionStatus pass through to the adapter and do
 * nothing until setActionItems has created it. The colors resolved in the constructor make up the
 * default four-color palette for item text and icons.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.listener.FCItemClickListener;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.carchoice.ActionItem;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.GridSpacingItemDecoration;

import java.util.List;

public class ActionBarView extends LinearLayout {
    private Context mContext;
    private ActionViewAdapter mActionViewAdapter;
    RecyclerView mRvAcitons;

    private OnActionClickListener mOnActionClickListener;
    private GridSpacingItemDecoration mItemDecoration;
    private FCItemClickListener mItemClickListener;

    /**
     * Resolved once in the constructor. The default palette order is normal name, selected name,
     * normal icon, selected icon, which matches how ActionViewAdapter reads indices 0 to 3.
     */
    private int mOrange;
    private int mBlack;
    private int mGrey;


    public interface OnActionClickListener {
        void onClick(int type);
    }

    public ActionBarView(Context context) {
        this(context, null);
    }

    public ActionBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        mOrange = ContextCompat.getColor(mContext, R.color.base_fc_c1);
        mBlack = ContextCompat.getColor(mContext, R.color.base_fc_c3);
        mGrey = ContextCompat.getColor(mContext, R.color.base_fc_c6);
        View view = LayoutInflater.from(context).inflate(R.layout.creative_poster_view_action_bar, this);
        mRvAcitons = (RecyclerView) view.findViewById(R.id.rv_actions);
    }

    public void setOnActionClickListener(final OnActionClickListener onActionClickListener) {
        this.mOnActionClickListener = onActionClickListener;
    }

    public void setActionItems(final List<ActionItem> actionItems) {
        setActionItems(actionItems, new int[]{mBlack, mOrange, mGrey, mOrange});
    }

    public void setActionItems(final List<ActionItem> actionItems, int[] colors) {
        // Only the first call creates the adapter; later calls reuse it with the list and colors
        // it was created with.
        if (mActionViewAdapter == null) {
            mActionViewAdapter = new ActionViewAdapter(actionItems, colors);
        }
        mRvAcitons.setHasFixedSize(true);
        // The span count equals the item count, so every item sits in one row. actionItems must be
        // non-empty, because GridLayoutManager requires a span count of at least one.
        mRvAcitons.setLayoutManager(new GridLayoutManager(mContext, actionItems.size()));
        // The earlier decoration is removed first, so repeated calls don't stack extra spacing.
        if (mItemDecoration != null) {
            mRvAcitons.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = new GridSpacingItemDecoration(actionItems.size(), 2, false);
        mRvAcitons.addItemDecoration(mItemDecoration);
        mRvAcitons.setAdapter(mActionViewAdapter);
        // Likewise, the earlier touch listener is removed so that one tap doesn't fire once for
        // every previous call.
        if (mItemClickListener != null) {
            mRvAcitons.removeOnItemTouchListener(mItemClickListener);
        }
        mItemClickListener = new FCItemClickListener() {

            @Override
            public void SimpleOnItemClick(FCAdapter fcAdapter, View view, int position) {
                if (mOnActionClickListener != null) {
                    // position indexes the list passed to this call. The item's type is reported
                    // rather than its position, so callers can match it against setActionStatus.
                    mOnActionClickListener.onClick(actionItems.get(position).getType());
                }
            }
        };
        mRvAcitons.addOnItemTouchListener(mItemClickListener);
    }

    public void setActionStatus(int type, boolean select) {
        if (mActionViewAdapter != null) {
            mActionViewAdapter.setActionStatus(type, select);
        }
    }

    public void resetActionStatus() {
        if (mActionViewAdapter != null) {
            mActionViewAdapter.resetActionStatus();
        }
    }
}
