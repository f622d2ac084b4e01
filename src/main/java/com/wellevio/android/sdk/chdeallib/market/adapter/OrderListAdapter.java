/*
 * Binds a mixed list of order entities to list rows, picking one of eight row layouts by view
 * type. The constructor pairs each type code with a layout, and convert reads the holder's view
 * type, checks the entity class with instanceof and hands the row to one binder per order kind.
 * Most binders follow the same path: tag name and icon, an unread dot, status text and colour, the
 * first car of the car list, a styled price, an optional settle time, a shop block or a model and
 * sale count from setCarModelCountView, and a bottom bar whose buttons setOnItemButtonClicks
 * fills. Clicks reach the host only through the two listener fields, which are read when a click
 * happens. Insurance rows instead pass their first button's link to the router callback taken from
 * ChDealLibConfigure.
 */
package com.wellevio.android.sdk.chdeallib.market.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.entity.OrderBaoXianMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBaseMultiItemEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBatchPurchaseMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBatchSellMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderBuyMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderLoanMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderLogisticsMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderPrivilegeCarMultipleEntity;
import com.wellevio.android.sdk.chdeallib.entity.OrderSaleMultipleEntity;
import com.wellevio.android.sdk.chdeallib.utils.ScreenUtils;
import com.wellevio.android.sdk.chdeallib.utils.init.ChDealLibConfigure;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseMultiItemQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.text.MessageFormat;
import java.util.List;

/**
 * The adapter itself keeps only the context and two optional listeners. All row state lives in the
 * views of each holder, so a binder must set or hide every view it touches, or a reused holder
 * keeps what an earlier row put there.
 */
public class OrderListAdapter extends BaseMultiItemQuickAdapter<OrderBaseMultiItemEntity, BaseViewHolder> {

    /**
     * Type codes 1000 to 1007 are the keys the constructor passes to addItemType and that convert
     * switches on. An entity whose view type is not one of these codes matches no case in convert
     * and is not bound at all.
     */
    public static final int ITEM_TYPE_00 = 1000;//买车订单
    public static final int ITEM_TYPE_01 = 1001;//卖车订单
    public static final int ITEM_TYPE_02 = 1002;//物流订单
    public static final int ITEM_TYPE_03 = 1003;//贷款订单
    public static final int ITEM_TYPE_04 = 1004;//特权车订单
    public static final int ITEM_TYPE_05 = 1005;//批售采购订单
    public static final int ITEM_TYPE_06 = 1006;//批售卖车订单
    public static final int ITEM_TYPE_07 = 1007;//保险订单

    /**
     * Context kept for resource lookups (drawables, colours), dp conversion, Picasso and the
     * router call on insurance rows.
     */
    private Context mContext;
    /**
     * Optional receiver for bottom-bar button clicks. It may stay null, in which case clicks on
     * those buttons do nothing. It is read inside each click handler rather than captured at bind
     * time, so setting it after rows exist still takes effect.
     */
    private OnCallBackListener onCallBackListener;
    /**
     * Optional receiver for taps on the member icon in the shop block. As with the button
     * listener, it is null-checked when the tap happens, so a null value simply drops the tap.
     */
    private OnYiLuCallBackListener<OrderBuyMultipleEntity.YiluMemberBean> onYiLuCallBackListener;

    /**
     * The caller's list goes to the base adapter. The context is stored before any row can be
     * bound, since every binder reads it.
     */
    public OrderListAdapter(Context context, List<OrderBaseMultiItemEntity> data) {
        super(data);
        mContext = context;
        // Each addItemType call ties a type code to the layout inflated for rows of that type. The
        // binder chosen in convert must only look up view ids that this layout contains.
        addItemType(ITEM_TYPE_00, R.layout.dealsdk_item_order_list_for_buy_car_layout);
        addItemType(ITEM_TYPE_01, R.layout.dealsdk_item_order_list_for_sale_car_layout);
        addItemType(ITEM_TYPE_02, R.layout.dealsdk_item_order_list_for_logistics_car_layout);
        // Loan rows share the logistics layout, so the loan binder fills the same start and
        // destination address views as the logistics binder.
        addItemType(ITEM_TYPE_03, R.layout.dealsdk_item_order_list_for_logistics_car_layout);
        // Privilege-car rows reuse the sale-car layout, which is why their binder touches the same
        // ids as setOrderSaleInfo plus the tag view.
        addItemType(ITEM_TYPE_04, R.layout.dealsdk_item_order_list_for_sale_car_layout);
        addItemType(ITEM_TYPE_05, R.layout.dealsdk_item_order_list_for_batch_purchase_layout);
        // Both batch order kinds use one layout, and their two binders fill it in nearly the same
        // way.
        addItemType(ITEM_TYPE_06, R.layout.dealsdk_item_order_list_for_batch_purchase_layout);
        addItemType(ITEM_TYPE_07, R.layout.dealsdk_item_order_list_for_baoxian_layout);
    }

    /**
     * The switch uses the holder's view type, and the instanceof test guards each cast. If an
     * entity reports a type whose class does not match, the row is left as it was and no exception
     * is thrown. The item is final so the binders' click handlers can capture it.
     */
    @Override
    protected void convert(BaseViewHolder helper, final OrderBaseMultiItemEntity item) {
        // Each case binds exactly one entity class. Adding an order kind means a new type code, a
        // new addItemType call in the constructor, a new case here and a matching binder.
        switch (helper.getItemViewType()) {
            case ITEM_TYPE_00://买车
                if (item instanceof OrderBuyMultipleEntity) {
                    OrderBuyMultipleEntity temp = (OrderBuyMultipleEntity) item;
                    setOrderBuyInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_01://卖车
                if (item instanceof OrderSaleMultipleEntity) {
                    OrderSaleMultipleEntity temp = (OrderSaleMultipleEntity) item;
                    setOrderSaleInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_02://物流
                if (item instanceof OrderLogisticsMultipleEntity) {
                    OrderLogisticsMultipleEntity temp = (OrderLogisticsMultipleEntity) item;
                    setOrderLogisticsInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_03://贷款
                if (item instanceof OrderLoanMultipleEntity) {
                    OrderLoanMultipleEntity temp = (OrderLoanMultipleEntity) item;
                    setOrderLoanInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_04://特权车
                if (item instanceof OrderPrivilegeCarMultipleEntity) {
                    OrderPrivilegeCarMultipleEntity temp = (OrderPrivilegeCarMultipleEntity) item;
                    setOrderPrivilegeCarInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_05://批售采购订单
                if (item instanceof OrderBatchPurchaseMultipleEntity) {
                    OrderBatchPurchaseMultipleEntity temp = (OrderBatchPurchaseMultipleEntity) item;
                    setOrderBatchPurchaseInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_06://批售卖车订单
                if (item instanceof OrderBatchSellMultipleEntity) {
                    OrderBatchSellMultipleEntity temp = (OrderBatchSellMultipleEntity) item;
                    setOrderBatchSellInfo(helper, temp);
                }
                break;
            case ITEM_TYPE_07://保险订单
                if (item instanceof OrderBaoXianMultipleEntity) {
                    OrderBaoXianMultipleEntity temp = (OrderBaoXianMultipleEntity) item;
                    setOrderBaoXianInfo(helper, temp);
                }
                break;
        }
    }

    /**
     * Binds a car-purchase row. It differs from the sale binder mainly in the equity tag at the
     * end. Most getters on the item are used without null checks, and getMoneyStr() in particular
     * must not be null because its length() is called.
     */
    private void setOrderBuyInfo(BaseViewHolder helper, final OrderBuyMultipleEntity item) {
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        // Only an unread value of exactly 1 shows the dot. Any other value clears the compound
        // drawable, which is required so that a reused row does not keep a dot from an earlier
        // order.
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to
            // the drawable's minimum size here; without them the dot would have zero size and not
            // appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        // Glide ties the load to the ImageView, so loading into a reused view replaces the earlier
        // request for that view.
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        helper.setText(R.id.order_status_tv, item.getStatusText());
        // A non-empty status colour goes through Color.parseColor, which throws
        // IllegalArgumentException for text it cannot parse, such as a name it does not know.
        // Nothing here catches it. An empty or null value falls back to the library colour
        // resource.
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        // Only the first car of the list is shown. A null or empty list writes empty strings, so
        // the guide price, name and colour views are cleared rather than left showing a previous
        // order.
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        helper.setText(R.id.car_color_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getColor() : "");//颜色
        helper.setText(R.id.car_deposit_tv, item.getDeposit());//定金
        // The price text is the money label, two tab characters, then the price. Let m be the
        // label length. For a label of 2 characters and price "￥92.00万" (7 characters), the text
        // is 11 characters long and the bold span covers [2, 11), tabs included.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        // The test is really whether the price has more than one character, because the two tabs
        // already count for 2. In the example, 11 - 2 = 9 > 3, so [2, 5), the tabs and "￥", get
        // 8dp, and [5, 11), "92.00万", gets 15dp. A one-character price keeps the view's default
        // size.
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        // The colour span starts at the end of the label, so the label keeps the view's own colour
        // while the tabs and the price take the highlight colour.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);//车价
        // The settle-time view is shown only when there is text for it and is hidden otherwise, so
        // it takes no space for orders without a settle time.
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // These four views form two mutually exclusive blocks: the count text, or the shop name
        // with its type label and member icon. Each branch below shows one block and hides the
        // other.
        TextView carCountTv = (TextView) helper.getView(R.id.car_count_txt);
        TextView userNameTv = (TextView) helper.getView(R.id.user_name_text);
        TextView userNameTypeTv = (TextView) helper.getView(R.id.user_name_text_iv);
        ImageView yiluIv = (ImageView) helper.getView(R.id.yilu_plus_ic_iv);
        // The count block is used only when both the shop name and the avatar are empty. The
        // avatar is only tested here; this binder never displays it.
        if (TextUtils.isEmpty(item.getShopName()) && TextUtils.isEmpty(item.getAvatar())) {
            userNameTv.setText("");
            userNameTv.setVisibility(View.GONE);
            userNameTypeTv.setVisibility(View.GONE);
            yiluIv.setVisibility(View.GONE);
            carCountTv.setVisibility(View.VISIBLE);
            // Any exception from formatting the count text, for example a malformed MessageFormat
            // pattern, is printed and swallowed so the rest of the row still binds. In that case
            // the count view keeps whatever text it had before.
            try {
                setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The member icon is made visible here and then hidden again below if the member or
            // its icon is missing.
            userNameTv.setVisibility(View.VISIBLE);
            userNameTypeTv.setVisibility(View.VISIBLE);
            yiluIv.setVisibility(View.VISIBLE);
            // The count view is cleared as well as hidden so no stale count remains if a later
            // bind of this holder shows it again.
            carCountTv.setText("");
            carCountTv.setVisibility(View.GONE);
            userNameTv.setText(item.getShopName());
            userNameTypeTv.setText(item.getShowType());
            // The icon is loaded and made clickable only when a member exists and has a non-empty
            // icon URL.
            if (item.getYiluMember() != null && !TextUtils.isEmpty(item.getYiluMember().getIcon())) {
                Picasso.with(mContext).load(item.getYiluMember().getIcon()).into(yiluIv);
                yiluIv.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and captures this row's item, so a tap
                // reports the member of the order now shown, not one bound earlier to the same
                // holder.
                yiluIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onYiLuCallBackListener != null) {
                            onYiLuCallBackListener.onCallBack(v, item.getYiluMember());
                        }
                    }
                });
            } else {
                // With no icon the view is only hidden; any listener set by an earlier bind stays
                // attached but cannot be tapped while the view is gone.
                yiluIv.setVisibility(View.GONE);
            }
        }
        // The bottom bar is hidden only when the create time is empty and there are no buttons.
        // Either one alone keeps it visible.
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        // Buttons are set up even when the bar is hidden, so their visibility and listeners match
        // this item once the bar is shown again.
        setOnItemButtonClicks(item.getButtonList(), helper);
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        // The tag appears only when equity info exists. An issue value of exactly "0" gives orange
        // text on the orange background; any other value, null included, gives grey.
        if (item.getEquityInfo() != null) {//特权车的标签内容
            tvTag.setText(item.getEquityInfo().getIssueTips());
            tvTag.setVisibility(View.VISIBLE);
            if ("0".equals(item.getEquityInfo().getIssue())) {
                tvTag.setTextColor(Color.parseColor("#FF7F00"));
                tvTag.setBackgroundResource(R.drawable.dealsdk_orage_bg);
            } else {
                tvTag.setTextColor(Color.parseColor("#8D8E99"));
                tvTag.setBackgroundResource(R.drawable.dealsdk_gray_bg);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a car-sale row. It follows the same steps as setOrderBuyInfo with no equity tag, and
     * settle time and create time are written before the price rather than after it.
     */
    private void setOrderSaleInfo(BaseViewHolder helper, final OrderSaleMultipleEntity item) {
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        helper.setText(R.id.car_color_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getColor() : "");//颜色
        helper.setText(R.id.car_deposit_tv, item.getDeposit());//定金
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // Same price layout and span offsets as in the purchase row: with label length m, bold and
        // colour start at m, and the size split at m + 3 falls just after the first price
        // character.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.car_count_txt);
        TextView userNameTv = (TextView) helper.getView(R.id.user_name_text);
        TextView userNameTypeTv = (TextView) helper.getView(R.id.user_name_text_iv);
        ImageView yiluIv = (ImageView) helper.getView(R.id.yilu_plus_ic_iv);
        // The same choice between the count block and the shop block as in the purchase row
        // applies, again keyed on both shop name and avatar being empty.
        if (TextUtils.isEmpty(item.getShopName()) && TextUtils.isEmpty(item.getAvatar())) {
            userNameTv.setText("");
            userNameTv.setVisibility(View.GONE);
            userNameTypeTv.setVisibility(View.GONE);
            yiluIv.setVisibility(View.GONE);
            carCountTv.setVisibility(View.VISIBLE);
            try {
                setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userNameTv.setVisibility(View.VISIBLE);
            userNameTypeTv.setVisibility(View.VISIBLE);
            yiluIv.setVisibility(View.VISIBLE);
            carCountTv.setText("");
            carCountTv.setVisibility(View.GONE);
            userNameTv.setText(item.getShopName());
            userNameTypeTv.setText(item.getShowType());
            // The member-icon listener again captures this item and reads the listener field only
            // at tap time.
            if (item.getYiluMember() != null && !TextUtils.isEmpty(item.getYiluMember().getIcon())) {
                Picasso.with(mContext).load(item.getYiluMember().getIcon()).into(yiluIv);
                yiluIv.setVisibility(View.VISIBLE);
                yiluIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onYiLuCallBackListener != null) {
                            onYiLuCallBackListener.onCallBack(v, item.getYiluMember());
                        }
                    }
                });
            } else {
                yiluIv.setVisibility(View.GONE);
            }
        }
        // The bottom bar stays visible if either the create time or at least one button is
        // present.
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
    }

    /**
     * Binds a logistics row. It shows start and destination cities in place of colour and deposit,
     * and its layout has no shop block, so there is no choice between blocks.
     */
    private void setOrderLogisticsInfo(BaseViewHolder helper, final OrderLogisticsMultipleEntity
            item) {
        // Unlike the purchase and sale rows, the icon is loaded before the tag name is set; the
        // two steps do not depend on each other.
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        // Start and destination cities are set straight from the item with no empty check.
        helper.setText(R.id.start_addr_tv, item.getStartCity());//出发地
        helper.setText(R.id.end_addr_tv, item.getDestinationCity());//目的地
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // The price here is built the same way as elsewhere: with label length m, the 8dp and 15dp
        // size spans split at m + 3 only when the price is longer than one character.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);//运费
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.user_name_text);
        // In this layout the count text goes into the user-name view, not a separate count view.
        // If formatting throws, that view keeps its earlier text.
        try {
            setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The same rule as the other rows: the bar is hidden only if both the create time and the
        // button list are empty.
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
    }

    /**
     * Binds a loan row. It uses the logistics layout and fills it exactly as setOrderLogisticsInfo
     * does, including start and destination cities.
     */
    private void setOrderLoanInfo(BaseViewHolder helper, final OrderLoanMultipleEntity item) {
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        // The loan entity exposes the same start and destination getters, which fill the address
        // views this shared layout contains.
        helper.setText(R.id.start_addr_tv, item.getStartCity());//出发地
        helper.setText(R.id.end_addr_tv, item.getDestinationCity());//目的地
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.user_name_text);
        // As in the logistics row, the count text is written into the user-name view, and a
        // formatting failure leaves that view unchanged.
        try {
            setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
    }

    /**
     * Binds a privilege-car row on the sale layout. It carries the same shop-or-count block as the
     * sale row plus the equity tag that the purchase row also shows.
     */
    private void setOrderPrivilegeCarInfo(BaseViewHolder helper, final OrderPrivilegeCarMultipleEntity item) {
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        helper.setText(R.id.car_color_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getColor() : "");//颜色
        helper.setText(R.id.car_deposit_tv, item.getDeposit());//定金
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // The price spans use the same offsets as in the other binders, so a change to the tab
        // separator would require changing the m + 3 split in every binder together.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.car_count_txt);
        TextView userNameTv = (TextView) helper.getView(R.id.user_name_text);
        TextView userNameTypeTv = (TextView) helper.getView(R.id.user_name_text_iv);
        ImageView yiluIv = (ImageView) helper.getView(R.id.yilu_plus_ic_iv);
        // Rows with neither a shop name nor an avatar show the model and sale count; all others
        // show the shop name, type label and, when present, the member icon.
        if (TextUtils.isEmpty(item.getShopName()) && TextUtils.isEmpty(item.getAvatar())) {
            userNameTv.setText("");
            userNameTv.setVisibility(View.GONE);
            userNameTypeTv.setVisibility(View.GONE);
            yiluIv.setVisibility(View.GONE);
            carCountTv.setVisibility(View.VISIBLE);
            try {
                setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            userNameTv.setVisibility(View.VISIBLE);
            userNameTypeTv.setVisibility(View.VISIBLE);
            yiluIv.setVisibility(View.VISIBLE);
            carCountTv.setText("");
            carCountTv.setVisibility(View.GONE);
            userNameTv.setText(item.getShopName());
            userNameTypeTv.setText(item.getShowType());
            if (item.getYiluMember() != null && !TextUtils.isEmpty(item.getYiluMember().getIcon())) {
                Picasso.with(mContext).load(item.getYiluMember().getIcon()).into(yiluIv);
                yiluIv.setVisibility(View.VISIBLE);
                yiluIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onYiLuCallBackListener != null) {
                            onYiLuCallBackListener.onCallBack(v, item.getYiluMember());
                        }
                    }
                });
            } else {
                yiluIv.setVisibility(View.GONE);
            }
        }
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
        // The tag view is shown or hidden on every bind, so a reused holder never keeps a tag from
        // another order.
        TextView tvTag = (TextView) helper.getView(R.id.tv_tag);
        if (item.getEquityInfo() != null) {//特权车的标签内容
            tvTag.setText(item.getEquityInfo().getIssueTips());
            tvTag.setVisibility(View.VISIBLE);
            // Only the string "0" selects the orange style; a null issue value does not throw here
            // and gets the grey style.
            if ("0".equals(item.getEquityInfo().getIssue())) {
                tvTag.setTextColor(Color.parseColor("#FF7F00"));
                tvTag.setBackgroundResource(R.drawable.dealsdk_orage_bg);
            } else {
                tvTag.setTextColor(Color.parseColor("#8D8E99"));
                tvTag.setBackgroundResource(R.drawable.dealsdk_gray_bg);
            }
        } else {
            tvTag.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a batch-purchase row. It writes the count into the user-name view and sets settle time
     * after the price and count.
     */
    private void setOrderBatchPurchaseInfo(BaseViewHolder helper, final OrderBatchPurchaseMultipleEntity
            item) {
        helper.setText(R.id.order_type_value, item.getOrderTagName());
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        helper.setText(R.id.car_color_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getColor() : "");//颜色
        helper.setText(R.id.car_deposit_tv, item.getDeposit());//定金
        // The price spans follow the same rules as the other binders; getMoneyStr() must be
        // non-null for the offsets to be computed.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位  //￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.user_name_text);
        // An exception while building the count is printed and the bind carries on with the settle
        // time, create time and buttons.
        try {
            setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // The bar hides only when the create time is empty and the button list is null or empty.
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
    }

    /**
     * Binds a batch-sell row on the same layout as the batch-purchase row, with the same steps
     * apart from the tag name being set only once.
     */
    private void setOrderBatchSellInfo(BaseViewHolder helper, final OrderBatchSellMultipleEntity item) {
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        if (item.getUnread() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.dealsdk_red_shape_for_order);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            orderTypeTv.setCompoundDrawables(null, null, drawable, null);
        } else {
            orderTypeTv.setCompoundDrawables(null, null, null, null);
        }
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.guide_price_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getGuidePrice() : "");//指导价
        helper.setText(R.id.car_name_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getModelName() : "");//车名
        helper.setText(R.id.car_color_tv, item.getCarList() != null && !item.getCarList().isEmpty() ? item.getCarList().get(0).getColor() : "");//颜色
        helper.setText(R.id.car_deposit_tv, item.getDeposit());//定金
        // The same label, two tabs and price construction is used, with the same m + 3 split
        // between the 8dp and 15dp spans.
        SpannableString spannableString = new SpannableString(item.getMoneyStr() + "\t\t" + item.getPrice());
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        if (spannableString.length() - item.getMoneyStr().length() > 3) {//金额大于3位    ￥92.00万
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 8)), item.getMoneyStr().length(), item.getMoneyStr().length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置￥文字大小
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.dp2px(mContext, 15)), item.getMoneyStr().length() + 3, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置金额文字大小
        }
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_text_import_mcgj)), item.getMoneyStr().length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        helper.setText(R.id.sale_price_txt, spannableString);
        //车型车数
        TextView carCountTv = (TextView) helper.getView(R.id.user_name_text);
        // The count goes to the user-name view as in the batch-purchase binder.
        try {
            setCarModelCountView(carCountTv, item.getSaleStr(), item.getModelNum(), item.getSaleNum());//车型车数
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(item.getSettleTimeText())) {//结算时间
            helper.setText(R.id.order_status_tv_other, item.getSettleTimeText());
            helper.getView(R.id.order_status_tv_other).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.order_status_tv_other).setVisibility(View.GONE);
        }
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // The bottom bar rule is the same as in the other binders.
        if (TextUtils.isEmpty(item.getCreateTime()) && (item.getButtonList() == null || item.getButtonList().isEmpty())) {//都为空，底部不显示
            helper.getView(R.id.bottom_layout).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.bottom_layout).setVisibility(View.VISIBLE);
        }
        setOnItemButtonClicks(item.getButtonList(), helper);
    }

    /**
     * Binds an insurance row. It has no unread dot, no price spans and no call to
     * setOnItemButtonClicks; the owner name fills the car-name view, the insurance type fills the
     * description, and the price is plain text.
     */
    private void setOrderBaoXianInfo(BaseViewHolder helper, final OrderBaoXianMultipleEntity item) {
        ImageView orderTypeIv = (ImageView) helper.getView(R.id.order_type_value_iv);
        Glide.with(orderTypeIv).load(item.getOrderTagIcon()).into(orderTypeIv);
        TextView orderTypeTv = (TextView) helper.getView(R.id.order_type_value);
        orderTypeTv.setText(item.getOrderTagName());
        // The status colour follows the same rule as elsewhere: a parsed colour string when
        // present, the library colour resource when empty.
        helper.setText(R.id.order_status_tv, item.getStatusText());
        if (!TextUtils.isEmpty(item.getStatusColor())) {
            helper.setTextColor(R.id.order_status_tv, Color.parseColor(item.getStatusColor()));
        } else {
            helper.setTextColor(R.id.order_status_tv, mContext.getResources().getColor(R.color.deal_sdk_car_setting_FF3D00));
        }
        helper.setText(R.id.car_name_tv, item.getOwner_name());
        helper.setText(R.id.tv_des, item.getInsurance_type());
        helper.setText(R.id.tv_price, item.getPrice());//价格
        helper.setText(R.id.status_order_tv, item.getCreateTime());//下单时间
        // Button 1 gets its own listener here, so its label and visibility come from the layout
        // and are not set from the item. At click time the first button's src, if the list is
        // non-empty, goes to toEnterRouter on the callback returned by ChDealLibConfigure;
        // onCallBackListener is not used for these rows.
        helper.getView(R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null or empty button list the click does nothing.
                if (item.getButtonList() != null && item.getButtonList().size() > 0) {
                    String url = item.getButtonList().get(0).getSrc();
                    ChDealLibConfigure.newInstance().getCallBack().toEnterRouter(mContext, url);
                }
            }
        });

    }

    /**
     * 设置车型车数
     *
     * @param textView 显示的控件
     * @param saleStr  例如    {modelNum}款{saleNum}台
     * @param modelNum 车型数量
     * @param saleNum  成交车数
     */
    private void setCarModelCountView(TextView textView, String saleStr, String modelNum, String saleNum) {
        // An empty or null template clears the view's text and returns at once, so no text from a
        // recycled row remains.
        if (TextUtils.isEmpty(saleStr)) {
            textView.setText("");
            return;
        }
        // Turns the named placeholders into MessageFormat argument indices:
        // "{modelNum}款{saleNum}台" becomes "{0}款{1}台". The replace affects every occurrence of
        // those words, inside braces or not.
        saleStr = saleStr.replace("modelNum", "0").replace("saleNum", "1");
        // Fills the indices with the two strings, so modelNum "3" and saleNum "12" give "3款12台".
        // MessageFormat writes a null argument as "null" and treats single quotes as quoting, and
        // it throws on a malformed pattern, which is why every caller wraps this in try/catch.
        saleStr = MessageFormat.format(saleStr, modelNum, saleNum);
        // Spans are added to this copy of the final text, and offsets are found by searching that
        // text, not the template.
        SpannableString spannableString = new SpannableString(saleStr);
        // start begins at -1 so the model span is skipped unless a valid start is found below.
        int start = -1;
        int end = 0;
        // The model number is taken to end right before the first "款" and to be exactly as long as
        // modelNum. For "共3款12台" with modelNum "3", index1 is 2 and start is 1, so "3" is styled.
        int index1 = saleStr.indexOf("款");
        // The test uses >= so a number at the very start of the text still gets a span, and an
        // empty modelNum leaves start at -1 and skips the span.
        if (!TextUtils.isEmpty(modelNum) && index1 >= modelNum.length()) {
            start = index1 - modelNum.length();
        }
        // end is index1 even when it is -1; the start < end test then rejects the span, so a
        // template without "款" gets no model styling.
        end = index1;
        // The number may also begin the text. For "3款12台", index1 is 1, so start is 0 and "3"
        // spans [0, 1). A missing "款" gives end = -1 and no span.
        if (start >= 0 && start < end) {//改变车型数字和最后一个字的样式 加粗红色
            // The model number is both bold and red, using the library's red colour resource.
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_red_color)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The sale number is located the same way, ending right before the first "台". For "3款12台"
        // with saleNum "12", index2 is 4, start is 2 and [2, 4) covers "12".
        int index2 = saleStr.indexOf("台");
        // start is reset to 0, which the later start > 0 test treats as "not found".
        start = 0;
        end = index2;
        // This test is strict, unlike the one for the model number, so a sale number at the very
        // start of the text, as in "12台", leaves start at 0 and gets no span.
        if (!TextUtils.isEmpty(saleNum) && index2 > saleNum.length()) {
            start = index2 - saleNum.length();
        }
        if (start > 0 && start < end) {//改变最后一个字和车型数字的样式 加粗
            // Red is added to the sale number only when no "款" exists, for example "12台" preceded
            // by other text. When a model number is present, only the model number is red and the
            // sale number is just bold.
            if (index1 == -1) {
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.real_car_red_color)), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体加粗
        }
        // Setting the whole spanned text replaces anything the view held, including text from an
        // earlier row.
        textView.setText(spannableString);
    }


    /**
     * Shows up to three bottom buttons, one per list entry, for list sizes 1 to 3. Every order
     * kind's button list shares this bean type. Each handler reads the listener field and the
     * holder's adapter position when the click happens, so the reported position follows the row's
     * current place in the list.
     */
    private void setOnItemButtonClicks(final List<OrderBuyMultipleEntity.ButtonListBean> buttonList, final BaseViewHolder helper) {
        if (buttonList != null) {
            // Each size branch sets all three buttons, visible or not, so a holder reused from a
            // row with more buttons does not keep extra ones.
            if (buttonList.size() == 1) {
                helper.setVisible(R.id.button1, true);
                helper.setText(R.id.button1, buttonList.get(0).getName());
                // The handler captures the list and reports its first entry, so the bean passed
                // out is the one whose name is on the button.
                helper.setOnClickListener(R.id.button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(0), helper.getAdapterPosition());
                        }
                    }
                });
                helper.setVisible(R.id.button2, false);
                helper.setVisible(R.id.button3, false);
            } else if (buttonList.size() == 2) {
                helper.setVisible(R.id.button1, true);
                helper.setText(R.id.button1, buttonList.get(0).getName());
                helper.setOnClickListener(R.id.button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(0), helper.getAdapterPosition());
                        }
                    }
                });
                // The second button reports index 1 and the third stays hidden.
                helper.setVisible(R.id.button2, true);
                helper.setText(R.id.button2, buttonList.get(1).getName());
                helper.setOnClickListener(R.id.button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(1), helper.getAdapterPosition());
                        }
                    }
                });
                helper.setVisible(R.id.button3, false);
            } else if (buttonList.size() == 3) {
                // With exactly three entries, each button reports the entry at its own index, 0 to
                // 2.
                helper.setVisible(R.id.button1, true);
                helper.setText(R.id.button1, buttonList.get(0).getName());
                helper.setOnClickListener(R.id.button1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(0), helper.getAdapterPosition());
                        }
                    }
                });
                helper.setVisible(R.id.button2, true);
                helper.setText(R.id.button2, buttonList.get(1).getName());
                helper.setOnClickListener(R.id.button2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(1), helper.getAdapterPosition());
                        }
                    }
                });
                helper.setVisible(R.id.button3, true);
                helper.setText(R.id.button3, buttonList.get(2).getName());
                helper.setOnClickListener(R.id.button3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCallBackListener != null) {
                            onCallBackListener.onCallBack(buttonList.get(2), helper.getAdapterPosition());
                        }
                    }
                });
            } else {
                // An empty list and any list with more than three entries both land here, so no
                // buttons are shown at all in those cases, not even the first three.
                helper.setVisible(R.id.button1, false);
                helper.setVisible(R.id.button2, false);
                helper.setVisible(R.id.button3, false);
            }
        } else {
            // A null list hides all three buttons, the same as an empty one.
            helper.setVisible(R.id.button1, false);
            helper.setVisible(R.id.button2, false);
            helper.setVisible(R.id.button3, false);
        }
    }

    /**
     * Returns the listener currently set, or null if none has been set.
     */
    public OnCallBackListener getOnCallBackListener() {
        return onCallBackListener;
    }

    /**
     * The field is read at click time, so replacing or clearing it affects rows already on screen
     * without rebinding them.
     */
    public void setOnCallBackListener(OnCallBackListener onCallBackListener) {
        this.onCallBackListener = onCallBackListener;
    }

    /**
     * Only used by the member-icon taps in the shop block of the purchase, sale and privilege-car
     * rows.
     */
    public void setOnYiLuCallBackListener(OnYiLuCallBackListener<OrderBuyMultipleEntity.YiluMemberBean> onYiLuCallBackListener) {
        this.onYiLuCallBackListener = onYiLuCallBackListener;
    }

    /**
     * Receives the tapped button's bean and the holder's adapter position read at the moment of
     * the tap.
     */
    public interface OnCallBackListener {
        void onCallBack(OrderBuyMultipleEntity.ButtonListBean data, int position);
    }

    /**
     * Generic over the member type; this adapter only uses it with
     * OrderBuyMultipleEntity.YiluMemberBean.
     */
    public interface OnYiLuCallBackListener<T> {

        /**
         * view is the tapped icon and yiluMember is the member of the order bound when that icon's
         * listener was set.
         */
        void onCallBack(View view, T yiluMember);
    }
}
