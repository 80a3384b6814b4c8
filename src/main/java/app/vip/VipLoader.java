/*
 * Fetches the user's VIP status and stores it in VipManager. requestVipInfo posts a plain-text
 * body built from the UserInfo, with a bearer token and an X-Encrypt header computed from the URL,
 * method and body. loadVipInfo decrypts the reply with HeaderStore. Only when the numeric "status"
 * is 200 does it pass "data" to setVipInfoFromJson, which notifies VipManager's observers. Errors
 * are only logged.
 */
package app.vip;

import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.common.logger.Logger;

import app.core.account.VipRequestBody;
import app.core.security.crypto.HeaderStore;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.PostStringBuilder;
import net.http.client.core.builder.RequestBuilder;
import net.http.client.core.callback.Callback;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 请求VIP信息
 */
public class VipLoader {

    private static String TAG = "VipUtil";

    public static void loadVipInfo(UserInfo userInfo) {
        requestVipInfo(userInfo, new TextResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, TAG + " loadVipInfo onError: ");
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null) {
                    return;
                }
                try {
                    String decryptResponse = HeaderStore.decrypt(response);
                    Logger.d(TAG, " loadVipInfo: " + decryptResponse);
                    JSONObject jsonObject = new JSONObject(decryptResponse);
                    // optInt gives 0 when status is missing or not numeric, so such replies are
                    // ignored.
                    final int apiStatus = jsonObject.optInt("status");
                    if (apiStatus == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            VipManager.getInstance().setVipInfoFromJson(data.toString());
                        }
                    }
                } catch (Exception e) {
                    Logger.d(TAG, "解析错误");
                    Logger.d(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    public static void requestVipInfo(UserInfo userInfo, Callback callback) {
        // A null user ends the call without invoking the callback, so loadVipInfo's handlers never
        // run.
        if (userInfo == null) {
            Logger.d(TAG, " loadVipInfo UserInfo is null.");
            return;
        }
        String url = ServerSettings.getBaseUrl() + "base/vip/client/pull";
        RequestBuilder builder = HttpRequests.postString();
        builder.url(url);
        // The cast depends on postString() returning a PostStringBuilder; addHeader and content
        // are called on that type.
        PostStringBuilder postStringBuilder = (PostStringBuilder) builder;
        String requestBody = VipRequestBody.build(userInfo);
        postStringBuilder.addHeader("Authorization", "Bearer " + userInfo.getIdentity_token());
        postStringBuilder.addHeader("Content-Type", "text/plain");
        // The header is computed from the same URL and body string that are sent, so neither may
        // change after this line.
        postStringBuilder.addHeader("X-Encrypt", HeaderStore.encryptHeader(url, "POST", requestBody));
        postStringBuilder.content(requestBody);
        postStringBuilder.build().execute(callback);
    }
}
