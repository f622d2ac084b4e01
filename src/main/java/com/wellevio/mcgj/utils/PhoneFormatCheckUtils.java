package com.wellevio.mcgj.utils;

import java.util.regex.Pattern;

/**
 * Checks phone numbers: the android.sdk.mcgjcustomerbusiness.order.utils copy, reached under this package.
 */
public class PhoneFormatCheckUtils extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.PhoneFormatCheckUtils {
}
