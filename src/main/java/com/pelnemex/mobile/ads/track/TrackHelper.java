/*
 * Builds and sends analytics events for ad activity such as pulls, loads, shows, clicks and
 * closes, together with their outcomes. Each public track method first returns without doing
 * anything when AdSdkInitializer reports a missing app key. Otherwise it builds a request from the
 * shared device and app fields in buildCommonParams, adds the event fields, and hands it to
 * uploadTrack, which sends it asynchronously and only logs errors. The enums fix the codes sent:
 * platform, ad type, status and OS go out as numbers, actions as their constant names, and
 * AdLoadSeq also orders the platform fallback in the ad logic classes.
 */
package com.pelnemex.mobile.ads.track;

import android.os.Build;
import android.text.TextUtils;

import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.common.DeviceUtils;
import com.pelnemex.common.LocaleUtils;
import com.pelnemex.common.info.AppInfoUtils;
import com.pelnemex.common.logger.Logger;

import app.ads.AdSdkInitializer;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.ParamsRequestBuilder;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 广告数据事件跟踪类
 */

public class TrackHelper {
    private static String TAG = "TrackHelper";

    /**
     * 定义广告操作行为
     */
    public enum AdAction {
        /**
         * The constant names themselves are sent as ad_action, so renaming one changes what the
         * server receives.
         */
        pull,/* 拉取 */
        load,/* 加载 */
        show,/* 展示 */
        click,/* 点击 */
        skip,/* 跳过 */
        close/* 关闭 */
    }

    /**
     * 平台类型
     */
    public enum AdPlatform {
        /**
         * The numbers, not the names, are sent as ad_platform.
         */
        pangle(1),
        baidu(2),
        tencent(3),
        kuaishou(4);

        private final int value;

        AdPlatform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 广告类型
     */
    public enum AdType {
        /**
         * Sent as ad_type by its number.
         */
        banner(1),/* banner广告 */
        splash(2),/* 开屏广告 */
        interstitial(3),/* 插屏广告 */
        feed(4),/* 信息流广告 */
        content(5),/* 内容广告 */
        full_video(6),/* 全屏视频 */
        reward_video(7);/* 激励视频 */

        private final int value;

        AdType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 广告操作状态
     */
    public enum AdStatus {
        /**
         * Sent as ad_status: 0 for fail, 1 for success.
         */
        fail(0),
        success(1);

        private final int value;

        AdStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum OsPlatform {
        /**
         * Only android is sent, as os_platform 1.
         */
        android(1),
        ios(2);

        private final int value;

        OsPlatform(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Numbers the position of a platform in a load fallback chain; values start at 1, so callers
     * subtract 1 to get a list index.
     */
    public enum AdLoadSeq {
        one(1),
        two(2),
        three(3),
        four(4),
        five(5),
        six(6),
        seven(7),
        eight(8);

        private final int value;

        AdLoadSeq(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Steps one place forward: two follows one, three follows two, and so on. eight has no
         * successor and returns null, which ends a caller's chain after eight attempts.
         */
        public AdLoadSeq nextAdLoadSeq() {
            if (this.equals(one)) {
                return two;
            } else if (this.equals(two)) {
                return three;
            } else if (this.equals(three)) {
                return four;
            } else if (this.equals(four)) {
                return five;
            } else if (this.equals(five)) {
                return six;
            } else if (this.equals(six)) {
                return seven;
            } else if (this.equals(seven)) {
                return eight;
            } else {
                return null;
            }
        }
    }

    /**
     * 异步上报跟踪数据
     */
    private static void uploadTrack(ParamsRequestBuilder request) {
        // execute returns at once; the result comes back on the callback, and a successful body is
        // ignored.
        request.build().execute(new TextResponseCallback() {

            @Override
            public void onResponse(String response, int id) {}

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are only logged; the event is not retried or queued.
                Logger.e(e, TAG + " asyncUploadTrack onError: ");
            }

            @Override
            public boolean validateResponse(Response response, int id) {
                response.code();
                // Whether the response is accepted is left to the default validation.
                return super.validateResponse(response, id);
            }
        });
    }

    /**
     * 跟踪广告行为数据
     */
    public static void trackAdAction(AdPlatform platform, String ad_id, String appId,
                                     String slotId, AdType adType, AdAction action, AdStatus status) {
        // No event is sent without an app key, because the key goes out as pro_id.
        if (AdSdkInitializer.getInstance().isAppKeyMissing()) {
            return;
        }
        ParamsRequestBuilder request = buildAdParams(platform.getValue(), ad_id, appId,
                slotId, adType.getValue(), action.name(), status.getValue());

        uploadTrack(request);
    }

    /**
     * 跟踪广告关闭数据
     */
    public static void trackClose(AdPlatform platform, String ad_id, String appId,
                                  String slotId, AdType adType, long durationSeconds) {
        if (AdSdkInitializer.getInstance().isAppKeyMissing()) {
            return;
        }
        // Always reports the close action with success status; the duration is sent only when it
        // is positive.
        ParamsRequestBuilder request = buildDurationTrack(platform.getValue(), ad_id, appId,
                slotId, adType.getValue(), AdAction.close.name(), AdStatus.success.getValue(), durationSeconds);

        uploadTrack(request);
    }

    /**
     * 跟踪广告加载数据
     */
    public static void trackLoad(AdPlatform platform, String ad_id, String appId,
                                 String slotId, AdType adType, AdStatus status, AdLoadSeq adLoadSeq) {
        // Passes no error code or message, so only the base load fields and the sequence go out.
        trackLoadDetailed(platform, ad_id, appId, slotId, adType, status, adLoadSeq, null, null);
    }

    /**
     * 跟踪广告加载数据的错误信息
     */
    public static void trackLoadError(AdPlatform platform, String ad_id, String appId,
                                      String slotId, AdType adType, AdStatus status, AdLoadSeq adLoadSeq, String errMsg) {
        trackLoadDetailed(platform, ad_id, appId, slotId, adType, status, adLoadSeq, null, errMsg);
    }

    /**
     * 跟踪广告加载不同的结果数据
     */
    public static void trackLoadDetailed(AdPlatform platform, String ad_id, String appId,
                                         String slotId, AdType adType, AdStatus status, AdLoadSeq adLoadSeq,
                                         String errCode, String errMsg) {
        if (AdSdkInitializer.getInstance().isAppKeyMissing()) {
            return;
        }

        // adLoadSeq must be non-null because its value is read here; the action is always load, so
        // buildLoadParams includes ad_load_seq.
        ParamsRequestBuilder request = buildLoadParams(platform.getValue(), ad_id, appId,
                slotId, adType.getValue(), AdAction.load.name(), adLoadSeq.getValue(),
                status.getValue(), errCode, errMsg);

        uploadTrack(request);
    }

    /**
     * 跟踪广告拉取数据
     */
    public static void trackPull(AdStatus status) {
        if (AdSdkInitializer.getInstance().isAppKeyMissing()) {
            return;
        }

        // A pull event carries only the common fields plus action and status, with no platform,
        // slot or ad id.
        ParamsRequestBuilder request = buildActionTrack(AdAction.pull.name(), status.getValue());
        uploadTrack(request);
    }


    /**
     * 构造跟踪广告行为的数据请求
     */
    private static ParamsRequestBuilder buildAdParams(int ad_platform, String ad_id, String appId,
                                            String slotId, int ad_type, String action, int status) {
        // For example, baidu, interstitial, click and success are sent as ad_platform 2, ad_type
        // 3, ad_action click and ad_status 1.
        ParamsRequestBuilder request = buildCommonParams();
        request.addParam("ad_id", ad_id);
        request.addParam("ad_platform", String.valueOf(ad_platform));
        request.addParam("ad_platform_appid", appId);
        request.addParam("ad_platform_slotid", slotId);
        request.addParam("ad_action", action);
        request.addParam("ad_status", String.valueOf(status));
        request.addParam("ad_type", String.valueOf(ad_type));
        return request;
    }

    /**
     * 构造跟踪广告行为的数据请求
     */
    private static ParamsRequestBuilder buildDurationTrack(int ad_platform, String ad_id, String appId,
                                                 String slotId, int ad_type, String action, int status, long duration) {
        ParamsRequestBuilder request = buildAdParams(ad_platform, ad_id, appId, slotId, ad_type, action, status);
        // A duration of 0 or less leaves ad_duration out entirely rather than sending 0.
        if (duration > 0) {
            request.addParam("ad_duration", String.valueOf(duration));
        }
        return request;
    }

    /**
     * 构造跟踪广告加载行为的数据请求
     */
    private static ParamsRequestBuilder buildLoadParams(int ad_platform, String ad_id,
                                              String appId, String slotId, int ad_type, String action, int adLoadSeq,
                                              int status, String errCode, String errMsg) {
        ParamsRequestBuilder request = buildAdParams(ad_platform, ad_id, appId, slotId, ad_type, action, status);
        // Adds ad_load_seq only for load actions with a positive sequence value.
        if (AdAction.load.name().equals(action) && adLoadSeq > 0) {
            request.addParam("ad_load_seq", String.valueOf(adLoadSeq));
        }
        addErrParams(request, errCode, errMsg);
        return request;
    }

    private static void addErrParams(ParamsRequestBuilder request, String errCode,
                                     String errMsg) {
        // TextUtils.isEmpty is true for both null and empty strings, so either one leaves the
        // field out.
        if (!TextUtils.isEmpty(errCode)) {
            request.addParam("ad_err_code", errCode);
        }
        if (!TextUtils.isEmpty(errMsg)) {
            request.addParam("ad_err_msg", errMsg);
        }
    }

    /**
     * 构造请求数据
     */
    private static ParamsRequestBuilder buildActionTrack(String action, int status) {
        ParamsRequestBuilder request = buildCommonParams();
        request.addParam("ad_action", action);
        request.addParam("ad_status", String.valueOf(status));
        return request;
    }

    private static ParamsRequestBuilder buildCommonParams() {
        // versionCode holds the app version from AppInfoUtils and versionName holds the Android
        // release string; they are sent as app_version and os_version.
        String deviceId = DeviceUtils.getDeviceId(AdSdkInitializer.getAppContext());
        String versionCode = AppInfoUtils.getAppVersion(AdSdkInitializer.getAppContext());
        String versionName = Build.VERSION.RELEASE;
        // Falls back to 0.0 when the release string is empty or is the literal text null.
        if (TextUtils.isEmpty(versionName) || versionName.equalsIgnoreCase("null")) {
            versionName = "0.0";
        }
        String channel = AdSdkInitializer.getInstance().getChannel();
        String subChannel = AdSdkInitializer.getInstance().getSecondaryChannel();

        ParamsRequestBuilder request = HttpRequests.newRequest();
        // Every event goes to the same endpoint under the server base URL, with the API version in
        // the query string.
        request.url(ServerSettings.getBaseUrl() + "logstores/events/track?APIVersion=0.6.0");
        request.addParam("pro_id", AdSdkInitializer.getInstance().getAppKey());
        request.addParam("app_version", versionCode);
        request.addParam("app_oatype", channel);
        request.addParam("app_aatype", subChannel);
        request.addParam("device_id", deviceId);
        request.addParam("device_brand", Build.BRAND);
        request.addParam("device_model", Build.MODEL);
        request.addParam("os_platform", String.valueOf(OsPlatform.android.getValue()));
        request.addParam("os_version", versionName);
        request.addParam("os_lang", LocaleUtils.getLanguage());

        return request;
    }

}
