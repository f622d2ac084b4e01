/*
 * Shows the car models of one series as swipeable tabs, one fragment page per model group the
 * server returns. requestApi shows a loading message and asks the presenter for data, and
 * getBranchParams builds the parameters for the comSelectModel call from the intent extras read in
 * initData. Results arrive in comSelectPbrandSuc, which fills the title, data and fragment lists
 * in step and then builds the pager from them. The search button opens a search screen with
 * request code 1000. When that screen returns RESULT_OK, its data is passed back to this
 * activity's caller and this activity closes.
 */
package com.wellevio.android.sdk.chdeallib.common.activity;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.adapter.BaseFragmentPageAdapter;
import com.wellevio.android.sdk.chdeallib.common.fragment.ChooseCarForModelFragment;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.ChooseCarForBranchActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.ChooseCarForModelActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.utils.Util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCarForPrivilegeCarActivity extends BaseMVPActivity<ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView, ChooseCarForModelActivityPresenterImpl> implements ChooseCarForBranchActivityContainer.IChooseCarForBranchActivityView<List<ChooseCarForModelBean>>{
    private ViewPager mViewPager;

    /**
     * The "" default only lasts until initData runs, because getString("acid") there returns null
     * when the extra is missing.
     */
    private String acid = "";
    private String pbid;
    private String psid;
    private int type;

    private List<String> mTitleList = new ArrayList<>();
    private List<ChooseCarForModelBean> mData = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Each entry holds k = group getT() and v = group getT2(). The same list object is passed to
     * every fragment as it is created, and entries keep being added after earlier fragments
     * received it.
     */
    private ArrayList<Map<String, String>> modeArr = new ArrayList<>();

    @Override
    public ChooseCarForModelActivityPresenterImpl createPresenter() {
        // The presenter reaches this view through a WeakReference, so the presenter alone does not
        // keep the activity reachable.
        return new ChooseCarForModelActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleComSelectPbrand();
    }

    @Override
    public void initData() {
        if(getIntent() != null && getIntent().getExtras() != null){
            // getInt gives 0 when "type" is absent. pbid below falls back to "" instead of null.
            type = getIntent().getExtras().getInt("type");
            acid = getIntent().getExtras().getString("acid");
            pbid = getIntent().getExtras().getString("pbid", "");
            psid = getIntent().getExtras().getString("psid");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_car_for_privilege_layout;
    }

    @Override
    public void initView(View v) {
        setTitleTxt("选择车型");
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void initListener() {
        findViewById(R.id.lv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.checkClick()) {
                    return;
                }
                // Request code 1000 must match the check in onActivityResult for the search result
                // to be forwarded.
                PrivilegeCarSearchActivity.startQuicklySearchActivity(ChooseCarForPrivilegeCarActivity.this, 1000, "-", type, acid, psid);
            }
        });
    }

    @Override
    public Map<String, String> getBranchParams() {
        Map<String,String> params = new HashMap<>();
        params.put("c","common");
        params.put("m","comSelectModel");
        // type is sent as text, so type 6 becomes "6".
        params.put("type",type + "");
        params.put("acid",acid);
        params.put("psid",psid);
        return params;
    }

    @Override
    public void comSelectPbrandSuc(List<ChooseCarForModelBean> data) {
        // If data is null, no pager adapter is set. Null items are skipped. The lists are appended
        // to and never cleared, so every call adds more tabs.
        if (data != null){
            for (ChooseCarForModelBean item : data) {
                if (item != null) {
                    Map<String, String> map = new HashMap<>();
                    map.put("k",item.getT());
                    map.put("v",item.getT2());
                    modeArr.add(map);
                    mTitleList.add(item.getT2());
                    mData.add(item);
                    // The three lists grow in step, so tab title i, data i and fragment i describe
                    // the same group.
                    mFragmentList.add(ChooseCarForModelFragment.getInstance(item, pbid, psid, modeArr));
                }
            }
            initViewPager();
        }
    }

    private void initViewPager() {
        // A limit equal to the page count keeps every page alive. With 4 groups the limit is 4, so
        // swiping never recreates a fragment.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());

        BaseFragmentPageAdapter mAdapter = new BaseFragmentPageAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000){
                // The search result is passed through unchanged to whoever started this picker.
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }
}
