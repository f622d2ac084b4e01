package com.wellevio.mcgj.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows lower case letters typed into a field (the VIN) as upper case ones: the android.sdk.mcgjcustomerbusiness.order.utils copy, reached under this package.
 */
public class InputLowerToUpper extends com.wellevio.mcgj.android.sdk.mcgjcustomerbusiness.order.utils.InputLowerToUpper {
}
