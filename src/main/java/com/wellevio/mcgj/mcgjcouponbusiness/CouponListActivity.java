/*
 * Lists coupons in three tabs, each backed by a CouponListFragment created with type 1, 2 or 3,
 * titled active, not started and expired. The right title button routes to the protool address.
 * The create button goes through CouponVipTools and then opens CouponCreateActivity for a result.
 * When that result returns OK, every tab reloads, and the pager jumps to the tab that matches the
 * returned status.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.store.utils.CouponVipTools;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.fragment.CouponListFragment;
import com.google.android.material.tabs.TabLayout;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends McgjBaseActivity {

    public static final String KEY_TITLE  = "title";

    /**
     * The right title button does nothing while this is empty. It is public, so code outside this
     * class can assign it.
     */
    public String protool = "";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private CouponPagerAdapter mAdapter;
    /**
     * Shares its indexing with tabNames: the adapter returns fragment i with title tabNames[i], so
     * the two must have the same length and order.
     */
    private List<CouponListFragment> mFragments;
    private String[] tabNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initHeader();
        initView();
    }

    private void initHeader() {
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("优惠券")
                .showBackButton(true)
                .setmTitleRightText("核销")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {

                        if (TextUtils.isEmpty(protool)) {
                            return;
                        }

                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_COUPONLIST_VER_C");
                        Router.start(CouponListActivity.this, protool);
                    }
                })
                .build();

        findViewById(R.id.bt_create).setOnClickListener(v -> {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LINGSHOU_COUPONLIST_NEW_C");
            // The create screen opens only when CouponVipTools invokes this callback.
            CouponVipTools.getInstance().showOpenVipDialog("3", () -> {
                // Request code 1 is the code that onActivityResult checks before reloading the
                // tabs.
                startActivityForResult(new Intent(this, CouponCreateActivity.class),1);
            });

        });
    }

    private void initView() {

        mTabLayout = findViewById(R.id.tab);
        mViewPager = findViewById(R.id.viewpager);

        mFragments = new ArrayList<>();
        // Fragment types 1, 2 and 3 line up with the tab names in order: active, not started,
        // expired.
        mFragments.add(CouponListFragment.newInstance(1 ,this));
        mFragments.add(CouponListFragment.newInstance(2 ,this));
        mFragments.add(CouponListFragment.newInstance(3 ,this));

        tabNames = new String[]{"生效中" ,"未开始" ,"已失效"};


        mAdapter = new CouponPagerAdapter(getSupportFragmentManager(), mFragments);

        // A limit of 3 is at least the page count minus one, so all three pages stay alive and
        // none is destroyed when the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reloads the newly selected page each time a tab is chosen, skipping a missing
                // fragment.
                if(mFragments == null || mFragments.get(position) == null) return;
                mFragments.get(position).initListView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab labels come from CouponPagerAdapter.getPageTitle.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {
        private List<CouponListFragment> mListFragments;

        public CouponPagerAdapter(FragmentManager fm, List<CouponListFragment> mFragmentList) {
            super(fm);
            this.mListFragments = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames[position];
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1 && resultCode == RESULT_OK){
            // Every tab is reloaded because the created coupon could belong to any status.
            for(CouponListFragment fragment:mFragments){
                if(fragment != null)
                    fragment.initListView();
            }
            if(data == null) return;
            // The returned status numbering differs from the fragment types. Status 1 (not
            // started) selects index 1, which holds the type 2 fragment, and status 2 selects
            // index 0. A missing extra (-1) or any other value leaves the current tab selected.
            int couponStatus = data.getIntExtra("status" ,-1);
            if(couponStatus == -1) return;
            if(couponStatus == 1){//没开始
                mViewPager.setCurrentItem(1 ,true);
            } else if(couponStatus == 2){//进行中
                mViewPager.setCurrentItem(0 ,true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
