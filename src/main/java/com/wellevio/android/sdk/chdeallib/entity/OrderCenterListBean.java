/*
 * Declares only a nested PageBean holding page, nextPage and a string total; the outer class has
 * no fields, so the paging data lives in PageBean alone.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class OrderCenterListBean implements Serializable {
    public static class PageBean implements Serializable {
        private int nextPage;
        private int page;
        private String total;

        public int getNextPage() {
            return nextPage;
        }

        public int getPage() {
            return page;
        }

        public String getTotal() {
            return total;
        }
    }
}
