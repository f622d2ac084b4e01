/*
 * Screen for sharing a short video to the WeChat timeline, with two pages in a ViewPager switched
 * by two tab buttons. onCreate reads an id extra, binds views, posts the id to the server and
 * registers a WeChat API handle. When the reply arrives, initFragment builds one
 * VideoSharePyqFragment and one VideoShareLinkFragment from the same bean. selectItem tracks the
 * visible page and is kept in step by both tab taps and swipes through switchTb; onClick uses it
 * to pick which fragment's share runs, and the save button acts only on the second page.
 */
package com.wellevio.mcgj.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.android.sdk.arch.base.BaseFragmentAdapter;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.McgjH5Sdk;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.ch168module.utils.SysUtils;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class VideoPYQShareActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvSave;
    private AppCompatButton tvWx;
    private QMUIRoundButton tb1, tb2;
    private ViewPager viewPager;
    private BaseFragmentAdapter<Fragment> mFragmentAdapter;
    private VideoSharePyqFragment mFragment1;
    private VideoShareLinkFragment mFragment2;
    private String id;
    /**
     * 0 for the first page, 1 for the second. It starts at 0, before any page exists.
     */
    private int selectItem = 0;
    /**
     * Created in onCreate with the app id from McgjH5Sdk and handed to the second fragment's
     * toShare.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v620_activity_video_share);

        SysUtils.fullScreenAndWhileStatusBar(this, true);

        TextView title = findViewById(R.id.title);
        title.setText("分享朋友圈");
        Button leftButton = findViewById(R.id.leftButton);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Null if the launching intent has no id extra; it is sent as it stands in initData.
        id = getIntent().getStringExtra("id");
        initView();
        initData();

        // Registers the same app id with WeChat so the handle can send requests from
        // VideoShareLinkFragment.toShare.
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

    /**
     * Runs only after the request succeeds. Until then there are no fragments or pages, and
     * onClick ignores share and save taps.
     */
    private void initFragment( ShortVideoToFcBeanM bean) {

        mFragmentAdapter = new BaseFragmentAdapter<Fragment>(getSupportFragmentManager());
        mFragment1 = VideoSharePyqFragment.getInstance(bean);
        mFragment2 = VideoShareLinkFragment.getInstance(bean);
        mFragmentAdapter.addFragment(mFragment1);
        mFragmentAdapter.addFragment(mFragment2);
        viewPager.setAdapter(mFragmentAdapter);
        // Swipes also go through switchTb, so selectItem and the tab styling follow the page
        // shown.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                super.onPageSelected(arg0);
                switchTb(arg0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvWx) {
            // Both fragments exist only after the request has succeeded. Before that, the tap does
            // nothing.
            if (mFragment1 == null || mFragment2 == null) {
                return;
            }
            // Page 0 logs a stat event and calls the first fragment's toShare, which takes no API
            // handle. Page 1 sends the card image through api.
            if (selectItem == 0) {
                MobStat.onEvent("CH168_LS_DSPHK_SPXQ_FX_XZFX_C");
                mFragment1.toShare();
            } else {
                mFragment2.toShare(api);
            }
        } else if (v.getId() == R.id.tvSave) {
            if (mFragment2 == null) {
                return;
            }
            mFragment2.saveImg();
        } else if (v.getId() == R.id.tb1) {
            switchTb(0);
        } else if (v.getId() == R.id.tb2) {
            switchTb(1);
        }
    }

    /**
     * Index 0 styles tb1 as selected, hides the save button and labels the share button for
     * download-and-share. Any other index does the reverse and shows save.
     */
    private void switchTb(int arg0) {
        viewPager.setCurrentItem(arg0);
        selectItem = arg0;
        if (arg0 == 0) {
            tvWx.setText("下载分享到朋友圈");
            tvSave.setVisibility(View.GONE);
            tb1.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb2.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb1.setTextColor(getResources().getColor(R.color.white));
            tb2.setTextColor(getResources().getColor(R.color.color_131212));
        } else {
            tvWx.setText("分享到朋友圈");
            tvSave.setVisibility(View.VISIBLE);
            tb1.setBackgroundColor(getResources().getColor(R.color.transparent));
            tb2.setBackgroundColor(getResources().getColor(R.color.color_264aff));
            tb1.setTextColor(getResources().getColor(R.color.color_131212));
            tb2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // On failure only a log line is written. The screen keeps its title and buttons but gets
        // no pages.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/video/shareToFc", params, ShortVideoToFcBeanM.class, s -> {
            initFragment( s);
        }, throwable -> LogUtils.v("VideoShareError"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
