/*
 * Shows and edits the vehicle part of an order: the model name, the exterior and interior colours,
 * and the VIN. All of it is kept in one OrderBean.CarInfoBean that the host reads back through
 * getCarInfoBean. getInstance packs the bean, order id, order state and toDepot flag into
 * arguments, and onCreateView unpacks them, binds the views and fills them. isDepot then switches
 * between a read-only mode for stock cars and an editable mode with a VIN field and a colour
 * picker. Picker results and the server's VIN check write into the bean and rerun isDepot, so the
 * screen always follows the bean's isDepot value.
 */
package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceAllCarBrandActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.ChoiceCarAppearanceAndInteriorActivity;
import com.wellevio.mcgj.android.sdk.mcgjcarmodelbusiness.bean.CarModelsBean;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.InputLowerToUpper;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequest;
import com.wellevio.mcgj.android.sdk.old.bean.CommonBean;
import com.wellevio.mcgj.android.sdk.old.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.android.sdk.old.bean.OrderBean;
import com.wellevio.mcgj.android.sdk.old.common.ObvaVo168Fragment;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CarInfoFragment extends ObvaVo168Fragment implements View.OnClickListener {
    private final static String TAG = "CarInfoFragment";

    /**
     * checkVinCode compares against this constant, while the TextWatcher built in isDepot writes
     * the same limit as a literal 17.
     */
    public final static int VIN_CODE_MAX_LENGTH = 17;
    public final static String BUNDLE_PARAMS_CAR_INFO = "bundle_params_car_info";
    /**
     * isDepot treats only IS_DEPOT_YES as a stock car, so IS_DEPOT_NO, 0 or any other value gives
     * the editable mode.
     */
    public final static int IS_DEPOT_YES = 1;
    public final static int IS_DEPOT_NO = 2;
    /**
     * The VIN key listener accepts only these characters; lower-case letters are displayed
     * upper-case and stored upper-cased by afterTextChanged.
     */
    public final static String LETTER_AND_NUMBER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";//VIN码限制位数内的数字和字母
    //车辆信息
    private View carNameLayout;
    private View colorCarLayout;
    private View vinCodeLayout;

    private TextView vinCodeNameTxt;
    private TextView carNameValueTxt;
    private TextView colorCarValueTxt;
    private TextView vinCodeValueTxt;
    private EditText vinCodeValueEdit;
    /**
     * Kept in a field so the previous watcher can be removed before the VIN is refilled or a new
     * watcher is added, which leaves at most one watcher attached.
     */
    private TextWatcher vinWatcher;

    private ImageView color_car_iv;
    private ImageView car_name_iv;
    private TextView car_name_tv;    // 车名称标题
    private TextView color_car_name_tv; // 外观配色标题

    private OrderBean.CarInfoBean carInfoBean;//车辆信息实体
    private String orderId;
    private int orderState;
    private View rootView;

    /**
     * Set by the caller, or 0 when the argument is missing; a value of 1 changes how the model row
     * reacts and hides its arrow for IS_DEPOT_NO beans.
     */
    private int toDepot;

    /**
     * The bean must be Serializable because it goes into the Bundle through putSerializable; the
     * key strings here must match the ones initData reads back.
     */
    public static CarInfoFragment getInstance(OrderBean.CarInfoBean carInfoBean, String orderId, int orderState, int toDepot) {
        CarInfoFragment carInfoFragment = new CarInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable(BUNDLE_PARAMS_CAR_INFO, carInfoBean);
        args.putString("order_id", orderId);
        args.putInt("order_state", orderState);
        args.putInt("to_depot", toDepot);
        carInfoFragment.setArguments(args);
        return carInfoFragment;
    }

    /**
     * Returns the live bean that the pickers and the VIN watcher change in place and that a
     * successful VIN check replaces, so callers should read it after editing instead of keeping an
     * earlier reference.
     */
    public OrderBean.CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_info, null);
        // Order matters: initData fills the fields that initView and initListener read, and
        // initView binds the views that isDepot (called from initListener) uses.
        initData();
        initView();
        initListener();
        return rootView;
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            carInfoBean = (OrderBean.CarInfoBean) arguments.getSerializable(BUNDLE_PARAMS_CAR_INFO);
            orderId = arguments.getString("order_id");
            // Missing keys fall back to order state 50 and toDepot 0; with no arguments at all,
            // every field keeps its Java default.
            orderState = arguments.getInt("order_state", 50);
            toDepot = arguments.getInt("to_depot", 0);
        }
    }

    private void initView() {
        carNameLayout = rootView.findViewById(R.id.car_name_layout);
        colorCarLayout = rootView.findViewById(R.id.color_car_layout);
        vinCodeLayout = rootView.findViewById(R.id.vin_code_layout);

        vinCodeNameTxt = rootView.findViewById(R.id.vin_code_name_txt);
        carNameValueTxt = rootView.findViewById(R.id.car_name_value_txt);
        colorCarValueTxt = rootView.findViewById(R.id.color_car_value_txt);
        vinCodeValueTxt = rootView.findViewById(R.id.vin_code_value_txt);
        vinCodeValueEdit = rootView.findViewById(R.id.vin_code_value_edit);

        color_car_iv = rootView.findViewById(R.id.color_car_iv);
        car_name_iv = rootView.findViewById(R.id.car_name_iv);
        car_name_tv = rootView.findViewById(R.id.car_name_tv);
        color_car_name_tv = rootView.findViewById(R.id.color_car_name_tv);

        changeTextColor(car_name_tv);
        changeTextColor(color_car_name_tv);

        // When the car must come from stock (toDepot 1) but the bean is not a stock car (value 2),
        // the model arrow is hidden; onClick ignores taps on that row in the same case.
        setData();
        if (toDepot == 1) {
            if (carInfoBean.getIsDepot() == 2) {
                car_name_iv.setVisibility(View.GONE);
            }
        }
    }

    private void hideTopLayout(int v) {


    }

    /**
     * Applies one visibility value to all three vehicle rows at once.
     */
    private void hideBottomLayout(int v) {
        carNameLayout.setVisibility(v);
        colorCarLayout.setVisibility(v);
        vinCodeLayout.setVisibility(v);
    }

    /**
     * Only the model row gets its listener here; isDepot sets or clears the colour row's listener
     * depending on the mode.
     */
    private void initListener() {
        carNameLayout.setOnClickListener(this);

        isDepot();
    }


    /**
     * Switches the UI to match the bean. It runs from initListener, after every picker result and
     * after checkVinCode finds a stock car, so it must be safe to call repeatedly.
     */
    private void isDepot() {
        String vin = null;
        if (carInfoBean != null) {
            vin = carInfoBean.getVIN();
        }
        boolean isDepot = carInfoBean != null && carInfoBean.getIsDepot() == IS_DEPOT_YES;
        if (!isDepot) {
            colorCarLayout.setOnClickListener(this);
            colorCarValueTxt.setTextColor(getResources().getColor(R.color.base_font_black));
            color_car_iv.setVisibility(View.VISIBLE);

            // The old watcher is detached before the field is refilled, so the programmatic
            // setText below does not update the label, overwrite the bean's VIN or start a server
            // check.
            if (vinWatcher != null) vinCodeValueEdit.removeTextChangedListener(vinWatcher);
            vinCodeValueTxt.setText(null);

            vinCodeValueTxt.setVisibility(View.GONE);
            vinCodeValueEdit.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(vin)) {
                vinCodeValueEdit.setText(vin);
            } else {
                vinCodeValueEdit.setText("");
            }

            // The key listener, upper-case display and a fresh watcher are installed 200 ms later
            // on the view's queue, after the prefilled text is already set, so that text does not
            // pass through the new watcher.
            vinCodeValueEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Limits typed input to LETTER_AND_NUMBER and reports a password-variation
                    // input type to the keyboard.
                    vinCodeValueEdit.setKeyListener(new DigitsKeyListener() {
                        @Override
                        protected char[] getAcceptedChars() {
                            return LETTER_AND_NUMBER.toCharArray();
                        }

                        @Override
                        public int getInputType() {
                            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }
                    });
                    //转成大写
                    vinCodeValueEdit.setTransformationMethod(new InputLowerToUpper());
                    vinCodeValueEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                        }
                    });
                    if (vinWatcher != null) vinCodeValueEdit.removeTextChangedListener(vinWatcher);
                    vinWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Example: pasting so the field holds 20 characters gives len 20, and
                            // only the first 17 are kept. That setText runs this watcher again
                            // with len 17, which checks the VIN and sets the label to "VIN
                            // (17/17)". Back in the outer call, a cursor that was at 20 is clamped
                            // to 17.
                            Editable text = vinCodeValueEdit.getText();
                            int len = text.length();
                            if (len > 17) {
                                int selEndIndex = Selection.getSelectionEnd(text);
                                String str = text.toString();
                                //截取新字符串
                                String newStr = str.substring(0, 17);
                                vinCodeValueEdit.setText(newStr);
                                text = vinCodeValueEdit.getText();
                                //新字符串的长度
                                int newLen = text.length();
                                //旧光标位置超过字符串长度
                                if (selEndIndex > newLen) {
                                    selEndIndex = vinCodeValueEdit.getText().length();
                                }
                                //设置新光标所在的位置
                                Selection.setSelection(text, selEndIndex);
                            } else if (len == 17) {
                                // Any change that leaves exactly 17 characters, such as replacing
                                // one character of a full VIN, sends another check request.
                                checkVinCode(vinCodeValueEdit.getText().toString());
                                String value = "VIN (" + len + "/17)";
                                vinCodeNameTxt.setText(value);
                            } else {
                                String value = "VIN (" + len + "/17)";
                                vinCodeNameTxt.setText(value);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Runs on every change, so the bean's VIN always holds the upper-cased
                            // field text, including "" after the field is cleared.
                            carInfoBean.setVIN(vinCodeValueEdit.getText().toString().toUpperCase());
                            LogUtils.i(TAG, carInfoBean.getVIN());
                        }
                    };
                    vinCodeValueEdit.addTextChangedListener(vinWatcher);
                }
            }, 200);

        } else {
            // Stock-car mode: the model, colours and VIN come from stock and are shown read-only.
            // The colour row loses its click listener and turns grey, and the VIN moves from the
            // edit field to a plain text view.
            colorCarLayout.setOnClickListener(null);
            colorCarValueTxt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
            color_car_iv.setVisibility(View.GONE);

            carNameValueTxt.setText(carInfoBean.getCarModel());

            // Example: exterior "Red" with trim "Black" gives "Red / Black"; exterior only gives
            // "Red / "; trim only gives "Black"; neither gives an empty label.
            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                stringBuilder.append(carInfoBean.getExternal());
                stringBuilder.append(" / ");
            }
            if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                stringBuilder.append(carInfoBean.getTrim());
            }
            colorCarValueTxt.setText(stringBuilder.toString());
            vinCodeValueTxt.setVisibility(View.VISIBLE);
            vinCodeValueTxt.setText(vin);

            // The counter is taken from the text view, so a null VIN shows as "VIN (0/17)".
            String value = "VIN (" + vinCodeValueTxt.getText().toString().length() + "/17)";
            vinCodeNameTxt.setText(value);
            vinCodeValueEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps the base class reports as repeated are dropped before any picker is started.
        if (isRepeatClick()) {
            return;
        }
        if (v.getId() == R.id.car_name_layout) {
            MobStat.onEvent("MCGJ_ORDER_BOOK_MODEL");
            // In states 50, 25 and 12 the model row opens ChoiceWayActivity, except when toDepot
            // is 1 and the bean is IS_DEPOT_NO, which matches the arrow hidden in initView. In
            // other states, toDepot 1 goes straight to the brand list.
            if (orderState == 50 || orderState == 25 || orderState == 12) {
                if (toDepot == 1 && carInfoBean.getIsDepot() == IS_DEPOT_NO) {
                    return;
                }
                ChoiceWayActivity.actionStart(this, orderState, carInfoBean, toDepot);
            } else {
                if (toDepot == 1) {
                    ChoiceAllCarBrandActivity.actionStart(this);
                } else {
                    ChoiceWayActivity.actionStart(this, orderState, carInfoBean, toDepot);
                }
            }
        } else if (v.getId() == R.id.color_car_layout) {
            // The colour picker is only offered for non-stock cars and needs a chosen model,
            // because the picker is opened with the model id from getMid().
            if (carInfoBean == null || carInfoBean.getIsDepot() != 1) {
                if (carInfoBean == null || TextUtils.isEmpty(carInfoBean.getCarModel())) {
                    showToast("请先选择车型");
                } else {
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(this, carInfoBean.getMid() + "");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Results come back under ChoiceWayActivity.REQUEST_CODE or 64. A stock pick copies every
        // field from the stock record and marks the bean as a stock car. A brand, series and model
        // pick marks the bean IS_DEPOT_NO and clears the car-specific fields.
        if (requestCode == ChoiceWayActivity.REQUEST_CODE || requestCode == 64) {
            if (resultCode == ChoiceWayActivity.RESULT_CODE_FROM_DEPOT) {
                if (data != null) {
                    MenDianStockNotOutListBean.DataBean.ListBean dataBean = (MenDianStockNotOutListBean.DataBean.ListBean) data.getSerializableExtra("data");
                    if (dataBean != null) {
                        carInfoBean.setIsDepot(IS_DEPOT_YES);
                        carInfoBean.setCarModel(dataBean.getPm_name());
                        carInfoBean.setCarId(dataBean.getCar_id() + "");
                        carInfoBean.setVIN(dataBean.getVin());
                        carInfoBean.setPbid(dataBean.getPbid());
                        carInfoBean.setPsid(dataBean.getPsid());
                        carInfoBean.setMid(dataBean.getPmid());
                        carInfoBean.setTrim(dataBean.getInter_color());//内饰
                        carInfoBean.setExternal(dataBean.getOut_color());//外观
                    }
                }

            } else if (resultCode == ChoiceWayActivity.RESULT_CODE_FROM_NOT_DEPOT || resultCode == 128) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        StringBuilder sbName = new StringBuilder();
                        CommonBean brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
                        if (brand != null) {
                            carInfoBean.setPbid(brand.getValue());
                        }
                        CommonBean series = (CommonBean) bundle.getSerializable("bundle_params_series");
                        if (series != null) {
                            carInfoBean.setPsid(series.getValue());
                        }
                        CarModelsBean.DataBean.LBean models = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");
                        if (models != null) {
                            // The name gets a leading space; for example, sname "X5" gives " X5".
                            // With no model extra, the car model becomes "", and the colour row
                            // then asks the user to pick a model first.
                            sbName.append(" " + models.getSname());
                            carInfoBean.setMid(models.getMid());
                        }
                        carNameValueTxt.setText(sbName.toString());
                        LogUtils.i(TAG, sbName.toString());
                        carInfoBean.setCarModel(sbName.toString());
                        carInfoBean.setIsDepot(IS_DEPOT_NO);
                        // The car id "0", empty VIN and empty colours drop data that belonged to
                        // the previously chosen car, so the colour label built below always comes
                        // out empty.
                        carInfoBean.setCarId("0");
                        carInfoBean.setVIN("");
                        vinCodeNameTxt.setText("VIN (0/17)");
                        carInfoBean.setTrim("");
                        carInfoBean.setExternal("");

                        StringBuilder stringBuilder = new StringBuilder();
                        if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                            stringBuilder.append(carInfoBean.getExternal());
                            stringBuilder.append(" / ");
                        }
                        if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                            stringBuilder.append(carInfoBean.getTrim());
                        }
                        colorCarValueTxt.setText(stringBuilder.toString());

                    }
                }
            }
            // Runs for every result under these request codes, including result codes matched
            // above by neither branch, so the screen is rebuilt from the bean as it stands.
            isDepot();
        } else if (requestCode == 256) {
            if (resultCode == 512) {
                if (data != null) {
                    String external = data.getStringExtra("intent_bundle_params_appearance_color");
                    String trim = data.getStringExtra("intent_bundle_params_interior_color");
                    if (!TextUtils.isEmpty(external) && !TextUtils.isEmpty(trim)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(external);
                        stringBuilder.append(" / ");
                        stringBuilder.append(trim);
                        colorCarValueTxt.setText(stringBuilder.toString());
                        carInfoBean.setExternal(external);
                        carInfoBean.setTrim(trim);
                    }
                }
            }
        }
    }

    /**
     * Fills the three value texts from the bean without changing any mode or listener; a null bean
     * leaves the layout's own text in place.
     */
    private void setData() {
        if (carInfoBean != null) {
            carNameValueTxt.setText(carInfoBean.getCarModel());

            StringBuilder stringBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                stringBuilder.append(carInfoBean.getExternal());
                stringBuilder.append(" / ");
            }
            if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                stringBuilder.append(carInfoBean.getTrim());
            }
            colorCarValueTxt.setText(stringBuilder.toString());
            vinCodeValueTxt.setText(carInfoBean.getVIN());
        }
    }

    private void saveData() {

    }

    /**
     * Sends a full-length VIN with the order id to the server; any other length is ignored.
     * Response code 1 means the VIN belongs to a stock car. Codes 2 and 4 show the server message
     * and clear the field, which through the watcher sets the label to "VIN (0/17)" and the bean's
     * VIN to "". Other codes change nothing.
     */
    private void checkVinCode(final String vinCode) {
        if (!TextUtils.isEmpty(vinCode) && vinCode.length() == VIN_CODE_MAX_LENGTH) {
            Map<String, String> params = new HashMap<>();
            params.put("VIN", vinCode);
            params.put("orderId", orderId);
            McgjHttpRequest.postFormEncryptJson("order/checkVIN", params, new Consumer<String>() {
                @Override
                public void accept(final String s) throws Exception {
                    try {
                        // With org.json, a missing data or code key throws rather than returning
                        // null, so such a reply ends in the catch below and is only printed.
                        JSONObject jsonObject = new JSONObject(s);
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null) {
                            int code = data.getInt("code");
                            switch (code) {
                                case 1:
                                    // This local bean shadows the field. The parsed record is
                                    // marked as a stock car, given the typed VIN and then stored
                                    // in the field, and isDepot switches the screen to read-only.
                                    OrderBean.CarInfoBean carInfoBean = new Gson().fromJson(data.getString("info"), OrderBean.CarInfoBean.class);
                                    if (carInfoBean != null) {
                                        carInfoBean.setIsDepot(1);
                                        carInfoBean.setVIN(vinCode);
                                        CarInfoFragment.this.carInfoBean = carInfoBean;
                                        isDepot();
                                    }
                                    break;

                                case 2:
                                    showToast(data.getString("msg"));
                                    vinCodeValueEdit.setText(null);
                                    break;

                                case 4:
                                    showToast(data.getString("msg"));
                                    vinCodeValueEdit.setText(null);
                                    break;

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable throwable) throws Exception {
                    // Network and transport failures go to the shared handler; the field and the
                    // bean are left as they were.
                    McgjResponseThrowableHandle.handleParseException(throwable);
                }
            });
        }
    }
}
