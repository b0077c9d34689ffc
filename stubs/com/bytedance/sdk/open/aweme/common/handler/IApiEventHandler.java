// Stand-in for Douyin open SDK's IApiEventHandler: receives Douyin's responses.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onResp(BaseResp resp);
}
