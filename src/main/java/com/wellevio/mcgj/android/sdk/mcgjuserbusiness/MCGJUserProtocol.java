/*
 * Two static logout helpers. One deletes the stored login data through the data SDK. The other
 * reports the current account to the account notifier as logged out.
 */
package com.wellevio.mcgj.android.sdk.mcgjuserbusiness;

import com.wellevio.mcgj.android.sdk.mcgjdatabase.McgjDataSdk;
import com.lanvitor.android.sdk.sdkbase.AccountInfo;
import com.lanvitor.android.sdk.sdkbase.Sdk;

public class MCGJUserProtocol {

     //退出登录
     public static void clearUserData() {
          McgjDataSdk.delMcgjLoginData();
     }

     public static void setAccountLoggedOut() {
          AccountInfo mAccountInfo;
          mAccountInfo = Sdk.getLazyPattern().getAccountInfo();
          Sdk.accountNotifier().notifyAccountLoggedOut(mAccountInfo, false);
     }
}
