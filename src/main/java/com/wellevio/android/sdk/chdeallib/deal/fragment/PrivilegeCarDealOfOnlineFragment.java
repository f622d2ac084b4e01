/*
 * Drives a form for starting an online car deal: it loads option lists from the presenter, lets
 * the user pick a counterparty, model, colour, pickup date, deal details, deposit mode, coupon and
 * receiving bank, then submits everything as one parameter map. requestApi starts the init
 * request, and pennyInitInfoSuc fills the option lists, rebuilds the detail rows in mData and
 * applies defaults. Later picks of counterparty, model or payment type call handlePennyYlPower,
 * and pennyYlPowerSuc applies the returned interests and account data. Choices are held in fields
 * such as depositPayTypeBean, distanceString, insuranceString and the four tag strings, and
 * getSubmitParams reads them back once toSubmit's checks pass. Sub-screens report back through
 * onActivityResult keyed by the REQUEST_CODE constants, list choices open in a right-hand drawer
 * built by showDrawerLayout, and a submit reply carrying an error message can add its submitKey to
 * errMsgMap and resubmit.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.DefaultModelListener;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForPrivilegeCarActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.SCBaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.UploadImageResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.deal.activity.ChooseBankListActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.ChooseCouponActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkChooseDealPersonActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkSearchBankActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40PennyWebActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DealOfOnlineAdapter;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DealOfOnlineRightAdapter;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DealOfOnlineUploadImageAdapter;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.contract.DealOfOnlineFragmentContact;
import com.wellevio.android.sdk.chdeallib.deal.interfaces.presenter.DealOfOnlineFragmentPresenterImpl;
import com.wellevio.android.sdk.chdeallib.entity.BankCardInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseDealPersonBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.DealOfOnlineItem00Bean;
import com.wellevio.android.sdk.chdeallib.entity.DealOfOnlineItem01Bean;
import com.wellevio.android.sdk.chdeallib.entity.DealOfOnlineItem02Bean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyInitInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBeanBean;
import com.wellevio.android.sdk.chdeallib.event.WebFinishEvent;
import com.wellevio.android.sdk.chdeallib.utils.GlideUtils;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;
import com.wellevio.android.sdk.chdeallib.utils.SoftKeyBoardListener;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.imgs.ChdeallibMultiImageSelectorActivity;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.BankCardEditText;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewItemLine;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import com.wellevio.android.sdk.chdeallib.view.dialog.DealCouponDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.InputColorDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.PickerDialogUtils;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lanvitor.android.router.core.Router;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在线交易的发起方
 */
public class PrivilegeCarDealOfOnlineFragment extends BaseMVPFragment<DealOfOnlineFragmentContact.IDealOfOnlineFragmentView, DealOfOnlineFragmentPresenterImpl> implements DealOfOnlineFragmentContact.IDealOfOnlineFragmentView<PennyInitInfoBean, PennyYlPowerBeanBean, DealSdkPayBean>, View.OnClickListener {

    /**
     * Log tag passed to LogUtils when the chosen model, colours and pickup date are logged.
     */
    private static final String TAG = "DealOfOnlineFragment";

    /**
     * Request code for the image picker launched from the upload grid; onActivityResult sends the
     * first returned path to uploadPic.
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 1001;//相册

    /**
     * Request code for the counterparty chooser; its result replaces dealObjBean and may trigger a
     * new interests request.
     */
    private static final int CHOOSE_USER_REQUEST_CODE = 1000;

    /**
     * Stops addImage from appending a placeholder once the upload list holds this many entries;
     * the grid adapter's getItemCount uses the same limit as a literal 8.
     */
    private static final int MAX_UPLOAD_PIC_COUNT = 8;//最大上传图片数量

    /** 自提距离 */
    private static final int ITEM_TYPE_DISTANCE = 1;
    /** 店保情况 */
    private static final int ITEM_TYPE_INSURANCE = 2;
    /** 开票要求 */
    private static final int ITEM_TYPE_INVOICE_REQUIRE = 3;
    /** 发票 */
    private static final int ITEM_TYPE_INVOICE_INFO = 4;
    /** 手续 */
    private static final int ITEM_TYPE_PROCEDURE = 5;
    /** 提车要求 */
    private static final int ITEM_TYPE_PUT_CAR_ASK = 6;
    /** 生产日期 */
    private static final int ITEM_TYPE_CAR_DATA = 7;
    /** 车源所在地 */
    private static final int ITEM_TYPE_CAR_ADDR = 0;
    private static final int REQUEST_CODE_FOR_CHOOSE_MODEL = 1002;//选择车型

    private static final int REQUEST_CODE_FOR_CHOOSE_COLOR = 1003;//选择颜色

    private static final int REQUEST_CODE_FOR_CHOOSE_COUPON = 1004;//选择优惠券

    private static final int REQUEST_CODE_FOR_CHOOSE_OPEN_BANK = 1005;//开户行

    private static final int REQUEST_CODE_TO_DESTINATION = 1006;//选择市

    private static final int REQUEST_CODE_TO_BANK_CHILD = 1007;//选择支行

    private static final int REQUEST_CODE_FOR_FACE = 1009;//人脸

    /**
     * onActivityResult tests this code before it looks at resultCode, so the pay screen's return
     * is handled even when it was not RESULT_OK. The value 6 does not collide with any other
     * request code in this class; ITEM_TYPE_PUT_CAR_ASK is also 6, but that one only tags list
     * rows.
     */
    private static final int REQUEST_CODE_FOR_PAY_PENNY = 6;//支付订金

    private int type;
    /**
     * Compared with "4" in onClick, toSubmit and getSubmitParams; only that value lets a submit go
     * through and adds the counterparty and model fields to the request.
     */
    private String initiateType = "";//发起交易的类型
    /**
     * Sent as "id" in the init request, as "targetid" in the interests request, as "acid" to the
     * model choosers and as "fromId" on submit, each time only if it is not empty.
     */
    private String modelId = "";//不同的类型的id
    private DrawerLayout drawerLayout;
    private RecyclerView mRecyclerView;
    private DealOfOnlineAdapter mAdapter;
    /**
     * Backing list of the detail RecyclerView; pennyInitInfoSuc rebuilds it, and the drawer
     * handlers find rows in it by their DealOfOnlineItem01Bean type to write the chosen text.
     */
    private List<MultiItemEntity> mData = new ArrayList<>();
    private RecyclerView mRightRecyclerView;
    private DealOfOnlineRightAdapter mRightAdapter;
    private TextView interiorRecyclerTitleTv;
    private TextView dealObjValueTxt;
    private TextView dealObjValuePhoneTxt;
    /**
     * Selected counterparty. Its uid and shop code go into the init, interests and submit
     * requests, and a non-empty shop code locks the counterparty row in initView.
     */
    private ChooseDealPersonBean.ChooseDealPerson dealObjBean;
    private TextView dealCarModelValueTxt;
    private TextView dealCarModelValuePriceTxt;
    private TextView dealCarColorValueTxt;
    private EditText dealCarDealPriceValueTxt;
    private TextView dealPutCarValueTxt;
    private EditText dealCarDepositPriceValueTxt;
    private TextView dealPayTypeValueTxt;
    private TextView dealDealTypeValueTxt;
    private TextView dealsdkDealTypeValue1txt;
    private TextView dealYiluMemberInterestsValueTxt;
    private TextView dealYiluMemberInterestsValueTxt1;
    private TextView dealsdkYiluMemberInterestsNameTxt;
    private TextView dealsdkYiluMemberInterestsNameTxt1;
    private TextView dealYiluMemberInterestsRedValueTxt;
    private TextView dealYiluMemberInterestsRedValueTxt1;
    private TextView dealsdkYiluMemberInterestsValue1Txt;
    private TextView dealsdkYiluMemberInterestsValue1Txt1;
    private RelativeLayout dealPayTypeLayout;
    private RelativeLayout dealDealTypeLayout;
    /**
     * Coupon sent as couponInfoId on submit. It is set from the coupon chooser, or built from only
     * a couponsId when the server picks a default, and becomes null when the user returns without
     * a choice or the server gives none.
     */
    private ChooseCouponBean.ListBean couponBean;

    /**
     * Convenience overload that passes empty strings for payTypeName and payTypeId.
     */
    public static PrivilegeCarDealOfOnlineFragment getInstance(String initiateType, String modelId, int type, ChooseDealPersonBean.ChooseDealPerson dealObjBean, ChooseCarForModelBean.LBean modelBean) {
        return getInstance(initiateType, modelId, "", "", type, dealObjBean, modelBean);
    }

    /**
     * All arguments go into the Bundle so they survive fragment re-creation; setArguments below
     * copies them into fields straight away.
     */
    public static PrivilegeCarDealOfOnlineFragment getInstance(String initiateType, String modelId, String payTypeName, String payTypeId, int type, ChooseDealPersonBean.ChooseDealPerson dealObjBean, ChooseCarForModelBean.LBean modelBean) {
        PrivilegeCarDealOfOnlineFragment fragment = new PrivilegeCarDealOfOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("initiateType", initiateType);
        bundle.putString("modelId", modelId);
        bundle.putInt("type", type);
        bundle.putString("payTypeName", payTypeName);
        bundle.putString("payTypeId", payTypeId);
        bundle.putSerializable("chooseDealPerson", dealObjBean);
        bundle.putSerializable("lBean", modelBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The presenter receives a WeakReference to this view, so holding the presenter does not keep
     * a destroyed fragment in memory.
     */
    @Override
    protected DealOfOnlineFragmentPresenterImpl createPresenter() {
        return new DealOfOnlineFragmentPresenterImpl(new WeakReference<>(this));
    }

    /**
     * Copies the arguments into fields as soon as they are set, so initView and the
     * request-building methods can read them without going back to the Bundle.
     */
    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        if (bundle != null) {
            initiateType = bundle.getString("initiateType");
            modelId = bundle.getString("modelId");
            type = bundle.getInt("type");
            payTypeName = bundle.getString("payTypeName");
            payTypeId = bundle.getString("payTypeId");
            dealObjBean = (ChooseDealPersonBean.ChooseDealPerson) bundle.getSerializable("chooseDealPerson");
            modelBean = (ChooseCarForModelBean.LBean) bundle.getSerializable("lBean");
            // psId decides in onClick which model chooser opens; a model that arrives without a
            // psid leaves psId at its initial empty string.
            if(modelBean != null){
                psId = modelBean.getPsid();
            }
        }
    }

    /**
     * Starts the init request; pennyInitInfoSuc is where its result builds the detail rows, option
     * lists and default selections.
     */
    @Override
    protected void requestApi() {
        mPresenter.handlePennyInitInfo();
        showLoading("正在加载...");
    }

    /**
     * Puts the add-image placeholder into the upload list so the grid shows one tappable cell
     * before any picture is chosen.
     */
    @Override
    public void initData() {
        addImage();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_privilege_deal_of_online_layout;
    }

    /**
     * Binds the views, builds the detail adapter with the header before it and the footer after
     * it, sets up the agreement link and bank fields, and locks the counterparty and model rows
     * when their values came in as arguments.
     */
    @Override
    public void initView(View view) {
        drawerLayout = findViewById(R.id.drawer_main_layout);
        // The drawer opens only through showDrawerLayout; with swipes locked, the user cannot pull
        // it open without an adapter having been set for the current choice.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//不允许手势操作
        mRecyclerView = findViewById(R.id.m_recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // One adapter handles three row kinds, chosen by item type: 0 is a section title, 1 is a
        // title with a value that opens a drawer on tap, 2 is a single-choice tag group.
        mAdapter = new DealOfOnlineAdapter(mData) {
            @Override
            protected void convert(BaseViewHolder holder, MultiItemEntity item) {
                // Both the type number and the class are checked, so an item whose type and class
                // disagree is left unbound rather than failing a cast.
                if (item.getItemType() == 0 && item instanceof DealOfOnlineItem00Bean) {
                    DealOfOnlineItem00Bean dealofonlineitem00bean = (DealOfOnlineItem00Bean) item;
                    if (!TextUtils.isEmpty(dealofonlineitem00bean.getTitle())) {
                        holder.setText(R.id.title_item_tv, dealofonlineitem00bean.getTitle());
                    }
                } else if (item.getItemType() == 1 && item instanceof DealOfOnlineItem01Bean) {
                    // Value rows show the text the drawer handlers stored with setValue; an empty
                    // value leaves the view as it is.
                    DealOfOnlineItem01Bean dealofonlineitem01bean = (DealOfOnlineItem01Bean) item;
                    if (!TextUtils.isEmpty(dealofonlineitem01bean.getTitle())) {
                        holder.setText(R.id.deal_car_color_name_txt, dealofonlineitem01bean.getTitle());
                    }
                    if (!TextUtils.isEmpty(dealofonlineitem01bean.getValue())) {
                        holder.setText(R.id.deal_car_color_value_txt, dealofonlineitem01bean.getValue());
                    }
                } else if (item.getItemType() == 2 && item instanceof DealOfOnlineItem02Bean) {
                    // Tag rows hold the server's option strings; the chosen one is copied into one
                    // of four fields picked by the row's ITEM_TYPE tag.
                    DealOfOnlineItem02Bean dealOfOnlineItem02Bean = (DealOfOnlineItem02Bean) item;
                    if (!TextUtils.isEmpty(dealOfOnlineItem02Bean.getTitle())) {
                        holder.setText(R.id.deal_car_color_name_txt, dealOfOnlineItem02Bean.getTitle());
                    }
                    if (dealOfOnlineItem02Bean.getValues() != null) {
                        TagFlowLayout tagFlowLayout = holder.getView(R.id.tag_flow_layout);
                        // A new TagAdapter is built on every bind, each tag inflated from the
                        // remark layout as a plain TextView.
                        TagAdapter mTagAdapter = new TagAdapter<String>(dealOfOnlineItem02Bean.getValues()) {
                            @Override
                            public View getView(FlowLayout parent, int position, String s) {
                                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.dealsdk_choose_find_car_remark_layout, null);
                                tv.setText(s);
                                return tv;
                            }
                        };
                        tagFlowLayout.setAdapter(mTagAdapter);
                        // Index of the tag to preselect, or -1 when none of the strings matches a
                        // stored choice.
                        int selectPost = -1;
                        for (int i = 0; i < dealOfOnlineItem02Bean.getValues().size(); i++) {
                            String itemRemark = dealOfOnlineItem02Bean.getValues().get(i);
                            // A tag is preselected when it equals any of the four stored choice
                            // strings, not only the one for this row's type; the first match wins.
                            if (TextUtils.equals(itemRemark, invoiceRequireString) || TextUtils.equals(itemRemark, invoiceInfoString) || TextUtils.equals(itemRemark, procedureString) || TextUtils.equals(itemRemark, putCarAskString)) {
                                selectPost = i;
                                break;
                            }
                        }
                        if (selectPost != -1) {
                            mTagAdapter.setSelectedList(selectPost);
                        }
                        // The listener is replaced on every bind and writes into the field picked
                        // by this row's type, so rebinding cannot leave a handler pointing at an
                        // old row.
                        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                            @Override
                            public void onSelected(Set<Integer> selectPosSet) {
                                // Only the first position from the set's iterator is used, which
                                // fits a single-choice group.
                                if (selectPosSet.size() > 0) {
                                    Iterator<Integer> it = selectPosSet.iterator();
                                    if (it.hasNext()) {
                                        int position = it.next();
                                        // Guards against a position that no longer fits the values
                                        // list before the string is read.
                                        if (dealOfOnlineItem02Bean.getValues() != null && dealOfOnlineItem02Bean.getValues().size() > position) {
                                            if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_INVOICE_REQUIRE) {
                                                invoiceRequireString = dealOfOnlineItem02Bean.getValues().get(position);
                                            } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_INVOICE_INFO) {
                                                invoiceInfoString = dealOfOnlineItem02Bean.getValues().get(position);
                                            } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_PROCEDURE) {
                                                procedureString = dealOfOnlineItem02Bean.getValues().get(position);
                                            } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_PUT_CAR_ASK) {
                                                putCarAskString = dealOfOnlineItem02Bean.getValues().get(position);
                                            }
                                        }
                                    }
                                } else {
                                    // An empty set means the user cleared the tag, so that row's
                                    // field goes back to "", which getSubmitParams then sends as
                                    // is.
                                    if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_INVOICE_REQUIRE) {
                                        invoiceRequireString = "";
                                    } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_INVOICE_INFO) {
                                        invoiceInfoString = "";
                                    } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_PROCEDURE) {
                                        procedureString = "";
                                    } else if (dealOfOnlineItem02Bean.getType() == ITEM_TYPE_PUT_CAR_ASK) {
                                        putCarAskString = "";
                                    }
                                }
                            }
                        });
                    }
                }
            }
        };
        // The header views must be bound before setAdapter, and the footer is added afterwards
        // because initFooterView creates the upload grid that getSubmitParams later reads.
        initHeaderView();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.addFooterView(initFooterView());
        // Starts the bottom bar in the deposit state with a total of "0.00" until pennyInitInfoSuc
        // or the deposit field updates it.
        initBottomLayout(1, "0.00", "支付订金");
        protocolCheck = findViewById(R.id.read_and_agree_protocol_check);
        // Builds the agreement label; only the bracketed title part becomes a link.
        SpannableString ss = new SpannableString("阅读并同意《在线交易协议》");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SdkV40PennyWebActivity.class);
                intent.putExtra("title", "在线交易协议");
                intent.putExtra("url", "https://www.deal-platform.example/m/v30html/user_agreement.html");
                startActivity(intent);
            }
        };
        // Index 5 is the first character after the five-character lead-in, so the span covers the
        // bracketed title: in a 13-character text it runs from 5 to 13.
        ss.setSpan(clickableSpan, 5, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Used only to recolour the link text; updateDrawState turns the underline off.
        UnderlineSpan underlineSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.dealsdk_blue_02));
                ds.setUnderlineText(false);
            }
        };
        ss.setSpan(underlineSpan, 5, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops the tapped link from being drawn with a coloured
        // background.
        protocolCheck.setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocolCheck.setText(ss);
        // ClickableSpan only gets taps when the TextView has LinkMovementMethod set.
        protocolCheck.setMovementMethod(LinkMovementMethod.getInstance());
        interiorRecyclerTitleTv = findViewById(R.id.interior_recycler_title_tv);
        mRightRecyclerView = findViewById(R.id.interior_recycler_view);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(activity);
        mRightRecyclerView.setLayoutManager(linearLayoutManager1);
        // The drawer list shows one option per row with vertical dividers.
        mRightRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

        dealOpenAccountBankName = findViewById(R.id.deal_open_account_name_value_txt);
        dealOpenAccountBankLayout = findViewById(R.id.deal_open_account_bank_layout);
        dealChooseBankText = findViewById(R.id.deal_open_account_bank_value_txt);
        dealOpenAccountBankChildLayout = findViewById(R.id.deal_open_account_bank_child_layout);
        dealChooseBankChildText = findViewById(R.id.deal_open_account_bank_child_value_txt);
        dealChooseBankNumEdt = findViewById(R.id.deal_open_account_num_value_txt);
        dealChooseBankDesEdt = findViewById(R.id.deal_open_account_des_value_txt);
        // Sets up the card number field's own spacing behaviour; getSubmitParams strips spaces
        // from the text before sending.
        dealChooseBankNumEdt.bankCardNumAddSpace(dealChooseBankNumEdt);

        // The deposit amount row starts visible; setPayType and the drawer later hide it for
        // payment mode 2, and toSubmit and getSubmitParams decide from its visibility whether a
        // deposit is required and sent.
        findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.VISIBLE);
        infoTips_txt = findViewById(R.id.infoTips_txt);

        // A counterparty that came with a shop code cannot be changed here: the row loses its
        // click listener and its arrow.
        if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getShopCode())) {
            findViewById(R.id.deal_obj_value_layout).setOnClickListener(null);
            findViewById(R.id.to_next_icon_0).setVisibility(View.GONE);
        } else {
            findViewById(R.id.deal_obj_value_layout).setOnClickListener(this);
            findViewById(R.id.to_next_icon_0).setVisibility(View.VISIBLE);
        }
        // The same rule for the model: with a non-empty mid from the arguments, the model row is
        // read-only.
        if(modelBean != null && !TextUtils.isEmpty(modelBean.getMid())) {
            findViewById(R.id.deal_car_model_value_layout).setOnClickListener(null);
            findViewById(R.id.to_next_icon).setVisibility(View.GONE);
        }else{
            findViewById(R.id.deal_car_model_value_layout).setOnClickListener(this);
            findViewById(R.id.to_next_icon).setVisibility(View.VISIBLE);
        }
        llSelectMore = findViewById(R.id.ll_select_more);
        btnSelectMore = findViewById(R.id.btn_select_more_sure);
        // Confirm button of the multi-select insurance drawer; it commits the working list
        // bxSecelt into insuranceString and the insurance row.
        btnSelectMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected insuranceString keeps its previous value, so confirming an
                // empty selection does not clear an earlier one.
                if(bxSecelt.size() >0 ) {
                    insuranceString = StringUtils.parseListToStr(bxSecelt);
                }
                for (MultiItemEntity itemDate : mData) {
                    if(!(itemDate instanceof DealOfOnlineItem01Bean)) {
                        continue;
                    }
                    DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemDate;
                    // Type 2 is the value of ITEM_TYPE_INSURANCE, so this updates the insurance
                    // row.
                    if (itemBean.getType() == 2){
                        itemBean.setValue(insuranceString);
                        break;
                    }
                }
                if(mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Only the close event matters: it hides the confirm bar that showDrawerLayout shows for
        // the insurance drawer alone, so other drawers open without it.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                llSelectMore.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * 订单状态底部
     *
     * @param type  1 带订金  0不带订金:currency 支付订金/确认发起交易
     * @param price 合计
     */
    private void initBottomLayout(int type, String price, String currency) {
        // Two bottom bars share the same content, and the configured source picks which is shown:
        // 1 shows the _ch bar, 2 the _mcgj bar, and any other value leaves both as the layout
        // defines them.
        if( ChDealLibConfigure.newInstance().getFromSource() == 1) {
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.VISIBLE);
        }else if( ChDealLibConfigure.newInstance().getFromSource() == 2) {
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.GONE);
        }

        TextView tvLeftMcgj = findViewById(R.id.left_tv_mcgj);
        TextView tvLeftCh = findViewById(R.id.left_tv_ch);
        // type 0 hides the total text, for the mode without a deposit; 1 shows it.
        if (type == 0) {
            tvLeftMcgj.setVisibility(View.GONE);
            tvLeftCh.setVisibility(View.GONE);
        } else if (type == 1) {
            tvLeftMcgj.setVisibility(View.VISIBLE);
            tvLeftCh.setVisibility(View.VISIBLE);
        }
        // The total is only rebuilt for a non-empty price, so initBottomLayout(0, "", ...) keeps
        // the old text, which is hidden anyway.
        if (!TextUtils.isEmpty(price)) {
            // The prefix is four characters, so index 3 is the currency sign and every style below
            // starts there.
            SpannableString ss1 = new SpannableString("合计：¥" + price);
            ss1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.real_car_red_color)), 3, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//颜色
            // For price "12.50" the text has 9 characters: 1.5x size covers indexes 3 to 6, the
            // currency sign and "12", and 0.9x covers 6 to 9, ".50". Without a dot the whole
            // amount from index 3 is enlarged.
            if (price != null && price.contains(".") && ss1.length() - 3 >= 3) {
                ss1.setSpan(new RelativeSizeSpan(1.5f), 3, ss1.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
                ss1.setSpan(new RelativeSizeSpan(0.9f), ss1.length() - 3, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
            } else {
                ss1.setSpan(new RelativeSizeSpan(1.5f), 3, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体大小
            }
            // Bold covers the currency sign and the whole amount after the size spans are set.
            ss1.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 3, ss1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//字体样式
            tvLeftMcgj.setText(ss1);
            tvLeftCh.setText(ss1);
        }
        Button submitBtnMcgj = findViewById(R.id.right_btn_mcgj);
        Button submitBtnCh = findViewById(R.id.right_btn_ch);
        // The button text tells the user which action a submit will take, such as paying the
        // deposit or confirming the deal.
        if (!TextUtils.isEmpty(currency)) {
            submitBtnMcgj.setText(currency);
            submitBtnCh.setText(currency);
        }
    }

    /**
     * 初始化头部
     */
    private void initHeaderView() {
        // Scales the status banner to the full screen width with a 750:154 ratio: a 1080 px screen
        // gives 1080*154/750 = 221 px of height after integer division.
        ImageView orderStatusIv = findViewById(R.id.order_status_iv);
        int screenWidth = SysUtils.getScreenWidth(activity);
        orderStatusIv.getLayoutParams().width = screenWidth;
        orderStatusIv.getLayoutParams().height = (screenWidth * 154) / 750;

        dealObjValueTxt = findViewById(R.id.deal_obj_value_txt);
        dealObjValuePhoneTxt = findViewById(R.id.deal_obj_value_phone_txt);
        dealCarModelValueTxt = findViewById(R.id.deal_car_model_value_txt);
        dealCarModelValuePriceTxt = findViewById(R.id.deal_car_model_value_price_txt);
        dealCarColorValueTxt = findViewById(R.id.deal_car_color_value_txt);
        dealCarDealPriceValueTxt = findViewById(R.id.deal_car_deal_price_value_txt);
        dealPutCarValueTxt = findViewById(R.id.deal_put_car_value_txt);
        dealCarDepositPriceValueTxt = findViewById(R.id.deal_car_deposit_price_value_txt);
        dealPayTypeValueTxt = findViewById(R.id.deal_pay_type_value_txt);
        dealPayTypeLayout = findViewById(R.id.deal_pay_type_value_layout);
        dealDealTypeValueTxt = findViewById(R.id.deal_deal_type_value_txt);

        dealDealTypeLayout = findViewById(R.id.dealsdk_deal_type_layout);
        // The deal-type row starts hidden, and getSubmitParams sends settleType only while this
        // row is visible.
        dealDealTypeLayout.setVisibility(View.GONE);
        dealsdkDealTypeValue1txt = findViewById(R.id.dealsdk_deal_type_value1_txt);

        dealYiluMemberInterestsValueTxt = findViewById(R.id.deal_yilu_member_interests_value_txt);
        dealYiluMemberInterestsValueTxt1 = findViewById(R.id.deal_yilu_member_interests_value_txt1);
        dealsdkYiluMemberInterestsNameTxt = findViewById(R.id.dealsdk_yilu_member_interests_name_txt);
        dealsdkYiluMemberInterestsNameTxt1 = findViewById(R.id.dealsdk_yilu_member_interests_name_txt1);
        dealYiluMemberInterestsRedValueTxt = findViewById(R.id.deal_yilu_member_interests_red_value_txt);
        dealYiluMemberInterestsRedValueTxt1 = findViewById(R.id.deal_yilu_member_interests_red_value_txt1);

        dealsdkYiluMemberInterestsValue1Txt = findViewById(R.id.dealsdk_yilu_member_interests_value1_txt);
        dealsdkYiluMemberInterestsValue1Txt1 = findViewById(R.id.dealsdk_yilu_member_interests_value1_txt1);

        // Tapping this view hides it and shows the detail RecyclerView, see onClick.
        expansionOpenTv = findViewById(R.id.expansion_open_tv);
    }


    /**
     * 初始化尾部
     *
     * @return
     */
    private View initFooterView() {
        // The footer holds the image grid and the remark field; both fields are read when the
        // submit parameters are built.
        View footerView = LayoutInflater.from(activity).inflate(R.layout.dealsdk_fragment_deal_of_online_footer_layout, null);
        uploadImageRecyclerView = footerView.findViewById(R.id.upload_image_recycler_view);
        // Four columns per grid row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        uploadImageRecyclerView.setLayoutManager(gridLayoutManager);

        int dp8 = SizeUtils.dp2px(8);
        uploadImageRecyclerView.addItemDecoration(new RecycleViewItemLine(activity, 0, dp8, getResources().getColor(R.color.real_car_white)));
        // Works directly on uploadImages, which mixes one placeholder of type 0 with uploaded
        // images of type 1.
        DealOfOnlineUploadImageAdapter uploadImageAdapter = new DealOfOnlineUploadImageAdapter(uploadImages) {
            @Override
            public int getItemCount() {
                // Shows at most 8 cells. After eight uploads the list holds nine entries with the
                // placeholder last, so the cap hides the add cell.
                return Math.min(uploadImages.size(), 8);
            }

            @Override
            protected void convert(BaseViewHolder helper, MultiItemEntity item) {
                ImageView imageView = helper.getView(R.id.upload_image);
                // Each cell is a fifth of the screen wide at a 75:56 ratio: on 1080 px that is 216
                // px wide and 216*56/75 = 161 px high.
                int screenWidth = SysUtils.getScreenWidth(activity) / 5;
                imageView.getLayoutParams().width = screenWidth;
                imageView.getLayoutParams().height = screenWidth * 56 / 75;
                // The placeholder shows the add icon and no delete button.
                if (item.getItemType() == 0) {//添加图片的占位项
                    helper.getView(R.id.delete_image).setVisibility(View.GONE);
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.dealsdk_add_pic_icon));
                } else {
                    helper.getView(R.id.delete_image).setVisibility(View.VISIBLE);
                    // Uploaded images load by URL with a centre crop; an entry without a URL keeps
                    // whatever the recycled view showed.
                    if (item instanceof UploadImageResponse) {
                        UploadImageResponse uploadImageResponse = (UploadImageResponse) item;
                        if (!TextUtils.isEmpty(uploadImageResponse.getUrl())) {
                            RequestBuilder<Drawable> requestBuilder = Glide.with(PrivilegeCarDealOfOnlineFragment.this).load(uploadImageResponse.getUrl());
                            requestBuilder.centerCrop().into(imageView);
                        }
                    }
                }
                // Delete removes the first entry whose URL equals this item's URL, then refreshes
                // the whole grid.
                helper.getView(R.id.delete_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item instanceof UploadImageResponse) {
                            UploadImageResponse uploadImage = (UploadImageResponse) item;
                            Iterator<MultiItemEntity> it = uploadImages.iterator();
                            while (it.hasNext()) {
                                MultiItemEntity multiItemEntity = it.next();
                                if (!(multiItemEntity instanceof UploadImageResponse)) {
                                    continue;
                                }
                                UploadImageResponse uploadImageResponse = (UploadImageResponse) multiItemEntity;
                                // Matching is by URL, not by object, so if two entries share a URL
                                // only the first is removed.
                                if (TextUtils.equals(uploadImage.getUrl(), uploadImageResponse.getUrl())) {
                                    it.remove();
                                    break;
                                }
                            }
                            if (uploadImageRecyclerView != null && uploadImageRecyclerView.getAdapter() != null) {
                                uploadImageRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        };

        // Only a tap on the placeholder opens the picker. Its position is saved so that uploadPic
        // can insert the new image at that index.
        uploadImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter myAdapter, View view, int position) {
                // Saved before the type check, so tapping an uploaded image also moves the insert
                // position.
                uploadImagePosition = position;
                MultiItemEntity multiItemEntity = uploadImages.get(position);
                // The picker is asked for one image at a time, matching uploadPic, which takes a
                // single path.
                if (multiItemEntity.getItemType() == 0) {
                    photoDo(TAKE_PHOTO_REQUEST_CODE, 1);
                }
            }
        });
        uploadImageRecyclerView.setAdapter(uploadImageAdapter);

        // Read by getSubmitParams as the "remark" field.
        remarkContentEdit = footerView.findViewById(R.id.remark_content_edit);
        return footerView;
    }

    /**
     * Adds the type-0 placeholder unless the list already holds MAX_UPLOAD_PIC_COUNT entries.
     */
    private void addImage() {
        if (uploadImages.size() >= MAX_UPLOAD_PIC_COUNT) {
            return;
        }
        uploadImages.add(new UploadImageBean());
    }


    /**
     * 上传图片
     */
    private void uploadPic(String path) {
        // Sends one image as a multipart form: text parts "c" and "m" both set to "upload", and
        // the file under the part name "filedata" with the filename "image".
        showLoading();
        Map<String, RequestBody> params = new HashMap<>();
        // A null media type creates the text parts without a Content-Type.
        params.put("c", RequestBody.create(null, "upload"));
        params.put("m", RequestBody.create(null, "upload"));
        File file = new File(path);
        // 创建 RequestBody，用于封装图片文件
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // MultipartBody.Part，上传文件的Key为filedata
        MultipartBody.Part body = MultipartBody.Part.createFormData("filedata", "image", requestFile);
        // Runs the upload on the IO scheduler and delivers the result on the main thread, where
        // the grid can be changed.
        NetWorkUtils.getInstance().uploadFile().uploadImg(params, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UploadImageResponseSubscriber<DefaultModelListener>() {
                    @Override
                    public void onSuccess(UploadImageResponse model) {
                        // Only status 2 counts as success; any other status shows the server's
                        // message in field c as a toast, if there is one.
                        if (model.getS() == 2) {
                            // Insertion at the placeholder's index pushes the placeholder right:
                            // [placeholder] with position 0 becomes [image, placeholder]. An index
                            // past the end is skipped, so no image is added.
                            if (uploadImagePosition < uploadImages.size()) {
                                uploadImages.add(uploadImagePosition, model);
                            }
                            if (uploadImageRecyclerView != null && uploadImageRecyclerView.getAdapter() != null) {
                                uploadImageRecyclerView.getAdapter().notifyDataSetChanged();
                            }
                        } else {
                            String msg = model.getC();
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.showShort(msg);
                            }
                        }
                    }

                    // Also hides the fragment's own loading shown at the start of uploadPic,
                    // whether the upload succeeded or failed.
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        PrivilegeCarDealOfOnlineFragment.this.dismissLoading();
                    }
                });
    }


    /**
     * 多图选择
     */
    public void photoDo(final int requestCode, final int selectSize) {
        // Opens the multi-image selector only after the storage permission check succeeds;
        // "show_camera" also offers taking a photo, and mode 1 is passed as the selection mode.
        PermissionCheckUtil.checkStoragePermission(activity, new PermissionCheckUtil.PermissionCheckCallback() {
            @Override
            public void onSuccess() {
                Intent intent = new Intent(activity, ChdeallibMultiImageSelectorActivity.class);
                // 是否显示调用相机拍照
                intent.putExtra("show_camera", true);
                // 最大可选择图片数量
                intent.putExtra("max_select_count", selectSize);
                // 设置选择模式
                intent.putExtra("select_count_mode", 1);
                // The selector's result comes back to onActivityResult with requestCode, where
                // TAKE_PHOTO_REQUEST_CODE starts the upload.
                startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Routes each sub-screen's result by request code. The pay screen is handled whatever its
     * resultCode; every other branch runs only for resultCode -1, which is Activity.RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_PAY_PENNY) { // 支付页面返回
            // Any result except 9999 counts as leaving the pay flow: a WebFinishEvent is posted,
            // the host activity finishes, and the deal detail page opens with tag 6 and the stored
            // dealSdkPayId.
            if (resultCode != 9999) {
                EventBus.getDefault().post(new WebFinishEvent());
                activity.finish();
                RealCarWebViewActivity.startWithTagAndId(activity, 6, dealSdkPayId, 1);
            }
        } else if (resultCode == -1) {
            if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
                // Only the first selected path is uploaded, because the picker was opened with a
                // maximum of one.
                List<String> selectPathList = data.getStringArrayListExtra("select_result");
                if (selectPathList != null && selectPathList.size() > 0) {
                    String path = selectPathList.get(0);
                    uploadPic(path);
                }
            } else if (requestCode == CHOOSE_USER_REQUEST_CODE) {
                // A changed counterparty can change the interests and the receiving account, so
                // the power request runs again when a model with a mid is already chosen.
                if (data != null) {
                    dealObjBean = (ChooseDealPersonBean.ChooseDealPerson) data.getSerializableExtra("chooseDealPerson");
                    setDealObjView(dealObjBean);
                }
                if(modelBean!= null && !TextUtils.isEmpty(modelBean.getMid())) {
                    mPresenter.handlePennyYlPower();
                    showLoading();
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_MODEL) {//选择车型
                // A new model also clears the colour inside setModelInfo, since colours depend on
                // the model.
                if (data != null && data.getExtras() != null) {
                    modelBean = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                    LogUtils.i(TAG, "model:" + new Gson().toJson(modelBean));
                    setModelInfo(modelBean);
                }

                if (dealObjBean != null) { // 选择完车之后，去请求一次优惠券接口
                    mPresenter.handlePennyYlPower();
                    showLoading();
                }

            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COLOR) {//选择颜色
                if (data != null && data.getExtras() != null) {
                    String external = data.getExtras().getString("external");
                    String interior = data.getExtras().getString("interior");
                    LogUtils.i(TAG, "external:" + external);
                    LogUtils.i(TAG, "interior:" + interior);
                    // Joins exterior and interior with '/': "Red" and "Black" give "Red/Black",
                    // interior alone gives "/Black", and when both are empty the colour text keeps
                    // its old value.
                    StringBuilder color = new StringBuilder();
                    if (!TextUtils.isEmpty(external)) {
                        color.append(external);
                    }
                    if (!TextUtils.isEmpty(interior)) {
                        color.append('/').append(interior);
                    }
                    String colorString = color.toString();
                    if (!TextUtils.isEmpty(colorString)) {
                        dealCarColorValueTxt.setText(colorString);
                    }
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COUPON) {//选择优惠券
                // Whether a coupon was chosen is judged only by whether extras came back; a
                // returned coupon is copied into yiVipInfo and shown in display mode 2.
                if (data != null && data.getExtras() != null) {
                    couponBean = (ChooseCouponBean.ListBean) data.getExtras().getSerializable("model");
                    // The coupon's face, id and msg1 go into yiVipInfo so that setInterestsInfo
                    // mode 2 can show msg11 as the applied discount.
                    if (couponBean != null) { // 需要更新信息。
                        if (yiVipInfo != null) {
                            yiVipInfo.setFace(couponBean.getFace());
                            yiVipInfo.setCouponsId(couponBean.getId());
                            yiVipInfo.setMsg11(couponBean.getMsg1());
                        }
                        setInterestsInfo(yiVipInfo, 2);
                    }
                } else { // 不使用优惠券，清除优惠信息
                    // Coming back without extras means no coupon: couponBean and the coupon fields
                    // in yiVipInfo are cleared and the row is redrawn in mode 0.
                    couponBean = null;
                    if (yiVipInfo != null) {
                        yiVipInfo.setFace(null);
                        yiVipInfo.setCouponsId(null);
                        yiVipInfo.setMsg2(null);
                        yiVipInfo.setMsg11(null);
                    }
                    setInterestsInfo(yiVipInfo, 0);
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_OPEN_BANK) { // 选择银行列表
                // Failures reading or applying the bank extras are caught and only printed,
                // leaving the previous bank in place.
                try {
                    String bankId = data.getStringExtra("bankId");
                    String bankName = data.getStringExtra("bankName");
                    setBankName(bankId, bankName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CODE_TO_DESTINATION) { // 选择市
                // The city pick is the middle step of choosing a branch: it opens the branch
                // search for that city and the chosen head bank, and the branch result comes back
                // under REQUEST_CODE_TO_BANK_CHILD.
                if (data.getExtras() != null) {
                    CityAddressBean cityAddressBean = (CityAddressBean) data.getExtras().getSerializable("city");
                    if (cityAddressBean != null) {
                        String cityId = cityAddressBean.getCityid();
                        Intent intent = new Intent(activity, SdkSearchBankActivity.class);
                        intent.putExtra("city_id", cityId);
                        intent.putExtra("bank_id", centerBankId);
                        startActivityForResult(intent, REQUEST_CODE_TO_BANK_CHILD);
                    }
                }
            } else if (requestCode == REQUEST_CODE_TO_BANK_CHILD) { // 选择支行
                // Only the branch name and its code are kept; the id, province and city read here
                // are not stored.
                String cityId = data.getStringExtra("id");
                String province = data.getStringExtra("province_name");
                String cityName = data.getStringExtra("city_name");
                cnapsCode = data.getStringExtra("code");
                childBankname = data.getStringExtra("name");
                dealChooseBankChildText.setText(childBankname);
            }
        }
    }

    /**
     * Stores the head bank and resets the branch and its code, because a branch chosen under the
     * previous bank no longer applies.
     */
    private void setBankName(String bankId, String bankName) {
        centerBankId = bankId + "";
        centerBank = bankName;
        dealChooseBankText.setText(bankName);
        childBankname = "";
        cnapsCode = "";
        dealChooseBankChildText.setText("");
    }

    /**
     * Empties the head bank, the branch and the branch code together, so toSubmit asks for both
     * choices again.
     */
    private void clearBankName() {
        centerBankId = "";
        centerBank = "";
        dealChooseBankText.setText("");
        childBankname = "";
        cnapsCode = "";
        dealChooseBankChildText.setText("");
    }

    /**
     * Attaches the click handlers, the deposit watcher and the agreement checkbox state; it relies
     * on initView having bound these views first.
     */
    @Override
    public void initListener() {
        findViewById(R.id.right_btn_mcgj).setOnClickListener(this);
        findViewById(R.id.right_btn_ch).setOnClickListener(this);
        dealCarColorValueTxt.setOnClickListener(this);
        dealPayTypeLayout.setOnClickListener(this);
        findViewById(R.id.deal_put_car_layout).setOnClickListener(this);
        dealYiluMemberInterestsValueTxt1.setOnClickListener(this);

        // setCompoundDrawables draws nothing until the drawable has bounds, so they are set from
        // its minimum size first.
        Drawable nextArrow = getResources().getDrawable(R.drawable.next_arrow_icon);
        nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());

        dealDealTypeValueTxt.setCompoundDrawables(null, null, nextArrow, null);
        dealDealTypeLayout.setOnClickListener(this);

        expansionOpenTv.setOnClickListener(this);
        // Row taps open the drawer matching the row's ITEM_TYPE; tag rows and the title row are
        // not DealOfOnlineItem01Bean and are ignored.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity itemData = mData.get(position);
                if (itemData != null) {
                    if (itemData instanceof DealOfOnlineItem01Bean) {
                        DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                        if (itemBean.getType() == ITEM_TYPE_CAR_ADDR){
                            showDrawerLayout(2, "车源所在地");
                        }else if(itemBean.getType() == ITEM_TYPE_DISTANCE) {
                            showDrawerLayout(3, "自提距离");
                        }else if(itemBean.getType() == ITEM_TYPE_INSURANCE) {
                            showDrawerLayout(4, "店保情况");
                        }else if(itemBean.getType() == ITEM_TYPE_CAR_DATA){
                            showDrawerLayout(5, "生产日期");
                        }
                    }
                }
            }
        });
        // Every edit of the deposit amount updates totalPenny and redraws the bottom bar for the
        // current payment mode.
        dealCarDepositPriceValueTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // totalPenny keeps the raw text; an empty value or "0" shows "0.00" in the bar,
                // anything else is shown as typed.
                PrivilegeCarDealOfOnlineFragment.this.totalPenny = s.toString();
                // Before a payment mode is set nothing changes on screen, though totalPenny is
                // still updated.
                if (depositPayTypeBean != null) {
                    if (depositPayTypeBean.getV() == 1) { // 支付订金
                        findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(totalPenny) && !TextUtils.equals(totalPenny, "0")) {
                            initBottomLayout(1, totalPenny, "支付订金");
                        } else {
                            initBottomLayout(1, "0.00", "支付订金");
                        }
                    } else if (depositPayTypeBean.getV() == 2) { // 确认发起交易
                        findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.GONE);
                        initBottomLayout(0, "", "确认发起交易");
                    }
                }
            }
        });
        dealOpenAccountBankLayout.setOnClickListener(this);
        dealOpenAccountBankChildLayout.setOnClickListener(this);
        // The agreement tick is kept in the "CH_DEAL_LIB_DEVICE" preferences as 1 or 0, so an
        // earlier acceptance is restored on the next visit.
        int dealTimeProtocol = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getInt("DEAL_TIME_PROTOCOL");
        if (dealTimeProtocol == 1) {
            protocolCheck.setChecked(true);
        } else {
            protocolCheck.setChecked(false);
        }
        // The listener is attached after the checked state is restored, so restoring it does not
        // write the same value back.
        protocolCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_PROTOCOL", 1);
                } else {
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_PROTOCOL", 0);
                }
            }
        });


        dealChooseBankNumEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    /**
     * One handler serves every row and button registered with this; it branches on the view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_btn_mcgj || id == R.id.right_btn_ch) {
            toSubmit();
        } else if (id == R.id.deal_obj_value_layout) {//交易对象
            // The counterparty chooser opens in mode 3 for source 1 and mode 1 otherwise, and
            // returns under CHOOSE_USER_REQUEST_CODE.
            if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
                SdkChooseDealPersonActivity.startActivity(PrivilegeCarDealOfOnlineFragment.this , modelId, 3, CHOOSE_USER_REQUEST_CODE);
            }else {
                SdkChooseDealPersonActivity.startActivity(PrivilegeCarDealOfOnlineFragment.this , modelId, 1, CHOOSE_USER_REQUEST_CODE);
            }
        } else if (id == R.id.deal_car_model_value_layout) {//车型选择点击
            // Without a psId the branch-based model chooser opens, with type 6 and the acid only
            // when initiateType is "4"; with a psId the privilege chooser opens, limited to that
            // psid.
            if(TextUtils.isEmpty(psId)){
                Intent intent = new Intent(activity, ChooseCarForBranchActivity.class);
                if (TextUtils.equals(initiateType, "4")) {
                    intent.putExtra("type", 6);
                    intent.putExtra("acid", modelId);
                }
                startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_MODEL);
            }else{
                Intent intent = new Intent(activity, ChooseCarForPrivilegeCarActivity.class);
                intent.putExtra("type", 6);
                intent.putExtra("acid", modelId);
                intent.putExtra("psid", psId);
                startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_MODEL);
            }
        } else if (id == R.id.deal_car_color_value_txt) {//外观内饰选择
            // Colours are chosen per model, so the colour screen only opens once a model with a
            // mid is set.
            if (checkCarModelIsNull()) {
                ToastUtils.showShort("请先选择车型");
                return;
            }
            Intent intent = new Intent(activity, ChooseColorActivity.class);
            intent.putExtra("type", 2);
            if (modelBean != null) {
                intent.putExtra("mid", modelBean.getMid());
            }
            startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_COLOR);
        } else if (id == R.id.deal_pay_type_value_layout) {//付款方式
            StatisticsUtils.updateEvent("", "MCGJ_FQJY_FKFS");
            // Opens the drawer in its default branch, which lists the deposit payment modes.
            showDrawerLayout(0, "付款方式");
        }else if(id == R.id.dealsdk_deal_type_layout){//交易方式
            // Mode 1 is not one of the cases 2 to 5 in showDrawerLayout, so this drawer also lists
            // the deposit payment modes, under this title.
            if(!checkCarModelIsNull()) {
                showDrawerLayout(1, "交易方式");
            }else{
                ToastUtils.showShort("请先选择车型");
            }
        }  else if (id == R.id.deal_put_car_layout) {
            // The picker starts from the server's putCarDate; a date that cannot be parsed gives
            // 0.
            long stamp = dateTransformStamp(putCarDate);
            PickerDialogUtils.showDatePickerDialog(activity, stamp, 0, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // DatePicker months start at 0, so 1 is added before formatting; the result is
                    // shown as year-month-day and later sent as putCarDate.
                    String dateBetween = year + "-" + StringUtils.formatTime((monthOfYear + 1)) + "-" + StringUtils.formatTime(dayOfMonth);
                    LogUtils.i(TAG, "您选择了：" + dateBetween);
                    dealPutCarValueTxt.setText(dateBetween);
                }
            });
        } else if (id == R.id.deal_yilu_member_interests_value_txt1) { // 选择优惠券
            StatisticsUtils.updateEvent("", "MCGJ_FQJY_YLHYQY");
            chooseYL();
        } else if (id == R.id.expansion_open_tv) { // 点击展开
            // One tap shows the detail list and hides the expand view, so it cannot be tapped
            // again.
            v.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else if (id == R.id.deal_open_account_bank_layout) {
            Intent chooseIntent = new Intent(activity, ChooseBankListActivity.class);
            startActivityForResult(chooseIntent, REQUEST_CODE_FOR_CHOOSE_OPEN_BANK);
        } else if (id == R.id.deal_open_account_bank_child_layout) {
            // Branch search needs a head bank id; if none is set, a toast appears and the city
            // screen does not open.
            if (TextUtils.isEmpty(centerBankId)) {
                ToastUtils.showShort("请先选择银行");
                return;
            }
            Intent addressIntent = new Intent(activity, ChooseCityActivity.class);
            addressIntent.putExtra("type", 5);
            addressIntent.putExtra("bank_id", centerBankId);
            startActivityForResult(addressIntent, REQUEST_CODE_TO_DESTINATION);
        }
    }

    /**
     * Logs an event for the chosen payment mode, then checks the form in order and stops at the
     * first missing item with a toast. Only when initiateType is "4" are the checks run and the
     * privilege-car add request sent.
     */
    private void toSubmit() {
        if (depositPayTypeBean != null) {
            if(depositPayTypeBean.getV() == 1) {
                StatisticsUtils.updateEvent("", "MCGJ_FQJY_ZXJY_ZF_C");
            }else if(depositPayTypeBean.getV() == 2) {
                StatisticsUtils.updateEvent("", "MCGJ_FQJY_ZXJY_QRJY_C");
            }
        }
        if(TextUtils.equals(initiateType,"4")) {
            if (dealObjBean == null || TextUtils.isEmpty(dealObjBean.getShopCode())) {
                ToastUtils.showShort("请先选择交易对象");
                return;
            }

            if (modelBean == null || TextUtils.isEmpty(modelBean.getMid())) {
                ToastUtils.showShort("请先选择车型");
                return;
            }

            if (TextUtils.isEmpty(dealCarColorValueTxt.getText().toString())) {
                ToastUtils.showShort("请先选择外观内饰");
                return;
            }

            if (TextUtils.isEmpty(dealCarDealPriceValueTxt.getText().toString())) {
                ToastUtils.showShort("请先填写成交价格");
                return;
            }

            if (TextUtils.isEmpty(dealPutCarValueTxt.getText().toString())) {
                ToastUtils.showShort("请先选择提车日期");
                return;
            }

            if (depositPayTypeBean == null) {
                ToastUtils.showShort("请先选择付款方式");
                return;
            }

            // The deposit is required only while its row is visible, which is the case for payment
            // mode 1.
            if (findViewById(R.id.deal_car_deposit_price_layout).getVisibility() == View.VISIBLE && TextUtils.isEmpty(dealCarDepositPriceValueTxt.getText().toString())) {
                ToastUtils.showShort("请先填写订金");
                return;
            }

            // Bank details are required only while the receiving account section is visible, which
            // the init and interests replies turn on with isShowReceiptAccount 1.
            if(findViewById(R.id.ll_account_layout).getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(centerBank)) {
                    ToastUtils.showShort("请先选择银行");
                    return;
                }

                if (TextUtils.isEmpty(childBankname)) {
                    ToastUtils.showShort("请先选择开户支行");
                    return;
                }

                String cardNo = dealChooseBankNumEdt.getText() != null ? dealChooseBankNumEdt.getText().toString() : "";
                if (TextUtils.isEmpty(cardNo)) {
                    ToastUtils.showShort("请先输入银行账号");
                    return;
                }
            }
            // The agreement is checked last, so other missing fields are reported before it.
            if (!protocolCheck.isChecked()) {
                ToastUtils.showShort("请先阅读并同意《在线交易协议》");
                return;
            }
            // The reply comes back in addByPrivilegeCarSuc, which passes it to submitSuc.
            mPresenter.handleAddByPrivilegeCar();
            showLoading();
        }
    }

    /**
     * Collects the submit request from views and stored choices; the contract's submit call takes
     * it from here. Blank optional choices are sent as "" rather than left out.
     */
    @Override
    public Map<String, String> getSubmitParams() {
        Map<String, String> params = new HashMap<>();
        params.put("putCarDate", dealPutCarValueTxt.getText().toString());//提车时间
        params.put("price", dealCarDealPriceValueTxt.getText().toString());//成交价格
        // penny is sent only while the deposit row is visible, so payment mode 2 submits no
        // deposit.
        if (findViewById(R.id.deal_car_deposit_price_layout).getVisibility() == View.VISIBLE) {
            params.put("penny", dealCarDepositPriceValueTxt.getText().toString());//订金
        }

        // settleType is sent only while the deal-type row is visible.
        if(findViewById(R.id.dealsdk_deal_type_layout).getVisibility() == View.VISIBLE) {
            params.put("settleType", settleTypeBean == null ? "" : settleTypeBean.getV());//交易方式
        }
        params.put("productionDate", !TextUtils.isEmpty(productionDateString) ? productionDateString : "");//生产日期
        params.put("carAddr", carAddrBean == null ? "" : carAddrBean.getV());//车源所在地
        params.put("distance", !TextUtils.isEmpty(distanceString) ? distanceString : "");//自提距离
        params.put("insurance", !TextUtils.isEmpty(insuranceString) ? insuranceString : "");//店保情况
        params.put("invoiceRequire", invoiceRequireString);//开票要求
        params.put("invoiceInfo", invoiceInfoString);//发票
        params.put("procedure", procedureString);//手续
        params.put("putCarAsk", putCarAskString); // 提车要求
        params.put("remark", remarkContentEdit.getText().toString());//备注
        List<String> filePathList = new ArrayList<>();
        // Only type-1 entries, the uploaded images, are sent, by their server path; the type-0
        // placeholder is skipped.
        for (MultiItemEntity item : uploadImages) {
            if (item.getItemType() == 1) {
                UploadImageResponse uploadImageResponse = (UploadImageResponse) item;
                filePathList.add(uploadImageResponse.getPath());
            }
        }
        if (!filePathList.isEmpty()) {
            // The paths are sent as a JSON array string, and the key is left out when there are no
            // images.
            params.put("order_penny_img", new Gson().toJson(filePathList));
        }


        params.put("carColor", dealCarColorValueTxt.getText().toString());//颜色
        params.put("depositPayType", depositPayTypeBean == null ? "" : depositPayTypeBean.getV() + "");//付款方式
        // An empty coupon id is sent as "" in the same way as no coupon.
        params.put("couponInfoId", couponBean == null || TextUtils.isEmpty(couponBean.getId()) ? "" : couponBean.getId());//couponInfoId


        // Counterparty and model fields are added only for initiateType "4", the only type
        // toSubmit allows.
        if(TextUtils.equals(initiateType,"4")) {
            if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getUid())){
                params.put("businessUid", dealObjBean.getUid());//businessUid
            }
            params.put("businessShopCode",dealObjBean == null || TextUtils.isEmpty(dealObjBean.getShopCode()) ? "" : dealObjBean.getShopCode() );//businessShopCode
            params.put("businessName", dealObjBean == null || TextUtils.isEmpty(dealObjBean.getName()) ? "" : dealObjBean.getName());//businessName
            params.put("mode", modelBean == null || TextUtils.isEmpty(modelBean.getMode()) ? "" : modelBean.getMode());//mode
            params.put("pbid", modelBean == null || TextUtils.isEmpty(modelBean.getPbid()) ? "" : modelBean.getPbid());//pbid
            params.put("psid",modelBean == null || TextUtils.isEmpty(modelBean.getPsid())  ? "" : modelBean.getPsid());//psid
            params.put("mid",modelBean == null || TextUtils.isEmpty(modelBean.getMid())  ? "" : modelBean.getMid());//mid
            params.put("mname", modelBean == null || TextUtils.isEmpty(modelBean.getName())  ? "" : modelBean.getName());//mname
            params.put("fromId", !TextUtils.isEmpty(modelId) ? modelId : "");//fromId
        }

        // With the account section visible the receiving account is added; the counterparty's name
        // is sent as both businessName and accountName.
        if (findViewById(R.id.ll_account_layout).getVisibility() == View.VISIBLE) {
            try {
                String cardNo = dealChooseBankNumEdt.getText() != null ? dealChooseBankNumEdt.getText().toString() : "";
                String bankRemark = dealChooseBankDesEdt.getText().toString();

                params.put("businessShopCode", dealObjBean == null || TextUtils.isEmpty(dealObjBean.getShopCode()) ? "" : dealObjBean.getShopCode());//businessShopCode
                params.put("businessName", dealObjBean == null || TextUtils.isEmpty(dealObjBean.getName()) ? "" : dealObjBean.getName());//bank开户名称
                // The card field may hold display spaces, so they are removed: "6222 0200" is sent
                // as "62220200".
                params.put("accountsReceivable", cardNo.replace(" ", ""));//bank收款卡号
                params.put("accountName", dealObjBean == null || TextUtils.isEmpty(dealObjBean.getName()) ? "" : dealObjBean.getName());//bank开户名称
                params.put("bank", !TextUtils.isEmpty(childBankname) ? childBankname : "");//bank支行名称
                params.put("cnapsCode", !TextUtils.isEmpty(cnapsCode) ? cnapsCode : "");//bank人行联网代码
                params.put("centerBank", !TextUtils.isEmpty(centerBank) ? centerBank : "");//bank银行名称
                params.put("bankRemark", bankRemark);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The confirmation flags from errMsgMap are added last, so each submitKey the user
        // accepted goes out as "1" on the next submit.
        params.putAll(errMsgMap);
        return params;
    }

    /**
     * Each of the three add callbacks ignores a null reply and sends the rest to submitSuc.
     */
    @Override
    public void addByBuySuc(DealSdkPayBean model) {
        if (model != null) {
            submitSuc(model);
        }
    }

    @Override
    public void addByCarSuc(DealSdkPayBean model) {
        if (model != null) {
            submitSuc(model);
        }
    }

    @Override
    public void addByPrivilegeCarSuc(DealSdkPayBean model) {
        if (model != null) {
            submitSuc(model);
        }
    }


    /**
     * A reply with errMsg is a prompt, not a result; submitKey picks the dialog and its confirm
     * action. Without errMsg the deal was created, and the payment mode decides where to go next.
     */
    private void submitSuc(DealSdkPayBean model) {
        if(!TextUtils.isEmpty(model.getErrMsg())) {
            // connectKF: the confirm action opens the dialer with the phone number from
            // PreferencesUtils.
            if(model.getSubmitKey().equals("connectKF")) {
                showDialog("提示", model.getErrMsg(), model.getCancelButMsg(), model.getSubmitButMsg(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + PreferencesUtils.getPhone(activity));
                        intent.setData(data);
                        startActivity(intent);
                    }
                }, null, false);
            }else if (model.getSubmitKey().equals("faceConfirm")) {//人脸识别
                showDialog("提示", model.getErrMsg(), model.getCancelButMsg(), model.getSubmitButMsg(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // faceConfirm: the confirm action hands face verification to the host
                        // through the configured callback, with REQUEST_CODE_FOR_FACE.
                        ChDealLibConfigure.newInstance().getCallBack().toLifeAuthentication( activity,0, REQUEST_CODE_FOR_FACE, new FaceSuccessListener(){
                            @Override
                            public void faceSuccess() {

                            }
                        });

                    }
                }, null, false);
            }else if(model.getSubmitKey().equals("bindBankKF")) {
                showDialog(model.getErrTitle(), model.getErrMsg(), model.getCancelButMsg(), model.getSubmitButMsg(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // bindBankKF: the host's bind-bank page opens only when extend carries
                        // isMember; every value is URL-encoded before it goes into the route.
                        if (!TextUtils.isEmpty((String) model.getExtend().get("isMember"))) {
                            String isMember =  (String) model.getExtend().get("isMember") ;
                            String idNo =    (String) model.getExtend().get("idCardNumber") ;
                            String userName =  (String) model.getExtend().get("userName")  ;
                            Router.start(activity, "wellevio://openBindBank/ch168OpenPage?isMember=" + Uri.encode(isMember) + "&idCardNumber="+ Uri.encode(idNo) + "&userName=" + Uri.encode(userName));
                        }
                    }
                }, null, false);
            }else if(model.getSubmitKey().equals("SellBindBankKF")) {
                showDialog(model.getErrTitle(), model.getErrMsg(), model.getCancelButMsg(), model.getSubmitButMsg(), new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // SellBindBankKF: the confirm action looks up the seller's phone through
                        // telSeller and calls that number.
                        telSeller(model.getTargetUid());
                    }
                }, null, false);
            }else {
                // Any other key is a confirmation step; a missing title becomes the default prompt
                // title.
                String title = TextUtils.isEmpty(model.getErrTitle()) ? "提示" : model.getErrTitle();
                LCustomAlertDialog.showDialog(activity, title,  model.getErrMsg(), 16f, model.getSubmitButMsg(), model.getCancelButMsg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming records the key as accepted and submits again. Flags add up
                        // over rounds: accepting A and then B sends both A=1 and B=1.
                        errMsgMap.put(model.getSubmitKey(), "1");
                        toSubmit();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancelling drops every accepted flag; for the key "isConfirm" the coupon
                        // chooser also opens so the user can change the coupon.
                        errMsgMap.clear();
                        if( TextUtils.equals(model.getSubmitKey() , "isConfirm")) {
                            chooseYL();
                        }
                    }
                });
            }
        }else {
            // The new deal id is kept so the pay-screen return in onActivityResult can open its
            // detail page.
            dealSdkPayId = model.getId();
            ToastUtils.showShort("发起成功");
            // Mode 1 goes to the pay screen and waits for its result; any other mode closes this
            // flow and opens the deal detail page at once. With no payment mode set, only the
            // toast appears.
            if (depositPayTypeBean != null) {
                if (depositPayTypeBean.getV() == 1) {
                    Intent intent = new Intent(activity, DealSdkPayActivity.class);
                    intent.putExtra("id", model.getId());
                    intent.putExtra("from", 0);
                    intent.putExtra("isClose", 1);
                    startActivityForResult(intent, REQUEST_CODE_FOR_PAY_PENNY);
                } else {
                    EventBus.getDefault().post(new WebFinishEvent());
                    activity.finish();
                    RealCarWebViewActivity.startWithTagAndId(activity, 6, model.getId(), 1);
                }
            }
        }
    }


    /**
     * Stores the isVip value from the init reply.
     */
    private int isVip;

    /**
     * Parameters for the init request; each one is added only when its value is not empty.
     */
    @Override
    public Map<String, String> getPennyInitInfoParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(initiateType)) {
            params.put("type", initiateType);
        }
        if (!TextUtils.isEmpty(modelId)) {
            params.put("id", modelId);
        }

        if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getUid())) {
            params.put("businessUid", dealObjBean.getUid());
        }

        if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getShopCode())) {
            params.put("businessShopCode", dealObjBean.getShopCode());
        }

        if (modelBean != null && !TextUtils.isEmpty(modelBean.getMid())) {
            params.put("mid", modelBean.getMid());
        }

        if (modelBean != null && !TextUtils.isEmpty(modelBean.getPsid())) {
            params.put("psid", modelBean.getPsid());
        }
        return params;
    }

    /**
     * Applies the init reply: top tip, option lists, rebuilt detail rows, default payment mode,
     * interests rows, tips dialog, account section and any blocking prompt, in that order.
     */
    @Override
    public void pennyInitInfoSuc(PennyInitInfoBean model) {
        if (model != null) {
            isVip = model.getIsVip();
            if (TextUtils.isEmpty(model.getTopTip())) {
                findViewById(R.id.prompt_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.prompt_layout).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.prompt_txt)).setText(model.getTopTip());
            }
            // The pbid list is replaced in full, so the result of contains follows the latest
            // reply.
            configPricePbid.clear();
            if (model.getConfigPricePbid() != null) {
                configPricePbid.addAll(model.getConfigPricePbid());
            }
            // Each option list is replaced only when the reply contains it; a missing list keeps
            // the previous options.
            if (model.getSelect() != null) {
                if (model.getSelect().getDepositPayType() != null) {
                    depositPayType.clear();
                    depositPayType.addAll(model.getSelect().getDepositPayType());
                }
                if (model.getSelect().getSettleType() != null) {
                    settleType.clear();
                    settleType.addAll(model.getSelect().getSettleType());
                }
                if (model.getSelect().getCarAddr() != null) {
                    carAddr.clear();
                    carAddr.addAll(model.getSelect().getCarAddr());
                }
                if (model.getSelect().getDistance() != null) {
                    distance.clear();
                    distance.addAll(model.getSelect().getDistance());
                }
                if (model.getSelect().getInsurance() != null) {
                    insurance.clear();
                    insurance.addAll(model.getSelect().getInsurance());
                }
                if (model.getSelect().getProductionDate() != null) {
                    productionDate.clear();
                    productionDate.addAll(model.getSelect().getProductionDate());
                }
                // Rows are rebuilt from scratch: the title, then production date, car location,
                // pickup distance and insurance, then any tag rows the reply provides.
                mData.clear();

                DealOfOnlineItem00Bean dealOfOnlineItem00Bean = new DealOfOnlineItem00Bean();
                dealOfOnlineItem00Bean.setTitle("交易细节");
                mData.add(dealOfOnlineItem00Bean);

                // Value rows start empty; the drawer handlers fill them later by their ITEM_TYPE
                // tag.
                DealOfOnlineItem01Bean dealOfOnlineItem012Bean = new DealOfOnlineItem01Bean();
                dealOfOnlineItem012Bean.setType(ITEM_TYPE_CAR_DATA);
                dealOfOnlineItem012Bean.setTitle("生产日期");
                dealOfOnlineItem012Bean.setValue("");
                mData.add(dealOfOnlineItem012Bean);

                DealOfOnlineItem01Bean dealOfOnlineItem01Bean = new DealOfOnlineItem01Bean();
                dealOfOnlineItem01Bean.setType(ITEM_TYPE_CAR_ADDR);
                dealOfOnlineItem01Bean.setTitle("车源所在地");
                dealOfOnlineItem01Bean.setValue("");
                mData.add(dealOfOnlineItem01Bean);

                DealOfOnlineItem01Bean dealOfOnlineItem02Bean = new DealOfOnlineItem01Bean();
                dealOfOnlineItem02Bean.setType(ITEM_TYPE_DISTANCE);
                dealOfOnlineItem02Bean.setTitle("自提距离");
                dealOfOnlineItem02Bean.setValue("");
                mData.add(dealOfOnlineItem02Bean);

                DealOfOnlineItem01Bean dealOfOnlineItem03Bean = new DealOfOnlineItem01Bean();
                dealOfOnlineItem03Bean.setType(ITEM_TYPE_INSURANCE);
                dealOfOnlineItem03Bean.setTitle("店保情况");
                dealOfOnlineItem03Bean.setValue("");
                mData.add(dealOfOnlineItem03Bean);

                // A tag row is added only when its option list is present, so rows the server
                // leaves out never appear.
                if (model.getSelect().getInvoiceRequire() != null) {
                    DealOfOnlineItem02Bean dealOfOnlineItem05Bean = new DealOfOnlineItem02Bean();
                    dealOfOnlineItem05Bean.setType(ITEM_TYPE_INVOICE_REQUIRE);
                    dealOfOnlineItem05Bean.setTitle("开票类型");
                    dealOfOnlineItem05Bean.setValues(model.getSelect().getInvoiceRequire());
                    mData.add(dealOfOnlineItem05Bean);
                }
                if (model.getSelect().getInvoiceInfo() != null) {
                    DealOfOnlineItem02Bean dealOfOnlineItem06Bean = new DealOfOnlineItem02Bean();
                    dealOfOnlineItem06Bean.setType(ITEM_TYPE_INVOICE_INFO);
                    dealOfOnlineItem06Bean.setTitle("发票");
                    dealOfOnlineItem06Bean.setValues(model.getSelect().getInvoiceInfo());
                    mData.add(dealOfOnlineItem06Bean);
                }
                if (model.getSelect().getProcedure() != null) {
                    DealOfOnlineItem02Bean dealOfOnlineItem07Bean = new DealOfOnlineItem02Bean();
                    dealOfOnlineItem07Bean.setType(ITEM_TYPE_PROCEDURE);
                    dealOfOnlineItem07Bean.setTitle("手续");
                    dealOfOnlineItem07Bean.setValues(model.getSelect().getProcedure());
                    mData.add(dealOfOnlineItem07Bean);
                }
                if (model.getSelect().getPutCarAsk() != null) {
                    DealOfOnlineItem02Bean dealOfOnlineItem08Bean = new DealOfOnlineItem02Bean();
                    dealOfOnlineItem08Bean.setType(ITEM_TYPE_PUT_CAR_ASK);
                    dealOfOnlineItem08Bean.setTitle("提车要求");
                    dealOfOnlineItem08Bean.setValues(model.getSelect().getPutCarAsk());
                    mData.add(dealOfOnlineItem08Bean);
                }
            }

            // With several modes, the one with value 1 becomes the default and the row stays
            // clickable; with a single mode it is used as fixed and locked; with several but no
            // value 1, nothing is preselected.
            if (depositPayType.size() > 1) {
                for (PennyInitInfoBean.SelectBean.DepositPayTypeBean value : depositPayType) {
                    if (value.getV() == 1) {
                        setPayType(value, true);
                        break;
                    }
                }
            } else if (depositPayType.size() == 1) {
                setPayType(depositPayType.get(0), false);
            }

            // Kept as the starting point of the pickup date picker.
            putCarDate = model.getPutCarDate();
            if(mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            // Also kept in yiVipInfo, which the coupon result updates in place.
            PennyYlPowerBean ylVipInfo = model.getYlVipInfo();
            yiVipInfo = ylVipInfo;
            if (ylVipInfo != null) {
                if (!TextUtils.isEmpty(ylVipInfo.getTipsMsg())) { // 需要弹框显弹框
                    // The tips dialog shows when no dismissal was saved, or when the saved time
                    // and the new time fall in different months by their "yyyy-MM" form; a time
                    // that is not a number skips the dialog.
                    String time = SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("DEAL_TIME_DIALOG", "");
                    if (TextUtils.isEmpty(time)) {
                        showTipsDialog(ylVipInfo.getTipsMsg(), ylVipInfo.getTime());
                    } else {
                        // Both values are millisecond strings, so two times in the same calendar
                        // month are treated as equal and the dialog stays hidden.
                        String timeDF = dataFormatTransform(time);
                        String timeDateDF = dataFormatTransform(ylVipInfo.getTime());
                        if (!TextUtils.isEmpty(timeDF) && !TextUtils.isEmpty(timeDateDF)) {
                            if (!TextUtils.equals(timeDF, timeDateDF)) {
                                showTipsDialog(ylVipInfo.getTipsMsg(), ylVipInfo.getTime());
                            }
                        }
                    }
                }

                // A couponsId other than empty, "0" or "-1" is the server's default coupon; only
                // its id is kept, which is all getSubmitParams and chooseYL read.
                if (!TextUtils.isEmpty(ylVipInfo.getCouponsId()) && !TextUtils.equals(ylVipInfo.getCouponsId(), "0") && !TextUtils.equals(ylVipInfo.getCouponsId(), "-1")) { // 接口默认给设置一个优惠券
                    couponBean = new ChooseCouponBean.ListBean();
                    couponBean.setId(ylVipInfo.getCouponsId());
                }
            }


            // The one-argument overload draws the first interests row from ylTqcInfo; mode 1 draws
            // the second row from ylVipInfo.
            setInterestsInfo(model.getYlTqcInfo());
            setInterestsInfo(model.getYlVipInfo(), 1);


            // Any value except 1 hides the receiving account section, which also turns off the
            // bank checks in toSubmit.
            if(model.getIsShowReceiptAccount() == 1) {
                findViewById(R.id.ll_account_layout).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.ll_account_layout).setVisibility(View.GONE);
            }



            // The reply's account info is attached to the chosen counterparty and then used to
            // fill the bank fields.
            ChooseDealPersonBean.AccountInfo accountInfo = model.getAccountInfo();
            if(dealObjBean != null) {
                dealObjBean.setAccountInfo(accountInfo);
            }


            // Runs after the lists are built so the counterparty name, bank fields and model text
            // show the argument values on the first load.
            setDealObjView(this.dealObjBean);
            set4SAccountInfo(accountInfo);
            setModelInfo(modelBean);
            infoTips_txt.setText(model.getShowAccountTips());
            if(TextUtils.isEmpty(model.getShowAccountTips())) {
                infoTips_txt.setVisibility(View.GONE);
            }else{
                infoTips_txt.setVisibility(View.VISIBLE);
            }

            // A confirmError with a title shows the same prompt kinds as submitSuc; other keys
            // show nothing here.
            if(!ObjectUtils.isEmpty(model.getConfirmError()) && !ObjectUtils.isEmpty(model.getConfirmError().getErrTitle())) {
                if(model.getConfirmError().getSubmitKey().equals("connectKF")) {
                    showDialog("提示", model.getConfirmError().getErrMsg(), model.getConfirmError().getCancelButMsg(), model.getConfirmError().getSubmitButMsg(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + PreferencesUtils.getPhone(activity));
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }, null, false);
                }else if (model.getConfirmError().getSubmitKey().equals("faceConfirm")) {//人脸识别
                    showDialog("提示", model.getConfirmError().getErrMsg(), model.getConfirmError().getCancelButMsg(), model.getConfirmError().getSubmitButMsg(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ChDealLibConfigure.newInstance().getCallBack().toLifeAuthentication( activity,0, REQUEST_CODE_FOR_FACE, new FaceSuccessListener(){
                                @Override
                                public void faceSuccess() {

                                }
                            });
                        }
                    }, null, false);
                }else if(model.getConfirmError().getSubmitKey().equals("bindBankKF")) {
                    showDialog("提示", model.getConfirmError().getErrMsg(), model.getConfirmError().getCancelButMsg(), model.getConfirmError().getSubmitButMsg(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                            if (!TextUtils.isEmpty((String) model.getConfirmError().getExtend().get("isMember"))) {
                                String isMember =  (String) model.getConfirmError().getExtend().get("isMember") ;
                                String idNo =    (String) model.getConfirmError().getExtend().get("idCardNumber") ;
                                String userName =  (String) model.getConfirmError().getExtend().get("userName")  ;

                                Router.start(activity, "wellevio://openBindBank/ch168OpenPage?isMember=" + Uri.encode(isMember) + "&idCardNumber="+ Uri.encode(idNo) + "&userName=" + Uri.encode(userName));
                            }
                        }
                    }, null, false);
                }else if(model.getConfirmError().getSubmitKey().equals("SellBindBankKF")) {
                    // The uid is read before the dialog opens and is captured for the confirm
                    // action.
                    String uid = model.getConfirmError().getTargetUid();
                    showDialog("提示", model.getConfirmError().getErrMsg(), model.getConfirmError().getCancelButMsg(), model.getConfirmError().getSubmitButMsg(), new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            telSeller(uid);
                        }
                    }, null, false);
                }
            }




        }
    }

    /**
     * Applies a payment mode and redraws the deposit row and bottom bar; isClickable decides
     * whether the row keeps its arrow and tap handler, so a single server option cannot be
     * changed.
     */
    private void setPayType(PennyInitInfoBean.SelectBean.DepositPayTypeBean item, boolean isClickable) {
        depositPayTypeBean = item;
        dealPayTypeValueTxt.setText(item.getT());
        if(item.getV() == 1) { // 支付订金
            findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.VISIBLE);
            totalPenny = dealCarDepositPriceValueTxt.getText().toString();
            if(!TextUtils.isEmpty(totalPenny) && !TextUtils.equals(totalPenny, "0")) {
                initBottomLayout(1, totalPenny, "支付订金");
            }else {
                initBottomLayout(1, "0.00", "支付订金");
            }
        }else if(item.getV() == 2) { // 确认发起交易
            findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.GONE);
            initBottomLayout(0, "", "确认发起交易");
        }

        // Removing the listener and the arrow together keeps a locked row from looking tappable.
        if(isClickable) {
            Drawable nextArrow = getResources().getDrawable(R.drawable.next_arrow_icon);
            nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());
            dealPayTypeValueTxt.setCompoundDrawables(null, null, nextArrow, null);
            dealPayTypeLayout.setOnClickListener(this);
        }else{
            dealPayTypeValueTxt.setCompoundDrawables(null, null, null, null);
            dealPayTypeLayout.setOnClickListener(null);
        }
    }

    /**
     * Parameters for the interests request; payType is added only after a payment mode is set, so
     * the server can price the interests for it.
     */
    @Override
    public Map<String, String> getPennyYlPowerParams() {
        Map<String, String> params = new HashMap<>();
        if (modelBean!= null && !TextUtils.isEmpty(modelBean.getPsid())) {
            params.put("psid", modelBean.getPsid());
        }

        if (modelBean != null && !TextUtils.isEmpty(modelBean.getMid())) {
            params.put("mid", modelBean.getMid());
        }

        // type is always put, even when it is empty.
        params.put("type", initiateType);
        if (!TextUtils.isEmpty(modelId)) {
            params.put("targetid", modelId);
        }

        if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getUid())) {
            params.put("businessUid", dealObjBean.getUid());
        }

        if (dealObjBean != null && !TextUtils.isEmpty(dealObjBean.getShopCode())) {
            params.put("businessShopCode", dealObjBean.getShopCode());
        }

        if (depositPayTypeBean != null) {
            params.put("payType", depositPayTypeBean.getV() + "");
        }

        return params;
    }

    /**
     * Applies the interests reply: the coupon default, both interests rows, the account section
     * and the bank fields. A coupon picked earlier is replaced by the server's default or cleared.
     */
    @Override
    public void pennyYlPowerSuc(PennyYlPowerBeanBean model) {
        yiVipInfo = model.getYlVipInfo();

        // The same rule as in pennyInitInfoSuc: no info, or a couponsId that is empty, "0" or
        // "-1", means no coupon.
        if (yiVipInfo == null || !(!TextUtils.isEmpty(yiVipInfo.getCouponsId()) && !TextUtils.equals(yiVipInfo.getCouponsId(), "0") && !TextUtils.equals(yiVipInfo.getCouponsId(), "-1"))) { // 接口默认给设置一个优惠券
            couponBean = null;
        }else {
            couponBean = new ChooseCouponBean.ListBean();
            couponBean.setId(yiVipInfo.getCouponsId());
        }

        // Draws the first row from ylTqcInfo, then the second from ylVipInfo in mode 1.
        setInterestsInfo(model.getYlTqcInfo());
        setInterestsInfo(model.getYlVipInfo(), 1);


        if(model.getIsShowReceiptAccount() == 1) {
            findViewById(R.id.ll_account_layout).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_account_layout).setVisibility(View.GONE);
        }

        set4SAccountInfo(model.getAccountInfo());
    }

    /**
     * Draws the first interests row; a null info leaves the row unchanged.
     */
    private void setInterestsInfo(PennyYlPowerBean ylVipInfo) {
        if (ylVipInfo == null) {
            return;
        }
        // isCouponClick 1 makes the value text open the coupon chooser; any other value removes
        // the handler.
        if(ylVipInfo.getIsCouponClick() == 1) {
            dealYiluMemberInterestsValueTxt.setOnClickListener(this);
        }else{
            dealYiluMemberInterestsValueTxt.setOnClickListener(null);
        }
        // The value text is hidden but keeps its space in the layout.
        dealYiluMemberInterestsValueTxt.setVisibility(View.INVISIBLE);

        // Only buy 1 shows the row; it then shows name, icon and face, and msg2 with a hint icon.
        if (ylVipInfo.getBuy() == 1) {
            findViewById(R.id.rights_and_interests_layout).setVisibility(View.VISIBLE);
            dealsdkYiluMemberInterestsNameTxt.setText(ylVipInfo.getName());
            // The icon is loaded onto the name TextView as a drawable, not into an ImageView.
            GlideUtils.loadDrawable(activity, ylVipInfo.getIcon(), dealsdkYiluMemberInterestsNameTxt);
            dealYiluMemberInterestsValueTxt.setText("");
            dealYiluMemberInterestsRedValueTxt.setText(ylVipInfo.getFace());
            dealsdkYiluMemberInterestsValue1Txt.setVisibility(View.VISIBLE);
            dealsdkYiluMemberInterestsValue1Txt.setText(ylVipInfo.getMsg2());
            // Hint icon code "1" is gray, "2" is yellow, anything else or empty shows no icon.
            if (!TextUtils.isEmpty(ylVipInfo.getMsg2Icon())) {
                if (TextUtils.equals(ylVipInfo.getMsg2Icon(), "1")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_gray);
                    dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else if (TextUtils.equals(ylVipInfo.getMsg2Icon(), "2")) {
                    Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_yellow);
                    dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                } else {
                    dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            } else {
                dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        } else {
            findViewById(R.id.rights_and_interests_layout).setVisibility(View.GONE);
        }
        // msg1Color is a colour string parsed with Color.parseColor; a value it rejects is caught
        // and the previous colour stays.
        if (TextUtils.isEmpty(ylVipInfo.getMsg1Color())) {
            dealYiluMemberInterestsValueTxt.setTextColor(getResources().getColor(R.color.dealsdk_black_02));
        } else {
            try {
                dealYiluMemberInterestsValueTxt.setTextColor(Color.parseColor(ylVipInfo.getMsg1Color()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws the second interests row. position selects the mode: 0 shows face in the first row's
     * red text, 1 shows it in this row when enable is 1, and 2 shows msg11, the applied coupon's
     * text, after a coupon pick.
     */
    private void setInterestsInfo(PennyYlPowerBean yluTQCInfo, int position) {
        if (yluTQCInfo == null) {
            return;
        }
        dealYiluMemberInterestsValueTxt1.setVisibility(View.VISIBLE);

        if (yluTQCInfo.getBuy() == 1) {
            findViewById(R.id.rights_and_interests_layout1).setVisibility(View.VISIBLE);
            dealsdkYiluMemberInterestsNameTxt1.setText(yluTQCInfo.getName());
            GlideUtils.loadDrawable(activity, yluTQCInfo.getIcon(), dealsdkYiluMemberInterestsNameTxt1);
            // A couponsId of "-1" or isCouponClick 0 makes the row read-only with no arrow;
            // otherwise tapping opens the coupon chooser through onClick.
            if (TextUtils.equals(yluTQCInfo.getCouponsId(), "-1") || yluTQCInfo.getIsCouponClick() == 0) {
                dealYiluMemberInterestsValueTxt1.setOnClickListener(null);
                dealYiluMemberInterestsValueTxt1.setCompoundDrawables(null, null, null, null);
            } else { // 可以点击去使用
                dealYiluMemberInterestsValueTxt1.setOnClickListener(this);
                Drawable nextArrow = getResources().getDrawable(R.drawable.next_arrow_icon);
                nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());
                dealYiluMemberInterestsValueTxt1.setCompoundDrawables(null, null, nextArrow, null);
            }
            dealYiluMemberInterestsRedValueTxt1.setVisibility(View.GONE);
            dealYiluMemberInterestsValueTxt1.setText(yluTQCInfo.getMsg1());

            if (position == 0) {
                if (!TextUtils.isEmpty(yluTQCInfo.getFace())) {
                    dealYiluMemberInterestsValueTxt.setText("");
                    dealYiluMemberInterestsRedValueTxt.setVisibility(View.VISIBLE);
                    // A numeric face gets the cash-back suffix: "200" becomes "200元返现", while text
                    // that is not a number is shown as it is.
                    dealYiluMemberInterestsRedValueTxt.setText(StringUtils.isNumber(yluTQCInfo.getFace()) ? yluTQCInfo.getFace() + "元返现" : yluTQCInfo.getFace());
                }
            } else if (position == 1) {
                // In mode 1 face replaces msg1 only when enable is 1; otherwise msg1 stays.
                if (yluTQCInfo.getEnable() == 1 && !TextUtils.isEmpty(yluTQCInfo.getFace())) {
                    dealYiluMemberInterestsValueTxt1.setText("");
                    dealYiluMemberInterestsRedValueTxt1.setVisibility(View.VISIBLE);
                    dealYiluMemberInterestsRedValueTxt1.setText(StringUtils.isNumber(yluTQCInfo.getFace()) ? yluTQCInfo.getFace() + "元返现" : yluTQCInfo.getFace());
                }
            } else if (position == 2){ // 选择优惠券后的优惠
                // Mode 2 checks face but shows msg11, which the coupon result copied from the
                // chosen coupon.
                if (!TextUtils.isEmpty(yluTQCInfo.getFace())) {
                    dealYiluMemberInterestsValueTxt1.setText("");
                    dealYiluMemberInterestsRedValueTxt1.setVisibility(View.VISIBLE);
                    dealYiluMemberInterestsRedValueTxt1.setText(yluTQCInfo.getMsg11());
                }
            }

            if (TextUtils.isEmpty(yluTQCInfo.getMsg1Color())) {
                dealYiluMemberInterestsValueTxt1.setTextColor(getResources().getColor(R.color.dealsdk_black_02));
            } else {
                try {
                    dealYiluMemberInterestsValueTxt1.setTextColor(Color.parseColor(yluTQCInfo.getMsg1Color()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // msg2 shows whenever face is set; with a null face it shows only when showMsg2 is 1.
            // An empty msg2 always hides the line.
            if (!TextUtils.isEmpty(yluTQCInfo.getMsg2())) {
                // This tests for null, not empty, so a face of "" counts as present.
                if (yluTQCInfo.getFace() == null) {
                    if (yluTQCInfo.getShowMsg2() == 1) {
                        dealsdkYiluMemberInterestsValue1Txt1.setVisibility(View.VISIBLE);
                        dealsdkYiluMemberInterestsValue1Txt1.setText(yluTQCInfo.getMsg2());
                    } else {
                        dealsdkYiluMemberInterestsValue1Txt1.setVisibility(View.GONE);
                    }
                } else {
                    dealsdkYiluMemberInterestsValue1Txt1.setVisibility(View.VISIBLE);
                    dealsdkYiluMemberInterestsValue1Txt1.setText(yluTQCInfo.getMsg2());
                }
            } else {
                dealsdkYiluMemberInterestsValue1Txt1.setVisibility(View.GONE);
            }
            // The colour and icon of msg2 are applied only while the line is visible.
            if (dealsdkYiluMemberInterestsValue1Txt1.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(yluTQCInfo.getMsg2Color())) {
                    dealsdkYiluMemberInterestsValue1Txt1.setTextColor(getResources().getColor(R.color.dealsdk_black_02));
                } else {
                    try {
                        dealsdkYiluMemberInterestsValue1Txt1.setTextColor(Color.parseColor(yluTQCInfo.getMsg2Color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!TextUtils.isEmpty(yluTQCInfo.getMsg2Icon())) {
                    if (TextUtils.equals(yluTQCInfo.getMsg2Icon(), "1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_gray);
                        dealsdkYiluMemberInterestsValue1Txt1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (TextUtils.equals(yluTQCInfo.getMsg2Icon(), "2")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_yellow);
                        dealsdkYiluMemberInterestsValue1Txt1.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        dealsdkYiluMemberInterestsValue1Txt1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    dealsdkYiluMemberInterestsValue1Txt1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        } else {
            findViewById(R.id.rights_and_interests_layout1).setVisibility(View.GONE);
        }
    }

    /**
     * 车源所在地：2，自提距离：3，店保情况：4，生产日期：5，其他为付款方式
     *
     * @param type
     */
    private void showDrawerLayout(int type, String title) {
        // Opens the drawer, sets its title and builds a new right-hand adapter for the chosen
        // list, with its own click handler; 2 to 5 are the detail lists and any other type,
        // including 0 and 1, lists the payment modes.
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
        if (!TextUtils.isEmpty(title)) {
            interiorRecyclerTitleTv.setText(title);
        }
        // Car location: a single pick stores the option in carAddrBean, which getSubmitParams
        // sends by value, and copies its text into the row.
        if (type == 2) { // 车源所在地
            mRightAdapter = new DealOfOnlineRightAdapter<PennyInitInfoBean.SelectBean.CarAddrBean>(carAddr) {
                @Override
                public String getText(PennyInitInfoBean.SelectBean.CarAddrBean item) {
                    return item.getT();
                }
            };
            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                    // An option without text is still stored, but the row text stays as it was.
                    carAddrBean = carAddr.get(position);
                    if (carAddrBean != null && !TextUtils.isEmpty(carAddrBean.getT())) {
                        for (MultiItemEntity itemData : mData) {
                            if(!(itemData instanceof DealOfOnlineItem01Bean)) {
                                continue;
                            }
                            DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                            if(itemBean.getType() == ITEM_TYPE_CAR_ADDR){
                                itemBean.setValue(carAddrBean.getT());
                                break;
                            }
                        }
                    }
                    if(mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else if (type == 3) { // 自提距离
            // Pickup distance: presets are picked directly, and the option with value "other"
            // opens a text input.
            mRightAdapter = new DealOfOnlineRightAdapter<PennySelectBean.SelectBean.KVBean>(distance) {
                @Override
                public String getText(PennySelectBean.SelectBean.KVBean item) {
                    return item.getT();
                }

                @Override
                public boolean isCheck(PennySelectBean.SelectBean.KVBean currentBean, PennySelectBean.SelectBean.KVBean itemBean) {
                    // The checkmark compares distanceString with the option text, so a custom
                    // typed distance marks no preset.
                    return  distanceString.equals(itemBean.getT());
                }
            };
            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if("other".equals(distance.get(position).getV() )){
                        // Resize mode lets the input sit above the keyboard; the dismissDialog
                        // override restores pan mode, so the window goes back to its normal mode
                        // whichever way the dialog closes.
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        InputColorDialog inputColorDialog = new InputColorDialog(activity , 10){
                            @Override
                            public void dismissDialog() {
                                super.dismissDialog();
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            }
                        };
                        // Confirm with text stores it, updates the row and closes the drawer;
                        // confirm with empty text only shows a toast and keeps the current value.
                        inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                            @Override
                            public void confirm() {
                                if(!TextUtils.isEmpty(inputColorDialog.getComment())){
                                    distanceString = inputColorDialog.getComment();
                                    if(!TextUtils.isEmpty(distanceString)) {
                                        for (MultiItemEntity itemData : mData) {
                                            if(!(itemData instanceof DealOfOnlineItem01Bean)) {
                                                continue;
                                            }
                                            DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                                            if(itemBean.getType() == ITEM_TYPE_DISTANCE){
                                                itemBean.setValue(distanceString);
                                                break;
                                            }
                                        }
                                    }

                                    if (drawerLayout != null) {
                                        drawerLayout.closeDrawer(Gravity.END);
                                    }
                                    if(mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    ToastUtils.showShort("请输入自定义内容");
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });

                        // The dialog is shown through XPopup with the keyboard opened
                        // automatically.
                        new XPopup.Builder(activity)
                                .autoOpenSoftInput(true)
                                .hasStatusBarShadow(true)
                                .asCustom(inputColorDialog)
                                .show();
                    }else {
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawer(Gravity.END);
                        }
                        // A preset saves the option text, not its value; the text is what
                        // getSubmitParams sends as distance.
                        distanceString = distance.get(position).getT();
                        if(!TextUtils.isEmpty(distanceString)) {
                            for (MultiItemEntity itemData : mData) {
                                if(!(itemData instanceof DealOfOnlineItem01Bean)) {
                                    continue;
                                }
                                DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                                if(itemBean.getType() == ITEM_TYPE_DISTANCE){
                                    itemBean.setValue(distanceString);
                                    break;
                                }
                            }
                        }
                        if(mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else if (type == 4) { // 店保情况
            // Insurance is multi-select: the working list bxSecelt is rebuilt from the committed
            // string split on "、", so reopening the drawer shows the last confirmed choices.
            if(!TextUtils.isEmpty(insuranceString)) {
                // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that
                // the tap handler can add to and remove from.
                List<String> strList = Arrays.asList(insuranceString.split("、"));
                bxSecelt = new ArrayList<>(strList);
            }else {
                bxSecelt.clear();
            }
            mRightAdapter = new DealOfOnlineRightAdapter<PennySelectBean.SelectBean.KVGSBean>(insurance) {
                @Override
                public String getText(PennySelectBean.SelectBean.KVGSBean item) {
                    return item.getT();
                }

                @Override
                public boolean isCheck(PennySelectBean.SelectBean.KVGSBean currentBean, PennySelectBean.SelectBean.KVGSBean itemBean) {
                    // An option shows as checked while its text is in the working list.
                    return bxSecelt.size() > 0 && bxSecelt.contains(itemBean.getT());
                }
            };
            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PennySelectBean.SelectBean.KVGSBean bean = insurance.get(position);
                    // Tapping a selected option removes it. Tapping "不店保" clears every other
                    // choice, and tapping any other option removes "不店保": [A, B] then "不店保" gives
                    // [不店保], and then A gives [A].
                    if(bxSecelt.size() > 0 && bxSecelt.contains(bean.getT())) {
                        bxSecelt.remove(bean.getT());
                    }else{
                        if ("不店保".equals(bean.getT())) {
                            bxSecelt.clear();
                        }else {
                            bxSecelt.remove("不店保");
                        }
                        bxSecelt.add(bean.getT());
                    }
                    if(mRightAdapter != null) {
                        mRightAdapter.notifyDataSetChanged();
                    }
                }
            });
            // Shows the confirm bar, the only way to commit this list; closing the drawer hides
            // the bar again.
            llSelectMore.setVisibility(View.VISIBLE);
        } else if (type == 5) { // 生产日期
            // Production date: works like the distance drawer, with an "other" option for free
            // text and the option text stored in productionDateString.
            mRightAdapter = new DealOfOnlineRightAdapter<PennyInitInfoBean.SelectBean.ProductionDateTypeBean>(productionDate) {
                @Override
                public String getText(PennyInitInfoBean.SelectBean.ProductionDateTypeBean item) {
                    return item.getT();
                }

                @Override
                public boolean isCheck(PennyInitInfoBean.SelectBean.ProductionDateTypeBean currentBean, PennyInitInfoBean.SelectBean.ProductionDateTypeBean itemBean) {
                    return  productionDateString.equals(itemBean.getT());
                }
            };
            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if("other".equals(productionDate.get(position).getV() )){
                        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        InputColorDialog inputColorDialog = new InputColorDialog(activity , 10){
                            @Override
                            public void dismissDialog() {
                                super.dismissDialog();
                                activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            }
                        };
                        inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                            @Override
                            public void confirm() {
                                if(!TextUtils.isEmpty(inputColorDialog.getComment())){
                                    productionDateString = inputColorDialog.getComment();
                                    if(!TextUtils.isEmpty(productionDateString)) {
                                        for (MultiItemEntity itemData : mData) {
                                            if(!(itemData instanceof DealOfOnlineItem01Bean)) {
                                                continue;
                                            }
                                            DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                                            if(itemBean.getType() == ITEM_TYPE_CAR_DATA){
                                                itemBean.setValue(productionDateString);
                                                break;
                                            }
                                        }
                                    }
                                    if (drawerLayout != null) {
                                        drawerLayout.closeDrawer(Gravity.END);
                                    }
                                    if(mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    ToastUtils.showShort("请输入自定义内容");
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });

                        new XPopup.Builder(activity)
                                .autoOpenSoftInput(true)
                                .hasStatusBarShadow(true)
                                .asCustom(inputColorDialog)
                                .show();
                    }else {
                        if (drawerLayout != null) {
                            drawerLayout.closeDrawer(Gravity.END);
                        }
                        productionDateString = productionDate.get(position).getT();
                        if(!TextUtils.isEmpty(productionDateString)) {
                            for (MultiItemEntity itemData : mData) {
                                if(!(itemData instanceof DealOfOnlineItem01Bean)) {
                                    continue;
                                }
                                DealOfOnlineItem01Bean itemBean = (DealOfOnlineItem01Bean) itemData;
                                if(itemBean.getType() == ITEM_TYPE_CAR_DATA){
                                    itemBean.setValue(productionDateString);
                                    break;
                                }
                            }
                        }
                        if(mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        } else { // 付款方式
            // Payment modes: the adapter also gets the current depositPayTypeBean, which isCheck
            // compares by option text.
            mRightAdapter = new DealOfOnlineRightAdapter<PennyInitInfoBean.SelectBean.DepositPayTypeBean>(depositPayTypeBean, depositPayType) {
                @Override
                public String getText(PennyInitInfoBean.SelectBean.DepositPayTypeBean item) {
                    return item.getT();
                }

                @Override
                public boolean isCheck(PennyInitInfoBean.SelectBean.DepositPayTypeBean currentBean, PennyInitInfoBean.SelectBean.DepositPayTypeBean itemBean) {
                    // Before any mode is chosen nothing is checked.
                    if(currentBean == null){
                        return false;
                    }
                    return  TextUtils.equals(currentBean.getT(), itemBean.getT());
                }
            };
            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                    // Unlike setPayType, the row stays clickable here, so the user can keep
                    // switching modes.
                    depositPayTypeBean = depositPayType.get(position);
                    if (depositPayTypeBean != null && !TextUtils.isEmpty(depositPayTypeBean.getT())) {
                        dealPayTypeValueTxt.setText(depositPayTypeBean.getT());
                        if(depositPayTypeBean.getV() == 1) { // 支付订金
                            findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.VISIBLE);
                            totalPenny = dealCarDepositPriceValueTxt.getText().toString();
                            if(!TextUtils.isEmpty(totalPenny) && !TextUtils.equals(totalPenny, "0")) {
                                initBottomLayout(1, totalPenny, "支付订金");
                            }else {
                                initBottomLayout(1, "0.00", "支付订金");
                            }
                        }else if(depositPayTypeBean.getV() == 2) { // 确认发起交易
                            findViewById(R.id.deal_car_deposit_price_layout).setVisibility(View.GONE);
                            initBottomLayout(0, "", "确认发起交易");
                        }
                    }
                    // A new mode can change the interests, so the power request runs again once a
                    // counterparty and a model with a mid are set.
                    if (dealObjBean != null && modelBean != null && !TextUtils.isEmpty(modelBean.getMid())) {
                        mPresenter.handlePennyYlPower();
                        showLoading();
                    }
                }
            });
        }
        // The new adapter replaces whatever list the drawer showed before.
        mRightRecyclerView.setAdapter(mRightAdapter);
    }


    /**
     * Agreement checkbox whose text is the link to the agreement page; toSubmit refuses to
     * continue while it is unchecked.
     */
    private CheckBox protocolCheck;

    /**
     * Current payment mode: 1 pays a deposit through the pay screen, 2 starts the deal without
     * one. It drives the deposit row, the bottom bar and the navigation after submit.
     */
    private PennyInitInfoBean.SelectBean.DepositPayTypeBean depositPayTypeBean;
    private PennyInitInfoBean.SelectBean.SettleTypeBean settleTypeBean;
    private PennyInitInfoBean.SelectBean.CarAddrBean carAddrBean;
    private String payTypeName;
    private String payTypeId;
    /**
     * Last interests info from the init or interests reply; a coupon pick or removal edits it in
     * place before the second row is redrawn.
     */
    private PennyYlPowerBean yiVipInfo;
    private String putCarDate;
    private EditText remarkContentEdit;
    private String psId = "";
    /**
     * Entries of type 0 are the add placeholder and type 1 are UploadImageResponse items; the
     * delete and submit code tell them apart by type or class.
     */
    private List<MultiItemEntity> uploadImages = new ArrayList<>();
    private RecyclerView uploadImageRecyclerView;
    private int uploadImagePosition = 0; // 将要上传或者刚上传完的图片的位置。
    private ChooseCarForModelBean.LBean modelBean;
    private Button btnSelectMore;
    private LinearLayout llSelectMore;

    /**
     * Placeholder entry in the upload list; type 0 makes the grid draw the add icon and makes a
     * tap open the picker.
     */
    public static class UploadImageBean implements MultiItemEntity {
        @Override
        public int getItemType() {
            return 0;
        }
    }

    private View expansionOpenTv;
    private String depositPayTypeString = "付款方式";
    private List<PennyInitInfoBean.SelectBean.DepositPayTypeBean> depositPayType = new ArrayList<>();
    private String settleTypeString = "交易方式";
    private List<PennyInitInfoBean.SelectBean.SettleTypeBean> settleType = new ArrayList<>();
    private String carAddrString = "车源所在地";
    private List<PennyInitInfoBean.SelectBean.CarAddrBean> carAddr = new ArrayList<>();
    private String distanceString = "";
    private List<PennySelectBean.SelectBean.KVBean> distance = new ArrayList<>();
    private String insuranceString = "";
    private List<PennySelectBean.SelectBean.KVGSBean> insurance = new ArrayList<>();
    /**
     * Working selection of the insurance drawer; it only becomes insuranceString when the confirm
     * button is pressed.
     */
    private List<String> bxSecelt = new ArrayList();
    private String productionDateString = "";
    private List<PennyInitInfoBean.SelectBean.ProductionDateTypeBean> productionDate = new ArrayList<>();

    private String invoiceRequireString = "";//开票要求
    private String invoiceInfoString = "";//发票
    private String procedureString = "";//手续
    private String putCarAskString = "";

    /**
     * pbid values from the init reply, checked by contains.
     */
    private List<String> configPricePbid = new ArrayList<>();

    /**
     * Raw deposit text kept for the bottom bar; "" or "0" is shown as "0.00".
     */
    private String totalPenny = "";

    private BankCardEditText dealChooseBankNumEdt;
    private EditText dealChooseBankDesEdt;
    private TextView dealOpenAccountBankName;
    private RelativeLayout dealOpenAccountBankLayout;
    private TextView dealChooseBankText;
    private RelativeLayout dealOpenAccountBankChildLayout;
    private TextView dealChooseBankChildText;

    /**
     * Id of the deal just created, used when the pay screen returns.
     */
    private String dealSdkPayId = "";
    private String centerBank = "";//银行
    /**
     * Head bank id needed to search branches; set only by setBankName and emptied by clearBankName
     * and set4SAccountInfo.
     */
    private String centerBankId = "";
    private String childBankname = "";//银行支行
    private String cnapsCode = "";

    private TextView infoTips_txt;
    /**
     * Confirmation keys the user accepted, each mapped to "1"; it is added to every submit until a
     * cancel clears it.
     */
    private Map<String,String> errMsgMap = new HashMap<>();

    /**
     * Shows the counterparty name and uses it as the account holder name; a null counterparty
     * leaves both as they were.
     */
    private void setDealObjView(ChooseDealPersonBean.ChooseDealPerson dealObjBean) {
        if (dealObjBean == null) {
            return;
        }
        dealObjValueTxt.setText(dealObjBean.getName());
        dealObjValueTxt.setVisibility(View.VISIBLE);
        dealObjValuePhoneTxt.setVisibility(View.GONE);
        dealOpenAccountBankName.setText(dealObjBean.getName());
    }

    /**
     * Fills the receiving bank fields from the server. A value given by the server makes its row
     * read-only, and a missing one clears the field and makes it editable again; a null info
     * leaves everything unchanged.
     */
    private void set4SAccountInfo(ChooseDealPersonBean.AccountInfo accountInfo){
        if(accountInfo == null) {
            return;
        }
        // Both the head bank and the branch must be present to lock the head bank row.
        if(!TextUtils.isEmpty(accountInfo.getCenterBank()) && !TextUtils.isEmpty(accountInfo.getBank())) {
            // A bank supplied by the server together with its branch is shown locked without an
            // arrow, and centerBankId is left empty.
            dealOpenAccountBankLayout.setEnabled(false);
            centerBankId = "";
            centerBank = accountInfo.getCenterBank();
            dealChooseBankText.setText(centerBank);
            dealChooseBankText.setCompoundDrawables(null, null, null, null);
        }else {
            // In the editable case the previous head bank is dropped too, so the user has to
            // choose again through ChooseBankListActivity.
            centerBankId = "";
            centerBank = "";
            dealChooseBankText.setText("");
            dealOpenAccountBankLayout.setEnabled(true);

            Drawable nextArrow = getResources().getDrawable(R.drawable.next_arrow_icon);
            nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());
            dealChooseBankText.setCompoundDrawables(null, null, nextArrow, null);
        }


        // The branch row locks on its own whenever the server gives a branch name, even if the
        // head bank row stays editable.
        if(!TextUtils.isEmpty(accountInfo.getBank())) {
            childBankname = accountInfo.getBank();
            dealChooseBankChildText.setText(childBankname);
            dealOpenAccountBankChildLayout.setEnabled(false);
            dealChooseBankChildText.setCompoundDrawables(null, null, null, null);
        }else {
            childBankname = "";
            dealChooseBankChildText.setText("");
            dealOpenAccountBankChildLayout.setEnabled(true);

            Drawable nextArrow = getResources().getDrawable(R.drawable.next_arrow_icon);
            nextArrow.setBounds(0, 0, nextArrow.getMinimumWidth(), nextArrow.getMinimumHeight());
            dealChooseBankChildText.setCompoundDrawables(null, null, nextArrow, null);
        }


        // An empty account number clears the field and makes it editable and focusable again.
        if(!TextUtils.isEmpty(accountInfo.getAccountsReceivable())) { // 已有收款账号时不可编辑
            dealChooseBankNumEdt.setText(accountInfo.getAccountsReceivable());
            dealChooseBankNumEdt.setEnabled( false);
            dealChooseBankNumEdt.setFocusable(false);
            dealChooseBankNumEdt.setClearIconVisible(false);
        }else {
            dealChooseBankNumEdt.setText("");
            dealChooseBankNumEdt.setEnabled( true);
            dealChooseBankNumEdt.setFocusable(true);
            dealChooseBankNumEdt.setFocusableInTouchMode(true);
        }

    }

    /**
     * Shows the model name and, when a price is set, the guide price with the mode name after a
     * bar. The colour is cleared because a colour chosen for the old model may not exist for the
     * new one; a null model changes nothing.
     */
    private void setModelInfo(ChooseCarForModelBean.LBean modelBean) {
        if (modelBean != null) {//车型id
            dealCarModelValueTxt.setText(modelBean.getName());

            if(!TextUtils.isEmpty(modelBean.getPrice())) {
                dealCarModelValuePriceTxt.setVisibility(View.VISIBLE);
                StringBuilder pricestr = new StringBuilder("指导价 " + modelBean.getPrice());
                if(!TextUtils.isEmpty(modelBean.getModename())) {
                    pricestr.append(" | ").append(modelBean.getModename());
                }
                dealCarModelValuePriceTxt.setText(pricestr.toString());
            }else{
                dealCarModelValuePriceTxt.setVisibility(View.GONE);
            }
            dealCarColorValueTxt.setText("");
        }
    }

    /**
     * A model counts as chosen only when it has a non-empty mid; the colour, deal-type and coupon
     * actions check this.
     */
    private boolean checkCarModelIsNull() {
        return modelBean == null || TextUtils.isEmpty(modelBean.getMid());
    }

    /**
     * 判断pbid是否在配置列表内
     *
     * @param pbid
     * @return
     */
    private boolean contains(String pbid) {
        // Linear search of configPricePbid using TextUtils.equals, so a null pbid matches a null
        // entry.
        boolean flag = false;
        for (String value : configPricePbid) {
            if (TextUtils.equals(value, pbid)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Parses a "yyyy-MM-dd" string to epoch milliseconds in the device time zone; a null or
     * malformed value is caught and gives 0.
     */
    private long dateTransformStamp(String time) {
        Date date = null;
        try {
            //需要转换的时间格式
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            //进行转换
            date = dateFormat.parse(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            return date.getTime();
        }
        return 0;
    }

    /**
     * Shows the tips dialog; closing it with the box checked saves the tip's time, and
     * pennyInitInfoSuc then skips the dialog until a tip arrives with a time in a different month.
     */
    private void showTipsDialog(String tipsMsg, String time) {
        new DealCouponDialog(activity, R.style.dealsdk_dialog, tipsMsg,
                new DealCouponDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean checked) {
                        dialog.dismiss();
                        if (checked) {
                            SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_DIALOG", time);
                        }
                    }
                }).setTitle("提示").setPositiveButton("确定").show();
    }

    /**
     * Opens the coupon chooser in mode 5 once a counterparty with a shop code and a model with
     * both psid and mid are set; otherwise a toast names the first missing choice.
     */
    private void chooseYL() {
        HashMap<String, Object> map = new HashMap<>();
        if (dealObjBean != null) {
            if (!TextUtils.isEmpty(dealObjBean.getShopCode())) {
                // The shop code is sent under the key "businessUid".
                map.put("businessUid", dealObjBean.getShopCode());

                if(modelBean != null) {
                    if (!TextUtils.isEmpty(modelBean.getPsid())) {
                        map.put("psid", modelBean.getPsid());

                        if (!TextUtils.isEmpty(modelBean.getMid())) {
                            map.put("mid", modelBean.getMid());

                            // The current coupon id is passed along so the chooser can show what
                            // is already applied.
                            if(couponBean != null) {
                                map.put("couponsId", couponBean.getId());
                            }
                            ChooseCouponActivity.startActivity(this, 5, map, REQUEST_CODE_FOR_CHOOSE_COUPON);
                        }else{
                            ToastUtils.showShort("请先选择车型");
                        }
                    }else{
                        ToastUtils.showShort("请先选择车型");
                    }
                }else{
                    ToastUtils.showShort("请先选择车型");
                }
            }else{
                ToastUtils.showShort("请先选择交易对象");
            }
        }else {
            ToastUtils.showShort("请先选择交易对象");
        }
    }


    /**
     * Turns a millisecond string into "yyyy-MM" so two times can be compared by month; a string
     * that is not a number, or a value of 0 or less, gives null.
     */
    private String dataFormatTransform(String time) {
        long timeLong = 0;
        try {
            timeLong = Long.parseLong(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeLong > 0) {
            try {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
                String timeDxx = dateFormat.format(new Date(timeLong));
                return timeDxx;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Looks up the head bank for the typed card number and fills it in; an empty field makes no
     * request.
     */
    private void get4SBankCardInfo() {
        if(dealChooseBankNumEdt.getText() == null || TextUtils.isEmpty(dealChooseBankNumEdt.getText().toString().trim())) {
            return;
        }
        // Spaces are removed so the lookup gets only the card digits.
        String cardStr = dealChooseBankNumEdt.getText().toString().trim().replace(" ","");
        Map<String, Object> map = new HashMap<>();
        map.put("c", "my");
        map.put("m", "get4SBankCardInfo");
        map.put("bank_card", cardStr);

        NetWorkUtils.getInstance().uploadFile().get4SBankCardInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCSCResponseSubscriber<SCBaseResponse<BankCardInfoBean>>(activity) {
                    @Override
                    public void onSuccess(SCBaseResponse<BankCardInfoBean> model) {
                        super.onSuccess(model);
                        // A reply without data leaves the bank fields unchanged.
                        if(model.getData() != null){
                            setBankName(model.getData().getBankId(),model.getData().getBankName());
                        }
                    }

                    // Returning true stops the subscriber's default error display; onFailure below
                    // shows the message and clears the bank choice instead.
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        if(!TextUtils.isEmpty(message)) {
                            showError(message);
                        }
                        clearBankName();
                    }
                });
    }


    /**
     * Asks the server for the seller's phone, with c "user", m "clickTel", type "2" and the seller
     * uid as targetid, then calls that number through contactService.
     */
    private void telSeller(String uid) {
        Map<String, String> map = new HashMap<>();
        map.put("c", "user");
        map.put("m", "clickTel");
        map.put("type", "2");
        map.put("targetid", uid);
        // The reply is read as a JSON array, and the phone comes from the "phone" field of its
        // first object; a reply that does not fit is caught and no call is made.
        NetWorkUtils.getInstance().uploadStringFile().getBankList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(activity){
                    @Override
                    public void onSuccess(String json) {
                        try{
                            JSONArray strings = new JSONArray(json);
                            JSONObject temp = strings.optJSONObject(0);
                            String tel = temp.getString("phone");
                            contactService(tel);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        // The progress loading is dismissed both here and in onFailure, so it
                        // closes whether the request succeeds or fails.
                        super.dismissLoading();
                        PrivilegeCarDealOfOnlineFragment.this.disProgressLoading();
                    }


                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        ToastUtils.showShort(message);
                        PrivilegeCarDealOfOnlineFragment.this.disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }


    /**
     * 联系卖家
     *
     * @param tel 电话号码
     */
    private void contactService(String tel) {
        // An empty phone number does nothing.
        if (!TextUtils.isEmpty(tel)) {
            // Only a BaseActivity host goes through the call-permission check; any other host
            // opens the dialer directly.
            if (activity instanceof BaseActivity) {
                PermissionCheckUtil.checkSystemCallPhone(activity, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                    @Override
                    public void onSuccess() {
                        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        // A direct call is placed only if some app can handle it and CALL_PHONE is
                        // still granted; if the check itself reports an error, the dialer opens
                        // with the number filled in.
                        if (mIntent.resolveActivity(activity.getPackageManager()) != null) {
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(mIntent);
                        }
                    }

                    @Override
                    public void error() {
                        Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                        startActivity(mIntent);
                    }
                });

            } else {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
            }
        }
    }
}
