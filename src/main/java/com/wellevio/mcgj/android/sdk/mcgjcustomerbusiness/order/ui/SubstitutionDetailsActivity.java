/*
 * Lets the user edit a replacement-detail record handed over by a fragment, then returns the
 * edited record as the activity result. actionStart puts the record into the launching intent
 * under BUNDLE_PARAMS_REPLACE_DETAILS_BEAN. onCreate reads it back in initData, then initView
 * binds the three text fields and fills them from the record. Tapping the title's right button
 * copies the field texts into the record, creating a record if none was passed. The record then
 * goes back under the same key with RESULT_CODE, and the page closes.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;

/**
 * 置换详情页面
 */

public class SubstitutionDetailsActivity extends BaseScrollViewActivity {

    /**
     * The fragment gets this request code in its result callback and should check it together with
     * RESULT_CODE before it reads the edited record.
     */
    public static final int REQUEST_CODE = 0x1000;
    public static final int RESULT_CODE = 0x2000;
    public static final String BUNDLE_PARAMS_REPLACE_DETAILS_BEAN = "bundle_params_replace_details_bean";//置换详情数据
    private static final String TAG = "SubstitutionDetailsActi";
    private OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean;
    //车型
    private EditText car_models_edit;
    //车内车外颜色
    private EditText car_insert_outsert_color_edit;
    //使用年限（年）
    private EditText car_life_edit;

    /**
     * Starts the page from a fragment, so the result is delivered to that fragment; passing a null
     * record leaves all fields empty when the page opens.
     */
    public static void actionStart(Fragment fragment, OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean) {
        Intent intent = new Intent(fragment.getContext(), SubstitutionDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN, replaceDetailBean);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("置换详情", R.layout.activity_substitution_details, true, "完成", 0,
                onRightButtonClickListener, null);
        // initData must run before initView, because setData inside initView reads the record that
        // initData loads.
        initData();
        initView();
        initListener();
    }

    //设置点击确定后的结果
    private View.OnClickListener onRightButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The field texts are written into the record before it is serialized, so the returned
            // record carries the user's edits.
            saveData();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN, replaceDetailBean);
            intent.putExtras(bundle);
            setResult(RESULT_CODE, intent);

            //状态返回并关闭当前页面
            finish();
        }
    };


    private void initData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        // If the extras lack this key the record stays null, setData skips filling, and saveData
        // later creates a fresh record.
        replaceDetailBean = (OrderBean.OrderInfoBean.ReplaceDetailBean) getIntent().getExtras().getSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN);
    }

    private void initView() {
        car_models_edit = findViewById(R.id.car_models_edit);
        car_insert_outsert_color_edit = findViewById(R.id.car_insert_outsert_color_edit);
        car_life_edit = findViewById(R.id.car_life_edit);
        setData();
    }

    private void setData() {
        if (replaceDetailBean != null) {
            car_models_edit.setText(replaceDetailBean.getReCarModel());
            car_insert_outsert_color_edit.setText(replaceDetailBean.getReExternal());
            // The years field is filled only when the stored value is non-empty, so a null or
            // blank value leaves the field as laid out.
            if (!TextUtils.isEmpty(replaceDetailBean.getUseYears())) {
                String yer = replaceDetailBean.getUseYears() + "";
                car_life_edit.setText(yer);
            }
        }
    }

    private void saveData() {
        if (replaceDetailBean == null) {
            replaceDetailBean = new OrderBean.OrderInfoBean.ReplaceDetailBean();
        }
        replaceDetailBean.setReCarModel(car_models_edit.getText().toString());
        replaceDetailBean.setReExternal(car_insert_outsert_color_edit.getText().toString());
        // The years text is stored exactly as typed, so an empty field yields an empty string
        // rather than null.
        replaceDetailBean.setUseYears(car_life_edit.getText().toString());
    }

    private void initListener() {

    }
}
