/*
 * Fetches the ad switch configuration for a product id from the server, parses the JSON text with
 * Gson into SwitchInfo and stores it in SwitchInfoManager, which caches it on disk. The optional
 * callback hears false only on a request error.
 */
package com.pelnemex.baselib.ads.adcdn;

import com.google.gson.Gson;

import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.common.logger.Logger;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.ParamsRequestBuilder;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

public class AdsConfigLoader {

    private static String TAG = "AdsHelper";

    /**
     * No callback is passed, so the caller is not told the result.
     */
    public static void load(String proId) {
        loadSwitchInfo(proId, null);
    }

    public static void loadSwitchInfo(final String proId, final SwitchInfoCallback callback) {

        buildRequest(proId).build().execute(new TextResponseCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Logger.e(e, "asyncLoadAdsSwitchInfo error");
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    Logger.i(TAG, "switchInfo:" + response);
                    SwitchInfo switchInfo = new Gson().fromJson(response, SwitchInfo.class);
                    if (switchInfo != null) {
                        // notify is false, so observers of SwitchInfoManager are not told about
                        // this update.
                        SwitchInfoManager.getInstance().setSwitchInfo(switchInfo, false);
                    }
                } catch (Exception e) {
                    Logger.d(TAG, e.getMessage() + " asyncLoadAdsSwitchInfo " + proId);
                }
                // Reached after a parse failure too, so true means the server answered, not that
                // info was stored.
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        });
    }

    private static ParamsRequestBuilder buildRequest(String proId) {
        ParamsRequestBuilder request = HttpRequests.newRequest();
        // Plain concatenation works because the same base URL also feeds Retrofit, which requires
        // a trailing slash.
        request.url(ServerSettings.getBaseUrl() + "base/support/ads/configurations");
        request.addParam("pro_id", proId);
        return request;
    }

    public interface SwitchInfoCallback {
        void onResult(boolean success);
    }
}
