/*
 * Hosts a deal-starting screen that shows one or two fragment pages in a ViewPager, with a
 * MagicIndicator tab strip above them. The static launchers pack initiateType, modelId, type and
 * either a settle-type bean or a deal-person and car bean into the Intent. initData reads these
 * extras and fills mFragmentList and mTitleList, and initView then builds the indicator and pager
 * from those two lists. Both the toolbar back button and the hardware back key close an open
 * end-side drawer first; otherwise they ask for confirmation before finishing. The activity also
 * finishes when a FinshDealEvent is posted on EventBus, which it registers for in initView and
 * leaves in onDestroy.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.deal.fragment.DealSdkCarDealFragment;
import com.wellevio.android.sdk.chdeallib.deal.fragment.OfflineRecordingFragment;
import com.wellevio.android.sdk.chdeallib.deal.fragment.PrivilegeCarDealOfOnlineFragment;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.FinshDealEvent;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealOfOnlineActivity extends BaseActivity {
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    /**
     * Title set used when a single page is shown; its length must match mFragmentList, because the
     * adapter and the indicator receive both lists together.
     */
    private String[] titles = {"发起交易"};
    /**
     * Title set for the two-page case: the online deal page at index 0 and the offline recording
     * page at index 1.
     */
    private String[] titles1 = {"在线交易","线下录单"};
    /**
     * Position last reported by onPageSelected.
     */
    private int selectIndex = 0;
    private String initiateType;
    private String modelId;
    /**
     * Read with a default of 0. The value 0 enables the second page for initiateType "2" and the
     * first-visit red dot logic in initView.
     */
    private int type;
    /**
     * Stored under the IS_ENTER_DEAL_ONLINE_PAGE key, and also used as its default when the key
     * has never been written.
     */
    private static final int UN_ENTER_DEAL_ONLINE_PAGE = 0;
    private static final int ENTER_DEAL_ONLINE_PAGE = 1;
    /**
     * Kept so that showPromptDialog can tell whether a confirmation dialog is already on screen.
     */
    private ConfirmPopupView mConfirmPopupView;
    private ChooseDealPersonBean.ChooseDealPerson chooseDealPerson;


    private ChooseCarForModelBean.LBean lBean;

    /**
     * The deal person and car beans go into a Bundle as Serializable extras. Only this launcher
     * supplies them, and initData reads them back from getExtras().
     */
    public static void startActivity(Context context, String initiateType, String modelId, int type, ChooseDealPersonBean.ChooseDealPerson chooseDealPerson, ChooseCarForModelBean.LBean carBean, int requestCode) {
        Intent intent = new Intent(context, DealOfOnlineActivity.class);
        intent.putExtra("initiateType", initiateType);
        intent.putExtra("modelId", modelId);
        intent.putExtra("type", type);

        Bundle bundle = new Bundle();
        bundle.putSerializable("chooseDealPerson", chooseDealPerson);
        bundle.putSerializable("lBean", carBean);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            // A non-Activity context cannot start an activity without a new task, so the new-task
            // flag is set. In this branch requestCode is not used and no result comes back.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Context context, String initiateType, String modelId, int type, int requestCode) {
        // Passes a null settle bean, so initData leaves settleT and settleV null. The argument
        // order here places type after the bean, unlike the public signature.
        startActivity(context, initiateType, modelId, null, type, requestCode);
    }

    public static void startActivity(Context context, String initiateType, String modelId, PennySelectBean.SelectBean.SettleTypeBean settleTypeBean, int type, int requestCode) {
        Intent intent = new Intent(context, DealOfOnlineActivity.class);
        intent.putExtra("initiateType", initiateType);
        intent.putExtra("modelId", modelId);
        intent.putExtra("type", type);
        // May be null; initData checks for null before reading the bean's fields.
        intent.putExtra("settleTypeBean", settleTypeBean);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    @Override
    public void initData() {
        // Both stay null unless a settle-type bean was passed.
        String settleV = null;
        String settleT = null;
        if (getIntent() != null) {
            initiateType = getIntent().getStringExtra("initiateType");
            modelId = getIntent().getStringExtra("modelId");
            type = getIntent().getIntExtra("type", 0);
            PennySelectBean.SelectBean.SettleTypeBean bean = (PennySelectBean.SelectBean.SettleTypeBean) getIntent().getSerializableExtra("settleTypeBean");
            if (bean != null) {
                settleT = bean.getT();
                settleV = bean.getV();
                bean.getTip();
            }

            // Only present when the launcher with the deal person and car beans was used;
            // otherwise both fields stay null when passed to the fragment.
            if (getIntent().getExtras() != null) {
                chooseDealPerson = (ChooseDealPersonBean.ChooseDealPerson) getIntent().getExtras().getSerializable("chooseDealPerson");
                lBean = (ChooseCarForModelBean.LBean) getIntent().getExtras().getSerializable("lBean");
            }
        }
        mFragmentList = new ArrayList<>();

        // initiateType "4" gets a single privilege-car page. That fragment receives settleT before
        // settleV, the reverse of the order used in the other branch.
        if (TextUtils.equals(initiateType, "4")) {
            mFragmentList.add(PrivilegeCarDealOfOnlineFragment.getInstance(initiateType, modelId, settleT, settleV, type, chooseDealPerson, lBean));
            mTitleList = new ArrayList<>();
            mTitleList.addAll(Arrays.asList(titles));
        } else {
            // Maps "1" to 1 and every other value, including null, to 0; for example, "2" gives 0.
            int i = "1".equals(initiateType) ? 1 : 0;

            mFragmentList.add(DealSdkCarDealFragment.newInstance(i, modelId, settleV, settleT, "1"));
            mTitleList = new ArrayList<>();
            // Only initiateType "2" with type 0 adds the offline recording page and the two
            // titles. For example, "2" with type 1 and "3" with any type both end up with one page
            // and one title.
            if (TextUtils.equals(initiateType, "1")) {
                mTitleList.addAll(Arrays.asList(titles));
            } else if (TextUtils.equals(initiateType, "2")) {
                if (type == 0) {
                    mFragmentList.add(OfflineRecordingFragment.getInstance());
                    mTitleList.addAll(Arrays.asList(titles1));
                } else {
                    mTitleList.addAll(Arrays.asList(titles));
                }
            } else {
                mTitleList.addAll(Arrays.asList(titles));
            }
        }
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_deal_on_line_layoout;
    }

    @Override
    public void initView(View mRootView) {
        setTitleTxt("");
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
        initMagicIndicator();
        initViewPager();
        // The red dot shows only on the first visit with type 0. That visit reads the default 0
        // and shows the image, then writes 1, so later visits read 1 and hide it.
        if (type == 0) {
            int enterDealOnlinePageType = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getInt("IS_ENTER_DEAL_ONLINE_PAGE", UN_ENTER_DEAL_ONLINE_PAGE);
            if (enterDealOnlinePageType == UN_ENTER_DEAL_ONLINE_PAGE) {
                findViewById(R.id.red_pag_image).setVisibility(View.VISIBLE);
            } else if (enterDealOnlinePageType == ENTER_DEAL_ONLINE_PAGE) {
                findViewById(R.id.red_pag_image).setVisibility(View.GONE);
            }
            SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("IS_ENTER_DEAL_ONLINE_PAGE", ENTER_DEAL_ONLINE_PAGE);
        }
        // The check avoids a second registration if initView runs again. It is paired with the
        // unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    @Override
    public void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer is looked up on each click; the null check covers a layout without
                // this view.
                final DrawerLayout drawer = findViewById(R.id.drawer_main_layout);
                if (drawer != null && drawer.isDrawerOpen(Gravity.END)){
                    drawer.closeDrawer(Gravity.END);
                }else {
                    showPromptDialog();
                }

            }
        });
    }



    /**
     * 初始化 MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, the tabs keep their own widths instead of dividing the strip
        // evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against the navigator asking for a count before the title list exists.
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
                    public void onClick(View v) {
                        // Ignores taps whose index is out of range for the current title list.
                        if (mTitleList.size() > index && index >= 0)
                            mViewPager.setCurrentItem(index);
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
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // A single tab needs no sliding underline, so the indicator is hidden when there
                // is only one title.
                if (mTitleList.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so that swipes move the underline and tab taps change
        // the page.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    private void initViewPager() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndex = position;
                // Position 1 exists only in the two-page case, so this statistics event is
                // recorded only when the offline recording tab is selected.
                if (position == 1) {
                    //选中线下录单，bi统计
                    StatisticsUtils.updateEvent("", "MCGJ_FQJY_XXLD");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The limit is set to the page count (1 or 2), so every page stays alive and keeps its
        // input while the user switches tabs.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        BaseFragmentPageAdapter baseFragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(baseFragmentPageAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs. Leaving happens
        // only through the dialog's confirm action.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DrawerLayout drawer = findViewById(R.id.drawer_main_layout);
            if (drawer != null && drawer.isDrawerOpen(Gravity.END)){
                drawer.closeDrawer(Gravity.END);
            }else {
                showPromptDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showPromptDialog() {
        // A new dialog is created only when none exists or the previous one is no longer showing,
        // which stops repeated back presses from stacking dialogs.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow())
            mConfirmPopupView = showDialog("提示", "返回将清空页面信息，无法恢复，是否确认离开？", null, null, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming leaves the screen; the message warns that the entered page data
                    // is lost.
                    finish();
                }
            }, null, false);
    }

    @Override
    protected EditText[] getTargetEditText() {
        // Supplies the remark field to the base class hook. The lookup happens on each call
        // against the current layout.
        return new EditText[]{(EditText) findViewById(R.id.remark_content_edit)};
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshListData(FinshDealEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the bus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }


}
