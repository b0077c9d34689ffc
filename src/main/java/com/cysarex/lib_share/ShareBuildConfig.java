package com.cysarex.lib_share;

/**
 * Build configuration of the share library.
 */
public final class ShareBuildConfig {

    /**
     * The library package name.
     */
    public static final String LIBRARY_PACKAGE_NAME = "com.cysarex.lib_share";
    /**
     * Is the project in debug buildType
     */
    public static final boolean DEBUG = false;
    /**
     * The build type.
     */
    public static final String BUILD_TYPE = "release";

}
