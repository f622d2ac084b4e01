package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.indexablelayout.IndexableEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Carries result rows together with option lists. Rows come as LBeanXXX entries in list and paging
 * data comes from page. The options are area (ProvinceBean.LBeanXX), mode and requestType (both
 * ModeBean.LBeanX) and pbid (PbidBean groups of PbidBean.LBean). ModeBean and ProvinceBean hold no
 * fields and only scope their nested classes. Every option type implements IndexableEntity, each
 * keyed on its own field.
 */
public class FindCarFilterBean implements Serializable {
    private List<FindCarFilterBean.ProvinceBean.LBeanXX> area;
    private String authMsg;
    /**
     * isAuth is an int that defaults to 0 when absent, while isAuth2 is a separate String that
     * reads null; nothing here derives one from the other.
     */
    private int isAuth;
    private String isAuth2;
    private List<FindCarFilterBean.LBeanXXX> list;
    /**
     * mode and requestType share the element type ModeBean.LBeanX, so code written for one list
     * also works on the other.
     */
    private List<FindCarFilterBean.ModeBean.LBeanX> mode;
    /**
     * May be null when no paging data came with the result; calling getPage().getNextPage()
     * without a check then throws a NullPointerException.
     */
    private FindCarFilterBean.PageBean page;
    private List<FindCarFilterBean.PbidBean> pbid;
    private String powerMsg;
    private List<FindCarFilterBean.ModeBean.LBeanX> requestType;
    private String showYdMsg;
    private String showYiluVipMsg;

    public List<FindCarFilterBean.ProvinceBean.LBeanXX> getArea() {
        return area;
    }

    public String getAuthMsg() {
        return authMsg;
    }

    public int getIsAuth() {
        return isAuth;
    }

    public String getIsAuth2() {
        return isAuth2;
    }

    public List<FindCarFilterBean.LBeanXXX> getList() {
        return list;
    }

    public List<FindCarFilterBean.ModeBean.LBeanX> getMode() {
        return mode;
    }

    public FindCarFilterBean.PageBean getPage() {
        return page;
    }

    public List<FindCarFilterBean.PbidBean> getPbid() {
        return pbid;
    }

    public String getPowerMsg() {
        return powerMsg;
    }

    public List<FindCarFilterBean.ModeBean.LBeanX> getRequestType() {
        return requestType;
    }

    public String getShowYdMsg() {
        return showYdMsg;
    }

    public String getShowYiluVipMsg() {
        return showYiluVipMsg;
    }

    /**
     * A result row with display strings, two string lists (label and userLabel) and two ints,
     * detailType and process, which read 0 rather than null when absent. Only getters exist, so a
     * row cannot be edited through this class.
     */
    public static class LBeanXXX implements Serializable {
        private String buyIdx;
        private String color;
        private String deal;
        private int detailType;
        private List<String> label;
        private String priceMsg;
        private String priceStatusIcon;
        private int process;
        private String recommendMsg;
        private String remarkTags;
        private String requestTags;
        private String time;
        private String title;
        private String userAvatar;
        private List<String> userLabel;
        private String userName;

        public String getBuyIdx() {
            return buyIdx;
        }

        public String getColor() {
            return color;
        }

        public String getDeal() {
            return deal;
        }

        public int getDetailType() {
            return detailType;
        }

        public List<String> getLabel() {
            return label;
        }

        public String getPriceMsg() {
            return priceMsg;
        }

        public String getPriceStatusIcon() {
            return priceStatusIcon;
        }

        public int getProcess() {
            return process;
        }

        public String getRecommendMsg() {
            return recommendMsg;
        }

        public String getRemarkTags() {
            return remarkTags;
        }

        public String getRequestTags() {
            return requestTags;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public List<String> getUserLabel() {
            return userLabel;
        }

        public String getUserName() {
            return userName;
        }
    }

    public static class ModeBean implements Serializable {
        /**
         * Option entry indexed by t: setFieldIndexBy overwrites t, which getT also returns, while
         * k, v and count stay read-only.
         */
        public static class LBeanX implements Serializable, IndexableEntity {
            private String count;
            private String k;
            private String t;
            private String v;

            public String getCount() {
                return count;
            }

            public String getK() {
                return k;
            }

            public String getT() {
                return t;
            }

            public String getV() {
                return v;
            }

            /**
             * Transient, so Java serialization leaves it out and it holds null after
             * deserialization until the index layer sets it again.
             */
            private transient String pinyin;

            @Override
            public String getFieldIndexBy() {
                return t;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.t = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }
        }
    }

    /**
     * Both values are ints that default to 0, so a 0 cannot be told apart from an absent field.
     */
    public static class PageBean implements Serializable {
        private int page;
        private int nextPage;

        public int getPage() {
            return page;
        }

        public int getNextPage() {
            return nextPage;
        }
    }

    /**
     * A group of PbidBean.LBean entries under the string t; l may be null or empty.
     */
    public static class PbidBean implements Serializable {
        private String t;
        private List<FindCarFilterBean.PbidBean.LBean> l;

        public String getT() {
            return t;
        }

        public List<FindCarFilterBean.PbidBean.LBean> getL() {
            return l;
        }

        /**
         * Indexed by letter rather than by v or k, and every instance reports itself as an index
         * title, like ChooseCarForSeriesBean.LBean. setLetter and setFieldIndexBy write the same
         * field.
         */
        public static class LBean implements Serializable, IndexableEntity {
            private String k;
            private String pic;
            private String v;
            private String count;
            private String letter;

            public String getCount() {
                return count;
            }

            /**
             * The only setter for v in this class; k, pic and count have no setters.
             */
            public void setV(String v) {
                this.v = v;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            public String getK() {
                return k;
            }

            public String getPic() {
                return pic;
            }

            public String getV() {
                return v;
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

    public static class ProvinceBean implements Serializable {
        /**
         * Indexed by v: setFieldIndexBy overwrites v, so getV afterwards returns what the index
         * layer passed in. k and count are read-only, and isIndexTitle keeps the interface
         * default.
         */
        public static class LBeanXX implements Serializable, IndexableEntity {
            private String k;
            private String v;
            private String count;
            /**
             * Transient like the other pinyin fields, so Java serialization skips it.
             */
            private transient String pinyin;

            public String getCount() {
                return count;
            }

            @Override
            public String getFieldIndexBy() {
                return v;
            }

            @Override
            public void setFieldIndexBy(String indexField) {
                this.v = indexField;
            }

            @Override
            public void setFieldPinyinIndexBy(String pinyin) {
                this.pinyin = pinyin;
            }

            public String getK() {
                return k;
            }

            public String getV() {
                return v;
            }
        }
    }
}
