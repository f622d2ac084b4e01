package com.wellevio.mcgj.android.sdk.store.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;

import java.util.List;

/**
 * The pages of the store's two-tab screens, in the order of the given fragments: the arch
 * module's fragment pager adapter.
 */
public class SmartContactsHomePagerAdapter extends BaseFragmentAdapter<Fragment> {

    public SmartContactsHomePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        for (Fragment fragment : fragments) {
            addFragment(fragment);
        }
    }
}
