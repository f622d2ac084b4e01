/*
 * Lets the user add or edit a revisit plan entry with a type, a date and some content, in one of
 * two modes chosen by intent extras. In the "isCustomerRevisitPlan" mode, add, edit and delete go
 * through a presenter, and the screen closes once the presenter reports a result of 0. In the
 * other mode the screen only builds a RevisitBean, or a delete code, and returns it to the calling
 * screen. onCreate reads the mode flags and sets up the title and the save handler, and then
 * initView fills the fields from a passed bean or from defaults. Type choice is made in
 * CustomerRevisitTypeListActivity and comes back through onActivityResult, which copies it into
 * the bean for the current mode, while the date comes from BoCaiSCDatePicker as yyyy-MM-dd text.
 */
package com.wellevio.mcgj;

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

import com.wellevio.mcgj.bean.CustomerRevisitPlanBean;
import com.wellevio.mcgj.bean.RevisitBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.ClientFollowContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerRevisitPlanPresenterImpl;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.dialog.CommonDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 回访计划新增/编辑页面，客户回访计划和客户跟进共用
 */
public class CustomerRevisitEditActivity extends BaseScrollViewActivity implements ClientFollowContact.ICustomerRevisitEditView {

    /**
     * Request codes tell onActivityResult which bean to update: 1 updates the follow-up mode's
     * RevisitBean, 2 updates the plan mode's record bean.
     */
    private static final int REQUEST_CODE_REVISIT_TYPE = 1;
    private static final int REQUEST_CODE_REVISIT_PLAN = 2;
    /**
     * Result codes sent back to the caller: 6 asks the caller to delete the entry itself, and 7
     * reports that a save or a presenter delete has finished.
     */
    private static final int RESULT_CODE_DELETE_REVISIT_PLAN = 6;
    private static final int RESULT_CODE_EDIT_REVISIT_PLAN = 7;
    //新增或编辑
    private boolean isEdit;
    //从客户回访计划进来或是从客户跟进进来
    private boolean isCustomerRevisitPlan;
    //回访类型
    private RelativeLayout mRevisitTypeRl;
    //时间选择
    private RelativeLayout mRevisitDateRl;
    //回访 类型
    private TextView mRevisitTypeTv;
    //回访 计划 日期
    private TextView mRevisitDate;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    //回访 计划 内容
    private EditText mRevisitContentEt;
    private TextView mDeleteBtn;
    //从客户界面添加回访计划
    private String mCustomerId;
    /**
     * Created in initDatePick and shared by both directions: it parses the shown date when the
     * picker reopens and formats a picked time into the view.
     */
    private SimpleDateFormat mDateFormat;

    //从客户回访计划进来才用到
    private CustomerRevisitPlanBean.RevisitRecordBean mRevisitRecordBean;
    //客户跟进进来
    private RevisitBean mRevisitBean;

    /**
     * Assigned after setContentViewAndInitTitle, but the save listener only reads it when clicked,
     * so it is set by then.
     */
    private ClientFollowContact.ICustomerRevisitEditPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags must be read before the title call, because the title text depends on isEdit
        // and the save listener branches on both.
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        isCustomerRevisitPlan = getIntent().getBooleanExtra("isCustomerRevisitPlan", false);
        setContentViewAndInitTitle(isEdit ? "编辑回访计划" : "添加回访计划", R.layout.l_customer_revisit_edit, 0, 0, true, "保存", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks type, date and content in that order, and the first empty one shows a
                // toast and stops the save.
                if (TextUtils.isEmpty(mRevisitTypeTv.getText())) {
                    showToast("请选择回访类型");
                } else if (TextUtils.isEmpty(mRevisitDate.getText())) {
                    showToast("请选择日期");
                } else if (TextUtils.isEmpty(mRevisitContentEt.getText())) {
                    showToast("请录入回访计划");
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    if (isCustomerRevisitPlan) {
                        if (isEdit) {
                            // Edit sends the type id and revisitCustom from the record bean
                            // together with revisitId, the record's own key; the yyyy-MM-dd text
                            // is converted by TimeUtils.getStringToPhpTimestamp.
                            mPresenter.editCustomerRevisitPlan(mRevisitContentEt.getText().toString(), TimeUtils.getStringToPhpTimestamp(mRevisitDate.getText().toString()), mRevisitRecordBean.getId(), mRevisitRecordBean.getRevisitCustom(), mRevisitRecordBean.getRevisitId());
                        }else {
                            // Add relies on the record bean initView built with type id 1 and
                            // revisitCustom 0, unless onActivityResult has since replaced those
                            // with a picked type.
                            mPresenter.addCustomerRevisitPlan(mCustomerId, mRevisitContentEt.getText().toString(), TimeUtils.getStringToPhpTimestamp(mRevisitDate.getText().toString()), mRevisitRecordBean.getId(), mRevisitRecordBean.getRevisitCustom());
                        }
                    } else {
                        // Follow-up mode saves nothing here: it copies the type fields into a
                        // fresh bean, takes the date and content from the views, and hands the
                        // bean back under "revisitBean" with code 7.
                        RevisitBean revisitBean = new RevisitBean();
                        revisitBean.setRevisit(mRevisitBean.getRevisit());
                        revisitBean.setId(mRevisitBean.getId());
                        revisitBean.setRevisitCustom(mRevisitBean.getRevisitCustom());
                        revisitBean.setRevisitTime(mRevisitDate.getText().toString());
                        revisitBean.setContent(mRevisitContentEt.getText().toString());
                        setResult(RESULT_CODE_EDIT_REVISIT_PLAN, new Intent()
                                .putExtra("revisitBean", revisitBean));
                        finish();
                    }
                }
            }
        }, null);

        mPresenter = new CustomerRevisitPlanPresenterImpl(this);

        initView();
        // Builds a picker set to the current time; the date row's click handler rebuilds it each
        // time it is opened.
        initDatePick(Calendar.getInstance().getTimeInMillis());
    }

    private void initView() {
        mRevisitTypeRl = (RelativeLayout) findViewById(R.id.id_rl_revisit_type);
        mRevisitDateRl = (RelativeLayout) findViewById(R.id.id_rl_revisit_date);
        mRevisitTypeTv = (TextView) findViewById(R.id.id_revisit_type);
        mRevisitDate = (TextView) findViewById(R.id.id_revisit_date);
        mRevisitContentEt = (EditText) findViewById(R.id.id_revisit_content);
        mDeleteBtn = (TextView) findViewById(R.id.id_delete);

        // Edit mode loads the bean from the intent extras and shows the delete button;
        // getContent() must be non-null, since its length is used to place the cursor at the end.
        if (isEdit) {//编辑进入
            if (isCustomerRevisitPlan) {//客户回访计划进入
                mDeleteBtn.setVisibility(View.VISIBLE);
                mRevisitRecordBean = (CustomerRevisitPlanBean.RevisitRecordBean) getIntent().getSerializableExtra("revisitRecordBean");
                mRevisitTypeTv.setText(mRevisitRecordBean.getRevisit());
                mRevisitDate.setText(mRevisitRecordBean.getRevisitTime());
                mRevisitContentEt.setText(mRevisitRecordBean.getContent());
                mRevisitContentEt.setSelection(mRevisitRecordBean.getContent().length());
            } else {//客户跟进进入
                mDeleteBtn.setVisibility(View.VISIBLE);
                mRevisitBean = (RevisitBean) getIntent().getSerializableExtra("revisitBean");
                mRevisitTypeTv.setText(mRevisitBean.getRevisit());
                mRevisitDate.setText(mRevisitBean.getRevisitTime());
                mRevisitContentEt.setText(mRevisitBean.getContent());
                mRevisitContentEt.setSelection(mRevisitBean.getContent().length());
            }
        } else {//新增进入
            // Add mode shows "客户关怀" by default, and the bean gets the matching id 1 and
            // revisitCustom 0, so the saved type agrees with the text on screen.
            mRevisitTypeTv.setText("客户关怀");//此处默认“客户关怀”

            if (isCustomerRevisitPlan) {
                mCustomerId = getIntent().getStringExtra("customerId");
                //默认类型为“客户关怀”：类型id为1，revisitCustom为0
                mRevisitRecordBean = new CustomerRevisitPlanBean.RevisitRecordBean();
                mRevisitRecordBean.setId(1);
                mRevisitRecordBean.setRevisitCustom(0);
                mDeleteBtn.setVisibility(View.GONE);
            } else {
                mRevisitBean = new RevisitBean();
                mRevisitBean.setId(1);
                mRevisitBean.setRevisit("客户关怀");
                mRevisitBean.setRevisitCustom(0);
                mDeleteBtn.setVisibility(View.GONE);
            }
        }

        mRevisitTypeRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CustomerRevisitEditActivity.this, CustomerRevisitTypeListActivity.class);
                if (isCustomerRevisitPlan) {
                    // Passes the current selection to the type list, using -1 and "" when the bean
                    // is null; the request code chosen here decides which bean onActivityResult
                    // later updates.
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
                // Keeps the soft keyboard hidden while the date picker is shown.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                long defaultTime;
                try {
                    // Opens the picker on the date already shown; empty or unparsable text throws,
                    // and the picker falls back to now.
                    defaultTime = mDateFormat.parse(mRevisitDate.getText().toString()).getTime();
                } catch (Exception e) {
                    defaultTime = Calendar.getInstance().getTimeInMillis();
                }
                // Rebuilds the picker on every click, then sets the picked date again before
                // showing it.
                initDatePick(defaultTime);
                mBoCaiSCDatePicker.withPickedDate(defaultTime).show();
            }
        });

        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommonDialog(CustomerRevisitEditActivity.this, R.style.dialog, "是否删除该条回访计划？", new CommonDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Only a confirmed dialog deletes anything; declining leaves the entry
                        // untouched.
                        if (confirm) {
                            dialog.dismiss();
                            if (isCustomerRevisitPlan) {
                                // Plan mode deletes on the server by revisitId, and showDelResult
                                // closes the screen on success.
                                mPresenter.delCustomerRevisitPlan(mRevisitRecordBean.getRevisitId());
                            } else {
                                // Follow-up mode returns code 6 with no data, so the previous
                                // screen removes the entry itself.
                                setResult(RESULT_CODE_DELETE_REVISIT_PLAN);
                                finish();//删除交由上一页面处理
                            }
                        }
                    }
                }).setTitle("提示").setNegativeButton("取消").setPositiveButton("确定").show();
            }
        });
    }

    private void initDatePick(long defaultTime) {
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        mBoCaiSCDatePicker = new BoCaiSCDatePicker(this).withType("yyyy-MM-dd").withLeftText("取消").withRightText("确定").withPickedDate(defaultTime)
                .withPickedRange(Calendar.getInstance(), null).withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(long time, String text) {
                // Uses the same yyyy-MM-dd pattern as the parse in the date click handler, so a
                // picked date reopens the picker on that same day.
                String dateStr = mDateFormat.format(time);
                mRevisitDate.setText(dateStr);
            }

            @Override
            public void onDatePickFailed() {
            }

            @Override
            public void onLeftPicked() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK updates the type; both branches expect a non-null data intent carrying a
        // RevisitBean under "revisit".
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_REVISIT_TYPE) {
                RevisitBean revisit = (RevisitBean) data.getSerializableExtra("revisit");
                mRevisitTypeTv.setText(revisit.getRevisit());
                // Keeps the bean in step with the label, because the save handler reads the type
                // id and revisitCustom from the bean, not from the view.
                mRevisitBean.setRevisit(revisit.getRevisit());
                mRevisitBean.setId(revisit.getId());
                mRevisitBean.setRevisitCustom(revisit.getRevisitCustom());
            }
            if (requestCode == REQUEST_CODE_REVISIT_PLAN) {
                RevisitBean revisit = (RevisitBean) data.getSerializableExtra("revisit");
                mRevisitTypeTv.setText(revisit.getRevisit());
                mRevisitRecordBean.setRevisit(revisit.getRevisit());
                mRevisitRecordBean.setId(revisit.getId());
                mRevisitRecordBean.setRevisitCustom(revisit.getRevisitCustom());
            }
        }
        //返回码1000时清空回访类型
        if (resultCode == 1000) {
            mRevisitTypeTv.setText("");
        }
    }

    /**
     * 返回时一系列操作
     */
    private void initOnFinishListener() {
        // canFinish returns false so that finishing goes through interceptFinish, which hides the
        // keyboard before closing the screen.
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

    /**
     * toolbar左顶角返回键点击监听
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        // Hides the keyboard using the clicked view's window token before closing the screen.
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
    public void showEditResult(Object object) {
        // The presenter's result is cast to Integer and 0 means success; null or any other value
        // leaves the screen open so the user can retry.
        if (object != null && ((Integer) object) == 0) {
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }

    @Override
    public void showAddResult(Object object) {
        if (object != null && ((Integer) object) == 0) {
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }

    @Override
    public void showDelResult(Object object) {
        // A successful delete also returns code 7, the same code used after an edit or an add.
        if (object != null && ((Integer) object) == 0) {
            setResult(RESULT_CODE_EDIT_REVISIT_PLAN);
            finish();
        }
    }

}
