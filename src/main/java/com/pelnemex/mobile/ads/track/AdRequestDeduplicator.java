/*
 * Tells whether a Pangle splash, rewarded-video or native express ad is new by checking the
 * request_id in its media extra info. Each ID it has seen is remembered in one process-wide list.
 * The list sits behind a SoftReference, so the garbage collector may drop it, and every earlier ID
 * is then forgotten.
 */
package com.pelnemex.mobile.ads.track;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告请求去重，以request_id检测是否是新的广告
 */

public class AdRequestDeduplicator {
    private static SoftReference<ArrayList<String>> requestSeenIds = new SoftReference<>(new ArrayList<String>());

    private static String extractSplashRequestId(TTSplashAd ad) {
        String requestId = null;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            // A missing key gives null, which tryMarkSeen treats as a new ad.
            requestId = (String) ad.getMediaExtraInfo().get("request_id");
        }

        return requestId;
    }

    private static String extractRewardRequestId(TTRewardVideoAd ad) {
        String requestId = null;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            requestId = (String) ad.getMediaExtraInfo().get("request_id");
        }

        return requestId;
    }


    private static String extractExpressRequestId(TTNativeExpressAd ad) {
        String requestId = null;
        if (ad != null && ad.getMediaExtraInfo() != null) {
            requestId = (String) ad.getMediaExtraInfo().get("request_id");
        }

        return requestId;
    }

    private static List<String> getSeenRequestIds() {
        List<String> arrayList = requestSeenIds.get();
        // After the collector has cleared the soft reference, a fresh empty list replaces it, so
        // an ID seen earlier counts as new again.
        if (arrayList == null) {
            synchronized (AdRequestDeduplicator.class) {
                arrayList = new ArrayList<>();
                requestSeenIds = new SoftReference<>((ArrayList) arrayList);
            }
        }

        return arrayList;
    }

    private static boolean tryMarkSeen(String id) {
        // Ads without a request_id are always reported as new and are not recorded.
        if (id == null) {
            return true;
        }

        List<String> seen = getSeenRequestIds();
        // The first call with a given ID adds it and returns true; any later call with the same
        // ID, while the list survives, returns false. The lookup scans the whole list.
        if (seen.contains(id)) {
            return false;
        }

        seen.add(id);
        return true;
    }

    public static boolean isNewSplashAd(TTSplashAd ad) {
        return tryMarkSeen(extractSplashRequestId(ad));
    }

    public static boolean isNewRewardAd(TTRewardVideoAd ad) {
        return tryMarkSeen(extractRewardRequestId(ad));
    }

    public static boolean isNewExpressAd(TTNativeExpressAd ad) {
        return tryMarkSeen(extractExpressRequestId(ad));
    }
}
