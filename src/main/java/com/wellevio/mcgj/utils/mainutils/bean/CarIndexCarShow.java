package com.wellevio.mcgj.utils.mainutils.bean;

/**
 * A card of the home page's car section, also used as the 'showDown' notice of an entry: its code (c), title, image, link and second line.
 */
public class CarIndexCarShow {
    private String c;
    private String title;
    private String imgsrc;
    private String url;
    private String content2;

    public String getC() {
        return c;
    }

    public void setC(String c) {
        this.c = c;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public void setImgsrc(String imgsrc) {
        this.imgsrc = imgsrc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
