// Stand-in for Douyin open SDK's Authorization: the request's scope and the response's auth code.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    public static class Request {
        public String scope;
    }

    public static class Response extends BaseResp {
        public String authCode;
    }
}
