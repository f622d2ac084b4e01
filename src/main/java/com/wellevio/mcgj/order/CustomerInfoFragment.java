/*
 * Edits the customer part of an order. The CusInfoBean from the fragment arguments is shown in the
 * views, and every text change writes the fields back into the bean through saveData. A customer
 * can be picked from CustomerManagerActivity, which fills phone, name and customerId. When the
 * soft keyboard hides while the phone field has focus, the phone is posted to order/checkPhone,
 * and an existing customer's name is filled in. Other code reads the result through
 * getCusInfoBean.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.wellevio.mcgj.CustomerManagerActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CustomerBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.common.ObvaVo168Fragment;
import com.wellevio.mcgj.utils.NetUtils;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.galhttprequest.LogUtil;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * 订单：客户信息fragment
 */
public class CustomerInfoFragment extends ObvaVo168Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {

    private static final String TAG = "CustomerInfoFragment";
    public static final String BUNDLE_PARAMS = "bundle_params";

    /**
     * PERSONAL and COMPANY are the values written to the bean's cusType by the two radio buttons.
     */
    public static final int PERSONAL = 1;
    public static final int COMPANY = 2;
    /**
     * 0x4000 is 16384, the request code for the customer picker.
     */
    public static final int REQUEST_CODE = 0x4000;

    private TextView add_from_customer_txt;
    private RadioButton personal_radio, company_radio;
    private OrderBean.CusInfoBean cusInfoBean;
    private TextView phone_tv, customer_name_tv;
    private TextView phone_name_txt;
    private EditText phone_edit;
    private TextView customer_name_txt;
    private EditText customer_name_edit;
    private EditText personal_number_edit;
    private EditText billing_edit;
    private View rootView;
    /**
     * Last measured visible window height in pixels; 0 means no layout pass has been measured yet.
     */
    private int rootViewVisibleHeight = 0;
    private int orderState;

    public static CustomerInfoFragment getInstance(@NonNull OrderBean.CusInfoBean cusInfoBean, int orderState) {
        CustomerInfoFragment customerInfoFragment = new CustomerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS, cusInfoBean);
        bundle.putInt("order_state", orderState);
        customerInfoFragment.setArguments(bundle);
        return customerInfoFragment;
    }

    /**
     * Creates an empty bean on first use, so callers never get null. setData, however, skips
     * filling the views while the field is still null.
     */
    public OrderBean.CusInfoBean getCusInfoBean() {
        if (cusInfoBean == null) {
            cusInfoBean = new OrderBean.CusInfoBean();
        }
        return cusInfoBean;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_info, null);
        // setData also runs at the end of initView, before any watcher is attached. This second
        // call runs with watchers attached, so its setText calls trigger saveData and the name
        // watcher, which clears customerId; customerId is put back after it.
        initData();
        initView();
        initListener();
        String customerId = cusInfoBean != null ? cusInfoBean.getCustomerId() : null;
        setData();
        if (cusInfoBean != null) {
            cusInfoBean.setCustomerId(customerId);
        }
        return rootView;
    }

    /**
     * Without arguments cusInfoBean stays null and orderState stays 0; with arguments but no
     * state, orderState defaults to 50.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cusInfoBean = (OrderBean.CusInfoBean) bundle.getSerializable(
                    BUNDLE_PARAMS);
            orderState = bundle.getInt("order_state", 50);
        }
    }

    private void initView() {
        add_from_customer_txt = rootView.findViewById(R.id.add_from_customer_txt);
        personal_radio = rootView.findViewById(R.id.personal_radio);
        company_radio = rootView.findViewById(R.id.company_radio);

        phone_tv = rootView.findViewById(R.id.phone_tv);
        phone_name_txt = rootView.findViewById(R.id.phone_name_txt);
        phone_edit = rootView.findViewById(R.id.phone_edit);

        customer_name_tv = rootView.findViewById(R.id.customer_name_tv);

        customer_name_txt = rootView.findViewById(R.id.customer_name_txt);
        customer_name_edit = rootView.findViewById(R.id.customer_name_edit);

        personal_number_edit = rootView.findViewById(R.id.personal_number_edit);
        billing_edit = rootView.findViewById(R.id.billing_edit);

        changeTextColor(phone_tv);
        changeTextColor(customer_name_tv);
        // Runs before initListener attaches any watcher, so these setText calls do not write back
        // into the bean.
        setData();
    }

    private void initListener() {
        add_from_customer_txt.setOnClickListener(this);
        personal_radio.setOnCheckedChangeListener(this);
        company_radio.setOnCheckedChangeListener(this);

        // Any phone edit copies every field into the bean through saveData.
        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                saveData();
            }
        });
        // A typed name no longer matches a picked customer, so the link is dropped. This watcher
        // is registered before the fragment's own watcher on the same field, so it runs before
        // saveData.
        customer_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                getCusInfoBean().setCustomerId("");
            }
        });

        // The visible window height is watched to detect the soft keyboard. For example, a
        // baseline of 1800 falling to 1000 (800 > 200) counts as shown and becomes the new
        // baseline. A rise back to 1800 (again 800) counts as hidden and triggers the phone check.
        // Changes of 200 or less leave the baseline unchanged.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // The first layout pass only records the baseline.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度没有变化，可以不用处理
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                //根视图显示高度变小超过200，可以看做软键盘显示了
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                //根视图显示高度变大超过200，可以看做软键盘隐藏了
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // The check runs only when the phone field held focus. Clearing focus keeps
                    // the next keyboard hide from checking the same number again.
                    if (phone_edit.isFocused()) {
                        phone_edit.clearFocus();
                        checkPhone();
                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });

        // Name, ID-card and billing edits share afterTextChanged below, which calls saveData.
        customer_name_edit.addTextChangedListener(this);
        personal_number_edit.addTextChangedListener(this);
        billing_edit.addTextChangedListener(this);

        // States 3, 12, 25 and 50 show name and phone as read-only text and hide the picker link.
        // State 6 and any unlisted value keep the layout's own visibility.
        switch (orderState) {
            case 3:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(View.VISIBLE);
                phone_edit.setVisibility(View.GONE);
                break;
            case 6:
                break;
            case 12:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(View.VISIBLE);
                phone_edit.setVisibility(View.GONE);
                break;
            case 25:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(View.VISIBLE);
                phone_edit.setVisibility(View.GONE);
                break;
            case 50:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(View.VISIBLE);
                phone_edit.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * Looks up the order fragment by tag in the host activity's support fragment manager. It
     * returns null when no fragment has that tag.
     */
    private OrderInfoFragment getOrderFragment() {
        OrderInfoFragment orderInfoFragment = ((OrderInfoFragment) getActivity()
                .getSupportFragmentManager()
                .findFragmentByTag("order_info_fragment_params"));
        return orderInfoFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        saveData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //从客户中选择
            case R.id.add_from_customer_txt:
                Intent intent = new Intent(getContext(), CustomerManagerActivity.class);
                intent.putExtra("isFromOrder", true);
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult with REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Only the button that becomes checked sets cusType; the unchecked event is ignored.
        if (checked) {
            switch (compoundButton.getId()) {
                //个人
                case R.id.personal_radio:
                    getCusInfoBean().setCusType(PERSONAL);
                    break;
                //公司
                case R.id.company_radio:
                    getCusInfoBean().setCusType(COMPANY);
                    break;
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            CustomerBean customerBean = (CustomerBean) data
                    .getSerializableExtra("customer");
            //给电话赋值
            getCusInfoBean().setCusPhone(customerBean.getPhone());
            // This setText fires the phone watcher, which runs saveData.
            phone_edit.setText(customerBean.getPhone());

            //给客户账号赋值
            getCusInfoBean().setCusAccount(customerBean.getName());
            // This setText fires the name watchers, which clear customerId and run saveData. That
            // is why customerId is set last, below.
            customer_name_edit.setText(customerBean.getName());
            customer_name_txt.setText(customerBean.getName());
            customer_name_edit.setVisibility(View.GONE);
            customer_name_txt.setVisibility(View.VISIBLE);

            getCusInfoBean().setCustomerId(String.valueOf(customerBean.getCustomerId()));
        }
    }

    private void setData() {
        if (cusInfoBean != null) {
            // A cusType other than 1 or 2 leaves both radio buttons as the layout set them.
            if (cusInfoBean.getCusType() == PERSONAL) {
                personal_radio.setChecked(true);
            }else if(cusInfoBean.getCusType() == COMPANY){
                company_radio.setChecked(true);
            }
            // Name and phone go into both the read-only text and the edit field, so either can be
            // shown depending on state.
            customer_name_txt.setText(cusInfoBean.getCusAccount());
            customer_name_edit.setText(cusInfoBean.getCusAccount());

            phone_name_txt.setText(cusInfoBean.getCusPhone());
            phone_edit.setText(cusInfoBean.getCusPhone());

            personal_number_edit.setText(cusInfoBean.getCusIdCard());
            billing_edit.setText(cusInfoBean.getReceiptPerson());
        }
    }

    private void saveData() {
        // When neither button is checked, cusType keeps its previous value.
        if (personal_radio.isChecked()) {
            getCusInfoBean().setCusType(PERSONAL);
        } else if (company_radio.isChecked()) {
            getCusInfoBean().setCusType(COMPANY);
        }
        // The bean is filled from the edit fields only, never from the read-only text views.
        getCusInfoBean().setCusAccount(customer_name_edit.getText().toString());
        getCusInfoBean().setCusPhone(phone_edit.getText().toString());
        getCusInfoBean().setCusIdCard(personal_number_edit.getText().toString());
        getCusInfoBean().setReceiptPerson(billing_edit.getText().toString());
    }


    private void checkPhone() {
        // sysUid stays null when the order fragment is absent, and the request is then skipped.
        String sysUid = null;
        OrderInfoFragment orderInfoFragment = getOrderFragment();
        if (orderInfoFragment != null) {
            sysUid = orderInfoFragment.getSysUid();
        }
        requestCheckPhoneApi(sysUid);
    }


    /**
     * 校验手机号码，号码不足11位或sysuid为空时不请求
     */
    public void requestCheckPhoneApi(String sysuid) {
        // Sends nothing unless the phone field exists, holds exactly 11 characters and sysuid is
        // non-empty.
        if (phone_edit == null
                || TextUtils.isEmpty(phone_edit.getText().toString())
                || phone_edit.getText().toString().length() != 11
                || TextUtils.isEmpty(sysuid)) {
            return;
        }

        final String phone = phone_edit.getText().toString();
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("phone", phone);
        paramsMap.put("sysuid", sysuid);
        NetUtils.post("order/checkPhone", paramsMap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.i(TAG, "s:" + s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A non-zero error shows the top-level msg. Error 0 with an empty data string
                    // shows a generic toast.
                    int error = jsonObject.getInt("error");
                    String msg;
                    if (error == 0) {
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject jsonData = new JSONObject(data);
                            final String cusName = jsonData.getString("cusName");
                            final int isNewCus = jsonData.getInt("isNewCus");
                            int code = jsonData.getInt("code");
                            // optInt yields 0 when customerId is missing, whereas getString and
                            // getInt throw on missing keys. Those exceptions are caught below and
                            // only printed.
                            final int customerId = jsonData.optInt("customerId");

                            // code 1000 is the success value; any other code shows data.msg. On
                            // success, isNewCus 0 with a non-empty cusName means a known customer:
                            // the dialog is shown when the bean already has a customerId, and
                            // otherwise the name is filled in directly.
                            if (code != 1000) {
                                msg = jsonData.getString("msg");
                                showToast(msg);
                            } else if (isNewCus == 0 && !TextUtils.isEmpty(cusName)) {
                                //如果是编辑状态的时候再选择客户，如果存在提示覆盖客户
                                if (!TextUtils.isEmpty(cusInfoBean.getCustomerId())) {
                                    ((ObvaVo168BaseActivity) getActivity()).showTipsDialog("提示", "该手机号已在客户管理中存在，是否重新导入客户信息", new BaseDialog.OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, int onClickBtn) {
                                            // Button 1 clears the phone number. Button 2 takes the
                                            // server's name and customerId. The dialog is
                                            // dismissed in both cases.
                                            if (onClickBtn == 1) {
                                                phone_edit.setText("");
                                                phone_edit.clearFocus();
                                            } else if (onClickBtn == 2) {
                                                customer_name_txt.setVisibility(View.VISIBLE);
                                                customer_name_txt.setText(cusName);
                                                customer_name_edit.setText(cusName);

                                                // customerId is set after
                                                // customer_name_edit.setText, because that call's
                                                // watcher clears it.
                                                cusInfoBean.setCusAccount(cusName);
                                                cusInfoBean.setCustomerId(String.valueOf(customerId));
                                                customer_name_edit.setVisibility(View.GONE);
                                            }
                                            dialog.dismiss();
                                        }
                                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                                } else {
                                    // No customer was linked yet, so only the name is filled. The
                                    // watcher fired by this setText leaves customerId empty.
                                    customer_name_txt.setVisibility(View.VISIBLE);
                                    customer_name_txt.setText(cusName);
                                    customer_name_edit.setText(cusName);

                                    cusInfoBean.setCusAccount(cusName);
                                    customer_name_edit.setVisibility(View.GONE);
                                }

                            } else {
                                // A new customer, or one without a name, gets the editable name
                                // field so a name can be typed.
                                customer_name_edit.setVisibility(View.VISIBLE);
                                customer_name_txt.setVisibility(View.GONE);
                            }
                        } else {
                            showToast("服务器异常");
                        }
                    } else {
                        msg = jsonObject.getString("msg");
                        showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // A failure only runs the library's default handling; no message is shown.
                super.onFailure(t, errorNo, strMsg);

            }
        });

    }

}
