/*
 * Collects a phone, the SMS code for it and, for a company user, a name, and passes them to
 * AddContactPresenterImpl, which is given this activity as its view. The view getters hand back
 * the trimmed fields, and getType gives the code request the user's level. The presenter answers
 * through getMyContactsVerifySuc, the two add callbacks and end. Subclasses reuse the whole flow
 * and change only initView, submit and getType.
 */
package com.wellevio.mcgj.ch168module.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.ch168module.R;
import com.wellevio.mcgj.ch168module.activity.V40ObvaVo168Activity;
import com.wellevio.mcgj.ch168module.fragment.CommonlyUsedContactDefaultFragment;
import com.wellevio.mcgj.ch168module.mvp.AddContactContact;
import com.wellevio.mcgj.ch168module.mvp.presenter.AddContactPresenterImpl;

/**
 * Adds a common contact: a phone confirmed by an SMS code, and for a company user also the
 * contact's name. A saved contact returns RESULT_OK to the caller, which reloads its list.
 */
public class AddContactActivity extends V40ObvaVo168Activity implements AddContactContact.IAddContactView {

    /**
     * The extra key for the user level: actionStart writes it and onCreate reads it back.
     */
    public static final String LEVEL_PARAMS = "level_params";

    /** CommonlyUsedContactDefaultFragment.USER_LEVEL_PERSONAL or USER_LEVEL_COMPANY. */
    private int level;
    /**
     * The submit check tests this field's visibility, so hiding it also drops the name
     * requirement.
     */
    protected EditText etName;
    protected EditText etPhone;
    protected EditText etVerify;
    protected TextView tvGetVerify;
    protected AddContactContact.IAddContactPresenter iAddContactPresenter;
    /**
     * Holds the one running countdown of the code button; it is replaced on each sent code and
     * cancelled in onDestroy.
     */
    private CountDownTimer timer;

    /**
     * Starts from a fragment, so the RESULT_OK comes back to that fragment's onActivityResult
     * under requestCode.
     */
    public static void actionStart(Fragment fragment, int level, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), AddContactActivity.class);
        intent.putExtra(LEVEL_PARAMS, level);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tk_activity_add_contact_layout);
        showBackButton();
        iAddContactPresenter = new AddContactPresenterImpl(this);
        etName = findViewById(R.id.et_name);
        etPhone = findViewById(R.id.et_phone);
        etVerify = findViewById(R.id.et_verify);
        tvGetVerify = findViewById(R.id.tv_get_verify);
        // Without the extra the level falls back to personal, so the name row is hidden.
        level = getIntent().getIntExtra(LEVEL_PARAMS, CommonlyUsedContactDefaultFragment.USER_LEVEL_PERSONAL);
        // initView runs after the views are found and the level is read, because it hides etName
        // by level; subclasses override it.
        initView();
        tvGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone is needed to ask for a code; an empty phone stops before any
                // loading is shown.
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                    return;
                }
                // The loading shown here and before saving is closed by end().
                showProgressLoading("正在获取");
                iAddContactPresenter.handleMyContactsVerify();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order (name, phone, code); the first empty one shows its
                // toast, and nothing is sent.
                if (etName.getVisibility() == View.VISIBLE && TextUtils.isEmpty(getName())) {
                    showToast("请输入联系人姓名");
                } else if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(getVerify())) {
                    showToast("请输入验证码");
                } else {
                    showProgressLoading("正在保存");
                    submit();
                }
            }
        });
    }

    /** A personal user's contacts carry no name, so the name row shows only for a company. */
    protected void initView() {
        showTitle("添加联系人");
        if (level != CommonlyUsedContactDefaultFragment.USER_LEVEL_COMPANY) {
            findViewById(R.id.ll_name).setVisibility(View.GONE);
            etName.setVisibility(View.GONE);
        }
    }

    protected void submit() {
        // Only the company level takes the company call; personal and any other value take the
        // personal one.
        if (level == CommonlyUsedContactDefaultFragment.USER_LEVEL_COMPANY) {
            iAddContactPresenter.handleMyContactsCompanyAdd();
        } else {
            iAddContactPresenter.handleMyContactsPersonAdd();
        }
    }

    @Override
    public String getName() {
        // The trim makes input of only spaces count as empty in the click checks.
        return etName.getText().toString().trim();
    }

    @Override
    public String getPhone() {
        return etPhone.getText().toString().trim();
    }

    @Override
    public String getVerify() {
        return etVerify.getText().toString().trim();
    }

    /** The code request tells the server whose contact the code is for: the user's level. */
    @Override
    public int getType() {
        return level;
    }

    /** A code was sent: the button waits 60 s before it can send again. */
    @Override
    public void getMyContactsVerifySuc(String message) {
        showToast("验证码已发送");
        tvGetVerify.setEnabled(false);
        // Cancelling the old countdown keeps two timers from writing to the same button.
        if (timer != null) {
            timer.cancel();
        }
        // 60000 ms in 1000 ms ticks; the label shows whole seconds left, so 59400 ms shows "59s".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetVerify.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetVerify.setText("获取验证码");
                tvGetVerify.setEnabled(true);
            }
        }.start();
    }

    @Override
    public void getMyContactsPersonAddSuc(String message) {
        // RESULT_OK tells the caller to reload its contact list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getMyContactsCompanyAddSuc(String message) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void end() {
        disProgressLoading();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so no tick touches the views after the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
