/*
 * Shows the user's bills as a pull-to-refresh list that loads more pages at the bottom. The list
 * view is inflated once and reused across view recreations. A refresh loads page 1 and replaces
 * items, while load-more works out the next page from how many bills are held, at 40 per page, and
 * appends it. Both requests go through getCall, which picks the endpoint from the billType
 * argument and filters by mType. switchType changes that filter and restarts a refresh. items is
 * the same list the adapter renders, so every change is followed by updateListView.
 */
package com.lanvitor.android.sdk.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.TransRecordAdapter;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.model.Bill;
import com.lanvitor.android.sdk.wallet.api.model.BillsData;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

/**
 * 获取交易明细（新）
 */
public class NewTransRecordFragment extends BaseFragment implements NiuXListView.INiuXListViewListener {

    /**
     * 账单类型
     */
    public static final String KEY_BILL_TYPE = "billType";
    /**
     * Sent only to the earnest-money endpoint, which is bill type 1.
     */
    public static final String KEY_ACCOUNT_CODE = "accountCode";

    /**
     * Root view kept across onCreateView calls, so the list, adapter and loaded items survive view
     * recreation.
     */
    private View thisFragment;
    private NiuXListView mListView;
    private TransRecordAdapter mAdapter;

    /**
     * Handed to the adapter as-is and changed in place, so the adapter must be notified after each
     * change.
     */
    private final List<Bill> items = new ArrayList<>();

    /**
     * The load-more request still out, cancelled by a refresh.
     */
    private Call<StdResponse<BillsData>> mLoadMoreCall;

    /**
     * Filter sent to the general and earnest-money endpoints; the pending endpoint ignores it.
     */
    private String mType = "0";

    /**
     * @param billType    账单类型
     * @param accountCode 账户编码
     * @return Bundle
     */
    public static Bundle createEarnestMoneyArguments(int billType, String accountCode) {
        // Bundle meant for setArguments; getCall reads both values back to choose the endpoint.
        Bundle args = new Bundle();
        args.putInt(KEY_BILL_TYPE, billType);
        args.putString(KEY_ACCOUNT_CODE, accountCode);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (thisFragment == null) {
            thisFragment = inflater.inflate(R.layout.walletsdk_fragment_base_list, container, false);
            initView(inflater);
        } else {
            // A reused view must be detached from its previous parent first, because a view can
            // have only one parent when it is added again.
            ViewGroup p = (ViewGroup) thisFragment.getParent();
            if (p != null) {
                p.removeView(thisFragment);
            }
        }
        return thisFragment;
    }

    public void switchType(String type) {
        mType = type;
        // mListView exists only after onCreateView has run initView, so this must not be called
        // earlier.
        mListView.startRefresh();
    }

    public void initView(LayoutInflater inflater) {
        mListView = (NiuXListView) thisFragment.findViewById(android.R.id.list);
        mListView.addHeaderView(inflater.inflate(R.layout.walletsdk_view_default_margin, null));

        mListView.setShowRefreshTime(false);
        mListView.setEmptyView(R.drawable.ic_empty_bill,
                "没有相关明细", "", 2, null, null);

        mAdapter = new TransRecordAdapter(thisFragment.getContext(), items);
        mListView.setAdapter(mAdapter);
        mListView.setNiuXListViewListener(this);
        mListView.startRefresh();
    }

    private Call<StdResponse<BillsData>> getCall(int pageNo) {
        // Missing arguments default to bill type 0 with no account code; any type other than 1 or
        // 2 falls back to the general bill list.
        int billType = 0;
        String accountCode = null;

        Bundle arguments = getArguments();
        if (arguments != null) {
            billType = arguments.getInt(KEY_BILL_TYPE);
            accountCode = arguments.getString(KEY_ACCOUNT_CODE);
        }
        switch (billType) {
            case 0:
                return ServiceAccessor.getWalletSpayService().getBillList(mType, pageNo, 40);
            case 1:
                return ServiceAccessor.getWalletSpayService().getEarnestMoneyBillList(mType, pageNo, 40, accountCode);
            case 2:
                return ServiceAccessor.getWalletSpayService().getPendingBillList(pageNo, 40);
            default:
                return ServiceAccessor.getWalletSpayService().getBillList(mType, pageNo, 40);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled during a refresh and one still out is cancelled, so an older page
        // cannot be appended to the reloaded list. hasMore turns it back on.
        mListView.setPullLoadEnable(false);
        if (mLoadMoreCall != null) {
            mLoadMoreCall.cancel();
        }
        getCall(1).enqueue(new AbsCallback<BillsData>() {
            @Override
            public void onResponse(Call<StdResponse<BillsData>> call, Response<StdResponse<BillsData>> response) {
                super.onResponse(call, response);
                if (response.body() == null || response.body().getData() == null) {
                    // A response with no body or no data is sent to onFailure, so it gets the same
                    // toast and indicator reset as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                BillsData result = response.body().getData();
                // Cleared before adding, so a refresh replaces the list instead of extending it.
                items.clear();
                items.addAll(result.getItems());
                mListView.setPullLoadEnable(result.isHasMore());
                updateListView();
            }

            @Override
            public void onFailure(Call<StdResponse<BillsData>> call, Throwable t) {
                // A failed refresh keeps the items already shown and still stops the indicators.
                NetworkToastUtil.showMessage(t, thisFragment.getContext().getString(R.string.load_failed));
                updateListView();
            }
        });
    }

    /**
     * Shared end step for both requests: it toggles the empty view, redraws the list and stops
     * both the refresh and load-more indicators.
     */
    private void updateListView() {
        if (items.size() == 0) {
            mListView.showEmptyView();
        } else {
            mListView.hideEmptyView();
        }
        mAdapter.notifyDataSetChanged();
        mListView.stopRefresh();
        mListView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        int pageNo = 1;
        if (!items.isEmpty()) {
            // The next page follows from the number of held bills. Example: 80 bills give 80 / 40
            // + 1 = 3, and 50 bills give 50 / 40 + 1 = 2.
            pageNo = items.size() / 40 + 1;
        }
        // Kept so that onRefresh can cancel it.
        mLoadMoreCall = getCall(pageNo);
        mLoadMoreCall.enqueue(new AbsCallback<BillsData>() {
            @Override
            public void onResponse(Call<StdResponse<BillsData>> call, Response<StdResponse<BillsData>> response) {
                super.onResponse(call, response);
                if (response.body() == null || response.body().getData() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                BillsData result = response.body().getData();
                // Appended after the existing bills; hasMore then decides whether pull-to-load
                // stays on.
                items.addAll(result.getItems());
                mListView.setPullLoadEnable(result.isHasMore());
                updateListView();
            }

            @Override
            public void onFailure(Call<StdResponse<BillsData>> call, Throwable t) {
                // A load-more failure shows no message and leaves the pull-load setting unchanged.
                // One cancelled by a refresh leaves the list and its indicators to that refresh.
                if (call.isCanceled()) {
                    return;
                }
                updateListView();
            }
        });

    }
}
