package com.wellevio.android.sdk.chdeallib.entity;

import com.wellevio.android.sdk.chdeallib.view.adapter.base.entity.MultiItemEntity;
import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class FindCarSetIndexBean implements Serializable {
    private String isShowArea;
    private String list;
    private List<FindCarSetIndexBean.RadioListBean> radioList;
    private String topMsg;

    public String getIsShowArea() {
        return isShowArea;
    }

    public String getList() {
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
        private List<Object> option;
        private int status;
        private String title;

        public String getKey() {
            return key;
        }

        public String getMsg() {
            return msg;
        }

        public List<Object> getOption() {
            return option;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        private int itemType;
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
