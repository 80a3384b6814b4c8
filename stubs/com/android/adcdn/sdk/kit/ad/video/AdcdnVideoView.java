// Stand-in for the adcdn ad SDK: reward video, a plain view. No network: loadAd answers later on the main thread
// (onVideoDownloadSuccess; onAdFailed before AdcdnMobSDK.initSdk). showAd shows it, over the activity unless the
// caller placed the view (onAdShow); clicking it ends the video (onRewardVerify, playCompletion, onAdClose).
package com.android.adcdn.sdk.kit.ad.video;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnVideoView extends View {

    private final Activity activity;
    private AdcdnVideoAdListener listener;
    private boolean destroyed;

    public AdcdnVideoView(Activity activity, AdVideoSlot slot) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(0xFF000000);
        setVisibility(GONE);
        setOnClickListener(v -> {
            setVisibility(GONE);
            if (getParent() != null && getParent() == activity.findViewById(android.R.id.content)) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (listener != null) {
                listener.onRewardVerify(true, slot);
                listener.playCompletion();
                listener.onAdClose();
            }
        });
    }

    public void setListener(AdcdnVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (AdcdnMobSDK.instance().getContext() == null) {
                listener.onAdFailed("-1", "AdcdnMobSDK not initialized");
                return;
            }
            listener.onVideoDownloadSuccess();
        });
    }

    public void showAd() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (getParent() == null && content != null) {
            content.addView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdShow();
        });
    }

    public boolean isAlive() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
