/*
 * Turns grouped series into one flat list in which a header entry comes before each group's rows.
 * Each row is tagged with its group's key as its section, and the header copies that section.
 */
package com.lanvitor.tangecheb.brandpicker.data.dto;

import com.lanvitor.tangecheb.brandpicker.data.vo.SeriseVO;

import java.util.ArrayList;
import java.util.List;

import retrofit2.ext.Transformable;

public class SeriesDTO implements Transformable<List<SeriseVO>> {

    public List<ListBean> items;

    @Override
    public List<SeriseVO> transform() {
        List<SeriseVO> data = new ArrayList<>();


        if (items != null && items.size() > 0) {
            for (ListBean item : items) {
                // 每组前插入一个分组标题项
                SeriseVO keyItem = new SeriseVO();
                List<SeriseVO> dataList = item.transform();
                if (dataList.size() > 0) {
                    keyItem.itemType = 1;
                    keyItem.section = dataList.get(0).section;
                }

                data.add(keyItem);
                // transform runs a second time here, so the added rows are new objects, not the
                // ones in dataList.
                data.addAll(item.transform());
            }
        }


        return data;
    }

    public static class ListBean implements Transformable<List<SeriseVO>> {

        public List<RowsBean> row;
        public String key;

        @Override
        public List<SeriseVO> transform() {
            List<SeriseVO> data = new ArrayList<>();
            if (row != null && row.size() > 0) {
                for (RowsBean rowsBean : row) {
                    SeriseVO seriseVO = rowsBean.transform();
                    // Every row in the group takes the group's key as its section, and the header
                    // entry relies on this.
                    seriseVO.section = key;
                    data.add(seriseVO);
                }
            }

            return data;
        }

        public static class RowsBean implements Transformable<SeriseVO> {
            /**
             * parent : A超
             * name : 长安新豹
             * code : S1000042193
             * stockStatus : 0
             */

            public String parent;
            public String name;
            public String code;
            public int stockStatus;

            @Override
            public SeriseVO transform() {
                SeriseVO data = new SeriseVO();
                data.code = code;
                data.name = name;
                data.stockStatus = stockStatus;
                data.parent = parent;
                return data;
            }
        }
    }
}
