/*
 * Loads a full-screen splash ad from one of four ad SDKs into a ViewGroup the caller supplies, and
 * reports each stage through TrackHelper and two callbacks. Each load method builds an SDK
 * request, and that SDK's listener drives everything after it. A successful load tells the
 * AdLoadCallback true and tracks the load. The show event stamps startTime, and the end of the ad
 * (dismiss, skip, close or time-over) tracks the shown seconds and gives the ResultCallback true.
 * A load error or timeout gives both callbacks false. startTime and the SplashAd handle are
 * instance fields that every platform path on one loader shares.
 */
package ads.reward;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import app.ads.slot.SlotManager;
import com.pelnemex.common.StringUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.track.AdRequestDeduplicator;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告加载器（百度 / 快手 / 穿山甲 / 优量汇）
 * <p>
 * 对外通过 {@link #loadBaiduSplash}、{@link #loadKsSplash} 等接口触发加载与展示，
 * 百度开屏广告可通过 {@link #destroySplashAd()} 销毁。
 */
public class SplashAdLoader {

    /**
     * Receives true when a shown ad ends by dismissal, skip, landing-page close or time-over, and
     * false when loading fails; each platform path calls it from its SDK listener, and a null
     * callback is simply skipped.
     */
    public interface ResultCallback {
        void onResult(boolean isSkip);
    }

    /**
     * Log tag that every listener passes to Logger.log.
     */
    private String tag = "SplashAds";
    /**
     * Slot identifier sent with every TrackHelper call, next to the per-platform code id that each
     * load method receives.
     */
    private String slotId;

    public SplashAdLoader(String slotId) {
        this.slotId = slotId;
    }

    // ─── 广告实例 / 展示开始时间（用于上报展示时长）────────────────────
    private SplashAd splashAd;
    /**
     * Wall-clock millis of the current ad's show event; 0 means no show is waiting for a duration
     * report, and one field serves all four platforms on this instance.
     */
    private long startTime;

    // ─── 内部辅助方法 ─────────────────────────────────────────

    /**
     * 上报开屏广告展示时长。
     * 时长 = 广告展示开始到结束的时间（秒）。
     */
    private void reportDuration(TrackHelper.AdPlatform adPlatform, String appSid, String codeId) {
        // The positive check means at most one report per recorded show: the reset below turns any
        // later end event for the same show into a no-op.
        if (startTime > 0) {
            // Integer division truncates to whole seconds, so a show stamped at 10,000 ms and
            // ended at 13,750 ms gives 3750 / 1000 = 3.
            long durationSeconds = (System.currentTimeMillis() - startTime) / 1000;
            TrackHelper.trackClose(adPlatform, slotId, appSid, codeId, TrackHelper.AdType.splash, durationSeconds);
            startTime = 0;
        }
    }

    private void recordStartTime() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Releases the held SplashAd before the caller learns the outcome, so the field is already
     * null when the callback runs.
     */
    private void destroyBaiduAndNotify(ViewGroup viewGroup, ResultCallback callback, boolean status) {
        destroySplashAd();
        if (callback != null) {
            callback.onResult(status);
        }
    }

    /**
     * Forwards status to a non-null callback; unlike the SplashAd path, this platform keeps no SDK
     * handle here to release first.
     */
    private void notifyKsCallback(ViewGroup viewGroup, ResultCallback callback, boolean status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    private void notifyTtCallback(ViewGroup viewGroup, ResultCallback callback, boolean status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    private void notifyUnionCallback(ViewGroup viewGroup, ResultCallback callback, boolean status) {
        if (callback != null) {
            callback.onResult(status);
        }
    }

    /** 加载结果上报 */
    private void notifyLoadResult(AdLoadCallback loadCallback, TrackHelper.AdLoadSeq seq, boolean success) {
        // Listeners call this before any tracking, and they call it even while the activity is
        // finishing; only the TrackHelper events are suppressed in that case.
        if (loadCallback != null) {
            loadCallback.onLoadResult(seq, success);
        }
    }

    /**
     * Public so the host can release the ad stored by loadBaiduSplash at any time; it does nothing
     * when no ad is held, and an exception from destroy is only printed, so the field is still
     * cleared.
     */
    public void destroySplashAd() {
        if (splashAd != null) {
            try {
                splashAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            splashAd = null;
        }
    }

    // ─── 百度开屏 ─────────────────────────────────────────

    public void loadBaiduSplash(String codeId, Activity activity, ViewGroup viewGroup, ResultCallback callback, TrackHelper.AdLoadSeq seq, AdLoadCallback loadCallback) {
        // The full display size in pixels becomes the width and height of the requested creative.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int measuredWidth = displayMetrics.widthPixels;
        int measuredHeight = displayMetrics.heightPixels;

        RequestParameters requestParameters = new RequestParameters.Builder().setWidth(measuredWidth).setHeight(measuredHeight).build();
        SplashAd.setBitmapDisplayMode(16);
        SplashLpCloseListener adListener = new SplashLpCloseListener() {
            @Override
            public void onAdPresent() {
                Logger.log(tag, "showSplashBDAd onAdPresent");
                // The container is made visible only when the ad presents, not when it loads.
                viewGroup.setVisibility(View.VISIBLE);
                recordStartTime();
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, slotId, SlotManager.getInstance().getBdAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdClick() {
                Logger.log(tag, "showSplashBDAd onAdClick");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, slotId, SlotManager.getInstance().getBdAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onLpClosed() {
                Logger.log(tag, "showSplashBDAd onLpClosed");
                // Closing the landing page ends the splash: the ad is destroyed and the callback
                // gets true before the skip action and the duration are tracked.
                destroyBaiduAndNotify(viewGroup, callback, true);
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, slotId, SlotManager.getInstance().getBdAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);
                // destroySplashAd leaves startTime alone, so the reported duration still runs from
                // onAdPresent.
                reportDuration(TrackHelper.AdPlatform.baidu, SlotManager.getInstance().getBdAppSid(), codeId);
            }

            @Override
            public void onAdDismissed() {
                Logger.log(tag, "showSplashBDAd onAdDismissed");
                destroyBaiduAndNotify(viewGroup, callback, true);
                reportDuration(TrackHelper.AdPlatform.baidu, SlotManager.getInstance().getBdAppSid(), codeId);
            }

            @Override
            public void onADLoaded() {
                Logger.log(tag, "loadSplashBDAd onADLoaded");
                // Load success is reported to the caller first; the tracked load event depends on
                // the activity not finishing.
                notifyLoadResult(loadCallback, seq, true);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoad(TrackHelper.AdPlatform.baidu, slotId, SlotManager.getInstance().getBdAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.success, seq);
                }
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.log(tag, "loadSplashBDAd onAdFailed arg=" + reason);
                // A failed load destroys the held ad and gives the callback false, then reports
                // the failure together with the SDK's reason text.
                destroyBaiduAndNotify(viewGroup, callback, false);
                notifyLoadResult(loadCallback, seq, false);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoadError(TrackHelper.AdPlatform.baidu, slotId, SlotManager.getInstance().getBdAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.fail, seq, reason);
                }
            }
        };

        // Keeping the instance in the field is what lets destroySplashAd release it later; no
        // separate load call follows, so every later outcome arrives through adListener.
        splashAd = new SplashAd(activity, viewGroup, adListener, codeId, true, requestParameters);
    }

    // ─── 快手开屏 ─────────────────────────────────────────

    public void loadKsSplash(String codeId, Activity activity, ViewGroup viewGroup, ResultCallback callback, TrackHelper.AdLoadSeq seq, AdLoadCallback loadCallback) {
        // The code id must pass StringUtil.isNumeric because the scene builder needs a long, and a
        // null load manager leaves nothing to call; in either case both callbacks get false at
        // once and nothing is tracked.
        if (!StringUtil.isNumeric(codeId) || KsAdSDK.getLoadManager() == null) {
            Logger.log(tag, "loadSplashKSAd AdId not long or KsAdSDK not init!");
            notifyKsCallback(viewGroup, callback, false);
            notifyLoadResult(loadCallback, seq, false);
            return;
        }

        long adId = Long.parseLong(codeId);

        KsScene scene = new KsScene.Builder(adId)
                .needShowMiniWindow(true)
                .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                Logger.log(tag, "loadSplashKSAd onSplashScreenAdLoad");
                notifyLoadResult(loadCallback, seq, true);
                // There are two separate finishing checks: tracking and showing are each skipped
                // for a finishing activity, while the load callback has already been told true.
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoad(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.success, seq);
                }
                if (!activity.isFinishing()) {
                    showKsSplash(codeId, activity, ksSplashScreenAd, viewGroup, callback);
                }
            }

            @Override
            public void onError(int code, String msg) {
                Logger.log(tag, "loadSplashKSAd onError errCode=" + code + ", errMsg=" + msg);
                // A load error tracks no show failure; it gives false to both callbacks and logs a
                // load error with the SDK message.
                notifyKsCallback(viewGroup, callback, false);
                notifyLoadResult(loadCallback, seq, false);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoadError(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.fail, seq, msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                // The ad count is only logged and does not change control flow.
                Logger.log(tag, "loadSplashKSAd onRequestResult adNumber=" + adNumber);
            }
        });
    }

    /**
     * Builds the ad's view with an interaction listener and makes it the container's only,
     * full-size child. Show start stamps startTime; show end and skip each give the callback true
     * and report the duration; a show error is only tracked and does not call the callback.
     */
    private void showKsSplash(String codeId, Activity activity, KsSplashScreenAd ksSplashScreenAd, ViewGroup viewGroup, ResultCallback callback) {
        View view = ksSplashScreenAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdShowStart() {
                Logger.log(tag, "showSplashKSAd onAdShowStart");
                recordStartTime();
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdShowEnd() {
                Logger.log(tag, "showSplashKSAd onAdShowEnd");
                notifyKsCallback(viewGroup, callback, true);
                reportDuration(TrackHelper.AdPlatform.kuaishou, SlotManager.getInstance().getKsAppSid(), codeId);
            }

            @Override
            public void onAdClicked() {
                Logger.log(tag, "showSplashKSAd onAdClicked");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdShowError(int code, String msg) {
                Logger.log(tag, "showSplashKSAd onAdShowError");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.show, TrackHelper.AdStatus.fail);
            }

            @Override
            public void onSkippedAd() {
                Logger.log(tag, "showSplashKSAd onSkippedAd");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, slotId, SlotManager.getInstance().getKsAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);
                // If both skip and show end arrive, the reset in reportDuration tracks the
                // duration once, but each event still calls the callback.
                notifyKsCallback(viewGroup, callback, true);
                reportDuration(TrackHelper.AdPlatform.kuaishou, SlotManager.getInstance().getKsAppSid(), codeId);
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                Logger.log(tag, "showSplashKSAd onDownloadTipsDialogDismiss");
            }

            @Override
            public void onDownloadTipsDialogShow() {
                Logger.log(tag, "showSplashKSAd onDownloadTipsDialogShow");
            }

            @Override
            public void onDownloadTipsDialogCancel() {
                Logger.log(tag, "showSplashKSAd onDownloadTipsDialogCancel");
            }
        });

        // Existing children are removed first so the ad view is the container's only content.
        viewGroup.removeAllViews();
        viewGroup.setVisibility(View.VISIBLE);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
    }

    // ─── 穿山甲开屏 ─────────────────────────────────────────

    public void loadTtSplash(String codeId, Activity activity, ViewGroup viewGroup, ResultCallback callback, TrackHelper.AdLoadSeq seq, AdLoadCallback loadCallback) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // A new TTAdNative is created from the activity on each call, and the screen's pixel size
        // is the accepted image size in the slot below.
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setImageAcceptedSize(width, height)
                .build();
        TTAdNative.SplashAdListener adListener = new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String msg) {
                Logger.log(tag, "loadSplashTTAd onError code=" + code + ", msg=" + msg);
                notifyTtCallback(viewGroup, callback, false);
                notifyLoadResult(loadCallback, seq, false);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoadError(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.fail, seq, msg);
                }
            }

            @MainThread
            @Override
            public void onTimeout() {
                Logger.log(tag, "loadSplashTTAd onTimeout");
                // This mirrors onError, except that the fixed text onTimeout is tracked as the
                // reason.
                notifyTtCallback(viewGroup, callback, false);
                notifyLoadResult(loadCallback, seq, false);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoadError(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.fail, seq, "onTimeout");
                }
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Logger.log(tag, "loadSplashTTAd onSplashAdLoad ad=" + (ad != null));
                // A null ad stops here: neither callback is called and nothing is tracked.
                if (ad == null) {
                    return;
                }
                View view = ad.getSplashView();
                // The splash view is attached only while the activity is alive, but the
                // interaction listener is still set and success is still reported when it is
                // finishing.
                if (!activity.isFinishing()) {
                    viewGroup.removeAllViews();
                    viewGroup.setVisibility(View.VISIBLE);
                    viewGroup.addView(view);
                }
                // Interaction handling is attached after the view is added; then the load callback
                // gets true and the load is tracked.
                showTtSplash(codeId, ad, viewGroup, callback);
                notifyLoadResult(loadCallback, seq, true);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoad(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.success, seq);
                }
            }
        };
        adNative.loadSplashAd(adSlot, adListener, 5000);
    }

    /**
     * Attaches click, show, skip and time-over handling to a loaded ad; skip and time-over each
     * end the splash with true and report the duration.
     */
    private void showTtSplash(String codeId, TTSplashAd ttSplashAd, ViewGroup viewGroup, ResultCallback callback) {
        ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, int type) {
                Logger.log(tag, "showSplashTTAd onAdClicked type=" + type);
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.log(tag, "showSplashTTAd onAdShow type=" + type);
                // startTime is stamped on every show event, even when the deduplication check
                // below keeps that show out of tracking.
                recordStartTime();
                // 去重后再上报展示
                if (AdRequestDeduplicator.isNewSplashAd(ttSplashAd)) {
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.log(tag, "showSplashTTAd onAdSkip");
                // On skip, the callback gets true first; the skip action and the duration are
                // tracked afterwards.
                notifyTtCallback(viewGroup, callback, true);
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, slotId, SlotManager.getInstance().getTtAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);
                reportDuration(TrackHelper.AdPlatform.pangle, SlotManager.getInstance().getTtAppSid(), codeId);
            }

            @Override
            public void onAdTimeOver() {
                Logger.log(tag, "showSplashTTAd onAdTimeOver");
                notifyTtCallback(viewGroup, callback, true);
                reportDuration(TrackHelper.AdPlatform.pangle, SlotManager.getInstance().getTtAppSid(), codeId);
            }
        });

        // A download listener is attached only for this interaction type, and every method in it
        // is empty, so download events have no effect here.
        if (ttSplashAd.getInteractionType() == 4) {
            ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                             String appName) {
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    // ─── 优量汇开屏 ─────────────────────────────────────────

    public void loadUnionSplash(String codeId, Activity activity, ViewGroup viewGroup, ResultCallback callback, TrackHelper.AdLoadSeq seq, AdLoadCallback loadCallback) {
        // One listener covers both loading and showing; this path has no separate show method
        // because fetchAndShowIn below does both.
        SplashADZoomOutListener adListener = new SplashADZoomOutListener() {
            @Override
            public void onZoomOut() {
                Logger.log(tag, "showSplashUNAd onZoomOut");
            }

            @Override
            public void onZoomOutPlayFinish() {
                Logger.log(tag, "showSplashUNAd onZoomOutPlayFinish");
            }

            @Override
            public void onADDismissed() {
                Logger.log(tag, "showSplashUNAd onADDismissed");
                // Dismissal is this path's only end event: it gives true and reports the duration
                // measured from onADPresent.
                notifyUnionCallback(viewGroup, callback, true);
                reportDuration(TrackHelper.AdPlatform.tencent, SlotManager.getInstance().getUnAppSid(), codeId);
            }

            @Override
            public void onADPresent() {
                Logger.log(tag, "showSplashUNAd onADPresent");
                recordStartTime();
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, slotId, SlotManager.getInstance().getUnAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onADClicked() {
                Logger.log(tag, "showSplashUNAd onADClicked");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, slotId, SlotManager.getInstance().getUnAppSid(), codeId,
                        TrackHelper.AdType.splash, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
            }

            @Override
            public void onADExposure() {
                Logger.log(tag, "showSplashUNAd onADExposure");
            }

            @Override
            public void onNoAD(AdError adError) {
                Logger.log(tag, "loadSplashUNAd onNoAD errCode=" + adError.getErrorCode() + ", errMsg=" + adError.getErrorMsg());
                // No ad gives false to both callbacks and tracks the SDK's error message.
                notifyUnionCallback(viewGroup, callback, false);
                notifyLoadResult(loadCallback, seq, false);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoadError(TrackHelper.AdPlatform.tencent, slotId, SlotManager.getInstance().getUnAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.fail, seq, adError.getErrorMsg());
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                Logger.log(tag, "loadSplashUNAd onADLoaded");
                // The expiry timestamp is not read; success gives true and tracks the load, and
                // the container's visibility is left as it was.
                notifyLoadResult(loadCallback, seq, true);
                if (!activity.isFinishing()) {
                    TrackHelper.trackLoad(TrackHelper.AdPlatform.tencent, slotId, SlotManager.getInstance().getUnAppSid(), codeId,
                            TrackHelper.AdType.splash, TrackHelper.AdStatus.success, seq);
                }
            }

            @Override
            public boolean isSupportZoomOut() {
                Logger.log(tag, "showSplashUNAd isSupportZoomOut false");
                return false;
            }
        };

        // The ad object lives only in this local variable, so destroySplashAd holds no handle to
        // it.
        SplashAD splashAd = new SplashAD(activity, codeId, adListener, 0);
        // Fetches the ad and shows it inside viewGroup in a single call; every outcome comes back
        // through adListener.
        splashAd.fetchAndShowIn(viewGroup);
    }
}
