/*
 * Screen for creating or editing a price quote on a buy request. It reads the request id and an
 * optional quote id from the launch extras, asks the presenter for the form data, and fills a
 * header, a list of option groups and a footer of remarks and labels from the reply. Choices are
 * collected through a right-side drawer, a contact dialog and a separate price-entry screen. Every
 * selection change calls setBottomButtonEnable, which enables the two confirm buttons only once
 * all required fields are set. On confirm, an empty priceid goes to the presenter's add call and a
 * non-empty one to its edit call; a reply carrying a below/above price dialog can trigger a
 * resubmit with extra labels.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.deal.adapter.DealOfOnlineRightAdapter;
import com.wellevio.android.sdk.chdeallib.entity.FIndCarReportPriceBean;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceInfoBean;
import com.wellevio.android.sdk.chdeallib.entity.PennySelectBean;
import com.wellevio.android.sdk.chdeallib.findcar.adapter.FindCarReportAdapter;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.IFindCarReportActivityContact;
import com.wellevio.android.sdk.chdeallib.findcar.interfaces.presenter.FindCarReportActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.PopupDialogUtils;
import com.wellevio.android.sdk.chdeallib.utils.PublishCarPriceTipDialogManager;
import com.wellevio.android.sdk.chdeallib.utils.StringUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.chdeallib.view.dialog.InputColorDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.PublishCarPriceTipDialog;
import com.wellevio.android.sdk.chdeallib.view.dialog.PutCarPeopleListDialog;
import com.google.android.flexbox.FlexboxLayout;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the MVP view that the presenter calls back into (params getters and the *Suc
 * callbacks). It is also the click listener shared by the header fields and both confirm buttons.
 */
public class FindCarReportActivity extends BaseMVPActivity<IFindCarReportActivityContact.IFindCarReportActivityView, FindCarReportActivityPresenterImpl> implements IFindCarReportActivityContact.IFindCarReportActivityView<FIndCarReportPriceBean>, View.OnClickListener {

    private static final String TAG = "FindCarReportActivity";


    /**
     * Starts empty, but initData may replace it with null when the extra is absent; every check
     * uses TextUtils.isEmpty, which treats both the same. An empty value keeps the confirm buttons
     * disabled and blocks submit.
     */
    private String buyid = ""; //求购车型详情id
    /**
     * Empty means a new quote, non-empty means editing one. It decides whether the contact is
     * restored from preferences or from the server's PriceInfo, and whether submit calls the add
     * or the edit path.
     */
    private String priceid = "";//报价详情id

    private TextView carModelNameText;
    private TextView carGuidePriceText;

    private TextView reportPriceText;
    /**
     * A TextView rather than an input: tapping it opens the price-entry screen, and its text is
     * replaced by the priceShow string that screen returns.
     */
    private TextView reportPriceEdit;
    private TextView reportPriceUnitTxt;

    private EditText depositPriceEdit;

    private TextView reportDataContentTv;
    private TextView carSourceAreaContentText;

    private TextView reportPeopleAreaContentText;

    private TextView takeCarKmContentText;

    private TextView shopInsuranceContentText;


    /**
     * One end-side drawer is shared by the expiry, area, distance and insurance pickers. What it
     * shows and what a tap writes depend on whichever adapter was last set into
     * mRightRecyclerView.
     */
    private DrawerLayout drawerLayout;

    private RecyclerView mRecyclerView;
    private FindCarReportAdapter mAdapter;

    private FlexboxLayout flexboxLayout;
    private EditText remarkInput;

    //抽屉布局
    private RecyclerView mRightRecyclerView;
    private TextView mRightRecyclerTitleTv;

    /**
     * Rebuilt each time the drawer is opened for a different field. Its item listener decides
     * which screen field a tap updates.
     */
    private BaseQuickAdapter mRightAdapter;


    /**
     * Option groups shown as rows of the main list. Within a group, a ListBean with checked == 1
     * is the chosen value, read by group key when building the submit params.
     */
    private List<FindCarPriceInfoBean.PriceLimitBean> mData = new ArrayList<>();
    /**
     * Drawer positions index straight into this list and mAreaData, so the drawer adapter must be
     * built over the same list object. Both are appended to in getPriceInfoSuc.
     */
    private List<FindCarPriceInfoBean.PriceLimitBean.ListBean> mExpirationData = new ArrayList<>();
    private List<FindCarPriceInfoBean.PriceLimitBean.ListBean> mAreaData = new ArrayList<>();


    /**
     * Replaced by the server's contact list in getPriceInfoSuc. The contact dialog is built over
     * this same list object, so a contact added through onActivityResult at index 0 appears in the
     * dialog after notifyDataSetChanged.
     */
    private List<FindCarPriceInfoBean.UserContactBean.ListBean> reportPeopleBeans = new ArrayList<>();

    private LinearLayout llSelectMore;
    private Button btnSelectMore;

    /**
     * Chosen pickup-distance text. It is sent as "distance" and also marks the checked drawer row
     * by comparing against each entry's getT().
     */
    private String distanceString = "";
    private List<PennySelectBean.SelectBean.KVBean> distance = new ArrayList<>();

    /**
     * Last confirmed insurance text. setMoreAdapter splits it into bxSecelt when the drawer opens,
     * and the drawer's confirm button turns bxSecelt back into this string through
     * StringUtils.parseListToStr.
     */
    private String insuranceString = ""; //多选
    /**
     * Working multi-selection while the insurance drawer is open. It is replaced by a fresh
     * ArrayList in setMoreAdapter, so removals and additions are allowed.
     */
    private List<String> bxSecelt = new ArrayList<>(); //多选
    private List<PennySelectBean.SelectBean.KVGSBean> insurance = new ArrayList<>();


    /**
     * Set just before setAdapter and read when a drawer item is tapped, so the tap updates
     * whichever field opened the drawer last.
     */
    private int tagType = 0;//0:有效期，1:车源所在地
    private String expirationTag; //有效期标签
    /**
     * Required for submit. It stays null until the user picks an entry or getPriceInfoSuc matches
     * the saved quote's time-limit id.
     */
    private FindCarPriceInfoBean.PriceLimitBean.ListBean expirationTagListBean;


    private String areaTag;//车源所在地标签
    /**
     * Required for submit. It stays null until picked in the drawer or matched against the saved
     * quote's province id.
     */
    private FindCarPriceInfoBean.PriceLimitBean.ListBean areaTagListBean;

    /**
     * Required for submit. It can come from a saved phone match, from the server's PriceInfo when
     * editing, or from the contact dialog.
     */
    private FindCarPriceInfoBean.UserContactBean.ListBean reportPeopleBean;
    private FindCarPriceInfoBean.UserContactBean reportPeopleData;


    private PutCarPeopleListDialog putCarPeopleListDialog;


    /**
     * priceType, priceInput and price come either from the server's PriceInfo or from the
     * price-entry screen's result, and are sent unchanged in getAddPriceParams.
     */
    private int priceType;
    private String priceInput;
    private String price;

    /**
     * userContactName is the fallback name for a contact returned without one. userType is
     * forwarded to AddContactActivity.
     */
    private String userContactName;
    private int userType;

    /**
     * Raw guide price without its display suffix. It is passed to the price screen as configPrice
     * and sent as config_price.
     */
    private String guidePrice;

    private List<FindCarPriceInfoBean.LabelBean> labels = new ArrayList<>();
    /**
     * Only the exact string "1" shows the label chips and sends the checked labels. Any other
     * value hides them and sends an empty label.
     */
    private String isShowLabel = "0";

    //报价价格弹窗中选中的标签
    private List<PublishCarPriceTipDialog.LabelItemModel> popupLabels;

    //价格类型
    private int isShowPriceType;

    /**
     * The two request codes let onActivityResult tell a price-entry result from an add-contact
     * result.
     */
    private static final int CHOOSE_PRICE_REQUEST_CODE = 1000;
    private static final int REQUEST_CODE_FOR_ADD_CONTACT = 1001;


    @Override
    public FindCarReportActivityPresenterImpl createPresenter() {
        // The view is passed wrapped in a WeakReference, so that reference alone does not keep the
        // activity reachable.
        return new FindCarReportActivityPresenterImpl(new WeakReference<IFindCarReportActivityContact.IFindCarReportActivityView>(this));
    }

    @Override
    protected void requestApi() {
        // The presenter call reads getPriceInfoParams, and its reply arrives in getPriceInfoSuc.
        mPresenter.handleGetPriceInfo();
        showLoading("正在加载...");
    }

    @Override
    public void initData() {
        // Bundle.getString returns null for a missing key, so buyid or priceid can become null
        // here. Later code guards this with TextUtils.isEmpty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            buyid = getIntent().getExtras().getString("buyid");
            priceid = getIntent().getExtras().getString("priceid");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_find_car_report_layout;
    }


    @Override
    public void initView(View view) {

        setTitleTxt("我要报价");

        drawerLayout = findViewById(R.id.drawer_main_layout);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter wraps mData itself, so getPriceInfoSuc can clear and refill that list and
        // call notifyDataSetChanged without creating a new adapter.
        mAdapter = new FindCarReportAdapter(this, mData);
        mRecyclerView.setAdapter(mAdapter);
        // The header and footer inflations assign the fields that initListener and getPriceInfoSuc
        // dereference, so these two calls must run before either.
        mAdapter.addHeaderView(initHeaderView());
        mAdapter.addFooterView(initFooterView());


        //抽屉右侧布局
        mRightRecyclerTitleTv = findViewById(R.id.interior_recycler_title_tv);
        mRightRecyclerView = findViewById(R.id.interior_recycler_view);
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRightRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        //更多选项布局,包含点击确认按钮
        llSelectMore = findViewById(R.id.ll_select_more);
        btnSelectMore = findViewById(R.id.btn_select_more_sure);
        // Confirm button for the insurance multi-select. When bxSecelt is empty, insuranceString
        // keeps its previous value and that value is shown again. The main list is refreshed and
        // the drawer closed either way.
        btnSelectMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bxSecelt.size() > 0) {
                    insuranceString = StringUtils.parseListToStr(bxSecelt);
                }
                shopInsuranceContentText.setText(insuranceString);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
                drawerLayout.closeDrawer(Gravity.END);
            }
        });

        // Hiding the confirm bar on every close keeps it tied to the insurance list.
        // setMoreAdapter makes it visible again each time it fills the drawer.
        drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Without this, the insurance confirm button would stay visible over the expiry,
                // area or distance lists on the next drawer open.
                llSelectMore.setVisibility(View.GONE);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }


    private View initHeaderView(){
        // Inflated with a null parent and handed to the adapter as a header. The returned view's
        // children are captured into fields so they can be filled once the data arrives.
        View view = LayoutInflater.from(this).inflate(R.layout.dealsdk_header_activity_find_car_report_layout, null);

        carModelNameText = view.findViewById(R.id.car_model_name_text);
        carGuidePriceText = view.findViewById(R.id.car_guide_price_text);

        reportPriceText = view.findViewById(R.id.report_price_text);
        reportPriceEdit = view.findViewById(R.id.report_price_edit);
        reportPriceUnitTxt = view.findViewById(R.id.report_price_unit_txt);

        depositPriceEdit = view.findViewById(R.id.deposit_price_edit);

        reportDataContentTv = view.findViewById(R.id.report_data_content_tv);
        carSourceAreaContentText = view.findViewById(R.id.car_source_area_content_text);

        reportPeopleAreaContentText = view.findViewById(R.id.report_people_area_content_text);


        takeCarKmContentText = view.findViewById(R.id.take_car_km_content_text);
        shopInsuranceContentText = view.findViewById(R.id.shop_insurance_content_text);

        return view;
    }


    private View initFooterView(){
        // Footer holding the label chips container and the remark input, both used by setLabels
        // and getAddPriceParams.
        View view = LayoutInflater.from(this).inflate(R.layout.dealsdk_footer_activity_find_car_report_layout, null);

        flexboxLayout = view.findViewById(R.id.fl_find_car_report_footer_beizhu);
        remarkInput = view.findViewById(R.id.remark_content_edit);

        return view;
    }


    /**
     * 设置抽屉布局参数
     *
     * @param title 抽屉标题
     * @param d     抽屉列表数据
     */

    private void setAdapter(String title, List<FindCarPriceInfoBean.PriceLimitBean.ListBean> d) {
        // An empty title leaves the previous title in place. A null list skips building an
        // adapter, so the drawer keeps showing whatever list it had before.
        if (!TextUtils.isEmpty(title)) {
            mRightRecyclerTitleTv.setText(title);
        }

        if (d != null) {
            mRightAdapter = new BaseQuickAdapter<FindCarPriceInfoBean.PriceLimitBean.ListBean, BaseViewHolder>(R.layout.dealsdk_choose_province_city_list_item, d) {

                @Override
                protected void convert(BaseViewHolder holder, FindCarPriceInfoBean.PriceLimitBean.ListBean listBean) {
                    holder.setText(R.id.text, listBean.getName());
                }
            };
            mRightRecyclerView.setAdapter(mRightAdapter);

            mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (drawerLayout != null) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }
                    // The position indexes mExpirationData or mAreaData, the same lists passed in
                    // as d, so a row maps to the entry it shows. The button state is rechecked
                    // before the text is updated.
                    switch (tagType) {
                        case 0:
                            expirationTagListBean = mExpirationData.get(position);

                            setBottomButtonEnable();
                            //设置选中项
                            if(expirationTagListBean!=null){
                                reportDataContentTv.setText(expirationTagListBean.getName());
                            }
                            break;
                        case 1:

                            areaTagListBean = mAreaData.get(position);

                            setBottomButtonEnable();
                            //设置选中项
                            if(areaTagListBean!=null){
                                carSourceAreaContentText.setText(areaTagListBean.getName());
                            }
                            break;
                    }

                }
            });

        }


    }


    //隐藏键盘
    public void hideKeyboard(View v) {
        // Asks the input method manager to hide the soft keyboard attached to the given view's
        // window.
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    @Override
    public Map<String, String> getPriceInfoParams() {
        // The priceid key is included only when editing, so the server can return the saved quote
        // in PriceInfo.
        Map<String, String> map = new HashMap<>();
        map.put("buyid", buyid);
        if (!TextUtils.isEmpty(priceid)) {
            map.put("priceid", priceid);
        }

        return map;
    }

    @Override
    public void getPriceInfoSuc(FindCarPriceInfoBean findCarDataBean) {
        if (findCarDataBean != null) {
            //车型
            StringBuilder stringBuilder = new StringBuilder();
            // Model name and mode string are appended back to back with no separator, and either
            // part is skipped when empty.
            if (!TextUtils.isEmpty(findCarDataBean.getModelName())) {
                stringBuilder.append(findCarDataBean.getModelName());
            }
            if (!TextUtils.isEmpty(findCarDataBean.getModeStr())) {
                stringBuilder.append(findCarDataBean.getModeStr());
            }
            carModelNameText.setText(stringBuilder.toString());

            //指导价
            StringBuilder stringBuilder1 = new StringBuilder();
            // Text reads "指导价：" followed by the guide price and its suffix. guidePrice is stored
            // only when non-empty, so an empty guide price leaves the field and the text empty.
            if (!TextUtils.isEmpty(findCarDataBean.getGuidePrice())) {
                stringBuilder1.append("指导价：");
                //指导价原始信息
                guidePrice = findCarDataBean.getGuidePrice();

                stringBuilder1.append(findCarDataBean.getGuidePrice());
                stringBuilder1.append(findCarDataBean.getGuidePriceStr());
            }
            carGuidePriceText.setText(stringBuilder1.toString());


            //报价有效期
            if (findCarDataBean.getPriceLimit() != null) {
                expirationTag = findCarDataBean.getPriceLimit().getTitle();
                if (findCarDataBean.getPriceLimit().getList() != null) {
                    // Entries are appended, not replaced, so the lists only hold this reply's data
                    // if they started empty.
                    mExpirationData.addAll(findCarDataBean.getPriceLimit().getList());
                }
            }

            //车源所在地
            if (findCarDataBean.getArea() != null) {
                areaTag = findCarDataBean.getArea().getTitle();
                if (findCarDataBean.getArea().getList() != null) {
                    mAreaData.addAll(findCarDataBean.getArea().getList());
                }
            }

            //报价联系人
            reportPeopleData = findCarDataBean.getUserContact();
            if (reportPeopleData != null) {
                // The server list replaces the initial empty list and may itself be null; the
                // contact dialog only opens when both this and reportPeopleData are non-null.
                reportPeopleBeans = reportPeopleData.getList();
            }

            //如果是添加报价 报价联系人如果之前选了就默认选上
            if (TextUtils.isEmpty(priceid)) {
                //报价联系人
                SPUtils spUtils = SPUtils.getInstance("CH_DEAL_LIB_USER");
                String takeCarPhone = spUtils.getString("CH_DEAL_LIB_USER_CHOOSE_TAKE_CAR_PHONE");
                if (reportPeopleBeans != null && !TextUtils.isEmpty(takeCarPhone)) {

                    for (FindCarPriceInfoBean.UserContactBean.ListBean bean : reportPeopleBeans) {
                        if (TextUtils.equals(bean.getPhone(), takeCarPhone)) {
                            reportPeopleBean = bean;
                            setBottomButtonEnable();
                            break;
                        }

                    }
                }

                if (reportPeopleBean != null) {
                    reportPeopleAreaContentText.setText(reportPeopleBean.getName() + " " + reportPeopleBean.getPhone());
                }


            }else {
                // Editing: a contact bean is built from the saved quote's name and phone. The bean
                // is set even when the phone is empty, which satisfies the required-contact check,
                // but the text is shown only when the phone is non-empty.
                if(findCarDataBean.getPriceInfo() !=null){
                    reportPeopleBean = new FindCarPriceInfoBean.UserContactBean.ListBean();
                    setBottomButtonEnable();
                    reportPeopleBean.setName(findCarDataBean.getPriceInfo().getUserContactName());
                    reportPeopleBean.setPhone(findCarDataBean.getPriceInfo().getUserContactPhone());
                    if(!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getUserContactPhone())){
                        reportPeopleAreaContentText.setText(reportPeopleBean.getName() + " " + reportPeopleBean.getPhone());
                    }
                }
            }


            //自提距离
            if (findCarDataBean.getDistance() != null) {
                // Appended only when the list has entries; distance is read by the drawer built in
                // showDrawerLayout.
                if (findCarDataBean.getDistance().getList().size() > 0) {
                    distance.addAll(findCarDataBean.getDistance().getList());
                }
            }

            //更多选项
            if (findCarDataBean.getInsurance() != null) {
                // Cleared first, so insurance holds exactly this reply's options for
                // setMoreAdapter.
                insurance.clear();
                insurance.addAll(findCarDataBean.getInsurance().getList());
            }


            //车源描述列表
            if (findCarDataBean.getInfo() != null) {
                // Replaces the option groups and refreshes the main list rows.
                mData.clear();
                mData.addAll(findCarDataBean.getInfo());
                mAdapter.notifyDataSetChanged();
            }


            // PriceInfo present means a saved quote is being restored. Its values fill the fields
            // and the stored params, then the selections are matched by id or name.
            if (findCarDataBean.getPriceInfo() != null) {

                //保存报价信息，后面调接口用这个参数
                priceType = findCarDataBean.getPriceInfo().getPriceType();
                priceInput = findCarDataBean.getPriceInfo().getPriceInput();


                userType = findCarDataBean.getPriceInfo().getUserType();
                userContactName = findCarDataBean.getPriceInfo().getUserContactName();

                isShowPriceType = findCarDataBean.getPriceInfo().getIsShowPriceType();

                //报价
                price = findCarDataBean.getPriceInfo().getPrice();
                // The displayed price text is what setBottomButtonEnable checks, so it is set
                // before the recheck.
                if (!TextUtils.isEmpty(price)) {
                    reportPriceEdit.setText(price);
                    setBottomButtonEnable();
                }

                //订金
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getDeposit())) {
                    String inputStr = findCarDataBean.getPriceInfo().getDeposit();
                    depositPriceEdit.setText(inputStr);
                    // Moves the cursor to the end of the restored deposit, e.g. after "5000" the
                    // caret sits at index 4.
                    depositPriceEdit.setSelection(inputStr.length());
                }

                //报价有效期
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getTimeLimit())) {
                    // The expiry text is shown independently of the id match below. If no entry
                    // matches getTimeLimitId, the label displays but expirationTagListBean stays
                    // null and submit asks for the expiry again.
                    reportDataContentTv.setText(findCarDataBean.getPriceInfo().getTimeLimit());
                }

                // Selection is matched by id; the first equal id wins.
                for (FindCarPriceInfoBean.PriceLimitBean.ListBean bean : mExpirationData) {
                    if (TextUtils.equals(bean.getId(), findCarDataBean.getPriceInfo().getTimeLimitId())) {
                        expirationTagListBean = bean;
                        setBottomButtonEnable();
                        break;
                    }
                }


                //车源所在地
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getArea())) {
                    carSourceAreaContentText.setText(findCarDataBean.getPriceInfo().getArea());
                }

                // Area is matched on getProvinceid against entry ids. As with expiry, the shown
                // text and the selected bean can differ when nothing matches.
                for (FindCarPriceInfoBean.PriceLimitBean.ListBean bean : mAreaData) {
                    if (TextUtils.equals(bean.getId(), findCarDataBean.getPriceInfo().getProvinceid())) {
                        areaTagListBean = bean;
                        setBottomButtonEnable();
                        break;
                    }
                }



                //自提距离
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getDistance())) {
                    // Restored as free text, so a custom value entered earlier is kept even if it
                    // matches no preset row.
                    takeCarKmContentText.setText(findCarDataBean.getPriceInfo().getDistance());
                    distanceString = findCarDataBean.getPriceInfo().getDistance();
                }

                //店保情况
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getInsurance())) {
                    // Stored as the joined string that setMoreAdapter later splits on "、" to
                    // preselect drawer rows.
                    shopInsuranceContentText.setText(findCarDataBean.getPriceInfo().getInsurance());
                    insuranceString = findCarDataBean.getPriceInfo().getInsurance();
                }


                //车源描述
                for (FindCarPriceInfoBean.PriceLimitBean tempBean : mData) {
                    if (tempBean != null && tempBean.getList() != null) {
                        for (FindCarPriceInfoBean.PriceLimitBean.ListBean listBean : tempBean.getList()) {
                            if (TextUtils.equals(listBean.getName(), findCarDataBean.getPriceInfo().getBillingType())
                                    || TextUtils.equals(listBean.getName(), findCarDataBean.getPriceInfo().getInvoice())
                                    || TextUtils.equals(listBean.getName(), findCarDataBean.getPriceInfo().getProcedures())
                                    || TextUtils.equals(listBean.getName(), findCarDataBean.getPriceInfo().getRequirement())) {
                                listBean.setChecked(1);
                                break;
                            }
                        }
                    }
                }


                mAdapter.notifyDataSetChanged();

                //备注
                if (!TextUtils.isEmpty(findCarDataBean.getPriceInfo().getRemark())) {
                    // Remark is restored only when non-empty; otherwise the input keeps its
                    // current text.
                    remarkInput.setText(findCarDataBean.getPriceInfo().getRemark());
                }

            }

            //优惠标签
            isShowLabel = findCarDataBean.getIsShowLabel();
            labels.clear();
            if (findCarDataBean.getLabel() != null) {
                labels.addAll(findCarDataBean.getLabel());
            }

            setLabels();


        }

    }

    /**
     * Rebuilds the label chips from labels on every call. The container is visible only when
     * isShowLabel is "1" and labels is non-empty. Each chip toggles its selected state and writes
     * "1" or "0" back into its LabelBean, which getAddPriceParams reads on submit.
     */
    private void setLabels() {
        if (flexboxLayout == null) return;
        flexboxLayout.removeAllViews();

        if (isShowLabel.equals("1") && (labels != null && !labels.isEmpty())) {
            flexboxLayout.setVisibility(View.VISIBLE);
        } else {
            flexboxLayout.setVisibility(View.GONE);
            return;
        }


        for (int i = 0; i < labels.size(); i++) {
            final FindCarPriceInfoBean.LabelBean labelBean = labels.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.dealsdk_item_find_car_footer_beizhu, null);
            TextView textView = view.findViewById(R.id.tv_find_car_footer_beizhu_content);
            textView.setText(labelBean.getName());

            // Initial chip state comes from the bean, so chips checked by the server start
            // selected.
            textView.setSelected(labelBean.getChecked().equals("1"));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the view first and then reading isSelected keeps the bean's flag
                    // equal to the chip's new state.
                    v.setSelected(!v.isSelected());
                    labelBean.setChecked(v.isSelected() ? "1" : "0");
                }
            });

            flexboxLayout.addView(view);
        }

    }


    @Override
    public void initListener() {
        // The back arrow closes an open drawer first and finishes the screen only when no drawer
        // is open.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                    return;
                }
                finish();
            }
        });

        reportDataContentTv.setOnClickListener(this);
        carSourceAreaContentText.setOnClickListener(this);

        reportPeopleAreaContentText.setOnClickListener(this);

        takeCarKmContentText.setOnClickListener(this);
        shopInsuranceContentText.setOnClickListener(this);

        reportPriceEdit.setOnClickListener(this);

        // Every deposit edit rechecks the required fields, since the deposit is one of them.
        depositPriceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setBottomButtonEnable();
            }
        });


        // getFromSource() == 1 shows the determine button, any other value shows the plain submit
        // button. Both get the same text and listener, and setBottomButtonEnable toggles them
        // together.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            findViewById(R.id.submit_btn).setVisibility(View.GONE);
            findViewById(R.id.determine_submit_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submit_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.determine_submit_btn).setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.submit_btn)).setText("确定");
        ((TextView) findViewById(R.id.determine_submit_btn)).setText("确定");

        findViewById(R.id.submit_btn).setOnClickListener(this);
        findViewById(R.id.determine_submit_btn).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Any handled click first hides the keyboard left open by the deposit or remark input.
        if (depositPriceEdit.isFocused()) {
            hideKeyboard(depositPriceEdit);
        }
        if (remarkInput.isFocused()) {
            hideKeyboard(remarkInput);
        }

        int id = v.getId();
        if (id == R.id.report_price_edit) {

            // isShowPriceType 0 passes the current priceType, priceInput and guide price so the
            // price screen can prefill them; 1 passes priceType 0 and omits them. Other values
            // open nothing.
            if (isShowPriceType == 0) {
                Intent intent = new Intent(FindCarReportActivity.this, V40JingJiaPickPriceInputActivity.class);
                intent.putExtra("buyid", buyid);
                intent.putExtra("priceid", priceid);
                intent.putExtra("priceType", priceType);
                intent.putExtra("priceInput", priceInput);
                intent.putExtra("configPrice", guidePrice);
                startActivityForResult(intent, CHOOSE_PRICE_REQUEST_CODE);
            } else if (isShowPriceType == 1) {
                Intent intent = new Intent(FindCarReportActivity.this, V40JingJiaPickPriceInputActivity.class);
                intent.putExtra("buyid", buyid);
                intent.putExtra("priceid", priceid);
                intent.putExtra("priceType", 0);
                startActivityForResult(intent, CHOOSE_PRICE_REQUEST_CODE);
            }

        } else if (id == R.id.report_data_content_tv) {
            // Drawer for the expiry list: tagType is set before setAdapter so its item listener
            // writes the expiry field.
            if (drawerLayout != null) {
                drawerLayout.openDrawer(Gravity.END);
            }
            tagType = 0;
            setAdapter(expirationTag, mExpirationData);
        } else if (id == R.id.car_source_area_content_text) {
            if (drawerLayout != null) {
                drawerLayout.openDrawer(Gravity.END);
            }
            // Same drawer with the area list; tagType 1 makes taps write areaTagListBean.
            tagType = 1;
            setAdapter(areaTag, mAreaData);

        } else if (id == R.id.report_people_area_content_text) {
            if (reportPeopleData != null && reportPeopleBeans != null) {
                // A new dialog is built when none exists or the existing one is not showing. It is
                // then shown at full screen width and two-thirds of the screen height, e.g. 1600
                // px on a 2400 px screen.
                if (putCarPeopleListDialog == null || !putCarPeopleListDialog.isShow()) {

                    putCarPeopleListDialog = new PutCarPeopleListDialog(this, reportPeopleData.getTitle(), (List) reportPeopleBeans).
                            setOnCallBackListener(new PutCarPeopleListDialog.OnCallBackListener<FindCarPriceInfoBean.UserContactBean.ListBean>() {
                                @Override
                                public void callBack(FindCarPriceInfoBean.UserContactBean.ListBean bean) {
                                    // The chosen phone is saved so the next new quote preselects
                                    // this contact in getPriceInfoSuc.
                                    SPUtils spUtils = SPUtils.getInstance("CH_DEAL_LIB_USER");
                                    spUtils.put("CH_DEAL_LIB_USER_CHOOSE_TAKE_CAR_PHONE", bean.getPhone());

                                    reportPeopleBean = bean;
                                    setBottomButtonEnable();
                                    reportPeopleAreaContentText.setText(bean.getName() + " " + bean.getPhone());
                                }

                                @Override
                                public void add() {
                                    // The added contact comes back through onActivityResult under
                                    // REQUEST_CODE_FOR_ADD_CONTACT and is inserted at the top of
                                    // reportPeopleBeans.
                                    AddContactActivity.actionStart(FindCarReportActivity.this, userType, REQUEST_CODE_FOR_ADD_CONTACT);
                                }
                            });
                }

                PopupDialogUtils.showDialog(this, ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() * 2 / 3, putCarPeopleListDialog);
            }


        } else if (id == R.id.take_car_km_content_text) {
            if (drawerLayout != null) {
                drawerLayout.openDrawer(Gravity.END);
            }

            // showDrawerLayout opens the drawer as well, so the open call here repeats it.
            showDrawerLayout(3, "自提距离");

        } else if (id == R.id.shop_insurance_content_text) {
            if (drawerLayout != null) {
                drawerLayout.openDrawer(Gravity.END);
            }
            setMoreAdapter();

        } else if (id == R.id.submit_btn || id == R.id.determine_submit_btn) {

            // Checks run in the same order as setBottomButtonEnable's conditions, and only the
            // first missing field is reported.
            if (TextUtils.isEmpty(buyid)) {
                ToastUtils.showShort("求购车型不能为空");
                return;
            }

            if (TextUtils.isEmpty(reportPriceEdit.getText().toString())) {
                ToastUtils.showShort("请输入报价金额");
                return;
            }

            if (TextUtils.isEmpty(depositPriceEdit.getText().toString())) {
                ToastUtils.showShort("请输入订金金额");
                return;
            }

            if (expirationTagListBean == null) {
                ToastUtils.showShort("请选择报价有效期");
                return;
            }

            if (areaTagListBean == null) {
                ToastUtils.showShort("请选择车源所在地");
                return;
            }

            if (reportPeopleBean == null) {
                ToastUtils.showShort("请选择报价联系人");
                return;
            }

            StringBuilder stringBuilder = new StringBuilder();
            if (areaTagListBean != null) {
                stringBuilder.append(areaTagListBean.getName());
            }

            if (reportPeopleBean != null) {
                stringBuilder.append(reportPeopleBean.getName());
                stringBuilder.append(reportPeopleBean.getPhone());
            }


            StringBuilder sb = new StringBuilder();
            for (FindCarPriceInfoBean.PriceLimitBean tempBean : mData) {
                if (tempBean.getList() != null) {
                    for (FindCarPriceInfoBean.PriceLimitBean.ListBean listBean : tempBean.getList()) {
                        if (listBean.getChecked() == 1) {
                            sb.append(tempBean.getTitle()).append("：").append(listBean.getName()).append('\n');
                            break;
                        }

                    }
                }
            }


            // The presenter's reply comes back in addPriceSuc or editPriceSuc.
            if (TextUtils.isEmpty(priceid)) {
                mPresenter.handleAddPrice();
                showLoading("正在提交...");
            } else {
                mPresenter.handleEditPrice();
                showLoading("正在提交...");
            }

        }
    }

    /**
     * Fills the drawer for a simple single-choice list. Only type 3, pickup distance, builds a new
     * adapter; any other type re-sets whatever adapter was there before.
     */
    private void showDrawerLayout(int type, String title) {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.END);
        }
        if (!TextUtils.isEmpty(title)) {
            mRightRecyclerTitleTv.setText(title);
        }

        switch (type) {

            case 3://自提距离

                mRightAdapter = new DealOfOnlineRightAdapter<PennySelectBean.SelectBean.KVBean>(distance) {
                    @Override
                    public String getText(PennySelectBean.SelectBean.KVBean kvBean) {
                        return kvBean.getT();
                    }

                    @Override
                    public boolean isCheck(PennySelectBean.SelectBean.KVBean a, PennySelectBean.SelectBean.KVBean b) {
                        // Only the second argument is used: a row is checked when its text equals
                        // the current distanceString.
                        return distanceString.equals(b.getT());
                    }
                };
                mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PennySelectBean.SelectBean.KVBean kvBean = distance.get(position);
                        // The entry with value "other" opens a custom-text dialog. The soft input
                        // mode switches to ADJUST_RESIZE while the dialog is open and back to
                        // ADJUST_PAN in dismissDialog.
                        if ("other".equals(kvBean.getV())) {//自定义
                            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); //避免键盘挡住弹窗，弹窗消失时改回来

                            final InputColorDialog inputColorDialog = new InputColorDialog(FindCarReportActivity.this, 10) {
                                @Override
                                public void dismissDialog() {
                                    super.dismissDialog();
                                    FindCarReportActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                                }
                            };
                            inputColorDialog.setOnDismissListener(new InputColorDialog.OnDismissListener() {
                                @Override
                                public void confirm() {
                                    // Empty input shows a toast and leaves both the dialog result
                                    // and the drawer unchanged.
                                    if (!TextUtils.isEmpty(inputColorDialog.getComment())) {
                                        distanceString = inputColorDialog.getComment();
                                        takeCarKmContentText.setText(distanceString);
                                        if (drawerLayout != null) {
                                            drawerLayout.closeDrawer(Gravity.END);
                                        }

                                        if (mAdapter != null) mAdapter.notifyDataSetChanged();
                                    } else {
                                        ToastUtils.showShort("请输入自定义内容");
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                            new XPopup.Builder(FindCarReportActivity.this)
                                    .autoOpenSoftInput(true)
                                    .hasStatusBarShadow(true)
                                    .asCustom(inputColorDialog)
                                    .show();

                        } else {//常用标签
                            if (drawerLayout != null) {
                                drawerLayout.closeDrawer(Gravity.END);
                            }
                            // A preset row stores its display text, not its value, as the
                            // distance.
                            distanceString = distance.get(position).getT();
                            takeCarKmContentText.setText(distanceString);
                            if (mAdapter != null) mAdapter.notifyDataSetChanged();
                        }

                    }
                });
                break;

        }
        mRightRecyclerView.setAdapter(mRightAdapter);

    }


    /**
     * Fills the drawer with the insurance multi-select and shows its confirm bar. bxSecelt is
     * rebuilt from the last confirmed insuranceString, e.g. "A、B" becomes [A, B], so unconfirmed
     * taps from an earlier open are dropped.
     */
    private void setMoreAdapter() {

        mRightRecyclerTitleTv.setText("店保情况");
        if (TextUtils.isEmpty(insuranceString)) {
            bxSecelt.clear();
        } else {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList so that
            // the tap handler can add and remove items.
            List<String> list = Arrays.asList(insuranceString.split("、"));
            bxSecelt = new ArrayList<>(list);

        }

        mRightAdapter = new DealOfOnlineRightAdapter<PennySelectBean.SelectBean.KVGSBean>(insurance) {
            @Override
            public String getText(PennySelectBean.SelectBean.KVGSBean kvGsBean) {
                return kvGsBean.getT();
            }

            @Override
            public boolean isCheck(PennySelectBean.SelectBean.KVGSBean a, PennySelectBean.SelectBean.KVGSBean b) {
                // A row is checked when its text is in the working selection.
                return bxSecelt.size() > 0 && bxSecelt.contains(b.getT());
            }
        };
        mRightRecyclerView.setAdapter(mRightAdapter);
        mRightAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a selected row removes it. Tapping "不店保" clears every other choice, and
                // tapping any other row drops "不店保". For example, [A, B] plus "不店保" gives [不店保],
                // and then tapping A gives [A].
                PennySelectBean.SelectBean.KVGSBean kvgsBean = insurance.get(position);
                if (bxSecelt.size() > 0 && bxSecelt.contains(kvgsBean.getT())) {
                    bxSecelt.remove(kvgsBean.getT());
                } else {
                    //如果选中不店保 清除之前选中的店保
                    if ("不店保".equals(kvgsBean.getT())) {
                        bxSecelt.clear();
                    } else {
                        bxSecelt.remove("不店保");
                    }
                    bxSecelt.add(kvgsBean.getT());
                }
                mRightAdapter.notifyDataSetChanged();
            }
        });

        llSelectMore.setVisibility(View.VISIBLE);


    }


    /**
     * Both confirm buttons are enabled together only when buyid, the shown price, the deposit,
     * expiry, area and contact are all present. Distance, insurance, options and remark are
     * optional.
     */
    private void setBottomButtonEnable() {
        if (!TextUtils.isEmpty(buyid)
                && !TextUtils.isEmpty(reportPriceEdit.getText().toString())
                && !TextUtils.isEmpty(depositPriceEdit.getText().toString())
                && expirationTagListBean != null
                && areaTagListBean != null
                && reportPeopleBean != null
        ) {
            findViewById(R.id.submit_btn).setEnabled(true);
            findViewById(R.id.determine_submit_btn).setEnabled(true);
        } else {
            findViewById(R.id.submit_btn).setEnabled(false);
            findViewById(R.id.determine_submit_btn).setEnabled(false);
        }
    }


    // ****************************  报价 START*****************
    @Override
    public Map<String, String> getAddPriceParams() {
        // Builds the submit body from the screen state and the stored price params. The presenter
        // reads it after submit, after a price dialog confirmation, and after the error dialog's
        // cancel callback.
        Map<String, String> map = new HashMap<>();
        map.put("buyid", buyid);
        if (!TextUtils.isEmpty(priceid)) {
            map.put("priceid", priceid); //修改时传
        }
        // Always sent, defaulting to 0 until a price is restored or chosen.
        map.put("priceType", priceType + "");
        if (!TextUtils.isEmpty(priceInput)) {
            map.put("priceInput", priceInput);
        }
        if (expirationTagListBean != null) {
            map.put("priceLimit", expirationTagListBean.getId());
        }
        if (areaTagListBean != null) {
            map.put("area", areaTagListBean.getId());
        }
        if (!TextUtils.isEmpty(guidePrice)) {
            map.put("config_price", guidePrice);
        }
        // The price sent is the stored value from the server or the price screen, not the shown
        // priceShow text. The deposit below is read straight from its input.
        if (!TextUtils.isEmpty(price)) {
            map.put("price", price);
        }
        map.put("deposit", depositPriceEdit.getText().toString());

        if (reportPeopleBean != null) {
            map.put("contactName", reportPeopleBean.getName());
            map.put("contactPhone", reportPeopleBean.getPhone());

        }

        // Always present as keys, with an empty string when unset.
        map.put("distance", !TextUtils.isEmpty(distanceString) ? distanceString : "");
        map.put("insurance", !TextUtils.isEmpty(insuranceString) ? insuranceString : "");


        // For each group, the id of a checked entry is sent under one of four fixed keys. Groups
        // with other keys are ignored, and if several entries in a group are checked the last one
        // wins.
        String billingType = "", invoice = "", procedures = "", requirement = "";
        for (FindCarPriceInfoBean.PriceLimitBean tempBean : mData) {
            if (tempBean.getList() == null) continue;
            for (FindCarPriceInfoBean.PriceLimitBean.ListBean bean : tempBean.getList()) {
                if (bean.getChecked() == 1) {
                    if (TextUtils.equals(tempBean.getKey(), "billingType")) {
                        billingType = bean.getId();
                    } else if (TextUtils.equals(tempBean.getKey(), "invoice")) {
                        invoice = bean.getId();
                    } else if (TextUtils.equals(tempBean.getKey(), "procedures")) {
                        procedures = bean.getId();
                    } else if (TextUtils.equals(tempBean.getKey(), "requirement")) {
                        requirement = bean.getId();
                    }
                }
            }
        }

        map.put("billingType", billingType);
        map.put("invoice", invoice);
        map.put("procedures", procedures);
        map.put("requirement", requirement);

        map.put("remark", remarkInput.getText().toString());

        //优惠标签
        if (isShowLabel.equals("1")) {
            // Checked labels are joined with "|" and the trailing separator is removed, e.g.
            // checked A and C give "A|C".
            StringBuilder strLabel = new StringBuilder();
            for (FindCarPriceInfoBean.LabelBean labelBean : labels) {
                if (labelBean.getChecked().equals("1")) {
                    strLabel.append(labelBean.getName()).append("|");
                }
            }
            if (strLabel.length() > 0) {
                strLabel.deleteCharAt(strLabel.length() - 1);
            }
            map.put("label", strLabel.toString());
        } else {
            map.put("label", "");
        }


        // Labels picked in a price dialog are appended after a "|" when a label value already
        // exists, e.g. "A|C" plus X gives "A|C|X", or just "X" when none exists.
        if (popupLabels != null && !popupLabels.isEmpty()) {
            StringBuilder strLabel = new StringBuilder();
            for (PublishCarPriceTipDialog.LabelItemModel labelItemModel : popupLabels) {
                if (labelItemModel.isSelected) {
                    strLabel.append(labelItemModel.content).append("|");
                }
            }
            if (strLabel.length() > 0) {
                strLabel.deleteCharAt(strLabel.length() - 1);
            }
            String temp = "";
            if (!TextUtils.isEmpty(map.get("label"))) {
                temp = map.get("label") + "|";
            }
            map.put("label", temp + strLabel.toString());
        }


        // Starts at 0 and becomes 1 after the error dialog's cancel callback. Nothing resets it,
        // so later submits from this screen keep sending 1.
        map.put("isConfirm", isConfirm + "");


        return map;
    }

    @Override
    public void addPriceSuc(FIndCarReportPriceBean addPriceBean) {
        // An empty errorMsg either shows a below/above price dialog or finishes with RESULT_OK
        // when there is no dialog; a dialog of any other type does nothing. A non-empty errorMsg
        // shows a dialog whose cancel callback resubmits with isConfirm set to 1.
        if (TextUtils.isEmpty(addPriceBean.getErrorMsg())) {
            if (addPriceBean.getDialog() != null) {
                if (TextUtils.equals(addPriceBean.getDialog().getType(), "belowPriceDialog")) {
                    PublishCarPriceTipDialogManager.showDownTipDialog(this, 0, addPriceBean.getDialog(), new PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>>() {
                        @Override
                        public void itemClick(List<PublishCarPriceTipDialog.LabelItemModel> data, int type) {
                            // Only type 0 resubmits, carrying the dialog's labels through
                            // popupLabels into getAddPriceParams.
                            if (type == 0) { //确定提交
                                popupLabels = data;
                                submit();
                            }
                        }
                    });
                } else if (TextUtils.equals(addPriceBean.getDialog().getType(), "abovePriceDialog")) {
                    PublishCarPriceTipDialogManager.showUpTipDialog(this, 0, addPriceBean.getDialog(), new PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>>() {
                        @Override
                        public void itemClick(List<PublishCarPriceTipDialog.LabelItemModel> data, int type) {
                            if (type == 0) { //确定提交
                                popupLabels = data;
                                submit();
                            }
                        }
                    });
                }
            } else {
                ToastUtils.showShort("添加成功");
                setResult(RESULT_OK);
                finish();
            }

        } else {
            showDialog("提示", addPriceBean.getErrorMsg(),
                    "直接发布", "继续编辑", null, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            isConfirm = 1;
                            mPresenter.handleAddPrice();
                            showLoading();
                        }
                    }, false);
        }
    }

    /**
     * Resubmits an add with the current params, now including popupLabels.
     */
    private void submit() {
        mPresenter.handleAddPrice();
        showLoading();
    }

    // ****************************  报价 END*****************

    private int isConfirm;

    // ****************************  编辑 START*****************
    private void editSubmit() {
        // Resubmits an edit with the current params, now including popupLabels.
        mPresenter.handleEditPrice();
        showLoading();
    }


    @Override
    public void editPriceSuc(FIndCarReportPriceBean addPriceBean) {
        // Same flow as addPriceSuc for the edit path. It passes 1 instead of 0 to the dialog
        // manager and resubmits through the edit call.
        if (TextUtils.isEmpty(addPriceBean.getErrorMsg())) {
            if (addPriceBean.getDialog() != null) {
                if (TextUtils.equals(addPriceBean.getDialog().getType(), "belowPriceDialog")) {
                    PublishCarPriceTipDialogManager.showDownTipDialog(this, 1, addPriceBean.getDialog(), new PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>>() {
                        @Override
                        public void itemClick(List<PublishCarPriceTipDialog.LabelItemModel> data, int type) {
                            if (type == 0) { //确定提交
                                popupLabels = data;
                                editSubmit();
                            }
                        }
                    });
                } else if (TextUtils.equals(addPriceBean.getDialog().getType(), "abovePriceDialog")) {
                    PublishCarPriceTipDialogManager.showUpTipDialog(this, 1, addPriceBean.getDialog(), new PublishCarPriceTipDialog.ItemClickListener<List<PublishCarPriceTipDialog.LabelItemModel>>() {
                        @Override
                        public void itemClick(List<PublishCarPriceTipDialog.LabelItemModel> data, int type) {
                            if (type == 0) { //确定提交
                                popupLabels = data;
                                editSubmit();
                            }
                        }
                    });
                }
            } else {
                ToastUtils.showShort("编辑成功");
                setResult(RESULT_OK);
                finish();
            }
        } else {
            showDialog("提示", addPriceBean.getErrorMsg(),
                    "直接发布", "继续编辑", null, new OnCancelListener() {
                        @Override
                        public void onCancel() {
                            isConfirm = 1;
                            mPresenter.handleEditPrice();
                            showLoading();
                        }
                    }, false);
        }

    }

    // ****************************  编辑  END*****************
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so the previous price or contact list stays.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        if (requestCode == CHOOSE_PRICE_REQUEST_CODE) {
            if (data == null) return;
            // The price screen returns the stored price params, a display string, a new
            // isShowLabel and an optional message. A missing priceType defaults to 0.
            priceInput = data.getStringExtra("priceInput");
            priceType = data.getIntExtra("priceType", 0);
            price = data.getStringExtra("price");
            String priceShow = data.getStringExtra("priceShow");

            isShowLabel = data.getStringExtra("isShowLabel");

            String dialogMsg = data.getStringExtra("errorMsg");
            // Chips are rebuilt from the existing labels list under the new isShowLabel value.
            setLabels();

            if (!TextUtils.isEmpty(dialogMsg)) {
                showDialog(dialogMsg);
            }
            // The display text is set before the recheck so that setBottomButtonEnable sees the
            // new price.
            reportPriceEdit.setText(priceShow);

            setBottomButtonEnable();
        } else if (requestCode == REQUEST_CODE_FOR_ADD_CONTACT) {
            if (data == null) return;
            // A missing name falls back to userContactName. The new contact is listed first but
            // not selected until the user picks it in the dialog.
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            FindCarPriceInfoBean.UserContactBean.ListBean listBean = new FindCarPriceInfoBean.UserContactBean.ListBean();
            listBean.setName(!TextUtils.isEmpty(name) ? name : userContactName);
            listBean.setPhone(phone);
            reportPeopleBeans.add(0, listBean);

            if (putCarPeopleListDialog != null) {
                putCarPeopleListDialog.notifyDataSetChanged();
            }

        }
    }

    /**
     * Back closes an open drawer and consumes the key; otherwise normal back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时先关闭打开的抽屉
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != drawerLayout && drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Set on ACTION_DOWN when the touch falls outside the focused EditText, and read on the
     * matching ACTION_UP.
     */
    private boolean pendingCollapseKeyword = false;
    /**
     * The view that had focus at ACTION_DOWN; the keyboard is hidden only if it still has focus at
     * ACTION_UP.
     */
    private View focusedView = null;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Deciding on down and acting on up means a tap that moves focus to another input keeps
        // the keyboard open. Every event is still passed to super.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The assignment stores the result for the later ACTION_UP while also testing it.
            if (pendingCollapseKeyword = isShouldHideInput(event)) {
                focusedView = getCurrentFocus();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && pendingCollapseKeyword) {
            hideInputMethod(this);
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates. For
     * example, a field at left 40, top 300, width 600 and height 100 covers x 40 to 640 and y 300
     * to 400, so a touch at (700, 350) returns true. Non-EditText focus returns false.
     */
    private boolean isShouldHideInput(MotionEvent event) {
        View v = getCurrentFocus();
        if (v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return event.getX() < left || event.getX() > right
                    || event.getY() < top || event.getY() > bottom;
        }
        return false;
    }

    /**
     * Clears focus and hides the keyboard only if focus is still the view recorded at ACTION_DOWN.
     * The system service null check skips the hide call when the service is unavailable.
     */
    private void hideInputMethod(Context applicationContext) {

        if (getCurrentFocus() == focusedView) {
            focusedView.clearFocus();
            InputMethodManager systemService = (InputMethodManager) applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService != null) {
                systemService.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
            }
        }
    }

}
