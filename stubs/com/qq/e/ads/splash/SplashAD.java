// Stand-in for the Tencent GDT (优量汇) ad SDK: splash ad. No network: fetchAndShowIn answers later on the main
// thread, adds a plain view to the container (onADLoaded, onADPresent, onADExposure) and ends after SPLASH_MILLIS
// (onADDismissed); onNoAD before GDTADManager.initWith.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class SplashAD {

    static final long SPLASH_MILLIS = 3000;

    private final Context context;
    private final SplashADListener listener;

    /**
     * The fetch delay and position id are ignored, unlike the real SDK, which uses the delay as
     * its fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (!GDTADManager.getInstance().isInitialized()) {
                listener.onNoAD(new AdError(-1, "GDTADManager not initialized"));
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            View view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            listener.onADExposure();
            // onADTick is never called, unlike the real SDK, which ticks the countdown while the
            // splash shows.
            main.postDelayed(listener::onADDismissed, SPLASH_MILLIS);
        });
    }
}
