/*
 * Edits an existing customer record and saves it through CustomerContact's presenter. Loading
 * takes two steps: the presenter first supplies option data to showEditInfo, which then asks for
 * this customer's details; those fill every field in showCustomerEditInfo and become the shared
 * customerEditBean. Pickers for source, city, registration place, ask prices, purchase date, sales
 * owner, contacts, extra details and car models each write their result back into that bean,
 * mostly through onActivityResult or router callbacks. checkAndSubmit validates the input, copies
 * the remaining fields and chip selections into the bean and hands it to the presenter, and
 * saveSuccess closes the screen with RESULT_OK.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.CommonCitySelectorActivity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerEditCarTypeAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerEditPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ContactsUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDatePicker;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scrolling edit screen that implements the edit view callbacks. The customerId extra must be
 * above zero or the details are never requested.
 */
public class CustomerEditActivity extends BaseScrollViewActivity implements CustomerContact.ICustomerEditView {

    /**
     * Created in onCreate before initView, because initView ends by starting the load through it.
     */
    private CustomerContact.ICustomerEditPresenter mPresenter;
    /**
     * Set once the phone check returns or any child screen returns RESULT_OK; after that the back
     * button asks before leaving without saving.
     */
    private boolean isEdited = false;

    //编辑
    CustomerInfoBean mCustomerInfoBean;

    /**
     * Customer id read from the intent extra "customerId"; 0 when absent, which showEditInfo
     * reports as a parameter error.
     */
    private int customerId = 0;
    private StaffBean mStaffBean;
    /**
     * Radio button ids used both when preselecting gender from the loaded value and when mapping
     * the checked button to the saved code.
     */
    private final int MALE_BUTTON_ID = R.id.id_male;
    private final int FEMALE_BUTTON_ID = R.id.id_female;

    //tv
    private TextView mTextView_name;
    private TextView mTextView_phone;
    private TextView mTextView_save;

    private MyGridView myGridView4;
    private CustomerQuickEnterAdapter mAddServiceAdapter;
    private ArrayList<CommonBean> mAddServiceList = new ArrayList<>();

    private EditText mEditText_remark;
    private EditText mEditView_wechat;
    private RadioGroup mGroup_gender;
    private TextView mTextView_budgetTo;
    private TextView mTextView_source;
    private TextView mTextView_orgin;
    private View mView_orgin_rl;
    private TextView id_city;
    private EditText mEditText_budgetFrom, mEditText_budgetTo;
    /**
     * Last result from the city selector (request 2201); province and city ids from it are copied
     * into the bean.
     */
    private CitySelectorResult citySelectorResult;
    private TextView tv_spd, tv_xdj, tv_gcrq;
    private CustomerDatePicker mBoCaiSCDatePicker;
    /**
     * Preset position last chosen in the date picker, handed back on the next open so it reopens
     * at the same choice; -1 means none yet.
     */
    private int selectPositionLib = -1;

    private CustomerQuickEnterAdapter mFkfsAdapter;
    private MyGridView fkfsGrid;
    private int xdjDefPosition = 1;

    private ArrayList<CommonBean> fkfsList = new ArrayList<>();
    private CustomerQuickEnterAdapter mGcpcAdapter;
    private MyGridView gcpcGridView;
    private ArrayList<CommonBean> gcpcList = new ArrayList<>();

    /**
     * Reset to false before each duplicate-phone check and set to true only when the check finds
     * no existing customer.
     */
    private boolean isCheckedPhone = false;
    private MyGridView myGridView3;
    /**
     * Holds exactly one StaffBean after loading, either the current owner or an empty placeholder,
     * and is passed to the staff list screen as the preselection.
     */
    private ArrayList<StaffBean> staffs = new ArrayList<>();
    private CustomerEditCarTypeAdapter customerEditCarTypeAdapter;

    /**
     * Intended car models shown by myGridView3; the same list instance is set into
     * customerEditBean whenever it changes.
     */
    private List<CarModelBean> carModels = new ArrayList<>();
    private TextView mTextView_car_add;

    /**
     * Working copy of the customer filled by showCustomerEditInfo; null until then, so most
     * handlers return early or would fail before the load completes.
     */
    private CustomerEditBean customerEditBean;

    /**
     * Set to 1 when any child screen returns result code 1000; every exit path then passes 1000
     * back to the caller before finishing.
     */
    private int mFlag;
    private CustomerSourceBean.SourceBean source;

    /**
     * Request code for the system contact picker; the other request codes in use are 1 (staff), 2
     * (source), 3 (more details), 2201 (city) and 64 (car model).
     */
    private final static int REQUEST_CODE_CONTACT = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new CustomerEditPresenterImpl(this);

        initView();

        initOnFinishListener();
    }

    /**
     * Installs the finish hooks used by the base activity. canFinish answers false, and
     * interceptFinish closes the screen, adding result code 1000 when mFlag is 1.
     */
    private void initOnFinishListener() {
        setOnCanFinishListener(new ObvaVo168BaseActivity.OnCanFinishListener() {
            @Override
            public boolean canFinish() {
                return false;
            }

            @Override
            public void interceptFinish(View view) {
                if (mFlag == 1) {
                    setResult(1000);
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void beforeFinish(View view) {
            }
        });
    }


    /**
     * Inflates the layout with its bottom save button, wires every field and picker, builds the
     * extra-service chips and then starts loading data. The listeners are attached before loading
     * so that the loaded values land in ready views.
     */
    private void initView() {
        setContentViewAndInitTitle("编辑信息", R.layout.l_customer_edit, 0, R.layout.l_customer_edit_bottom_btn, true);
        customerId = getIntent().getIntExtra("customerId", 0);
        mTextView_save = (TextView) findViewById(R.id.id_save);
        mView_orgin_rl = findViewById(R.id.id_orign_rl);
        mTextView_orgin = findViewById(R.id.id_orign);

        // Any touch on the scroll container hides the soft keyboard. Returning false lets the
        // scroll view still handle the gesture.
        findViewById(R.id.nestedScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(CustomerEditActivity.this,v);
                return false;
            }
        });
        initSecondaryViews();
        //客户资料
        mTextView_phone = (TextView) findViewById(R.id.id_phone);
        // When focus leaves the phone field holding exactly 11 characters, the presenter checks
        // whether another customer already uses the number, and the answer arrives in
        // checkPhoneComplete. Shorter or longer input is not checked here.
        mTextView_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mTextView_phone.getText()) && mTextView_phone.getText().length() == 11) {
                        mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                        isCheckedPhone = false;
                        mPresenter.checkPhoneIsCreated(mTextView_phone.getText().toString());
                    }
                } else {
                    mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });
        mTextView_name = (TextView) findViewById(R.id.id_name);
        // Only recolors the hint: red when the name is left empty on focus loss, gray otherwise.
        // Validation itself happens in checkAndSubmit.
        mTextView_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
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

        findViewById(R.id.id_name_import).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system phone contact picker; the chosen entry fills the name and phone
                // fields in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE_CONTACT);
            }
        });

        mEditView_wechat = (EditText) findViewById(R.id.id_wechat);
        mEditView_wechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mEditView_wechat.getText())) {
                        mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    }
                } else {
                    mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });
        mGroup_gender = (RadioGroup) findViewById(R.id.id_gender_group);
        mTextView_source = (TextView) findViewById(R.id.id_source);
        // Seeds the source list screen with the current source id, name and custom flag so that it
        // can mark the current choice. The result comes back under request code 2.
        mTextView_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customerEditBean == null) {
                    return;
                }
                source = new CustomerSourceBean.SourceBean();
                source.setId("" + customerEditBean.getOrign());
                source.setSourceName(customerEditBean.getSourceName());
                source.setCustom(customerEditBean.getCustomSource());
                startActivityForResult(new Intent(CustomerEditActivity.this, CustomerFromListActivity.class).putExtra("source", source).putExtra("parentPage", "customerEdit"), 2);
            }
        });
        id_city = findViewById(R.id.id_city);
        id_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city picked here comes back in onActivityResult under request code 2201 and
                // sets area name and province and city ids.
                CommonCitySelectorActivity.goTo(CustomerEditActivity.this, false, false, 2201);
            }
        });
        // Hands the whole bean to the more-details screen (request 3); a bean returned from there
        // replaces customerEditBean.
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
        mEditText_budgetFrom = findViewById(R.id.id_start_money_v);
        mEditText_budgetTo = findViewById(R.id.id_end_money_v);
        mTextView_budgetTo = (TextView) findViewById(R.id.id_end_money);
        // Tapping the label moves focus to the upper budget field and asks the input method to
        // show the keyboard for it.
        mTextView_budgetTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText_budgetTo.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditText_budgetTo, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mEditText_remark = findViewById(R.id.id_remark);

        mTextView_car_add = (TextView) findViewById(R.id.id_add_car_type);
        // Caps intended car models at ten. Otherwise it logs an event and opens the brand chooser,
        // whose pick returns as request 64 with result code 128.
        mTextView_car_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carModels.size() >= 10) {
                    defaultShowTipsDialog("意向车型最多添加十条~!");
                    return;
                }
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_CARADD");
                ChoiceAllCarBrandActivity.actionStart(CustomerEditActivity.this,1,1);
            }
        });
        myGridView3 = findViewById(R.id.id_car_type);
        customerEditCarTypeAdapter = new CustomerEditCarTypeAdapter(CustomerEditActivity.this, carModels);
        myGridView3.setAdapter(customerEditCarTypeAdapter);
        customerEditCarTypeAdapter.setListener(new CustomerEditCarTypeAdapter.OnClickListener() {
            // Removes the tapped model by index and stores the list in the bean again. The grid is
            // hidden when the list becomes empty and refreshed otherwise, and any exception is
            // swallowed so a stale index does nothing.
            @Override
            public void cancel(int mposition) {
                try {
                    carModels.remove(mposition);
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
        // Hidden until loaded or added models exist.
        myGridView3.setVisibility(View.GONE);
        myGridView4 = findViewById(R.id.id_add_service);
        // Extra-service chips are multi-select: a tap only flips that chip's selected flag.
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_ZZFU_C");
                CommonBean commonBean = mAddServiceList.get(position);
                commonBean.setSelected(!commonBean.isSelected());
                mAddServiceAdapter.notifyDataSetChanged();

            }
        });
        // Each chip carries a value code; showCustomerEditInfo preselects a chip when its code
        // appears in the bean's addition list, and checkAndSubmit saves the codes of selected
        // chips.
        mAddServiceList.add(new CommonBean("上牌", "2"));
        mAddServiceList.add(new CommonBean("保险", "3"));
        mAddServiceList.add(new CommonBean("加装", "5"));
        mAddServiceAdapter = new CustomerQuickEnterAdapter(CustomerEditActivity.this, mAddServiceList);
        myGridView4.setAdapter(mAddServiceAdapter);
        //保存
        mTextView_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSubmit();
            }
        });

        // Must run after the chip lists and adapters exist, since the loaded data marks chips as
        // selected.
        loadCutomerInfo();

        // While the remark box can scroll vertically, the parent is told not to intercept touches
        // so the box scrolls its own text; ACTION_UP hands control back. Returning false keeps
        // normal text handling.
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
        // The span starts at index 4, so the first four characters keep the normal size and the
        // bracketed hint after them is drawn at 11dp, the true flag meaning the size is in
        // density-independent pixels.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("基本信息(联系电话和微信号不能同时为空)");
        stringBuilder.setSpan(new AbsoluteSizeSpan(11, true), 4,
                stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)findViewById(R.id.id_tv_base_info)).setText(stringBuilder);
    }

    /**
     * Wires the registration place, ask price and purchase date pickers and builds the
     * single-select payment and purchase-type chip groups.
     */
    private void initSecondaryViews() {
        tv_spd = findViewById(R.id.tv_spd);
        tv_spd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_SPD_C");
                String spd = tv_spd.getText().toString().trim();
                // The title and current name are URL-encoded inside the inner path, and that whole
                // path is encoded again as the url parameter, so its own query survives the outer
                // URI.
                Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("usedcar/selectCity?titleStr=" + EncodeUtils.urlEncode("上牌地")
                        + "&nav=0" + "&name=" + EncodeUtils.urlEncode(spd))).call(CustomerEditActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        // Only a "success" status updates the bean. It then gets province code and
                        // name from pcode and pname, city code from ccode and city name from name,
                        // and the label reads "province-city".
                        String status = (String) map.get("status");
                        if (TextUtils.equals("success", status)) {

                            customerEditBean.setRegProvinceCode((String) map.get("pcode"));
                            customerEditBean.setRegProvinceName((String) map.get("pname"));
                            customerEditBean.setRegCityCode((String) map.get("ccode"));
                            customerEditBean.setRegCityName((String) map.get("name"));

                            tv_spd.setText((String) map.get("pname") + "-" + (String) map.get("name"));
                        }
                    }
                });
            }
        });
        tv_xdj = findViewById(R.id.tv_xdj);
        tv_xdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_SFXJ_C");
                // Current ask prices are serialized to a JSON array and double-encoded into the
                // page URL so that the page opens with them filled in.
                Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("customer/4sprice?askPrice=" + EncodeUtils.urlEncode(JSONArray.toJSONString(customerEditBean.getAskPrice())))).call(CustomerEditActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> map) {
                        String status = (String) map.get("status");
                        if (TextUtils.equals("success", status)) {
                            JSONArray data = (JSONArray) map.get("bean");
                            // A non-empty "bean" array replaces the ask prices, while an empty one
                            // clears them to null and blanks the label.
                            if (data.size() > 0) {

                                customerEditBean.setAskPrice(data.toJavaList(CustomerEditBean.AskPriceBean.class));

                                // Entries with id 0 contribute only their name; the others add
                                // name, price and the unit, each followed by "/". For example,
                                // names A (id 0) and B (id 3, price 12) give "A/B12万/", and the
                                // trailing slash is cut to "A/B12万". A fixed marker word is then
                                // removed wherever it occurs.
                                String sbPrice = "";
                                for (int i = 0; i < customerEditBean.getAskPrice().size(); i++) {
                                    if (customerEditBean.getAskPrice().get(i).getId() == 0) {
                                        sbPrice += customerEditBean.getAskPrice().get(i).getName() + "/";
                                    } else {
                                        sbPrice += customerEditBean.getAskPrice().get(i).getName() + customerEditBean.getAskPrice().get(i).getPrice() + "万/";
                                    }
                                }
                                if (!TextUtils.isEmpty(sbPrice)) {
                                    sbPrice = sbPrice.substring(0, sbPrice.length() - 1);
                                }
                                tv_xdj.setText(sbPrice.replaceAll("询价", ""));

                            } else {
                                customerEditBean.setAskPrice(null);
                                tv_xdj.setText("");
                            }


                        }
                    }
                });
            }
        });
        tv_gcrq = findViewById(R.id.tv_gcrq);
        tv_gcrq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_YJGCRQ_C");
                // Stays 0 when no expected date is stored or the stored text is not an integer, so
                // the picker then opens without a preset date.
                long time = 0;
                try {
                    if (customerEditBean != null && !TextUtils.isEmpty(customerEditBean.getExpectDate())) {
                        time = TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getExpectDate()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


                mBoCaiSCDatePicker = new CustomerDatePicker(CustomerEditActivity.this).withType("yyyy-MM-dd")
                        .withLeftText("取消").setTitleText("选择日期").withRightText("确定")
                        .setPositionDateLib(selectPositionLib)
                        .withPickedDate(time)
                        .withDatePickedListener(new CustomerDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long time, String dateText, int positonLib) {
                                // Preset position 6 is taken as no fixed date: the label shows a
                                // fixed word, expectDate becomes empty and the picker closes
                                // itself. Any other choice stores the date converted back through
                                // TimeUtils.
                                if (positonLib == 6) {
                                    tv_gcrq.setText("不确定");
                                    customerEditBean.setExpectDate("");
                                    mBoCaiSCDatePicker.dismiss();
                                } else {
                                    tv_gcrq.setText(dateText);
                                    customerEditBean.setExpectDate("" + TimeUtils.javaTimestampToPhpTimestamp(time));
                                }
                                selectPositionLib = positonLib;
                            }

                            @Override
                            public void onDatePickFailed() {
                            }

                            @Override
                            public void onLeftPicked() {
                            }
                        });
                // A fresh picker is built on every tap. Showing it is wrapped so that a failure to
                // show is ignored.
                try {
                    if (mBoCaiSCDatePicker.isShowing()) {
                        mBoCaiSCDatePicker.dismiss();
                    }
                    mBoCaiSCDatePicker.show();
                } catch (Exception e) {

                }
            }
        });
        fkfsGrid = findViewById(R.id.rl_fkfs);
        // Payment chips are single-select: every flag is cleared and then only the tapped chip is
        // set.
        fkfsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_FKFS_C");
                for (int i = 0; i < fkfsList.size(); i++) {
                    fkfsList.get(i).setSelected(false);
                }
                fkfsList.get(position).setSelected(true);
                mFkfsAdapter.notifyDataSetChanged();

            }
        });
        fkfsList.add(new CommonBean("贷款", "4"));
        fkfsList.add(new CommonBean("全款", "8"));
        mFkfsAdapter = new CustomerQuickEnterAdapter(CustomerEditActivity.this, fkfsList);
        fkfsGrid.setAdapter(mFkfsAdapter);

        gcpcGridView = findViewById(R.id.rl_gcpc);
        // Purchase-type chips follow the same single-select rule as the payment chips.
        gcpcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_KHGL_BJKH_GCPC_C");
                for (int i = 0; i < gcpcList.size(); i++) {
                    gcpcList.get(i).setSelected(false);
                }
                gcpcList.get(position).setSelected(true);
                mGcpcAdapter.notifyDataSetChanged();
            }
        });
        gcpcList.add(new CommonBean("置换", "1"));
        gcpcList.add(new CommonBean("首次购车", "6"));
        gcpcList.add(new CommonBean("增购", "7"));

        mGcpcAdapter = new CustomerQuickEnterAdapter(CustomerEditActivity.this, gcpcList);
        gcpcGridView.setAdapter(mGcpcAdapter);
    }

    /**
     * First step of loading; showEditInfo continues with the second.
     */
    private void loadCutomerInfo() {
        mPresenter.getEditCustomerInfo();
    }

    @Override
    public void showEditInfo(CustomerInfoBean bean) {
        mCustomerInfoBean = bean;
        new ArrayList<>().addAll(bean.getLevel());
        if (McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE)) {
            mView_orgin_rl.setVisibility(View.VISIBLE);
        } else {
            mView_orgin_rl.setVisibility(View.GONE);
        }

        //获取客户的详细信息
        if (customerId > 0) {
            mPresenter.getCustomerEditInfo(customerId);
        } else {
            defaultShowTipsDialog("编辑客户信息参数错误~!");
        }
    }

    @Override
    public void showCustomerEditInfo(CustomerEditBean customerEditBean) {
        customerEditBean.setShopCode(mCustomerInfoBean.getShopCode());
        customerEditBean.setCustomerId(customerId);
        this.customerEditBean = customerEditBean;

        // A positive sysUid means the customer has an owner, who is preselected for the staff
        // list. Otherwise an empty placeholder is passed and the label is cleared; either way the
        // list holds one entry.
        if (customerEditBean.getSysUid() > 0) {
            StaffBean bean = new StaffBean();
            bean.setSysUid("" + this.customerEditBean.getSysUid());
            staffs.clear();
            staffs.add(bean);
            mTextView_orgin.setText(this.customerEditBean.getSysName());
            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CustomerEditActivity.this, CustomerStaffListActivity.class).putExtra("title", "销售列表").putExtra("staffs", staffs).putExtra("isSingle", true), 1);
                }
            });
        } else {
            StaffBean bean = new StaffBean();
            staffs.clear();
            staffs.add(bean);
            mTextView_orgin.setText("");
            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(CustomerEditActivity.this, CustomerStaffListActivity.class).putExtra("title", "销售列表").putExtra("staffs", staffs).putExtra("isSingle", true), 1);
                }
            });
        }
        // expectDate holds seconds, with empty or "0" meaning no date. It is multiplied by 1000
        // for formatting, so "1700000000" becomes 1700000000000 ms.
        if (!TextUtils.isEmpty(customerEditBean.getExpectDate()) && !TextUtils.equals("0", customerEditBean.getExpectDate())) {
            tv_gcrq.setText(TimeUtils.formatPhotoDate(Long.parseLong(customerEditBean.getExpectDate()) * 1000));
        }

        // Shows "province-city" when both names exist, otherwise whichever one is present, and
        // leaves the label as it is when neither is set.
        if (!TextUtils.isEmpty(customerEditBean.getRegCityName()) && !TextUtils.isEmpty(customerEditBean.getRegProvinceName())) {
            tv_spd.setText(customerEditBean.getRegProvinceName() + "-" + customerEditBean.getRegCityName());
        } else if (!TextUtils.isEmpty(customerEditBean.getRegProvinceName())) {
            tv_spd.setText(customerEditBean.getRegProvinceName());
        } else if (!TextUtils.isEmpty(customerEditBean.getRegCityName())) {
            tv_spd.setText(customerEditBean.getRegCityName());
        }

        mTextView_phone.setText(this.customerEditBean.getPhone());
        // Filters are applied after the loaded phone is set, so they shape later typing without
        // altering the stored number.
        setEditTextFilter(true, (EditText) mTextView_phone);
        mTextView_name.setText(this.customerEditBean.getName());
        if (!TextUtils.isEmpty(this.customerEditBean.getWeChat())) {
            mEditView_wechat.setText(this.customerEditBean.getWeChat());
        }

        // Matches the customer's numeric sex against the option values and checks the radio button
        // according to the matching option's name; if nothing matches, no button is checked.
        for (CommonBean bean : mCustomerInfoBean.getSex()) {
            if (bean.getValue().equals("" + this.customerEditBean.getSex())) {
                if (TextUtils.equals(bean.getName(), "先生")) {
                    mGroup_gender.check(MALE_BUTTON_ID);
                } else if (TextUtils.equals(bean.getName(), "女士")) {
                    mGroup_gender.check(FEMALE_BUTTON_ID);
                }
            }
        }
        mTextView_source.setText(this.customerEditBean.getSourceName());
        id_city.setText(this.customerEditBean.getArea_name());
        // A stored upper budget of "0" is shown as empty, and the lower one is also blanked when
        // it is "0". Otherwise both stored values are shown as they are.
        if (!TextUtils.isEmpty(this.customerEditBean.getBudgetTo()) && "0".equals(this.customerEditBean.getBudgetTo())) {
            mEditText_budgetTo.setText("");
            if ("0".equals(this.customerEditBean.getBudgetFrom())) {
                mEditText_budgetFrom.setText("");
            }
        } else {
            mEditText_budgetFrom.setText(this.customerEditBean.getBudgetFrom());
            mEditText_budgetTo.setText(this.customerEditBean.getBudgetTo());
        }

        // A null car model list leaves the current list untouched; a non-null one replaces it.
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

        // Preselects chips whose value codes appear in the loaded lists. Several payment or
        // purchase-type chips can start selected if the data lists several codes, even though taps
        // keep those groups single-select.
        for (CommonBean mCommonBean : mAddServiceList) {
            if (customerEditBean.getAddition().contains(mCommonBean.getValue())) {
                mCommonBean.setSelected(true);
            }
        }
        for (CommonBean mCommonBean : fkfsList) {
            if (customerEditBean.getPayType() != null && customerEditBean.getPayType().contains(mCommonBean.getValue())) {
                mCommonBean.setSelected(true);
            }
        }
        for (CommonBean mCommonBean : gcpcList) {
            if (customerEditBean.getBuyNumber() != null && customerEditBean.getBuyNumber().contains(mCommonBean.getValue())) {
                mCommonBean.setSelected(true);
            }
        }
        // Builds the ask price label with the same rules as the ask price callback in
        // initSecondaryViews.
        String sbPrice = "";
        for (int i = 0; i < customerEditBean.getAskPrice().size(); i++) {
            if (customerEditBean.getAskPrice().get(i).getId() == 0) {
                sbPrice += customerEditBean.getAskPrice().get(i).getName() + "/";
            } else {
                sbPrice += customerEditBean.getAskPrice().get(i).getName() + customerEditBean.getAskPrice().get(i).getPrice() + "万/";
            }
        }
        if (!TextUtils.isEmpty(sbPrice)) {
            sbPrice = sbPrice.substring(0, sbPrice.length() - 1);
        }
        tv_xdj.setText(sbPrice.replaceAll("询价", ""));
        // The adapters are refreshed only after every chip flag has been set.
        mFkfsAdapter.notifyDataSetChanged();
        mGcpcAdapter.notifyDataSetChanged();
        mAddServiceAdapter.notifyDataSetChanged();
        mEditText_remark.setText(this.customerEditBean.getRemark());
    }

    /**
     * 过滤输入中的空格，isOnly 为 true 时同时限制最多 12 个字符
     */
    public static void setEditTextFilter(boolean isOnly, EditText mEditText_project) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String destString = source.toString().replace(" ", "");
                return destString;
            }
        };

        if (isOnly) {
            mEditText_project.setFilters(new InputFilter[]{
                    filter, new InputFilter.LengthFilter(12)});
        } else {
            mEditText_project.setFilters(new InputFilter[]{
                    filter});
        }
    }

    /**
     * 手机号码是否已被创建的校验结果
     */
    @Override
    public void checkPhoneComplete(StaffBean mStaffBean) {
        isEdited = true;
        this.mStaffBean = mStaffBean;
        if (mStaffBean != null) {
            if (McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE)) {
                showTipsDialog("", "该手机号已被创建\n" + "销售归属: " + mStaffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 1) {
                            dialog.dismiss();
                            //重新输入
                            mTextView_phone.requestFocus();
                        } else if (which == 2) {
                            try {
                                Intent intent = new Intent(CustomerEditActivity.this, ClientFollowActivity.class);
                                intent.putExtra("customerId", String.valueOf(CustomerEditActivity.this.mStaffBean.getCustomerId()));
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {

                            }
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "查看");
            } else {
                showTipsDialog("", "该手机号已被创建\n" + "销售归属: " + mStaffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 2) {
                            dialog.dismiss();
                            //重新输入
                            mTextView_phone.requestFocus();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_ONEBUTTON, "查看", "取消");
            }
        } else {
            isCheckedPhone = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The city result is handled first and returns early. A 2201 reply without "result_param"
        // falls through to the generic handling below.
        if (2201 == requestCode) {
            if (null != data && null != data.getExtras() && data.hasExtra("result_param")) {
                citySelectorResult = (CitySelectorResult) data.getParcelableExtra("result_param");
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(citySelectorResult.getProvinceName());
                stringBuffer.append("-");
                stringBuffer.append(citySelectorResult.getCityName());
                id_city.setText(stringBuffer.toString());
                if (customerEditBean != null) {
                    customerEditBean.setArea_name(stringBuffer.toString());
                    customerEditBean.setProvince_id(citySelectorResult.getProvinceid());
                    customerEditBean.setCity_id(citySelectorResult.getCityid());
                }
                return;
            }
        }

        // Any RESULT_OK reply counts as an edit, so the back button will ask for confirmation.
        if (RESULT_OK == resultCode) {
            isEdited = true;
            if (1 == requestCode) {
                // A null staff list resets to an empty list and the label goes back to the option
                // owner name; a non-empty one takes its first entry as owner. The string sysUid is
                // parsed with Integer.valueOf, and an empty list changes nothing.
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                if (staffs == null) {
                    staffs = new ArrayList<>();
                    mTextView_orgin.setText(mCustomerInfoBean.getSysName());
                } else if (staffs.size() > 0) {
                    StaffBean bean = staffs.get(0);
                    mTextView_orgin.setText(bean.getSysName());
                    customerEditBean.setSysUid(Integer.valueOf(bean.getSysUid()));
                    mCustomerInfoBean.setSysUid(customerEditBean.getSysUid());
                    mCustomerInfoBean.setSysName(bean.getSysName());
                }
            } else if (2 == requestCode) {
                // Updates the source label and the bean's source id, name and custom flag; any
                // exception ends the update without a message.
                try {
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                    mTextView_source.setText(source.getSourceName());
                    customerEditBean.setOrign(Integer.valueOf(source.getId()));
                    customerEditBean.setSourceName(source.getSourceName());
                    customerEditBean.setCustomSource(source.getCustom());
                } catch (Exception e) {

                }
            } else if (3 == requestCode) {
                try {
                    // The returned bean replaces the working copy as a whole; the visible fields
                    // are not reloaded from it here.
                    CustomerEditBean customerEditBean = (CustomerEditBean) data.getSerializableExtra("customerEditBean");
                    if (customerEditBean != null) {
                        this.customerEditBean = customerEditBean;
                    }
                } catch (Exception e) {

                }
            } else if (requestCode == REQUEST_CODE_CONTACT && data != null) {
                // Element 0 is the contact name and element 1 the number. The length limit is
                // lifted while the formatted number is set, so it is not cut at 12 characters, and
                // then restored for later typing; spaces are still removed.
                String[] result = ContactsUtils.getPhoneContacts(this, data.getData());
                if (result != null) {
                    mTextView_name.setText(result[0]);
                    setEditTextFilter(false, (EditText) mTextView_phone);
                    mTextView_phone.setText(ContactsUtils.formatPhoneNum(result[1]));
                    setEditTextFilter(true, (EditText) mTextView_phone);
                }
            }

        }
        // The most specific pick wins: with a model, the model id, name, picture and price are
        // used; with only a series, the series picture (addInfo1) is used and model fields are
        // empty; with only a brand, the brand picture is used. The grid is then shown or hidden by
        // list size.
        if (128 == resultCode && 64 == requestCode) {
            Bundle b = data.getExtras();
            CommonBean brandBean = (CommonBean) b.getSerializable("bundle_params_brand");
            CommonBean seriesBean = (CommonBean) b.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean modelDatabean = (CarModelsBean.DataBean.LBean) b.getSerializable("bundle_params_model");
            CarModelBean carModelsBean;
            if (modelDatabean != null) {
                carModelsBean = new CarModelBean(brandBean.getValue(), brandBean.getName(), seriesBean.getValue(), seriesBean.getName(), modelDatabean.getMid() + "", modelDatabean.getSname(), modelDatabean.getPic(), modelDatabean.getPrice());
                carModels.add(carModelsBean);
            } else {
                if (seriesBean != null) {
                    carModelsBean = new CarModelBean(brandBean.getValue(), brandBean.getName(), seriesBean.getValue(), seriesBean.getName(), "", "", seriesBean.getAddInfo1(), "");
                    carModels.add(carModelsBean);
                } else {
                    if (brandBean != null) {
                        carModelsBean = new CarModelBean(brandBean.getValue(), brandBean.getName(), "", "", "", "", brandBean.getAddInfo1(), "");
                        carModels.add(carModelsBean);
                    }
                }

            }
            customerEditBean.setCarModel(carModels);
            if (carModels.size() > 0) {
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            } else {
                myGridView3.setVisibility(View.GONE);
            }
        }

        // Result 1000 from a child clears the source label and sets mFlag, so this screen passes
        // 1000 on when it closes.
        if (resultCode == 1000) {
            mTextView_source.setText("");
            mFlag = 1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 校验输入后保存客户信息
     */
    private void checkAndSubmit() {
        String phone = mTextView_phone.getText().toString();
        String name = mTextView_name.getText().toString();
        String mEditView_wechat1 = mEditView_wechat.getText().toString();
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(mEditView_wechat1)) {
            defaultShowTipsDialog("联系电话和微信号不能同时为空");
            return;
        }
        if (!TextUtils.isEmpty(phone) && (phone.length() < 5 || phone.length() > 12)) {
            defaultShowTipsDialog("联系电话输入错误");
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
        int gender = 0;
        // Gender code 1 for the male button, 2 for the female button, and 0 when neither is
        // checked.
        if (mGroup_gender.getCheckedRadioButtonId() == MALE_BUTTON_ID) {
            gender = 1;
        } else if (mGroup_gender.getCheckedRadioButtonId() == FEMALE_BUTTON_ID) {
            gender = 2;
        }
        customerEditBean.setSex(gender);
        customerEditBean.setBudgetFrom(mEditText_budgetFrom.getText().toString());
        customerEditBean.setBudgetTo(mEditText_budgetTo.getText().toString());
        customerEditBean.setRemark(mEditText_remark.getText().toString());
        // Only value codes of selected chips are saved, so an unselected group is sent as an empty
        // list rather than null.
        List<String> addition = new ArrayList<>();
        for (CommonBean mCommonBean1 : mAddServiceList) {
            if (mCommonBean1.isSelected()) {
                addition.add(mCommonBean1.getValue());
            }
        }
        customerEditBean.setAddition(addition);
        List<String> payType = new ArrayList<>();
        for (CommonBean mCommonBean2 : fkfsList) {
            if (mCommonBean2.isSelected()) {
                payType.add(mCommonBean2.getValue());
            }
        }
        customerEditBean.setPayType(payType);
        List<String> buyNumber = new ArrayList<>();
        for (CommonBean mCommonBean3 : gcpcList) {
            if (mCommonBean3.isSelected()) {
                buyNumber.add(mCommonBean3.getValue());
            }
        }
        customerEditBean.setBuyNumber(buyNumber);
        mPresenter.saveCustomer(CustomerEditActivity.this, customerEditBean);
    }

    @Override
    public void saveSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    showTipsDialog("", "返回后将不保存此客户", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            if (which == 1) {
                                dialog.dismiss();
                            } else if (which == 2) {
                                dialog.dismiss();
                                if (mFlag == 1) {
                                    setResult(1000);
                                    finish();
                                } else {
                                    finish();
                                }
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else {
                    if (mFlag == 1) {
                        setResult(1000);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base teardown; the null check covers a presenter that
        // was never created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
