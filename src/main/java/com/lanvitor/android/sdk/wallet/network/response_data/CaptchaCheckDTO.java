package com.lanvitor.android.sdk.wallet.network.response_data;

/**
 * The answer to a quick pay captcha check.
 */
public class CaptchaCheckDTO {
}
