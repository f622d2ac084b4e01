/*
 * Builds a batch of vehicle rows for one chosen model and returns the model and rows to the
 * caller; each row holds an exterior and interior color pair, a price and a stock count. initData
 * reads a model and row list from the starting intent, or falls back to one blank row. initView
 * puts a header (model picker), the rows and a footer (add row) into one adapter. Picking a model,
 * a color or a price each launches another activity, and onActivityResult writes the reply into
 * lBean or into the row at selectPosition. Data changes rerun checkEnable, and submit returns
 * "model" and "mData" only after all four check methods pass.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseCarForBranchActivity;
import com.wellevio.android.sdk.chdeallib.common.activity.ChooseColorActivity;
import com.wellevio.android.sdk.chdeallib.common.network.utils.LogUtils;
import com.wellevio.android.sdk.chdeallib.entity.ChooseCarForModelBean;
import com.wellevio.android.sdk.chdeallib.findcar.activity.V40JingJiaPickPriceInputActivity;
import com.wellevio.android.sdk.chdeallib.market.adapter.PublishBatchAddCarListAdapter;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 功能：批量添加车辆页面
 */

public class PublishBatchAddCarActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LogisticsAddCarActivity";

    private RecyclerView mRecyclerView;
    private PublishBatchAddCarListAdapter logisticsAddCarListAdapter;
    /**
     * Rows shown by the adapter; the same list object is given to the adapter and returned under
     * "mData", so each change to it is followed by notifyDataSetChanged.
     */
    private ArrayList<ColorNumBean> mData;

    private View headerView;
    private View footerView;

    private TextView modelName;
    private TextView modelPrice;

    /**
     * Request codes that onActivityResult compares to tell which picker replied.
     */
    private static final int REQUEST_CODE_FOR_CHOOSE_MODEL = 1000;
    private static final int REQUEST_CODE_FOR_CHOOSE_COLOR = 1001;
    private static final int CHOOSE_PRICE_REQUEST_CODE = 1002;

    /**
     * Currently chosen model; null, or a model with an empty mid, counts as no model in
     * checkCarModelIsNull.
     */
    private ChooseCarForModelBean.LBean lBean;

    /**
     * Copied from lBean whenever a model is set, so the price picker can be launched from these
     * values; guidePrice also decides which extras that launch sends.
     */
    private String guidePrice = "";
    private String psid = "";
    private String mid = "";

    /**
     * Row index whose color or price picker is open; set just before launching and read when the
     * reply arrives.
     */
    private int selectPosition;

    /**
     * Set to true by every user action on the page and never reset here; together with the check
     * methods it decides whether leaving shows the discard prompt.
     */
    private boolean isPageStatusEdit = false;

    private TextView tvSubmit;
    private TextView tvDetermineSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_add_car_layout;
    }

    @Override
    protected void requestApi() {

    }

    /**
     * Puts the header and footer on the same adapter as the rows, then shows any model already in
     * lBean and sets the submit state. lBean and mData hold values here only if initData has
     * already run.
     */
    @Override
    public void initView(View view) {
        setTitleTxt("添加车辆");
        mRecyclerView=findViewById(R.id.m_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        logisticsAddCarListAdapter=new PublishBatchAddCarListAdapter(R.layout.dealsdk_activity_publish_batch_add_car_item_layout,mData);
        mRecyclerView.setAdapter(logisticsAddCarListAdapter);
        headerView= LayoutInflater.from(this).inflate(R.layout.dealsdk_logistics_add_car_header_layout,null);
        modelName=headerView.findViewById(R.id.choose_car_model_tv);
        modelPrice=headerView.findViewById(R.id.choose_car_model_price_tv);
        logisticsAddCarListAdapter.addHeaderView(headerView);

        footerView= LayoutInflater.from(this).inflate(R.layout.dealsdk_activity_logistics_add_car_footer_layout,null);
        logisticsAddCarListAdapter.addFooterView(footerView);
        tvSubmit=findViewById(R.id.submit_btn);
        tvDetermineSubmit=findViewById(R.id.determine_submit_btn);
        if(lBean!=null){
            modelName.setText(lBean.getName());
            // An empty price hides the guide-price label rather than showing only its prefix.
            if(!TextUtils.isEmpty(lBean.getPrice())){
                modelPrice.setVisibility(View.VISIBLE);
                modelPrice.setText("指导价 "+lBean.getPrice());
            }else {
                modelPrice.setVisibility(View.GONE);
            }
        }
        // Runs after both buttons are looked up, because checkEnable returns early while either of
        // them is null.
        checkEnable();
    }

    @Override
    public void initData() {
        // The model and rows come from the extras that onClick puts in its result bundle, so a
        // caller can send a saved batch back to resume it.
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            lBean= (ChooseCarForModelBean.LBean) getIntent().getExtras().getSerializable("model");
            if(lBean!=null){
                guidePrice=lBean.getPrice();
                psid=lBean.getPsid();
                mid=lBean.getMid();
            }
            mData= (ArrayList<ColorNumBean>) getIntent().getExtras().getSerializable("mData");
        }
        // A saved batch is restored only when both a model and a non-empty row list arrive;
        // otherwise the page starts with one blank row, so the list never starts empty.
        if(lBean==null||mData==null||mData.isEmpty()){
            mData=new ArrayList<>();
            addItem();
        }
    }

    @Override
    public void initListener() {
        //左上角返回键
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt appears only after an edit and only when at least one of model,
                // colors, count or price is filled; otherwise the page closes at once.
                if (isPageStatusEdit && (!checkCarModelIsNull() || !checkColorIsNull() || !checkNumIsNull() || !checkPriceIsNull())) {
                    showPromptDialog();
                } else {
                    finish();
                }
            }
        });
        if(headerView!=null){
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isPageStatusEdit = true;
                    Intent intent = new Intent(PublishBatchAddCarActivity.this, ChooseCarForBranchActivity.class);
                    intent.putExtra("type", 7);
                    // The chosen model comes back in onActivityResult under this request code.
                    startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_MODEL);
                }
            });
        }
        if(logisticsAddCarListAdapter!=null){
            logisticsAddCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int id = view.getId();
                    // Deleting needs no model, but picking colors does, because the color picker
                    // is sent the model's mid.
                    if (id == R.id.delete_btn) {
                        //删除
                        deleteItem(position);
                        isPageStatusEdit = true;
                    } else if (id == R.id.car_color_content_tv) {
                        //外色/内饰
                        if (checkCarModelIsNull()) {
                            ToastUtils.showShort("请先选择车型");
                            return;
                        }
                        isPageStatusEdit = true;
                        // Recorded so the color reply in onActivityResult is written to this row.
                        selectPosition = position;
                        Intent intent = new Intent(PublishBatchAddCarActivity.this, ChooseColorActivity.class);
                        intent.putExtra("type", 4);
                        intent.putExtra("mid", lBean.getMid());
                        startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_COLOR);
                    }
                }
            });
            logisticsAddCarListAdapter.setTextChangeListener(new PublishBatchAddCarListAdapter.TextChangeListener() {
                @Override
                public void inputPrice(ColorNumBean bean) {
                    if (checkCarModelIsNull()) {
                        ToastUtils.showShort("请先选择车型");
                        return;
                    }
                    isPageStatusEdit = true;
                    // ColorNumBean does not override equals, so indexOf finds this exact row
                    // object by identity.
                    selectPosition = mData.indexOf(bean);
                    // A missing or zero guide price, such as "0.00", opens the price input with
                    // priceType 0 and no previous value. A price such as "25.98" instead sends the
                    // row's discountType and discountVal plus configPrice "25.98", so the input
                    // reopens with what the row had.
                    if (TextUtils.isEmpty(guidePrice) || TextUtils.equals(guidePrice, "0") || TextUtils.equals(guidePrice, "0.0") || TextUtils.equals(guidePrice, "0.00")) {
                        Intent intent = new Intent(PublishBatchAddCarActivity.this, V40JingJiaPickPriceInputActivity.class);
                        intent.putExtra("fromType", 1);
                        intent.putExtra("psid", psid);
                        intent.putExtra("mid", mid);
                        intent.putExtra("priceType", 0);
                        startActivityForResult(intent, CHOOSE_PRICE_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(PublishBatchAddCarActivity.this, V40JingJiaPickPriceInputActivity.class);
                        intent.putExtra("fromType", 1);
                        intent.putExtra("psid", psid);
                        intent.putExtra("mid", mid);
                        intent.putExtra("priceType", bean.getDiscountType());
                        intent.putExtra("priceInput", bean.getDiscountVal());
                        intent.putExtra("configPrice", guidePrice);
                        startActivityForResult(intent, CHOOSE_PRICE_REQUEST_CODE);
                    }
                }

                @Override
                public void textChange(String text) {
                    // Any text change in a row counts as an edit and re-evaluates the submit
                    // button.
                    isPageStatusEdit = true;
                    checkEnable();
                }
            });
        }
        if(footerView!=null){
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加车辆
                    if (checkCarModelIsNull()) {
                        ToastUtils.showShort("请先选择车型");
                        return;
                    }
                    if (checkColorIsNull()) {
                        ToastUtils.showShort("请先选择外观内饰");
                        return;
                    }
                    if (checkPriceIsNull()) {
                        ToastUtils.showShort("请先输入车辆价格");
                        return;
                    }
                    if (checkNumIsNull()) {
                        ToastUtils.showShort("请先填写车辆台数");
                        return;
                    }
                    isPageStatusEdit = true;
                    addItem();
                }
            });
        }

        // fromSource 1 shows determine_submit_btn and hides submit_btn, while any other value does
        // the reverse; checkEnable uses the same test, so only the visible button is enabled or
        // disabled.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            tvSubmit.setVisibility(View.GONE);
            tvDetermineSubmit.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submit_btn).setVisibility(View.VISIBLE);
            tvDetermineSubmit.setVisibility(View.GONE);
        }
        tvSubmit.setText("确定");
        tvDetermineSubmit.setText("确定");
        tvSubmit.setOnClickListener(this);
        tvDetermineSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons share this handler and run the same four checks as the footer. On success,
        // the model goes under "model" and the row list under "mData" with RESULT_OK; these are
        // the keys initData reads.
        if (id == R.id.submit_btn || id == R.id.determine_submit_btn) {
            //保存并退出
            if (checkCarModelIsNull()) {
                ToastUtils.showShort("请先选择车型");
                return;
            }
            if (checkColorIsNull()) {
                ToastUtils.showShort("请先选择外观内饰");
                return;
            }
            if (checkPriceIsNull()) {
                ToastUtils.showShort("请先输入车辆价格");
                return;
            }
            if (checkNumIsNull()) {
                ToastUtils.showShort("请先填写车辆台数");
                return;
            }
            //保存并返回结果
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("model", lBean);
            bundle.putSerializable("mData", mData);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }



    /**
     * 添加一个条目
     */
    private void addItem() {
        // Appends a blank row. The adapter null check lets this run before initView has created
        // the adapter.
        mData.add(new ColorNumBean());
        if (logisticsAddCarListAdapter != null) {
            logisticsAddCarListAdapter.notifyDataSetChanged();
        }
        checkEnable();
    }
    /**
     * 删除一个条目
     */
    private void deleteItem(int index) {
        // Removes the row at index by walking the iterator, and only while more than one row
        // exists, so at least one row always stays. For size 3 and index 1 the second row is
        // removed; for size 1 nothing changes. checkEnable runs in both cases, since removing an
        // incomplete row can enable submit.
        if (mData.size() > 1 && mData.size() > index) {
            int count = 0;
            Iterator<ColorNumBean> iterator = mData.iterator();
            while (iterator.hasNext()) {
                iterator.next();
                if (count == index) {
                    iterator.remove();
                    break;
                }
                count++;
            }
            logisticsAddCarListAdapter.notifyDataSetChanged();
        }
        checkEnable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled replies are ignored; otherwise the request code picks which value to update.
        if (resultCode == RESULT_OK) {
            //选择车型
            if (requestCode == REQUEST_CODE_FOR_CHOOSE_MODEL) {
                if(data!=null && data.getExtras()!=null){
                    ChooseCarForModelBean.LBean model = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");
                    // lBean is replaced even when the reply holds no model, but the rows are then
                    // left as they were.
                    lBean=model;
                    if(model!=null) {
                        guidePrice=lBean.getPrice();
                        psid=lBean.getPsid();
                        mid=lBean.getMid();
                        LogUtils.i(TAG, "model:" + new Gson().toJson(model));
                        modelName.setText(lBean.getName());
                        if(!TextUtils.isEmpty(lBean.getPrice())){
                            modelPrice.setVisibility(View.VISIBLE);
                            modelPrice.setText("指导价 "+lBean.getPrice());
                        }else {
                            modelPrice.setVisibility(View.GONE);
                        }
                        // A new model makes every row's colors and price stale, so all rows are
                        // dropped and the list restarts with one blank row.
                        mData.clear();
                        logisticsAddCarListAdapter.notifyDataSetChanged();
                        addItem();
                    }
                }
            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COLOR) {
                //选择 内饰/外色
                if(data!=null && data.getExtras()!=null) {
                    String external = data.getExtras().getString("external");
                    String interior = data.getExtras().getString("interior");
                    LogUtils.i(TAG, "external:" + external);
                    LogUtils.i(TAG, "interior:" + interior);
                    // A color pair already used by any row, including the row being edited, is
                    // refused with a toast and nothing is written.
                    for (ColorNumBean bean : mData) {
                        if (TextUtils.equals(external, bean.getOutSideColor()) && TextUtils.equals(interior, bean.getInSideColor())) {
                            ToastUtils.showShort("已选择过此颜色，请勿重复");
                            return;
                        }
                    }
                    // Writes to the row recorded when the color picker was opened.
                    ColorNumBean bean = mData.get(selectPosition);
                    bean.setInSideColor(interior);
                    bean.setOutSideColor(external);
                    logisticsAddCarListAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            } else if (requestCode == CHOOSE_PRICE_REQUEST_CODE) {
                if(data != null){
                    // priceInput and priceType are stored so the next price pick can reopen with
                    // them. price is the value to submit, and priceShow is the display text that
                    // checkPriceIsNull tests.
                    String priceInput = data.getStringExtra("priceInput");
                    int priceType = data.getIntExtra("priceType", 0);
                    String price = data.getStringExtra("price");
                    //界面展示的数据
                    String priceShow = data.getStringExtra("priceShow");

                    // The price result is written to the row at selectPosition. The inputPrice
                    // callback records the row whose price field was tapped.
                    ColorNumBean bean = mData.get(selectPosition);
                    bean.setDiscountType(priceType);
                    bean.setDiscountVal(priceInput);
                    bean.setPrice(price);
                    bean.setPriceShow(priceShow);
                    logisticsAddCarListAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        }
    }

    /**
     * 检查车型是否为空
     */
    private boolean checkCarModelIsNull() {
        // A model without a mid counts as missing, since mid is what the color and price pickers
        // are sent.
        if (lBean == null || TextUtils.isEmpty(lBean.getMid())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检查颜色是否为空
     */
    private boolean checkColorIsNull() {
        // True if any row lacks either color; an empty list returns false.
        for (ColorNumBean bean : mData) {
            if (TextUtils.isEmpty(bean.getOutSideColor()) || TextUtils.isEmpty(bean.getInSideColor())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查价格是否为空
     */
    private boolean checkPriceIsNull() {
        for (ColorNumBean bean : mData) {
            // Only priceShow is tested, so a row counts as priced once the price picker has
            // returned display text for it.
            if (TextUtils.isEmpty(bean.getPriceShow())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查现车数量是否为空
     */
    private boolean checkNumIsNull() {
        for (ColorNumBean bean : mData) {
            // Only the exact string "0" is treated as no count besides an empty value: "" and "0"
            // return true, while "5" or "00" pass.
            if (TextUtils.isEmpty(bean.getNumber()) || "0".equals(bean.getNumber())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查按钮是否不可用
     */
    private void checkEnable() {
        // Returns early until both buttons have been looked up.
        if (tvSubmit ==null| tvDetermineSubmit==null) {
            return;
        }
        // isEnable is true when something is missing, so the visible button is enabled with its
        // negation.
        boolean isEnable = checkCarModelIsNull() || checkColorIsNull() || checkNumIsNull() || checkPriceIsNull();
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            tvDetermineSubmit.setEnabled(!isEnable);
        } else {
            tvSubmit.setEnabled(!isEnable);
        }
    }

    /**
     * Kept so that repeated back presses while the prompt is showing do not open a second one.
     */
    private ConfirmPopupView mConfirmPopupView;

    //展示返回提示
    private void showPromptDialog() {
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog("提示", "返回后将清空所选择的信息，是否确认?", null, null, new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Finishes without setResult, so the caller gets no rows back.
                    finish();
                }
            }, null, false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same condition as the title-bar back button; returning true consumes the key so the
            // prompt decides, and other keys or unedited pages fall through to the default
            // handling.
            if (isPageStatusEdit && (!checkCarModelIsNull() || !checkColorIsNull() || !checkNumIsNull() || !checkPriceIsNull())) {
                showPromptDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 数据封装类
     */
    public static class ColorNumBean implements Serializable {
        /**
         * 内饰
         */
        private String insideColor;
        /**
         * 外色
         */
        private String outColor;
        /**
         * 车辆价格类型
         */
        private int discountType;
        /**
         * 输入的价格值，对应discountType
         */
        private String discountVal;
        /**
         * 现车台数
         */
        private String inStockNum;
        /**
         * 提交的价格
         */
        private String price;
        /**
         * 在界面展示的价格
         */
        private String priceShow;

        /**
         * The OutSide/InSide color accessors read and write outColor and insideColor; the
         * duplicate check in onActivityResult and checkColorIsNull compare through them.
         */
        public String getOutSideColor() {
            return outColor;
        }

        public void setOutSideColor(String outColor) {
            this.outColor = outColor;
        }

        public String getInSideColor() {
            return insideColor;
        }

        public void setInSideColor(String insideColor) {
            this.insideColor = insideColor;
        }

        public int getDiscountType() {
            return discountType;
        }

        public void setDiscountType(int discountType) {
            this.discountType = discountType;
        }

        public String getDiscountVal() {
            return discountVal;
        }

        public void setDiscountVal(String discountVal) {
            this.discountVal = discountVal;
        }

        /**
         * The Number accessors map to inStockNum; checkNumIsNull reads the count through
         * getNumber.
         */
        public String getNumber() {
            return inStockNum;
        }

        public void setNumber(String number) {
            this.inStockNum = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * The display text read by checkPriceIsNull, separate from price, which is the value
         * submitted.
         */
        public String getPriceShow() {
            return priceShow;
        }

        public void setPriceShow(String priceShow) {
            this.priceShow = priceShow;
        }
    }
}
