/*
 * Sends an event id, plus an optional string map under "vals", through the router to the
 * "DataEmbedding" module's "open" action; an empty or null id sends nothing.
 */
package com.lanvitor.android.sdk.wallet.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lanvitor.android.router.core.IntellijCall;

import java.util.Map;

public final class BuryUtil {

    public static void addBury(@NonNull String buryId, @Nullable Map<String, String> data) {
        if (!TextUtils.isEmpty(buryId)) {
            final IntellijCall call = IntellijCall.create(
                    "DataEmbedding", "open").put("typeId", buryId);
            if (data != null) {
                call.put("vals", data);
            }
            call.call();
        }
    }

    /**
     * Same as the two-argument form with no extra data.
     */
    public static void addBury(String buryId) {
        addBury(buryId, null);
    }

}
