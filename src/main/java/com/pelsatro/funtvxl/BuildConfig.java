package com.pelsatro.funtvxl;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelsatro.global";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "global";
  public static final int VERSION_CODE = 2019112867;
  public static final String VERSION_NAME = "3.7.3";
}
