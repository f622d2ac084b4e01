package com.lanvitor.android.sdk.library.poster.model.carchoice.usedcar;

/**
 * A used car of the stock list: its id, picture, name and price as the server shows it.
 */
public class UsedCar {
    private String id;
    private String picUrl;
    private String name;
    private String price;

    public String getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
