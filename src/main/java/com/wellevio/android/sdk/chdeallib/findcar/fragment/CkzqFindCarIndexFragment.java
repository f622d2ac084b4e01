/*
 * Shows two child list pages in a ViewPager under a MagicIndicator tab strip, with a publish
 * button that opens PublishFindCarActivity and refreshes the visible page when that activity
 * returns. initData must fill mFragmentList and mTitleList before initView runs, because the
 * navigator adapter and initViewPager both read them. The selected tab is saved to the
 * "CH_DEAL_LIB_DEVICE" preferences as a one-based number and restored when the pager is built.
 * FindCarFragment writes the same key, so both screens reopen on the last tab chosen in either
 * one. The left button hands control back to the host through the ChDealLibConfigure callback.
 */
package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseFragment;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.activity.PublishFindCarActivity;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CkzqFindCarIndexFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Zero-based index of the page last reported by onPageSelected; it is saved to preferences as
     * this value plus one.
     */
    private int selectIndex = 0;
    private ViewPager mViewPager;
    /**
     * onActivityResult refreshes the list page and shows the spinner only for a result that comes
     * back with this code.
     */
    private static final int REQUEST_CODE_TO_PUBLISH = 1000;
    /**
     * Created in initData; it holds the fragment only through a WeakReference, so it does not keep
     * the fragment reachable.
     */
    FindCarHandler handler;
    private ImageView leftButton;
    private static View.OnClickListener listener;

    public void onFullScreenAndStatusBar() {
        // The single | evaluates both sides, so fullScreenAndTransparentStatusBar(activity) runs
        // even when SysUtils.isFullScreen is already true. When either is true, the statusBar view
        // is given the real status bar height so the content starts below it.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            TextView statusBar = (TextView) findViewById(R.id.statusBar);
            statusBar.setHeight(SysUtils.getStateBarHeight(activity));
            statusBar.setVisibility(View.VISIBLE);
            SysUtils.fullScreenAndWhileStatusBar(activity, true);
        }
    }

    public static CkzqFindCarIndexFragment getInstance() {
        CkzqFindCarIndexFragment fragment = new CkzqFindCarIndexFragment();
        return fragment;
    }

    @Override
    public void initData() {
        handler = new CkzqFindCarIndexFragment.FindCarHandler(this);

        mFragmentList = new ArrayList<>();
        // The order of this list is the page index: page 0 is the list page and page 1 is the
        // subscription page. onPageSelected relies on this order, and mTitleList must stay the
        // same length and in the same order.
        mFragmentList.add(CkzqFindCarFragment.getInstance());
        mFragmentList.add(MySubscriptionFragment.getInstance());

        mTitleList = new ArrayList<>();
        mTitleList.add("出口求购");
        mTitleList.add("我的订阅");

    }
    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_find_car_layout;
    }

    @Override
    public void initView(View view) {
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        leftButton = (ImageView) findViewById(R.id.leftButton);
        initMagicIndicator();
        initViewPager();
        onFullScreenAndStatusBar();
    }

    @Override
    public void initListener() {
            // Unlike FindCarFragment, this screen always shows the back button and does not depend
            // on how the fragment was created.
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChDealLibConfigure.newInstance().getCallBack().goCkzqHome(activity);
                }
            });
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_QGLB_FB_C");
                // The analytics event is sent before the activity starts, so it is recorded on
                // every tap.
                Intent intent = new Intent(activity, PublishFindCarActivity.class);
                // This screen sends fromArea "2"; FindCarFragment's publish button sends "1".
                intent.putExtra("fromArea", "2");
                startActivityForResult(intent, REQUEST_CODE_TO_PUBLISH);
            }
        });

    }

    @Override
    protected void requestApi() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null title list gives zero tabs instead of a crash if the navigator asks for
                // the count before initData has run.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldSimplePagerTitleView simplePagerTitleView = new BoldSimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);//fontSize
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.dealsdk_black_02));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.real_car_text_import_mcgj));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The index is checked against the current title count before the pager is
                        // moved, so a stale title view cannot select a page that is no longer
                        // there.
                        if (mTitleList.size() > index && index >= 0) {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                // Sizes are converted from dp to pixels for the device density: a 4dp-tall,
                // 24dp-wide line with 2dp rounded ends.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow the pager's scroll offsets and selection, so swipes
        // and title taps stay in step.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectIndex = i;
                // The search icon is shown for page 0 and hidden for page 1. It changes only here,
                // so before any page is selected it keeps whatever visibility the layout gives it.
                if (i == 0) {
                    findViewById(R.id.search_icon_left).setVisibility(View.VISIBLE);
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_QBXC", "");
                } else if (i == 1) {
                    findViewById(R.id.search_icon_left).setVisibility(View.GONE);
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_WDDY", "");
                }
                // The value is stored one-based so that a stored 0 or a missing key never looks
                // like a saved tab. For example, selecting page 1 stores 2.
                SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("REM_FIND_CAR_TAB_NUM", selectIndex + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // With the limit set to the page count (2), neither child fragment is destroyed when it
        // scrolls offscreen, so the instances held in mFragmentList stay the live ones.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(this.getChildFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(adapter);

        // Reverses the one-based encoding: a stored 2 restores page 1. Anything not above 0,
        // including a missing key, falls back to page 0.
        int rem_find_car_tab_number = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getInt("REM_FIND_CAR_TAB_NUM");
        if (rem_find_car_tab_number > 0) {
            mViewPager.setCurrentItem(rem_find_car_tab_number - 1);
        } else {
            mViewPager.setCurrentItem(0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // mViewPager is null until initView has run; in that case the result is ignored.
        if (mViewPager!=null){
            int currentItem = mViewPager.getCurrentItem();
            if (mFragmentList.size()>currentItem){
                Fragment fragment = mFragmentList.get(currentItem);
                // The subscription page is refreshed on every return, whatever the request or
                // result code, whenever it is the current page.
                if (fragment instanceof  MySubscriptionFragment){
                    ((MySubscriptionFragment) fragment).onRefresh();
                }
                // -1 is Activity.RESULT_OK. The list refresh and spinner happen only when the
                // publish screen finished successfully.
                if (resultCode == -1) {
                    if (requestCode == REQUEST_CODE_TO_PUBLISH) {
                        // isAdded() prevents calling into a child fragment that is not attached to
                        // this fragment.
                        if (fragment != null && fragment.isAdded()){
                            if (fragment instanceof CkzqFindCarFragment){
                                ((CkzqFindCarFragment) fragment).onRefresh();
                            }
                            BaseRefreshLayout swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
                            if (swipeLayout != null) {
                                // The refresh layout is measured before setRefreshing(true) so
                                // that the spinner is shown right away while the list page
                                // reloads.
                                swipeLayout.measure(0, 0);
                                swipeLayout.setRefreshing(true);
                            }
                        }
                    }
                }
            }


        }

    }


    /**
     * The handler keeps only a WeakReference to the fragment, and handleMessage only defers to
     * Handler, so any message sent here has no effect on the fragment.
     */
    static class FindCarHandler extends Handler {

        private WeakReference<CkzqFindCarIndexFragment> weakReference;

        public FindCarHandler(CkzqFindCarIndexFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }
}
