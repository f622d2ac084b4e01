/*
 * Base list adapter for drag-to-reorder lists: subclasses build each row, and this class hides the
 * dragged row and slides neighbouring rows during a drag. The caller sets the live list with
 * setData and snapshots it with copyList. It reorders the snapshot with exchangeCopy as the drag
 * passes rows, then writes it back with pastList. The invisible position, direction flag, row
 * height and show flag are set from outside and read in getView each time a row is bound.
 */
package com.wellevio.mcgj.android.sdk.old.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * 拖拽基类继承此即可
 */
public abstract class DragListViewAdapter<T> extends BaseAdapter {
    /**
     * Live list read directly by getCount and getItem, so setData must be called before the list
     * asks for rows.
     */
    private ArrayList<T> mData;
    // 保存全局集合
    private ArrayList<T> mCopyData = new ArrayList<>();
    // Item是否产生变化
    private boolean mIsChanged = true;
    // 隐藏的位置
    private int mInvisilePosition = -1;
    // 标记上个状态 -1上不动 0 下动 1 上动 2下不动
    private int mLastFlag = -1;
    // 改变view的高度
    private int mHeight;
    // 显示
    private boolean mShowItem;

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 子类实现此方法即可，无需再关系动画逻辑
     */
    public abstract View getView(int position, View convertView);

    public abstract void hideItem(Object object);

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        View view = getView(position, convertView);
        checkIsChange(position, view);
        return view;
    }

    /**
     * Runs on every bind. The row just before the invisible position goes to hideItem unless
     * showDropItem(true) was called. With flag 1, rows after the invisible position slide up by
     * mHeight; with flag 0, rows before it slide down by mHeight; any other flag animates nothing.
     */
    private void checkIsChange(int position, View view) {
        if (mIsChanged) {
            if (position == (mInvisilePosition - 1) && !mShowItem) {
                hideItem(view.getTag());
            }

            if (mLastFlag == 1) {
                if (position > mInvisilePosition) {
                    view.startAnimation(getFromSelfAnimation(0, -mHeight));
                }
            } else if (mLastFlag == 0) {
                if (position < mInvisilePosition) {
                    view.startAnimation(getFromSelfAnimation(0, mHeight));
                }
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 初始化原始集合
     */
    public void setData(ArrayList<T> data) {
        mData = data;
    }

    public ArrayList<T> getData() {
        return mData;
    }

    /**
     * 显示隐藏的item
     */
    public void showDropItem(boolean showItem) {
        mShowItem = showItem;
    }

    /**
     * 标记隐藏的item位置
     */
    public void setInvisiblePosition(int invisiblePosition) {
        mInvisilePosition = invisiblePosition;
    }

    /**
     * 将原集合拷贝一份
     */
    public void copyList() {
        mCopyData.clear();
        for (T t : mData) {
            mCopyData.add(t);
        }
    }

    /**
     * 将拷贝的数据粘贴给原始集合
     */
    public void pastList() {
        mData.clear();
        for (T t : mCopyData) {
            mData.add(t);
        }
    }

    public Object getCopyItem(int position) {
        return mCopyData.get(position);
    }

    /**
     * 拖动item时将拷贝的数据交换位置
     *
     * @param dragPosition 拖动的位置
     * @param holdPosition 下面一个item的位置
     */
    public void exchangeCopy(int dragPosition, int holdPosition) {
        // Positions are one ahead of copy indices. For drag 2 and hold 4 on a,b,c,d,e: take b at
        // index 1, insert at 4, then remove index 1, giving a,c,d,b,e. For drag 4 and hold 2: take
        // d, insert at 1, then remove index 4, its old slot after the shift.
        Object object = getCopyItem(dragPosition - 1);

        if (dragPosition - 1 < holdPosition - 1) {
            mCopyData.add(holdPosition, (T) object);
            mCopyData.remove(dragPosition - 1);
        } else {
            mCopyData.add(holdPosition - 1, (T) object);
            mCopyData.remove(dragPosition);
        }
        mIsChanged = true;
    }

    public void setLastFlag(int lastFlag) {
        mLastFlag = lastFlag;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 位移动画
     */
    public Animation getFromSelfAnimation(int x, int y) {
        // Moves the view from its own place by x and y pixels over 100 ms, and fill-after keeps it
        // at the end offset.
        TranslateAnimation go = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, x,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.ABSOLUTE, y);
        go.setInterpolator(new AccelerateDecelerateInterpolator());
        go.setFillAfter(true);
        go.setDuration(100);
        go.setInterpolator(new AccelerateInterpolator());
        return go;
    }

}
