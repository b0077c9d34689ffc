/*
 * handleIntent parses the launch intent with this activity as its handler, so parsed responses
 * reach onResp. finish follows right away, so the activity shows no content. Only an
 * Authorization.Response is forwarded, posted on the default EventBus as OtherAppEvent with
 * platform 1; any other response is dropped.
 */
package com.cysarex.kxqdr.douyinapi;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.cysarex.lib_share.data.OtherAppEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Douyin answers an authorization by starting this activity; the auth code goes to MainActivity as OtherAppEvent.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof Authorization.Response) {
            EventBus.getDefault().post(new OtherAppEvent(1, ((Authorization.Response) resp).authCode));
        }
    }
}
