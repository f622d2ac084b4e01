/*
 * Plain holder of one environment's service host strings plus the H5Setting value. It is filled
 * either by Gson from an entry in host.json or field by field in HostUtils.getHost. The static
 * INSTANCE holds the merged copy that HostUtils caches and returns; its fields are mutable and
 * unsynchronised, and it is shared by reference.
 */
package com.lanvitor.android.h5.utils;

public class Host {
    /**
     * Set by HostUtils.getHost and makeMixConfigHost; once it is non-null, getHost returns it
     * without rebuilding. volatile makes a newly assigned Host visible to other threads.
     */
    public static volatile Host INSTANCE;
    /**
     * Taken from the remote key basic when that entry is non-empty, otherwise from host.json; the
     * fields below follow the same rule with their own keys.
     */
    private String ServerHost;
    /**
     * Remote key H5Server.
     */
    private String H5ServerHost;
    /**
     * Remote key H5Page.
     */
    private String H5PageHost;
    /**
     * Remote key xfd.
     */
    private String LoanServerHost;
    /**
     * Remote key forget.
     */
    private String ForgetHost;
    /**
     * Remote key report.
     */
    private String ReportServerHost;
    /**
     * Remote key shield.
     */
    private String AccountServerHost;
    /**
     * Read by BuildTypeUtil, which recognises test, prepub and online; it can also come from the
     * remote key H5Setting.
     */
    private String H5Setting;
    /**
     * Remote key erp.
     */
    private String ErpServerHost;
    /**
     * Remote key union.
     */
    private String UnionServerHost;
    /**
     * Has no remote key: HostUtils.getHost copies it from the local host.json entry even when a
     * remote map is present.
     */
    private String QualityServerHost;
    /**
     * Remote key marketing.
     */
    private String MarketServerHost;
    /**
     * Remote key crm.
     */
    private String CrmServerHost;
    /**
     * Remote key order.
     */
    private String OmsServerHost;
    /**
     * Remote key renting.
     */
    private String LeasingServerHost;
    /**
     * Remote key authorize.
     */
    private String AuditServerHost;
    /**
     * Remote key poster.
     */
    private String PosterServerHost;
    /**
     * Remote key wuwa.
     */
    private String SettingsServerHost;
    /**
     * Remote key ReactNative.
     */
    private String ReactNativeHost;
    /**
     * Remote key wechat.
     */
    private String MarketingWXServerHost;
    /**
     * Remote key article.
     */
    private String MarketingArticleServerHost;
    /**
     * Remote key upgrade.
     */
    private String PiebridgeServerHost;
    /**
     * Remote key epc.
     */
    private String ValuationServerHost;
    /**
     * Remote key advertising.
     */
    private String AdvertisingServerHost;
    /**
     * Remote key topgear.
     */
    private String TopgearHost;

    /**
     * Used by HostUtils.getHost to build the merged copy; every field starts null until set.
     */
    public Host() {}

    public String getServerHost() {
        return ServerHost;
    }

    public void setServerHost(String serverHost) {
        ServerHost = serverHost;
    }

    public String getH5ServerHost() {
        return H5ServerHost;
    }

    public void setH5ServerHost(String h5ServerHost) {
        H5ServerHost = h5ServerHost;
    }

    public String getH5PageHost() {
        return H5PageHost;
    }

    public void setH5PageHost(String h5PageHost) {
        H5PageHost = h5PageHost;
    }

    public String getLoanServerHost() {
        return LoanServerHost;
    }

    public void setLoanServerHost(String loanServerHost) {
        LoanServerHost = loanServerHost;
    }

    public String getForgetHost() {
        return ForgetHost;
    }

    public void setForgetHost(String forgetHost) {
        ForgetHost = forgetHost;
    }

    public String getReportServerHost() {
        return ReportServerHost;
    }

    public void setReportServerHost(String reportServerHost) {
        ReportServerHost = reportServerHost;
    }

    public String getAccountServerHost() {
        return AccountServerHost;
    }

    public void setAccountServerHost(String accountServerHost) {
        AccountServerHost = accountServerHost;
    }

    public String getH5Setting() {
        return H5Setting;
    }

    public void setH5Setting(String h5Setting) {
        H5Setting = h5Setting;
    }

    public String getErpServerHost() {
        return ErpServerHost;
    }

    public void setErpServerHost(String erpServerHost) {
        ErpServerHost = erpServerHost;
    }

    public String getUnionServerHost() {
        return UnionServerHost;
    }

    public void setUnionServerHost(String unionServerHost) {
        UnionServerHost = unionServerHost;
    }

    public String getQualityServerHost() {
        return QualityServerHost;
    }

    public void setQualityServerHost(String qualityServerHost) {
        QualityServerHost = qualityServerHost;
    }

    public String getMarketServerHost() {
        return MarketServerHost;
    }

    public void setMarketServerHost(String marketServerHost) {
        MarketServerHost = marketServerHost;
    }

    public String getCrmServerHost() {
        return CrmServerHost;
    }

    public void setCrmServerHost(String crmServerHost) {
        CrmServerHost = crmServerHost;
    }

    public String getOmsServerHost() {
        return OmsServerHost;
    }

    public void setOmsServerHost(String omsServerHost) {
        OmsServerHost = omsServerHost;
    }

    public String getLeasingServerHost() {
        return LeasingServerHost;
    }

    public void setLeasingServerHost(String leasingServerHost) {
        LeasingServerHost = leasingServerHost;
    }

    public String getAuditServerHost() {
        return AuditServerHost;
    }

    public void setAuditServerHost(String auditServerHost) {
        AuditServerHost = auditServerHost;
    }

    public String getPosterServerHost() {
        return PosterServerHost;
    }

    public void setPosterServerHost(String posterServerHost) {
        PosterServerHost = posterServerHost;
    }

    public String getSettingsServerHost() {
        return SettingsServerHost;
    }

    public void setSettingsServerHost(String settingsServerHost) {
        SettingsServerHost = settingsServerHost;
    }

    public String getReactNativeHost() {
        return ReactNativeHost;
    }

    public void setReactNativeHost(String reactNativeHost) {
        ReactNativeHost = reactNativeHost;
    }

    public String getMarketingWXServerHost() {
        return MarketingWXServerHost;
    }

    public void setMarketingWXServerHost(String marketingServerHostTwo) {
        MarketingWXServerHost = marketingServerHostTwo;
    }

    public String getMarketingArticleServerHost() {
        return MarketingArticleServerHost;
    }

    public void setMarketingArticleServerHost(String marketingArticleServerHost) {
        MarketingArticleServerHost = marketingArticleServerHost;
    }

    public String getPiebridgeServerHost() {
        return PiebridgeServerHost;
    }

    public void setPiebridgeServerHost(String piebridgeServerHost) {
        PiebridgeServerHost = piebridgeServerHost;
    }

    public String getAdvertisingServerHost() {
        return AdvertisingServerHost;
    }

    public void setAdvertisingServerHost(String advertisingServerHost) {
        AdvertisingServerHost = advertisingServerHost;
    }

    public String getValuationServerHost() {
        return ValuationServerHost;
    }

    public void setValuationServerHost(String valuationServerHost) {
        ValuationServerHost = valuationServerHost;
    }

    public String getTopgearHost() {
        return TopgearHost;
    }

    public void setTopgearHost(String topgearHost) {
        TopgearHost = topgearHost;
    }
}
