/*
 * Empty model for the city selector; the presenter issues its requests directly.
 */
package com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.model;

import com.wellevio.mcgj.android.sdk.ch168.cityselector.mvp.contract.CommonCitySelectorContract;

public class CommonCitySelectorModel implements CommonCitySelectorContract.Model {
}
