/*
 * Holds the shop's share data as a tree. The root keeps one PyqBean, which points to a list of
 * text lines, a UrlBean for the link card and a PosterBean for the poster, and the poster in turn
 * holds a list of QuoteBean cars. The types have getters only, so code outside them can read the
 * values but cannot set them.
 */
package com.wellevio.mcgj.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺分享数据（/userOnlineShop/getShareData）: the moments text (content), the link card (url) and the
 * poster card (poster: banner, QR code, shop name, phone, address and the quoted cars).
 */
public class ShopShareBean implements Serializable {

    /**
     * With no setter or constructor, this and every other private field here can only be filled by
     * something that writes fields directly, such as reflection-based JSON parsing or Java
     * deserialization; an instance built with new keeps them all null.
     */
    private PyqBean pyq;

    public PyqBean getPyq() {
        return pyq;
    }

    public static class PyqBean implements Serializable {
        private List<String> content;
        private UrlBean url;
        private PosterBean poster;

        public List<String> getContent() {
            return content;
        }

        public PosterBean getPoster() {
            return poster;
        }

        public UrlBean getUrl() {
            return url;
        }
    }

    /**
     * Declared beside PyqBean rather than inside it, so it is named ShopShareBean.UrlBean even
     * though only PyqBean holds one; the same holds for PosterBean and QuoteBean.
     */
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

    public static class PosterBean implements Serializable {
        /**
         * Shares its name with UrlBean's field, but it is a separate field in a separate class, so
         * the two can hold different pictures.
         */
        private String img_head;
        private String qr;
        private String shop_name;
        private String tel;
        private String address;
        /**
         * May be null as well as empty, since nothing here creates a default list.
         */
        private List<QuoteBean> quote_list;

        public String getImg_head() {
            return img_head;
        }

        public String getQr() {
            return qr;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getTel() {
            return tel;
        }

        public String getAddress() {
            return address;
        }

        public List<QuoteBean> getQuote_list() {
            return quote_list;
        }
    }

    /** One quoted car on the poster: its picture, model name and price text. */
    public static class QuoteBean implements Serializable {
        private String img;
        private String show_model_name;
        private String show_price_text;

        public String getImg() {
            return img;
        }

        public String getShow_model_name() {
            return show_model_name;
        }

        public String getShow_price_text() {
            return show_price_text;
        }
    }
}
