/*
 * Shows the user's quote-subscription cards in a RecyclerView. Each card holds a brand and an area
 * choice. The user can add a blank card, open the brand or area picker, switch edit mode on and
 * off, and delete cards through the presenter. The presenter loads the details on start and again
 * when a picker returns RESULT_OK, and findCarSetSetDetailSuc then replaces mData. Deleting takes
 * two steps: the tapped index is stored in position, the presenter reads it back through
 * getFindCarDelParams, and findCarSetDelCardSuc removes that index. Each place that updates the
 * right button hides it when mData holds one card or none.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingMySubscriptionForReportAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionForReportActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.SettingMySubscriptionForReportActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SettingMySubscriptionForReportActivity extends BaseMVPActivity<SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView, SettingMySubscriptionForReportActivityPresenterImpl>
        implements SettingMySubscriptionForReportActivityContact.ISettingMySubscriptionForReportActivityView<FindCarSetSetDetailSucBean> {
    /**
     * Both picker launches use this request code, and onActivityResult reloads only for this code.
     */
    private static final int REQUEST_CODE_TO_NEXT = 1000;
    //最大30个
    private static final int MAX_COUNT = 30;
    private RecyclerView mRecyclerView;
    /**
     * Handed to the adapter in initView; after each change here, a notify call is what makes the
     * list redraw.
     */
    private List<FindCarSetSetDetailSucBean.ListBean> mData = new ArrayList<>();
    private SettingMySubscriptionForReportAdapter mAdapter;
    /**
     * While true, footer taps and picker taps are ignored, and each card's edit flag is set to
     * match it.
     */
    private boolean isEdit = false;
    /**
     * Index of the card waiting to be deleted. The delete tap sets it, and both
     * getFindCarDelParams and findCarSetDelCardSuc read it.
     */
    private int position;


    @Override
    public SettingMySubscriptionForReportActivityPresenterImpl createPresenter() {
        // The presenter reaches the view through a WeakReference, which does not keep the activity
        // from being collected.
        return new SettingMySubscriptionForReportActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        mPresenter.handleFindCarSetSetDetail();
        showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_setting_my_subscription_for_report_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        setTitleTxt("设置报价");
        mRecyclerView = findViewById(R.id.m_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Seeds one blank card before the adapter is built, so the screen has a card before the
        // detail reply arrives; a reply with a non-empty list replaces it.
        addNewItem();
        mAdapter = new SettingMySubscriptionForReportAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addFooterView(addFooter());
    }

    private View addFooter() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.dealsdk_footer_activity_setting_my_subscription_for_report_layout, null);
        footerView.findViewById(R.id.footer_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding is refused in edit mode, at MAX_COUNT, or when any card lacks a brand or
                // an area. Each card is checked for brand before area, so with cards [brand+area,
                // brand only] the area toast shows and nothing is added.
                if (isEdit) {
                    return;
                }
                if (mData.size() >= MAX_COUNT) {
                    ToastUtils.showShort("卡片数量已经超过限制");
                    return;
                }
                for (FindCarSetSetDetailSucBean.ListBean bean : mData) {
                    if (TextUtils.isEmpty(bean.getBrandMsg())) {
                        ToastUtils.showShort("请先选择报价品牌");
                        return;
                    }
                    if (TextUtils.isEmpty(bean.getAreaMsg())) {
                        ToastUtils.showShort("请先选择报价地区");
                        return;
                    }
                }
                addNewItem();
                mAdapter.notifyDataSetChanged();
                // Button visibility is recomputed from the new size, so the edit button appears
                // once a second card exists.
                if (mData.size() <= 1) {
                    findViewById(R.id.right_tv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
                }
                StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_JXTJ", "");
            }
        });
        return footerView;
    }


    /**
     * The new bean has no cardId, so a delete request for it gets an empty map from
     * getFindCarDelParams.
     */
    private void addNewItem() {
        FindCarSetSetDetailSucBean.ListBean listBean = new FindCarSetSetDetailSucBean.ListBean();
        mData.add(listBean);
    }

    @Override
    public Map<String, String> getFindCarDelParams() {
        Map<String, String> map = new HashMap<>();
        String cardId = "";
        if (position < mData.size()) {
            cardId = mData.get(position).getCardId();
        }
        if (!TextUtils.isEmpty(cardId))
            map.put("cardId", cardId);
        return map;
    }

    @Override
    public void findCarSetDelCardSuc() {
        if (mAdapter != null) {
            int i = 0;
            // Walks the list with an iterator to the stored index and removes only that card; if
            // position is at or past the end, nothing is removed.
            Iterator<FindCarSetSetDetailSucBean.ListBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                FindCarSetSetDetailSucBean.ListBean bean = iterator.next();
                if (position == i) {
                    iterator.remove();
                    break;
                }
                i++;
            }
            // With one card left, edit mode is forced off, the button text is reset and the button
            // is hidden, since the last card cannot be deleted.
            if (mData.size() <= 1) {
                for (FindCarSetSetDetailSucBean.ListBean abean : mData) {
                    abean.setEdit(false);
                }
                isEdit = false;
                TextView textView = findViewById(R.id.right_tv);
                textView.setText("编辑");
                findViewById(R.id.right_tv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
            }
            // Item 0 is also refreshed after the removal, as long as a card remains.
            mAdapter.notifyItemRemoved(position);
            if (mData.size() > 0)
                mAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void initListener() {
        setRightButton("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode, relabels the button and copies the flag into every card so each
                // row redraws in the new mode.
                isEdit = !isEdit;
                TextView textView = (TextView) v;
                if (isEdit) {
                    textView.setText("完成");
                } else {
                    textView.setText("编辑");
                }
                for (FindCarSetSetDetailSucBean.ListBean bean : mData) {
                    bean.setEdit(isEdit);
                }
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
                StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_BJ", "");
            }
        });
        // mAdapter must already exist here, because the item-click listener is set on it, so
        // initView has to run before this method.
        if (mData.size() <= 1) {
            findViewById(R.id.right_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.area_layout) {
                    if (isEdit) {
                        return;
                    }
                    FindCarSetSetDetailSucBean.ListBean listBean = mData.get(position);
                    if (TextUtils.isEmpty(listBean.getBrandMsg())) {
                        ToastUtils.showShort("请先选择报价品牌");
                        return;
                    }
                    // The area picker needs both brand text and a psidNum that is neither empty
                    // nor "0"; both failures show the same brand toast.
                    if (TextUtils.isEmpty(listBean.getPsidNum()) || TextUtils.equals(listBean.getPsidNum(), "0")) {
                        ToastUtils.showShort("请先选择报价品牌");
                        return;
                    }
                    Intent intent = new Intent(SettingMySubscriptionForReportActivity.this, SettingChooseReportProvinceActivity.class);
                    // cardId is only sent for a card that has one, so a blank card opens the
                    // picker without it.
                    if (!TextUtils.isEmpty(listBean.getCardId())) {
                        intent.putExtra("cardId", listBean.getCardId());
                    }
                    intent.putExtra("fromType", 2);
                    startActivityForResult(intent, REQUEST_CODE_TO_NEXT);
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_XZBJDQ", "");
                } else if (id == R.id.car_model_layout) {
                    if (isEdit) {
                        return;
                    }
                    FindCarSetSetDetailSucBean.ListBean listBean = mData.get(position);
                    Intent intent = new Intent(SettingMySubscriptionForReportActivity.this, SettingChooseReportBranchActivity.class);
                    if (listBean != null && !TextUtils.isEmpty(listBean.getCardId())) {
                        intent.putExtra("cardId", listBean.getCardId());
                    }
                    startActivityForResult(intent, REQUEST_CODE_TO_NEXT);
                    StatisticsUtils.updateEvent("CH168_APP_XCSC_SZ_SZPP_XZBJPP", "");
                } else if (id == R.id.delete_btn) {
                    // Delete is ignored when only one card remains. Unlike the other taps, it is
                    // not blocked by edit mode.
                    if (mData.size() <= 1) {
                        return;
                    }
                    // Stores the index before calling the presenter, which reads it back through
                    // getFindCarDelParams.
                    SettingMySubscriptionForReportActivity.this.position = position;
                    mPresenter.handleFindCarSetDelCard();
                    showLoading();
                }
            }
        });
    }

    @Override
    public void findCarSetSetDetailSuc(FindCarSetSetDetailSucBean bean) {
        // A null reply or an empty list leaves mData as it is, for example still holding the
        // seeded blank card.
        if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
            mData.clear();
            mData.addAll(bean.getList());
            mAdapter.notifyDataSetChanged();
            if (mData.size() <= 1) {
                findViewById(R.id.right_tv).setVisibility(View.GONE);
            } else {
                findViewById(R.id.right_tv).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick triggers a reload; the new list arrives in findCarSetSetDetailSuc.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TO_NEXT) {
            mPresenter.handleFindCarSetSetDetail();
        }
    }
}
