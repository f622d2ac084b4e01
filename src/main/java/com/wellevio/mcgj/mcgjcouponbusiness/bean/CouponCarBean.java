/*
 * Holds one row of the list shown by CouponCarListFragment as a plain mutable bean. Each getter
 * and setter returns or stores the field exactly as given, with no checks and no defaults beyond
 * Java's own: null for the Strings and 0 for the two ints.
 */
package com.wellevio.mcgj.mcgjcouponbusiness.bean;

public class CouponCarBean {

    private String id;
    private String quoteNameShort;
    private String quoteName;
    private int type;
    /**
     * The price is stored as a String, so any comparison or arithmetic on it needs parsing first.
     */
    private String quotePrice;
    private int quote_type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuoteNameShort() {
        return quoteNameShort;
    }

    public void setQuoteNameShort(String quoteNameShort) {
        this.quoteNameShort = quoteNameShort;
    }

    public String getQuoteName() {
        return quoteName;
    }

    public void setQuoteName(String quoteName) {
        this.quoteName = quoteName;
    }

    public String getQuotePrice() {
        return quotePrice;
    }

    public void setQuotePrice(String quotePrice) {
        this.quotePrice = quotePrice;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getQuote_type() {
        return quote_type;
    }

    public void setQuote_type(int quote_type) {
        this.quote_type = quote_type;
    }
}
