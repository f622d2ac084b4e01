/*
 * Hosts a tabbed deal screen built from a ViewPager of fragments and a MagicIndicator title bar.
 * The online-deal fragment is always the first page, and an offline-recording page is added only
 * when the server reports offline as 1. initData reads the intent extras, and requestApi depends
 * on them. For user type 0 it first calls the pennyPower endpoint and reads its offline flag; for
 * any other type it builds the online page directly. Both paths end in the private initView, which
 * wires the indicator to the pager. The back key asks for confirmation, activity results go to the
 * selected fragment, and a FinshDealEvent on the EventBus closes the screen.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCStringResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.fragment.DealSdkCarDealFragment;
import com.wellevio.android.sdk.chdeallib.deal.fragment.OfflineRecordingFragment;
import com.wellevio.android.sdk.chdeallib.entity.FinshDealEvent;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.BoldSimplePagerTitleView;
import com.wellevio.android.sdk.chdeallib.view.HXLinePagerIndicator;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DealSdkCarDealBaseActivity extends BaseActivity {
    /**
     * Tab labels: index 0 names the online-deal page and index 1 the offline-recording page. Only
     * as many labels are copied into mTitleList as there are fragments in mFragmentList.
     */
    private String[] titles   = new String[]{ "在线交易","线下录单"};
    /**
     * Index of the page last reported by onPageSelected, used by onActivityResult to pick which
     * fragment gets the result. It stays 0 until the user changes pages.
     */
    private int selectIndex = 0;
    private String infoId = "";
    private String settleType = "";
    private String settleTypeName = "";
    private int fromType = 0;
    private List<Fragment> mFragmentList;
    private List<String>   mTitleList;
    private MagicIndicator mMagicIndicator;
    private ViewPager      mViewPager;

    private static final int UN_ENTER_DEAL_ONLINE_PAGE = 0; //没进过在线交易页面
    private static final int ENTER_DEAL_ONLINE_PAGE = 1;  //进过在线交易页面

    /**
     * Set only from the pennyPower response. A value of 1 adds the offline tab and turns on the
     * badge logic; anything else gives a single tab. That includes the default 0 when the key is
     * absent or the body fails to parse.
     */
    private int offline;  // 1:显示
    /**
     * Read from the user_type extra with default 0. Only 0 takes the network path in requestApi.
     */
    public int userType;
    private ConfirmPopupView mConfirmPopupView;

    @Override
    protected void requestApi() {
        if (userType==0) {
            getPennyPower();
        } else {
            {
                // Without the pennyPower call, offline stays 0, so this path always yields a
                // one-tab pager whose underline is hidden.
                mFragmentList = new ArrayList<Fragment>();
                mTitleList = new ArrayList<String>();
                mFragmentList.add(DealSdkCarDealFragment.newInstance(userType, infoId, settleType, settleTypeName, fromType+""));
                mTitleList.add(titles[0]);
                initView();
            }
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * The request runs on the io scheduler and the reply is handled on the main thread, so the
     * pages are built and attached to views on the UI thread.
     */
    private void getPennyPower() {
        NetWorkUtils.getInstance().requestStringApi().pennyPower(new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCStringResponseSubscriber(DealSdkCarDealBaseActivity.this) {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        // A malformed body is only logged. The pages are still built below with
                        // offline unchanged, so the online tab still appears.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.has("offline")) {
                                offline = jsonObject.optInt("offline");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        {
                            mFragmentList = new ArrayList<Fragment>();
                            mTitleList = new ArrayList<String>();
                            mFragmentList.add(DealSdkCarDealFragment.newInstance(userType,infoId, settleType, settleTypeName,fromType + ""));
                            mTitleList.add(titles[0]);
                            if(offline==1) {
                                mFragmentList.add(OfflineRecordingFragment.getInstance());
                                mTitleList.add(titles[1]);
                            }
                            initView();
                        }
                    }

                    // Besides the subscriber's own loading state, this also clears the activity's
                    // progress indicator.
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    // Only super is called here; onSuccess is the only place in this subscriber
                    // that builds the pages.
                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }
                });
    }

    @Override
    public void initData() {
        // Missing string extras set infoId, settleType and settleTypeName to null, replacing their
        // empty-string defaults. Missing int extras fall back to 0.
        Intent intent = getIntent();
        userType = intent.getIntExtra("user_type",0);
        infoId = intent.getStringExtra("carId");
        settleType = intent.getStringExtra("deal_type_id");
        settleTypeName = intent.getStringExtra("deal_type_name");
        fromType = intent.getIntExtra("fromType",0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_deal_on_line_layoout;
    }

    @Override
    public void initView(View contentView) {
        // The right title button logs a statistics event, then opens a web page titled with the
        // online-deal label.
        setRightButton(R.drawable.dealsdk_talk_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.updateEvent("CH168_APP_SY_ZXJY_FQ_SM", "");
                Intent investmentIntent = new Intent(DealSdkCarDealBaseActivity.this, SdkV40WebActivity.class);
                investmentIntent.putExtra("title", "在线交易");
                investmentIntent.putExtra("url", "https://www.carportal.example/m/v30html/assure_info.html");
                startActivity(investmentIntent);
            }
        });
        // The isRegistered guard stops a repeated call from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Must run only after mFragmentList and mTitleList are filled, because both the indicator
     * adapter and the pager adapter read them.
     */
    private void initView() {
        setTitleTxt("");
        mMagicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        initMagicIndicator();
        initViewPager();
        if(offline == 1) {
            // On the first visit the key is absent, so the default 0 shows the red badge. The
            // value is then stored as 1, so every later visit with offline 1 hides the badge.
            int isEnterDealOnlinePage = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getInt("IS_ENTER_DEAL_ONLINE_PAGE", UN_ENTER_DEAL_ONLINE_PAGE);
            if(isEnterDealOnlinePage == UN_ENTER_DEAL_ONLINE_PAGE) {
                findViewById(R.id.red_pag_image).setVisibility(View.VISIBLE);
            } else if(isEnterDealOnlinePage == ENTER_DEAL_ONLINE_PAGE) {
                findViewById(R.id.red_pag_image).setVisibility(View.GONE);
            }
            SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("IS_ENTER_DEAL_ONLINE_PAGE",ENTER_DEAL_ONLINE_PAGE);
        }
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, titles keep their own width instead of being spread evenly across
        // the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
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
                    public void onClick(View v) {
                        // Guards against an index outside the current title list before switching
                        // pages.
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
                // 2: fixed line width
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                // With only the online tab there is nothing to switch between, so the underline is
                // hidden.
                if (mTitleList.size() == 1) {
                    indicator.setVisibility(View.GONE);
                } else {
                    indicator.setVisibility(View.VISIBLE);
                }
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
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
                switch (position) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        StatisticsUtils.updateEvent("", "MCGJ_FQJY_XXLD");
                        break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps every page (one or two) alive off screen, so switching tabs does not destroy
        // fragment state.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
        BaseFragmentPageAdapter baseFragmentPageAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);
        mViewPager.setAdapter(baseFragmentPageAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed to the confirmation dialog; only its confirm button
        // finishes the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            showPromptDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPromptDialog() {
        // Repeated back presses while the dialog is showing do not stack a second dialog.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog("提示", "返回将清空页面信息，无法恢复，是否确认离开？", null, null
                    , new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            DealSdkCarDealBaseActivity.this.finish();
                        }
                    }, null, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The catch covers results that arrive before the pages exist (mFragmentList still
            // null). Either case is only logged.
            if (mFragmentList.get(selectIndex) != null) {
                mFragmentList.get(selectIndex).onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any FinshDealEvent posted while this activity is registered closes it, whatever the event
     * carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void refreshListData(FinshDealEvent finshDealEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
