/*
 * Carries the moments-share payload of a short video as nested beans: the root holds one pyq
 * block, that block holds a poster and a video, and the video holds car info. Every class in the
 * tree is Serializable, so the whole payload can travel as one object in an Intent extra or a
 * Bundle. A nested class added without Serializable would make that fail at run time. There is no
 * logic, only getters and setters; strings start as null and isWidth as 0.
 */
package com.wellevio.mcgj.share;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * What the server gives for sharing a short video to the moments (pyq): the poster (text, cover,
 * avatar, names, QR code, tip) and the video card (text, cover, size, QR code, shop, phone, car).
 */
public class ShortVideoToFcBeanM implements Serializable {
    /**
     * The only root field; it is null until set, so any path to the poster or the video starts
     * with a check here.
     */
    private PyqBean pyq;
    public PyqBean getPyq() {
        return pyq;
    }
    public void setPyq(PyqBean pyq) {
        this.pyq = pyq;
    }

    /**
     * Poster and video are independent, so either may be null without the other. No
     * serialVersionUID is declared in this tree, so the JVM computes one from each class's shape;
     * adding or removing a field changes it, and copies serialized before that change no longer
     * read back.
     */
    public static class PyqBean implements Serializable {
        private PosterBean poster;
        private VideoBean video;
        public PosterBean getPoster() {
            return poster;
        }
        public VideoBean getVideo() {
            return video;
        }
        public void setPoster(PosterBean poster) {
            this.poster = poster;
        }
        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * Seven text fields, each kept exactly as given; nothing here checks their form or fetches
         * any address they hold.
         */
        public static class PosterBean implements Serializable {
            private String cotent;
            private String coverUrl;
            private String img_head;
            private String name;
            private String postName;
            private String qr;
            private String tip;
            public String getCotent() {
                return cotent;
            }
            public String getCoverUrl() {
                return coverUrl;
            }
            public String getImg_head() {
                return img_head;
            }
            public String getName() {
                return name;
            }
            public String getPostName() {
                return postName;
            }
            public String getQr() {
                return qr;
            }
            public String getTip() {
                return tip;
            }
            public void setCotent(String cotent) {
                this.cotent = cotent;
            }
            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
            public void setImg_head(String img_head) {
                this.img_head = img_head;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setPostName(String postName) {
                this.postName = postName;
            }
            public void setQr(String qr) {
                this.qr = qr;
            }
            public void setTip(String tip) {
                this.tip = tip;
            }
        }

        /**
         * Text fields like the poster's, plus an int and a nested car block.
         */
        public static class VideoBean implements Serializable {
            private String cotent;
            private String coverUrl;
            private String name;
            private String qr;
            private String shop_name;
            private String tel;
            /**
             * An int despite its is-prefix: any value is accepted, and it reads 0 when not set.
             */
            private int isWidth;
            /**
             * Null when not set, so reading show_model_name needs a check on carInfo first.
             */
            private CarInfoBean carInfo;
            public String getCotent() {
                return cotent;
            }
            public String getCoverUrl() {
                return coverUrl;
            }
            public String getName() {
                return name;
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
            public int getIsWidth() {
                return isWidth;
            }
            public CarInfoBean getCarInfo() {
                return carInfo;
            }
            public void setCotent(String cotent) {
                this.cotent = cotent;
            }
            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }
            public void setName(String name) {
                this.name = name;
            }
            public void setQr(String qr) {
                this.qr = qr;
            }
            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }
            public void setTel(String tel) {
                this.tel = tel;
            }
            public void setIsWidth(int isWidth) {
                this.isWidth = isWidth;
            }
            public void setCarInfo(CarInfoBean carInfo) {
                this.carInfo = carInfo;
            }

            /**
             * Two display texts; the price is kept as text, so any arithmetic on it needs parsing
             * by the caller.
             */
            public static class CarInfoBean implements Serializable {
                private String show_model_name;
                private String show_price_text;
                public String getShow_model_name() {
                    return show_model_name;
                }
                public String getShow_price_text() {
                    return show_price_text;
                }
                public void setShow_model_name(String show_model_name) {
                    this.show_model_name = show_model_name;
                }
                public void setShow_price_text(String show_price_text) {
                    this.show_price_text = show_price_text;
                }
            }
        }
    }
}
