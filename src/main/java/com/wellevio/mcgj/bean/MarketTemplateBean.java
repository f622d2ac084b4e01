/*
 * A serializable wrapper around one list of template entries; the outer object only holds that
 * list. Each DataBean carries a picture, a name, an id and a selected flag that the caller can
 * flip with setSelected.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The page templates of a marketing activity (DataBean: id, name, picture, picked).
 */
public class MarketTemplateBean implements Serializable {
    private List<DataBean> data;
    public List<DataBean> getData() {
        return data;
    }
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String tplPic;
        private String tplName;
        /**
         * False by default, so each entry starts unpicked. Nothing here keeps only one entry of
         * the list picked, so any such rule rests with the caller.
         */
        private boolean selected;
        private String tplId;
        public String getTplPic() {
            return tplPic;
        }
        public String getTplName() {
            return tplName;
        }
        public boolean isSelected() {
            return selected;
        }
        public String getTplId() {
            return tplId;
        }
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
        public void setTplPic(String tplPic) {
            this.tplPic = tplPic;
        }
        public void setTplName(String tplName) {
            this.tplName = tplName;
        }
        public void setTplId(String tplId) {
            this.tplId = tplId;
        }
    }
}
