/*
 * Writes a brand id into an intent-extras Bundle under CAR_BRAND_ID.
 */
package com.wellevio.mcgj.android.sdk.modeldata.router;

import android.os.Bundle;

public class ModelDataSerieParams {

    public static final String CAR_BRAND_ID = "car_brand_id";

    public static Bundle obtains(String carBrandId, String carBrandName, Bundle extras) {
        // A null extras gets a fresh Bundle, so callers always receive a non-null result.
        if (null == extras) {
            extras = new Bundle();
        }
        extras.putString(CAR_BRAND_ID, carBrandId);

        return extras;
    }

}
