// Stand-in for the Kuaishou ad SDK: the loader behind KsLoadManager and the ads it loads. No network: every load
// answers later on the main thread with one ad. A reward ad plays in KsRewardVideoActivity and closes when that
// activity finishes; a splash view ends after SPLASH_MILLIS; an interstitial is a plain view over the activity that
// closes when clicked.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.proxy.app.KsRewardVideoActivity;

import java.util.Collections;

class StandInLoadManager implements KsLoadManager {

    static final long SPLASH_MILLIS = 3000;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Unlike the real SDK, which fetches ads over the network and can answer through onError, each
     * load here posts onRequestResult(1) and then exactly one ad to the main thread, so onError is
     * never called.
     */
    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        post(() -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(Collections.singletonList(new RewardAd()));
        });
    }

    @Override
    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        post(() -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new SplashAd());
        });
    }

    @Override
    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        post(() -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new InterstitialAd()));
        });
    }

    static class RewardAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public boolean isAdEnable() {
            return true;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            KsRewardVideoActivity.start(activity, () -> {
                if (listener != null) listener.onVideoPlayStart();
            }, () -> {
                if (listener != null) {
                    listener.onRewardVerify();
                    listener.onVideoPlayEnd();
                    listener.onPageDismiss();
                }
            });
        }
    }

    static class SplashAd implements KsSplashScreenAd {
        @Override
        public View getView(Context context, SplashScreenAdInteractionListener listener) {
            // A plain view; the caller adds it to its container.
            View view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
            post(listener::onAdShowStart);
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdShowEnd, SPLASH_MILLIS);
            return view;
        }
    }

    static class InterstitialAd implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            View view = new View(activity);
            view.setBackgroundColor(0x99000000);
            view.setOnClickListener(v -> {
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                if (listener != null) {
                    listener.onPageDismiss();
                    listener.onAdClosed();
                }
            });
            if (content != null) {
                content.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // No video plays here, so onVideoPlayStart and onVideoPlayEnd are reported back to
            // back right after showing, and onAdClosed comes only when the overlay is clicked.
            post(() -> {
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                    listener.onVideoPlayEnd();
                }
            });
        }
    }
}
