package com.cysarex.lib_map;

/**
 * Static final values are inlined where used; recompile callers when editing.
 */
public final class LibMapBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.lib_map";
  public static final String BUILD_TYPE = "release";
}
