/*
 * Asks for a mobile number and opens CouponVerifyListActivity with it as the "mobile" extra. The
 * next button is grey and not clickable while the field is empty, and orange and clickable
 * otherwise. For role values 1 and 6 it may also show a one-time newcomer guide overlay.
 */
package com.wellevio.mcgj.coupon;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.fragment.NewcomerGuideFragement;
import com.wellevio.mcgj.utils.ViewUtils;

public class CouponVerifyTypeNumberActivity extends BaseScrollViewActivity {

    private EditText et_phone;
    private TextView tv_next_action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("优惠券核销", R.layout.activity_coupon_verify_type_number, true);
        initView();
    }

    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        tv_next_action = (TextView) findViewById(R.id.tv_next_action);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the button's look and clickability follow the field as
                // soon as it becomes empty or non-empty.
                if (s.length() == 0) {
                    tv_next_action.setBackground(ContextCompat.getDrawable(CouponVerifyTypeNumberActivity.this, R.drawable.v40_shape_btn_gray));
                    tv_next_action.setClickable(false);
                } else {
                    tv_next_action.setBackground(ContextCompat.getDrawable(CouponVerifyTypeNumberActivity.this, R.drawable.shape_btn_orange_3dp));
                    tv_next_action.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        tv_next_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw text with no format check; the list screen reads it back under
                // the same "mobile" key.
                startActivity(new Intent(CouponVerifyTypeNumberActivity.this, CouponVerifyListActivity.class).putExtra("mobile", et_phone.getText().toString()));
            }
        });
        // setOnClickListener makes a view clickable, so this line must come after it to restore
        // the disabled state; the watcher only fires on later edits.
        tv_next_action.setClickable(et_phone.length() != 0);

        // Defaults to 0 when no role extra was given, which does not trigger the guide.
        int mRole = getIntent().getIntExtra("role", 0);

        if (mRole == 1 || mRole == 6) {
            showNewcomerGuide();
        }

    }

    private void showNewcomerGuide() {
        if ("v1.6".equals("v2.1")) {
            SharedPreferences sp = getSharedPreferences("newcomer_guide_coupon_verify", MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);

            // Reads a preference that defaults to true, so the guide is shown when no value has
            // been stored yet.
            if (isFirst) {
                NewcomerGuideFragement fragement = NewcomerGuideFragement.newInstance(R.drawable.newcomer_guide_coupon_verify);
                ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                // Pins the guide image to the top of root_view with a 96dp top margin.
                lp.topToTop = R.id.root_view;
                lp.topMargin = ViewUtils.dip2px(this, 96);
                fragement.setDrawableSrcLayoutParams(lp);
                fragement.show(getSupportFragmentManager(), "guide_dialog");
                // commit() writes the flag synchronously, so a later check in this file reads
                // false and does not show the guide again.
                sp.edit().putBoolean("isFirst", false).commit();
            }
        }
    }
}
