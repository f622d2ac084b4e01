/*
 * Hosts three coupon list tabs, for states 1, 2 and 3, in a ViewPager linked to a TabLayout. The
 * fragments call back through CouponListFragment.INotifyActivity to add header buttons or show a
 * guide overlay. Selecting a page calls initListView on that page's fragment. Results from the
 * create screen or the detail screen reload the affected lists and switch tabs.
 */
package com.wellevio.mcgj.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.ViewUtils;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class CouponListActivity extends ObvaVo168BaseActivity implements CouponListFragment.INotifyActivity {
    private TabLayout mTabLayout;
    private String[] tabNames;
    private ViewPager mViewPager;
    private CouponPagerAdapter mAdapter;
    private List<CouponListFragment> mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        initHeader();
        initView();
    }


    /**
     * 初始化顶部Header
     * */
    private void initHeader() {
        showBackButton();
        TextView mTitleTv = (TextView)findViewById(R.id.title);
        mTitleTv.setText(getIntent().getStringExtra("title"));
    }

    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.tab);
        mViewPager= (ViewPager) findViewById(R.id.viewpager);
        mProgressBar=findViewById(R.id.progressBar);
        mFragments = new ArrayList<>();

        // The list index equals the state minus 1, which onActivityResult relies on when it picks
        // a fragment.
        mFragments.add(CouponListFragment.newInstance(1));
        mFragments.add(CouponListFragment.newInstance(2));
        mFragments.add(CouponListFragment.newInstance(3));
        // The titles are looked up by pager position, so their order must match the fragment
        // order.
        tabNames = new String[]{"正在进行", "未开始", "已结束"};

        // With three pages, a limit of 3 keeps every fragment alive instead of rebuilding it when
        // the user swipes.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(mAdapter = new CouponPagerAdapter(getSupportFragmentManager(), mFragments));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each time a tab is selected, its fragment is told to reload its list.
                mFragments.get(position).initListView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private class CouponPagerAdapter extends FragmentPagerAdapter {
        private List<CouponListFragment> mListFragments;

        public CouponPagerAdapter(FragmentManager fm, List<CouponListFragment> fragments) {
            super(fm);
            mListFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // The same prebuilt fragment instances are returned, so the callbacks in this activity
            // can reach them through mFragments.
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

    /**
     * 核销操作
     * @param role
     */
    private void toVerify(int role){
        MobStat.onEvent("MCGJ_COUPON_HEXIAO");
        startActivity(new Intent(this,CouponVerifyTypeNumberActivity.class).putExtra("role",role));
    }

    /**
     * 创建优惠券
     */
    private void toAddCoupon(){
        MobStat.onEvent("MCGJ_COUPON_FOUND");
        // Request code 1 is what onActivityResult checks to handle the create screen's result.
        startActivityForResult(new Intent(this,CouponCreateActivity.class).putExtra("role",1),1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The created coupon's state is mapped to a tab index. For example, updateCouponState 2
        // reloads mFragments index 1 and scrolls to the second tab. A value outside 1 to 3 would
        // fail the list lookup.
        if(requestCode==1&&resultCode==RESULT_OK){
            int updateCouponState=data.getExtras().getInt("updateCouponState");
            mShowProgress=false;
            mFragments.get(updateCouponState-1).initListView();
            mViewPager.setCurrentItem(updateCouponState-1,true);
        }else if(requestCode==CouponDetailActivity.REQUEST_COUDE&&resultCode==RESULT_OK){
            int state = data.getExtras().getInt("state");
            mShowProgress=false;
            // Ending or deleting a coupon can change more than one tab, so all three lists are
            // reloaded.
            for(CouponListFragment fragment:mFragments)
                fragment.initListView();
            if(state==3){
                //删除之后跳到已结束的tab
                mViewPager.setCurrentItem(2,true);
            }
        }
    }

    @Override
    public void updateRightImg(int role) {
        // Inside this block only role 1 reaches the create button; role 2 gets only the verify
        // button.
        if(role==1||role==2){
            if (role==1||role==6) {//有创建权限的角色
                showRightSecondButton("创建", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toAddCoupon();
                    }
                });
                showRightSecondImageView(R.drawable.drawable_coupon_right_btn_create, null);
            }

            //核销
            showRightButton("核销", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toVerify(role);
                }
            });
            //设置顶部图标为核销图标
            showRightImageView(R.drawable.drawable_coupon_right_btn_hexiao, null);
        }
    }


    @Override
    public void showNewcomerGuide() {
        NewcomerGuideFragement verifyFragment = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_list_verify);

        //根据核销按钮的位置定位引导图
        int[] location = new int[2];
        findViewById(R.id.rightImg).getLocationInWindow(location);
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewUtils.dip2px(this, 300), ViewUtils.dip2px(this, 260));
        lp.topMargin = 0;
        lp.rightToRight = R.id.root_view;
        // The guide image is anchored so that its right edge sits 85dp to the right of the verify
        // icon's left edge. For example, with a 1080px-wide screen, the icon at x 800 and 85dp as
        // 170px, the right margin is 1080 − 800 − 170 = 110px.
        lp.rightMargin = getResources().getDisplayMetrics().widthPixels - location[0] - ViewUtils.dip2px(this, 85);
        verifyFragment.setDrawableSrcLayoutParams(lp);

        verifyFragment.show(getSupportFragmentManager(), "guide_dialog");
    }
}
