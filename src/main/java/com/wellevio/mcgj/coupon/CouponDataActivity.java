/*
 * Shows data for one coupon, identified by the "id" extra, as two tabbed pages backed by
 * CouponDataFragment instances of type 1 and type 2. The fragments report back through
 * INotifyActivity, which fills the header counts and rewrites the tab titles with their totals.
 */
package com.wellevio.mcgj.coupon;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;

import java.util.ArrayList;
import java.util.List;

public class CouponDataActivity extends BaseScrollViewActivity implements CouponDataFragment.INotifyActivity {
    private int id;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Order matters: index 0 is the type 1 fragment and index 1 the type 2 fragment, matching
     * tabNames and the indexes used in updateTabCount.
     */
    private List<CouponDataFragment> mFragments;
    private String[] tabNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("优惠券数据", R.layout.activity_coupon_data,true);
        initView();
    }

    private void initView() {
        // With no extra, the id is 0 and is passed to both fragments as is.
        id = getIntent().getIntExtra("id",0);
        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mFragments = new ArrayList<>();
        mFragments.add(CouponDataFragment.newInstance(id,1));
        mFragments.add(CouponDataFragment.newInstance(id,2));
        tabNames = new String[]{"未领取", "已核销"};
        // A limit of 2 covers both pages, so neither fragment is destroyed when swiping and both
        // can keep reporting counts.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new DataPageAdapter(getSupportFragmentManager()));
        // Initial tab titles come from getPageTitle; updateTabCount replaces them later, for
        // example with "未核销(3)".
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void updateHeadDataNum(int used_count, int surplus_count) {
        ((TextView) findViewById(R.id.tv_used_count)).setText(String.valueOf(used_count));
        ((TextView) findViewById(R.id.tv_surplus_count)).setText(String.valueOf(surplus_count));
         }

    @Override
    public void updateTabCount(int data_notused_count, int info_used_count) {
        // Assumes both tabs exist, which holds once setupWithViewPager has built one tab per
        // fragment.
        mTabLayout.getTabAt(0).setText("未核销" + "(" + String.valueOf(data_notused_count) + ")");
        mTabLayout.getTabAt(1).setText("已核销" + "(" + String.valueOf(info_used_count) + ")");
    }

    /**
     * Returns the prebuilt fragments rather than creating new ones, so getItem always serves the
     * same two instances, with titles taken from tabNames.
     */
    private class DataPageAdapter extends FragmentPagerAdapter {
        public DataPageAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
