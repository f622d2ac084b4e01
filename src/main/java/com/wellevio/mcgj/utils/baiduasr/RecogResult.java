/*
 * Parses the JSON that the speech SDK attaches to its events into a small value object. Only
 * parseJson fills the fields and there are no setters, so a result does not change after it is
 * built.
 */
package com.wellevio.mcgj.utils.baiduasr;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognition result, read from the JSON params of a partial or finish event: the candidate
 * texts, the result type and, for a failed finish, the error, its sub error and description.
 */
public class RecogResult {
    private static final int ERROR_NONE = 0;

    private String origalJson;
    private String[] resultsRecognition;
    private String resultType = "";
    /**
     * Error and sub error start at -1 and are set only from JSON that parses, so null or malformed
     * params leave hasError true; parsed JSON without these keys reads as 0, meaning no error.
     */
    private int error = -1;
    private int subError = -1;
    private String desc;

    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        result.origalJson = jsonStr;
        if (jsonStr == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error", ERROR_NONE);
            result.subError = json.optInt("sub_error", ERROR_NONE);
            result.desc = json.optString("desc");
            result.resultType = json.optString("result_type");
            // Without a results_recognition array the field stays null, so callers of
            // getResultsRecognition must handle null.
            JSONArray arr = json.optJSONArray("results_recognition");
            if (arr != null) {
                String[] results = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    results[i] = arr.getString(i);
                }
                result.resultsRecognition = results;
            }
        } catch (JSONException e) {
            // A JSON error stops the parse at the point where it happened, yet the partly filled
            // result is still returned along with the original text.
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return error != ERROR_NONE;
    }

    public boolean isFinalResult() {
        return "final_result".equals(resultType);
    }

    public boolean isPartialResult() {
        return "partial_result".equals(resultType);
    }

    public String getOrigalJson() {
        return origalJson;
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
