/*
 * Collects the terms of an online car deal (counterparty, model, color, price, deposit, delivery,
 * insurance and invoice details), submits them through the presenter, and then sends the user to
 * contract signing, payment or a deal web page depending on the reply. The flow runs in this
 * order: the arguments set the role and ids, requestApi asks the presenter for the form options,
 * and pennySuc hands the reply to setView, which fills the layout and builds the option lists.
 * Each pick is stored in a string field. Drawer adapters, tag lists and activity results write
 * these fields; toPay reads them, checks them and sends them. selectType is shared state that
 * tells the right-hand drawer which field a tap belongs to, so every handler sets it before
 * opening the drawer. errMsgMap carries the server warnings the user has confirmed into the next
 * submit.
 */
package com.wellevio.android.sdk.chdeallib.deal.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPFragment;
import com.wellevio.android.sdk.chdeallib.common.FaceSuccessListener;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.contract.DealActivityContainer;
import com.wellevio.android.sdk.chdeallib.common.interfaces.presenter.DealActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.common.network.common.UploadImageResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.DefaultStringSCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.deal.activity.ChooseCouponActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealSdkPayActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.DealsdkDiscoveryPennyAddSellerActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40PennyWebActivity;
import com.wellevio.android.sdk.chdeallib.deal.activity.SdkV40WebActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCouponBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkPayBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBean;
import com.wellevio.android.sdk.chdeallib.entity.PennyYlPowerBeanBean;
import com.wellevio.android.sdk.chdeallib.utils.GlideUtils;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.chdeallib.utils.PreferencesUtils;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringNullUtils;
import com.wellevio.android.sdk.chdeallib.utils.StringUtils;
import com.wellevio.android.sdk.chdeallib.utils.SysUtils;
import com.wellevio.android.sdk.chdeallib.utils.TabAuthcationPopUtlis;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.DealCouponDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.InputColorDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.LCustomAlertDialog2;
import com.wellevio.android.sdk.chdeallib.view.dialog.PickerDialogUtils;
import com.wellevio.android.sdk.chdeallib.view.layout.DealSdkSelectRightLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * View half of the deal MVP pair. The presenter reports back through pennySuc, paySuc,
 * postImageSuc and pennyYlPowerSuc, typed by the four generic arguments. The fragment is its own
 * click listener, so one onClick dispatches every row by view id. It is also a TextWatcher, but
 * only on the deposit field.
 */
public class DealSdkCarDealFragment extends BaseMVPFragment<DealActivityContainer.IDealActivityView, DealActivityPresenterImpl> implements DealActivityContainer.IDealActivityView<PennySelectBean,UploadImageResponse,DealSdkPayBean, PennyYlPowerBeanBean> , View.OnClickListener, TextWatcher {

    /**
     * Bundle keys written by newInstance and read back in setArguments. DEAL_TYPE_ID is read into
     * qId only when the user type is USER_BUYER_CAR_Find; for other types that value stays in the
     * bundle.
     */
    public static final String USER_TYPE = "user_type";
    public static final String CAR_ID = "carId";
    public static final String DEAL_TYPE_ID = "deal_type_id";
    public static final String DEAL_TYPE_FROM = "deal_type_from";

    public static final String DEAL_TYPE_NAME = "deal_type_name";
    /**
     * Request codes passed to startActivityForResult; onActivityResult compares the returned code
     * with these to pick its branch.
     */
    public static final int TAKE_PHOTO_REQUREST_CODE = 1000;
    public static final int TAKE_COLOR_REQUREST_CODE = 1001;
    public static final int PAY_REQUREST_CODE = 1002;
    public static final int CHOOSE_USER_REQUREST_CODE = 1003;
    public static final int CHOOSE_CAR_REQUREST_CODE = 1004;
    private static final int REQUEST_CODE_FOR_CHOOSE_COUPON = 1005;
    private static final int REQUEST_CODE_FOR_FACE = 1006;

    /**
     * Values of userType. requestApi maps them to request type codes: 0 sends "2", 1 sends "1", 5
     * sends "5" and 6 sends "6". They also choose the setView branch and the role-specific keys in
     * toPay.
     */
    public static final int USER_SELLER = 0;
    public  static final int USER_BUYER_CAR=1;
    public static final int USER_BUYER_CAR_USER=5;

    public static final int USER_BUYER_CAR_Find=6;

    //点击类型
    private int selectType = 1;

    /**
     * Set from the USER_TYPE argument, defaulting to 0 (seller). setDealUserLayout declares a
     * local int with the same name, which hides this field inside that method.
     */
    public int userType;
    /**
     * Read without a default, so it can be null; every check uses "1".equals(fromType), which is
     * false for null. When it is "1", a seller starts with targetype "0", the role chooser is
     * hidden and the rights block shows on the first load.
     */
    private String fromType = "";
    /**
     * Direction of the deal, "0" or "1". It picks identity-check scene 10 or 12, whether the
     * agreement tick is required, and where paySuc sends the user. An empty value blocks
     * selectUser and toPay and makes the submit click do nothing.
     */
    private String targetype = "";
    /**
     * Deal id from the last successful submit. It is sent to the pay screen and reused when that
     * screen returns so the web page opens the same deal.
     */
    private String id_2 = "";

    /**
     * CAR_ID argument. reqData sends it as "id" once a role is known, and toPay sends it as
     * "infoId" for the buyer types.
     */
    private String infoid = "";
    /**
     * Filled only for USER_BUYER_CAR_Find. It is sent as "qid" with request type "6" and as
     * "priceId" on submit.
     */
    private String qId = "";

    /**
     * Uid of the other party. It comes from the user chooser result or, for USER_BUYER_CAR, from
     * the reply's userinfo. It must be non-empty for a seller submit and before coupons can be
     * chosen.
     */
    private String targetuid = "";
    private Context context;

    private LinearLayout mllContent;
    private RelativeLayout mTitle2;
    private RelativeLayout mCloseTitle;

    private Button mHomeSubmit;

    private RelativeLayout mDealChooseUserLayout;
    private DealSdkSelectRightLayout mDealInfoTitleLayout;
    private DealSdkSelectRightLayout mDealUserLayout;
    private DealSdkSelectRightLayout mDealCarLayout;
    private DealSdkSelectRightLayout mDealCarColorLayout;

    private RelativeLayout mRlDealUserBuy;
    private RelativeLayout mRlDealUserSell;
    private ImageView mIvDealUserBuy;
    private ImageView mIvDealUserSell;
    private TextView mTvDealUserBuy;
    private TextView mTvDealUserSell;

    /**
     * Row holding the follow tick; initListener hides it when the configured source is 2.
     */
    private LinearLayout mLLGz;
    private ImageView mIvGz;



    /**
     * One right-hand drawer serves every drawer list. Each open replaces its adapter and its title
     * text.
     */
    private DrawerLayout drawerlayout;
    private TextView chooseTypeTv;
    private RecyclerView recyclerViewRight;
    /**
     * Confirm bar for the multi-pick insurance list. It is made visible only when that list opens,
     * and hidden again whenever the drawer closes.
     */
    private LinearLayout llSelectMore;
    private Button btnSelectMore;

    private DealSdkSelectRightLayout mDealCarPutDataLayout;

    private DealSdkSelectRightLayout mDealPayInfoTitleLayout;
    private DealSdkSelectRightLayout mDealPayInfoMoneyLayout;
    private DealSdkSelectRightLayout mDealPayInfoFinalMoneyLayout;

    private RecyclerView mRvPickerType;
    private DealSdkSelectRightLayout mDealCarInfoTitleLayout;
    private DealSdkSelectRightLayout mDealCarInfoDataLayout;
    private DealSdkSelectRightLayout mDealCarInfoAddressLayout;
    private DealSdkSelectRightLayout mDealCarInfoLongLayout;
    private DealSdkSelectRightLayout mDealCarInfoHomeInfoLayout;

    private DealSdkSelectRightLayout mDealBxMoneyLayout;
    private DealSdkSelectRightLayout mDealKPMoneyLayout;
    private RecyclerView mRvPicker;
    private DealSdkSelectRightLayout mDealPutCarAddressTimeLayout;
    private DealSdkSelectRightLayout mDealBuyCarTypeLayout;
    private DealSdkSelectRightLayout mDealMoneyOtherLayout;

    //其他信息
    private RecyclerView mRvSx;
    private RecyclerView mRvTcyq;
    private RecyclerView mRvQtyd;
    private EditText mEdtBz;

    //会员权益
    private RelativeLayout mVipLayout;
    /**
     * Member-rights texts: the value line, the rights name with its icon, the red amount line and
     * the second note line. All are drawn by setInterestsInfo.
     */
    private TextView dealYiluMemberInterestsValueTxt;
    private TextView dealsdkYiluMemberInterestsNameTxt;
    private TextView dealYiluMemberInterestsRedValueTxt;
    private TextView dealsdkYiluMemberInterestsValue1Txt;
    /**
     * Last leave-confirmation popup. It is kept so showPromptDialog can tell whether one is
     * already showing.
     */
    private ConfirmPopupView mConfirmPopupView;

    private LinearLayout mLLTy;
    private TextView mTvXy;
    private ImageView mIvTy;

    /**
     * "-1" when the options reply has no mode. toPay sends mode, pbid, psid, mid and mname only
     * for the seller and USER_BUYER_CAR_USER roles.
     */
    private String mode = "-1";
    private String pbid = "";
    private String psid = "";
    /**
     * Model id. A color cannot be picked while it is empty, and coupon choice and rights refresh
     * also require it.
     */
    private String mid = "";
    private String mname = "";
    /**
     * Stored as exterior and interior joined by "/". It is cleared when a new model is picked, and
     * toPay rejects an empty value.
     */
    private String carColor = "";
    //生产日期
    private String productionDate = "";
    /**
     * Set from the drawer when selectType is 3. USER_BUYER_CAR_Find prefills it from the reply's
     * distance text.
     */
    private String distance = "";
    /**
     * Holds the option's value V, while the row shows its label T, so the two can differ.
     */
    private String carAddr = "";
    /**
     * Multi-pick text joined by StringUtils.parseListToStr. Opening the drawer splits the shown
     * text on "、" to rebuild bxSecelt.
     */
    private String insurance = "";

    /**
     * Single-choice tag: tapping the selected tag again clears it to empty, which toPay then
     * rejects.
     */
    private String invoiceRequire = "";//开票类别
    private String invoiceInfo = "";//发票

    private String procedure = "";//手续 单选
    private String putCarAsk = "";//提车要求
    private String putCarAddressTime = "";//提车位置告知时间
    private String buyCarType = "";//直户购车方式

    /**
     * Set from the drawer when selectType is 8; toPay requires it to be non-empty.
     */
    private  String lastMoneyRemark = ""; // 尾款

    /**
     * Other promises in tap order. Each item appears at most once, because tapping an item already
     * in the list removes it.
     */
    private List<String> otherMessageList = new ArrayList<>();

    /**
     * Starts at "1" and is sent as "follow"; setFllow flips it between "1" and "0".
     */
    private String follow = "1";

    /**
     * Also sent as "type" when member rights are reloaded. A value of "3" stops user and model
     * picks from triggering that reload.
     */
    private String initiateType = "1";//发起交易类型

    /**
     * Copied from the rights info's buy flag when the options load. Only the value 1 lets user and
     * model picks refresh the rights.
     */
    private int isHaveCompon = 0;

    /**
     * True only until a role or buyer load happens. While true, setView skips drawing the rights
     * block, unless fromType is "1".
     */
    private boolean isFistReqData = true;

    /**
     * Default date from the options reply. It is parsed as yyyy-MM-dd to seed the date picker.
     */
    private String putCarDate;

    /**
     * Submit keys of server warnings the user confirmed, each mapped to "1". They are merged into
     * every later submit until a warning is cancelled, which clears the whole map.
     */
    private Map<String,String> errMsgMap = new HashMap<>();
    /**
     * Copy of the last submitted parameters. It is forwarded together with the server bean to the
     * contract web page.
     */
    private Map<String,String> nativeJson = new HashMap<>();
    private PennyYlPowerBean yiVipInfo;//权益信息
    private ChooseCouponBean.ListBean couponBean;//选择的优惠券
    /**
     * Agreement tick as "0" or "1". A submit with targetype "1" needs "1".
     */
    private String isRead = "0";
    private PennySelectBean.SelectBean selectBean;
    private List <String >bxSecelt = new ArrayList<>();//保险多选的集合
    /**
     * Image uploads still in flight. The progress dialog closes when this count reaches zero.
     */
    private int selectCount = 0;


    /**
     * Packs the five values into the arguments Bundle. The overridden setArguments below unpacks
     * them into fields as soon as the bundle is set, before the fragment is attached.
     */
    public static DealSdkCarDealFragment newInstance(int userType, String carId, String dealTypeId, String dealTypeName, String dealTypeFrom) {
        DealSdkCarDealFragment carPennyFragment = new DealSdkCarDealFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DealSdkCarDealFragment.USER_TYPE, userType);
        bundle.putString(DealSdkCarDealFragment.CAR_ID, carId);
        bundle.putString(DealSdkCarDealFragment.DEAL_TYPE_ID, dealTypeId);
        bundle.putString(DealSdkCarDealFragment.DEAL_TYPE_NAME, dealTypeName);
        bundle.putString(DealSdkCarDealFragment.DEAL_TYPE_FROM, dealTypeFrom);
        carPennyFragment.setArguments(bundle);
        return carPennyFragment;
    }

    /**
     * The presenter gets only a WeakReference to this view, so holding the presenter does not by
     * itself keep the fragment reachable.
     */
    @Override
    public DealActivityPresenterImpl createPresenter() {
        return new DealActivityPresenterImpl(new WeakReference<>(this));
    }

    /**
     * Maps userType to a request type code. A seller loads with type "2" and no id and keeps
     * isFistReqData true, so the rights block waits until a role is picked. The buyer types send
     * infoid and mark the first load as done. Any other userType sends no request.
     */
    @Override
    protected void requestApi() {
        if (userType == USER_SELLER) {
            reqData("2","");
        } else if(userType==USER_BUYER_CAR){
            isFistReqData = false;
            reqData("1",infoid);
        }else if(userType==USER_BUYER_CAR_USER){
            isFistReqData = false;
            reqData("5",infoid);
        }
        else if(userType==USER_BUYER_CAR_Find){
            isFistReqData = false;
            reqData("6",infoid);
        }
    }

    /**
     * Shows the loading dialog before the call; the presenter's fial or dismssLoad callbacks hide
     * it. For example, ("6", infoid) sends type=6, id=infoid and qid=qId, while other types send
     * only type and id.
     */
    private void reqData(String type, String infoId){
        showLoading("正在加载...");
        Map<String, String> params = new HashMap<>();
        params.put("type",type);
        params.put("id",infoId);
        if (TextUtils.equals(type, "6")) {
            params.put("qid", qId);
        }
        mPresenter.handlePenny(params);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_fragment_cardeal_layouut;
    }

    /**
     * Unpacks the arguments whenever a bundle is set, so the fields are ready before any lifecycle
     * callback. A missing int becomes 0 and missing ids become empty strings, but fromType becomes
     * null when absent.
     */
    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        if (arguments != null) {
            userType = arguments.getInt(USER_TYPE, 0);
            infoid = arguments.getString(CAR_ID, "");
            if(userType==USER_BUYER_CAR_Find){
                qId = arguments.getString(DEAL_TYPE_ID, "");
            }
            fromType = arguments.getString(DEAL_TYPE_FROM);
        }
    }

    /**
     * Makes the activity full screen with a white status bar and caches activity as context for
     * intents and dialogs. The right title button logs an event and opens the deal explanation web
     * page.
     */
    @Override
    public void initView(View view) {
        SysUtils.fullScreenAndWhileStatusBar(activity, true);
        context = activity;
        setTitleTxt("发起在线交易");
        setRightButton(R.drawable.dealsdk_talk_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.updateEvent("CH168_APP_SY_ZXJY_FQ_SM", "");
                Intent intent = new Intent(context, SdkV40WebActivity.class);
                intent.putExtra("title", "在线交易");
                intent.putExtra("url", "https://www.dealsdk.example/m/v30html/assure_info.html");
                startActivity(intent);
            }
        });
        myfindViewById();
    }

    /**
     * Binds every view field. initListener and setView dereference these fields without null
     * checks, so a missing id in the layout fails there.
     */
    private void myfindViewById(){
        mllContent = (LinearLayout) findViewById(R.id.ll_content);
        mTitle2 = (RelativeLayout) findViewById(R.id.rl_title2);
        mCloseTitle = (RelativeLayout) findViewById(R.id.rl_colse_title);

        drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        // Locked closed, so swiping cannot open the drawer. The openDrawer calls in the click
        // handlers still open it in code.
        drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        chooseTypeTv = (TextView) findViewById(R.id.name_layout);
        recyclerViewRight = (RecyclerView) findViewById(R.id.recycler_view_right);
        llSelectMore = (LinearLayout) findViewById(R.id.ll_select_more);
        btnSelectMore = (Button) findViewById(R.id.btn_select_more_sure);

        mDealInfoTitleLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_info_title);
        mDealChooseUserLayout = (RelativeLayout) findViewById(R.id.rl_chooseuser);
        mRlDealUserBuy = (RelativeLayout) findViewById(R.id.rl_buy);
        mRlDealUserSell = (RelativeLayout) findViewById(R.id.rl_sell);
        mIvDealUserBuy = (ImageView) findViewById(R.id.iv_buy);
        mIvDealUserSell = (ImageView) findViewById(R.id.iv_sell);
        mTvDealUserBuy = (TextView) findViewById(R.id.itembuy);
        mTvDealUserSell = (TextView) findViewById(R.id.itemsell);
        mLLTy = (LinearLayout)findViewById(R.id.ll_chooseTy);
        mTvXy = (TextView)findViewById(R.id.tv_xy);
        mIvTy = (ImageView)findViewById(R.id.iv_isread);

        mTvXy.setOnClickListener(this);
        mLLTy.setOnClickListener(this);

        mDealUserLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_user);
        mDealCarLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_car);
        mDealCarColorLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_car_color);
        mDealCarPutDataLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_put_car_data);

        mDealPayInfoTitleLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_payinfo_title);
        mDealPayInfoMoneyLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_payinfo_money);
        mDealPayInfoFinalMoneyLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_payinfo_final_money);
        mVipLayout = (RelativeLayout)findViewById(R.id.rights_and_interests_layout);
        dealYiluMemberInterestsValueTxt = (TextView)findViewById(R.id.deal_yilu_member_interests_value_txt);
        dealsdkYiluMemberInterestsNameTxt = (TextView)findViewById(R.id.dealsdk_yilu_member_interests_name_txt);
        dealYiluMemberInterestsRedValueTxt = (TextView)findViewById(R.id.deal_yilu_member_interests_red_value_txt);
        dealsdkYiluMemberInterestsValue1Txt =(TextView)findViewById(R.id.dealsdk_yilu_member_interests_value1_txt);

        mDealCarInfoTitleLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_carinfo_title);
        mDealCarInfoDataLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_carinfo_data);
        mDealCarInfoAddressLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_carinfo_address);
        mDealCarInfoLongLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_carinfo_long);
        mDealCarInfoHomeInfoLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_carinfo_home_info);
        mDealBxMoneyLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_bx_money);
        mDealKPMoneyLayout = (DealSdkSelectRightLayout) findViewById(R.id.deal_kp_money);
        mDealPutCarAddressTimeLayout = (DealSdkSelectRightLayout)findViewById(R.id.deal_put_car_address_time);
        mDealBuyCarTypeLayout = (DealSdkSelectRightLayout)findViewById(R.id.deal_buy_car_type);
        mDealMoneyOtherLayout = (DealSdkSelectRightLayout)findViewById(R.id.deal_money_other);

        mRvPickerType = (RecyclerView) findViewById(R.id.rv_picker_type);
        mRvPicker = (RecyclerView) findViewById(R.id.rv_picker);
        mRvSx = (RecyclerView) findViewById(R.id.rv_sx);
        mRvTcyq = (RecyclerView) findViewById(R.id.rv_tcyq);
        mRvQtyd = (RecyclerView) findViewById(R.id.rv_qtyd);
        mEdtBz = (EditText) findViewById(R.id.edt_des);
        mIvGz = (ImageView) findViewById(R.id.iv_isgz);
        mLLGz = (LinearLayout) findViewById(R.id.ll_chooseGz);
        mHomeSubmit = (Button)findViewById(R.id.home_submit_btn);

    }



   /**
    * Fills the whole form from an options reply. A null reply hides the content and returns.
    * Otherwise it sets the section titles, copies mid, psid and mode, and runs the branch for the
    * current userType. It then handles the rights tip and the preset coupon, and configures the
    * detail rows and tag lists when select is present. It finishes with either the server's
    * blocking dialog or the identity check for the chosen direction.
    */
   private void setView(PennySelectBean model) {
       if (model == null) {
           mllContent.setVisibility(View.GONE);
           return;
       }
       mllContent.setVisibility(View.VISIBLE);
        mDealInfoTitleLayout.setItemTitle("交易信息");
        mDealInfoTitleLayout.setItemTitleStyle(18);
        mDealInfoTitleLayout.setStarVisvility(false);
        mDealInfoTitleLayout.setWarpVis(false);

        mDealUserLayout.setItemTitle("交易对象");
        mDealUserLayout.setItemMnameColor("#5E5E66");
        mDealUserLayout.setItemdesColor("#1B1C33");


        mDealCarLayout.setItemTitle("交易车型");
        mDealCarLayout.setItemMnameColor("#5E5E66");
        mDealCarLayout.setItemdesColor("#8D8E99");

        mDealCarColorLayout.setItemTitle("外观内饰");
        mDealCarColorLayout.setRightImageVis(true);
        mDealCarColorLayout.setMaginLineVisvility(true);

        mDealCarPutDataLayout.setItemTitle("提车日期");
        mDealCarPutDataLayout.setRightImageVis(true);
        mDealCarPutDataLayout.setMaginLineVisvility(true);
        mDealCarPutDataLayout.setHint1(model.getPutCarDateMsg());


        // mid and psid are overwritten only by non-empty reply values, so a model picked earlier
        // survives a reload that omits them.
        if(!TextUtils.isEmpty(model.getMid())){
            mid = model.getMid();
        }
        if(!TextUtils.isEmpty(model.getPsid())){
            psid = model.getPsid();
        }
        if(!TextUtils.isEmpty(model.getMode())){
            mode = model.getMode();
        }else{
            mode = "-1";
        }

        // A seller can still choose the counterparty and the model, so both rows stay enabled and
        // the role chooser is shown.
        if (userType == USER_SELLER) {
            mDealChooseUserLayout.setVisibility(View.VISIBLE);
            mDealUserLayout.setEnabled(true);
            mDealCarLayout.setEnabled(true);
            setIsCanSubmit();
            if ("1".equals(fromType)) {
                targetype = "0";
            }
        } else if (userType == USER_BUYER_CAR) {
            // A buyer from a car listing gets counterparty, model, color, price and deposit from
            // the reply. The rows are locked and their arrows hidden.
            targetype = "0";
            initiateType = "1";
            mDealChooseUserLayout.setVisibility(View.GONE);
            mDealUserLayout.setEnabled(false);
            mDealUserLayout.setItemdesVis(false);
            mDealUserLayout.setItemMnameHint("");
            mDealUserLayout.setRightImageVis(false);

            setDealUserLayout(model.getUserinfo2());


            mDealCarLayout.setItemMname(model.getTitle());
            mDealCarLayout.setItemdes(model.getTitle2());
            mDealCarLayout.setEnabled(false);
            mDealCarLayout.setItemdesVis(true);
            mDealCarLayout.setRightImageVis(false);
            carColor = model.getColor();
            mDealCarColorLayout.setItemMname(model.getColor());
            mDealPayInfoFinalMoneyLayout.getEditText().setText(model.getPrice());
            mDealPayInfoMoneyLayout.getEditText().setText(model.getPenny());

            setIsCanSubmit();
        }else if (userType == USER_BUYER_CAR_USER) {
            // Only the counterparty is fixed here. Model and color are still picked by the user,
            // and initiateType is "5".
            targetype = "0";
            initiateType = "5";
            mDealChooseUserLayout.setVisibility(View.GONE);
            mDealUserLayout.setEnabled(false);
            mDealUserLayout.setItemdesVis(false);
            mDealUserLayout.setItemMnameHint("");
            mDealUserLayout.setRightImageVis(false);

            setDealUserLayout(model.getUserinfo2());
            setIsCanSubmit();
        }
        else if (userType == USER_BUYER_CAR_Find) {
            // Same as USER_BUYER_CAR, but also prefills distance, location, insurance, invoice,
            // procedure, pickup requirement and billing type. Several toPay checks can therefore
            // pass without any user input.
            targetype = "0";
            initiateType = "1";
            mDealChooseUserLayout.setVisibility(View.GONE);
            mDealUserLayout.setEnabled(false);
            mDealUserLayout.setItemdesVis(false);
            mDealUserLayout.setItemMnameHint("");
            mDealUserLayout.setRightImageVis(false);

            setDealUserLayout(model.getUserinfo2());

            mDealCarLayout.setItemMname(model.getTitle());
            mDealCarLayout.setItemdes(model.getTitle2());
            mDealCarLayout.setEnabled(false);
            mDealCarLayout.setItemdesVis(true);
            mDealCarLayout.setRightImageVis(false);
            carColor = model.getColor();
            mDealCarColorLayout.setItemMname(model.getColor());
            mDealPayInfoFinalMoneyLayout.getEditText().setText(model.getPrice());
            mDealPayInfoMoneyLayout.getEditText().setText(model.getPenny());

            distance = model.getDistance_txt();
            mDealCarInfoLongLayout.setItemMname(distance);

            // The location value is stored only when its label is present. Without a label,
            // carAddr stays empty and blocks submit.
            if(model.getCar_area() != null && !TextUtils.isEmpty(model.getCar_area().getT())){
                carAddr = model.getCar_area().getV();
                mDealCarInfoAddressLayout.setItemMname(model.getCar_area().getT());
            }

           insurance = model.getInsurance_txt();
            mDealCarInfoHomeInfoLayout.setItemMname(insurance);
            invoiceInfo = model.getInvoice();
            procedure = model.getProcedures();
            putCarAsk = model.getRequirement();
            invoiceRequire = model.getBillingType();
            setIsCanSubmit();
        }


       yiVipInfo = model.getYlVipInfo();

        if (yiVipInfo != null) {
            if (!TextUtils.isEmpty(yiVipInfo.getTipsMsg())) {
               // The tip shows when no time has been saved yet, or when the saved and new times
               // fall in different months after dataFormatTransform reduces both to yyyy-MM. If
               // either time cannot be parsed, the tip stays hidden.
               String tipsTime =  SPUtils.getInstance("CH_DEAL_LIB_DEVICE").getString("DEAL_TIME_DIALOG", "");
               if (TextUtils.isEmpty(tipsTime)) {
                   showTipsDialog(yiVipInfo.getTipsMsg(),yiVipInfo.getTime());
               } else {
                   if (!TextUtils.isEmpty(dataFormatTransform(tipsTime)) && !TextUtils.isEmpty(dataFormatTransform(yiVipInfo.getTime()))) {
                       if (!TextUtils.equals(dataFormatTransform(tipsTime), dataFormatTransform(yiVipInfo.getTime()))) {
                           showTipsDialog(yiVipInfo.getTipsMsg(),yiVipInfo.getTime());
                       }
                   }

               }
            }
             // A preset coupon id other than empty, "0" or "-1" becomes the selected coupon. It is
             // then sent on submit even if the user never opens the coupon list.
             if (!TextUtils.isEmpty(yiVipInfo.getCouponsId()) && !TextUtils.equals(yiVipInfo.getCouponsId(), "0") && !TextUtils.equals(yiVipInfo.getCouponsId(), "-1")) {
                 couponBean = new ChooseCouponBean.ListBean();
                 couponBean.setId(yiVipInfo.getCouponsId());
             }
       }

        putCarDate = model.getPutCarDate();

        // Everything below depends on the option lists. Without select, the payment, detail and
        // option rows are left unconfigured.
        selectBean = model.getSelect();
         //付款信息
         if(selectBean != null){

             mDealPayInfoTitleLayout.setItemTitle("付款信息");
             mDealPayInfoTitleLayout.setItemTitleStyle(18);
             mDealPayInfoTitleLayout.setStarVisvility(false);
             mDealPayInfoTitleLayout.setWarpVis(false);

             // For USER_BUYER_CAR the amounts are set again, and the counterparty uid and pbid
             // come from the reply. Other roles fill these through the pickers.
             if (userType == USER_BUYER_CAR) {
                 mDealPayInfoMoneyLayout.setEditText(model.getPenny());
                 mDealPayInfoFinalMoneyLayout.setEditText(model.getPrice());
                 if (model.getUserinfo() != null && !TextUtils.isEmpty(model.getUserinfo().getUid())) {
                     targetuid = model.getUserinfo().getUid();
                 }
                 pbid = model.getPbid();
             }

             // Buy flag from the rights info, or 0 when there is none. It later decides whether
             // user and model picks refetch rights.
             isHaveCompon = yiVipInfo != null ? yiVipInfo.getBuy() : 0;
             // Skipped on a seller's first load. The block appears after a role is chosen and the
             // page reloads with isFistReqData false.
             if (!isFistReqData) {
                 setInterestsInfo(model.getYlVipInfo(), 0);
             }

             mDealPayInfoMoneyLayout.setItemTitle("订金");
             mDealPayInfoMoneyLayout.setEditWarpVis(true);
             mDealPayInfoMoneyLayout.setEditD("元");

             mDealPayInfoFinalMoneyLayout.setItemTitle("成交价格");
             mDealPayInfoFinalMoneyLayout.setEditWarpVis(true);
             // The price row is labelled in units of ten thousand yuan and the deposit in yuan.
             // toPay sends both strings as typed, without any conversion.
             mDealPayInfoFinalMoneyLayout.setEditD("万元");
             mDealPayInfoFinalMoneyLayout.setMaginLineVisvility(true);

             mDealCarInfoTitleLayout.setItemTitle("交易细节");
             mDealCarInfoTitleLayout.setItemTitleStyle(18);
             mDealCarInfoTitleLayout.setStarVisvility(false);
             mDealCarInfoTitleLayout.setWarpVis(false);


             mDealCarInfoDataLayout.setItemTitle("生产日期");
             mDealCarInfoDataLayout.setItemMnameHint("请选择生产日期");
             mDealCarInfoDataLayout.setItemTitleColor("#1B1C33");
             mDealCarInfoDataLayout.setStarVisvility(true);

             mDealCarInfoAddressLayout.setItemTitle("车源所在地");
             mDealCarInfoAddressLayout.setItemMnameHint("请选择地区");
             mDealCarInfoAddressLayout.setItemTitleColor("#1B1C33");
             mDealCarInfoAddressLayout.setStarVisvility(true);

             mDealCarInfoLongLayout.setItemTitle("提车距离");
             mDealCarInfoLongLayout.setItemMnameHint("请选择");
             mDealCarInfoLongLayout.setItemTitleColor("#1B1C33");
             mDealCarInfoLongLayout.setStarVisvility(true);

             mDealCarInfoHomeInfoLayout.setItemTitle("店保情况");
             mDealCarInfoHomeInfoLayout.setItemMnameHint("请选择");
             mDealCarInfoHomeInfoLayout.setItemTitleColor("#1B1C33");
             mDealCarInfoHomeInfoLayout.setStarVisvility(true);

             mDealBxMoneyLayout.setItemTitle("保险金额");
             mDealBxMoneyLayout.setEditWarpVis(true);
             mDealBxMoneyLayout.setEditD("元");
             mDealBxMoneyLayout.setMaginLineVisvility(true);
             mDealBxMoneyLayout.setStarVisvility(false);

             // Each tag list gets an adapter only when its options are non-empty. An empty list
             // leaves its RecyclerView without one, and the matching field can then be filled only
             // by the USER_BUYER_CAR_Find prefill.
             if(selectBean.getInvoiceRequire() != null && selectBean.getInvoiceRequire().size()>0){
                 setPickerTyRv(selectBean.getInvoiceRequire());
             }
             if(selectBean.getInvoiceInfo() != null && selectBean.getInvoiceInfo().size()>0){
                 setPickerRv(selectBean.getInvoiceInfo());
             }

             mDealKPMoneyLayout.setItemTitle("开票金额");
             mDealKPMoneyLayout.setEditWarpVis(true);
             mDealKPMoneyLayout.setStarVisvility(true);
             mDealKPMoneyLayout.setEditD("");
             // The invoice amount is plain text capped at 20 characters. Unlike price and deposit,
             // toPay checks it only for emptiness.
             mDealKPMoneyLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
             Util.setMaxLength(mDealKPMoneyLayout.getEditText(), 20);
             mDealKPMoneyLayout.setMaginLineVisvility(true);

             mDealPutCarAddressTimeLayout.setItemTitle("提车位置告知时间");
             mDealPutCarAddressTimeLayout.setItemMnameHint("请选择");
             mDealPutCarAddressTimeLayout.setItemTitleColor("#1B1C33");
             mDealPutCarAddressTimeLayout.setStarVisvility(true);

             mDealBuyCarTypeLayout.setItemTitle("直户购车方式");
             mDealBuyCarTypeLayout.setItemMnameHint("请选择");
             mDealBuyCarTypeLayout.setItemTitleColor("#1B1C33");
             mDealBuyCarTypeLayout.setStarVisvility(true);


             mDealMoneyOtherLayout.setItemTitle("尾款");
             mDealMoneyOtherLayout.setItemMnameHint("请选择");
             mDealMoneyOtherLayout.setItemTitleColor("#1B1C33");
             mDealMoneyOtherLayout.setWenVisvility(true);
             mDealMoneyOtherLayout.setStarVisvility(true);
             // Read once while building the form. The help dialog shows it as HTML, and any
             // exception from showing the dialog is caught and ignored.
             final String wenTips = model.getSelect().getLastMoneyRemakTip();
             mDealMoneyOtherLayout.setWenClick(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     try {
                         LCustomAlertDialog2.showDialogHtml(
                                 activity,
                                 "尾款说明",
                                 wenTips,
                                 14,
                                 "知道了",
                                 null);
                     } catch (Exception e) {
                     }
                 }
             });


             if(selectBean.getProcedure() != null && selectBean.getProcedure().size()>0){
                 setSxRv(selectBean.getProcedure());
             }

             if(selectBean.getPutCarAsk() != null && selectBean.getPutCarAsk().size()>0){
                 setTcyqRv(selectBean.getPutCarAsk());
             }


             if(selectBean.getOtherPromise() != null && selectBean.getOtherPromise().size()>0){
                 setQtydRv(selectBean.getOtherPromise());
             }
             // From that entry point, the role chooser is hidden and the rights block is drawn
             // right away, even on the first load.
             if ("1".equals(fromType)) {
                 mDealChooseUserLayout.setVisibility(View.GONE);
                 setInterestsInfo(model.getYlVipInfo(), 0);
             }

         }

         // A reply with a confirm error title shows a non-cancelable dialog chosen by submit key.
         // connectKF dials the stored service number, faceConfirm starts the host's face check,
         // bindBankKF routes to bank binding, and SellBindBankKF fetches and calls the seller's
         // phone. Any other key shows nothing, and the identity check below is skipped.
         if(!ObjectUtils.isEmpty(model.getConfirmError()) && !ObjectUtils.isEmpty(model.getConfirmError().getErrTitle())){
             if(model.getConfirmError().getSubmitKey().equals("connectKF")){
                 showDialog(
                         /*标题*/"提示",
                         /*内容文字*/model.getConfirmError().getErrMsg(),
                         /*取消按钮文字*/model.getConfirmError().getCancelButMsg(),
                         /*确定按钮文字*/model.getConfirmError().getSubmitButMsg(),
                         /*确定点击*/new OnConfirmListener() {
                             @Override
                             public void onConfirm() {
                                 // ACTION_DIAL only opens the dialer with the number filled in, so
                                 // no call permission is needed here.
                                 Intent muInte=new Intent(Intent.ACTION_DIAL);
                                 Uri mmUri= Uri.parse("tel:"+ PreferencesUtils.getPhone(activity));
                                 muInte.setData(mmUri);
                                 startActivity(muInte);
                             }
                         },
                         /*取消按钮点击*/null,
                         false);
             } else if (model.getConfirmError().getSubmitKey().equals("faceConfirm")) {
                 showDialog(
                         /*标题*/"提示",
                         /*内容文字*/model.getConfirmError().getErrMsg(),
                         /*取消按钮文字*/model.getConfirmError().getCancelButMsg(),
                         /*确定按钮文字*/model.getConfirmError().getSubmitButMsg(),
                         /*确定点击*/new OnConfirmListener() {
                             @Override
                             public void onConfirm() {
                                 // The face check is started through the host callback with
                                 // REQUEST_CODE_FOR_FACE; its success listener does nothing here.
                                 ChDealLibConfigure.newInstance().getCallBack().toLifeAuthentication(activity, 0, REQUEST_CODE_FOR_FACE, new FaceSuccessListener() {
                                     @Override
                                     public void faceSuccess() {

                                     }
                                 });
                             }
                         },
                         /*取消按钮点击*/null,
                         false);
             } else if (model.getConfirmError().getSubmitKey().equals("bindBankKF")) {
                 showDialog(
                         /*标题*/"提示",
                         /*内容文字*/model.getConfirmError().getErrMsg(),
                         /*取消按钮文字*/model.getConfirmError().getCancelButMsg(),
                         /*确定按钮文字*/model.getConfirmError().getSubmitButMsg(),
                         /*确定点击*/new OnConfirmListener() {
                             @Override
                             public void onConfirm() {

                                 // Routing happens only when isMember is non-empty. Each value is
                                 // passed through Uri.encode, so spaces or "&" in a name stay
                                 // inside one query value.
                                 if (!TextUtils.isEmpty((String) model.getConfirmError().getExtend().get("isMember"))) {
                                     final String isMember = (String) model.getConfirmError().getExtend().get("isMember");
                                     final String idCardNumber = (String) model.getConfirmError().getExtend().get("idCardNumber");
                                     final String userName =(String) model.getConfirmError().getExtend().get("userName");
                                   Router.start(activity, "wellevio://openBindBank/ch168OpenPage?isMember="+ Uri.encode(isMember) +"&idCardNumber=" + Uri.encode(idCardNumber) + "&userName=" + Uri.encode(userName));
                                 }
                             }
                         },
                         /*取消按钮点击*/null,
                         false);
             } else if (model.getConfirmError().getSubmitKey().equals("SellBindBankKF")) {
                 // The target uid is read before the dialog, so the confirm click uses the value
                 // from this reply.
                 final String targetid = model.getConfirmError().getTargetUid();
                 showDialog(
                         /*标题*/"提示",
                         /*内容文字*/model.getConfirmError().getErrMsg(),
                         /*取消按钮文字*/model.getConfirmError().getCancelButMsg(),
                         /*确定按钮文字*/model.getConfirmError().getSubmitButMsg(),
                         /*确定点击*/new OnConfirmListener() {
                             @Override
                             public void onConfirm() {
                                 telSeller(targetid);
                             }
                         },
                         /*取消按钮点击*/null,
                         false);
             }
         }else{
             //没有错误信息时弹出认证检查
             if(targetype.equals("1")){
                 // Scene 12 goes with targetype "1" and scene 10 with "0". With an empty
                 // targetype, as on a seller's first load, neither branch runs.
                 Map<String, Object> map = new HashMap<>();
                 map.put("scene", 12);
                 map.put("targetId", targetuid);
                 Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map))
                         .call(activity,new Callback() {
                             @Override
                             public void onResult(Map<String, Object> response) {
                                 response.get("authType").equals("10000");
                             }
                         });
             }else if(targetype.equals("0")){
                 Map<String, Object> map = new HashMap<>();
                 map.put("scene", 10);
                 map.put("targetId", targetuid);
                 Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map))
                         .call(activity,new Callback() {
                             @Override
                             public void onResult(Map<String, Object> response) {
                                 response.get("authType").equals("10000");
                             }
                         });
             }
         }
    }

    //设置交易对象
    private void setDealUserLayout(PennySelectBean.UserInfo2 userInfo){
        // Fills the counterparty card: avatar, title, contact line and badges. The numeric type
        // picks the layout. Above 1 shows phone or name and a single badge from userVip. 0 or 1
        // shows the company name with phone or name, plus the T, 4S, P and visit-check badges. The
        // contact line's right margin is set last.
        mDealUserLayout.setItemdes("");
        findViewById(R.id.userLayout).setVisibility(View.VISIBLE);

        ImageView imageView = (ImageView) findViewById(R.id.itemAvatar);
        RequestOptions options =null;
        // A corner radius of 17 dp, converted to pixels, gives the avatar its rounded corners.
        options= RequestOptions.bitmapTransform(new RoundedCorners(XPopupUtils.dp2px(context, 17)));
        //加载圆角头像
        Glide.with(context)
                .load(userInfo.getAvatar())
                .apply(options)
                .into(imageView);

        TextView tvNum = (TextView) findViewById(R.id.tv_dealsdk_add_seller_coupon);
        TextView user_member_status_tv = (TextView) findViewById(R.id.user_member_status_tv);
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);

        // Joins the two length strings with no separator.
        tvRegister.setText(userInfo.getUserLength() + userInfo.getVipLength());

        tvNum.setVisibility(View.GONE);
            user_member_status_tv.setVisibility(View.GONE);


        LinearLayout mTitle1 =(LinearLayout)findViewById(R.id.itemTitle1);
        TextView mName = (TextView)findViewById(R.id.itemName);
        TextView mPhone = (TextView)findViewById(R.id.itemPhone);
        ImageView mIcon0 = (ImageView)findViewById(R.id.itemIcon0);
        ImageView mIcon1 = (ImageView)findViewById(R.id.itemIcon1);
        ImageView mIcon2 = (ImageView)findViewById(R.id.itemIcon2);
        ImageView mIcon3 = (ImageView)findViewById(R.id.itemIcon3);
        ImageView mIcon7 = (ImageView)findViewById(R.id.itemIcon7);
        ImageView mFav = (ImageView)findViewById(R.id.itemFav);
        ImageView mDeal = (ImageView)findViewById(R.id.itemDeal);

        // Parsed from the type string, and an empty type counts as 0. Integer.parseInt throws on
        // non-numeric text, and nothing here catches it.
        int userType = 0;
        if(!ObjectUtils.isEmpty(userInfo.getType())){
            userType = Integer.parseInt(userInfo.getType());
        }

        final String userVip = userInfo.getUserVip();
        final String isVisitCheck1 = userInfo.getIsVisitCheck();
        String isBail = userInfo.getIsBail();
        String showT = userInfo.getShowT();
        String show4s = userInfo.getShow4s();
        String showP = userInfo.getShowP();
        String isBrandVip = userInfo.getIsBrandVip();//商家是不是品牌商
        mName.setText(userInfo.getTitle());
        mName.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f));
        mFav.setVisibility(View.GONE);
        //品牌商会员
        ImageView bjVipIv = (ImageView) findViewById(R.id.icon_user_bj_vip);
        if("1".equals(isBrandVip)){
            bjVipIv.setVisibility(View.VISIBLE);
        }else{
            bjVipIv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(isBail) && isBail.equals("1")){
            mIcon2.setVisibility(View.VISIBLE);
        }else{
            mIcon2.setVisibility(View.GONE);
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Types above 1 hide the company-style badges and use phone, falling back to name, as the
        // contact line.
        if(userType>1){
            mIcon3.setVisibility(View.GONE);
            mIcon0.setVisibility(View.GONE);
            mIcon7.setVisibility(View.GONE);
            if(!TextUtils.isEmpty(userInfo.getPhone())){
                stringBuilder.append(userInfo.getPhone());
            }else{
                stringBuilder.append(userInfo.getName());
            }
            if(!TextUtils.isEmpty(userVip)){
                // Each known userVip code picks its own badge drawable and size in dp. For
                // example, "17" gives a 56 by 14 dp badge and "27" gives 52 by 12 dp. Unknown or
                // empty codes hide the badge.
                if(userVip.equals("8")){
                    mIcon1.setImageResource(R.drawable.dealsdk_icon_huiyuan_4s);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,18);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon1.setVisibility(View.VISIBLE);
                }else if(userVip.equals("11")){
                    mIcon1.setImageResource(R.drawable.dealsdk_icon_huiyuan_4s_yellow);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,18);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon1.setVisibility(View.VISIBLE);
                }else if(userVip.equals("17")){
                    mIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_zh);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,56);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon1.setVisibility(View.VISIBLE);
                }else if(userVip.equals("18")){
                    mIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_bz);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,56);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon1.setVisibility(View.VISIBLE);
                }else if(userVip.equals("22")){
                    mIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_vip_cxt);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,47);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon1.setVisibility(View.VISIBLE);
                }else if(userVip.equals("27")){
                    mIcon1.setImageResource(R.drawable.dealsdk_icon_ckhy);
                    mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,52);
                    mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,12);
                    mIcon1.setVisibility(View.VISIBLE);
                }else{
                    mIcon1.setVisibility(View.GONE);
                }
            }else{
                mIcon1.setVisibility(View.GONE);
            }
        }else{
            // Company name and contact are joined with four spaces, so coname "A" with phone "123"
            // gives "A    123". Without a phone the name is used, and with neither only the
            // company name is shown.
            if(!TextUtils.isEmpty(userInfo.getConame())){
                if(!TextUtils.isEmpty(userInfo.getPhone())){
                    stringBuilder.append(userInfo.getConame());
                    stringBuilder.append("    ");
                    stringBuilder.append(userInfo.getPhone());
                }else if(!TextUtils.isEmpty(userInfo.getName())){
                    String name =userInfo.getName();
                    stringBuilder.append(userInfo.getConame());
                    stringBuilder.append("    ");
                    stringBuilder.append(name);
                }else{
                    stringBuilder.append(userInfo.getConame());
                }
            }else{
                if(!TextUtils.isEmpty(userInfo.getPhone())){
                    stringBuilder.append(userInfo.getPhone());
                }else{
                    stringBuilder.append(userInfo.getName());
                }
            }

            if("1".equals(showT)){
                mIcon1.setImageResource(R.drawable.dealsdk_base_user_icon_ty);
                mIcon1.getLayoutParams().width = ScreenUtils.dp2px(context,14);
                mIcon1.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                mIcon1.setVisibility(View.VISIBLE);
            }else{
                mIcon1.setVisibility(View.GONE);
            }
            if("1".equals(show4s)){
                mIcon0.setVisibility(View.VISIBLE);
            }else{
                mIcon0.setVisibility(View.GONE);
            }

            if("1".equals(showP)){
                mIcon3.setImageResource(R.drawable.dealsdk_base_user_icon_gr);
                mIcon3.getLayoutParams().width = ScreenUtils.dp2px(context,14);
                mIcon3.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                mIcon3.setVisibility(View.VISIBLE);
            }else{
                mIcon3.setVisibility(View.GONE);
            }
            // The visit-check badge is shown only for "0", and tapping it opens a popup with the
            // tip button text and tip. Any other non-empty value, or an empty one, hides it.
            if(!TextUtils.isEmpty(isVisitCheck1)){
                mIcon7.setVisibility(View.VISIBLE);
                final String isVisitCheck = isVisitCheck1;
                if(isVisitCheck.equals("0")){
                    mIcon7.getLayoutParams().width = ScreenUtils.dp2px(context,36);
                    mIcon7.getLayoutParams().height = ScreenUtils.dp2px(context,14);
                    mIcon7.setImageResource(R.drawable.dealsdk_base_user_icon_wyz);
                    mIcon7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!TextUtils.isEmpty(isVisitCheck) && isVisitCheck.equals("0")){
                                String isVisitCheckTipButton = userInfo.getIsVisitCheckTipButton();
                                String isVisitCheckTip = userInfo.getIsVisitCheckTip();
                                TabAuthcationPopUtlis.getInstance().showDialog(context,isVisitCheckTipButton,isVisitCheckTip,v,1);
                            }
                        }
                    });
                }else{
                    mIcon7.setVisibility(View.GONE);
                }
            }else{
                mIcon7.setVisibility(View.GONE);
            }
        }
        // The deal badge shows only when isDeal is "1".
        if(userInfo.getIsDeal().equals("1")){
            mDeal.setVisibility(View.VISIBLE);
        }else{
            mDeal.setVisibility(View.GONE);
        }

        mPhone.setText(stringBuilder);
        RelativeLayout.LayoutParams warpParams = (RelativeLayout.LayoutParams)mPhone.getLayoutParams();
        // tvNum is hidden above, so the margin is 10 dp. When tvNum is visible the margin reserves
        // 26 dp plus 12 dp per character, so a 3-character count gives 62 dp.
        if(tvNum.getVisibility() ==View.VISIBLE){
            int leg = tvNum.getText().length();
            warpParams.rightMargin =  XPopupUtils.dp2px(context,13+13+leg*12);
        }else{
            warpParams.rightMargin =  XPopupUtils.dp2px(context,10);
        }
        mPhone.setLayoutParams(warpParams);
    }

    @Override
    public void initData() {

    }

    /**
     * Routes the row clicks to onClick and watches deposit edits. It hides the follow row for
     * source 2, sends the host's back button through showPromptDialog, and wires the drawer close
     * and multi-pick confirm handlers.
     */
    @Override
    public void initListener() {
        mCloseTitle.setOnClickListener(this);
        mRlDealUserBuy.setOnClickListener(this);
        mRlDealUserSell.setOnClickListener(this);
        mDealUserLayout.setOnClickListener(this);
        mDealCarLayout.setOnClickListener(this);
        mDealCarColorLayout.setOnClickListener(this);
        mDealCarPutDataLayout.setOnClickListener(this);

        mDealCarInfoDataLayout.setOnClickListener(this);
        mDealCarInfoAddressLayout.setOnClickListener(this);
        mDealCarInfoLongLayout.setOnClickListener(this);
        mDealCarInfoHomeInfoLayout.setOnClickListener(this);
        dealYiluMemberInterestsValueTxt.setOnClickListener(this);

        // Only the deposit field is watched; each change reruns setDingMoneyHint through
        // onTextChanged.
        mDealPayInfoMoneyLayout.getEditText().addTextChangedListener(this);
        mDealPutCarAddressTimeLayout.setOnClickListener(this);
        mDealBuyCarTypeLayout.setOnClickListener(this);
        mDealMoneyOtherLayout.setOnClickListener(this);


        mLLGz.setOnClickListener(this);

        if (ChDealLibConfigure.newInstance().getFromSource() == 2) {
            mLLGz.setVisibility(View.GONE);
        } else {
            mLLGz.setVisibility(View.VISIBLE);
        }

        mHomeSubmit.setOnClickListener(this);

        // Only a BaseActivity host gets the back-button hook. Other hosts keep their default back
        // handling.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setLeftBackOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPromptDialog();
                }
            });
        }

        // Closing the drawer hides the confirm bar, so it is not visible when a single-pick list
        // opens next.
        drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {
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

        btnSelectMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the insurance list uses this button. An empty selection leaves insurance at
                // its previous value. The insurance amount row shows when "商业险" or "其他附加险" is
                // among the picks and is hidden otherwise.
                if(selectType == 4){
                    if(bxSecelt.size()>0){
                        insurance = StringUtils.parseListToStr(bxSecelt);
                    }

                    mDealCarInfoHomeInfoLayout.setItemMname(insurance);
                    if(bxSecelt.contains("商业险") || bxSecelt.contains("其他附加险")){
                        mDealBxMoneyLayout.setVisibility(View.VISIBLE);
                    }else{
                        mDealBxMoneyLayout.setVisibility(View.GONE);
                    }
                }
                drawerlayout.closeDrawer(Gravity.RIGHT);
            }
        });

    }


    @Override
    public void onClick(View view) {
        // Single dispatcher keyed by view id. Handlers that open the drawer set selectType first,
        // because the adapters read it both when drawing rows and when a row is tapped.
        int id = view.getId();
        if (id == R.id.rl_colse_title) {
            mTitle2.setVisibility(View.GONE);
        } else if (id == R.id.rl_buy) {
            // Picking a role reloads the options for that direction. isFistReqData is cleared so
            // the rights block is drawn from the new reply.
            isFistReqData = false;
            chooseMyInfo("0");
        } else if (id == R.id.rl_sell) {
            isFistReqData = false;
            chooseMyInfo("1");
        } else if (id == R.id.deal_user) {
            //选择交易对象
            selectUser();
        } else if (id == R.id.deal_car) {
            //选择车型
            selectCar();
        } else if (id == R.id.deal_car_color) {
            selectColor();
        } else if (id == R.id.deal_put_car_data) {
            selectCarData();
        } else if (id == R.id.deal_yilu_member_interests_value_txt) {
            chooseVip();
        } else if (id == R.id.deal_carinfo_address) {
            //车源所在地
            selectType = 2;
            // selectType 2 is the only list that stores an option's value V rather than its label.
            openRightDrawLayoutKV(selectBean.getCarAddr());
        } else if (id == R.id.deal_carinfo_long) {
            //提车距离
            selectType = 3;
            // Distance, production date, notice time, purchase method and final payment share
            // openRightKVDrawLayout; selectType tells the shared adapter which field to update.
            openRightKVDrawLayout("自提距离",selectBean.getDistance());
        } else if (id == R.id.deal_carinfo_home_info) {
            //店保情况
            selectType = 4;
            openRightDrawLayoutMoreSelect("店保情况",selectBean.getInsurance());
        } else if (id == R.id.deal_carinfo_data) {
            //生产日期
            selectType = 5;
            openRightKVDrawLayout("生产日期",selectBean.getProductionDate());
        } else if (id == R.id.deal_put_car_address_time) {
            selectType = 6;
            openRightKVDrawLayout("提车位置告知时间",selectBean.getPutCarPositionDate());
        } else if (id == R.id.deal_buy_car_type) {
            selectType = 7;
            openRightKVDrawLayout("直户购车方式",selectBean.getBuyCarType());
        } else if (id == R.id.deal_money_other) {
            selectType = 8;
            openRightKVDrawLayout("尾款",selectBean.getLastMoneyRemak());
        } else if (id == R.id.ll_chooseGz) {
            setFllow();
        } else if (id == R.id.submit_btn || id == R.id.home_submit_btn) {
            // Submit first runs the identity check for the direction. Only an authType of "10000"
            // in the callback continues to toPay, which then checks the form.
            if(targetype.equals("1")){
                Map<String, Object> map = new HashMap<>();
                map.put("scene", 12);
                map.put("targetId", targetuid);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map))
                        .call(activity,new Callback() {
                            @Override
                            public void onResult(Map<String, Object> response) {
                                if (response.get("authType").equals("10000")){
                                    //验证通过
                                    toPay();
                                }
                            }
                        });
            }else if(targetype.equals("0")){
                Map<String, Object> map = new HashMap<>();
                map.put("scene", 10);
                map.put("targetId", targetuid);
                Router.parse(RouteIntent.createWithParams("chAuthRouterIndex", "openAuthIndexAlert", map))
                        .call(activity,new Callback() {
                            @Override
                            public void onResult(Map<String, Object> response) {
                                if (response.get("authType").equals("10000")){
                                    //验证通过
                                    toPay();
                                }
                            }
                        });
            }
        } else if (id == R.id.tv_xy) {
            toLookXy();
        } else if (id == R.id.ll_chooseTy) {
            setRead();
        }
    }

    /**
     * Flips isRead between "0" and "1", swaps the tick icon and stores 1 or 0 in the shared prefs
     * file.
     */
    private void setRead(){
        if(isRead.equals("0")){
            SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_PROTOCOL",1);
            isRead = "1";
            mIvTy.setImageResource(R.drawable.dealsdk_selected);
        }else{
            SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_PROTOCOL",0);
            isRead = "0";
            mIvTy.setImageResource(R.drawable.dealsdk_unselect);
        }
    }


    /**
     * Checks the form in a fixed order and stops at the first gap with a toast. It then builds the
     * parameters: role-specific keys first, then the shared fields, then confirmed warning keys.
     * It sends them through the presenter and keeps a copy in nativeJson. A non-numeric price or
     * deposit makes parseDouble throw; the exception is caught and printed, and nothing is sent.
     */
    private void toPay(){
       try {
           String dingMoney = mDealPayInfoMoneyLayout.getEditText().getText().toString();
           String finalPay = mDealPayInfoFinalMoneyLayout.getEditText().getText().toString();
           String kpMoney = mDealKPMoneyLayout.getEditText().getText().toString();
           String putcarDate = mDealCarPutDataLayout.getItemMname();
           String bz = mEdtBz.getText().toString();

           // Only a seller must still choose direction, counterparty and model here; the buyer
           // roles got these from the reply.
           if (userType == USER_SELLER) {
               if (targetype.equals("")) {
                   ToastUtils.showShort("请选择交易身份");
                   return;
               }

               if (targetuid.equals("")) {
                   ToastUtils.showShort("请选择交易对象");
                   return;
               }

               if (mid.equals("")) {
                   ToastUtils.showShort("请选择交易车型");
                   return;
               }
           }

           if (TextUtils.isEmpty(carColor)){
               ToastUtils.showShort("请选择颜色");
               return;
           }

           if(TextUtils.isEmpty(finalPay)){
               ToastUtils.showShort("请输入成交价格");
               return;
           }else{
               // The value must parse and be above zero. For example, "0", "0.0" and "-1" are
               // rejected and "12.5" passes.
               if(Double.parseDouble(finalPay)<=0){
                   ToastUtils.showShort("成交价不能为0");
                   return;
               }
           }

           if(TextUtils.isEmpty(dingMoney)){
               ToastUtils.showShort("请输入订金金额");
               return;
           }else{
               if(Double.parseDouble(dingMoney)<=0){
                   ToastUtils.showShort("订金不能为0");
                   return;
               }
           }

           if(TextUtils.isEmpty(productionDate)){
               ToastUtils.showShort("请选择生产日期");
               return;
           }
           if(TextUtils.isEmpty(carAddr)){
               ToastUtils.showShort("请选择车源所在地");
               return;
           }

           if(TextUtils.isEmpty(distance)){
               ToastUtils.showShort("请选择自提距离");
               return;
           }

           if(TextUtils.isEmpty(insurance)){
               ToastUtils.showShort("请选择店保情况");
               return;
           }


           if(TextUtils.isEmpty(invoiceRequire)){
               ToastUtils.showShort("请选择开票类型");
               return;
           }

           if(TextUtils.isEmpty(invoiceInfo)){
               ToastUtils.showShort("请选择发票");
               return;
           }

           if(TextUtils.isEmpty(kpMoney)){
               ToastUtils.showShort("请输入开票金额");
               return;
           }

           if(TextUtils.isEmpty(procedure)){
               ToastUtils.showShort("请选择手续");
               return;
           }

           if(TextUtils.isEmpty(putcarDate)){
               ToastUtils.showShort("请选择提车日期");
               return;
           }

           if(TextUtils.isEmpty(putCarAsk)){
               ToastUtils.showShort("请选择提车要求");
               return;
           }

           if(TextUtils.isEmpty(putCarAddressTime)){
               ToastUtils.showShort("请选择提车位置告知时间");
               return;
           }

           if(TextUtils.isEmpty(buyCarType)){
               ToastUtils.showShort("请选择直户购车方式");
               return;
           }

           if(TextUtils.isEmpty(lastMoneyRemark)){
               ToastUtils.showShort("请填写尾款");
               return;
           }

           // The agreement tick is checked only for direction "1", which is also the only
           // direction that shows the agreement row.
           if(targetype.equals("1")){
               if("0".equals(isRead)){
                   ToastUtils.showShort("请阅读并同意《在线交易协议》");
                   return;
               }
           }

           // Loading is shown only after every check passes; the presenter's callbacks close it.
           showLoading("正在提交...");
           Map<String, String> params = new HashMap<>();
           // Role-specific keys. USER_BUYER_CAR sends only infoId from this group, and
           // USER_BUYER_CAR_Find adds priceId from qId.
           if (userType == USER_SELLER) {
               params.put("targetuid", targetuid);
               params.put("mode", mode);
               params.put("pbid", pbid);
               params.put("psid", psid);
               params.put("mid", mid);
               params.put("mname", mname);
           } else if (userType == USER_BUYER_CAR) {
               params.put("infoId", infoid);
           }else if(userType==USER_BUYER_CAR_USER){
               params.put("infoId", infoid);
               params.put("mode", mode);
               params.put("pbid", pbid);
               params.put("psid", psid);
               params.put("mid", mid);
               params.put("mname", mname);
               params.put("carUserType", "5");
           }else if(userType==USER_BUYER_CAR_Find){
               params.put("infoId", infoid);
               params.put("priceId",qId);
           }
           // The text shown in the date row is sent, not the putCarDate default, so an untouched
           // row with empty text already failed the check above.
           params.put("putCarDate",putcarDate);

           // The coupon is included only when one with an id is selected, either preset by setView
           // or picked in the coupon list.
           if (couponBean != null && !TextUtils.isEmpty(couponBean.getId())) {
               params.put("couponInfoId", couponBean.getId());
           }

           params.put("penny", dingMoney);
           params.put("carColor", carColor);
           params.put("price", finalPay);
           params.put("carAddr", carAddr);
           params.put("distance", distance);
           params.put("insurance", insurance);
           params.put("invoiceRequire", invoiceRequire);
           params.put("productionDate", productionDate);
           params.put("invoiceInfo", invoiceInfo);
           params.put("procedure", procedure);
           params.put("putCarAsk", putCarAsk);
           params.put("remark", bz);
           params.put("follow", follow);
           String bxMOney = mDealBxMoneyLayout.getEditText().getText().toString();

           // The insurance amount is optional and is left out when empty, even while its row is
           // visible.
           if(!TextUtils.isEmpty(bxMOney)){
               params.put("insuranceMoney",bxMOney);
           }

           params.put("putCarPositionDate",putCarAddressTime);
           params.put("buyCarType",buyCarType);
           // Other promises are joined with "、". For example, ["A", "B"] becomes "A、B" and
           // ["A"] becomes "A". No pick sends an empty string.
           params.put("otherPromise",TextUtils.join("、", otherMessageList));
           params.put("invoicePrice",kpMoney);
           params.put("lastMoneyRemark",lastMoneyRemark);

           // Every role sends its numeric type here. For USER_BUYER_CAR_USER this overwrites the
           // earlier "5" with the same value.
           params.put("carUserType", userType + "");

           // Added last, so a confirmed warning key with the same name as a field above replaces
           // that field's value.
           params.putAll(errMsgMap);

           // Keeps the submitted map so paySuc can pass it to the contract page.
           nativeJson = (Map<String,String>)params;
           mPresenter.toPay(userType, targetype, params);
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    /**
     * Reloads member rights for the current counterparty and model. Empty ids are left out, and
     * type is initiateType. The reply arrives in pennyYlPowerSuc, which redraws with needMa 1.
     */
    private void handlePennyYlPower() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(psid)) {
            params.put("psid", psid);
        }
        if (!TextUtils.isEmpty(mid)) {
            params.put("mid", mid);
        }
        if (!TextUtils.isEmpty(targetuid)) {
            params.put("targetid", targetuid);
        }
        params.put("type",initiateType);
        mPresenter.handlePennyYlPower(params);
        showLoading("");
    }
    //会员券
    private void  chooseVip() {
        // Requires a counterparty and a full model (psid and mid). It then opens the coupon list
        // with the current coupon id, if any, and the result returns under
        // REQUEST_CODE_FOR_CHOOSE_COUPON.
        StatisticsUtils.updateEvent("","MCGJ_FQJY_YLHYQY");
        if (TextUtils.isEmpty(targetuid)) {
            ToastUtils.showShort("请先选择交易对象");
            return;
        }

        if (TextUtils.isEmpty(psid) || TextUtils.isEmpty(mid)) {
            ToastUtils.showShort("请先选择车型");
            return;
        }
        StatisticsUtils.updateEvent("CH168_FQJY_XZYHQ_C", "");

        HashMap<String, Object> params = new HashMap<>();
        params.put("businessUid", targetuid);
        params.put("psid", psid);
        params.put("mid", mid);
        if (couponBean != null) {
            params.put("couponsId", couponBean.getId());
        }
        ChooseCouponActivity.startActivity(this, 4, params, REQUEST_CODE_FOR_CHOOSE_COUPON);
    }

    /**
     * "0" sets targetype "0", initiateType "2" and request type "2", and hides the agreement row.
     * "1" sets targetype "1", initiateType "3" and request type "3", and shows the agreement row.
     * Both branches recolor the choices and reload the options.
     */
    private void chooseMyInfo(String type){
        if (type.equals("0")) {
            mLLTy.setVisibility(View.GONE);
            targetype = "0";
            initiateType = "2";
            mIvDealUserBuy.setImageResource(R.drawable.dealsdk_selected);
            mTvDealUserBuy.setTextColor(Color.parseColor("#0055FF"));
            mIvDealUserSell.setImageResource(R.drawable.dealsdk_unselect);
            mTvDealUserSell.setTextColor(Color.parseColor("#5E5E66"));
            reqData("2",infoid);
        } else if (type.equals("1")) {
            mLLTy.setVisibility(View.VISIBLE);
            targetype = "1";
            initiateType = "3";
            mIvDealUserBuy.setImageResource(R.drawable.dealsdk_unselect);
            mTvDealUserBuy.setTextColor(Color.parseColor("#5E5E66"));
            mIvDealUserSell.setImageResource(R.drawable.dealsdk_selected);
            mTvDealUserSell.setTextColor(Color.parseColor("#0055FF"));
            reqData("3",infoid);
        }
    }


    private void selectUser() {

        // Direction "0" opens the chooser in "buy" mode and direction "1" in "sell" mode; the
        // result returns under CHOOSE_USER_REQUREST_CODE.
        if (TextUtils.isEmpty(targetype)) {
            ToastUtils.showShort("您还没有选择交易身份哦");
            return;
        }
        String type = "";
        if (TextUtils.equals(targetype, "0")) {
            type = "buy";
        } else {
            type = "sell";
        }
        DealsdkDiscoveryPennyAddSellerActivity.startActivity(this, targetype, type, 0, CHOOSE_USER_REQUREST_CODE);
    }

    private void selectCar() {
        // Opens the model chooser with type 2. The picked model returns as a serialized bean under
        // CHOOSE_CAR_REQUREST_CODE.
        Intent intent = new Intent(activity, ChooseCarForBranchActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, CHOOSE_CAR_REQUREST_CODE);
    }

    private void selectColor() {
        // Colors depend on the model, so the chooser gets mid and returns exterior and interior
        // separately.
        if(TextUtils.isEmpty(mid)){
            ToastUtils.showShort("请先选择车型");
            return;
        }
        Intent intent = new Intent(activity, ChooseColorActivity.class);
        intent.putExtra("mid", mid);
        startActivityForResult(intent, TAKE_COLOR_REQUREST_CODE);
    }

    private void selectCarData() {

        // Seeds the picker with putCarDate. A missing or malformed date becomes 0, which is passed
        // to the picker as is.
        long time=dateTransformStamp(putCarDate);

        PickerDialogUtils.showDatePickerDialog(activity, time, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence month + 1. Only the row text is updated,
                // and toPay reads that text back.
                String date = year + "-" + StringUtils.formatTime(month + 1) + "-" + StringUtils.formatTime(dayOfMonth);
                mDealCarPutDataLayout.setItemMname(date);
            }
        });
    }

    /**
     * Draws the member-rights block; null input leaves it untouched. With buy other than 1 the
     * block is hidden. needMa picks how the red amount is filled: 0 shows the face value when
     * present, 1 does so only when enable is 1, and 2 shows msg11 from a chosen coupon. A numeric
     * face gets a cash-back suffix, so "50" becomes "50元返现", and a non-numeric face is shown as
     * is.
     */
    private void setInterestsInfo(PennyYlPowerBean pennyYiMie, int needMa) {
        if (pennyYiMie == null) {
            return;
        }
        dealYiluMemberInterestsValueTxt.setVisibility(View.VISIBLE);

        if (pennyYiMie.getBuy() == 1) {
            mVipLayout.setVisibility(View.VISIBLE);

            dealsdkYiluMemberInterestsNameTxt.setText(pennyYiMie.getName());
            GlideUtils.loadDrawable(activity, pennyYiMie.getIcon(), dealsdkYiluMemberInterestsNameTxt);

            // Coupon id "-1" or isCouponClick 0 makes the value text inert: no listener and no
            // arrow. Otherwise a tap reaches chooseVip through onClick.
            if (TextUtils.equals(pennyYiMie.getCouponsId(), "-1") || pennyYiMie.getIsCouponClick() == 0) {
                dealYiluMemberInterestsValueTxt.setOnClickListener(null);
                dealYiluMemberInterestsValueTxt.setCompoundDrawables(null, null, null, null);
            } else {
                dealYiluMemberInterestsValueTxt.setOnClickListener(this);
                Drawable drawable = getResources().getDrawable(R.drawable.next_arrow_icon);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                dealYiluMemberInterestsValueTxt.setCompoundDrawables(null, null, drawable, null);
            }

            dealYiluMemberInterestsRedValueTxt.setVisibility(View.GONE);
            dealYiluMemberInterestsValueTxt.setText(pennyYiMie.getMsg1());

            if (needMa == 0) {
                if (!TextUtils.isEmpty(pennyYiMie.getFace())) {
                    dealYiluMemberInterestsValueTxt.setText("");
                    dealYiluMemberInterestsRedValueTxt.setVisibility(View.VISIBLE);
                    dealYiluMemberInterestsRedValueTxt.setText(StringUtils.isNumber(pennyYiMie.getFace()) ? pennyYiMie.getFace() + "元返现" : pennyYiMie.getFace());
                }
            } else if (needMa == 1) {
                if (pennyYiMie.getEnable() == 1) {
                    if (!TextUtils.isEmpty(pennyYiMie.getFace())) {
                        dealYiluMemberInterestsValueTxt.setText("");
                        dealYiluMemberInterestsRedValueTxt.setVisibility(View.VISIBLE);
                        dealYiluMemberInterestsRedValueTxt.setText(StringUtils.isNumber(pennyYiMie.getFace()) ? pennyYiMie.getFace() + "元返现" : pennyYiMie.getFace());
                    }
                }
            } else if (needMa == 2) {
                //选券
                if (!TextUtils.isEmpty(pennyYiMie.getFace())) {
                    dealYiluMemberInterestsValueTxt.setText("");
                    dealYiluMemberInterestsRedValueTxt.setVisibility(View.VISIBLE);
                    dealYiluMemberInterestsRedValueTxt.setText(pennyYiMie.getMsg11());
                }
            }

            // An empty color falls back to the default black. A color string that Color.parseColor
            // rejects is caught, and the text keeps its previous color.
            if (TextUtils.isEmpty(pennyYiMie.getMsg1Color())) {
                dealYiluMemberInterestsValueTxt.setTextColor(getResources().getColor(R.color.dealsdk_black_02));
            } else {
                try {
                    dealYiluMemberInterestsValueTxt.setTextColor(Color.parseColor(pennyYiMie.getMsg1Color()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // msg2 shows whenever a face value exists. Without a face it shows only if showMsg2 is
            // 1.
            if (!TextUtils.isEmpty(pennyYiMie.getMsg2())) {
                if (pennyYiMie.getFace() == null) {
                    if (pennyYiMie.getShowMsg2() == 1) {
                        dealsdkYiluMemberInterestsValue1Txt.setVisibility(View.VISIBLE);
                        dealsdkYiluMemberInterestsValue1Txt.setText(pennyYiMie.getMsg2());
                    } else {
                        dealsdkYiluMemberInterestsValue1Txt.setVisibility(View.GONE);
                    }
                } else {
                    dealsdkYiluMemberInterestsValue1Txt.setVisibility(View.VISIBLE);
                    dealsdkYiluMemberInterestsValue1Txt.setText(pennyYiMie.getMsg2());
                }
            } else {
                dealsdkYiluMemberInterestsValue1Txt.setVisibility(View.GONE);
            }

            // Color and the hint icon are applied only when the note line is visible. Icon "1" and
            // "2" pick the two hint drawables, and any other value clears the icon.
            if (dealsdkYiluMemberInterestsValue1Txt.getVisibility() == View.VISIBLE) {
                if (TextUtils.isEmpty(pennyYiMie.getMsg2Color())) {
                    dealsdkYiluMemberInterestsValue1Txt.setTextColor(getResources().getColor(R.color.dealsdk_black_02) );
                } else {
                    try {
                        dealsdkYiluMemberInterestsValue1Txt.setTextColor(Color.parseColor(pennyYiMie.getMsg2Color()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!TextUtils.isEmpty(pennyYiMie.getMsg2Icon())) { // icon 1 :灰色问号，2：黄色问号
                    if (TextUtils.equals(pennyYiMie.getMsg2Icon(), "1")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_gray);
                        dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else if (TextUtils.equals(pennyYiMie.getMsg2Icon(), "2")) {
                        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_icon_hint_yellow);
                        dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    } else {
                        dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    dealsdkYiluMemberInterestsValue1Txt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
        } else {
            mVipLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Flips follow between "0" and "1" and swaps the tick icon to match.
     */
    private void setFllow() {
        if (follow.equals("0")) {
            follow = "1";
            mIvGz.setImageResource(R.drawable.dealsdk_selected);
        } else {
            follow = "0";
            mIvGz.setImageResource(R.drawable.dealsdk_unselect);
        }
    }

    /**
     * Enables the submit button with the blue background. Every setView branch calls this, so the
     * button is enabled whatever the form holds, and toPay does the checks.
     */
    private void setIsCanSubmit() {
        mHomeSubmit.setEnabled(true);
        mHomeSubmit.setBackgroundResource(R.drawable.dealsdk_shape_blue_angle_oval);
    }


    /**
     * Runs on each deposit edit and after a location pick. Empty or non-numeric text, or an amount
     * up to 3000, clears the hint with an empty string. Above 3000, for example 5000, the hint is
     * left unchanged. Any exception also clears it.
     */
    private void setDingMoneyHint() {
        try {
            String dingMoney = mDealPayInfoMoneyLayout.getEditText().getText().toString();
            if (TextUtils.isEmpty(dingMoney)) {
                mDealPayInfoMoneyLayout.setHint("", 1);
            } else {
                double doubleD = SysUtils.isNumber(dingMoney) ? Double.parseDouble(dingMoney) : 0;
                if (!(doubleD > 3000)) {
                    mDealPayInfoMoneyLayout.setHint("", 1);
                }
            }
        } catch (Exception e) {
            mDealPayInfoMoneyLayout.setHint("", 1);
        }
    }

    /**
     * Only RESULT_OK results are handled; each branch matches one request code started from this
     * fragment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TAKE_PHOTO_REQUREST_CODE) {
                //上传选择的图片
                List<String> list = data.getStringArrayListExtra("select_result");
                // Each path is uploaded separately. selectCount is set to the list size first so
                // postImageSuc can close the progress after the last reply.
                showProgressLoading("正在上传");
                selectCount = list.size();
                for (String it : list) {
                    saveImage(it);
                }
            } else if (requestCode == TAKE_COLOR_REQUREST_CODE) {
                //取颜色
                carColor = data.getExtras().getString("external")+"/"+data.getExtras().getString("interior");
                mDealCarColorLayout.setItemMname(carColor);
            } else if (requestCode == PAY_REQUREST_CODE) {
                //支付返回
                if (targetype.equals("0")) {
                    // After payment returns in direction "0", the host activity finishes and the
                    // deal web page opens with tag 6 and id_2.
                    activity.finish();
                    RealCarWebViewActivity.startWithTagAndId(this, 6, id_2, 1);
                }
            } else if (requestCode == CHOOSE_USER_REQUREST_CODE) {
                targetuid = data.getExtras().getString("uid");
                data.getExtras().getString("name");
                data.getExtras().getString("phone");
                data.getExtras().getString("city");
                // The chooser returns the full user card as JSON; it is parsed into UserInfo2 and
                // drawn like a server-supplied counterparty.
                PennySelectBean.UserInfo2 userInfo = new Gson().fromJson(data.getExtras().getString("userInfo"), PennySelectBean.UserInfo2.class);
                setDealUserLayout(userInfo);
                mDealUserLayout.setItemMnameHint("");
                // Rights are refetched only when they exist, a model is set and initiateType is
                // not "3". Picking the model later triggers the same refresh from the other side.
                if (isHaveCompon == 1) {
                    if (mid != null && !TextUtils.isEmpty(mid) && !TextUtils.equals(initiateType, "3")) {
                        handlePennyYlPower();
                    }
                }
            } else if (requestCode == CHOOSE_CAR_REQUREST_CODE) {
                if (data != null && data.getExtras() != null) {
                    // The model comes back as a serialized bean. Its ids fill mode, pbid, psid,
                    // mid and mname. A price adds a guide-price line, so price "15.8" with mode
                    // name "A" shows "指导价15.8 | A"; without a price the line is hidden.
                    ChooseCarForModelBean.LBean lBean = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                    if (lBean != null) {
                        mode = lBean.getMode();
                        pbid = StringNullUtils.getString(lBean.getPbid());
                        psid = StringNullUtils.getString(lBean.getPsid());
                        mid = lBean.getMid();
                        mname = lBean.getName();
                        String price = lBean.getPrice();
                        mDealCarLayout.setItemMname(mname);

                        if (!TextUtils.isEmpty(price)) {
                            StringBuilder stringBuilder = new StringBuilder("指导价" + price);
                            if (!TextUtils.isEmpty(lBean.getModename())) {
                                stringBuilder.append(" | ");
                                stringBuilder.append(lBean.getModename());
                            }
                            mDealCarLayout.setItemdes(stringBuilder.toString());
                            mDealCarLayout.setItemdesVis(true);
                        } else {
                            mDealCarLayout.setItemdesVis(false);
                        }
                        mDealCarLayout.setEnabled(true);
                        mDealCarLayout.setRightImageVis(true);
                        // The color belonged to the previous model, so it is cleared and must be
                        // picked again.
                        carColor = "";
                        mDealCarColorLayout.setItemMname("");

                        if (isHaveCompon == 1) {
                            if (!TextUtils.isEmpty(targetuid) && !TextUtils.equals(initiateType, "3")) {
                                handlePennyYlPower();
                            }
                        }
                    }
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COUPON) {
                if (data != null && data.getExtras() != null) {
                    // A chosen coupon copies face, id and msg11 into yiVipInfo and redraws with
                    // needMa 2.
                    couponBean = (ChooseCouponBean.ListBean) data.getExtras().getSerializable("model");
                    if(couponBean != null) {
                        if(yiVipInfo != null) {
                            yiVipInfo.setFace(couponBean.getFace());
                            yiVipInfo.setCouponsId(couponBean.getId());
                            yiVipInfo.setMsg11(couponBean.getMsg1());
                        }
                        setInterestsInfo(yiVipInfo, 2);
                    }
                } else {
                    //未选择适用券
                    couponBean = null;
                    // A result without extras clears the coupon and the matching rights fields.
                    // The redraw with needMa 0 then falls back to msg1 and hides the note line.
                    if (yiVipInfo != null) {
                        yiVipInfo.setFace(null);
                        yiVipInfo.setCouponsId(null);
                        yiVipInfo.setMsg2(null);
                        yiVipInfo.setMsg11(null);
                    }

                    setInterestsInfo(yiVipInfo, 0);
                }
            }
        }
    }

    /**
     * Single-pick list for the car location. The row whose value V equals carAddr is drawn blue. A
     * tap stores V, shows label T, closes the drawer and reruns the deposit hint. Only selectType
     * 2 is acted on.
     */
    private void openRightDrawLayoutKV(List<PennySelectBean.SelectBean.SettleTypeBean> list) {
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(activity));

        recyclerViewRight.setAdapter( new BaseQuickAdapter<PennySelectBean.SelectBean.SettleTypeBean, BaseViewHolder>(R.layout.dealsdk_common_right_drawerlayout_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final PennySelectBean.SelectBean.SettleTypeBean data) {
                TextView tv = (TextView) helper.getView(R.id.text_model);
                tv.setText(data.getT());

                if(selectType == 2){
                    if (!TextUtils.isEmpty(carAddr) && carAddr.equals(data.getV())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }



                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(selectType == 2){
                            carAddr = data.getV();
                            mDealCarInfoAddressLayout.setItemMname(data.getT());
                        }
                        drawerlayout.closeDrawer(Gravity.RIGHT);
                        setDingMoneyHint();
                    }
                });
            }
        });

        if(selectType == 2){
            chooseTypeTv.setText("车源所在地");
        }


        drawerlayout.openDrawer(Gravity.RIGHT);
    }

    private void openRightDrawLayoutMoreSelect(String typeName,List<PennySelectBean.SelectBean.KVGSBean> list) {

        // bxSecelt is rebuilt from the row's shown text each time the list opens, so picks that
        // were never confirmed are dropped.
        if(!TextUtils.isEmpty(mDealCarInfoHomeInfoLayout.getItemMname())){
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList to allow
            // the add and remove calls below.
            List <String> str2newl = Arrays.asList(mDealCarInfoHomeInfoLayout.getItemMname().split("、"));
            bxSecelt = new ArrayList<String>(str2newl);
        }else{
            bxSecelt.clear();
        }

        recyclerViewRight.setLayoutManager(new LinearLayoutManager(activity));

        recyclerViewRight.setAdapter( new BaseQuickAdapter<PennySelectBean.SelectBean.KVGSBean, BaseViewHolder>(R.layout.dealsdk_common_right_drawerlayout_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final PennySelectBean.SelectBean.KVGSBean data) {
                TextView tv = (TextView) helper.getView(R.id.text_model);
                tv.setText(data.getT());
                if(selectType == 4){
                    if(bxSecelt.size()>0 && bxSecelt.contains(data.getT())){
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    }else{
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "不店保" excludes every other pick. Picking it clears the list, and picking
                        // anything else removes it. For example, [A, B] followed by a tap on 不店保
                        // leaves [不店保], and a tap on A again removes only A.
                        if(selectType == 4){
                            if(bxSecelt.size()>0 && bxSecelt.contains(data.getT())){
                                bxSecelt.remove(data.getT());
                            }else{
                                if("不店保".equals(data.getT())){
                                    bxSecelt.clear();
                                }else{
                                    bxSecelt.remove("不店保");
                                }
                                bxSecelt.add(data.getT());
                            }
                        }
                        // Redraws every row so the blue and black colors follow bxSecelt; nothing
                        // is saved until the confirm button.
                        notifyDataSetChanged();
                    }
                });
            }
        });

        chooseTypeTv.setText(typeName);
        drawerlayout.openDrawer(Gravity.RIGHT);
        llSelectMore.setVisibility(View.VISIBLE);
    }


    /**
     * Single-pick list shared by five fields. selectType 5, 3, 6, 7 and 8 map to productionDate,
     * distance, putCarAddressTime, buyCarType and lastMoneyRemark. Selection is stored and matched
     * by label T, not by V.
     */
    private void openRightKVDrawLayout(String typeName,List<PennySelectBean.SelectBean.KVBean> list) {

        recyclerViewRight.setLayoutManager(new LinearLayoutManager(activity));

        recyclerViewRight.setAdapter( new BaseQuickAdapter<PennySelectBean.SelectBean.KVBean, BaseViewHolder>(R.layout.dealsdk_common_right_drawerlayout_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, final PennySelectBean.SelectBean.KVBean data) {
               final TextView tv = (TextView) helper.getView(R.id.text_model);
                tv.setText(data.getT());
                // The row matching the field's current value is drawn blue; other selectType
                // values leave the default text color.
                if(selectType == 5){
                    if (!TextUtils.isEmpty(productionDate) && productionDate.equals(data.getT())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }else if(selectType == 3){
                    if (!TextUtils.isEmpty(distance) && distance.equals(data.getT())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }else if(selectType == 6){
                    if (!TextUtils.isEmpty(putCarAddressTime) && putCarAddressTime.equals(data.getT())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }else if(selectType == 7){
                    if (!TextUtils.isEmpty(buyCarType) && buyCarType.equals(data.getT())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }else if(selectType == 8){
                    if (!TextUtils.isEmpty(lastMoneyRemark) && lastMoneyRemark.equals(data.getT())) {
                        tv.setTextColor(Color.parseColor("#0055FF"));
                    } else {
                        tv.setTextColor(Color.parseColor("#1B1C33"));
                    }
                }


                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An option whose value is "other" opens a text input instead, and the
                        // typed text becomes the field value.
                        if("other".equals(data.getV())){
                            // The window resizes for the keyboard while the input dialog is open;
                            // dismissDialog switches it back to pan mode.
                            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            final InputColorDialog inputColorDialog= new InputColorDialog(activity,10){
                                @Override
                                public void dismissDialog() {
                                    super.dismissDialog();
                                DealSdkCarDealFragment.this.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                }
                            };
                            inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                                @Override
                                public void confirm() {
                                    // Empty input shows a toast and keeps the drawer open.
                                    // Non-empty input closes the drawer and is stored like a
                                    // picked label.
                                    if(!TextUtils.isEmpty(inputColorDialog.getComment())){
                                        drawerlayout.closeDrawer(Gravity.RIGHT);
                                        if(selectType == 5){
                                            productionDate = inputColorDialog.getComment();
                                            mDealCarInfoDataLayout.setItemMname(productionDate);
                                        }else if(selectType == 3){
                                            distance = inputColorDialog.getComment();
                                            mDealCarInfoLongLayout.setItemMname(distance);
                                        }else if(selectType == 6){
                                            putCarAddressTime = inputColorDialog.getComment();
                                            mDealPutCarAddressTimeLayout.setItemMname(putCarAddressTime);
                                        }else if(selectType == 7){
                                            buyCarType = inputColorDialog.getComment();
                                            mDealBuyCarTypeLayout.setItemMname(buyCarType);
                                        }else if(selectType == 8){
                                            lastMoneyRemark = inputColorDialog.getComment();
                                            mDealMoneyOtherLayout.setItemMname(lastMoneyRemark);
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
                        }else{
                            // A normal pick closes the drawer first and stores the label for the
                            // current selectType.
                            drawerlayout.closeDrawer(Gravity.RIGHT);
                            if(selectType == 5){
                                productionDate = data.getT();
                                mDealCarInfoDataLayout.setItemMname(productionDate);
                            }else if(selectType == 3){
                                distance = data.getT();
                                mDealCarInfoLongLayout.setItemMname(distance);
                            }else if(selectType == 6){
                                putCarAddressTime = data.getT();
                                mDealPutCarAddressTimeLayout.setItemMname(putCarAddressTime);
                            }else if(selectType == 7){
                                buyCarType = data.getT();
                                mDealBuyCarTypeLayout.setItemMname(buyCarType);
                            }else if(selectType == 8){
                                lastMoneyRemark = data.getT();
                                mDealMoneyOtherLayout.setItemMname(lastMoneyRemark);
                            }
                        }
                    }
                });
            }
        });

        chooseTypeTv.setText(typeName);
        drawerlayout.openDrawer(Gravity.RIGHT);
    }


    /**
     * Horizontal single-choice tags bound to invoiceRequire. Tapping the selected tag clears it,
     * tapping another replaces it, and notifyDataSetChanged redraws every tag's color and
     * background.
     */
    private void setPickerTyRv(List<String> pickerTypeList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPickerType.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> pickerTypeAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_deal_tag_layout, pickerTypeList) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(item);
                if (invoiceRequire.equals(item)) {
                    tvName.setTextColor(Color.parseColor("#0055FF"));
                    tvName.setBackgroundResource(R.drawable.dealsdk_deal_tag_blue_bg);
                } else {
                    tvName.setTextColor(Color.parseColor("#1B1C33"));
                    tvName.setBackgroundResource(R.drawable.realsdk_deal_tag_gray_bg);
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(invoiceRequire.equals(item)){
                            invoiceRequire = "";
                        }else{
                            invoiceRequire = item;
                        }
                       notifyDataSetChanged();
                    }
                });
            }


        };
        mRvPickerType.setAdapter(pickerTypeAdapter);
    }

    /**
     * Same toggle pattern as the invoice type tags, bound to invoiceInfo.
     */
    private void setPickerRv(List<String> pickerList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvPicker.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> pickerAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_deal_tag_layout, pickerList) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(item);
                if (invoiceInfo.equals(item)) {
                    tvName.setTextColor(Color.parseColor("#0055FF"));
                    tvName.setBackgroundResource(R.drawable.dealsdk_deal_tag_blue_bg);
                } else {
                    tvName.setTextColor(Color.parseColor("#1B1C33"));
                    tvName.setBackgroundResource(R.drawable.realsdk_deal_tag_gray_bg);
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(invoiceInfo.equals(item)){
                            invoiceInfo = "";
                        }else{
                            invoiceInfo = item;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvPicker.setAdapter(pickerAdapter);
    }

    /**
     * Same toggle pattern, bound to procedure.
     */
    private void setSxRv(List<String> sxList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvSx.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> sxAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_deal_tag_layout, sxList) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);

                tvName.setText(item);
                if (procedure.equals(item)) {
                    tvName.setTextColor(Color.parseColor("#0055FF"));
                    tvName.setBackgroundResource(R.drawable.dealsdk_deal_tag_blue_bg);
                } else {
                    tvName.setTextColor(Color.parseColor("#1B1C33"));
                    tvName.setBackgroundResource(R.drawable.realsdk_deal_tag_gray_bg);
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(procedure.equals(item)){
                            procedure = "";
                        }else{
                            procedure = item;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvSx.setAdapter(sxAdapter);
    }

    /**
     * Same toggle pattern, bound to putCarAsk.
     */
    private void setTcyqRv(List<String> tcyqList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTcyq.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> sxAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_deal_tag_layout, tcyqList) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(item);
                if (putCarAsk.equals(item)) {
                    tvName.setTextColor(Color.parseColor("#0055FF"));
                    tvName.setBackgroundResource(R.drawable.dealsdk_deal_tag_blue_bg);
                } else {
                    tvName.setTextColor(Color.parseColor("#1B1C33"));
                    tvName.setBackgroundResource(R.drawable.realsdk_deal_tag_gray_bg);
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(putCarAsk.equals(item)){
                            putCarAsk = "";
                        }else{
                            putCarAsk = item;
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvTcyq.setAdapter(sxAdapter);
    }

    /**
     * Multi-choice tags bound to otherMessageList. A tap adds an item that is not yet in the list
     * and removes one that is, so order follows tap order.
     */
    private void setQtydRv(List<String> qtydList) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvQtyd.setLayoutManager(layoutManager);
        BaseQuickAdapter<String, BaseViewHolder> sxAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_deal_tag_layout, qtydList) {
            @Override
            protected void convert(BaseViewHolder holder, final String item) {
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                tvName.setText(item);

                boolean selected = false;
                // Linear search; a tag is blue when its text equals any entry in the list.
                for (int m = 0; m < otherMessageList.size(); m++) {
                    if (item.equals(otherMessageList.get(m))) {
                        selected = true;
                        break;
                    }
                }

                if (selected) {
                    tvName.setTextColor(Color.parseColor("#0055FF"));
                    tvName.setBackgroundResource(R.drawable.dealsdk_deal_tag_blue_bg);
                } else {
                    tvName.setTextColor(Color.parseColor("#1B1C33"));
                    tvName.setBackgroundResource(R.drawable.realsdk_deal_tag_gray_bg);
                }

                tvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean isSelected = false;
                        int m = 0;
                        for (m = 0; m < otherMessageList.size(); m++) {
                            if (item.equals(otherMessageList.get(m))) {
                                isSelected = true;
                                break;
                            }
                        }
                        // Removes by the index m found by the loop above, so only that single
                        // matching entry goes.
                        if (isSelected) {
                            otherMessageList.remove(m);
                        } else {
                            otherMessageList.add(item);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvQtyd.setAdapter(sxAdapter);
    }

    /**
     * Presenter callback for the options load; all the drawing happens in setView.
     */
    @Override
    public void pennySuc(PennySelectBean pennySelectBean) {
        setView(pennySelectBean);
    }

    /**
     * Handles the submit reply. With errMsg present, the submit key picks the dialog; an unknown
     * key shows a confirm dialog whose confirm stores the key and resubmits, while cancel clears
     * errMsgMap. Without errMsg, a contract URL opens the contract page. Otherwise the deal id is
     * saved and the user goes to payment for direction "0" or to the deal web page for "1".
     */
    @Override
    public void paySuc(final DealSdkPayBean dealSdkPayBean) {
        if(!TextUtils.isEmpty(dealSdkPayBean.getErrMsg())){
            if(dealSdkPayBean.getSubmitKey().equals("connectKF")){
                showDialog(
                    /*标题*/"提示",
                    /*内容文字*/dealSdkPayBean.getErrMsg(),
                    /*取消按钮文字*/dealSdkPayBean.getCancelButMsg(),
                    /*确定按钮文字*/dealSdkPayBean.getSubmitButMsg(),
                    /*确定点击*/new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            Intent muInte=new Intent(Intent.ACTION_DIAL);
                            Uri mmUri= Uri.parse("tel:"+ PreferencesUtils.getPhone(activity));
                            muInte.setData(mmUri);
                            startActivity(muInte);
                        }
                    },
                    /*取消按钮点击*/null,
                    false);
            } else if(dealSdkPayBean.getSubmitKey().equals("faceConfirm")){
                showDialog(
                    /*标题*/"提示",
                    /*内容文字*/dealSdkPayBean.getErrMsg(),
                    /*取消按钮文字*/dealSdkPayBean.getCancelButMsg(),
                    /*确定按钮文字*/dealSdkPayBean.getSubmitButMsg(),
                    /*确定点击*/new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            ChDealLibConfigure.newInstance().getCallBack().toLifeAuthentication(activity, 0, REQUEST_CODE_FOR_FACE, new FaceSuccessListener() {
                                @Override
                                public void faceSuccess() {

                                }
                            });
                        }
                    },
                    /*取消按钮点击*/null,
                    false);
            } else if (dealSdkPayBean.getSubmitKey().equals("bindBankKF")) {
                showDialog(
                        /*标题*/dealSdkPayBean.getErrTitle(),
                        /*内容文字*/dealSdkPayBean.getErrMsg(),
                        /*取消按钮文字*/dealSdkPayBean.getCancelButMsg(),
                        /*确定按钮文字*/dealSdkPayBean.getSubmitButMsg(),
                        /*确定点击*/new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (!TextUtils.isEmpty((String) dealSdkPayBean.getExtend().get("isMember"))) {
                                   final String isMember = (String) dealSdkPayBean.getExtend().get("isMember");
                                    final String idCardNumber = (String) dealSdkPayBean.getExtend().get("idCardNumber");
                                   final String userName = (String) dealSdkPayBean.getExtend().get("userName");
                                Router.start(activity, "wellevio://openBindBank/ch168OpenPage?isMember="+ Uri.encode(isMember) +"&idCardNumber=" + Uri.encode(idCardNumber) + "&userName=" + Uri.encode(userName));
                                }
                            }
                        },
                        /*取消按钮点击*/null,
                        false);
            } else if (dealSdkPayBean.getSubmitKey().equals("SellBindBankKF")) {
                showDialog(
                        /*标题*/dealSdkPayBean.getErrTitle(),
                        /*内容文字*/dealSdkPayBean.getErrMsg(),
                        /*取消按钮文字*/dealSdkPayBean.getCancelButMsg(),
                        /*确定按钮文字*/dealSdkPayBean.getSubmitButMsg(),
                        /*确定点击*/new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                telSeller(dealSdkPayBean.getTargetUid());
                            }
                        },
                        /*取消按钮点击*/null,
                        false);
            } else {
                // An unknown key uses the server title when present, otherwise the default title.
                String sub = "提示";
                if(!TextUtils.isEmpty(dealSdkPayBean.getErrTitle())){
                    sub = dealSdkPayBean.getErrTitle();
                }
                LCustomAlertDialog.showDialog(activity,sub,dealSdkPayBean.getErrMsg(), 16,
                        dealSdkPayBean.getSubmitButMsg(), dealSdkPayBean.getCancelButMsg(),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For example, key "k" is stored as k=1. toPay then sends it with
                                // the other fields and the server sees the warning as accepted.
                                errMsgMap.put(dealSdkPayBean.getSubmitKey(), "1");
                                toPay();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errMsgMap.clear();
                            }
                        });
            }
        }else{
            //去签合同
            if(!TextUtils.isEmpty(dealSdkPayBean.getContractUrl())){
                // The page receives JSON of the form {"nativeJson": submitted params, "httpJson":
                // server bean}.
                Map<String,Object> params = new HashMap<>();
                params.put("nativeJson",nativeJson);
                params.put("httpJson",dealSdkPayBean.getBean());

                String json = new Gson().toJson(params);
                RealCarWebViewActivity.start(getActivity(), dealSdkPayBean.getContractUrl(),json);
            }else{
                id_2 = dealSdkPayBean.getId();
                ToastUtils.showShort("发起成功");

                if (targetype.equals("0")) {
                    Intent intent = new Intent(context, DealSdkPayActivity.class);
                    intent.putExtra("id", id_2);
                    intent.putExtra("from", 0);
                    // The result is set to OK before payment starts, so the host already reports
                    // OK if it finishes later.
                    activity.setResult(Activity.RESULT_OK);
                    startActivityForResult(intent, PAY_REQUREST_CODE);
                } else if (targetype.equals("1")) {
                    RealCarWebViewActivity.startWithTagAndId(this, 20, id_2, 1);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

        }
    }

    /**
     * Each upload reply lowers selectCount by one, and the progress closes when it reaches zero.
     */
    @Override
    public void postImageSuc(UploadImageResponse uploadImageResponse) {
        selectCount--;
        if(selectCount == 0){
            disProgressLoading();
        }
    }

    /**
     * Stores the new rights info. A coupon id that is empty, "0" or "-1" clears the selected
     * coupon; any other id becomes a coupon holding only that id. It then redraws with needMa 1,
     * so the face shows only when enable is 1.
     */
    @Override
    public void pennyYlPowerSuc(PennyYlPowerBeanBean pennyYiMieBean) {
        yiVipInfo = pennyYiMieBean.getYlVipInfo();
        if ((TextUtils.isEmpty(yiVipInfo.getCouponsId()) || TextUtils.equals(yiVipInfo.getCouponsId(), "0")) || TextUtils.equals(yiVipInfo.getCouponsId(), "-1")) {
            couponBean = null;
        } else {
            couponBean = new ChooseCouponBean.ListBean();
            couponBean.setId(yiVipInfo.getCouponsId());
        }

        setInterestsInfo(pennyYiMieBean.getYlVipInfo(), 1);
    }

    /**
     * Presenter failure callback: it hides the loading dialog shown by reqData, toPay or
     * handlePennyYlPower.
     */
    @Override
    public void fial() {
        dismissLoading();
    }

    @Override
    public void dismssLoad() {
        dismissLoading();
    }



    /**
     * Hands one local path to the presenter; the reply comes back through postImageSuc.
     */
    private void saveImage(String url) {
        mPresenter.handlePostImage(url);
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reacts on every change to the deposit text.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setDingMoneyHint();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Back press. An open drawer is closed and nothing else happens. Otherwise a leave
     * confirmation is shown unless one is already showing, and confirming finishes the activity
     * and discards the form.
     */
    private void showPromptDialog() {
        if (drawerlayout != null && drawerlayout.isDrawerOpen(GravityCompat.END)) {
            drawerlayout.closeDrawer(GravityCompat.END);
            return;
        }

        if(mConfirmPopupView == null || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog(
                    /*标题*/"提示",
                    /*内容文字*/"返回将清空页面信息，无法恢复，是否确认离开？",
                    /*取消按钮文字*/null,
                    /*确定按钮文字*/null,
                    /*确定点击*/new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            activity.finish();
                        }
                    },
                    /*取消按钮点击*/null,
                    false);

        }
    }


    /**
     * Opens the deal agreement page in the web activity with its title.
     */
    private void toLookXy() {
        Intent intent = new Intent(context, SdkV40PennyWebActivity.class);
        intent.putExtra("title", "在线交易协议");
        intent.putExtra("url", "https://www.dealsdk.example/m/v30html/user_agreement.html");
        startActivity(intent);
    }

    /**
     * Parses yyyy-MM-dd into epoch milliseconds in the default time zone. Null or malformed input
     * throws inside the try and gives 0.
     */
    private long dateTransformStamp(String dateTime) {
        SimpleDateFormat simpleDateFormat = null;
        Date date=null;
        long timeMillis = 0;
        try{
            simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
            date =simpleDateFormat.parse(dateTime);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (date != null) {
            timeMillis = date .getTime();
        }
        return timeMillis;
    }

    /**
     * Shows the rights tip. Only a confirming tap saves time as the last shown tip, so closing the
     * dialog any other way shows the tip again on the next load.
     */
    private void showTipsDialog(String mes ,final String time){
        new DealCouponDialog(activity, R.style.dealsdk_dialog, mes, new DealCouponDialog.OnCloseListener(){

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                dialog.dismiss();
                if(confirm){
                    SPUtils.getInstance("CH_DEAL_LIB_DEVICE").put("DEAL_TIME_DIALOG", time);
                }
            }

        }).setTitle("提示").setPositiveButton("确定").show();
    }
    /**
     * Turns an epoch-millisecond string into yyyy-MM in the default time zone so two times can be
     * compared by month. A non-numeric, zero or negative value returns null, so "abc" and "0" both
     * give null.
     */
    private String dataFormatTransform(String str) {
        long timeMillis = 0;
        try {
            timeMillis = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (timeMillis > 0) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
                return formatter.format(new Date(timeMillis));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Asks the server for the seller's phone with c=user, m=clickTel, type=2 and the target id.
     * The request runs on an io thread and the reply is handled on the main thread.
     */
    private void telSeller(String targetUid) {
        Map<String, String > mapPhone = new HashMap<>();
        mapPhone.put("c", "user");
        mapPhone.put("m", "clickTel");
        mapPhone.put("type", "2");
        mapPhone.put("targetid", targetUid);
        NetWorkUtils.getInstance().uploadStringFile().getBankList(mapPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultStringSCResponseSubscriber(activity){
                    @Override
                    public void onSuccess(String b) {
                        try {
                            // The reply is read as a JSON array whose first object holds phone. A
                            // missing array, object or key throws, the exception is printed and no
                            // call is made.
                            final JSONArray orderArray = new JSONArray(b);
                            JSONObject itemObject = orderArray.optJSONObject(0);
                            String phone = itemObject.getString("phone");
                            contactService(phone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        // Closing the subscriber's loading also closes the fragment's progress
                        // dialog.
                        super.dismissLoading();
                        DealSdkCarDealFragment.this.disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.showShort(msg);
                        DealSdkCarDealFragment.this.disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * Empty phone does nothing. With a BaseActivity host, the call permission is checked, with the
     * dial screen as the fallback on error; other hosts get the dial screen directly.
     */
    private void contactService(final String phone) {
        if(!TextUtils.isEmpty(phone)){
            if(activity instanceof BaseActivity){
                PermissionCheckUtil.checkSystemCallPhone(activity, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                    @Override
                    public void onSuccess() {
                        //需要做权限判断
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
                        //resolve只是告诉代码，是否有，如果有就正常打电话，如果手机没有拨号接口，就不打电话
                        if(intent.resolveActivity(activity.getPackageManager()) != null){
                            // ACTION_CALL needs CALL_PHONE, so it is checked again right before
                            // starting. Without it the method returns and no screen opens.
                            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void error() {
                        // When the permission flow fails, ACTION_DIAL still shows the number in
                        // the dialer without needing the permission.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone)));
                    }
                });
            }else{
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone)));
            }

        }
    }
}
