/*
 * Flattens a brand response into one list of BrandVO. Gson parses each raw JSON item into a
 * BrandBean, and each row of that bean becomes one BrandVO carrying the image URLs, the display
 * name, and the code as its value. The order of items and rows is kept.
 */
package com.lanvitor.tangecheb.brandpicker.data.dto;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lanvitor.tangecheb.brandpicker.data.vo.BrandVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.ext.Transformable;

public final class BrandDTO implements Transformable<List<BrandVO>> {

    public List<JsonObject> items;

    @Override
    public List<BrandVO> transform() {
        List<BrandVO> data = new ArrayList<>();
        // items must not be null, or size() throws. For example, two items holding 3 and 2 rows
        // give 5 BrandVOs.
        for (int i = 0; i < items.size(); i++) {
            JsonObject object = items.get(i);
            // A new Gson instance is created for every item.
            BrandBean brandBean = new Gson().fromJson(object, BrandBean.class);
            data.addAll(brandBean.transform());

        }

        return data;
    }

    public static class BrandBean implements Transformable<List<BrandVO>> {

        public List<RowsBean> row;

        @Override
        public List<BrandVO> transform() {
            List<BrandVO> data = new ArrayList<>();
            // An item with no row list contributes nothing.
            if (row != null) {
                for (RowsBean rowsBean : row) {
                    data.add(rowsBean.transform());
                }
            }

            return data;
        }

        public static class RowsBean implements Transformable<BrandVO> {
            public String img;
            public String brandImageUrl2x;
            public String name;
            public String code;

            @Override
            public BrandVO transform() {
                BrandVO data = new BrandVO();
                data.imageUrl = img;
                data.imageUrl2x = brandImageUrl2x;
                data.showName = name;
                data.value = code;
                return data;
            }
        }
    }
}
