/*
 * Fetches the ad slot configuration for a product id over HTTP, turns the JSON reply into a
 * SlotsInfo and hands a usable result to the SlotManager singleton, which stores and caches it.
 * asyncLoadSlotsInfo builds the request through buildSlotsRequest, which adds the app version, two
 * channel parameters and an identity header when one exists. In the response callback it runs
 * parseSlotsResponse, which maps numbered keys to per-network app ids and converts each entry
 * under "slots" with Gson. Every finished request reports a pull status to tracking and, when a
 * callback is given, a boolean result. SlotManager also passes its packaged configuration through
 * parseSlotsResponse, so both callers depend on its null and empty returns.
 */
package app.ads.slot;

import android.text.TextUtils;

import app.ads.AdSdkInitializer;
import com.pelnemex.common.DeviceUtils;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.strategy.bean.SlotInfo;
import com.pelnemex.mobile.ads.strategy.bean.SlotsInfo;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.pelnemex.mobile.ads.track.TrackHelper.AdStatus;
import com.pelnemex.tracker.myflyer.MyFlyerClient;
import com.pelnemex.tracker.myflyer.OaidProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.ParamsRequestBuilder;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告配置初始化
 *
 */
public class SlotLoader {
    private static String TAG = "AdsSlotHelper";

    /**
     * 异步请求广告位配置接口
     *
     * @param callback 加载后的回调
     */
    public static void asyncLoadSlotsInfo(String proId, final LoadCallback callback) {
        // An empty or null proId fails at once: the callback gets false, no request is sent and no
        // pull is tracked.
        if (TextUtils.isEmpty(proId)) {
            Logger.log(TAG, "asyncLoadSlotsInfo proId is null.");
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        // The method returns before the reply arrives; the outcome is delivered only through the
        // callback below.
        buildSlotsRequest(proId).build()
                .execute(new TextResponseCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure SlotManager is left untouched, so any
                        // configuration it already holds stays in use.
                        Logger.error(e, "asyncLoadSlotsInfo error");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                        TrackHelper.trackPull(AdStatus.fail);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        SlotsInfo info = null;
                        // Status starts as fail, so both a null parse result and a thrown
                        // exception end as failure without extra branches.
                        AdStatus status = AdStatus.fail;
                        try {
                            // A null result comes from empty input, a status other than 200 or
                            // malformed JSON; an empty SlotsInfo, for example from {"status":200},
                            // still counts as success here.
                            info = parseSlotsResponse(response);
                            if (info != null) {
                                status = AdStatus.success;
                                // With forceUpdate false the new configuration is stored and
                                // written to the cache, but observers are not notified.
                                SlotManager.getInstance().updateSlotsInfo(info, false);
                            }
                        } catch (Exception e) {
                            Logger.error(e, TAG + " asyncLoadSlotsInfo " + proId);
                            status = AdStatus.fail;
                        }
                        if (callback != null) {
                            callback.onResult(status == AdStatus.success);
                        }
                        TrackHelper.trackPull(status);
                    }
                });
    }

    private static ParamsRequestBuilder buildSlotsRequest(String proId) {
        // proId is appended to the path as-is, so proId "abc" yields the path
        // /monetizing/slots/abc before buildUrl resolves it.
        String requestUrl = MyFlyerClient.buildUrl("/monetizing/slots/" + proId);
        String appVer = DeviceUtils.getVersionName(AdSdkInitializer.getAppContext());
        ParamsRequestBuilder request = HttpRequests.newRequest();
        request.url(requestUrl);
        request.addParam("appver", appVer);
        request.addParam("oatype", AdSdkInitializer.getInstance().getChannel());
        request.addParam("aatype", AdSdkInitializer.getInstance().getSecondaryChannel());
        String identity = createIdentityInfo();
        // The header is added only when an OAID is available, because createIdentityInfo returns
        // null otherwise.
        if (!TextUtils.isEmpty(identity)) {
            request.addHeader("X-Identity", identity);
        }
        return request;
    }

    /**
     * 获取id信息字符串
     */
    private static String createIdentityInfo() {
        // Produces a one-key JSON object such as {"oaid":"x"}, or null when no OAID is available.
        String oaid = OaidProvider.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            JSONObject object = new JSONObject();
            try {
                object.put("oaid", oaid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return object.toString();
        }
        return null;
    }

    /**
     * 解析广告位配置的json数据
     */
    public static SlotsInfo parseSlotsResponse(String result) {
        try {
            // Returns null for empty input, any status other than 200 or any exception; returns an
            // empty SlotsInfo when "data" or "data.apps" is missing; otherwise returns apps plus
            // slots when "slots" is present.
            if (TextUtils.isEmpty(result)) {
                return null;
            }

            JSONObject reqJson = new JSONObject(result);

            // optInt yields 0 when "status" is absent, so such a reply is rejected by the check
            // below.
            int status = reqJson.optInt("status");
            JSONObject data = reqJson.optJSONObject("data");

            if (status != 200) {
                return null;
            }

            if (data == null) {
                return new SlotsInfo();
            }

            // 1 头条 2 优量汇 3 百度 4 快手
            JSONObject appsJson = data.optJSONObject("apps");
            if (appsJson == null) {
                return new SlotsInfo();
            }
            SlotsInfo.AppsBean apps = new SlotsInfo.AppsBean();
            // optString yields an empty string, not null, for a missing network key.
            apps.setTtAdAppSid(appsJson.optString("1"));
            apps.setUnAdAppSid(appsJson.optString("2"));
            apps.setBdAdAppSid(appsJson.optString("3"));
            apps.setKsAdAppSid(appsJson.optString("4"));

            SlotsInfo info = new SlotsInfo();
            info.setApps(apps);

            // When "slots" is absent the returned info carries apps but no slots map.
            JSONObject slotsJson = data.optJSONObject("slots");
            if (slotsJson != null) {
                Map<String, SlotInfo> slots = new HashMap<>();
                Iterator<String> keys = slotsJson.keys();
                while (keys.hasNext()) {
                    String adId = keys.next();
                    // optString gives the nested object's JSON text, which Gson parses again; an
                    // entry that fails to parse is skipped instead of failing the whole reply.
                    SlotInfo slot = toSlotInfo(adId, slotsJson.optString(adId));
                    if (slot != null) {
                        slots.put(adId, slot);
                    }
                }
                info.setSlots(slots);
            }
            return info;
        } catch (Exception e) {
            Logger.error(e, TAG + " parseResponse exception ");
        }
        return null;
    }

    /**
     * The map key always becomes the slot's adId; an empty json makes Gson return null, and the
     * resulting NullPointerException is caught so the entry yields null.
     */
    private static SlotInfo toSlotInfo(String adId, String json) {
        try {
            Gson gson = new Gson();
            SlotInfo slot = gson.fromJson(json, SlotInfo.class);
            slot.setAdId(adId);
            return slot;
        } catch (Exception e) {
            Logger.error(e, TAG + " toSlotInfo exception ");
        }
        return null;
    }

    /**
     * Uses no callback, so only tracking and the SlotManager update report the outcome.
     */
    public static void loadSlotsInfo(String proId) {
        asyncLoadSlotsInfo(proId, null);
    }

    /**
     * onResult gets true only when the reply parsed to a non-null SlotsInfo.
     */
    public interface LoadCallback {
        void onResult(boolean result);
    }
}
