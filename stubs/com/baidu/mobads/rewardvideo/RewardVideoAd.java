// Stand-in for the Baidu mobads SDK: reward video. No network: load answers later on the main thread
// (onVideoDownloadSuccess; onAdFailed, a second later, when no app sid is set: the app loads again on each
// failure). show puts a plain view over the activity (onAdShow); clicking it ends the video (playCompletion,
// onAdClose).
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;

public class RewardVideoAd {

    private static final long FAILURE_MILLIS = 1000;

    private final Context context;
    private final RewardVideoAdListener listener;
    private final View view;

    /**
     * The place id and useSurfaceView are ignored in this stub.
     */
    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.listener = listener;
        view = new View(context);
        view.setBackgroundColor(0xFF000000);
        view.setOnClickListener(v -> {
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            listener.playCompletion();
            // The play scale is always 1 here; Baidu's SDK reports the share of the video actually
            // played.
            listener.onAdClose(1f);
        });
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        if (AdView.hasAppSid()) {
            main.post(listener::onVideoDownloadSuccess);
        } else {
            main.postDelayed(() -> listener.onAdFailed("app sid not set"), FAILURE_MILLIS);
        }
    }

    public void show() {
        ViewGroup content = context instanceof Activity
                ? ((Activity) context).findViewById(android.R.id.content) : null;
        if (content != null && view.getParent() == null) {
            content.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        new Handler(Looper.getMainLooper()).post(listener::onAdShow);
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }
}
