/*
 * Turns order list entries into list rows. addItemTypeForAdapter ties each integer item type to a
 * row layout, and convert takes the ListBean out of each entity and hands it to the bind method
 * for that type. Each bind method first gets Resources through the row's own view. It then writes
 * bean values into text views, building labelled values from string-resource format patterns.
 * Buttons, refund labels and divider lines are shown or hidden depending on whether their bean
 * strings are empty, and each branch sets both states so a reused row carries nothing over.
 */
package com.wellevio.mcgj.android.sdk.mcgjorderbusiness.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wellevio.mcgj.android.sdk.arch.base.AbstractMultiItemAdapter;
import com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.R;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderListBean;
import com.wellevio.mcgj.android.sdk.mcgjorderbusiness.bean.OrderTypeListMultiItemEntity;

import java.util.List;

/*
 * 订单列表
 *
 * */
public class OrderTypeListAdapter extends AbstractMultiItemAdapter<OrderTypeListMultiItemEntity> {
    /**
     * The list goes straight to the superclass and this class keeps no state of its own, so
     * everything a row shows comes from its entity at bind time.
     */
    public OrderTypeListAdapter(final List<OrderTypeListMultiItemEntity> data) {
        super(data);

    }

    /**
     * Each number registered here must equal the value an entity returns from getItemType, because
     * convert branches on the same numbers. Types 2 and 9 point at the same layout. Type 0 gets a
     * layout, but convert has no branch for it, so its row receives no bean data.
     */
    @Override
    public void addItemTypeForAdapter() {
        addItemType(0, R.layout.order_recycle_item_default);//默认类型
        addItemType(7, R.layout.order_recycle_item_appoint_type);//预约订单
        addItemType(2, R.layout.order_recycle_item_earnest_type);//定金订单
        addItemType(5, R.layout.order_recycle_item_ordinary_type);//常规订单
        addItemType(4, R.layout.order_recycle_item_car_bank_type);//车库订单
        addItemType(3, R.layout.order_recycle_item_purchase_new_retail_type);//购车编辑新零售订单
        addItemType(6, R.layout.order_recycle_item_retail_new_retail_type);//卖车新零售订单
        addItemType(1, R.layout.order_recycle_item_all_counts);//所有订单
        addItemType(8, R.layout.order_recycle_item_supply_service_type);//订车服务订单
        // Because this type shares the earnest layout, any view id renamed or removed in that
        // layout must be changed in both bindEarnestViewHolder and bindOfflineViewHolder, since
        // both write to the same ids.
        addItemType(9, R.layout.order_recycle_item_earnest_type);//线下成交订单
    }


    /**
     * Returns without touching the row when the entity, the holder or its ListBean is null. The
     * types are split over two if-chains, but each type number matches at most one branch across
     * both, so at most one binder runs per row. Type 0, or any number not listed, matches none.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderTypeListMultiItemEntity item) {
        if (item == null) return;
        if (helper == null) return;
        OrderListBean.ListBean itemBean = item.getItemBean();
        if (itemBean == null)
            return;
        if (item.getItemType() == 5) {
            //常规订单
            bindOrdinaryViewHolder(helper, itemBean);
        } else if (item.getItemType() == 8) {
            //订车服务订单
            bindSupplyViewHolder(helper, itemBean);
        } else if (item.getItemType() == 7) {
            //预约订单
            bindAppointViewHolder(helper, itemBean);
        } else if (item.getItemType() == 6) {
            //卖车新零售订单
            bindRetailNewRetailViewHolder(helper, itemBean);
        } else if (item.getItemType() == 3) {
            //购车编辑新零售订单
            bindPurchaseNewRetailViewHolder(helper, itemBean);
        }
        // This chain starts fresh rather than continuing the one above as an else, so every row is
        // tested again here. The numbers checked here (2, 4, 1, 9) do not overlap with 5, 8, 7, 6
        // and 3 above.
        if (item.getItemType() == 2) {
            //定金订单
            bindEarnestViewHolder(helper, itemBean);
        } else if (item.getItemType() == 4) {
            //车库订单
            bindCarBankViewHolder(helper, itemBean);
        } else if (item.getItemType() == 1) {
            // The type 1 row is a summary line that holds only the total order count from the
            // bean; no other field is bound for it.
            helper.setText(R.id.tv_order_all_counts, itemBean.getAllCount());
        } else if (item.getItemType() == 9) {//线下订单
            bindOfflineViewHolder(helper, itemBean);
        }


    }

    /*常规订单*/
    private void bindOrdinaryViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // These three guards repeat in every binder: if the item view, its context or its
        // resources are missing, the method returns before writing anything, and the row keeps
        // whatever it showed before.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_ordinary_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_ordinary_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_ordinary_car_name, item.getCarModel());
        //外观颜色
        String exterior = String.format(resources.getString(R.string.order_recycle_item_exterior), item.getExterior());
        // Every labelled text is built the same way: the string resource is the format pattern and
        // the bean value fills its placeholder. The wording therefore lives in resources, and only
        // the value comes from the bean.
        helper.setText(R.id.tv_order_ordinary_appearance_color, exterior);
        //内饰颜色
        String interior = String.format(resources.getString(R.string.order_recycle_item_interior), item.getInterior());
        helper.setText(R.id.tv_order_ordinary_interior_color, interior);
        //业务员
        String sysName = String.format(resources.getString(R.string.order_recycle_item_sys_name), item.getSysName());
        helper.setText(R.id.tv_order_ordinary_sale_person_name, sysName);
        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_sub_price), item.getSubPrice());
        helper.setText(R.id.tv_order_ordinary_order_deposit, subPrice);
        //裸车价格
        String price = String.format(resources.getString(R.string.order_recycle_item_naked_car_price), item.getPrice());
        helper.setText(R.id.tv_order_ordinary_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_ordinary_order_status, item.getStatusTitle());
        String totalPrice = String.format(resources.getString(R.string.order_recycle_item_order_price), item.getTotalPrice());
        // A total price line is bound only for ordinary, appointment and retail rows; supply,
        // purchase, garage, earnest and offline rows set none.
        helper.setText(R.id.tv_order_ordinary_order_price, totalPrice);
        //计算支付按钮
        Button btnOrdinaryPay = helper.getView(R.id.bt_order_ordinary_order_pay);
        // The pay button is shown only when the normal-button list exists and holds at least one
        // entry, and only the first entry's text is used; with two entries, the second never
        // appears. A null or empty list clears the text and uses GONE, so a reused row neither
        // keeps an old label nor reserves space for the button.
        if (item.getNormalButton() != null && item.getNormalButton().size() > 0)

        {
            btnOrdinaryPay.setVisibility(View.VISIBLE);
            btnOrdinaryPay.setText(item.getNormalButton().get(0).getButtonStr());

        } else {
            btnOrdinaryPay.setText("");
            btnOrdinaryPay.setVisibility(View.GONE);
        }


    }

    /*订车服务订单*/
    private void bindSupplyViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_supply_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_supply_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_supply_car_name, item.getCarModel());
        //外观颜色
        helper.setText(R.id.tv_order_supply_appearance_color, item.getColor());
        //内饰颜色   不需要
        helper.setVisible(R.id.tv_order_supply_interior_color, false);
        // With false, setVisible makes the interior colour view and the divider beside the
        // appearance colour invisible but keeps their space, unlike setGone, which removes them
        // from the layout. This row shows a single colour from getColor instead of separate
        // exterior and interior values.
        helper.setVisible(R.id.tv_order_supply_appearance_color_line, false);
        //业务员
        if (TextUtils.isEmpty(item.getSysName())) {
            // With no sales person name, the view is removed and its text cleared. With a name,
            // the text is formatted with the sys_name pattern and the view is made visible again
            // by setGone with false.
            helper.setGone(R.id.tv_order_supply_sale_person_name, true);
            helper.setText(R.id.tv_order_supply_sale_person_name, "");
        } else {
            String sysName = String.format(resources.getString(R.string.order_recycle_item_sys_name), item.getSysName());
            helper.setText(R.id.tv_order_supply_sale_person_name, sysName);
            helper.setGone(R.id.tv_order_supply_sale_person_name, false);
        }
        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_sub_price), item.getSubPrice());
        helper.setText(R.id.tv_order_supply_order_deposit, subPrice);
        //裸车价格
        String price = String.format(resources.getString(R.string.order_recycle_item_naked_car_price), item.getPrice());
        helper.setText(R.id.tv_order_supply_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_supply_order_status, item.getStatusTitle());
        // The logistics container is hidden for every supply row; nothing in this adapter ever
        // makes it visible.
        helper.getView(R.id.cl_order_supply_logistics_container).setVisibility(View.GONE);

        //计算附加按钮
        Button btnSup = helper.getView(R.id.bt_order_supply_order_more);
        // The logistics button appears only when getWuliuButton is non-empty. Its divider
        // view_button_show_line is shown with it and removed otherwise.
        if (!TextUtils.isEmpty(item.getWuliuButton())) {
            btnSup.setVisibility(View.VISIBLE);
            btnSup.setText(item.getWuliuButton());
            helper.setGone(R.id.view_button_show_line, false);
        } else {
            btnSup.setText("");
            btnSup.setVisibility(View.GONE);
            helper.setGone(R.id.view_button_show_line, true);
        }
        //计算支付按钮
        Button btnOrdinaryPay = helper.getView(R.id.bt_order_supply_order_pay);
        // The divider view_button_show_lines follows three cases. With pay text present, the
        // button and the divider are both visible. With pay text empty but logistics text present,
        // both are hidden. With both empty, the button is hidden but the divider stays visible.
        // For example, buttonStr "" and wuliuButton "X" give pay button GONE and divider GONE.
        if (!TextUtils.isEmpty(item.getButtonStr())) {
            btnOrdinaryPay.setVisibility(View.VISIBLE);
            btnOrdinaryPay.setText(item.getButtonStr());
            helper.setGone(R.id.view_button_show_lines, false);
        } else {
            if (!TextUtils.isEmpty(item.getWuliuButton())) {
                btnOrdinaryPay.setText("");
                btnOrdinaryPay.setVisibility(View.GONE);
                helper.setGone(R.id.view_button_show_lines, true);
            } else {
                btnOrdinaryPay.setText("");
                btnOrdinaryPay.setVisibility(View.GONE);
                helper.setGone(R.id.view_button_show_lines, false);
            }

        }
        //退款标签
        if (TextUtils.isEmpty(item.getReturnMoneyStr())) {
            // The refund label here and the refund status text below are each removed and blanked
            // when their string is empty, and shown with the bean text otherwise.
            helper.setGone(R.id.tv_order_supply_order_type_label, true);
            helper.setText(R.id.tv_order_supply_order_type_label, "");
        } else {
            helper.setVisible(R.id.tv_order_supply_order_type_label, true);
            helper.setText(R.id.tv_order_supply_order_type_label, item.getReturnMoneyStr());
        }
        //退款状态文字
        if (TextUtils.isEmpty(item.getReturnMoneyStatusStr())) {
            helper.setGone(R.id.tv_order_supply_order_tips, true);
            helper.setText(R.id.tv_order_supply_order_tips, "");
        } else {
            helper.setVisible(R.id.tv_order_supply_order_tips, true);
            helper.setText(R.id.tv_order_supply_order_tips, item.getReturnMoneyStatusStr());
            //状态为2时显示灰色
            if (item.getReturnMoneyStatusInt() == 2) {

                // A refund status of 2 draws the text in the hint colour, and any other value in
                // the embellishment colour. Both branches set a colour, so a reused row never
                // keeps the previous one.
                helper.setTextColor(R.id.tv_order_supply_order_tips, ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC));
            } else {
                helper.setTextColor(R.id.tv_order_supply_order_tips, ColorUtils.getColor(R.color.ui_embellishment_color_FF7F00));
            }

        }
        //免费展示按钮
        if (TextUtils.isEmpty(item.getShowFreeBtnStr())) {
            // With no free-button text, both the free button and its own divider
            // view_button_show_other_line are removed.
            helper.setGone(R.id.bt_order_supply_order_other, true);
            helper.setText(R.id.bt_order_supply_order_other, "");
            helper.setGone(R.id.view_button_show_other_line, true);
        } else {
            // This reads the visibility just set on the logistics and pay buttons earlier in this
            // call, so this block must stay after them. When neither button is shown, the free
            // button's divider is shown and view_button_show_lines is removed; when either is
            // shown, the free button's divider is removed instead.
            if (btnSup.getVisibility() == View.GONE && btnOrdinaryPay.getVisibility() == View.GONE) {
                helper.setVisible(R.id.view_button_show_other_line, true);
                helper.setGone(R.id.view_button_show_lines, true);
            } else {
                helper.setGone(R.id.view_button_show_other_line, true);
            }
            helper.setVisible(R.id.bt_order_supply_order_other, true);
            helper.setText(R.id.bt_order_supply_order_other, item.getShowFreeBtnStr());
        }

    }
    /*预约订单*/

    private void bindAppointViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // Appointment rows bind text only, with no buttons or refund fields. The signer line is
        // the buyer name under the contractor pattern. Deposit and price use the deposit and
        // appoint-price patterns, not the sub-price and naked-price patterns of the ordinary row.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_appoint_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_appoint_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_appoint_car_name, item.getCarModel());
        //外观颜色
        String exterior = String.format(resources.getString(R.string.order_recycle_item_exterior), item.getExterior());
        helper.setText(R.id.tv_order_appoint_appearance_color, exterior);
        //内饰颜色
        String interior = String.format(resources.getString(R.string.order_recycle_item_interior), item.getInterior());
        helper.setText(R.id.tv_order_appoint_interior_color, interior);
        //签约人
        String contractor = String.format(resources.getString(R.string.order_recycle_item_contractor), item.getBuyerName());
        helper.setText(R.id.tv_order_appoint_signing_person_name, contractor);
        //业务员
        String sysName = String.format(resources.getString(R.string.order_recycle_item_sys_name), item.getSysName());
        helper.setText(R.id.tv_order_appoint_sale_person_name, sysName);
        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_deposit), item.getSubPrice());
        helper.setText(R.id.tv_order_appoint_order_deposit, subPrice);
        //裸车价格
        String price = String.format(resources.getString(R.string.order_recycle_item_appoint_price), item.getPrice());
        helper.setText(R.id.tv_order_appoint_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_appoint_order_status, item.getStatusTitle());
        String totalPrice = String.format(resources.getString(R.string.order_recycle_item_order_price), item.getTotalPrice());
        helper.setText(R.id.tv_order_appoint_order_price, totalPrice);
    }

    /*卖车新零售订单*/
    private void bindRetailNewRetailViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // Retail rows follow the appointment row but label the buyer name with the car-owner
        // pattern and the price with the car-price pattern; no buttons are bound.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_retail_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_retail_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_retail_car_name, item.getCarModel());
        //外观颜色
        String exterior = String.format(resources.getString(R.string.order_recycle_item_exterior), item.getExterior());
        helper.setText(R.id.tv_order_retail_appearance_color, exterior);
        //内饰颜色
        String interior = String.format(resources.getString(R.string.order_recycle_item_interior), item.getInterior());
        helper.setText(R.id.tv_order_retail_interior_color, interior);
        //车主
        String contractor = String.format(resources.getString(R.string.order_recycle_item_car_owner), item.getBuyerName());
        helper.setText(R.id.tv_order_retail_signing_person_name, contractor);
        //业务员
        String sysName = String.format(resources.getString(R.string.order_recycle_item_sys_name), item.getSysName());
        helper.setText(R.id.tv_order_retail_sale_person_name, sysName);
        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_deposit), item.getSubPrice());
        helper.setText(R.id.tv_order_retail_order_deposit, subPrice);
        //裸车价格
        String price = String.format(resources.getString(R.string.order_recycle_item_car_price), item.getPrice());
        helper.setText(R.id.tv_order_retail_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_retail_order_status, item.getStatusTitle());
        String totalPrice = String.format(resources.getString(R.string.order_recycle_item_order_price), item.getTotalPrice());
        helper.setText(R.id.tv_order_retail_order_price, totalPrice);
    }
    /*购车编辑新零售订单*/

    private void bindPurchaseNewRetailViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // Purchase rows bind no people and no total price; the price is labelled with the
        // purchase-price pattern.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_purchase_retail_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_purchase_retail_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_purchase_retail_car_name, item.getCarModel());
        //外观颜色
        String exterior = String.format(resources.getString(R.string.order_recycle_item_exterior), item.getExterior());
        helper.setText(R.id.tv_order_purchase_retail_appearance_color, exterior);
        //内饰颜色
        String interior = String.format(resources.getString(R.string.order_recycle_item_interior), item.getInterior());
        helper.setText(R.id.tv_order_purchase_retail_interior_color, interior);
        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_deposit), item.getSubPrice());
        helper.setText(R.id.tv_order_purchase_retail_order_deposit, subPrice);
        //购车价
        String price = String.format(resources.getString(R.string.order_recycle_item_purchase_price), item.getPrice());
        helper.setText(R.id.tv_order_purchase_retail_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_purchase_retail_order_status, item.getStatusTitle());
    }
    /*定金订单*/

    private void bindEarnestViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // Earnest rows put different bean fields into the layout's ids. The bail bond goes into
        // the deposit view, the deal price into the naked-price view and the seller name into the
        // sales person view. The buyer name, formatted with the sys_name pattern, goes into the
        // buyer view.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_earnest_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_earnest_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_earnest_car_name, item.getCarModel());
        //保证金
        String bailBond = String.format(resources.getString(R.string.order_recycle_item_bail_bond), item.getBailBond());
        helper.setText(R.id.tv_order_earnest_order_deposit, bailBond);
        //成交价
        String buyerExterior = String.format(resources.getString(R.string.order_recycle_item_deal_price), item.getDealPrice());
        helper.setText(R.id.tv_order_earnest_order_naked, buyerExterior);
        //订单状态
        helper.setText(R.id.tv_order_earnest_order_status, item.getStatusTitle());
        //卖方
        String sellerInterior = String.format(resources.getString(R.string.order_recycle_item_seller), item.getSellName());
        helper.setText(R.id.tv_order_earnest_sale_person_name, sellerInterior);

        //买方
        String sysName = String.format(resources.getString(R.string.order_recycle_item_sys_name), item.getBuyerName());
        helper.setText(R.id.tv_order_earnest_buyer_person_name, sysName);
        //计算支付按钮
        Button btnEarnestPay = helper.getView(R.id.bt_order_earnest_order_pay);
        // The pay button and its divider order_earnest_order_pay_line are shown or removed
        // together, depending on whether getButtonStr is empty.
        if (!TextUtils.isEmpty(item.getButtonStr())) {
            btnEarnestPay.setVisibility(View.VISIBLE);
            btnEarnestPay.setText(item.getButtonStr());
            helper.setVisible(R.id.order_earnest_order_pay_line, true);
        } else {
            btnEarnestPay.setVisibility(View.GONE);
            btnEarnestPay.setText("");
            helper.setGone(R.id.order_earnest_order_pay_line, true);
        }
        //退款标签
        if (TextUtils.isEmpty(item.getReturnMoneyStr())) {
            helper.setGone(R.id.tv_order_earnest_order_type_label, true);
            helper.setText(R.id.tv_order_earnest_order_type_label, "");
        } else {
            helper.setVisible(R.id.tv_order_earnest_order_type_label, true);
            helper.setText(R.id.tv_order_earnest_order_type_label, item.getReturnMoneyStr());
        }
        //退款状态文字
        if (TextUtils.isEmpty(item.getReturnMoneyStatusStr())) {
            helper.setGone(R.id.tv_order_earnest_tips, true);
            helper.setText(R.id.tv_order_earnest_tips, "");
        } else {
            helper.setVisible(R.id.tv_order_earnest_tips, true);
            helper.setText(R.id.tv_order_earnest_tips, item.getReturnMoneyStatusStr());
            //状态为2时显示灰色
            if (item.getReturnMoneyStatusInt() == 2) {

                helper.setTextColor(R.id.tv_order_earnest_tips, ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC));
            } else {
                helper.setTextColor(R.id.tv_order_earnest_tips, ColorUtils.getColor(R.color.ui_embellishment_color_FF7F00));
            }

        }
        //免费展示按钮
        if (TextUtils.isEmpty(item.getShowFreeBtnStr())) {
            helper.setGone(R.id.bt_order_earnest_order_other, true);
            helper.setText(R.id.bt_order_earnest_order_other, "");
        } else {
            helper.setVisible(R.id.bt_order_earnest_order_other, true);
            helper.setText(R.id.bt_order_earnest_order_other, item.getShowFreeBtnStr());
        }

        // The other divider is set to the opposite of the pay divider set above: it is removed
        // when the pay divider is visible and shown when it is not. This check must therefore run
        // after the pay button block. It does not depend on whether the free button is shown.
        View view = helper.getView(R.id.order_earnest_order_pay_line);
        if (view.getVisibility() == View.VISIBLE) {
            helper.setGone(R.id.order_earnest_order_other_line, true);
        } else {
            helper.setVisible(R.id.order_earnest_order_other_line, true);
        }
    }
    /*车库订单*/

    private void bindCarBankViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {
        // Garage rows bind creation time, type, model, both colours, deposit, price and status,
        // with no buttons or refund fields.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_library_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_library_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_library_car_name, item.getCarModel());
        //外观颜色
        String exterior = String.format(resources.getString(R.string.order_recycle_item_exterior), item.getExterior());
        helper.setText(R.id.tv_order_library_appearance_color, exterior);
        //内饰颜色
        String interior = String.format(resources.getString(R.string.order_recycle_item_interior), item.getInterior());
        helper.setText(R.id.tv_order_library_interior_color, interior);

        //定金
        String subPrice = String.format(resources.getString(R.string.order_recycle_item_deposit), item.getSubPrice());
        helper.setText(R.id.tv_order_library_order_deposit, subPrice);
        // The price reuses the purchase-price pattern, so garage and purchase rows label getPrice
        // the same way.
        String price = String.format(resources.getString(R.string.order_recycle_item_purchase_price), item.getPrice());
        helper.setText(R.id.tv_order_library_order_naked, price);
        //订单状态
        helper.setText(R.id.tv_order_library_order_status, item.getStatusTitle());

    }

    //线下成交订单订单
    private void bindOfflineViewHolder(BaseViewHolder helper, OrderListBean.ListBean item) {

        // Offline rows fill the earnest layout with different data. The guide price goes in the
        // naked-price view, the owner name in the buyer view and the owner phone in the sales
        // person view. The deal price goes in a separate deal-price view that only this binder
        // makes visible.
        if (helper.itemView == null) {
            return;
        }
        Context context = helper.itemView.getContext();
        if (context == null) {
            return;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            return;
        }
        //创建时间
        helper.setText(R.id.tv_order_earnest_create_time, item.getCreateAt());
        //订单类型
        helper.setText(R.id.tv_order_earnest_order_type, item.getOrderTypeStr());
        //车型名
        helper.setText(R.id.tv_order_earnest_car_name, item.getCarModel());

        // The deposit view is first made invisible here and later removed with setGone, so its
        // final state on the row is GONE.
        helper.setVisible(R.id.tv_order_earnest_order_deposit, false);
        //订单状态
        helper.setText(R.id.tv_order_earnest_order_status, item.getStatusTitle());
        //指导价
        String buyerExterior = String.format(resources.getString(R.string.order_recycle_item_guide_price), item.getGuidePrice());
        helper.setText(R.id.tv_order_earnest_order_naked, buyerExterior);
        //车主姓名
        String sysName = String.format(resources.getString(R.string.order_recycle_item_car_name), item.getCarOwnerName());
        helper.setText(R.id.tv_order_earnest_buyer_person_name, sysName);

        //车主电话
        String phoneNumber = String.format(resources.getString(R.string.order_recycle_item_car_phone), item.getCarOwnerPhone());
        helper.setText(R.id.tv_order_earnest_sale_person_name, phoneNumber);
        //成交价
        String dealPrice = String.format(resources.getString(R.string.order_recycle_item_deal_price), item.getDealPrice());
        helper.setText(R.id.tv_order_earnest_buyer_chengjiao_price, dealPrice);
        helper.setVisible(R.id.tv_order_earnest_buyer_chengjiao_price, true);

        // For offline rows, both the order divider and the deposit view are removed from the
        // layout.
        helper.setGone(R.id.tv_order_earnest_order_line, true);
        helper.setGone(R.id.tv_order_earnest_order_deposit, true);
        //计算支付按钮
        Button btnEarnestPay = helper.getView(R.id.bt_order_earnest_order_pay);
        // From here on, the handling of the button, refund label, refund status text and free
        // button matches bindEarnestViewHolder step for step and uses the same ids.
        if (!TextUtils.isEmpty(item.getButtonStr())) {
            btnEarnestPay.setVisibility(View.VISIBLE);
            btnEarnestPay.setText(item.getButtonStr());
            helper.setVisible(R.id.order_earnest_order_pay_line, true);
        } else {
            btnEarnestPay.setVisibility(View.GONE);
            btnEarnestPay.setText("");
            helper.setGone(R.id.order_earnest_order_pay_line, true);
        }
        //退款标签
        if (TextUtils.isEmpty(item.getReturnMoneyStr())) {
            helper.setGone(R.id.tv_order_earnest_order_type_label, true);
            helper.setText(R.id.tv_order_earnest_order_type_label, "");
        } else {
            helper.setVisible(R.id.tv_order_earnest_order_type_label, true);
            helper.setText(R.id.tv_order_earnest_order_type_label, item.getReturnMoneyStr());
        }
        //退款状态文字
        if (TextUtils.isEmpty(item.getReturnMoneyStatusStr())) {
            helper.setGone(R.id.tv_order_earnest_tips, true);
            helper.setText(R.id.tv_order_earnest_tips, "");
        } else {
            helper.setVisible(R.id.tv_order_earnest_tips, true);
            helper.setText(R.id.tv_order_earnest_tips, item.getReturnMoneyStatusStr());
            //状态为2时显示灰色
            if (item.getReturnMoneyStatusInt() == 2) {

                helper.setTextColor(R.id.tv_order_earnest_tips, ColorUtils.getColor(R.color.ui_text_hint_color_C8C8CC));
            } else {
                helper.setTextColor(R.id.tv_order_earnest_tips, ColorUtils.getColor(R.color.ui_embellishment_color_FF7F00));
            }

        }
        //免费展示按钮
        if (TextUtils.isEmpty(item.getShowFreeBtnStr())) {
            helper.setGone(R.id.bt_order_earnest_order_other, true);
            helper.setText(R.id.bt_order_earnest_order_other, "");
        } else {
            helper.setVisible(R.id.bt_order_earnest_order_other, true);
            helper.setText(R.id.bt_order_earnest_order_other, item.getShowFreeBtnStr());
        }

        // The same ordering rule as in the earnest row applies: the pay divider's visibility, set
        // above, decides whether the other divider is shown.
        View view = helper.getView(R.id.order_earnest_order_pay_line);
        if (view.getVisibility() == View.VISIBLE) {
            helper.setGone(R.id.order_earnest_order_other_line, true);
        } else {
            helper.setVisible(R.id.order_earnest_order_other_line, true);
        }

    }
}
