/*
 * Adds or edits one revisit plan entry. Intent extras choose the mode, and the mode decides where
 * the data goes. When "isCustomerRevisitPlan" is set, save and delete go through the presenter,
 * and the presenter's result callbacks close the screen. Otherwise the edited RevisitBean or a
 * delete code is handed straight back to the caller through setResult. initView fills the fields
 * and wires the listeners. The type picker writes back into the working bean through
 * onActivityResult, and the date picker writes "yyyy-MM-dd" text that save later reads from the
 * view.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.RevisitBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerRevisitPlanPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.uikit.dialog.McgjCommonDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Description: 添加和编辑回访计划页面
 */
public class CustomerRevisitEditActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitEditView {
    private RelativeLayout mRevisitTypeRl;
    private RelativeLayout mRevisitDateRl;
    private TextView mRevisitTypeTv;//回访类型
    private TextView mRevisitDate;//回访日期
    private EditText mRevisitContentEt;//回访内容

    private SimpleDateFormat mDateFormat;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;

    private ClientFollowContact.ICustomerRevisitEditPresenter mPresenter;

    /**
     * Working bean for the non-plan mode; mRevisitRecordBean plays the same role in plan mode, and
     * only the one matching the mode is filled in.
     */
    private RevisitBean mRevisitBean;
    private CustomerRevisitPlanBean.RevisitRecordBean mRevisitRecordBean;
    /**
     * The two request codes tell onActivityResult which working bean a picked type must be copied
     * into.
     */
    private static final int REQUEST_CODE_REVISIT_TYPE = 1;
    private static final int REQUEST_CODE_REVISIT_PLAN = 2;
    /**
     * Returned to the caller only in non-plan mode, with no extras, when the user confirms
     * deletion.
     */
    private static final int RESULT_CODE_DELETE_REVISIT_PLAN = 6;//删除回访计划，关闭整个页面
    /**
     * Reused for two outcomes: the non-plan save, which carries a "revisitBean" extra, and every
     * presenter success callback, which carries no data.
     */
    private static final int RESULT_CODE_EDIT_REVISIT_PLAN = 7;

    private View mDeleteBtn;
    private View id_revisit_save_button;

    private String mCustomerId;

    /**
     * Both flags come from intent extras and must be read before initView, since every branch
     * there and in the listeners depends on them.
     */
    private boolean isEdit, isCustomerRevisitPlan;//是否是编辑状态,true:我的回访计划待办页面/其他页面回访计划保存, false:非回访计划保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the content view is set because the screen title is chosen from isEdit.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isCustomerRevisitPlan = getIntent().getBooleanExtra("isCustomerRevisitPlan", false);
        setContentViewAndInitTitle(isEdit ? "编辑回访计划" : "添加回访计划", R.layout.l_customer_revisit_edit, 0, 0, true, "", 0, null, null);
        // Created before initView so the save and delete listeners have a presenter to call.
        mPresenter = new CustomerRevisitPlanPresenterImpl(this);
        initView();
        // Builds a first picker starting at today; the date row listener rebuilds it from the
        // shown date each time it opens.
        initDatePick(Calendar.getInstance().getTimeInMillis());
    }

    private void initView() {
        mRevisitTypeRl = (RelativeLayout) findViewById(R.id.id_rl_revisit_type);
        mRevisitDateRl = (RelativeLayout) findViewById(R.id.id_rl_revisit_date);
        mRevisitTypeTv = (TextView) findViewById(R.id.id_revisit_type);
        mRevisitDate = (TextView) findViewById(R.id.id_revisit_date);
        mRevisitContentEt = (EditText) findViewById(R.id.id_revisit_content);
        mDeleteBtn = findViewById(R.id.id_delete);
        id_revisit_save_button = findViewById(R.id.id_revisit_save_button);
        id_revisit_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type and date are required; empty content is allowed. The type is prefilled
                // in add mode, but a result code of 1000 can clear it again.
                if (TextUtils.isEmpty(mRevisitTypeTv.getText())) {
                    showToast("请选择回访类型");
                    return;
                } else if (TextUtils.isEmpty(mRevisitDate.getText())) {
                    showToast("请选择日期");
                    return;
                }
                // Hides the keyboard before the screen can close or wait on the presenter.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (isCustomerRevisitPlan) {
                    if (isEdit) {
                        // The "yyyy-MM-dd" text is converted by TimeUtils before sending. Edit
                        // mode also passes the record's revisitId, which only comes from the
                        // serialized record loaded in edit mode.
                        mPresenter.editCustomerRevisitPlan(mRevisitContentEt.getText().toString(), TimeUtils.getStringToPhpTimestamp(mRevisitDate.getText().toString()),
                                mRevisitRecordBean.getId(), mRevisitRecordBean.getRevisitCustom(), mRevisitRecordBean.getRevisitId());
                    } else {
                        // The type id and custom flag are either the add-mode defaults (1 and 0)
                        // or whatever the type picker copied into mRevisitRecordBean.
                        mPresenter.addCustomerRevisitPlan(mCustomerId, mRevisitContentEt.getText().toString(), TimeUtils.getStringToPhpTimestamp(mRevisitDate.getText().toString()),
                                mRevisitRecordBean.getId(), mRevisitRecordBean.getRevisitCustom());
                    }
                } else {
                    // Builds a fresh bean rather than returning mRevisitBean. Type fields are
                    // copied from it, while date and content come from the views, so the time
                    // stays as display text.
                    RevisitBean bean = new RevisitBean();
                    bean.setRevisit(mRevisitBean.getRevisit());
                    bean.setId(mRevisitBean.getId());
                    bean.setRevisitCustom(mRevisitBean.getRevisitCustom());
                    bean.setRevisitTime(mRevisitDate.getText().toString());
                    bean.setContent(mRevisitContentEt.getText().toString());
                    setResult(RESULT_CODE_EDIT_REVISIT_PLAN, new Intent().putExtra("revisitBean", bean));
                    finish();
                }
            }
        });
        // Edit mode shows delete and fills the views from the serialized extra. setSelection puts
        // the cursor after the existing content, and it needs getContent() to be non-null.
        if (isEdit) {
            if (isCustomerRevisitPlan) {
                mDeleteBtn.setVisibility(View.VISIBLE);
                mRevisitRecordBean = (CustomerRevisitPlanBean.RevisitRecordBean) getIntent().getSerializableExtra("revisitRecordBean");
                mRevisitTypeTv.setText(mRevisitRecordBean.getRevisit());
                mRevisitDate.setText(mRevisitRecordBean.getRevisitTime());
                mRevisitContentEt.setText(mRevisitRecordBean.getContent());
                mRevisitContentEt.setSelection(mRevisitRecordBean.getContent().length());
            } else {
                mDeleteBtn.setVisibility(View.VISIBLE);
                mRevisitBean = (RevisitBean) getIntent().getSerializableExtra("revisitBean");
                mRevisitTypeTv.setText(mRevisitBean.getRevisit());
                mRevisitDate.setText(mRevisitBean.getRevisitTime());
                mRevisitContentEt.setText(mRevisitBean.getContent());
                mRevisitContentEt.setSelection(mRevisitBean.getContent().length());
            }
        } else {
            // Add mode starts with the type "日常问候". Its id 1 and revisitCustom 0 are set on the
            // working bean below so a save without opening the type picker still sends a matching
            // type. Delete is hidden because nothing exists yet.
            mRevisitTypeTv.setText("日常问候");
            if (isCustomerRevisitPlan) {
                mCustomerId = getIntent().getStringExtra("customerId");
                mRevisitRecordBean = new CustomerRevisitPlanBean.RevisitRecordBean();
                mRevisitRecordBean.setId(1);
                mRevisitRecordBean.setRevisitCustom(0);
                mDeleteBtn.setVisibility(View.GONE);
            } else {
                mRevisitBean = new RevisitBean();
                mRevisitBean.setId(1);
                mRevisitBean.setRevisit("日常问候");
                mRevisitBean.setRevisitCustom(0);
                mDeleteBtn.setVisibility(View.GONE);
            }
        }
        // Passes the current type id, custom flag and label so the picker can start from the
        // present choice. A null bean falls back to -1 and an empty label, and the request code
        // picks which bean receives the result.
        mRevisitTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerRevisitEditActivity.this, CustomerRevisitTypeListActivity.class);
                if (isCustomerRevisitPlan) {
                    intent.putExtra("id", mRevisitRecordBean == null ? -1 : mRevisitRecordBean.getId());
                    intent.putExtra("revisitCustom", mRevisitRecordBean == null ? -1 : mRevisitRecordBean.getRevisitCustom());
                    intent.putExtra("revisit", mRevisitRecordBean == null ? "" : mRevisitRecordBean.getRevisit());
                    intent.putExtra("isEdit", isEdit);
                    startActivityForResult(intent, REQUEST_CODE_REVISIT_PLAN);
                } else {
                    intent.putExtra("id", mRevisitBean == null ? -1 : mRevisitBean.getId());
                    intent.putExtra("revisitCustom", mRevisitBean == null ? -1 : mRevisitBean.getRevisitCustom());
                    intent.putExtra("revisit", mRevisitBean == null ? "" : mRevisitBean.getRevisit());
                    intent.putExtra("isEdit", isEdit);
                    startActivityForResult(intent, REQUEST_CODE_REVISIT_TYPE);
                }
            }
        });
        mRevisitDateRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the keyboard hidden while the date dialog is up.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                long pickTime;
                // Opens the picker on the date already shown. Empty or unparseable text, such as
                // in add mode before a date is chosen, makes parse throw, and the picker then
                // falls back to the current time.
                try {
                    pickTime = mDateFormat.parse(mRevisitDate.getText().toString()).getTime();
                } catch (Exception e) {
                    pickTime = Calendar.getInstance().getTimeInMillis();
                }
                initDatePick(pickTime);
                mBoCaiSCDatePicker.withPickedDate(pickTime)
                        .show();
            }
        });
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a confirmed choice acts. Plan mode asks the presenter to delete by
                // revisitId, and showDelResult then closes the screen. Non-plan mode returns
                // RESULT_CODE_DELETE_REVISIT_PLAN for the caller to remove the entry.
                new McgjCommonDialog(CustomerRevisitEditActivity.this, R.style.dialog, "是否删除该条回访计划？", new McgjCommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            if (isCustomerRevisitPlan) {
                                mPresenter.delCustomerRevisitPlan(mRevisitRecordBean.getRevisitId());
                            } else {
                                setResult(RESULT_CODE_DELETE_REVISIT_PLAN);
                                finish();
                            }
                        }
                    }
                }).setTitle("")
                        .setStyleType(1)
                        .setNegativeButton("取消")
                        .setPositiveButton("确定")
                        .show();
            }
        });
    }

    private void initDatePick(long pickTime) {
        // Uses the same pattern as the picker type, so a picked day written as text can be parsed
        // back by the date row listener and sent by save.
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerRevisitEditActivity.this)
                .withType("yyyy-MM-dd")
                .withLeftText("取消")
                .setTitleText("选择日期")
                .withRightText("确定")
                .withPickedDate(pickTime)
                .withPickedRange(Calendar.getInstance(), null)
                .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                    @Override
                    public void onDatePicked(long timeInMillis, String time_value) {
                        // Only the millisecond value is used, formatted with mDateFormat; the
                        // string the picker supplies is ignored.
                        String d = mDateFormat.format(timeInMillis);
                        mRevisitDate.setText(d);
                    }

                    @Override
                    public void onLeftPicked() {

                    }

                    @Override
                    public void onDatePickFailed() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker returns a RevisitBean under "revisit". Its label, id and custom flag are
        // copied into whichever working bean the request code names, and save later reads them
        // from there.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REVISIT_TYPE) {
                RevisitBean revisitBean = (RevisitBean) data.getSerializableExtra("revisit");
                mRevisitTypeTv.setText(revisitBean.getRevisit());
                mRevisitBean.setRevisit(revisitBean.getRevisit());
                mRevisitBean.setId(revisitBean.getId());
                mRevisitBean.setRevisitCustom(revisitBean.getRevisitCustom());
            }
            if (requestCode == REQUEST_CODE_REVISIT_PLAN) {
                RevisitBean revisitBean = (RevisitBean) data.getSerializableExtra("revisit");
                mRevisitTypeTv.setText(revisitBean.getRevisit());
                mRevisitRecordBean.setRevisit(revisitBean.getRevisit());
                mRevisitRecordBean.setId(revisitBean.getId());
                mRevisitRecordBean.setRevisitCustom(revisitBean.getRevisitCustom());
            }
        }
        // Result code 1000 clears only the label, not the bean fields. The empty label then makes
        // save ask for a type again.
        if (resultCode == 1000) {
            mRevisitTypeTv.setText("");

        }
    }


    /**
     * Registers a finish listener whose canFinish answers false, so closing is routed through
     * interceptFinish, which hides the keyboard before finishing.
     */
    private void initOnFinishListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View v) {
            }

            @Override
            public void interceptFinish(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        });
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        // The back button hides the keyboard and finishes without setting a result, so the caller
        // receives the platform default cancel code.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }
        };
    }

    @Override
    public void showEditResult(Object data) {
        // A status of 0 means success, and the cast expects an Integer. Any other value, or null,
        // leaves the screen open for another try. Success returns RESULT_CODE_EDIT_REVISIT_PLAN so
        // the caller reacts the same way to edit, add and delete.
        if (data != null && (int) data == 0) {
            //编辑成功
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }

    @Override
    public void showAddResult(Object data) {
        // Same success rule as showEditResult, applied to the add request sent from the save
        // button.
        if (data != null && (int) data == 0) {
            //添加成功
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }

    @Override
    public void showDelResult(Object data) {
        // Same success rule again; a successful delete also returns the edit result code, not
        // RESULT_CODE_DELETE_REVISIT_PLAN.
        if (data != null && (int) data == 0) {
            //删除成功
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }
}
