/*
 * Shows a static scrolling screen, with its fixed title set in onCreate and all content from the
 * activity_tmall_brand layout.
 */
package com.wellevio.mcgj;

import android.os.Bundle;

import com.wellevio.mcgj.common.BaseScrollViewActivity;

public class TmallBrandActivity extends BaseScrollViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("天猫品牌号", R.layout.activity_tmall_brand, true);
    }
}
