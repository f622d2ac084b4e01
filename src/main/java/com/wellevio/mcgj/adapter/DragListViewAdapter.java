/*
 * Base adapter for a drag-reorderable list, where subclasses supply each row view and a way to
 * hide a row through its view tag. getView wraps the subclass view and, while a reorder is active,
 * hides the row at mInvisilePosition - 1 unless showDropItem(true) was called, and slides rows on
 * one side of that position by one item height. Reordering works on a snapshot: copyList fills
 * mCopyData from mData, exchangeCopy moves one entry inside the copy, and pastList writes the copy
 * back into the same mData list. Positions passed to exchangeCopy and setInvisiblePosition are one
 * greater than list indexes.
 */
package com.wellevio.mcgj.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public  abstract class DragListViewAdapter<T> extends BaseAdapter{

	private  ArrayList<T> mData;
	private  ArrayList<T> mCopyData = new ArrayList<T>();
	private boolean mShowItem;
	/**
	 * Starts true and nothing in this class sets it false, so the hide and slide checks run on
	 * every getView call.
	 */
	private boolean mIsChanged = true;
	private int mInvisilePosition = -1;	
	/**
	 * 1 slides rows after the gap up by mHeight, 0 slides rows before it down by mHeight, and the
	 * initial -1 animates nothing.
	 */
	private int mLastFlag = -1;
	private int mHeight;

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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getView(position, convertView);
		checkIsChange(position,view);
		return view;
	}
	
	//判断是否是换位置和当前view不可见
	private void checkIsChange(int position,View convertView) {
		if (mIsChanged) {
			//如果是换位置的视图
			if (position == mInvisilePosition -1) {
				//需要放低的视图
				if (!mShowItem) {
					// The subclass receives the row view's tag, so its getView(position,
					// convertView) must set a tag that hideItem can read.
					hideItem(convertView.getTag());
				}
			}
			if (mLastFlag == 1) {
				if (position > mInvisilePosition) {
					//位置向下移动
					Animation animation = getFromSelfAnimation(0,-mHeight);
					convertView.startAnimation(animation);
				}
			} else if(mLastFlag == 0){
				if (position < mInvisilePosition) {
					//位置向上移动
					Animation animation = getFromSelfAnimation(0,mHeight);
					convertView.startAnimation(animation);
				}
			}
		}
	}
	
	/**
	 * 设置list的数据源
	 * @param pData
	 */
	public void setData(ArrayList<T> pData) { 
		mData = pData;
	}
	
	public ArrayList<T> getData() {
		return mData;
	}
	
	/**
	 * 是否显示放下的view
	 * @param showItem
	 */
	public void showDropItem(boolean showItem) {
		mShowItem = showItem;
	}
	
	/**
	 * 获得空缺的item的position
	 * @param position
	 */
	public void setInvisiblePosition(int position) {
		mInvisilePosition = position;
	}
	
	/**
	 * 复制list
	 */
	public void copyList() {
		mCopyData.clear();
		for (T t : mData) {
			mCopyData.add(t);
		}
	}
	
	/**
	 * 粘贴list
	 */
	public void pastList() {
		// Clears and refills the list object given to setData, so the caller's list changes in
		// place and the caller must notify the adapter.
		mData.clear();
		for (T t : mCopyData) {
			mData.add(t);
		}
	}
	
	/**
	 * 从复制的list获取item
	 */
	public Object getCopyItem(int position) {
		return mCopyData.get(position);
	}
	
	/**
	 * 隐藏item显示的view
	 */
	public abstract void hideItem(Object tag);
	public abstract View getView(int position, View convertView);
	
	/**
	 * 拖拽过程交换数据
	 * @param position
	 * @param dropPosition
	 */
	public void exchangeCopy(int position,int dropPosition) {
		int start = position -1;
		int end = dropPosition - 1;
		// Example: position 2, dropPosition 4 gives start 1 and end 3; the item is inserted at 4
		// and then index 1 is removed, so it ends at index 3.
		Object remove = getCopyItem(start );
		if (start < end) { 
			// The insert happens before the remove, so when moving down the target is end + 1;
			// removing at start then shifts it back to end.
			mCopyData.add(end + 1,(T) remove);
			mCopyData.remove(start );
		} else {
			mCopyData.add(end,(T) remove);
			// When moving up, the insert at end pushes the original item one place down, so it is
			// removed at start + 1; for example, start 3, end 1 removes index 4.
			mCopyData.remove(start + 1);
		}
		
		mIsChanged = true;
	}
	
	public void setLastFlag(int flag) {
		mLastFlag = flag;
	}
	
	/**
	 * item的高度
	 * @param height
	 */
	public void setHeight(int height) {
		mHeight = height;
	}
	
	/**
	 * 位移动画
	 * @param fromX
	 * @param fromY
	 */
	public Animation getFromSelfAnimation(int fromX,int fromY) {
		TranslateAnimation translateAnim = null;
		// The arguments are the end offsets: the view moves from its own place to an absolute
		// offset of (fromX, fromY).
		translateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromX,
				Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, fromY);
		translateAnim.setInterpolator(new AccelerateDecelerateInterpolator());
	     
	    translateAnim.setFillAfter(true);
		translateAnim.setDuration(100);
	     
	    // This interpolator is the one in effect, because it is set last.
	    translateAnim.setInterpolator(new AccelerateInterpolator()); 
		return translateAnim;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
