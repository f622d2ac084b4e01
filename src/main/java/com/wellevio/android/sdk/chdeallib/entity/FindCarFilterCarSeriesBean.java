package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarFilterCarSeriesBean implements Serializable {
    private List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> list;

    public List<FindCarFilterCarSeriesBean.FindCarCarSeriesBean> getList() {
        return list;
    }

    public static class FindCarCarSeriesBean implements Serializable {
    }

    public static class LBean implements Serializable, IndexableEntity {
        private String k;
        private String v;

        public String getK() {
            return k;
        }

        public String getV() {
            return v;
        }

        private transient String pinyin;

        @Override
        public String getFieldIndexBy() {
            return k;
        }

        @Override
        public void setFieldIndexBy(String indexField) {
            this.k = indexField;
        }

        @Override
        public void setFieldPinyinIndexBy(String pinyin) {
            this.pinyin = pinyin;
        }
    }
}
