/*
 * Wraps one DataBean of display strings: tips, title, timeText, couponMoneyText, pseriesPic and
 * url. getData returns null when it is absent, so callers must check it before reading any field.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

public class FindCarBackCashBean implements Serializable {
    private FindCarBackCashBean.DataBean data;

    public FindCarBackCashBean.DataBean getData() {
        return data;
    }

    /**
     * Every field is a getter-only String, so even an amount such as couponMoneyText arrives as
     * text.
     */
    public static class DataBean implements Serializable {
        private String url;
        private String tips;
        private String title;
        private String timeText;
        private String couponMoneyText;
        private String pseriesPic;

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getTimeText() {
            return timeText;
        }

        public String getCouponMoneyText() {
            return couponMoneyText;
        }

        public String getPseriesPic() {
            return pseriesPic;
        }

        public String getUrl() {
            return url;
        }
    }
}
