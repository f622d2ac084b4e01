/*
 * Supplies the base URL for the agreement links; loginSucc is an optional hook that does nothing
 * by default.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.bean.McgjLoginDataBean;

/**
 * 为其他组件提供服务
 */
public interface McgjUserInterface {

    String getHostUrl();

    default void loginSucc(McgjLoginDataBean loginBean){}

}
