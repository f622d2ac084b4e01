package com.wellevio.mcgj.android.sdk.arch.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 的 Fragment 适配器，按添加顺序显示
 */
public class BaseFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private final List<T> mFragmentList = new ArrayList<>();
    private final List<CharSequence> mTitleList = new ArrayList<>();
    /**
     * 当前显示的 Fragment
     */
    private T mShowFragment;

    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(T fragment) {
        addFragment(fragment, null);
    }

    public void addFragment(T fragment, CharSequence title) {
        mFragmentList.add(fragment);
        mTitleList.add(title);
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mShowFragment != object) {
            mShowFragment = (T) object;
        }
        super.setPrimaryItem(container, position, object);
    }

    public T getShowFragment() {
        return mShowFragment;
    }

    public List<T> getFragmentList() {
        return mFragmentList;
    }
}
