/*
 * Holds one entry of an invoice image list. Its type marks it as either the add-image slot or a
 * shown image, and a URL or an int sample resource goes with it. Each setter returns this, so
 * calls can be chained after the constructor.
 */
package com.wellevio.android.sdk.chdeallib.deal.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InvoiceImageModel implements Serializable {

    @Retention(RetentionPolicy.SOURCE)
    public @interface InvoiceImageType {
        int add = 0;
        int image = 1;
    }

    private int type = InvoiceImageType.add;//0用于添加图片，用于展示图片url
    private String url;
    private int sampleUrl;
    private boolean isSample;

    /**
     * Type is set only here; no setter changes it later.
     */
    public InvoiceImageModel(int type) {
        this.type = type;
    }

    /**
     * @return 获取图片类型（添加图，信息图）
     */
    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public InvoiceImageModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public int getSampleUrl() {
        return sampleUrl;
    }

    public InvoiceImageModel setSampleUrl(int sampleUrl) {
        this.sampleUrl = sampleUrl;
        return this;
    }

    public boolean isSample() {
        return isSample;
    }

    public InvoiceImageModel setSample(boolean sample) {
        isSample = sample;
        return this;
    }
}
