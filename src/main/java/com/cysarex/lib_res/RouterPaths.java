/*
 * Holds one route path constant, used as a navigation key string.
 */
package com.cysarex.lib_res;

public class RouterPaths {
    public static final String SELECT_ADDR_FROM_MAP_PATH = "/SelectAddrFormMapActivity/SelectAddrFormMapActivity";
}
