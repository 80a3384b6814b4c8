/*
 * Forwards overlay lifecycle calls to HostInjector only for instances of three reward-video
 * activity classes from the ad libraries. Any other activity is ignored, so these methods can be
 * called for every activity. All four methods apply the same instanceof filter.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;

import ads.reward.RewardVideoAds.ActivityRewardListener;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;
import com.qq.e.ads.PortraitADActivity;

public class RewardActivityInjector {
    /**
     * The class check is repeated in all four methods; a class added to one must be added to the
     * others, or an overlay could be attached but never paused or released.
     */
    public static void injectOverlay(Activity activity, AdConfig adConfig, ActivityRewardListener listener) {
        if (activity instanceof TTRewardExpressVideoActivity || activity instanceof PortraitADActivity || activity instanceof KsRewardVideoActivity) {
            HostInjector.attachOverlay(activity, adConfig, listener);
        }
    }

    public static void releaseOverlay(Activity activity) {
        if (activity instanceof TTRewardExpressVideoActivity || activity instanceof PortraitADActivity || activity instanceof KsRewardVideoActivity) {
            HostInjector.releaseOverlay(activity);
        }
    }

    /**
     * Resume and pause act on the single static overlay, so this filter stops unrelated activities
     * from pausing or resuming it.
     */
    public static void resumeOverlay(Activity activity) {
        if (activity instanceof TTRewardExpressVideoActivity || activity instanceof PortraitADActivity || activity instanceof KsRewardVideoActivity) {
            HostInjector.resumeOverlay(activity);
        }
    }

    public static void pauseOverlay(Activity activity) {
        if (activity instanceof TTRewardExpressVideoActivity || activity instanceof PortraitADActivity || activity instanceof KsRewardVideoActivity) {
            HostInjector.pauseOverlay(activity);
        }
    }
}
