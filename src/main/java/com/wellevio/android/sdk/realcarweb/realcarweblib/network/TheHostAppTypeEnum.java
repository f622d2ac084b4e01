/*
 * Source-only int constants marking which host app embeds the library; init stores the value
 * through setHostAppType.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface TheHostAppTypeEnum {
    //车管家
    int MCGJ=1;
    //车行
    int CH168 =2;
}
