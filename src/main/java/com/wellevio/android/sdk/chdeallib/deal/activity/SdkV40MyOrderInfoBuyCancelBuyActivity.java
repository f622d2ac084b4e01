/*
 * Lets a buyer cancel an order and sends the cancellation to the server. initView reads the order
 * id from the launching intent. onResume then builds a four-row list: a reason selector, a
 * free-text note, a submit button and a footer. Tapping the reason row opens
 * SdkV40MyOrderInfoBuyCancelBuyReasonActivity with request code 1, and onActivityResult stores the
 * returned text in the shared reason field. The adapter reads reason and content when it builds
 * rows, and a TextWatcher writes each edit back into content. Because of this, those two fields
 * hold the form state each time the list is rebuilt.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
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
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.ApplyRefundBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 取消订单-买家取消交易
 *
*/

public class SdkV40MyOrderInfoBuyCancelBuyActivity extends BaseActivity {

    private ListView list1;
    /**
     * The launching intent, passed back to setResult so the caller receives its own extras with
     * the result code.
     */
    private Intent intent;
    private String oid;
    private String stat;
    /**
     * Filled only from the picker's result; the empty string means no reason yet, which toSubmit
     * rejects.
     */
    private String reason = "";
    /**
     * Mirrors the note field on every keystroke and is sent as-is, so it may be empty.
     */
    private String content = "";

    @Override
    protected void requestApi() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_list;
    }

    @Override
    public void initView(View view) {

        intent = getIntent();
        // Defaults the result to RESULT_CANCELED, so leaving without a successful submit reports
        // cancel; only onSuccess switches it to RESULT_OK.
        setResult(RESULT_CANCELED, intent);

        // getExtras() is dereferenced directly, so the caller must launch this screen with extras
        // that carry "oid" and "stat".
        oid = intent.getExtras().getString("oid");
        stat = intent.getExtras().getString("stat");

        setTitleTxt("取消订单");

        list1 = findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh adapter on every resume redraws the rows from the current fields. Returning from
        // the picker runs onActivityResult before onResume, so a newly chosen reason appears in
        // row 0.
        MyOrderInfoBuyCancelBuyAdapter adapter = new MyOrderInfoBuyCancelBuyAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only row 0 opens anything, and isEnabled leaves the other rows unclickable
                // anyway.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(SdkV40MyOrderInfoBuyCancelBuyActivity.this, SdkV40MyOrderInfoBuyCancelBuyReasonActivity.class);
                        intent.putExtra("reason", reason);
                        // Request code 1 ties this launch to the case 1 branch in
                        // onActivityResult.
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // If the picker is closed without choosing, its result stays RESULT_CANCELED and the
        // previous reason is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    reason = data.getExtras().getString("reason");
                    break;
            }
        }
    }

    /**
     * Each getView call inflates a new view for its fixed position rather than reusing
     * convertView, so every row is rebuilt from the current reason and content.
     */
    class MyOrderInfoBuyCancelBuyAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public MyOrderInfoBuyCancelBuyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Four rows: reason selector, note input, submit button, and a footer spacer.
            return 4;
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
                view = mInflater.inflate(R.layout.dealsdk_base_list_items_select_right, null);
                TextView itemTitle = view.findViewById(R.id.itemTitle);
                itemTitle.setText("取消理由");

                TextView itemContent = view.findViewById(R.id.itemContent);
                TextView line1 = view.findViewById(R.id.line1);
                line1.setVisibility(View.GONE);

                // Shows the chosen reason, blank until the picker returns one.
                itemContent.setText(reason);
                itemContent.setTextColor(Color.parseColor("#666666"));
            } else if (position == 1) {
                view = mInflater.inflate(R.layout.dealsdk_common_items_input_large2, null);
                EditText itemContent = view.findViewById(R.id.itemContent);
                itemContent.setHint("退款说明");
                // Restores the note on rebuild; the watcher is attached only after this setText,
                // so restoring the text does not pass through it.
                itemContent.setText(content);
                itemContent.addTextChangedListener(textWatcher);

                itemContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // While a finger is down on the note field, the list is told not to
                        // intercept the touch, so the field scrolls its own text; ACTION_UP hands
                        // scrolling back. Returning false lets the EditText still handle the
                        // event.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_UP:
                                v.getParent().requestDisallowInterceptTouchEvent(false);
                                break;
                        }
                        return false;
                    }
                });
            } else if (position == 2) {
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
            // Only the reason row is enabled for item clicks and press highlighting.
            if (position == 0) {
                return true;
            } else {
                return false;
            }
        }

        private TextWatcher textWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Copies the full text, not the changed span, so content always equals the field's
                // current text.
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
     * Checks that a reason was picked, then posts id, reason and content to buyCancel; the request
     * runs on the IO scheduler and its callbacks run on the main thread.
     */
    public void toSubmit() {

        if (stat == null) {

        } else if (stat.equals("1")) {

        }

        // The empty check stops here with a dialog before any spinner or request starts.
        if (reason.equals("")) {
            showDialog("请选择取消理由");
            return;
        }

        // The spinner started here is hidden again by dismissLoading or onFailure.
        showProgressLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        map.put("reason", reason);
        map.put("content", content);
        NetWorkUtils.getInstance().requestApi()
                .buyCancel(map)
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
                            // Replaces the RESULT_CANCELED set in initView before the server's
                            // message is shown, so the caller sees success.
                            setResult(RESULT_OK, intent);
                            showToastFinish(response.getMsg());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        // Pairs with showProgressLoading in toSubmit.
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(errorMsg);
                        // Shows the server's error text and also hides the spinner on this path.
                        showError(errorMsg);
                        disProgressLoading();
                    }
                });
    }
}
