package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The cover templates of a promotion (market/template answer's data).
 */
public class MarketTemplateBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One template: its id (0 the draft's own cover, -1 the custom-cover row), name and picture;
     * selected when it is the chosen one.
     */
    public static class DataBean implements Serializable {

        private int tplId;
        private String tplName;
        private String tplPic;
        private boolean selected;

        public int getTplId() {
            return tplId;
        }

        public void setTplId(int tplId) {
            this.tplId = tplId;
        }

        public String getTplName() {
            return tplName;
        }

        public void setTplName(String tplName) {
            this.tplName = tplName;
        }

        public String getTplPic() {
            return tplPic;
        }

        public void setTplPic(String tplPic) {
            this.tplPic = tplPic;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
