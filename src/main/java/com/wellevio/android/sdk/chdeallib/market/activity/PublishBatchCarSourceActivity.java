/*
 * Collects a batch car-source listing (model, colour and quantity rows, deposit, location, sale
 * areas, validity period and remark) and submits it through the presenter. Field values arrive
 * either from intent extras read in initData or from child screens via onActivityResult. Each
 * request code there updates one field, and setCarInfo, setCarArea or setSaleArea then redraws it.
 * mData and mCarValidityList are the same list objects their adapters display, so changing them
 * and notifying refreshes the rows. The publish click checks the required fields before asking the
 * presenter, getCarBatchPublishParams turns the form into a string map, and back navigation asks
 * for confirmation once any required field is set.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.obvavo.ToastUtils;
import com.obvavo.permissions.PermissionCheckUtil;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.areacity.CarSaleSelectedBean;
import com.wellevio.android.sdk.chdeallib.areacity.DealSdkCarSaleSelectActivity;
import com.wellevio.android.sdk.chdeallib.base.BaseMVPActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCityActivity;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.CarBatchGetPhoneBean;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.entity.CityAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.ProvinceAddressBean;
import com.wellevio.android.sdk.chdeallib.entity.PublishBatchCarSourceBean;
import com.wellevio.android.sdk.chdeallib.market.interfaces.PublishBatchCarSourceActivityContact;
import com.wellevio.android.sdk.chdeallib.market.interfaces.presenter.PublishBatchCarSourceActivityPresenterImpl;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.RecycleViewItemLine;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.wellevio.android.sdk.realcarweb.realcarweblib.RealCarWebViewActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lanvitor.android.router.core.Callback;
import com.lanvitor.android.router.core.IntellijCall;
import com.lanvitor.android.router.core.Router;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布批量车源页面
 */
public class PublishBatchCarSourceActivity extends BaseMVPActivity<PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView, PublishBatchCarSourceActivityPresenterImpl> implements View.OnClickListener, PublishBatchCarSourceActivityContact.PublishBatchCarSourceActivityView {

    /**
     * Request codes that onActivityResult uses to tell results apart. A model selection (1003) can
     * lead on to the colour screen (1000); 1001 returns the location and 1002 returns the sale
     * areas.
     */
    public static final int REQUEST_CODE_TO_ADD_CAR = 1000;
    public static final int REQUEST_CODE_TO_ADD_AREA = 1001;
    public static final int REQUEST_CODE_TO_ADD_SALE_AREA = 1002;
    public static final int REQUEST_CODE_TO_SELECT_CAR = 1003;

    /**
     * Shows the chosen validity period; its current text, not strValidityPeriod, is what gets
     * published.
     */
    private TextView chooseCityGv05;

    private TextView carNameTv;
    private TextView carGuidePriceTv;
    private RecyclerView mRecyclerView;
    private TextView chooseCityTv;
    private TextView saleAreaTv;
    private TextView saleAreaNumTv;  //显示（如：已选5个地区）
    private DrawerLayout drawerLayout;

    /**
     * Colour and quantity rows for the chosen model; this same list is the data of
     * mBaseQuickAdapter, so it is cleared and refilled in place instead of being replaced.
     */
    private ArrayList<PublishBatchAddCarActivity.ColorNumBean> mData = new ArrayList<>();
    private BaseQuickAdapter mBaseQuickAdapter;
    private EditText remarkInputEdit;
    private TextView remarkNumberTv;  //字符串的长度/200
    private EditText depositPriceEdit;  //定金金额
    private CityAddressBean cityAddressBean;  //省市返回的数据
    /**
     * Selected sale areas; it is both displayed by setSaleArea and serialised into the "dataArea"
     * parameter, and an empty list blocks publishing.
     */
    private List<CarSaleSelectedBean> mSelectedSaleList = new ArrayList<>();

    /**
     * Chosen model; null means no model yet, which the publish button rejects and the back logic
     * treats as an empty form.
     */
    private ChooseCarForModelBean.LBean lBean;  //型号信息
    private String strValidityPeriod;  //车辆有效期
    private String otherRemark;  //其他说明
    private String deposit = null;  //接受传过来的定金，如果定金不为空，则进入页面后进行定金的默认展示
    private RecyclerView mCarValidityRecyclerView;
    private BaseQuickAdapter mCarValidityBaseQuickAdapter;
    /**
     * Validity period options shown in the side drawer; shared with mCarValidityBaseQuickAdapter
     * and refilled by getValidityPeriodSuc.
     */
    private List<String> mCarValidityList = new ArrayList<>();
    /**
     * Kept so showPromptDialog can avoid opening a second confirmation while one is visible.
     */
    private ConfirmPopupView mConfirmPopupView;

    @Override
    public PublishBatchCarSourceActivityPresenterImpl createPresenter() {
        // The presenter receives the view through a WeakReference, so holding it does not by
        // itself keep this activity alive.
        return new PublishBatchCarSourceActivityPresenterImpl(new WeakReference<>(this));
    }

    @Override
    public void initData() {
        // Restores a previously filled form from extras; every key is optional, and a missing list
        // leaves the matching field list empty rather than null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            lBean = (ChooseCarForModelBean.LBean) getIntent().getExtras().getSerializable("lBean");
            ArrayList<PublishBatchAddCarActivity.ColorNumBean> dataList = (ArrayList<PublishBatchAddCarActivity.ColorNumBean>) getIntent().getExtras().getSerializable("mData");
            if (dataList != null) {
                mData.addAll(dataList);
            }
            // Only the presence of the deposit matters here: initView pre-fills the deposit box
            // and moves the cursor to its end when this is non-empty.
            deposit = getIntent().getStringExtra("deposit");
            cityAddressBean = (CityAddressBean) getIntent().getExtras().getSerializable("cityAddressBean");
            ArrayList<CarSaleSelectedBean> saleArea = (ArrayList<CarSaleSelectedBean>) getIntent().getExtras().getSerializable("saleArea");
            if (saleArea != null) {
                mSelectedSaleList.addAll(saleArea);
            }
            //车辆有效期
            strValidityPeriod = getIntent().getStringExtra("strValidityPeriod");
            otherRemark = getIntent().getStringExtra("otherRemark");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_publish_batch_car_source;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("发布批量车源");

        mRecyclerView = findViewById(R.id.car_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewItemLine(this,
                LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(0.5f),
                getResources().getColor(R.color.real_car_sepline_bg),
                0));
        // Each row shows the price, a quantity line and an "exterior/interior" colour line built
        // from the item's two colour fields.
        mBaseQuickAdapter = new BaseQuickAdapter<PublishBatchAddCarActivity.ColorNumBean, BaseViewHolder>(R.layout.dealsdk_list_publish_batch_car_source_car_item, mData) {
            @Override
            protected void convert(BaseViewHolder helper, PublishBatchAddCarActivity.ColorNumBean item) {
                helper.setText(R.id.price_tv,item.getPriceShow());
                TextView numberTv = helper.getView(R.id.car_num_tv);
                SpannableString spannableString = new SpannableString("数量" + item.getNumber() + "台");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(PublishBatchCarSourceActivity.this,R.color.dealsdk_red_04));
                // Colours only the number: the prefix is two characters, so for a number of "15"
                // the text is the prefix plus "15" plus the unit, and the span covers indices 2 to
                // 4. It is skipped when the number is empty.
                if (!TextUtils.isEmpty(item.getNumber())) spannableString.setSpan(foregroundColorSpan,2,item.getNumber().length()+2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                numberTv.setText(spannableString);

                TextView colorTv = helper.getView(R.id.car_coloro_tv);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("外观/内饰：");
                // The slash separator is added only after a non-empty exterior colour, so with
                // only an interior colour the line shows just that colour.
                if (!TextUtils.isEmpty(item.getOutSideColor())){
                    stringBuilder.append(item.getOutSideColor());
                    stringBuilder.append('/');
                }
                if (!TextUtils.isEmpty(item.getInSideColor())){
                    stringBuilder.append(item.getInSideColor());
                }
                colorTv.setText(stringBuilder.toString());
            }
        };
        mRecyclerView.setAdapter(mBaseQuickAdapter);

        drawerLayout = findViewById(R.id.drawer_main_layout);
        // A transparent scrim keeps the page behind the validity-period drawer from being dimmed
        // while the drawer is open.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        // Despite its id, this list holds the validity period options in the end-side drawer;
        // tapping an item fills chooseCityGv05.
        mCarValidityRecyclerView = findViewById(R.id.interior_recycler_view);
        mCarValidityRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mCarValidityBaseQuickAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.dealsdk_choose_color_list_item_layout, mCarValidityList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.item_value_tv, item);
            }
        };
        mCarValidityRecyclerView.setAdapter(mCarValidityBaseQuickAdapter);

        chooseCityGv05 = findViewById(R.id.choose_city_tv_05);

        carNameTv = findViewById(R.id.car_name_tv);
        carGuidePriceTv = findViewById(R.id.car_guide_price_tv);
        chooseCityTv = findViewById(R.id.choose_city_tv);
        remarkInputEdit = findViewById(R.id.remark_input_edit);  //其他说明输入框
        remarkNumberTv = findViewById(R.id.remark_number_tv);
        depositPriceEdit = findViewById(R.id.deposit_price_edit);  //定金输入框
        //可售地区
        saleAreaTv = findViewById(R.id.sale_area_tv);
        //显示（如：已选5个地区）
        saleAreaNumTv = findViewById(R.id.sale_area_num_tv);
        // The render calls below run after every view is found, because they write into those
        // views using the state initData loaded.
        setCarInfo();
        //初始化定金默认数据
        if (!TextUtils.isEmpty(deposit)){
            depositPriceEdit.setText(deposit);
            depositPriceEdit.setSelection(deposit.length());
        }

        setCarArea();
        //设置可售地区
        setSaleArea();
        // A period passed in through the extras overrides the default that getValidityPeriodSuc
        // would otherwise set.
        if (!TextUtils.isEmpty(strValidityPeriod)){
            chooseCityGv05.setText(strValidityPeriod);
        }
        if (!TextUtils.isEmpty(otherRemark)){
            remarkInputEdit.setText(otherRemark);
            remarkInputEdit.setSelection(otherRemark.length());
        }
    }

    @Override
    public void initListener() {
        // The title-bar back button first closes an open drawer. Otherwise it leaves at once when
        // model, deposit, location and sale areas are all empty, and asks for confirmation when
        // any of them is set. onKeyDown repeats the same logic for the hardware key.
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                } else {
                    // Only these four fields count; a changed validity period or remark alone does
                    // not trigger the confirmation.
                    if (lBean == null && TextUtils.isEmpty(depositPriceEdit.getText().toString())
                            && cityAddressBean == null && mSelectedSaleList.isEmpty()){
                        PublishBatchCarSourceActivity.this.finish();
                    }else {
                        showPromptDialog();
                    }
                }
            }
        });
        mCarValidityBaseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END))
                    drawerLayout.closeDrawer(GravityCompat.END);
                String selectedDate = mCarValidityList.get(position);
                chooseCityGv05.setText(selectedDate);
            }
        });

        remarkInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                // Updates the counter after every edit from the full text length, so 12 characters
                // show as "12/200".
                remarkNumberTv.setText(number.length() + "/200");
            }
        });

        findViewById(R.id.choose_layout).setOnClickListener(this);
        findViewById(R.id.next_iv).setOnClickListener(this);

        // Two alternative bottom bars exist, and only one is visible depending on the configured
        // source. Both get the same click listener and labels below, so onClick treats each left
        // button and each right button alike.
        if (ChDealLibConfigure.newInstance().getFromSource()==1) {
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.GONE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.bottom_layout_mcgj).setVisibility(View.VISIBLE);
            findViewById(R.id.bottom_layout_ch).setVisibility(View.GONE);
        }
        findViewById(R.id.left_btn_mcgj).setOnClickListener(this);
        findViewById(R.id.left_btn_ch).setOnClickListener(this);
        findViewById(R.id.bottom_right_btn_mcgj_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_right_btn_mcgj_tv)).setText("确认发布");
        ((TextView) findViewById(R.id.left_btn_mcgj)).setText("联系客服");
        findViewById(R.id.right_btn_mcgj).setOnClickListener(this);

        findViewById(R.id.right_btn_ch).setOnClickListener(this);
        findViewById(R.id.bottom_right_btn_ch_tv).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.top_right_btn_ch_tv)).setText("确认发布");
        ((TextView) findViewById(R.id.left_btn_ch)).setText("联系客服");

        findViewById(R.id.car_area_layout).setOnClickListener(this);
        findViewById(R.id.choose_city_tv).setOnClickListener(this);
        findViewById(R.id.sale_layout).setOnClickListener(this);
        findViewById(R.id.sale_sun_layout).setOnClickListener(this);
        findViewById(R.id.sale_area_tv).setOnClickListener(this);
        findViewById(R.id.choose_city_tv_05).setOnClickListener(this);
        findViewById(R.id.car_validity_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.choose_layout || view.getId() == R.id.next_iv) {  //车型选择
            // Starts the model flow; the result comes back under REQUEST_CODE_TO_SELECT_CAR, and
            // onActivityResult may then chain to the colour screen.
            startActivityForResult(new Intent(this, PublishBatchAddSelectModeActivity.class), REQUEST_CODE_TO_SELECT_CAR);
        } else if (view.getId() == R.id.car_area_layout || view.getId() == R.id.choose_city_tv) {  //车源所在地
            // The location screen reports back under REQUEST_CODE_TO_ADD_AREA with the chosen city
            // in the "city" extra.
            Intent intent = new Intent(this, ChooseCityActivity.class);
            intent.putExtra("type", 6);
            startActivityForResult(intent, REQUEST_CODE_TO_ADD_AREA);
        } else if (view.getId() == R.id.sale_layout || view.getId() == R.id.sale_sun_layout || view.getId() == R.id.sale_area_tv) {  //可售地区
            // Passes the current selection together with the request code; the returned "list"
            // replaces mSelectedSaleList in onActivityResult.
            DealSdkCarSaleSelectActivity.start(this, 0, mSelectedSaleList, REQUEST_CODE_TO_ADD_SALE_AREA);
        } else if (view.getId() == R.id.left_btn_ch || view.getId() == R.id.left_btn_mcgj) {
            String itemString = "发消息/图片,拨打客服电话";
            String[] dataList = itemString.split(",");
            AlertDialog.Builder builder =new AlertDialog.Builder(this);
            builder.setTitle("请选择");
            // Index 0 is the first item of the split list and opens the chat route. Index 1 asks
            // the presenter for a phone number, which comes back through carBatchGetPhoneSuc.
            builder.setItems(dataList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (i == 0) {
                        Router.start(PublishBatchCarSourceActivity.this,"wellevio://jumpChat7Moor/third_router");
                    }else if (i == 1){
                        mPresenter.handleCarBatchGetPhone();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.create().show();

        } else if (view.getId() == R.id.right_btn_ch || view.getId() == R.id.right_btn_mcgj) {  //发布车源按钮
            //发布车源
            if (lBean == null) {
                ToastUtils.showShort("请选择车型");
                return;
            }
            if (TextUtils.isEmpty(depositPriceEdit.getText().toString())) {
                ToastUtils.showShort("请输入订金金额");
                return;
            }
            if (cityAddressBean == null) {
                ToastUtils.showShort("请选择车源所在地");
                return;
            }
            if (mSelectedSaleList.isEmpty()) {
                ToastUtils.showShort("请选择可售地区");
                return;
            }
            // The loading indicator is shown before the request; on success carBatchPublishSuc
            // closes the page.
            showLoading();
            mPresenter.handleCarBatchPublish();
        }else if (view.getId() == R.id.car_validity_layout || view.getId() == R.id.choose_city_tv_05) {
            if (null != drawerLayout) {
                drawerLayout.openDrawer(GravityCompat.END);
            }

        }
    }

    @Override
    public Map<String, String> getCarBatchPublishParams() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(lBean.getPbid()))
            params.put("pbid", lBean.getPbid());
        if (!TextUtils.isEmpty(lBean.getPsid()))
            params.put("psid", lBean.getPsid());
        if (!TextUtils.isEmpty(lBean.getMid())) params.put("mid", lBean.getMid());
        params.put("modelName", lBean.getName());  //型号名称
        params.put("guidePrice", lBean.getPrice());
        String dataColor = new Gson().toJson(mData);
        LogUtils.i("rrrr", "dataColor = " + dataColor);
        // Gson never returns an empty string for a list, so this key is always sent; an empty
        // mData becomes "[]".
        if (!TextUtils.isEmpty(dataColor)) params.put("dataColor", dataColor);    //车辆颜色信息，有【外观颜色】，【内饰颜色】，【数量】组成；
        params.put("deposit", depositPriceEdit.getText().toString());   //定金金额
        if (cityAddressBean != null && !TextUtils.isEmpty(cityAddressBean.getProvinceid()))
            params.put("provinceId", cityAddressBean.getProvinceid());  //省
        if (cityAddressBean != null && !TextUtils.isEmpty(cityAddressBean.getCityid()))
            params.put("cityId", cityAddressBean.getCityid());  //市
        if (!mSelectedSaleList.isEmpty()) {
            String listData = new Gson().toJson( mSelectedSaleList);
            if (!TextUtils.isEmpty(listData)) {
                params.put("dataArea", listData);  //可售卖地区
            }
        }
        // The text is read back from the view, so it reflects a drawer choice, the default from
        // getValidityPeriodSuc or the value passed in the extras.
        if (!TextUtils.isEmpty(chooseCityGv05.getText().toString())) {
            params.put("validityPeriod", chooseCityGv05.getText().toString());  //车辆有效期
        }
        if (!TextUtils.isEmpty(remarkInputEdit.getText().toString())) {
            params.put("otherRemark", remarkInputEdit.getText().toString());  //其他说明
        }
        return params;
    }

    @Override
    public void carBatchPublishSuc(PublishBatchCarSourceBean result) {
        LogUtils.i("ggg", "result = " + result);
        // -1 is Activity.RESULT_OK, so the caller sees a successful publish.
        setResult(-1);
        finish();
        // After the page is finished, opens the web detail page for the new listing using the id
        // from the response; with a null result only the page closes.
        if (result != null) RealCarWebViewActivity.start(this, "/MyWholesalePublishDetail?id=" + result.getId());  //发布详情
    }

    @Override
    protected void requestApi() {

    }

    /**
     * 设置车型
     */
    private void setCarInfo() {
        // With no model chosen, the car list and model labels stay as laid out. With a model, the
        // rows already in mData are redrawn and the guide price line is hidden when the price is
        // empty.
        if (lBean != null) {
            //显示车源
            findViewById(R.id.car_list).setVisibility(View.VISIBLE);
            mBaseQuickAdapter.notifyDataSetChanged();
            carNameTv.setText(lBean.getName());
            carGuidePriceTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(lBean.getPrice())) {
                carGuidePriceTv.setText("指导价：" + lBean.getPrice());
                carGuidePriceTv.setVisibility(View.VISIBLE);
            } else {
                carGuidePriceTv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 车源所在地
     */
    private void setCarArea() {
        // Shows the city name from the selected CityAddressBean; nothing changes while it is null.
        if (null != cityAddressBean) {
            chooseCityTv.setText(cityAddressBean.getName());
        }
    }

    /**
     * 可售地区
     */
    private void setSaleArea() {
        // Builds the display text from each area's city name, or from its province name when the
        // city is empty, each followed by a separator. Two areas named A and B give "A、B、", and
        // the trailing separator is cut, giving "A、B". The count line then reads "2".
        if (!mSelectedSaleList.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            for (CarSaleSelectedBean provinceAddressBean : mSelectedSaleList) {
                if (!TextUtils.isEmpty(provinceAddressBean.getCity_name())) {
                    stringBuilder.append(provinceAddressBean.getCity_name());
                } else {
                    stringBuilder.append(provinceAddressBean.getProvince_name());
                }
                stringBuilder.append('、');
            }
            String content = stringBuilder.toString();
            // Because a separator is appended for every element of a non-empty list, lastIndexOf
            // always finds one here.
            if (!TextUtils.isEmpty(content)){
                content = content.substring(0, content.lastIndexOf('、'));
            }
            saleAreaTv.setText(content);
            //显示（如：已选5个地区）
            saleAreaNumTv.setVisibility(View.VISIBLE);
            saleAreaNumTv.setText("已选" + mSelectedSaleList.size() + "个地区");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child screen, leave the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_TO_ADD_CAR) {  //车辆颜色
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    // The colour screen returns both the model and the new rows. mData is cleared
                    // first so the returned rows replace the old ones instead of adding to them.
                    lBean = (ChooseCarForModelBean.LBean) bundle.getSerializable("model");
                    ArrayList<PublishBatchAddCarActivity.ColorNumBean> dataList = (ArrayList<PublishBatchAddCarActivity.ColorNumBean>) bundle.getSerializable("mData");
                    mData.clear();
                    if (dataList != null) {
                        mData.addAll(dataList);
                    }
                    setCarInfo();
                }
            } else if (requestCode == REQUEST_CODE_TO_SELECT_CAR) { //车型选择的结果返回
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    lBean = (ChooseCarForModelBean.LBean) bundle.getSerializable("model");
                    // Modes "0" and "1" continue to the colour screen with the same bundle. Any
                    // other mode hands the model, converted to a map, to the
                    // "openBatchPxjkPublish" call instead.
                    boolean elseBool = lBean.getMode().equals("0") || lBean.getMode().equals("1");
                    if (elseBool){
                        Intent intent = new Intent(this, PublishBatchAddCarActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,REQUEST_CODE_TO_ADD_CAR);
                    }else {
                        // A JSON round trip turns the model bean into a generic map that can be
                        // passed as a call parameter.
                        Map<String,Object> data1Map = GsonUtils.fromJson(GsonUtils.toJson(lBean), Map.class);
                        IntellijCall.create("openBatchPxjkPublish", "open")
                                .put("model", data1Map)
                                .call(this, new Callback() {
                                    @Override
                                    public void onResult(Map<String, Object> result) {
                                        // "close" ends this page with RESULT_OK. "change" rebuilds
                                        // a model bean from the returned map by another JSON round
                                        // trip and opens the colour screen with the current rows.
                                        if (result.get("type").equals("close")){
                                            setResult(-1);
                                            finish();
                                        }else if (result.get("type").equals("change")){
                                            Intent intent = new Intent(PublishBatchCarSourceActivity.this, PublishBatchAddCarActivity.class);
                                            if (mData != null)
                                                intent.putExtra("mData", mData);
                                            ChooseCarForModelBean.LBean model = new Gson().fromJson(new Gson().toJson(result), ChooseCarForModelBean.LBean.class);
                                            intent.putExtra("model", (Serializable) model);
                                            startActivityForResult(intent,REQUEST_CODE_TO_ADD_CAR);
                                        }
                                    }
                                });
                    }
                }
            } else if (requestCode == REQUEST_CODE_TO_ADD_AREA) {  //车源所在地
                if (data != null && data.getExtras() != null) {
                    ProvinceAddressBean.AllBean provinceAddressBean = (ProvinceAddressBean.AllBean) data.getExtras().getSerializable("province");
                    // Only the city bean is kept; it drives both the location text and the
                    // provinceId and cityId parameters.
                    cityAddressBean = (CityAddressBean) data.getExtras().getSerializable("city");
                    setCarArea();
                }
            } else if (requestCode == REQUEST_CODE_TO_ADD_SALE_AREA) {  //可售地区选择
                // The old selection and its display are reset before the new list is applied. If
                // the result carries no extras, the sale areas end up empty, and setSaleArea draws
                // nothing for an empty list.
                mSelectedSaleList.clear();
                saleAreaTv.setText("");
                //显示（如：已选5个地区）
                saleAreaNumTv.setVisibility(View.GONE);
                saleAreaNumTv.setText("");
                if (data != null && data.getExtras() != null) {
                    ArrayList<CarSaleSelectedBean> dataArrayList = (ArrayList<CarSaleSelectedBean>) data.getExtras().getSerializable("list");
                    mSelectedSaleList.addAll(dataArrayList);
                    setSaleArea();
                }
            }
        }
    }

    /**
     * 返回时弹窗提示
     */
    private void showPromptDialog() {
        // A new popup is created only when none exists or the last one is no longer showing, so
        // repeated back presses do not stack dialogs. Confirming finishes the page, and the
        // entered data is dropped with it.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow()){
            mConfirmPopupView = showDialog("提示", "返回后将清空所选择的信息，是否确认?", null, null, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    PublishBatchCarSourceActivity.this.finish();
                }
            }, null, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key when it closes the drawer or shows the
        // confirmation; an empty form falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (null != drawerLayout && drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
                return true;
            } else {
                if (lBean == null && TextUtils.isEmpty(depositPriceEdit.getText().toString())
                        && cityAddressBean == null && mSelectedSaleList.isEmpty()){
                    return super.onKeyDown(keyCode, event);
                }else {
                    showPromptDialog();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void carBatchGetPhoneSuc(CarBatchGetPhoneBean result) {
        // With a returned number, the call is handed to the permission helper, which checks the
        // phone permission and then starts the call.
        if (result!=null){
            PermissionCheckUtil.checkSystemCallPhoneAndStart(this,result.getPhone());
        }
    }

    @Override
    public void getValidityPeriodSuc(ArrayList<String> additionalInformation) {
        // Refills the drawer options from scratch, so repeated deliveries do not add duplicate
        // entries.
        if (!mCarValidityList.isEmpty())
            mCarValidityList.clear();
        // The first option becomes the displayed default only when no period came in through the
        // extras; an empty option list leaves the text as it is.
        if (TextUtils.isEmpty(strValidityPeriod)){//初始化默认数据
            if (additionalInformation.size() > 0 && chooseCityGv05 != null) {
                chooseCityGv05.setText(additionalInformation.get(0));
            }
        }
        mCarValidityList.addAll(additionalInformation);
        if (mCarValidityBaseQuickAdapter != null) mCarValidityBaseQuickAdapter.notifyDataSetChanged();
    }
}
