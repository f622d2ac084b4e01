/*
 * Holds one environment's base addresses, one string per backend service, plus the H5Setting label
 * that BuildTypeUtil reads to pick a build type. HostUtils fills instances from host.json through
 * Gson and publishes the chosen one in the static INSTANCE field, which later lookups return.
 */
package com.wellevio.mcgj.tower;

/**
 * No constructor is declared, so the default one serves both Gson and HostUtils.getHost when it
 * builds a merged copy through the setters.
 */
public class  Host {

    /**
     * Gson matches JSON keys to these names exactly as written, capital first letter included, so
     * a host.json entry must be spelled ServerHost, H5ServerHost and so on; a key missing from the
     * JSON leaves its field null.
     */
    private String ServerHost;
    private String H5ServerHost;
    private String H5PageHost;
    private String LoanServerHost;
    private String ForgetHost;
    private String ReportServerHost;
    private String AccountServerHost;
    /**
     * This is not an address: BuildTypeUtil switches on this value, with "test", "prepub" and
     * "online" as its named cases, so it must not be null once Host.INSTANCE is in use.
     */
    private String H5Setting;
    private String ErpServerHost;//ERP
    private String UnionServerHost;
    /**
     * In the merge done by HostUtils.getHost, this is the only field with no override key; it is
     * always copied from the local host.
     */
    private String QualityServerHost;
    private String MarketServerHost;//营销
    private String CrmServerHost;//CRM
    private String OmsServerHost;//订单服务
    private String LeasingServerHost;//汽车租赁
    private String AuditServerHost;//预授权
    private String PosterServerHost;//传播
    private String SettingsServerHost;//设置
    private String ReactNativeHost;//RN地址
    private String MarketingWXServerHost;//微信传播
    private String MarketingArticleServerHost;//图文传播
    private String PiebridgeServerHost;//APP升级
    private String ValuationServerHost;//估值发布
    private String AdvertisingServerHost;//广告承载
    private String TopgearHost;//顶配车源页



    /**
     * Getters return the stored reference as is, or null when the JSON omitted the key.
     */
    public String getServerHost()
    {
        return ServerHost;
    }

    /**
     * Setters only replace the field; changing a Host that is already in INSTANCE changes it for
     * every reader that holds that object.
     */
    public void setServerHost(String serverHost)
    {
        ServerHost = serverHost;
    }

    public String getH5ServerHost()
    {
        return H5ServerHost;
    }

    public void setH5ServerHost(String h5ServerHost)
    {
        H5ServerHost = h5ServerHost;
    }

    public String getH5PageHost()
    {
        return H5PageHost;
    }

    public void setH5PageHost(String h5PageHost)
    {
        H5PageHost = h5PageHost;
    }

    public String getLoanServerHost()
    {
        return LoanServerHost;
    }

    public void setLoanServerHost(String loanServerHost)
    {
        LoanServerHost = loanServerHost;
    }

    public String getForgetHost()
    {
        return ForgetHost;
    }

    public void setForgetHost(String forgetHost)
    {
        ForgetHost = forgetHost;
    }

    public String getReportServerHost()
    {
        return ReportServerHost;
    }

    public void setReportServerHost(String reportServerHost)
    {
        ReportServerHost = reportServerHost;
    }

    public String getAccountServerHost() {
        return AccountServerHost;
    }

    public void setAccountServerHost(String accountServerHost) {
        AccountServerHost = accountServerHost;
    }

    /**
     * Returns the environment label that BuildTypeUtil turns into a BuildType and an environment
     * code; any unlisted label is treated like "test".
     */
    public String getH5Setting()
    {
        return H5Setting;
    }

    public void setH5Setting(String h5Setting)
    {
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

    public void setMarketingWXServerHost(String marketingWXServerHost) {
        MarketingWXServerHost = marketingWXServerHost;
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

    /**
     * This is the shared current Host, written by HostUtils.getHost during init and returned by
     * every later getHost call without rebuilding. It is volatile, so a write on one thread is
     * seen by others. It stays null until HostUtils.init has picked a non-null local host.
     */
    public static volatile Host INSTANCE;

}
