/*
 * Mirrors the history answer of the bundle server; the bundles sit under data.items.
 */
package com.lanvitor.android.sdk.naughty.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bundle server's history answer: {"success": .., "data": {"items": [..]}}.
 */
public class BundleList {

    private boolean success;
    /**
     * This has no default, so check it for null before reading items.
     */
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * This starts as an empty list, so an answer without items is not null, although setItems
         * can still store null.
         */
        private List<BundleDetailModel> items = new ArrayList<>();

        public List<BundleDetailModel> getItems() {
            return items;
        }

        public void setItems(List<BundleDetailModel> items) {
            this.items = items;
        }
    }
}
