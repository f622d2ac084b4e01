/*
 * RecyclerView adapter that lists city beans as single text items, showing each name and marking
 * it selected from the bean's flag. The list is held by reference and can be swapped through
 * setData. Taps on an item's text go to a listener registered with setOnItemClickListener, which
 * receives the tapped view and its current adapter position.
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

public class CarSaleAreaCityAdapter
        extends RecyclerView.Adapter<CarSaleAreaCityAdapter.ViewHolder> {
      private Context context;
      private List<CarSaleAreaBean.CityBean> mData;
      private LayoutInflater mInflater;
      private CarSaleAreaCityAdapter.OnItemClickListener mOnItemClickListener;

      public CarSaleAreaCityAdapter(Context context, List<CarSaleAreaBean.CityBean> data) {
            this.context = context;
            this.mData = data;
            this.mInflater = LayoutInflater.from(context);
      }

      /**
       * Never returns null. When no list is set it returns a fresh empty list that is not kept, so
       * adding to it does not change the adapter.
       */
      public List<CarSaleAreaBean.CityBean> getData(){
            if(mData == null){
                  return new ArrayList<>();
            }
            return mData;
      }

      /**
       * Only swaps the list reference and makes no notify call, so the caller must refresh the
       * RecyclerView afterwards.
       */
      public CarSaleAreaCityAdapter setData(List<CarSaleAreaBean.CityBean> data){
            this.mData = data;
            return this;
      }

      @Override
      public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            View view = mInflater.inflate(R.layout.dealsdk_sellcar_car_sale_select_city_item, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
      }

      @Override
      public void onBindViewHolder(final CarSaleAreaCityAdapter.ViewHolder holder, int position) {
            CarSaleAreaBean.CityBean bean = mData.get(position);
            holder.content.setText(bean.getName());
            holder.content.setSelected(bean.isSelected());
            holder.content.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      if (mOnItemClickListener != null) {
                          // The position is read at click time rather than captured at bind time,
                          // so it follows any moves made after binding.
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

      public void setOnItemClickListener(CarSaleAreaCityAdapter.OnItemClickListener listener) {
            this.mOnItemClickListener = listener;
      }
}
