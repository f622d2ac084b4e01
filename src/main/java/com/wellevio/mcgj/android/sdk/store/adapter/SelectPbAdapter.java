/*
 * Shows a grouped brand list in which each entry is a map. The map's "viewType" value picks a
 * title row or a brand row, and its "data" value holds either the title string or a
 * CarIndexBrandCell. Entries without "viewType" are treated as titles. Brand rows show the picture
 * through Picasso along with the name. A tap, once Util.checkClick allows it, hands the
 * CarIndexBrandCell to the listener set with setOnItemListner. The list from the constructor is
 * used directly, so the caller edits it and notifies the adapter itself.
 */
package com.wellevio.mcgj.android.sdk.store.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.mcgj.android.sdk.store.bean.CarIndexBrandCell;
import com.wellevio.android.sdk.chdeallib.utils.Util;
import com.wellevio.mcgj.mcgjcouponbusiness.R;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

/**
 * 品牌选择适配器
 * 功能说明：
 * 1. 支持两种数据类型：标题分组和品牌条目
 * 2. 通过ViewType机制区分不同类型视图
 * 3. 处理品牌条目点击事件回调
 * 4. 集成Picasso图片加载库
 * 设计特点：
 * 1. 双ViewHolder结构
 * 2. 接口回调设计实现事件传递
 * 3. 数据驱动的视图渲染模式
 */
public class SelectPbAdapter extends RecyclerView.Adapter {

    /**
     * 品牌条目点击监听器接口
     */
    public interface OnItemListner {
        void onItemClick(CarIndexBrandCell item);
    }

    /**
     * 视图类型常量定义
     * TITLETYPE：标题分组视图类型
     * PHNAME：品牌条目视图类型
     */
    public final static int TITLETYPE = 1;
    public final static int PHNAME = 2;
    /**
     * getItemViewType returns this for any map that lacks the viewType key.
     */
    public final static int DEFAULTTYPE = TITLETYPE;

    private static final int MAXVIEWTYPE = 2;  // 最大视图类型数量
    public static final String VIEWTYPE = "viewType";  // 视图类型标识键

    private OnItemListner onItemListner;      // 品牌点击监听器
    private Context context;                  // 上下文对象
    private LayoutInflater mInflater;         // 布局填充器
    /**
     * Each map needs a "data" entry whose class matches its view type: a String for TITLETYPE and
     * a CarIndexBrandCell for PHNAME.
     */
    private List<Map<String, Object>> dataList;  // 数据源

    /**
     * 构造方法
     * @param context     上下文对象
     * @param list        初始数据列表
     */
    public SelectPbAdapter(Context context, List<Map<String, Object>> list) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        dataList = list;
    }

    /**
     * 获取指定位置的视图类型
     * @param position 数据索引位置
     * @return 视图类型（TITLETYPE或PHNAME）
     */
    @Override
    public int getItemViewType(int position) {
        // The viewType value is cast to int, so it must be stored as an Integer; for example,
        // {viewType=2, data=cell} gives PHNAME, and {data="A"} gives TITLETYPE.
        if (dataList.get(position).containsKey(VIEWTYPE))
            return (int) dataList.get(position).get(VIEWTYPE);
        else
            return DEFAULTTYPE;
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
        if (viewType == TITLETYPE) {
            view = mInflater.inflate(R.layout.main_item_car_index_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == PHNAME) {
            view = mInflater.inflate(R.layout.main_item_car_index_brandshow, parent, false);
            return new PHNameViewHolder(view);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Map<String, Object> hashMap = dataList.get(position);
        int itemType = getItemViewType(position);

        switch (itemType) {
            case TITLETYPE: { // 标题分组处理
                TitleViewHolder titleHolder = (TitleViewHolder) holder;
                // A title map's data is cast to String, so any other class stored here throws
                // ClassCastException.
                String data = (String) hashMap.get("data");
                titleHolder.itemContent.setText(data); // 设置标题文本
                break;
            }

            case PHNAME: { // 品牌条目处理
                PHNameViewHolder phHolder = (PHNameViewHolder) holder;
                // The click lambda captures this cell, so a tap reports the brand bound at that
                // time, even if the list changes later.
                CarIndexBrandCell brandData = (CarIndexBrandCell) hashMap.get("data");

                // 加载品牌图片
                if (!TextUtils.isEmpty(brandData.getPic())) {
                    Picasso.with(context)
                            .load(brandData.getPic())
                            .into(phHolder.itemImage2);
                    // Both branches set visibility on every bind, so a recycled row never keeps
                    // the previous brand's image state.
                    phHolder.itemImage2.setVisibility(View.VISIBLE);
                } else {
                    phHolder.itemImage2.setVisibility(View.GONE); // 无图片时隐藏控件
                }

                phHolder.itemContent2.setText(brandData.getName()); // 设置品牌名称

                // 品牌点击事件
                phHolder.itemView.setOnClickListener(v -> {
                    // When Util.checkClick() returns false, the tap is dropped before the listener
                    // is consulted.
                    if (!Util.checkClick()) { // 防快速点击检查
                        return;
                    }
                    // The listener is optional; if none is set, taps do nothing.
                    if (onItemListner != null) {
                        onItemListner.onItemClick(brandData); // 触发带数据的回调
                    }
                });
                break;
            }
        }
    }

    /**
     * 设置品牌点击监听器
     * @param onItemListner 监听器实例
     */
    public void setOnItemListner(OnItemListner onItemListner) {
        this.onItemListner = onItemListner;
    }

    /**
     * 获取数据总数
     * @return 列表数据数量
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 获取指定位置项ID
     * @param i 数据索引位置
     * @return 项的唯一标识（默认使用位置作为ID）
     */
    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids move whenever entries shift.
        return i;
    }

    /**
     * 标题视图持有者
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView itemContent; // 分组标题文本

        public TitleViewHolder(View itemView) {
            super(itemView);
            itemContent = itemView.findViewById(R.id.itemContent);
        }
    }

    /**
     * 品牌条目视图持有者
     */
    static class PHNameViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage2;  // 品牌图标
        TextView itemContent2; // 品牌名称

        public PHNameViewHolder(View itemView) {
            super(itemView);
            // The brand layout must define itemImage and itemContent, and the title layout must
            // define itemContent, since both holders look them up here.
            itemImage2 = itemView.findViewById(R.id.itemImage);
            itemContent2 = itemView.findViewById(R.id.itemContent);
        }
    }
}
