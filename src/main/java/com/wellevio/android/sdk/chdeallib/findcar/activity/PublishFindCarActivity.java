/*
 * Drives a form screen for publishing a car-sourcing request. PublishFindCarActivityPresenterImpl
 * does the requests and calls back into this view. requestApi loads the options, and
 * findCarGetOptionsSuc fills pickers, defaults, remark tags and the pinned-listing section. Child
 * activities return the model, color and registration city through onActivityResult. One end-side
 * drawer with a single RecyclerView serves the validity, exit-port and export-region lists by
 * swapping adapters. Submitting validates the form, submitParams turns field state into a string
 * map, and the success callbacks open payment, ask for a payment password, or jump to the detail
 * page and finish.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.DealSdkTicketBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarBackCashBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPayBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFIndCarGetRemarkTagsBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarEditSucBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishFindCarSucBean;
import com.wellevio.android.sdk.chdeallib.findcar.event.CreateFindCarEvent;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IPublishFindCarActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.PublishFindCarActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.DealSdkActivityService;
import com.wellevio.android.sdk.chdeallib.utils.SpanHelper;
import com.wellevio.android.sdk.chdeallib.utils.StatisticsUtils;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.CheckPhoneCodeDialog;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.FindCarNoticeDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.InputColorDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.TimeDialog;
import com.wellevio.android.sdk.chdeallib.view.tablayout.FlowLayout;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagAdapter;
import com.wellevio.android.sdk.chdeallib.view.tablayout.TagFlowLayout;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PublishFindCarActivity extends BaseMVPActivity<IPublishFindCarActivityContact.IPublishFindCarActivityView, PublishFindCarActivityPresenterImpl>
        implements IPublishFindCarActivityContact.IPublishFindCarActivityView<PublishFIndCarBean, PublishFindCarSucBean, PublishFindCarEditSucBean, FindCarPayBean, PublishFIndCarGetRemarkTagsBean>, View.OnClickListener {

    /**
     * Request codes for startActivityForResult. onActivityResult dispatches on these values, so
     * each must stay distinct.
     */
    public static final int REQUEST_CODE_FOR_CHOOSE_MODEL = 1000;
    public static final int REQUEST_CODE_FOR_CHOOSE_COLOR = 1001;
    public static final int REQUEST_CODE_TO_ORIGIN = 1002;
    public static final int REQUEST_CODE_TO_PAY = 1003;

    /**
     * Handled in onActivityResult, where a non-empty "pwd" extra from the returned intent starts
     * password payment for the current buyId.
     */
    public static final int REQUEST_CODE_TO_PINGAN = 1004;

    private DrawerLayout drawerLayout;
    private TextView interior_recycler_title_tv;
    private RecyclerView mRecyclerView;
    /**
     * Validity-period options shown by mAdapter. The adapter holds this same list object and the
     * drawer click indexes into it by position, so it is cleared and refilled rather than
     * reassigned.
     */
    private List<PublishFIndCarBean.LimitTimeBean> mData = new ArrayList<>();
    private BaseQuickAdapter mAdapter;


    /**
     * Backing lists for the exit-port and export-region drawer adapters. They are refilled in
     * place for the same reason as mData.
     */
    private List<PublishFIndCarBean.ExportBean> exportBeans = new ArrayList<>();
    private List<PublishFIndCarBean.ExportBean> exportRegionsBeans = new ArrayList<>();
    private BaseQuickAdapter mExitPortAdapter;
    private BaseQuickAdapter mExportRegionsAdapter;

    /**
     * Remark tag texts for the flow layout. submitParams maps the layout's selected positions back
     * into this list.
     */
    private List<String> tags = new ArrayList<>();
    private TagAdapter tagAdapter;
    private TagFlowLayout mTagFlowLayout;


    /**
     * 选择车型
     */
    private ChooseCarForModelBean.LBean lBean;
    /**
     * 车型，车系，品牌
     */
    private TextView chooseCarModelTv;
    /**
     * 指导价
     */
    private TextView guidePriceTv;
    /**
     * 车色，内饰
     */
    private TextView colorTv;
    /**
     * 外饰
     */
    private String externalColor;
    /**
     * 内饰
     */
    private String interiorColor;
    /**
     * 上牌地区
     */
    private TextView areaTv;
    /**
     * 上牌地区-城市实体bean
     */
    private CityAddressBean selectCityEntityOrigin;
    /**
     * 有效期
     */
    private TextView expirationDateTv;
    /**
     * 选中的有效期
     */
    private PublishFIndCarBean.LimitTimeBean limitTimeBean;



    /**
     * 是否接受电话
     */
    private String isAccpetPhone = "1";
    /**
     * 快速寻车说明
     */
    private TextView quickFindCarContentTv;
    /**
     * 加急寻车复选框
     */
    private CheckBox checkedQuickFindCarCheckbox;
    /**
     * 备注
     */
    private EditText remarkEdit;
    /**
     * 有可用优惠券时的提示
     */
    private TextView ableUseTv;
    /**
     * 服务电话
     */
    private String serviceTel;
    /**
     * 保存当前提交的购买id
     */
    private String buyId;
    /**
     * Password dialog created when a pinned request is paid by password; pwdPaySuc dismisses it.
     */
    private CheckPhoneCodeDialog mCheckPhoneDialog;
    /**
     * Last back-confirmation popup, kept so showPromptDialog does not open a second one while it
     * is showing.
     */
    private ConfirmPopupView mConfirmPopupView;
    private RelativeLayout rl_accpet, rl_unaccpet;
    private ImageView iv_accpet, iv_unaccpet;

    private TextView tv_message_tip;


    /**
     * Options response kept for setCoupon, which parses its sticky price. A coupon price can
     * therefore only be computed after findCarGetOptionsSuc has stored it.
     */
    PublishFIndCarBean publishFIndCarBean;

    private LinearLayout xuQiuTypeLayout;

    private RelativeLayout rlActivityTotal;
    private TextView tvActivityTitle;
    private ImageView ivActivityCar;
    private TextView tvActivityName;
    private TextView tvActivityTime;
    private TextView tvActivityPrice;
    private View activityLine;

    private ScrollView scrollView;

    private RelativeLayout rlChooseCopon;
    private TextView tvChooseCopon;

    /**
     * Starts as an empty item rather than null, so the getId calls in initView and submitParams
     * have an object. It is replaced first by the coupon in the options response, then by the
     * coupon chooser.
     */
    private DealSdkTicketBean.LBean chooseCoupon = new DealSdkTicketBean.LBean();

    private TextView tvPrice;
    private TextView tvPriceDes;
    /**
     * Mirrors the pinned-listing checkbox. setCoupon uses it to decide whether the coupon row and
     * price are shown.
     */
    private boolean checkJx = false;

    /**
     * Number of usable coupons, where 0 shows "none available". findCarGetOptionsSuc sets it to 1
     * or 0 from the response coupon, and the coupon chooser replaces it with the size it reports.
     */
    private int couponCount = 0;

    /**
     * Cash-back activity data, kept non-null only while its banner is shown with a URL. The banner
     * click opens that URL.
     */
    FindCarBackCashBean.DataBean mBackCashBean;


    /**
     * Only starts the options request with a loading indicator. The pickers stay empty until
     * findCarGetOptionsSuc runs.
     */
    @Override
    protected void requestApi() {
        showLoading("正在加载...");
        mPresenter.handleFindCarGetOptions();
    }

    @Override
    public PublishFindCarActivityPresenterImpl createPresenter() {
        // Wrapping the view in a WeakReference lets the activity be collected even if the
        // presenter outlives it.
        return new PublishFindCarActivityPresenterImpl(new WeakReference<IPublishFindCarActivityContact.IPublishFindCarActivityView>(this));
    }

    @Override
    public void initData() {
        // Reads the optional preselected model and the entry source. With no extras, lBean stays
        // null and fromArea and requestType keep their "1" defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            lBean = (ChooseCarForModelBean.LBean) getIntent().getSerializableExtra("model");
            // A missing "fromArea" key yields "1". Source "2" fires an extra page stat.
            // requestType starts equal to the source, so "2" selects the export fields.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString("fromArea","1"))) {
                fromArea = getIntent().getExtras().getString("fromArea","1");
                if (fromArea.equals("2")) {
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_P");
                }
                requestType = fromArea;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_publish_find_car_layout;
    }

    @Override
    public void initView(View view) {
        // Sets the title and a right-side button that opens the find-car notice popup over a
        // shaded background.
        setTitleTxt("发布寻车");
        StatisticsUtils.updateEvent("", "MCGJ_ZC_ZCXQ_P");
        setRightButton(R.drawable.dealsdk_talk_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new XPopup.Builder(PublishFindCarActivity.this)
                        .hasShadowBg(true)
                        .autoDismiss(true)
                        .asCustom(new FindCarNoticeDialog(PublishFindCarActivity.this))
                        .show();
            }
        });

        // setCompoundDrawables draws nothing without bounds. The star marker is therefore sized to
        // 30 by 30 pixels first and shared by the four required-field titles.
        Drawable drawable = getResources().getDrawable(R.drawable.dealsdk_sellcar_star);
        drawable.setBounds(0, 0, 30, 30);
        TextView carModelTitle = findViewById(R.id.choose_car_model_title);
        carModelTitle.setCompoundDrawables(drawable, null, null, null);
        TextView carcolorTitle = findViewById(R.id.choose_car_color_title);
        carcolorTitle.setCompoundDrawables(drawable, null, null, null);
        TextView areaTitle = findViewById(R.id.area_title);
        areaTitle.setCompoundDrawables(drawable, null, null, null);
        TextView expriation = findViewById(R.id.expiration_date_title);
        expriation.setCompoundDrawables(drawable, null, null, null);
        xuQiuTypeLayout = findViewById(R.id.xuQiuTypeLayout);
        chooseCarModelTv = findViewById(R.id.choose_car_model_tv);
        guidePriceTv = findViewById(R.id.guide_price_tv);
        colorTv = findViewById(R.id.color_tv);
        areaTv = findViewById(R.id.area_tv);
        expirationDateTv = findViewById(R.id.expiration_date_tv);
        shangPaiAreaLayout = findViewById(R.id.shangPaiAreaLayout);

        interior_recycler_title_tv = findViewById(R.id.interior_recycler_title_tv);

        exitPortLayout = findViewById(R.id.exitPortLayout);
        exportRegionsLayout = findViewById(R.id.exportRegionsLayout);
        exitPort_tv = findViewById(R.id.exitPort_tv);
        exportRegions_tv = findViewById(R.id.exportRegions_tv);

        // Two-option choice for accepting calls. The chosen option sets isAccpetPhone to "1" or
        // "0", and "0" also shows the message tip.
        rl_accpet = findViewById(R.id.rl_accpet);
        rl_accpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_FBXC_DHBJ_JS_C");
                if (fromArea.equals("2")) {
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_DHBJ_JS_C");
                }
                isAccpetPhone = "1";
                tv_message_tip.setVisibility(View.GONE);
                iv_accpet.setImageResource(R.drawable.dealsdk_offline_recording_check_person);
                iv_unaccpet.setImageResource(R.drawable.dealsdk_offline_recording_check_person_unchecked);

            }
        });
        rl_unaccpet = findViewById(R.id.rl_unaccpet);
        rl_unaccpet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_FBXC_DHBJ_BJS_C");
                if (fromArea.equals("2")) {
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_DHBJ_BJS_C");
                }
                isAccpetPhone = "0";
                tv_message_tip.setVisibility(View.VISIBLE);
                iv_accpet.setImageResource(R.drawable.dealsdk_offline_recording_check_person_unchecked);
                iv_unaccpet.setImageResource(R.drawable.dealsdk_offline_recording_check_person);
            }
        });
        iv_accpet = findViewById(R.id.iv_accpet);
        iv_unaccpet = findViewById(R.id.iv_unaccpet);

        tv_message_tip = findViewById(R.id.tv_message_tip);

        // Selects "accept calls" as the default, which also fires the accept stat event. It must
        // run after iv_accpet, iv_unaccpet and tv_message_tip are looked up, because the listener
        // touches all three.
        rl_accpet.performClick();

        // One RecyclerView inside the end drawer serves three lists. onClick swaps in mAdapter,
        // mExitPortAdapter or mExportRegionsAdapter before opening the drawer.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_main_layout);
        mRecyclerView = findViewById(R.id.interior_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mAdapter = new BaseQuickAdapter<PublishFIndCarBean.LimitTimeBean, BaseViewHolder>(R.layout.dealsdk_choose_province_city_list_item, mData) {
            @Override
            protected void convert(BaseViewHolder helper, PublishFIndCarBean.LimitTimeBean item) {
                helper.setText(R.id.text, item.getName());
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        // Region and port rows show getValue while validity rows show getName. All three adapters
        // share the same row layout and text id.
        mExportRegionsAdapter = new BaseQuickAdapter<PublishFIndCarBean.ExportBean, BaseViewHolder>(R.layout.dealsdk_choose_province_city_list_item, exportRegionsBeans) {
            @Override
            protected void convert(BaseViewHolder helper, PublishFIndCarBean.ExportBean item) {
                helper.setText(R.id.text, item.getValue());
            }
        };

        mExitPortAdapter = new BaseQuickAdapter<PublishFIndCarBean.ExportBean, BaseViewHolder>(R.layout.dealsdk_choose_province_city_list_item, exportBeans) {
            @Override
            protected void convert(BaseViewHolder helper, PublishFIndCarBean.ExportBean item) {
                helper.setText(R.id.text, item.getValue());
            }
        };

        // Each tag view is inflated fresh from the remark layout with no parent. The flow layout
        // tracks which positions are selected.
        tagAdapter = new TagAdapter<String>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(PublishFindCarActivity.this).inflate(R.layout.dealsdk_choose_publish_find_car_remark_layout, null);
                tv.setText(s);
                return tv;
            }
        };
        mTagFlowLayout = findViewById(R.id.tag_flow_layout);
        mTagFlowLayout.setAdapter(tagAdapter);

        quickFindCarContentTv = findViewById(R.id.quick_find_car_content_tv);
        checkedQuickFindCarCheckbox = findViewById(R.id.checked_quick_find_car_checkbox);
        ableUseTv = findViewById(R.id.able_use_tv);
        // Here chooseCoupon is still the placeholder created with the field. findCarGetOptionsSuc
        // repeats this check with the response coupon.
        if (!TextUtils.isEmpty(chooseCoupon.getId())) {
            ableUseTv.setVisibility(View.VISIBLE);
        } else {
            ableUseTv.setVisibility(View.GONE);
        }

        remarkEdit = findViewById(R.id.remark_edit);

        rlActivityTotal = findViewById(R.id.rl_dealsdk_publish_find_car_activity_total);
        tvActivityTitle = findViewById(R.id.tv_dealsdk_publish_find_car_activity_title);
        ivActivityCar = findViewById(R.id.iv_dealsdk_publish_find_car_activity_car);
        tvActivityName = findViewById(R.id.tv_dealsdk_publish_find_car_activity_name);
        tvActivityTime = findViewById(R.id.tv_dealsdk_publish_find_car_activity_time);
        tvActivityPrice = findViewById(R.id.tv_dealsdk_publish_find_car_activity_price);
        activityLine = findViewById(R.id.view_dealsdk_publish_find_car_activity_line);

        scrollView = findViewById(R.id.scroll_view);

        rlChooseCopon = findViewById(R.id.rl_choose_coupon);
        tvChooseCopon = findViewById(R.id.tv_coupon_choose);

        tvPrice = findViewById(R.id.tv_price);
        tvPriceDes = findViewById(R.id.tv_price_des);

        //如果从选择车型页面带过来一个车型
        if (lBean != null) {
            StringBuilder titleStr = new StringBuilder();
            if (!TextUtils.isEmpty(lBean.getName())) {
                titleStr.append(lBean.getName());
            }
            if (!TextUtils.isEmpty(lBean.getModename())) {
                titleStr.append('\t');
                titleStr.append(lBean.getModename());
            }
            chooseCarModelTv.setText(titleStr.toString());

            // The guide-price line is hidden when the model has no price, rather than showing an
            // empty label.
            if (TextUtils.isEmpty(lBean.getPrice())) {
                guidePriceTv.setVisibility(View.GONE);
            } else {
                guidePriceTv.setText("指导价：" + lBean.getPrice());
                guidePriceTv.setVisibility(View.VISIBLE);
            }

            externalColor = "";
            interiorColor = "";
            colorTv.setText("");
        }


    }

    @Override
    public void initListener() {
        // The toolbar back button acts like the hardware back key in onKeyDown. It closes an open
        // drawer first, otherwise it asks before discarding the form.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                } else {
                    showPromptDialog();
                }
            }
        });
        findViewById(R.id.car_layout).setOnClickListener(this);
        colorTv.setOnClickListener(this);
        areaTv.setOnClickListener(this);
        expirationDateTv.setOnClickListener(this);
        exitPort_tv.setOnClickListener(this);
        exportRegions_tv.setOnClickListener(this);
        // Picking a validity closes the drawer and stores the chosen item. Submit later requires
        // that item to have both an id and a name.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                if (fromArea.equals("2")) {
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_YXQ_C");
                }
                limitTimeBean = mData.get(position);
                expirationDateTv.setText(limitTimeBean.getName());
            }
        });

        // A port with is_customize "1" opens a free-text dialog instead of taking the item value.
        // Other items are taken directly and close the drawer.
        mExitPortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (exportBeans.get(position).getIs_customize().equals("1")) {
                    // Switches the window to resize mode while the text dialog is open, so the
                    // keyboard does not cover it. dismissDialog sets ADJUST_PAN back.
                    PublishFindCarActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    //展示弹框
                    InputColorDialog inputColorDialog = new InputColorDialog(PublishFindCarActivity.this, "自定义出关口岸", "请输入出关口岸", 20) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            PublishFindCarActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        }
                    };
                    inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                        @Override
                        public void confirm() {
                            // Empty input shows a "please enter custom content" toast. The
                            // previous port and the open drawer are left as they were.
                            if (!TextUtils.isEmpty(inputColorDialog.getComment())) {
                                exit_port = inputColorDialog.getComment();
                                exitPort_tv.setText(exit_port);
                                if (drawerLayout != null) {

                                    drawerLayout.closeDrawer(Gravity.END);
                                }
                            } else {
                                ToastUtils.showShort("请输入自定义内容");
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    XPopup.Builder builder = new XPopup.Builder(PublishFindCarActivity.this)
                            .autoOpenSoftInput(true)
                            .hasStatusBarShadow(true);
                    builder.asCustom(inputColorDialog).show();
                } else {

                    if (drawerLayout != null) {

                        drawerLayout.closeDrawer(Gravity.END);
                    }
                    exit_port = exportBeans.get(position).getValue();
                    exitPort_tv.setText(exit_port);
                }
            }
        });

        // A region pick closes the drawer and stores the item value for submitParams.
        mExportRegionsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                export_regions = exportRegionsBeans.get(position).getValue();
                exportRegions_tv.setText(export_regions);
            }
        });

        // The listener does nothing and returns false. Selected tags are read from getSelectedList
        // at submit time.
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return false;
            }
        });

        ((TextView) findViewById(R.id.left_btn_mcgj)).setText("联系客服");
        // left_btn_mcgj is relabelled "contact service" and the right button's text becomes
        // "submit". Both clicks route through onClick.
        findViewById(R.id.left_btn_mcgj).setOnClickListener(this);
        ((TextView) findViewById(R.id.top_right_btn_mcgj_tv)).setText("提交");

        findViewById(R.id.right_btn_mcgj).setOnClickListener(this);

        // checkJx follows the box. Checking shows the one-time rules dialog and, via post, scrolls
        // to the bottom after the next layout pass so the coupon and price rows are in view.
        // setCoupon then recomputes the coupon row, the price block and the service button for the
        // new state.
        checkedQuickFindCarCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkJx = isChecked;
                if (isChecked) {
                    JxAlert();
                    scrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                } else {
                    findViewById(R.id.ll_price_layout).setVisibility(View.VISIBLE);
                }
                setCoupon();
            }
        });

        rlActivityTotal.setOnClickListener(this);

        // Opens the host's coupon chooser with the current coupon id. The callback replaces the
        // coupon and the count, then redraws through setCoupon.
        rlChooseCopon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_XC_XZYHQ_C");
                ChDealLibConfigure.newInstance().getCallBack().chooseCoupon(PublishFindCarActivity.this, "2", chooseCoupon.getId(), new ChDealLibConfigure.OnChooseCouponLinstener() {
                    @Override
                    public void onChooseCoupon(DealSdkTicketBean.LBean item, int size) {
                        chooseCoupon = item;
                        couponCount = size;
                        setCoupon();
                    }
                });
            }
        });

    }

    /**
     * Shows the pinned-listing rules once. An empty stored string marks first use, and the flag is
     * written with commit before the dialog appears, so later checks skip it until the preferences
     * are cleared. The text lists priority sorting, a 24-hour pin and no refund after publishing.
     */
    private void JxAlert() {
        SharedPreferences sharedPreferences = this.getSharedPreferences("findcar_publish",
                Context.MODE_PRIVATE);
        if (sharedPreferences.getString("jixun_findcar", "").equals("")) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("jixun_findcar", "1");
            editor.commit();
            TimeDialog infoDialog = new TimeDialog(this, R.style.dealsdk_dialog,
                    "• 排序优先于普通寻车\n• 置顶时间为24小时\n• 急寻寻车发布成功后，费用不予退回", new TimeDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, int confirm) {
                    dialog.dismiss();
                }
            }, 1).setTitle("急寻置顶规则说明").setButton2Text("我知道了");
            infoDialog.show();
        }
    }

    /**
     * Request type sent as "requestType". "1" uses the registration-area fields and any other
     * value uses the exit-port and export-region fields. It starts as fromArea and changes with
     * the type selector.
     */
    private String requestType = "1";

    @Override
    public void onClick(View v) {
        // Util.checkClick gates every click routed here, and a false result drops the click.
        if (!Util.checkClick()) {
            return;
        }
        if (v.getId() == R.id.car_layout) {
            //选择车型
            Intent intent = new Intent(this, ChooseCarForBranchActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_MODEL);
        } else if (v.getId() == R.id.color_tv) {
            //选择颜色
            if (lBean == null) {
                ToastUtils.showShort("请先选择车型");
                return;
            }
            Intent intent = new Intent(this, ChooseColorActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("mid", lBean.getMid());
            startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_COLOR);
        } else if (v.getId() == R.id.area_tv) {
            //源上牌地区
            Intent intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("type", 1);
            startActivityForResult(intent, REQUEST_CODE_TO_ORIGIN);
        } else if (v.getId() == R.id.expiration_date_tv) {
            // Each drawer opener sets the shared title and adapter before opening. The null check
            // covers a layout without the drawer.
            if (drawerLayout != null) {
                interior_recycler_title_tv.setText("请选择有效期");
                mRecyclerView.setAdapter(mAdapter);

                drawerLayout.openDrawer(Gravity.END);
            }

        } else if (v.getId() == R.id.exitPort_tv) {
            if (drawerLayout != null) {
                interior_recycler_title_tv.setText("请选择出关口岸");
                mRecyclerView.setAdapter(mExitPortAdapter);

                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (v.getId() == R.id.exportRegions_tv) {
            if (drawerLayout != null) {
                interior_recycler_title_tv.setText("请选择出口地区");
                mRecyclerView.setAdapter(mExportRegionsAdapter);
                drawerLayout.openDrawer(Gravity.END);
            }
        } else if (v.getId() == R.id.left_btn_mcgj) {
            //联系客服
            if (!TextUtils.isEmpty(serviceTel)) {
                if (fromArea.equals("2")) {
                    ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_LXKF_C");
                }
                PermissionCheckUtil.checkSystemCallPhone(PublishFindCarActivity.this, new PermissionCheckUtil.PermissionCheckCallbackTwo() {
                    @Override
                    public void onSuccess() {
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + serviceTel));
                        //启动
                        if (phoneIntent.resolveActivity(getPackageManager()) != null) {
                            // Re-checks CALL_PHONE right before starting ACTION_CALL, which throws
                            // SecurityException without it.
                            if (ActivityCompat.checkSelfPermission(PublishFindCarActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(phoneIntent);
                        }
                    }

                    @Override
                    public void error() {

                        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + serviceTel));
                        startActivity(phoneIntent);

                    }
                });
            }
        } else if (v.getId() == R.id.right_btn_mcgj) {
            //提交
            if (fromArea.equals("2")) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_TJ_C");
            }

            // Validation runs in form order and stops at the first missing field with a toast. The
            // area check applies to both request types, so an export request still needs a city
            // with an id, such as one prefilled from the options.
            if (lBean == null) {
                ToastUtils.showShort("请选择车型");
                return;
            }

            if (TextUtils.isEmpty(colorTv.getText().toString())) {
                ToastUtils.showShort("请选择外观内饰");
                return;
            }

            if (selectCityEntityOrigin == null || TextUtils.isEmpty(selectCityEntityOrigin.getCityid())) {
                ToastUtils.showShort("请选择上牌地区");
                return;
            }

            if (limitTimeBean == null || TextUtils.isEmpty(limitTimeBean.getId()) || TextUtils.isEmpty(limitTimeBean.getName())) {
                ToastUtils.showShort("请选择有效期");
                return;
            }
            // A non-empty buyId means an earlier submit already created the request. Later submits
            // go through the edit call instead of creating another.
            if (!TextUtils.isEmpty(buyId)) {
                mPresenter.handleEditSubmitAdd();

            } else {
                mPresenter.handleSubmitAdd();

            }
            // Loading is shown after the presenter call is dispatched.
            showLoading();
        } else if (v.getId() == R.id.rl_dealsdk_publish_find_car_activity_total) {
            // The banner only acts when returnBackCashInfo stored data with a URL. The web page
            // starts with FLAG_ACTIVITY_NEW_TASK.
            if (mBackCashBean != null && !TextUtils.isEmpty(mBackCashBean.getUrl())) {

                RealCarWebViewActivity.startAddBaseWithFlags(this, mBackCashBean.getUrl(), Intent.FLAG_ACTIVITY_NEW_TASK);

                StatisticsUtils.updateEvent("", "MCGJ_XC_CHAKAN_C");
            }
        }
    }

    /**
     * 提交参数
     */
    @Override
    public Map<String, String> submitParams() {
        // Builds the request fields from the current form state. Empty model fields become ""
        // rather than being dropped. Color, inside color, remark and tags are left out when empty.
        // Location fields depend on requestType but are added only when a city is set.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(buyId)) {
            map.put("buyid", buyId);
        }
        map.put("requestType", requestType);
        //获取当前选中的车型，车系，品牌
        if (lBean != null) {
            map.put("psid", TextUtils.isEmpty(lBean.getPsid()) ? "" : lBean.getPsid());
            map.put("mid", TextUtils.isEmpty(lBean.getMid()) ? "" : lBean.getMid());
            map.put("title", TextUtils.isEmpty(lBean.getName()) ? "" : lBean.getName());
            map.put("mode", TextUtils.isEmpty(lBean.getMode()) ? "" : lBean.getMode());
        }
        //车色，内饰
        if (!TextUtils.isEmpty(externalColor)) {
            map.put("color", externalColor);
        }
        if (!TextUtils.isEmpty(interiorColor)) {
            map.put("insidecolor", interiorColor);
        }
        //源上牌地区
        if (selectCityEntityOrigin != null) {
            // Type "1" sends the registration province and city. Other types send exit port and
            // export region, with "" for an unpicked value.
            if (requestType.equals("1")) {
                map.put("provinceid", selectCityEntityOrigin.getProvinceid());
                map.put("cityid", selectCityEntityOrigin.getCityid());
            } else {
                map.put("exit_port", TextUtils.isEmpty(exit_port) ? "" : exit_port);
                map.put("export_regions", TextUtils.isEmpty(export_regions) ? "" : export_regions);
            }
        }
        //时间
        if (limitTimeBean != null) {
            map.put("timelimit", limitTimeBean.getId());
        }
        //是否接受电话
        if (!TextUtils.isEmpty(isAccpetPhone)) {
            map.put("acceptTel", isAccpetPhone);
        }
        //备注
        if (!TextUtils.isEmpty(remarkEdit.getText().toString())) {
            map.put("remark", remarkEdit.getText().toString());
            if (fromArea.equals("2")) {
                ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_BZ_C");
            }
        }
        // Selected tag positions index into tags and are joined with '|'. For tags ["a","b","c"]
        // with positions 0 and 2 selected, the builder holds "a|c|", and the trailing separator is
        // cut to give "a|c". With no selection, remarkTags is left out. The order follows the
        // Set's iteration.
        Set<Integer> selectTagSet = mTagFlowLayout.getSelectedList();
        StringBuilder selectTagBuilder = new StringBuilder();
        for (Integer selectIndex : selectTagSet) {
            selectTagBuilder.append(tags.get(selectIndex));
            selectTagBuilder.append('|');
        }
        String selectTagStr = selectTagBuilder.toString();
        if (!TextUtils.isEmpty(selectTagStr)) {
            selectTagStr = selectTagStr.substring(0, selectTagStr.length() - 1);
        }
        if (!TextUtils.isEmpty(selectTagStr)) {
            map.put("remarkTags", selectTagStr);
        }
        // Pinned fields are only sent when the configuration's source is 1. The coupon id goes
        // along only when the box is checked and a coupon with an id is chosen.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            if (checkedQuickFindCarCheckbox.isChecked()) {
                map.put("isSticky", "1");
                if (!TextUtils.isEmpty(chooseCoupon.getId())) {
                    map.put("couponId", chooseCoupon.getId());
                }
            } else {
                map.put("isSticky", "0");
            }
        }

        return map;
    }

    /**
     * Entry source from the intent, "1" by default. "2" adds source-specific stat events
     * throughout and selects the second request type when the selector is shown.
     */
    private String fromArea = "1";

    /**
     * 寻车发布成功
     *
     * @param bean 返回参数
     */
    @Override
    public void submitAddSuc(PublishFindCarSucBean bean) {
        // Handles a successful create, and the returned id is stored so later submits become
        // edits. For a pinned request, needPay "0" creates a password dialog whose non-empty input
        // goes to handlePwdPay; any other value opens the cashier with REQUEST_CODE_TO_PAY. A
        // non-pinned request opens the detail page and finishes. CreateFindCarEvent is posted on
        // EventBus after the branches, even when the bean's id is empty.
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getBuyId())) {
            buyId = bean.getBuyId();
            String needPay = bean.getNeedPay();
            if (bean.getIs_sticky() == 1) {
                //needPay 为 0 时弹出支付密码框
                if ("0".equals(needPay)) {
                    mCheckPhoneDialog = new CheckPhoneCodeDialog(PublishFindCarActivity.this, "18", new CheckPhoneCodeDialog.OnEditEndListener() {
                        @Override
                        public void onResult(String pwd) {
                            if (!TextUtils.isEmpty(pwd)) {
                                mPresenter.handlePwdPay(buyId,pwd);
                            }
                        }

                        @Override
                        public void closeDialog() {

                        }
                    });
                    // This return skips the event post below. pwdPaySuc finishes the screen once
                    // password payment succeeds.
                    return;
                } else {
                    //否则跳转到收银台
                    DealSdkActivityService.getInstance().startPay(PublishFindCarActivity.this, bean.getBuyId(), 1, REQUEST_CODE_TO_PAY);


                }
            } else {
                //如果不需要支付跳转详情
                DealSdkActivityService.getInstance().startFindCarDetailBuy(this, bean.getBuyId());
                finish();
            }
        }
        EventBus.getDefault().post(new CreateFindCarEvent(bean.getBuyId()));
    }

    @Override
    public void editSubmitAddSuc(PublishFindCarEditSucBean bean) {
        // Same flow as submitAddSuc for the edit response, which exposes the pinned flag as
        // getIsSticky instead of getIs_sticky.
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getBuyId())) {
            buyId = bean.getBuyId();
            String needPay = bean.getNeedPay();
            if (bean.getIsSticky() == 1) {
                //needPay 为 0 时弹出支付密码框
                if ("0".equals(needPay)) {
                    mCheckPhoneDialog = new CheckPhoneCodeDialog(PublishFindCarActivity.this, "18", new CheckPhoneCodeDialog.OnEditEndListener() {
                        @Override
                        public void onResult(String pwd) {
                            if (!TextUtils.isEmpty(pwd)) {
                                mPresenter.handlePwdPay(buyId,pwd);
                            }
                        }

                        @Override
                        public void closeDialog() {

                        }
                    });
                    // As in submitAddSuc, the password path returns before the event is posted.
                    return;
                } else {
                    //否则跳转到收银台
                    DealSdkActivityService.getInstance().startPay(PublishFindCarActivity.this, bean.getBuyId(), 1, REQUEST_CODE_TO_PAY);


                }
            } else {
                //如果不需要支付跳转详情
                DealSdkActivityService.getInstance().startFindCarDetailBuy(this, bean.getBuyId());
                finish();
            }
        }
        EventBus.getDefault().post(new CreateFindCarEvent(bean.getBuyId()));
    }

    @Override
    public void pwdPaySuc(FindCarPayBean o) {
        // Dismisses the password dialog if one exists, then opens the detail for the stored buyId.
        // buyId was set by the submit callback that created the dialog.
        Log.e("TAG", "支付成功");
        if (mCheckPhoneDialog != null) {
            mCheckPhoneDialog.dismiss();
        }
        DealSdkActivityService.getInstance().startFindCarDetailBuy(this, buyId);
        finish();
    }

    @Override
    public Map<String, Object> getBackCashParams() {

        // Returns null until both a model and a registration city exist. The keys use camel case
        // here, unlike the lower-case keys in submitParams.
        if (lBean == null || selectCityEntityOrigin == null) {
            return null;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mid",lBean.getMid());
        paramMap.put("provinceId",selectCityEntityOrigin.getProvinceid());
        paramMap.put("cityId",selectCityEntityOrigin.getCityid());

        return paramMap;
    }

    @Override
    public void returnBackCashInfo(FindCarBackCashBean o) {
        // A missing payload only clears mBackCashBean and leaves the banner's visibility as it
        // was. An empty URL hides both the banner and its divider line.
        if (o == null || o.getData() == null) {
            mBackCashBean = null;
            return;
        }

        if (!TextUtils.isEmpty(o.getData().getUrl())) {
            rlActivityTotal.setVisibility(View.VISIBLE);
            activityLine.setVisibility(View.VISIBLE);

            mBackCashBean = o.getData();

            tvActivityTitle.setText(o.getData().getTips());
            tvActivityName.setText(o.getData().getTitle());
            tvActivityTime.setText(o.getData().getTimeText());
            // The price text is "order cash-back" followed by the coupon money text, colored gold
            // through SpanHelper. Glide loads the series picture into the banner image.
            SpannableStringBuilder priceBuild = new SpanHelper.Bulider().addContent("下单返现").addContent(o.getData().getCouponMoneyText()).setColor(ContextCompat.getColor(this, R.color.dealsdk_publish_find_car_gold)).build();
            tvActivityPrice.setText(priceBuild);
            Glide.with(this).load(o.getData().getPseriesPic()).into(ivActivityCar);
        } else {
            rlActivityTotal.setVisibility(View.GONE);
            activityLine.setVisibility(View.GONE);
            mBackCashBean = null;
        }

    }

    @Override
    public String getFrom() {
        // Reports the current request type, the same value submitParams sends as "requestType".
        return requestType;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. A cancelled picker leaves the form unchanged, and a
        // cancelled payment stays on this screen.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_CHOOSE_MODEL) {
                //车系，车型
                if (data != null && data.getExtras() != null) {
                    lBean = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                    if (lBean != null) {
                        StringBuilder titleStr = new StringBuilder();
                        if (!TextUtils.isEmpty(lBean.getName())) {
                            titleStr.append(lBean.getName());
                        }
                        if (!TextUtils.isEmpty(lBean.getModename())) {
                            titleStr.append('\t');
                            titleStr.append(lBean.getModename());
                        }
                        chooseCarModelTv.setText(titleStr.toString());
                        if (TextUtils.isEmpty(lBean.getPrice())) {
                            guidePriceTv.setVisibility(View.GONE);
                        } else {
                            guidePriceTv.setText("指导价：" + lBean.getPrice());
                            guidePriceTv.setVisibility(View.VISIBLE);
                        }
                        externalColor = "";
                        interiorColor = "";
                        colorTv.setText("");
                        if (fromArea.equals("2")) {
                            ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_CX_C");
                        }
                    }
                }

                mPresenter.getBackCashInfo();

            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COLOR) {
                //车色，内饰
                if (data != null && data.getExtras() != null) {
                    // The label joins exterior and interior with a slash, so "white" and "black"
                    // give "white/black". Submit only checks that this label is non-empty.
                    externalColor = data.getExtras().getString("external");
                    interiorColor = data.getExtras().getString("interior");
                    colorTv.setText(externalColor + "/" + interiorColor);
                    if (fromArea.equals("2")) {
                        ChDealLibConfigure.newInstance().getCallBack().mobStatEvent("CH168_CKZQ_FBQG_WGNS_C");
                    }
                }
            } else if (requestCode == REQUEST_CODE_TO_ORIGIN) {
                //源上牌地区
                if (data != null && data.getExtras() != null) {
                    // Province and city ids for both submit and cash-back are taken from the city
                    // bean stored here.
                    ProvinceAddressBean.AllBean province = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                    selectCityEntityOrigin = (CityAddressBean) data.getExtras().getSerializable("city");
                    if (selectCityEntityOrigin != null) {
                        areaTv.setText(selectCityEntityOrigin.getName());
                    }
                }

                // The registration city also feeds getBackCashParams, so the cash-back banner is
                // reloaded after it changes.
                mPresenter.getBackCashInfo();
            } else if (requestCode == REQUEST_CODE_TO_PAY) {
                // Any OK result from the cashier is treated as paid. The detail page opens for the
                // stored buyId and this screen finishes.
                DealSdkActivityService.getInstance().startFindCarDetailBuy(this, buyId);
                finish();
            } else if (requestCode == REQUEST_CODE_TO_PINGAN) {
                if (data != null) {
                    String pwd = data.getStringExtra("pwd");
                    if (!TextUtils.isEmpty(pwd)) {
                        mPresenter.handlePwdPay(buyId,pwd);
                    }

                }

            }
        }
    }


    /**
     * Rows toggled by request type: the registration-area row for "1", the exit-port and
     * export-region rows otherwise.
     */
    private LinearLayout shangPaiAreaLayout;
    private LinearLayout exitPortLayout;
    private LinearLayout exportRegionsLayout;
    private TextView exitPort_tv;
    private TextView exportRegions_tv;

    /**
     * Chosen exit port and export region. They are set from the drawer, the custom-input dialog,
     * or the checked defaults in the options response.
     */
    private String exit_port;
    private String export_regions;

    @Override
    public void findCarGetOptionsSuc(PublishFIndCarBean bean) {

        // Fills the form from the options response, and a null response leaves the screen empty.
        // The bean is kept for setCoupon.
        if (bean == null) {
            return;
        }
        publishFIndCarBean = bean;

        // Shows the row set for the current type. When the selector below is shown, its
        // programmatic click may switch the rows again.
        if (requestType.equals("1")) {
            shangPaiAreaLayout.setVisibility(View.VISIBLE);
            exitPortLayout.setVisibility(View.GONE);
            exportRegionsLayout.setVisibility(View.GONE);
        } else {
            shangPaiAreaLayout.setVisibility(View.GONE);
            exitPortLayout.setVisibility(View.VISIBLE);
            exportRegionsLayout.setVisibility(View.VISIBLE);
        }

        // The type selector appears only when the response lists request types. Each option sets
        // requestType, swaps the row sets and reloads the remark tags for that type. The
        // programmatic click picks "1" when the source is "1" and "2" for any other source.
        if (bean.getRequestType() != null && bean.getRequestType().size() > 0) {
            xuQiuTypeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.rlXuqiuTypeAccpet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestType = "1";
                    ((ImageView) findViewById(R.id.ivXuqiuTypeAccpet)).setImageResource(R.drawable.dealsdk_offline_recording_check_person);
                    ((ImageView) findViewById(R.id.ivXuqiuTypeUnAccpet)).setImageResource(R.drawable.dealsdk_offline_recording_check_person_unchecked);
                    shangPaiAreaLayout.setVisibility(View.VISIBLE);
                    exitPortLayout.setVisibility(View.GONE);
                    exportRegionsLayout.setVisibility(View.GONE);
                    mPresenter.handlegetRemarkTags();

                }
            });

            findViewById(R.id.rlXuqiuTypeUnAccpet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestType = "2";
                    ((ImageView) findViewById(R.id.ivXuqiuTypeAccpet)).setImageResource(R.drawable.dealsdk_offline_recording_check_person_unchecked);
                    ((ImageView) findViewById(R.id.ivXuqiuTypeUnAccpet)).setImageResource(R.drawable.dealsdk_offline_recording_check_person);
                    shangPaiAreaLayout.setVisibility(View.GONE);
                    exitPortLayout.setVisibility(View.VISIBLE);
                    exportRegionsLayout.setVisibility(View.VISIBLE);
                    mPresenter.handlegetRemarkTags();
                }
            });

            if (fromArea.equals("1")) {
                findViewById(R.id.rlXuqiuTypeAccpet).performClick();
            } else {
                findViewById(R.id.rlXuqiuTypeUnAccpet).performClick();
            }


        } else {
            xuQiuTypeLayout.setVisibility(View.GONE);
        }

        // A response area preselects the registration city. That city also satisfies submit's area
        // check for either type.
        if (bean.getArea() != null) {
            selectCityEntityOrigin = new CityAddressBean();
            selectCityEntityOrigin.setCityid(bean.getArea().getCityId());
            selectCityEntityOrigin.setName(bean.getArea().getCity());
            selectCityEntityOrigin.setProvinceid(bean.getArea().getProvinceId());

            areaTv.setText(selectCityEntityOrigin.getName());
        }

        serviceTel = bean.getPhone();

        // The list is refilled in place, and the first item with checked 1 becomes the default
        // selection. With none checked, the field stays empty until the user picks.
        if (bean.getLimitTime() != null) {
            mData.clear();
            mData.addAll(bean.getLimitTime());
            mAdapter.notifyDataSetChanged();
            for (PublishFIndCarBean.LimitTimeBean limitTimeBean : mData) {
                if (limitTimeBean.getChecked() == 1) {
                    this.limitTimeBean = limitTimeBean;
                    expirationDateTv.setText(limitTimeBean.getName());
                    break;
                }
            }
        }


        if (bean.getExit_port() != null) {
            exportBeans.clear();
            exportBeans.addAll(bean.getExit_port());
            mAdapter.notifyDataSetChanged();
            for (PublishFIndCarBean.ExportBean limitTimeBean : exportBeans) {
                if (limitTimeBean.getChecked() == 1) {
                    exit_port = limitTimeBean.getValue();
                    exitPort_tv.setText(exit_port);

                    break;
                }
            }
        }

        if (bean.getExport_regions() != null) {
            exportRegionsBeans.clear();
            exportRegionsBeans.addAll(bean.getExport_regions());
            mAdapter.notifyDataSetChanged();
            for (PublishFIndCarBean.ExportBean limitTimeBean : exportRegionsBeans) {
                if (limitTimeBean.getChecked() == 1) {
                    export_regions = limitTimeBean.getValue();
                    exportRegions_tv.setText(export_regions);

                    break;
                }
            }
        }


        // An empty tag list in the options keeps the current tags. getRemarkTagsSuc, by contrast,
        // replaces them even with an empty list.
        if (bean.getRemarkTags() != null && bean.getRemarkTags().size() > 0) {
            tags.clear();
            tags.addAll(bean.getRemarkTags());
            tagAdapter.notifyDataChanged();
        }

        // Up to three explanation lines are joined with newlines, skipping empty ones, so "a", "",
        // "c" become "a\nc".
        StringBuilder explanationBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getContent1())) {
            explanationBuilder.append(bean.getContent1());
        }
        if (!TextUtils.isEmpty(bean.getContent2())) {
            explanationBuilder.append('\n');
            explanationBuilder.append(bean.getContent2());
        }
        if (!TextUtils.isEmpty(bean.getContent3())) {
            explanationBuilder.append('\n');
            explanationBuilder.append(bean.getContent3());
        }
        quickFindCarContentTv.setText(explanationBuilder.toString());

        // The pinned-listing checkbox shows the sticky price, so "10" is shown as "¥10". setCoupon
        // parses the same getStickyMoney string.
        checkedQuickFindCarCheckbox.setText("¥" + bean.getStickyMoney());

        // A response coupon with an id counts as one usable coupon and shows the hint. Otherwise
        // the count is 0 and setCoupon shows none available.
        chooseCoupon = bean.getCoupon();
        if (!TextUtils.isEmpty(chooseCoupon.getId())) {
            couponCount = 1;
            ableUseTv.setVisibility(View.VISIBLE);

        } else {

            couponCount = 0;
            ableUseTv.setVisibility(View.GONE);
        }


        // The pinned section is shown only when isShowSticky is "1".
        if (bean.getIsShowSticky().equals("1")) {
            findViewById(R.id.quick_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.quick_layout).setVisibility(View.GONE);
        }
    }


    @Override
    public void getRemarkTagsSuc(PublishFIndCarGetRemarkTagsBean bean) {


        // Runs after a request-type switch. It updates the pinned section's visibility for that
        // type, and replaces the tags whenever a list is present, even an empty one.
        if (bean.getIsShowSticky().equals("1")) {
            findViewById(R.id.quick_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.quick_layout).setVisibility(View.GONE);
        }


        if (bean.getRemarkTags() != null) {
            tags.clear();
            tags.addAll(bean.getRemarkTags());
            tagAdapter.notifyDataChanged();
        }
    }

    /**
     * Recomputes the coupon row, the price block and the service button from checkJx, couponCount
     * and chooseCoupon. Unchecked hides the coupon row and the price block and shows the service
     * button. Checked with no coupons, or with coupons but none chosen, shows a gray or red hint
     * and still hides the price block.
     */
    private void setCoupon() {
        // Any exception, such as NumberFormatException from a non-numeric amount, is caught and
        // ignored. The views keep whatever was set before it was thrown.
        try {
            if (checkJx) {

                rlChooseCopon.setVisibility(View.VISIBLE);
                if (couponCount == 0) {
                    tvChooseCopon.setText("暂无可用");
                    tvChooseCopon.setTextColor(Color.parseColor("#C8C8CC"));
                    tvPrice.setText("未使用");
                    findViewById(R.id.left_btn_mcgj).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_price_layout).setVisibility(View.GONE);

                } else {
                    if (chooseCoupon == null || TextUtils.isEmpty(chooseCoupon.getId())) {
                        tvChooseCopon.setText(couponCount + "张可用");
                        tvChooseCopon.setTextColor(Color.parseColor("#FF3D00"));
                        tvPrice.setText("未使用");
                        findViewById(R.id.left_btn_mcgj).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_price_layout).setVisibility(View.GONE);
                    } else {
                        tvChooseCopon.setTextColor(Color.parseColor("#FF3D00"));
                        // Subtracts the coupon surplus from the pinned price using BigDecimal.
                        // Price "10" with surplus "3" gives 7.0, shown as "¥ 7.0" with a discount
                        // of "¥ 3". Surplus "15" gives -5, so the price shows "¥ 0.00" and the
                        // discount is capped at the full "10".
                        BigDecimal bigDecimal = new BigDecimal(publishFIndCarBean.getStickyMoney());
                        BigDecimal bigDecimal1 = new BigDecimal(chooseCoupon.getSurplus());
                        double price = bigDecimal.subtract(bigDecimal1).doubleValue();
                        //如果减免后的价格小于等于0

                        if (price <= 0) {
                            tvPrice.setText("¥ 0.00");
                            tvPriceDes.setText("已优惠 ¥ " + publishFIndCarBean.getStickyMoney());
                            tvPriceDes.setVisibility(View.VISIBLE);
                            tvChooseCopon.setText("- ¥ " + publishFIndCarBean.getStickyMoney());
                        } else {
                            tvPrice.setText("¥ " + price);
                            tvPriceDes.setText("已优惠 ¥ " + chooseCoupon.getSurplus());
                            tvPriceDes.setVisibility(View.VISIBLE);
                            tvChooseCopon.setText("- ¥ " + chooseCoupon.getSurplus());
                        }

                        // With a coupon applied, the price block replaces the service button in
                        // the bottom bar.
                        findViewById(R.id.left_btn_mcgj).setVisibility(View.GONE);
                        findViewById(R.id.ll_price_layout).setVisibility(View.VISIBLE);
                    }
                }
            } else {

                tvPrice.setText("未使用");
                rlChooseCopon.setVisibility(View.GONE);

                findViewById(R.id.left_btn_mcgj).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_price_layout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. It closes an open drawer, otherwise it asks for
        // confirmation, as the toolbar back button does. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                showPromptDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showPromptDialog() {
        // A new confirmation is created only when none is showing, so repeated back presses do not
        // stack popups. Confirming finishes the screen and drops everything entered.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog("提示", "返回将清除页面填写的内容，是否确认返回？", null, null, new OnConfirmListener() {
                @Override
                public void onConfirm() {

                    finish();
                }
            }, null, false);
        }
    }

}
