/*
 * Displays one car model in two tabs, "配置" (config) and "综述" (overview), each backed by its own
 * fragment in a view pager whose tab headers sit inside the custom title bar. onCreate reads the
 * model id and source, then builds the title bar before initView, because initView adds tabs to
 * the tab layout found there and the fragment callbacks toggle the right-hand button group. The
 * config fragment reports whether the compare and share buttons may show. The overview fragment
 * can jump to the config tab or ask it to reload. onNewIntent pushes a new model id into both
 * existing fragments, and the title buttons route compare and share through the fragments.
 */
package com.wellevio.mcgj.android.sdk.modeldata;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.NoScrollViewPager;
import com.wellevio.mcgj.sdk.event.job.YiluBackJobUtil;
import com.google.android.material.tabs.TabLayout;

public class ModelDataParamConfigActivity extends McgjBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the model id passed to both fragments and used in the share event.
     */
    public static final String PARAM_MODEL_ID = "model_id";
    /**
     * Intent extra key for the source passed to the overview fragment; an absent or empty value
     * becomes "0".
     */
    public static final String PARAM_MODEL_FROM = "from";
    private String modelId;
    private String mFrom;
    private TabLayout mTabLayout;
    private View mCenterTitleView;
    private View mCompareShareView;
    private NoScrollViewPager mViewPager;
    private BaseFragmentAdapter<Fragment> mBaseFragmentAdapter;

    /**
     * Puts only the model id, so a screen opened this way runs with the source "0".
     */
    public static void actionStartActivity(FragmentActivity context, String modelId) {
        Intent starter = new Intent(context, ModelDataParamConfigActivity.class);
        starter.putExtra(PARAM_MODEL_ID, modelId);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.model_data_activity_param_config);

        modelId = getIntent().getStringExtra(PARAM_MODEL_ID);
        mFrom = getIntent().getStringExtra(PARAM_MODEL_FROM);
        if (TextUtils.isEmpty(mFrom)) {
            mFrom = "0";
        }
        initTitleBar();
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        modelId = intent.getStringExtra(PARAM_MODEL_ID);
        // Both index 0 and index 1 are read below, so nothing is refreshed unless both fragments
        // exist.
        if(mBaseFragmentAdapter.getCount()>1){
            Fragment mFragment = mBaseFragmentAdapter.getItem(1);
            if (mFragment instanceof ModelDataParamOverviewFragment) {
                ModelDataParamOverviewFragment mOverviewFragment = (ModelDataParamOverviewFragment) mFragment;
                mOverviewFragment.setModelIds(modelId);
                mOverviewFragment.getData();
            }
            Fragment mFragment1 = mBaseFragmentAdapter.getItem(0);
            if (mFragment1 instanceof ModelDataParamConfigFragment) {
                ModelDataParamConfigFragment mParamConfigFragment = (ModelDataParamConfigFragment) mFragment1;
                mParamConfigFragment.setModelIds(modelId);
                mParamConfigFragment.getData();
            }
            selectTab(mTabLayout.getTabAt(0));
        }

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
                })
                .build();
        // The centre title view holds the tab layout and the right view holds the compare and
        // share buttons.
        mCenterTitleView = commonTitleView.mCommonTitleView;
        mTabLayout = mCenterTitleView.findViewById(R.id.tab_layout);
        mCompareShareView = commonTitleView.mCustomRightView;
        // Hidden at start; only the config fragment's setShareViewVisible callback makes it
        // visible.
        mCompareShareView.setVisibility(View.GONE);
        mCompareShareView.findViewById(R.id.iv_compare).setOnClickListener(this);
        mCompareShareView.findViewById(R.id.iv_share).setOnClickListener(this);
    }

    public void initView() {
        mViewPager = findViewById(R.id.view_pager);

        // Fragment order fixes page indices: 0 is config and 1 is overview, which onNewIntent,
        // onClick and toRefreshData rely on.
        mBaseFragmentAdapter = new BaseFragmentAdapter<>(getSupportFragmentManager());
        //配置
        mBaseFragmentAdapter.addFragment(ModelDataParamConfigFragment.getInstance(modelId, new ModelDataParamConfigFragment.CallBack() {
            @Override
            public void setShareViewVisible(boolean isVisible) {
                if (mCompareShareView != null) {
                    mCompareShareView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                }
            }
        }), "配置");
        //综述
        mBaseFragmentAdapter.addFragment(ModelDataParamOverviewFragment.getInstance(modelId, new ModelDataParamOverviewFragment.CallBack() {
            @Override
            public void changeToCompleteConfig() {
                // Switches the pager to config; the page-change listener then moves the tab
                // selection to match.
                mViewPager.setCurrentItem(0);
            }

            @Override
            public void toRefreshData() {
                // Only the config fragment at index 0 is reloaded, and only after both pages have
                // been added.
                if (mBaseFragmentAdapter.getCount() > 1) {
                    Fragment mFragment = mBaseFragmentAdapter.getItem(0);
                    if (mFragment instanceof ModelDataParamConfigFragment) {
                        ModelDataParamConfigFragment mParamConfigFragment = (ModelDataParamConfigFragment) mFragment;
                        mParamConfigFragment.getData();
                    }
                }
            }
        }, mFrom), "综述");
        mViewPager.setAdapter(mBaseFragmentAdapter);

        // Tabs are added in the same order as the fragments, so a tab position equals its page
        // index.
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
        // A swipe selects the matching tab, which reaches onTabSelected and restyles the headers
        // through selectTab.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // Applies the first tab's styling and page explicitly, since no selection callback has
        // styled the headers yet.
        selectTab(mTabLayout.getTabAt(0));
    }

    public View getTabView(String text) {
        View v = LayoutInflater.from(this).inflate(R.layout.model_data_tab_item_layout, null);
        TextView tv = v.findViewById(R.id.tab_item_text);
        tv.setText(text);
        return v;
    }

    /**
     * Moves the pager to the tab's page, then restyles every header: the selected one gets black
     * bold text and a visible indicator, the others grey normal text with the indicator hidden.
     */
    private void selectTab(TabLayout.Tab tab) {
        mViewPager.setCurrentItem(tab.getPosition());
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            View item = mTabLayout.getTabAt(i).getCustomView();
            // Stops at the first tab without a custom view, leaving the remaining tabs unstyled.
            if (item == null) {
                return;
            }
            TextView tv = item.findViewById(R.id.tab_item_text);
            View indicator = item.findViewById(R.id.tab_item_indicator);
            if (i == tab.getPosition()) {
                tv.setTextColor(ColorUtils.getColor(R.color.ui_base_font_black_1B1C33));
                tv.getPaint().setFakeBoldText(true);
                indicator.setVisibility(View.VISIBLE);
            } else {
                tv.setTextColor(ColorUtils.getColor(R.color.ui_text_body_color_5E5E66));
                tv.getPaint().setFakeBoldText(false);
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_compare) {
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_MATERIAL_DETAILS_CONTRAST");
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_PK_C");
            Fragment mFragment = mBaseFragmentAdapter.getItem(0);
            if (mFragment instanceof ModelDataParamConfigFragment) {
                ModelDataParamConfigFragment mParamConfigFragment = (ModelDataParamConfigFragment) mFragment;
                // Compare opens only once the config fragment holds its PK data; before that the
                // tap does nothing beyond logging the two events.
                if (mParamConfigFragment.getPKDataBean() != null) {
                    ModelDataAddCompareActivity.goTo(this, mParamConfigFragment.getPKDataBean());
                }
            }
        } else if (id == R.id.iv_share) {
            if (mBaseFragmentAdapter != null) {
                Fragment mFragment1 = mBaseFragmentAdapter.getItem(1);
                if (mFragment1 instanceof ModelDataParamOverviewFragment) {
                    // Decides which page is shared: toShare gets 1 when the overview page is
                    // showing and 2 otherwise, e.g. a tap while on the config tab calls
                    // toShare(2).
                    Fragment mCurrentFragment = mBaseFragmentAdapter.getShowFragment();
                    int positon = 1;
                    // Logged with the model id before the branch, so it is recorded for either
                    // page.
                    YiluBackJobUtil.onEventTargetId("BROKER_MODEL_DATA_FX_WX", modelId, "eventLog/putBLog");
                    if (mCurrentFragment == mFragment1) {
                        //综述
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_CXZS_FX_P");
                        positon = 1;
                    } else {
                        //配置
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CXZL_CXPZ_FX_P");
                        positon = 2;
                    }
                    // The overview fragment performs the share for both pages, using the position
                    // chosen above.
                    ModelDataParamOverviewFragment mParamOverviewFragment = (ModelDataParamOverviewFragment) mFragment1;
                    mParamOverviewFragment.toShare(positon);
                }
            }
        }
    }
}
