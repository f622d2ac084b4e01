// Stands in for the carrier phone-number auth SDK (com.mobile.auth.gatewayauth, one-tap login), which no
// registry here serves. Written from its callers. Told of clicks on the auth page by event code.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonObj);
}
