// Stand-in for the Baidu mobads SDK: interstitial. No network: loadAd answers later on the main thread (onAdReady;
// onAdFailed when no app sid is set). showAd puts a plain view over the activity (onAdPresent); clicking it closes
// the ad (onAdDismissed).
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InterstitialAd {

    private final View view;
    private InterstitialAdListener listener;

    /**
     * The place id is ignored here; Baidu's SDK requests the ad for that placement.
     */
    public InterstitialAd(Context context, String placeId) {
        view = new View(context);
        view.setBackgroundColor(0x99000000);
        // Clicks never reach onAdClick in this stub.
        view.setOnClickListener(v -> {
            destroy();
            if (listener != null) listener.onAdDismissed();
        });
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (AdView.hasAppSid()) {
                listener.onAdReady();
            } else {
                listener.onAdFailed("app sid not set");
            }
        });
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && view.getParent() == null) {
            content.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdPresent();
        });
    }

    public void destroy() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
