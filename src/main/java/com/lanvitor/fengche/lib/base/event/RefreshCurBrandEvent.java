/*
 * Carries one Brand, given at construction and exposed as a public field that callers can still
 * reassign.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

public class RefreshCurBrandEvent {

    public Brand mBrand;

    public RefreshCurBrandEvent(Brand brand) {
        this.mBrand = brand;
    }
}
