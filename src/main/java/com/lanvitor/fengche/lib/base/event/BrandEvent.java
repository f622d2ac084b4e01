/*
 * Mutable holder carrying one Brand; the brand stays null until setBrand is called.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

public class BrandEvent {

    private Brand mBrand;

    public Brand getBrand() {
        return mBrand;
    }

    public void setBrand(Brand brand) {
        mBrand = brand;
    }

}
