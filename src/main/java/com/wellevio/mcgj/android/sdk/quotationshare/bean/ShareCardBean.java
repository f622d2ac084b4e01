package com.wellevio.mcgj.android.sdk.quotationshare.bean;

import java.io.Serializable;

/**
 * The quotation card that a page hands over to be shared (parsed from the page's JSON). Its keys are
 * the ones the page's own share call uses: title, content, url and img.
 */
public class ShareCardBean implements Serializable {
    private String title;
    private String content;
    private String url;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
