/*
 * RecyclerView adapter for the province list, with the same shape as the city adapter. Each
 * province bean becomes a text item carrying its name and selected flag. setData replaces the
 * backing list by reference. A single registered listener hears item taps as the view plus the
 * adapter position at the moment of the tap.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellevio.android.sdk.chdeallib.R;

import java.util.ArrayList;
import java.util.List;

public class CarSaleAreaProvinceAdapter
        extends RecyclerView.Adapter<CarSaleAreaProvinceAdapter.ViewHolder> {
      private Context context;
      private List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> mData;
      private LayoutInflater mInflater;
      private CarSaleAreaProvinceAdapter.OnItemClickListener mOnItemClickListener;

      public CarSaleAreaProvinceAdapter(Context context, List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data) {
            this.context = context;
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
      }

      /**
       * Returns the live list when one is set. Otherwise it returns a new, unstored empty list, so
       * callers can iterate without a null check but cannot add items through it.
       */
      public List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> getData(){
            if(mData == null){
                  return new ArrayList<>();
            }
            return mData;
      }

      /**
       * Replaces the reference only. Without a following notifyDataSetChanged or similar call, the
       * RecyclerView keeps showing the old rows.
       */
      public CarSaleAreaProvinceAdapter setData(List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> data){
            this.mData = data;
            return this;
      }

      @Override
      public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.dealsdk_sellcar_car_sale_select_province_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
      }

      @Override
      public void onBindViewHolder(final CarSaleAreaProvinceAdapter.ViewHolder holder, int position) {
            // position comes from the RecyclerView and stays below getItemCount. That count is
            // zero when mData is null, so this get is never reached on an unset list.
            CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean bean = mData.get(position);
            holder.content.setText(bean.getName());
            holder.content.setSelected(bean.isSelected());
            holder.content.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (mOnItemClickListener != null) {
                          // getAdapterPosition is evaluated inside the click, so a row shifted by
                          // inserts or removals since binding still reports its current index.
                          mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                      }
                  }
              });
      }

      @Override
      public int getItemCount() {
            return mData == null ? 0 : mData.size();
      }

      class ViewHolder extends RecyclerView.ViewHolder {
            TextView content;
            public ViewHolder(View view){
                  super(view);
                  content = (TextView) view.findViewById(R.id.content);
            }
      }

      public interface OnItemClickListener {
            void onItemClick(View view, int position);
      }

      /**
       * 设置item的监听事件的接口
       */

      public void setOnItemClickListener(CarSaleAreaProvinceAdapter.OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
      }
}
