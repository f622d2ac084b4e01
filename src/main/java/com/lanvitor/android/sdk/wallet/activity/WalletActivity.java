/*
 * Wallet home screen that shows balances, a notice line, recharge and withdraw buttons and a list
 * of entry items, all read from the MyWalletInfoModel singleton. Each onResume draws the cached
 * info through refreshUI, asks the model to refresh, and redraws on success. The first resume also
 * asks the router whether the user is an enterprise user and, if so, fetches the business account
 * bind status. The withdraw button uses that flag and status to choose between the business
 * cash-out flow and the bank-card check. A CheckAuthFragment with no container view is attached
 * once at creation.
 */
package com.lanvitor.android.sdk.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.api.Constant;
import com.lanvitor.android.sdk.wallet.fragment.CheckAuthFragment;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.MyWalletInfoDTO;
import com.lanvitor.android.sdk.wallet.top.R;
import com.lanvitor.android.sdk.wallet.utils.BackStackHelper;
import com.lanvitor.android.sdk.wallet.utils.CommonUtils;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.PayUtils;
import com.lanvitor.android.sdk.wallet.utils.SharedPreferencesUtils;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public class WalletActivity extends BaseActivity implements View.OnClickListener, BackStackHelper.OnRouteListener {
    private TextView notice_tv, tv_available_balance, tv_pending_balance, tv_real_frozen_amount, tv_total_balance;
    private View recharge_tv, withdraw_tv, rechargeWithdrawContainer;
    //当前用户类型，判断是否企业用户，用于确定如何提现
    private int isDFCEnterpriseUser = -1;
    /**
     * -1 until a hasCard response supplies bindStatus; the withdraw click treats -1 as not yet
     * known.
     */
    private int bindStatus = -1;
    private int hasPassword = -1;

    private RecyclerView mRvItems;
    private ItemAdapter mAdapter;

    /**
     * Set in refreshUI from the bank card count and passed to the business cash-out flow.
     */
    private boolean hasCard;
    /**
     * Lets onResume run the enterprise lookup only on the first resume of this instance.
     */
    private boolean isFirstResume = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.walletsdk_activity_wallet);
        initView();

        // Looking the fragment up by tag first stops a recreated activity from adding a second
        // CheckAuthFragment beside the restored one.
        if (getSupportFragmentManager().findFragmentByTag(CheckAuthFragment.class.getName()) == null) {
            getSupportFragmentManager().beginTransaction()
                .add(CheckAuthFragment.newFragment(false), CheckAuthFragment.class.getName())
                .commit();
        }
    }

    private void initView() {
        findViewById(R.id.cancel_tv).setOnClickListener(this);
        findViewById(R.id.order_list_tv).setOnClickListener(this);

        notice_tv = (TextView) findById(R.id.notice_tv);

        tv_total_balance = (TextView) findViewById(R.id.tv_total_balance);
        tv_available_balance = (TextView) findViewById(R.id.tv_available_balance);
        tv_pending_balance = (TextView) findViewById(R.id.tv_pending_balance);
        tv_real_frozen_amount = (TextView) findViewById(R.id.tv_real_frozen_amount);

        rechargeWithdrawContainer = findViewById(R.id.recharge_withdraw_container);
        recharge_tv = findById(R.id.recharge_tv);
        recharge_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewChargeMethodActivity.start(WalletActivity.this);
            }
        });
        withdraw_tv = findById(R.id.withdraw_tv);
        withdraw_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records in shared preferences that the pay flow was entered from wallet
                // withdraw, before either branch runs.
                SharedPreferencesUtils.setParam(WalletActivity.this, "KEY_WALLET_ENTRANCE_AND_PAY", "WALLET_WITHDRAW");
                // For enterprise users, until bindStatus is known the click asks for it again.
                if (isDFCEnterpriseUser == 1) {
                    if (bindStatus != -1) {
                        PayUtils.cashOutBusinessAccount(WalletActivity.this, hasCard, bindStatus);
                    } else {
                        queryBusinessAccountBindStatus();
                    }
                } else {
                    // This branch also runs while isDFCEnterpriseUser is still -1, that is, before
                    // the router has answered.
                    PayUtils.checkAuthBankCard(WalletActivity.this, findViewById(R.id.root));
                }
            }
        });


        // The adapter keeps no list of its own and reads the model on every call, so refreshUI
        // must call notifyDataSetChanged after each change.
        mAdapter = new ItemAdapter();
        mRvItems = (RecyclerView) findViewById(R.id.rv_items);
        mRvItems.setAdapter(mAdapter);
        mRvItems.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUI runs at once with whatever the model already holds and again after a
        // successful refresh; a failed refresh leaves the cached values on screen.
        MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
            @Override
            public void onSuccess(MyWalletInfo data) {
                refreshUI();
            }

            @Override
            public void onFailure(Throwable tr) {

            }
        });
        refreshUI();

        if (isFirstResume) {
            IntellijCall.create("myWallet", "isEnterprise").call(new Callback() {
                @Override
                public void onResult(Map<String, Object> resultMap) {
                    // Only a Boolean true under isEnterprise gives 1; a missing key or any other
                    // value gives 0.
                    isDFCEnterpriseUser = Boolean.TRUE.equals(resultMap.get("isEnterprise")) ? 1 : 0;
                    // Chained here because the bind status query does nothing until the flag is 1.
                    queryBusinessAccountBindStatus();
                }
            });
            // Cleared as soon as the call is made, not when its result comes back.
            isFirstResume = false;
        }
    }

    private void queryBusinessAccountBindStatus() {
        // Returns without a request for non-enterprise users and while the flag is still -1.
        if (isEnterpriseUser()) {
            ServiceAccessor.getWalletSpayService().hasCard()
                .enqueue(new AbsCallback<JsonObject>() {
                    @Override
                    public void onResponse(Call<StdResponse<JsonObject>> call, Response<StdResponse<JsonObject>> response) {
                        super.onResponse(call, response);
                        StdResponse<JsonObject> body = response.body();
                        // An empty body or missing data leaves bindStatus at -1, so the next
                        // withdraw tap for an enterprise user queries again.
                        if (body == null || body.getData() == null) {
                            return;
                        }
                        JsonObject jo = body.getData();
                        // This is where bindStatus gets a real value. The response arrives
                        // asynchronously, so withdraw taps before it see -1.
                        bindStatus = jo.get("bindStatus").getAsInt();
                    }

                    @Override
                    public void onFailure(Call<StdResponse<JsonObject>> call, Throwable t) {

                    }
                });
        }
    }

    private boolean isEnterpriseUser() {
        return isDFCEnterpriseUser == 1;
    }


    public void refreshUI() {
        // Reads the current snapshot from the singleton; the notice link below keeps this same
        // reference.
        final MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
        boolean openRecharge = myWalletInfo.openRecharge;
        boolean openWithdraw = myWalletInfo.openWithdraw;

        // With both flags off the whole row is hidden; otherwise each button follows its own flag,
        // so recharge on and withdraw off shows only recharge.
        if (!openRecharge && !openWithdraw) {
            rechargeWithdrawContainer.setVisibility(View.GONE);
        } else {
            rechargeWithdrawContainer.setVisibility(View.VISIBLE);
            recharge_tv.setVisibility(openRecharge ? View.VISIBLE : View.GONE);
            withdraw_tv.setVisibility(openWithdraw ? View.VISIBLE : View.GONE);
        }

        // Any positive bank card count means a card is present; a count of 0 leaves hasCard false.
        hasCard = myWalletInfo.getBankCardCount() > 0;

        // An empty notify message hides the notice even when a notify URL is present.
        if (StringUtils.isEmpty(myWalletInfo.getNotifyMessage())) {
            notice_tv.setVisibility(View.GONE);
        } else {
            notice_tv.setVisibility(View.VISIBLE);
            //用于确定是否可点击
            String redirectProtocol = myWalletInfo.getNotifyUrl();
            //无须点击
            if (TextUtils.isEmpty(redirectProtocol)) {
                notice_tv.setText(myWalletInfo.getNotifyMessage());
            } else {
                // The movement method is what lets the ClickableSpan receive taps.
                notice_tv.setMovementMethod(LinkMovementMethod.getInstance());
                // Two spaces and the detail text are appended to the message, and only that
                // trailing detail text becomes clickable.
                notice_tv.setText(StringUtils.replaceToClickableText(myWalletInfo.getNotifyMessage() + "  " + "查看详情",
                    "查看详情", new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // The URL is read again at tap time from the kept snapshot. http and
                            // https URLs open in WebViewActivity, and anything else is handed to
                            // Router.
                            String url = myWalletInfo.getNotifyUrl();
                            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                                WebViewActivity.start(WalletActivity.this, url);
                            } else {
                                Router.start(WalletActivity.this, url);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            // The link is drawn in a fixed colour without the default underline.
                            ds.setColor(Color.parseColor("#4DA6FF"));
                            ds.setUnderlineText(false);
                        }
                    }));
            }
        }


        tv_total_balance.setText(MoneyUtil.format(myWalletInfo.getTotalBalance()));
        tv_available_balance.setText(MoneyUtil.format(myWalletInfo.getAvailableBalance()));
        tv_pending_balance.setText(MoneyUtil.format(myWalletInfo.getPendingBalance()));
        tv_real_frozen_amount.setText(MoneyUtil.toString(myWalletInfo.getFrozenAmount()));
        // Needed because the adapter reads its items straight from the model.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isFastDoubleClick(v)) {
            return;
        }

        int viewId = v.getId();
        // Cancel closes with the slide-right-out animation. The order list opens
        // TransRecordActivity with no extras, so it runs with billType 0 and the filter shown.
        if (viewId == R.id.cancel_tv) {
            CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
        } else if (viewId == R.id.order_list_tv) {
            CommonUtils.startActivityWithAnim(this, new Intent(this, TransRecordActivity.class));
        } else if (viewId == R.id.faq_tv) {
            WebViewActivity.start(this, Constant.URL_WALLET_HELP);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CommonUtils.finishActivityWithAnim(this, R.anim.slide_right_out);
    }

    @Override
    public boolean onRoute(Class<? extends Activity> from, Class<? extends Activity> target, boolean closeTarget, Bundle extra) {
        // Returns true for every route, whatever the classes, flag or extras.
        return true;
    }

    /**
     * Binds MyWalletInfo.mItems by position without keeping a copy; the count and each bind read
     * the singleton afresh.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.VH> {

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(WalletActivity.this).inflate(R.layout.walletsdk_item_home_item, parent, false);
            return new VH(v);
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
            final List<MyWalletInfoDTO.Item> items = myWalletInfo.mItems;
            final MyWalletInfoDTO.Item item = items.get(position);
            // A null entry still takes a position, but its row is hidden. Visibility is set on
            // both branches because rows are recycled.
            if (item == null) {
                holder.itemView.setVisibility(View.GONE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                ImageUtil.load(holder.ivIcon, item.icon);
                holder.tvTitle.setText(item.title);
                holder.tvSubtitle.setText(item.subtitle);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row routes its protocol string through Router.
                        Router.start(v.getContext(), item.protocol);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
            List<MyWalletInfoDTO.Item> items = myWalletInfo.mItems;
            // The count comes from the same list that onBindViewHolder indexes, so the two match
            // only while each model change is followed by notifyDataSetChanged.
            return items.size();
        }

        class VH extends RecyclerView.ViewHolder {
            ImageView ivIcon;
            TextView tvTitle;
            TextView tvSubtitle;

            public VH(View itemView) {
                super(itemView);
                ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
                tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                tvSubtitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            }
        }
    }
}
