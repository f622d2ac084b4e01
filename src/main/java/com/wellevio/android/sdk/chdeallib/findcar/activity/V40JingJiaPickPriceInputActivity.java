/*
 * Collects a price in one of four quoting modes, checks it with a server, and hands the server's
 * result back to the calling screen. initData reads the caller's extras into fields and sets a
 * cancelled result in advance, and initView wires the controls and shows the selected mode.
 * textWatcher keeps priceInput in step with the corrected field text as the user types. Save or
 * the Enter key then sends priceType and priceInput to one of two endpoints, chosen by fromType.
 * On a response with data, the activity adds the results to the same intent, sets RESULT_OK and
 * closes.
 */
package com.wellevio.android.sdk.chdeallib.findcar.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.FindCarPriceCheckPriceBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class V40JingJiaPickPriceInputActivity extends BaseActivity {

    /**
     * Used only to delay focusing the price field and showing the keyboard by 500 ms in initView.
     */
    Handler handler = new Handler();

    private ColorStateList white, font_gray;
    private EditText priceEdit;
    private Button priceType1Button, priceType2Button, priceType3Button, priceType4Button;
    private TextView markText;
    private Intent intent;
    private String buyid = "";
    private String priceInput = "";
    private int priceType = 0; // 报价方式：0=绝对价格,1=优惠百分点,2=优惠(绝对价格),3=加价(绝对价格)
    private String psid;
    private String mid;
    private int fromType; // 0:竞价 1：公共页面
    /**
     * Shown in the title. When empty or "0", all four mode buttons are hidden.
     */
    private String configPrice = "";
    private LoadingPopupView loadingPopup;

    @Override
    protected EditText[] getTargetEditText() {
        return new EditText[]{
                findViewById(R.id.itemContent)
        };
    }

    @Override
    protected boolean isShield() {
        return false;
    }

    /**
     * limitPointDigits may call setText, which fires this watcher again with the corrected text.
     * priceInput is read from the field afterwards, so it holds the corrected value rather than
     * the raw keystroke.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mode 1 allows two decimal places. The amount modes allow four, which in 万 units
            // comes down to a single yuan.
            if (priceType == 1) {
                limitPointDigits(priceEdit, 2, s, start, before, count);
            } else {
                limitPointDigits(priceEdit, 4, s, start, before, count);
            }
            priceInput = priceEdit.getText().toString();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private static final int DECIMAL_DIGITS_ONE = 2;
    private static final int DECIMAL_DIGITS_TWO = 4;

    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        // The result is set to cancelled before anything else, so the back button or a backdrop
        // tap returns RESULT_CANCELED. Later extras go onto this same intent object.
        setResult(RESULT_CANCELED, intent);
        // Without extras, the fields keep their defaults: fromType 0, priceType 0 and empty ids.
        if (null != intent && null != intent.getExtras()) {
            fromType = intent.getExtras().getInt("fromType");
            // fromType 0 reads buyid and priceid, and fromType 1 reads mid and psid. Any other
            // value reads neither, and save then sends no request.
            if (fromType == 0) {
                buyid = intent.getExtras().getString("buyid");
                priceid = intent.getExtras().getString("priceid");
            } else if (fromType == 1) {
                mid = intent.getExtras().getString("mid");
                psid = intent.getExtras().getString("psid");
            }
            // These three are read for every fromType; they prefill the field and the title.
            priceInput = intent.getExtras().getString("priceInput");
            priceType = intent.getExtras().getInt("priceType");
            configPrice = intent.getExtras().getString("configPrice");
        }
        white = getResources().getColorStateList(R.color.real_car_white);
        font_gray = getResources().getColorStateList(R.color.dealsdk_black_11);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_v40_publish_car_pick_price_input;
    }

    @Override
    public void initView(View view) {
        // The back button and the backdrop below both just close the screen, leaving the cancelled
        // result set in initData.
        TextView leftButton = findViewById(R.id.leftButton2);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout layout_black = (RelativeLayout) findViewById(R.id.layout_black);
        layout_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView title = findViewById(R.id.title);
        // "25.98" becomes "指导价:25.98万". A value that already contains 万, such as "25.98万", is
        // shown as given.
        if (!TextUtils.isEmpty(configPrice)) {
            if (configPrice.contains("万")) {
                title.setText("指导价" + ":" + configPrice);
            } else {
                title.setText("指导价" + ":" + configPrice + "万");
            }
        }

        TextView rightButton = findViewById(R.id.rightButton);
        rightButton.setText("保存");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent only when priceInput is non-empty; otherwise a dialog is shown
                // and the screen stays open.
                if (!priceInput.equals("")) {
                    if (fromType == 0) {
                        //非公共车询价
                        checkPrice();
                    } else if (fromType == 1) {
                        //公共买车询价
                        commonCheckPrice();
                    }
                } else {
                    showDialog("输入项不能为空");
                }
            }
        });

        // Each mode button sets priceType, clears priceInput and redraws, so switching modes
        // empties the field. Buttons 1–3 map to types 1–3 and button 4 maps to type 0.
        priceType1Button = findViewById(R.id.priceType1);
        priceType1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 1;
                priceInput = "";
                initPriceType();
            }
        });

        priceType2Button = findViewById(R.id.priceType2);
        priceType2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 2;
                priceInput = "";
                initPriceType();
            }
        });

        priceType3Button = findViewById(R.id.priceType3);
        priceType3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 3;
                priceInput = "";
                initPriceType();
            }
        });

        priceType4Button = findViewById(R.id.priceType4);
        priceType4Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceType = 0;
                priceInput = "";
                initPriceType();
            }
        });

        // With no guide price the mode buttons disappear, so the mode stays whatever priceType
        // came from the extras.
        if (TextUtils.isEmpty(configPrice) || configPrice.equals("0")) {
            priceType1Button.setVisibility(View.GONE);
            priceType2Button.setVisibility(View.GONE);
            priceType3Button.setVisibility(View.GONE);
            priceType4Button.setVisibility(View.GONE);
        }

        // The watcher is attached before initPriceType writes the prefilled priceInput into the
        // field. That prefilled text therefore also passes through the decimal limit.
        priceEdit = findViewById(R.id.itemContent);
        priceEdit.setOnKeyListener(new CommonOnKeyListener());
        priceEdit.addTextChangedListener(textWatcher);

        markText = findViewById(R.id.itemMark);

        initPriceType();

        // Focus and the keyboard are requested only after the 500 ms delay.
        handler.postDelayed(new Runnable() {
            public void run() {
                priceEdit.setFocusable(true);
                priceEdit.setFocusableInTouchMode(true);
                priceEdit.requestFocus();
                showKeyboard(priceEdit);
            }
        }, 500);

    }

   /**
    * Filled in initData only when fromType is 0.
    */
   private String priceid = "";

    /**
     * Builds string parameters, for example priceType 1 becomes "1", and calls the check endpoint
     * on an IO thread with callbacks on the main thread. If the response or its data is null,
     * loading is dismissed but the screen stays open with no result set.
     */
    private void checkPrice() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("buyid", buyid);

        // A missing extra can leave priceid null; TextUtils.isEmpty covers that and sends ""
        // instead.
        if (TextUtils.isEmpty(priceid)) {
            params.put("priceid", "");
        } else {
            params.put("priceid", priceid);
        }

        params.put("priceType", "" + priceType);
        params.put("priceInput", "" + priceInput);

        NetWorkUtils.getInstance().requestApi()
                .findCarPriceCheckPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<FindCarPriceCheckPriceBean>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<FindCarPriceCheckPriceBean> response) {
                        dismissLoading();
                        if (null != response) {
                            if (null != response.getData()) {
                                // The values sent are returned alongside the server's price fields
                                // so the caller can show and resend them.
                                intent.putExtra("priceInput", priceInput);
                                intent.putExtra("priceType", priceType);
                                intent.putExtra("price", response.getData().getPrice());
                                intent.putExtra("priceShow", response.getData().getPriceShow());
                                intent.putExtra("isShowLabel", response.getData().getIsShowLabel());
                                intent.putExtra("errorMsg", response.getData().getErrorMsg());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                    // Routes the subscriber's dismissal to this activity's popup.
                    @Override
                    public void dismissLoading() {
                        disLoading();
                    }

                    // The popup is closed first, then the subscriber's own failure handling runs.
                    @Override
                    public void onFailure(String e) {
                        dismissLoading();
                        super.onFailure(e);
                    }
                });
    }

    /**
     * Same flow as checkPrice but keyed by mid and psid against the public endpoint. Its result
     * carries only priceInput, priceType, price and priceShow, without isShowLabel or errorMsg.
     */
    private void commonCheckPrice() {
        showLoading();

        Map<String, String> params = new HashMap<>();
        params.put("mid", mid);
        params.put("psid", psid);
        params.put("priceType", "" + priceType);
        params.put("priceInput", "" + priceInput);

        NetWorkUtils.getInstance().requestApi()
                .publicCheckPrice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<FindCarPriceCheckPriceBean>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<FindCarPriceCheckPriceBean> response) {
                        dismissLoading();
                        if (null != response) {
                            if (null != response.getData()) {
                                intent.putExtra("priceInput", priceInput);
                                intent.putExtra("priceType", priceType);
                                intent.putExtra("price", response.getData().getPrice());
                                intent.putExtra("priceShow", response.getData().getPriceShow());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void dismissLoading() {
                        disLoading();
                    }

                    @Override
                    public void onFailure(String e) {
                        dismissLoading();
                        super.onFailure(e);
                    }
                });
    }

    @Override
    public void initListener() {

    }

    /**
     * All four buttons are first reset to unselected and clickable. The current mode's button is
     * then highlighted and made unclickable, so tapping it again cannot clear the input. Any
     * priceType other than 1, 2 or 3 falls to button 4, the direct-price mode.
     */
    private void initPriceType() {
        priceType1Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input);
        priceType1Button.setTextColor(font_gray);
        priceType1Button.setClickable(true);

        priceType2Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input);
        priceType2Button.setTextColor(font_gray);
        priceType2Button.setClickable(true);

        priceType3Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input);
        priceType3Button.setTextColor(font_gray);
        priceType3Button.setClickable(true);

        priceType4Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input);
        priceType4Button.setTextColor(font_gray);
        priceType4Button.setClickable(true);

        if (priceType == 1) {
            priceType1Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input_on);
            priceType1Button.setTextColor(white);
            priceType1Button.setClickable(false);
            priceEdit.setHint("请输入优惠点数");
            markText.setText("点");
        } else if (priceType == 2) {
            priceType2Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input_on);
            priceType2Button.setTextColor(white);
            priceType2Button.setClickable(false);
            priceEdit.setHint("请输入优惠金额");
            markText.setText("万元");
        } else if (priceType == 3) {
            priceType3Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input_on);
            priceType3Button.setTextColor(white);
            priceType3Button.setClickable(false);
            priceEdit.setHint("请输入加价钱数");
            markText.setText("万元");
        } else {
            priceType4Button.setBackgroundResource(R.drawable.dealsdk_shape_btn_price_input_on);
            priceType4Button.setTextColor(white);
            priceType4Button.setClickable(false);
            priceEdit.setHint("请直接输入价格");
            markText.setText("万元");
        }
        // Writing the text fires textWatcher, which applies the decimal limit for the new mode and
        // refreshes priceInput.
        priceEdit.setText(priceInput);
        CharSequence text = priceEdit.getText();
        // Moves the cursor to the end of the restored text. The Spannable check guards the cast
        // that Selection needs.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }

    // Limits decimal places to num, prefixes a lone "." with "0" and drops digits after a leading "0"
    private void limitPointDigits(EditText editText, int num, CharSequence text, int start, int before, int count) {
        // The local text is reassigned after each correction, so later checks see the corrected
        // value. Example with num 2: in "12.345" the dot is at index 2 and 6-1-2=3 exceeds 2, so
        // the text is cut to index 5, giving "12.34".
        if (text.toString().contains(".")) {
            if (text.length() - 1 - text.toString().indexOf(".") > (num)) {
                text = text.toString().subSequence(0,
                        text.toString().indexOf(".") + num + 1);
                editText.setText(text);
                editText.setSelection(text.length());
            }
        }
        // A lone "." becomes "0." with the cursor after the dot at position 2.
        if (text.toString().trim().substring(0).equals(".")) {
            text = "0" + text;
            editText.setText(text);
            editText.setSelection(2);
        }
        // A leading zero not followed by a dot is cut back to just "0", so "05" becomes "0" with
        // the cursor at 1. "0.5" is kept.
        if (text.toString().startsWith("0") && text.toString().trim().length() > 1) {
            if (!text.toString().substring(1, 2).equals(".")) {
                editText.setText(text.subSequence(0, 1));
                editText.setSelection(1);
            }
        }


    }

    /**
     * Enter acts like save, but only on ACTION_DOWN, so one press sends a single request. Both
     * down and up events for Enter are consumed and not passed on.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!priceInput.equals("")) {
                    if (fromType == 0) {
                        //非公共车询价
                        checkPrice();
                    } else if (fromType == 1) {
                        //公共买车询价
                        commonCheckPrice();
                    }
                } else {
                    showDialog("输入项不能为空");
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void showLoading() {
        // Each call creates a new popup and overwrites the field, so only the latest one can be
        // dismissed through disLoading.
        loadingPopup = (LoadingPopupView) new XPopup.Builder(V40JingJiaPickPriceInputActivity.this).asLoading().show();
    }

    private void disLoading() {
        // The popup is dismissed only if it exists and is still showing, so repeated calls from
        // the subscriber do nothing further.
        if (loadingPopup != null && loadingPopup.isShow()) {
            loadingPopup.dismiss();
        }
    }

    @Override
    public void finish() {
        // Every close path, cancelled or successful, runs the same custom exit animation.
        super.finish();
        overridePendingTransition(R.anim.dealsdk_v40_activity_in2, R.anim.dealsdk_v40_activity_out2);
    }
}
