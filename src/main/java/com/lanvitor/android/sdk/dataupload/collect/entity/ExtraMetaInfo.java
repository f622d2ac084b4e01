/*
 * An immutable value built through its Builder, which starts each field at "", so build() with no
 * setter called still gives empty strings rather than nulls. The constructor takes the builder's
 * values at build time. One builder can therefore be changed and built again without changing
 * earlier results.
 */
package com.lanvitor.android.sdk.dataupload.collect.entity;

/**
 * Host values that go with the device info of every upload: channel, edition and a third-party
 * device id.
 */
public class ExtraMetaInfo {

    private final String appChannel;
    private final String appEdition;
    private final String thirdPartyDeviceId;

    private ExtraMetaInfo(Builder builder) {
        appChannel = builder.appChannel;
        appEdition = builder.appEdition;
        thirdPartyDeviceId = builder.thirdPartyDeviceId;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppEdition() {
        return appEdition;
    }

    public String getThirdPartyDeviceId() {
        return thirdPartyDeviceId;
    }

    public static class Builder {
        private String appChannel = "";
        private String appEdition = "";
        private String thirdPartyDeviceId = "";

        public Builder setAppChannel(String appChannel) {
            // A null passed here is stored as given; only a field that was never set defaults to
            // "".
            this.appChannel = appChannel;
            return this;
        }

        public Builder setAppEdition(String appEdition) {
            this.appEdition = appEdition;
            return this;
        }

        public Builder setThirdPartyDeviceId(String thirdPartyDeviceId) {
            this.thirdPartyDeviceId = thirdPartyDeviceId;
            return this;
        }

        public ExtraMetaInfo build() {
            return new ExtraMetaInfo(this);
        }
    }
}
