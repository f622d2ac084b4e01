/*
 * Collects a buyer's refund request and submits it. onResume builds a six-row list: a notice
 * header, a reason selector, an amount input, a note input, a submit button and a footer. The
 * reason comes back from SdkV40MyOrderInfoBuyRefundReasonActivity through onActivityResult with
 * request code 1. Two TextWatchers mirror the amount and note into money and content, and the
 * adapter reads all three fields again whenever it rebuilds the list. toSubmit validates those
 * fields, then posts them with the order id to applyRefund. A success response sets RESULT_OK on
 * the launching intent.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ApplyRefundBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 退款申请-买家退款申请
 *
 */
public class SdkV40MyOrderInfoBuyRefundActivity extends BaseActivity {

    private ListView list1;
    private Intent intent;
    /**
     * Read from the launching intent's extras, which the caller must supply.
     */
    private String oid;

    /**
     * Empty until the picker returns a value; toSubmit checks all three of these fields for the
     * empty string.
     */
    private String reason = "";
    /**
     * Kept as the typed string and sent without parsing.
     */
    private String money = "";
    private String content = "";


    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {
        intent = getIntent();
        oid = intent.getExtras().getString("oid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_list;
    }

    @Override
    public void initView(View view) {

        // Uses the intent captured in initData, so initData has to run before initView.
        setResult(RESULT_CANCELED, intent);

        setTitleTxt("退款申请");

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on resume shows a reason just returned by the picker, because
        // onActivityResult runs first.
        MyOrderInfoBuyRefundAdapter adapter = new MyOrderInfoBuyRefundAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    // Row 1 is the reason selector; row 0 is only the notice header.
                    case 1:
                        Intent intent = new Intent(SdkV40MyOrderInfoBuyRefundActivity.this, SdkV40MyOrderInfoBuyRefundReasonActivity.class);
                        intent.putExtra("reason", reason);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Only a RESULT_OK reply reaches this line, so closing the picker keeps the
                    // earlier reason.
                    reason = data.getExtras().getString("reason");
                    break;
            }
        }
    }

    class MyOrderInfoBuyRefundAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyOrderInfoBuyRefundAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Six rows: notice, reason, amount, note, submit button, footer.
            return 6;
        }

        @Override
        public Object getItem(int i) {
            return "";
        }

        @Override
        public long getItemId(int i) {
            return i;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (position == 0) {
                view = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_items_header, null);
                TextView itemContent = view.findViewById(R.id.itemContent);
                itemContent.setText("退款申请需卖家同意，请先联系卖家协商一致后填写退款申请，退款金额将退回到原支付方");
            } else if (position == 1) {
                view = mInflater.inflate(R.layout.dealsdk_base_list_items_select_right, null);
                TextView itemTitle = view.findViewById(R.id.itemTitle);
                itemTitle.setText("退款理由");
                TextView itemContent = view.findViewById(R.id.itemContent);
                // Shows the chosen reason, blank until one is picked.
                itemContent.setText(reason);
            } else if (position == 2) {
                view = mInflater.inflate(R.layout.dealsdk_base_list_items_input_right, null);
                TextView itemTitle = view.findViewById(R.id.itemTitle);
                itemTitle.setText("退款金额");

                EditText itemContent = view.findViewById(R.id.itemContent);
                itemContent.setHint("请输入金额");
                // Restores the amount before the watcher is attached, so restoring does not pass
                // through it.
                itemContent.setText(money);
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                // A numeric keyboard with a decimal point, such as "1500.50"; toSubmit checks only
                // that the text is not empty.
                itemContent.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                itemContent.addTextChangedListener(textWatcher);

                TextView itemUnit = view.findViewById(R.id.itemUnit);
                itemUnit.setText("元");
            } else if (position == 3) {
                view = mInflater.inflate(R.layout.dealsdk_common_items_input_large, null);
                EditText itemContent = view.findViewById(R.id.itemContent);
                itemContent.setHint("退款说明");
                itemContent.setText(content);
                itemContent.setOnKeyListener(new CommonOnKeyListener());
                // A separate watcher because this field writes content while the amount field
                // writes money.
                itemContent.addTextChangedListener(contentWatcher);

                itemContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Keeps the list from intercepting the touch while the multi-line note is
                        // touched, and releases it on ACTION_UP; returning false lets the field
                        // handle the event as usual.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        return false;
                    }
                });


            } else if (position == 4) {
                view = mInflater.inflate(R.layout.dealsdk_common_list_items_button, null);
                Button itemContent = view.findViewById(R.id.itemButton);
                itemContent.setText("确认提交");
                itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toSubmit();
                    }
                });
            } else {
                view = mInflater.inflate(R.layout.dealsdk_common_list_items_footer_80, null);
            }
            return view;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only the reason row is clickable; the inputs and the button handle their own
            // touches.
            if (position == 1) {
                return true;
            } else {
                return false;
            }
        }

        private TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the full current text of the amount field after each change.
                money = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        private TextWatcher contentWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Holds the full current text of the note field after each change.
                content = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The checks run in order and the first failure shows its dialog and returns. For example,
     * reason "其他理由", money "100" and an empty note pass the first two checks and stop at the
     * third.
     */
    public void toSubmit() {
        if (reason.equals("")) {
            showDialog("请选择退款理由");
            return;
        }

        if (money.equals("")) {
            showDialog("请输入退款金额");
            return;
        }

        // A note is required only when the reason is exactly "其他理由"; any other reason may be sent
        // with an empty note.
        if (reason.equals("其他理由") && content.equals("")) {
            showDialog("请填写详细说明");
            return;
        }

        // Hidden again by dismissLoading or onFailure.
        showProgressLoading("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        map.put("money", money);
        map.put("reason", reason);
        map.put("content", content);
        // Runs on the IO scheduler and delivers its callbacks on the main thread, where the views
        // and result are changed.
        NetWorkUtils.getInstance().requestApi()
                .applyRefund(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<ApplyRefundBean>>(this) {
                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResponse<ApplyRefundBean> response) {
                        super.onSuccess(response);
                        try {
                            // Switches the result from the default RESULT_CANCELED to RESULT_OK
                            // before the server message is shown.
                            setResult(RESULT_OK, intent);
                            showToastFinish(response.getMsg());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        // Shows the server's error text and hides the spinner on the failure path.
                        showError(errorMsg);
                        disProgressLoading();
                    }
                });

    }

}
