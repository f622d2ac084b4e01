/*
 * Holds the items behind a TagFlowLayout and a set of positions to show checked when the layout
 * builds its tags. The layout registers itself through setOnDataChangedListener. From then on,
 * setSelectedList and notifyDataChanged call its onChanged, which rebuilds every tag from getView
 * and rereads the checked set. Subclasses supply getView and may react in onSelected and
 * unSelected, which the layout calls as it checks or unchecks a tag.
 */
package com.wellevio.android.sdk.chdeallib.view.tablayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The tags of a TagFlowLayout: one view per item, and the positions selected before display.
 */
public abstract class TagAdapter<T> {
    /**
     * The list constructor keeps the caller's list itself, so edits to that list appear at the
     * next notifyDataChanged. The array constructor copies into a new ArrayList, so later edits to
     * the array are not seen.
     */
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final HashSet<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<T>() : datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setSelectedList(int... poses) {
        Set<Integer> set = new HashSet<>();
        for (int pos : poses) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * Replaces the set rather than adding to it, and null clears it. Before setAdapter there is no
     * listener, so the positions wait until the layout first builds.
     */
    public void setSelectedList(Set<Integer> set) {
        mCheckedPosList.clear();
        if (set != null) {
            mCheckedPosList.addAll(set);
        }
        notifyDataChanged();
    }

    HashSet<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    /** Whether the item starts selected, besides the positions given to setSelectedList. */
    public boolean setSelected(int position, T t) {
        return false;
    }
}
