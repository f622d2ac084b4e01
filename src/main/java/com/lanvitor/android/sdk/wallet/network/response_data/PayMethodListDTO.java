package com.lanvitor.android.sdk.wallet.network.response_data;

import java.io.Serializable;
import java.util.List;

/**
 * The server's answer to the pay method list query: the online methods, the offline company
 * account channel and an ad banner.
 */
public class PayMethodListDTO {
    public List<PayMethodDTO> items;
    public ExtraChannel extraChannel;
    public ADChannel adChannel;

    public static class PayMethodDTO {
        public long indexId;
        public String channelName;
        public String title;
        public String intro;
        public String usableLogoUrl;
        public String disableLogoUrl;
        public int channelEnabledByAuth;
    }

    /**
     * The offline company-account channel, listed first when shown.
     */
    public static class ExtraChannel implements Serializable {
        public int show;
        public String title;
        public String intro;
        public String usableLogoUrl;
        public String linkUrl;

        public boolean isShow() {
            return show == 1;
        }
    }

    /**
     * The ad banner under the pay methods.
     */
    public static class ADChannel implements Serializable {
        public int showAd;
        public String picUrl;
        public String linkUrl;

        public boolean isShowAd() {
            return showAd == 1;
        }
    }
}
