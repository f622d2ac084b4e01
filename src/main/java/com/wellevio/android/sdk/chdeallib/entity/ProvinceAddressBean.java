package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class ProvinceAddressBean implements Serializable {
    private List<ProvinceAddressBean.ProvinceBean> all;
    private String common;

    public List<ProvinceAddressBean.ProvinceBean> getAll() {
        return all;
    }

    public String getCommon() {
        return common;
    }

    public static class AllBean implements Serializable, IndexableEntity {
        private String province;
        private String provinceid;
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

        private transient String pinyin;

        @Override
        public String getFieldIndexBy() {
            return province;
        }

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
    }
}
