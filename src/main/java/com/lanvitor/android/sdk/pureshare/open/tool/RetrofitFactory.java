package com.lanvitor.android.sdk.pureshare.open.tool;

/**
 * Where the share library's requests and pages go; the app supplies the hosts.
 */
public class RetrofitFactory {

    public abstract static class HostProvider {
        public abstract String getSiteHost();

        public abstract String getH5PageHost();
    }
}
