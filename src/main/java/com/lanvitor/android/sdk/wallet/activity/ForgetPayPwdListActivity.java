/*
 * Lists the user's bank cards so the pay password can be recovered by rebinding one of them or by
 * adding a new card. onResume fetches the card list and the authentication status. The size of the
 * list decides the header text and whether the add-card footer is attached. Tapping a card opens
 * ForgetPayPwdDetailActivity with verify type "rebind". The footer opens AddBankCardActivity or
 * BindBankcardAuthActivity depending on isAuth. Both paths record the choice under
 * "KEY_FORGET_PWD" in shared preferences first.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.BankCardAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.api.model.PaymentInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 忘记密码列表页面
 */

public class ForgetPayPwdListActivity extends BaseActivity implements View.OnClickListener, NiuXListView.INiuXListViewListener {
    private NiuXListView xListView;
    private View headView;
    private final String TAG = "ForgetPayPwdList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.walletsdk_activity_forget_pwd_list);
        PaymentInfo.getInstance().putIntoFlow(this);
        initView();
    }

    private View footView;
    private TextView tv_headview;

    private void initView() {
        xListView = (NiuXListView) findViewById(R.id.xlv_back_card_list);
        headView = LayoutInflater.from(this).inflate(R.layout.walletsdk_headview_forget_paypwd_list, null);
        tv_headview = (TextView) headView.findViewById(R.id.tv_headview);
        xListView.addHeaderView(headView);
        footView = LayoutInflater.from(this).inflate(R.layout.walletsdk_footview_forget_paypwd_list, null);
        footView.findViewById(R.id.rl_add_card).setOnClickListener(this);
        xListView.addFooterView(footView);
        // The footer stays invisible until the first list response decides whether it should be
        // shown.
        footView.setVisibility(View.INVISIBLE);
        adapter = new BankCardAdapter(this, bankCardList);
        xListView.setAdapter(adapter);
        xListView.setNiuXListViewListener(this);
        xListView.setPullLoadEnable(false);
        xListView.setShowRefreshTime(false);
        xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows come first in the list positions. With one header, position 1 maps
                // to index 0. A tap on the footer gives an index equal to the list size and is
                // ignored.
                position -= xListView.getHeaderViewsCount();
                if (position >= 0 && position < bankCardList.size()) {
                    BankCard card = bankCardList.get(position);
                    onCardItemClick(card);
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * isAuth changes only when the body and its data are non-null. A failure leaves the previous
     * value, which starts as false.
     */
    private void requestHasAuth() {

        ServiceAccessor.getWalletSpayService()
                .getAuditInfo()
                .enqueue(new AbsCallback<AuditInfo>() {
                    @Override
                    public void onResponse(Call<StdResponse<AuditInfo>> call, retrofit2.Response<StdResponse<AuditInfo>> response) {
                        super.onResponse(call, response);
                        if (response.body() != null && response.body().getData() != null) {
                            isAuth = response.body().getData().isAuthenticated();
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                    }
                });
    }

    private void onCardItemClick(BankCard card) {
        // Records that recovery went through rebinding an existing card.
        SharedPreferencesUtils.setCacheParam(this, "KEY_FORGET_PWD", "FORGET_PWD_CLICK_CARD");
        Intent intent = new Intent(this, ForgetPayPwdDetailActivity.class);
        intent.putExtra(ForgetPayPwdDetailActivity.KEY_VERIFY_TYPE, "rebind");
        intent.putExtra("BANK_CARD", card);
        startActivity(intent);
    }

    private BankCardAdapter adapter;
 private final List<BankCard> bankCardList = new ArrayList<>();

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void requestBankCardList() {
        MobilePayResClient.getInstance().getMyBankCards(this, "W", new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(com.lanvitor.android.sdk.wallet.api.Response resp, Throwable e) {
                Log.e(TAG, "requestBankcardlist fail");
                xListView.stopRefresh();
                NetworkToastUtil.showResponseMessage(resp, e, R.string.load_failed);
            }

            @Override
            public void onSuccess(com.lanvitor.android.sdk.wallet.api.Response resp) {
                Log.e(TAG, "requestBankcardlist success");
                xListView.stopRefresh();
                // The model is cast to a card list without any check.
                ListResult<BankCard> listResult = (ListResult<BankCard>) resp.getModel();
                Log.e(TAG, "listResult is " + listResult.toString());
                // The list is cleared before refilling, so repeated refreshes and resumes do not
                // duplicate cards.
                bankCardList.clear();
                if (listResult.getList() != null) {
                    bankCardList.addAll(listResult.getList());
                }
                // With exactly one card, the header mentions both rebinding and adding, and the
                // footer is shown. With two or more cards, the footer is detached. With no list or
                // an empty one, the footer is shown.
                if (listResult.getList() != null && listResult.getList().size() >= 1) {
                    if (listResult.getList().size() < 2) {
                        tv_headview.setText("请通过重新绑定银行卡或添加银行卡以找回支付密码");
                        restoreFootView();
                        footView.setVisibility(View.VISIBLE);
                    } else {
                        // Re-adds the header view if the list reports that none is attached.
                        if (xListView.getXHeaderView() == null) {
                            xListView.addHeaderView(headView);
                        }
                        tv_headview.setText("请通过重新绑定银行卡以找回支付密码");
                        footView.setVisibility(View.GONE);
                        xListView.removeFooterView(footView);
                        // Marks the footer as detached so that restoreFootView knows it must add
                        // it back.
                        footViewRemoved = true;
                    }
                } else {
                    restoreFootView();
                    footView.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * restoreFootView re-adds the footer only when this flag is set, so the footer is never
     * attached twice.
     */
    private boolean footViewRemoved = false;

    private void restoreFootView() {
        if (footViewRemoved) {
            xListView.addFooterView(footView);
            footViewRemoved = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both requests run on every resume, so returning from a rebind or add flow shows a fresh
        // list and status.
        requestBankCardList();
        requestHasAuth();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (!CommonUtils.isFastDoubleClick(v)) {
            if (vid == R.id.tv_cancel) {
                CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
            } else if (vid == R.id.rl_add_card) {
                if (isAuth) {
                    gotoActivity(AddBankCardActivity.class);
                } else {
                    gotoActivity(BindBankcardAuthActivity.class);
                }
            }
        }
    }

    private void gotoActivity(Class clazz) {
        SharedPreferencesUtils.setCacheParam(this, "KEY_FORGET_PWD", "FORGET_PWD_ADD_CARD");
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }

    /**
     * Chooses the add-card target: true goes straight to AddBankCardActivity, false goes to
     * BindBankcardAuthActivity.
     */
    boolean isAuth = false;

    /**
     * Pull-to-refresh reloads only the card list. Load-more is disabled in initView, and its
     * handler is empty.
     */
    @Override
    public void onRefresh() {
        requestBankCardList();
    }

    @Override
    public void onLoadMore() {

    }
}
