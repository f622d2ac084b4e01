/*
 * Provides the screen for adding one customer by hand or importing several from the device's phone
 * book, switching between the two with a pair of tabs. The save button's label decides which path
 * it runs: the form path fills a shared CustomerEditBean and hands it to the presenter, and the
 * import path sends the chosen phone-book rows. The form's options (contact methods, levels, sex,
 * displacement) come from a CustomerInfoBean built in initView and rendered by showEditInfo. Grid
 * taps, pickers and returned sub-screen results (request codes 1, 2, 3 and 64) write into the same
 * bean and set isEdited, which the back button checks before leaving. Phone-book loading takes a
 * HandlerThread to read contacts, then a main-thread handler that asks the presenter which numbers
 * already exist, and ends in showPhoneBookWithImport.
 */
package com.wellevio.mcgj;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.wellevio.mcgj.adapter.CustomerEditCarTypeAdapter;
import com.wellevio.mcgj.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.adapter.PhoneBookListAdapter;
import com.wellevio.mcgj.bean.CarModelBean;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.bean.CustomerEditBean;
import com.wellevio.mcgj.bean.CustomerImportBean;
import com.wellevio.mcgj.bean.CustomerInfoBean;
import com.wellevio.mcgj.bean.CustomerSourceBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.LevelBeanEx;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.mvp.contact.CustomerContact;
import com.wellevio.mcgj.mvp.impl.presenter.CustomerAddPresenterImpl;
import com.wellevio.mcgj.order.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.ContactsUtils;
import com.wellevio.mcgj.utils.TimeUtils;
import com.wellevio.mcgj.view.MyGridView;
import com.wellevio.mcgj.view.SlideBar;
import com.wellevio.mcgj.view.dialog.BaseDialog;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.ArrayList;
import java.util.List;

public class CustomerAddActivity extends ObvaVo168BaseActivity implements CustomerContact.ICustomerAddView {

    /**
     * Container of the manual-entry form; made visible by the add tab and hidden by the import
     * tab, and its touch listener hides the keyboard.
     */
    private View mScrollView;
    private TextView mTextView_save;
    private TextView mTextView_add;
    private TextView mTextView_import;
    private TextView mTextView_exchange;
    private TextView mTextView_exchange_no;
    private TextView mTextView_revisit;
    private TextView mTextView_gender;
    private TextView mTextView_source;
    private EditText mEditText_remark;
    /**
     * Phone input; setEditTextFilterSpace strips spaces and caps it at 11 characters, and losing
     * focus with exactly 11 characters starts a duplicate check.
     */
    private EditText mTextView_phone;
    private TextView mTextView_name;
    private EditText mEditView_wechat;
    private EditText mEditText_budgetFrom;
    private EditText mEditText_budgetTo;
    private TextView mTextView_budgetFrom;
    private TextView mTextView_budgetTo;
    private TextView mTextView_arrivalTime;
    private View mView_orgin_rl;
    private View mView_arrivalTime_rl;
    private TextView mTextView_orgin;
    private BoCaiSCDatePicker mBoCaiSCDatePicker;
    private BoCaiSCDatePicker mBoCaiSCDatePicker_arrivalTime;
    private SlideBar mSlideBar;
    private ListView mListView;
    private TextView float_letter;
    private TextView mTextView_level_tips;
    private TextView mTextView_car_add;
    private MyGridView myGridView3;
    private PhoneBookListAdapter mPhoneBookListAdapter;

    private CustomerEditCarTypeAdapter customerEditCarTypeAdapter;

    /**
     * Collects every value sent by saveCustomer; created in initView and replaced as a whole when
     * the more-fields screen (request 3) returns a bean.
     */
    private CustomerEditBean customerEditBean;
    private View mImport_rl;
    /**
     * Last source picked in the source list; sent back to that screen on the next open and set
     * from its result in onActivityResult.
     */
    private CustomerSourceBean.SourceBean source;

    /**
     * Contacts text written by the background handler and read by mUiHandler on the main thread
     * right after the background read finishes.
     */
    private String mPhones;
    /**
     * Cleared before each duplicate-phone request and set true only when checkPhoneComplete
     * receives null, meaning no existing owner.
     */
    private boolean isCheckedPhone = false;
    private CustomerContact.ICustomerAddPresenter mPresenter;
    /**
     * Becomes true on picker, grid, dialog and sub-screen results; typing into the text fields
     * does not set it.
     */
    private boolean isEdited = false;
    private HandlerThread mHandlerThread;
    private Handler mSubThreadHandler;
    /**
     * Rows shown in the phone-book list; the adapter holds this same list, so
     * showPhoneBookWithImport refills it in place rather than replacing it.
     */
    private List<CustomerImportBean> mData ;
    /**
     * Rebuilt on each import press from the selected rows of mData, then serialized to JSON for
     * the presenter.
     */
    private List<CustomerImportBean> mData_import = new ArrayList<>();
    /**
     * Current owner choice sent to the staff picker; seeded in showEditInfo with one StaffBean
     * holding only a sysUid and replaced by the picker's result.
     */
    private ArrayList<StaffBean> staffs = new ArrayList<>();
    /**
     * Owner returned by the last duplicate check; the two-button dialog reads its customer id to
     * open the existing record.
     */
    private StaffBean mStaffBean;
    /**
     * Intended car models, shared by reference with customerEditCarTypeAdapter and passed to
     * customerEditBean; the add button keeps it at ten entries or fewer.
     */
    private List<CarModelBean> carModels = new ArrayList<>();
    /**
     * Runs on the main thread after the contact read; ignores the message contents and asks the
     * presenter which of mPhones are already customers.
     */
    private Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mPresenter.getPhoneBookIsAdded(mPhones);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.l_customer_add);

        // The progress bar lookup is wrapped so any failure there does not stop the rest of setup.
        try {
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        // The presenter and mData are created before initView, because initView builds the
        // phone-book adapter on mData and its listeners call the presenter.
        mPresenter = new CustomerAddPresenterImpl(this);
        mData = new ArrayList<>();

        initView();

        // Started after initView; mSubThreadHandler is needed only when the import tab is tapped,
        // and it must exist by then.
        initHandlerThread();
    }

    /**
     * Wires every view and listener, then parses the embedded info and calls showEditInfo. Order
     * matters: the grids and customerEditBean must exist before showEditInfo, which sets the
     * grids' adapters and reads the bean's sysUid.
     */
    private void initView() {
        showBackButton();

        mScrollView = findViewById(R.id.id_scrollview);
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                hideKeyboard(CustomerAddActivity.this, view);
                // Returns false so the scroll view still handles the touch and scrolls after the
                // keyboard is hidden.
                return false;
            }
        });

        mImport_rl = findViewById(R.id.id_import);
        mListView = (ListView) findViewById(R.id.id_listview);

        mTextView_save = (TextView) findViewById(R.id.id_save);
        mTextView_add = (TextView) findViewById(R.id.id_add_customer);
        mTextView_import = (TextView) findViewById(R.id.id_import_book);
        mTextView_level_tips = (TextView) findViewById(R.id.id_level_tips);
        mView_arrivalTime_rl = findViewById(R.id.id_arrivalTime_rl);
        mTextView_arrivalTime = (TextView) findViewById(R.id.id_arrivalTime);
        mView_arrivalTime_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a fresh date picker on every tap, preset to the stored arrival time,
                // which is kept in seconds and converted to milliseconds. An empty value is
                // treated as "0".
                mBoCaiSCDatePicker_arrivalTime = new BoCaiSCDatePicker(CustomerAddActivity.this)
                        .withType("yyyy-MM-dd").withLeftText("取消").withRightText("确定")
                        .withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(TextUtils.isEmpty(customerEditBean.getArrivalTime()) ? "0" : customerEditBean.getArrivalTime()))).withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long pickedTimestamp, String pickedDateStr) {
                                mTextView_arrivalTime.setText(pickedDateStr);
                                // Stores the pick back in seconds as a string, the same form that
                                // the communication grid writes.
                                customerEditBean.setArrivalTime(TimeUtils.javaTimestampToPhpTimestamp(pickedTimestamp) + "");
                                isEdited = true;
                            }

                            @Override
                            public void onLeftPicked() {
                            }

                            @Override
                            public void onDatePickFailed() {
                            }
                        });

                // Sets the preset date again, directly from the stored arrival-time string.
                mBoCaiSCDatePicker_arrivalTime.withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(customerEditBean.getArrivalTime())));

                try {
                    // Dismisses a showing instance before showing it again; any exception from
                    // show is swallowed.
                    if (true == mBoCaiSCDatePicker_arrivalTime.isShowing()) {
                        mBoCaiSCDatePicker_arrivalTime.dismiss();
                    }
                    mBoCaiSCDatePicker_arrivalTime.show();
                } catch (Exception e) {
                }
            }
        });
        mView_orgin_rl = findViewById(R.id.id_orign_rl);
        mTextView_orgin = (TextView) findViewById(R.id.id_orign);
        mTextView_phone = (EditText) findViewById(R.id.id_phone);
        setEditTextFilterSpace(mTextView_phone);
        mTextView_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an exactly 11-character number is checked on blur, so shorter input never
                // reaches checkPhoneIsCreated; the answer arrives in checkPhoneComplete.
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
        mTextView_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // An empty name turns the hint red when the field loses focus, marking it as
                // required.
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
                // The WeChat hint is reset to gray on focus and on a non-empty blur; an empty blur
                // leaves the hint colour unchanged.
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
        mTextView_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_ADD_SOURCE");
                // Request code 2; the result sets the source text, orign id and custom source, and
                // a source name containing 到店 also locks the communication grid.
                startActivityForResult(new Intent(CustomerAddActivity.this, CustomerFromListActivity.class).putExtra("source", source).putExtra("parentPage", "customerAdd"), 2);
            }
        });

        findViewById(R.id.id_more_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_ADD_MORE");
                // Request code 3; the whole edit bean goes out and, if a non-null bean comes back,
                // it replaces customerEditBean.
                startActivityForResult(new Intent(CustomerAddActivity.this, CustomerEditMoreActivity.class).putExtra("customerEditBean", customerEditBean), 3);
            }
        });

        mEditText_budgetFrom = (EditText) findViewById(R.id.id_start_money_v);
        mTextView_budgetFrom = (TextView) findViewById(R.id.id_start_money);
        mTextView_budgetFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the budget label moves focus to its input and asks the input method to
                // open the soft keyboard for it.
                mEditText_budgetFrom.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) CustomerAddActivity.this.getSystemService(CustomerAddActivity.this.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEditText_budgetFrom, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mEditText_budgetTo = (EditText) findViewById(R.id.id_end_money_v);
        mTextView_budgetTo = (TextView) findViewById(R.id.id_end_money);
        mTextView_budgetTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText_budgetTo.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) CustomerAddActivity.this.getSystemService(CustomerAddActivity.this.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(mEditText_budgetTo, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        mEditText_remark = (EditText) findViewById(R.id.id_remark);

        mTextView_car_add = (TextView) findViewById(R.id.id_add_car_type);
        mTextView_car_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With ten models already listed, a tip is shown instead of opening the brand
                // chooser. onActivityResult adds a model when it receives result code 128 for
                // request 64.
                if (carModels.size() >= 10) {
                    defaultShowTipsDialog("意向车型最多添加十条~!");
                } else {
                    MobStat.onEvent("MCGJ_CRM_ADD_CARADD");
                    ChoiceAllCarBrandActivity.actionStart(CustomerAddActivity.this, 1, 1);
                }

            }
        });

        // The yes and no displacement options act as a pair in which at most one is checked, and
        // either can be unchecked again.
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
        mTextView_revisit = (TextView) findViewById(R.id.id_revisit);

        findViewById(R.id.id_revisit_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button means no revisit: it stores 0 and shows 不回访. Otherwise the
                // picked date is stored in seconds.
                mBoCaiSCDatePicker = new BoCaiSCDatePicker(CustomerAddActivity.this)
                        .withType("yyyy-MM-dd").withLeftText("不回访").withRightText("确定")
                        .withPickedDate(TimeUtils.phpTimestampToJavaTimestamp(customerEditBean.getRevisit())).withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                            @Override
                            public void onDatePicked(long pickedTimestamp, String pickedDateStr) {
                                mTextView_revisit.setText(pickedDateStr);
                                customerEditBean.setRevisit(TimeUtils.javaTimestampToPhpTimestamp(pickedTimestamp));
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

                try {
                    if (true == mBoCaiSCDatePicker.isShowing()) {
                        mBoCaiSCDatePicker.dismiss();
                    }
                    mBoCaiSCDatePicker.show();
                } catch (Exception e) {
                }
            }
        });


        // This label is the mode flag read by the save button: 保存客户 means the form is submitted
        // and 导入 means the import runs.
        mTextView_save.setText("保存客户");

        mTextView_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The red underline is placed on the active tab, and the blank drawable is given
                // the same bounds on the other tab so both labels stay the same height.
                Drawable drawable = getResources().getDrawable(R.drawable.shape_selected_line_red);
                int minW = drawable.getMinimumWidth();
                int minH = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, minW, minH);

                Drawable drawable1 = getResources().getDrawable(R.drawable.shape_null);
                drawable1.setBounds(0, 0, minW, minH);

                mTextView_add.setTextColor(getResources().getColor(R.color.base_font_red));
                mTextView_add.setCompoundDrawables(null, null, null, drawable);
                mTextView_import.setCompoundDrawables(null, null, null, drawable1);
                mTextView_import.setTextColor(getResources().getColor(R.color.base_font_gray));
                mScrollView.setVisibility(View.VISIBLE);
                mImport_rl.setVisibility(View.GONE);
                mTextView_save.setText("保存客户");
            }
        });

        // The last argument is passed as true; list clicks toggle selection on rows whose status
        // is not 1.
        mPhoneBookListAdapter = new PhoneBookListAdapter(this, mData, true);
        mListView.setAdapter(mPhoneBookListAdapter);

        mTextView_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobStat.onEvent("MCGJ_CRM_BOOK");

                Drawable drawable = getResources().getDrawable(R.drawable.shape_selected_line_red);
                int minW = drawable.getMinimumWidth();
                int minH = drawable.getMinimumHeight();
                drawable.setBounds(0, 0, minW, minH);

                Drawable drawable1 = getResources().getDrawable(R.drawable.shape_null);
                drawable1.setBounds(0, 0, minW, minH);

                mTextView_import.setTextColor(getResources().getColor(R.color.base_font_red));
                mTextView_import.setCompoundDrawables(null, null, null, drawable);
                mTextView_add.setCompoundDrawables(null, null, null, drawable1);
                mTextView_add.setTextColor(getResources().getColor(R.color.base_font_gray));
                mScrollView.setVisibility(View.GONE);
                mImport_rl.setVisibility(View.VISIBLE);
                mTextView_save.setText("导入");
                // Starts the contact read on the background thread. The thread quits after the
                // first list arrives in showPhoneBookWithImport, so later taps send to a stopped
                // looper and the list keeps its first contents.
                mSubThreadHandler.sendEmptyMessage(0);
            }
        });

        myGridView1 = (MyGridView) findViewById(R.id.id_communicate_type);
        myGridView2 = (MyGridView) findViewById(R.id.id_level);
        myGridView3 = (MyGridView) findViewById(R.id.id_car_type);

        // Acts as a single-choice toggle, using id as the index into getCommunicate. Entry index 2
        // owns the arrival-time row. A call with a null view and position 0 comes from
        // onActivityResult and fills today's date, while a user tap clears the date to "0".
        // Example: with entry 0 selected, tapping entry 2 clears entry 0, selects entry 2, stores
        // its value and shows an empty arrival row.
        myGridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommonBean commonBean = mCustomerInfoBean.getCommunicate().get((int) id);

                // Clears every other entry first, so only the tapped entry's own flag decides
                // whether this is a select or a deselect.
                noSelectedCommunicate(commonBean);

                // Cleared up front, so a deselect leaves the communication value empty.
                customerEditBean.setCommunication("");
                if (!commonBean.isSelected()) {
                    commonBean.setSelected(true);
                    customerEditBean.setCommunication(commonBean.getValue());
                    if (id == 2) {
                        mView_arrivalTime_rl.setVisibility(View.VISIBLE);
                        if (view == null && position == 0) {
                            mTextView_arrivalTime.setText(TimeUtils.formatPhotoDate(System.currentTimeMillis()));
                            customerEditBean.setArrivalTime(TimeUtils.javaTimestampToPhpTimestamp(System.currentTimeMillis()) + "");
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
        // Acts as a single-choice toggle over the levels. Selecting a level stores its value and
        // shows its message. The revisit date is taken from the unixTime that showEditInfo
        // precomputed. A level with empty revisit text makes the revisit row unclickable and
        // stores 0.
        myGridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LevelBeanEx levelBeanEx = mCustomerInfoBean.getLevel().get((int) id);

                noSelectedLevel(levelBeanEx);

                if (!levelBeanEx.isSelected()) {
                    levelBeanEx.setSelected(true);
                    customerEditBean.setLevel(levelBeanEx.getValue());
                    mTextView_level_tips.setText(mCustomerInfoBean.getLevel().get((int) id).getMessage());
                    mTextView_level_tips.setVisibility(View.VISIBLE);

                    if (TextUtils.isEmpty(levelBeanEx.getRevisit())) {
                        mTextView_revisit.setText("不回访");
                        findViewById(R.id.id_revisit_rl).setClickable(false);
                        customerEditBean.setRevisit(0);
                    } else {
                        findViewById(R.id.id_revisit_rl).setClickable(true);
                        mTextView_revisit.setText(levelBeanEx.getRevisit());
                        // unixTime was written by showEditInfo as a decimal string of seconds, so
                        // it parses here into the revisit field.
                        customerEditBean.setRevisit(Integer.valueOf(levelBeanEx.getUnixTime()));
                    }

                } else {
                    // A deselect restores the prompt text and clears both level and revisit.
                    levelBeanEx.setSelected(false);
                    mTextView_level_tips.setVisibility(View.GONE);
                    mTextView_revisit.setText("请设置回访日期");
                    customerEditBean.setLevel("");

                    customerEditBean.setRevisit(0);
                }
                isEdited = true;
                mCustomerQuickEnterAdapter2.notifyDataSetChanged();
            }
        });

        // Tapping a car removes it at that index. The list is passed to the bean again and the
        // grid is hidden once it is empty. Any exception is swallowed.
        myGridView3.setAdapter(customerEditCarTypeAdapter = new CustomerEditCarTypeAdapter(this, carModels));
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
                    isEdited = true;
                } catch (Exception e) {
                }
            }
        });
        // Starts hidden; it is shown only after onActivityResult adds the first model.
        myGridView3.setVisibility(View.GONE);

        mTextView_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In import mode, rows with status 1 are never collected, so the count in the
                // prompt can be lower than the number of ticked rows. Example: three ticked rows,
                // one with status 1, give a prompt for 2. Button 2 sends the list as JSON through
                // fastjson, and button 1 only closes the dialog.
                if ("导入".equals(mTextView_save.getText().toString())) {
                    mData_import.clear();
                    for (CustomerImportBean c : mData) {
                        if (c.isSelected() && c.getStatus() != 1) {
                            mData_import.add(c);
                        }
                    }
                    if (mData_import.size() > 0) {

                        showTipsDialog("提示", "确定导入这" + mData_import.size() + "个客户吗?", new BaseDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, int onClickBtn) {
                                if (onClickBtn == 1) {
                                    dialog.dismiss();
                                } else if (onClickBtn == 2) {
                                    mPresenter.importCustomer(JSONObject.toJSONString(mData_import));
                                    dialog.dismiss();
                                }

                            }
                        }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                    } else {
                        defaultShowTipsDialog("请至少选择一个~!");
                    }
                } else {
                    // Any other label runs form validation and the save.
                    checkAndSubmit();
                }

            }
        });

        mSlideBar = (SlideBar) findViewById(R.id.id_slideBar);
        // Uses "#" as the bar's extra letter.
        mSlideBar.setOtherLetter("#");
        float_letter = (TextView) findViewById(R.id.id_float_letter);
        // While touched, the floating letter stays visible, and it hides 100 ms after release. The
        // list jumps to the first row whose getStr equals the letter; with no match the position
        // is left unchanged.
        mSlideBar.setOnTouchLetterChangeListenner(new SlideBar.OnTouchLetterChangeListenner() {
            @Override
            public void onTouchLetterChange(boolean isTouched, String str) {
                float_letter.setText(str);
                if (isTouched) {
                    float_letter.setVisibility(View.VISIBLE);
                } else {
                    float_letter.postDelayed(new Runnable() {
                        public void run() {
                            float_letter.setVisibility(View.GONE);
                        }
                    }, 100);
                }
                try {
                    int len = mData.size();
                    for (int i = 0; i < len; i++) {
                        if (str.equals(mData.get(i).getStr())) {
                            mListView.setSelection(i);
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        mSlideBar.setLetterColor("#ff6422");
        mSlideBar.setTextSize(14);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id indexes mData directly. Rows with status 1 cannot be toggled, which matches
                // the filter used at import time.
                CustomerImportBean customerInfoBean = mData.get((int) id);
                if (customerInfoBean.getStatus() != 1) {
                    customerInfoBean.setSelected(!customerInfoBean.isSelected());
                    mPhoneBookListAdapter.notifyDataSetChanged();
                }
            }
        });

        // Must exist before showEditInfo, which reads and may set its sysUid.
        customerEditBean = new CustomerEditBean();

        // Base64 text embedded in the code that holds the JSON used to fill the form options.
        String json = "eyJkYXRhIjogewoidW5peFRpbWUiOiAxNTQxNDkyNDEyLAoidGltZSI6ICIyMDE4LTExLTA2IiwKInJvbGUiOiAxLAoic3lzVWlkIjogNTUzNzY5LAoic3lzTmFtZSI6ICLkvaDkuKQiLAoic2hvcENvZGUiOiAiMDExMzI3NzkiLAoic2V4IjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIuWFiOeUnyIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICLlpbPlo6siCn0KXSwKImxldmVsIjogWwp7CiJ2YWx1ZSI6IDEsCiJuYW1lIjogIkgiLAoidW5peFRpbWUiOiAxNTQxNTc4ODEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA3IiwKIm1lc3NhZ2UiOiAiSOe6p++8mumihOiuoeS4ieWkqeWGheaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuaYjuWkqSIKfSwKewoidmFsdWUiOiAyLAoibmFtZSI6ICJBIiwKInVuaXhUaW1lIjogMTU0MTc1MTYxMiwKInJldmlzaXQiOiAiMjAxOC0xMS0wOSIsCiJtZXNzYWdlIjogIkHnuqfvvJrpooTorqHljYHkupTlpKnlhoXmiJDkuqTvvIzooYzkuJrmnIDkvbPlm57orr/ml7bpl7TkuLrkuInlpKkiCn0sCnsKInZhbHVlIjogMywKIm5hbWUiOiAiQiIsCiJ1bml4VGltZSI6IDE1NDIwOTcyMTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMTMiLAoibWVzc2FnZSI6ICJC57qn77ya6aKE6K6h5LiA5Liq5pyI5YaF5oiQ5Lqk77yM6KGM5Lia5pyA5L2z5Zue6K6/5pe26Ze05Li65LiD5aSpIgp9LAp7CiJ2YWx1ZSI6IDQsCiJuYW1lIjogIkMiLAoidW5peFRpbWUiOiAxNTQyNzg4NDEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTIxIiwKIm1lc3NhZ2UiOiAiQ+e6p++8mumihOiuoeS4gOS4quaciOWQjuaIkOS6pO+8jOihjOS4muacgOS9s+Wbnuiuv+aXtumXtOS4uuWNgeS6lOWkqSIKfSwKewoidmFsdWUiOiA1LAoibmFtZSI6ICLpooTorqIiLAoidW5peFRpbWUiOiAxNTQxNzUxNjEyLAoicmV2aXNpdCI6ICIyMDE4LTExLTA5IiwKIm1lc3NhZ2UiOiAi6aKE6K6i77ya6aKE6K6i5a6i5oi3Igp9LAp7CiJ2YWx1ZSI6IDYsCiJuYW1lIjogIuaIkOS6pCIsCiJ1bml4VGltZSI6IDE1NDE0OTI0MTIsCiJyZXZpc2l0IjogIjIwMTgtMTEtMDYiLAoibWVzc2FnZSI6ICLmiJDkuqTvvJrmiJDkuqTlrqLmiLciCn0sCnsKInZhbHVlIjogNywKIm5hbWUiOiAi5oiY6LSlIiwKInVuaXhUaW1lIjogMCwKInJldmlzaXQiOiAiIiwKIm1lc3NhZ2UiOiAi5oiY6LSl77ya6aKE6K6h5rKh5pyJ5oiQ5Lqk5biM5pyb77yM5LiN6K6+572u5Zue6K6/Igp9Cl0sCiJkaXNwbGFjZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLlkKYiCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5pivIgp9Cl0sCiJjb21tdW5pY2F0ZSI6IFsKewoidmFsdWUiOiAxLAoibmFtZSI6ICLnlLXor50iCn0sCnsKInZhbHVlIjogMiwKIm5hbWUiOiAi5b6u5L+hIgp9LAp7CiJ2YWx1ZSI6IDMsCiJuYW1lIjogIuWIsOW6lyIKfSwKewoidmFsdWUiOiA0LAoibmFtZSI6ICLnn63kv6EiCn0KXQp9fQ==";

        // Decoded with Base64.DEFAULT; the bytes are turned into a String using the platform
        // default charset.
        String decode = new String(Base64.decode(json.getBytes(), Base64.DEFAULT));

        JSONObject jsonObject = JSONObject.parseObject(decode);

        // Only the "data" object is mapped to CustomerInfoBean, and that bean drives every grid,
        // the sex toggle and the displacement options.
        CustomerInfoBean customerInfoBean = jsonObject.getJSONObject("data").toJavaObject(CustomerInfoBean.class);

        showEditInfo(customerInfoBean);

        mEditText_remark.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // When canVerticalScroll reports the remark can scroll, the parent is told not to
                // intercept touches so the remark text scrolls instead of the page. On ACTION_UP
                // the parent is allowed to intercept again.
                if (v.getId() == R.id.id_remark) {
                    if (canVerticalScroll(mEditText_remark)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returns false so the EditText still handles the event itself.
                return false;
            }
        });

        // Characters from index 4 to the end, the parenthetical hint, are drawn at 11 dp, because
        // the true argument means density-independent units. The first four characters keep the
        // view's own size.
        SpannableStringBuilder builder = new SpannableStringBuilder("基本信息(联系电话和微信号不能同时为空)");
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
        builder.setSpan(sizeSpan, 4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_base_info)).setText(builder);
    }

    private void loadCutomerInfo() {
        // Delegates the fetch of customer info to the presenter.
        mPresenter.getCustomerInfo();
    }

    /**
     * Clears the selection on every level whose value differs from the given one, comparing by
     * value with equals. The given level's own flag is left for the caller to toggle.
     */
    private void noSelectedLevel(LevelBeanEx levelBeanEx) {
        List<LevelBeanEx> levels = mCustomerInfoBean.getLevel();
        for (int i = 0; i < levels.size(); i++) {
            LevelBeanEx l_ = levels.get(i);
            if (!levelBeanEx.getValue().equals(l_.getValue())) {
                if (l_.isSelected()) {
                    l_.setSelected(false);
                }
            }
        }
    }

    /**
     * Works like noSelectedLevel for contact methods. If entry index 2 was selected and is
     * cleared, its arrival-time row is hidden and the arrival time resets to "0".
     */
    private void noSelectedCommunicate(CommonBean commonBean) {
        List<CommonBean> communicates = mCustomerInfoBean.getCommunicate();
        for (int i = 0; i < communicates.size(); i++) {
            CommonBean c_ = communicates.get(i);
            if (!commonBean.getValue().equals(c_.getValue())) {
                if (c_.isSelected()) {
                    c_.setSelected(false);
                    if (i == 2) {
                        mView_arrivalTime_rl.setVisibility(View.GONE);
                        customerEditBean.setArrivalTime("0");
                    }
                }
            }
        }
    }

    /**
     * Toggles the "yes" option. Selecting it stores the value of displace entry 1 and unchecks
     * "no", and deselecting it stores "". Explicit bounds are needed because setCompoundDrawables
     * draws with the drawable's bounds.
     */
    private void exchangeor() {
        if (mTextView_exchange.isSelected()) {
            customerEditBean.setDisplace("");
            mTextView_exchange.setSelected(false);
            Drawable drawable_exchange_no = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
            drawable_exchange_no.setBounds(0, 0, drawable_exchange_no.getIntrinsicWidth(), drawable_exchange_no.getIntrinsicHeight());
            mTextView_exchange.setCompoundDrawables(drawable_exchange_no, null, null, null);
        } else {
            //是
            MobStat.onEvent("MCGJ_CRM_ADD_DISPLACE");
            customerEditBean.setDisplace(mCustomerInfoBean.getDisplace().get(1).getValue());

            Drawable drawable_exchange = getResources().getDrawable(R.drawable.radiobutton_checked_icon);
            drawable_exchange.setBounds(0, 0, drawable_exchange.getIntrinsicWidth(), drawable_exchange.getIntrinsicHeight());
            mTextView_exchange.setCompoundDrawables(drawable_exchange, null, null, null);
            mTextView_exchange.setSelected(true);
            if (mTextView_exchange_no.isSelected()) {
                Drawable drawable_exchange_no = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
                drawable_exchange_no.setBounds(0, 0, drawable_exchange_no.getIntrinsicWidth(), drawable_exchange_no.getIntrinsicHeight());
                mTextView_exchange_no.setCompoundDrawables(drawable_exchange_no, null, null, null);
                mTextView_exchange_no.setSelected(false);
            }
        }
    }

    /**
     * 设置禁止输入空格
     */
    public static void setEditTextFilterSpace(EditText editText) {
        // Removes every space from inserted text before it reaches the field. Example: pasting
        // "138 0013 8000" inserts "13800138000".
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                String speChat = " ";
                String dstr = source.toString().replace(speChat, "");
                return dstr;
            }
        };
        // Replaces any filters already on the field. The space filter runs first, so removed
        // spaces never count toward the 11-character LengthFilter limit.
        editText.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(11)});
    }

    /**
     * Mirrors exchangeor for the "no" option: selecting stores the value of displace entry 0 and
     * unchecks "yes", and deselecting stores "".
     */
    private void exchangenoor() {
        if (mTextView_exchange_no.isSelected()) {
            customerEditBean.setDisplace("");
            Drawable drawable_exchange_no = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
            drawable_exchange_no.setBounds(0, 0, drawable_exchange_no.getIntrinsicWidth(), drawable_exchange_no.getIntrinsicHeight());
            mTextView_exchange_no.setCompoundDrawables(drawable_exchange_no, null, null, null);
            mTextView_exchange_no.setSelected(false);
        } else {
            //否
            MobStat.onEvent("MCGJ_CRM_ADD_NOTDISPLACE");
            customerEditBean.setDisplace(mCustomerInfoBean.getDisplace().get(0).getValue());

            Drawable drawable_exchange_no = getResources().getDrawable(R.drawable.radiobutton_checked_icon);
            drawable_exchange_no.setBounds(0, 0, drawable_exchange_no.getIntrinsicWidth(), drawable_exchange_no.getIntrinsicHeight());
            mTextView_exchange_no.setCompoundDrawables(drawable_exchange_no, null, null, null);
            mTextView_exchange_no.setSelected(true);
            if (mTextView_exchange.isSelected()) {
                mTextView_exchange.setSelected(false);
                Drawable drawable_exchange = getResources().getDrawable(R.drawable.radiobutton_unchecked_icon);
                drawable_exchange.setBounds(0, 0, drawable_exchange.getIntrinsicWidth(), drawable_exchange.getIntrinsicHeight());
                mTextView_exchange.setCompoundDrawables(drawable_exchange, null, null, null);
            }
        }
    }

    /**
     * Adapter 1 backs the contact-method grid and adapter 2 the level grid; the click handlers
     * call notifyDataSetChanged on them after toggling.
     */
    CustomerQuickEnterAdapter mCustomerQuickEnterAdapter1;
    CustomerQuickEnterAdapter mCustomerQuickEnterAdapter2;
    /**
     * Set by showEditInfo and read by every grid, toggle and result handler, so it must be set
     * before any of them runs.
     */
    CustomerInfoBean mCustomerInfoBean;
    private MyGridView myGridView1;
    private MyGridView myGridView2;

    /**
     * Fills the revisit schedule for each level from the current time in seconds: H +1 day, A +3,
     * B +7, C +15, 预订 +3, 成交 +0. 战败 and any other name keep their received values. Example: with
     * now = 1,000,000 s, B gets 1,000,000 + 604,800 = 1,604,800, and its revisit text is formatted
     * from 1,604,800 × 1000 ms. The method then builds both grids, the owner row and the sex
     * toggle.
     */
    @Override
    public void showEditInfo(CustomerInfoBean customerInfoBean) {
        Long javaCurrentTimeMills = System.currentTimeMillis();
        int phpCurrentTimeMills = TimeUtils.javaTimestampToPhpTimestamp(javaCurrentTimeMills);
        // The received sysUid is overwritten with the logged-in user's id, which then becomes the
        // default owner.
        customerInfoBean.setSysUid(Integer.valueOf(global.getUid()));

        List<LevelBeanEx> levelBeanExList = customerInfoBean.getLevel();
        for (LevelBeanEx levelBeanEx : levelBeanExList) {
            switch (levelBeanEx.getName()) {
                case "H":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 1)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                case "A":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 3)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                case "B":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 7)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                case "C":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 15)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                case "战败":
                    break;
                case "预订":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 3)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                case "成交":
                    levelBeanEx.setUnixTime(String.valueOf(getLevelUnixTime(phpCurrentTimeMills, 0)));
                    levelBeanEx.setRevisit(TimeUtils.formatPhotoDate(Long.valueOf(levelBeanEx.getUnixTime()) * 1000));
                    break;
                default:
                    break;
            }
        }
        mCustomerInfoBean = customerInfoBean;
        // The levels are copied into a CommonBean list so that the shared
        // CustomerQuickEnterAdapter type can accept them.
        ArrayList<CommonBean> _level = new ArrayList<>();
        _level.addAll(customerInfoBean.getLevel());
        myGridView1.setAdapter(mCustomerQuickEnterAdapter1 = new CustomerQuickEnterAdapter(this, (ArrayList) customerInfoBean.getCommunicate()));
        myGridView2.setAdapter(mCustomerQuickEnterAdapter2 = new CustomerQuickEnterAdapter(this, _level));

        // Only users whose roles contain "1" or "6" see the owner row and can open the staff
        // picker (request 1); everyone else keeps the default owner.
        if (!global.getRoles().contains("1") && !global.getRoles().contains("6")) {
            mView_orgin_rl.setVisibility(View.GONE);
        } else {
            mView_orgin_rl.setVisibility(View.VISIBLE);
            mTextView_orgin.setText(global.getName());
            //所属销售选择
            mTextView_orgin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("MCGJ_CRM_ADD_BELONG");
                    startActivityForResult(new Intent(CustomerAddActivity.this, StaffListActivity.class).putExtra("title", "销售列表").putExtra("staffs", staffs).putExtra("isSingle", true), 1);
                }
            });
        }

        //性别默认
        mTextView_gender.setText(customerInfoBean.getSex().get(0).getName());
        // Switches between the first and second sex entries; checkAndSubmit later maps the first
        // entry to 1 and any other text to 2.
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

        // Seeds the picker's current selection with a StaffBean that holds only the owner id,
        // replacing any earlier list.
        if (customerInfoBean.getSysUid() > 0) {
            StaffBean staffBean = new StaffBean();
            staffBean.setSysUid(customerInfoBean.getSysUid() + "");
            staffs.clear();
            staffs.add(staffBean);
        }

        // The owner is filled only while the bean still has 0, so an owner already set is not
        // overwritten.
        if (customerEditBean.getSysUid() == 0) {
            customerEditBean.setSysUid(customerInfoBean.getSysUid());
        }
    }

    /**
     * Returns now plus i whole days in seconds. Example: i = 3 gives 259,200 + now. The
     * multiplication is done in int before widening to long.
     */
    private long getLevelUnixTime(int phpCurrentTimeMills, int i) {
        return 60 * 60 * 24 * i + phpCurrentTimeMills;
    }

    /**
     * A null staff means the number is free, and only then is isCheckedPhone set true. For an
     * existing owner, roles 1 or 6 or the same owner get a two-button dialog whose second button
     * opens that customer's follow-up page. Other users get a one-button dialog that only closes
     * and may refocus the phone field.
     */
    @Override
    public void checkPhoneComplete(StaffBean staffBean) {
        isEdited = true;
        mStaffBean = staffBean;
        if (staffBean != null) {
            if (global.getRoles().contains("1") || global.getRoles().contains("6") || staffBean.getSysUid().equals(global.getUid())) {
                showTipsDialog("提示", "该手机号已被创建\n销售归属: " + staffBean.getName(), new BaseDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, int onClickBtn) {
                        if (onClickBtn == 1) {
                            dialog.dismiss();
                            // Refocusing the phone field lets the user correct the number; a later
                            // loss of focus checks it again.
                            mTextView_phone.requestFocus();
                        } else if (onClickBtn == 2) {
                            try {
                                // Any failure while opening the follow-up page is swallowed and
                                // the dialog stays open.
                                Intent intent = new Intent(CustomerAddActivity.this, ClientFollowActivity.class);
                                intent.putExtra("customerId", String.valueOf(mStaffBean.getCustomerId()));
                                startActivity(intent);
                                dialog.dismiss();
                            } catch (Exception e) {
                            }
                        }
                    }
                }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "查看");
            } else {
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
            }

        } else {
            isCheckedPhone = true;
        }
    }

    /**
     * Any RESULT_OK sets isEdited, then branches on the request code. Car results arrive
     * separately as result 128 for request 64, and result 1000 clears the source text. super is
     * called last, for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT_OK == resultCode) {
            isEdited = true;
            if (1 == requestCode) {
                // A null list resets the choice to empty and shows the info's default sysName. A
                // non-empty list makes its first staff the owner in both beans. An empty list
                // changes nothing.
                staffs = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                if (null == staffs) {
                    staffs = new ArrayList<>();
                    mTextView_orgin.setText(mCustomerInfoBean.getSysName());
                } else if (staffs.size() > 0) {
                    StaffBean staffBean = staffs.get(0);
                    mTextView_orgin.setText(staffBean.getSysName());
                    customerEditBean.setSysUid(Integer.valueOf(staffBean.getSysUid()));
                    mCustomerInfoBean.setSysUid(customerEditBean.getSysUid());
                    mCustomerInfoBean.setSysName(staffBean.getSysName());

                }
            } else if (2 == requestCode) {
                try {
                    source = (CustomerSourceBean.SourceBean) data.getSerializableExtra("source");
                    mTextView_source.setText(source.getSourceName());
                    customerEditBean.setOrign(Integer.valueOf(source.getId()));
                    customerEditBean.setCustomSource(source.getSourceOwn());

                    // A source named with 到店 auto-selects the contact method of the same name. The
                    // grid handler recognizes the null view and position 0 and fills today's date.
                    // The grid is then locked by consuming all its touches, and other sources
                    // remove that lock.
                    if (source.getSourceName().contains("到店")) {
                        for (int i = 0; i < mCustomerInfoBean.getCommunicate().size(); i++) {
                            if ("到店".equals(mCustomerInfoBean.getCommunicate().get(i).getName())) {
                                myGridView1.performItemClick(null, 0, i);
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
                } catch (Exception e) {
                }
            } else if (3 == requestCode) {
                try {
                    // A null extra keeps the current bean; any exception from reading or casting
                    // the extra is swallowed.
                    CustomerEditBean customerEditBean1 = (CustomerEditBean) data.getSerializableExtra("customerEditBean");
                    if (null != customerEditBean1) {
                        customerEditBean = customerEditBean1;
                    }
                } catch (Exception e) {
                }
            }
        }
        if (128 == resultCode && 64 == requestCode) {
            Bundle bundle = data.getExtras();
            CommonBean brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
            CommonBean series = (CommonBean) bundle.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean model = ((CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model"));

            // Builds the entry from the most specific level returned: model, then series, then
            // brand alone, with empty strings for the missing parts. When all three are null,
            // nothing is added.
            if (null != model) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), series.getValue(), series.getName(), model.getMid() + "", model.getSname()));
            } else if (null != series) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), series.getValue(), series.getName(), "", ""));
            } else if (null != brand) {
                carModels.add(new CarModelBean(brand.getValue(), brand.getName(), "", "", "", ""));
            }

            // Hands the same list to the bean, then shows the grid only when it holds entries.
            customerEditBean.setCarModel(carModels);
            if (carModels.size() > 0) {
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            } else {
                myGridView3.setVisibility(View.GONE);
            }
        }
        if (resultCode == 1000) {
            mTextView_source.setText("");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a phone or a WeChat id; a given phone must be exactly 11 characters, and a name is
     * required. Example: phone "1380013800" (10 characters) with WeChat "abc" gets the 11-digit
     * tip and no save. The empty-WeChat event is logged before any check, so it also fires on
     * failed attempts.
     */
    private void checkAndSubmit() {
        String phone = mTextView_phone.getText().toString();
        String name = mTextView_name.getText().toString();
        String wechat = mEditView_wechat.getText().toString();
        if (TextUtils.isEmpty(wechat)) {
            MobStat.onEvent("MCGJ_CUSTOMER_ADDWECHAT");
        }
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(wechat)) {
            defaultShowTipsDialog("联系电话和微信号不能同时为空");
            return;
        } else if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
            defaultShowTipsDialog("手机号必须为11位");
        } else if (TextUtils.isEmpty(name)) {
            defaultShowTipsDialog("姓名必须填写哟~!");
        } else {
            customerEditBean.setPhone(phone);
            customerEditBean.setName(name);
            customerEditBean.setWeChat(wechat);
            // Sex is 1 when the shown text equals the first sex entry and 2 otherwise. The budgets
            // and remark go in as raw text and may be empty.
            customerEditBean.setSex(mCustomerInfoBean.getSex().get(0).getName().equals(mTextView_gender.getText()) ? 1 : 2);

            customerEditBean.setBudgetFrom(mEditText_budgetFrom.getText().toString());
            customerEditBean.setBudgetTo(mEditText_budgetTo.getText().toString());
            customerEditBean.setRemark(mEditText_remark.getText().toString());
            mPresenter.saveCustomer(customerEditBean);
        }

    }

    /**
     * A positive id opens the new customer's follow-up page. Zero or below skips it, but the list
     * refresh broadcast and finish run in every case.
     */
    @Override
    public void saveSuccess(int customerId) {
        if (customerId > 0) {
            Intent intent = new Intent(this, ClientFollowActivity.class);
            intent.putExtra("customerId", customerId + "");
            startActivity(intent);
        }
        sendBroadcastToNotifyDataChange();
        finish();
    }

    //发送广播通知客户列表刷新数据
    private void sendBroadcastToNotifyDataChange() {
        // Sent through LocalBroadcastManager, so only receivers registered with it inside this app
        // process get the change notice.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        Intent intent = new Intent();
        intent.setAction("com.wellevio.mcgj.CUSTOMER_LIST_CHANGED");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Reads contacts on a named background looper so the main thread is not blocked. The handler
     * ignores the message contents and hands control back through mUiHandler once mPhones is set.
     */
    private void initHandlerThread() {
        mHandlerThread = new HandlerThread("getLocalPhoneBook");
        mHandlerThread.start();
        Looper looper = mHandlerThread.getLooper();
        mSubThreadHandler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                mPhones = ContactsUtils.getPhones(CustomerAddActivity.this);
                mUiHandler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    public void showPhoneBookWithImport(List<CustomerImportBean> data) {
        // A null result is ignored and the thread keeps running. Otherwise the rows are replaced
        // in place, the list is refreshed and the loader thread stops.
        if (null != data) {
            mData.clear();
            mData.addAll(data);
            mPhoneBookListAdapter.notifyDataSetChanged();
            mHandlerThread.quit();
        }
    }

    @Override
    public void importSuccess() {
        // Closes the screen once the presenter reports the import is done.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting again after showPhoneBookWithImport already did is allowed, and the try
        // swallows any failure.
        try {
            mHandlerThread.quit();
        } catch (Exception e) {
        }
    }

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

}
