/*
 * Carries one version-check result: prompt content, download url, an api version string and an int
 * type. Each setter returns this so calls can be chained. Values are stored as given, and the
 * content splitting and version comparison described in the field comments happen nowhere in this
 * class.
 */
package com.wellevio.mcgj.android.sdk.mcgjpopupsbusiness.bean;

public class McgjVersionBean {

    private int version;//实际无用
    private String content;//版本升级提示内容，若有分号，视为需要拆成content和新版本号两部分
    private String url;//apk文件地址
    private String apiVersion;//版本接口号，客户端从当前进的小项目中，获取小项目的版本号，若版本号与此次一致，认为不需要更新版本
    /**
     * Any int is stored, and no constant here says which value means forced.
     */
    private int type;//是否需要强制更新

    public int getVersion() {
        return version;
    }

    public McgjVersionBean setVersion(int version) {
        this.version = version;
        return this;
    }

    public String getContent() {
        return content;
    }

    public McgjVersionBean setContent(String content) {
        this.content = content;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public McgjVersionBean setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public McgjVersionBean setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public int getType() {
        return type;
    }

    public McgjVersionBean setType(int type) {
        this.type = type;
        return this;
    }

}
