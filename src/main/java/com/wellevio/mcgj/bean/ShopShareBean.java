package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺分享数据（/userOnlineShop/getShareData）
 */
public class ShopShareBean implements Serializable {

    private PyqBean pyq;

    public PyqBean getPyq() {
        return pyq;
    }

    public static class PyqBean implements Serializable {
        private List<String> content;
        private UrlBean url;

        public List<String> getContent() {
            return content;
        }

        public UrlBean getUrl() {
            return url;
        }
    }

    public static class UrlBean implements Serializable {
        private String img_head;
        private String no_vip_title;
        private String tips_desc;
        private String share_url;

        public String getImg_head() {
            return img_head;
        }

        public String getNo_vip_title() {
            return no_vip_title;
        }

        public String getTips_desc() {
            return tips_desc;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
