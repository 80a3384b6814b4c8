// Stand-in for the Baidu mobads SDK: splash ad. No network: the constructor starts the load, which answers later
// on the main thread: a plain view is added to the container (onADLoaded, onAdPresent) and the ad ends after
// SPLASH_MILLIS (onAdDismissed); onAdFailed when no app sid is set. Nothing is called back after destroy().
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobad.feeds.RequestParameters;

public class SplashAd {

    static final long SPLASH_MILLIS = 3000;

    private final View view;
    private boolean destroyed;

    /**
     * The place id, canClick and the request parameters are ignored here, and onAdClick is never
     * called.
     */
    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String placeId,
                    boolean canClick, RequestParameters parameters) {
        view = new View(context);
        view.setBackgroundColor(Color.DKGRAY);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (destroyed) return;
            if (!AdView.hasAppSid()) {
                listener.onAdFailed("app sid not set");
                return;
            }
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADLoaded();
            listener.onAdPresent();
            main.postDelayed(() -> {
                if (!destroyed) listener.onAdDismissed();
            }, SPLASH_MILLIS);
        });
    }

    /**
     * Empty here; Baidu's version sets how the splash image is scaled.
     */
    public static void setBitmapDisplayMode(int mode) {
    }

    public void destroy() {
        destroyed = true;
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
