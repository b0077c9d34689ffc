/*
 * Build-time constants for the common library: release build, debugging off.
 */
package com.cysarex.lib_common;

public final class LibCommonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.lib_common";
  public static final String BUILD_TYPE = "release";
}
