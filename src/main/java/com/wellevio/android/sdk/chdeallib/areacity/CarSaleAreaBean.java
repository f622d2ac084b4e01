/*
 * Serializable data holders for picking an area: a city entry, and a province list wrapped in
 * ProvinceAndCommonBean. Each entry carries an id, a name and a selected flag. The flag is the
 * only field with a setter, so a screen can mark or unmark entries while id and name keep whatever
 * they were filled in with.
 */
package com.wellevio.android.sdk.chdeallib.areacity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class CarSaleAreaBean implements Serializable {
    public static class CityBean implements Serializable {
        private String id;
        private String name;
        /**
         * False until setSelected is called or the field is filled in.
         */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public static class ProvinceAndCommonBean implements Serializable {
        /**
         * Null until filled in, and getList returns it as it is, so callers must handle a null
         * list.
         */
        private List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> list;

        public List<CarSaleAreaBean.ProvinceAndCommonBean.ProvinceBean> getList() {
            return list;
        }

        public static class ProvinceBean implements Serializable {
            private String id;
            private String name;
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
