/*
 * Edits the pickup details for one order that getBeiHuoInfo returns and preparePerson saves:
 * address, contact name, contact phone and map coordinates. On start it fetches the saved details
 * and fills the form. The locate icon opens a map picker whose result replaces the address and
 * coordinates. Saving requires an address and at least one of name or phone, then posts everything
 * with the order id and returns RESULT_OK. Both requests run on an IO thread and deliver on the
 * main thread; a progress dialog shows before each and is cleared in dismissLoading or onFailure.
 */
package com.wellevio.android.sdk.chdeallib.deal.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.obvavo.ToastUtils;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.base.BaseActivity;
import com.wellevio.android.sdk.chdeallib.common.interfaces.BaseResponse;
import com.wellevio.android.sdk.chdeallib.common.network.subscriber.MVCResponseSubscriber;
import com.wellevio.android.sdk.chdeallib.entity.BeiHuoBean;
import com.wellevio.android.sdk.chdeallib.utils.NetWorkUtils;
import com.wellevio.android.sdk.realcarweb.realcarweblib.map.AMapLocationActivity;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SdkBeiHuoInfoActivity extends BaseActivity{

    /**
     * Request code for the map picker only; the requestCode given to start belongs to the caller.
     */
    public static final int LOCATION_REQUEST_CODE = 1;
    private ImageView mLocateIv;
    private TextView mSaveBtn;
    private EditText mAddressEt;
    private EditText mNameEt;
    private EditText mPhoneEt;
    /**
     * Order id taken from the extra and sent as orderId in both the load request and the save
     * request.
     */
    private String orderSn;
    /**
     * Coordinates are kept as strings, filled first from the saved details and then replaced by
     * the map picker. They go into the save map even while still null, for example when nothing
     * was saved and no location was picked.
     */
    private String mLongitude;
    private String mLatitude;

    @Override
    public void initData() {
        orderSn = getIntent().getStringExtra("orderSn");
    }

    /**
     * Started for a result, so the caller learns of a successful save through RESULT_OK.
     */
    public static void start(Activity activity, String orderSn,int requestCode){
        Intent intent = new Intent(activity, SdkBeiHuoInfoActivity.class);
        intent.putExtra("orderSn",orderSn);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dealsdk_sellcar_activity_add_or_edit_beihuo_info;
    }

    @Override
    public void initView(View view) {
        // Views must be bound before load, because the load callback writes into the edit texts.
        toFindView();
        setTitleTxt("填写备货信息");
        load();
    }

    private void load() {
        showProgressLoading("正在加载...");
        Map<String,String> it = new HashMap<>();
        it.put("orderId",orderSn);
        NetWorkUtils.getInstance()
                .requestApi()
                .getBeiHuoInfo(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MVCResponseSubscriber<BaseResponse<BeiHuoBean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<BeiHuoBean> data) {
                        super.onSuccess(data);
                        BeiHuoBean beiHuoBean = data.getData();
                        // A null payload leaves the form empty and the coordinates unchanged.
                        if(beiHuoBean!=null){
                            mAddressEt.setText(beiHuoBean.getAddress());
                            mNameEt.setText(beiHuoBean.getContact());
                            mPhoneEt.setText(beiHuoBean.getPhone());
                            mLongitude = beiHuoBean.getLongitude();
                            mLatitude = beiHuoBean.getLatitude();
                        }
                    }

                    // Clears the progress dialog that load showed, as well as the subscriber's own
                    // loading state.
                    @Override
                    public void dismissLoading() {
                        super.dismissLoading();
                        disProgressLoading();
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        showError(msg);
                        disProgressLoading();
                    }

                    @Override
                    public boolean onInterceptShowError(Throwable e) {
                        return true;
                    }
                });
    }

    private void toFindView() {

        mAddressEt = findViewById(R.id.id_address_et);
        mNameEt = findViewById(R.id.id_name_et);
        mPhoneEt = findViewById(R.id.id_phone_et);
        mLocateIv = findViewById(R.id.id_locate_iv);
        mSaveBtn = findViewById(R.id.id_save_btn);
        // The picker's answer arrives in onActivityResult under LOCATION_REQUEST_CODE.
        mLocateIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent locationIntent = new Intent(SdkBeiHuoInfoActivity.this, AMapLocationActivity.class);
                startActivityForResult(locationIntent,LOCATION_REQUEST_CODE);
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String address = mAddressEt.getText().toString();
                String consigneeName = mNameEt.getText().toString();
                String consigneeMobile = mPhoneEt.getText().toString();
                // An empty address always blocks saving. Name and phone block it only when both
                // are empty, so an empty name with a filled phone passes and sends an empty
                // contact.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showShort("请填写提车地址");
                    return;
                }
                if (TextUtils.isEmpty(consigneeName) && TextUtils.isEmpty(consigneeMobile)) {
                    ToastUtils.showShort("请至少填写到店联系人、联系人电话其中一项");
                    return;
                }
                showProgressLoading("正在提交...");
                Map<String,String> it = new HashMap<>();
                it.put("orderId",orderSn);
                it.put("address",address);
                it.put("contact",consigneeName);
                it.put("phone",consigneeMobile);
                it.put("longitude",mLongitude);
                it.put("latitude",mLatitude);
                NetWorkUtils.getInstance()
                        .requestApi()
                        .preparePerson(it)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new MVCResponseSubscriber<BaseResponse>(SdkBeiHuoInfoActivity.this) {
                            @Override
                            public void onSuccess(BaseResponse data) {
                                super.onSuccess(data);
                                // Only success closes the screen; on failure the form stays open
                                // with what was entered.
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void dismissLoading() {
                                super.dismissLoading();
                                disProgressLoading();
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                showError(msg);
                                disProgressLoading();
                            }

                            @Override
                            public boolean onInterceptShowError(Throwable e) {
                                return true;
                            }
                        });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the map picker is handled; a cancelled pick leaves the
        // address and coordinates as they were.
        if (resultCode == RESULT_OK && requestCode == LOCATION_REQUEST_CODE) {
            PoiItem poiItem = data.getParcelableExtra("mapData");
            // Stored with Double.toString, so a longitude of 116.4 becomes "116.4".
            mLongitude = Double.toString(poiItem.getLatLonPoint().getLongitude());
            mLatitude = Double.toString(poiItem.getLatLonPoint().getLatitude());
            // Province, city, area name, snippet and title are joined with no separators, and the
            // result replaces whatever address was typed.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(poiItem.getProvinceName());
            stringBuilder.append(poiItem.getCityName());
            stringBuilder.append(poiItem.getAdName());
            stringBuilder.append(poiItem.getSnippet());
            stringBuilder.append(poiItem.getTitle());
            mAddressEt.setText(stringBuilder);
            // Puts the cursor at the end of the new address.
            mAddressEt.setSelection(mAddressEt.getText().toString().length());
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void requestApi() {

    }
}
