/*
 * Previews a coupon from a JSON string passed in by goTo, and fills a broker header from the
 * coupon/getBrokerInfo request. Title, value, date range and rules text come from the JSON keys.
 * The applicable-models list depends on apply_scope: a value of 1 produces a single whole-store
 * line, and anything else produces one row per entry in "quoteJson". The broker request starts
 * before the JSON is checked, so the header loads even when no JSON was passed.
 */
package com.wellevio.mcgj.mcgjcouponbusiness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.wellevio.mcgj.android.sdk.arch.base.McgjBaseActivity;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.net.McgjHttpRequestWithYilu;
import com.wellevio.mcgj.android.sdk.uikit.widget.McgjCommonTitleView;
import com.wellevio.mcgj.sdk.librarys.response.McgjResponseThrowableHandle;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * 预览优惠券
 */
public class CouponPreviewActivity extends McgjBaseActivity {

    private ImageView imgv_user;
    private TextView tv_user_name;
    private TextView tv_company_name;
    private TextView tv_company_address;
    private TextView tv_title;
    private TextView tv_start_time;
    private TextView tv_value;
    private TextView id_tv_car_type;
    private LinearLayout lv_car_list;
    private TextView tv_car_tips;
    private TextView tv_car_title;
    private TextView tv_role;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_preview);
        imgv_user = findViewById(R.id.imgv_user);
        tv_user_name = findViewById(R.id.tv_user_name);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_company_address = findViewById(R.id.tv_company_address);
        tv_title = findViewById(R.id.tv_title);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_value = findViewById(R.id.tv_value);
        id_tv_car_type = findViewById(R.id.id_tv_car_type);
        lv_car_list = findViewById(R.id.lv_car_list);
        tv_car_tips = findViewById(R.id.tv_car_tips);
        tv_car_title = findViewById(R.id.tv_car_title);
        tv_role = findViewById(R.id.tv_role);

        // The title bar is restyled here (dark status bar, close-button padding, white title,
        // coloured background) before the builder configures it.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        TextView bt_base_close_textView = findViewById(R.id.bt_base_close_textView);
        bt_base_close_textView.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(10), SizeUtils.dp2px(12), SizeUtils.dp2px(10));
        TextView tv_base_title_content = findViewById(R.id.tv_base_title_content);
        tv_base_title_content.setTextColor(ColorUtils.getColor(R.color.white));
        findViewById(R.id.rl_base_common_title_view).setBackgroundColor(ColorUtils.getColor(R.color.ui_color_coupon_634DFF));
        McgjCommonTitleView.CommonTitleViewBuilder.newBuilder(findViewById(R.id.rl_base_common_title_view))
                .setTitleContent("预览优惠券")
                .showBackButton(true)
                .showLeftIcon(R.drawable.icon_coupon_whiteback)
                .setListener(new McgjCommonTitleView.CommonTitleListener() {
                    @Override
                    public void onCallBackListener() {
                        finish();
                    }

                })
                .build();

        // Called before the empty-JSON return below, so broker details still load when nothing was
        // passed.
        getUserData();
        String json = getIntent().getStringExtra("json");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        // The coupon's content is followed by a blank line and then a fixed disclaimer text.
        tv_role.setText(jsonObject.getString("content")+"\n\n以及免责声明：以上内容由经纪人自行发布，一鹿有车仅提供技术支持。查看更多>");
        tv_title.setText(jsonObject.getString("title"));
        tv_value.setText(jsonObject.getString("money"));
        // The two dates are joined into one range, "begin 至 end".
        tv_start_time.setText(jsonObject.getString("begin_date") + " 至 " + jsonObject.getString("end_date") );

        // fastjson's getIntValue returns 0 for a missing key, so a JSON without apply_scope takes
        // the specific-models branch.
        if(jsonObject.getIntValue("apply_scope") == 1){
            id_tv_car_type.setText("全部车型可用，具体使用细则请联系经纪人");
            tv_car_title.setText("适用车型");
            // The car tips view is hidden only in the whole-store case.
            tv_car_tips.setVisibility(View.GONE);

            TextView textView = new TextView(this);
            textView.setText("该优惠券全店通用（所有车型均可用）；");
            textView.setTextColor(ColorUtils.string2Int("#5E5E66"));
            lv_car_list.addView(textView);
        }else{
            id_tv_car_type.setText("部分车型可用，具体使用细则请联系经纪人；");

            JSONArray jsonArray2 = jsonObject.getJSONArray("quoteJson");

            // Without "quoteJson" the method returns early, leaving the car list empty and
            // tv_car_title unchanged.
            if(jsonArray2 == null){
                return;
            }

            for(int i=0;i<jsonArray2.size();i++){
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                TextView textView = new TextView(this);
                textView.setText(jsonObject2.getString("quote_name"));
                textView.setTextColor(ColorUtils.string2Int("#5E5E66"));
                // The 5dp bottom padding spaces out the model rows.
                textView.setPadding(0,0,0,SizeUtils.dp2px(5));
                lv_car_list.addView(textView);
            }
        }
    }

    private void getUserData() {

        showPageLoadingView(null);
        // The request sends no parameters, so the broker shown here does not depend on the
        // previewed coupon.
        addDisposable(McgjHttpRequestWithYilu.postFormEncryptDefault("coupon/getBrokerInfo" ,new HashMap<>() ,JSONObject.class ,new Consumer<JSONObject>() {
            @Override
            public void accept(JSONObject jsonObject) throws Exception {
                hidePageLoadingView();
                tv_user_name.setText(jsonObject.getString("nickname"));
                tv_company_name.setText("公司：" + jsonObject.getString("shop_name"));
                tv_company_address.setText("地址：" + jsonObject.getString("address"));
                McgjImageLoader.getInstance().loadImage(CouponPreviewActivity.this ,jsonObject.getString("photo")).into(imgv_user);
            }
        } ,new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                hidePageLoadingView();
                McgjResponseThrowableHandle.handleParseException(throwable);
            }
        }));
    }

    /**
     * Opens the preview and passes the coupon as a JSON string in the "json" extra. The keys read
     * from it are content, title, money, begin_date, end_date, apply_scope and quoteJson.
     */
    public static void goTo(Context context ,String json){
        Intent intent = new Intent(context, CouponPreviewActivity.class);
        intent.putExtra("json" ,json);
        context.startActivity(intent);
    }
}
