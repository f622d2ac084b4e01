/*
 * Plain data holder for an authentication tab payload: the outer object wraps everything under the
 * field l, whose WarpObject carries three lists of key/value options, a list of commitment-letter
 * items, the current auth info and a certification status with its message. Getters and setters
 * only read and write fields; nothing is validated or defaulted, so any list or string that is
 * never set stays null and callers must check for it. When bound with a reflection-based mapper
 * such as Gson, which the SDK uses elsewhere, each field name, snake_case or camelCase, is the key
 * it binds to, so renaming a field changes the data it receives.
 */
package com.melrenia.wellevio.authsdk.bean;

import java.util.List;

public class TabAuthenticationBean {
    /**
     * The whole payload sits under this single field; it is null until set.
     */
    private WarpObject l;

    public WarpObject getL() {
        return l;
    }

    public void setL(WarpObject l) {
        this.l = l;
    }

    /**
     * Groups the option lists, the commitment-letter items and the certification state under one
     * object.
     */
    public static class WarpObject {
        /**
         * Each of the three option lists holds BeanType entries with a k and a v string; the lists
         * share that shape and differ only by name.
         */
        private List<BeanType> areaTypeList;
        private List<BeanType> monthlyTypeList;
        private List<BeanType> salesmanTypeList;
        /**
         * Its items expose the same t, v and v_big accessors that the download screen reads for
         * row title, thumbnail and full-size image.
         */
        private List<BeanCnsType> shouquan;
        private AuthInfo authInfo;
        /**
         * Status is kept as a String, so comparisons must use string equality rather than numeric
         * checks.
         */
        private String certStatus;
        private String certMsg;

        public List<BeanCnsType> getShouquan() {
            return shouquan;
        }

        public void setShouquan(List<BeanCnsType> shouquan) {
            this.shouquan = shouquan;
        }

        public List<BeanType> getAreaTypeList() {
            return areaTypeList;
        }

        public void setAreaTypeList(List<BeanType> areaTypeList) {
            this.areaTypeList = areaTypeList;
        }

        public List<BeanType> getMonthlyTypeList() {
            return monthlyTypeList;
        }

        public void setMonthlyTypeList(List<BeanType> monthlyTypeList) {
            this.monthlyTypeList = monthlyTypeList;
        }

        public List<BeanType> getSalesmanTypeList() {
            return salesmanTypeList;
        }

        public void setSalesmanTypeList(List<BeanType> salesmanTypeList) {
            this.salesmanTypeList = salesmanTypeList;
        }

        public AuthInfo getAuthInfo() {
            return authInfo;
        }

        public void setAuthInfo(AuthInfo authInfo) {
            this.authInfo = authInfo;
        }

        public String getCertMsg() {
            return certMsg;
        }

        public void setCertMsg(String certMsg) {
            this.certMsg = certMsg;
        }

        public String getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(String certStatus) {
            this.certStatus = certStatus;
        }

        /**
         * One commitment-letter item: t is the text, v the small image URL and v_big the large
         * image URL, matching how the download screen uses the same-named accessors.
         */
        public static class BeanCnsType {
            private String t;
            private String v;
            private String v_big;

            public String getT() {
                return t;
            }

            public void setT(String t) {
                this.t = t;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }

            public String getV_big() {
                return v_big;
            }

            public void setV_big(String v_big) {
                this.v_big = v_big;
            }
        }

        /**
         * Generic key/value entry with both parts as strings.
         */
        public static class BeanType {
            private String k;
            private String v;

            public String getK() {
                return k;
            }

            public void setK(String k) {
                this.k = k;
            }

            public String getV() {
                return v;
            }

            public void setV(String v) {
                this.v = v;
            }
        }

        /**
         * Current auth data: three cid strings and three picture fields, with large-image
         * counterparts kept in separate fields (area_pic with areaPicBig, auth_pic with
         * authPicBig, shop_band_pic with shopBrandPicBig).
         */
        public static class AuthInfo {
            private String area_cid;
            private String area_pic;
            private String auth_pic;
            private String monthly_cid;
            private String salesman_cid;
            private String remark;
            private String shop_band_pic;
            /**
             * The spelling differs from shop_band_pic; keep each name as it is, since each name is
             * the key it binds to.
             */
            private String shopBrandPicBig;
            private String areaPicBig;
            private String authPicBig;

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public String getArea_cid() {
                return area_cid;
            }

            public void setArea_cid(String area_cid) {
                this.area_cid = area_cid;
            }

            public String getArea_pic() {
                return area_pic;
            }

            public void setArea_pic(String area_pic) {
                this.area_pic = area_pic;
            }

            public String getAuth_pic() {
                return auth_pic;
            }

            public void setAuth_pic(String auth_pic) {
                this.auth_pic = auth_pic;
            }

            public String getMonthly_cid() {
                return monthly_cid;
            }

            public void setMonthly_cid(String monthly_cid) {
                this.monthly_cid = monthly_cid;
            }

            public String getSalesman_cid() {
                return salesman_cid;
            }

            public void setSalesman_cid(String salesman_cid) {
                this.salesman_cid = salesman_cid;
            }

            public String getShop_band_pic() {
                return shop_band_pic;
            }

            public void setShop_band_pic(String shop_band_pic) {
                this.shop_band_pic = shop_band_pic;
            }

            public String getShopBrandPicBig() {
                return shopBrandPicBig;
            }

            public void setShopBrandPicBig(String shopBrandPicBig) {
                this.shopBrandPicBig = shopBrandPicBig;
            }

            public String getAreaPicBig() {
                return areaPicBig;
            }

            public void setAreaPicBig(String areaPicBig) {
                this.areaPicBig = areaPicBig;
            }

            public String getAuthPicBig() {
                return authPicBig;
            }

            public void setAuthPicBig(String authPicBig) {
                this.authPicBig = authPicBig;
            }
        }
    }

}
