/*
 * Wraps one parsed server reply as a status code, success flag, message, trace id and raw data
 * payload, and is built only through the static fromJson factory. fromJson takes the status from
 * the first of resultId, status or code that the JSON has, and derives success from it by a rule
 * that differs for each key. The model and totalNum fields are never filled by parsing and change
 * only through their setters. A null JSON object still yields a Response, with status -1, success
 * false and a fixed network-error message.
 */
package com.lanvitor.android.sdk.wallet.api;

import com.lanvitor.android.sdk.wallet.utils.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

public class  Response implements Serializable {
    private static final String TAG = "Response";

    /**
     * Status and count start at -1, so a reply without those keys stays distinct from a real 0.
     */
    private int status = -1;
    private int count = -1;
    private String message;
    private boolean success;
    private Object data;
    private String traceId;

    private Object model;
    private int totalNum;



    public static final String KEY_STATUS = "status";
    public static final String KEY_COUNT = "count";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_DATA = "data";
    public static final String KEY_RESULT_ID = "resultId";

    @Override
    public String toString() {
        String ret = "status: " + status + " count: " + count + " message: "+ message + " success: " + success + " traceId: " + traceId;
        if (data != null) {
            ret += " data: " + data.toString();
        } else {
            ret += " data: " + data;
        }
        if (model != null) {
            ret += " model: " + model.toString();
        } else {
            ret += " model: " + model;
        }
        return ret;

    }

    public static Response fromJson(JSONObject json) {
        Response response = new Response();
        if (json != null) {
            // resultId wins over status and code, and only 0 means success there; for example
            // {"resultId":0,"status":500} gives status 0 and success true.
            if (!json.isNull(KEY_RESULT_ID)) {
                response.status = json.optInt(KEY_RESULT_ID, -1);
                response.success = response.status == 0;
            } else if(!json.isNull(KEY_STATUS)){
                response.status = json.optInt(KEY_STATUS, -1);

                // Under the status key, both 200 and 0 count as success, so 201 or 500 give false.
                response.success = (response.status == 200 || response.status == 0) ? true : false;
            }else{
                // With neither resultId nor status present, success comes from the boolean
                // "success" key and is not derived from the code.
                response.status = json.optInt("code", -1);
                response.success = json.optBoolean("success");
            }

            // Count is overwritten only when the key is present and non-null, otherwise it keeps
            // -1.
            if (!json.isNull(KEY_COUNT)) {
                response.count = json.optInt(KEY_COUNT, 0);
            }

            // 依次以 message、msg、error 中存在的字段为准
            response.message = JsonHelper.optString(json, KEY_MESSAGE, "");

            response.message = JsonHelper.optString(json, "msg", response.message);

            response.message = JsonHelper.optString(json, "error", response.message);

            response.traceId = JsonHelper.optString(json, "traceId", response.traceId);

            // Data is kept exactly as org.json's opt returns it, which may be a JSONObject, a
            // JSONArray, a primitive or null, so callers convert it themselves.
            response.data = json.opt(KEY_DATA);
        } else {
            response.message = "网络异常";
        }

        return response;
    }


    /**
     * A null message and the empty default set by fromJson both count as having no message.
     */
    public boolean hasMessage() {
        return message != null && message.length() > 0;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getModel() {
        return model;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public String getTraceId() {
        return traceId;
    }
}
