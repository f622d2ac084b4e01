package com.wellevio.paybag.activity.pay.money;

import com.wellevio.debug.android.sdk.mcgjsendmsgcodemission.McgjSafetyCheckWebActivity;

/**
 * The wallet's slide safety check before a code is sent: the app's check screen, reached under
 * this package. actionStart(context, type, phone, isVerify, u, requestCode) opens it; on success
 * the token, session id and sig come back under "token_params_safety_check",
 * "sessionid_params_safety_check" and "sig_params_safety_check".
 */
public class SafetyCheckWebActivity extends McgjSafetyCheckWebActivity {
}
