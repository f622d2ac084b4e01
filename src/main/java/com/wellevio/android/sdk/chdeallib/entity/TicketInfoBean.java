/*
 * Groups four lists of image entries and never hands out a null list. Each getter creates and
 * stores an empty list when its field is null, so items added through the returned list stay in
 * the bean. Setters return this for chaining. TicketImageBean holds three image strings and can
 * turn itself into an UploadImageResult.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.util.ArrayList;
import java.util.List;

public class TicketInfoBean {

    /**
     * extras : []
     * keys : []
     * certs : []
     * invoices : []
     */

    private List<TicketImageBean> extras;
    private List<TicketImageBean> keys;
    private List<TicketImageBean> certs;
    private List<TicketImageBean> invoices;

    public List<TicketImageBean> getInvoices() {
        // The new list is assigned to the field before it is returned, so later calls return the
        // same instance.
        if (invoices==null)
        {
            invoices=new ArrayList<>();
        }
        return invoices;
    }

    /**
     * Passing null is allowed; the next getInvoices call replaces it with a new empty list.
     */
    public TicketInfoBean setInvoices(List<TicketImageBean> invoices) {
        this.invoices = invoices;
        return this;
    }

    public List<TicketImageBean> getCerts() {
        if (certs==null)
        {
            certs=new ArrayList<>();
        }
        return certs;
    }

    public TicketInfoBean setCerts(List<TicketImageBean> certs) {
        this.certs = certs;
        return this;
    }

    public List<TicketImageBean> getKeys() {
        if (keys==null)
        {
            keys=new ArrayList<>();
        }
        return keys;
    }

    public TicketInfoBean setKeys(List<TicketImageBean> keys) {
        this.keys = keys;
        return this;
    }

    public List<TicketImageBean> getExtras() {
        if (extras==null)
        {
            extras=new ArrayList<>();
        }
        return extras;
    }

    public TicketInfoBean setExtras(List<TicketImageBean> extras) {
        this.extras = extras;
        return this;
    }

    /**
     * Plain holder of three image strings whose setters return this.
     */
    public static class TicketImageBean {

        private String img_L;
        private String img_S;
        private String img;

        public String getImg() {
            return img;
        }

        public TicketImageBean setImg(String img) {
            this.img = img;
            return this;
        }

        public String getImg_S() {
            return img_S;
        }

        public TicketImageBean setImg_S(String img_S) {
            this.img_S = img_S;
            return this;
        }

        public String getImg_L() {
            return img_L;
        }

        public TicketImageBean setImg_L(String img_L) {
            this.img_L = img_L;
            return this;
        }


        /**
         * Arguments map by constructor position: img becomes basename, img_S becomes url and img_L
         * becomes url2. For example, img "a", img_S "b" and img_L "c" give basename "a", url "b"
         * and url2 "c". The position field stays 0.
         */
        public UploadImageResult transformToUploadImageResult(){
            UploadImageResult uploadImageResult=new UploadImageResult(img,img_S,img_L);
            return uploadImageResult;
        }
    }
}
