/*
 * Shows a two-tab list of customers waiting for follow-up and offers a menu action that clears
 * them all. onCreate reads the launch extras, asks McgjCustomerSdk to reload customer settings,
 * binds the layout and calls initViewPager. initViewPager puts a FollowTaskListFragment at index 0
 * and a FollowNewTaskListFragment at index 1 and links them to the tabs. The top-right menu then
 * sends a clear request to the server and refreshes both pages. The clear callback casts adapter
 * items 0 and 1 to those two fragment types, so initViewPager must run first and keep that order.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowNewTaskListFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.fragment.FollowTaskListFragment;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerXPopupAttachBlack;
import com.wellevio.mcgj.android.sdk.mcgjutilsbase.mcgjoldutils.SysUtils;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.bean.BaseUiXpopupMenuBean;
import com.wellevio.mcgj.android.sdk.uikit.utils.XpopupUtils;
import com.wellevio.mcgj.android.sdk.uikit.utils.xpopup.CommonDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.android.material.tabs.TabLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TodayFollowTaskListNewActivity extends ObvaVo168BaseActivity {

    private static final String mTAG = TodayFollowTaskListNewActivity.class.getSimpleName();
    private String name;
    private int sysuid;
    private String title = "";
    private int type;
    private String startTime;
    private String endTime;
    private String fromPage;

    private BaseFragmentAdapter<Fragment> fragmentAdapter;
    public TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so the caller gets RESULT_OK whenever this screen closes,
        // unless a later call replaces it.
        setResult(RESULT_OK);
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        // Missing int extras fall back to 0, and missing string extras become null, which also
        // replaces the empty default of title.
        type = intent.getIntExtra("type", 0);
        sysuid = intent.getIntExtra("sysuid", 0);
        title = intent.getStringExtra("title");
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");
        fromPage = intent.getStringExtra("fromPage");

        McgjCustomerSdk.getCustomerSettingInfo();//进入到待跟进那里，就要重新请求数据

        setContentView(R.layout.customer_activity_tasklist_new);
        showTitle("待跟进客户");
        showBackButton();
        // Both views must be found after setContentView and before initViewPager, which uses them.
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewPager);

        initViewPager();
        showRightImageView(R.drawable.customer_detail_upper_right_more_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("CH168_LSB_DGJKH_QK_C");

                // The menu has one entry, so onImteClick does not check the position it receives.
                List<BaseUiXpopupMenuBean> list = new ArrayList<>();
                list.add(new BaseUiXpopupMenuBean("清空待跟进客户"));
                new XPopup.Builder(TodayFollowTaskListNewActivity.this)
                        .atView(getRightImageView())
                        .hasShadowBg(false)
                        .popupPosition(PopupPosition.Bottom) //手动指定位置，有可能会被遮盖
                        .asCustom(new CustomerXPopupAttachBlack(TodayFollowTaskListNewActivity.this, list, new CustomerXPopupAttachBlack.ItemClick() {
                            @Override
                            public void onImteClick(int position) {
                                XpopupUtils.showCommentDialog(TodayFollowTaskListNewActivity.this, "温馨提示", "确定清空所有待跟进客户吗？", "确定", "取消", new CommonDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Cancel only closes the dialog, and nothing is sent.
                                        if (confirm) {
                                            // The request carries an empty parameter map, so the
                                            // server alone decides which customers are cleared.
                                            HashMap<String, Object> params = new HashMap<>();
                                            McgjHttpRequestWithYilu.postFormEncryptJson("customer/DeleteNoFollowCustomer", params, new Consumer<String>() {
                                                @Override
                                                public void accept(String pResponseBean) throws Exception {
                                                    // The refresh runs for any response that reaches
                                                    // this consumer, and its body is ignored. If the
                                                    // addFragment order changes, these casts throw
                                                    // ClassCastException.
                                                    FollowTaskListFragment mCurrentFragment = (FollowTaskListFragment) fragmentAdapter.getItem(0);
                                                    mCurrentFragment.refresh();
                                                    FollowNewTaskListFragment mNewFragment = (FollowNewTaskListFragment) fragmentAdapter.getItem(1);
                                                    mNewFragment.refresh();
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    // Failures go to the shared handler only, and
                                                    // neither list is refreshed.
                                                    McgjResponseThrowableHandle.handleParseException(throwable);
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        })
                        .setType(2, SysUtils.Dp2Px(TodayFollowTaskListNewActivity.this, 6))
                ).show();
            }
        });
    }

    private void initViewPager() {
        fragmentAdapter = new BaseFragmentAdapter<Fragment>(getSupportFragmentManager());
        // The first page gets a leading 0 plus every launch extra, while the second gets only
        // sysuid, name and fromPage. The tab titles are literal strings, including the counts in
        // them.
        fragmentAdapter.addFragment(FollowTaskListFragment.getInstance(0, type, sysuid, title, name, startTime, endTime, fromPage), "计划跟进(30)");
        fragmentAdapter.addFragment(FollowNewTaskListFragment.getInstance(sysuid, name, fromPage), "新客户待跟进（100）");
        viewPager.setAdapter(fragmentAdapter);

        // Tabs are built from the adapter attached to the pager, so this must come after
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only positions 0 and 1 send an analytics event, so any added page would log
                // nothing.
                if (position == 0) {
                    MobStat.onEvent("CH168_LSB_SY_DGJKH_JHGJ_C");
                } else if (position == 1) {
                    MobStat.onEvent("CH168_LSB_SY_DGJKH_XKDGJ_C");
                }
            }
        });
    }


}
