package com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.bean;

import java.io.Serializable;
import java.util.List;

public class CustomerSourceBean implements Serializable {
    private List<SourceBean> custom;
    private List<SourceBean> defaultX;
    private List<SourceBean> list;

    public List<SourceBean> getCustom() {
        return custom;
    }

    public void setCustom(List<SourceBean> custom) {
        this.custom = custom;
    }

    public List<SourceBean> getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(List<SourceBean> defaultX) {
        this.defaultX = defaultX;
    }

    public List<SourceBean> getList() {
        return list;
    }

    public void setList(List<SourceBean> list) {
        this.list = list;
    }

    public static class SourceBean implements Serializable {
        private int custom;
        private String id;
        private boolean selected;
        private String sourceName;
        private int total;

        public boolean isSelected() {
            return selected;
        }

        public int getCustom() {
            return custom;
        }

        public void setCustom(int custom) {
            this.custom = custom;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean getSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
