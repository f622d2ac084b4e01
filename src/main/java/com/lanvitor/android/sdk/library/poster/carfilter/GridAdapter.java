/*
 * Backs a grid of single-choice filter chips for one ChoiceType and broadcasts each pick over the
 * EventBus. The constructor fills the item list from a fixed table chosen by type. Callers may
 * also replace or extend that list. The selection is kept as an item code, not a position. getView
 * highlights each item whose code equals mCurCode, and a click stores the clicked code, refreshes
 * the grid and posts a CarStatusAndSelectEvent with the type, code and name. getSelectCode and
 * reset let the host read or clear that code.
 */
package com.lanvitor.android.sdk.library.poster.carfilter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvitor.android.sdk.library.R;
import com.lanvitor.android.sdk.library.poster.event.CarStatusAndSelectEvent;
import com.lanvitor.android.sdk.library.poster.model.carfilter.CarSortItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter{

    /**
     * The value picks both the preset items in init and the type field carried by each posted
     * event, so subscribers can tell grids apart.
     */
    public enum ChoiceType {
        level,// 级别
        price,// 价格
        mile,// 里程
        gearBox,// 变速箱
        model,// 车型
        emission,// 排放
        car_status_onsale,// 在售车辆 状态
        car_status_off_sale,// 非在售车辆 状态
        car_status_assess_purchase,// 评估采购
        car_status_nine_pic,// 9张图车辆 状态
        car_sale_status,// 车辆销售状态
        order_status,// 订单状态
        order_sales_type,//零售或者批发
        order_pay_type,//付款方式
        order_type,//订单类型

        prepare_prepare_status_type,//整备流程
        prepare_repair_status_type,//维修流程
        prepare_car_status_type,//车辆状态

        purchase_order_type,//采购订单类型

        purchase_audit_status,//采购审批状态
        purchase_order_status,//采购付款单状态

        wholesale_status,//上架状态
    }

    private List<CarSortItem> mItems = new ArrayList<>();
    private Context mContext;
    /**
     * The selection is held by code, so it outlasts list changes that keep the same codes. Because
     * it starts as the empty code, any item whose code is also empty is drawn selected until
     * another item is clicked.
     */
    private String mCurCode = "";
    private ChoiceType mType;
    private LayoutInflater mInflate;
    /**
     * This flag is read only by init, and only for car_status_onsale, where it drops the second
     * entry.
     */
    private boolean isOnSaleFromOrder = false;//判断是不是来自订单的在售



    public GridAdapter(Context context, ChoiceType type, boolean isOnSaleFromOrder){
        this.mContext = context;
        this.mType = type;
        mInflate = LayoutInflater.from(context);
        this.isOnSaleFromOrder = isOnSaleFromOrder;
        // init reads mType and isOnSaleFromOrder, so both must be assigned before this call.
        init();
    }

    public GridAdapter(Context context, ChoiceType type){
        this(context, type, false);
    }

    /**
     * Comparing ordinals equals comparing the enum constants. Types with no branch here, such as
     * price or mile, start with an empty list and rely on addAllSortItems or addItemAtEnd.
     * Example: car_status_onsale built with isOnSaleFromOrder true gets only the "zaishou" item.
     */
    private void init() {
        if(ChoiceType.car_status_onsale.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("在售", "zaishou"));
            if (!isOnSaleFromOrder)
                mItems.add(new CarSortItem("已预订", "yiyuding"));
        } else if(ChoiceType.car_status_off_sale.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("退库", "tuiku"));
            mItems.add(new CarSortItem("已售", "yishou"));
        } else if(ChoiceType.car_status_nine_pic.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("在售", "zaishou"));
            mItems.add(new CarSortItem("已预订", "yiyuding"));
            mItems.add(new CarSortItem("退库", "tuiku"));
            mItems.add(new CarSortItem("评估中", "follow"));
            mItems.add(new CarSortItem("已售", "yishou"));
        } else if (ChoiceType.order_status.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("全部", ""));
            mItems.add(new CarSortItem("待收款", "1"));
            mItems.add(new CarSortItem("收款中", "2"));
            mItems.add(new CarSortItem("已收全款", "3"));
            mItems.add(new CarSortItem("已取消预订", "4"));
            mItems.add(new CarSortItem("已退车", "5"));
        }else if (ChoiceType.order_sales_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("全部", ""));
            mItems.add(new CarSortItem("零售", "0"));
            mItems.add(new CarSortItem("批发", "1"));
        }else if (ChoiceType.order_pay_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("全部", ""));
            mItems.add(new CarSortItem("按揭", "3"));
            mItems.add(new CarSortItem("全款", "2"));
        }else if (ChoiceType.prepare_prepare_status_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("不限", ""));
            mItems.add(new CarSortItem("待整备", "to_reorganize"));
            mItems.add(new CarSortItem("整备中", "in_reorganize"));
            mItems.add(new CarSortItem("整备完成", "finish_reorganize"));
        }
        else if (ChoiceType.prepare_repair_status_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("不限", ""));
            mItems.add(new CarSortItem("首次整修", "firsttime"));
            mItems.add(new CarSortItem("二次返修", "remaintain"));
        }else if (ChoiceType.prepare_car_status_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("不限", ""));
            mItems.add(new CarSortItem("在售", "zaishou"));
            mItems.add(new CarSortItem("已预订", "yiyuding"));
            mItems.add(new CarSortItem("已售", "yishou"));
            mItems.add(new CarSortItem("退库", "tuiku"));
        }
         else if(ChoiceType.order_type.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("全部", "all"));
            mItems.add(new CarSortItem("线下销售", "0"));
            mItems.add(new CarSortItem("在线订购", "1"));
            mItems.add(new CarSortItem("新车弹个车", "2"));
            mItems.add(new CarSortItem("二手车弹个车", "3"));
            mItems.add(new CarSortItem("消费贷", "4"));
            mItems.add(new CarSortItem("大搜车新零售", "5"));
        } else if (ChoiceType.purchase_order_type.ordinal() == mType.ordinal()){
             mItems.add(new CarSortItem("线下采购", "0"));
             mItems.add(new CarSortItem("在线订购", "1"));
        } else if (ChoiceType.purchase_audit_status.ordinal() == mType.ordinal()){
             mItems.add(new CarSortItem("不限", ""));
             mItems.add(new CarSortItem("待审批", "pending"));
             mItems.add(new CarSortItem("审批通过", "agree"));
             mItems.add(new CarSortItem("审批未通过", "disagree"));
             mItems.add(new CarSortItem("审批撤销", "undo"));
        } else if (ChoiceType.purchase_order_status.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("不限", ""));
            mItems.add(new CarSortItem("待付款", "2000"));
            mItems.add(new CarSortItem("付款中", "2300"));
            mItems.add(new CarSortItem("已付全款", "2200"));
            mItems.add(new CarSortItem("已取消", "2100"));
        } else if (ChoiceType.level.ordinal() == mType.ordinal()){
             mItems.add(new CarSortItem("不限", ""));
             mItems.add(new CarSortItem("H级", "H"));
             mItems.add(new CarSortItem("A级", "A"));
             mItems.add(new CarSortItem("B级", "B"));
        } else if (ChoiceType.wholesale_status.ordinal() == mType.ordinal()){
            mItems.add(new CarSortItem("不限", ""));
            mItems.add(new CarSortItem("未申请上架", "noApply"));
            mItems.add(new CarSortItem("审核未通过", "fail"));
            mItems.add(new CarSortItem("已上架", "upshelf"));
            mItems.add(new CarSortItem("其他", "other"));
        }
        notifyDataSetChanged();
    }

    /**
     * Discards the preset items. It also clears mCurCode so that a code chosen from the old list
     * cannot highlight an item in the new one.
     */
    public void addAllSortItems(List<CarSortItem> sortItemList){
        mCurCode = "";
        mItems.clear();
        mItems.addAll(sortItemList);
        notifyDataSetChanged();
    }

    /**
     * Appending at index size() is the one index that always fits; addItemToIndex passes the index
     * straight to List.add, which throws outside 0..size.
     */
    public void addItemAtEnd(CarSortItem item){
        addItemToIndex(item, mItems.size());
    }

    private void addItemToIndex(CarSortItem item, int index){
        mItems.add(index, item);
        notifyDataSetChanged();
    }

    /**
     * Any string may be passed. If no item has that code, no chip is drawn selected.
     */
    public void setCurCode(String code){
        mCurCode = code;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, so no state carries over from a recycled view.
        View view = mInflate.inflate(R.layout.creative_poster_item_choice_grid, null);
        final TextView text = (TextView) view.findViewById(R.id.item_text);
        text.setText(mItems.get(position).getName());

        // TextUtils.equals matches null to null. If two items share a code, both are highlighted.
        if(TextUtils.equals(mItems.get(position).getCode(), mCurCode))
            setSelected(text);
        else
            reset(text);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed by this getView call, and that is safe here because any
                // change to mItems is followed by notifyDataSetChanged, which rebuilds the
                // listeners.
                mCurCode = mItems.get(position).getCode();
                notifyDataSetChanged();

                // A new event is posted for each click, even when the same chip is clicked again.
                EventBus.getDefault().post(new CarStatusAndSelectEvent(mType, mCurCode, mItems.get(position).getName()));
            }
        });
        return view;
    }

    /**
     * Besides the colour, the selected state lets the layout's state-dependent drawables mark the
     * chip.
     */
    private void setSelected(TextView view){
        view.setTextColor(ContextCompat.getColor(mContext, R.color.base_fc_c1));
        view.setSelected(true);
    }

    private void reset(TextView view) {
        view.setTextColor(ContextCompat.getColor(mContext, R.color.base_fc_c3));
        view.setSelected(false);
    }

    public String getSelectCode() {
        return mCurCode;
    }

    /**
     * Clears the selection back to the empty code, so, like a fresh adapter, only items with an
     * empty code show as selected.
     */
    public void reset() {
        mCurCode = "";
        notifyDataSetChanged();
    }
}
