/*
 * Build-time constants for the resource library: release build, debugging off.
 */
package com.cysarex.lib_res;

public final class LibResBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.lib_res";
  public static final String BUILD_TYPE = "release";
}
