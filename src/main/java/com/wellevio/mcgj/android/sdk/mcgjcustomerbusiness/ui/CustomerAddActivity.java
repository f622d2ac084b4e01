/*
 * Creates one customer, either from a form or by importing contacts from the phone book, and a
 * two-button radio group at the top switches between the two modes. Form widgets, pickers, router
 * pages and other screens all write into one shared CustomerEditBean. Pickers and other screens
 * return their values through onActivityResult or router callbacks. On save, checkAndSubmit copies
 * the remaining fields into that bean and hands it to the presenter, which answers through view
 * callbacks such as showEditInfo, checkPhoneComplete and saveSuccess. Contact reading runs on a
 * HandlerThread and reaches the presenter again through a main-thread Handler.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.CommonCitySelectorActivity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelBean;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.McgjCustomerSdk;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerEditCarTypeAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.PhoneBookListAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerImportBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.LevelBeanEx;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.presenter.CustomerAddPresenterImpl;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ContactsUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.CustomerXpopupUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDatePicker;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjRoleKey;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.commonlib.view.PermissionPageUtils;
import com.wellevio.mcgj.android.sdk.old.view.NewSlideBar;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.lxj.xpopup.core.BasePopupView;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Form state lives across many listeners. customerEditBean is the single record sent on save.
 * isEdited decides whether leaving asks for confirmation. isFromArchives decides whether a
 * successful save returns a result or opens the follow-up page.
 */
public class CustomerAddActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerAddView{
    //FooterView
    private TextView mTextView_save;
    //View
    private View mScrollView;
    /**
     * Background thread that reads the phone book; kept so showPhoneBookWithImport and onDestroy
     * can quit its looper.
     */
    private HandlerThread mHandlerThread;
    /**
     * Picker for the revisit row, rebuilt on every tap of that row so it opens at the bean's
     * current revisit value.
     */
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    /**
     * Picker for the arrival-time row, also rebuilt on each tap from the bean's arrivalTime.
     */
    private BoCaiSCDatePicker mBoCaiSCDatePicker_arrivalTime;
    /**
     * Set by pickers, grid taps, activity results and the phone check; when true the back button
     * asks before discarding. Text typed into the edit fields does not set it by itself.
     */
    private boolean isEdited = false;
    /**
     * Boxed, but onCreate always assigns it, so the unboxing in saveSuccess sees false rather than
     * null when no extras arrive.
     */
    private Boolean isFromArchives = false;
    /**
     * Quick-entry rows wired in initQuickEnterViews; each writes its choice straight into
     * customerEditBean rather than waiting for checkAndSubmit.
     */
    private TextView tv_spd;
    private TextView tv_xdj;
    private TextView tv_gcrq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, including the ones in initView and
        // initQuickEnterViews.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_customer_add);

        // Any failure while finding or hiding the progress bar is swallowed so that creation
        // carries on.
        try{

            mProgressBar = findViewById(R.id.progressBar);

            mProgressBar.setVisibility(View.GONE);

        }catch(Exception e){

        }


        // Without extras the flag stays false; with extras that lack the key, Bundle.getBoolean
        // also yields false.
        if(getIntent().getExtras() != null){
            isFromArchives = getIntent().getExtras().getBoolean("isFromArchives");
        }else{
            isFromArchives = false;
        }
        //MvpInit
        mPresenter = new CustomerAddPresenterImpl(this);
        // The presenter is created first because initView ends by asking it for label data; the
        // contact thread is started afterwards but before the user can switch to the import tab
        // that posts to it.
        initView();

        initQuickEnterViews();
        //通讯录导入
        initHandlerThread();
    }

    /**
     * Runs after initView, so customerEditBean already exists by the time any of these listeners
     * can fire.
     */
    private void initQuickEnterViews() {
        tv_spd = findViewById(R.id.tv_spd);
        tv_spd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label is sent as name so the page can start from the place already
                // chosen.
                String name = tv_spd.getText().toString().trim();
                // Each query value is URL-encoded, then the whole inner path is encoded again as
                // the url parameter, so an & inside the inner query is not read as a parameter of
                // the outer link.
                Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("usedcar/selectCity?titleStr=" + EncodeUtils.urlEncode("上牌地") + "&nav=0&name=" + EncodeUtils.urlEncode(name))).call(CustomerAddActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        // Only a result whose status is "success" changes the bean; any other
                        // status leaves the previous place as it was.
                        if (TextUtils.equals("success", (String) result.get("status"))) {
                            // Province and city codes and names are stored together on the bean,
                            // while the label shows only the city name.
                            customerEditBean.setRegProvinceCode((String) result.get("pcode"));
                            customerEditBean.setRegProvinceName((String) result.get("pname"));
                            customerEditBean.setRegCityCode((String) result.get("ccode"));
                            customerEditBean.setRegCityName((String) result.get("name"));
                            tv_spd.setText((String) result.get("name"));
                        }
                    }
                });
            }
        });
        tv_xdj = findViewById(R.id.tv_xdj);
        tv_xdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current ask-price list is serialised as a JSON array, so the page opens with
                // the entries chosen earlier.
                Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("customer/4sprice?askPrice="+ EncodeUtils.urlEncode(JSONArray.toJSONString(customerEditBean.getAskPrice())))).call(CustomerAddActivity.this, new Callback() {
                    @Override
                    public void onResult(Map<String, Object> result) {
                        if (TextUtils.equals("success", (String) result.get("status"))) {
                            // Entries come back under "bean"; an empty array clears both the
                            // bean's list and the label.
                            JSONArray data = (JSONArray) result.get("bean");
                            if (data.size() > 0) {
                                List<CustomerEditBean.AskPriceBean> askPriceBeans = data.toJavaList(CustomerEditBean.AskPriceBean.class);
                                customerEditBean.setAskPrice(askPriceBeans);
                                String priceStr = "";
                                // Builds a slash-joined label. An entry with id 0 adds only its
                                // name; any other entry adds its name, its price and 万. For (id 0,
                                // "A") and (id 3, "B", price 20) the loop gives "A/B20万/", the
                                // last slash is cut to give "A/B20万", and any 询价 text is then
                                // removed.
                                for (int i = 0; i < customerEditBean.getAskPrice().size(); i++) {
                                    if (customerEditBean.getAskPrice().get(i).getId() == 0) {
                                        priceStr = priceStr + customerEditBean.getAskPrice().get(i).getName() + "/";
                                    } else {
                                        priceStr = priceStr + customerEditBean.getAskPrice().get(i).getName() + customerEditBean.getAskPrice().get(i).getPrice() + "万" + "/";
                                    }
                                }
                                // Guards the substring, which would get a negative end index on an
                                // empty string.
                                if (!TextUtils.isEmpty(priceStr)) {
                                    priceStr = priceStr.substring(0, priceStr.length() - 1);
                                }
                                tv_xdj.setText(priceStr.replaceAll("询价", ""));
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
                // Zero is the start date when no expected date is stored or the stored text is not
                // a number; a NumberFormatException is only logged.
                long currentDate = 0;
                if (customerEditBean != null) {
                    try {
                        if (!TextUtils.isEmpty(customerEditBean.getExpectDate())) {
                            currentDate = TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getExpectDate()));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // A new picker is built on every tap. selectPositionLib hands back the status of
                // the last pick so the picker can reopen on that option.
                mBoCaiSCDatePickerTwo = new CustomerDatePicker(CustomerAddActivity.this)
                        .withType("yyyy-MM-dd")
                        .withLeftText("取消")
                        .setTitleText("选择日期")
                        .withRightText("确定")
                        .setPositionDateLib(selectPositionLib)
                        .withPickedDate(currentDate)
                        .withDatePickedListener(new CustomerDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long timestamp, String textInfo, int status) {

                                // Status 6 is handled on its own: the label reads 不确定 and
                                // expectDate becomes an empty string instead of a timestamp.
                                if (status == 6) {
                                    tv_gcrq.setText("不确定");
                                    customerEditBean.setExpectDate("");
                                } else {
                                    tv_gcrq.setText(textInfo);
                                    customerEditBean.setExpectDate("" + TimeUtils.javaTimestampToPhpTimestamp(timestamp));

                                }
                                // Kept for the next tap whatever status was picked, including 6.
                                selectPositionLib = status;
                            }

                            @Override
                            public void onDatePickFailed() {

                            }

                            @Override
                            public void onLeftPicked() {

                            }
                        });
                // Any exception from dismissing or showing the dialog is swallowed so the tap
                // cannot crash the screen.
                try {
                    if (mBoCaiSCDatePickerTwo.isShowing()) {
                        mBoCaiSCDatePickerTwo.dismiss();
                    }
                    mBoCaiSCDatePickerTwo.show();
                }catch (Exception e){

                }
            }
        });

        fkfsGrid = findViewById(R.id.rl_fkfs);
        // Single choice without toggling off: every entry is cleared and then the tapped one is
        // set, so tapping the selected entry keeps it selected. checkAndSubmit sends the values of
        // the selected entries as payType.
        fkfsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<fkfsList.size();i++){
                    fkfsList.get(i).setSelected(false);
                }
                fkfsList.get(position).setSelected(true);

                mFkfsAdapter.notifyDataSetChanged();

            }
        });
        // Fixed entries; checkAndSubmit sends getValue of the selected one, not the label.
        fkfsList.add(new CommonBean("贷款","4"));
        fkfsList.add(new CommonBean("全款","8"));
        mFkfsAdapter = new CustomerQuickEnterAdapter(this,fkfsList);
        fkfsGrid.setAdapter(mFkfsAdapter);

        gcpcGridView = findViewById(R.id.rl_gcpc);
        // Same single-choice rule as the fkfs grid; its selection is sent as buyNumber.
        gcpcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for(int i=0;i<gcpcList.size();i++){
                    gcpcList.get(i).setSelected(false);
                }
                gcpcList.get(position).setSelected(true);

                mGcpcAdapter.notifyDataSetChanged();

            }
        });
        gcpcList.add(new CommonBean("置换","1"));
        gcpcList.add(new CommonBean("首次购车","6"));
        gcpcList.add(new CommonBean("增购","7"));
        mGcpcAdapter = new CustomerQuickEnterAdapter(this,gcpcList);
        gcpcGridView.setAdapter(mGcpcAdapter);
    }

    /**
     * 导入部分
     */
    private ListView mListView;
    /**
     * Alphabet bar and floating letter used to jump through the imported contact list.
     */
    private NewSlideBar mSlideBar;
    private TextView float_letter;
    private ImageView mImageView_import;
    private View mImport_rl;
    /**
     * Shows the message of the selected level; hidden again when the level is deselected.
     */
    private TextView mTextView_level_tips;
    /**
     * 通讯录 导入
     */
    private static final int REQUEST_CODE_CONTACT = 4;
    /**
     * 批量导入 返回
     */
    private static final int REQUEST_CODE_BATCH_IMPORT = 5;
    /**
     * 标题按钮部分
     */
    private RadioGroup customer_radio_group;
    /**
     * Bold typeface marks the active tab; the group listener in initView swaps it.
     */
    private RadioButton customer_radio_button_1, customer_radio_button_2;

    /**
     * 客户信息 部分
     */
    private EditText mTextView_phone, mEditText_budgetFrom, mEditText_budgetTo;
    /**
     * mTextView_name is read as plain text in checkAndSubmit, and an empty value blocks the save.
     */
    private TextView mTextView_name, mTextView_car_add, mTextView_orgin, mTextView_budgetTo;
    private TextView mTextView_source, mTextView_arrivalTime, mTextView_revisit;
    private TextView id_city;
    private EditText mEditView_wechat, mEditText_remark, mEditText_revist;
    private MyGridView myGridView1, myGridView2, myGridView3, myGridView4;
    private RadioGroup mGroup_gender;
    private View mView_orgin_rl, mView_arrivalTime_rl;

    /**
     * Compared in checkAndSubmit to map the gender group to 1 or 2; a group with neither checked
     * sends 0.
     */
    private final int MALE_BUTTON_ID = R.id.id_male;
    private final int FEMALE_BUTTON_ID = R.id.id_female;
    private MyGridView fkfsGrid, gcpcGridView;

    private PhoneBookListAdapter mPhoneBookListAdapter;
    /**
     * Adapters for the communication and level grids, created only when showEditInfo receives
     * label data; until then those grids hold no items.
     */
    CustomerQuickEnterAdapter mCustomerQuickEnterAdapter1, mCustomerQuickEnterAdapter2;
    private CustomerQuickEnterAdapter mAddServiceAdapter, mFkfsAdapter, mGcpcAdapter;
    /**
     * Fixed additional-service entries; unlike the fkfs and gcpc grids this one is multi-select.
     */
    private ArrayList<CommonBean> mAddServiceList = new ArrayList<>();
    /**
     * mData backs the phone-book adapter and is refilled in place so the adapter keeps the same
     * list; mData_import is rebuilt from the selected rows each time the import button is pressed.
     */
    private List<CustomerImportBean> mData = new ArrayList<>();
    private List<CustomerImportBean> mData_import = new ArrayList<>();
    /**
     * Picker for the gcrq row; rebuilt on every tap.
     */
    private CustomerDatePicker mBoCaiSCDatePickerTwo;
    /**
     * Last status returned by the gcrq picker; -1 before any pick.
     */
    private int selectPositionLib = -1;
    private int xdjDefPosition = 1;

    private ArrayList<CommonBean> fkfsList = new ArrayList<>();
    private ArrayList<CommonBean> gcpcList = new ArrayList<>();

    /**
     * Binds the form and import views, attaches every listener, creates an empty customerEditBean
     * and asks for label data. Listeners read customerEditBean only when they fire, so creating
     * the bean near the end of this method is enough.
     */
    private void initView() {
        showBackButton();

        customer_radio_group = (RadioGroup) findViewById(R.id.customer_radio_group);
        //基本信息view
        mScrollView = findViewById(R.id.id_scrollview);
        // Touching the form hides the keyboard; returning false lets the scroll view still handle
        // the gesture.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(CustomerAddActivity.this, v);
                return false;
            }
        });

        //通讯录导入视图
        mImport_rl = findViewById(R.id.id_import);
        mListView = (ListView) findViewById(R.id.id_listview);


        /*保存客户*/
        mTextView_save = (TextView) findViewById(R.id.id_footer_btn_right);
        // Only the right footer button is used; its label doubles as the mode flag that the save
        // handler reads.
        mTextView_save.setVisibility(View.VISIBLE);
        findViewById(R.id.id_footer_btn_left).setVisibility(View.GONE);
        mTextView_level_tips = (TextView) findViewById(R.id.id_level_tips);
        /**
         * 意向部分
         */
        mView_arrivalTime_rl = findViewById(R.id.id_arrivalTime_rl);
        mTextView_arrivalTime = (TextView) findViewById(R.id.id_arrivalTime);
        mView_arrivalTime_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty arrivalTime is read as "0" so the picker gets a number to start from.
                mBoCaiSCDatePicker_arrivalTime = new BoCaiSCDatePicker(CustomerAddActivity.this).withType("yyyy-MM-dd").withLeftText("取消").setTitleText("选择日期")
                        .withRightText("确定")
                        .withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(TextUtils.isEmpty(customerEditBean.getArrivalTime()) ? "0" : customerEditBean.getArrivalTime())))
                        .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long timestamp, String textInfo) {
                                mTextView_arrivalTime.setText(textInfo);
                                // The picked date is stored on the bean as a string of the
                                // timestamp form TimeUtils produces.
                                customerEditBean.setArrivalTime("" + TimeUtils.javaTimestampToPhpTimestamp(timestamp));
                                isEdited = true;
                            }

                            @Override
                            public void onDatePickFailed() {

                            }

                            @Override
                            public void onLeftPicked() {

                            }
                        });

                mBoCaiSCDatePicker_arrivalTime.withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getArrivalTime())));
                try{
                    if (mBoCaiSCDatePicker_arrivalTime.isShowing()) {
                        mBoCaiSCDatePicker_arrivalTime.dismiss();
                    }
                    mBoCaiSCDatePicker_arrivalTime.show();
                }catch (Exception e){

                }
            }
        });


        /**
         * 客户基本信息view
         */
        mView_orgin_rl = findViewById(R.id.id_orign_rl);
        mTextView_orgin = (TextView) findViewById(R.id.id_orign);
        mTextView_phone = (EditText) findViewById(R.id.id_phone);
        // true adds a 12-character limit on top of the space filter.
        setEditTextFilter(true, mTextView_phone);//过滤掉空格
        // Leaving the field with exactly 11 characters triggers a duplicate check. isCheckedPhone
        // is reset first and becomes true again only when checkPhoneComplete receives null.
        mTextView_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mTextView_phone.getText())) {
                        if (mTextView_phone.getText().length() == 11) {
                            //检测手机号是否重复
                            mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                            isCheckedPhone = false;
                            mPresenter.checkPhoneIsCreated(mTextView_phone.getText().toString());
                        }
                    }
                } else {
                    //获取焦点
                    mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });
        mTextView_name = (TextView) findViewById(R.id.id_name);
        mTextView_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mTextView_name.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
            }
        });

        mImageView_import = (ImageView) findViewById(R.id.id_name_import);
        // Opens the system picker for phone entries; the chosen contact comes back in
        // onActivityResult under REQUEST_CODE_CONTACT.
        mImageView_import.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intenttel = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intenttel, REQUEST_CODE_CONTACT);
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
                    //获取焦点
                    mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });
        mGroup_gender = (RadioGroup) findViewById(R.id.id_gender_group);
        mTextView_source = (TextView) findViewById(R.id.id_source);
        // The source list opens with the current source so it can mark it; the choice returns
        // under request code 2.
        mTextView_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //客户来源点击埋点
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_SOURCE");
                startActivityForResult(new Intent(CustomerAddActivity.this, CustomerFromListActivity.class)
                        .putExtra("source",source)
                        .putExtra("parentPage","customerAdd"), 2);
            }
        });
        // The more-fields screen receives the whole bean and returns an edited copy under request
        // code 3, which replaces customerEditBean.
        findViewById(R.id.id_more_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多按钮点击埋点
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_MORE");
                startActivityForResult(new Intent(CustomerAddActivity.this, CustomerEditMoreActivity.class)
                        .putExtra("customerEditBean", customerEditBean), 3);
            }
        });

        id_city = (TextView) findViewById(R.id.id_city);
        // The city choice returns under request code 2201, which onActivityResult handles before
        // any other case.
        id_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonCitySelectorActivity.goTo(CustomerAddActivity.this, false, false, 2201);
            }
        });

        mEditText_budgetFrom = (EditText) findViewById(R.id.id_start_money_v);
        mEditText_budgetTo = (EditText) findViewById(R.id.id_end_money_v);
        mTextView_budgetTo = (TextView) findViewById(R.id.id_end_money);
        // Tapping the label moves focus to the upper budget field and opens the keyboard for it.
        mTextView_budgetTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText_budgetTo.requestFocus();
                InputMethodManager imn = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imn.showSoftInput(mEditText_budgetTo, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mEditText_budgetTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Values above 9999 drop the last typed character. Typing 12345 parses to 12345, the
            // tip is shown and the text becomes 1234; setText runs this watcher again with 1234,
            // which passes. Non-numeric text, or a number too long for int, ends in the ignored
            // exception and stays as typed.
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    int toValue = Integer.parseInt(s.toString());
                    if (toValue > 9999) {
                        showTipsDialogWithTipIcon("不能超过9999");
                        mEditText_budgetTo.setText(s.subSequence(0, s.length() - 1));
                    }
                } catch (Exception E) {
                }
            }
        });
        mEditText_remark = (EditText) findViewById(R.id.id_remark);
        mTextView_car_add = (TextView) findViewById(R.id.id_add_car_type);
        // The ten-model limit is checked only here; picked models are appended in onActivityResult
        // for request 64 with result 128.
        mTextView_car_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carModels.size() >= 10) {
                    defaultShowTipsDialog("意向车型最多添加十条~!");
                } else {
                    //点击添加意向车型埋点
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_CARADD");
                    ChoiceAllCarBrandActivity.actionStart(CustomerAddActivity.this, 1,1);

                }
            }
        });
        mTextView_revisit = (TextView) findViewById(R.id.id_revisit);
        findViewById(R.id.id_revisit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button means no revisit: the label shows 不回访 and revisit becomes 0. The
                // picker opens at the bean's current revisit value.
                mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerAddActivity.this)
                        .withType("yyyy-MM-dd")
                        .withLeftText("不回访")
                        .withRightText("确定")
                        .setTitleText("选择日期")
                        .withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(customerEditBean.getRevisit()))
                        .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long timestamp, String textInfo) {
                                mTextView_revisit.setText(textInfo);
                                customerEditBean.setRevisit(TimeUtils.javaTimestampToPhpTimestamp(timestamp));
                                isEdited = true;
                            }

                            @Override
                            public void onLeftPicked() {
                                mTextView_revisit.setText("不回访");
                                customerEditBean.setRevisit(0);
                                isEdited = true;
                            }

                            @Override
                            public void onDatePickFailed() {

                            }
                        });
                mBoCaiSCDatePicker.withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(customerEditBean.getRevisit()));
                try{
                    if (mBoCaiSCDatePicker.isShowing()) {
                        mBoCaiSCDatePicker.dismiss();
                    }
                    mBoCaiSCDatePicker.show();

                }catch (Exception e){

                }

            }
        });
        mEditText_revist = (EditText) findViewById(R.id.id_revisit_content);

        mTextView_save.setText("保存客户");
        /**
         * 导入部分
         */
        mPhoneBookListAdapter = new PhoneBookListAdapter(CustomerAddActivity.this, mData, true);
        mListView.setAdapter(mPhoneBookListAdapter);

        myGridView1 = (MyGridView) findViewById(R.id.id_communicate_type);
        myGridView2 = (MyGridView) findViewById(R.id.id_level);
        myGridView3 = (MyGridView) findViewById(R.id.id_car_type);
        myGridView4 = (MyGridView) findViewById(R.id.id_add_service);
        // Single choice that can be cleared: other entries are deselected first, communication is
        // blanked, and then the tapped entry toggles. The entry with id 2 controls the
        // arrival-time row: selecting it shows the row, and deselecting it hides the row and
        // resets arrivalTime to "0".
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flags are changed on mCustomerInfoBean's own list, which is the same list this
                // grid's adapter draws.
                List<CommonBean> communicates = mCustomerInfoBean.getCommunicate();
                CommonBean commonBean = communicates.get((int) id);
                //只能选择一个
                noSelectedCommunicate(commonBean);
                customerEditBean.setCommunication("");
                if (!commonBean.isSelected()) {
                    commonBean.setSelected(true);
                    customerEditBean.setCommunication(commonBean.getValue());
                    if (id == 2) {
                        mView_arrivalTime_rl.setVisibility(View.VISIBLE);
                        // A null view with position 0 marks the simulated click from
                        // onActivityResult for a 到店 source, and then arrivalTime is filled with
                        // the current time. A real tap passes a view, so the date stays blank and
                        // arrivalTime is "0" until the user picks one.
                        if (view == null && position == 0) {
                            mTextView_arrivalTime.setText(TimeUtils.formatPhotoDate(System.currentTimeMillis()));
                            customerEditBean.setArrivalTime("" + TimeUtils.javaTimestampToPhpTimestamp(System.currentTimeMillis()));
                        } else {
                            mTextView_arrivalTime.setText("");
                            customerEditBean.setArrivalTime("0");
                        }
                    }
                } else {
                    commonBean.setSelected(false);
                    if (id == 2) {
                        mView_arrivalTime_rl.setVisibility(View.GONE);
                        customerEditBean.setArrivalTime("0");
                    }

                }
                isEdited = true;
                mCustomerQuickEnterAdapter1.notifyDataSetChanged();
            }
        });
        // Single choice that can be cleared. Selecting a level shows its message and takes revisit
        // from the level: an empty revisit text gives 不回访 and 0, otherwise the level's revisit
        // text is shown and its unixTime is stored. Deselecting clears both level and revisit.
        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<LevelBeanEx> levels = mCustomerInfoBean.getLevel();
                LevelBeanEx levelBeanEx = levels.get((int) id);
                //单选
                noSelectedLevel(levelBeanEx);
                if (!levelBeanEx.isSelected()) {
                    levelBeanEx.setSelected(true);
                    customerEditBean.setLevel(levelBeanEx.getValue());
                    mTextView_level_tips.setText(mCustomerInfoBean.getLevel().get((int) id).getMessage());
                    mTextView_level_tips.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(levelBeanEx.getRevisit())) {
                        mTextView_revisit.setText("不回访");
                        findViewById(R.id.id_revisit_rl).setClickable(true);
                        customerEditBean.setRevisit(0);
                    } else {
                        findViewById(R.id.id_revisit_rl).setClickable(true);
                        mTextView_revisit.setText(levelBeanEx.getRevisit());
                        customerEditBean.setRevisit(Integer.valueOf(levelBeanEx.getUnixTime()));
                    }
                } else {
                    levelBeanEx.setSelected(false);
                    mTextView_level_tips.setVisibility(View.GONE);
                    customerEditBean.setLevel("");
                    customerEditBean.setRevisit(0);
                }
                isEdited = true;
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();
            }
        });

        // The adapter and customerEditBean share carModels, so additions and removals show in both
        // once the adapter is notified.
        customerEditCarTypeAdapter = new CustomerEditCarTypeAdapter(this, carModels);
        myGridView3.setAdapter(customerEditCarTypeAdapter);
        customerEditCarTypeAdapter.setListener(new CustomerEditCarTypeAdapter.OnClickListener() {
            @Override
            public void cancel(int position) {
                try {
                    carModels.remove(position);
                    customerEditBean.setCarModel(carModels);
                    if (carModels.size() == 0) {
                        myGridView3.setVisibility(View.GONE);
                    } else {
                        customerEditCarTypeAdapter.notifyDataSetChanged();
                    }
                    isEdited = true;
                } catch (Exception e) {

                }
            }
        });
        // Hidden until the first model is added.
        myGridView3.setVisibility(View.GONE);


        mAddServiceList.add(new CommonBean("上牌","2"));
        mAddServiceList.add(new CommonBean("保险","3"));
        mAddServiceList.add(new CommonBean("加装","5"));
        mAddServiceAdapter = new CustomerQuickEnterAdapter(this, mAddServiceList);
        myGridView4.setAdapter(mAddServiceAdapter);
        // Multi-select toggle; checkAndSubmit collects the values of the selected entries into
        // addition.
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonBean serviceType = mAddServiceList.get(position);
                serviceType.setSelected(!serviceType.isSelected());
                if(TextUtils.equals(serviceType.getValue(),"1")){
                    if(serviceType.isSelected()){
                        //点击置换按钮埋点
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_DISPLACE");
                    }else{
                        //取消置换按钮埋点
                        McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_NOTDISPLACE");
                    }
                }
                mAddServiceAdapter.notifyDataSetChanged();
            }
        });

        /**
         * 保存
         */
        mTextView_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The footer label picks the action. In import mode it gathers rows that are
                // selected and whose status is not 1, tags each with the contact-import source,
                // and asks for confirmation with the count, for example 确定导入这3个客户吗? for three
                // rows. Otherwise it validates and saves the form.
                if ("导入".equals(mTextView_save.getText().toString())) {
                    mData_import.clear();
                    for (CustomerImportBean bean : mData) {
                        if (bean.isSelected() && bean.getStatus() != 1) {
                            bean.setSource(buildContactBean());
                            mData_import.add(bean);
                        }
                    }
                    if (mData_import.size() > 0) {
                        showTipsDialog("", "确定导入这" + mData_import.size() + "个客户吗?", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int which) {
                                // which 1 only closes the dialog; which 2 passes the rows to the
                                // completion screen, whose RESULT_OK later ends this screen with
                                // result 1000.
                                if (which == 1) {
                                    dialog.dismiss();
                                } else if (which == 2) {
                                    Intent intent = new Intent(CustomerAddActivity.this, CustomerImportCompletionActivtiy.class);
                                    intent.putExtra("dataList", (Serializable) mData_import);
                                    startActivityForResult(intent, REQUEST_CODE_BATCH_IMPORT);
                                    dialog.dismiss();
                                }

                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    } else {
                        defaultShowTipsDialog("请至少选择一个~!");
                    }
                } else {
                    checkAndSubmit();
                }

            }
        });
        /**
         * 字母表
         */
        mSlideBar = (NewSlideBar) findViewById(R.id.id_slideBar);
        mSlideBar.setOtherLetter("#");
        float_letter = (TextView) findViewById(R.id.id_float_letter);
        // While the bar is touched the letter floats, and it hides 100 ms after release. The list
        // jumps to the first contact whose getStr equals the letter and stays where it is when
        // none matches.
        mSlideBar.setOnTouchLetterChangeListenner(new NewSlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouching, String letter) {
                float_letter.setText(letter);
                if (isTouching) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                try {
                    int size = mData.size();
                    for (int i = 0; i < size; i++) {
                        if (letter.equals(mData.get(i).getStr())) {
                            mListView.setSelection(i);
                            return;
                        }
                    }
                } catch (Exception e) {

                }

            }
        });

        // Rows with status 1 cannot be toggled, which matches the import handler that skips them.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerImportBean bean = mData.get((int) id);
                if (bean.getStatus() != 1) {
                    bean.setSelected(!bean.isSelected());
                    mPhoneBookListAdapter.notifyDataSetChanged();
                }

            }
        });

        //初始化 客户部分

        customerEditBean = new CustomerEditBean();
        // customerEditBean exists before this request because showEditInfo reads its sysUid and
        // may set it.
        loadCutomerInfo();

        //编辑框事件阻断
        //备注编辑框触摸事件
        mEditText_remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the remark field can scroll, the parent is asked not to intercept, so a
                // drag scrolls the text instead of the page; ACTION_UP hands later gestures back
                // to the parent.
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

        //回访内容编辑框触摸事件
        mEditText_revist.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same scroll hand-off as the remark field, for the revisit content field.
                if (v.getId() == R.id.id_revisit_content) {
                    if (canVerticalScroll(mEditText_revist)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });

        customer_radio_button_1 = (RadioButton) findViewById(R.id.customer_radio_button_1);
        customer_radio_button_2 = (RadioButton) findViewById(R.id.customer_radio_button_2);
        customer_radio_button_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        findViewById(R.id.title).setVisibility(View.GONE);
        // Tab two hides the form, shows the contact list, relabels the footer to 导入 and posts
        // message 0 to the contact thread; tab one restores the form and the 保存客户 label.
        customer_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.customer_radio_button_2) {
                    hideKeyboard(CustomerAddActivity.this, mTextView_name);
                    //通讯录导入点击埋点
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_BOOK");

                    mScrollView.setVisibility(View.GONE);
                    mImport_rl.setVisibility(View.VISIBLE);
                    mTextView_save.setText("导入");
                    // Starts the permission check and contact read on the background thread.
                    mSubThreadHandler.sendEmptyMessage(0);
                    customer_radio_button_1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    customer_radio_button_2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    mScrollView.setVisibility(View.VISIBLE);
                    mImport_rl.setVisibility(View.GONE);
                    mTextView_save.setText("保存客户");
                    customer_radio_button_2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    customer_radio_button_1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }
        });
        // The 11-dip span starts at index 4, so the first four characters keep the default size
        // and the bracketed note after them is drawn smaller.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("基本信息(联系电话和微信号不能同时为空)");
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(11, true);
        spannableStringBuilder.setSpan(absoluteSizeSpan, 4, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_base_info)).setText(spannableStringBuilder);
    }

    //客户部分
    CustomerInfoBean mCustomerInfoBean;
    /**
     * The single record for the new customer; request code 3 replaces it with the copy edited on
     * the more-fields screen.
     */
    private CustomerEditBean customerEditBean;
    private StaffBean mStaffBean;
    /**
     * Owner list passed to the staff screen; showEditInfo presets it with the current uid and
     * request code 1 replaces it.
     */
    private ArrayList<StaffBean> staffs = new ArrayList<>();
    private CustomerSourceBean.SourceBean source;
    private CustomerEditCarTypeAdapter customerEditCarTypeAdapter;
    private List<CarModelBean> carModels = new ArrayList<>();
    /**
     * True only after the presenter reports that the entered phone number is not yet taken.
     */
    private boolean isCheckedPhone = false;
    /**
     * Last city choice, kept after its province and city ids are copied into the bean.
     */
    private CitySelectorResult citySelectorResult;

    private CustomerContact.ICustomerAddPresenter mPresenter;

    /**
     * Bound to the contact thread's looper in initHandlerThread, so its messages run off the main
     * thread.
     */
    private Handler mSubThreadHandler;

    /**
     * 获取顶部标签信息
     */
    private void loadCutomerInfo() {
        // The presenter answers through showEditInfo.
        mPresenter.getCustomerInfo();
    }

    /**
     * Builds the label data from an embedded JSON object, then replaces its sysUid with the
     * logged-in uid and its levels with those in the argument; nothing else is taken from the
     * argument.
     */
    @Override
    public void showEditInfo(CustomerInfoBean customerInfoBean) {
        // Base64 text that is decoded and parsed as JSON just below.
        String temp = "eyJkYXRhIjogewoidW5peFRpbWUiOiAxNTQxNDkyNDEyLAoidGltZSI6ICIyMDE4LTExLTA2IiwKInJvbGUiOiAxLAoic3lzVWlkIjogNTUzNzY5LAoic3lzTmFtZSI6ICLkvaDkuKQiLAoic2hvcENvZGUiOiAiMDExMzI3NzkiLAoic2V4IjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIuWFiOeUnyIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICLlpbPlo6siCn0KXSwKImxldmVsIjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIkgiLAoidW5peFRpbWUiOiAxNTQxNTc4ODEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA3IiwKIm1lc3NhZ2UiOiAiSOe6p++8mumihOiuoeS4ieWkqeWGheaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuaYjuWkqSIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICJBIiwKInVuaXhUaW1lIjogMTU0MTc1MTYxMiwKInJldmlzaXQiOiAiMjAxOC0xMS0wOSIsCiJtZXNzYWdlIjogIkHnuqfvvJrpooTorqHljYHkupTlpKnlhoXmiJDkuqTvvIzooYzkuJrmnIDkvbPlm57orr/ml7bpl7TkuLrkuInlpKkiCn0sCnsKInZhbHVlIjogMywKIm5hbWUiOiAiQiIsCiJ1bml4VGltZSI6IDE1NDIwOTcyMTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMTMiLAoibWVzc2FnZSI6ICJC57qn77ya6aKE6K6h5LiA5Liq5pyI5YaF5oiQ5Lqk77yM6KGM5Lia5pyA5L2z5Zue6K6/5pe26Ze05Li65LiD5aSpIgp9LAp7CiJ2YWx1ZSI6IDQsCiJuYW1lIjogIkMiLAoidW5peFRpbWUiOiAxNTQyNzg4NDEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTIxIiwKIm1lc3NhZ2UiOiAiQ+e6p++8mumihOiuoeS4gOS4quaciOWQjuaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuWNgeS6lOWkqSIKfSwKewoidmFsdWUiOiA1LAoibmFtZSI6ICLpooTorqIiLAoidW5peFRpbWUiOiAxNTQxNzUxNjEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA5IiwKIm1lc3NhZ2UiOiAi6aKE6K6i77ya6aKE6K6i5a6i5oi3Igp9LAp7CiJ2YWx1ZSI6IDYsCiJuYW1lIjogIuaIkOS6pCIsCiJ1bml4VGltZSI6IDE1NDE0OTI0MTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMDYiLAoibWVzc2FnZSI6ICLmiJDkuqTvvJrmiJDkuqTlrqLmiLciCn0sCnsKInZhbHVlIjogNywKIm5hbWUiOiAi5oiY6LSlIiwKInVuaXhUaW1lIjogMCwKInJldmlzaXQiOiAiIiwKIm1lc3NhZ2UiOiAi5oiY6LSl77ya6aKE6K6h5rKh5pyJ5oiQ5Lqk5biM5pyb77yM5LiN6K6+572u5Zue6K6/Igp9Cl0sCiJkaXNwbGFjZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLlkKYiCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5pivIgp9Cl0sCiJjb21tdW5pY2F0ZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLnlLXor50iCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5b6u5L+hIgp9LAp7CiJ2YWx1ZSI6IDMsCiJuYW1lIjogIuWIsOW6lyIKfSwKewoidmFsdWUiOiA0LAoibmFtZSI6ICLnn63kv6EiCn0KXQp9fQ==";
        // The decoded bytes become a String in the platform default charset before parsing.
        temp = new String(Base64.decode(temp.getBytes(), Base64.DEFAULT));
        JSONObject cord = JSONObject.parseObject(temp);
        // The JSON "data" object is mapped onto CustomerInfoBean.
        CustomerInfoBean infoBean = cord.getJSONObject("data").toJavaObject(CustomerInfoBean.class);
        infoBean.setSysUid(Integer.valueOf(McgjCustomerSdk.getUid()));

        infoBean.setLevel(customerInfoBean.getLevel());
        mCustomerInfoBean = infoBean;

        // Levels are copied into a new CommonBean list for the adapter, but the elements are the
        // same LevelBeanEx objects, so flags set through mCustomerInfoBean show up in the grid.
        List<CommonBean> beans = new ArrayList<>();
        beans.addAll(infoBean.getLevel());

        // The communication adapter gets mCustomerInfoBean's own list, so the flags changed by the
        // grid listener and noSelectedCommunicate are exactly what it draws.
        mCustomerQuickEnterAdapter1 = new CustomerQuickEnterAdapter(this, (ArrayList) infoBean.getCommunicate());
        myGridView1.setAdapter(mCustomerQuickEnterAdapter1);

        mCustomerQuickEnterAdapter2 = new CustomerQuickEnterAdapter(this, (ArrayList) beans);
        myGridView2.setAdapter(mCustomerQuickEnterAdapter2);


        // Only users with the all-shop customer role can reassign the owner. The row starts with
        // the current user name and opens a single-choice staff list under request code 1.
        boolean canChooseOrigen = McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE);
        if (canChooseOrigen) {
            mView_orgin_rl.setVisibility(View.VISIBLE);
            mTextView_orgin.setText(McgjCustomerSdk.getUserName());
            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击 客户归属 埋点
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_BELONG");
                    startActivityForResult(new Intent(CustomerAddActivity.this, CustomerStaffListActivity.class)
                                    .putExtra("title", "销售列表")
                                    .putExtra("staffs", staffs)
                                    .putExtra("isSingle", true)
                            , 1);
                }
            });

        } else {
            mView_orgin_rl.setVisibility(View.GONE);
        }

        // Preloads the owner list with the current uid so the staff screen can mark it.
        if (infoBean.getSysUid() > 0) {
            StaffBean staffBean = new StaffBean();
            staffBean.setSysUid("" + infoBean.getSysUid());
            staffs.clear();
            staffs.add(staffBean);
        }

        // A sysUid already set on the bean is kept; only 0 is replaced from the label data.
        if (customerEditBean.getSysUid() == 0) {
            customerEditBean.setSysUid(infoBean.getSysUid());
        }
    }

    /**
     * Clears every other selected level by comparing values, leaving the passed one untouched so
     * the caller can toggle it.
     */
    private void noSelectedLevel(LevelBeanEx selectedLevelBeanEx) {
        List<LevelBeanEx> list = mCustomerInfoBean.getLevel();
        for (int i = 0; i < list.size(); i++) {
            LevelBeanEx levelBeanEx = list.get(i);
            if (!selectedLevelBeanEx.getValue().equals(levelBeanEx.getValue())) {
                if (levelBeanEx.isSelected()) {
                    levelBeanEx.setSelected(false);
                }
            }
        }
    }

    //只能选择其中一个,置为未选择
    private void noSelectedCommunicate(CommonBean selectedCommonBean) {
        // Besides clearing other entries, deselecting the entry at index 2 hides the arrival-time
        // row and resets arrivalTime to "0", matching the id 2 rule in the grid listener.
        List<CommonBean> list = mCustomerInfoBean.getCommunicate();
        for (int i = 0; i < list.size(); i++) {
            CommonBean communicateBean = list.get(i);
            if (!selectedCommonBean.getValue().equals(communicateBean.getValue())) {
                if (communicateBean.isSelected()) {
                    communicateBean.setSelected(false);
                    if (i == 2) {
                        mView_arrivalTime_rl.setVisibility(View.GONE);
                        customerEditBean.setArrivalTime("0");
                    }
                }
            }
        }
    }

    /**
     * 过滤编辑框输入中的空格，isContainNum 为 true 时同时限制长度为 12
     *
     * @param isContainNum 是否限制长度
     * @param editText
     */
    public static void setEditTextFilter(boolean isContainNum, EditText editText) {
        // Strips spaces from each inserted chunk, so pasting " 138 0000 " gives "1380000". The
        // stripped string always replaces the chunk, even when it had no spaces.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String input = source.toString();
                String output = input.replace(" ", "");
                return output;
            }
        };

        // setFilters replaces the whole filter set, so calling this with false drops the
        // 12-character limit until it is called again with true.
        if (!isContainNum) {
            editText.setFilters(new InputFilter[]{inputFilter});
        } else {
            // Filters run in array order, so the length limit counts characters after the spaces
            // are removed.
            InputFilter inputFilter2 = new InputFilter.LengthFilter(12);
            editText.setFilters(new InputFilter[]{inputFilter, inputFilter2});
        }
    }

    /**
     * 检测手机号是否存在
     * 1.存在，跳转到客户详情
     * 2.不存在，可新建客户
     *
     * @param staffBean
     */
    @Override
    public void checkPhoneComplete(StaffBean staffBean) {
        // A null staffBean means the number is free and marks it as checked. Otherwise a manager,
        // or the user who owns that customer, gets 取消 and 查看, where 查看 opens the follow-up page.
        // Anyone else gets a one-button dialog that only closes, and it returns focus to the phone
        // field when which is 2.
        isEdited = true;
        mStaffBean = staffBean;
        if (staffBean != null) {
            // The owner's sysUid is compared as a string with the SDK uid.
            if (McgjCustomerSdk.checkUserRole(McgjRoleKey.CUSTOMER_ALL_SHOP_MANAGE) || staffBean.getSysUid().equals(McgjCustomerSdk.getUid())) {
                showTipsDialog("", "该手机号已被创建\n销售归属: " + staffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 1) {
                            dialog.dismiss();
                            mTextView_phone.requestFocus();
                        } else if (which == 2) {
                            try {
                                Intent intent = new Intent(CustomerAddActivity.this, ClientFollowActivity.class);
                                // customerId is read from mStaffBean, the field set above, and
                                // passed on as a string.
                                intent.putExtra("customerId", String.valueOf(mStaffBean.getCustomerId()));
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "查看");
            } else {

                showTipsDialog("", "该手机号已被创建\n销售归属: " + staffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int which) {
                        if (which == 2) {
                            dialog.dismiss();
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
        // The city result is handled first for request 2201 whatever the result code. It returns
        // early, so super.onActivityResult is not reached for it.
        if (requestCode == 2201 && data != null && data.getExtras() != null && data.hasExtra("result_param")) {
            citySelectorResult = data.getParcelableExtra("result_param");
            StringBuffer stringBuffer = new StringBuffer();
            // The label and area_name both become province-dash-city; for a province P and city C
            // this is "P-C".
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
        // Requests 1, 2 and 3, the contact pick and the batch import are handled only on
        // RESULT_OK, and each of them sets isEdited.
        if (RESULT_OK == resultCode) {
            isEdited = true;
            if (1 == requestCode) {
                // A null staff list is reset to empty and the stored sysName is shown; an empty
                // list changes nothing; otherwise the first entry becomes the owner in both the
                // bean and the label data.
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                if (staffs == null) {
                    staffs = new ArrayList<>();
                    mTextView_orgin.setText(mCustomerInfoBean.getSysName());
                } else if (staffs.size() > 0) {
                    StaffBean staffBean = staffs.get(0);
                    mTextView_orgin.setText(staffBean.getSysName());
                    customerEditBean.setSysUid(Integer.valueOf(staffBean.getSysUid()));
                    mCustomerInfoBean.setSysUid(customerEditBean.getSysUid());
                    mCustomerInfoBean.setSysName(staffBean.getSysName());
                }
            } else {
                // Source and more-fields handling is wrapped, so any exception, such as a missing
                // extra, leaves the form unchanged.
                try {
                    if (2 == requestCode) {
                        source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                        mTextView_source.setText(source.getSourceName());
                        customerEditBean.setOrign(Integer.valueOf(source.getId()));
                        customerEditBean.setCustomSource(source.getCustom());
                        // A source whose name contains 到店 forces the 到店 communication choice. If
                        // that entry is not yet selected, a click is simulated with a null view
                        // and position 0, and a touch listener that returns true then blocks taps
                        // on the grid. Any other source removes that block.
                        if (source.getSourceName().contains("到店")) {

                            for (int i = 0; i < mCustomerInfoBean.getCommunicate().size(); i++) {
                                CommonBean bean = mCustomerInfoBean.getCommunicate().get(i);
                                if ("到店".equals(bean.getName())) {
                                    if (!bean.isSelected()) {
                                        // The row index i is passed as the id the grid listener
                                        // uses for lookup and for the id 2 rule.
                                        myGridView1.performItemClick(null, 0, i);
                                    }
                                    myGridView1.setOnTouchListener(new View.OnTouchListener() {

                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            return true;
                                        }
                                    });
                                    break;
                                }
                            }
                        } else {
                            myGridView1.setOnTouchListener(null);
                        }
                    } else if (3 == requestCode) {
                        // A null copy leaves the current bean in place.
                        CustomerEditBean bean = (CustomerEditBean) data.getSerializableExtra("customerEditBean");
                        if (bean != null) {
                            customerEditBean = bean;
                        }
                    }
                } catch (Exception e) {

                }
                // A contact pick fills the name and phone when contact data is found, and in every
                // case it switches the source to the contact-import source.
                if (requestCode == REQUEST_CODE_CONTACT) {
                    if (data != null) {
                        //获取联系人信息
                        Uri uri = data.getData();
                        //获取手机系统通信录名字和号码
                        String[] contact = ContactsUtils.getPhoneContacts(this, uri);
                        if (contact != null) {
                            //此处名字可直接赋值给输入客户名字输入框
                            mTextView_name.setText(contact[0]);

                            //此处号码可直接赋值给输入手机号输入框
                            setEditTextFilter(false, mTextView_phone);
                            mTextView_phone.setText(ContactsUtils.formatPhoneNum(contact[1]));
                            setEditTextFilter(true, mTextView_phone);
                        }
                    }
                    source = buildContactBean();
                    mTextView_source.setText(source.getSourceName());
                    customerEditBean.setOrign(Integer.valueOf(source.getId()));
                    customerEditBean.setCustomSource(source.getCustom());
                } else if (requestCode == REQUEST_CODE_BATCH_IMPORT) {
                    //批量导入完成
                    this.setResult(1000);
                    finish();
                }
            }
        }
        // Car picker result; the most specific level present wins. A model adds brand, series and
        // model fields. A series alone adds brand and series, with its getAddInfo1 in the slot a
        // model fills from getPic. A brand alone adds only brand fields and its getAddInfo1.
        if (128 == resultCode && 64 == requestCode) {
            Bundle bundle = data.getExtras();

            CommonBean commonBean_brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
            CommonBean commonBean_serie = (CommonBean) bundle.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean carModel = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");

            if (null != carModel) {//选择车型
                carModels.add(new CarModelBean(commonBean_brand.getValue(),
                        commonBean_brand.getName(),
                        commonBean_serie.getValue(),
                        commonBean_serie.getName(),
                        carModel.getMid()+"",
                        carModel.getSname(),
                        carModel.getPic(),
                        carModel.getPrice()));

            } else if (null != commonBean_serie) {//选择车系
                carModels.add(new CarModelBean(commonBean_brand.getValue(),
                        commonBean_brand.getName(),
                        commonBean_serie.getValue(),
                        commonBean_serie.getName(),
                        "",
                        "",
                        commonBean_serie.getAddInfo1(),
                        ""));

            } else if (null != commonBean_brand) {//选择品牌

                carModels.add(new CarModelBean(commonBean_brand.getValue(),
                        commonBean_brand.getName(),
                        "",
                        "",
                        "",
                        "",
                        commonBean_brand.getAddInfo1(),
                        ""));

            }

            // The bean is pointed at carModels again, and the grid is shown or hidden according to
            // the new size.
            customerEditBean.setCarModel(carModels);
            if (carModels.size() > 0) {
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            } else {
                myGridView3.setVisibility(View.GONE);
            }
        }
        // Result 1000 clears the source label.
        if (resultCode == 1000) {
            //导入返回这里
            mTextView_source.setText("");

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns a new source for contacts on each call: custom 0, id "1", name 通讯录导入, marked
     * selected. Imported rows therefore each get their own object.
     */
    private CustomerSourceBean.SourceBean buildContactBean() {
        CustomerSourceBean.SourceBean contactBean = new CustomerSourceBean.SourceBean();
        contactBean.setCustom(0);
        contactBean.setId("1");
        contactBean.setSourceName("通讯录导入");
        contactBean.setSelected(true);
        return contactBean;
    }

    /**
     * Validates in order and stops at the first failure with a tip: phone and WeChat both empty,
     * then a phone outside 5 to 12 characters (1234 fails, 13800000000 passes), then an empty
     * name. Only after all three pass are the grid selections, contacts, gender, budget and notes
     * copied into customerEditBean and the save sent.
     */
    private void checkAndSubmit() {
        String phone = mTextView_phone.getText().toString();
        String customerName = mTextView_name.getText().toString();
        String wechat = mEditView_wechat.getText().toString();

        // The empty-WeChat event is sent before validation, so it fires even when the save then
        // stops.
        if(TextUtils.isEmpty(wechat)){
            //客户信息微信未填写提交前埋点
            McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CUSTOMER_ADDWECHAT");
        }

        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(wechat)) {
            defaultShowTipsDialog("联系电话和微信号不能同时为空");
            return;
        }

        if (!TextUtils.isEmpty(phone) && (phone.length()<5||phone.length()>12)) {
            defaultShowTipsDialog("联系电话输入错误");
            return;
        }

        if (TextUtils.isEmpty(customerName)) {
            defaultShowTipsDialog("姓名必须填写哟~!");
            return;
        }

        // Each grid adds the values of its selected entries; an untouched grid sends an empty
        // list, not null.
        List<String> addtion = new ArrayList<>();
        for (CommonBean commonBean : mAddServiceList) {
            if (commonBean.isSelected()) {
                addtion.add(commonBean.getValue());
            }
        }
        customerEditBean.setAddition(addtion);

        List<String> fukuang = new ArrayList<>();
        for(CommonBean fukuangBean:fkfsList){
            if (fukuangBean.isSelected()) {
                fukuang.add(fukuangBean.getValue());
            }
        }
        customerEditBean.setPayType(fukuang);

        List<String> gouche = new ArrayList<>();
        for(CommonBean goucheBean:gcpcList){
            if (goucheBean.isSelected()) {
                gouche.add(goucheBean.getValue());
            }
        }
        customerEditBean.setBuyNumber(gouche);

        customerEditBean.setPhone(phone);
        customerEditBean.setName(customerName);

        customerEditBean.setWeChat(wechat);

        // 0: 未选择, 1: 男, 2: 女
        int sex = 0;
        if (mGroup_gender.getCheckedRadioButtonId() == MALE_BUTTON_ID) {
            sex = 1;
        } else if (mGroup_gender.getCheckedRadioButtonId() == FEMALE_BUTTON_ID) {
            sex = 2;
        }
        customerEditBean.setSex(sex);

        // Both budget values are sent as the raw typed strings.
        customerEditBean.setBudgetFrom(mEditText_budgetFrom.getText().toString());
        customerEditBean.setBudgetTo(mEditText_budgetTo.getText().toString());

        customerEditBean.setRemark(mEditText_remark.getText().toString());
        customerEditBean.setRevisitContent(mEditText_revist.getText().toString());

        mPresenter.saveCustomer(this, customerEditBean);
    }

    /**
     * save succeed
     */
    @Override
    public void saveSuccess(int customerId) {
        if (!isFromArchives) {
            if (customerId > 0) {
                Intent intent = new Intent(this, ClientFollowActivity.class);
                intent.putExtra("customerId", "" + customerId);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("customerId", "" + customerId);
            this.setResult(RESULT_OK, intent);
        }
        sendBroadcastToNotifyDataChange();
        finish();
    }

    private void sendBroadcastToNotifyDataChange() {
        // A local broadcast that carries only an action and no extras, so receivers must reload
        // their own lists.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        final Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 获取本地电话，并显示在列表中
     */
    private String mPhones;
    /**
     * Created on the main thread with the no-argument constructor, so it runs on the main looper.
     * mPhones is written on the contact thread just before this message is sent and is passed to
     * the presenter here.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPresenter.getPhoneBookIsAdded(mPhones);
        }
    };

    /**
     * Starts the contact thread and binds mSubThreadHandler to its looper; getLooper blocks until
     * the thread has started.
     */
    private void initHandlerThread() {
        HandlerThread handlerThread = new HandlerThread("getLocalPhoneBook");
        mHandlerThread = handlerThread;
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mSubThreadHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                //获取电话号码
                BasePopupView permissionTopTips = null;

                // The explanatory top tip appears only when contact permissions are not yet
                // granted, and either answer dismisses it.
                if(!PermissionUtils.isGranted(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.WRITE_CONTACTS)){
                    permissionTopTips = CustomerXpopupUtils.showPermissionTopTips(CustomerAddActivity.this, "申请访问通讯录权限", "示例应用在创建用户时，为了能方便的从通讯录导入客户的姓名和手机，需要访问您的通讯录，以便您发现手机通讯录的同行");
                }

                BasePopupView finalPermissionTopTips = permissionTopTips;

                PermissionUtils.permission("CONTACTS").callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        if (finalPermissionTopTips != null) {
                            finalPermissionTopTips.dismiss();
                        }
                        // Contacts are read only after permission is granted, and the result is
                        // handed to the main thread through mUiHandler.
                        mPhones = ContactsUtils.getPhones(CustomerAddActivity.this, 50);
                        mUiHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onDenied() {
                        if (finalPermissionTopTips != null) {
                            finalPermissionTopTips.dismiss();
                        }
                        // A denial offers a jump to the system permission page; 取消 only closes the
                        // dialog.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(CustomerAddActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("某些权限被拒绝会导致无法使用相关功能，\n请前往设置相关权限");
                        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new PermissionPageUtils(CustomerAddActivity.this).jumpPermissionPage();
                            }
                        });
                        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.create().show();
                    }
                }).request();
            }
        };
    }

    /**
     * 显示本地通讯录
     *
     * @param datas
     */
    @Override
    public void showPhoneBookWithImport(List<CustomerImportBean> datas) {
        // A null list leaves the current rows. A real list replaces mData in place, redraws it,
        // and quits the contact thread.
        if (datas != null) {
            mData.clear();
            mData.addAll(datas);
            mPhoneBookListAdapter.notifyDataSetChanged();
            mHandlerThread.quit();
        }
    }

    @Override
    public void importSuccess() {
        // Closes the screen once the presenter reports the import as done.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released after the contact thread is quit; any exception from quitting,
        // including a repeated quit, is ignored.
        super.onDestroy();
        try {
            mHandlerThread.quit();
        } catch (Exception e) {

        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected View.OnClickListener getBackButtonListener() {
        // Back asks for confirmation only when isEdited is set; which 2 closes without saving and
        // which 1 keeps the screen open.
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
                                finish();
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                } else {
                    finish();
                }
            }
        };
    }

    private long getLevelUnixTime(int phpTimeStamp ,int days){
        // Adds whole days in seconds: 1000 with 2 days gives 1000 + 2*86400 = 173800. The
        // arithmetic is int, so days*86400 overflows beyond about 24855 days before the result is
        // widened to long.
        return phpTimeStamp+days*24*60*60;
    }
}
