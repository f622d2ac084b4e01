/*
 * Immutable, serializable pay method built from one PayMethodDTO. Equality covers its identity and
 * display fields, so a saved choice can be found again in a freshly loaded list.
 */
package com.lanvitor.android.sdk.wallet.model_helper.items;

import com.lanvitor.android.sdk.wallet.network.response_data.PayMethodListDTO;
import com.lanvitor.android.sdk.wallet.utils.PreconditionUtil;
import com.lanvitor.android.sdk.wallet.utils.StringUtils;

import java.io.Serializable;

public final class PayMethodInfo implements Serializable {
    private final long indexId;
    private final String channelName;   // 根据 PayMethodDTO.channelName 生成
    private final String title;
    private final String intro;
    private final String usableLogoUrl;
    private final String disableLogoUrl;
    private final boolean channelEnabledByAuth;


    public PayMethodInfo(PayMethodListDTO.PayMethodDTO payMethodDTO) {
        indexId = payMethodDTO.indexId;
        // channelName goes through PreconditionUtil.assertNotEmptyAfterTrim, while title and intro
        // are only trimmed.
        channelName = PreconditionUtil.assertNotEmptyAfterTrim(payMethodDTO.channelName);
        title = StringUtils.trim(payMethodDTO.title);
        intro = StringUtils.trim(payMethodDTO.intro);
        // A logo URL is kept only when StringUtils.isHttpOrHttps accepts it; anything else becomes
        // an empty string.
        usableLogoUrl = StringUtils.isHttpOrHttps(payMethodDTO.usableLogoUrl) ? payMethodDTO.usableLogoUrl : "";
        disableLogoUrl = StringUtils.isHttpOrHttps(payMethodDTO.disableLogoUrl) ? payMethodDTO.disableLogoUrl : "";
        // Only the value 1 means enabled; 0, 2 or any other number means disabled.
        channelEnabledByAuth = payMethodDTO.channelEnabledByAuth == 1;
    }

    public long getIndexId() {
        return indexId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getUsableLogoUrl() {
        return usableLogoUrl;
    }

    public String getDisableLogoUrl() {
        return disableLogoUrl;
    }

    public boolean isChannelEnabledByAuth() {
        return channelEnabledByAuth;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PayMethodInfo that = (PayMethodInfo) o;

        // channelEnabledByAuth is left out, so two methods that differ only in that flag are
        // equal. A change in any compared field, such as a new title, breaks the match.
        return indexId == that.indexId
                && channelName.equals(that.channelName)
                && title.equals(that.title)
                && intro.equals(that.intro)
                && usableLogoUrl.equals(that.usableLogoUrl)
                && disableLogoUrl.equals(that.disableLogoUrl);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR-ing its halves, so indexId 5 gives 5 ^ 0 = 5. It
        // then mixes in the same strings equals compares, so equal objects get equal hashes.
        int result = (int) (indexId ^ (indexId >>> 32));
        result = 31 * result + channelName.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + intro.hashCode();
        result = 31 * result + usableLogoUrl.hashCode();
        result = 31 * result + disableLogoUrl.hashCode();
        return result;
    }
}
