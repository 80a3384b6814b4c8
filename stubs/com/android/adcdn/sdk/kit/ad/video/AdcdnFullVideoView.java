// Stand-in for the adcdn ad SDK: full-screen video, a plain view. No network: loadAd answers later on the main
// thread (onFullScreenVideoCached; onError before AdcdnMobSDK.initSdk). showAd shows it, over the activity unless the
// caller placed the view (onAdShow); clicking it ends the video (onVideoComplete, onAdClose).
package com.android.adcdn.sdk.kit.ad.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoFullAdListener;
import com.android.adcdn.sdk.kit.init.AdcdnMobSDK;

public class AdcdnFullVideoView extends View {

    private final Activity activity;
    private AdcdnVideoFullAdListener listener;
    private boolean destroyed;

    public AdcdnFullVideoView(Activity activity, String placeId, int orientation) {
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
                listener.onVideoComplete();
                listener.onAdClose();
            }
        });
    }

    public void setListener(AdcdnVideoFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed || listener == null) return;
            if (AdcdnMobSDK.instance().getContext() == null) {
                listener.onError("-1", "AdcdnMobSDK not initialized");
                return;
            }
            listener.onFullScreenVideoCached();
        });
    }

    public void showAd(Context context) {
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

    public void destroy() {
        destroyed = true;
    }
}
