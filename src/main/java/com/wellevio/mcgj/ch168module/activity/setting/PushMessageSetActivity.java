/*
 * Push notification setting screen built on the PushMessageSetContact presenter. The activity asks
 * PushMessageSetPresenterImpl to load and change the state, and the presenter reports back through
 * getMessageStateSuc, editMessageStateSuc and end. isPushMsg holds the last reported state and
 * decides which request a row tap makes. Turning on happens at once, while turning off first needs
 * confirmation in a dialog.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.mvp.PushMessageSetContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.PushMessageSetPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;

public class PushMessageSetActivity extends V40ObvaVo168Activity implements PushMessageSetContact.IPushMessageSetView, View.OnClickListener {

    private SwitchButton mSwitch;
    private LinearLayout ll;

    private PushMessageSetContact.IPushMessageSetPresenter mPresenter;
    private String isPushMsg="0";//0-关闭，1-开启

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_pushmessage_layout);
        showTitle("推送设置");
        showBackButton();
        initView();
        setData();
    }


    private void initView() {
        ll = (LinearLayout) findViewById(R.id.ll);
        mSwitch = (SwitchButton) findViewById(R.id.sb_message);

        // The presenter gets this view before the first load is requested, so its callbacks have a
        // target.
        mPresenter = new PushMessageSetPresenterImpl(this);
        mPresenter.handleGetMessageState();
        showProgressLoading("");
    }

    private void setData() {
        ll.setOnClickListener(this);
    }

    @Override
    public void getMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;
        mSwitch.setEnabled(true);
        if (isPushMsg.equals("1")) {
            //开启
            mSwitch.setChecked(true);
        } else {
            //关闭
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }

    @Override
    public void editMessageStateSuc(String isPushMsg) {
        this.isPushMsg = isPushMsg;
        mSwitch.setEnabled(true);
        if (isPushMsg.equals("1")) {
            //开启
            ToastUtil.show(this, "已开启");
            mSwitch.setChecked(true);
        } else {
            ToastUtil.show(this, "已关闭");
            //关闭
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }

    @Override
    public void end() {
        // Hides the loading view shown in initView and before a turn-off request.
        disProgressLoading();
    }

    @Override
    public void onClick(View v) {
        if (isPushMsg.equals("0")) {

            mPresenter.handleEditMessageState("1");
        } else {

            // The dialog warns that chat and system push messages will stop. Only 确定 shows the
            // loading view and sends "0"; 取消 has no listener.
            new LCustomAlertDialog(this).builder().setGone()
                    .setTitle("提示")
                    .setMsg("关闭消息通知后将无法收到聊天消息及系统推送消息，您确定关闭吗？")
                    .setNegativeButton("取消",null)
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgressLoading("");
                            mPresenter.handleEditMessageState("0");
                        }
                    }).show();

        }
    }
}
