package com.soldetix.android;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.yollacalls";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 5694;
  public static final String VERSION_NAME = "4.92";
  public static final String ENV_DEFAULT = "prod";
  public static final boolean DEBUG = false;
}
