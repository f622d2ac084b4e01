/*
 * The outer class has no fields; its nested LBean holds two strings, id and surplus, read through
 * getters.
 */
package com.wellevio.android.sdk.chdeallib.entity;

import java.io.Serializable;
import java.util.List;

// GENERATED-SKELETON
public class DealSdkTicketBean implements Serializable {
    public static class LBean implements Serializable {
        private String id;
        private String surplus;

        public String getId() {
            return id;
        }

        public String getSurplus() {
            return surplus;
        }
    }
}
