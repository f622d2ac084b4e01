/*
 * Fills each order-list row of a RecyclerView. `convert` first resets the row's padding,
 * visibility and dynamic child views, then fills the header fields. It maps the order-type string
 * to a branch that adds content lines and sets the price label and amount, then appends the status
 * tag, seller line, "more" popup trigger and bottom buttons. The content lines and bottom buttons
 * are built by the private add* helpers into two `LinearLayout`s that are emptied on every bind.
 * Popup items and bottom buttons pass a callback to `OrderVipTools.showOpenVipDialog`; when run,
 * it logs the item's MobStat event and routes to its jump URL.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter;

import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.imageloader.McgjImageLoader;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListItemButtonBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.util.OrderVipTools;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.lanvitor.android.router.core.Router;
import com.lanvitor.android.sdk.mobstat.lib.MobStat;

import java.util.List;

public class OrderTypeListNewAdapter extends AbstractMultiItemAdapter<OrderListItemBean>  {
    /**
     * When true, the row at adapter position 0 gets 12dp of top padding; all other rows, and every
     * row when false, get none.
     */
    private boolean isShowLine = true;

    public OrderTypeListNewAdapter(List<OrderListItemBean> list) {
        super(list);
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    @Override
    public void addItemTypeForAdapter() {
        // Only view type 0 is registered, so every item is bound with the same row layout.
        this.addItemType(0, R.layout.order_recycle_item_list_new);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListItemBean bean) {
        // The else branch must clear the padding, because a recycled holder may still carry the
        // 12dp it got while at position 0.
        if (holder.getAdapterPosition() == 0 && isShowLine){
            holder.itemView.setPadding(0, SizeUtils.dp2px(12),0,0);
        }else {
            holder.itemView.setPadding(0, 0,0,0);
        }
        McgjImageLoader.getInstance().loadImage(getContext(),bean.getOrderTypeIcon()).into((ImageView) holder.getView(R.id.iv_order_icon));
        holder.setText(R.id.tv_order_type,bean.getOrderTypeStr());
        holder.setText(R.id.tv_order_status,bean.getStatusTitle());
        // An empty status colour falls back to a fixed orange-red; a non-empty value is parsed by
        // `ColorUtils.string2Int` as a colour string such as "#RRGGBB".
        if (!TextUtils.isEmpty(bean.getStatusColor())){
            holder.setTextColor(R.id.tv_order_status, ColorUtils.string2Int(bean.getStatusColor()));
        }else {
            holder.setTextColor(R.id.tv_order_status, ColorUtils.string2Int("#FF3D00"));
        }
        holder.setText(R.id.tv_car_model,bean.getCarModel());
        holder.setText(R.id.tv_time,bean.getCreateAt());
        // Visibility is reset on every bind because recycled views keep the state left by the
        // previous item; the branches below may hide these views again.
        holder.setVisible(R.id.tv_price_tips,true);
        holder.setVisible(R.id.tv_price,true);
        holder.setGone(R.id.ll_logistics,true);
        holder.setGone(R.id.ll_deal_ref_tip,true);
        if (!TextUtils.isEmpty(bean.getOrderReminderTxt())){
            holder.setVisible(R.id.ll_deal_ref_tip,true);
            holder.setText(R.id.tv_deal_ref_tip,bean.getOrderReminderTxt());
        }
        //指导价
        TextView tvCarGuidedPrice =  holder.getView(R.id.tv_car_guided_price);
        tvCarGuidedPrice.setVisibility(View.GONE);
        holder.getView(R.id.ll_logistics).setVisibility(View.GONE);
        // Hidden first, then shown only when a guide price exists, so a recycled row never shows a
        // stale price.
        addGuidePrice(tvCarGuidedPrice,bean.getGuidePrice());
        //订单内容
        LinearLayout contentLay = holder.getView(R.id.lv_content);
        // The helpers only append children, so without clearing, a recycled row would pile up the
        // lines of every item it showed before.
        contentLay.removeAllViews();
        // Stays -1 for any order-type string not listed, which sends the item to the default (bare
        // car price) branch. `getOrderType` must be non-null, since switching on a null String
        // throws `NullPointerException`.
        int type = -1;
        switch (bean.getOrderType()){
            case "che168_buy_car_stages_order":type = 2;break;
            case "che168_finance_order":type = 1;break;
            case "che168_insurance_order":type = 0;break;
            case "che168_earnest_order":type = 3;break;
            case "ch168_offline_order":type = 5;break;
            case "ch168_hyfw_order":type = 4;break;
        }
        switch (type){
            case 0:
                // This replaces the car model text set above with the owner's name for insurance
                // orders.
                holder.setText(R.id.tv_car_model,"车主姓名："+bean.getCarOwnerName());
                // The insurance line gets a 30dp bottom margin only when a total price exists; see
                // `addTextBaoXian`.
                addTextBaoXian(contentLay,"投保险种：",bean.getInsuranceStr(),bean.getTotalPrice());
                holder.setText(R.id.tv_price_tips,"投保金额");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getTotalPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getTotalPrice()));
                // SpanUtils applies each setter to the text appended just before it, so only the
                // yen sign is 10sp; the amount keeps the TextView's own size. Unlike the other
                // branches, the yen sign here is not bold.
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setFontSize(10, true)
                        .append(bean.getTotalPrice()).create();
                break;
            case 1://finance order
                addTextView(contentLay,"客户姓名：",bean.getCarOwnerName());
                addTextView(contentLay,"业务类型：",bean.getBusinessTypeStr());
                addTextView(contentLay,"贷款类型：",bean.getInstalmentTypeStr());
                holder.setText(R.id.tv_price_tips,"贷款金额");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getTotalPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getTotalPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getTotalPrice()).create();
                break;
            case 2:
                addTextView(contentLay,"客户姓名：",bean.getCarOwnerName());
                addTextView(contentLay,"客户手机号：",bean.getCarOwnerPhone());
                holder.setText(R.id.tv_price_tips,"融资金额");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getTotalPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getTotalPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getTotalPrice()).create();
                break;
            // Earnest orders show the deposit and colour lines, and take their price from
            // `getDealPrice` instead of `getTotalPrice`.
            case 3:
                addTextView(contentLay,"订金：",bean.getSubPrice());
                addTextView(contentLay,"",bean.getColor());
                holder.setText(R.id.tv_price_tips,"成交价");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getDealPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getDealPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getDealPrice()).create();
                break;
            case 4:
                // The sub-type string picks the lines: "2" shows the logistics block and car
                // count, "3" shows colour and car count, and anything else shows deposit and
                // colour.
                switch (bean.getOrderTypeInt()){
                    case "2":
                        holder.setText(R.id.tv_price_tips,"物流费");
                        holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getDealPrice()));
                        holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getDealPrice()));
                        //物流
                        holder.setText(R.id.tv_wuliu_start,bean.getDepartAddr());
                        holder.setText(R.id.tv_wuliu_end,bean.getDestinationAddr());
                        // The logistics block stays visible if either address is non-empty, and is
                        // hidden only when both are empty.
                        holder.setGone(R.id.ll_logistics,(TextUtils.isEmpty(bean.getDepartAddr()) &&
                                TextUtils.isEmpty(bean.getDestinationAddr())));
                        // Concatenation makes this content non-empty even when `getCarNum` is null
                        // (giving "台数：null"), so this line is always added.
                        addTextView(contentLay,"","台数："+bean.getCarNum());
                        break;
                    case "3":
                        addTextView(contentLay,"",bean.getColor());
                        addTextView(contentLay,"","台数："+bean.getCarNum());
                        holder.setText(R.id.tv_price_tips,"垫款总额");
                        break;
                    default:
                        addTextView(contentLay,"订金：",bean.getSubPrice());
                        addTextView(contentLay,"",bean.getColor());
                        holder.setText(R.id.tv_price_tips,"成交价");
                        break;
                }
                // Applied after the inner switch, so the price label and amount for every sub-type
                // depend only on the deal price.
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getDealPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getDealPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getDealPrice()).create();
                break;
            case 5:
                addTextView(contentLay,"车主姓名：",bean.getCarOwnerName());
                addTextView(contentLay,"车主手机：",bean.getCarOwnerPhone());
                holder.setText(R.id.tv_price_tips,"成交价");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getDealPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getDealPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getDealPrice()).create();
                break;
            // Reached for type -1, i.e. any unmapped order type; price visibility follows
            // `getTotalPrice`.
            default:
                addTextView(contentLay,"裸车价：",bean.getPrice());
                addTextView(contentLay,"",bean.getColor());
                holder.setText(R.id.tv_price_tips,"成交价");
                holder.setGone(R.id.tv_price_tips,TextUtils.isEmpty(bean.getTotalPrice()));
                holder.setGone(R.id.tv_price,TextUtils.isEmpty(bean.getTotalPrice()));
                SpanUtils.with((TextView) holder.getView(R.id.tv_price))
                        .append(OrderListItemBean.getYen()).setBold().setFontSize(10, true)
                        .append(bean.getTotalPrice()).create();
                break;
        }
        //状态
        addTipButton(contentLay,bean);
        //卖家
        if(TextUtils.equals(bean.getOrderType(),"che168_earnest_order")){
            addTextViewShop(contentLay,"卖家 ",bean.getSellName());
        }else if(TextUtils.equals(bean.getOrderType(),"ch168_hyfw_order")){
            if(!TextUtils.isEmpty(bean.getSellName())
                    && !"2".equals(bean.getOrderTypeInt())
                    && !"3".equals(bean.getOrderTypeInt())){
                addTextViewShop(contentLay,"卖家 ",bean.getSellName());
            }
        }

        //更多按钮的使用
        if(bean.getMoreButton() != null && bean.getMoreButton().size() != 0){
            holder.setVisible(R.id.more_button_text,true);
            holder.getView(R.id.more_button_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobStat.onEvent("MCGJ_ORDER_BTN_MORE_C");
                    showPopList(v,bean.getMoreButton());
                }
            });
        }else {
            holder.setGone(R.id.more_button_text,true);
        }

        //底部按钮
        LinearLayout contentLay2 = holder.getView(R.id.rl_bottom_button_view);
        contentLay2.removeAllViews();
        addButtom(contentLay2,bean.getNormalButton());
    }

    /**
     * Shows a list popup anchored to the tapped view, 116dp wide and at most 170dp tall, with one
     * entry per button bean rendered by `OrderPopAdapter`.
     */
    private void showPopList(View v, List<OrderListItemButtonBean> moreButton){
        OrderPopAdapter adapter = new OrderPopAdapter(getContext(), moreButton);
        // The item listener is created before the popup exists, so it reaches the popup through
        // this one-element array. The array is filled just before `show`.
        final QMUIPopup[] popupHolder = new QMUIPopup[1];
        QMUIPopup mListPopup = QMUIPopups.listPopup(getContext(),
                SizeUtils.dp2px(116),
                SizeUtils.dp2px(170),
                adapter,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // The popup is dismissed before the VIP dialog check, so it closes
                        // whichever way that check ends.
                        popupHolder[0].dismiss();
                        OrderVipTools.getInstance().showOpenVipDialog(getContext(), "5",()->{
                            // For popup items the event is logged before routing; bottom buttons
                            // do the same two steps in the reverse order.
                            if (!TextUtils.isEmpty(moreButton.get(i).getMdName())){
                                MobStat.onEvent(moreButton.get(i).getMdName());
                            }

                            if (!TextUtils.isEmpty(moreButton.get(i).getJumpUrl())){
                                Router.start(getContext(),moreButton.get(i).getJumpUrl());
                            }

                        });
                    }
                }).animStyle(3).preferredDirection(1).arrow(true).radius(SizeUtils.dp2px(6)).shadow(true)
                .bgColor(ColorUtils.getColor(R.color.white)).borderWidth(1)
                .borderColor(ColorUtils.getColor(R.color.ui_text_line_color_EDEDF0))
                .arrowSize(SizeUtils.dp2px(10), SizeUtils.dp2px(6)).offsetX(SizeUtils.dp2px(-36)).offsetYIfTop(QMUIDisplayHelper.dp2px(getContext(),2));
        popupHolder[0] = mListPopup;
        mListPopup.show(v);
    }
    /**
     * 底部按钮
     * @param ll
     */
    private void addButtom(LinearLayout ll, List<OrderListItemButtonBean> list){
        // Iterates from the end, so for buttons [A, B, C] the container receives C, B, A in that
        // order.
        for (int i = list.size()-1; i >= 0; i--){
            OrderListItemButtonBean bean = list.get(i);
            View inflate = View.inflate(getContext(), R.layout.order_recylce_item_bottom, null);
            QMUIRoundButton button = inflate.findViewById(R.id.rbt_text);
            button.setText(bean.getButtonStr());
            ((QMUIRoundButtonDrawable) button.getBackground()).setStrokeColors(ColorStateList.valueOf(ColorUtils.getColor(bean.getStyleType() == 1?R.color.ui_primary_disable_color_B3CCFF: R.color.ui_text_hint_color_C8C8CC)));
            button.setTextColor(ColorUtils.getColor(bean.getStyleType() == 1? R.color.ui_primary_color_0055FF:R.color.ui_text_title_color_1B1C33));
            // Each lambda captures its own bean, so a tap acts on the button it was created for,
            // not on the last one in the loop.
            button.setOnClickListener(v -> {
                OrderVipTools.getInstance().showOpenVipDialog(getContext(), "5",()->{

                    if (!TextUtils.isEmpty(bean.getJumpUrl())){
                        Router.start(getContext(),bean.getJumpUrl());
                    }

                    if (!TextUtils.isEmpty(bean.getMdName())){
                        MobStat.onEvent(bean.getMdName());
                    }
                });
            });
            ll.addView(inflate);
        }
    }
    /**
     * 指导价设置
     * @param textView
     * @param guidePrice
     */
    private void addGuidePrice(TextView textView,String guidePrice){
        // An empty or null price hides the view; otherwise the label is prefixed, e.g. "5.98万"
        // becomes "指导价：5.98万".
        if (!TextUtils.isEmpty(guidePrice)){
            textView.setText("指导价："+guidePrice);
            textView.setVisibility(View.VISIBLE);
        }else {
            textView.setVisibility(View.GONE);
        }
    }
    //订单内容
    private void addTextView(LinearLayout ll,String title,String content){
        // Empty content adds nothing, so missing fields leave no blank lines. The title is a plain
        // prefix, e.g. ("订金：", "500") becomes "订金：500", and a "" title shows the content alone.
        if (TextUtils.isEmpty(content))
            return;
        TextView textView = new TextView(getContext());
        textView.setText(title+content);
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // Single line with an end ellipsis, and the line stops 130dp short of the container's
        // right edge, so long values are cut with "…" instead of wrapping.
        textView.setSingleLine(true);
        textView.setTextColor(getContext().getResources().getColor(R.color.ui_text_body_color_5E5E66));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(4);
        params.rightMargin = SizeUtils.dp2px(130);
        ll.addView(textView,params);
    }

    /**
     * 状态控件
     * @param ll
     * @param bean
     */
    private void addTipButton(LinearLayout ll,OrderListItemBean bean) {
        // No tag is added when the status text is empty.
        if (TextUtils.isEmpty(bean.getReturnMoneyStatusStr())){
            return;
        }
        View inflate = View.inflate(getContext(), R.layout.order_recylce_tip_bottom, null);
        QMUIRoundButton button = inflate.findViewById(R.id.rbt_tips);
        // Status "2" draws the tag in grey; every other value, including null, draws it in orange.
        if (TextUtils.equals(bean.getReturnMoneyStatusInt(),"2")) {
            ((QMUIRoundButtonDrawable) button.getBackground()).setStrokeColors(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC)));
            button.setTextColor(ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC));
        }else {
            ((QMUIRoundButtonDrawable) button.getBackground()).setStrokeColors(ColorStateList.valueOf(ColorUtils.getColor(R.color.ui_embellishment_color_FF7F00)));
            button.setTextColor(ColorUtils.getColor(R.color.ui_embellishment_color_FF7F00));
        }
        button.setText(bean.getReturnMoneyStatusStr());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(4);
        ll.addView(inflate,params);
    }

    //订单内容
    private void addTextViewShop(LinearLayout ll,String title,String content){
        if (TextUtils.isEmpty(content))
            return;
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setSingleLine(true);
        // Two spans: the title in body grey, then the content in bold black. Each colour applies
        // to the text appended just before it.
        SpanUtils.with(textView).append(title).setForegroundColor(getContext().getResources().getColor(R.color.ui_text_body_color_5E5E66))
                .append(content).setForegroundColor(getContext().getResources().getColor(R.color.ui_base_font_black_1B1C33)).setBold().create();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses a larger top margin (13dp) than the plain lines (4dp), and a 140dp right inset.
        params.topMargin = SizeUtils.dp2px(13);
        params.rightMargin = SizeUtils.dp2px(140);
        ll.addView(textView,params);
    }
    //保险险种
    private void addTextBaoXian(LinearLayout ll,String title,String content,String totalPrice){
        // Unlike `addTextView`, this line is neither single-line nor ellipsized, so a long list of
        // insurance types wraps.
        if (TextUtils.isEmpty(content))
            return;
        TextView textView = new TextView(getContext());
        textView.setText(title+content);
        textView.setTextSize(12);
        textView.setTextColor(getContext().getResources().getColor(R.color.ui_text_body_color_5E5E66));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = SizeUtils.dp2px(4);
        // The 30dp bottom margin is set only when a total price is present; otherwise the margin
        // is zero.
        if (!TextUtils.isEmpty(totalPrice)){
            params.bottomMargin = SizeUtils.dp2px(30);
        }else {
            params.bottomMargin = SizeUtils.dp2px(0);
        }
        ll.addView(textView,params);
    }
}
