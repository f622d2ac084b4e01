/*
 * Shows and changes the setting for approval message push. On open it fetches the current state
 * from /setting/getApproval and mirrors it in a switch and in isPushMsg ("1" means on). The switch
 * is only a display, and tapping the row is what changes the setting. Turning the setting on is
 * sent at once. Turning it off needs confirmation in a dialog, and then posts "0" to
 * /setting/approval, after which the state is updated from the value that was requested.
 */
package com.wellevio.mcgj.ch168module.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.bean.ApproveMessageBean;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 审批消息推送设置
 */

public class ApproveMessageSetActivity extends V40ObvaVo168Activity implements View.OnClickListener{

    private LinearLayout ll;
    private SwitchButton mSwitch;
    /**
     * Starts at "0", so a row tap before the fetch returns sends an enable request.
     */
    private String isPushMsg = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_approvemessage_layout);
        showTitle("审批设置");
        showBackButton();
        initView();
        setData();
    }

    private void initView() {
        ll = (LinearLayout) this.findViewById(R.id.ll);
        mSwitch = (SwitchButton) findViewById(R.id.sb_message);

        // The request is sent before the progress indicator is shown. The callbacks call
        // hideLoadingDialog, and end() calls disProgressLoading.
        getMessageData();

        showProgressLoading("");

    }

    private void setData() {
        ll.setOnClickListener(this);
    }

    public void getMessageData(){
        Map params = new HashMap();
        McgjHttpRequestWithYilu.postFormEncryptDefault("/setting/getApproval", params, ApproveMessageBean.class, new Consumer<ApproveMessageBean>() {
            @Override
            public void accept(ApproveMessageBean approveMessageBean) throws Exception {
                hideLoadingDialog();
                getMessageStateSuc(approveMessageBean.getType());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingDialog();
            }
        });




    }

    public void getMessageStateSuc(String type){
        isPushMsg = type;
        // The switch is enabled only around setChecked and disabled again afterwards, so this
        // screen changes the setting only through the row click.
        mSwitch.setEnabled(true);
        // Any type other than "1" shows as off. A null type would throw here.
        if (type.equals("1")) {
            mSwitch.setChecked(true);
        }else {
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }

    public void handleEditMessageState(final String type){

        Map params = new HashMap();
        params.put("type",type);
        // The response bean is not read. Only a successful reply matters, and editMessageStateSuc
        // applies the type that was requested.
        McgjHttpRequestWithYilu.postFormEncryptDefault("/setting/approval", params, ApproveMessageBean.class, new Consumer<ApproveMessageBean>() {
            @Override
            public void accept(ApproveMessageBean approveMessageBean) throws Exception {
                hideLoadingDialog();
                editMessageStateSuc(type);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Same as getMessageStateSuc, and it also shows a toast naming the new state.
     */
    public void editMessageStateSuc(final String type){
        isPushMsg = type;
        mSwitch.setEnabled(true);
        if (type.equals("1")) {
            ToastUtil.show(ApproveMessageSetActivity.this, "已开启");
            mSwitch.setChecked(true);
        }else {
            ToastUtil.show(ApproveMessageSetActivity.this, "已关闭");
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }

    @Override
    public void end() {

        disProgressLoading();
    }

    @Override
    public void onClick(View view) {

        // Exactly "0" enables without asking. Any other value counts as on, and the dialog must be
        // confirmed before "0" is sent. Only the disable path shows a progress indicator.
        if (isPushMsg.equals("0")) {
            handleEditMessageState("1");
        }else {
            new LCustomAlertDialog(ApproveMessageSetActivity.this).builder()
                    .setGone()
                    .setTitle("提示")
                    .setMsg("关闭消息通知后将无法收到聊天消息及系统推送消息，您确定关闭吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showProgressLoading("");
                            handleEditMessageState("0");
                        }
                    }).show();
        }

    }
}
