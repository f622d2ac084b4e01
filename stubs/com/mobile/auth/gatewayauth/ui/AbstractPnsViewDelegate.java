// Stands in for the carrier phone-number auth SDK (com.mobile.auth.gatewayauth, one-tap login), which no
// registry here serves. Written from its callers. Told when a layout added to the auth page is inflated.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
