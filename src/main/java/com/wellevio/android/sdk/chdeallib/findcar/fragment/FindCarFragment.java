/*
 * Shows the find-car list and the subscription list as two pages under a MagicIndicator tab strip.
 * The screen can also show a one-time guide popup and a back button supplied by the caller. The
 * two factory methods set static fields that every instance reads in initData and initListener, so
 * the most recent factory call decides whether the back button and its listener appear. The
 * publish button first checks the current page's permission message and then a routed
 * authorization check before opening PublishFindCarActivity. When that activity returns,
 * onActivityResult refreshes the visible page. The selected tab is saved under a preferences key
 * that is shared with CkzqFindCarIndexFragment.
 */
package com.wellevio.android.sdk.chdeallib.findcar.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.wellevio.android.sdk.chdeallib.utils.DialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.wellevio.android.sdk.chdeallib.view.dialog.FindCarGuideDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogManager;
import com.wellevio.android.sdk.chdeallib.view.dialog.manager.DialogParam;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.util.XPopupUtils;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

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

public class FindCarFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Zero-based index of the current page. The publish button uses it to look up the visible
     * child fragment, and it is saved one-based to preferences.
     */
    private int selectIndex = 0;
    private ViewPager mViewPager;
    private static final int REQUEST_CODE_TO_PUBLISH = 1000;
    /**
     * Posts the delayed guide popup. It holds the fragment only through a WeakReference.
     */
    FindCarHandler handler;
    private ImageView leftButton;
    /**
     * Static, so it is shared by all instances. getInstance clears it and getInstanceBack sets it,
     * which affects any instance that reads it afterwards in initData, initListener or
     * onPageSelected.
     */
    private static boolean isHaveBack;
    /**
     * Kept so the guide callback can dismiss the same popup it belongs to. It is assigned before
     * the popup is queued, so it is set by the time the callback runs.
     */
    FindCarGuideDialog findCarGuideDialog;
    private static  View.OnClickListener listener;
    /**
     * The static listener this instance installed. onDestroy compares it by identity so that only
     * its own listener is cleared.
     */
    private View.OnClickListener backListener;

    public void onFullScreenAndStatusBar() {
        // The single | runs fullScreenAndTransparentStatusBar(activity) even when
        // SysUtils.isFullScreen is already true. When either is true, the statusBar view is sized
        // to the real status bar height.
        if (SysUtils.isFullScreen | SysUtils.fullScreenAndTransparentStatusBar(activity)) {
            TextView statusBar = (TextView) findViewById(R.id.statusBar);
            statusBar.setHeight(SysUtils.getStateBarHeight(activity));
            statusBar.setVisibility(View.VISIBLE);
            SysUtils.fullScreenAndWhileStatusBar(activity, true);
        }
    }

    public static FindCarFragment getInstance() {
        FindCarFragment fragment = new FindCarFragment();
        // Resets the shared static state so that a fragment created here shows no back button,
        // even after an earlier getInstanceBack call.
        isHaveBack = false;
        listener = null;
        return fragment;
    }

    public static FindCarFragment getInstanceBack(View.OnClickListener onClickListener) {
        FindCarFragment fragment = new FindCarFragment();
        isHaveBack = true;
        // The listener is kept in a static field until the next factory call replaces it or the
        // fragment that used it is destroyed.
        listener = onClickListener;
        return fragment;
    }

    @Override
    public void initData() {
        handler = new FindCarHandler(this);

        mFragmentList = new ArrayList<>();
        // The static back flag is passed on to the list page, so both fragments agree on whether a
        // back button is present. Page 0 must be the list page and page 1 the subscription page,
        // in step with mTitleList.
        mFragmentList.add(AllFindCarFragment.getInstance(0, isHaveBack,""));
        mFragmentList.add(MySubscriptionFragment.getInstance());

        mTitleList = new ArrayList<>();
        mTitleList.add("全部寻车");
        mTitleList.add("我的订阅");

    }

    private void showGuideDialog() {
        // The "isFirst" flag in the "findcar" preferences defaults to true, so the guide is
        // offered until its callback stores false.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("findcar", Context.MODE_PRIVATE);
        boolean isFirst = sharedPreferences.getBoolean("isFirst", true);
        if (isFirst) {
            // The 200 ms delay lets the tab strip finish layout before its position and size are
            // read. The run method then checks the activity and its window again, because the
            // fragment may have been detached during the delay.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        int y = 0;
                        int x = 0;
                        int[] pos = new int[2];
                        mMagicIndicator.getLocationOnScreen(pos);
                        // The guide is anchored at the horizontal centre of the tab strip and its
                        // top edge on screen. For example, a strip at x=0 that is 400px wide gives
                        // x=200.
                        x = pos[0] + mMagicIndicator.getWidth() / 2;
                        y = pos[1];
                        // The popup gets half the strip width and the strip height plus 5dp,
                        // converted to pixels.
                        findCarGuideDialog = (FindCarGuideDialog) new XPopup.Builder(activity)
                                .atView(getActivity().getWindow().getDecorView().getRootView())
                                .hasShadowBg(false)
                                .asCustom(new FindCarGuideDialog(getContext(), x, y, mMagicIndicator.getWidth() / 2, mMagicIndicator.getHeight() + XPopupUtils.dp2px(getContext(), 5)).setListener(new FindCarGuideDialog.CallBackListener() {
                                    @Override
                                    public void callBack(Object obj, int flag) {
                                        switch (flag) {
                                            case 0:
                                                // Only flag 0 saves the flag and dismisses the
                                                // popup; other flags leave both unchanged. commit()
                                                // writes synchronously, so the flag is saved before
                                                // dismiss runs.
                                                sharedPreferences.edit().putBoolean("isFirst", false).commit();
                                                findCarGuideDialog.dismiss();
                                                break;
                                        }
                                    }
                                }));
                        // The popup is queued in DialogManager at priority 1 instead of being
                        // shown directly, so when it appears is left to the manager.
                        DialogManager.getInstance().add(new DialogParam.Builder().dialog(findCarGuideDialog).priority(1).build());
                    }
                }
            }, 200);

        }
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
        // The back button appears only for instances created while the static flag was true. If no
        // listener was supplied, the button is visible but has no click handler set here.
        if (isHaveBack) {
            leftButton.setVisibility(View.VISIBLE);
            if (listener!=null) {
                // Remembering the installed listener lets onDestroy tell it apart from a listener
                // that a later getInstanceBack call set.
                backListener = listener;
                leftButton.setOnClickListener(listener);
            }
        }
        findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test reads as (list page with a non-empty powerMsg) OR (subscription page
                // with a non-empty powerMsg). When either is true, only the message dialog is
                // shown and publishing is not attempted.
                if (mFragmentList.get(selectIndex) != null && mFragmentList.get(selectIndex) instanceof AllFindCarFragment && !TextUtils.isEmpty(((AllFindCarFragment) mFragmentList.get(selectIndex)).getPowerMsg()) || (mFragmentList.get(selectIndex) instanceof MySubscriptionFragment  && !TextUtils.isEmpty(((MySubscriptionFragment) mFragmentList.get(selectIndex)).getPowerMsg()))){
                    // The cast picks the right getPowerMsg. When the first test fails, the
                    // condition above guarantees the page is a MySubscriptionFragment.
                    String powerMsg = mFragmentList.get(selectIndex) instanceof AllFindCarFragment
                            ? ((AllFindCarFragment) mFragmentList.get(selectIndex)).getPowerMsg()
                            : ((MySubscriptionFragment) mFragmentList.get(selectIndex)).getPowerMsg();
                    DialogUtils.showDialog(activity, "提示", powerMsg, new DialogUtils.OnCallBackListener() {
                        @Override
                        public void onCallBack() {
                        }
                    });
                }else {
                    //判断发布权限
                    Map<String, Object> params = new HashMap<>();
                    params.put("scene", 2);
                    params.put("targetId", "");
                    // The routed authorization check runs with scene 2 and an empty targetId. Its
                    // callback decides whether publishing may continue.
                    Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", params)).call(activity, new com.lanvitor.android.router.core.Callback() {
                        @Override
                        public void onResult(Map<String, Object> map) {
                            // Only an authType of "10000" opens the publish screen; any other
                            // result stops here without a message from this code.
                            if (map.get("authType").equals("10000")) {
                                Intent intent = new Intent(activity, PublishFindCarActivity.class);
                                // This screen sends fromArea "1" and REQUEST_CODE_TO_PUBLISH,
                                // which onActivityResult uses to recognise the return.
                                intent.putExtra("fromArea", "1");
                                startActivityForResult(intent, REQUEST_CODE_TO_PUBLISH);
                            }
                        }
                    });
                }
                // Logged on every tap, whether the dialog or the authorization branch ran.
                StatisticsUtils.updateEvent("CH168_APP_XCSC_FB", "");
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
                // A null title list gives zero tabs, so the navigator can ask for the count before
                // initData has run.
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
                        // The index is checked against the title count before the pager is moved.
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
                // Sizes are converted from dp for the device density: a 4dp-tall, 24dp-wide line
                // with 2dp rounded ends.
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Binds the indicator to the pager so swipes and title taps keep both in step.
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
                if (i == 0) {
                    // With a back button, the search icon is left as the layout sets it; without
                    // one, it shows on page 0 and hides on page 1.
                    if (!isHaveBack) {
                        findViewById(R.id.search_icon_left).setVisibility(View.VISIBLE);
                    }
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_QBXC", "");
                } else if (i == 1) {
                    if (!isHaveBack) {
                        findViewById(R.id.search_icon_left).setVisibility(View.GONE);
                    }
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_WDDY", "");
                }
                // Saved one-based, so a stored 0 or a missing key never looks like a saved tab.
                // For example, page 1 is stored as 2. CkzqFindCarIndexFragment reads and writes
                // the same key.
                SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("REM_FIND_CAR_TAB_NUM", selectIndex + 1);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // A limit equal to the page count (2) keeps both child fragments alive, so the instances
        // in mFragmentList remain the attached ones.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        BaseFragmentPageAdapter adapter = new BaseFragmentPageAdapter(this.getChildFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(adapter);

        // Reverses the encoding: a stored 2 restores page 1. A value of 0 or less falls back to
        // page 0.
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

        // mViewPager is only set in initView; a result that arrives before then is ignored.
        if (mViewPager!=null){
            int currentItem = mViewPager.getCurrentItem();
            if (mFragmentList.size()>currentItem){
                Fragment fragment = mFragmentList.get(currentItem);
                // The subscription page is refreshed on every return while it is current,
                // regardless of request or result code.
                if (fragment instanceof  MySubscriptionFragment){
                    ((MySubscriptionFragment) fragment).onRefresh();
                }
                // -1 is Activity.RESULT_OK. The list refresh and spinner need both a successful
                // result and the publish request code.
                if (resultCode == -1) {
                    if (requestCode == REQUEST_CODE_TO_PUBLISH) {
                        if (fragment != null && fragment.isAdded()){
                            if (fragment instanceof AllFindCarFragment){
                                ((AllFindCarFragment) fragment).onRefresh();
                            }
                            BaseRefreshLayout swipeLayout = (BaseRefreshLayout) findViewById(R.id.swipeLayout);
                            if (swipeLayout != null) {
                                // The refresh layout is measured before setRefreshing(true) so
                                // that the spinner is visible while the list page reloads.
                                swipeLayout.measure(0, 0);
                                swipeLayout.setRefreshing(true);
                            }
                        }
                    }
                }
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static listener is cleared only if it is still the one this instance installed. A
        // listener from a later getInstanceBack call survives this fragment's destruction.
        if (backListener != null && listener == backListener) {
            listener = null;
        }
        backListener = null;
    }

    /**
     * Used only to post the delayed guide runnable. handleMessage only defers to Handler, and the
     * fragment is held weakly.
     */
    static class FindCarHandler extends Handler {

        private WeakReference<FindCarFragment> weakReference;

        public FindCarHandler(FindCarFragment fragment) {
            weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }
}
