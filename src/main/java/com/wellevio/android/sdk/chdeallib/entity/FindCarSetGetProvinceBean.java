package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetGetProvinceBean implements Serializable {
    private String brandTags;
    private List<FindCarSetGetProvinceBean.ListBeanXX> list;
    private String psids;

    public String getBrandTags() {
        return brandTags;
    }

    public List<FindCarSetGetProvinceBean.ListBeanXX> getList() {
        return list;
    }

    public String getPsids() {
        return psids;
    }

    public static class ListBeanXX implements Serializable {
        private String areaId;
        private String isChecked;
        private List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list;
        private String name;

        public String getAreaId() {
            return areaId;
        }

        public String getIsChecked() {
            return isChecked;
        }

        public List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        public void setIsChecked(String isChecked) {
            this.isChecked = isChecked;
        }

        public static class ListBeanX implements Serializable {
            private String areaId;
            private int isChecked;
            private List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> list;
            private String name;
            private String provinceId;
            private boolean selected;
            private String letter;

            public String getAreaId() {
                return areaId;
            }

            public int getIsChecked() {
                return isChecked;
            }

            public List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> getList() {
                return list;
            }

            public String getName() {
                return name;
            }

            public String getProvinceId() {
                return provinceId;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public void setIsChecked(int isChecked) {
                this.isChecked = isChecked;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public void setName(String name) {
                this.name = name;
            }

            public static class ListBean implements Serializable {
                private String name;
                private int checked;
                private String areaId;
                private String provinceId;

                public String getName() {
                    return name;
                }

                public int isChecked() {
                    return checked;
                }

                public void setAreaId(String areaId) {
                    this.areaId = areaId;
                }

                public void setChecked(int checked) {
                    this.checked = checked;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setProvinceId(String provinceId) {
                    this.provinceId = provinceId;
                }
            }
        }
    }
}
