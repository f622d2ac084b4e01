/*
 * Edits the replacement details of an order (the getReCarModel, getReExternal and getUseYears
 * values) and hands them back to the calling fragment. actionStart puts the bean into the intent
 * and starts this screen for a result. onCreate reads the bean and fills three EditTexts. The
 * title bar's right button then copies the fields back into the bean, returns it under RESULT_CODE
 * and finishes.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;

public class SubstitutionDetailsActivity extends BaseScrollViewActivity {
    /**
     * 0x1 << 12 is 4096, and RESULT_CODE below is 0x1 << 13, which is 8192; the calling fragment's
     * onActivityResult sees these two values.
     */
    public static final int REQUEST_CODE = 0x1 << 12; // 换新请求码
    public static final int RESULT_CODE = 0x1 << 13;   //换新结果码

    public static final String BUNDLE_PARAMS_REPLACE_DETAILS_BEAN = "bundle_params_replace_details_bean"; //序列化

    private static final String TAG = "SubstitutionDetailsActi";
    /**
     * The only path here that calls setResult; leaving any other way, such as Back, returns
     * without the bean.
     */
    private View.OnClickListener onRightButtonClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**
                     * 保存数据
                     */
                    saveData();

                    /**
                     * 设置返回值 replaceDetailBean 数据
                     */
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN, replaceDetailBean);
                    mIntent.putExtras(mBundle);
                    // 设置返回数据
                    SubstitutionDetailsActivity.this.setResult(RESULT_CODE, mIntent);
                    // 关闭Activity
                    SubstitutionDetailsActivity.this.finish();

                }
            };

    /**
     * 开始当前页面跳转
     *
     * @param fragment
     */
    public static void actionStart(Fragment fragment, OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean) {
        Intent mIntent = new Intent(fragment.getContext(), SubstitutionDetailsActivity.class);

        Bundle mBundle = new Bundle();
        mBundle.putSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN, replaceDetailBean);
        mIntent.putExtras(mBundle);

        // Started from the fragment, so the result goes to that fragment's onActivityResult with
        // REQUEST_CODE.
        fragment.startActivityForResult(mIntent, REQUEST_CODE);
    }

    private EditText car_models_edit, car_insert_outsert_color_edit, car_life_edit;

    private OrderBean.OrderInfoBean.ReplaceDetailBean replaceDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentViewAndInitTitle(
                "置换详情",
                R.layout.activity_substitution_details,
                true,
                "完成",
                0,
                onRightButtonClickListener,
                null
        );

        // initData must run before initView, since initView calls setData, which reads
        // replaceDetailBean.
        initData();
        initView();
        initListener();
    }

    private void initData() {
        if (null != getIntent() && null != getIntent().getExtras()) {
            // Stays null when the intent has no extras or no bean under this key. setData then
            // leaves the fields untouched, and saveData creates a new bean.
            replaceDetailBean = (OrderBean.OrderInfoBean.ReplaceDetailBean) getIntent().getExtras().getSerializable(BUNDLE_PARAMS_REPLACE_DETAILS_BEAN);
        }
    }

    private void initView() {
        car_models_edit = (EditText) findViewById(R.id.car_models_edit);
        car_insert_outsert_color_edit = (EditText) findViewById(R.id.car_insert_outsert_color_edit);
        car_life_edit = (EditText) findViewById(R.id.car_life_edit);

        setData();
    }

    private void initListener() {

    }


    private void setData() {
        if (replaceDetailBean != null) {
            car_models_edit.setText(replaceDetailBean.getReCarModel());
            car_insert_outsert_color_edit.setText(replaceDetailBean.getReExternal());
            // Years of use is only written when non-empty, so an empty value leaves the field's
            // layout text in place.
            if (!TextUtils.isEmpty(replaceDetailBean.getUseYears())) {
                String str = "" + replaceDetailBean.getUseYears();
                car_life_edit.setText(str);
            }

        }
    }


    private void saveData() {
        // Creating a bean here means the result always carries a non-null bean, even when none was
        // passed in.
        if (replaceDetailBean == null) {
            replaceDetailBean = new OrderBean.OrderInfoBean.ReplaceDetailBean();
        }
        replaceDetailBean.setReCarModel(car_models_edit.getText().toString());
        replaceDetailBean.setReExternal(car_insert_outsert_color_edit.getText().toString());
        // Fields are stored as raw text, so an empty field saves an empty string rather than null.
        replaceDetailBean.setUseYears(car_life_edit.getText().toString());
    }
}
