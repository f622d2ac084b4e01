/*
 * Build constants for a debug build. DEBUG parses the string "true", so it is always true.
 */
package com.wellevio.jockey;

public final class BuildConfigX5 {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  @Deprecated
  public static final String APPLICATION_ID = "com.jockey";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.jockey";
}
