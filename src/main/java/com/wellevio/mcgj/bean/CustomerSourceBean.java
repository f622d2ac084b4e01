package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The customer sources of the store: the default ones (defaultX), the ones it added (custom) and all (list).
 * The customer module's bean, with the app's mark of whose source a row is (sourceOwn).
 */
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
        /** 0: one of the store's default sources, 1: a source the store added itself. */
        private int sourceOwn;

        public int getSourceOwn() {
            return sourceOwn;
        }

        public void setSourceOwn(int sourceOwn) {
            this.sourceOwn = sourceOwn;
        }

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
