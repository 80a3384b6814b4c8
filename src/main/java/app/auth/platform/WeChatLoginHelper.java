/*
 * Starts a WeChat authorization for user info. It registers the configured app id and builds a
 * request with a fixed state string. The request is sent only if the device is online and WeChat
 * is installed; otherwise a toast is shown. Unlike the DingTalk flow, no state is stored for
 * checking the reply.
 */
package app.auth.platform;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.share.config.AppConfig;
import app.share.config.WeChatInstallChecker;
import com.pelnemex.common.network.NetworkUtils;
import app.core.common.AppStrings;

public class WeChatLoginHelper {

    public static void loginWithWeChat(Activity activity) {
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(activity, AppConfig.wechatAppId, false);
        mWxApi.registerApp(AppConfig.wechatAppId);

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";

        if (!NetworkUtils.isConnected(activity)) {
            Toast.makeText(activity, activity.getString(AppStrings.noNetworkHint), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!WeChatInstallChecker.isWeChatInstalled(activity)) {
            Toast.makeText(activity, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        mWxApi.sendReq(req);
    }
}
