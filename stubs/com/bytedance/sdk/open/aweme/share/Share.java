// Stand-in for Douyin open SDK's Share.Request under the field names its callers use.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;

import java.util.ArrayList;

public class Share {
    public static class Request {
        /** media */
        public MediaContent d;
        /** share id */
        public String i;
        /** hashtags */
        public ArrayList<String> c;
        /** share to publish */
        public boolean b;
    }
}
