/*
 * Collects one vehicle model plus a list of exterior/interior colour and quantity rows, and
 * returns both to the calling screen in the result Intent under "model" and "mData". The rows are
 * held in the shared mData list, which the adapter renders between a header (the model picker) and
 * a footer (the add-row button). Model and colour choices come back through onActivityResult from
 * two chooser screens. Each edit re-runs the three emptiness checks so that only the visible
 * confirm button's enabled state tracks whether the form is complete. Leaving after an edit asks
 * for confirmation first.
 */
package com.wellevio.android.sdk.chdeallib.logistics.activity;

import android.app.Activity;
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
import com.wellevio.android.sdk.chdeallib.logistics.adapter.LogisticsAddCarListAdapter;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 物流公司添加车源页面
 */
public class LogisticsAddCarActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the model and colour results received in onActivityResult.
     */
    private static final String TAG = "LogisticsAddCarActivity";

    //选择车型  请求码
    public static final int REQUEST_CODE_FOR_CHOOSE_MODEL = 1000;
    //选择颜色  请求码
    public static final int REQUEST_CODE_FOR_CHOOSE_COLOR = 1001;


    private RecyclerView mRecyclerView;
    /**
     * Colour/quantity rows, one per list item; the adapter is built on this same list, so changes
     * here appear after notifyDataSetChanged.
     */
    private ArrayList<ColorNumBean> mData;

    private LogisticsAddCarListAdapter logisticsAddCarListAdapter;

    private View headerView;    // 列表头部视图
    private View footerView;    // 列表尾部视图

    private TextView tvSubmit;  //提交
    private TextView tvDetermineSubmit;

    /**
     * Index in mData of the row whose colour field was last tapped; onActivityResult writes the
     * chosen colours into this row.
     */
    private int selectPosition;                     //已选择的位置
    private ChooseCarForModelBean.LBean lBean;

    private TextView modelName; //车型
    private TextView modelPrice;//价格

    /**
     * Set to true by any user change and never cleared; it makes back navigation ask for
     * confirmation.
     */
    private boolean isPageStatusEdit = false;//是否状态编辑 : 选择车型、颜色、数量

    @Override
    public void initData() {
        // Editing an existing entry: the caller passes the model and the rows it got back from an
        // earlier result of this screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            //车型
            lBean = (ChooseCarForModelBean.LBean) getIntent().getExtras().getSerializable("model");
            //设置默认颜色和数量
            mData = (ArrayList<ColorNumBean>) getIntent().getExtras().getSerializable("mData");
        }

        // Missing model or rows means a fresh form, so any passed rows are dropped and one blank
        // row is created. The adapter and buttons do not exist yet, so addItem skips the notify
        // and checkEnable returns early.
        if (lBean == null || mData == null || mData.isEmpty()) {
            mData = new ArrayList<>();
            addItem();
        }
    }

    @Override
    protected void requestApi() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_logistics_add_car_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("添加车辆");

        mRecyclerView = findViewById(R.id.m_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter receives the mData reference itself, which is why later add, delete and
        // clear calls only need a notify.
        logisticsAddCarListAdapter = new LogisticsAddCarListAdapter(R.layout.dealsdk_activity_logistics_add_car_item_layout, mData);
        mRecyclerView.setAdapter(logisticsAddCarListAdapter);

        // The header shows the chosen model and guide price; initListener makes a tap on it open
        // the model chooser.
        headerView = LayoutInflater.from(this).inflate(R.layout.dealsdk_logistics_add_car_header_layout, null);

        modelName = headerView.findViewById(R.id.choose_car_model_tv);
        modelPrice = headerView.findViewById(R.id.choose_car_model_price_tv);

        logisticsAddCarListAdapter.addHeaderView(headerView);

        // The footer acts as the add-row button; its click handler is set in initListener.
        footerView = LayoutInflater.from(this).inflate(R.layout.dealsdk_activity_logistics_add_car_footer_layout, null);

        logisticsAddCarListAdapter.addFooterView(footerView);

        tvSubmit = findViewById(R.id.submit_btn);
        tvDetermineSubmit = findViewById(R.id.determine_submit_btn);

        //车型不为空时设置车型和指导价
        //编辑时传递过来的车型
        if (lBean != null) {
            // Fills the header from a model passed in by the caller; the guide price line is
            // hidden when the model has no price.
            modelName.setText(lBean.getName());
            if (!TextUtils.isEmpty(lBean.getPrice())) {
                modelPrice.setVisibility(View.VISIBLE);
                modelPrice.setText("指导价 " + lBean.getPrice());
            } else {
                modelPrice.setVisibility(View.GONE);
            }
        }

        //判断使能
        checkEnable();

    }

    @Override
    public void initListener() {
        setLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //編輯时退出页面提示
                if (isPageStatusEdit) {
                    // The prompt only appears if something is filled in: a model is chosen, or
                    // every row has both colours, or every row has a quantity. Otherwise the page
                    // closes without asking.
                    if (!checkCarModelIsNull()
                            || !checkColorIsNull()
                            || !checkNumIsNull()) {
                        showPromptDialog();
                        return;
                    }
                }
                finish();
            }
        });
        //选择车型
        if (headerView != null) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    isPageStatusEdit = true;

                    Intent intent = new Intent(LogisticsAddCarActivity.this, ChooseCarForBranchActivity.class);
                    // The same type value 3 is also sent to the colour chooser below.
                    intent.putExtra("type", 3);
                    startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_MODEL);
                }
            });
        }


        //删除、选择颜色
        if (logisticsAddCarListAdapter != null) {

            logisticsAddCarListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int viewId = view.getId();
                    //删除
                    if (viewId == R.id.delete_btn) {
                        isPageStatusEdit = true;
                        // deleteItem ignores the request when only one row is left, so the list
                        // never becomes empty.
                        deleteItem(position);
                    //选择颜色
                    } else if (viewId == R.id.car_color_content_tv) {

                        // Colours are loaded for the chosen model's mid, so there must be a model
                        // first; this guard also keeps lBean non-null for the call below.
                        if (checkCarModelIsNull()) {
                            ToastUtils.showShort("请先选择车型");
                            return;
                        }

                        isPageStatusEdit = true;

                        selectPosition = position;

                        Intent intent = new Intent(LogisticsAddCarActivity.this, ChooseColorActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("mid", lBean.getMid());
                        startActivityForResult(intent, REQUEST_CODE_FOR_CHOOSE_COLOR);
                    }
                }
            });

            logisticsAddCarListAdapter.setTextChangeListener(new LogisticsAddCarListAdapter.TextChangeListener() {
                @Override
                public void textChange(String number) {
                    // Called when a quantity field changes, so the confirm button is re-evaluated
                    // as the user types.
                    isPageStatusEdit = true;
                    checkEnable();
                }
            });
        }

        //添加
        if (footerView != null) {
            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new row is allowed only when every existing row is complete, so at most
                    // one row is unfinished at a time.
                    if (checkCarModelIsNull()) {
                        ToastUtils.showShort("请先选择车型");
                        return;
                    }
                    if (checkColorIsNull()) {
                        ToastUtils.showShort("请先选择外观内饰");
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

        // Source 1 shows the determine button, any other value shows the submit button;
        // checkEnable enables only the same button, and both route to onClick.
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            tvSubmit.setVisibility(View.GONE);
            tvDetermineSubmit.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.submit_btn).setVisibility(View.VISIBLE);
            tvDetermineSubmit.setVisibility(View.GONE);
        }

        tvSubmit.setText("确定");
        tvDetermineSubmit.setText("确定");

        //提交
        tvSubmit.setOnClickListener(this);
        tvDetermineSubmit.setOnClickListener(this);
    }

    //--------------------------------------------------- 点击事件 ---------------------------------------------------//
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        //保存
        if (viewId == R.id.submit_btn || viewId == R.id.determine_submit_btn) {
            // Same three checks as checkEnable; the toast tells the user which part is still
            // missing.
            if (checkCarModelIsNull()) {
                ToastUtils.showShort("请先选择车型");
                return;
            }
            if (checkColorIsNull()) {
                ToastUtils.showShort("请先选择外观内饰");
                return;
            }
            if (checkNumIsNull()) {
                ToastUtils.showShort("请先填写车辆台数");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The keys "model" and "mData" match the ones initData reads, so the result can be
            // passed back in to edit it again.
            bundle.putSerializable("model", lBean);
            bundle.putSerializable("mData", mData);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    //--------------------------------------------------- 车辆列表方法 ---------------------------------------------------//
    private void addItem() {
        // Appends an empty row with all fields null; checkEnable then sees missing colours and
        // disables confirm.
        mData.add(new ColorNumBean());

        if (logisticsAddCarListAdapter != null) {
            logisticsAddCarListAdapter.notifyDataSetChanged();
        }
        checkEnable();
    }

    private void deleteItem(int position) {
        // Requires at least two rows and a position inside the list. For example, with 1 row
        // nothing is removed; with 3 rows, position 3 is ignored.
        if (mData.size() > 1 && mData.size() > position) {
            // Walks the list to the given index and removes that element through the iterator.
            Iterator<ColorNumBean> it = mData.iterator();
            int index = 0;
            while (it.hasNext()) {
                it.next();
                if (index == position) {
                    it.remove();
                    break;
                }
                index++;
            }

            logisticsAddCarListAdapter.notifyDataSetChanged();
        }
        checkEnable();
    }

    /**
     * 颜色
     */
    public static class ColorNumBean implements Serializable {
        private String outSideColor;    //外观
        private String inSideColor;     //内饰
        private String number;//车辆台数

        public String getOutSideColor() {
            return outSideColor;
        }

        public void setOutSideColor(String outSideColor) {
            this.outSideColor = outSideColor;
        }

        public String getInSideColor() {
            return inSideColor;
        }

        public void setInSideColor(String inSideColor) {
            this.inSideColor = inSideColor;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    //--------------------------------------------------- 返回结果 ---------------------------------------------------//
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed chooser results are ignored, so the form stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_CHOOSE_MODEL) {//车型

                if (data != null && data.getExtras() != null) {
                    //车型
                    lBean = (ChooseCarForModelBean.LBean) data.getExtras().getSerializable("model");

                    LogUtils.i(TAG, "model:" + new Gson().toJson(lBean));

                    // lBean is used straight from the extras, so the chooser must return a "model"
                    // entry whenever it returns RESULT_OK.
                    modelName.setText(lBean.getName());
                    //指导价
                    if (!TextUtils.isEmpty(lBean.getPrice())) {
                        modelPrice.setVisibility(View.VISIBLE);
                        modelPrice.setText("指导价 " + lBean.getPrice());
                    } else {
                        modelPrice.setVisibility(View.GONE);
                    }
                    //颜色置空
                    mData.clear();
                    logisticsAddCarListAdapter.notifyDataSetChanged();
                    //再添加一个item
                    addItem();
                }

            } else if (requestCode == REQUEST_CODE_FOR_CHOOSE_COLOR) {//列表中选择颜色

                if (data != null && data.getExtras() != null) {
                    String external = data.getExtras().getString("external");
                    String interior = data.getExtras().getString("interior");
                    LogUtils.i(TAG, "external:" + external);
                    LogUtils.i(TAG, "interior:" + interior);

                    // Rejects a pair already on any row, including the tapped row itself. For
                    // example, with rows [(white, black), (empty)], choosing white/black for row 1
                    // shows the toast and changes nothing; choosing it again for row 0 is also
                    // rejected.
                    for (ColorNumBean colorNumBean : mData) {
                        if (TextUtils.equals(external, colorNumBean.getOutSideColor()) && TextUtils.equals(interior, colorNumBean.getInSideColor())) {
                            ToastUtils.showShort("已选择过此颜色，请勿重复");
                            return;
                        }
                    }

                    // Uses the row recorded when the colour field was tapped; the list is not
                    // changed while the chooser is open.
                    ColorNumBean colorNumBean = mData.get(selectPosition);
                    colorNumBean.setInSideColor(interior);
                    colorNumBean.setOutSideColor(external);
                    logisticsAddCarListAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        }
    }

    /**
     * 校验车型是否为空：为空返回true，不为空返回false
     */
    private boolean checkCarModelIsNull() {
        // A model without a mid counts as not chosen, because the colour chooser needs the mid.
        return lBean == null || TextUtils.isEmpty(lBean.getMid());
    }

    /**
     * 校验颜色是否为空：为空返回true，不为空返回false
     */

    private boolean checkColorIsNull() {
        // True if any row lacks the exterior or the interior colour. An empty list returns false.
        for (ColorNumBean colorBean : mData) {
            if (TextUtils.isEmpty(colorBean.getOutSideColor())
                    || TextUtils.isEmpty(colorBean.getInSideColor())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 校验数量是否为空：为空返回true，不为空返回false
     */
    private boolean checkNumIsNull() {
        for (ColorNumBean colorBean : mData) {
            // Only the exact string "0" is rejected as zero; the value is not parsed as a number.
            if (TextUtils.isEmpty(colorBean.getNumber()) || "0".equals(colorBean.getNumber())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 按钮使能
     */
    private void checkEnable() {
        // Both buttons are null until initView runs, for example when initData calls addItem.
        if (tvSubmit == null | tvDetermineSubmit == null) {
            return;
        }
        // The confirm button is enabled only when the model is chosen, every row has both colours,
        // and every row has a quantity.
        boolean canSubmit = !checkCarModelIsNull() && !checkColorIsNull() && !checkNumIsNull();
        if (ChDealLibConfigure.newInstance().getFromSource() == 1) {
            tvDetermineSubmit.setEnabled(canSubmit);
        } else {
            tvSubmit.setEnabled(canSubmit);
        }
    }

    private ConfirmPopupView mConfirmPopupView;

    private void showPromptDialog() {
        // A new dialog is created only when none has been shown or the last one has closed, so
        // repeated back presses do not stack dialogs.
        if (mConfirmPopupView == null || !mConfirmPopupView.isShow()) {
            mConfirmPopupView = showDialog("提示",
                    "返回后将清空所选择的信息，是否确认?",
                    null, null, new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming closes the page without setting a result, so the caller
                            // does not receive the edits.
                            finish();
                        }
                    }, null, false);
        }
    }

    /**
     * 监听返回按钮， 编辑页面弹窗提示
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the title-bar back handler. Returning true consumes the key so the page stays
        // open while the prompt is shown.
        if (keyCode == KeyEvent.KEYCODE_BACK && isPageStatusEdit) {
            if (!checkCarModelIsNull()
                    || !checkColorIsNull()
                    || !checkNumIsNull()) {
                showPromptDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
