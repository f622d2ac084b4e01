/*
 * Shows a bottom popup with a horizontal row of share operations. Callers build it with with(),
 * fill the list with withOperations(), then call show(). show() creates a new ConditionWindow each
 * time, wires a RecyclerView with an OperationAdapter over the stored list, and shows it at the
 * bottom of the anchor's window. disMissWindow closes the window this instance showed last.
 */
package com.lanvitor.android.sdk.library.poster.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.model.widget.Operation;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.SpacesItemDecoration;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShareChannelViewContainer {
    /**
     * Final, so the adapter created in show() and later withOperations calls share the same list
     * object.
     */
    private final List<Operation> mOperations = new ArrayList<>();
    private ConditionWindow mOptionPopupWindow;
    private View mAnchor;
    private Context mContext; // 上下文对象
    private static ShareChannelViewContainer sInstance;

    public ShareChannelViewContainer(Context context, View anchor) {
        this.mContext = context;
        this.mAnchor = anchor;
    }

    /**
     * Each call replaces the static instance. show() returns sInstance, which is the
     * newest container and not necessarily the receiver.
     */
    public static ShareChannelViewContainer with(Context context, View anchor) {
        sInstance = new ShareChannelViewContainer(context, anchor);
        return sInstance;
    }

    public ShareChannelViewContainer withOperations(List<Operation> operations) {
        // Null keeps the current list. Any non-null list replaces the contents, and an empty list
        // clears them.
        if (operations != null) {
            mOperations.clear();
            mOperations.addAll(operations);
        }
        return this;
    }

    public ShareChannelViewContainer show() {
        // Each call builds a fresh window and overwrites this field, so disMissWindow can only
        // reach the most recent one.
        mOptionPopupWindow = new ConditionWindow(mContext, R.layout.creative_poster_view_share_channel);
        RecyclerView recyclerView = (RecyclerView) mOptionPopupWindow.getContentView()
                .findViewById(R.id.rv_popview_share_mob_social);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(mContext, LinearLayout.HORIZONTAL, false));
        recyclerView.addItemDecoration(new SpacesItemDecoration(mContext));
        recyclerView.setAdapter(new OperationAdapter(mOperations, R.layout.creative_poster_item_operation_content));
        mOptionPopupWindow.showAtLocation(mAnchor, Gravity.BOTTOM, 0, 0);
        return sInstance;
    }

    public void disMissWindow() {
        if (mOptionPopupWindow != null && mOptionPopupWindow.isShowing()) {
            mOptionPopupWindow.dismiss();
        }
    }
}
