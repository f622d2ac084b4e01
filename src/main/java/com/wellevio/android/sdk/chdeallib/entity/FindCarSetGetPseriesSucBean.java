package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetGetPseriesSucBean implements Serializable {
    private List<FindCarSetGetPseriesSucBean.ListBeanX> list;

    public List<FindCarSetGetPseriesSucBean.ListBeanX> getList() {
        return list;
    }

    public static class ListBeanX implements Serializable {
        public static class ListBean implements Serializable, IndexableEntity {
            private String cell;
            private int click;
            private String l;
            private String name;
            private String psid;
            private String t;
            private boolean checked;

            public String getCell() {
                return cell;
            }

            public int getClick() {
                return click;
            }

            public String getL() {
                return l;
            }

            public String getName() {
                return name;
            }

            public String getPsid() {
                return psid;
            }

            public String getT() {
                return t;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            public void setClick(int click) {
                this.click = click;
            }

            private transient String pinyin;

            @Override
            public String getFieldIndexBy() {
                return name;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.name = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }
}
