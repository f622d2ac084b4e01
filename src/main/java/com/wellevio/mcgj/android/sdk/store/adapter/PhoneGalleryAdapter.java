/*
 * Shows a contact-phone list in which each entry is a string map. An entry whose "type" is "add"
 * becomes an add-button row, and every other entry becomes a phone row. Phone rows show a fixed
 * title, the "phone" value, and a common-use tag when "is_common_use" equals "1". Tapping either
 * kind of row hands the entry's whole map to the listener set through setOnItemListner, so the
 * caller tells add from phone by the map's contents. The list given to the constructor is used
 * directly, so the caller changes it and notifies the adapter.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.List;
import java.util.Map;

/**
 * 联系方式列表适配器
 * 功能说明：
 * 1. 支持静态添加按钮（ADDTYPE）和动态数据项（ITEMTYPE）两种类型
 * 2. 通过ViewType机制处理不同类型的视图展示
 * 3. 处理数据项点击事件并回调给外部
 * 4. 支持常用标签的动态显示控制
 */
public class PhoneGalleryAdapter extends RecyclerView.Adapter {

    /**
     * 视图类型常量定义
     * ADDTYPE：添加按钮视图
     * ITEMTYPE：常规数据项视图
     */
    public final static int ADDTYPE= 1;
    public final static int ITEMTYPE= 2;

    private static final int MAXVIEWTYPE = 2;   // 最大视图类型数量
    public static final String VIEWTYPE = "viewType";  // 视图类型标识键

    private OnItemListner onItemListner;        // 数据项点击监听器
    private Context context;                    // 上下文对象
    private LayoutInflater mInflater;           // 布局填充器
    /**
     * Held by reference from the constructor; every map needs a "type" key, and phone rows also
     * need "phone" and "is_common_use".
     */
    private List<Map<String, String>> dataList;            // 数据源

    /**
     * 构造方法
     * @param context 上下文对象
     * @param list 初始数据列表
     */
    public PhoneGalleryAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        dataList=list;
    }

    /**
     * 获取指定位置的视图类型
     * @param position 数据索引位置
     * @return 视图类型（ADDTYPE或ITEMTYPE）
     */
    @Override
    public int getItemViewType(int position) {
        // Calls equals on the stored "type" value, so a map without that key throws rather than
        // becoming a phone row; for example {type=add} gives ADDTYPE, and {type=x} gives ITEMTYPE.
        if(dataList.get(position).get("type").equals("add")){
            return ADDTYPE;
        }else {
            return ITEMTYPE;
        }
    }


    /**
     * 创建ViewHolder
     * @param parent   父视图容器
     * @param viewType 视图类型
     * @return 对应类型的ViewHolder实例
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The holder created here must match the cast in onBindViewHolder: AddViewHolder for
        // ADDTYPE and ItemViewHolder for ITEMTYPE.
        if (viewType == ADDTYPE) { // 添加按钮类型
            view = mInflater.inflate(R.layout.item_contacts_add, parent, false);
            return new AddViewHolder(view);
        }else  if (viewType == ITEMTYPE) { // 数据项类型
            view = mInflater.inflate(R.layout.item_contacts, parent, false);
            return new ItemViewHolder(view);
        } else {
            return null;
        }
    }

    /**
     * 绑定ViewHolder数据
     * @param holder   视图持有者
     * @param position 数据索引位置
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map<String, String> hashMap = dataList.get(position);
        int itemType = getItemViewType(position);

        switch (itemType) {
            case ADDTYPE: { // 添加按钮处理
                AddViewHolder addViewHolder = (AddViewHolder) holder;
                // The click handler calls onItemListner without a null check, so setOnItemListner
                // must be called before any row can be tapped.
                addViewHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemListner.onItemClick(hashMap); // 触发点击回调
                    }
                });
                break;
            }

            case ITEMTYPE: { // 数据项处理
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.itemContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemListner.onItemClick(hashMap);
                    }
                });
                itemViewHolder.tv_name.setText("联系电话"); // 设置固定标题
                itemViewHolder.tv_phone.setText(hashMap.get("phone")); // 显示电话号码
                String is_common_use = hashMap.get("is_common_use");
                // Calls equals on the stored value, so is_common_use must be present; any value
                // other than "1" hides the tag, and both branches set visibility so recycled rows
                // reset.
                if (is_common_use.equals("1")) {
                    itemViewHolder.tv_constant.setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.tv_constant.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    /*
     * 设置视图项点击监听器
     * @param listener 点击监听器实例
     */
    public void setOnItemListner(OnItemListner listener) {
        this.onItemListner = listener;
    }

    /**
     * 定义数据项点击回调接口
     */
    public interface OnItemListner {
        void onItemClick(Map<String, String> item);
    }

    /**
     * 添加按钮视图持有者
     */
    static class AddViewHolder extends RecyclerView.ViewHolder {
        /**
         * Both row kinds look up ll_relate, but as different QMUI round layout classes, so each
         * layout file must declare the matching class under that id.
         */
        QMUIRoundLinearLayout itemContent;
        public AddViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.ll_relate);
        }
    }

    /**
     * 数据项视图持有者
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;       // 联系标题
        TextView tv_phone;      // 电话号码显示
        TextView tv_constant;   // 常用标签
        QMUIRoundFrameLayout itemContent; // 主内容容器
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_constant = itemView.findViewById(R.id.tv_constant);
            itemContent = itemView.findViewById(R.id.ll_relate);
        }
    }

    /**
     * 获取数据项总数
     * @return 列表数据数量
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 获取指定位置项的ID
     * @param position 数据索引位置
     * @return 项的唯一标识（默认使用位置作为ID）
     */
    @Override
    public long getItemId(int position) {
        // Returns the position itself, so an entry's id changes when earlier entries are added or
        // removed.
        return position;
    }
}
