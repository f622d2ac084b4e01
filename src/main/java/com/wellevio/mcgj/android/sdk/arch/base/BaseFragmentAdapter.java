/*
 * Feeds a ViewPager from two parallel lists, pages and titles, which addFragment always grows
 * together so a position indexes both. setPrimaryItem records which fragment the pager last made
 * current, and getShowFragment returns it. addFragment does not call notifyDataSetChanged, so the
 * pager does not see pages added after it has read getCount until the caller notifies it.
 */
package com.wellevio.mcgj.android.sdk.arch.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，按添加顺序显示
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    /**
     * Page order is add order: position n of the pager is index n here and in mTitleList.
     */
    private final List<T> mFragmentList = new ArrayList<>();
    /**
     * 各页标题，与 mFragmentList 一一对应；无标题的页为 null
     */
    private final List<CharSequence> mTitleList = new ArrayList<>();
    /**
     * 当前显示的 Fragment
     */
    private T mShowFragment;

    public BaseFragmentAdapter(FragmentManager fm) {
        // With this behavior only the current page's fragment is resumed and the others stay
        // started, so work that starts in onResume (as in McgjBaseLazyXFragment) runs only when
        // its page is shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }



    public void addFragment(T fragment) {
        // A null title keeps mTitleList the same length as mFragmentList.
        addFragment(fragment, null);
    }

    /**
     * 添加一页及其标题（TabLayout.setupWithViewPager 用标题生成标签）
     */
    public void addFragment(T fragment, CharSequence title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @NonNull
    @Override
    public T getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this repeatedly with the same page; the field changes only when the
        // current page does.
        if (mShowFragment != object) {
            mShowFragment = (T) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public T getShowFragment() {
        return mShowFragment;
    }
}
