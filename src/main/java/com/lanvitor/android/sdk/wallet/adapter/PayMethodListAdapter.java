/*
 * Shows the payment methods for one business code and type as a RecyclerView list, tracks which
 * one the user has chosen, and reports each change of choice to a listener. The constructor starts
 * an async query through PayMethodHelper; when it succeeds, the list is filtered or re-sorted, the
 * first method enabled by auth is selected, and the whole list is rebound. Adapter positions,
 * including the selection, count an optional extra-channel row at position 0, so every lookup goes
 * through getPayMethodItemIndex. Past two methods the list collapses behind a show-all row until
 * that row is tapped. Methods not yet enabled by auth lead to an auth flow driven by an AuditInfo
 * that is fetched once and cached.
 */
package com.lanvitor.android.sdk.wallet.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.wallet.R;
import com.lanvitor.android.sdk.wallet.activity.BindBankcardAuthActivity;
import com.lanvitor.android.sdk.wallet.api.AbsCallback;
import com.lanvitor.android.sdk.wallet.dialogs.ConfirmDialog;
import com.lanvitor.android.sdk.wallet.dialogs.LoadingDialog;
import com.lanvitor.android.sdk.wallet.model_helper.MyWalletInfoModel;
import com.lanvitor.android.sdk.wallet.model_helper.OnChangedListener;
import com.lanvitor.android.sdk.wallet.model_helper.OnResultListener;
import com.lanvitor.android.sdk.wallet.model_helper.PayMethodHelper;
import com.lanvitor.android.sdk.wallet.model_helper.items.MyWalletInfo;
import com.lanvitor.android.sdk.wallet.model_helper.items.PayMethodInfo;
import com.lanvitor.android.sdk.wallet.network.ServiceAccessor;
import com.lanvitor.android.sdk.wallet.network.response_data.AuditInfo;
import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.utils.ImageUtil;
import com.lanvitor.android.sdk.wallet.utils.MoneyUtil;
import com.lanvitor.android.sdk.wallet.utils.NetworkToastUtil;
import com.lanvitor.android.sdk.wallet.utils.PayMethodUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;
import com.lanvitor.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.ext.bean.StdResponse;

public final class PayMethodListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows shown before the list collapses; getItemCount and the show-all range both depend on it.
     */
    private static final int PAY_METHOD_DEFAULT_DISPLAY_COUNT = 2;
    private final PayMethodHelper mPayMethodHelper;
    private final OnChangedListener<PayMethodInfo> mOnChangedListener;
    /**
     * Filled from the helper at once, then reassigned when the query succeeds; later sorting and
     * filtering change it in place.
     */
    private List<PayMethodInfo> mPayMethodInfoList;
    /**
     * Only ever set to true, by the show-all row, so a list once expanded stays expanded.
     */
    private boolean mIsShowAll = false;
    /**
     * An adapter position, not a list index: with an extra channel, method i sits at position i +
     * 1. -1 means nothing is selected.
     */
    private int mSelectedIndex = -1;
    /**
     * Passed to PayMethodUtil.getDisableTip, so it decides which methods count as disabled and get
     * sorted to the end.
     */
    private long mPayAmount = 0L;
    /**
     * Cached by prepareGotoAuthTips or gotoAuth so later taps skip the network request.
     */
    private AuditInfo mAuditInfo;
    /**
     * When true every method row shifts down one position, because position 0 holds the
     * extra-channel row.
     */
    private boolean hasExtraChannel = false; //当前是否有额外支付渠道（线下公户）

    public PayMethodListAdapter(final String businessCode, final String businessType, final OnChangedListener<PayMethodInfo> onChangedListener, OnChangedListener<PayMethodListDTO.ADChannel> adChannelOnChangedListener) {
        mPayMethodHelper = new PayMethodHelper(businessCode, businessType);
        mOnChangedListener = onChangedListener;
        // May already hold methods before the query returns, which is why onFailure only toasts
        // when this list is empty.
        mPayMethodInfoList = mPayMethodHelper.getPayMethodList();

        mPayMethodHelper.startQueryPayMethodList(new OnResultListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                mPayMethodInfoList = mPayMethodHelper.getPayMethodList();
                //收款站点只能使用余额，直接过滤
                if(mPayAmount == 0 && "payment".equals(mPayMethodHelper.getBusinessType())){
                    // Removing through the iterator avoids skipping elements; only methods with
                    // index id 6 survive, and nothing is re-sorted on this path.
                    Iterator<PayMethodInfo> iterator = mPayMethodInfoList.iterator();
                    while (iterator.hasNext()) {
                        if(iterator.next().getIndexId() != 6) {
                            iterator.remove();
                        }
                    }
                }else{
                    moveDisabledMethodsToEnding();
                }

                PayMethodListDTO.ExtraChannel extraChannel = mPayMethodHelper.getExtraChannel();
                hasExtraChannel = extraChannel != null && extraChannel.isShow();

                // Picks the first method enabled by auth; since disabled methods were moved to the
                // end, an enabled one is preferred. Example: [X not enabled, Y enabled] gives 1,
                // or position 2 with an extra channel.
                int selectedIndex = -1;
                for (int i = 0; i < mPayMethodInfoList.size(); i++) {
                    PayMethodInfo payMethodInfo =  mPayMethodInfoList.get(i);
                    if (payMethodInfo.isChannelEnabledByAuth()) {
                        selectedIndex = i;
                        break;
                    }
                }
                if(selectedIndex >= 0) {
                    // Converted to an adapter position because setSelectedByIndex takes positions.
                    setSelectedByIndex(hasExtraChannel ? selectedIndex + 1 : selectedIndex);
                }

                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable) {
                if (mPayMethodInfoList.size() == 0) {
                    NetworkToastUtil.showMessage(throwable, "获取支付方式失败");
                }
            }
        }, adChannelOnChangedListener);

        // Only the "payment" type subscribes to wallet refreshes.
        if("payment".equals(businessType)) {
            //收款站点由于有账户余额支付方式，需要绑定/解绑银行卡后，实时更新状态
            MyWalletInfoModel.getInstance().startRefreshMyWalletInfo(new OnResultListener<MyWalletInfo>() {
                @Override
                public void onSuccess(MyWalletInfo data) {
                    // The selection is a position: it follows its method through the move.
                    PayMethodInfo selected = getSelectedPayMethod();
                    moveDisabledMethodsToEnding();
                    if (selected != null) {
                        // The method keeps its selection by identity; its new list index is looked
                        // up with indexOf after the move and converted back to a position.
                        int selectedIndex = mPayMethodInfoList.indexOf(selected);
                        mSelectedIndex = hasExtraChannel ? selectedIndex + 1 : selectedIndex;
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        }
    }

    public PayMethodListAdapter(final String businessCode, final String businessType, final OnChangedListener<PayMethodInfo> onChangedListener) {
        // Passes a null ad-channel listener on to the helper.
        this(businessCode, businessType, onChangedListener, null);
    }

    public void prepareGotoAuthTips(final TextView goto_auth_tips_tv) {
        // Read before the async call so the span can use it on the callback thread.
        final int blueColor = goto_auth_tips_tv.getResources().getColor(R.color.blue);
        // Stays hidden unless the response yields an auth type with a label.
        goto_auth_tips_tv.setVisibility(View.GONE);

        ServiceAccessor.getWalletSpayService()
                .getAuditInfo()
                .enqueue(new AbsCallback<AuditInfo>() {
                    @Override
                    public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                        super.onResponse(call, response);
                        if (response.body() == null || response.body().getData() == null) return;
                        AuditInfo auditInfo = response.body().getData();
                        // Caches the info so a later tap on a link or a row skips the request in
                        // gotoAuth.
                        mAuditInfo = auditInfo;
                        SpannableString spannable = null;
                        // Only types -1, 2, 3 and 4 get a label; for any other value the tip stays
                        // hidden.
                        switch (auditInfo.getAuthType()) {
                            case -1:
                            case 4:
                                spannable = new SpannableString("实名认证");
                                break;
                            case 2:
                                spannable = new SpannableString("实名认证");
                                break;
                            case 3:
                                spannable = new SpannableString("企业认证");
                                break;
                        }
                        if (spannable != null) {
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    gotoAuth(widget.getContext());
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(blueColor);
                                }
                            };
                            // Both labels are four characters long, so 0 to 4 makes the whole
                            // label clickable.
                            spannable.setSpan(clickableSpan, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // Without LinkMovementMethod, taps would not reach the ClickableSpan.
                            goto_auth_tips_tv.setMovementMethod(LinkMovementMethod.getInstance());
                            goto_auth_tips_tv.setVisibility(View.VISIBLE);

                            goto_auth_tips_tv.setText(TextUtils.concat("开通更多支付方式需要", spannable));
                        }
                    }

                    @Override
                    public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                        ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                    }
                });
    }

    private void gotoAuth(final Context context) {
        // Fetches the audit info on first use; the loading dialog is dismissed in both callbacks
        // before anything else runs.
        if (mAuditInfo == null) {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            loadingDialog.show();
            ServiceAccessor.getWalletSpayService()
                    .getAuditInfo()
                    .enqueue(new AbsCallback<AuditInfo>() {
                        @Override
                        public void onResponse(Call<StdResponse<AuditInfo>> call, Response<StdResponse<AuditInfo>> response) {
                            super.onResponse(call, response);
                            loadingDialog.dismiss();
                            // An empty body ends the flow silently, with no toast and no
                            // navigation.
                            if (response.body() == null || response.body().getData() == null) return;
                            AuditInfo auditInfo = response.body().getData();
                            mAuditInfo = auditInfo;
                            gotoAuth(context, auditInfo);
                        }

                        @Override
                        public void onFailure(Call<StdResponse<AuditInfo>> call, Throwable t) {
                            loadingDialog.dismiss();
                            ToastUtil.show("很抱歉，系统在开小差，请稍后再试～");
                        }
                    });
        } else {
            gotoAuth(context, mAuditInfo);
        }
    }

    /**
     * The auth URL is resolved from the type before the switch; types 2 and -1 never use it, and
     * any type outside the four cases does nothing.
     */
    private void gotoAuth(final Context context, AuditInfo auditInfo) {
        final int authType = auditInfo.getAuthType();
        final String protocol = auditInfo.getAuthUrl(authType);
        switch (authType) {
            case -1:
                ToastUtil.show("您暂无操作权限");
                break;
            case 4: {
                Router.start(context, protocol);
                break;
            }
            case 2:
                context.startActivity(new Intent(context, BindBankcardAuthActivity.class));
                break;
            case 3: {
                // Routing happens only after the user confirms; the left button just closes the
                // dialog.
                final ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.setConfirmTitle("企业认证");
                confirmDialog.setMessage("请先完成企业认证");
                confirmDialog.setLeftButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setRightButton("去企业认证", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        Router.start(v.getContext(), protocol);
                    }
                });
                confirmDialog.show();
                break;
            }
        }
    }

    /**
     * Stable partition: enabled methods keep their order, disabled ones follow in their original
     * order. Example: [A, B disabled, C]; at i = 1 B is removed and i drops to 0, the loop then
     * checks C at index 1, giving [A, C, B].
     */
    private void moveDisabledMethodsToEnding() {
        List<PayMethodInfo> disableList = new ArrayList<>();
        for(int i = 0; i < mPayMethodInfoList.size(); i++) {
            if(PayMethodUtil.getDisableTip(mPayMethodInfoList.get(i), mPayAmount) != null) {
                // The i-- undoes the loop's i++ so the element that slid into slot i is not
                // skipped.
                disableList.add(mPayMethodInfoList.remove(i--));
            }
        }
        mPayMethodInfoList.addAll(disableList);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the extra-channel row, type 1 the show-all row, type 0 a method row.
        if (position == 0 && hasExtraChannel) {
            return 2;
        } else {
            // Example: five methods, collapsed, no extra channel gives a count of 3, so position 2
            // returns 1 and shows the show-all row in place of a third method.
            return (getItemCount() == position + 1) && !mIsShowAll && mPayMethodInfoList.size() > PAY_METHOD_DEFAULT_DISPLAY_COUNT ? 1 : 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        return itemType == 2 ?
                new OfflineRechargeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method_offline_recharge, parent, false)) :
                (itemType == 0 ?
                        new PayMethodHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method, parent, false)) :
                        new ShowAllHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.walletsdk_item_pay_method_more, parent, false))
                );

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // ShowAllHolder has nothing to bind; its click listener is set once in its constructor.
        if (holder instanceof PayMethodHolder) {
            final PayMethodHolder viewHolder = (PayMethodHolder) holder;
            // getPayMethod turns the adapter position into a list index, accounting for the
            // extra-channel row.
            PayMethodInfo payMethodInfo = getPayMethod(position);
            viewHolder.update(payMethodInfo, position);
        } else if (holder instanceof OfflineRechargeHolder) {
            final OfflineRechargeHolder offlineRechargeHolder = (OfflineRechargeHolder) holder;
            // Read on each bind; this row only exists while hasExtraChannel is true, which
            // requires a non-null channel.
            final PayMethodListDTO.ExtraChannel extraChannel = mPayMethodHelper.getExtraChannel();
            ImageUtil.load(offlineRechargeHolder.icon, extraChannel.usableLogoUrl);
            offlineRechargeHolder.title.setText(extraChannel.title);
            offlineRechargeHolder.intro.setText(extraChannel.intro);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.start(view.getContext(), extraChannel.linkUrl);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int payListSize;
        //在有extraChannel的情况下，显示的itemcount多1
        if (mPayMethodInfoList.size() <= PAY_METHOD_DEFAULT_DISPLAY_COUNT) {
            payListSize = mPayMethodInfoList.size();
        } else if (mIsShowAll) {
            payListSize = mPayMethodInfoList.size();
        } else {
            payListSize = PAY_METHOD_DEFAULT_DISPLAY_COUNT + 1;
        }
        return hasExtraChannel ? payListSize + 1 : payListSize;
    }

    private int getPayMethodItemIndex(int itemIndex) {
        // Inverse of the +1 offset used whenever a list index becomes a selection position.
        return hasExtraChannel ? itemIndex - 1 : itemIndex;
    }
    /**
     * Takes an adapter position. If the currently selected method is disabled for mPayAmount, only
     * its row is refreshed and the selection does not move; otherwise a disabled target is only
     * refreshed, and an enabled one becomes the selection and is reported to the listener with the
     * old method.
     */
    private void setSelectedByIndex(int index) {
        int payMethodIndex = getPayMethodItemIndex(index);
        if (payMethodIndex >= 0 && payMethodIndex < mPayMethodInfoList.size()) {
            int oldSelectedIndex = mSelectedIndex;
            PayMethodInfo oldPayMethodInfo = getPayMethod(oldSelectedIndex);
            if(oldPayMethodInfo != null && PayMethodUtil.getDisableTip(oldPayMethodInfo, mPayAmount) != null) {
                notifyItemChanged(oldSelectedIndex);
            } else {
                if (oldSelectedIndex >= 0) {
                    notifyItemChanged(oldSelectedIndex);
                }
                PayMethodInfo payMethodInfo = getPayMethod(index);
                if (payMethodInfo != null) {
                    if(PayMethodUtil.getDisableTip(payMethodInfo, mPayAmount) != null) {
                        notifyItemChanged(index);
                    } else {
                        mSelectedIndex = index;
                        notifyItemChanged(mSelectedIndex);

                        if (mOnChangedListener != null) {
                            mOnChangedListener.onChanged(oldPayMethodInfo, payMethodInfo);
                        }

                    }
                }
            }
        }
    }

    @Nullable
    private PayMethodInfo getPayMethod(int selectedIndex) {
        // Out-of-range positions, including -1 and the show-all row, give null, so callers can
        // pass mSelectedIndex unchecked.
        selectedIndex = getPayMethodItemIndex(selectedIndex);
        if (selectedIndex >= 0 && selectedIndex < mPayMethodInfoList.size()) {
            return mPayMethodInfoList.get(selectedIndex);
        } else {
            return null;
        }
    }

    @Nullable
    public PayMethodInfo getSelectedPayMethod() {
        return getPayMethod(mSelectedIndex);
    }

    /**
     * Returns an empty string, not null, when nothing is selected.
     */
    public String getSelectedPayMethodChannelName() {
        PayMethodInfo payMethodInfo = getSelectedPayMethod();
        if (payMethodInfo == null) {
            return "";
        } else {
            return payMethodInfo.getChannelName();
        }
    }

    public void setPayAmount(long payAmount) {
        mPayAmount = payAmount;
        // A new amount can change every disable tip, so all rows are rebound; the list is not
        // re-sorted here.
        notifyDataSetChanged();
    }

    public void saveCurrentSelection(){
        // Passes null through when nothing is selected.
        mPayMethodHelper.saveLastSelectPayMethod(getSelectedPayMethod());
    }

    private static class OfflineRechargeHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView intro;

        OfflineRechargeHolder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_icon);
            title = (TextView) view.findViewById(R.id.tv_name);
            intro = (TextView) view.findViewById(R.id.tv_summary);
        }
    }

    private final class PayMethodHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        TextView tv_summary;
        ViewGroup root;
        ImageView iv_select;
        ImageView iv_icon;
        View divide_line;
        /**
         * Position from the last bind; onClick uses it as the new selection.
         */
        private int mPosition;

        PayMethodHolder(View itemView) {
            super(itemView);
            root = (ViewGroup) itemView;
            // update replaces this listener on every bind, since recycled holders move between
            // methods.
            root.setOnClickListener(this);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_summary = (TextView) itemView.findViewById(R.id.tv_summary);
            iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            divide_line = itemView.findViewById(R.id.divide_line);
        }

        void update(PayMethodInfo payMethodInfo, int position) {
            this.mPosition = position;

            tv_name.setText(payMethodInfo.getTitle());

            // Index id 6 shows the balance from the shared wallet model instead of the method's
            // intro.
            if (payMethodInfo.getIndexId() == 6) {
                //如果是账户余额，显示用户账户余额
                MyWalletInfo myWalletInfo = MyWalletInfoModel.getInstance().getMyWalletInfo();
                tv_summary.setText(StringUtils.format("可使用余额：%s元", MoneyUtil.toString(myWalletInfo.getBalance())));
            }else {
                tv_summary.setText(payMethodInfo.getIntro());
            }

            iv_select.setSelected(mSelectedIndex == position);
            final boolean isChannelEnabledByAuth = payMethodInfo.isChannelEnabledByAuth();
            boolean isSupported = PayMethodUtil.isSupported(payMethodInfo);
            final String msg = PayMethodUtil.getDisableTip(payMethodInfo, mPayAmount);
            // A row is interactive only when the method is supported and has no disable tip for
            // the current amount.
            if (isSupported && msg == null) {
                iv_select.setEnabled(true);
                root.setEnabled(true);
                // Activated mirrors auth state, so enabled rows can still look different when auth
                // is missing.
                root.setActivated(isChannelEnabledByAuth);
                ImageUtil.load(iv_icon, isChannelEnabledByAuth ? payMethodInfo.getUsableLogoUrl() : payMethodInfo.getDisableLogoUrl());
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Methods not enabled by auth start the auth flow instead of becoming the
                        // selection.
                        if (isChannelEnabledByAuth) {
                            PayMethodHolder.this.onClick(view);
                        } else {
                            gotoAuth(view.getContext());
                        }
                    }

                });
            } else {
                ImageUtil.load(iv_icon, payMethodInfo.getDisableLogoUrl());
                iv_select.setEnabled(false);
                root.setEnabled(false);
                root.setActivated(payMethodInfo.isChannelEnabledByAuth());
                // The disable tip replaces the summary, including the balance line set above.
                tv_summary.setText(msg);
                root.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            // Tapping the row that is already selected does nothing and fires no listener.
            if (mSelectedIndex == mPosition) {
                return;
            }

            int oldSelectedIndex = mSelectedIndex;
            mSelectedIndex = mPosition;
            // Rebinds only the old row; this row is marked directly below instead of being
            // rebound.
            notifyItemChanged(oldSelectedIndex);

            iv_select.setSelected(true);

            if (mOnChangedListener != null) {
                // The old method is looked up by position after the change, so it is null when
                // nothing was selected before.
                mOnChangedListener.onChanged(getPayMethod(oldSelectedIndex), getSelectedPayMethod());
            }

        }
    }

    private final class ShowAllHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewGroup show_more_area;
        TextView show_more_tip_tv;

        ShowAllHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            show_more_area = (ViewGroup) itemView.findViewById(R.id.show_more_area);
            show_more_tip_tv = (TextView) itemView.findViewById(R.id.show_more_tip_tv);
        }

        @Override
        public void onClick(View view) {
            mIsShowAll = true;
            // Rebinds from position 2 on; with mIsShowAll now true, getItemCount reports the full
            // list and the show-all row becomes a method row.
            notifyItemRangeChanged(PAY_METHOD_DEFAULT_DISPLAY_COUNT, mPayMethodInfoList.size() - PAY_METHOD_DEFAULT_DISPLAY_COUNT);
        }
    }

}
