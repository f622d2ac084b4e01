package com.wellevio.mcgj;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.wellevio.mcgj";
  public static final String APP_LINKS_HOST = "links.example";
  public static final String APP_LINKS_HOST2 = "www.links.example";
  public static final String APP_NAME = "卖车管家";
  public static final String API_VERSION = "v7.4.0";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "a_64";
  public static final int VERSION_CODE = 160;
  public static final String VERSION_NAME = "7.4.0";
  public static final String BASE_URL = "https://api.example/";
  public static final String WXAPPID = "YOUR_WX_APP_ID";
  public static final String environment = "PROD";
  public static final boolean isLog = false;
}
