/*
 * Holds a province list grouped into ProvinceBean sections, each with a t string and an l list of
 * AllBean entries, plus a common list of CityAddressBean. Entries implement IndexableEntity by
 * using province as the index field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

public class ProvinceAddressBean implements Serializable {
    private List<ProvinceAddressBean.ProvinceBean> all;
    private List<CityAddressBean> common;

    public List<ProvinceAddressBean.ProvinceBean> getAll() {
        return all;
    }

    public List<CityAddressBean> getCommon() {
        return common;
    }

    public static class AllBean implements Serializable, IndexableEntity {
        private String province;
        private String provinceid;
        /**
         * checked starts false and changes only through setChecked.
         */
        private boolean checked;

        public String getProvince() {
            return province;
        }

        public String getProvinceid() {
            return provinceid;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /**
         * Transient, so Java serialization of an entry drops it and it reads null after
         * deserializing.
         */
        private transient String pinyin;

        @Override
        public String getFieldIndexBy() {
            return province;
        }

        /**
         * Writes straight into province, so whatever index text the caller sets replaces the value
         * getProvince returns.
         */
        @Override
        public void setFieldIndexBy(String indexField) {
            this.province = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }
    }

    public static class ProvinceBean implements Serializable {
        private String t;
        private List<ProvinceAddressBean.AllBean> l;

        public String getT() {
            return t;
        }

        public List<ProvinceAddressBean.AllBean> getL() {
            return l;
        }
    }
}
