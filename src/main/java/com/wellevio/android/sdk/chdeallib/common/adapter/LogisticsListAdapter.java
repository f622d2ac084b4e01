/*
 * Binds each logistics order entry to one list row, showing the order time, origin, destination,
 * model, a highlighted car count, optional deposit and freight lines, a status text and two
 * buttons. The price block's visibility is derived from its two child lines after they are set, so
 * those two steps must run before that check. The isPosition flag controls both the call button's
 * styling and the confirm button's visibility. Taps on the confirm button are passed on through
 * the base adapter's child-click mechanism.
 */
package com.wellevio.android.sdk.chdeallib.common.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.LogisticsListBean;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 类描述:物流
 */
public class LogisticsListAdapter extends BaseQuickAdapter<LogisticsListBean.ListBeanX.ListBean, BaseViewHolder> {
    /**
     * Used only to resolve color resources when styling the call button.
     */
    private Context context;

    public LogisticsListAdapter(@Nullable Context context, @Nullable List<LogisticsListBean.ListBeanX.ListBean> data) {
        super(R.layout.dealsdk_item_content_logistics_order_info_layout, data);
        this.context = context;
    }

    /**
     * Every view state is set in both branches of each condition, so a recycled row never keeps
     * the previous item's visibility, text color or background.
     */
    @Override
    public void convert(BaseViewHolder helper, LogisticsListBean.ListBeanX.ListBean item) {
        //订单时间
        helper.setText(R.id.tv_name,item.getCreateTime());
        //出发地
        helper.setText(R.id.city_tv, item.getOrigin());
        //目的地
        helper.setText(R.id.to_city_tv, item.getDestination());
        //车系车型
        helper.setText(R.id.car_name_tv, item.getModelName());
        TextView numberTv =helper.getView(R.id.number_tv);
        // The count sits between a fixed two-character prefix and a one-character suffix, so the
        // span range 2 to length-1 covers exactly the digits: for carNum 12 the text has five
        // characters and the span covers indices 2 and 3.
        SpannableString ss = new SpannableString("数量"+item.getCarNum()+"台");
        // Color and bold use the same range, so both apply only to the count and never to the
        // prefix or suffix.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4040")),2,ss.length()-1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StyleSpan(Typeface.BOLD),2,ss.length()-1,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        numberTv.setText(ss);
        //定金
        String guidePrice=item.getEarnestMoney();
        // The deposit row is hidden when the value is empty or "0.00".
        if (!TextUtils.isEmpty(guidePrice) && !guidePrice.equals("0.00")) {
            helper.getView(R.id.guide_price_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.guide_price_tv, "定金：" + guidePrice + "元");
        } else {
            helper.getView(R.id.guide_price_tv).setVisibility(View.GONE);
        }

        //物流费合计
        String logisticMoney=item.getLogisticMoney();
        // Uses the same rule as the deposit line, which is an exact string comparison, so a value
        // such as "0" or "0.0" is still shown.
        if (!TextUtils.isEmpty(logisticMoney)&&!logisticMoney.equals("0.00")) {
            helper.getView(R.id.total_price_tv).setVisibility(View.VISIBLE);
            helper.setText(R.id.total_price_tv,"物流费合计："+logisticMoney+"元");
        } else {
            helper.getView(R.id.total_price_tv).setVisibility(View.GONE);
        }

        //定金和物流费合计都没有 隐藏价格布局
        if(helper.getView(R.id.guide_price_tv).getVisibility()==View.GONE&&helper.getView(R.id.total_price_tv).getVisibility()==View.GONE){
            helper.getView(R.id.price_layout).setVisibility(View.GONE);
        }else{
            // Shown when at least one of the two price lines is visible.
            helper.getView(R.id.price_layout).setVisibility(View.VISIBLE);
        }

        //状态
        helper.setText(R.id.status_order_tv,item.getStatusStr());

        //拨打按钮
        if(item.getButtonInfo()!=null&&!TextUtils.isEmpty(item.getButtonInfo().getName())){
            // The call button appears only when buttonInfo is non-null and has a non-empty name,
            // and that name becomes its label.
            helper.getView(R.id.call_phone_btn).setVisibility(View.VISIBLE);
            helper.setText(R.id.call_phone_btn,item.getButtonInfo().getName());
            // Only the value 0 gets the first text color and background; any other isPosition
            // value gets the alternate pair.
            if(item.getIsPosition()==0){//已定位
                helper.setTextColor(R.id.call_phone_btn, context.getResources().getColor(R.color.real_car_color_white));
                helper.setBackgroundRes(R.id.call_phone_btn,R.drawable.dealsdk_shape_blue_angle_oval);
            }else{//未定位
                helper.setTextColor(R.id.call_phone_btn, context.getResources().getColor(R.color.dealsdk_blue_01));
                helper.setBackgroundRes(R.id.call_phone_btn,R.drawable.dealsdk_shape_content_new_order_info);
            }
        }else{
            helper.getView(R.id.call_phone_btn).setVisibility(View.GONE);
        }

        //确定按钮
        if(item.getIsPosition()==0){//已定位
            // The confirm button's visibility depends only on whether isPosition is 0 and is set
            // through the holder's setGone flag.
            helper.setGone(R.id.determine_submit_btn,false);
        }else{//未定位
            helper.setGone(R.id.determine_submit_btn,true);
        }

        // Registers the confirm button as a clickable child, so its taps reach the adapter's
        // child-click listener instead of being handled in this method.
        helper.addOnClickListener(R.id.determine_submit_btn);
    }
}
