/*
 * Lets a user edit an existing customer's record: contact details, gender, source, budget, wanted
 * car models, trade-in choice, remark and the sales person who owns the customer. Loading runs in
 * two presenter round trips. getCustomerInfo answers through showEditInfo with option lists, then
 * getCustomerEditInfo answers through showCustomerEditInfo with the record, which fills the views
 * and becomes customerEditBean. Child screens for source, extra details, staff and car model write
 * their choices back into that bean in onActivityResult. checkAndSubmit copies the typed fields
 * into it and sends it to the presenter, and saveSuccess closes the screen with RESULT_OK.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.adapter.CustomerEditCarTypeAdapter;
import com.wellevio.mcgj.bean.CarModelBean;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerEditPresenterImpl;
import com.wellevio.mcgj.order.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class CustomerEditActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerEditView {

    /**
     * Read from the "customerId" intent extra, with 0 when the extra is absent; showEditInfo only
     * asks for the record when this is above 0, and the value is stamped onto the loaded bean.
     */
    private int customerId;

    /**
     * Created in onCreate before initView, because initView ends by calling loadCutomerInfo, which
     * goes through this presenter.
     */
    private CustomerContact.ICustomerEditPresenter mPresenter;

    private TextView mTextView_phone, mTextView_name, mTextView_gender, mTextView_source, mTextView_budgetFrom,
            mTextView_budgetTo, mTextView_add, mTextView_exchange, mTextView_exchange_no, mTextView_save,mTextView_car_add, mTextView_orgin;
    private EditText mEditText_budgetFrom, mEditText_budgetTo, mEditText_remark, mEditView_wechat;
    private View mView_orgin_rl;
    private MyGridView myGridView3;
    /**
     * Option lists for sex, level and trade-in, plus shop code and sales owner name, from the
     * first load; showCustomerEditInfo, the gender toggle and the trade-in handlers index into it,
     * so they rely on it having been set first.
     */
    CustomerInfoBean mCustomerInfoBean;
    /**
     * Stays null until showCustomerEditInfo runs; the click handlers for source, more info and
     * trade-in return early while it is null, and checkAndSubmit then sends nothing.
     */
    private CustomerEditBean customerEditBean;
    private CustomerEditCarTypeAdapter customerEditCarTypeAdapter;
    /**
     * Rebuilt from the bean each time the source row is clicked, and replaced by the picker's
     * result under request code 2.
     */
    private CustomerSourceBean.SourceBean source;
    /**
     * Set by a phone check result or any RESULT_OK child result; when true, the back button asks
     * for confirmation before leaving.
     */
    private boolean isEdited = false;
    /**
     * Cleared just before a phone check is sent and set true only when that check reports no
     * existing owner.
     */
    private boolean isCheckedPhone = false;
    /**
     * Holds one entry for the single-choice staff picker: the current owner's sysUid, or a blank
     * StaffBean when there is none; request code 1 replaces the whole list with the picker's
     * result.
     */
    private ArrayList<StaffBean> staffs = new ArrayList<>();
    /**
     * Keeps the owner returned by the phone check so the dialog's view button can open that
     * customer.
     */
    private StaffBean mStaffBean;
    /**
     * Wanted car models shown in the grid; capped at ten by the add button, handed to the adapter
     * in initView, and written back into customerEditBean after every add or remove.
     */
    private List<CarModelBean> carModels = new ArrayList<>();
    /**
     * Becomes 1 once a child screen returns result code 1000; every exit path then passes 1000
     * back to the caller before finishing.
     */
    private int mFlag ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CustomerEditPresenterImpl(this);
        initView();
        initOnFinishListener();
    }

    /**
     * canFinish returns false and interceptFinish does the finishing, setting result 1000 first
     * when mFlag is 1, the same rule the back button uses.
     */
    private void initOnFinishListener(){
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void beforeFinish(View view) {

            }

            @Override
            public void interceptFinish(View view) {
                if(mFlag==1){
                    setResult(1000);
                    finish();
                }else{
                    finish();
                }
            }
        });
    }

    private void initView() {

        // Inflates the form and a separate bottom bar layout; the save button looked up below
        // lives in that bar.
        setContentViewAndInitTitle("编辑信息", R.layout.l_customer_edit, 0, R.layout.l_customer_edit_bottom_btn, true);

        customerId = getIntent().getIntExtra("customerId", 0);

        mTextView_save = (TextView) findViewById(R.id.id_save);

        mView_orgin_rl = findViewById(R.id.id_orign_rl);
        mTextView_orgin = (TextView) findViewById(R.id.id_orign);

        // Returning false lets the scroll view still handle the touch, so hiding the keyboard does
        // not stop scrolling.
        findViewById(R.id.nestedScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(CustomerEditActivity.this, v);
                return false;
            }
        });
        mTextView_phone = (TextView) findViewById(R.id.id_phone);

        mTextView_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // On focus loss an empty or non 11 digit number gets a red hint, while a valid one
                // triggers a lookup; for example "13800000000" has length 11 and is checked
                // through the presenter, whose answer arrives in checkPhoneComplete.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mTextView_phone.getText())) {
                        mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_red2));
                    } else if (mTextView_phone.getText().length() != 11) {
                        mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_red2));
                    } else {
                        mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                        // Reset before each request so a result from an earlier number does not
                        // count for the new one.
                        isCheckedPhone = false;
                        mPresenter.checkPhoneIsCreated(mTextView_phone.getText().toString());

                    }
                } else {
                    mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });
        mTextView_name = (TextView) findViewById(R.id.id_name);
        mTextView_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The name is required, so only an empty name turns the hint red when focus
                // leaves.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mTextView_name.getText())) {
                        mTextView_name.setHintTextColor(getResources().getColor(R.color.base_font_red2));
                    } else {
                        mTextView_name.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    }
                } else {
                    mTextView_name.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }

            }
        });

        mEditView_wechat = (EditText) findViewById(R.id.id_wechat);
        mEditView_wechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // WeChat is optional, so leaving it empty never turns the hint red.
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEditView_wechat.getText())) {
                        mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    }
                } else {
                    mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }

            }
        });
        mTextView_gender = (TextView) findViewById(R.id.id_gender);
        mTextView_source = (TextView) findViewById(R.id.id_source);
        // Sends the current source id, name and own-source flag to the source list so the picker
        // can start from the current choice; the answer comes back under request code 2.
        mTextView_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerEditBean == null) {
                    return;
                }
                source = new CustomerSourceBean.SourceBean();
                source.setId(customerEditBean.getOrign() + "");
                source.setSourceName(customerEditBean.getSourceName());
                source.setSourceOwn(customerEditBean.getCustomSource());
                startActivityForResult(new Intent(CustomerEditActivity.this, CustomerFromListActivity.class)
                        .putExtra("source", source).putExtra("parentPage", "customerEdit"), 2);
            }
        });

        // The whole bean goes to the extra details screen, and a bean returned under request code
        // 3 replaces this one.
        findViewById(R.id.id_more_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerEditBean == null) {
                    return;
                }
                startActivityForResult(new Intent(CustomerEditActivity.this, CustomerEditMoreActivity.class)
                        .putExtra("customerEditBean", customerEditBean), 3);
            }
        });

        mEditText_budgetFrom = (EditText) findViewById(R.id.id_start_money_v);
        mTextView_budgetFrom = (TextView) findViewById(R.id.id_start_money);
        // The label acts as a larger tap target for the budget field: it moves focus there and
        // asks for the soft keyboard, with 1 being SHOW_IMPLICIT.
        mTextView_budgetFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText_budgetFrom.requestFocus();
                InputMethodManager imm = (InputMethodManager) CustomerEditActivity.this
                        .getSystemService(CustomerEditActivity.this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText_budgetFrom, 1);
            }
        });
        mEditText_budgetTo = (EditText) findViewById(R.id.id_end_money_v);
        mTextView_budgetTo = (TextView) findViewById(R.id.id_end_money);
        mTextView_budgetTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText_budgetTo.requestFocus();
                InputMethodManager imm = (InputMethodManager) CustomerEditActivity.this
                        .getSystemService(CustomerEditActivity.this.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText_budgetTo, 1);

            }
        });

        mEditText_remark = (EditText) findViewById(R.id.id_remark);
        mTextView_car_add = (TextView) findViewById(R.id.id_add_car_type);
        mTextView_car_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten entries is the cap; at the cap a tip dialog is shown and the brand picker is
                // not opened.
                if (carModels.size() >= 10) {
                    defaultShowTipsDialog("意向车型最多添加十条~!");
                } else {
                    // Logs an analytics event before opening the picker; the picked model comes
                    // back through onActivityResult with result 128 and request 64.
                    MobStat.onEvent("MCGJ_CRM_ADD_CARADD");
                    ChoiceAllCarBrandActivity.actionStart(CustomerEditActivity.this, 1, 1);
                }
            }
        });
        mTextView_exchange = (TextView) findViewById(R.id.id_exchange);
        mTextView_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeor();
            }
        });
        mTextView_exchange_no = (TextView) findViewById(R.id.id_exchange_no);
        mTextView_exchange_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangenoor();
            }
        });
        // The grid starts hidden and is shown only once carModels has entries.
        myGridView3 = (MyGridView) findViewById(R.id.id_car_type);
        customerEditCarTypeAdapter = new CustomerEditCarTypeAdapter(this, carModels);
        myGridView3.setAdapter(customerEditCarTypeAdapter);
        // Tapping a car model removes it and syncs the bean; when the last one goes, the grid is
        // hidden instead of redrawn. Errors during removal are caught and nothing else happens.
        myGridView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    carModels.remove((int) id);
                    customerEditBean.setCarModel(carModels);
                    if (carModels.size() == 0) {
                        myGridView3.setVisibility(View.GONE);
                    } else {
                        customerEditCarTypeAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {

                }
            }
        });
        myGridView3.setVisibility(View.GONE);

        mTextView_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });

        // Starts the two-step load; initView has already set up every view the callbacks will
        // fill.
        loadCutomerInfo();

        // While the remark box can scroll, the parent is told not to take the touch so the text
        // scrolls instead of the page; ACTION_UP lifts that block again. Returning false keeps
        // normal EditText handling.
        mEditText_remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.id_remark) {

                    if (canVerticalScroll(mEditText_remark)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        // The first four characters keep the normal size and everything from index 4 to the end is
        // drawn at 11dp.
        final String str1="基本信息(联系电话和微信号不能同时为空)";
        SpannableStringBuilder sb = new SpannableStringBuilder(str1);
        sb.setSpan(new AbsoluteSizeSpan(11, true), 4, str1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.id_tv_base_info)).setText(sb);
    }

    /**
     * Answers arrive in showEditInfo.
     */
    private void loadCutomerInfo() {
        mPresenter.getCustomerInfo();
    }

    /**
     * Toggles the trade-in option. Turning it off clears displace; turning it on stores the value
     * of the second trade-in option and clears the other option's checked look, so at most one of
     * the two shows as selected.
     */
    private void exchangeor() {
        if (customerEditBean == null) {
            return;
        }

        if (mTextView_exchange.isSelected()) {
            customerEditBean.setDisplace("");
            mTextView_exchange.setSelected(false);

            Drawable drawable = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
            // setCompoundDrawables needs bounds set on the drawable, so the intrinsic size is
            // applied first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTextView_exchange.setCompoundDrawables(drawable, null, null, null);

        } else {
            customerEditBean.setDisplace(mCustomerInfoBean.getDisplace().get(1).getValue());

            Drawable drawable = getResources().getDrawable(R.drawable.radiobutton_checked_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTextView_exchange.setCompoundDrawables(drawable, null, null, null);
            mTextView_exchange.setSelected(true);

            if (mTextView_exchange_no.isSelected()) {

                Drawable drawable_ = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
                drawable_.setBounds(0, 0, drawable_.getIntrinsicWidth(), drawable_.getIntrinsicHeight());
                mTextView_exchange_no.setCompoundDrawables(drawable_, null, null, null);
                mTextView_exchange_no.setSelected(false);
            }
        }
    }

    /**
     * Mirror of exchangeor for the other option, storing the value of the first trade-in option
     * and clearing the first option's selection when this one is turned on.
     */
    private void exchangenoor() {
        if (customerEditBean == null) {
            return;
        }

        if (mTextView_exchange_no.isSelected()) {
            customerEditBean.setDisplace("");

            Drawable drawable = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTextView_exchange_no.setCompoundDrawables(drawable, null, null, null);
            mTextView_exchange_no.setSelected(false);
        } else {
            customerEditBean.setDisplace(mCustomerInfoBean.getDisplace().get(0).getValue());

            Drawable drawable = getResources().getDrawable(R.drawable.radiobutton_checked_icon);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTextView_exchange_no.setCompoundDrawables(drawable, null, null, null);
            mTextView_exchange_no.setSelected(true);

            if (mTextView_exchange.isSelected()) {
                mTextView_exchange.setSelected(false);

                Drawable drawable_ = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
                drawable_.setBounds(0, 0, drawable_.getIntrinsicWidth(), drawable_.getIntrinsicHeight());
                mTextView_exchange.setCompoundDrawables(drawable_, null, null, null);

            }
        }

    }

    /**
     * First load callback: keeps the option lists, shows the sales owner row only for users
     * holding role "1" or "6", then asks for the record itself when the id is valid, or shows a
     * tip dialog when it is 0 or less.
     */
    @Override
    public void showEditInfo(CustomerInfoBean customerInfoBean) {

        mCustomerInfoBean = customerInfoBean;

        // The level options are copied into a local list that is not read again in this method.
        ArrayList<CommonBean> list = new ArrayList<>();
        list.addAll(customerInfoBean.getLevel());

        if (global.getRoles().contains("1") || global.getRoles().contains("6")) {
            mView_orgin_rl.setVisibility(View.VISIBLE);
        } else {
            mView_orgin_rl.setVisibility(View.GONE);
        }

        if (customerId > 0) {
            mPresenter.getCustomerEditInfo(customerId);
        } else {
            defaultShowTipsDialog("编辑客户信息参数错误~!");
        }

    }

    /**
     * Second load callback: adds the shop code and customer id to the record, keeps it as the
     * working bean and fills every field from it.
     */
    @Override
    public void showCustomerEditInfo(CustomerEditBean customerEditBean) {
        customerEditBean.setShopCode(mCustomerInfoBean.getShopCode());
        customerEditBean.setCustomerId(customerId);
        this.customerEditBean = customerEditBean;


        // A positive sysUid means the customer has an owner, whose id seeds the staff list and
        // whose name is shown; otherwise a blank StaffBean and empty text are used. Both branches
        // let a click open the single-choice staff list under request code 1.
        if(this.customerEditBean.getSysUid()>0){
            StaffBean staffBean = new StaffBean();
            staffBean.setSysUid(this.customerEditBean.getSysUid()+"");
            staffs.clear();
            staffs.add(staffBean);

            mTextView_orgin.setText(this.customerEditBean.getSysName());

            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CustomerEditActivity.this, StaffListActivity.class)
                            .putExtra("title", "销售列表")
                            .putExtra("staffs", staffs)
                            .putExtra("isSingle", true), 1);
                }
            });
        }else{
            StaffBean staffBean = new StaffBean();
            staffs.clear();
            staffs.add(staffBean);

            mTextView_orgin.setText("");
            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CustomerEditActivity.this, StaffListActivity.class)
                            .putExtra("title", "销售列表")
                            .putExtra("staffs", staffs)
                            .putExtra("isSingle", true), 1);
                }
            });
        }
        mTextView_phone.setText(this.customerEditBean.getPhone());
        mTextView_name.setText(this.customerEditBean.getName());
        if (!TextUtils.isEmpty(this.customerEditBean.getWeChat())) {
            mEditView_wechat.setText(this.customerEditBean.getWeChat());
        }

        // Shows the name of the sex option whose value matches the stored number as text; if none
        // match, the gender text stays as it was.
        for (CommonBean c : mCustomerInfoBean.getSex()) {
            if (c.getValue().equals(this.customerEditBean.getSex() + "")) {
                mTextView_gender.setText(c.getName());
            }
        }

        // Gender swaps between the first two sex options: showing the first switches to the
        // second, and any other text switches to the first.
        mTextView_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomerInfoBean.getSex().get(0).getName().equals(mTextView_gender.getText())) {
                    mTextView_gender.setText(mCustomerInfoBean.getSex().get(1).getName());
                } else {
                    mTextView_gender.setText(mCustomerInfoBean.getSex().get(0).getName());
                }
            }
        });

        mTextView_source.setText(this.customerEditBean.getSourceName());

        // A budgetTo of "0" means no budget set, so it shows as blank, and budgetFrom is blanked
        // too only when it is also "0". For example to "0" and from "0" gives two empty boxes,
        // while to "50" and from "10" are shown as they are.
        if (!TextUtils.isEmpty(this.customerEditBean.getBudgetTo()) && "0".equals(this.customerEditBean.getBudgetTo())) {
            mEditText_budgetTo.setText("");
            if ("0".equals(this.customerEditBean.getBudgetFrom())) {
                mEditText_budgetFrom.setText("");
            }
        } else {
            mEditText_budgetFrom.setText(this.customerEditBean.getBudgetFrom());
            mEditText_budgetTo.setText(this.customerEditBean.getBudgetTo());
        }

        // A null car list leaves carModels untouched; a non-null one replaces it, and the grid is
        // shown only when it has entries.
        if (this.customerEditBean.getCarModel() != null) {
            carModels.clear();
            carModels.addAll(this.customerEditBean.getCarModel());
            if (carModels.size() > 0) {
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            } else {
                myGridView3.setVisibility(View.GONE);
            }
        }

        // Since neither option is selected yet, calling the toggle selects it: "2" turns on the
        // option tied to the second trade-in value and "1" the option tied to the first; other
        // values leave both off.
        if (this.customerEditBean.getDisplace().equals("2")) {
            exchangeor();
        } else if (this.customerEditBean.getDisplace().equals("1")) {
            exchangenoor();
        }

        mEditText_remark.setText(this.customerEditBean.getRemark());

    }

    /**
     * A non-null staffBean means the number already belongs to a customer; null means it is free,
     * so isCheckedPhone becomes true.
     */
    @Override
    public void checkPhoneComplete(StaffBean staffBean) {

        isEdited = true;
        mStaffBean = staffBean;

        if (staffBean != null) {
            // Users without role 1 or 6 cannot open a customer that belongs to another sales person
            if ((!global.getRoles().contains("1") && !global.getRoles().contains("6")) && !staffBean.getSysUid().equals(global.getUid())) {
                // One-button dialog with no way to open the other customer; button 2 closes it and
                // puts focus back on the phone field.
                showTipsDialog("提示", "该手机号已被创建\n销售归属: " + staffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 2) {
                            dialog.dismiss();
                            mTextView_phone.requestFocus();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "查看", "取消");
            } else {
                // Two-button dialog: button 1 closes it and refocuses the phone field, while
                // button 2 opens the existing customer's follow-up screen with its id as a string.
                showTipsDialog("提示", "该手机号已被创建\n销售归属: " + staffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 1) {
                            dialog.dismiss();
                            mTextView_phone.requestFocus();
                        } else if (onClickBtn == 2) {

                            try {
                                Intent intent = new Intent(CustomerEditActivity.this, ClientFollowActivity.class);
                                intent.putExtra("customerId", String.valueOf(mStaffBean.getCustomerId()));
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "查看");
            }

        } else {
            isCheckedPhone = true;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // request codes: 1 staff list, 2 customer source, 3 more info
        if (-1 == resultCode) {
            // -1 is RESULT_OK; any confirmed child result marks the form as edited.
            isEdited = true;
            if (1 == requestCode) {
                // A null list from the picker gets an empty list and the owner name already kept
                // in mCustomerInfoBean; otherwise the first staff member becomes the owner, with
                // the id parsed to an int on both beans.
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                if (staffs == null) {
                    staffs = new ArrayList<>();

                    mTextView_orgin.setText(mCustomerInfoBean.getSysName());

                } else {
                    if (staffs.size() > 0) {
                        StaffBean staffBean = staffs.get(0);
                        mTextView_orgin.setText(staffBean.getSysName());

                        customerEditBean.setSysUid(Integer.valueOf(staffBean.getSysUid()));
                        mCustomerInfoBean.setSysUid(customerEditBean.getSysUid());
                        mCustomerInfoBean.setSysName(staffBean.getSysName());
                    }

                }

            } else if (2 == requestCode) {
                try {
                    // The chosen source updates the label and the bean's id, name and own flag;
                    // the id is parsed with Integer.valueOf, and any exception inside this block
                    // is caught and the rest skipped.
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                    mTextView_source.setText(source.getSourceName());
                    customerEditBean.setOrign(Integer.valueOf(source.getId()));
                    customerEditBean.setSourceName(source.getSourceName());
                    customerEditBean.setCustomSource(source.getSourceOwn());

                } catch (Exception e) {

                }

            } else if (3 == requestCode) {
                try {
                    // Only a non-null result replaces the working bean; phone, name and the other
                    // typed fields are still copied over it again when saving.
                    CustomerEditBean customerEditBean_ = (CustomerEditBean) data.getSerializableExtra("customerEditBean");
                    if (customerEditBean_ != null) {
                        customerEditBean = customerEditBean_;
                    }
                } catch (Exception e) {

                }

            }

        }

        // result of the car brand / series / model picker
        if (128 == resultCode && 64 == requestCode) {
            // The most specific level given wins: with a model the entry holds brand, series and
            // model; with only a series, brand and series; with only a brand, brand alone; with
            // none of them nothing is added.
            Bundle bundle = data.getExtras();
            CommonBean brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
            CommonBean series = (CommonBean) bundle.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean model = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");
            if (model != null) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), series.getValue(), series.getName(), model.getMid() + "", model.getSname()));
            } else if (series != null) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), series.getValue(), series.getName(), "", ""));
            } else if (brand != null) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), "", "", "", ""));
            }
            // Runs after every picker result, so the bean's car list follows what the grid shows.
            customerEditBean.setCarModel(carModels);
            if (carModels.size() > 0) {
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            } else {
                myGridView3.setVisibility(View.GONE);
            }
        }
        // Checked for any request code: result 1000 clears the source label and sets mFlag so that
        // 1000 is handed on when this screen closes.
        if(resultCode==1000){
            mTextView_source.setText("");
            mFlag =1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Validates before touching the bean: a phone number may be empty, but when one is given it
     * must be 11 characters; the name is required; and nothing is sent until the record has
     * loaded.
     */
    private void checkAndSubmit() {

        String phone = mTextView_phone.getText().toString();
        String name = mTextView_name.getText().toString();

        if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            defaultShowTipsDialog("手机号必须为11位");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            defaultShowTipsDialog("姓名必须填写哟~!");
            return;
        }

        if (customerEditBean == null) {
            return;
        }
        customerEditBean.setPhone(phone);
        customerEditBean.setName(name);
        customerEditBean.setWeChat(mEditView_wechat.getText().toString());

        // Sex is stored as 1 when the label equals the first sex option's name and as 2 otherwise,
        // so any other label saves as 2.
        customerEditBean.setSex(mCustomerInfoBean.getSex().get(0).getName().equals(mTextView_gender.getText()) ? 1 : 2);
        customerEditBean.setBudgetFrom(mEditText_budgetFrom.getText().toString());
        customerEditBean.setBudgetTo(mEditText_budgetTo.getText().toString());
        customerEditBean.setRemark(mEditText_remark.getText().toString());

        // The presenter reports success through saveSuccess.
        mPresenter.saveCustomer(customerEditBean);
    }

    /**
     * RESULT_OK tells the caller the record changed; this path never sends 1000, even when mFlag
     * is set.
     */
    @Override
    public void saveSuccess() {
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Leaving after edits asks for confirmation first, where button 1 stays and button 2 leaves;
     * unedited forms close at once. Both exit paths pass result 1000 when mFlag is 1.
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    showTipsDialog("提示", "返回后将不保存此客户", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int onClickBtn) {
                            if (onClickBtn == 1) {
                                dialog.dismiss();
                            } else if (onClickBtn == 2) {
                                dialog.dismiss();
                                if(mFlag==1){
                                    setResult(1000);
                                    finish();
                                }else{
                                    finish();
                                }
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else {
                    if(mFlag==1){
                        setResult(1000);
                        finish();
                    }else{
                        finish();
                    }
                }
            }
        };
    }

}
