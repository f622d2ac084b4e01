/*
 * Shows and edits one order's payment type, trade-in, amounts, insurance, pickup date, sales owner
 * and photos, all held in an OrderBean handed in through the fragment arguments. onCreateView
 * reads the arguments, binds the views, fills them from the bean, attaches listeners, and then
 * lets changeViewCanEdit lock or unlock controls according to orderState. Radio choices, the
 * pickup date, detail screens, the sales owner and uploaded photos write into the bean as soon as
 * they happen. Typed amounts and the other text fields reach the bean only when a caller asks for
 * getOrderBean(1). The loan plan and registration city chosen on router pages are kept in the
 * public jrfaMap and cityMap. Price watchers keep the amounts whole and capped and recompute a
 * total, while focus changes on some amounts recompute a remaining sum.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.obvavo.ToastUtils;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureBuilder;
import com.wellevio.mcgj.android.sdk.mcgjalbumselectionmission.McgjPictureSelector;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.adapter.PhotoAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.ui.CustomerStaffListActivity;
import com.wellevio.mcgj.android.sdk.mcgjhybirdmission.photo.PhotoLargeActivity;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.bean.StaffBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168Fragment;
import com.wellevio.mcgj.android.sdk.old.view.dialog.BoCaiSCDatePicker;
import com.wellevio.mcgj.android.sdk.uikit.sheet.McgjBottomSheetBuilder;
import com.wellevio.mcgj.android.sdk.uikit.sheet.bean.McgjBottomSheetBean;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rxhttp.wrapper.entity.Progress;
import rxhttp.wrapper.entity.UpFile;

/**
 * The fragment is its own click, radio-check and photo-item listener, so each callback tells its
 * sources apart by view id or by adapter position.
 */
public class OrderInfoFragment extends ObvaVo168Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoAdapter.ItemClickCallBack {

    private static final String TAG = "OrderInfoFragment";
    /**
     * Argument keys written by getInstance and read back by initData; the order state uses the
     * literal key "order_state", which initData reads with a default of 50.
     */
    public static final String BUNDLE_PARAMS = "bundle_params";
    public static final String CAN_CHANGE = "canChange";

    /**
     * Values of OrderInfoBean payType; any other value leaves both payment radios unchecked in
     * setData and leaves the loan layout untouched in changeViewCanEdit.
     */
    public static final int PAYMENT_TYPE_FULL = 1;//全款支付
    public static final int PAYMENT_TYPE_LOAN = 2;//贷款支付

    /**
     * Values of OrderInfoBean isReplace, checked the same way as payType.
     */
    public static final int NON_REPLACEMENT = 1;//无需置换
    public static final int REPLACEMENT = 2;//置换

    /**
     * Compared with canChange only in states 3 and 6 of changeViewCanEdit; no other state reads
     * it.
     */
    public static final int CAN_CHANGE_YES = 1;//可以修改销售归属
    public static final int CAN_CHANGE_NO = 0;//不可以修改销售归属

    /**
     * Starting value for every parsed amount, and the marker for "no car price" that makes both
     * settlement methods return zero early.
     */
    public static final double ZERO_DOUBLE = 0;
    /**
     * Last accepted text of whichever price field changed most recently, restored when a value
     * goes over ONE_BILLION; it is one field shared by every watcher that priceWatcher installs.
     */
    private String org_pirce_string = "0";
    /**
     * Upper bound for typed amounts; only values strictly greater than it are rejected, so
     * 9999999999 itself is kept.
     */
    public static final double ONE_BILLION = 9999999999.0;

    /**
     * Inflated once in onCreateView; every findViewById in initView goes through it.
     */
    private View rootView;
    private RadioButton fullPayRadio;

    private RadioButton loanPayRadio;
    private View loanPayDetailsLayout;
    private RadioButton substitutionRadio;

    private RadioButton unSubstitutionRadio;

    /**
     * Most amounts come as a read-only TextView and an EditText pair: setData fills both with the
     * same bean value, and the settlement methods read the edit first, then the text, then the
     * bean.
     */
    private View oldCarAssessmentPriceLayout;
    private TextView oldCarAssessmentPriceTxt;
    private EditText oldCarAssessmentPriceEdit;
    private View substitutionDetailsLayout;
    private TextView nakedCarTxt;
    private EditText nakedCarEdit;

    private TextView depositPriceTxt;
    private EditText depositPriceEdit;
    private TextView insuranceTxt;
    private EditText insuranceEdit;
    private TextView anotherCostTxt;
    private EditText anotherCostEdit;
    private EditText anotherCostRemark;
    /**
     * Visible only in states 12 and 25; every other handled state hides it.
     */
    private View rest_money_layout;
    private TextView totalTxt;
    private EditText insuranceCompanyEdit;
    private TextView retainageTxt;
    private EditText retainageEdit;
    private View leaveCarLayout;
    private TextView leaveCarTxt;
    /**
     * Clickable only when the state is 3 or 6 and canChange is CAN_CHANGE_YES; in every other case
     * no click listener is set on it.
     */
    private View underSalesLayout;
    private View under_sales_arrow_img;
    private TextView underSalesTxt;
    /**
     * Four-column photo grid whose adapter is backed by the imgBeans field list.
     */
    private RecyclerView photoRecycler;
    private PhotoAdapter photoAdapter;
    private TextView retainage_name_txt;

    /**
     * Comes from the arguments and may be null; the lazy getters below create it, or its nested
     * parts, on first use.
     */
    private OrderBean orderBean;
    /**
     * Display copy of the bean's image list that the adapter reads; initPhotoRecyclerView refills
     * it and adds an empty placeholder cell while there are fewer than 8 images.
     */
    private List<OrderBean.ImgBean> imgBeans = new ArrayList<>();
    /**
     * Read with a default of 50 when the arguments lack the key, but stays 0 when there are no
     * arguments at all, and changeViewCanEdit has no case for 0.
     */
    private int orderState;
    private int canChange;

    //上牌地
    private RelativeLayout llSpd;
    /**
     * Shows the chosen registration city name; the matching codes go into cityMap, not into the
     * bean.
     */
    private TextView tvSpd;

    //贷款详情
    private TextView tvDkDetail;

    //旧车评估价
    private TextView old_car_assessment_price_name_tv;

    //裸车底价
    private TextView naked_car_tv;

    //订金金额
    private TextView deposit_price_name_tv;

    /**
     * Serializes the bean into the argument Bundle, so the fragment works on the Bundle's copy and
     * not on the caller's object.
     */
    public static OrderInfoFragment getInstance(OrderBean orderBean, int canChange, int orderState) {
        OrderInfoFragment orderInfoFragment = new OrderInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS, orderBean);
        bundle.putInt(CAN_CHANGE, canChange);
        bundle.putInt("order_state", orderState);
        orderInfoFragment.setArguments(bundle);
        return orderInfoFragment;
    }

    /**
     * Type 1 first copies every form field into the bean through saveData, which reads the views
     * and so needs onCreateView to have run; any other type returns the bean unchanged. It never
     * returns null, because it creates an empty bean when none was given.
     */
    public OrderBean getOrderBean(int type) {
        if (type == 1) {
            saveData();
        }
        if (orderBean == null) {
            orderBean = new OrderBean();
        }
        return orderBean;
    }

    /**
     * Uses type 0 so that reading the uid does not trigger saveData.
     */
    public String getSysUid() {
        return getOrderBean(0).getSysuid();
    }

    /**
     * Returns the bean's own list, not a copy, so add and remove on the result change the bean
     * directly; the local variable hides the imgBeans field of the same name.
     */
    private List<OrderBean.ImgBean> getImgBeans() {
        if (orderBean == null) {
            orderBean = new OrderBean();
        }
        if (orderBean.getImg() == null) {
            List<OrderBean.ImgBean> imgBeans = new ArrayList<>();
            orderBean.setImg(imgBeans);
        }
        return orderBean.getImg();
    }

    /**
     * Creates the bean and its OrderInfoBean on first use, so every later call returns the same
     * object, and the many calls to it across the class all read and write one shared record.
     */
    private OrderBean.OrderInfoBean getOrderInfoBean() {
        if (orderBean == null) {
            orderBean = new OrderBean();
        }
        if (orderBean.getOrderInfo() == null) {
            OrderBean.OrderInfoBean orderInfoBean = new OrderBean.OrderInfoBean();
            orderBean.setOrderInfo(orderInfoBean);
        }
        return orderBean.getOrderInfo();
    }

    /**
     * Creates an empty loan detail on first use; onActivityResult may later replace it with the
     * returned object.
     */
    private OrderBean.OrderInfoBean.LoanDetailBean getLoanDetailBean() {
        if (getOrderInfoBean().getLoanDetail() == null) {
            OrderBean.OrderInfoBean.LoanDetailBean orderInfoBean = new OrderBean.OrderInfoBean.LoanDetailBean();
            getOrderInfoBean().setLoanDetail(orderInfoBean);
        }
        return getOrderInfoBean().getLoanDetail();
    }

    /**
     * Same lazy creation for replace details, whose object is handed to
     * SubstitutionDetailsActivity from onClick.
     */
    private OrderBean.OrderInfoBean.ReplaceDetailBean getReplaceDetailBean() {
        if (getOrderInfoBean().getReplaceDetail() == null) {
            OrderBean.OrderInfoBean.ReplaceDetailBean orderInfoBean = new OrderBean.OrderInfoBean.ReplaceDetailBean();
            getOrderInfoBean().setReplaceDetail(orderInfoBean);
        }
        return getOrderInfoBean().getReplaceDetail();
    }


    /**
     * Order matters: initData must load orderBean before initView fills the views from it, and
     * initView must bind the views before initListener's changeViewCanEdit uses them. The layout
     * is inflated without a parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_info, null);
        initData();
        initView();
        initListener();
        return rootView;
    }

    /**
     * Request code for the staff picker; onActivityResult pairs it with RESULT_OK.
     */
    public static final int REQUEST_CODE = 0x2000;

    /**
     * When the key is absent, getInt returns 0 for canChange, which equals CAN_CHANGE_NO.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderBean = (OrderBean) bundle.getSerializable(BUNDLE_PARAMS);
            canChange = bundle.getInt(CAN_CHANGE);
            orderState = bundle.getInt("order_state", 50);
        }

    }

    public void initView() {

        llSpd = rootView.findViewById(R.id.ll_spd);
        tvSpd = rootView.findViewById(R.id.tvspd);

        tvDkDetail = rootView.findViewById(R.id.tvDkDetail);

        fullPayRadio = rootView.findViewById(R.id.full_pay_radio);
        loanPayRadio = rootView.findViewById(R.id.loan_pay_radio);
        loanPayDetailsLayout = rootView.findViewById(R.id.loan_pay_details_layout);
        substitutionRadio = rootView.findViewById(R.id.substitution_radio);
        unSubstitutionRadio = rootView.findViewById(R.id.un_substitution_radio);
        oldCarAssessmentPriceLayout = rootView.findViewById(R.id.old_car_assessment_price_layout);
        oldCarAssessmentPriceTxt = rootView.findViewById(R.id.old_car_assessment_price_txt);
        oldCarAssessmentPriceEdit = rootView.findViewById(R.id.old_car_assessment_price_edit);
        substitutionDetailsLayout = rootView.findViewById(R.id.substitution_details_layout);
        nakedCarTxt = rootView.findViewById(R.id.naked_car_txt);
        nakedCarEdit = rootView.findViewById(R.id.naked_car_edit);
        depositPriceTxt = rootView.findViewById(R.id.deposit_price_txt);
        depositPriceEdit = rootView.findViewById(R.id.deposit_price_edit);
        insuranceTxt = rootView.findViewById(R.id.insurance_txt);
        insuranceEdit = rootView.findViewById(R.id.insurance_edit);
        anotherCostTxt = rootView.findViewById(R.id.another_cost_txt);
        anotherCostEdit = rootView.findViewById(R.id.another_cost_edit);
        anotherCostRemark = rootView.findViewById(R.id.another_cost_remark);
        rest_money_layout = rootView.findViewById(R.id.rest_money_layout);
        totalTxt = rootView.findViewById(R.id.total_txt);
        retainage_name_txt = rootView.findViewById(R.id.retainage_name_txt);
        retainageTxt = rootView.findViewById(R.id.retainage_txt);
        retainageEdit = rootView.findViewById(R.id.retainage_edit);
        insuranceCompanyEdit = rootView.findViewById(R.id.insurance_company_edit);
        leaveCarLayout = rootView.findViewById(R.id.leave_car_layout);
        leaveCarTxt = rootView.findViewById(R.id.leave_car_txt);
        underSalesLayout = rootView.findViewById(R.id.under_sales_layout);
        under_sales_arrow_img = rootView.findViewById(R.id.under_sales_arrow_img);
        underSalesTxt = rootView.findViewById(R.id.under_sales_txt);
        photoRecycler = rootView.findViewById(R.id.photo_recycler);
        old_car_assessment_price_name_tv = rootView.findViewById(R.id.old_car_assessment_price_name_tv);
        naked_car_tv = rootView.findViewById(R.id.naked_car_tv);
        deposit_price_name_tv = rootView.findViewById(R.id.deposit_price_name_tv);
        // Applied to the labels of the retainage, trade-in value, car price and deposit rows.
        changeTextColor(retainage_name_txt);
        changeTextColor(old_car_assessment_price_name_tv);
        changeTextColor(naked_car_tv);
        changeTextColor(deposit_price_name_tv);

        // The adapter holds the imgBeans field itself, so initPhotoRecyclerView can refresh it by
        // changing that list and calling notifyDataSetChanged.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        photoRecycler.setLayoutManager(gridLayoutManager);
        photoAdapter = new PhotoAdapter(getContext(), imgBeans);
        photoAdapter.setClickCallBack(this);
        photoRecycler.setAdapter(photoAdapter);

        // nakedCarEdit gets a price watcher but no focus listener, so focusing it does not
        // recompute the remaining sum.
        priceWatcher(oldCarAssessmentPriceEdit);
        priceWatcher(nakedCarEdit);
        priceWatcher(depositPriceEdit);
        priceWatcher(insuranceEdit);
        priceWatcher(anotherCostEdit);


        // setData runs after the price watchers are attached, so its setText calls already
        // recompute the total. It runs before the two loan-clearing watchers below, so the loan
        // plan it restores into jrfaMap is not wiped by its own setText. Radio listeners come
        // later in changeViewCanEdit, so its setChecked calls neither log events nor toggle
        // layouts.
        setData();
        // The car price feeds the loan calculator page, so any change drops a chosen plan (a
        // non-empty jrfaId clears the whole map) and always blanks the loan summary.
        nakedCarEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (jrfaMap.containsKey("jrfaId")) {
                    if (!TextUtils.isEmpty(jrfaMap.get("jrfaId"))) {
                        jrfaMap.clear();
                    }
                }
                tvDkDetail.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The deposit is also sent to the loan calculator page, so it invalidates a chosen plan
        // the same way the car price does.
        depositPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (jrfaMap.containsKey("jrfaId")) {
                    if (!TextUtils.isEmpty(jrfaMap.get("jrfaId"))) {
                        jrfaMap.clear();
                    }
                }
                tvDkDetail.setText("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initPhotoRecyclerView();
    }

    /**
     * Rebuilds the display list from the bean; for example 3 stored images give 4 cells with the
     * last one empty, and 8 images give 8 cells with no empty cell. The empty cell is always last,
     * so other cell positions match the bean's image indexes. With no bean the list is left as it
     * is and only refreshed.
     */
    private void initPhotoRecyclerView() {
        if (orderBean != null) {
            imgBeans.clear();
            imgBeans.addAll(0, getImgBeans());
            if (imgBeans.size() < 8) {
                imgBeans.add(new OrderBean.ImgBean());
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Focus listeners go on the trade-in, deposit, insurance and other-cost edits, each of which
     * recomputes the remaining sum when it gains focus.
     */
    public void initListener() {
        loanPayDetailsLayout.setOnClickListener(this);
        substitutionDetailsLayout.setOnClickListener(this);
        leaveCarLayout.setOnClickListener(this);
        llSpd.setOnClickListener(this);

        oldCarAssessmentPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        depositPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        insuranceEdit.setOnFocusChangeListener(onFocusChangeListener);
        anotherCostEdit.setOnFocusChangeListener(onFocusChangeListener);

        // Must run after setData, because for states 12, 25 and 50 it reads payType and isReplace
        // from the bean to set layout visibility.
        changeViewCanEdit(orderState);
    }

    /**
     * States 3 and 6 leave the amounts editable and attach the radio listeners; states 12, 25 and
     * 50 show the car price as text and disable all four radios. State 50 differs from 12 and 25
     * only in hiding the remaining-money row, and any other value changes nothing.
     */
    private void changeViewCanEdit(int orderState) {
        switch (orderState) {
            case 3:
                rest_money_layout.setVisibility(View.GONE);
                // A canChange value other than 1 or 0 leaves the sales row's colour and arrow as
                // they are in the layout.
                if (canChange == CAN_CHANGE_YES) {
                    underSalesLayout.setOnClickListener(this);
                    underSalesTxt.setTextColor(getResources().getColor(R.color.base_font_black));
                    under_sales_arrow_img.setVisibility(View.VISIBLE);
                } else if (canChange == CAN_CHANGE_NO) {
                    underSalesTxt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    under_sales_arrow_img.setVisibility(View.GONE);
                }
                // Only in these states do the radios get a listener, so only here does tapping one
                // update the bean and the detail layouts.
                fullPayRadio.setOnCheckedChangeListener(this);
                loanPayRadio.setOnCheckedChangeListener(this);
                substitutionRadio.setOnCheckedChangeListener(this);
                unSubstitutionRadio.setOnCheckedChangeListener(this);
                break;
            case 6:
                rest_money_layout.setVisibility(View.GONE);
                if (canChange == CAN_CHANGE_YES) {
                    underSalesLayout.setOnClickListener(this);
                    underSalesTxt.setTextColor(getResources().getColor(R.color.base_font_black));
                    under_sales_arrow_img.setVisibility(View.VISIBLE);
                } else if (canChange == CAN_CHANGE_NO) {
                    underSalesTxt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
                    under_sales_arrow_img.setVisibility(View.GONE);
                }
                fullPayRadio.setOnCheckedChangeListener(this);
                loanPayRadio.setOnCheckedChangeListener(this);
                substitutionRadio.setOnCheckedChangeListener(this);
                unSubstitutionRadio.setOnCheckedChangeListener(this);
                break;
            case 12:
                rest_money_layout.setVisibility(View.VISIBLE);
                nakedCarTxt.setVisibility(View.VISIBLE);
                nakedCarEdit.setVisibility(View.GONE);

                // With the radios disabled and no listener attached, layout visibility is taken
                // straight from the bean's stored choice.
                if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_FULL) {
                    loanPayDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_LOAN) {
                    loanPayDetailsLayout.setVisibility(View.VISIBLE);
                }

                if (getOrderInfoBean().getIsReplace() == NON_REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.GONE);
                    substitutionDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getIsReplace() == REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.VISIBLE);
                    substitutionDetailsLayout.setVisibility(View.VISIBLE);
                }
                // The sales row gets no click listener in this state, so hiding the arrow matches
                // a row that can't be opened.
                under_sales_arrow_img.setVisibility(View.GONE);
                loanPayRadio.setEnabled(false);
                fullPayRadio.setEnabled(false);
                substitutionRadio.setEnabled(false);
                unSubstitutionRadio.setEnabled(false);
                break;

            case 25:
                rest_money_layout.setVisibility(View.VISIBLE);
                nakedCarTxt.setVisibility(View.VISIBLE);
                nakedCarEdit.setVisibility(View.GONE);

                if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_FULL) {
                    loanPayDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_LOAN) {
                    loanPayDetailsLayout.setVisibility(View.VISIBLE);
                }

                if (getOrderInfoBean().getIsReplace() == NON_REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.GONE);
                    substitutionDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getIsReplace() == REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.VISIBLE);
                    substitutionDetailsLayout.setVisibility(View.VISIBLE);
                }
                under_sales_arrow_img.setVisibility(View.GONE);
                loanPayRadio.setEnabled(false);
                fullPayRadio.setEnabled(false);
                substitutionRadio.setEnabled(false);
                unSubstitutionRadio.setEnabled(false);
                break;
            case 50:
                rest_money_layout.setVisibility(View.GONE);
                nakedCarTxt.setVisibility(View.VISIBLE);
                nakedCarEdit.setVisibility(View.GONE);

                if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_FULL) {
                    loanPayDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getPayType() == PAYMENT_TYPE_LOAN) {
                    loanPayDetailsLayout.setVisibility(View.VISIBLE);
                }

                if (getOrderInfoBean().getIsReplace() == NON_REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.GONE);
                    substitutionDetailsLayout.setVisibility(View.GONE);
                } else if (getOrderInfoBean().getIsReplace() == REPLACEMENT) {
                    oldCarAssessmentPriceLayout.setVisibility(View.VISIBLE);
                    substitutionDetailsLayout.setVisibility(View.VISIBLE);
                }
                under_sales_arrow_img.setVisibility(View.GONE);
                loanPayRadio.setEnabled(false);
                fullPayRadio.setEnabled(false);
                substitutionRadio.setEnabled(false);
                unSubstitutionRadio.setEnabled(false);
                break;
        }
    }


    /**
     * Returns without acting when isRepeatClick reports true, then dispatches on the clicked
     * view's id.
     */
    @Override
    public void onClick(View v) {
        if (isRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.loan_pay_details_layout) {
            // The loan page needs a car price, so an empty field shows a toast and stops here.
            if (TextUtils.isEmpty(nakedCarEdit.getText().toString())) {
                ToastUtils.showLong("请输入裸车价");
                return;
            }
            String price = nakedCarEdit.getText().toString().trim();
            String orderPrice = depositPriceEdit.getText().toString().trim();
            // TextUtils.isEmpty treats null as empty, so missing map keys are sent as empty
            // parameters.
            String title = TextUtils.isEmpty(jrfaMap.get("title")) ? "" : jrfaMap.get("title");
            String jrfaId = TextUtils.isEmpty(jrfaMap.get("jrfaId")) ? "" : jrfaMap.get("jrfaId");
            String shoufu = TextUtils.isEmpty(jrfaMap.get("shoufu")) ? "" : jrfaMap.get("shoufu");
            String period = TextUtils.isEmpty(jrfaMap.get("period")) ? "" : jrfaMap.get("period");
            String yg = TextUtils.isEmpty(jrfaMap.get("yg")) ? "" : jrfaMap.get("yg");
            String finalMoney = TextUtils.isEmpty(jrfaMap.get("finalMoney")) ? "" : jrfaMap.get("finalMoney");
            // Only the title is URL-encoded inside the inner path; the other values go in as they
            // are, and the whole path is encoded again as the url parameter of the router link.
            String temp = "calc/orderdkinput?&title=" + EncodeUtils.urlEncode(title) + "&calcPrice=" + price
                    + "&orderPrice=" + orderPrice
                    + "&shoufu=" + shoufu
                    + "&period=" + period
                    + "&yg=" + yg
                    + "&finalMoney=" + finalMoney
                    + "&jrfaId=" + jrfaId;
            String url = "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(temp);
            Router.parse(url).call(getActivity(), new Callback() {

                @Override
                public void onResult(Map<String, Object> map) {
                    // Only a "success" status replaces the plan, and then all six keys are
                    // overwritten, with null for any key the page did not return.
                    if (TextUtils.equals("success", (String) map.get("status"))) {
                        jrfaMap.clear();
                        jrfaMap.put("title", (String) map.get("title"));
                        jrfaMap.put("jrfaId", (String) map.get("jrfaId"));
                        jrfaMap.put("shoufu", (String) map.get("shoufu"));
                        jrfaMap.put("finalMoney", (String) map.get("finalMoney"));
                        jrfaMap.put("period", (String) map.get("period"));
                        jrfaMap.put("yg", (String) map.get("yg"));
                        if (!TextUtils.isEmpty(jrfaMap.get("jrfaId"))) {
                            DecimalFormat df = new DecimalFormat("0.0");
                            String shoufuStr = "";
                            if(!TextUtils.isEmpty(jrfaMap.get("shoufu"))) {
                                // The stored value must be a whole-number string for parseInt;
                                // above 10000 it is shown in 万 with one decimal, so "25000"
                                // becomes 25000.0 / 10000 = "2.5万", while "10000" stays "10000".
                                int shoufu = Integer.parseInt(jrfaMap.get("shoufu"));
                                if (shoufu > 10000) {
                                    shoufuStr = df.format(Double.parseDouble(jrfaMap.get("shoufu")) / 10000) + "万";
                                } else {
                                    shoufuStr = jrfaMap.get("shoufu");
                                }
                            }
                            // Built as down-payment text, months and monthly payment; a missing
                            // period or yg shows as "null" in the text.
                            tvDkDetail.setText("首付" + shoufuStr + "," + jrfaMap.get("period") + "个月," + "月供" + jrfaMap.get("yg") + "元");
                        } else {
                            tvDkDetail.setText("");
                        }
                    }

                }
            });
        } else if (v.getId() == R.id.ll_spd) {
            String titleStr = "上牌地";
            // The current city name is passed so the page can preselect it.
            String name = tvSpd.getText().toString().trim();

            String temp = "usedcar/selectCity?titleStr=" + EncodeUtils.urlEncode(titleStr) + "&nav=0"
                    + "&name=" + EncodeUtils.urlEncode(name);
            String url = "mcgj://open/htmlcontainer?url=" + EncodeUtils.urlEncode(temp);
            Router.parse(url).call(getActivity(), new Callback() {

                @Override
                public void onResult(Map<String, Object> map) {
                    if (TextUtils.equals("success", (String) map.get("status"))) {
                        // Only cityMap and tvSpd change here; the bean itself is not written, so
                        // the chosen city is read from cityMap.
                        if (orderBean == null) {
                            orderBean = new OrderBean();
                        }
                        cityMap.put("regProvinceCode", (String) map.get("pcode"));
                        cityMap.put("regProvinceName", (String) map.get("pname"));
                        cityMap.put("regCityCode", (String) map.get("ccode"));
                        cityMap.put("regCityName", (String) map.get("name"));
                        cityMap.put("status", (String) map.get("status"));
                        tvSpd.setText((String) map.get("name"));
                    }
                }
            });
        } else if (v.getId() == R.id.substitution_details_layout) {
            // Hands over the bean's own replace-detail object; onActivityResult stores replace
            // details only for request 4096 with result 8192.
            SubstitutionDetailsActivity.actionStart(this, getReplaceDetailBean());
        } else if (v.getId() == R.id.leave_car_layout) {
            String leaveCar = getOrderInfoBean().getTakeTimeInfo();
            // Preselects the stored display text of the date, and the picker formats the chosen
            // date as yyyy-MM-dd.
            new BoCaiSCDatePicker(getContext()).withType("yyyy-MM-dd")
                    .withLeftText("取消")
                    .setTitleText("选择日期")
                    .withPickedDate(leaveCar)
                    .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                        @Override
                        public void onLeftPicked() {

                        }

                        @Override
                        public void onDatePicked(long dateMillis, String dateFormat) {
                            leaveCarTxt.setText(dateFormat);
                            getOrderInfoBean().setTakeTimeInfo(dateFormat);
                            // The bean keeps both the display text and the time in whole seconds
                            // as a string, for example 86400000 ms becomes "86400".
                            getOrderInfoBean().setTakeTime(String.valueOf(dateMillis / 1000));
                        }

                        @Override
                        public void onDatePickFailed() {

                        }
                    }).show();
        } else if (v.getId() == R.id.under_sales_layout) {
            // Opens the staff list in single-choice mode with an empty preselection; the choice
            // comes back through REQUEST_CODE.
            Intent intent = new Intent(getContext(), CustomerStaffListActivity.class);
            intent.putExtra("title", "销售归属");
            intent.putExtra("isSingle", true);
            intent.putExtra("staffs", new ArrayList());
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * A radio group also reports the button that was switched off; only the newly checked button
     * is handled. Each branch logs its event, shows or hides the matching layout, and writes the
     * choice to the bean at once.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (buttonView.getId() == R.id.full_pay_radio) {
                MobStat.onEvent("MCGJ_ORDER_BOOK_LOAN1");
                loanPayDetailsLayout.setVisibility(View.GONE);
                getOrderInfoBean().setPayType(PAYMENT_TYPE_FULL);
            } else if (buttonView.getId() == R.id.loan_pay_radio) {
                MobStat.onEvent("MCGJ_ORDER_BOOK_LOAN2");
                loanPayDetailsLayout.setVisibility(View.VISIBLE);
                getOrderInfoBean().setPayType(PAYMENT_TYPE_LOAN);
            } else if (buttonView.getId() == R.id.substitution_radio) {
                MobStat.onEvent("MCGJ_ORDER_BOOK_DISPLACE2");
                oldCarAssessmentPriceLayout.setVisibility(View.VISIBLE);

                substitutionDetailsLayout.setVisibility(View.VISIBLE);
                getOrderInfoBean().setIsReplace(REPLACEMENT);


            } else if (buttonView.getId() == R.id.un_substitution_radio) {
                MobStat.onEvent("MCGJ_ORDER_BOOK_DISPLACE1");
                oldCarAssessmentPriceLayout.setVisibility(View.GONE);
                substitutionDetailsLayout.setVisibility(View.GONE);
                getOrderInfoBean().setIsReplace(NON_REPLACEMENT);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Loan details come back on 1024 and 2048; if the extra is missing, the serializable cast
        // yields null and the bean's loan detail is set to null.
        if (requestCode == 1024 && resultCode == 2048) {
            if (data != null) {
                if (data.getExtras() != null) {
                    OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean = (OrderBean.OrderInfoBean.LoanDetailBean) data.getExtras().getSerializable("bundle_params_loan_details");
                    getOrderInfoBean().setLoanDetail(loanDetailBean);
                }
            }
        } else if (requestCode == 4096 && resultCode == 8192) {
            if (data != null) {
                if (data.getExtras() != null) {
                    OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean = (OrderBean.OrderInfoBean.ReplaceDetailBean) data.getExtras().getSerializable("bundle_params_replace_details_bean");
                    getOrderInfoBean().setReplaceDetail(replaceDetailBean);
                }
            }
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getExtras() != null) {

                    // Only the first staff entry is used, matching the single-choice request; an
                    // empty or missing list changes nothing.
                    ArrayList<StaffBean> _list = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                    if (_list != null && _list.size() > 0) {
                        StaffBean staffBean = _list.get(0);
                        LogUtils.i(TAG, staffBean.getSysName());
                        underSalesTxt.setText(staffBean.getSysName());
                        String uid = staffBean.getSysUid();
                        // Sets only the uid on the bean; the name shown in underSalesTxt reaches
                        // the bean's sysName later through saveData.
                        getOrderBean(0).setSysuid(uid);
                        // The customer fragment is found by tag, and it re-runs its phone check
                        // for the new owner only when it is attached.
                        CustomerInfoFragment customerInfoFragment = getCustomerInfoFragment();
                        if (customerInfoFragment != null) {
                            customerInfoFragment.requestCheckPhoneApi(uid);
                        }
                    }
                }
            }
        }

    }


    /**
     * Copies the form into the bean and is reached only through getOrderBean(1). If neither radio
     * of a pair is checked, the bean keeps its stored value. Amounts are stored as raw text, empty
     * strings included.
     */
    private void saveData() {
        if (fullPayRadio.isChecked()) {
            //全款支付
            getOrderInfoBean().setPayType(PAYMENT_TYPE_FULL);
        } else if (loanPayRadio.isChecked()) {
            //贷款支付
            getOrderInfoBean().setPayType(PAYMENT_TYPE_LOAN);
        }
        if (substitutionRadio.isChecked()) {
            //置换
            getOrderInfoBean().setIsReplace(REPLACEMENT);
        } else if (unSubstitutionRadio.isChecked()) {
            //无需置换
            getOrderInfoBean().setIsReplace(NON_REPLACEMENT);
        }
        getOrderInfoBean().setEvalPrice(oldCarAssessmentPriceEdit.getText().toString());
        getOrderInfoBean().setPrice(nakedCarEdit.getText().toString());
        getOrderInfoBean().setSubPrice(depositPriceEdit.getText().toString());
        getOrderInfoBean().setPremium(insuranceEdit.getText().toString());
        getOrderInfoBean().setOther(anotherCostEdit.getText().toString());
        getOrderInfoBean().setOtherRemark(anotherCostRemark.getText().toString());
        // finalMoney is taken from retainageEdit; the figure the focus listener writes into
        // retainageTxt is not copied.
        getOrderInfoBean().setFinalMoney(retainageEdit.getText().toString());
        getOrderInfoBean().setInsCompany(insuranceCompanyEdit.getText().toString());
        String wenched = leaveCarTxt.getText().toString();
        getOrderInfoBean().setTakeTimeInfo(wenched);
        // Saves the displayed name, which onActivityResult updates when a new sales owner is
        // picked.
        getOrderInfoBean().setSysName(underSalesTxt.getText().toString());
    }

    /**
     * Reverse of saveData: it checks the radios, rebuilds the loan plan and fills every field from
     * the bean. A null bean value leaves the field empty.
     */
    private void setData() {
        OrderBean.OrderInfoBean orderInfoBean = getOrderInfoBean();
        if (orderInfoBean.getPayType() == PAYMENT_TYPE_FULL) {
            fullPayRadio.setChecked(true);
        } else if (orderInfoBean.getPayType() == PAYMENT_TYPE_LOAN) {
            loanPayRadio.setChecked(true);
        }
        // A plan is restored only when the bean has loan details; otherwise jrfaMap keeps whatever
        // it already held.
        if (orderInfoBean.getLoanDetail() != null) {
            jrfaMap.clear();
            jrfaMap.put("title", orderInfoBean.getLoanDetail().getMoneyProduct());
            // A rel_plan_id of "0" counts as no plan, so the summary stays blank and the next
            // car-price or deposit change will not clear the map.
            jrfaMap.put("jrfaId", TextUtils.equals(orderInfoBean.getRel_plan_id(), "0") ? "" : orderInfoBean.getRel_plan_id());
            jrfaMap.put("shoufu", orderInfoBean.getLoanDetail().getDownMoney());
            jrfaMap.put("finalMoney", orderInfoBean.getLoanDetail().getFinalMoney());
            jrfaMap.put("period", orderInfoBean.getLoanDetail().getPeriod());
            jrfaMap.put("yg", orderInfoBean.getLoanDetail().getMonthPay());
            if (!TextUtils.isEmpty(jrfaMap.get("jrfaId"))) {

                // Same down-payment formatting as the loan page callback in onClick, for example
                // "123456" becomes 12.3456 and is shown as "12.3万".
                DecimalFormat df = new DecimalFormat("0.0");

                String shoufuStr = "";
                if(!TextUtils.isEmpty(jrfaMap.get("shoufu"))) {
                    int shoufu = Integer.parseInt(jrfaMap.get("shoufu"));
                    if (shoufu > 10000) {
                        shoufuStr = df.format(Double.parseDouble(jrfaMap.get("shoufu")) / 10000) + "万";
                    } else {
                        shoufuStr = jrfaMap.get("shoufu");
                    }
                }
                tvDkDetail.setText("首付" + shoufuStr + "," + jrfaMap.get("period") + "个月," + "月供" + jrfaMap.get("yg") + "元");
            } else {
                tvDkDetail.setText("");
            }
        }
        if (orderInfoBean.getIsReplace() == REPLACEMENT) {
            //置换
            substitutionRadio.setChecked(true);
        } else if (orderInfoBean.getIsReplace() == NON_REPLACEMENT) {
            //无需置换
            unSubstitutionRadio.setChecked(true);
        }
        oldCarAssessmentPriceTxt.setText(orderInfoBean.getEvalPrice());
        oldCarAssessmentPriceEdit.setText(orderInfoBean.getEvalPrice());
        nakedCarTxt.setText(orderInfoBean.getPrice());
        nakedCarEdit.setText(orderInfoBean.getPrice());
        depositPriceTxt.setText(orderInfoBean.getSubPrice());
        depositPriceEdit.setText(orderInfoBean.getSubPrice());
        insuranceTxt.setText(orderInfoBean.getPremium());
        insuranceEdit.setText(orderInfoBean.getPremium());
        anotherCostTxt.setText(orderInfoBean.getOther());
        anotherCostEdit.setText(orderInfoBean.getOther());
        anotherCostRemark.setText(orderInfoBean.getOtherRemark());
        retainageTxt.setText(orderInfoBean.getFinalMoney());
        retainageEdit.setText(orderInfoBean.getFinalMoney());
        insuranceCompanyEdit.setText(orderInfoBean.getInsCompany());
        String wenched = orderInfoBean.getTakeTimeInfo();
        leaveCarTxt.setText(wenched);
        underSalesTxt.setText(orderInfoBean.getSysName());
    }


    @Override
    public void onItemClick(int position) {
        // Otherwise position indexes the display list, where only the last cell can be the empty
        // add cell.
        if (imgBeans == null && imgBeans.isEmpty()) {
            return;
        }
        OrderBean.ImgBean imgBean = imgBeans.get(position);
        if (imgBean == null) {
            return;
        }
        // Counts the bean's images, not the display cells; for example 5 stored images let the
        // user pick up to 3 more, and at 8 the add cell does nothing.
        int remainingNum = 8 - getImgBeans().size();//剩余可选数量
        if (TextUtils.isEmpty(imgBean.getUrl())) {
            if (remainingNum <= 0) return;
            McgjPictureBuilder picConfig = new McgjPictureBuilder().setMaxSelectNum(remainingNum)
                    .setChooseMode(McgjPictureBuilder.ofImage());
            // The gallery result replaces the pending path list and restarts the upload chain at
            // index 0; the real path is preferred and the plain path is the fallback.
            McgjPictureSelector.openGallery(getActivity(), picConfig, result -> {
                mSelectPath = new ArrayList<>();
                for (LocalMedia localMedia : result) {
                    String path = TextUtils.isEmpty(localMedia.getRealPath()) ? localMedia.getPath() : localMedia.getRealPath();
                    mSelectPath.add(path);
                }
                photo_order = 0;
                uploadImage();
            });
        } else {//显示大图
            // A cell with a URL is a stored image, so its display position is also its index in
            // the bean's list.
            showLargePic(position);
        }
    }

    /**
     * Offers view and delete. Viewing sends every image's url2 with the tapped position as the
     * starting page, and deleting removes that index from the bean.
     */
    private void showLargePic(int thisPosition) {
        List<McgjBottomSheetBean> sheetBeans = new ArrayList<>();
        sheetBeans.add(new McgjBottomSheetBean().setTitle("查看图片"));
        sheetBeans.add(new McgjBottomSheetBean().setTitle("删除"));
        new McgjBottomSheetBuilder(getContext()).setSheetBeans(sheetBeans).setClickListener(new McgjBottomSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                if (position == 0) {
                    //查看图片
                    Intent intent = new Intent(getContext(), PhotoLargeActivity.class);
                    ArrayList<String> dataList = new ArrayList<>();
                    for (int i = 0; i < orderBean.getImg().size(); i++) {
                        dataList.add(orderBean.getImg().get(i).getUrl2());
                    }
                    intent.putStringArrayListExtra("picUrl", dataList);
                    intent.putExtra("page", thisPosition);
                    startActivityForResult(intent, 5);
                } else if (position == 1) {
                    deleteImg(thisPosition);
                    //删除
                }
            }
        }).setAllowDrag(true).build().show();
    }

    /**
     * Removes from the bean's list, then rebuilds the display, which brings back the add cell once
     * fewer than 8 images remain.
     */
    private void deleteImg(int position) {
        getImgBeans().remove(position);
        initPhotoRecyclerView();
    }

    /**
     * Local paths from the latest gallery pick, uploaded in order; photo_order is the index of the
     * next one to send.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();

    private int photo_order = 0;

    /**
     * Uploads one file per call and starts the next one only from the success callback, so the
     * files are sent one after another. An empty path, a JSON error or a network error stops the
     * chain, and the remaining paths are not sent.
     */
    private void uploadImage() {
        if (TextUtils.isEmpty(mSelectPath.get(photo_order))) {
            return;
        }
        File file = new File(mSelectPath.get(photo_order));
        // Decodes the image scaled to fit 1024 by 1024 and re-saves it as JPEG in the app's
        // external cache under the original name plus "-compress.jpg", and that copy is what gets
        // uploaded.
        Bitmap bitmap = ImageUtils.getBitmap(file, 1024, 1024);
        String filePath = PathUtils.getExternalAppCachePath() + File.separator + file.getName() + "-compress.jpg";
        ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        // Sent as the form field "filedata" to "publish/upload".
        UpFile upFile = new UpFile("filedata", filePath);
        showLoading("上传中...");
        McgjHttpRequest.postFormAsUpload("publish/upload", new Consumer<Progress<String>>() {

            @Override
            public void accept(Progress<String> stringProgress) throws Exception {
                //上传进度
            }
        }, new Consumer<String>() {
            @Override
            public void accept(String o) throws Exception {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    // Needs data.url, data.url2 and data.basename; any of them missing raises
                    // JSONException, which shows a toast and ends the chain.
                    JSONObject dataObject =jsonObject.getJSONObject("data");
                    OrderBean.ImgBean imgBean = new OrderBean.ImgBean();
                    imgBean.setUrl(dataObject.getString("url"));
                    imgBean.setUrl2(dataObject.getString("url2"));
                    imgBean.setBasename(dataObject.getString("basename"));
                    // Appends to the bean's list and rebuilds the grid after each file, so images
                    // appear one by one as they finish.
                    getImgBeans().add(imgBean);
                    initPhotoRecyclerView();

                    photo_order++;

                    if (photo_order < mSelectPath.size()) {
                        uploadImage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("上传出错");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                McgjResponseThrowableHandle.handleParseException(throwable);
                hideLoading();
                showToast("网络连接失败");
            }
        }, upFile);
    }

    public static final int REQUEST_PHOTO_CODE = 0x4000;

    /**
     * Looks up the sibling fragment by tag in the host activity's fragment manager; returns null
     * when no fragment has that tag.
     */
    private CustomerInfoFragment getCustomerInfoFragment() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) fragmentManager.findFragmentByTag("customer_info_fragment_params");
        return customerInfoFragment;

    }

    /**
     * On gaining focus it logs an event for the insurance and other-cost fields, then recomputes
     * the remaining sum for all four watched fields.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v.getId() == R.id.insurance_edit) {
                    MobStat.onEvent("MCGJ_ORDER_BOOK_INSCOST");
                } else if (v.getId() == R.id.another_cost_edit) {
                    MobStat.onEvent("MCGJ_ORDER_BOOK_OTHCOST");
                }
                //修改剩余款
                double rest = settlementRestMoney();
                // A non-negative result is floored but keeps its ".0", for example 146000.6 shows
                // as "146000.0"; a negative result falls back to the bean's stored finalMoney.
                if (rest >= 0) {
                    retainageTxt.setText(String.valueOf(Math.floor(rest)));
                } else {
                    retainageTxt.setText(getOrderInfoBean().getFinalMoney());
                }
            }
        }
    };

    /**
     * Public maps that hold router-page results. cityMap uses the regProvince and regCity code and
     * name keys plus status, and jrfaMap uses title, jrfaId, shoufu, finalMoney, period and yg.
     */
    public Map<String, String> cityMap = new HashMap<>();
    public Map<String, String> jrfaMap = new HashMap<>();

    /**
     * Sets numeric input with the decimal flag, but the watcher strips any dot, so only whole
     * numbers survive. Each rewrite detaches the watcher around setText so that its own change
     * does not call it again.
     */
    private void priceWatcher(EditText edittext) {
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        edittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Keeps the cursor at the end of the field before every edit.
                edittext.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    return;
                }
                // A dot is removed rather than the edit being refused, for example "12.5" becomes
                // "125", and a toast explains why.
                if (s.toString().contains(".")) {
                    edittext.removeTextChangedListener(this);
                    String editNums = s.toString().replace(".", "");
                    edittext.setText(editNums);
                    edittext.addTextChangedListener(this);
                    edittext.setSelection(edittext.getText().toString().trim().length());

                    showToast("不能输入小数");
                } else if (Double.parseDouble(String.valueOf(s)) > ONE_BILLION) {
                    edittext.removeTextChangedListener(this);
                    edittext.setText(org_pirce_string);
                    edittext.addTextChangedListener(this);
                    edittext.setSelection(org_pirce_string.length());
                } else if ("0".equals(String.valueOf(s.charAt(0))) && s.length() >= 2) {
                    edittext.removeTextChangedListener(this);
                    edittext.setText("0");
                    edittext.addTextChangedListener(this);
                    edittext.setSelection(1);
                }
                // 把当前的这个变量，赋值
                org_pirce_string = edittext.getText().toString().trim();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the total after every change and shows it truncated to a whole
                // number, for example 206000.0 becomes "206000"; a car price of zero or one that
                // can't be read gives 0.
                BigDecimal bigDecimal = settlementTotalMoney();
                if (bigDecimal.doubleValue() >= 0) {
                    edittext.removeTextChangedListener(this);
                    totalTxt.setText(String.valueOf(bigDecimal.longValue()));
                    edittext.addTextChangedListener(this);
                }
            }
        });
    }



    /**
     * 计算剩余款 剩余款 = 裸车价+保险费+其它费用-评估价-定金金额
     * rest = drivingPrice+insuranceFee+otherFee-rateFromAssessedValue-deposit
     */
    private double settlementRestMoney() {
        // The car price comes only from the bean, which setData fills at first and saveData
        // updates later, so live edits of the price field are not counted until the bean is saved.
        // Each other term tries the edit, then the read-only text, then the bean, and text that
        // can't be parsed leaves that term at 0.
        double rateFromAssessedValue = ZERO_DOUBLE;
        double deposit = ZERO_DOUBLE;
        double insuranceFee = ZERO_DOUBLE;
        double otherFee = ZERO_DOUBLE;
        double drivingPrice = ZERO_DOUBLE;

        try {
            if (!TextUtils.isEmpty(getOrderInfoBean().getPrice())) {
                drivingPrice = Double.parseDouble(getOrderInfoBean().getPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no car price, the result is 0 instead of a negative sum built from fees alone.
        if (drivingPrice == ZERO_DOUBLE) {
            return 0;
        }
        try {
            if (!TextUtils.isEmpty(oldCarAssessmentPriceEdit.getText().toString())) {
                rateFromAssessedValue = Double.parseDouble(oldCarAssessmentPriceEdit.getText().toString());
            } else if (!TextUtils.isEmpty(oldCarAssessmentPriceTxt.getText().toString())) {
                rateFromAssessedValue = Double.parseDouble(oldCarAssessmentPriceTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getEvalPrice())) {
                rateFromAssessedValue = Double.parseDouble(getOrderInfoBean().getEvalPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(depositPriceEdit.getText().toString())) {
                deposit = Double.parseDouble(depositPriceEdit.getText().toString());
            } else if (!TextUtils.isEmpty(depositPriceTxt.getText().toString())) {
                deposit = Double.parseDouble(depositPriceTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getSubPrice())) {
                deposit = Double.parseDouble(getOrderInfoBean().getSubPrice());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(insuranceEdit.getText().toString())) {
                insuranceFee = Double.parseDouble(insuranceEdit.getText().toString());
            } else if (!TextUtils.isEmpty(insuranceTxt.getText().toString())) {
                insuranceFee = Double.parseDouble(insuranceTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getPremium())) {
                insuranceFee = Double.parseDouble(getOrderInfoBean().getPremium());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(anotherCostEdit.getText().toString())) {
                otherFee = Double.parseDouble(anotherCostEdit.getText().toString());
            } else if (!TextUtils.isEmpty(anotherCostTxt.getText().toString())) {
                otherFee = Double.parseDouble(anotherCostTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getOther())) {
                otherFee = Double.parseDouble(getOrderInfoBean().getOther());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: price 200000, insurance 5000, other 1000, trade-in 50000 and deposit 10000 give
        // 200000 + 5000 + 1000 - 50000 - 10000 = 146000.
        return drivingPrice +
                insuranceFee +
                otherFee -
                rateFromAssessedValue -
                deposit;
    }

    /**
     * 计算待结算金额= 裸车价+保险费+其它费用
     */
    private BigDecimal settlementTotalMoney() {
        double drivingPrice = ZERO_DOUBLE;
        double insuranceFee = ZERO_DOUBLE;
        double otherFee = ZERO_DOUBLE;
        try {
            // In the locked states the price edit is hidden and the text is shown, so the visible
            // one is read; if the text is only INVISIBLE, neither branch runs and the price stays
            // 0.
            if (nakedCarTxt.getVisibility() == View.VISIBLE) {
                drivingPrice = Double.parseDouble(nakedCarTxt.getText().toString());
            } else if (nakedCarTxt.getVisibility() == View.GONE) {
                drivingPrice = Double.parseDouble(nakedCarEdit.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // No car price means no total, so the fees alone are never shown as a total.
        if (drivingPrice == ZERO_DOUBLE) {
            return new BigDecimal(0);
        }
        try {
            if (!TextUtils.isEmpty(insuranceEdit.getText().toString())) {
                insuranceFee = Double.parseDouble(insuranceEdit.getText().toString());
            } else if (!TextUtils.isEmpty(insuranceTxt.getText().toString())) {
                insuranceFee = Double.parseDouble(insuranceTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getPremium())) {
                insuranceFee = Double.parseDouble(getOrderInfoBean().getPremium());
            }
        } catch (Exception e1) {
            e1.printStackTrace();

        }

        try {
            if (!TextUtils.isEmpty(anotherCostEdit.getText().toString())) {
                otherFee = Double.parseDouble(anotherCostEdit.getText().toString());
            } else if (!TextUtils.isEmpty(anotherCostTxt.getText().toString())) {
                otherFee = Double.parseDouble(anotherCostTxt.getText().toString());
            } else if (!TextUtils.isEmpty(getOrderInfoBean().getOther())) {
                otherFee = Double.parseDouble(getOrderInfoBean().getOther());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The sum goes through the double's string form into BigDecimal, for example 200000 + 5000
        // + 1000 becomes "206000.0".
        String total = String.valueOf(drivingPrice + insuranceFee + otherFee);
        return new BigDecimal(total);
    }

}
