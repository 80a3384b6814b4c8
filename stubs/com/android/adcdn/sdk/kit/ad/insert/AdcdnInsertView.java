// Stand-in for the adcdn ad SDK: interstitial, a plain view. No network: loadAd answers later on the main thread
// (onADReceiv; onADFailed before AdcdnMobSDK.initSdk) and shows the ad, over the activity unless the caller placed
// the view (onADOpen, onADExposure); clicking it closes the ad (onAdClose).
package com.android.adcdn.sdk.kit.ad.insert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnInsertitailAdListener;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnInsertView extends View {

    private final Activity activity;
    private AdcdnInsertitailAdListener listener;
    private boolean destroyed;

    public AdcdnInsertView(Activity activity, String placeId) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> {
            removeFromParent();
            if (listener != null) listener.onAdClose();
        });
    }

    public void setExpressViewSize(float width, float height) {
    }

    public void setListener(AdcdnInsertitailAdListener listener) {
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
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (getParent() == null && content != null) {
                content.addView(this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listener.onADOpen();
            listener.onADExposure();
        });
    }

    public void destroy() {
        destroyed = true;
        removeFromParent();
    }

    private void removeFromParent() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
