/*
 * Holds what a licence recognition returned, as data only: one nested object with the business
 * name, the address, its province, city and region codes, and a longitude and latitude. No method
 * does more than return or replace a field.
 */
package com.melrenia.wellevio.authsdk.company;

/** What the licence OCR read, read by Gson; the data sits in l. */
public class AuthComanyCerificationOcrBean {
    /** The company name and address on the licence, the address's area codes and its position. */
    private LBean l;

    /**
     * Null when nothing was set, so getL() must be checked before any of its fields are read.
     */
    public LBean getL() {
        return l;
    }

    public void setL(LBean l) {
        this.l = l;
    }

    public static class LBean {
        private String businessName;
        private String address;
        private String provinceCode;
        private String cityCode;
        private String regionCode;
        /**
         * The coordinates are Strings, so map code must parse them to numbers first; a null or
         * empty value will not parse.
         */
        private String lon;
        private String lat;

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getRegionCode() {
            return regionCode;
        }

        public void setRegionCode(String regionCode) {
            this.regionCode = regionCode;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }
    }
}
