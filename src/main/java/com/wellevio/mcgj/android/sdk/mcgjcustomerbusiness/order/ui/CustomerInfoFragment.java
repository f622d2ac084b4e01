/*
 * Edits the customer part of an order (personal or company type, name, phone, ID number and
 * receipt person) and keeps an OrderBean.CusInfoBean in step with the form. The bean and order
 * state come from the arguments set by getInstance. onCreateView fills the views, attaches
 * listeners and fills them again, after which edits are copied into the bean by saveData. The
 * customer can also be picked from CustomerManagerActivity. Hiding the soft keyboard while the
 * phone field has focus posts the phone to order/checkPhone, whose reply may fill in the name and
 * customer id of an existing customer. The sysuid for that check is read from the
 * OrderInfoFragment found by tag.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerManagerActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168Fragment;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CustomerInfoFragment extends ObvaVo168Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TextWatcher {


    public static final String BUNDLE_PARAMS = "bundle_params";

    private static final String TAG = "CustomerInfoFragment";
    /**
     * Request code for the customer picker. onActivityResult only acts on this code together with
     * RESULT_OK.
     */
    public static final int REQUEST_CODE = 0x4000;
    private View rootView;
    private TextView add_from_customer_txt;
    private RadioButton personal_radio;
    private RadioButton company_radio;
    private EditText phone_edit;
    private TextView customer_name_tv;
    private TextView customer_name_txt;
    private EditText customer_name_edit;
    private EditText billing_edit;
    private TextView phone_tv;
    private TextView phone_name_txt;
    private EditText personal_number_edit;
    /**
     * Last visible window height in pixels. A value of 0 means nothing has been measured yet, so
     * the first layout pass only records a baseline.
     */
    private int rootViewVisibleHeight = 0;
    private int orderState;


    /**
     * Values stored as cusType. onCheckedChanged, setData and saveData use the literals 1 and 2,
     * which match these constants.
     */
    public static final int PERSONAL = 1;
    public static final int COMPANY = 2;
    private OrderBean.CusInfoBean cusInfoBean;

    /**
     * Builds the fragment with the bean and order state in its arguments. initData reads them back
     * under the same keys, defaulting the state to 50.
     */
    public static CustomerInfoFragment getInstance(OrderBean.CusInfoBean cusInfoBean, int orderState) {
        CustomerInfoFragment customerInfoFragment = new CustomerInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS, cusInfoBean);
        bundle.putInt("order_state", orderState);
        customerInfoFragment.setArguments(bundle);
        return customerInfoFragment;
    }


    /**
     * Creates an empty bean on first use so the watchers and listeners always have one to write
     * to, even when no bean was passed in.
     */
    public OrderBean.CusInfoBean getCusInfoBean() {
        if (cusInfoBean == null) {
            cusInfoBean = new OrderBean.CusInfoBean();
        }
        return cusInfoBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_customer_info, null);
        initData();
        initView();
        initListener();
        // Second fill, now with listeners attached. Setting the texts fires the watchers, so
        // saveData rewrites the bean from the fields and the name watcher clears customerId,
        // so customerId is put back after the fill.
        String customerId = cusInfoBean != null ? cusInfoBean.getCustomerId() : null;
        setData();
        if (cusInfoBean != null) {
            cusInfoBean.setCustomerId(customerId);
        }
        return rootView;

    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cusInfoBean = (OrderBean.CusInfoBean) bundle.getSerializable(BUNDLE_PARAMS);
            orderState = bundle.getInt("order_state", 50);
        }
    }

    private void initView() {
        add_from_customer_txt = (TextView) rootView.findViewById(R.id.add_from_customer_txt);
        personal_radio = rootView.findViewById(R.id.personal_radio);
        company_radio = rootView.findViewById(R.id.company_radio);
        phone_tv = rootView.findViewById(R.id.phone_tv);
        phone_name_txt = rootView.findViewById(R.id.phone_name_txt);
        phone_edit = rootView.findViewById(R.id.phone_edit);
        customer_name_tv = rootView.findViewById(R.id.customer_name_tv);
        customer_name_txt = rootView.findViewById(R.id.customer_name_txt);
        customer_name_edit = rootView.findViewById(R.id.customer_name_edit);
        personal_number_edit = (EditText) rootView.findViewById(R.id.personal_number_edit);
        billing_edit = (EditText) rootView.findViewById(R.id.billing_edit);
        changeTextColor(phone_tv);
        changeTextColor(customer_name_tv);
        // This first fill runs before any listener is attached, so it changes no bean fields.
        setData();
    }

    private void initListener() {
        add_from_customer_txt.setOnClickListener(this);
        personal_radio.setOnCheckedChangeListener(this);
        company_radio.setOnCheckedChangeListener(this);
        // Any phone edit rewrites the whole bean from the current form.
        phone_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                saveData();
            }
        });
        // Any change to the name text drops the linked customer id. Code that fills the name from
        // a known customer must therefore set the id after setting the text, as onActivityResult
        // and the check-phone dialog do.
        customer_name_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                getCusInfoBean().setCustomerId("");
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            // 根据可见高度变化判断软键盘的弹起与收起
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                System.out.println("" + visibleHeight);
                // Example: the baseline is 1800 and the keyboard opens, so the height drops to
                // 1000; the change of 800 makes 1000 the new baseline. When the keyboard closes
                // and the height returns to 1800, the phone check runs and the baseline goes back
                // to 1800. Changes of 200 or less leave the baseline untouched.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 根视图显示高度没有变化，可以不看
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }

                // 软键盘弹起
                if (rootViewVisibleHeight - visibleHeight > 200) {

                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

                // 软键盘收起，校验手机号
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    // Only a hide while the phone field has focus triggers the check. Clearing
                    // focus first stops the next hide from checking again.
                    if (phone_edit.isFocused()) {
                        phone_edit.clearFocus();
                        checkPhone();

                    }
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }

            }
        });


        // The fragment's own watcher saves the form on name, ID number and receipt person edits.
        // The name field therefore carries two watchers, and the phone field its own saving
        // watcher.
        customer_name_edit.addTextChangedListener(this);
        personal_number_edit.addTextChangedListener(this);
        billing_edit.addTextChangedListener(this);
        // States 50, 12 and 25 show name and phone as fixed text and hide the picker link. State 3
        // keeps the phone editable only while the bean has no phone. Any other state keeps the
        // layout as inflated.
        switch (orderState) {
            case 50:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(View.VISIBLE);
                phone_edit.setVisibility(View.GONE);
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
            case 3:
                add_from_customer_txt.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                customer_name_edit.setVisibility(View.GONE);
                phone_name_txt.setVisibility(TextUtils.isEmpty(cusInfoBean.getCusPhone()) ? View.GONE : View.VISIBLE);
                phone_edit.setVisibility(TextUtils.isEmpty(cusInfoBean.getCusPhone()) ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Returns null when no fragment with this tag is attached; checkPhone handles that case.
     */
    private OrderInfoFragment getOrderFragment() {
        return (OrderInfoFragment) getActivity().getSupportFragmentManager().findFragmentByTag("order_info_fragment_params");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {


    }

    @Override
    public void afterTextChanged(Editable s) {
        saveData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_from_customer_txt) {
            Intent intent = new Intent(getContext(), CustomerManagerActivity.class);
            intent.putExtra("isFromOrder", true);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking also fires this callback and is ignored; only the checked button decides the
        // type.
        if (isChecked) {
            if (buttonView.getId() == R.id.personal_radio) {
                getCusInfoBean().setCusType(1);
            } else if (buttonView.getId() == R.id.company_radio) {
                getCusInfoBean().setCusType(2);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each setText below fires the watchers. The phone text triggers saveData, and the name
        // edit clears customerId and saves again, so the id is set last to survive. The picked
        // customer's numeric id is turned into a string and replaces any earlier id.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                CustomerBean customerBean = (CustomerBean) data.getSerializableExtra("customer");
                getCusInfoBean().setCusPhone(customerBean.getPhone());
                phone_edit.setText(customerBean.getPhone());
                getCusInfoBean().setCusAccount(customerBean.getName());
                customer_name_edit.setText(customerBean.getName());
                customer_name_txt.setText(customerBean.getName());
                customer_name_edit.setVisibility(View.GONE);
                customer_name_txt.setVisibility(View.VISIBLE);
                getCusInfoBean().setCustomerId(String.valueOf(customerBean.getCustomerId()));

            }
        }
    }


    /**
     * Copies the bean into both the read-only texts and the edit fields; a null bean changes
     * nothing. A cusType other than 1 or 2 leaves both radios as they are.
     */
    private void setData() {
        if (cusInfoBean != null) {
            if (cusInfoBean.getCusType() == 1) {
                personal_radio.setChecked(true);
            } else if (cusInfoBean.getCusType() == 2) {
                company_radio.setChecked(true);
            }
            customer_name_txt.setText(cusInfoBean.getCusAccount());
            customer_name_edit.setText(cusInfoBean.getCusAccount());
            phone_name_txt.setText(cusInfoBean.getCusPhone());
            phone_edit.setText(cusInfoBean.getCusPhone());
            personal_number_edit.setText(cusInfoBean.getCusIdCard());
            billing_edit.setText(cusInfoBean.getReceiptPerson());
        }
    }

    /**
     * Rewrites type, name, phone, ID number and receipt person from the form. With neither radio
     * checked, the stored type is kept. customerId is not touched here.
     */
    private void saveData() {
        if (personal_radio.isChecked()) {
            getCusInfoBean().setCusType(1);
        } else if (company_radio.isChecked()) {
            getCusInfoBean().setCusType(2);
        }
        getCusInfoBean().setCusAccount(customer_name_edit.getText().toString());
        getCusInfoBean().setCusPhone(phone_edit.getText().toString());
        getCusInfoBean().setCusIdCard(personal_number_edit.getText().toString());
        getCusInfoBean().setReceiptPerson(billing_edit.getText().toString());
    }

    /**
     * Sends nothing unless the phone field exists and both the phone and sysuid are non-empty. A
     * missing OrderInfoFragment therefore skips the check without any message.
     */
    public void requestCheckPhoneApi(String sysuid) {
        if (phone_edit != null && !TextUtils.isEmpty(phone_edit.getText().toString()) && !TextUtils.isEmpty(sysuid)) {
            final String phone = phone_edit.getText().toString();
            Map<String, String> params = new HashMap<>();
            params.put("phone", phone);
            params.put("sysuid", sysuid);
            McgjHttpRequest.postFormEncryptJson("order/checkPhone", params, new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The reply nests its payload as a JSON string under data. getString and
                        // getInt throw on a missing key, and the catch below only prints the
                        // trace. A missing customerId reads as 0 through optInt.
                        String data = jsonObject.getString("data");
                        if (!TextUtils.isEmpty(data)) {
                            JSONObject dataJSON = new JSONObject(data);
                            final String cusName = dataJSON.getString("cusName");
                            final int isNewCus = dataJSON.getInt("isNewCus");
                            int code = dataJSON.getInt("code");
                            final int customerId = dataJSON.optInt("customerId");
                            // Any code other than 1000 shows the server's msg and leaves the form
                            // unchanged.
                            if (code != 1000) {
                                String msg = dataJSON.getString("msg");
                                showToast(msg);
                            } else {
                                // For an existing customer with a name, a form already linked to a
                                // customer id gets a dialog asking whether to re-import. Otherwise
                                // the name is filled in directly and shown read-only. A new
                                // customer or an empty name opens the name field for typing.
                                if (isNewCus == 0 && !TextUtils.isEmpty(cusName)) {
                                    if (!TextUtils.isEmpty(cusInfoBean.getCustomerId()))
                                        ((ObvaVo168BaseActivity) getActivity()).showTipsDialog("", "该手机号已在客户管理中存在，是否重新导入客户信息", new BaseDialog.OnCloseListener() {
                                            @Override
                                            public void onClick(Dialog dialog, int which) {
                                                // A which of 1 empties the phone. A which of 2
                                                // imports the name and id, setting the id after the
                                                // name text so the name watcher's clearing does not
                                                // undo it.
                                                if (which == 1) {
                                                    phone_edit.setText("");
                                                    phone_edit.clearFocus();
                                                } else if (which == 2) {
                                                    customer_name_txt.setVisibility(View.VISIBLE);
                                                    customer_name_txt.setText(cusName);
                                                    customer_name_edit.setText(cusName);
                                                    cusInfoBean.setCusAccount(cusName);
                                                    cusInfoBean.setCustomerId(String.valueOf(customerId));
                                                    customer_name_edit.setVisibility(View.GONE);
                                                }
                                                dialog.dismiss();
                                            }
                                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                                    else {
                                        customer_name_txt.setVisibility(View.VISIBLE);
                                        customer_name_txt.setText(cusName);
                                        // Setting this text clears customerId through the name
                                        // watcher, but on this branch the bean has no id to lose.
                                        customer_name_edit.setText(cusName);
                                        cusInfoBean.setCusAccount(cusName);
                                        customer_name_edit.setVisibility(View.GONE);
                                    }
                                } else {
                                    customer_name_edit.setVisibility(View.VISIBLE);
                                    customer_name_txt.setVisibility(View.GONE);
                                }

                            }

                        } else {
                            // An empty data field is reported with a generic server-error toast.
                            showToast("服务器异常");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Network and parse failures of the request go to the shared throwable
                    // handler.
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            });
        }
    }

    /**
     * Runs when the keyboard hides with the phone focused. The sysuid is read from the order
     * fragment at that moment.
     */
    private void checkPhone() {
        OrderInfoFragment orderInfoFragment = getOrderFragment();
        String sysUid = orderInfoFragment != null ? orderInfoFragment.getSysUid() : null;
        requestCheckPhoneApi(sysUid);
    }
}
