/*
 * Builds the share screen for an online shop, with a poster tab and a link tab in a ViewPager.
 * onCreate reads the fromUid and buid extras, wires the buttons and posts the share-data request.
 * The IWXAPI is made and registered in the same onCreate. When the ShopShareBean arrives,
 * initFragment builds both tab fragments from that one bean. Tab buttons and page swipes both go
 * through switchTb, which keeps selectItem in step with the shown page. onClick sends share and
 * save clicks to the fragment that selectItem picks.
 */
package com.wellevio.mcgj.activity.online;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.bean.ShopShareBean;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OnLineShopShareActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvSave;
    private AppCompatButton tvWx;
    private QMUIRoundButton tb1;
    private QMUIRoundButton tb2;
    private ViewPager viewPager;

    private BaseFragmentAdapter<Fragment> mFragmentAdapter;
    private OnLineShopSharePyqFragment mFragment1;
    private OnLineShopShareLinkFragment mFragment2;

    /**
     * Index of the shown tab: 0 is the poster fragment, 1 is the link fragment. It starts at 0,
     * matching the ViewPager's first page.
     */
    private int selectItem = 0;

    /**
     * Made in onCreate and passed into each fragment's toShare, so the fragments hold no WeChat
     * handle of their own.
     */
    private IWXAPI api;
    private String fromUid;
    private String buid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_shop_share);
        SysUtils.fullScreenAndWhileStatusBar(this, true);

        TextView _title = findViewById(R.id.title);
        _title.setText("分享朋友圈");
        Button _leftButton = findViewById(R.id.leftButton);
        _leftButton.setVisibility(View.VISIBLE);
        _leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Either extra may be null or empty; initData then leaves that key out of the request
        // instead of sending an empty value.
        fromUid = getIntent().getStringExtra("fromUid");
        buid = getIntent().getStringExtra("buid");

        initView();
        initData();

        api = WXAPIFactory.createWXAPI(this, McgjH5Sdk.getsMcgjH5Interface().WX_APP_ID(), true);
        api.registerApp(McgjH5Sdk.getsMcgjH5Interface().WX_APP_ID());

    }

    private void initView() {
        tvSave = findViewById(R.id.tvSave);
        tvWx = findViewById(R.id.tvWx);
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        viewPager = findViewById(R.id.viewPager);

        tvSave.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tb1.setOnClickListener(this);
        tb2.setOnClickListener(this);

    }


    private void initFragment(ShopShareBean bean) {
        // Runs only from the request's success callback, so the pager has no adapter and both
        // fragment fields stay null until the response arrives.
        mFragmentAdapter = new BaseFragmentAdapter<Fragment>(getSupportFragmentManager());
        mFragment1 = OnLineShopSharePyqFragment.getInstance(bean);
        mFragment2 = OnLineShopShareLinkFragment.getInstance(bean);

        mFragmentAdapter.addFragment(mFragment1);
        mFragmentAdapter.addFragment(mFragment2);

        viewPager.setAdapter(mFragmentAdapter);

        // Swipes go through switchTb too, so selectItem, the save button and the tab colours
        // follow the page however it was changed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                switchTb(position);

            }
        });


    }

    @Override
    public void onClick(View v) {
        // Until initFragment has run, share and save clicks do nothing. The tab buttons still
        // reach switchTb, which only moves a pager that has no adapter yet.
        if ((v.getId() == R.id.tvWx || v.getId() == R.id.tvSave) && (mFragment1 == null || mFragment2 == null)) {
            return;
        }
        if (v.getId() == R.id.tvWx) {
            // selectItem decides which fragment shares: page 0 sends the rendered poster image,
            // page 1 sends a webpage link.
            if (selectItem == 0) {
                //0图片
                MobStat.onEvent("MCGJ_APP_WD_FXPYQ_HB");
                mFragment1.toShare(api);
            } else {
                //1连接
                MobStat.onEvent("MCGJ_APP_WD_FXPYQ_LJ");
                mFragment2.toShare(api);
            }


        } else if (v.getId() == R.id.tvSave) {
            // Save always acts on the poster fragment; the save button is hidden while the link
            // tab is shown.
            mFragment1.saveImg();

        } else if (v.getId() == R.id.tb1) {
            switchTb(0);

        } else if (v.getId() == R.id.tb2) {
            switchTb(1);

        }
    }

    private void switchTb(int position) {
        // When switchTb is called from onPageSelected, the page is already current, so ViewPager
        // does not fire onPageSelected again and the call does not loop.
        viewPager.setCurrentItem(position);
        selectItem = position;
        if (position == 0) {
            tvSave.setVisibility(View.VISIBLE);
            tb1.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb2.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb1.setTextColor(getResources().getColor(R.color.white));
            tb2.setTextColor(getResources().getColor(R.color.color_131212));
        } else {
            tvSave.setVisibility(View.GONE);
            tb1.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb2.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb1.setTextColor(getResources().getColor(R.color.color_131212));
            tb2.setTextColor(getResources().getColor(R.color.white));
        }


    }

    private void initData() {
        // Builds the form sent to getShareData. The token is always present, opType is fixed, and
        // fromUid and buid are added only when non-empty.
        Map<String, String> map = new HashMap();
        map.put("token", McgjHttpPlugins.getsMcgjHttpPluginsDelete().getToken());

        map.put("opType", "2");
        if (!TextUtils.isEmpty(fromUid))
            map.put("fromUid", fromUid);
        if (!TextUtils.isEmpty(buid))
            map.put("buid", buid);

        // On failure the error consumer does nothing, so the fragments stay null and the share and
        // save buttons keep returning early.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/userOnlineShop/getShareData", map, ShopShareBean.class, new Consumer<ShopShareBean>() {
            @Override
            public void accept(ShopShareBean bean) throws Exception {

                initFragment(bean);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
