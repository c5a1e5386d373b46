package com.mirevik.calc.practice;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mirevik.calc.practice";
  public static final String BUILD_TYPE = "release";
  public static final String RELEASE_TIME = "2023-01-04 09:27:20";
  public static final Boolean showAD = true;
  public static final int VERSION_CODE = 30;
  public static final String VERSION_NAME = "2.48";
}
