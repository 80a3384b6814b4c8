/*
 * Keeps at most one CountdownOverlay in a static field and passes activity lifecycle events to it.
 * attachOverlay creates and shows the overlay on the main thread, pauseOverlay and resumeOverlay
 * toggle its pause flag, and releaseOverlay drops the reference.
 */
package com.pelnemex.mobile.ads.custom;

import android.app.Activity;

import ads.reward.RewardVideoAds.ActivityRewardListener;

import com.pelnemex.common.logger.Logger;

public class HostInjector {
    private static String tag = "HostActivityInject";
    /**
     * A later attach replaces the earlier overlay; pause and resume act on the most recent one,
     * whichever activity is passed in.
     */
    private static CountdownOverlay overlay;

    public static void attachOverlay(final Activity activity, final AdConfig adConfig, final ActivityRewardListener listener) {
        Logger.log(tag, "injectRewardActivity");
        // Posting to the decor view runs setup later on the main thread, once the view is
        // attached. Until then the field still holds null or the previous overlay, so pause and
        // resume calls do nothing or reach the old one.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                CountdownOverlay countdownOverlay = new CountdownOverlay(activity);
                countdownOverlay.showOverlay(adConfig, listener);
                overlay = countdownOverlay;
            }
        });
    }

    public static void releaseOverlay(Activity activity) {
        Logger.log(tag, "onActivityDestroyed");
        // Only drops the reference; the overlay's timer stops on its own once the activity reports
        // that it is destroyed.
        overlay = null;
    }

    public static void resumeOverlay(Activity activity) {
        Logger.log(tag, "onActivityStarted");
        // A local copy, so a release that clears the field between the check and the call cannot
        // cause a null dereference.
        CountdownOverlay countdownOverlay = overlay;
        if (countdownOverlay != null) countdownOverlay.setPaused(false);
    }

    public static void pauseOverlay(Activity activity) {
        Logger.log(tag, "onActivityStopped");
        CountdownOverlay countdownOverlay = overlay;
        if (countdownOverlay != null) countdownOverlay.setPaused(true);
    }
}
