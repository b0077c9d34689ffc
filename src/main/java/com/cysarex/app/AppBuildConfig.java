/*
 * Build-time constants for the app module: a release build with debugging off, plus its version
 * code and name.
 */
package com.cysarex.app;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.kxqdr";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.2.1220718";
}
