/*
 * Lets the user choose how an order gets its car: from a routed stock list, or as a custom
 * non-stock car. It passes the choice back to the caller through setResult. actionStart packs the
 * car info, order state and a to_depot flag into the extras. onCreate reads them in initData
 * before initView and initListener, because initView hides the stock option based on the to_depot
 * value. When to_depot is 0, no saved state exists and the car's isDepot is 2, the stock list
 * opens at once. onClick and onActivityResult then forward each child screen's data with a result
 * code and finish.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.BaseScrollViewActivity;
import com.lanvitor.android.router.core.RouteIntent;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.Map;

public class ChoiceWayActivity extends BaseScrollViewActivity implements View.OnClickListener {

    private static final String TAG = "ChoiceWayActivity";
    /**
     * Overwritten at run time with the value Router.start returns. onActivityResult compares the
     * incoming request code against it and also hands it to setResult. Being static, the value
     * carries over to later instances of this screen.
     */
    public static int RESULT_CODE_FROM_DEPOT = 0x10;//重新库存列表回调
    /**
     * Result code for a non-stock car. It is sent from the confirm dialog and when a 0x40 request
     * comes back with 0x80.
     */
    public static int RESULT_CODE_FROM_NOT_DEPOT = 0x20;//重新非库存列表回调

    public static final String PB_ID = "pb_id";
    public static final String PS_ID = "ps_id";
    public static final String M_ID = "m_id";
    public static final String PB_NAME = "pb_name";
    public static final String PS_NAME = "ps_name";
    public static final String CAR_NAME = "car_name";
    public static final String TYPE_FROM_ORDER = "from_order";

    /**
     * 订单状态
     */
    public static final String ORDER_STATE = "order_state";
    /**
     * 车型实体类
     */
    public static final String BUNDLE_PARAMS_CAR_INFO = "bundle_params_car_info";
    /**
     * 类型
     */
    public static final String CHOICE_TYPE = "choice_type";
    public static int REQUEST_CODE = 0x8;
    private View addCarFromStockLayout;
    private View addCarByCustomLayout;

    private int orderState;
    private int toDepot;
    private OrderBean.CarInfoBean carInfoBean;
    /**
     * True when onCreate received a saved state, so initData does not reopen the stock list after
     * the activity is recreated.
     */
    private boolean restoring;

    /**
     * Starts from a fragment so the result returns to that fragment's onActivityResult under
     * REQUEST_CODE.
     */
    public static void actionStart(Fragment fragment, int orderState, OrderBean.CarInfoBean carInfoBean, int toDepot) {
        Intent intent = new Intent(fragment.getContext(), ChoiceWayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChoiceWayActivity.BUNDLE_PARAMS_CAR_INFO, carInfoBean);
        bundle.putInt(ChoiceWayActivity.ORDER_STATE, orderState);
        bundle.putInt("to_depot", toDepot);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void actionStart(Context context, int orderState, OrderBean.CarInfoBean carInfoBean, int toDepot) {
        Intent intent = new Intent(context, ChoiceWayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ChoiceWayActivity.BUNDLE_PARAMS_CAR_INFO, carInfoBean);
        bundle.putInt(ChoiceWayActivity.ORDER_STATE, orderState);
        bundle.putInt("to_depot", toDepot);
        intent.putExtras(bundle);
        // Only an Activity can receive a result. For any other context the screen is started
        // plainly and nothing comes back.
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
        restoring = savedInstanceState != null;
        initData();
        initView();
        initListener();
    }

    private void initData() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // With missing keys, orderState falls back to 50 and toDepot to 0, the same
                // defaults as the else branch below.
                orderState = extras.getInt(ORDER_STATE, 50);
                carInfoBean = (OrderBean.CarInfoBean) extras.getSerializable(BUNDLE_PARAMS_CAR_INFO);
                toDepot = extras.getInt("to_depot", 0);
                // Opens the stock list right away with empty brand, series and model filters. This
                // happens only when the order did not come from a stock car, the activity is not
                // being restored, and the car's isDepot is 2. Cancelling that list finishes this
                // screen as well, see onActivityResult.
                if (toDepot == 0 && !restoring) {
                    if (carInfoBean.getIsDepot() == 2) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("from", TYPE_FROM_ORDER);
                        params.put(PB_ID, "");
                        params.put(PS_ID, "");
                        params.put(M_ID, "");
                        params.put(CAR_NAME, "");
                        RESULT_CODE_FROM_DEPOT = Router.start(this, RouteIntent.createWithParams("mcgj_stock_not_out_list_path", "open", params));
                    }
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
        if (toDepot == 1) {//库存车进来的订单，隐藏这个布局
            addCarFromStockLayout.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        addCarFromStockLayout.setOnClickListener(this);
        addCarByCustomLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // isRepeatClick from the base class drops repeated taps so a child screen is not started
        // twice.
        if (isRepeatClick())
            return;
        if (v.getId() == R.id.add_car_from_stock_layout) {
            MobStat.onEvent("MCGJ_ORDER_BOOK_KUCUN");
            // Outside order states 6 and 3, the stock list is filtered by the current car's brand,
            // series and model ids and its model name. In those two states it opens unfiltered and
            // marked as coming from an order. Both paths need a non-null carInfoBean.
            if (orderState != 6 && orderState != 3) {
                if (carInfoBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put(PB_ID, carInfoBean.getPbid());
                    params.put(PS_ID, carInfoBean.getPsid());
                    params.put(M_ID, carInfoBean.getMid());
                    params.put(CAR_NAME, carInfoBean.getCarModel());
                    RESULT_CODE_FROM_DEPOT = Router.start(this, RouteIntent.createWithParams("mcgj_stock_not_out_list_path", "open", params));
                }
            } else {
                if (carInfoBean != null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("from", TYPE_FROM_ORDER);
                    params.put(PB_ID, "");
                    params.put(PS_ID, "");
                    params.put(M_ID, "");
                    params.put(CAR_NAME, "");
                    RESULT_CODE_FROM_DEPOT = Router.start(this, RouteIntent.createWithParams("mcgj_stock_not_out_list_path", "open", params));
                }
            }
        } else if (v.getId() == R.id.add_car_by_custom_layout) {
            MobStat.onEvent("MCGJ_ORDER_BOOK_ZIDINGYI");
            // In states 6 and 3 the user picks from all brands. Otherwise a confirm dialog returns
            // the current car's model name as a non-stock result.
            if (orderState == 6 || orderState == 3) {
                ChoiceAllCarBrandActivity.actionStart(this);
            } else {
                showDialog("提示", "是否替换同一款非库存车", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        if (carInfoBean != null) {
                            Bundle bundle = new Bundle();
                            // Only the model name is set on the new LBean. The caller reads it
                            // under bundle_params_model; with no car info the result intent
                            // carries no extras.
                            CarModelsBean.DataBean.LBean carModel = new CarModelsBean.DataBean.LBean();
                            carModel.setSname(carInfoBean.getCarModel());
                            bundle.putSerializable("bundle_params_model", carModel);
                            intent.putExtras(bundle);
                        }
                        setResult(RESULT_CODE_FROM_NOT_DEPOT, intent);
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A 0x40 request answered with 0x80 and data is forwarded unchanged as a non-stock result.
        // Null data leaves this screen open.
        if (requestCode == 0x40 && resultCode == 0x80) {//说明选择非库存车是
            if (data != null) {
                setResult(RESULT_CODE_FROM_NOT_DEPOT, data);
                finish();
            }
        } else if (requestCode == RESULT_CODE_FROM_DEPOT) {//库存车进来走这个回调
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_CODE_FROM_DEPOT, data);
                    finish();
                }
            } else {
                // A stock list opened automatically from initData that returns without RESULT_OK
                // closes this screen as well. A list opened by a tap leaves it open.
                if (toDepot == 0 && carInfoBean.getIsDepot() == 2) {
                    finish();
                }
            }
        }
    }
}
