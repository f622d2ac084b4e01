/*
 * Starts an activity from any Context, adding task flags when the context is not an Activity.
 */
package com.wellevio.mcgj.lanvitor.haibaorouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class RouterUtil {

    public static void startActivitySafe(Intent it, Context context) {
        if (!(context instanceof Activity)) {
            // Starting from a non-Activity context without NEW_TASK throws; setFlags also replaces
            // any flags already on the intent.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(it);
    }
}
