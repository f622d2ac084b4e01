/*
 * Shows a settings screen with five rows for Android runtime permissions (location, camera,
 * storage, microphone, contacts) and three switches for server-side preferences: message push,
 * sharing personal info and SMS. On every resume, initView looks up the views again and reads each
 * permission's grant state into its status label. It also wires row clicks that either request the
 * permission through XXPermissions or open the system permission page, and asks a new presenter
 * for the three preference flags. The presenter answers through the IPushMessageSetView callbacks,
 * which store the "0"/"1" flags in fields and mirror them onto the switches. onClick reads those
 * fields to decide whether to turn a flag on at once or confirm before turning it off.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.bean.PushMessageSetBean;
import com.wellevio.mcgj.ch168module.mvp.GxhPushMessageSetContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.GxhPushMessageSetPresenterImpl;
import com.wellevio.mcgj.ch168module.utils.ToastUtil;
import com.wellevio.mcgj.ch168module.utils.XpopupUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.core.BasePopupView;

import java.util.List;

/**
 * Serves as the presenter's view and as the click listener for the three preference rows; the five
 * permission rows use their own anonymous listeners instead.
 */
public class XtqxSetActivity extends V40ObvaVo168Activity implements GxhPushMessageSetContact.IPushMessageSetView, View.OnClickListener {
    /**
     * Six row containers; only the first five get click handlers in initView, layout_6 is looked
     * up but not wired to anything.
     */
    private RelativeLayout layout_1,layout_2,layout_3,layout_4,layout_5,layout_6;
    private TextView tv_title1,tv_content1,tv_title2,tv_content2,tv_title3,tv_content3,
            tv_title4,tv_content4,tv_title5,tv_content5,tv_title6,tv_content6;
    /**
     * Status labels holding either "去设置" or "已开启"; that exact text is what each row's click
     * handler compares against to pick its branch, so the label doubles as state.
     */
    private TextView tv_open1,tv_open2,tv_open3,tv_open4,tv_open5,tv_open6;

    /**
     * Tappable rows for the push, personal-info and SMS switches; assigned in initView and given
     * this activity as listener in setData, so setData must run after initView.
     */
    private RelativeLayout ll;
    private RelativeLayout llPerson;
    private RelativeLayout llSms;
    /**
     * The switches only display the flags; the callbacks enable each one just around setChecked
     * and then disable it again.
     */
    private SwitchButton mSwitch,sb_person,sb_sms;
    private GxhPushMessageSetContact.IPushMessageSetPresenter mPresenter;
    /**
     * Preference flags kept as the strings "0" or "1"; they start at "0" until getMessageStateSuc
     * replaces them, so a tap before the server answers takes the turn-on path.
     */
    private String isPerson = "0";
    private String isSms = "0";
    private String isPushMsg = "0";

    /**
     * Only inflates the layout and sets the title; view lookup and loading happen in onResume so
     * the permission labels are rechecked after returning from the system settings page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xtqxset_layout);
        showTitle("系统权限管理");
        showBackButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so labels, listeners and the presenter are rebuilt and the
        // preference request is sent again each time the screen comes back to the front.
        initView();
        setData();
    }



    /**
     * Every permission row follows one pattern: fixed title and description, a label chosen from
     * the current grant state, and a click handler keyed on that label. It finishes by creating
     * the presenter and sending the preference request, and it must run before setData uses ll,
     * llPerson and llSms.
     */
    private void initView() {
        layout_1 = findViewById(R.id.layout_1);
        tv_title1 = findViewById(R.id.tv_title1);
        tv_title1.setText("允许卖车管家访问位置信息权限");
        tv_content1 = findViewById(R.id.tv_content1);
        tv_content1.setText("获取您的位置信息，以便公司认证快速定位");
        tv_open1 = findViewById(R.id.tv_open1);

        // The label reflects only the coarse location permission, although the click path requests
        // coarse and fine together.
        boolean islocation = ContextCompat.checkSelfPermission(XtqxSetActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if(!islocation){
            tv_open1.setText("去设置");
        }else {
            tv_open1.setText("已开启");
        }

        layout_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A permission that is already granted can only be revoked in system settings, so
                // this branch opens the app's permission page instead of requesting again.
                if(tv_open1.getText().equals("已开启")){
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                }else {
                    // Checked again at click time rather than trusting the label; the explanatory
                    // top banner is shown only when isGranted reports false, otherwise
                    // finalPermissionTopTips stays null.
                    boolean isGranted = XXPermissions.isGranted(XtqxSetActivity.this, Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION);
                    final BasePopupView finalPermissionTopTips = !isGranted
                            ? XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问位置信息权限","我们需要获取您的位置信息，以便向您推荐本地车商、附近车商车源")
                            : null;
                    // Both callbacks run after the system permission dialog closes; each dismisses
                    // the banner first and then updates the label.
                    XXPermissions.with(XtqxSetActivity.this).permission(Permission.ACCESS_COARSE_LOCATION, Permission.ACCESS_FINE_LOCATION).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            XpopupUtils.getInstance().clear();
                            // Needed because the banner was never created when the permission was
                            // already granted.
                            if (finalPermissionTopTips != null) {
                                finalPermissionTopTips.dismiss();
                            }
                            // Set regardless of allGranted, so granting coarse but not fine also
                            // shows as on; the next resume recomputes the label from the coarse
                            // check alone.
                            tv_open1.setText("已开启");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XpopupUtils.getInstance().clear();
                            if (finalPermissionTopTips != null) {
                                finalPermissionTopTips.dismiss();
                            }
                            // The label is reset and the user is sent to system settings, where a
                            // permanently denied permission can still be granted; coming back
                            // triggers onResume, which rechecks it.
                            tv_open1.setText("去设置");
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                        }
                    });

                }
            }
        });

        layout_2 = findViewById(R.id.layout_2);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_title2.setText("允许卖车管家访问相机");
        tv_content2 = findViewById(R.id.tv_content2);
        tv_content2.setText("使用拍摄图片、视频用于设置头像、上传身份证、人脸识别、发布车源、短视频");
        tv_open2 = findViewById(R.id.tv_open2);

        // Camera row repeats the location flow with the single CAMERA permission.
        boolean isCamera = ContextCompat.checkSelfPermission(XtqxSetActivity.this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
        if(!isCamera){
            tv_open2.setText("去设置");
        }else {
            tv_open2.setText("已开启");
        }

        layout_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_open2.getText().equals("已开启")){
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                }else {
                    boolean isGranted = XXPermissions.isGranted(XtqxSetActivity.this, Permission.CAMERA);
                    final BasePopupView finalPermissionTopTips = !isGranted
                            ? XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问相机权限","我们需要您的同意，以便您拍摄图片、视频用于设置头像、上传身份证")
                            : null;
                    XXPermissions.with(XtqxSetActivity.this).permission(Permission.CAMERA).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            tv_open2.setText("已开启");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                        }
                    });
                }
            }
        });

        layout_3 = findViewById(R.id.layout_3);
        tv_title3 = findViewById(R.id.tv_title3);
        tv_title3.setText("允许卖车管家访问相册及存储");
        tv_content3 = findViewById(R.id.tv_content3);
        tv_content3.setText("使用相册图片用于设置头像、上传身份证、发布车源、海报、短视频");
        tv_open3 = findViewById(R.id.tv_open3);

        // Storage status is read through XXPermissions and covers only READ_EXTERNAL_STORAGE,
        // while the click path requests read and write together.
        boolean isWriteAndRead = XXPermissions.isGranted(XtqxSetActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if(!isWriteAndRead){
            tv_open3.setText("去设置");
        }else {
            tv_open3.setText("已开启");
        }

        layout_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_open3.getText().equals("已开启")){
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                }else {
                    boolean isGranted = XXPermissions.isGranted(XtqxSetActivity.this, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    final BasePopupView finalPermissionTopTips = !isGranted
                            ? XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问存储权限","我们需要您的同意，以便识别设备保障系统运行和您的账号、交易安全，需要申请你的文件存储权限存储设备信息")
                            : null;
                    XXPermissions.with(XtqxSetActivity.this).permission(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            XpopupUtils.getInstance().clear();
                            if (finalPermissionTopTips != null) {
                                finalPermissionTopTips.dismiss();
                            }
                            tv_open3.setText("已开启");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XpopupUtils.getInstance().clear();
                            if (finalPermissionTopTips != null) {
                                finalPermissionTopTips.dismiss();
                            }
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                        }
                    });
                }

            }
        });

        layout_4 = findViewById(R.id.layout_4);
        tv_title4 = findViewById(R.id.tv_title4);
        tv_title4.setText("允许卖车管家访问麦克风");
        tv_content4 = findViewById(R.id.tv_content4);
        tv_content4.setText("以便您使用麦克风用于发布车源视频、短视频");
        tv_open4 = findViewById(R.id.tv_open4);

        // Microphone row, same flow with RECORD_AUDIO.
        boolean isWriteAndRead2 = ContextCompat.checkSelfPermission(XtqxSetActivity.this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
        if(!isWriteAndRead2){
            tv_open4.setText("去设置");
        }else {
            tv_open4.setText("已开启");
        }
        layout_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_open4.getText().equals("已开启")){
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                }else {
                    boolean isGranted = XXPermissions.isGranted(XtqxSetActivity.this, Permission.RECORD_AUDIO);
                    final BasePopupView finalPermissionTopTips = !isGranted
                            ? XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问麦克风权限","我们需要您的同意，以便您使用麦克风用于档案管理语音上传")
                            : null;
                    XXPermissions.with(XtqxSetActivity.this).permission(Permission.RECORD_AUDIO).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            tv_open4.setText("已开启");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                        }
                    });

                }

            }
        });

        layout_5 = findViewById(R.id.layout_5);
        tv_title5 = findViewById(R.id.tv_title5);
        tv_title5.setText("允许卖车管家访问通讯录");
        tv_content5 = findViewById(R.id.tv_content5);
        tv_content5.setText("以便您发现管理客户信息");
        tv_open5 = findViewById(R.id.tv_open5);

        // Contacts row, same flow with READ_CONTACTS.
        boolean isContacts = ContextCompat.checkSelfPermission(XtqxSetActivity.this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        if(!isContacts){
            tv_open5.setText("去设置");
        }else {
            tv_open5.setText("已开启");
        }

        layout_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_open5.getText().equals("已开启")){
                    XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                }else {
                    boolean isGranted = XXPermissions.isGranted(XtqxSetActivity.this, Permission.READ_CONTACTS);
                    final BasePopupView finalPermissionTopTips = !isGranted
                            ? XpopupUtils.getInstance().showPermissionTopTips(XtqxSetActivity.this, "申请访问通讯录权限","卖车管家在创建用户时，为了能方便的从通讯录导入客户的姓名和手机，需要访问您的通讯录，以便您发现手机通讯录的同行")
                            : null;
                    XXPermissions.with(XtqxSetActivity.this).permission(Permission.READ_CONTACTS).request(new OnPermissionCallback() {

                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            tv_open5.setText("已开启");
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                            XpopupUtils.getInstance().clear();
                            if(finalPermissionTopTips != null){
                                finalPermissionTopTips.dismiss();
                            }
                            // 跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(XtqxSetActivity.this);
                        }
                    });

                }

            }
        });

        // Row six and the preference rows and switches are only looked up here; the preference
        // rows get their listener in setData.
        layout_6 = findViewById(R.id.layout_6);
        tv_title6 = findViewById(R.id.tv_title6);
        tv_content6 = findViewById(R.id.tv_content6);
        tv_open6 = findViewById(R.id.tv_open6);
        ll = findViewById(R.id.ll);
        mSwitch = findViewById(R.id.sb_message);
        llPerson = findViewById(R.id.llPerson);
        sb_person = findViewById(R.id.sb_person);
        llSms = findViewById(R.id.llSms);
        sb_sms = findViewById(R.id.sb_sms);

        // A new presenter bound to this view is built on each call; handleGetMessageState answers
        // through getMessageStateSuc.
        mPresenter = new GxhPushMessageSetPresenterImpl(XtqxSetActivity.this);
        mPresenter.handleGetMessageState();
        // The loading indicator stays up until end() hides it.
        showProgressLoading("");
    }

    /**
     * Registers this activity as listener for the three preference rows; the fields it uses are
     * assigned in initView, which onResume calls first.
     */
    private void setData() {
        ll.setOnClickListener(this);
        llPerson.setOnClickListener(this);
        llSms.setOnClickListener(this);
    }

    /**
     *获取消息接收状态成功
     *
     */
    @Override
    public void getMessageStateSuc(PushMessageSetBean bean){
        // Overwrites the fields from the bean so onClick's turn-on or turn-off choice matches the
        // server state.
        isPushMsg = bean.getIsPushMsg();
        isPerson = bean.getIsPersonInfo();
        isSms = bean.getIsSms();
        /**
         * 开始关闭通知设置
         */
        mSwitch.setEnabled(true);
        // Only the exact string "1" checks the switch; any other non-null value, such as "0",
        // leaves it unchecked.
        if(isPushMsg.equals("1")){
            mSwitch.setChecked(true);
        }else {
            mSwitch.setChecked(false);
        }
        // Disabled again so the switch only mirrors the flag; changes go through the ll row click
        // and the presenter.
        mSwitch.setEnabled(false);

        /**
         * 共享个人信息设置
         */
        sb_person.setEnabled(true);
        if(isPerson.equals("1")){
            sb_person.setChecked(true);
        }else {
            sb_person.setChecked(false);
        }
        sb_person.setEnabled(false);

        /**
         * 获取短信发送状态
         */
        sb_sms.setEnabled(true);
        if(isSms.equals("1")){
            sb_sms.setChecked(true);
        }else {
            sb_sms.setChecked(false);
        }
        sb_sms.setEnabled(false);
    }

    //修改消息推送状态成功后
    @Override
    public void editMessageStateSuc(String isPushMsg) {
        // Stored first so the next tap on ll takes the opposite action: after "1" a tap asks to
        // confirm turning off, after "0" it turns on at once.
        this.isPushMsg = isPushMsg;
        /**
         * 开始关闭通知设置
         */
        mSwitch.setEnabled(true);
        // The toast wording follows the value the presenter reports, not the action the user
        // tapped.
        if(isPushMsg.equals("1")){
            ToastUtil.show(this,"已开启");
            mSwitch.setChecked(true);
        }else {
            ToastUtil.show(this,"已关闭");
            mSwitch.setChecked(false);
        }
        mSwitch.setEnabled(false);
    }

    /**
     * 修改共享个人信息设置成功
     */
    @Override
    public void editPersonInfoStateSuc(String isPerson) {
        // Same pattern as the push flag: store the value, then mirror it onto the disabled
        // sb_person switch.
        this.isPerson = isPerson;
        sb_person.setEnabled(true);
        if(isPerson.equals("1")){
            ToastUtil.show(this,"已开启");
            sb_person.setChecked(true);
        }else {
            ToastUtil.show(this,"已关闭");
            sb_person.setChecked(false);
        }
        sb_person.setEnabled(false);
    }

    /**
     * 修改短信发送状态成功
     */
    @Override
    public void editSmsStateSuc(String isSms) {
        // Same pattern for the SMS flag and sb_sms.
        this.isSms = isSms;
        sb_sms.setEnabled(true);
        if(isSms.equals("1")){
            ToastUtil.show(this,"已开启");
            sb_sms.setChecked(true);
        }else {
            ToastUtil.show(this,"已关闭");
            sb_sms.setChecked(false);
        }
        sb_sms.setEnabled(false);
    }


    /**
     * Hides the loading indicator shown after the initial request or after a confirmed turn-off.
     */
    @Override
    public void end() {
        disProgressLoading();
    }

    /**
     * Dispatches by row id; each branch reads the matching flag field, so these decisions are only
     * as current as the last presenter callback.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ll){
            // Exactly "0" sends "1" right away, with no dialog and no loading indicator; any other
            // value, including "1", goes to the confirmation dialog.
            if(isPushMsg.equals("0")){
                mPresenter.handleEditMessageState("1");
            }else {
                //关闭
                new LCustomAlertDialog(XtqxSetActivity.this).builder()
                        .setGone()
                        .setTitle("提示")
                        .setMsg("确定关闭个性化推荐吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Loading appears only once the user confirms; the cancel button
                                // has no listener, so cancelling sends nothing and leaves the flag
                                // unchanged.
                                showProgressLoading("");
                                mPresenter.handleEditMessageState("0");
                            }
                        })
                        .show();
            }
        }else if(v.getId() == R.id.llPerson){
            // Same rule for personal info: "0" turns on immediately, anything else asks before
            // sending "0".
            if(isPerson.equals("0")){
                mPresenter.handleEditPersonInfoState("1");
            }else {
                new LCustomAlertDialog(XtqxSetActivity.this).builder()
                        .setGone()
                        .setTitle("提示")
                        .setMsg("确定关闭共享个人信息吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressLoading("");
                                mPresenter.handleEditPersonInfoState("0");
                            }
                        })
                        .show();
            }
        }else if(v.getId() == R.id.llSms){
            // Same rule for SMS: "0" turns on immediately, anything else asks before sending "0".
            if(isSms.equals("0")){
                mPresenter.handleEditSmsState("1");
            }else {
                //关闭
                new LCustomAlertDialog(XtqxSetActivity.this).builder()
                        .setGone()
                        .setTitle("提示")
                        .setMsg("确定关闭发送营销短信吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressLoading("");
                                mPresenter.handleEditSmsState("0");
                            }
                        })
                        .show();
            }
        }
    }


}
