// Stand-in for the Pangle (bytedance) ad SDK: the loader behind TTAdNative and the ads it loads. No network:
// every load answers later on the main thread (an error when TTAdSdk.init was not called). A reward ad plays in
// TTRewardExpressVideoActivity and closes when that activity finishes; a splash view times out after SPLASH_MILLIS;
// an interstitial is a plain view over the activity that closes when clicked.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class StandInAdNative implements TTAdNative {

    static final long SPLASH_MILLIS = 3000;
    private static final String NOT_INIT = "TTAdSdk not initialized";

    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Map<String, Object> newMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", UUID.randomUUID().toString());
        return info;
    }

    @Override
    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        post(() -> {
            if (!TTAdSdk.initialized) {
                listener.onError(-1, NOT_INIT);
                return;
            }
            listener.onRewardVideoAdLoad(new RewardAd(adSlot));
            post(listener::onRewardVideoCached);
        });
    }

    @Override
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeoutMillis) {
        post(() -> {
            if (!TTAdSdk.initialized) {
                listener.onError(-1, NOT_INIT);
                return;
            }
            SplashAd ad = new SplashAd(context);
            listener.onSplashAdLoad(ad);
            ad.start();
        });
    }

    @Override
    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        post(() -> {
            if (!TTAdSdk.initialized) {
                listener.onError(-1, NOT_INIT);
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(new ExpressAd(context)));
        });
    }

    static class RewardAd implements TTRewardVideoAd {
        private final AdSlot slot;
        private final Map<String, Object> mediaExtraInfo = newMediaExtraInfo();
        private RewardAdInteractionListener listener;

        RewardAd(AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
            TTRewardExpressVideoActivity.start(activity, () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) {
                    // In this stub the reward always verifies, using the slot's own name and
                    // amount and error code 0; Pangle's SDK can also report a failed verify.
                    listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName, 0, null);
                    listener.onVideoComplete();
                    listener.onAdClose();
                }
            });
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtraInfo;
        }
    }

    static class SplashAd implements TTSplashAd {
        private final Map<String, Object> mediaExtraInfo = newMediaExtraInfo();
        private final View view;
        private AdInteractionListener listener;

        SplashAd(Context context) {
            // A plain view; the caller adds it to its container.
            view = new View(context);
            view.setBackgroundColor(Color.DKGRAY);
        }

        void start() {
            post(() -> {
                if (listener != null) listener.onAdShow(view, getInteractionType());
            });
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (listener != null) listener.onAdTimeOver();
            }, SPLASH_MILLIS);
        }

        @Override
        public View getSplashView() {
            return view;
        }

        @Override
        public void setSplashInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        /** Not the download type (4). */
        @Override
        public int getInteractionType() {
            return 0;
        }

        @Override
        public void setDownloadListener(TTAppDownloadListener listener) {
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtraInfo;
        }
    }

    static class ExpressAd implements TTNativeExpressAd {
        private final Map<String, Object> mediaExtraInfo = newMediaExtraInfo();
        private final View view;
        private AdInteractionListener listener;

        ExpressAd(Context context) {
            view = new View(context);
            view.setBackgroundColor(0x99000000);
            view.setOnClickListener(v -> {
                destroy();
                if (listener != null) listener.onAdDismiss();
            });
        }

        @Override
        public void render() {
            post(() -> {
                // The size is fixed in this stub; Pangle's SDK passes the size the ad actually
                // rendered at.
                if (listener != null) listener.onRenderSuccess(view, 400, 600);
            });
        }

        @Override
        public void destroy() {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            if (content != null && view.getParent() == null) {
                content.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            post(() -> {
                if (listener != null) listener.onAdShow(view, 0);
            });
        }

        @Override
        public void setExpressInteractionListener(AdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public Map<String, Object> getMediaExtraInfo() {
            return mediaExtraInfo;
        }
    }
}
