/*
 * Holds one page of home data in plain mutable objects: a profile (MyInfoBean with nested label
 * groups), a brand list, a recommended-model list, share content and a few int flags, each reached
 * through a getter and setter pair. Nested static classes mirror the nesting of that data and can
 * be created without an outer instance. No method validates or computes anything; every field
 * starts at the Java default, 0 for int and null for objects, lists and strings, until a setter
 * runs.
 */
package com.wellevio.mcgj.android.sdk.mcgjhybirdmission.rolehome.bean;

import java.util.List;

public class RoleHomeBean {
    /**
     * The flags are ints, not booleans, and the class gives no meaning to their values; an unset
     * flag reads 0, the same as an explicit 0.
     */
    private int hasStoreIndex;
    private MyInfoBean myInfo;
    private int modelOfferTotal;
    /**
     * Both lists stay null until their setters run, so code that iterates getMainBrand() or
     * getReModel() must check for null first.
     */
    private List<MainBrandBean> mainBrand;
    private List<ReModelBean> reModel;
    private int isShare;
    private WebShareBean webShare;
    private int isYilu;
    /**
     * A plain String; any value, null included, is accepted with no check against a set of known
     * types.
     */
    private String mainBrandType;

    /**
     * These accessors sit above the field they use; Java resolves fields across the whole class
     * body, so the order has no effect.
     */
    public String getYiluDownUrl() {
        return yiluDownUrl;
    }

    public void setYiluDownUrl(String yiluDownUrl) {
        this.yiluDownUrl = yiluDownUrl;
    }

    private String yiluDownUrl;//下载易路app

    /**
     * Returns the held instance itself, so calling its setters changes the share data this bean
     * carries.
     */
    public WebShareBean getWebShare() {
        return webShare;
    }

    public void setWebShare(WebShareBean webShare) {
        this.webShare = webShare;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public int getIsYilu() {
        return isYilu;
    }

    public void setIsYilu(int isYilu) {
        this.isYilu = isYilu;
    }

    public String getMainBrandType() {
        return mainBrandType;
    }

    public void setMainBrandType(String mainBrandType) {
        this.mainBrandType = mainBrandType;
    }

    public int getHasStoreIndex() {
        return hasStoreIndex;
    }

    public void setHasStoreIndex(int hasStoreIndex) {
        this.hasStoreIndex = hasStoreIndex;
    }

    public MyInfoBean getMyInfo() {
        return myInfo;
    }

    /**
     * Stores the reference as given; passing null clears the profile and getMyInfo then returns
     * null.
     */
    public void setMyInfo(MyInfoBean myInfo) {
        this.myInfo = myInfo;
    }

    public int getModelOfferTotal() {
        return modelOfferTotal;
    }

    public void setModelOfferTotal(int modelOfferTotal) {
        this.modelOfferTotal = modelOfferTotal;
    }

    /**
     * Hands back the stored list itself; adding or removing items through the result changes this
     * bean's content.
     */
    public List<MainBrandBean> getMainBrand() {
        return mainBrand;
    }

    /**
     * Stores the caller's list reference without copying, so later edits to that list show through
     * getMainBrand.
     */
    public void setMainBrand(List<MainBrandBean> mainBrand) {
        this.mainBrand = mainBrand;
    }

    public List<ReModelBean> getReModel() {
        return reModel;
    }

    public void setReModel(List<ReModelBean> reModel) {
        this.reModel = reModel;
    }



    /**
     * Four independent strings for sharing; any may be null and nothing checks that share_url or
     * share_img hold a usable address.
     */
    public static class WebShareBean {
        private String share_introduction;
        private String share_title;
        private String share_url;
        private String share_img;

        public String getShare_introduction() {
            return share_introduction;
        }

        public void setShare_introduction(String share_introduction) {
            this.share_introduction = share_introduction;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_img() {
            return share_img;
        }

        public void setShare_img(String share_img) {
            this.share_img = share_img;
        }
    }


    /**
     * One recommended model entry mixing int ids with string labels; an int field never set reads
     * 0, which cannot be told apart from a real 0.
     */
    public static class ReModelBean {
        private int id;
        private int smid;
        private int zd;
        /**
         * Stored as an int, unlike the string price labels below, and defaults to 0.
         */
        private int priceZhiding;
        private int psid;
        private int pbid;
        private String mname;
        private String cover;
        private String mode;
        private String transmission;
        private String color;
        private String configure;
        private int uid;
        /**
         * Kept as a String; no date parsing or format check happens here.
         */
        private String pdate;
        private String modeLabel;
        private String pbname;
        private String psname;
        private String shortmname;

        private String displacement;
        /**
         * Prices are labels held as strings, so sorting or comparing them needs parsing first.
         */
        private String priceLabel;
        private String m_url;
        private String market_priceLabel;

        public String getM_url() {
            return m_url;
        }

        public void setM_url(String m_url) {
            this.m_url = m_url;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getZd() {
            return zd;
        }

        public void setZd(int zd) {
            this.zd = zd;
        }

        public int getPriceZhiding() {
            return priceZhiding;
        }

        public void setPriceZhiding(int priceZhiding) {
            this.priceZhiding = priceZhiding;
        }

        public int getPsid() {
            return psid;
        }

        public void setPsid(int psid) {
            this.psid = psid;
        }

        public int getPbid() {
            return pbid;
        }

        public void setPbid(int pbid) {
            this.pbid = pbid;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getSmid() {
            return smid;
        }

        public void setSmid(int smid) {
            this.smid = smid;
        }

        public String getMname() {
            return mname;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public String getTransmission() {
            return transmission;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getConfigure() {
            return configure;
        }

        public void setConfigure(String configure) {
            this.configure = configure;
        }

        public String getPdate() {
            return pdate;
        }

        public void setPdate(String pdate) {
            this.pdate = pdate;
        }

        public String getModeLabel() {
            return modeLabel;
        }

        public void setModeLabel(String modeLabel) {
            this.modeLabel = modeLabel;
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

        public String getShortmname() {
            return shortmname;
        }

        public void setShortmname(String shortmname) {
            this.shortmname = shortmname;
        }

        public String getDisplacement() {
            return displacement;
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        public String getPriceLabel() {
            return priceLabel;
        }

        public void setPriceLabel(String priceLabel) {
            this.priceLabel = priceLabel;
        }

        public String getMarket_priceLabel() {
            return market_priceLabel;
        }

        public void setMarket_priceLabel(String market_priceLabel) {
            this.market_priceLabel = market_priceLabel;
        }

        /**
         * Declared after the other accessors but behaves like every other field, defaulting to 0
         * until setIsShowActCard runs.
         */
        private int isShowActCard;

        public int getIsShowActCard() {
            return isShowActCard;
        }

        public void setIsShowActCard(int isShowActCard) {
            this.isShowActCard = isShowActCard;
        }
    }


    /**
     * Every field here is a String, including psid and pbid, which ReModelBean holds as int;
     * matching the two needs a conversion, e.g. Integer.parseInt("12") == 12, and parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    public static class MainBrandBean {
        /**
         * As a String, min_price compares by characters: "10".compareTo("9.5") is negative, so
         * "10" sorts before "9.5" unless both are parsed to numbers.
         */
        private String min_price;
        private String psid;
        private String pbid;
        private String leadPic;
        private String name;
        private String img;

        public String getMin_price() {
            return min_price;
        }

        public void setMin_price(String min_price) {
            this.min_price = min_price;
        }

        public String getPsid() {
            return psid;
        }

        public void setPsid(String psid) {
            this.psid = psid;
        }

        public String getPbid() {
            return pbid;
        }

        public void setPbid(String pbid) {
            this.pbid = pbid;
        }

        public String getLeadPic() {
            return leadPic;
        }

        public void setLeadPic(String leadPic) {
            this.leadPic = leadPic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * Profile fields are all strings except labelInfo; a chain such as
     * getMyInfo().getLabelInfo().getSalesInfo() needs a null check at each step because each level
     * starts null.
     */
    public static class MyInfoBean {
        private String avatar;
        private String address;
        private String company;
        private String name;
        private String post;
        private String introduce;
        /**
         * One String, not separate numeric parts; nothing here splits or parses it.
         */
        private String coordinate;
        private LabelInfoBean labelInfo;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPost() {
            return post;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public LabelInfoBean getLabelInfo() {
            return labelInfo;
        }

        public void setLabelInfo(LabelInfoBean labelInfo) {
            this.labelInfo = labelInfo;
        }

        /**
         * Groups three label objects; the serviceInfo field is typed ServiceBean, and its getter
         * and setter keep the serviceInfo name.
         */
        public static class LabelInfoBean {
            private CreationInfoBean creationInfo;
            private SalesInfoBean salesInfo;
            private ServiceBean serviceInfo;

            public CreationInfoBean getCreationInfo() {
                return creationInfo;
            }

            public void setCreationInfo(CreationInfoBean creationInfo) {
                this.creationInfo = creationInfo;
            }

            public SalesInfoBean getSalesInfo() {
                return salesInfo;
            }

            public void setSalesInfo(SalesInfoBean salesInfo) {
                this.salesInfo = salesInfo;
            }

            public ServiceBean getServiceInfo() {
                return serviceInfo;
            }

            public void setServiceInfo(ServiceBean serviceInfo) {
                this.serviceInfo = serviceInfo;
            }

            /**
             * ServiceBean, SalesInfoBean and CreationInfoBean have the same shape, a title and an
             * int bright, yet are distinct types, so one cannot be assigned to another's field and
             * shared handling must copy values across.
             */
            public static class ServiceBean {
                private String title;
                /**
                 * An int with no range check; when unset it reads 0.
                 */
                private int bright;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getBright() {
                    return bright;
                }

                public void setBright(int bright) {
                    this.bright = bright;
                }
            }

            /**
             * Same shape as ServiceBean; kept as its own type for the salesInfo field.
             */
            public static class SalesInfoBean {
                private String title;
                private int bright;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getBright() {
                    return bright;
                }

                public void setBright(int bright) {
                    this.bright = bright;
                }
            }

            /**
             * Same shape as ServiceBean; kept as its own type for the creationInfo field.
             */
            public static class CreationInfoBean {
                private String title;
                private int bright;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getBright() {
                    return bright;
                }

                public void setBright(int bright) {
                    this.bright = bright;
                }
            }
        }
    }
}
