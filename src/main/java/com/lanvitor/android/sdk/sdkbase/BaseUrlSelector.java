/*
 * Holds a server's url for each build type, plus an optional custom url. select() reads the host's
 * build type each time it is called, so the result follows whatever the Sdk reports at that
 * moment.
 */
package com.lanvitor.android.sdk.sdkbase;

import android.text.TextUtils;

/**
 * A server's base url per build type. A custom url, when set, wins over the build type's.
 */
public class BaseUrlSelector {

    private final String devUrl;
    private final String testUrl;
    private final String preUrl;
    private final String prodUrl;
    private final String customUrl;

    /**
     * Copies the builder's values, so changing the builder after build() does not change this
     * selector.
     */
    private BaseUrlSelector(Builder builder) {
        devUrl = builder.devUrl;
        testUrl = builder.testUrl;
        preUrl = builder.preUrl;
        prodUrl = builder.prodUrl;
        customUrl = builder.customUrl;
    }

    /**
     * The url for the host's build type (PROD when the Sdk is not initialised yet).
     */
    public String select() {
        // An empty custom url counts as unset, as does null.
        if (!TextUtils.isEmpty(customUrl)) {
            return customUrl;
        }
        // When the Sdk has no host info, PROD is used.
        BuildType buildType = Sdk.getHostInfo() == null ? BuildType.PROD : Sdk.getHostInfo().getBuildType();
        return buildType.select(new BuildType.Selector<String>() {
            @Override
            public String onBuildTypeDev() {
                return devUrl;
            }

            @Override
            public String onBuildTypeTest() {
                // TEST falls back to the dev url when no test url is set. For example, with only
                // setDevUrl("a"), TEST gives "a" while PRE and PROD give null.
                return testUrl != null ? testUrl : devUrl;
            }

            @Override
            public String onBuildTypePre() {
                // PRE and PROD have no fallback, so an unset url returns null.
                return preUrl;
            }

            @Override
            public String onBuildTypeProd() {
                return prodUrl;
            }
        });
    }

    public static class Builder {
        private String devUrl;
        private String testUrl;
        private String preUrl;
        private String prodUrl;
        private String customUrl;

        public Builder setDevUrl(String devUrl) {
            this.devUrl = devUrl;
            return this;
        }

        public Builder setTestUrl(String testUrl) {
            this.testUrl = testUrl;
            return this;
        }

        public Builder setPreUrl(String preUrl) {
            this.preUrl = preUrl;
            return this;
        }

        public Builder setProdUrl(String prodUrl) {
            this.prodUrl = prodUrl;
            return this;
        }

        public Builder setCustomUrl(String customUrl) {
            this.customUrl = customUrl;
            return this;
        }

        /**
         * Nothing is checked here; every url that was never set stays null.
         */
        public BaseUrlSelector build() {
            return new BaseUrlSelector(this);
        }
    }
}
