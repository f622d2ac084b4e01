/*
 * Plain data holder for a block of text and pricing fields plus a list of entries, with no logic
 * beyond getters and setters. Each ContentBean entry pairs a free-form type string with an
 * InfoBean of per-item name, price, color and image fields. Setters store what they are given, and
 * getters hand back the same references, so a caller that mutates the returned list changes this
 * bean. Unlike the other beans in this package, neither this class nor its nested classes
 * implement Serializable.
 */
package com.wellevio.mcgj.android.sdk.promotionmarket.bean;

import java.util.List;

public class HangqingBean {
    private String content;
    private String title;
    private String cover;
    /**
     * Kept as an int, so it reads 0 when never set; no template lookup happens in this class.
     */
    private int tplId;
    /**
     * Stored as text and never parsed here; each InfoBean has its own priceDiff field, and nothing
     * keeps the two in step.
     */
    private String priceDiff;
    private String content2;
    /**
     * Null until setCarList is called; the list is held by reference, not copied.
     */
    private List<ContentBean> carList;

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public String getPriceDiff() {
        return priceDiff;
    }

    public void setPriceDiff(String priceDiff) {
        this.priceDiff = priceDiff;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getTplId() {
        return tplId;
    }

    public void setTplId(int tplId) {
        this.tplId = tplId;
    }

    /**
     * Returns the stored list itself, so additions or removals by the caller show up in this bean.
     */
    public List<ContentBean> getCarList() {
        return carList;
    }

    public void setCarList(List<ContentBean> carList) {
        this.carList = carList;
    }

    /**
     * Static nested class, so entries can be built without an outer HangqingBean instance.
     */
    public static class ContentBean {

        /**
         * Any string is accepted; unlike MarketTempleteInfo.setType, this setter does no mapping
         * to a view type.
         */
        private String type;
        private InfoBean info;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Per-item fields, almost all held as strings; ids such as psid stay text here, while
         * MarketHangQingCarListBean keeps its psid as an int, so copying between them needs a
         * parse.
         */
        public static class InfoBean {

            private String id;
            private String uid;
            private String psid;
            private String mname;
            private String pbname;
            private String psname;
            /**
             * Both prices are stored as raw strings; no number format is checked or converted in
             * this class.
             */
            private String market_price;
            private String price;
            private String mode;
            private String color;
            private String insidecolor;
            private String cover;
            /**
             * The only numeric field in InfoBean, defaulting to 0 when never set.
             */
            private int attachment;
            private String configure;
            private String mode_name;
            private String priceDiff;
            /**
             * cover, cover2 and cover_origin are separate values; no getter falls back from one to
             * another when a field is null.
             */
            private String cover2;

            /**
             * show_model_name and show_guide_price are independent of mname and market_price;
             * setting one pair does not fill the other.
             */
            private String show_model_name;
            private String show_guide_price;
            private String cover_origin;

            public String getShow_model_name() {
                return show_model_name;
            }

            public void setShow_model_name(String show_model_name) {
                this.show_model_name = show_model_name;
            }

            public String getShow_guide_price() {
                return show_guide_price;
            }

            public void setShow_guide_price(String show_guide_price) {
                this.show_guide_price = show_guide_price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getPsid() {
                return psid;
            }

            public void setPsid(String psid) {
                this.psid = psid;
            }

            public String getMname() {
                return mname;
            }

            public void setMname(String mname) {
                this.mname = mname;
            }

            public String getPbname() {
                return pbname;
            }

            public void setPbname(String pbname) {
                this.pbname = pbname;
            }

            public String getPsname() {
                return psname;
            }

            public void setPsname(String psname) {
                this.psname = psname;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getMode() {
                return mode;
            }

            public void setMode(String mode) {
                this.mode = mode;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getInsidecolor() {
                return insidecolor;
            }

            public void setInsidecolor(String insidecolor) {
                this.insidecolor = insidecolor;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public int getAttachment() {
                return attachment;
            }

            public void setAttachment(int attachment) {
                this.attachment = attachment;
            }

            public String getConfigure() {
                return configure;
            }

            public void setConfigure(String configure) {
                this.configure = configure;
            }

            public String getMode_name() {
                return mode_name;
            }

            public void setMode_name(String mode_name) {
                this.mode_name = mode_name;
            }

            public String getPriceDiff() {
                return priceDiff;
            }

            public void setPriceDiff(String priceDiff) {
                this.priceDiff = priceDiff;
            }

            public String getCover_origin() {
                return cover_origin;
            }

            public void setCover_origin(String cover_origin) {
                this.cover_origin = cover_origin;
            }

            public String getCover2() {
                return cover2;
            }

            public void setCover2(String cover2) {
                this.cover2 = cover2;
            }
        }
    }
}
