/*
 * Runs the screen where a user fills in and submits a vehicle transport request: route cities, car
 * model with colour and count rows, pickup and delivery addresses, pickup date, contacts, invoice
 * details with ID card photos and a remark. initData copies intent extras into fields. requestApi
 * then asks the presenter for the order header and for prefilled car info when the matching ids
 * are present. Each sub-screen is opened with its own request code, and onActivityResult writes
 * its answer into fields. At submit, getAddLogisticsFindOrderParams reads those fields together
 * with the live view contents. A successful submit opens a web page for the new order and closes
 * this screen.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.LogisticsPublishAddressActivity;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceAddLogisticsFindOrderSucBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceGetCarInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsserviceOrderInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.QueryPriceBean;
import com.wellevio.android.sdk.chdeallib.entity.TakeCarContactBean;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.contract.LogisticsDemandActivityContact;
import com.wellevio.android.sdk.chdeallib.logistics.interfaces.presenter.LogisticsDemandActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.PopupDialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.SwitchButton;
import com.wellevio.android.sdk.chdeallib.view.dialog.ContactListDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.PickerDialogUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.wellevio.android.sdk.realcarweb.realcarweblib.utils.HostUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.util.XPopupUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsDemandActivity extends BaseMVPActivity<LogisticsDemandActivityContact.ILogisticsDemandActivityView, LogisticsDemandActivityPresenterImpl> implements View.OnClickListener, LogisticsDemandActivityContact.ILogisticsDemandActivityView<LogisticsserviceOrderInfoBean, UploadImageResponse, LogisticsserviceAddLogisticsFindOrderSucBean, LogisticsserviceGetCarInfoBean> {
    /**
     * Log tag, used only when the picked pickup date is logged.
     */
    private static final String TAG = "LogisticsDemandActivity";

    /**
     * Holds the route: province and city ids, names and map centres for origin and destination. It
     * comes from the intent extra or is created on the first city-picker result. It feeds the
     * submit params and the centres passed to the address pickers.
     */
    private QueryPriceBean queryPriceBean;

    /**
     * Request codes that onActivityResult uses to route each sub-screen's answer. Both ID card
     * sides share REQUEST_CODE_TAKE_PHOTO and are told apart by choosePathType.
     */
    public static final int REQUEST_CODE_TO_ORIGIN = 1000;
    public static final int REQUEST_CODE_TO_DESTINATION = 1001;
    public static final int REQUEST_CODE_TO_ADD_CAR = 1002;
    public static final int REQUEST_CODE_TO_LOCATION_SEND_CAR = 1003;
    public static final int REQUEST_CODE_TO_LOCATION_SAVE_CAR = 1004;
    public static final int REQUEST_CODE_TAKE_PHOTO = 1005;
    private TextView carNameTv;
    private TextView carPriceTv;
    private TextView totalNumTv;
    private TextView colorTv;
    private TextView numberTv;

    private TextView originContentTv;
    private TextView destinationContentTv;
    private ImageView ivLineCenter;
    private TextView chooseTimeTv;
    private EditText contactPhoneEdit;
    private EditText contactIdEdit;
    private String orderId;
    private String tel;
    private String infoId;
    /**
     * Colour and count rows for the chosen model. They come from the add-car screen or are built
     * from the car info response. Submit is refused while this is null or empty.
     */
    private ArrayList<LogisticsAddCarActivity.ColorNumBean> mData;
    /**
     * Chosen car model. Submit is refused while it is null, and its ids, name and price go into
     * the submit params.
     */
    private ChooseCarForModelBean.LBean lBean;
    private EditText sendCarContentTv;
    private EditText saveCarContentTv;
    private EditText inputPersonNameEdit;
    /**
     * Coordinates returned by the address pickers. Each is sent only when non-empty.
     */
    private String sendCarAddressCoordinate;//坐标
    private String saveCarAddressCoordinate;//坐标
    /**
     * County codes returned by the address pickers. Each is sent only when non-empty.
     */
    private String sendCarCountyCode;
    private String saveCarCountyCode;

    /**
     * Local path of the image picked in the last photo result. It is not cleared after an upload.
     */
    private String filePath = "";
    /**
     * Read when the upload response arrives, so it must be set before photoDo is called. A value
     * other than 0 or 1 would leave both sides unchanged.
     */
    private int choosePathType = 0;//0是正面，1是反面
    private ImageView cardPositiveIv;
    private ImageView cardNegativeIv;

    /**
     * Server paths of the uploaded ID card images. They are sent only for a personal invoice and
     * only when non-empty.
     */
    private String positivePath = "";
    private String negativePath = "";

    @Override
    public LogisticsDemandActivityPresenterImpl createPresenter() {
        // The presenter gets this view through a weak reference, so it does not hold the activity
        // alive on its own.
        return new LogisticsDemandActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public String getUploadImagePath() {
        return filePath;
    }

    @Override
    public void uploadImageSuc(UploadImageResponse bean) {
        // Routes the response by the side chosen when the pick started. It stores the server path
        // for submit, shows the returned URL in that side's image view and hides that side's hint
        // text.
        if(choosePathType == 0) {
            positivePath = bean.getPath();
            Glide.with(this).load(bean.getUrl()).into(cardPositiveIv);
            findViewById(R.id.card_positive_tv).setVisibility(View.GONE);
        } else if(choosePathType == 1) {
            negativePath = bean.getPath();
            Glide.with(this).load(bean.getUrl()).into(cardNegativeIv);
            findViewById(R.id.card_negative_tv).setVisibility(View.GONE);
        }
    }

    @Override
    public Map<String, String> getOrderInfoParams() {
        // Carries only orderId, which is null when the intent had no such extra.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        return map;
    }

    @Override
    public void logisticsserviceOrderInfoSuc(LogisticsserviceOrderInfoBean bean) {
        // Replaces the fixed title set in initView with the header from the response.
        if(bean != null){
            setTitleTxt(bean.getHeader());
        }
    }

    @Override
    public Map<String, String> getAddLogisticsFindOrderParams() {
        Map<String, String> map = new HashMap<>();
        if (queryPriceBean != null) {
            // Route ids are sent only when a route exists. Otherwise all four keys are absent.
            map.put("startProvinceId", "" + queryPriceBean.getOriginPid());
            map.put("startCityId", "" + queryPriceBean.getOriginId());
            map.put("destinationProvinceId", "" + queryPriceBean.getDestinationPid());
            map.put("destinationCityId", "" + queryPriceBean.getDestinationId());
        }
        if (lBean != null) {
            // Each optional model id is sent only when non-empty. The name is sent
            // unconditionally.
            if (!TextUtils.isEmpty(lBean.getPbid())) {
                map.put("pbid", "" + lBean.getPbid());
            }
            if (!TextUtils.isEmpty(lBean.getPsid())) {
                map.put("psid", "" + lBean.getPsid());
            }
            if (!TextUtils.isEmpty(lBean.getMid())) {
                map.put("mid", "" + lBean.getMid());
            }
            map.put("modelName", "" + lBean.getName());
            if (!TextUtils.isEmpty(lBean.getPrice())) {
                map.put("guidePrice", "" + lBean.getPrice());
            }
        }
        // Serialises each row into a DataColor and sends the list as one JSON array. For example,
        // one row with outside colour White, inside colour Black and number 2 gives
        // [{"outColor":"White","insideColor":"Black","num":"2"}]. The colour code fields stay null
        // and Gson leaves out null fields by default.
        if (mData != null && !mData.isEmpty()) {
            List<DataColor> dataColors = new ArrayList<>();
            for (LogisticsAddCarActivity.ColorNumBean colorNumBean : mData) {
                DataColor dataColor = new DataColor();
                dataColor.setInsideColor(colorNumBean.getInSideColor());
                dataColor.setOutColor(colorNumBean.getOutSideColor());
                dataColor.setNum(colorNumBean.getNumber());
                dataColors.add(dataColor);
            }
            map.put("dataColor", "" + new Gson().toJson(dataColors));
        }
        // Date text exactly as the date picker wrote it into the label, for example a month index
        // of 0 becomes 1, with no zero padding. onClick has already checked that it is non-empty.
        map.put("deliveryCarDate", "" + chooseTimeTv.getText().toString());

        if(!TextUtils.isEmpty(sendCarCountyCode)){
            map.put("startCountyCode", "" + sendCarCountyCode);
        }
        map.put("departureAddress", "" + sendCarContentTv.getText().toString());
        if(!TextUtils.isEmpty(sendCarAddressCoordinate)){
            map.put("departureLatLng", "" + sendCarAddressCoordinate);
        }
        if(!TextUtils.isEmpty(saveCarCountyCode)){
            map.put("destinationCountyCode", "" + saveCarCountyCode);
        }

        map.put("destinationAddress", "" + saveCarContentTv.getText().toString());

        if(!TextUtils.isEmpty(saveCarAddressCoordinate)){
            map.put("destinationLatLng", "" + saveCarAddressCoordinate);
        }
        // Pickup contact fields are looked up by id here and not cached, so they are read straight
        // from the layout at submit time.
        map.put("getCarPersonName", "" + ((EditText)findViewById(R.id.getCarPersonName)).getText().toString());
        map.put("getCarPersonPhone", "" + ((EditText)findViewById(R.id.getCarPersonNamePhone)).getText().toString());

        map.put("receiveCarPersonName", "" + inputPersonNameEdit.getText().toString());
        map.put("receiveCarPersonPhone", "" + contactPhoneEdit.getText().toString());
        map.put("receiveCarPersonIdCard", "" + contactIdEdit.getText().toString());

        // Switch state becomes 1 when checked and 0 otherwise.
        map.put("isSelect", ((SwitchButton)findViewById(R.id.iv_live)).isChecked() ? "1" : "0");

        RadioButton radioButtonPerson = (RadioButton) findViewById(R.id.invoice_type_radio_person);
        // The personal button gives invoiceType 1, and anything else gives 2. Only the checked
        // group's fields are sent, so text typed into the hidden group is ignored.
        map.put("invoiceType", radioButtonPerson.isChecked() ? "1" : "2");

        if(radioButtonPerson.isChecked()){
            map.put("ownerName", "" + ((EditText)findViewById(R.id.car_person_name_edit)).getText().toString());
            map.put("ownerPhone", "" + ((EditText)findViewById(R.id.car_person_phone_edit)).getText().toString());
            if(!TextUtils.isEmpty(positivePath)) {
                map.put("idCardImg01", positivePath);
            }
            if(!TextUtils.isEmpty(negativePath)) {
                map.put("idCardImg02", negativePath);
            }
        }else {
            map.put("enterpriseName", "" + ((EditText)findViewById(R.id.company_name_edit)).getText().toString());
            map.put("enterpriseCode", "" + ((EditText)findViewById(R.id.company_number_edit)).getText().toString());
            map.put("contactName", "" + ((EditText)findViewById(R.id.company_contact_name_edit)).getText().toString());
            map.put("contactPhone", "" + ((EditText)findViewById(R.id.company_contact_phone_edit)).getText().toString());
        }

        map.put("customerRemark", "" + ((EditText)findViewById(R.id.remark_content_edit)).getText().toString());

        // Maps getFromSource onto the source value: 1 gives "1", 2 gives "2" and any other value
        // gives "3".
        if (ChDealLibConfigure.newInstance().getFromSource() == 1){
            map.put("source", "1");
        } else if (ChDealLibConfigure.newInstance().getFromSource() == 2) {
            map.put("source", "2");
        } else {
            map.put("source", "3");
        }
        // infoId is added only when the screen was opened with one.
        if(!TextUtils.isEmpty(infoId)){
            map.put("infoId", ""+infoId);
        }
        return map;
    }

    @Override
    public void logisticsserviceAddLogisticsFindOrderSuc(LogisticsserviceAddLogisticsFindOrderSucBean bean) {
        // Opens the web page for the returned order id. Finishing removes this filled-in form from
        // the back stack. A null response does neither.
        if(bean != null){
            RealCarWebViewActivity.startWithTagAndId(this, 18, bean.getOrderId(), -1);
            finish();
        }

    }

    @Override
    protected void requestApi() {
        // The two requests are independent, so both run when both ids are present and neither runs
        // when both are absent.
        if(!TextUtils.isEmpty(orderId)){
            mPresenter.handleLogisticsserviceOrderInfo();
        }
        if(!TextUtils.isEmpty(infoId)){
            mPresenter.handleLogisticsserviceGetCarInfo();
        }
    }

    @Override
    public void initData() {
        // Copies the extras into fields. A missing key leaves its field null. initView fills the
        // route labels only if queryPriceBean is already set at that point.
        if (getIntent() != null && getIntent().getExtras() != null) {
            queryPriceBean = (QueryPriceBean) getIntent().getExtras().getSerializable("queryPriceBean");
            orderId = getIntent().getExtras().getString("orderId");
            tel = getIntent().getExtras().getString("tel");
            infoId = getIntent().getExtras().getString("infoId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_demand_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("物流需求");
        // The right title button opens the intro page under the H5 host.
        setRightButton(R.drawable.dealsdk_explanation_icon, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RealCarWebViewActivity.start(LogisticsDemandActivity.this, HostUtils.getH5Host() + "/logisticsintro");
            }
        });
        carNameTv = findViewById(R.id.car_name_tv);
        totalNumTv = findViewById(R.id.total_num_tv);
        carPriceTv = findViewById(R.id.car_price_tv);
        colorTv = findViewById(R.id.color_tv);
        numberTv = findViewById(R.id.number_tv);
        originContentTv = findViewById(R.id.origin_content_tv);
        destinationContentTv = findViewById(R.id.destination_content_tv);
        ivLineCenter = findViewById(R.id.iv_line_center);

        // Two route labels share one row, so each gets half of the window width left after 90dp
        // and 116dp. For example, a 1080px window at density 3 gives (1080 - 270 - 348) / 2 =
        // 231px.
        int maxWidth = (XPopupUtils.getWindowWidth(this) - XPopupUtils.dp2px(this, 90) - XPopupUtils.dp2px(this ,116)) / 2;
        originContentTv.setMaxWidth(maxWidth);
        destinationContentTv.setMaxWidth(maxWidth);

        chooseTimeTv = findViewById(R.id.choose_time_tv);

        // Without a route from the intent, both labels stay empty until a city is picked.
        if (queryPriceBean != null) {
            originContentTv.setText(queryPriceBean.getOrigin());
            destinationContentTv.setText(queryPriceBean.getDestination());
        }
        sendCarContentTv = findViewById(R.id.send_car_content_tv);
        saveCarContentTv = findViewById(R.id.save_car_content_tv);
        cardPositiveIv = findViewById(R.id.card_positive_iv);
        cardNegativeIv = findViewById(R.id.card_negative_iv);

        inputPersonNameEdit = findViewById(R.id.input_person_name_edit);
        contactPhoneEdit = findViewById(R.id.contact_phone_edit);
        contactIdEdit = findViewById(R.id.contact_id_edit);

    }

    @Override
    public void initListener() {

        // Switching the invoice type only changes which group is visible.
        // getAddLogisticsFindOrderParams re-reads the checked button at submit time.
        RadioGroup invoiceTypeRadioGroup = findViewById(R.id.invoice_type_radio_group);

        invoiceTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.invoice_type_radio_person){
                    findViewById(R.id.personal_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.company_layout).setVisibility(View.GONE);
                } else if(checkedId == R.id.invoice_type_radio_company){
                    findViewById(R.id.personal_layout).setVisibility(View.GONE);
                    findViewById(R.id.company_layout).setVisibility(View.VISIBLE);
                }
            }
        });
        // Reveals the four optional sections and hides the toggle itself. Nothing in this screen
        // collapses them again.
        findViewById(R.id.expansion_open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                findViewById(R.id.expansion_open_tv).setVisibility(View.GONE);
                findViewById(R.id.take_car_person_info_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.take_car_info_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.car_ticket_info_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.remarks_layout).setVisibility(View.VISIBLE);
            }
        });

        // Passes the current model and rows, when present, so the add-car screen starts from the
        // existing selection. Its result replaces both.
        findViewById(R.id.add_car_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LogisticsDemandActivity.this, LogisticsAddCarActivity.class);
                Bundle bundle = new Bundle();
                if (lBean != null) {
                    bundle.putSerializable("model", lBean);
                }
                if (mData != null) {
                    bundle.putSerializable("mData", mData);
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_TO_ADD_CAR);
            }
        });

        // The origin and destination pickers differ only in the type extra (2 or 3) and their
        // request code.
        originContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LogisticsDemandActivity.this, ChooseCityActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, REQUEST_CODE_TO_ORIGIN);
            }
        });
        destinationContentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LogisticsDemandActivity.this, ChooseCityActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, REQUEST_CODE_TO_DESTINATION);
            }
        });

        // Exactly one of the two bottom bars is shown, chosen by getFromSource. Both bars' buttons
        // are routed to onClick, so either one submits or calls.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1){
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.GONE);
        }

        findViewById(R.id.contact_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The contact list dialog takes full screen width and two thirds of the screen
                // height. A picked contact fills the receiver fields. The name is set only when
                // non-empty, and the cursor moves to its end. Phone and ID card are set even when
                // empty.
                PopupDialogUtils.showDialog(LogisticsDemandActivity.this, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()*2 / 3,
                        new ContactListDialog(LogisticsDemandActivity.this).setOnCallBackListener(new ContactListDialog.OnCallBackListener<TakeCarContactBean>() {
                            @Override
                            public void onCallBack(TakeCarContactBean bean) {
                                if(bean != null){
                                    if(!TextUtils.isEmpty(bean.getName())){
                                        inputPersonNameEdit.setText(bean.getName());
                                        inputPersonNameEdit.setSelection(bean.getName().length());
                                    }
                                    contactPhoneEdit.setText(bean.getPhone());
                                    contactIdEdit.setText(bean.getIDcard());
                                }
                            }
                        }));
                // Records a statistics event under two event names each time the contact list is
                // opened.
                StatisticsUtils.updateEvent("CH168_APP_WL_WLXQ_CYLXR", "MCGJ_WL_WLXQ_CYLXR");

            }
        });

        findViewById(R.id.choose_time_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker starts at the current time. The month argument is zero-based, hence
                // the + 1. Month and day are not padded, so single-digit values stay one digit.
                PickerDialogUtils.showDatePickerDialog(LogisticsDemandActivity.this, new Date().getTime(), 0, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        String mYear = year + "-";
                        String mMonth = (month + 1) + "-";
                        String mDay = day + "";
                        String currentTime = new StringBuffer().append(mYear).append(mMonth).append(mDay).toString();
                        LogUtils.i(TAG, "您选择了：" + currentTime);
                        chooseTimeTv.setText(currentTime);
                    }
                });
            }
        });


        // The origin address picker opens only after the location permission check succeeds. It
        // receives the origin city centre, or null when no route exists. When permission is
        // refused, nothing opens.
        findViewById(R.id.location_send_car_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionCheckUtil.checkLocationPermission(LogisticsDemandActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(LogisticsDemandActivity.this, LogisticsPublishAddressActivity.class);
                        intent.putExtra("title", "发车地址");
                        intent.putExtra("center", queryPriceBean != null ? queryPriceBean.getOriginCenter() : null);
                        startActivityForResult(intent, REQUEST_CODE_TO_LOCATION_SEND_CAR);
                    }

                    @Override
                    public void error() {

                    }
                });

            }
        });
        // Same flow as the pickup address, but for the destination. It uses the destination centre
        // and reports under REQUEST_CODE_TO_LOCATION_SAVE_CAR.
        findViewById(R.id.location_save_car_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PermissionCheckUtil.checkLocationPermission(LogisticsDemandActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                    @Override
                    public void onSuccess() {
                        Intent intent = new Intent(LogisticsDemandActivity.this, LogisticsPublishAddressActivity.class);
                        intent.putExtra("title", "目的地址");
                        intent.putExtra("center", queryPriceBean != null ? queryPriceBean.getDestinationCenter() : null);
                        startActivityForResult(intent, REQUEST_CODE_TO_LOCATION_SAVE_CAR);
                    }

                    @Override
                    public void error() {

                    }
                });


            }
        });

        // Marks the front side before starting the pick, because uploadImageSuc reads
        // choosePathType when the upload returns.
        findViewById(R.id.card_positive_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePathType = 0;
                LogisticsDemandActivity.this.photoDo(REQUEST_CODE_TAKE_PHOTO, 1);
            }
        });
        // Marks the back side before starting the pick.
        findViewById(R.id.card_negative_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                choosePathType = 1;
                LogisticsDemandActivity.this.photoDo(REQUEST_CODE_TAKE_PHOTO, 1);
            }
        });

        // Wires and relabels the buttons of both bottom bars, so whichever bar is visible behaves
        // the same.
        findViewById(R.id.left_btn_mcgj).setOnClickListener(this);
        findViewById(R.id.left_btn_ch).setOnClickListener(this);
        findViewById(R.id.bottom_right_btn_mcgj_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_right_btn_mcgj_tv)).setText("提交");
        ((TextView) findViewById(R.id.left_btn_mcgj)).setText("联系客服");
        findViewById(R.id.right_btn_mcgj).setOnClickListener(this);
        findViewById(R.id.right_btn_ch).setOnClickListener(this);
        findViewById(R.id.bottom_right_btn_ch_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_right_btn_ch_tv)).setText("提交");

        // Only the left button on the ch bar gets the customer service icon, drawn above its text.
        Drawable customerService = getResources().getDrawable(R.drawable.dealsdk_customer_service_icon);
        ((TextView) findViewById(R.id.left_btn_ch)).setCompoundDrawablesWithIntrinsicBounds(null, customerService, null, null);
        ((TextView) findViewById(R.id.left_btn_ch)).setText("联系客服");
    }

    @Override
    public void onClick(View view) {
        // Handles the bottom bar buttons. Left buttons call customer service and record an event.
        // Right buttons validate and submit.
        int id = view.getId();
        if (id == R.id.left_btn_mcgj || id == R.id.left_btn_ch) {
            contactService();
            StatisticsUtils.updateEvent("CH168_APP_WL_WLXQ_LXKF", "MCGJ_WL_WLXQ_LXKF");
        } else if (id == R.id.right_btn_mcgj || id == R.id.right_btn_ch) {
            // Submit needs a model and at least one colour row, then a pickup date. Each check
            // shows a toast and stops at the first gap. No other field is checked here.
            if (lBean == null || mData == null || mData.isEmpty()) {
                ToastUtils.showShort("请添加车辆");
                return;
            }
            if(TextUtils.isEmpty(chooseTimeTv.getText().toString())){
                ToastUtils.showShort("请选择发车日期");
                return;
            }

            // Starts the submit request and then shows the loading indicator. The result arrives
            // in logisticsserviceAddLogisticsFindOrderSuc.
            mPresenter.handleLogisticsserviceAddLogisticsFindOrder();
            showLoading();
        }
    }

    /**
     * Does nothing when tel is empty. tel comes from the intent and is replaced by the car info
     * response.
     */
    private void contactService() {
        if(!TextUtils.isEmpty(tel)){
            PermissionCheckUtil.checkSystemCallPhone(this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                @Override
                public void onSuccess() {
                    // Places the call directly only when some app handles ACTION_CALL and
                    // CALL_PHONE is granted. Otherwise it returns without calling.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        if (ActivityCompat.checkSelfPermission(LogisticsDemandActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        startActivity(intent);
                    }
                }

                @Override
                public void error() {
                    // When the permission check fails, it opens the dialer with the number filled
                    // in, which needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            });
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled sub-screen leaves all fields as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_ORIGIN) {
                if (data != null && data.getExtras() != null) {
                    ProvinceAddressBean.AllBean province = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                    CityAddressBean city = (CityAddressBean) data.getExtras().getSerializable("city");
                    // Created lazily so a picked city is kept even when no route came with the
                    // intent.
                    if (queryPriceBean == null) {
                        queryPriceBean = new QueryPriceBean();
                    }
                    // A null city leaves the route unchanged but still clears the label, because
                    // the builder stays empty.
                    if(city != null){
                        queryPriceBean.setOriginPid(city.getProvinceid());
                        queryPriceBean.setOriginId(city.getCityid());
                        queryPriceBean.setOrigin(city.getName());
                        queryPriceBean.setOriginCenter(city.getCenter());
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    if(city != null){
                        stringBuilder.append(city.getName());
                    }
                    originContentTv.setText(stringBuilder.toString());
                }
            } else if (requestCode == REQUEST_CODE_TO_DESTINATION) {
                if (data != null && data.getExtras() != null) {
                    ProvinceAddressBean.AllBean province = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                    CityAddressBean city = (CityAddressBean) data.getExtras().getSerializable("city");
                    // Same as the origin branch but for the destination fields. A null city
                    // likewise clears the label.
                    if (queryPriceBean == null) {
                        queryPriceBean = new QueryPriceBean();
                    }
                    if(city != null) {
                        queryPriceBean.setDestinationPid(city.getProvinceid());
                        queryPriceBean.setDestinationId(city.getCityid());
                        queryPriceBean.setDestination(city.getName());
                        queryPriceBean.setDestinationCenter(city.getCenter());
                    }
                    StringBuilder stringBuilder = new StringBuilder();
                    if(city != null){
                        stringBuilder.append(city.getName());
                    }
                    destinationContentTv.setText(stringBuilder.toString());
                }
            } else if (requestCode == REQUEST_CODE_TO_ADD_CAR) {
                // Both the model and the rows are replaced wholesale by the returned extras, and
                // then the summary card is redrawn.
                if (data != null && data.getExtras() != null) {

                    Bundle bundle = data.getExtras();
                    lBean = (ChooseCarForModelBean.LBean) bundle.getSerializable("model");
                    mData = (ArrayList<LogisticsAddCarActivity.ColorNumBean>) bundle.getSerializable("mData");
                    setCarInfoData();
                }
            } else if(requestCode == REQUEST_CODE_TO_LOCATION_SEND_CAR){
                // The coordinate and county code are overwritten even when the result lacks them.
                // A null value then drops that key from the submit params.
                if (data != null && data.getExtras() != null) {
                    String addressContent = data.getExtras().getString("addressContent");
                    sendCarAddressCoordinate = data.getExtras().getString("addressCoordinate");
                    sendCarCountyCode = data.getExtras().getString("countycode");
                    sendCarContentTv.setText(addressContent);
                }
            } else if(requestCode == REQUEST_CODE_TO_LOCATION_SAVE_CAR){
                if (data != null && data.getExtras() != null) {
                    String addressContent = data.getExtras().getString("addressContent");
                    saveCarAddressCoordinate = data.getExtras().getString("addressCoordinate");
                    saveCarCountyCode = data.getExtras().getString("countycode");
                    saveCarContentTv.setText(addressContent);
                }
            } else if (requestCode == REQUEST_CODE_TAKE_PHOTO){
                // Takes the first entry of select_result as the image to upload.
                if (data == null || data.getExtras() == null) {
                    return;
                }
                ArrayList<String> selectKey = data.getStringArrayListExtra("select_result");
                if (selectKey != null && selectKey.size() > 0) {
                    filePath = selectKey.get(0);
                }
                // An empty selection keeps the previous filePath, so the earlier file is uploaded
                // again when one was picked before.
                if (!TextUtils.isEmpty(filePath)) {
                    mPresenter.handleUploadImage();
                    showLoading();
                }

            }
        }

    }

    /**
     * Renders the car summary card from mData and lBean. Each row adds one colour line and one
     * count line, each ending in a newline. The total adds the parsed counts. A count that fails
     * to parse, such as null, adds 0 to the total but still appears as text in its line. For
     * example, rows with counts 2 and 3 show a total of 5.
     */
    private void setCarInfoData() {

        if (mData != null) {
            StringBuilder colorStringBuilder = new StringBuilder();
            StringBuilder numberStringBuilder = new StringBuilder();
            int totalNum = 0;

            for (LogisticsAddCarActivity.ColorNumBean colorNumBean : mData) {
                int number = 0;
                try{
                    number = Integer.parseInt(colorNumBean.getNumber());
                }catch (Exception e){
                    e.printStackTrace();
                }
                totalNum += number;
                colorStringBuilder.append("外观内饰：").append(colorNumBean.getOutSideColor()).append('/').append(colorNumBean.getInSideColor()).append('\n');
                numberStringBuilder.append("数量").append(colorNumBean.getNumber()).append("台").append('\n');
            }
            totalNumTv.setText("共" + totalNum + "辆");
            colorTv.setText(colorStringBuilder.toString());
            numberTv.setText(numberStringBuilder.toString());
        }

        // The guide price line is hidden when the price is empty.
        if (lBean != null) {
            carNameTv.setText(lBean.getName());
            if (!TextUtils.isEmpty(lBean.getPrice())) {
                carPriceTv.setText("指导价：" + lBean.getPrice());
                carPriceTv.setVisibility(View.VISIBLE);
            } else {
                carPriceTv.setVisibility(View.GONE);

            }
        }

        // The card is shown only when both model and rows exist. This method never hides it again.
        if (mData != null && lBean != null) {
            findViewById(R.id.car_layout_rl).setVisibility(View.VISIBLE);

        }

    }

    @Override
    public Map<String, String> getLogisticsserviceGetCarInfoParams() {
        // Sends infoId only when present. requestApi calls the car info request only in that case
        // anyway.
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(infoId)) {
            map.put("infoId", infoId);
        }
        return map;
    }

    @Override
    public void logisticsserviceGetCarInfoSuc(LogisticsserviceGetCarInfoBean bean) {
        // Prefills the form from a stored car. tel is replaced, even by null. The model is rebuilt
        // from the car info, and the rows are reset to exactly one row.
        if(bean != null){
            tel = bean.getTel();
            LogisticsserviceGetCarInfoBean.CarInfoBean carInfoBean = bean.getCarInfo();
            if(carInfoBean != null){
                lBean = new ChooseCarForModelBean.LBean();
                lBean.setPbid(carInfoBean.getPbid());
                lBean.setPsid(carInfoBean.getPsid());
                lBean.setMid(carInfoBean.getMid());
                lBean.setName(carInfoBean.getModelName());
                lBean.setPrice(carInfoBean.getGuidePrice());

                mData = new ArrayList<>();

                LogisticsAddCarActivity.ColorNumBean colorNumBean = new LogisticsAddCarActivity.ColorNumBean();
                // The colour is split on "/". For example, "Red/Black" gives outside Red, inside
                // Black and number 1. A colour with no "/" leaves that row's colours and number
                // null, so setCarInfoData counts it as 0. An empty colour gives 不限 on both sides
                // with number 1.
                if(!TextUtils.isEmpty(carInfoBean.getColor())){
                    String[]colorArray = carInfoBean.getColor().split("/");
                    if(colorArray.length > 1){
                        String out = colorArray[0];
                        String inColor = colorArray[1];
                        colorNumBean.setOutSideColor(out);
                        colorNumBean.setInSideColor(inColor);
                        colorNumBean.setNumber("1");
                    }

                } else {
                    colorNumBean.setOutSideColor("不限");
                    colorNumBean.setInSideColor("不限");
                    colorNumBean.setNumber("1");
                }
                mData.add(colorNumBean);
                setCarInfoData();
            }


        }
    }

    /**
     * JSON shape for each entry of the dataColor param. getAddLogisticsFindOrderParams fills only
     * outColor, insideColor and num. The two code fields stay null and Gson leaves them out of the
     * output by default.
     */
    public static class DataColor {
        private String outColor;

        private String insideColor;

        private String outColorCode;

        private String insideColorCode;

        private String num;

        public String getOutColor() {
            return outColor;
        }

        public void setOutColor(String outColor) {
            this.outColor = outColor;
        }

        public String getInsideColor() {
            return insideColor;
        }

        public void setInsideColor(String insideColor) {
            this.insideColor = insideColor;
        }

        public String getOutColorCode() {
            return outColorCode;
        }

        public void setOutColorCode(String outColorCode) {
            this.outColorCode = outColorCode;
        }

        public String getInsideColorCode() {
            return insideColorCode;
        }

        public void setInsideColorCode(String insideColorCode) {
            this.insideColorCode = insideColorCode;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
