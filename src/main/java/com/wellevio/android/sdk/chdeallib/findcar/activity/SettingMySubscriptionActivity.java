/*
 * Drives a settings screen that shows a tip, a list of push switches and an editable list of
 * subscription cards; a presenter makes the requests and answers through the view callbacks below.
 * requestApi asks for the index data, and findCarSetIndexSuc fills the tip and switches, reads the
 * area flag and hands the card list to findCarSetSetDetailSuc. Deleting a card first stores its
 * index in position; getFindCarDelParams and findCarSetDelCardSuc both read that same index, so it
 * must stay unchanged until the delete reply arrives. Returning with RESULT_OK from either chooser
 * screen reloads the card list.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetIndexBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingMySubscriptionForReportAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingSubscriptionPushSwitchAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.SettingMySubscriptionActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 报价配置页
 */
public class SettingMySubscriptionActivity extends BaseMVPActivity<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, SettingMySubscriptionActivityPresenterImpl> implements SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView<FindCarSetIndexBean, FindCarSetIndexBean, FindCarSetSetDetailSucBean> {
    /**
     * Shared by the brand and area chooser screens; onActivityResult reloads the cards only for
     * this code.
     */
    private static final int REQUEST_CODE_TO_NEXT = 1000;
    /**
     * Compared with the "type" extra to choose which statistics event names the two push switches
     * report.
     */
    public static final int FROM_MY_SUBSCRIPTION = 1;
    /**
     * The footer refuses to add a card once mData holds this many, so at most 30 cards can be
     * created from the footer.
     */
    private static final int MAX_COUNT = 30;

    private TextView mTipTv;
    private TextView mEditBrandTv;
    /**
     * Read from the "type" extra, 0 when it is absent.
     */
    private int mFromType;
    private RecyclerView mPushSwitchRecyclerView;
    private RecyclerView mBrandRecyclerView;
    private SettingSubscriptionPushSwitchAdapter mPushSwitchAdapter;
    private SettingMySubscriptionForReportAdapter mAdapter;
    private List<FindCarSetSetDetailSucBean.ListBean> mPushData = new ArrayList<>();
    /**
     * Card rows for mAdapter; it starts with one blank card from addNewItem and is cleared and
     * refilled, not reassigned, whenever the server list arrives.
     */
    private List<FindCarSetSetDetailSucBean.ListBean> mData = new ArrayList<>();
    /**
     * While true, taps on a card's model or area row and on the footer are ignored, leaving delete
     * as the only row action.
     */
    private boolean mIsEdit = false;
    /**
     * Index of the card whose delete is pending; set on the delete tap and read again when the
     * request is built and when the reply is applied.
     */
    private int position;
    /**
     * Whether a card needs an area; set from the server's isShowArea value, sent to the brand
     * chooser and checked by the footer before a new card is added.
     */
    public Boolean isShowArea = true;


    @Override
    public SettingMySubscriptionActivityPresenterImpl createPresenter() {
        // The presenter gets the view only through a WeakReference, so it does not keep this
        // activity reachable.
        return new SettingMySubscriptionActivityPresenterImpl(new WeakReference<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView>(this));
    }

    @Override
    protected void requestApi() {
        mPresenter.handleFindCarSetIndex();
        this.showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_setting_my_subscription_layout;
    }

    @Override
    public void initView(View contentView) {
        this.setTitleTxt("设置");
        mFromType = getIntent().getIntExtra("type", 0);
        mTipTv = (TextView) findViewById(R.id.act_setting_my_subscription_tip_tv);
        mEditBrandTv = (TextView) findViewById(R.id.act_setting_my_subscription_brand_edit_tv);

        // mEditBrandTv must already be found here, because addNewItem sets its visibility; with
        // the single blank card it is hidden.
        addNewItem();
        initRecycleView();
    }

    private void initRecycleView() {
        mPushSwitchRecyclerView = (RecyclerView) findViewById(R.id.act_setting_subscription_push_switch_recycler_view);
        mPushSwitchRecyclerView.setNestedScrollingEnabled(false);
        mPushSwitchAdapter = new SettingSubscriptionPushSwitchAdapter(new ArrayList<>(), new SettingSubscriptionPushSwitchAdapter.OnPushSwitchChangeListener() {
            @Override
            public void onPushSwitchChange(final String key) {
                showLoading();
                // The update waits 1000 ms after the loading indicator appears; key names the
                // switch that changed and is passed unchanged to the presenter.
                firstNetRequestDelay(1000, new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.handleUpdateMsgStatus(key);
                        // Only these two keys log an event; any other key just sends the update.
                        if ("isBuySmartPush".equals(key)) {
                            StatisticsUtils.updateEvent(mFromType == FROM_MY_SUBSCRIPTION ? "CH168_XCSC_WDDY_SZ_ZNTS" : "CH168_XX_XCTS_SZ_ZNTS", "");
                        } else if ("isBuyVoicePush".equals(key)) {
                            StatisticsUtils.updateEvent(mFromType == FROM_MY_SUBSCRIPTION ? "CH168_XCSC_WDDY_SZ_YYTX" : "CH168_XX_XCTS_SZ_YYTX", "");
                        }

                    }
                });
            }
        });
        mPushSwitchRecyclerView.setAdapter(mPushSwitchAdapter);
        mBrandRecyclerView = (RecyclerView) findViewById(R.id.act_setting_my_subscription_recycler_view);
        mBrandRecyclerView.setNestedScrollingEnabled(false);
        mAdapter = new SettingMySubscriptionForReportAdapter(mData);
        mBrandRecyclerView.setAdapter(mAdapter);
        // The footer is inflated without a parent, and addFooter attaches its add-card click
        // before the adapter receives it.
        View footerView = addFooter(LayoutInflater.from(this).inflate(R.layout.dealsdk_footer_activity_setting_my_subscription_for_report_layout, null));
        mAdapter.addFooterView(footerView);
    }

    @Override
    public void initListener() {
        mEditBrandTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode, swaps the button label, copies the new flag onto every
                // card and redraws the whole list.
                mIsEdit = !mIsEdit;
                if (mIsEdit) {
                    ((TextView)v).setText("完成");
                } else {
                    ((TextView)v).setText("编辑");
                }
                for (FindCarSetSetDetailSucBean.ListBean bean : mData) {
                    bean.setEdit(mIsEdit);
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_BJ", "");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int viewId = view.getId();
                if (viewId == R.id.delete_btn) {
                    // With one card left the delete tap does nothing, so the list never becomes
                    // empty through this path.
                    if (mData.size() <= 1) {
                        return;
                    } else {
                        // Qualified because the callback parameter has the same name as the field.
                        SettingMySubscriptionActivity.this.position = position;
                        mPresenter.handleFindCarSetDelCard();
                        showLoading();
                    }
                } else if (viewId == R.id.car_model_layout) {
                    if (mIsEdit) {
                        return;
                    }
                    FindCarSetSetDetailSucBean.ListBean bean = mData.get(position);

                    Intent intent = new Intent(SettingMySubscriptionActivity.this, SettingChooseReportBranchActivity.class);
                    // Without a card id the chooser opens with no "cardId" extra.
                    if (bean != null && !TextUtils.isEmpty(bean.getCardId())) {
                        intent.putExtra("cardId", bean.getCardId());
                    }
                    intent.putExtra("isShowArea", isShowArea);
                    startActivityForResult(intent, REQUEST_CODE_TO_NEXT);
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_XZBJPP", "");
                } else if (viewId == R.id.area_layout) {
                    if (mIsEdit) {
                        return;
                    }
                    FindCarSetSetDetailSucBean.ListBean bean1 = mData.get(position);
                    // The area chooser opens only once a brand is set: brandMsg and psidNum must
                    // be non-empty and psidNum must not be "0"; for example a card with psidNum
                    // "0" only shows the prompt.
                    if (TextUtils.isEmpty(bean1.getBrandMsg()) || TextUtils.isEmpty(bean1.getPsidNum()) || TextUtils.equals(bean1.getPsidNum(), "0")) {
                        ToastUtils.showShort("请先选择报价品牌");
                    } else {
                        Intent intent2 = new Intent(SettingMySubscriptionActivity.this, SettingChooseReportProvinceActivity.class);
                        if (!TextUtils.isEmpty(bean1.getCardId())) {
                            intent2.putExtra("cardId", bean1.getCardId());
                        }
                        // The area chooser always receives fromType 2 from this screen.
                        intent2.putExtra("fromType", 2);
                        startActivityForResult(intent2, REQUEST_CODE_TO_NEXT);
                        StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_XZBJDQ", "");

                    }
                }
            }
        });
    }


    @Override
    public void initData() {

    }

    private void addNewItem() {
        FindCarSetSetDetailSucBean.ListBean bean = new FindCarSetSetDetailSucBean.ListBean();
        mData.add(bean);
        // The edit button is shown only with two or more cards, matching the rule that the last
        // card cannot be deleted.
        mEditBrandTv.setVisibility(mData.size() <= 1 ? View.GONE : View.VISIBLE);
    }

    private View addFooter(View view) {
        View mFooterLayout = view.findViewById(R.id.footer_layout);
        mFooterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsEdit) {
                    return;
                }
                // Checked before the per-card checks, so at 30 cards the limit message wins even
                // if a card is incomplete.
                if (mData.size() >= MAX_COUNT) {
                    ToastUtils.showShort("卡片数量已经超过限制");
                    return;
                }
                // Every existing card needs a brand, and an area too when isShowArea is true; the
                // first incomplete card stops the add with a prompt. With isShowArea false, a card
                // with a brand but no area passes.
                for (FindCarSetSetDetailSucBean.ListBean bean : mData) {
                    if (TextUtils.isEmpty(bean.getBrandMsg())) {
                        ToastUtils.showShort("请先选择报价品牌");
                        return;
                    } else if (TextUtils.isEmpty(bean.getAreaMsg())&&isShowArea) {
                        ToastUtils.showShort("请先选择报价地区");
                        return;
                    }
                }
                addNewItem();
                mAdapter.notifyDataSetChanged();
                StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_JXTJ", "");
            }
        });
        return view;
    }

    @Override
    public void findCarSetIndexSuc(FindCarSetIndexBean object) {
        if (object != null) {
            mTipTv.setText(object.getTopMsg());
            mPushSwitchAdapter.setNewData(object.getRadioList());
            // Only the value "1" turns the area requirement on; any other value turns it off.
            if (object.getIsShowArea().equals("1")){
                isShowArea = true;
            }else {
                isShowArea = false;
            }
            // Redraws the cards so their rows reflect the new area flag.
            mAdapter.notifyDataSetChanged();
            // Wraps the index list in a detail bean so that the first load and later reloads
            // update the cards the same way.
            FindCarSetSetDetailSucBean bean = new FindCarSetSetDetailSucBean();
            bean.setList(object.getList());
            findCarSetSetDetailSuc(bean);

        }
    }

    @Override
    public void updateMsgStatusSuc(FindCarSetIndexBean object) {
        if (object != null) {
            mPushSwitchAdapter.setNewData(object.getRadioList());
            if (object.getIsShowArea().equals("1")){
                isShowArea = true;
            }else {
                isShowArea = false;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void findCarSetSetDetailSuc(FindCarSetSetDetailSucBean object) {
        // A null or empty list leaves mData as it is, so the current cards, including the initial
        // blank one, stay on screen.
        if (object != null && object.getList() != null && !object.getList().isEmpty()) {
            mData.clear();
            mData.addAll(object.getList());
            mAdapter.notifyDataSetChanged();
            mEditBrandTv.setVisibility(mData.size() <= 1 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public Map<String, String> getFindCarDelParams() {
        String cardId = "";
        // If the list shrank below the stored index, no card id is added and the returned map is
        // empty.
        if (position < mData.size()) {
            cardId = mData.get(position).getCardId();
        }
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cardId)) {
            params.put("cardId", cardId);
        }
        return params;
    }

    @Override
    public void findCarSetDelCardSuc() {
        if (mAdapter != null) {
            // Walks to the stored index and removes that single entry; an index past the end
            // removes nothing.
            Iterator<FindCarSetSetDetailSucBean.ListBean> iterator = mData.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                FindCarSetSetDetailSucBean.ListBean bean = iterator.next();
                if (position == i) {
                    iterator.remove();
                    break;
                }
                i++;
            }
            // Once one card remains, edit mode is forced off and the button hidden, since that
            // card can no longer be deleted.
            if (mData.size() <= 1) {
                for (FindCarSetSetDetailSucBean.ListBean bean : mData) {
                    bean.setEdit(false);
                }
                mIsEdit = false;
                mEditBrandTv.setText("编辑");
                mEditBrandTv.setVisibility(View.GONE);
            } else {
                mEditBrandTv.setVisibility(View.VISIBLE);
            }
            // The removal is reported at the stored index and does not account for any header row
            // the adapter may add before the cards.
            mAdapter.notifyItemRemoved(position);
            if (mData.size() > 0) {
                // Row 0 is rebound so it picks up any edit flag reset above.
                mAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both choosers share the request code, so a successful return from either one reloads the
        // full card list from the presenter.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_CODE_TO_NEXT == requestCode) {
                mPresenter.handleFindCarSetSetDetail();
            }
        }
    }
}
