package com.wellevio.mcgj.ch168module.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.mvp.AddContactContact;

/**
 * Adds the backup phone (mode 0) or replaces it (mode 1, the current entry's "id"), confirmed by
 * an SMS code. Success returns RESULT_OK to the caller.
 */
public class AddSpareContactActivity extends AddContactActivity implements AddContactContact.IAddSpareContactView {

    public static final int MODE_ADD = 0;
    public static final int MODE_UPDATE = 1;
    /** The code type of the backup phone. */
    private static final int TYPE_SPARE_PHONE = 11;

    /**
     * A result is requested only when started from an Activity; from any other context the
     * requestCode is not used.
     */
    public static void actionStart(Context context, String phone, String id, int requestCode, int mode) {
        Intent intent = new Intent(context, AddSpareContactActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("id", id);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.ll_name).setVisibility(View.GONE);
        etName.setVisibility(View.GONE);
        if (isUpdate()) {
            showTitle("更换备用手机号");
        } else {
            showTitle("添加备用手机号");
        }
    }

    private boolean isUpdate() {
        return getIntent().getIntExtra("mode", MODE_ADD) == MODE_UPDATE && !TextUtils.isEmpty(getId());
    }

    @Override
    protected void submit() {
        if (isUpdate()) {
            iAddContactPresenter.handleMyContactsPersonEdit(getId());
        } else {
            iAddContactPresenter.handleMyContactsPersonAdd();
        }
    }

    @Override
    public int getType() {
        return TYPE_SPARE_PHONE;
    }

    @Override
    public String getId() {
        return getIntent().getStringExtra("id");
    }

    @Override
    public void delSparePhoneOk() {
        setResult(RESULT_OK);
        finish();
    }
}
