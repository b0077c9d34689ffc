/*
 * Opens a WeChat customer service chat for a given corp ID and session URL. It first checks
 * through the Umeng share API that WeChat is installed. It then creates a WeChat API with the
 * configured app ID and sends the request only if the installed WeChat reports an API level at or
 * above the customer-service threshold. Each failed check ends with a short toast and no request.
 */
package com.cysarex.lib_share.control;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeixinCustomerService {

    /**
     * 判断设备是否安装微信
     *
     * @param context Activity
     */
    private static boolean isWeixinInstalled(Activity context) {
        return UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN);
    }


    /**
     * 跳转微信客服服务
     *
     * @param context Activity
     * @param corpId  企业ID
     * @param url     客服会话参数
     */
    public static void openCustomerService(Activity context, String corpId, String url) {
        if (!isWeixinInstalled(context)) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, ShareConfigurator.WECHAT_APP_ID);
        // getWXAppSupportAPI returns the installed WeChat's supported API level, which is compared
        // with the SDK constant for opening a customer service chat.
        if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {//判断微信版本服务是否支持
            WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
            req.corpId = corpId;// 企业ID
            req.url = url;//客服会话参数
            api.sendReq(req);
        } else {
            Toast.makeText(context, "当前微信版本不支持拉起客服会话", Toast.LENGTH_SHORT).show();
        }
    }


}
