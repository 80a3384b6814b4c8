/*
 * Fetches the product list and hands it to ProductDataManager. loadProductInfo calls
 * requestProducts with a callback that logs errors and parses the text reply as JSON. It passes
 * the "data" object on only when "status" is "200". Parse failures are logged and dropped.
 * requestProducts sends the bearer token and the VipManager language code with the request.
 */
package app.vip;

import com.pelnemex.common.EnvUtil;
import com.pelnemex.common.logger.Logger;

import app.core.account.ApiEndpoints;
import app.core.account.user.ProductDataManager;
import app.core.account.user.UserManager;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.ParamsRequestBuilder;
import net.http.client.core.callback.Callback;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class ProductLoader {
    private static String TAG = "VipProductUtil";

    public static void loadProductInfo() {
        ProductLoader.requestProducts(new TextResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "loadCoinProductInfo");
            }

            @Override
            public void onResponse(String response, int id) {
                if (response == null) {
                    return;
                }
                try {
                    Logger.log(TAG, response);
                    JSONObject allJsonObj = new JSONObject(response);
                    String status = allJsonObj.optString("status");
                    // The status is compared as text, and optString converts a numeric 200 to
                    // "200", so both forms match. Any other value leaves the stored products
                    // unchanged.
                    if ("200".equals(status)) {
                        JSONObject dataObject = allJsonObj.optJSONObject("data");
                        if (dataObject != null) {
                            // The data object is serialized back to text because updateFromJson
                            // takes a string.
                            ProductDataManager.getInstance().updateFromJson(dataObject.toString());
                        }
                    }
                } catch (Exception e) {
                    Logger.d(TAG, e.toString());
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getUserInfo() is dereferenced directly, so a logged-in user must exist. The bearer token and
     * the getProductLanguage() code go with every request.
     */
    public static void requestProducts(Callback callback) {
        String requestUrl = ApiEndpoints.getProductUrl();
        ParamsRequestBuilder builder = HttpRequests.newRequest();
        builder.url(requestUrl);

        builder.addHeader("authorization", "Bearer " + UserManager.getInstance().getUserInfo().getIdentity_token());//鉴权
        EnvUtil.refresh();
        builder.addParam("language", VipManager.getProductLanguage());
        builder.build().execute(callback);
    }
}
