package com.wellevio.paybag;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.wellevio.paybag";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String BUILD_TYPE_LANVITOR = "prod";
  @Deprecated
  public static final String APPLICATION_ID = "com.wellevio.paybag";
}
