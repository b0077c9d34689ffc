// Stand-in for Douyin open SDK's BaseResp: a response handed back by Douyin.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseResp {
}
