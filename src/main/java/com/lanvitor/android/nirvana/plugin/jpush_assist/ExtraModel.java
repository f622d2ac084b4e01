/*
 * Pulls the taskId string out of a notification extras JSON text; if the text is not valid JSON it
 * prints the stack trace and returns null.
 */
package com.lanvitor.android.nirvana.plugin.jpush_assist;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraModel {
    public static final String KEY_TASK_ID = "taskId";

    public static String getExtraMsgId(String json) {
        String taskId = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString gives an empty string, not null, when the key is absent from valid JSON.
            taskId = jsonObject.optString(KEY_TASK_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return taskId;
    }
}
