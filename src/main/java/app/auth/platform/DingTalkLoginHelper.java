/*
 * Starts a DingTalk authorization request with login scope. It creates the API with the configured
 * app key and builds the request with a fresh random UUID as its state. It records that state,
 * then checks the network, whether the app is installed and whether the supported API version is
 * high enough. A toast ends the attempt at the first check that fails. getRequestState() returns
 * the stored state so the reply can be matched.
 */
package app.auth.platform;

import android.app.Activity;
import android.widget.Toast;

import java.util.UUID;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;

import app.share.config.AppConfig;
import com.pelnemex.common.network.NetworkUtils;
import app.core.common.AppStrings;

public class DingTalkLoginHelper {

    /**
     * The state sent with the last request. DingTalk's answer carries it back, so an answer without
     * it is not this app's sign-in.
     */
    private static String requestState;

    public static String getRequestState() {
        return requestState;
    }

    public static void loginWithDingTalk(Activity activity) {
        IDDShareApi mIDDShareApi = DDShareApiFactory.createDDShareApi(activity, AppConfig.dingTalkAppKey, false);
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "sns_login";//用于授权登录
        req.state = UUID.randomUUID().toString();
        // The state is stored even when a check below stops the request, so it reflects the last
        // attempt.
        requestState = req.state;

        if (!NetworkUtils.isConnected(activity)) {
            Toast.makeText(activity, activity.getString(AppStrings.noNetworkHint), Toast.LENGTH_SHORT).show();
            return;
        }

        //判断是否安装了钉钉
        if (!mIDDShareApi.isDDAppInstalled()) {
            Toast.makeText(activity, "未检测到钉钉客户端", Toast.LENGTH_SHORT).show();
            return;
        } else {
            //判断版本号
            if (req.getSupportVersion() > mIDDShareApi.getDDSupportAPI()) {
                Toast.makeText(activity, "钉钉版本过低，不支持登录授权", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        mIDDShareApi.sendReq(req);
    }
}
