/*
 * Holds a top message, an area flag, a list of FindCarSetSetDetailSucBean.ListBean items and a
 * list of RadioListBean groups. Each RadioListBean has a key, title, message, an int status and
 * OptionBean choices, and it implements MultiItemEntity through getItemType.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

public class FindCarSetIndexBean implements Serializable {
    private String isShowArea;
    private List<FindCarSetSetDetailSucBean.ListBean> list;
    private List<FindCarSetIndexBean.RadioListBean> radioList;
    private String topMsg;

    public String getIsShowArea() {
        return isShowArea;
    }

    public List<FindCarSetSetDetailSucBean.ListBean> getList() {
        return list;
    }

    public List<FindCarSetIndexBean.RadioListBean> getRadioList() {
        return radioList;
    }

    public String getTopMsg() {
        return topMsg;
    }

    public static class RadioListBean implements Serializable, MultiItemEntity {
        private String key;
        private String msg;
        private List<FindCarSetIndexBean.RadioListBean.OptionBean> option;
        private int status;
        private String title;

        public String getKey() {
            return key;
        }

        public String getMsg() {
            return msg;
        }

        public List<FindCarSetIndexBean.RadioListBean.OptionBean> getOption() {
            return option;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        /**
         * No setter or constructor in this class assigns itemType, so getItemType returns 0 unless
         * the incoming data sets the field.
         */
        private int itemType;
        @Override
        public int getItemType() {
            return itemType;
        }

        public static class OptionBean implements Serializable {
            private String k1;
            private String t1;
            /**
             * Each option has its own int status, kept separately from the status of its
             * RadioListBean group.
             */
            private int status;

            public String getK1() {
                return k1;
            }

            public String getT1() {
                return t1;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
