/*
 * Carries the picked series as a Brand object, because series share the Brand model.
 */
package com.lanvitor.fengche.lib.base.event;

import com.lanvitor.fengche.lib.base.model.Brand;

/**
 * 选中了一个车系
 */
public class SeriesEvent {

    private Brand series;

    public Brand getSeries() {
        return series;
    }

    public void setSeries(Brand series) {
        this.series = series;
    }
}
