/*
 * Pairs a ShareOperationType with an optional item click listener for one share-image action. Name
 * and image are read from the type on every call rather than stored, so a null type passed to the
 * constructor makes getName and getImg throw NullPointerException.
 */
package com.lanvitor.android.sdk.library.poster.model.widget;

/**
 * 分享图操作封装类
 */
public class Operation {


    private ShareOperationType mType;
    private OnItemClickListener mOnItemClickListener;

    public Operation(ShareOperationType type) {
        this.mType = type;
    }

    public int getName() {
        return mType.getName();
    }

    public int getImg() {
        return mType.getImg();
    }

    public ShareOperationType getType() {
        return mType;
    }

    public void setOnItemClickListener(OnItemClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Operation operation);
    }
}
