/*
 * Lists the user's bank card entries and sends each tap to a screen chosen by the entry's type and
 * status. onCreate reads the user extras and finds the RecyclerView. onResume calls getData, so
 * the list is fetched again every time the screen returns to the foreground, including after any
 * child screen it opened closes. getData posts c=my, m=GetAllBankCardInfoNew, parses the reply
 * with Gson into MyBankBean, and binds a new MyBankAdapter whose info link and item clicks use
 * that reply.
 */
package com.wellevio.paybag.activity.pay.money;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.paybag.R;
import com.wellevio.paybag.activity.ToOrganizationInfoListActivity;
import com.wellevio.paybag.activity.ToOrganizationInputInfoActivity;
import com.wellevio.paybag.activity.ToOrganizationInputInfoMakeMoneyCheckActivity;
import com.wellevio.paybag.activity.V40WebActivity;
import com.wellevio.paybag.adapter.BaseAdapter;
import com.wellevio.paybag.adapter.MyBankAdapter;
import com.wellevio.paybag.base.V40ObvaVo168Activity;
import com.wellevio.paybag.bean.MyBankBean;
import com.wellevio.paybag.common.MvcDefaultAnotherAjaxCallBackString;
import com.wellevio.paybag.utils.NetWorkUtils;
import com.wellevio.paybag.utils.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MyBankActivity extends V40ObvaVo168Activity {
    private Context context;
    private RecyclerView recyclerView;
    /**
     * userName, isMember and idCardNumber come from the launching intent and are passed on
     * unchanged when a type "2" entry opens MyBankCardListActivity.
     */
    private String userName = "";
    private String isMember = "";
    private String idCardNumber = "";
    /**
     * Replaced on every successful load and read only when the adapter's info listener fires, so a
     * tap always uses the latest reply's URL.
     */
    private String info_url="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mybank_layout_pay_bag);
        context = this;
        showTitle("银行卡");
        showBackButton(null);
        // initView reads the extras first, and getViewById then finds the RecyclerView. Both run
        // before onResume starts the request whose success callback uses recyclerView.
        initView();
        getViewById();
        // The dialog is shown once, in onCreate; later reloads from onResume run without it, and
        // hitLoading hides it after each reply.
        showLoadingDialog("1");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume triggers a fresh request and rebuilds the adapter, so changes made on child
        // screens appear when the user comes back.
        getData();
    }

    private void getViewById() {
        recyclerView = findViewById(R.id.recyclerView);
    }

    private void initView() {
        // getStringExtra returns null for a missing key, which replaces the "" default; these
        // values are forwarded as they are.
        userName = getIntent().getStringExtra("userName");
        isMember = getIntent().getStringExtra("isMember");
        idCardNumber = getIntent().getStringExtra("idCardNumber");

        findViewById(R.id.leftButton).setBackgroundDrawable(getResources().getDrawable(R.drawable.v40_title_back_pay_bag));
    }

    private void getData() {
        final String C = "my";
        final String M = "GetAllBankCardInfoNew";
        Map<String, Object> params = new HashMap<>();
        params.put("c", C);
        params.put("m", M);
        NetWorkUtils.post("", params, new MvcDefaultAnotherAjaxCallBackString(this) {
            @Override
            public void success(String apiData) {
                MyBankBean myBankBean = new Gson().fromJson(apiData, MyBankBean.class);
                // If the reply parses to null or has no "l" object, nothing is rebound and the
                // previous adapter stays in place.
                if (myBankBean != null && myBankBean.getL() != null) {
                    // A new layout manager and a new adapter are installed on every successful
                    // load.
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    info_url = myBankBean.getL().getInfo_url();
                    MyBankAdapter adapter = new MyBankAdapter(context, R.layout.item_mybank_layout_pay_bag, myBankBean.getL().getList());

                    adapter.setOnListener(new MyBankAdapter.OnInfoListener() {
                        @Override
                        public void onClick() {
                            Intent intent = new Intent(MyBankActivity.this, V40WebActivity.class);
                            intent.putExtra("title","资金自动到卡");
                            intent.putExtra("url",info_url);
                            startActivity(intent);
                        }
                    });
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListeners<MyBankBean.LBean.ListBean>() {
                        @Override
                        public void onItemClick(RecyclerView.ViewHolder holder, MyBankBean.LBean.ListBean data, int position) {
                            // The entry's type picks the action: "1" opens a screen based on
                            // status, "2" opens the card list with the user extras, and "3" opens
                            // MyZiJinDaoZhangSettingActivity. Any other type does nothing.
                            if (data.getType().equals("1")) {
                                String info="";
                                info=data.getStatus();
                                // A non-empty forbidden tip takes precedence: it is shown as a
                                // toast and no screen opens, whatever the status. Otherwise
                                // statuses "2", "3" and "4" each start one screen, and any other
                                // status does nothing.
                                if(!TextUtils.isEmpty(data.getForbiddenTip())){
                                    ToastUtil.show(context,data.getForbiddenTip());
                                }else if (TextUtils.equals(info , "2")){
                                    Intent intent = new Intent(context, ToOrganizationInputInfoActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }else if (TextUtils.equals(info , "3")){
                                    Intent intent = new Intent(context, ToOrganizationInputInfoMakeMoneyCheckActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }else if (TextUtils.equals(info , "4")){
                                    Intent intent = new Intent(context, ToOrganizationInfoListActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            } else if (data.getType().equals("2")) {
                                Intent intent = new Intent(context, MyBankCardListActivity.class);
                                intent.putExtra("userName", userName);
                                intent.putExtra("isMember", isMember);
                                intent.putExtra("idCardNumber", idCardNumber);
                                startActivity(intent);
                            } else if (data.getType().equals("3")) {
                                Intent intent = new Intent(context, MyZiJinDaoZhangSettingActivity.class);
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void hitLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFailure(Throwable arg0, int errno, String strMsg) {
                // The base callback's failure handling runs first, then the loading dialog is
                // hidden; the existing list is kept.
                super.onFailure(arg0, errno, strMsg);
                hideLoadingDialog();
            }
        });
    }
}
