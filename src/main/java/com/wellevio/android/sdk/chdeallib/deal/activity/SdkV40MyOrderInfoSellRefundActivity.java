/*
 * A seller-side screen that collects a cancellation reason and an optional detail text for an
 * order and posts them to the server. The order id comes from the launching Intent. The inner
 * adapter builds a fixed five-row list: a notice, the reason row, a detail text box, a submit
 * button and a footer. Tapping the reason row opens a picker activity, and its result lands in the
 * shared reason field, which is shown again when onResume rebuilds the adapter. The submit button
 * checks the shared reason and content fields, calls sellReject, and sets RESULT_OK before
 * finishing only when that call succeeds.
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
import com.wellevio.android.sdk.chdeallib.common.CommonOnKeyListener;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.PutCarBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkV40MyOrderInfoSellRefundActivity extends BaseActivity {
    private ListView list1;
    private Intent intent;
    /**
     * Order id read from the "oid" extra and sent to the server under the key "id".
     */
    private String oid;
    /**
     * Both fields start as empty strings rather than null, so the equals checks in toSubmit can
     * run before the user has chosen or typed anything.
     */
    private String reason = "";
    private String content = "";


    @Override
    public void initData() {
        intent = getIntent();
        // This assumes the launching Intent carries extras; getExtras() returns null otherwise and
        // this line throws.
        oid = intent.getExtras().getString("oid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_list;
    }

    @Override
    public void initView(View view) {
        // The result is preset to 0, which is RESULT_CANCELED, so leaving without a successful
        // submit reports a cancel; the success callback overwrites it with RESULT_OK on the same
        // Intent.
        setResult(0, intent);
        setTitleTxt("取消交易");
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    /**
     * onResume runs after onActivityResult when the picker returns, so building a fresh adapter
     * here makes row 1 show the newly stored reason.
     */
    protected void onResume() {
        super.onResume();
        MyOrderInfoBuyRefundAdapter adapter = new MyOrderInfoBuyRefundAdapter(this);
        list1.setAdapter(adapter);
        list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only position 1 reacts, which matches the adapter's isEnabled.
                switch (position) {
                    case 1:
                        Intent intent = new Intent(SdkV40MyOrderInfoSellRefundActivity.this, SdkV40MyOrderInfoSellRefundReasonActivity.class);
                        intent.putExtra("reason", reason);
                        // Request code 1 is the value onActivityResult checks before reading the
                        // returned reason.
                        startActivityForResult(intent, 1);
                        break;

                }
            }
        });
    }

    class MyOrderInfoBuyRefundAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        /**
         * The watcher copies every edit into the activity's content field, so the typed text
         * survives when the adapter is rebuilt and is what toSubmit sends.
         */
        private TextWatcher textWatcher2 = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        };

        public MyOrderInfoBuyRefundAdapter(Context ctx) {
            mInflater = LayoutInflater.from(ctx);
        }

        public int getCount() {
            // The count is fixed at five: 0 notice, 1 reason, 2 detail input, 3 submit button, 4
            // footer.
            return 5;
        }

        public Object getItem(int position) {
            return "";
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Only the reason row is enabled, so the other rows get no click or selection from the
         * ListView.
         */
        public boolean isEnabled(int position) {
            if (position == 1) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * convertView is never reused and each row is inflated fresh, because every position uses
         * a different layout.
         */
        public View getView(final int position, View convertView, ViewGroup arg2) {
            if (position == 0) {
                convertView = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_items_header, null);
                TextView txt = (TextView) convertView.findViewById(R.id.itemContent);
                txt.setText("请先与买家协商一致后再取消交易并填写理由");
            } else if (position == 1) {
                convertView = mInflater.inflate(R.layout.dealsdk_base_list_items_select_right, null);
                TextView txt = (TextView) convertView.findViewById(R.id.itemTitle);
                txt.setText("取消理由");
                TextView txt2 = (TextView) convertView.findViewById(R.id.itemContent);
                txt2.setText(reason);
                txt2.setTextColor(Color.parseColor("#1A1A1A"));
            } else if (position == 2) {
                convertView = mInflater.inflate(R.layout.dealsdk_common_items_input_large, null);
                ((TextView) convertView.findViewById(R.id.itemRemark)).setVisibility(View.GONE);
                EditText editText = (EditText) convertView.findViewById(R.id.itemContent);
                editText.setHint("详细说明");
                // The text box is refilled from content before the watcher is attached, so a
                // rebuilt list keeps what was typed.
                editText.setText(content);
                editText.setOnKeyListener(new CommonOnKeyListener());
                editText.addTextChangedListener(textWatcher2);
                editText.setTextColor(Color.parseColor("#FE4B00"));
                // While a finger is down, the parent ListView is told not to intercept touches, so
                // the multi-line box can scroll its own text; the request is released on
                // ACTION_UP. Returning false lets the EditText still handle the event itself.
                editText.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View view, MotionEvent event) {
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                });
            } else if (position == 3) {
                convertView = mInflater.inflate(R.layout.dealsdk_common_list_items_button, null);
                Button itemButton = (Button) convertView
                        .findViewById(R.id.itemButton);
                itemButton.setText("确认提交");
                itemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        toSubmit();
                    }
                });
            } else {
                // Only position 4 reaches here, given the count of five.
                convertView = mInflater.inflate(R.layout.dealsdk_common_list_items_footer_80, null);
            }

            return convertView;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason is replaced only when the picker returns RESULT_OK for request 1; a cancelled
        // pick keeps the previous reason.
        if (resultCode == RESULT_OK && requestCode == 1) {
            reason = data.getExtras().getString("reason");
        }
    }

    public void toSubmit() {
        // A reason is required first. The detail text is required only when the chosen reason is
        // the "other" option; for any other reason an empty content is sent as is.
        if (reason.equals("")) {
            showDialog("请选择退款理由");
            return;
        }
        if (reason.equals("其他理由")) {
            if (content.equals("")) {
                showDialog("请填写详细说明");
                return;
            }
        }
        // The loading indicator is cleared in both dismissLoading and onFailure below.
        showProgressLoading("");
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        map.put("reason", reason);
        map.put("content", content);
        // The request runs on the io scheduler and delivers callbacks on the main thread, so the
        // callbacks can touch views.
        NetWorkUtils.getInstance().requestApi().sellReject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<PutCarBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<PutCarBean> data) {
                        super.onSuccess(data);
                        try {
                            // RESULT_OK is set before showToastFinish so the caller sees success
                            // when this screen closes.
                            SdkV40MyOrderInfoSellRefundActivity.this.setResult(RESULT_OK, intent);
                            showToastFinish(data.getMsg());
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable throwable) {
                        return true;
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String jsonString) {
                        super.onFailure(jsonString);
                        showError(jsonString);
                        disProgressLoading();
                    }
                });
    }

    /**
     * Left empty: the work happens in initView, onResume and toSubmit.
     */
    @Override
    protected void requestApi() {

    }

    @Override
    public void initListener() {

    }


}
