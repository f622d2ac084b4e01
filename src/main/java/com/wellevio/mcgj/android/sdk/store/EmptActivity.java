/*
 * Shows a titled screen with a back button that only finishes it; its view and listener setup
 * methods are empty.
 */
package com.wellevio.mcgj.android.sdk.store;

import android.os.Bundle;

import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.mcgjcouponbusiness.R;

public class EmptActivity extends McgjBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_on_line_layout);
        initHeader();
        initView();
        setLinstener();
    }
    //设置标题
    private void initHeader(){
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("设置")
                .showBackButton(true)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }
                }).build();
    }
    /**
     * Empty, as is setLinstener, so the only behavior onCreate adds after the layout is the
     * header.
     */
    private void initView() {

    }
    private void setLinstener() {

    }
}
