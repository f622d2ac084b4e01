/*
 * Shows and edits the order part of a car order: payment type, trade-in choice, prices, insurance,
 * pickup date, sales owner and up to eight photos. onCreateView runs initData to read the
 * arguments packed by getInstance, then initView to bind widgets and copy the shared orderBean
 * into them through setData, then initListener to unlock or lock controls according to the order
 * state. Radio buttons, the date picker, activity results and photo uploads write into orderBean
 * at once. The typed text fields reach it only when a caller asks getOrderBean(1), which runs
 * saveData. Price watchers recompute the total on every change, and gaining focus on a price field
 * recomputes the remaining amount.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import android.widget.TextView;

import com.wellevio.mcgj.MultiImageSelectorActivity;
import com.wellevio.mcgj.PhotoLargeActivity;
import com.wellevio.mcgj.R;
import com.wellevio.mcgj.StaffListActivity;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.bean.StaffBean;
import com.wellevio.mcgj.common.ObvaVo168Fragment;
import com.wellevio.mcgj.utils.BoCaiSCDatePicker;
import com.wellevio.mcgj.utils.ImageUtils;
import com.wellevio.mcgj.utils.NetUtils;
import com.galhttprequest.LogUtil;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单信息
 */

public class OrderInfoFragment extends ObvaVo168Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoAdapter.ItemClickCallBack {
    private static final String TAG = "OrderInfoFragment";
    /**
     * Compared with canChange in changeViewCanEdit; any other value leaves the sales-owner row
     * neither enabled nor greyed.
     */
    public static final int CAN_CHANGE_YES = 1;
    public static final int CAN_CHANGE_NO = 0;
    /**
     * Argument keys used by both getInstance and initData; the order-state key is written there as
     * a literal instead.
     */
    public static final String BUNDLE_PARAMS = "bundle_params";
    public static final String CAN_CHANGE = "canChange";

    /**
     * Request code for the staff picker opened from the sales-owner row; onActivityResult pairs it
     * with RESULT_OK.
     */
    public static final int REQUEST_CODE = 8192;
    /**
     * Request code for the multi-image selector; a successful result starts the chained uploads.
     */
    public static final int REQUEST_PHOTO_CODE = 16384;

    /**
     * Upper limit checked in onTextChanged; a typed amount above it is replaced by the last
     * accepted text.
     */
    public static final double ONE_BILLION = 9999999999.0d;
    /**
     * Used both as the floor below which computed amounts are not shown and as the result when no
     * sale price is known.
     */
    public static final double ZERO_DOUBLE = 0.00d;

    /**
     * Codes stored in OrderInfoBean's pay type; setData, saveData, onCheckedChanged and
     * changeViewCanEdit all compare against them.
     */
    public static final int PAYMENT_TYPE_FULL = 1;
    public static final int PAYMENT_TYPE_LOAN = 2;
    /**
     * Codes stored in OrderInfoBean's replace flag; REPLACEMENT shares its number with
     * PAYMENT_TYPE_LOAN, but the two live in separate fields.
     */
    public static final int REPLACEMENT = 2;
    public static final int NON_REPLACEMENT = 1;

    /**
     * The model shared with callers of getOrderBean; the lazy getters below create an empty one if
     * the arguments held none.
     */
    private OrderBean orderBean;
    private RadioButton fullPayRadio;
    private RadioButton loanPayRadio;
    /**
     * Row that opens the loan details screen; shown only while the pay type is loan.
     */
    private View loanPayDetailsLayout;

    private RadioButton substitutionRadio;
    private RadioButton unSubstitutionRadio;
    //旧车评估价
    private View oldCarAssessmentPriceLayout;
    private TextView oldCarAssessmentPriceTxt;
    private EditText oldCarAssessmentPriceEdit;

    /**
     * Row that opens the trade-in details screen; shown together with the old-car price row only
     * for a trade-in.
     */
    private View substitutionDetailsLayout;
    private TextView nakedCarTxt;//裸车价
    private EditText nakedCarEdit;
    private TextView depositPriceTxt;//订金
    private EditText depositPriceEdit;
    private TextView insuranceTxt;//保险
    private EditText insuranceEdit;
    private TextView anotherCostTxt;//其他
    private EditText anotherCostEdit;
    private EditText anotherCostRemark;//其他 说明
    /**
     * Remaining-amount row; changeViewCanEdit shows it only for states 25 and 12.
     */
    private View rest_money_layout;
    /**
     * Written only by the price watchers, with the floored total from settlementTotalMoney.
     */
    private TextView totalTxt;//总额
    //尾款
    private TextView retainage_name_txt;//尾款 或者车款
    private TextView naked_car_tv;
    private TextView deposit_price_name_tv;
    private TextView old_car_assessment_price_name_tv;

    /**
     * Filled from the bean in setData and overwritten by the focus listener with the computed
     * remainder.
     */
    private TextView retainageTxt;
    private EditText retainageEdit;
    private EditText insuranceCompanyEdit;

    private View leaveCarLayout;
    private TextView leaveCarTxt;

    private View underSalesLayout;
    private View under_sales_arrow_img;
    private TextView underSalesTxt;

    private RecyclerView photoRecycler;
    private PhotoAdapter photoAdapter;

    private View rootView;
    /**
     * Read from the arguments; decides in states 3 and 6 whether the sales-owner row gets a click
     * listener.
     */
    private int canChange;//是否可以修改销售归属 1：可以，0：不可以
    /**
     * Defaults to 50 when the key is missing from a present bundle; with no bundle it stays 0,
     * which matches no case in changeViewCanEdit, so nothing is unlocked or locked.
     */
    private int orderState;
    /**
     * Last text accepted by a price field; one value is shared by all five watched fields, so an
     * over-limit entry restores whatever was accepted last in any of them.
     */
    private String org_pirce_string = "0";

    /**
     * The adapter's list: a copy of the stored images plus, when fewer than eight, one empty
     * ImgBean acting as the add slot, so it can be one longer than the model list.
     */
    private List<OrderBean.ImgBean> imgBeans = new ArrayList<>();


    /**
     * Packs the bean, edit permission and order state into the arguments, which Android keeps when
     * it recreates the fragment; initData reads them back.
     */
    public static OrderInfoFragment getInstance(@NonNull OrderBean orderBean, int canChange, int orderState) {
        OrderInfoFragment orderInfoFragment = new OrderInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS, orderBean);
        bundle.putInt(CAN_CHANGE, canChange);
        bundle.putInt("order_state", orderState);
        orderInfoFragment.setArguments(bundle);
        return orderInfoFragment;
    }

    /**
     * With flag 1 the widget values are first copied into the bean through saveData, which needs
     * the views to exist; any other flag returns the bean as it stands. An empty bean is created
     * when none exists, so the result is never null.
     */
    @Nullable
    public OrderBean getOrderBean(int flag) {
        if (flag == 1) {
            saveData();
        }
        if (orderBean == null) {
            orderBean = new OrderBean();
        }
        return orderBean;
    }

    /**
     * Uses flag 0, so this reads the stored owner id without copying widget values first.
     */
    public String getSysUid() {
        return getOrderBean(0).getSysuid();
    }

    /**
     * Creates the bean and its image list on demand, so callers can add and remove images without
     * null checks.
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
     * Creates the bean and its order info on demand; most code calls this repeatedly instead of
     * caching the result, so it always sees the current object.
     */
    @NonNull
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
     * Lazily attaches an empty loan detail so the loan screen always receives a bean to edit.
     */
    @NonNull
    private OrderBean.OrderInfoBean.LoanDetailBean getLoanDetailBean() {
        if (getOrderInfoBean().getLoanDetail() == null) {
            OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean = new OrderBean.OrderInfoBean.LoanDetailBean();
            getOrderInfoBean().setLoanDetail(loanDetailBean);
        }
        return getOrderInfoBean().getLoanDetail();
    }

    /**
     * Lazily attaches an empty trade-in detail so the trade-in screen always receives a bean to
     * edit.
     */
    @NonNull
    private OrderBean.OrderInfoBean.ReplaceDetailBean getReplaceDetailBean() {
        if (getOrderInfoBean().getReplaceDetail() == null) {
            OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean = new OrderBean.OrderInfoBean.ReplaceDetailBean();
            getOrderInfoBean().setReplaceDetail(replaceDetailBean);
        }
        return getOrderInfoBean().getReplaceDetail();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_info, null);
        // initData must come first because setData and initPhotoRecyclerView read orderBean;
        // initListener comes last so the checked-change listeners are attached only after setData
        // has checked the stored radios, which keeps loading from firing analytics events or
        // visibility changes.
        initData();
        initView();
        initListener();
        return rootView;
    }

    /**
     * Leaves the fields untouched when no arguments were set.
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
        fullPayRadio = (RadioButton) rootView.findViewById(R.id.full_pay_radio);
        loanPayRadio = (RadioButton) rootView.findViewById(R.id.loan_pay_radio);
        loanPayDetailsLayout = rootView.findViewById(R.id.loan_pay_details_layout);
        substitutionRadio = (RadioButton) rootView.findViewById(R.id.substitution_radio);
        unSubstitutionRadio = (RadioButton) rootView.findViewById(R.id.un_substitution_radio);
        oldCarAssessmentPriceLayout = rootView.findViewById(R.id.old_car_assessment_price_layout);
        oldCarAssessmentPriceTxt = (TextView) rootView.findViewById(R.id.old_car_assessment_price_txt);
        oldCarAssessmentPriceEdit = (EditText) rootView.findViewById(R.id.old_car_assessment_price_edit);
        substitutionDetailsLayout = rootView.findViewById(R.id.substitution_details_layout);
        nakedCarTxt = (TextView) rootView.findViewById(R.id.naked_car_txt);
        nakedCarEdit = (EditText) rootView.findViewById(R.id.naked_car_edit);
        depositPriceTxt = (TextView) rootView.findViewById(R.id.deposit_price_txt);
        depositPriceEdit = (EditText) rootView.findViewById(R.id.deposit_price_edit);
        insuranceTxt = (TextView) rootView.findViewById(R.id.insurance_txt);
        insuranceEdit = (EditText) rootView.findViewById(R.id.insurance_edit);
        anotherCostTxt = (TextView) rootView.findViewById(R.id.another_cost_txt);
        anotherCostEdit = (EditText) rootView.findViewById(R.id.another_cost_edit);
        anotherCostRemark = (EditText) rootView.findViewById(R.id.another_cost_remark);
        rest_money_layout = rootView.findViewById(R.id.rest_money_layout);
        totalTxt = (TextView) rootView.findViewById(R.id.total_txt);
        retainage_name_txt = (TextView) rootView.findViewById(R.id.retainage_name_txt);
        retainageTxt = (TextView) rootView.findViewById(R.id.retainage_txt);
        retainageEdit = (EditText) rootView.findViewById(R.id.retainage_edit);
        insuranceCompanyEdit = (EditText) rootView.findViewById(R.id.insurance_company_edit);
        leaveCarLayout = rootView.findViewById(R.id.leave_car_layout);
        leaveCarTxt = (TextView) rootView.findViewById(R.id.leave_car_txt);
        underSalesLayout = rootView.findViewById(R.id.under_sales_layout);
        under_sales_arrow_img = (View) rootView.findViewById(R.id.under_sales_arrow_img);
        underSalesTxt = (TextView) rootView.findViewById(R.id.under_sales_txt);
        photoRecycler = (RecyclerView) rootView.findViewById(R.id.photo_recycler);

        old_car_assessment_price_name_tv = (TextView) rootView.findViewById(R.id.old_car_assessment_price_name_tv);
        naked_car_tv = (TextView) rootView.findViewById(R.id.naked_car_tv);
        deposit_price_name_tv = (TextView) rootView.findViewById(R.id.deposit_price_name_tv);

        // changeTextColor is inherited; it is applied to the four label views here.
        changeTextColor(retainage_name_txt);
        changeTextColor(old_car_assessment_price_name_tv);
        changeTextColor(naked_car_tv);
        changeTextColor(deposit_price_name_tv);

        // Photos are laid out four per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        photoRecycler.setLayoutManager(gridLayoutManager);
        // The adapter keeps this same list object, so initPhotoRecyclerView edits it in place and
        // only needs to notify the adapter.
        photoAdapter = new PhotoAdapter(getContext(), imgBeans);
        photoAdapter.setClickCallBack(this);
        photoRecycler.setAdapter(photoAdapter);

        // Watchers are attached before setData, so the setText calls there already run them and
        // fill the total. The retainage and insurance-company fields get no watcher.
        priceWatcher(oldCarAssessmentPriceEdit);
        priceWatcher(nakedCarEdit);
        priceWatcher(depositPriceEdit);
        priceWatcher(insuranceEdit);
        priceWatcher(anotherCostEdit);
        setData();
        initPhotoRecyclerView();
    }

    /**
     * Rebuilds the display list from the model: with 3 stored images it holds 4 items, the last an
     * empty add slot; with 8 it holds exactly 8 and no add slot. When orderBean is null the list
     * is left as it was, but the adapter is still notified.
     */
    private void initPhotoRecyclerView() {
        if (orderBean != null) {
            imgBeans.clear();
            imgBeans.addAll(0, getImgBeans());
            //不足8张时显示添加按钮
            if (imgBeans.size() < 8) {
                imgBeans.add(new OrderBean.ImgBean());
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * The detail and pickup-date rows are always clickable; the focus listener covers four price
     * fields but not the car price.
     */
    public void initListener() {
        loanPayDetailsLayout.setOnClickListener(this);
        substitutionDetailsLayout.setOnClickListener(this);
        leaveCarLayout.setOnClickListener(this);

        oldCarAssessmentPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        depositPriceEdit.setOnFocusChangeListener(onFocusChangeListener);
        insuranceEdit.setOnFocusChangeListener(onFocusChangeListener);
        anotherCostEdit.setOnFocusChangeListener(onFocusChangeListener);

        // Runs after the click listeners above, so it only adds per-state behaviour on top of
        // them.
        changeViewCanEdit(orderState);
    }

    /**
     * States 3 and 6 behave the same: the remaining-amount row is hidden, the sales row is enabled
     * or greyed by canChange, and the radios get checked-change listeners. States 25, 12 and 50
     * show the car price as fixed text, disable the radios, and show the loan and trade-in rows
     * from the stored choices. Of these, 25 and 12 show the remaining-amount row and 50 hides it.
     * Any other value changes nothing.
     */
    private void changeViewCanEdit(int orderState) {
        switch (orderState) {
            // The car-price text and edit visibility are not set here, so settlementTotalMoney
            // reads whichever one the layout shows.
            case 3:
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
            case 12:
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

    @Override
    public void onClick(View view) {
        // Returns early when the inherited isRepeatClick reports a repeated click, so one tap
        // cannot open two screens or pickers.
        if (isRepeatClick()) return;
        switch (view.getId()) {
            case R.id.loan_pay_details_layout:
                // The detail screens get the lazily created beans; their edited copies come back
                // through onActivityResult.
                LoanDetailsActivity.actionStart(this, getLoanDetailBean());
                break;
            case R.id.substitution_details_layout:
                SubstitutionDetailsActivity.actionStart(this, getReplaceDetailBean());
                break;
            case R.id.leave_car_layout:
                // The stored pickup date text seeds the picker so it opens on the current value.
                String data = getOrderInfoBean().getTakeTimeInfo();
                BoCaiSCDatePicker picker = new BoCaiSCDatePicker(getContext())
                    .withType("yyyy-MM-dd")
                    .withLeftText("取消")
                    .withPickedDate(data)
                    .withDatePickedListener(new BoCaiSCDatePicker.OnDatePickedListener() {
                        @Override
                        public void onDatePickFailed() {
                        }

                        @Override
                        public void onDatePicked(long time, String date) {
                            leaveCarTxt.setText(date);
                            getOrderInfoBean().setTakeTimeInfo(date);
                            // Stores the picked time divided by 1000 as text alongside the
                            // readable date, e.g. a time of 123456789000 is stored as "123456789".
                            getOrderInfoBean().setTakeTime(String.valueOf(time / 1000));
                        }

                        @Override
                        public void onLeftPicked() {

                        }
                    });
                picker.show();
                break;
            case R.id.under_sales_layout:
                // Opens the staff list in single-select mode with an empty list of preselected
                // staff; the choice returns under REQUEST_CODE.
                Intent intent = new Intent(getContext(), StaffListActivity.class);
                intent.putExtra("title", "销售归属");
                intent.putExtra("isSingle", true);
                ArrayList<StaffBean> staffs = new ArrayList<>();
                intent.putExtra("staffs", staffs);
                startActivityForResult(intent, REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.full_pay_radio:
                    MobStat.onEvent("MCGJ_ORDER_BOOK_LOAN1");
                    loanPayDetailsLayout.setVisibility(View.GONE);
                    getOrderInfoBean().setPayType(PAYMENT_TYPE_FULL);
                    break;
                case R.id.loan_pay_radio:
                    MobStat.onEvent("MCGJ_ORDER_BOOK_LOAN2");
                    loanPayDetailsLayout.setVisibility(View.VISIBLE);
                    getOrderInfoBean().setPayType(PAYMENT_TYPE_LOAN);
                    break;
                case R.id.substitution_radio:
                    MobStat.onEvent("MCGJ_ORDER_BOOK_DISPLACE2");
                    oldCarAssessmentPriceLayout.setVisibility(View.VISIBLE);
                    substitutionDetailsLayout.setVisibility(View.VISIBLE);
                    getOrderInfoBean().setIsReplace(REPLACEMENT);
                    break;
                case R.id.un_substitution_radio:
                    MobStat.onEvent("MCGJ_ORDER_BOOK_DISPLACE1");
                    oldCarAssessmentPriceLayout.setVisibility(View.GONE);
                    substitutionDetailsLayout.setVisibility(View.GONE);
                    getOrderInfoBean().setIsReplace(NON_REPLACEMENT);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loan and trade-in screens reply with fixed request and result code pairs; the
        // returned bean replaces the stored one as it is, and if the extra is missing the stored
        // detail becomes null.
        if (requestCode == 1024 && resultCode == 2048) {
            if (data != null && data.getExtras() != null) {
                OrderBean.OrderInfoBean.LoanDetailBean loanDetailBean = (OrderBean.OrderInfoBean.LoanDetailBean) data.getExtras().getSerializable("bundle_params_loan_details");
                getOrderInfoBean().setLoanDetail(loanDetailBean);
            }
        } else if (requestCode == 4096 && resultCode == 8192) {
            if (data != null && data.getExtras() != null) {
                OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean = (OrderBean.OrderInfoBean.ReplaceDetailBean) data.getExtras().getSerializable("bundle_params_replace_details_bean");
                getOrderInfoBean().setReplaceDetail(replaceDetailBean);
            }
        } else if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                ArrayList<StaffBean> staffBeans = (ArrayList<StaffBean>) data.getSerializableExtra("staffs");
                // Only the first selected staff member is used. Its id is stored on the bean, and
                // the customer fragment, when present, is asked to re-run its phone check for that
                // id.
                if (staffBeans != null && staffBeans.size() > 0) {
                    StaffBean staffBean = staffBeans.get(0);
                    LogUtil.i(TAG, staffBean.getSysName());
                    underSalesTxt.setText(staffBean.getSysName());
                    String sysUid = staffBean.getSysUid();
                    getOrderBean(0).setSysuid(sysUid);
                    CustomerInfoFragment customerInfoFragment = getCustomerInfoFragment();
                    if(customerInfoFragment != null) {
                        customerInfoFragment.requestCheckPhoneApi(sysUid);
                    }
                }
            }
        } else if (requestCode == REQUEST_PHOTO_CODE && resultCode == Activity.RESULT_OK) {
            // Resets the upload cursor so the chain starts at the first selected path.
            mSelectPath = data
                    .getStringArrayListExtra("select_result");
            photo_order = 0;
            uploadImage();
        }

    }

    /**
     * A radio value is written only if one button of the pair is checked. Every text field is
     * copied exactly as shown, so an empty field stores an empty string. The sales name comes from
     * the displayed text; the numeric pickup time is not touched here and is set only by the date
     * picker.
     */
    private void saveData() {
        if (fullPayRadio.isChecked()) {
            getOrderInfoBean().setPayType(PAYMENT_TYPE_FULL);
        } else if (loanPayRadio.isChecked()) {
            getOrderInfoBean().setPayType(PAYMENT_TYPE_LOAN);
        }
        if (substitutionRadio.isChecked()) {
            getOrderInfoBean().setIsReplace(REPLACEMENT);
        } else if (unSubstitutionRadio.isChecked()) {
            getOrderInfoBean().setIsReplace(NON_REPLACEMENT);
        }
        getOrderInfoBean().setEvalPrice(oldCarAssessmentPriceEdit.getText().toString());
        getOrderInfoBean().setPrice(nakedCarEdit.getText().toString());
        getOrderInfoBean().setSubPrice(depositPriceEdit.getText().toString());
        getOrderInfoBean().setPremium(insuranceEdit.getText().toString());
        getOrderInfoBean().setOther(anotherCostEdit.getText().toString());
        getOrderInfoBean().setOtherRemark(anotherCostRemark.getText().toString());
        getOrderInfoBean().setFinalMoney(retainageEdit.getText().toString());
        getOrderInfoBean().setInsCompany(insuranceCompanyEdit.getText().toString());
        String takeTimeInfo = leaveCarTxt.getText().toString();
        getOrderInfoBean().setTakeTimeInfo(takeTimeInfo);
        getOrderInfoBean().setSysName(underSalesTxt.getText().toString());
    }

    /**
     * Each price goes into both its read-only text and its edit field, so whichever one
     * changeViewCanEdit leaves visible shows the same value. A pay type or replace flag other than
     * the known codes leaves both radios unchecked.
     */
    private void setData() {
        OrderBean.OrderInfoBean orderInfoBean = getOrderInfoBean();
        if (orderInfoBean.getPayType() == PAYMENT_TYPE_FULL) {
            fullPayRadio.setChecked(true);

        } else if (orderInfoBean.getPayType() == PAYMENT_TYPE_LOAN) {
            loanPayRadio.setChecked(true);

        }

        if (orderInfoBean.getIsReplace() == REPLACEMENT) {
            substitutionRadio.setChecked(true);

        } else if (orderInfoBean.getIsReplace() == NON_REPLACEMENT) {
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
        leaveCarTxt.setText(orderInfoBean.getTakeTimeInfo());
        underSalesTxt.setText(orderInfoBean.getSysName());
    }

    @Override
    public void onItemClick(int pos) {
        if (imgBeans == null || imgBeans.isEmpty()) return;

        OrderBean.ImgBean imgBean = imgBeans.get(pos);
        if (imgBean != null) {
            int photoSize = 8 - getImgBeans().size();
            if (TextUtils.isEmpty(imgBean.getUrl())) {//添加照片
                if (photoSize > 0) {
                    Intent intent = new Intent(getContext(), MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", photoSize);
                    intent.putExtra("select_count_mode", 1);
                    startActivityForResult(intent, REQUEST_PHOTO_CODE);
                }
            } else {//显示大图
                showLargePic(pos);
            }
        }
    }

    /**
     * The clicked position is also used as an index into orderBean's image list, which works
     * because the add slot is always the last display item. The viewer receives every stored
     * image's url2 and opens at that position.
     */
    private void showLargePic(final int position) {
        final String[] ways = "查看图片,删除".split(",");
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("请选择");
        builder.setItems(ways, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent intent = new Intent(getContext(), PhotoLargeActivity.class);
                    ArrayList<String> imgShowList = new ArrayList<String>();
                    for (int a = 0; a < orderBean.getImg().size(); a++) {
                        imgShowList.add((orderBean.getImg().get(a).getUrl2()));
                    }
                    intent.putStringArrayListExtra("picUrl", imgShowList);
                    intent.putExtra("page", position);
                    startActivityForResult(intent, 5);
                } else if (which == 1) {
                    deleteImg(position);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removes from the model first, then rebuilds the display list so the add slot reappears when
     * the count drops below eight.
     */
    private void deleteImg(int pos){
        getImgBeans().remove(pos);
        initPhotoRecyclerView();
    }

    /**
     * Paths returned by the selector and the index of the next one to upload; uploads run one at a
     * time, each starting only after the previous one succeeded.
     */
    private ArrayList<String> mSelectPath = new ArrayList<>();
    private int photo_order = 0;

    /**
     * Loads the selected file, converts it to bytes and posts it as the "filedata" part. If
     * conversion gives null, no request is sent and the chain stops. On a success reply with error
     * 0, the returned url, url2 and basename become a new ImgBean and the next path is uploaded.
     * Error 1 stores the message and logs out, any other code shows the message, and a network or
     * JSON failure shows a toast; all of these end the chain.
     */
    private void uploadImage() {
        Bitmap bitmap = ImageUtils.loadBitmap(mSelectPath.get(photo_order));
        byte[] myByteArray = ImageUtils.bitmapToByte(bitmap);
        if (myByteArray != null) {
            showLoading("上传中...");
            AjaxParams params = new AjaxParams();
            params.put("filedata", new ByteArrayInputStream(myByteArray), "wellevio.jpg",
                    "image/*");
            NetUtils.upload("publish/upload", params, new AjaxCallBack<String>() {

                @Override
                public void onSuccess(String t) {
                    hideLoading();
                    JSONObject jsonData;
                    try {

                        jsonData = new JSONObject(t);
                        if (jsonData.getInt("error") == 1) {
                            global.setOutReason(jsonData.getString("msg"));
                            logout();
                        } else if (jsonData.getInt("error") == 0) {
                            jsonData = jsonData.getJSONObject("data");
                            OrderBean.ImgBean imgBean = new OrderBean.ImgBean();
                            imgBean.setUrl(jsonData.getString("url"));
                            imgBean.setUrl2(jsonData.getString("url2"));
                            imgBean.setBasename(jsonData.getString("basename"));
                            getImgBeans().add(imgBean);
                            initPhotoRecyclerView();

                            photo_order++;
                            if (photo_order < mSelectPath.size()) {
                                uploadImage();
                            } else if (photo_order == mSelectPath.size()) {

                            }
                        } else {
                            showDialog(jsonData.getString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("上传出错");
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    hideLoading();
                    showToast("网络连接失败");
                }
            });
        }
    }


    /**
     * Looks the customer fragment up by tag in the hosting activity's support fragment manager;
     * the result is null when no fragment has that tag.
     */
    private CustomerInfoFragment getCustomerInfoFragment() {
        CustomerInfoFragment customerInfoFragment = (CustomerInfoFragment) getActivity().getSupportFragmentManager().findFragmentByTag("customer_info_fragment_params");
        return customerInfoFragment;
    }

    /**
     * Acts only when a field gains focus. It logs analytics for the insurance and other-cost
     * fields, then shows the floored remainder, e.g. 146000 is shown as "146000.0". If the
     * remainder is negative, the stored final amount is shown instead.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            if (b) {
                switch (view.getId()) {
                    case R.id.insurance_edit:
                        MobStat.onEvent("MCGJ_ORDER_BOOK_INSCOST");
                        break;
                    case R.id.another_cost_edit:
                        MobStat.onEvent("MCGJ_ORDER_BOOK_OTHCOST");
                        break;
                }
                
                double lastPrice = settlementRestMoney();
                if (lastPrice >= ZERO_DOUBLE) {
                    retainageTxt.setText(String.valueOf(Math.floor(lastPrice)));
                } else {
                    retainageTxt.setText(getOrderInfoBean().getFinalMoney());
                }
            }
        }
    };

    /**
     * Sets a numeric keypad that also offers a decimal point and a Done action, then attaches a
     * watcher that enforces the input rules and refreshes the total.
     */
    private void priceWatcher(final EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable editable) {
                // The total is recomputed from the widgets after every change; a result below zero
                // is not written.
                double totalPrice = settlementTotalMoney();
                if (totalPrice >= ZERO_DOUBLE) {
                    totalTxt.setText(String.valueOf(Math.floor(totalPrice)));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
                // The cursor is forced to the end before each change, so typing always appends.
                // The decimal-point rule below removes the point wherever it was typed.
                editText.setSelection(s.length());
            }

            @Override
            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Empty text is skipped, so clearing a field is always allowed. The checks run in
                // order: decimal point, then the upper limit, then a leading zero. Once the first
                // character is 0, any longer text collapses back to "0", e.g. "07" becomes "0".
                // Each setText here runs the watcher again on the new text, which then passes
                // these checks. The resulting text is kept as the value to restore after an
                // over-limit entry.
                if (s.length() != 0) {
                    // A decimal point is refused by removing the point wherever it was typed.
                    // For example "123." becomes "123" and "12.3" becomes "123".
                    if (s.toString().contains(".")) {
                        editText.setText(s.toString().replace(".", ""));
                        editText.setSelection(Math.min(start, editText.getText().length()));
                        showToast("不能输入小数");
                    } else if (Double.parseDouble(String.valueOf(s)) > ONE_BILLION) {
                        editText.setText(org_pirce_string);
                        editText.setSelection(org_pirce_string.length());
                    } else if ("0".equals(String.valueOf(s
                            .charAt(0))) && s.length() >= 2) {
                        editText.setText("0");
                        editText.setSelection(1);
                    }
                    org_pirce_string = editText.getText().toString().trim();
                }
            }
        });
    }

    /**
     * The sale price comes only from the stored bean's price, not from the widgets; if it is
     * empty, unparseable or zero, the result is 0. Each other amount is read from its edit field,
     * then its read-only text, then the bean, and the first non-empty source is used; unparseable
     * text leaves that amount at 0. Example: price 200000 plus insurance 5000 plus other 1000,
     * minus old-car value 50000 and deposit 10000, gives 146000.
     */
    private double settlementRestMoney() {
        double salePrice = 0;
        try {
            if(!TextUtils.isEmpty(getOrderInfoBean().getPrice())) {
                salePrice = Double.parseDouble(getOrderInfoBean().getPrice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (salePrice == 0) {
            return ZERO_DOUBLE;
        }

        double oldCarEvaluation = 0;
        try {
            if(!TextUtils.isEmpty(oldCarAssessmentPriceEdit.getText().toString())) {
                oldCarEvaluation = Double.parseDouble(oldCarAssessmentPriceEdit.getText().toString());
            } else if(!TextUtils.isEmpty(oldCarAssessmentPriceTxt.getText().toString())) {
                oldCarEvaluation = Double.parseDouble(oldCarAssessmentPriceTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getEvalPrice())) {
                oldCarEvaluation = Double.parseDouble(getOrderInfoBean().getEvalPrice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        double preMoney = 0;
        try {
            if(!TextUtils.isEmpty(depositPriceEdit.getText().toString())) {
                preMoney = Double.parseDouble(depositPriceEdit.getText().toString());
            } else if(!TextUtils.isEmpty(depositPriceTxt.getText().toString())) {
                preMoney = Double.parseDouble(depositPriceTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getSubPrice())) {
                preMoney = Double.parseDouble(getOrderInfoBean().getSubPrice());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        double insuranceMoney = 0;
        try {
            if(!TextUtils.isEmpty(insuranceEdit.getText().toString())) {
                insuranceMoney = Double.parseDouble(insuranceEdit.getText().toString());
            } else if(!TextUtils.isEmpty(insuranceTxt.getText().toString())) {
                insuranceMoney = Double.parseDouble(insuranceTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getPremium())) {
                insuranceMoney = Double.parseDouble(getOrderInfoBean().getPremium());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        double otherMoney = 0;
        try {
            if(!TextUtils.isEmpty(anotherCostEdit.getText().toString())) {
                otherMoney = Double.parseDouble(anotherCostEdit.getText().toString());
            } else if(!TextUtils.isEmpty(anotherCostTxt.getText().toString())) {
                otherMoney = Double.parseDouble(anotherCostTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getOther())) {
                otherMoney = Double.parseDouble(getOrderInfoBean().getOther());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return salePrice + insuranceMoney + otherMoney - oldCarEvaluation - preMoney;
    }

    /**
     * The car price is read from the read-only text when it is visible and from the edit field
     * when the text is GONE; if the text is INVISIBLE, empty or unparseable, the price stays 0 and
     * the total is 0. Insurance and other costs use the same fallback order as the remainder.
     * Example: 200000 + 5000 + 1000 = 206000, shown by the watcher as "206000.0".
     */
    private double settlementTotalMoney() {
        double salePrice = 0;
        try {
            if(nakedCarTxt.getVisibility() == View.VISIBLE) {
                salePrice = Double.parseDouble(nakedCarTxt.getText().toString());
            } else if(nakedCarTxt.getVisibility() == View.GONE) {
                salePrice = Double.parseDouble(nakedCarEdit.getText().toString());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (salePrice == 0) {
            return ZERO_DOUBLE;
        }

        double insuranceMoney = 0;
        try {
            if(!TextUtils.isEmpty(insuranceEdit.getText().toString())) {
                insuranceMoney = Double.parseDouble(insuranceEdit.getText().toString());
            } else if(!TextUtils.isEmpty(insuranceTxt.getText().toString())) {
                insuranceMoney = Double.parseDouble(insuranceTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getPremium())) {
                insuranceMoney = Double.parseDouble(getOrderInfoBean().getPremium());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        double otherMoney = 0;
        try {
            if(!TextUtils.isEmpty(anotherCostEdit.getText().toString())) {
                otherMoney = Double.parseDouble(anotherCostEdit.getText().toString());
            } else if(!TextUtils.isEmpty(anotherCostTxt.getText().toString())) {
                otherMoney = Double.parseDouble(anotherCostTxt.getText().toString());
            } else if(!TextUtils.isEmpty(getOrderInfoBean().getOther())) {
                otherMoney = Double.parseDouble(getOrderInfoBean().getOther());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return salePrice + insuranceMoney + otherMoney;
    }
}
