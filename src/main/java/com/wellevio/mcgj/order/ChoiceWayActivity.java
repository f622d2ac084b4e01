/*
 * Lets the user choose how a vehicle is added to an order: from store stock or as a custom model.
 * Callers start it for a result through actionStart. It hands the choice to
 * MenDianStockNotOutListActivity or ChoiceAllCarBrandActivity, or confirms a dialog, then passes
 * the outcome back and finishes. Result code 16 marks a stock car and 32 a non-stock one. toDepot,
 * read from the intent, decides which options show; orderState decides which stock-list filters
 * and which custom path are used.
 */
package com.wellevio.mcgj.order;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.BaseScrollViewActivity;
import com.wellevio.mcgj.stock.MenDianStockNotOutListActivity;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

public class ChoiceWayActivity extends BaseScrollViewActivity implements View.OnClickListener {

    /**
     * Order status from the intent. The values 3 and 6 send both options down the empty-filter
     * stock list or the brand chooser; any other value takes the edit paths, which use the current
     * car's ids or a confirm dialog.
     */
    private int orderState;
    private View addCarFromStockLayout;
    private View addCarByCustomLayout;
    private static final String TAG = "ChoiceWayActivity";
    public static final String BUNDLE_PARAMS_CAR_INFO = "bundle_params_car_info";
    private OrderBean.CarInfoBean carInfoBean;
    /**
     * True when the activity is recreated from saved state, so the stock list is not opened
     * automatically a second time.
     */
    private boolean restoring;

    public static final String ORDER_STATE = "order_state";

    public static final String TYPE_FROM_ORDER = "from_order";
    public static final String CHOICE_TYPE = "choice_type";
    public static final String M_ID = "m_id";
    public static final String PS_ID = "ps_id";
    public static final String PB_ID = "pb_id";
    public static final String CAR_NAME = "car_name";
    public static final String PB_NAME = "pb_name";
    public static final String PS_NAME = "ps_name";

    /**
     * Request code the caller's onActivityResult receives for this screen.
     */
    public static final int REQUEST_CODE = 8;
    /**
     * Also used as the request code for the stock list, so onActivityResult matches stock-list
     * results on this value.
     */
    public static final int RESULT_CODE_FROM_DEPOT = 16;    //结果代码：从库存获取
    public static final int RESULT_CODE_FROM_NOT_DEPOT = 32;    //结果代码：未从库存获取
    /**
     * 1 hides the stock option; 0 lets initData open the stock list at once when the car's isDepot
     * is 2.
     */
    private int toDepot;

    /**
     * Starting through the fragment delivers the result to that fragment's onActivityResult rather
     * than to its host activity.
     */
    public static void actionStart(Fragment contxet, int orderState, OrderBean.CarInfoBean carInfoBean, int toDepot) {
        Intent intent = new Intent(contxet.getContext(), ChoiceWayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_CAR_INFO, carInfoBean);
        bundle.putInt(ORDER_STATE, orderState);
        // "to_depot" is a literal key and is not a constant; initData must read the same string.
        bundle.putInt("to_depot", toDepot);
        intent.putExtras(bundle);
        contxet.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void actionStart(Context context, int orderState, OrderBean.CarInfoBean carInfoBean, int toDepot) {
        Intent intent = new Intent(context, ChoiceWayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_CAR_INFO, carInfoBean);
        bundle.putInt(ORDER_STATE, orderState);
        bundle.putInt("to_depot", toDepot);
        intent.putExtras(bundle);
        // Only an Activity can receive a result; from any other Context the screen opens with a
        // plain startActivity and its result goes nowhere.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            context.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewAndInitTitle("选择车辆", R.layout.activity_choice_way, true);

        // Must be set before initData, which checks it to decide on the automatic stock-list
        // launch.
        restoring = savedInstanceState != null;
        initData();
        initView();
        initListener();
    }


    private void initData() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // With an intent but no extras this branch is skipped, and orderState and toDepot
                // keep the field default 0 rather than 50.
                orderState = bundle.getInt("order_state", 50);
                carInfoBean = (OrderBean.CarInfoBean) bundle.getSerializable(BUNDLE_PARAMS_CAR_INFO);
                toDepot = bundle.getInt("to_depot", 0);
                // Skips this screen's choice and goes straight to the stock list with every filter
                // empty. A cancelled list then closes this screen too (see onActivityResult).
                if (toDepot == 0 && !restoring && carInfoBean.getIsDepot() == 2) {
                    Intent intent = new Intent(this, MenDianStockNotOutListActivity.class);
                    Bundle stockListBundle = new Bundle();
                    stockListBundle.putString("from", TYPE_FROM_ORDER);
                    stockListBundle.putString(PB_ID, "");
                    stockListBundle.putString(PS_ID, "");
                    stockListBundle.putString(M_ID, "");
                    stockListBundle.putString(CAR_NAME, "");
                    intent.putExtras(stockListBundle);
                    startActivityForResult(intent, RESULT_CODE_FROM_DEPOT);
                }
            }
        } else {
            orderState = 50;
            toDepot = 0;
        }
    }

    private void initView() {
        addCarFromStockLayout = findViewById(R.id.add_car_from_stock_layout);
        addCarByCustomLayout = findViewById(R.id.add_car_by_custom_layout);
        // Only the value 1 changes the layout; 0 and any other value leave both options visible.
        switch (toDepot) {
            case 0:
                break;
            case 1:
                addCarFromStockLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void initListener() {
        addCarFromStockLayout.setOnClickListener(this);
        addCarByCustomLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Returns early when isRepeatClick reports a repeated click, so one tap cannot start two
        // activities.
        if (isRepeatClick()) {
            return;
        }
        // The switch has only a default branch, so every orderState reaches the inner switch on
        // the clicked view.
        switch (orderState) {
            default:
                switch (view.getId()) {
                    //从库存添加车辆
                    case R.id.add_car_from_stock_layout:
                        MobStat.onEvent("MCGJ_ORDER_BOOK_KUCUN");
                        // For states 6 and 3 the stock list opens with "from_order" and empty ids.
                        // Nothing opens when carInfoBean is null.
                        if (orderState == 6 || orderState == 3) {
                            if (carInfoBean != null) {
                                Intent intent = new Intent(this, MenDianStockNotOutListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("from", TYPE_FROM_ORDER);
                                bundle.putString(PB_ID, "");
                                bundle.putString(PS_ID, "");
                                bundle.putString(M_ID, "");
                                bundle.putString(CAR_NAME, "");
                                intent.putExtras(bundle);
                                startActivityForResult(intent, RESULT_CODE_FROM_DEPOT);
                            }
                            return;
                        }

                        // Edit path: the stock list gets "order_edit_model" and the current car's
                        // brand, series and model ids plus its model name.
                        if (carInfoBean != null) {
                            Intent intent = new Intent(this, MenDianStockNotOutListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("from", "order_edit_model");
                            bundle.putString(PB_ID, carInfoBean.getPbid());
                            bundle.putString(PS_ID, carInfoBean.getPsid());
                            bundle.putString(M_ID, carInfoBean.getMid());
                            bundle.putString(CAR_NAME, carInfoBean.getCarModel());
                            intent.putExtras(bundle);
                            startActivityForResult(intent, RESULT_CODE_FROM_DEPOT);
                        }
                        break;
                    //自定义添加车辆
                    case R.id.add_car_by_custom_layout:
                        MobStat.onEvent("MCGJ_ORDER_BOOK_ZIDINGYI");
                        // States 6 and 3 go to the brand chooser instead of the confirm dialog.
                        if (orderState == 6 || orderState == 3) {
                            ChoiceAllCarBrandActivity.actionStart(this);
                            return;
                        }
                        // Confirming returns at once with result code 32 and no further screen.
                        showDialog("提示", "是否替换同一款非库存车", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // When carInfoBean is null the intent is returned with no extras,
                                // so the caller gets no "bundle_params_model".
                                Intent intent = new Intent();
                                if (carInfoBean != null) {
                                    Bundle bundle = new Bundle();
                                    CarModelsBean.DataBean.LBean lBean = new CarModelsBean.DataBean.LBean();
                                    lBean.setSname(carInfoBean.getCarModel());
                                    bundle.putSerializable("bundle_params_model", lBean);
                                    intent.putExtras(bundle);
                                }
                                setResult(RESULT_CODE_FROM_NOT_DEPOT, intent);
                                finish();
                            }
                        });
                        break;
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with request code 64 and result code 128 is passed on unchanged as a non-stock
        // car (32). If data is null this screen stays open.
        if(requestCode==64&&resultCode==128){
            if(data!=null){
                setResult(RESULT_CODE_FROM_NOT_DEPOT,data);
                finish();
            }
        }else if (requestCode == RESULT_CODE_FROM_DEPOT) {
            // A stock pick is relayed with result code 16 only when RESULT_OK carries data.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_CODE_FROM_DEPOT, data);
                    finish();
                }
            } else {
                // Same condition as the automatic launch in initData. When that launch is backed
                // out of, this screen finishes without setResult, so its caller gets
                // RESULT_CANCELED.
                if (toDepot == 0) {
                    if (carInfoBean.getIsDepot() == 2) {
                        finish();
                    }
                }
            }

        }
    }
}
