package com.wellevio.mcgj.ch168module.bean;

/**
 * The newest app version from the server: version code, whether the update is forced (type 0), its title, notes and download url.
 */
public class UpdateApkBean {
    private int version;
    private int type;
    private String title;
    private String content;
    private String url;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
