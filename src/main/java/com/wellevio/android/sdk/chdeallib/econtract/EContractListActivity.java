/*
 * Hosts the electronic-contract list as two swipeable tabs. Each tab is an EContractListFragment
 * built for type 0 or 1, and a MagicIndicator tab strip is bound to the ViewPager. initData builds
 * the fragment and title lists that initMagicIndicator and initViewPager later read. Each fragment
 * reports counts back through changeNum, which rewrites the tab titles and stores needSignCount.
 * While that count is above zero, both the toolbar back arrow and the hardware back key show a
 * confirmation dialog instead of finishing.
 */
package com.wellevio.android.sdk.chdeallib.econtract;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 电子合同列表页面
 */

public class EContractListActivity extends BaseActivity {

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;


    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    private int selectIndex = 0;
    /**
     * Number of contracts still awaiting signature, as last reported by a fragment through
     * changeNum. It stays 0 until the first report, so back exits directly before any list has
     * loaded.
     */
    int needSignCount;
    /**
     * Last dialog opened by showPromptDialog, kept so a second prompt is not stacked while one is
     * still visible.
     */
    private ConfirmPopupView mConfirmPopupView;

    /**
     * Base tab labels. changeNum appends counts to these rather than to the current titles, so
     * repeated updates never stack suffixes.
     */
    private String[] titles = {"未完成", "已完成"};
    /**
     * Kept as a field so changeNum can refresh the titles. It is null until initMagicIndicator
     * runs, which makes changeNum a no-op before then.
     */
    private CommonNavigatorAdapter adapter;

    @Override
    public void initData() {
        // Index 0 shows unfinished and index 1 shows finished contracts. Fragment order must match
        // the title order below, because both lists feed the same page adapter.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(EContractListFragment.getInstance(0));
        mFragmentList.add(EContractListFragment.getInstance(1));
        mTitleList = new ArrayList<>();
        mTitleList.add(titles[0]);
        mTitleList.add(titles[1]);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_econtract_activity_list;
    }

    @Override
    public void initView(View contentView) {
        StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB");
        setTitleTxt("电子合同");
        // The toolbar back arrow follows the same rule as onKeyDown, prompting while contracts
        // remain unsigned.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (needSignCount > 0) {
                    showPromptDialog();
                } else {
                    finish();
                }
            }
        });

        mMagicIndicator = (MagicIndicator) findViewById(R.id.magicIndicator);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);

        initMagicIndicator();
        initViewPager();
    }

    @Override
    public void initListener() {

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldSimplePagerTitleView simplePagerTitleView = new BoldSimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.dealsdk_black_02));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.real_car_text_import_mcgj));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only switches page for an index that lies inside the title list.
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
                // The line is 4dp tall with a 2dp corner radius (half its height), so its ends are
                // fully rounded.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards ViewPager scrolling and selection to the indicator, so the line and title
        // colors follow swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reports a different statistics event for each tab when the user lands on it.
                selectIndex = position;
                if (position == 0) {
                    StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB_WWC_C");
                } else if (position == 1) {
                    StatisticsUtils.updateEvent("", "MCGJ_TQC_DZHT_HTLB_YWC_C");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count (2) keeps both fragments alive. Each loads its list up
        // front and is not rebuilt when swiping back.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void requestApi() {

    }

    /**
     * Called by a fragment after a list load. Example: signingCount 3 and finishCount 5 give the
     * titles 未完成(3) and 已完成(5), while needCount alone decides whether back prompts.
     * notifyDataSetChanged makes the navigator redraw its titles from the updated list.
     */
    public void changeNum(int finishCount, int signingCount, int needCount) {
        if (adapter == null) return;
        synchronized (this) {
            this.needSignCount = needCount;
            mTitleList.set(0, titles[0] + "(" + signingCount + ")");
            mTitleList.set(1, titles[1] + "(" + finishCount + ")");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the dialog is
        // shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && needSignCount > 0) {
            showPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPromptDialog() {
        // Creates a dialog only when none exists or the previous one is no longer showing, so
        // repeated back presses do not stack prompts. The cancel listener passed to showDialog
        // finishes the activity; the other listener is null.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow())
            mConfirmPopupView = showDialog("确认", "您还有合同未完成签署，是否退出？", "退出", "继续签署", null, new OnCancelListener() {
                @Override
                public void onCancel() {
                    finish();
                }
            }, false);
    }
}
