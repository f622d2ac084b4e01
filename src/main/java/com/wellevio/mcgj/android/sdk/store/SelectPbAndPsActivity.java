/*
 * Shows a two-page screen of main brands and main series. A ViewPager holds a brand fragment and a
 * series fragment, and a MagicIndicator tab strip above it switches pages and follows them.
 * onCreate inflates the layout first, then builds the title bar, whose right-hand text opens
 * SetPbAndPsActivity, and then sets up the pager and tab strip. The tab strip is bound to the
 * pager only after the pager has its adapter, so both agree on the page count of two.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.store.adapter.SmartContactsHomePagerAdapter;
import com.wellevio.mcgj.android.sdk.store.fragment.SelectPbFragment;
import com.wellevio.mcgj.android.sdk.store.fragment.SelectPsFragment;
import com.wellevio.mcgj.android.sdk.store.utils.BitmapUtils;
import com.wellevio.mcgj.android.sdk.store.view.CommonRedPointPagerTitleView;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class SelectPbAndPsActivity extends McgjBaseActivity {
    private Context context;

    private SmartContactsHomePagerAdapter smartContactsHomePagerAdapter;
    private List<Fragment> fragments;
    private ViewPager vp_smart_contacts_home;
    /**
     * Holds each tab title view under its page index as the navigator creates it; if an index is
     * created again, the new view replaces the earlier entry.
     */
    private SparseArray<CommonRedPointPagerTitleView> textViewSparseArray = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initHeader and initView, because both look up views in this layout with
        // findViewById.
        setContentView(R.layout.activity_select_pb_and_ps_layout);
        this.context = this;
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initHeader() {

        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("主营品牌/车系")
                .showBackButton(true)
                .setmTitleRightText("设置")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {

                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // Starts the settings menu on top of this screen, which stays in the back
                        // stack beneath it.
                        Intent intent = new Intent(SelectPbAndPsActivity.this, SetPbAndPsActivity.class);
                        startActivity(intent);
                    }
                })
                .build();
    }

    private void initData() {

    }

    private void initView() {
        vp_smart_contacts_home = findViewById(R.id.vp_smart_contacts_home);
        fragments = new ArrayList<>();
        fragments.add(SelectPbFragment.newInstance());
        fragments.add(SelectPsFragment.newInstance());
        // The fragments go to the adapter in this order, so page 0 is the brand fragment and page
        // 1 the series fragment; the tab labels in initMagicIndicator rely on that order.
        smartContactsHomePagerAdapter = new SmartContactsHomePagerAdapter(getSupportFragmentManager(), fragments);
        vp_smart_contacts_home.setAdapter(smartContactsHomePagerAdapter);
        // Called last because the indicator binds to the pager, which must already have its
        // adapter.
        initMagicIndicator();
    }

    private void setLinstener() {

    }

    private void getData() {

    }


    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Fixed at two to match the two fragments added in initView, so adding a page
                // means changing both places.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonRedPointPagerTitleView titleView = new CommonRedPointPagerTitleView(context);
                // Index 0 labels the brand page and any other index labels the series page,
                // following the fragment order.
                titleView.setText(index == 0 ? "主营品牌" : "主营车系");
                titleView.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a title pages the ViewPager, and the pager's scroll then
                                // moves the indicator through the binding set up below.
                                vp_smart_contacts_home.setCurrentItem(index);
                            }
                        }
                );
                textViewSparseArray.put(index, titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0055FF"));
                // With MODE_EXACTLY the line is a fixed 24dp wide rather than the title's width; a
                // 2dp corner radius on a 4dp-high line gives fully rounded ends.
                indicator.setLineWidth(BitmapUtils.dp2px(context, 24));
                indicator.setLineHeight(BitmapUtils.dp2px(context, 4));
                indicator.setRoundRadius(BitmapUtils.dp2px(context, 2));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-select events to the indicator, so the line follows
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp_smart_contacts_home);
    }


}
