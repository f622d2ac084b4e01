/*
 * Quick adapter that renders each selected area as one text item, choosing which name to show from
 * its city id.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import android.text.TextUtils;

import com.wellevio.android.sdk.chdeallib.R;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseQuickAdapter;
import com.wellevio.android.sdk.chdeallib.view.adapter.base.BaseViewHolder;

import java.util.List;

public class CarSaleAreaSelectedNewAdapter extends BaseQuickAdapter<CarSaleSelectedBean, BaseViewHolder> {
      public CarSaleAreaSelectedNewAdapter(List<CarSaleSelectedBean> data) {
            super(R.layout.dealsdk_sellcar_car_sale_selected_area_item, data);
      }

      @Override
      protected void convert(BaseViewHolder helper, CarSaleSelectedBean item) {
            // Example: city_id "0" shows province_name. Any other value, including null because
            // TextUtils.equals treats null as unequal to "0", shows city_name.
            if(TextUtils.equals(item.getCity_id(), "0")){
                  helper.setText(R.id.content, item.getProvince_name());
            } else {
                  helper.setText(R.id.content, item.getCity_name());
            }
      }
}
