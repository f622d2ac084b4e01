/*
 * Lets the user edit or withdraw a refund request for one order. On the first resume it fetches
 * the current refund details for the order id passed in the intent. It copies the reason, amount
 * and explanation into fields, then shows a six-row form whose rows read and write those fields.
 * Tapping the reason row opens the reason picker, and when the user comes back the form is rebuilt
 * from the fields. The two buttons post either an edit carrying all four values or a cancel
 * carrying only the id, and a success sets RESULT_OK before the screen closes.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

public class SdkV40MyOrderInfoBuyRefundEditActivity  extends BaseActivity{
    /**
     * The launching intent, kept so the same object can be handed back through setResult in
     * initData and in both success handlers.
     */
    private Intent intent;
    /**
     * True until the first onResume has run; it decides between loading from the server and
     * rebuilding the form from the fields already held.
     */
    private boolean init = true;

    //oid 订单号
    private String oid;

    /**
     * Form state shared by the adapter rows, the two text watchers and toSubmit. It starts as
     * empty strings and is overwritten by the loaded refund details.
     */
    private String reason = "";
    private String money = "";
    private String content = "";

    private ListView list1;
    @Override
    public void initData() {
        // Sets RESULT_CANCELED as the default so that leaving without a successful submit reports
        // a cancel; the intent field is assigned inside the same call. The next line requires the
        // launching intent to carry extras with "oid".
        setResult(RESULT_CANCELED,intent = getIntent());
        oid = intent.getExtras().getString("oid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_base_list;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("修改退款申请");
        list1 = (ListView) findViewById(R.id.list1);
        list1.setDividerHeight(0);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume fetches. Later resumes, such as returning from the reason picker,
        // rebuild the adapter from the fields so the reason row shows the newly picked value
        // without another request.
        if(init){
            showProgressLoading("");
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", oid);
            // The request runs on an IO thread and its callbacks run on the main thread, so the
            // handlers below can touch views directly.
            NetWorkUtils.getInstance().requestApi().refundInfo(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MVCResponseSubscriber<BaseResponse<ApplyRefundBean.RefundBean>>(this) {
                        @Override
                        public boolean onInterceptShowError(Throwable e) {
                            return true;
                        }

                        @Override
                        public void onSuccess(BaseResponse<ApplyRefundBean.RefundBean> response) {
                            super.onSuccess(response);
                            try {
                                ApplyRefundBean.RefundBean data = response.getData();
                                reason  = data.getReason();
                                money  = data.getMoney();
                                content  = data.getContent();
                                // The adapter is created only after the data arrive, so its rows
                                // are filled with the loaded reason, amount and explanation.
                                MyOrderInfoBuyRefundEditAdapter adapter1 = new MyOrderInfoBuyRefundEditAdapter(SdkV40MyOrderInfoBuyRefundEditActivity.this);
                                list1.setAdapter(adapter1);
                                list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Row 1 is the reason row. Request code 1 is the one
                                        // handled in onActivityResult.
                                        if (position == 1) {
                                            Intent intent = new Intent(SdkV40MyOrderInfoBuyRefundEditActivity.this, SdkV40MyOrderInfoBuyRefundReasonActivity.class);
                                            intent.putExtra("reason", reason);
                                            startActivityForResult(intent, 1);
                                        }
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // The message is shown here, and then the loading indicator is hidden.
                            super.onFailure(msg);
                            showError(msg);
                            disProgressLoading();
                        }

                        @Override
                        public void dismissLoading() {
                            super.dismissLoading();
                            disProgressLoading();
                        }
                    });
        }else{
            // Same adapter and click handling as after the load, but built straight from the
            // current field values.
            MyOrderInfoBuyRefundEditAdapter adapter = new MyOrderInfoBuyRefundEditAdapter(SdkV40MyOrderInfoBuyRefundEditActivity.this);
            list1.setAdapter(adapter);
            list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 1) {
                        Intent intent = new Intent(SdkV40MyOrderInfoBuyRefundEditActivity.this, SdkV40MyOrderInfoBuyRefundReasonActivity.class);
                        intent.putExtra("reason", reason);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        // Cleared right after the request is started, not when it completes, so no later resume
        // starts another fetch.
        init = false;
    }

    /**
     * Checks the form and then posts the edit. An empty amount stops with a prompt, and so does
     * the reason "其他理由" (the picker's last option) combined with an empty explanation. Any other
     * reason with an empty explanation is sent as it is.
     */
    public void toSubmit(){
        // Only an empty amount is rejected here; input type limits the field to digits but not to
        // a range.
        if(money.equals("") ){
            showDialog("请输入退款金额");
            return ;
        }
        if(reason.equals("其他理由") && content.equals("")){
            showDialog("退款理由选择为其他时，补充说明不能为空");
            return ;
        }

        // The loading indicator is hidden again by dismissLoading or onFailure.
        showProgressLoading("正在提交...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", oid);
        map.put("money", money);
        map.put("reason", reason);
        map.put("content", content);
        // Sends the order id together with the amount, reason and explanation as currently held in
        // the fields, which the text watchers keep up to date.
        NetWorkUtils.getInstance().requestApi().refundEdit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<ApplyRefundBean>>(this) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResponse<ApplyRefundBean> response) {
                        super.onSuccess(response);
                        try {
                            // RESULT_OK on the launching intent tells the caller the refund
                            // changed. The screen then closes with the server's message.
                            setResult(RESULT_OK,intent);
                            showToastFinish(response.getMsg());
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                        disProgressLoading();
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }
                });
    }

    /**
     * Withdraws the refund request; only the order id is sent. Success is reported to the caller
     * the same way as an edit.
     */
    private void toSubmitCancel(){
        showProgressLoading("正在提交...");
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", oid);
        NetWorkUtils.getInstance().requestApi().refundCancel(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<ApplyRefundBean>>(this) {
                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }

                    @Override
                    public void onSuccess(BaseResponse<ApplyRefundBean> response) {
                        super.onSuccess(response);
                        try {
                            setResult(RESULT_OK,intent);
                            showToastFinish(response.getMsg());
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                        disProgressLoading();
                    }

                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is applied, so backing out of the picker keeps the previous reason.
        // Android delivers this before onResume, and that resume rebuilds the form showing the new
        // value.
        if(resultCode  == RESULT_OK){
            switch (requestCode){
                case 1:
                    reason = data.getExtras().getString("reason");
                    break;
            }
        }
    }

    /**
     * A fixed form of six rows: notice, reason, amount, explanation, confirm button and cancel
     * button. Each position inflates its own layout.
     */
    class MyOrderInfoBuyRefundEditAdapter extends BaseAdapter{

        private LayoutInflater mInflater;
        /**
         * Copies the amount field into money on every change, so toSubmit always sees the typed
         * value without reading the view.
         */
        private TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                money = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        /**
         * Same as the amount watcher, but for the explanation text stored in content.
         */
        private TextWatcher textWatcher2 = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };


        public MyOrderInfoBuyRefundEditAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        /**
         * Every row reports itself enabled, so taps reach the list's item click listener; only
         * position 1 acts on them.
         */
        @Override
        public boolean isEnabled(int position) {
            return true;
        }

        @Override
        public int getCount() {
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

        /**
         * Ignores convertView and inflates a fresh view on every call. Each input therefore gets
         * exactly one watcher, attached when it is created.
         */
        @Override
        public View getView(final int positon, View convertView, ViewGroup parent) {
            View v = null;

            TextView itemTitle;
            TextView itemContent;
            EditText itemContent3;
            TextView line1;
            TextView itemUnit;
            Button itemButton;
            if (positon == 0) {
                v = mInflater.inflate(R.layout.dealsdk_discovery_penny_add_items_header, null);
                final TextView itemContent3Tmp = (TextView) v.findViewById(R.id.itemContent);
                itemContent3Tmp.setText("退款申请需卖家同意，请先联系卖家协商一致后填写退款申请，退款金额将退回到原支付方");
            }else if (positon == 1) {
                v = mInflater.inflate(R.layout.dealsdk_base_list_items_select_right, null);
                itemTitle = (TextView) v.findViewById(R.id.itemTitle);
                itemContent = (TextView) v.findViewById(R.id.itemContent);
                itemTitle.setText("退款理由");
                // Shows whatever reason the field holds, either the loaded one or the one picked
                // last.
                itemContent.setText(reason);
                itemContent.setTextColor(Color.parseColor("#1A1A1A"));
            }else if (positon == 2) {
                v = mInflater.inflate(R.layout.dealsdk_base_list_items_input_right, null);
                itemTitle= (TextView) v.findViewById(R.id.itemTitle);
                line1= (TextView) v.findViewById(R.id.line1);
                itemTitle.setText("退款金额");
                itemContent3 = (EditText) v.findViewById(R.id.itemContent);
                itemContent3.setHint("请输入金额");
                // The stored value is set before the watcher is attached, so restoring it does not
                // pass through the watcher.
                itemContent3.setText(money);

                itemContent3.setOnKeyListener(new CommonOnKeyListener());
                // Number input without the decimal flag, so the keyboard offers digits only.
                itemContent3.setInputType(InputType.TYPE_CLASS_NUMBER);
                itemContent3.addTextChangedListener(textWatcher);
                itemContent3.setTextColor(Color.parseColor("#FE4B00"));
                itemUnit = (TextView) v.findViewById(R.id.itemUnit);
                itemUnit.setText("元");
                line1.setVisibility(View.GONE);
            }else if (positon == 3) {
                v = mInflater.inflate(R.layout.dealsdk_common_items_input_large2, null);
                itemContent3 = (EditText) v.findViewById(R.id.itemContent);
                itemContent3.setHint("退款说明");
                // Restores the explanation from the field, since every rebuild of the form creates
                // this input anew.
                itemContent3.setText(content);
                itemContent3.setOnKeyListener(new CommonOnKeyListener());
                itemContent3.addTextChangedListener(textWatcher2);
                itemContent3.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        //手指抬起前阻止父级拦截触摸事件，使输入框内部可以滚动
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        // ACTION_MASK strips the pointer-index bits, so a finger lift is matched
                        // in every case. On lift the parent may intercept again and the list
                        // scrolls normally. Returning false leaves the input's own touch handling
                        // intact.
                        if ((motionEvent.getAction() & MotionEvent.ACTION_MASK)
                                == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                });
            }else if (positon == 4) {
                v = mInflater.inflate(R.layout.dealsdk_common_list_items_button, null);
                itemButton= (Button) v.findViewById(R.id.itemButton);
                itemButton.setText("确认修改申请");
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs the validation and edit request in the activity using the shared
                        // field values.
                        toSubmit();
                    }
                });
            }else if (positon == 5) {
                v = mInflater.inflate(R.layout.dealsdk_common_list_items_button, null);
                itemButton= (Button) v.findViewById(R.id.itemButton);
                // Gray framed style sets the cancel button apart from the confirm button above it.
                itemButton.setBackgroundResource(R.drawable.dealsdk_shape_btn_gray_frame);
                itemButton.setTextColor(Color.parseColor("#1A1A1A"));
                itemButton.setText("取消退款，继续交易");
                itemButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Withdraws the refund without checking any field.
                        toSubmitCancel();
                    }
                });
            }else{
                v = mInflater.inflate(R.layout.dealsdk_common_list_items_footer_80, null);
            }
            return v;
        }
    }

}
