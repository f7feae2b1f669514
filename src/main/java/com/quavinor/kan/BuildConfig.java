package com.quavinor.kan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavinor.kan";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihoo360";
  public static final int VERSION_CODE = 356;
  public static final String VERSION_NAME = "2.0.1";
  public static final boolean LOG_DEBUG = false;
}
