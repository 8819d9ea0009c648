package com.ixsatro.mobile.overseas;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixsatro.mobile.overseas";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ixsatro";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "1.0.7";
  public static final String MESSAGE = "I am the base apk";
  public static final String PLATFORM = "all";
}
