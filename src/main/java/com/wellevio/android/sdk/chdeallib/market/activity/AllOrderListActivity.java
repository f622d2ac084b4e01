/*
 * Shows an order list screen that hosts a single OrderListFragment, created with argument 0 and
 * placed in frame_layout under a fixed tag. Two title-bar icons open a search screen and a filter
 * screen. The filter icon looks up the hosted fragment by that tag and passes its tag list under
 * "list". It then starts the filter screen from the fragment, so the result reaches the fragment's
 * onActivityResult with REQUEST_CODE_TO_FILTER rather than this activity.
 */
package com.wellevio.android.sdk.chdeallib.market.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.market.fragment.OrderListFragment;

public class AllOrderListActivity extends BaseActivity {

    /**
     * Request code the fragment gets back when the filter screen finishes.
     */
    public static final int REQUEST_CODE_TO_FILTER = 1000;

    private OrderListFragment orderListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_activity_all_order_list_layout;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("全部订单");

        findViewById(R.id.right_layout).setVisibility(View.VISIBLE);

        ImageView rightIvOne = findViewById(R.id.right_iv_01);
        rightIvOne.setVisibility(View.VISIBLE);
        rightIvOne.setImageDrawable(getResources().getDrawable(R.drawable.order_search_title_icon));

        ImageView rightIvTwo = findViewById(R.id.right_iv);
        rightIvTwo.setVisibility(View.VISIBLE);
        rightIvTwo.setImageDrawable(getResources().getDrawable(R.drawable.order_filter_title_icon));

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        orderListFragment = OrderListFragment.getInstance(0);
        // The fragment is registered under FRAGMENT_TAG, which is the name the filter click uses
        // to find it again.
        ft.replace(R.id.frame_layout, orderListFragment, FRAGMENT_TAG);
        // commitNow runs the transaction synchronously, so the fragment can be found by tag as
        // soon as initView returns.
        ft.commitNow();
    }

    /**
     * Shared by the replace call and the filter lookup; if the two differ, the filter icon does
     * nothing.
     */
    private static final String FRAGMENT_TAG = "fragment_tag";

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        findViewById(R.id.right_iv_01).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                startActivity(new Intent(AllOrderListActivity.this,SearchOrderListActivity.class));
            }
        });

        findViewById(R.id.right_iv).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                Intent intent = new Intent(AllOrderListActivity.this, OrderFilterActivity.class);
                Bundle bundle = new Bundle();
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
                // If no OrderListFragment is found under the tag, the click is ignored and no
                // screen opens.
                if (fragment instanceof OrderListFragment){
                    bundle.putSerializable("list",((OrderListFragment) fragment).getTagList());
                    intent.putExtras(bundle);
                    // Started from the fragment rather than the activity, so the result is
                    // delivered to the fragment.
                    fragment.startActivityForResult(intent,REQUEST_CODE_TO_FILTER);
                }
            }
        });


    }

    @Override
    protected void requestApi() {

    }
}
