// Stand-in for the adcdn ad SDK: banner ad, a plain view. No network: loadAd answers later on the main thread
// (onADReceiv, onADExposure; onADFailed before AdcdnMobSDK.initSdk).
package com.android.adcdn.sdk.kit.ad.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnBannerAdListener;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnBannerView extends View {

    private AdcdnBannerAdListener listener;
    private boolean destroyed;

    public AdcdnBannerView(Activity activity, String placeId) {
        super(activity);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(AdcdnBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (AdcdnMobSDK.instance().getContext() == null) {
                listener.onADFailed("-1", "AdcdnMobSDK not initialized");
                return;
            }
            listener.onADReceiv();
            listener.onADExposure();
        });
    }

    public void setRefreshTime(int seconds) {
    }

    public void destroy() {
        destroyed = true;
    }
}
