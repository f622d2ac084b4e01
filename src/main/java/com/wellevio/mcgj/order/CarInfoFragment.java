/*
 * Shows and edits the car part of an order: model name, exterior and interior colour, and VIN.
 * getInstance packs the arguments, initData reads them back, initView fills the texts, and
 * initListener ends by calling isDepot. isDepot switches the VIN row between read-only text for an
 * in-stock car (isDepot 1) and an editable field that counts characters, keeps at most 17 and
 * sends a full VIN to the server through checkVinCode. Results from the model, stock and colour
 * screens come back through onActivityResult, which writes into the shared carInfoBean and
 * redraws. checkVinCode may replace carInfoBean with the server's record, and getCarInfoBean hands
 * the current bean to the host.
 */
package com.wellevio.mcgj.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import android.widget.Toast;

import com.wellevio.mcgj.R;
import com.wellevio.mcgj.bean.CarModelsBean;
import com.wellevio.mcgj.bean.CommonBean;
import com.wellevio.mcgj.bean.MenDianStockNotOutListBean;
import com.wellevio.mcgj.bean.OrderBean;
import com.wellevio.mcgj.common.ObvaVo168Fragment;
import com.wellevio.mcgj.utils.InputLowerToUpper;
import com.wellevio.mcgj.utils.NetUtils;
import com.galhttprequest.LogUtil;
import com.google.gson.Gson;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONObject;

/**
 * Every path here writes into the single carInfoBean field: screen results, the VIN watcher and
 * the server check. The host reads the edited state back through getCarInfoBean.
 */
public class CarInfoFragment extends ObvaVo168Fragment implements View.OnClickListener {

    private static final String TAG = "CarInfoFragment";
    /**
     * vincode长度最大值17
     */
    public static final int VIN_CODE_MAX_LENGTH = 17;
    /**
     * 大小写字母和数字
     */
    public static final String LETTER_AND_NUMBER = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890";
    /**
     * 是现车
     */
    public static final int IS_DEPOT_YES = 1;
    /**
     * 不是现车
     */
    public static final int IS_DEPOT_NO = 2;
    /**
     * 车辆名称
     */
    private TextView car_name_tv;
    /**
     * 车辆颜色名称
     */
    private TextView color_car_name_tv;
    /**
     * 点击选择车辆图标
     */
    private ImageView car_name_iv;
    /**
     * 点击选择颜色图标
     */
    private ImageView color_car_iv;
    /**
     * Row containers. The car name and colour rows are click targets handled in onClick. All three
     * rows can be hidden together by hideBottomLayout.
     */
    private View carNameLayout;
    private View colorCarLayout;
    private View vinCodeLayout;

    /**
     * Label that shows the VIN counter, for example "VIN (5/17)".
     */
    private TextView vinCodeNameTxt;

    private TextView carNameValueTxt;
    private TextView colorCarValueTxt;
    /**
     * vin码textView
     */
    private TextView vinCodeValueTxt;
    /**
     * vin码编辑框
     */
    private EditText vinCodeValueEdit;
    /**
     * vin码编辑框当前的监听
     */
    private TextWatcher vinWatcher;


    /**
     * Inflated in onCreateView; every findViewById call in initView goes through it.
     */
    private View rootView;
    public static final String BUNDLE_PARAMS_CAR_INFO = "bundle_params_car_info";
    /**
     * Falls back to 50 when the arguments lack "order_state"; onClick compares it against 50, 25
     * and 12.
     */
    private int orderState;//待接单12,待议价25,预订50
    /**
     * Falls back to 0 when absent. Value 1 combined with a bean whose isDepot is 2 hides the model
     * icon and blocks model switching.
     */
    private int toDepot;//非现车，现车
    /**
     * Sent with the VIN to the server in checkVinCode.
     */
    private String orderId;
    private OrderBean.CarInfoBean carInfoBean;

    /**
     * Puts the bean and the three order values into the arguments bundle under the same keys
     * initData reads, so they are restored when the fragment is recreated.
     */
    public static CarInfoFragment getInstance(@NonNull OrderBean.CarInfoBean car, String OrderId, int orderState, int toDepot) {
        CarInfoFragment carInfoFragment = new CarInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(BUNDLE_PARAMS_CAR_INFO, car);
        bundle.putString("order_id", OrderId);
        bundle.putInt("order_state", orderState);
        bundle.putInt("to_depot", toDepot);
        carInfoFragment.setArguments(bundle);
        return carInfoFragment;
    }

    /**
     * May return a different object from the one passed to getInstance, because a successful VIN
     * check swaps in the server's bean. Returns null when the fragment had no arguments.
     */
    @Nullable
    public OrderBean.CarInfoBean getCarInfoBean() {
        return carInfoBean;
    }


    /**
     * Order matters here. initData must fill carInfoBean and toDepot before initView reads them,
     * and initListener runs last because isDepot needs the views that initView found.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_car_info, null);
        initData();
        initView();
        initListener();
        return rootView;
    }

    /**
     * Without arguments every field keeps its default and carInfoBean stays null.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            carInfoBean = (OrderBean.CarInfoBean) bundle.getSerializable(BUNDLE_PARAMS_CAR_INFO);
            orderId = bundle.getString("order_id");
            orderState = bundle.getInt("order_state", 50);
            toDepot = bundle.getInt("to_depot", 0);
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

        // setData fills the texts first; isDepot, called later from initListener, then rewrites
        // the colour and VIN rows for the chosen mode.
        setData();
        //转现车且选的不是现车时隐藏选择车型图标
        if (toDepot == 1 && carInfoBean.getIsDepot() == 2) {
            car_name_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 控制上面的布局
     *
     * @param visible
     */
    private void hideTopLayout(int visible) {
    }

    /**
     * 控制下面的布局
     *
     * @param visible
     */
    private void hideBottomLayout(int visible) {
        // visible is one of the View visibility constants, applied to the three rows at once.
        carNameLayout.setVisibility(visible);
        colorCarLayout.setVisibility(visible);
        vinCodeLayout.setVisibility(visible);
    }

    /**
     * Only the car name row gets its listener here. The colour row's listener is set or cleared
     * inside isDepot, depending on whether the car is in stock.
     */
    private void initListener() {
        carNameLayout.setOnClickListener(this);

        isDepot();
    }

    /**
     * ischeck 选择的是否是现车
     * 1 现车
     */
    private void isDepot() {
        // The VIN is read before branching because the editable branch copies it into the edit
        // box.
        String vin = null;
        if (carInfoBean != null) vin = carInfoBean.getVIN();
        // A null bean counts as not in stock, so it takes the editable branch.
        boolean isCheck = carInfoBean != null && carInfoBean.getIsDepot() == 1;
        if (isCheck) {
            //现车
            colorCarLayout.setOnClickListener(null);
            colorCarValueTxt.setTextColor(getResources().getColor(R.color.base_font_gray_light2));
            color_car_iv.setVisibility(View.GONE);

            carNameValueTxt.setText(carInfoBean.getCarModel());
            // Colour text is "external / trim". For example, "White" and "Black" give "White /
            // Black"; only external gives "White / "; only trim gives "Black".
            StringBuilder sbColor = new StringBuilder();
            if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                sbColor.append(carInfoBean.getExternal());
                sbColor.append(" / ");
            }
            if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                sbColor.append(carInfoBean.getTrim());
            }
            colorCarValueTxt.setText(sbColor.toString());
            vinCodeValueTxt.setVisibility(View.VISIBLE);
            vinCodeValueTxt.setText(vin);
            // Counts the characters actually shown. A 17-character VIN gives "VIN (17/17)", and a
            // null VIN shows nothing and gives "VIN (0/17)".
            String vinCodeName = "VIN (" + vinCodeValueTxt.getText().toString().length() + "/17)";
            vinCodeNameTxt.setText(vinCodeName);

            vinCodeValueEdit.setVisibility(View.GONE);
        } else {
            //不是现车
            colorCarLayout.setOnClickListener(this);
            colorCarValueTxt.setTextColor(getResources().getColor(R.color.base_font_black));
            color_car_iv.setVisibility(View.VISIBLE);

            // The old watcher is detached before the text is reset. Otherwise restoring a
            // 17-character VIN would fire another server check and rewrite the bean.
            if (vinWatcher != null) vinCodeValueEdit.removeTextChangedListener(vinWatcher);
            vinCodeValueTxt.setText(null);
            vinCodeValueTxt.setVisibility(View.GONE);
            vinCodeValueEdit.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(vin)) {
                vinCodeValueEdit.setText(vin);
            } else {
                vinCodeValueEdit.setText("");
            }

            // Setup runs 200 ms later, after the setText above, so the new watcher never sees the
            // restored text. If isDepot runs twice within that window, the removal at the start of
            // the runnable keeps only one watcher attached.
            vinCodeValueEdit.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The key listener accepts only the ASCII letters and digits in
                    // LETTER_AND_NUMBER, so other characters typed in cannot be entered.
                    vinCodeValueEdit.setKeyListener(new DigitsKeyListener() {
                        @Override
                        public int getInputType() {
                            return InputType.TYPE_TEXT_VARIATION_PASSWORD;
                        }


                        @Override
                        protected char[] getAcceptedChars() {
                            char[] data = LETTER_AND_NUMBER.toCharArray();
                            return data;
                        }
                    });
                    // Shown through InputLowerToUpper, while the stored text may still hold lower
                    // case; afterTextChanged upper-cases it before saving.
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
                            // Reads the live Editable from the view, so a recursive call after
                            // setText sees the already shortened text.
                            Editable editable = vinCodeValueEdit.getText();
                            int len = editable.length();

                            // Example: pasting until the text is 20 characters long with the
                            // cursor at 20 keeps the first 17 and clamps the cursor to 17. The
                            // setText call re-enters this watcher with length 17, which updates
                            // the counter and runs the check.
                            if (len > VIN_CODE_MAX_LENGTH) {
                                int selEndIndex = Selection.getSelectionEnd(editable);
                                String str = editable.toString();
                                //截取新字符串
                                String newStr = str.substring(0, VIN_CODE_MAX_LENGTH);
                                vinCodeValueEdit.setText(newStr);
                                editable = vinCodeValueEdit.getText();

                                //新字符串的长度
                                int newLen = editable.length();
                                //旧光标位置超过字符串长度
                                if (selEndIndex > newLen) {
                                    selEndIndex = editable.length();
                                }
                                //设置新光标所在的位置
                                Selection.setSelection(editable, selEndIndex);

                            } else if (len == VIN_CODE_MAX_LENGTH) {
                                // Runs on every change that leaves exactly 17 characters, such as
                                // replacing one character, so each such edit posts a new check.
                                checkVinCode(vinCodeValueEdit.getText().toString());
                                String vinCodeName = "VIN (" + len + "/" + VIN_CODE_MAX_LENGTH + ")";
                                vinCodeNameTxt.setText(vinCodeName);
                            } else {
                                String vinCodeName = "VIN (" + len + "/" + VIN_CODE_MAX_LENGTH + ")";
                                vinCodeNameTxt.setText(vinCodeName);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // The bean's VIN mirrors the field after every change, upper-cased; an
                            // emptied field stores "".
                            carInfoBean.setVIN(vinCodeValueEdit.getText().toString().toUpperCase());
                            LogUtil.i(TAG, carInfoBean.getVIN());
                        }
                    };
                    vinCodeValueEdit.addTextChangedListener(vinWatcher);
                }
            },200);

        }

    }

    @Override
    public void onClick(View v) {
        // Returns early when the inherited isRepeatClick reports a repeat, so quick double taps
        // open only one screen.
        if (isRepeatClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.car_name_layout:
                // Records a statistics event on every model row tap, before any branching.
                MobStat.onEvent("MCGJ_ORDER_BOOK_MODEL");
                // For states 50, 25 and 12, both the first and last branches open
                // ChoiceWayActivity. Only toDepot 1 with a not-in-stock bean does nothing. For
                // other states, toDepot 1 opens the full brand list instead.
                if (orderState == 50//预订
                        || orderState == 25//待议价
                        || orderState == 12//待接单
                        ) {
                    if (toDepot == 0 && carInfoBean.getIsDepot() == 2) {//切换车型
                        ChoiceWayActivity.actionStart(this, orderState, carInfoBean, toDepot);
                    } else if (toDepot == 1 && carInfoBean.getIsDepot() == 2) {
                        //转现车且不是现车时不可切换车型
                    } else {
                        ChoiceWayActivity.actionStart(this, orderState, carInfoBean, toDepot);
                    }

                } else if (toDepot == 1) {//转现车
                    ChoiceAllCarBrandActivity.actionStart(this);
                } else {
                    ChoiceWayActivity.actionStart(this, orderState, carInfoBean, toDepot);
                }
                break;
            case R.id.color_car_layout:
                // An in-stock car has fixed colours, so the tap is ignored; isDepot also removes
                // this listener in that mode.
                if (carInfoBean != null && carInfoBean.getIsDepot() == 1) {
                    break;
                }
                // A model must be chosen first because the colour screen is opened with the model
                // id, passed as a string.
                if (carInfoBean != null && !TextUtils.isEmpty(carInfoBean.getCarModel())) {
                    ChoiceCarAppearanceAndInteriorActivity.actionStart(this, "" + carInfoBean.getMid());
                } else {
                    showToast("请先选择车型");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 8 and 64 share the model handling, and 256 carries the colour result;
        // other codes are ignored.
        switch (requestCode) {
            case 8:
            case 64:
                // Result 16 brings a stock item. Its model, ids, VIN and colours are copied into
                // the bean, and the car is marked in stock.
                if (resultCode == 16) {//车型选择 经销商库存
                    if (data != null) {
                        MenDianStockNotOutListBean.DataBean.ListBean depotBean = (MenDianStockNotOutListBean.DataBean.ListBean) data.getSerializableExtra("data");
                        if (depotBean != null) {
                            carInfoBean.setIsDepot(IS_DEPOT_YES);
                            carInfoBean.setCarModel(depotBean.getPm_name());
                            carInfoBean.setCarId("" + depotBean.getCar_id());
                            carInfoBean.setVIN(depotBean.getVin());
                            carInfoBean.setPbid(depotBean.getPbid());
                            carInfoBean.setPsid(depotBean.getPsid());
                            carInfoBean.setMid(depotBean.getPmid());
                            carInfoBean.setTrim(depotBean.getInter_color());
                            carInfoBean.setExternal(depotBean.getOut_color());
                        }
                    }
                } else if (resultCode == 32//网络搜索车型（切换车型）
                        || resultCode == 128
                        ) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            StringBuilder carModelSb = new StringBuilder();
                            CommonBean brand = (CommonBean) bundle.getSerializable("bundle_params_brand");
                            if (brand != null) {
                                carInfoBean.setPbid(brand.getValue());
                            }
                            CommonBean series = (CommonBean) bundle.getSerializable("bundle_params_series");
                            if (series != null) {
                                carInfoBean.setPsid(series.getValue());
                            }
                            CarModelsBean.DataBean.LBean model = (CarModelsBean.DataBean.LBean) bundle.getSerializable("bundle_params_model");
                            if (model != null) {
                                carModelSb.append(" " + model.getSname());
                                carInfoBean.setMid(model.getMid());
                            }
                            carNameValueTxt.setText(carModelSb.toString());
                            LogUtil.i(TAG, carModelSb.toString());
                            carInfoBean.setCarModel(carModelSb.toString());

                            // A newly searched model is not in stock, so the car id becomes "0",
                            // and the VIN and colours are cleared. This makes the colour text
                            // built just below always empty.
                            carInfoBean.setIsDepot(IS_DEPOT_NO);
                            carInfoBean.setCarId("0");
                            carInfoBean.setVIN("");
                            vinCodeNameTxt.setText("VIN (0/17)");

                            carInfoBean.setTrim("");
                            carInfoBean.setExternal("");
                            StringBuilder sbColor = new StringBuilder();
                            if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                                sbColor.append(carInfoBean.getExternal());
                                sbColor.append(" / ");
                            }
                            if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                                sbColor.append(carInfoBean.getTrim());
                            }
                            colorCarValueTxt.setText(sbColor.toString());
                        }
                    }
                }
                // Runs for any result on codes 8 and 64, including a cancelled screen, redrawing
                // the colour and VIN rows from the bean.
                isDepot();
                break;
            case 256:
                if (resultCode == 512) {
                    if (data == null) {
                        return;
                    }
                    String appearanceColor = data.getStringExtra("intent_bundle_params_appearance_color");
                    String interiorColor = data.getStringExtra("intent_bundle_params_interior_color");
                    // Both colours are required; if either is missing, nothing on screen or in the
                    // bean changes.
                    if (TextUtils.isEmpty(appearanceColor) || TextUtils.isEmpty(interiorColor)) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    sb.append(appearanceColor).append(" / ").append(interiorColor);
                    colorCarValueTxt.setText(sb.toString());
                    carInfoBean.setExternal(appearanceColor);
                    carInfoBean.setTrim(interiorColor);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the rows from the bean and leaves them untouched when the bean is null. The VIN text
     * set here is replaced later by isDepot in both modes.
     */
    private void setData() {
        if (carInfoBean != null) {
            carNameValueTxt.setText(carInfoBean.getCarModel());
            StringBuilder sbColor = new StringBuilder();
            if (!TextUtils.isEmpty(carInfoBean.getExternal())) {
                sbColor.append(carInfoBean.getExternal());
                sbColor.append(" / ");
            }
            if (!TextUtils.isEmpty(carInfoBean.getTrim())) {
                sbColor.append(carInfoBean.getTrim());
            }
            colorCarValueTxt.setText(sbColor.toString());
            vinCodeValueTxt.setText(carInfoBean.getVIN());
        }
    }

    private void saveData() {
    }


    private void checkVinCode(final String vinCode) {
        // Only a non-empty 17-character VIN is posted, together with the order id, to
        // "order/checkVIN".
        if (!TextUtils.isEmpty(vinCode) && vinCode.length() == 17) {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("VIN", vinCode);
            paramsMap.put("orderId", orderId);
                    NetUtils.post("order/checkVIN", paramsMap, new AjaxCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        int error = jsonObject.getInt("error");
                        // Only error 0 is handled. Inside data, code 1 replaces the bean with the
                        // server's "info" record and locks the row as in stock. Codes 2 and 4 show
                        // the server message and clear the field. Any other code changes nothing.
                        if (error == 0) {
                            JSONObject json_data = jsonObject.getJSONObject("data");
                            if (json_data != null) {
                                int code = json_data.getInt("code");
                                switch (code) {
                                    case 1:
                                        OrderBean.CarInfoBean carInfoBean = new Gson().fromJson(json_data.getString("info"),
                                                OrderBean.CarInfoBean.class);
                                        if (carInfoBean != null) {
                                            carInfoBean.setIsDepot(IS_DEPOT_YES);
                                            // The stored VIN is the one that was checked.
                                            carInfoBean.setVIN(vinCode);
                                            CarInfoFragment.this.carInfoBean = carInfoBean;
                                            // Re-running isDepot with the in-stock bean hides the
                                            // edit box and shows the VIN and colours as read-only
                                            // text.
                                            isDepot();
                                        }
                                        break;
                                    case 2:
                                    case 4:
                                        Toast.makeText(getContext(), json_data.getString("msg"), Toast.LENGTH_SHORT).show();
                                        // Clearing the field fires the watcher again, so the
                                        // counter drops to "VIN (0/17)" and the bean's VIN becomes
                                        // "".
                                        vinCodeValueEdit.setText(null);
                                        break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed or incomplete response is printed and otherwise ignored,
                        // leaving the field and bean as they were.
                        e.printStackTrace();
                    }
                }

                // A failed request only calls the base handler; the typed VIN stays in place
                // without a message.
                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                }
            });
        }
    }
}
