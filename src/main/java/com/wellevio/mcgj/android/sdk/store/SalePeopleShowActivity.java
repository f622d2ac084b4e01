/*
 * Shows two pager pages, each backed by its own fragment in a ViewPager. A MagicIndicator tab
 * strip above the pager is built from a fixed titles array whose order must match the fragment
 * list. Tapping a tab or swiping the pager keeps the tab strip and the pages in step. The title
 * bar's right-hand text opens AddSalePeoloeActivity for a new entry.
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
import com.wellevio.mcgj.android.sdk.store.fragment.SalePeopleNoShowFragment;
import com.wellevio.mcgj.android.sdk.store.fragment.SalePeopleShowFragment;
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

public class SalePeopleShowActivity extends McgjBaseActivity {
    private SmartContactsHomePagerAdapter smartContactsHomePagerAdapter;
    private ViewPager vp_smart_contacts_home;
    private Context context;
    private List<Fragment> fragments;
    /**
     * Keeps each created tab title view by its index; a repeated getTitleView call for the same
     * index overwrites the stored view.
     */
    private SparseArray<CommonRedPointPagerTitleView> textViewSparseArray = new SparseArray<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_people_show_layout);
        context = this;
        initData();
        initHeader();
        initView();
        setLinstener();
    }

    private void initHeader(){
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("销售展示")
                .showBackButton(true)
                .setmTitleRightText("添加")
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                    @Override
                    public void onCustomRightViewClick() {
                        // Passes an empty id and an addtype of "1" as string extras.
                        Intent intent=new Intent(SalePeopleShowActivity.this,AddSalePeoloeActivity.class);
                        intent.putExtra("id","");
                        intent.putExtra("addtype","1");
                        startActivity(intent);
                    }
                }).build();

    }

    private void initData() {

    }

    private void initView() {
        vp_smart_contacts_home = findViewById(R.id.vp_smart_contacts_home);
        fragments = new ArrayList<>();
        // The order of adds fixes pages 0 and 1, and the titles array in initMagicIndicator must
        // follow the same order.
        fragments.add(SalePeopleShowFragment.newInstance());
        fragments.add(SalePeopleNoShowFragment.newInstance());
        smartContactsHomePagerAdapter = new SmartContactsHomePagerAdapter(getSupportFragmentManager(), fragments);
        vp_smart_contacts_home.setAdapter(smartContactsHomePagerAdapter);

        // Runs after the adapter is set because the indicator is bound to this pager at the end.
        initMagicIndicator();
    }
    private void initMagicIndicator() {
        final String[] titles = new String[]{"已展示销售", "未展示销售"};
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs across the available width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count comes from titles, not from fragments, so both must have the same
                // length.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                CommonRedPointPagerTitleView titleView = new CommonRedPointPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tapping a title switches the pager page, and the indicator follows
                        // through the ViewPagerHelper binding.
                        vp_smart_contacts_home.setCurrentItem(index);
                    }
                });
                textViewSparseArray.put(index, titleView);
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#0055FF"));
                // Width, height and corner radius are each passed through BitmapUtils.dp2px with
                // the given context.
                indicator.setLineWidth(BitmapUtils.dp2px(context, 24));
                indicator.setLineHeight(BitmapUtils.dp2px(context, 4));
                indicator.setRoundRadius(BitmapUtils.dp2px(context, 2));
                indicator.setMode(2);
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Forwards pager scroll and selection events to the indicator, so the underline tracks
        // swipes as well as taps.
        ViewPagerHelper.bind(magicIndicator, vp_smart_contacts_home);
    }

    private void getData() {

    }

    private void setLinstener() {

    }
}
