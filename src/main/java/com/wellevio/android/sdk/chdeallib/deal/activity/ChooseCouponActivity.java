/*
 * Lets the user pick at most one coupon from a list loaded through the presenter, and hands the
 * pick back to the caller through setResult. A caller opens it with startActivity, passing a
 * from-type and a parameter map. initData reads both, and getParams2 merges them so the presenter
 * can request the list. loadSuccess checks the entry whose id matches the incoming couponsId,
 * refills the shared datas list the adapter shows, and fills a highlighted quota text. Choosing an
 * entry, the title back button and the hardware back key all lead into setResultIntent, which
 * returns a selection, confirms dropping an earlier one, or just closes.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.ChooseCouponAdapter;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.ChooseCouponContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.ChooseCouponPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.view.BaseRefreshLayout;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseCouponActivity extends BaseMVPActivity<ChooseCouponContact.ChooseCouponView, ChooseCouponPresenterImpl> implements ChooseCouponContact.ChooseCouponView {


    BaseRefreshLayout swipeLayout;
    RecyclerView recyclerView;

    /**
     * The adapter holds this same list instance. loadSuccess clears and refills it in place, and
     * the selection flags live on its items.
     */
    List<ChooseCouponBean.ListBean> datas = new ArrayList<>();
    ChooseCouponAdapter adapter;
    /**
     * Set to true before each list request; stopRefresh only ends the refresh spinner while this
     * is true.
     */
    private boolean isClear;

    public final static String RESULTDATA = "model";

    private HashMap<String,Object> paramsMap;

    /**
     * Source-only int constants for the caller's from-type. The value is sent on as the "type"
     * request parameter.
     */
    @IntDef({FromType.shiche, FromType.xunche,
            FromType.wuliu, FromType.zaixianjiaoyi,FromType.tequanche})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FromType {
        int shiche = 1;
        int xunche = 2;

        int wuliu = 3;

        int zaixianjiaoyi = 4;
        int tequanche = 5;
    }

    /**
     * The "fromType" and "data" extras are read back in initData. The caller gets the chosen item
     * under RESULTDATA in its onActivityResult.
     */
    public static void startActivity(Activity activity, @ChooseCouponActivity.FromType int fromType, HashMap<String, Object> data,int requestCode){
        Intent i = new Intent(activity, ChooseCouponActivity.class);
        i.putExtra("fromType", fromType);
        i.putExtra("data", data);
        activity.startActivityForResult(i, requestCode);
    }
    public static void startActivity(Fragment fragment, @ChooseCouponActivity.FromType int fromType, HashMap<String, Object> data,int requestCode){
        Intent i = new Intent(fragment.getContext(), ChooseCouponActivity.class);
        i.putExtra("fromType", fromType);
        i.putExtra("data", data);
        fragment.startActivityForResult(i, requestCode);
    }

    @Override
    public ChooseCouponPresenterImpl createPresenter() {
        return new ChooseCouponPresenterImpl(this);
    }

    @Override
    protected void requestApi() {
        isClear = true;
        showLoading("正在加载...");
        mPresenter.getListData();
    }

    /**
     * Id of the coupon the caller already applied, if the map had one. It decides which entry
     * starts checked and whether re-choosing an entry is logged.
     */
    String couponsId;

    @Override
    public void initData() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("fromType", -1);
        // The map must be non-null: containsKey runs on it directly, and getParams2 copies it with
        // putAll.
        paramsMap = (HashMap) intent.getSerializableExtra("data");
        if (paramsMap.containsKey("couponsId")) {
            couponsId = (String) paramsMap.get("couponsId");
        }

    }

    LinearLayout llVipDesc;//VIP优惠权益提示
    TextView tvDesc;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_choose_coupon;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("选择返现权益");
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultIntent();
            }
        });
        llVipDesc = (LinearLayout) findViewById(R.id.ll_choose_coupon_vip_desc);
        // Stays hidden until setVipDesc receives a non-empty text.
        llVipDesc.setVisibility(View.GONE);
        tvDesc = (TextView) findViewById(R.id.tv_choose_coupon_desc);
        swipeLayout = findViewById(R.id.swipeLayout);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseCouponAdapter(datas);
        recyclerView.setAdapter(adapter);
        addEmptyView();
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(this).inflate(R.layout.dealsdk_include_empty_view, null);
        TextView tvOtherGoods = (TextView) emptyView.findViewById(R.id.tv_dealsdk_empty_view_content);
        tvOtherGoods.setText(getString(R.string.dealsdk_empty_choose_coupon));

        adapter.setEmptyView(emptyView);
    }

    @Override
    public void initListener() {
        swipeLayout.setOnRefreshListener(new BaseRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isClear = true;
                mPresenter.getListData();
                showLoading();
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the whole-row view count. Tapping the checked row unchecks it and
                // keeps the screen open. Tapping another row clears every flag so that at most one
                // is checked, then calls setResultIntent 100 ms later, after notifyDataSetChanged
                // has redrawn the check.
                if (view.getId() == R.id.rl_dealsdk_choose_coupon_total) {
                    if (datas.get(position).isChoose()) {
                        datas.get(position).setChoose(false);
                        ToastUtils.showShort("已取消选择");
                    } else {
                        for (ChooseCouponBean.ListBean data : datas) {
                            data.setChoose(false);
                        }
                        datas.get(position).setChoose(true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setResultIntent();
                            }
                        }, 100);
                    }

                    adapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Acts on the first checked item. Example with couponsId "12": picking "15" logs "15", returns
     * RESULT_OK with the item and finishes. Picking "12" returns it without logging. If nothing is
     * checked, a confirm dialog appears, and on confirm "0" is logged and RESULT_OK is returned
     * with no item. If nothing is checked and there is no couponsId, the screen finishes without
     * setting a result.
     */
    private void setResultIntent() {
        boolean isChoose = false;
        String id = "";
        Intent intent = new Intent();
        for (ChooseCouponBean.ListBean data : datas) {
            if (data.isChoose()) {
                isChoose = true;
                id = data.getId();
                intent.putExtra(RESULTDATA, data);
                break;
            }
        }
        if (isChoose) {
            // Re-choosing the coupon the caller already had is not logged again.
            if (!id.equals(couponsId)) {
                mPresenter.addAdctionLog(id, this);
            }
            setResult(RESULT_OK, intent);
            finish();
        } else if (!TextUtils.isEmpty(couponsId) && !isChoose) {
            showDialog("提示", "确定不使用任何优惠券吗？", null, null, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mPresenter.addAdctionLog("0", ChooseCouponActivity.this);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, null, false);

        } else {
            finish();
        }
    }

    /**
     * Built during activity construction on the main thread, so the delayed selection callback
     * runs on the UI thread.
     */
    Handler handler = new Handler();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; setResultIntent decides whether the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            setResultIntent();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private int fromType = -1;

    @Override
    public Map<String, Object> getParams2() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", fromType);
        params.putAll(paramsMap);
        return params;
    }

    @Override
    public void loadSuccess(ChooseCouponBean data) {

        // When the layout is not bound yet, the data is dropped and the loading dialog is left as
        // it is.
        if (stopRefresh()) return;

        setVipDesc(data);

        // Needs a non-null list and non-null ids. With no couponsId, equals against null matches
        // nothing, so no entry starts checked.
        for (ChooseCouponBean.ListBean bean : data.getList()) {
            if (bean.getId().equals(couponsId)) {
                bean.setChoose(true);
                break;
            }
        }


        datas.clear();
        datas.addAll(data.getList());
        // The adapter receives the same list it already holds, now refilled.
        adapter.setNewData(datas);

        dismissLoading();
    }

    /**
     * Fills the {canUseNumStr} and {surplusNumStr} placeholders, then colors the first occurrence
     * of the usable count and the last occurrence of the remaining count. Example:
     * "可用{canUseNumStr}次，剩余{surplusNumStr}次" with "3" and "5" becomes "可用3次，剩余5次", with "3" and
     * "5" in red. Any exception, such as a null field, is swallowed and the panel keeps its
     * current visibility.
     */
    private void setVipDesc(ChooseCouponBean data){
        try {
            String desc1 = data.getDesc();
            String canUseNumStr = data.getCanUseNumStr();
            String surplusNumStr = data.getSurplusNumStr();
            desc1 = desc1.replace("{canUseNumStr}",canUseNumStr).replace("{surplusNumStr}",surplusNumStr);

            StringBuilder desc = new StringBuilder(desc1);
            if (!TextUtils.isEmpty(desc)) {
                SpannableString spanStr = new SpannableString(desc.toString());

                spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dealsdk_red_04))
                        , desc.indexOf(canUseNumStr)
                        , desc.indexOf(canUseNumStr) + canUseNumStr.length()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //高亮剩余次数
                spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dealsdk_red_04))
                        , desc.lastIndexOf(surplusNumStr)
                        , desc.lastIndexOf(surplusNumStr) + surplusNumStr.length()
                        , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvDesc.setText(spanStr);

                llVipDesc.setVisibility(View.VISIBLE);
            } else {
                llVipDesc.setVisibility(View.GONE);
            }
        }catch (Exception e){

        }

    }

    @Override
    public void loadFail() {
        stopRefresh();
        dismissLoading();
    }

    /**
     * Returns true only while views are unbound, which tells loadSuccess to ignore the response.
     */
    private boolean stopRefresh() {
        if (swipeLayout == null) return true;
        if (isClear) {
            swipeLayout.setRefreshing(false);
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
