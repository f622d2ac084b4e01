/*
 * Shows the car-source deposit protocol page in a WebView and, on submit, hands off to a presenter
 * under an MVP contract. The activity acts as the view: it supplies the request params c=my,
 * m=bailTipShow. On success it opens the common payment screen and closes itself, and it dismisses
 * the progress indicator in end().
 */
package com.wellevio.paybag.activity.pay.money;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.pay.CommonPayActivity;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.mvp.interfaces.CarSourceBailMoneyProtocolActivityContact;
import com.wellevio.paybag.mvp.presenter.CarSourceBailMoneyProtocolActivityPresenterImpl;
import com.wellevio.paybag.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class CarSourceBailMoneyProtocolActivity extends V40ObvaVo168Activity implements CarSourceBailMoneyProtocolActivityContact.ICarSourceBailMoneyProtocolActivityView {

    private WebView mWebView;
    private CarSourceBailMoneyProtocolActivityContact.ICarSourceBailMoneyProtocolActivityPresenter iCarSourceBailMoneyProtocolActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_source_bail_money_protocol_layout_pay_bag);
        initView();
        initListener();
        // The presenter is created after the listener is attached; this works because the click
        // handler reads the field only when tapped, after onCreate has returned.
        iCarSourceBailMoneyProtocolActivityPresenter = new CarSourceBailMoneyProtocolActivityPresenterImpl(this);
    }

    private void initView() {
        showBackButton();
        findViewById(R.id.leftButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.v40_title_back_pay_bag));
        showTitle("车源保证金");
        mWebView = (WebView) findViewById(R.id.web_view);
        mWebView.loadUrl(NetWorkUtils.BASE_HTML_URL + "deposit/index.html");
    }

    private void initListener() {
        findViewById(R.id.to_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iCarSourceBailMoneyProtocolActivityPresenter.handleMyBailTipShow();
                // The progress indicator shown here is dismissed only in end().
                showProgressLoading("");
            }
        });
    }

    @Override
    public Map<String, Object> getMyBailTipShowParams() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("c", "my");
        params.put("m", "bailTipShow");
        return params;
    }

    @Override
    public void myBailTipShowSuc() {
        CommonPayActivity.actionStart(CarSourceBailMoneyProtocolActivity.this, 3, "", 1);
        // Finishing removes the protocol page from the back stack, so leaving the payment screen
        // does not return here.
        finish();
    }

    @Override
    public void end() {
        disProgressLoading();
    }
}
