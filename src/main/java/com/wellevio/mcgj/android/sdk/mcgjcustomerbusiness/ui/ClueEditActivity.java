/*
 * An Android screen for editing a sales lead ("clue"). It fetches the record from "clue/editPage",
 * fills the form, and posts the edited fields to "clue/editSave". User edits come from typed
 * fields and several pickers: the contacts picker, a city selector, a car brand picker, routed
 * HTML pages for the registration city and price inquiry, a date picker, and three option grids.
 * Picker results land in callbacks or onActivityResult and are written into clueEditBean, which
 * checkAndSubmit then fills from the remaining widgets before submit serializes it. clueBean and
 * clueEditBean stay null until loadData succeeds, and most handlers assume that has happened. A
 * result code of 1000 from a child screen sets mFlag, so this screen also returns 1000 when it
 * closes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.EncodeUtils;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.CommonCitySelectorActivity;
import com.wellevio.mcgj.android.sdk.ch168.cityselector.bean.CitySelectorResult;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.ClueEditCarTypeAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.adapter.CustomerQuickEnterAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean.ClueEditBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.mvp.contact.CustomerContact;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.ContactsUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.StringJoiner;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.utils.TimeUtils;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDatePicker;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.MyGridView;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.net.plugins.McgjHttpPlugins;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168BaseActivity;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BaseDialog;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 客户editActivity
 */
public class ClueEditActivity extends BaseScrollViewActivity {
    /**
     * Request code for the system contact picker, checked in onActivityResult. The city selector
     * and car picker results are matched by the literal request codes 2201 and 64 instead.
     */
    private static final int REQUEST_CODE_CONTACT = 4;

    private EditText mEditText_budgetFrom;
    private EditText mEditText_budgetTo;
    private RadioGroup mGroup_gender;
    private TextView mTextView_phone;
    private TextView mTextView_name;
    private TextView mTextView_car_add;
    private TextView id_city;
    /**
     * Holds the last city selector result; only its province and city names are used, to build the
     * area text.
     */
    private CitySelectorResult citySelectorResult;
    private TextView mTextView_add;
    private TextView mTextView_budgetTo;
    private TextView mTextView_save;
    private EditText mEditView_wechat;
    /**
     * The whole editPage response, null until loadData succeeds. Its intention-car list is what
     * submit serializes into intention_cars.
     */
    private ClueEditBean clueBean;
    private ClueEditCarTypeAdapter customerEditCarTypeAdapter;
    private CustomerContact.ICustomerEditPresenter mPresenter;


    /**
     * Set when the phone field loses focus holding exactly 11 characters, or when any activity
     * result returns RESULT_OK. The back button shows a discard-confirmation dialog only when this
     * is true.
     */
    private boolean isEdited=false;
    private MyGridView myGridView3;
    private MyGridView myGridView4;
    /**
     * Router callback id read from the "__RouterId__" extra, or -1 when absent. A successful save
     * reports to it through Router.invokeCallback.
     */
    private int requestCode=-1;

    private final int MALE_BUTTON_ID = R.id.id_male;
    private final int FEMALE_BUTTON_ID = R.id.id_female;
    private ArrayList<CommonBean> mAddServiceList = new ArrayList<CommonBean>();
    private CustomerQuickEnterAdapter mAddServiceAdapter;
    private   String clueId;
    /**
     * Becomes 1 when a child screen returns result code 1000. Every finish path then sets result
     * 1000 before closing.
     */
    private int mFlag;
    private CustomerDatePicker mBoCaiSCDatePicker;
    /**
     * Shortcut position last chosen in the date picker, passed back in so the picker reopens on
     * the same choice. Position 6 is handled as the "uncertain" choice.
     */
    private int selectPositionLib = -1;
    private TextView tv_spd;
    private TextView tv_xdj;
    private TextView tv_gcrq;
    private MyGridView fkfsGrid;
    private int xdjDefPosition=1;
    private ArrayList<CommonBean> fkfsList = new ArrayList<CommonBean>();
    private CustomerQuickEnterAdapter mFkfsAdapter;
    private MyGridView gcpcGridView;
    private ArrayList<CommonBean> gcpcList = new ArrayList<CommonBean>();
    private CustomerQuickEnterAdapter mGcpcAdapter;
    /**
     * Backing list of the intention-car grid adapter; the add button caps it at 10 entries.
     * Removals and picks pass this same list to clueBean.setIntention_car_custom.
     */
    private List<ClueEditBean.IntentionCarCustomDTO> carModels = new ArrayList<>();
    /**
     * The clue_info part of clueBean. Pickers write into it, checkAndSubmit copies the widgets
     * into it, and submit reads every parameter from it.
     */
    private ClueEditBean.ClueInfoDTO clueEditBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView so the id is ready before a save can report success.
        requestCode= getIntent().getIntExtra("__RouterId__", -1);

        initView();

        initOnFinishListener();
    }



    /**
     * canFinish always answers false. interceptFinish closes the activity, first setting result
     * 1000 when mFlag is 1, the same way the back button does.
     */
    private void initOnFinishListener() {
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
                if(mFlag==1) {
                    setResult(1000);
                    finish();
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * Creates the layout, reads clue_id, wires every widget and builds the add-service grid, then
     * calls loadData last. That order means the adapters and option lists already exist when
     * setClueEditInfo fills them.
     */
    private void initView() {
        setContentViewAndInitTitle("编辑信息", R.layout.l_clue_edit, 0, R.layout.l_customer_edit_bottom_btn,true);
        clueId = getIntent().getStringExtra("clue_id");

        mTextView_save = findViewById(R.id.id_save);

        // Hides the keyboard on any touch in the scroll area. Returning false leaves the event
        // unconsumed, so scrolling still works.
        findViewById(R.id.nestedScrollView).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard(ClueEditActivity.this,v);
                return false;
            }
        });
        // Must run before loadData, because setClueEditInfo writes into tv_spd, tv_xdj, tv_gcrq
        // and the payment and purchase grids that this method creates.
        V690();
        //电话
        mTextView_phone = findViewById(R.id.id_phone);

        // Leaving the field only counts as an edit when it holds exactly 11 characters. Every path
        // just resets the hint to the light gray color.
        mTextView_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(!TextUtils.isEmpty(mTextView_phone.getText())&&mTextView_phone.getText().length() == 11){
                        mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                        isEdited=true;
                    }
                }else{
                    mTextView_phone.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));

                }
            }
        });
        //姓名
        mTextView_name =  findViewById(R.id.id_name);
        // An empty name on blur turns the hint red as a prompt; any other case resets it to light
        // gray.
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
                // Opens the system picker over phone numbers. The chosen row's URI comes back
                // under REQUEST_CODE_CONTACT and fills both name and phone.
                Intent getAllContact = new Intent(Intent.ACTION_PICK,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(getAllContact, REQUEST_CODE_CONTACT);
            }
        });

        mEditView_wechat = findViewById(R.id.id_wechat);
        mEditView_wechat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    if(!TextUtils.isEmpty(mEditView_wechat.getText())){
                        mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    }
                }else {
                    mEditView_wechat.setHintTextColor(getResources().getColor(R.color.base_font_gray_light2));
                }
            }
        });

        mGroup_gender = findViewById(R.id.id_gender_group);
        id_city = findViewById(R.id.id_city);
        id_city.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the city selector with request code 2201, which onActivityResult handles
                // first and returns from early.
                CommonCitySelectorActivity.goTo(ClueEditActivity.this,false,false,2201);
            }
        });
        mEditText_budgetFrom = findViewById(R.id.id_start_money_v);
        mEditText_budgetTo = findViewById(R.id.id_end_money_v);
        mTextView_budgetTo = findViewById(R.id.id_end_money);
        mTextView_budgetTo.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Tapping the label moves focus to the upper-budget field and asks the input
                // method to show the keyboard, so the label acts as part of the input.
                mEditText_budgetTo.requestFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.showSoftInput(mEditText_budgetTo,InputMethodManager.SHOW_IMPLICIT);

            }
        });
        mTextView_car_add=findViewById(R.id.id_add_car_type);
        mTextView_car_add.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Enforces the 10-entry cap before the picker opens; a pick is appended later in
                // onActivityResult without checking the size again.
                if(carModels.size()>=10){
                    defaultShowTipsDialog("意向车型最多添加十条~!");

                }else {
                    McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("MCGJ_CRM_ADD_CARADD");
                    // The chosen brand, series or model comes back in onActivityResult with result
                    // code 128 and request code 64.
                    ChoiceAllCarBrandActivity.actionStart(ClueEditActivity.this, 1, 1);

                }

            }
        });
        myGridView3=findViewById(R.id.id_car_type);
        myGridView3.setAdapter(customerEditCarTypeAdapter = new ClueEditCarTypeAdapter(this, carModels));
        customerEditCarTypeAdapter.setListener(new ClueEditCarTypeAdapter.OnClickListener() {
            @Override
            public void cancel(int position) {
                // Removes the entry and hands the shortened list back to clueBean. Any exception
                // thrown here, such as an out-of-range position, is caught and ignored.
                try {
                    carModels.remove(position);
                    clueBean.setIntention_car_custom(carModels);
                    // When the last entry goes, the grid is hidden instead of refreshed.
                    if (carModels.size() == 0) {
                        myGridView3.setVisibility(View.GONE);
                    } else {
                        customerEditCarTypeAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){

                }
            }
        });
        // Stays hidden until setClueEditInfo or a car pick supplies at least one entry.
        myGridView3.setVisibility(View.GONE);

        myGridView4=findViewById(R.id.id_add_service);
        myGridView4.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_QTXX_C");
                CommonBean commonBean = mAddServiceList.get(position);
                commonBean.setSelected(!commonBean.isSelected());
                mAddServiceAdapter.notifyDataSetChanged();
            }
        });
        // The values "2", "3" and "5" are codes. setClueEditInfo matches them against getAddition,
        // and checkAndSubmit collects the selected ones into the addition parameter.
        mAddServiceList.add(new CommonBean("上牌", "2"));
        mAddServiceList.add(new CommonBean("保险", "3"));
        mAddServiceList.add(new CommonBean("加装", "5"));
        myGridView4.setAdapter(mAddServiceAdapter = new CustomerQuickEnterAdapter(ClueEditActivity.this, mAddServiceList));


        mTextView_save.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                checkAndSubmit();
            }
        });

        SpannableStringBuilder ssb = new SpannableStringBuilder("基本信息");
        AbsoluteSizeSpan textSize = new AbsoluteSizeSpan(11, true);
        ssb.setSpan(textSize, 4, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView id_tv_base_info = findViewById(R.id.id_tv_base_info);
        id_tv_base_info.setText(ssb);

        // Runs only after every adapter and list above is in place.
        loadData();

    }

    /**
     * Wires the registration city, price inquiry and purchase date pickers plus the payment and
     * purchase-type grids. All three picker callbacks write into clueEditBean, so they rely on
     * loadData having succeeded first.
     */
    private void V690() {
        tv_spd = findViewById(R.id.tv_spd);
        tv_spd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_SPD_C");
                String spdStr = tv_spd.getText().toString().trim();
                // The inner query values (title, nav=0, the current text as name) are each
                // URL-encoded. The whole inner path is then encoded again as the url parameter of
                // the container route.
                Router.parse("mcgj://open/htmlcontainer?url="+ EncodeUtils.urlEncode("usedcar/selectCity?titleStr="+ EncodeUtils.urlEncode("上牌地")+"&nav=0&name="+EncodeUtils.urlEncode(spdStr)))
                        .call(ClueEditActivity.this, new Callback() {
                            @Override
                            public void onResult(Map<String, Object> params) {

                                // Only status "success" updates the bean and the label; any other
                                // status leaves both unchanged. The city's display name arrives
                                // under the "name" key.
                                if (TextUtils.equals("success", (String) params.get("status"))) {
                                    clueEditBean.setRegProvinceCode((String) params.get("pcode"));
                                    clueEditBean.setRegProvinceName((String) params.get("pname"));
                                    clueEditBean.setRegCityCode((String) params.get("ccode"));
                                    clueEditBean.setRegCityName((String) params.get("name"));
                                    tv_spd.setText((String) params.get("name"));
                                }
                            }
                        });
            }
        });

        tv_xdj = findViewById(R.id.tv_xdj);
        tv_xdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_SFXJ_C");
                // The current askPrice list is sent to the page as a JSON array, double-encoded
                // the same way as the registration-city route.
                Router.parse("mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode("customer/4sprice?askPrice="+ EncodeUtils.urlEncode(JSONArray.toJSONString(clueEditBean.getAskPrice()))))
                        .call(ClueEditActivity.this,new Callback(){
                            @Override
                            public void onResult(Map<String, Object> result) {
                                if (TextUtils.equals("success", (String) result.get("status"))) {
                                    // The page returns its list under "bean" as a fastjson
                                    // JSONArray. An empty array clears askPrice to null and blanks
                                    // the label.
                                    JSONArray askPriceBean=(JSONArray) result.get("bean");
                                    if(askPriceBean.size()>0) {
                                        clueEditBean.setAskPrice(askPriceBean.toJavaList(ClueEditBean.AskPriceBean.class));
                                        String priceStr = "";
                                        // Builds the label: entries with id 0 show only their
                                        // name, others show name, price and "万", each followed by
                                        // "/". Example: {id 0, name A} and {id 3, name B, price
                                        // 12} give "A/B12万/", and the trailing slash is then cut.
                                        for (int i = 0; i < clueEditBean.getAskPrice().size(); i++) {
                                            if (clueEditBean.getAskPrice().get(i).getId() == 0) {
                                                priceStr = priceStr + clueEditBean.getAskPrice().get(i).getName() + "/";
                                            } else {
                                                priceStr = priceStr + clueEditBean.getAskPrice().get(i).getName() + clueEditBean.getAskPrice().get(i).getPrice() + "万" + "/";
                                            }
                                        }
                                        if (!TextUtils.isEmpty(priceStr)) {
                                            priceStr = priceStr.substring(0, priceStr.length() - 1);
                                        }
                                        // "询价" is removed from the displayed text only; the stored
                                        // list keeps the original names.
                                        tv_xdj.setText(priceStr.replaceAll("询价",""));
                                    }else {
                                        clueEditBean.setAskPrice(null);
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
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_GCRQ_C");
                //时间毫秒
                long time = 0;
                try {
                    if (clueEditBean != null && !TextUtils.isEmpty(clueEditBean.getExpectDate())) {
                        time = TimeUtils.phpTimestampToJavaTimestamp(Integer.valueOf(clueEditBean.getExpectDate()));
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Dates can be picked from today onward, with no upper bound.
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(new Date());
                mBoCaiSCDatePicker = new com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDatePicker(ClueEditActivity.this)
                        .withType("yyyy-MM-dd")
                        .withLeftText("取消")
                        .setTitleText("选择日期")
                        .withRightText("确定")
                        .setPositionDateLib(selectPositionLib)
                        .withPickedRange(startDate, null)
                        .withPickedDate(time)
                        .withDatePickedListener(new com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.view.CustomerDatePicker.OnDatePickedListener() {
                            @Override
                            public void onLeftPicked() {
                            }

                            @Override
                            public void onDatePicked(long timestamp, String time, int positionInLib) {

                                // Position 6 stores an empty expectDate and closes the picker
                                // explicitly. Any other pick stores
                                // javaTimestampToPhpTimestamp(timestamp) as a string, the seconds
                                // form that setClueEditInfo multiplies by 1000.
                                if (positionInLib == 6) {
                                    tv_gcrq.setText("不确定");
                                    clueEditBean.setExpectDate("");
                                    mBoCaiSCDatePicker.dismiss();
                                } else {
                                    tv_gcrq.setText(time);
                                    clueEditBean.setExpectDate("" + TimeUtils.javaTimestampToPhpTimestamp(timestamp));
                                }

                                selectPositionLib = positionInLib;
                            }

                            @Override
                            public void onDatePickFailed() {

                            }
                        });
                // A picker already showing is dismissed before this one shows. Exceptions from
                // showing are swallowed.
                try {
                    if (mBoCaiSCDatePicker.isShowing()) {
                        mBoCaiSCDatePicker.dismiss();
                    }
                    mBoCaiSCDatePicker.show();
                } catch (Exception e) {
                }
            }
        });

        fkfsGrid= (MyGridView) findViewById(R.id.rl_fkfs);
        fkfsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_QTXX_C");
                for (int i=0;i<fkfsList.size();i++){
                    fkfsList.get(i).setSelected(false);
                }
                CommonBean commonBean = fkfsList.get(position);
                commonBean.setSelected(true);
                mFkfsAdapter.notifyDataSetChanged();
            }
        });
        // The codes "4" and "8" are matched against getPayType on load and sent as the payType
        // parameter.
        fkfsList.add(new CommonBean("贷款", "4"));
        fkfsList.add(new CommonBean("全款", "8"));
        fkfsGrid.setAdapter(mFkfsAdapter = new CustomerQuickEnterAdapter(ClueEditActivity.this, fkfsList));

        gcpcGridView= (MyGridView) findViewById(R.id.rl_gcpc);
        gcpcGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                McgjHttpPlugins.getsMcgjHttpPluginsDelete().onEventPoint("CH168_LSB_XSGL_WSXX_QTXX_C");

                for (int i=0;i<gcpcList.size();i++){
                    gcpcList.get(i).setSelected(false);
                }
                CommonBean commonBean = gcpcList.get(position);
                commonBean.setSelected(true);
                mGcpcAdapter.notifyDataSetChanged();
            }
        });
        // The codes "1", "6" and "7" are matched against getBuyNumber on load and sent as
        // buyNumber.
        gcpcList.add(new CommonBean("置换", "1"));
        gcpcList.add(new CommonBean("首次购车", "6"));
        gcpcList.add(new CommonBean("增购", "7"));
        gcpcGridView.setAdapter(mGcpcAdapter = new CustomerQuickEnterAdapter(ClueEditActivity.this, gcpcList));
    }

    /**
     * Posts only clue_id. A null clueId is sent as the text "null" because of the string
     * concatenation.
     */
    private void loadData(){
        Map<String, String> params = new HashMap<>();

        params.put("clue_id", "" + clueId);

        McgjHttpRequestWithYilu.postFormDefault("clue/editPage", params,ClueEditBean.class, new Consumer<ClueEditBean>() {

            @Override
            public void accept(ClueEditBean o) throws Exception {

                setClueEditInfo( o);

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the error is reported and the activity closes, so the form never
                // stays open without clueEditBean.
                McgjResponseThrowableHandle.handleParseException(throwable);
                finish();
            }
        });

    }

    /**
     * Keeps the response and its clue_info, then fills every widget from clue_info. Text fields
     * are only overwritten when the stored value is non-empty, except phone, name and city, which
     * are always set.
     */
    public void setClueEditInfo(ClueEditBean  bean){
        clueBean=bean;
        clueEditBean = clueBean.getClue_info();

        if(!TextUtils.isEmpty(clueEditBean.getExpectDate())){
            // expectDate is in seconds and is scaled to milliseconds before formatting; for
            // example "60" becomes 60000 ms. A non-numeric value throws NumberFormatException from
            // Long.parseLong.
            tv_gcrq.setText(TimeUtils.formatPhotoDate(Long.parseLong(clueEditBean.getExpectDate())*1000));
        }
        if(!TextUtils.isEmpty(clueEditBean.getRegCityName())){
            tv_spd.setText(clueEditBean.getRegCityName());
        }
        mTextView_phone.setText(clueEditBean.getBackupContact());
        // The filters are installed after setText, so the loaded value is not stripped or capped.
        // Only later input loses spaces and is limited to 12 characters.
        setEditTextFilter(true,(EditText)mTextView_phone);
        mTextView_name.setText(clueEditBean.getName());
        if(!TextUtils.isEmpty(clueEditBean.getWeChat())){
            mEditView_wechat.setText(clueEditBean.getWeChat());
        }

        if(!TextUtils.isEmpty(clueEditBean.getBudgetTo())) {
            //预算
            mEditText_budgetTo.setText(clueEditBean.getBudgetTo());
        }

        if(!TextUtils.isEmpty(clueEditBean.getBudgetFrom())){
            mEditText_budgetFrom.setText(clueEditBean.getBudgetFrom());
        }
        //性别
        if(clueEditBean.getSex() == 1){
            mGroup_gender.check(MALE_BUTTON_ID);

        }else if(clueEditBean.getSex() == 2){
            mGroup_gender.check(FEMALE_BUTTON_ID);
        }
        //城市

        id_city.setText(clueEditBean.getArea_name());

        // A null list leaves carModels untouched. Otherwise it is cleared before the copy so a
        // reload cannot duplicate entries.
        if(clueBean.getIntention_car_custom()!=null){
            carModels.clear();
            carModels.addAll(clueBean.getIntention_car_custom());
            if(carModels.size()>0){
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            }else {
                myGridView3.setVisibility(View.GONE);

            }
        }
        // Selection flags are only switched on here, never cleared, so any earlier selections
        // stay.
        for (CommonBean commonBean : mAddServiceList) {
            if (clueEditBean.getAddition().contains(commonBean.getValue())) {
                commonBean.setSelected(true);
            }
        }
        mAddServiceAdapter.notifyDataSetChanged();
        for (CommonBean commonBean : fkfsList) {
            if ( clueEditBean.getPayType()!=null && clueEditBean.getPayType().contains(commonBean.getValue())) {
                commonBean.setSelected(true);
            }
        }
        mFkfsAdapter.notifyDataSetChanged();
        for (CommonBean commonBean : gcpcList) {
            if ( clueEditBean.getBuyNumber()!=null && clueEditBean.getBuyNumber().contains(commonBean.getValue())) {
                commonBean.setSelected(true);
            }
        }
        mGcpcAdapter.notifyDataSetChanged();

        // Builds the same "/"-joined price label as the price-inquiry callback, except "询价" is not
        // removed.
        String priceStr="";
        for(int i=0;i<clueEditBean.getAskPrice().size();i++){
            if(clueEditBean.getAskPrice().get(i).getId()==0){
                priceStr+=clueEditBean.getAskPrice().get(i).getName()+"/";
            }else {
                priceStr+=clueEditBean.getAskPrice().get(i).getName()+clueEditBean.getAskPrice().get(i).getPrice()+"万"+"/";
            }
        }
        if(!TextUtils.isEmpty(priceStr)){
            priceStr=priceStr.substring(0,priceStr.length()-1);
        }
        tv_xdj.setText(priceStr);
    }

    // Strips spaces from input; with fixContact the length is also limited to 12
    public static void setEditTextFilter(boolean fixContact,EditText editText){
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String temps = source.toString();
                String afters = temps.replace(" ", "");
                return afters;
            }
        };
        if (!fixContact) {
            editText.setFilters(new InputFilter[]{emojiFilter});
        } else {
            editText.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(12)});
        }
    }

    /**
     * Checks in order: city result (returns early without calling super), then RESULT_OK for the
     * contact picker, then a car pick, then code 1000. super runs last for every case except the
     * city early return.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //城市选择
        if(2201 == requestCode){
            // Without a result_param extra, a 2201 result falls through to the later checks. The
            // label is shown as "province-city".
            if(null != data && null != data.getExtras() && data.hasExtra("result_param")){
                citySelectorResult = data.getParcelableExtra("result_param");
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(citySelectorResult.getProvinceName()).append("-").append(citySelectorResult.getCityName());
                id_city.setText(stringBuffer.toString());
                // Before loadData completes the label still updates, but the area is not stored,
                // so submit will not send it.
                if(clueEditBean!=null) {
                    clueEditBean.setArea_name(stringBuffer.toString());
                }
                return;
            }
        }

        if (resultCode == Activity.RESULT_OK) {
            // Any RESULT_OK result marks the form edited, whatever request produced it.
            isEdited = true;
            if (requestCode == REQUEST_CODE_CONTACT) {
                //处理返回的data,获取选择的联系人信息
                if (data != null) {
                    Uri uri = data.getData();
                    // Element 0 is used as the contact name and element 1 as the raw number, which
                    // is formatted before display. A null array leaves both fields unchanged.
                    String[] contacts = ContactsUtils.getPhoneContacts(this, uri);
                    if (contacts != null) {
                        mTextView_name.setText(contacts[0]);
                        setEditTextFilter(false, (EditText) mTextView_phone);
                        mTextView_phone.setText(ContactsUtils.formatPhoneNum(contacts[1]));
                        setEditTextFilter(true, (EditText) mTextView_phone);
                    }
                }
            }
        }
        // The most specific level returned wins. Model gives (brand, series, model id, model short
        // name); series only gives model id "0" and the series name; brand only gives "0" for both
        // series and model plus the brand name. For example, a brand-only pick adds ("0",
        // brandValue, "0", "0", brandName).
        if(128==resultCode && 64 == requestCode){
            Bundle bundle = data.getExtras();
            CommonBean brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
            CommonBean series = (CommonBean) bundle.getSerializable("bundle_params_series");
            CarModelsBean.DataBean.LBean  model = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");

            if(model!=null) {
                carModels.add(new ClueEditBean.IntentionCarCustomDTO("0",brand.getValue(),series.getValue(),model.getMid(),model.getSname()));

            }else if(series!=null){
                carModels.add(new ClueEditBean.IntentionCarCustomDTO("0",brand.getValue(),series.getValue(),"0",series.getName()));

            }else if(brand!=null){
                carModels.add(new ClueEditBean.IntentionCarCustomDTO("0",brand.getValue(),"0","0",brand.getName()));

            }

            // Passes the same list back to clueBean so submit serializes the appended entry.
            clueBean.setIntention_car_custom(carModels);
            if(carModels.size()>0){
                customerEditCarTypeAdapter.notifyDataSetChanged();
                myGridView3.setVisibility(View.VISIBLE);
            }else {
                myGridView3.setVisibility(View.GONE);
            }

        }

        if(resultCode == 1000){//1000代表当前页面全部关闭
            mFlag = 1;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Copies phone, name, WeChat, sex and budgets from the widgets into clueEditBean. It rebuilds
     * the three code lists from the selection flags in list order, then calls submit. Example:
     * with 上牌 and 加装 selected, addition becomes ["2","5"].
     */
    private void checkAndSubmit(){
        String inputPhone = mTextView_phone.getText().toString();
        String inputUserName = mTextView_name.getText().toString();

        String wechat= mEditView_wechat.getText().toString();

        //备用电话
        clueEditBean.setBackupContact(inputPhone);
        //姓名
        clueEditBean.setName(inputUserName);
        //微信
        clueEditBean.setWeChat(mEditView_wechat.getText().toString());
        // 0 is stored when neither gender button is checked.
        int sex = 0;

        if(mGroup_gender.getCheckedRadioButtonId() == MALE_BUTTON_ID){
            sex = 1;
        }else if(mGroup_gender.getCheckedRadioButtonId() == FEMALE_BUTTON_ID){
            sex = 2;
        }
        clueEditBean.setSex(sex);

        clueEditBean.setBudgetFrom(mEditText_budgetFrom.getText().toString());
        clueEditBean.setBudgetTo(mEditText_budgetTo.getText().toString());

        List<String> selectedList = new ArrayList<String>();
        for (CommonBean commonBean : mAddServiceList) {
            if (commonBean.isSelected()){
                selectedList.add(commonBean.getValue());
            }
        }
        clueEditBean.setAddition(selectedList);

        selectedList = new ArrayList<String>();
        for (CommonBean commonBean : fkfsList) {
            if (commonBean.isSelected()){
                selectedList.add(commonBean.getValue());
            }
        }
        clueEditBean.setPayType(selectedList);

        selectedList = new ArrayList<String>();
        for (CommonBean commonBean : gcpcList) {
            if (commonBean.isSelected()){
                selectedList.add(commonBean.getValue());
            }
        }
        clueEditBean.setBuyNumber(selectedList);
        submit();

    }

    /**
     * Builds the form for clue/editSave entirely from clueEditBean and clueBean; widgets are not
     * read here. area_name is sent only when non-empty, and askPrice only when its list is
     * non-empty.
     */
    public void submit(){

        Map<String, String> params = new HashMap<>();
        params.put("clue_id", "" + clueId);

        params.put("backupContact",clueEditBean.getBackupContact());
        params.put("name",clueEditBean.getName());

        params.put("weChat",clueEditBean.getWeChat());

        if(!TextUtils.isEmpty(clueEditBean.getArea_name())){
            params.put("area_name",clueEditBean.getArea_name());
        }

        params.put("sex","" + clueEditBean.getSex());

        params.put("budgetFrom",TextUtils.isEmpty(clueEditBean.getBudgetFrom())?"":clueEditBean.getBudgetFrom());
        params.put("budgetTo",TextUtils.isEmpty(clueEditBean.getBudgetTo())?"":clueEditBean.getBudgetTo());

        // Joins the codes with commas and no prefix or suffix; ["2","5"] becomes "2,5", and an
        // empty list sends "".
        StringJoiner s = new StringJoiner(",", "", "");

        for (String vs : clueEditBean.getAddition()) {
            s.add(vs);
        }
        params.put("addition",TextUtils.isEmpty(s.toString())?"":s.toString());

        StringJoiner s2 = new StringJoiner(",", "", "");

        for (String vs : clueEditBean.getPayType()) {
            s2.add(vs);
        }
        params.put("payType",TextUtils.isEmpty(s2.toString())?"":s2.toString());

        StringJoiner s3 = new StringJoiner(",", "", "");

        for (String vs : clueEditBean.getBuyNumber()) {
            s3.add(vs);
        }
        params.put("buyNumber",TextUtils.isEmpty(s3.toString())?"":s3.toString());

        // The intention-car list is sent as a JSON array string.
        params.put("intention_cars", JSONObject.toJSONString(clueBean.getIntention_car_custom()));//意向车型json

        // The "" + prefix turns a null code, name or expectDate into the text "null" rather than
        // omitting the parameter.
        params.put("regProvinceCode",""+clueEditBean.getRegProvinceCode());
        params.put("regProvinceName",""+clueEditBean.getRegProvinceName());
        params.put("regCityCode",""+clueEditBean.getRegCityCode());
        params.put("regCityName",""+clueEditBean.getRegCityName());

        params.put("expectDate",""+clueEditBean.getExpectDate());
        if(clueEditBean.getAskPrice()!=null&&clueEditBean.getAskPrice().size()>0) {
            params.put("askPrice", "" + JSONObject.toJSONString(clueEditBean.getAskPrice()));

        }

        McgjHttpRequestWithYilu.postFormEncryptJson("clue/editSave", params, new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Only response code "200" reports status "success" to the router callback and
                // closes the page. Any other code leaves the page open, and this callback gives no
                // feedback.
                if(JSONObject.parseObject(s).getString("code").equals("200")){
                    Map<String, Object> resultMap = new HashMap<String, Object>();
                    resultMap.put("status", "success");
                    Router.invokeCallback(requestCode, resultMap);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a request failure the error is reported and the page stays open, so the user
                // can retry.
                McgjResponseThrowableHandle.handleParseException(throwable);

            }
        });
    }

    /**
     * When isEdited is true, a two-button dialog appears: which 1 (取消) only dismisses it, and
     * which 2 (确定) dismisses and closes. When isEdited is false, the page closes at once. Both
     * close paths send result 1000 first if mFlag is 1.
     */
    @Override
    protected View.OnClickListener getBackButtonListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdited){
                    showTipsDialog("", "返回后将不保存此客户", new BaseDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, int which) {
                            if(which==1){
                                dialog.dismiss();
                            }else if(which==2){
                                dialog.dismiss();
                                if(mFlag==1) {
                                    setResult(1000);
                                    finish();
                                }else {
                                    finish();
                                }
                            }
                        }
                    }, BaseDialog.DIALOG_TYPE_TWOBUTTON, "取消", "确定");
                }else {
                    if(mFlag==1) {
                        setResult(1000);
                        finish();
                    }else {
                        finish();
                    }
                }

            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter only if one was set; the null check prevents an exception when it
        // never was.
        if(mPresenter != null){
            mPresenter.onDestroy();
        }
    }

}
