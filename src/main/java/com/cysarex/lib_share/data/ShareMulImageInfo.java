/*
 * Multi-image share: one text plus a list of image strings.
 */
package com.cysarex.lib_share.data;

import java.util.List;

public class ShareMulImageInfo {
    public String text;
    public List<String> image;
}
