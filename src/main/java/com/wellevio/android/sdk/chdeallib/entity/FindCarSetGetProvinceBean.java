/*
 * Holds a three-level tree of named entries plus two String lists, brandTags and psids. The top
 * list holds ListBeanXX groups, each holding ListBeanX entries, which in turn hold ListBean
 * entries carrying a cityId. Every level has an areaId, a name and an int checked mark with a
 * setter, so selection is tracked by mutating the tree in place. The two lower levels implement
 * IndexableEntity and index by a letter field that setLetter and setFieldIndexBy share.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

public class FindCarSetGetProvinceBean implements Serializable {
    private List<String> brandTags;
    private List<FindCarSetGetProvinceBean.ListBeanXX> list;
    private List<String> psids;

    public List<String> getBrandTags() {
        return brandTags;
    }

    public List<FindCarSetGetProvinceBean.ListBeanXX> getList() {
        return list;
    }

    public List<String> getPsids() {
        return psids;
    }

    public static class ListBeanXX implements Serializable {
        private String areaId;
        /**
         * isChecked is an int, not a boolean, so toggling a group means writing a number through
         * setIsChecked.
         */
        private int isChecked;
        private List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> list;
        private String name;

        public String getAreaId() {
            return areaId;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX> getList() {
            return list;
        }

        public String getName() {
            return name;
        }

        /**
         * Sets only this group's mark. Nested ListBeanX entries keep their own isChecked, so a
         * check that should reach the whole tree must be written to each entry.
         */
        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public static class ListBeanX implements Serializable, IndexableEntity {
            private String areaId;
            private int isChecked;
            private List<FindCarSetGetProvinceBean.ListBeanXX.ListBeanX.ListBean> list;
            private String name;
            private String provinceId;
            /**
             * ListBeanX carries both an int isChecked and a boolean selected. Only isChecked has a
             * setter, so selected keeps whatever value came with the data, or false by default.
             */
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

            /**
             * setLetter and setFieldIndexBy both write letter, so whichever runs last decides what
             * getFieldIndexBy returns.
             */
            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getLetter() {
                return letter;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Transient: excluded from Java serialization, so it is null on a deserialized copy.
             */
            private transient String pinyin;

            @Override
            public boolean isIndexTitle() {
                return true;
            }

            @Override
            public String getFieldIndexBy() {
                return letter;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.letter = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }

            /**
             * Leaf entry. Besides name, letter and the checked mark, only cityId has a getter,
             * while areaId and provinceId have setters.
             */
            public static class ListBean implements Serializable, IndexableEntity {
                private String name;
                private int checked;
                private String areaId;
                private String provinceId;
                private String cityId;
                private String letter;

                public String getCityId() {
                    return cityId;
                }

                public String getLetter() {
                    return letter;
                }

                public void setLetter(String letter) {
                    this.letter = letter;
                }

                public String getName() {
                    return name;
                }

                /**
                 * Returns the int checked value, not a boolean, so callers compare it with a
                 * number rather than use it directly as a condition.
                 */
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

                private transient String pinyin;

                @Override
                public boolean isIndexTitle() {
                    return true;
                }

                @Override
                public String getFieldIndexBy() {
                    return letter;
                }

                /**
                 * Overwrites the same letter field that setLetter writes and getFieldIndexBy
                 * reads.
                 */
                @Override
                public void setFieldIndexBy(String indexField) {
                    this.letter = indexField;
                }

                @Override
                public void setFieldPinyinIndexBy(String pinyin) {
                    this.pinyin = pinyin;
                }
            }
        }
    }
}
