// Stand-in for the adcdn ad SDK: splash ad, itself the plain view that the caller puts in the container. No network:
// loadAd answers later on the main thread (onADReceiv, onADExposure; onADFailed before AdcdnMobSDK.initSdk) and the
// ad ends after SPLASH_MILLIS (onAdClose). Nothing is called back after destroy().
package com.android.adcdn.sdk.kit.ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnSplashView extends View {

    static final long SPLASH_MILLIS = 3000;

    private AdcdnSplashAdListener listener;
    private boolean destroyed;

    public AdcdnSplashView(Activity activity, String codeId, ViewGroup container) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setListener(AdcdnSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (destroyed || listener == null) return;
            if (AdcdnMobSDK.instance().getContext() == null) {
                listener.onADFailed("-1", "AdcdnMobSDK not initialized");
                return;
            }
            listener.onADReceiv();
            listener.onADExposure();
            main.postDelayed(() -> {
                if (!destroyed) listener.onAdClose();
            }, SPLASH_MILLIS);
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
