package com.wellevio.mcgj.android.sdk.store.bean;

import java.util.List;

/**
 * The shop introduction as information/getIntroduce answers it: an ordered list of text, image
 * and video items. The same items, in order, are saved with information/saveIntroduce.
 */
public class ShopeBean {

    private List<ShopeDetailBean> list;

    public List<ShopeDetailBean> getList() {
        return list;
    }

    /**
     * One item: type 1 text, 2 image, 3 video. value is the text or the stored base name of the
     * file; show is the address that displays the image or video.
     */
    public static class ShopeDetailBean {
        public int type;
        private String cover;
        private String value;
        private String show;

        public ShopeDetailBean(int type, String cover, String value, String show) {
            this.type = type;
            this.cover = cover;
            this.value = value;
            this.show = show;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getShow() {
            return show;
        }
    }
}
