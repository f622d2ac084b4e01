/*
 * Bottom sheet with two tabs, for usable and unusable coupons, built from a ViewPager and a
 * MagicIndicator tab strip. The tab titles are added in the constructor. The pager, the strip and
 * a comSelectPbrand request are set up in onShow, so they are rebuilt on every show. The pager
 * adapter gets mFragmentList and mTitleList, while the strip's navigator adapter reads mTitleList
 * alone for its count and labels. ViewPagerHelper ties the two together so that swiping the pager
 * moves the strip's indicator and selection.
 */
package com.wellevio.android.sdk.chdeallib.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.common.adapter.CommonFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForBranchBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.google.gson.Gson;
import com.lxj.xpopup.core.BottomPopupView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CouponListDialog extends BottomPopupView {
    private Context context;
    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    private List<String> mTitleList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();

    public CouponListDialog(Context context) {
        super(context);
        this.context = context;
        initData();
    }

    /**
     * The order of the titles fixes the tab indices: 0 is usable, 1 is unusable.
     */
    private void initData(){
        mTitleList.add("可用优惠券");
        mTitleList.add("不可用优惠券");
    }

    @Override
    protected void onShow() {
        // Views and the request are created before super.onShow() and again on every show.
        initView();
        super.onShow();
    }

    private void initView(){
        magicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        initIndicator();
        requestApi();
    }

    private void requestApi(){
        Map<String, String> params = new HashMap<>();
        params.put("c", "common");
        params.put("m", "comSelectPbrand");

        NetWorkUtils.getInstance().uploadFile().comSelectPbrand(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse<List<ChooseCarForBranchBean>>>(context){
                    @Override
                    public void onSuccess(SCBaseResponse<List<ChooseCarForBranchBean>> scBaseResponse) {
                        super.onSuccess(scBaseResponse);
                        showError(new Gson().toJson(scBaseResponse));
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dealsdk_coupon_list_dialog_layout;
    }

    private void initIndicator(){

        // The offscreen limit equals the fragment count, so every page is kept alive. ViewPager
        // treats any value below 1 as 1.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The cast requires a FragmentActivity context; any other context throws
        // ClassCastException here when the sheet is shown.
        CommonFragmentPageAdapter commonFragmentPageAdapter = new CommonFragmentPageAdapter(((FragmentActivity) context).getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(commonFragmentPageAdapter);

        CommonNavigator commonNavigator = new CommonNavigator(context);
        // In adjust mode the titles share the strip's width evenly instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count comes from mTitleList, so the strip shows both titles whatever the
                // fragment list holds.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mTitleList.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.dealsdk_black_02));
                simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.dealsdk_grey_01));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                HXLinePagerIndicator indicator = new HXLinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                // The accelerating start interpolator and the decelerating end interpolator make
                // the line's two edges move at different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        // Adds a divider before the first title, with 15dp padding converted to pixels for the
        // screen density.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_BEGINNING);
        titleContainer.setDividerPadding(UIUtil.dip2px(context, 15));
        // Binding forwards the pager's scroll and page-change events to the strip so the indicator
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // Opens on the usable coupons tab.
        mViewPager.setCurrentItem(0);
    }
}
