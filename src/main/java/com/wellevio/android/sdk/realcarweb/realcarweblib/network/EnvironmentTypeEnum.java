/*
 * Source-only int constants naming backend environments; init and setEnvironmentType take them,
 * and init maps each to a base URL.
 */
package com.wellevio.android.sdk.realcarweb.realcarweblib.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface EnvironmentTypeEnum {
    //本地开发地址
    int DEVELOP =1;
    //预发布地址
    int PRETEST=2;
    //生产地址
    int PRODUCTION =3;
    //生产测试地址
    int PRODUCTIONTEST =4;
    //本地服务器
    int LOCAL =5;
}
