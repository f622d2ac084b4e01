/*
 * Holds app settings: several service URLs, a version and an app name. Values are collected
 * through the nested Builder's chainable setters, and build() passes the builder to the
 * constructor, which copies them into the instance. The class has no setters, so the values cannot
 * change afterwards, and getAppName falls back to "dfc" when the stored name is null or empty.
 */
package com.lanvitor.fengche.lib.base.model;

import android.text.TextUtils;

public class ExtraAppInfo {
    private String unionUrl; // 联盟
    private String baseUrl; //集市url
    private String erpUrl; //ERP url
    private String detectingUrl; //检测 url
    private String auctionUrl; //拍卖 url
    private String epcUrl; //epc url
    private String version;
    private String appName;

    /**
     * Copies each builder field once, so later changes to the builder do not reach this instance;
     * any field never set on the builder stays null here.
     */
    public ExtraAppInfo(Builder builder) {
        this.baseUrl = builder.baseUrl;
        this.erpUrl = builder.erpUrl;
        this.unionUrl = builder.unionUrl;
        this.detectingUrl = builder.detectingUrl;
        this.auctionUrl = builder.auctionUrl;
        this.version = builder.version;
        this.appName = builder.appName;
        this.epcUrl = builder.epcUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getErpUrl() {
        return erpUrl;
    }

    public String getEpcUrl() {
        return epcUrl;
    }

    public String getUnionUrl() {
        return unionUrl;
    }

    public String getDetectingUrl() {
        return detectingUrl;
    }

    public String getAuctionUrl() {
        return auctionUrl;
    }

    public String getVersion() {
        return version;
    }

    public String getAppName() {
        // TextUtils.isEmpty covers both null and the empty string, so a builder that never called
        // setAppName still yields "dfc"; other getters simply return null in that case.
        return TextUtils.isEmpty(appName) ? "dfc" : appName;
    }

    /**
     * Each setter stores its value and returns this same builder so calls can be chained; values
     * can be overwritten by calling a setter again before build().
     */
    public static class Builder {
        private String unionUrl; // 联盟
        private String baseUrl; //集市url
        private String erpUrl; //ERP url
        private String epcUrl; //EPC url
        private String detectingUrl; //检测 url
        private String auctionUrl; //拍卖 url
        private String version;
        private String appName;

        public Builder setUnionUrl(String unionUrl) {
            this.unionUrl = unionUrl;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setErpUrl(String erpUrl) {
            this.erpUrl = erpUrl;
            return this;
        }

        public Builder setDetectingUrl(String detectingUrl) {
            this.detectingUrl = detectingUrl;
            return this;
        }

        public Builder setAuctionUrl(String auctionUrl) {
            this.auctionUrl = auctionUrl;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setEpcUrl(String epcUrl) {
            this.epcUrl = epcUrl;
            return this;
        }

        public ExtraAppInfo build() {
            // Each call makes a new ExtraAppInfo from the builder's current values, so one builder
            // can produce several independent instances.
            return new ExtraAppInfo(this);
        }

    }
}
