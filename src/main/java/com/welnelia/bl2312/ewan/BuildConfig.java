package com.welnelia.bl2312.ewan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welnelia.bl2312.ewan";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10031;
  public static final String VERSION_NAME = "10.0.31";
}
