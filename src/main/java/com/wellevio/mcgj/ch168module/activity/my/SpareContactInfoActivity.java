/*
 * Shows the current spare phone number and offers to delete or change it. Delete goes through a
 * confirmation dialog and then the presenter. Change opens AddSpareContactActivity for a result.
 * As the presenter's view, the class supplies type 11 and the intent's id and closes with
 * RESULT_OK after a successful delete or add, or an accepted change, so the caller can react.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.mvp.AddContactContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.AddContactPresenterImpl;
import com.wellevio.mcgj.ch168module.view.V40CommonDialog;

public class SpareContactInfoActivity extends V40ObvaVo168Activity implements AddContactContact.IAddSpareContactView {

    private String phone;
    private AddContactContact.IAddContactPresenter iAddContactPresenter;
    /**
     * Fixed value handed to the presenter through getType.
     */
    private final int type=11;

    /**
     * From an Activity the screen is started for a result so RESULT_OK can return. Any other
     * context needs FLAG_ACTIVITY_NEW_TASK and gets no result back.
     */
    public static void actionStart(Context context, String phone,String id,int requestCode) {
        Intent intent = new Intent(context, SpareContactInfoActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("id", id);
        if (context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent,requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_spare_contact_info_layout);
        phone = getIntent().getStringExtra("phone");
        showTitle("备用手机号");
        showBackButton();
        initView();
    }

    private void initView() {
        TextView tv_spare_phone = findViewById(R.id.tv_spare_phone);
        tv_spare_phone.setText("当前备用手机号："+phone);
        findViewById(R.id.tv_spare_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new V40CommonDialog(SpareContactInfoActivity.this, R.style.dialog, "你确定删除备用手机号吗？", new V40CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        // The dialog closes on either button, but only which == 2 deletes. The
                        // presenter is created on the first delete and reused after that.
                        dialog.dismiss();
                        if(which == 2){
                            if(iAddContactPresenter==null){
                                iAddContactPresenter=new AddContactPresenterImpl(SpareContactInfoActivity.this);
                            }
                            iAddContactPresenter.delSparePhone();
                        }
                    }
                }, V40CommonDialog.DIALOG_TYPE_TWOBUTTON).setTitle("提示").setButton1Text("取消").setButton2Text("确定").show();
            }
        });
        findViewById(R.id.tv_spare_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one matched in onActivityResult; phone and id are
                // forwarded unchanged from this screen's intent.
                AddSpareContactActivity.actionStart(SpareContactInfoActivity.this,getIntent().getStringExtra("phone"),getIntent().getStringExtra("id"),100,1);
            }
        });
    }

    /**
     * Nothing happens on this callback.
     */
    @Override
    public void getMyContactsVerifySuc(String msg) {

    }

    @Override
    public void getMyContactsCompanyAddSuc(String msg) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getMyContactsPersonAddSuc(String msg) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public String getVerify() {
        // getVerify, getName and getPhone all give the presenter an empty string.
        return "";
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public void end() {
        // Hides the progress indicator when the presenter reports it has finished.
        disProgressLoading();
    }

    @Override
    public String getId(){
        // Read from the intent on each call; null if the caller passed no id.
        return getIntent().getStringExtra("id");
    }

    @Override
    public void delSparePhoneOk() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted change (request 100, RESULT_OK) closes this screen; a cancelled change
        // leaves it open.
        if(requestCode == 100 && resultCode==RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}
