/*
 * Runs a form that records an offline car deal. The user picks a counterparty and a car model,
 * enters a price, chooses a personal or company invoice and attaches images. Each picked image
 * comes back through onActivityResult and is uploaded by the presenter. The upload result reaches
 * uploadSuccess, which stores the server image id for the slot; for the ID card front or the
 * business licence it also asks the presenter to read the text, which then fills form fields.
 * submitData copies the inputs into fields and calls submitRecording, and getParams builds the
 * payload from those fields. A submit reply that carries an error message opens a confirm dialog,
 * and confirming resubmits with an extra flag.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealsdkDiscoveryPennyAddSellerActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40PhotoLargeSingeActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.OfflineRecordingInvoiceAdapter;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.OfflineRecordingContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.OfflineRecordingPresenterImpl;
import com.wellevio.android.sdk.chdeallib.deal.model.InvoiceImageModel;
import com.wellevio.android.sdk.chdeallib.deal.view.AuthClickDialog;
import com.wellevio.android.sdk.chdeallib.entity.AuthCodeBean;
import com.wellevio.android.sdk.chdeallib.entity.AuthLicenseBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.utils.EditInputFilter;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewItemLine;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.chdeallib.view.layout.DealSdkSelectRightLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as both the MVP view for OfflineRecordingPresenterImpl and the click listener for the
 * contacts row, both submit buttons and the two ID card images.
 */
public class OfflineRecordingFragment extends BaseMVPFragment<OfflineRecordingContact.OfflineRecordingView, OfflineRecordingPresenterImpl> implements OfflineRecordingContact.OfflineRecordingView, View.OnClickListener {
    EditText etDealPrice;
    EditText etName;
    EditText etAuthCode;
    EditText etPhone;
    TextView tvDealContacts;
    TextView tvDealContactsDesc;
    TextView tvSubmit;
    TextView tvDetermineSubmit;
    /**
     * Request codes 200 to 203 tag image picks. onActivityResult hands each of them to
     * handleImageChooseBack, and the same code travels with the upload so uploadSuccess knows
     * which slot the image fills.
     */
    public static final int PICKIMAGEBACK = 200;
    public static final int PICKLICENSEIMAGEBACK = 201;
    public static final int PICKFRONTIMAGEBACK = 202;
    public static final int PICKBACKIMAGEBACK = 203;
    /**
     * These two codes route the counterparty picker and the car-model picker back into
     * onActivityResult, so they must stay distinct from the image codes above.
     */
    public static final int CHOOSE_USER_REQUREST_CODE = 301;
    public static final int CHOOSE_CAR_REQUREST_CODE = 302;//选择车系回调
    RecyclerView licenseRecyclerView;
    RecyclerView invoiceRecyclerView;
    TextView tvLicenseTitle;
    EditText etCompanyName;
    EditText etCompanySocialCode;
    EditText etCompanyPersonName;
    EditText etCompanyPhone;
    RadioGroup etOfflineRecordingCheck;
    RadioButton radioPerson;
    RadioButton radioCompany;
    ImageView ivAuthFront;
    ImageView ivAuthBack;

    /**
     * Each list backs a four-column grid and starts, via addSample, as a sample item (type 1)
     * followed by an add slot (type 0). An upload turns it into [sample, image] and a delete turns
     * it back into [sample, add slot].
     */
    List<InvoiceImageModel> licenseList = new ArrayList<>();
    List<InvoiceImageModel> invoiceList = new ArrayList<>();

    OfflineRecordingInvoiceAdapter licenseAdapter;
    OfflineRecordingInvoiceAdapter invoiceAdapter;

    DealSdkSelectRightLayout carTypeLayout;

    String mode;//车系id
    String psid;//规格Id
    String mid;//车型id
    String mname;//名称
    String price;//成交价格

    /**
     * A non-empty img blocks a second invoice upload and is reset to "" on delete. imgLicense is
     * reset to null instead, so both checks use TextUtils.isEmpty.
     */
    String img = "";//发票图片id
    String imgLicense;//营业执照
    /**
     * "0" is sent as targetuid until a counterparty is returned under CHOOSE_USER_REQUREST_CODE.
     */
    String targetuid = "0";//目标客户uid

    /**
     * The plain fields hold the upload ids that go into the payload. The Full fields hold the
     * returned image address, which is loaded into the ImageView and reused for full-size preview
     * when the card is tapped again.
     */
    String imgAuthFront;//身份证
    String imgAuthBack;//身份证
    String imgFullAuthFront;//身份证
    String imgFullAuthBack;//身份证

    String ownerName;//车主姓名
    String ownerAuthCode;//身份证号
    String ownerPhone;//车主电话

    String companyName;//公司名称
    String companySocialCode;//统一社会信用代码
    String companyPersonName;//联系人姓名
    String companyPhone;//联系人电话
    /**
     * 发票类型
     * 1：个人 2：企业
     */
    private int checkType = 1;
    /**
     * Holds confirmation flags keyed by the reply's submitKey with value "1". getParams merges it
     * last, so a flag is resent on every submit until cancel clears the map, and it overrides any
     * payload entry with the same key.
     */
    private Map<String, String> errMsgMap = new HashMap<>();

    public static OfflineRecordingFragment getInstance(){
        return new OfflineRecordingFragment();
    }

    @Override
    protected OfflineRecordingPresenterImpl createPresenter() {
        return new OfflineRecordingPresenterImpl(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_offline_recording;
    }

    @Override
    public void initView(View view) {
        // Seeds both lists before the adapters are built, so each grid binds with its two starting
        // items; because only empty lists are seeded, a repeated initView keeps images already
        // added.
        addSample();

        tvDealContacts = view.findViewById(R.id.tv_offline_recording_deal_contacts);
        tvDealContactsDesc = view.findViewById(R.id.tv_offline_recording_deal_contacts_desc);
        carTypeLayout = view.findViewById(R.id.layout_offline_recording_car_type);
        carTypeLayout.setItemTitle("交易车型");
        carTypeLayout.setItemMnameColor("#1B1C33");
        carTypeLayout.setItemdesColor("#8D8E99");
        carTypeLayout.setItemMnameHint("请选择车型");
        etDealPrice = view.findViewById(R.id.et_offline_recording_deal_price);
        etDealPrice.setFilters(new InputFilter[]{new EditInputFilter(100000.0, 4)});
        initIDCard();
        etName = view.findViewById(R.id.et_offline_recording_name);
        etAuthCode = view.findViewById(R.id.et_offline_recording_auth_code);
        etPhone = view.findViewById(R.id.et_offline_recording_phone);
        tvLicenseTitle = view.findViewById(R.id.tv_offline_recording_license_title);
        // Builds the licence title from two spans, the label in the main text color followed by
        // the "optional" suffix in a muted color.
        SpannableStringBuilder titleLicense = new SpanHelper.Bulider()
                .addContent("营业执照照片")
                .setColor(ContextCompat.getColor(getContext(), R.color.real_car_text_import_mcgj))
                .addContent("（选传项）")
                .setColor(ContextCompat.getColor(getContext(), R.color.dealsdk_black_05))
                .build();
        tvLicenseTitle.setText(titleLicense);
        initLicenseList();
        etCompanyName = view.findViewById(R.id.et_offline_company_name);
        etCompanySocialCode = view.findViewById(R.id.et_offline_company_social_code);
        etCompanyPersonName = view.findViewById(R.id.et_offline_company_person_name);
        etCompanyPhone = view.findViewById(R.id.et_offline_company_phone);
        tvSubmit = view.findViewById(R.id.submit_btn);
        tvDetermineSubmit = view.findViewById(R.id.determine_submit_btn);
        initInvoiceList();

        // This listener only swaps the visibility of the person and company layouts; checkType is
        // read from the radio buttons at submit time, not here.
        etOfflineRecordingCheck = (RadioGroup) findViewById(R.id.et_offline_recording_check);
        etOfflineRecordingCheck.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_person) {
                    findViewById(R.id.layout_person).setVisibility(View.VISIBLE);
                    findViewById(R.id.layout_company).setVisibility(View.GONE);
                } else if (i == R.id.radio_company) {
                    findViewById(R.id.layout_person).setVisibility(View.GONE);
                    findViewById(R.id.layout_company).setVisibility(View.VISIBLE);
                }
            }
        });
        radioPerson = (RadioButton) findViewById(R.id.radio_person);
        radioCompany = (RadioButton) findViewById(R.id.radio_company);

        // The host source picks which single button is shown: 1 shows determine_submit_btn and 2
        // shows submit_btn. Only submit_btn also reports a statistics event in onClick. Any other
        // source value leaves both buttons as the layout defines them.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {//业务端
            tvSubmit.setVisibility(View.GONE);
            tvDetermineSubmit.setVisibility(View.VISIBLE);
            tvDetermineSubmit.setText("提交");
            tvDetermineSubmit.setOnClickListener(this);
            tvDetermineSubmit.setEnabled(true);
        } else if (ChDealLibConfigure.newInstance().getFromSource() == 2) {//底价
            tvSubmit.setVisibility(View.VISIBLE);
            tvDetermineSubmit.setVisibility(View.GONE);
            tvSubmit.setText("提交");
            tvSubmit.setOnClickListener(this);
            tvSubmit.setEnabled(true);
        }

        //防止光标默认显示在输入框
        tvDealContacts.requestFocus();
    }

    private void initIDCard() {
        ivAuthFront = (ImageView) findViewById(R.id.iv_offline_recording_auth_front);
        ivAuthFront.setOnClickListener(this);
        ivAuthBack = (ImageView) findViewById(R.id.iv_offline_recording_auth_back);
        ivAuthBack.setOnClickListener(this);
        int screenWidth= ScreenUtils.getScreenWidth(getContext());
        // The height is derived from half the screen width less 44dp, scaled by 220/330 so it
        // matches that aspect. For example, a 1080px screen at density 3 gives (1080 - 132) / 2 =
        // 474.0, then 474 / 330 * 220 = 316px, and both ID card images get that height.
        int imgWidth = (int) (((screenWidth - ScreenUtils.dp2px(getContext(), 44)) / 2.0) /330*220);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ivAuthFront.getLayoutParams();
        layoutParams.height = imgWidth;
        ivAuthFront.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams layoutParamsBack = (LinearLayout.LayoutParams)ivAuthBack.getLayoutParams();
        layoutParamsBack.height = imgWidth;
        ivAuthBack.setLayoutParams(layoutParamsBack);
    }

    private void initInvoiceList() {
        invoiceRecyclerView = (RecyclerView) findViewById(R.id.invoiceRecyclerView);

        invoiceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        invoiceRecyclerView.addItemDecoration(new RecycleViewItemLine(getContext(), LinearLayout.HORIZONTAL, SizeUtils.dp2px(12), getResources().getColor(R.color.white), 0));
        invoiceAdapter = new OfflineRecordingInvoiceAdapter(invoiceList, new OfflineRecordingInvoiceAdapter.CallBackListener<InvoiceImageModel>() {
            @Override
            public void clickCallBack(InvoiceImageModel itemData, int position) {
                // The position argument is handled as an action: 0 opens the picker, 1 opens a
                // full-size preview and 2 deletes. Adding is refused while img holds an id, which
                // keeps at most one invoice image.
                if (position == 0) {
                    if (TextUtils.isEmpty(img)) {
                        photoDo(PICKIMAGEBACK, 1, false);
                    } else {
                        ToastUtils.showShort("只能上传一张发票图片");
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(getContext(), SdkV40PhotoLargeSingeActivity.class);
                    // A sample item previews its bundled drawable; an uploaded item previews its
                    // url.
                    if (itemData.isSample()) {
                        intent.putExtra("drawablePath", itemData.getSampleUrl());
                    } else {
                        intent.putExtra("picUrl", itemData.getUrl());
                    }
                    getActivity().startActivity(intent);
                } else if (position == 2) {
                    // Deleting appends a fresh add slot and clears img, which enables adding again
                    // and sends the invoice id as an empty string.
                    invoiceList.remove(itemData);
                    invoiceList.add(new InvoiceImageModel(0));
                    invoiceAdapter.changeData(invoiceList);
                    img = "";
                }
            }
        });
        invoiceRecyclerView.setAdapter(invoiceAdapter);
    }
    private void initLicenseList() {
        licenseRecyclerView = (RecyclerView) findViewById(R.id.licenseRecyclerView);

        licenseRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        licenseRecyclerView.addItemDecoration(new RecycleViewItemLine(getContext(), LinearLayout.HORIZONTAL, SizeUtils.dp2px(12), getResources().getColor(R.color.white), 0));
        licenseAdapter = new OfflineRecordingInvoiceAdapter(licenseList, new OfflineRecordingInvoiceAdapter.CallBackListener<InvoiceImageModel>() {
            @Override
            public void clickCallBack(InvoiceImageModel itemData, int position) {
                if (position == 0) {
                    if (TextUtils.isEmpty(imgLicense)) {
                        photoDo(PICKLICENSEIMAGEBACK, 1, false);
                    } else {
                        ToastUtils.showShort("只能上传一张发票图片");
                    }
                } else if (position == 1) {
                    Intent intent = new Intent(getContext(), SdkV40PhotoLargeSingeActivity.class);
                    if (itemData.isSample()) {
                        // The sample preview uses the large licence drawable rather than the small
                        // one stored in the item.
                        intent.putExtra("drawablePath", R.drawable.dealsdk_companyauth_business_licence_big);
                    } else {
                        intent.putExtra("picUrl", itemData.getUrl());
                    }
                    getActivity().startActivity(intent);
                } else if (position == 2) {
                    licenseList.remove(itemData);
                    licenseList.add(new InvoiceImageModel(0));
                    licenseAdapter.changeData(licenseList);
                    // Set to null rather than ""; in company mode getParams sends "" for either
                    // value.
                    imgLicense = null;
                }
            }
        });
        licenseRecyclerView.setAdapter(licenseAdapter);
    }

    @Override
    public void initListener() {
        // The contacts row opens the counterparty picker through onClick. The car layout has its
        // own listener, which applies the same Util.checkClick gate before selectCar.
        findViewById(R.id.ll_offline_recording_deal_contacts).setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        carTypeLayout.setClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Util.checkClick()) {
                    return;
                }
                selectCar();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Guarded by isEmpty on each list, so it only ever seeds an empty list and a second call adds
     * nothing.
     */
    private synchronized void addSample() {
        if (licenseList.isEmpty()) {
            licenseList.add(new InvoiceImageModel(1).setSample(true).setSampleUrl(R.drawable.dealsdk_companyauth_business_licence_small));
            licenseList.add(new InvoiceImageModel(0));
        }
        if (invoiceList.isEmpty()) {
            invoiceList.add(new InvoiceImageModel(1).setSample(true).setSampleUrl(R.drawable.dealsdk_icon_offline_recording_sample));
            invoiceList.add(new InvoiceImageModel(0));
        }
    }


    @Override
    public Map<String, Object> getParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("targetuid", targetuid);
        params.put("mode", mode);
        params.put("psid", psid);
        params.put("mid", mid);
        params.put("mname", mname);
        params.put("price", price);
        params.put("img", img);
        params.put("invoiceType", checkType);
        if (checkType == 1) {
            params.put("img1", imgAuthFront);
            params.put("img2", imgAuthBack);
            params.put("ownerName", ownerName);
            params.put("IDCard", ownerAuthCode);
            params.put("ownerPhone", ownerPhone);
        } else if (checkType == 2) {
            params.put("img1", TextUtils.isEmpty(imgLicense) ? "" : imgLicense);
            params.put("enterpriseName", companyName);
            params.put("enterpriseCode", companySocialCode);
            params.put("ownerName", companyPersonName);
            params.put("ownerPhone", companyPhone);
        }
        params.putAll(errMsgMap);
        return params;
    }

    @Override
    public void loadEnd() {
        dismissLoading();
    }

    @Override
    public void uploadSuccess(String imgFull, String imgId, int requestCode) {
        if (requestCode == PICKIMAGEBACK) {
            img = imgId;

            invoiceList.add(1, new InvoiceImageModel(1).setSample(false).setUrl(imgFull));
            for (InvoiceImageModel suppliesModel : invoiceList) {
                if (suppliesModel.getType() == 0) {
                    invoiceList.remove(suppliesModel);
                    break;
                }
            }
            invoiceAdapter.changeData(invoiceList);
        } else if (requestCode == PICKLICENSEIMAGEBACK) {
            imgLicense = imgId;

            licenseList.add(1, new InvoiceImageModel(1).setSample(false).setUrl(imgFull));
            for (InvoiceImageModel suppliesModel : licenseList) {
                if (suppliesModel.getType() == 0) {
                    licenseList.remove(suppliesModel);
                    break;
                }
            }
            licenseAdapter.changeData(licenseList);
            // Licence recognition keeps a loading overlay up until loadEnd dismisses it; a
            // successful read fills fields through authLicenseSuccess.
            showLoading(null, false);
            mPresenter.checkLicense(imgId);
        } else if (requestCode == PICKFRONTIMAGEBACK) {
            imgAuthFront = imgId;
            imgFullAuthFront = imgFull;
            // Corners are rounded by 8dp. Only the front image is sent to checkAuthCode; the back
            // is just stored and shown.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(getContext(), 8)));
            Glide.with(getContext()).load(imgFull).apply(options).into(ivAuthFront);
            showLoading(null, false);
            mPresenter.checkAuthCode(imgId);
        } else if (requestCode == PICKBACKIMAGEBACK) {
            imgAuthBack = imgId;
            imgFullAuthBack = imgFull;
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(getContext(), 8)));
            Glide.with(getContext()).load(imgFull).apply(options).into(ivAuthBack);
        }
    }

    @Override
    public void submitSuccess(DealSdkPayBean model) {
        if (!TextUtils.isEmpty(model.getErrMsg())) {//如果不为空
            // Falls back to a default title when the reply gives none.
            String title = TextUtils.isEmpty(model.getErrTitle()) ? "提示" : model.getErrTitle();
            LCustomAlertDialog.showDialog(activity, title, model.getErrMsg(), 16.0F, model.getSubmitButMsg(), model.getCancelButMsg(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errMsgMap.put(model.getSubmitKey(), "1");
                    submitData();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errMsgMap.clear();
                }
            });
            return;
        }
        ToastUtils.showShort("提交成功");
        RealCarWebViewActivity.startWithTagAndId(activity, 6, model.getId(), 1);
        activity.finish();
    }

    @Override
    public void authCodeSuccess(AuthCodeBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getIdName())) {
                ownerName = bean.getIdName();
                etName.setText(ownerName);
            }
            if (!TextUtils.isEmpty(bean.getIdNumber())) {
                ownerAuthCode = bean.getIdNumber();
                etAuthCode.setText(ownerAuthCode);
            }
        }
    }

    @Override
    public void authLicenseSuccess(AuthLicenseBean bean) {
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getBusinessName())) {
                companyName = bean.getBusinessName();
                etCompanyName.setText(companyName);
            }
            if (!TextUtils.isEmpty(bean.getBusinessRegName())) {
                companySocialCode = bean.getBusinessRegName();
                etCompanySocialCode.setText(companySocialCode);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click passes through Util.checkClick first; when it returns false the click is
        // dropped.
        if (!Util.checkClick()) {
            return;
        }
        if (view.getId() == R.id.ll_offline_recording_deal_contacts) {//交易人
            selectUser();
        } else if (view.getId() == R.id.submit_btn) {
            StatisticsUtils.updateEvent("", "MCGJ_FQJY_XXLD_TJ_C");
            submitData();
        } else if (view.getId() == R.id.determine_submit_btn) {
            submitData();
        } else if (view.getId() == R.id.iv_offline_recording_auth_front) {
            clickIDCard(imgAuthFront, PICKFRONTIMAGEBACK, imgFullAuthFront);
        } else if (view.getId() == R.id.iv_offline_recording_auth_back) {
            clickIDCard(imgAuthBack, PICKBACKIMAGEBACK, imgFullAuthBack);
        }
    }

    /**
     * With no id yet, the picker opens directly. Otherwise an AuthClickDialog offers 0 to preview
     * the stored full image or 1 to pick a replacement. The replacement keeps the same request
     * code, so its upload overwrites the stored id and image.
     */
    private void clickIDCard(String id, int pickback, String imgFull) {
        if (TextUtils.isEmpty(id)) {
            photoDo(pickback, 1, true);
        } else {
            AuthClickDialog wxcdDialog = (AuthClickDialog) new XPopup.Builder(getContext())
                    .hasShadowBg(true)
                    .autoDismiss(true)
                    .enableDrag(false)
                    .asCustom(new AuthClickDialog(getContext()))
                    .show();
            wxcdDialog.setListener(new AuthClickDialog.AuthClickListener() {
                @Override
                public void authClick(int position) {
                    if (position == 0) {
                        Intent intent = new Intent(getContext(), SdkV40PhotoLargeSingeActivity.class);
                        intent.putExtra("picUrl", imgFull);
                        getActivity().startActivity(intent);
                    } else if (position == 1) {
                        photoDo(pickback, 1, true);
                    }
                }
            });
        }
    }

    /**
     * Validates in a fixed order and stops at the first gap with a toast: car model, then price,
     * then either ID images, owner name, ID number and phone, or company name, code, contact name
     * and phone. Each step stores the trimmed input in the field that getParams reads. Phone
     * checks reject only values shorter than 11 characters, and the invoice and licence images are
     * not required.
     */
    private void submitData() {
        if (TextUtils.isEmpty(mode)) {
            ToastUtils.showShort("请先选择车型");
            return;
        }
        price = etDealPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            ToastUtils.showShort("请先填写成交价格");
            return;
        }
        // checkType starts at 1 and keeps its last value if neither radio button is checked.
        if (radioPerson.isChecked()) {
            checkType = 1;
        } else if (radioCompany.isChecked()) {
            checkType = 2;

        }
        if (checkType == 1) {
            if (TextUtils.isEmpty(imgAuthFront)) {
                ToastUtils.showShort("请先上传身份证正面照");
                return;
            }
            if (TextUtils.isEmpty(imgAuthBack)) {
                ToastUtils.showShort("请先上传身份证反面照");
                return;
            }
            ownerName = etName.getText().toString().trim();
            if (TextUtils.isEmpty(ownerName)) {
                ToastUtils.showShort("请先填写车主姓名");
                return;
            }
            ownerAuthCode = etAuthCode.getText().toString().trim();
            if (TextUtils.isEmpty(ownerAuthCode)) {
                ToastUtils.showShort("请先填写身份证号");
                return;
            }
            ownerPhone = etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(ownerPhone)) {
                ToastUtils.showShort("请先填写车主手机号");
                return;
            }
            if (ownerPhone.length() < 11) {
                ToastUtils.showShort("请填写正确的手机号");
                return;
            }
        } else if (checkType == 2) {
            companyName = etCompanyName.getText().toString().trim();
            if (TextUtils.isEmpty(companyName)) {
                ToastUtils.showShort("请先填写企业名称");
                return;
            }
            companySocialCode = etCompanySocialCode.getText().toString().trim();
            if (TextUtils.isEmpty(companySocialCode)) {
                ToastUtils.showShort("请先填写社会统一代码");
                return;
            }
            companyPersonName = etCompanyPersonName.getText().toString().trim();
            if (TextUtils.isEmpty(companyPersonName)) {
                ToastUtils.showShort("请先填写联系人姓名");
                return;
            }
            companyPhone = etCompanyPhone.getText().toString().trim();
            if (TextUtils.isEmpty(companyPhone)) {
                ToastUtils.showShort("请先填写联系电话");
                return;
            }
            if (companyPhone.length() < 11) {
                ToastUtils.showShort("请填写正确的联系电话");
                return;
            }
        }
        // The overlay stays up until the presenter reports back through loadEnd.
        showLoading(null, false);
        mPresenter.submitRecording();

    }

    /**
     * 选择目标交易人
     */
    private void selectUser() {
        // Opens the seller picker with "0", "offline" and 1; its result comes back under
        // CHOOSE_USER_REQUREST_CODE.
        DealsdkDiscoveryPennyAddSellerActivity.startActivity(this, "0", "offline",
                1, CHOOSE_USER_REQUREST_CODE);
    }

    /**
     * 交易车型选择
     */
    private void selectCar() {
        // Passes type 5 to the car chooser; the chosen model returns as a serializable extra named
        // "model".
        Intent intentffftf = new Intent(getContext(), ChooseCarForBranchActivity.class);
        intentffftf.putExtra("type", 5);
        startActivityForResult(intentffftf, CHOOSE_CAR_REQUREST_CODE);

    }

    /**
     * Opens the image selector only after the storage permission check succeeds. The request code
     * is carried through so the result and the later upload land in the right slot. Every caller
     * in this class passes 1 as the count, and isAuth is forwarded as the "auth" extra.
     */
    public void photoDo(int pRequestCode, final int PLength, boolean isAuth) {
        PermissionCheckUtil.checkStoragePermission(getActivity(), new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(getContext(), ChdeallibMultiImageSelectorActivity.class);

                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);

                // 最大图片选择数量
                intent.putExtra("max_select_count", PLength);

                // 设置选择模式
                intent.putExtra("select_count_mode", 1);
                intent.putExtra("auth", isAuth);
                startActivityForResult(intent, pRequestCode);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, are ignored and leave the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PICKIMAGEBACK) {
                handleImageChooseBack(requestCode, data);
            } else if (requestCode == PICKLICENSEIMAGEBACK) {
                handleImageChooseBack(requestCode, data);
            } else if (requestCode == PICKFRONTIMAGEBACK) {
                handleImageChooseBack(requestCode, data);
            } else if (requestCode == PICKBACKIMAGEBACK) {
                handleImageChooseBack(requestCode, data);
            } else if (requestCode == CHOOSE_USER_REQUREST_CODE) {
                // The description line joins phone and city with a space, so phone "p" and city
                // "c" show "p c". A city alone gets a leading space, and when both are empty the
                // line is hidden.
                this.targetuid = data.getExtras().getString("uid");
                String name = data.getExtras().getString("name");
                String phone = data.getExtras().getString("phone");
                String city = data.getExtras().getString("city");
                StringBuilder stringBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(phone)) {
                    stringBuilder.append(phone);
                }
                if (!TextUtils.isEmpty(city)) {
                    stringBuilder.append(" ");
                    stringBuilder.append(city);
                }
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    tvDealContactsDesc.setVisibility(View.VISIBLE);
                    tvDealContactsDesc.setText(stringBuilder.toString());
                } else {
                    tvDealContactsDesc.setVisibility(View.GONE);

                }
                tvDealContacts.setText(name);
            } else if (requestCode == CHOOSE_CAR_REQUREST_CODE) {
                //选择指导价车款
                if (data != null && data.getExtras() != null) {
                    ChooseCarForModelBean.LBean model2Info = (ChooseCarForModelBean.LBean) data.getExtras()
                            .getSerializable("model");
                    if (model2Info != null) {
                        // mode is what submitData checks to confirm that a car model was chosen.
                        mode = model2Info.getMode();
                        StringNullUtils.getString(model2Info.getPbid());
                        psid = StringNullUtils.getString(model2Info.getPsid());
                        mid = model2Info.getMid();
                        mname = model2Info.getName();
                        String price = model2Info.getPrice();
                        carTypeLayout.setItemMname(mname);
                        // The guide price line is shown only when a price is returned, otherwise hidden.
                        if (!TextUtils.isEmpty(price)) {
                            carTypeLayout.setItemdes("指导价" + price);
                            carTypeLayout.setItemdesVis(true);
                        } else {
                            carTypeLayout.setItemdesVis(false);
                        }
                    }
                }
            }
        }
    }

    private void handleImageChooseBack(int requestCode, Intent data) {
        // Only the first path is used, matching the count of 1 requested in photoDo. A missing or
        // empty result does nothing, so no loading overlay or upload starts.
        ArrayList<String> result = data.getStringArrayListExtra("select_result");
        if (result != null && !result.isEmpty()) {
            String path = result.get(0);
            showLoading(null, false);
            mPresenter.uploadImage(path, requestCode);
        }
    }

}
