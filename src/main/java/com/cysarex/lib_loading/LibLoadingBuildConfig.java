/*
 * Build-time constants for the loading library module: a release build, debugging off.
 */
package com.cysarex.lib_loading;

public final class LibLoadingBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.lib_loading";
  public static final String BUILD_TYPE = "release";
}
