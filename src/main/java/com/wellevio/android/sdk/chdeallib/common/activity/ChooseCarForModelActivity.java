/*
 * Shows the models of one series split into tabs, one tab per group in the reply. requestApi
 * starts loading and asks the presenter for data, and getBranchParams supplies the comSelectModel
 * parameters for the series. comSelectPbrandSuc turns each group into a tab title, a
 * ChooseCarForModelFragment and a k/v entry. Only after all groups are read does it build the
 * MagicIndicator tab strip and the ViewPager, which ViewPagerHelper keeps in step. Nothing in this
 * class sets a result; its onActivityResult only calls super.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.common.fragment.ChooseCarForModelFragment;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseCarForModelActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class ChooseCarForModelActivity extends BaseMVPActivity<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, ChooseCarForModelActivityPresenterImpl>
        implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForModelBean>> {
    /**
     * Mode from the caller; 6 makes acid part of the request.
     */
    private int type;
    private String acid = "";
    /**
     * Not sent with the request; only handed to each fragment.
     */
    private String pbid; //品牌id
    private String psid;//车系id
    /**
     * Read from the "paname" extra and used as the page title when not empty.
     */
    private String psName;
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<ChooseCarForModelBean> mData = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * One map per group, in reply order, with k set to the group's t and v to its t2.
     */
    private ArrayList<Map<String, String>> modeArr = new ArrayList<>();

    @Override
    public ChooseCarForModelActivityPresenterImpl createPresenter() {
        return new ChooseCarForModelActivityPresenterImpl(new WeakReference<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView>(this));
    }


    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleComSelectPbrand();
    }


    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            type = getIntent().getExtras().getInt("type");
            if (type == 6) {
                // For type 6, a missing acid extra gives null rather than the "" default.
                acid = getIntent().getExtras().getString("acid");
            }
            pbid = getIntent().getExtras().getString("pbid");
            psid = getIntent().getExtras().getString("psid");
            psName = getIntent().getExtras().getString("paname");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_car_for_model_layout;
    }

    @Override
    public void initView(View rootView) {
        setTitleTxt(TextUtils.isEmpty(psName) ? "选择车型" : psName);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }


    @Override
    public Map<String, String> getBranchParams() {
        Map<String, String> map = new HashMap<>();
        map.put("c", "common");
        map.put("m", "comSelectModel");
        map.put("type", type + "");
        if (type == 6) {
            map.put("acid", acid);
        }
        // psid selects the series; unlike pbid, it is part of the request.
        map.put("psid", psid);
        return map;
    }

    @Override
    public void comSelectPbrandSuc(List<ChooseCarForModelBean> data) {
        // A null reply leaves the screen with no tabs or pages.
        if (data != null) {
            for (ChooseCarForModelBean indexEntity : data) {
                // Null groups are skipped as a whole, so titles, data, fragments and modeArr stay
                // the same length and aligned by index.
                if (indexEntity != null) {
                    Map<String, String> time=new HashMap<>();
                    time.put("k",indexEntity.getT());
                    time.put("v",indexEntity.getT2());
                    modeArr.add(time);
                    mTitleList.add(indexEntity.getT2());
                    mData.add(indexEntity);
                    // The same modeArr object is passed on every call while it is still growing:
                    // when the first fragment is made it has one entry, and by the end of the loop
                    // it has one per group.
                    mFragmentList.add(ChooseCarForModelFragment.getInstance(indexEntity, pbid, psid,modeArr));
                }
            }
            // Both setups run after the loop, so the adapters see the complete lists.
            initMagicIndicator();
            initViewPager();
        }
    }


    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mTitleList is created with the field, so in practice this is just its size.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldSimplePagerTitleView simplePagerTitleView = new BoldSimplePagerTitleView(context);
                // The tab text is the group's t2, the same value stored as v in modeArr.
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.dealsdk_black_02));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.real_car_text_import_mcgj));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only an index inside mTitleList moves the pager.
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
                // The indicator line is 3dp tall and 25dp wide, with 2dp rounded corners.
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 25));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        };

        // With a single group the tab strip is hidden, since there is nothing to switch to; with
        // zero groups it stays visible but empty.
        if (mTitleList.size() == 1) {
            mMagicIndicator.setVisibility(View.GONE);
        }
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding makes pager scrolling move the tab highlight; tab taps move the pager through
        // the click listeners above.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    private void initViewPager() {
        // All three callbacks are empty, so page changes have no effect beyond the bound
        // indicator.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int state, float v, int i1) {

                                               }

                                               @Override
                                               public void onPageSelected(int i) {
                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int i) {

                                               }
                                           }
        );
        // Keeps every tab's fragment alive, so switching tabs does not recreate one; ViewPager
        // treats a limit below 1 as 1.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // Fragments and titles are passed in matching order, so page i shows group i under title
        // i.
        BaseFragmentPageAdapter mPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);

    }

    @Override
    public void initListener() {


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
