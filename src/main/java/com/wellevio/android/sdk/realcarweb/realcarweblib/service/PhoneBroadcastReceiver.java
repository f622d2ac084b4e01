/*
 * Holds at most one listener, set by the owner, and passes it a number for two kinds of broadcast:
 * the outgoing-call action, or a phone-state broadcast whose state is off hook. Broadcasts are
 * ignored until a listener is set.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Tells its listener that the user placed a call: an outgoing call (with its number), or the phone
 * going off hook.
 */
public class PhoneBroadcastReceiver extends BroadcastReceiver {

    private OnCallPhoneBackListener onCallPhoneBackListener;

    public void setOnCallPhoneBackListener(OnCallPhoneBackListener onCallPhoneBackListener) {
        this.onCallPhoneBackListener = onCallPhoneBackListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (onCallPhoneBackListener == null || intent == null) {
            return;
        }
        // The outgoing-call action is checked first, so such a broadcast is never also read as a
        // state change.
        if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {
            onCallPhoneBackListener.callPhone(intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER));
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            // The number here comes from the incoming-number extra, so it is null when the
            // broadcast does not carry that extra.
            onCallPhoneBackListener.callPhone(intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
        }
    }

    public interface OnCallPhoneBackListener {
        void callPhone(String phoneNumber);
    }
}
