/*
 * Holds a Gson-parsed list of Info entries, each with an h5 string and a supportBankInfo string,
 * matching the items shape noted on the field.
 */
package com.lanvitor.android.sdk.wallet.api.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupportBankInfo implements JsonConvertable<SupportBankInfo> {

    /**
     * items : [{"h5":"","supportBankInfo":""}]
     */

    private List<Info> items;

    /**
     * Static nested, so Gson can create entries without an outer SupportBankInfo instance.
     */
    public static class Info {
        /**
         * h5 :
         * supportBankInfo :
         */

        private String h5;
        private String supportBankInfo;

        public String getH5() {
            return h5;
        }

        public void setH5(String h5) {
            this.h5 = h5;
        }

        public String getSupportBankInfo() {
            return supportBankInfo;
        }

        public void setSupportBankInfo(String supportBankInfo) {
            this.supportBankInfo = supportBankInfo;
        }
    }

    @Override
    public SupportBankInfo fromJson(Context context, JSONObject jsonObject) throws JSONException {
        // Returns a new instance and does not fill this one; malformed input surfaces as Gson's
        // unchecked JsonSyntaxException, not as the declared JSONException.
        return new Gson().fromJson(jsonObject.toString(), SupportBankInfo.class);
    }

    public List<Info> getItems() {
        return items;
    }

    public void setItems(List<Info> items) {
        this.items = items;
    }


}
