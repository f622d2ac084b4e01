/*
 * Lists the user's bank cards, keeping personal cards in the list and, for enterprise users,
 * showing a business account card in a header. open passes the enterprise flag, and onCreate reads
 * it before initView. That order matters because addHeader inflates the header only when the flag
 * is set, and initBusinessAccount later fills that header. Each onResume calls onRefresh, which
 * fetches all cards, puts the first business card in the header, refills the shared list with
 * personal cards and notifies the adapter. Tapping a card opens the detail screen. Adding a card
 * requires password verification first.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.adapter.BankCardAdapter;
import com.lanvitor.android.sdk.wallet.api.AbstractRestClient;
import com.lanvitor.android.sdk.wallet.api.MobilePayResClient;
import com.lanvitor.android.sdk.wallet.api.Response;
import com.lanvitor.android.sdk.wallet.api.model.BankCard;
import com.lanvitor.android.sdk.wallet.api.model.ListResult;
import com.lanvitor.android.sdk.wallet.utils.BuryUtil;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PasswordHelper;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.widgets.BusinessAccountCard;
import com.lanvitor.widgets.niuxlistview.NiuXListView;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardListActivity extends BaseActivity implements View.OnClickListener, NiuXListView.INiuXListViewListener {
    /**
     * Extra key for the enterprise flag; when the flag is absent it reads as false.
     */
    public static final String KEY_IS_ENTERPRISE_USER = "IS_ENTERPRISE_USER";


    public static void open(final Context context, final boolean isEnterPriseUser) {
        Intent intent = new Intent(context, MyBankCardListActivity.class);
        intent.putExtra(KEY_IS_ENTERPRISE_USER, isEnterPriseUser);
        context.startActivity(intent);

    }


    View root;
    private NiuXListView listView;
    private BankCardAdapter adapter;
    /**
     * The adapter holds this same list, so onRefresh clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    private final List<BankCard> bankCardList = new ArrayList<>();
    /**
     * Kept as a field because initBusinessAccount reads it after every refresh.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private View mHeaderView;
    private boolean isEnterpriseUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_my_bank_card_list);
        isEnterpriseUser = getIntent().getBooleanExtra(KEY_IS_ENTERPRISE_USER, false);
        initView();
    }

    /**
     * Called from initView before setAdapter; non-enterprise users get no header.
     */
    private void addHeader() {
        if (isEnterpriseUser) {
            mHeaderView = LayoutInflater.from(this).inflate(R.layout.walletsdk_view_business_account_card_header, null);
            listView.addHeaderView(mHeaderView);
        }
    }

    /**
     * With no header this does nothing. A null card shows the add-business-card entry; otherwise
     * the card is shown and taps on it open its detail screen.
     */
    private void initBusinessAccount(@Nullable final BankCard bankCard) {
        if (isEnterpriseUser && mHeaderView != null) {
            //找到两个
            View addBusinessCard = mHeaderView.findViewById(R.id.add_new_business_account_card);
            BusinessAccountCard businessCard = (BusinessAccountCard) mHeaderView.findViewById(R.id.business_account_card_container);
            if (bankCard == null) {
                businessCard.setVisibility(View.GONE);
                addBusinessCard.setVisibility(View.VISIBLE);
                // If no URL is produced, the click handler below does nothing.
                final String protocol = PayUtils.generateReactNativePageUrl("dfc_wallet_rn","/BusinessAccount/Modify");
                addBusinessCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(protocol!=null){
                            Router.start(v.getContext(),protocol);
                        }
                    }
                });
            } else {
                businessCard.setVisibility(View.VISIBLE);
                addBusinessCard.setVisibility(View.GONE);
                businessCard.setBankCard(bankCard);
                businessCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardItemClick(bankCard);
                    }
                });
            }
        }
    }

    private void initView() {
        root = findViewById(R.id.root);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
        listView = (NiuXListView) findViewById(android.R.id.list);
        addHeader();
        // The footer holds the add-card entry, which onClick handles by its id.
        View f = LayoutInflater.from(this).inflate(R.layout.walletsdk_view_my_bank_card_add_card_footer, null);
        f.findViewById(R.id.ll_add_card).setOnClickListener(this);
        listView.addFooterView(f);
        adapter = new BankCardAdapter(this, bankCardList);
        listView.setAdapter(adapter);
        listView.setNiuXListViewListener(this);
        // Pull-up loading is off because one request returns every card, which leaves onLoadMore
        // empty.
        listView.setPullLoadEnable(false);
        listView.setShowRefreshTime(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count header rows, so with one header, position 1 maps to index 0. The
                // footer's position falls outside the list size and the range check skips it.
                position = position - listView.getHeaderViewsCount();
                if (position >= 0 && position < bankCardList.size()) {
                    BankCard card = bankCardList.get(position);
                    onCardItemClick(card);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Debounces repeated taps on the cancel and add-card views.
        if (CommonUtils.isFastDoubleClick(view)) {
            return;
        }
        int vid = view.getId();
        if (vid == R.id.iv_cancel) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (vid == R.id.ll_add_card) {
            onAddCardClick();
        }
    }

    protected void onAddCardClick() {
        // AddBankCardActivity opens only after the password is verified; the tracking event is
        // logged as the prompt opens.
        PasswordHelper.showInputPassWord(findViewById(R.id.root), new PasswordHelper.VerifyPwdAdapter() {
            @Override
            public void onVerifyCurrentPwdSuccess(String password) {
                startActivity(new Intent(MyBankCardListActivity.this, AddBankCardActivity.class));
            }
        });
        BuryUtil.addBury("DSC_WALLET_BILL_AC_ADD");
    }


    /**
     * Used by both list rows and the business header; the card travels as a Serializable extra
     * under the detail screen's key.
     */
    protected void onCardItemClick(BankCard card) {
        Intent detail = new Intent(this, MyBankCardDetailActivity.class);
        detail.putExtra(MyBankCardDetailActivity.KEY_BANK_CARD, card);
        startActivity(detail);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so cards added or deleted in the screens opened from here show
        // up on return.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        MobilePayResClient.getInstance().getMyBankCards(this, "N", new AbstractRestClient.ResponseCallBack() {
            @Override
            public void onFailure(Response resp, Throwable t) {
                // The pull-to-refresh indicator is stopped in both callbacks.
                listView.stopRefresh();
                NetworkToastUtil.showResponseMessage(resp, t, R.string.load_failed);
            }

            @Override
            public void onSuccess(Response resp) {
                listView.stopRefresh();
                ListResult<BankCard> lr = (ListResult<BankCard>) resp.getModel();
                bankCardList.clear();
                List<BankCard> cards = lr.getList();
                List<BankCard> businessCards = new ArrayList<>();
                List<BankCard> personalCards = new ArrayList<>();
                // Example: for [business A, personal B, business C, personal D], the header shows
                // only A and the list shows B and D. C is not displayed.
                for (BankCard item : cards) {
                    if (item.isBussinessAccountCard()) {
                        businessCards.add(item);
                    } else {
                        personalCards.add(item);
                    }
                }
                // An empty business list passes null, which switches the header to the add entry.
                initBusinessAccount(businessCards.isEmpty() ? null : businessCards.get(0));
                bankCardList.addAll(personalCards);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Uses the same slide-out animation as the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    }
}
