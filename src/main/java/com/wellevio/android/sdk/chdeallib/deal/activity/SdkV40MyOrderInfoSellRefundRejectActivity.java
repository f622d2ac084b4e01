/*
 * Form for rejecting a refund. initData reads the order id and presets a cancelled result, and
 * initView wires the submit button. A non-empty trimmed reason is sent with the id through the
 * sellReject API on the IO scheduler, with callbacks handled on the main thread. Only a successful
 * response switches the result to RESULT_OK.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.PutCarBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Seller rejects a buyer's refund request of a consignment order ("oid"), giving a reason. The
 * caller gets RESULT_OK once the rejection is accepted.
 */
public class SdkV40MyOrderInfoSellRefundRejectActivity extends BaseActivity {
    private Intent intent;
    private String oid;
    private EditText reasonEdit;

    @Override
    public void initData() {
        intent = getIntent();
        // Preset so that any exit before a successful submit reports RESULT_CANCELED.
        setResult(RESULT_CANCELED, intent);
        oid = intent.getStringExtra("oid");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_car_v40_my_order_info_refund_reject;
    }

    @Override
    public void initView(View view) {
        setTitleTxt("拒绝退款");
        reasonEdit = findViewById(R.id.reason_edit);
        Button submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = reasonEdit.getText().toString().trim();
                // Trimming first means a reason made only of spaces counts as empty and is never
                // sent.
                if (TextUtils.isEmpty(reason)) {
                    showDialog("请输入拒绝理由");
                    return;
                }
                reject(reason);
            }
        });
    }

    private void reject(String reason) {
        showProgressLoading("正在提交...");
        Map<String, String> map = new HashMap<>();
        map.put("id", oid);
        map.put("reason", reason);
        NetWorkUtils.getInstance().requestApi().sellReject(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<PutCarBean>>(SdkV40MyOrderInfoSellRefundRejectActivity.this) {
                    @Override
                    public void onSuccess(BaseResponse<PutCarBean> data) {
                        super.onSuccess(data);
                        // Set before showToastFinish, so the OK result is already in place if that
                        // call closes the screen.
                        setResult(RESULT_OK, intent);
                        showToastFinish(data.getMsg());
                    }

                    @Override
                    public void dismissLoading() {
                        // Hides the progress dialog opened at the start of reject each time the
                        // subscriber ends its loading state.
                        super.dismissLoading();
                        disProgressLoading();
                    }
                });
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
