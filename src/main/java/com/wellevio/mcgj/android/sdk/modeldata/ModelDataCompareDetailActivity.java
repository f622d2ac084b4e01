/*
 * Hosts a car comparison screen with two tabs in a pager: a configuration fragment at adapter
 * index 0 and an overview fragment at index 1. Both are built from the model id list in the
 * launching intent. The activity connects them: a car deleted in either fragment is removed from
 * mIdList and from the other fragment, and the overview can ask the configuration page to reload.
 * The configuration fragment controls when the share button shows and can end the screen with a
 * result listing the cars picked to add. A share click always goes to the overview fragment, with
 * a page type that depends on which tab is showing.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.modeldata.bean.ModelDataModelBean;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.NoScrollViewPager;
import com.wellevio.mcgj.sdk.event.job.YiluBackJobUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 对比车型界面
 */
public class ModelDataCompareDetailActivity extends McgjBaseActivity implements View.OnClickListener {
    /**
     * Intent key for the ArrayList<String> of model ids, which onCreate reads into mIdList.
     */
    public static final String PARAM_MODEL_IDS = "model_ids";
    /**
     * Intent key for an optional starting tab; only 0 or 1 is honoured, and any other value opens
     * tab 0.
     */
    public static final String PARAM_TAB_INDEX = "param_tab_index";
    private TabLayout mTabLayout;
    private View mCommonTitle;
    private View mCompareShareView;
    private NoScrollViewPager mViewPager;
    private BaseFragmentAdapter<Fragment> mBaseFragmentAdapter;
    /**
     * The list of compared model ids. It is given to both fragments' getInstance calls and shrinks
     * in the deletion callbacks.
     */
    private ArrayList<String> mIdList;
    /**
     * -1 means no starting tab was requested.
     */
    private int param_tab_index = -1;

    public static void actionStartActivity(FragmentActivity context, ArrayList<String> modelIds) {
        Intent intent = new Intent(context, ModelDataCompareDetailActivity.class);
        intent.putStringArrayListExtra(PARAM_MODEL_IDS, modelIds);
        // Started for a result with request code 1001; toSelectPkCar sets the result intent and
        // finishes back to this caller.
        context.startActivityForResult(intent, 1001);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_data_activity_compare_detail);
        mIdList = getIntent().getStringArrayListExtra(PARAM_MODEL_IDS);
        // Both extras must be read before initView, which passes mIdList to the fragments and uses
        // param_tab_index to choose the first tab.
        param_tab_index = getIntent().getIntExtra(PARAM_TAB_INDEX,-1);
        initTitleBar();
        initView();
    }

    private void initTitleBar() {
        McgjCommonTitleView commonTitleView = McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setCustomTitleLayout(R.layout.model_data_param_config_title_layout)
                .setCustomRightLayout(R.layout.model_data_param_config_right_layout)
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        onBackPressed();
                    }
                }).build();
        mCommonTitle = commonTitleView.mCommonTitleView;
        mTabLayout = mCommonTitle.findViewById(R.id.tab_layout);
        mCompareShareView = commonTitleView.mCustomRightView;
        // The share area stays hidden until the configuration fragment calls
        // setShareViewVisible(true).
        mCompareShareView.setVisibility(View.GONE);
        //先不显示添加按钮
        mCompareShareView.findViewById(R.id.iv_compare).setVisibility(View.GONE);
        // Clicks on the share icon are handled in onClick.
        mCompareShareView.findViewById(R.id.iv_share).setOnClickListener(this);
    }

    /**
     * 设置adapter
     */
    public void initView() {
        mViewPager = findViewById(R.id.view_pager);
        // The order of adding fragments matters: getItem(0) is treated as the configuration
        // fragment and getItem(1) as the overview everywhere in this class.
        mBaseFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        mBaseFragmentAdapter.addFragment(ModelDataCompareDetailFragment.getInstance(mIdList, new ModelDataCompareDetailFragment.CallBack() {
            @Override
            public void setShareViewVisible(boolean isVisible) {
                if (mCompareShareView != null) {
                    mCompareShareView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void toSelectPkCar(ArrayList<ModelDataModelBean.ListBean> idList) {
                // Returns the chosen cars as the result for request code 1001, then closes the
                // comparison.
                setResult(Activity.RESULT_OK, ModelDataAddCompareActivity.getResultIntent(idList));
                //添加车型，点击添加按钮-MCGJ_MATERIAL_MULTI_DETAILS_ADD
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_MULTI_DETAILS_ADD");
                finish();
            }

            @Override
            public void onCarDeleted(String carId) {
                //上报删除车型点击事件
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKPZ_SCCX_P");
                // After removing the car from the activity's list, the same car is removed from
                // the overview fragment's own id list.
                mIdList.remove(carId);
                Fragment fragment = mBaseFragmentAdapter.getItem(1);
                if (fragment instanceof ModelDataCompareOverviewFragment) {
                    ModelDataCompareOverviewFragment overviewFragment = (ModelDataCompareOverviewFragment) fragment;
                    ArrayList<String> idList = overviewFragment.getIdList();
                    if (idList != null) {
                        // The overview only reloads when the deleted car was one of its first two.
                        // For example, in [a, b, c] deleting b leaves [a, c] and calls
                        // getTheFirstTwoCarData, while deleting c just removes it.
                        if (idList.indexOf(carId) == 0 || idList.indexOf(carId) == 1) {
                            idList.remove(carId);
                            overviewFragment.getTheFirstTwoCarData();
                        } else {
                            idList.remove(carId);
                        }
                    }
                }
            }
        }), "配置");
        mBaseFragmentAdapter.addFragment(ModelDataCompareOverviewFragment.getInstance(mIdList, new ModelDataCompareOverviewFragment.CallBack() {
            @Override
            public void onCarDeleted(String carId) {
                // The index is taken before the removal because removeModel works by position. A
                // car not in mIdList gives -1, and then the configuration fragment is left
                // unchanged.
                int index = mIdList.indexOf(carId);
                mIdList.remove(carId);
                Fragment fragment = mBaseFragmentAdapter.getItem(0);
                if (fragment instanceof ModelDataCompareDetailFragment) {
                    if (index >= 0) {
                        ((ModelDataCompareDetailFragment) fragment).removeModel(index);
                    }
                }
            }

            @Override
            public void toRefreshData() {
                // The overview's refresh request is forwarded to the configuration fragment's
                // getData.
                Fragment fragment = mBaseFragmentAdapter.getItem(0);
                if (fragment instanceof ModelDataCompareDetailFragment) {
                    ((ModelDataCompareDetailFragment) fragment).getData();
                }
            }
        }), "综述");
        mViewPager.setAdapter(mBaseFragmentAdapter);

        // The tabs are not bound to the pager automatically. The tab listener moves the pager
        // through selectTab, and TabLayoutOnPageChangeListener moves the tab selection when the
        // page changes.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabView("配置")));
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(getTabView("综述")));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectTab(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Styles the starting tab and shows its page; without this call no tab would get the
        // selected look at first.
        if(param_tab_index == 0 || param_tab_index == 1){
            selectTab(mTabLayout.getTabAt(param_tab_index));
        }else {
            selectTab(mTabLayout.getTabAt(0));
        }
    }

    /**
     * 创建带标题的tab自定义视图
     */
    public View getTabView(final String s) {
        // Inflates with no parent, so the view is free to be used as a tab's custom view.
        View view = LayoutInflater.from(this).inflate(R.layout.model_data_tab_item_layout, null);
        TextView tabText = view.findViewById(R.id.tab_item_text);
        tabText.setText(s);
        return view;
    }

    private void selectTab(TabLayout.Tab tab) {
        // Switches the page, then restyles the tabs: the chosen one gets dark bold text and a
        // visible indicator, and the others get grey normal text with no indicator. The loop stops
        // at the first tab that has no custom view.
        mViewPager.setCurrentItem(tab.getPosition());
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = mTabLayout.getTabAt(i);
            View customView = tabAt.getCustomView();
            if (customView == null) {
                return;
            }
            TextView tabText = customView.findViewById(R.id.tab_item_text);
            View indicator = customView.findViewById(R.id.tab_item_indicator);
            if (i == tab.getPosition()) {
                tabText.setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
                tabText.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            } else {
                tabText.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));
                tabText.getPaint().setFakeBoldText(false);
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_share) {
            if (mBaseFragmentAdapter == null) {
                return;
            }
            // Sharing is always done by the overview fragment, even when the configuration tab is
            // showing.
            Fragment overviewFragment = mBaseFragmentAdapter.getItem(1);
            if (overviewFragment instanceof ModelDataCompareOverviewFragment) {
                Fragment showFragment = mBaseFragmentAdapter.getShowFragment();
                // pageType becomes 1 when the overview is showing and 2 for the configuration
                // page.
                int pageType = 0;
                if (mIdList != null && mIdList.size()>0) {
                    // When ids are present, the first id is sent as the event's target.
                    YiluBackJobUtil.onEventTargetId("BROKER_MODEL_DATA_FX_WX", mIdList.get(0), "eventLog/putBLog");
                }else {
                    YiluBackJobUtil.onEvent("BROKER_MODEL_DATA_FX_WX", "eventLog/putBLog");
                }
                if (showFragment == overviewFragment) {
                    //分享综述-MCGJ_CXZL_PKZS_FX_P
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKZS_FX_P");
                    //从综述分享为1
                    pageType = 1;
                }else{
                    //分享配置-MCGJ_CXZL_PKPZ_FX_P
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PKPZ_FX_P");
                    //从配置分享为2
                    pageType = 2;
                }
                ((ModelDataCompareOverviewFragment) overviewFragment).toShare(pageType);
            }
        }
    }
}
