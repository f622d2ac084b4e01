/*
 * Shows the push-notification switches for the find-car settings in a RecyclerView. On start the
 * presenter's index request fills the adapter through findCarSetIndexSuc. Toggling a switch shows
 * a loader and then asks the presenter to update that key. The presenter's reply,
 * updateMsgStatusSuc, replaces the switch rows. The detail and delete callbacks of the shared view
 * contract do nothing in this class, so the card list taken from the index reply has no visible
 * effect here.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetIndexBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarSetSetDetailSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.SettingSubscriptionPushSwitchAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.SettingMySubscriptionActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.SettingMySubscriptionActivityPresenterImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TuiSongActivity extends BaseMVPActivity<SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView, SettingMySubscriptionActivityPresenterImpl>
        implements SettingMySubscriptionActivityContact.ISettingMySubscriptionActivityView<FindCarSetIndexBean, FindCarSetIndexBean, FindCarSetSetDetailSucBean> {
    private static final int REQUEST_CODE_TO_NEXT = 1000;
    private RecyclerView mPushSwitchRecyclerView;
    private SettingSubscriptionPushSwitchAdapter mPushSwitchAdapter;
    private List<FindCarSetSetDetailSucBean.ListBean> mPushData = new ArrayList<>();

    @Override
    public SettingMySubscriptionActivityPresenterImpl createPresenter() {
        return new SettingMySubscriptionActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    protected void requestApi() {
        // The loader is shown right after the index request is sent; findCarSetIndexSuc is where
        // the rows arrive.
        mPresenter.handleFindCarSetIndex();
        showLoading("正在加载...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.tuisong_set;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View rootView) {
        setTitleTxt("推送设置");
        initRecycleView();
    }

    @Override
    public void initListener() {

    }

    private void initRecycleView() {
        mPushSwitchRecyclerView = (RecyclerView) findViewById(R.id.act_setting_subscription_push_switch_recycler_view);
        mPushSwitchRecyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with an empty list; its rows come from the index reply and from later
        // switch updates.
        mPushSwitchAdapter = new SettingSubscriptionPushSwitchAdapter(new ArrayList<>(), new SettingSubscriptionPushSwitchAdapter.OnPushSwitchChangeListener() {
            @Override
            public void onPushSwitchChange(final String key) {
                // The loader is shown at once, before the update is passed through the base
                // class's firstNetRequestDelay with 1000L.
                showLoading();
                firstNetRequestDelay(1000L, new Runnable() {
                    @Override
                    public void run() {
                        // The key names the switch that changed and is passed to the presenter
                        // unchanged.
                        mPresenter.handleUpdateMsgStatus(key);
                        if ("isBuySmartPush".equals(key)) {
                        } else if ("isBuyVoicePush".equals(key)) {
                        }
                    }
                });
            }
        });
        mPushSwitchRecyclerView.setAdapter(mPushSwitchAdapter);
    }

    @Override
    public void findCarSetIndexSuc(FindCarSetIndexBean bean) {
        if (bean != null) {
            // setNewData replaces the switch rows with the reply's radioList.
            mPushSwitchAdapter.setNewData(bean.getRadioList());
            // Wraps the reply's card list in a detail bean so that it goes through the same
            // handler as a detail reply.
            FindCarSetSetDetailSucBean detailSucBean = new FindCarSetSetDetailSucBean();
            detailSucBean.setList(bean.getList());
            findCarSetSetDetailSuc(detailSucBean);
        }
    }

    @Override
    public void updateMsgStatusSuc(FindCarSetIndexBean bean) {
        if (bean != null) {
            // A switch update returns a fresh radioList that replaces the rows; a null reply keeps
            // the current rows.
            mPushSwitchAdapter.setNewData(bean.getRadioList());
        }
    }

    @Override
    public void findCarSetSetDetailSuc(FindCarSetSetDetailSucBean bean) {

    }

    @Override
    public void findCarSetDelCardSuc() {

    }

    @Override
    public Map<String, String> getFindCarDelParams() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK with this code the presenter re-requests the details, whose callback in
        // this class is empty.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_TO_NEXT) {
            mPresenter.handleFindCarSetSetDetail();
        }
    }
}
