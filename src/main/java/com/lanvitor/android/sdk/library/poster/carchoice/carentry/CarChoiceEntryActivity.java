/*
 * Lets the user choose between a used car and a new car for a poster, then returns the choice to
 * the Router caller. Launch extras are stored in fields and copied into the intent for the chosen
 * child screen, which is started for a result. When the child returns RESULT_OK, its data is
 * converted to a map, passed to Router.invokeCallback under the caller's request code, and this
 * screen finishes.
 */
package com.lanvitor.android.sdk.library.poster.carchoice.carentry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.fcadapter.FCAdapter;
import com.lanvitor.android.sdk.fcadapter.listener.FCItemClickListener;
import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.fcbaseviewsupport.FCBaseViewSupportActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.newcar.SCNewCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.carchoice.usedcar.SCUsedCarChoiceActivity;
import com.lanvitor.android.sdk.library.poster.model.carchoice.carentry.SimpleItem;
import com.lanvitor.android.sdk.library.poster.util.carchoice.ResultDataUtil;
import com.lanvitor.android.sdk.library.poster.widget.recyclerview.HorizontalDividerItemDecoration;

/**
 * 选车设置页
 */
public class CarChoiceEntryActivity extends FCBaseViewSupportActivity {
    /**
     * These local request codes tell onActivityResult which child screen answered; they are
     * separate from the Router code that is reported back.
     */
    public static final int REQUEST_CODE_CHOICE_USED_CAR    = 16;   //选择二手车
    public static final int REQUEST_CODE_CHOICE_NEW_CAR     = 17;   //选择新车

    /**
     * -1 when the launch intent lacks "param_router_resquest_code"; this is the code every result
     * is passed to Router under.
     */
    private int mRouterRequestCode;
    private String mPicType;
    private String mBrandCode;
    private String mPosterId;
    private String mStoreId;
    private String mCityCode;

    private RecyclerView mRvActionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableNormalTitle();

        setContentView(R.layout.creative_poster_activity_car_choice_entry);

        initView();
        bindListener();
        initData();
    }

    private void initView() {
        mRvActionList = (RecyclerView)findViewById(R.id.rv_action_list);
        mRvActionList.setHasFixedSize(true);
        mRvActionList.setLayoutManager(new LinearLayoutManager(this));
        // The divider is transparent and sized by base_dimen_16, so it only adds spacing between
        // rows.
        mRvActionList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.base_dimen_16)
                .colorResId(R.color.base_transparent)
                .build());

        // The click handler maps positions 0 and 1 to the used-car and new-car screens, so the row
        // order of productSpecialCarData must match.
        CarChoiceEntryAdapter shareEntranceAdapter = new CarChoiceEntryAdapter(SimpleItem.productSpecialCarData());
        mRvActionList.setAdapter(shareEntranceAdapter);
    }

    private void bindListener() {
        // The listener reads the fields only when a row is clicked, so it is fine that initData
        // fills them after this binding.
        mRvActionList.addOnItemTouchListener(new FCItemClickListener() {
            @Override
            public void SimpleOnItemClick(FCAdapter fcAdapter, View view, int position) {
                Intent it = new Intent();
                // Positions other than 0 and 1 create an intent but never start it.
                switch (position) {
                    case 0:
                        it.setClass(CarChoiceEntryActivity.this, SCUsedCarChoiceActivity.class);
                        it.putExtra("param_pic_type", mPicType);
                        it.putExtra("param_brand_code", mBrandCode);
                        it.putExtra("posterId", mPosterId);
                        // Only the used-car screen also receives list_type, store_id and
                        // city_code; the new-car screen gets just the pic type, brand code and
                        // posterId.
                        it.putExtra("list_type", "zaishou");
                        it.putExtra("store_id", mStoreId);
                        it.putExtra("city_code", mCityCode);
                        startActivityForResult(it, REQUEST_CODE_CHOICE_USED_CAR);
                        break;

                    case 1:
                        it.setClass(CarChoiceEntryActivity.this, SCNewCarChoiceActivity.class);
                        it.putExtra("param_pic_type", mPicType);
                        it.putExtra("param_brand_code", mBrandCode);
                        it.putExtra("posterId", mPosterId);
                        startActivityForResult(it, REQUEST_CODE_CHOICE_NEW_CAR);
                        break;
                }
            }
        });

    }

    private void initData() {
        // The key names must match what the caller puts in the intent; a missing string extra is
        // stored as null and passed on unchanged.
        mRouterRequestCode  = getIntent().getIntExtra("param_router_resquest_code", -1);
        mPicType            = getIntent().getStringExtra("param_pic_type");
        mBrandCode          = getIntent().getStringExtra("param_brand_code");
        mPosterId           = getIntent().getStringExtra("posterId");
        mStoreId            = getIntent().getStringExtra("store_id");
        mCityCode           = getIntent().getStringExtra("city_code");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancel, leaves this screen open so the user
        // can choose again.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOICE_NEW_CAR:
                    // Both child screens report the same way: their intent is converted by
                    // ResultDataUtil and sent under the caller's Router code.
                    Router.invokeCallback(mRouterRequestCode, ResultDataUtil.getMapData(data));
                    break;

                case REQUEST_CODE_CHOICE_USED_CAR:
                    Router.invokeCallback(mRouterRequestCode, ResultDataUtil.getMapData(data));
                    break;
            }
            // finish runs after every RESULT_OK, even for a request code neither case matches.
            finish();
        }
    }
}
