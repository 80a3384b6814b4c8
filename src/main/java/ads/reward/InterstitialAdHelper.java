/*
 * Loads an interstitial ad from one of four ad SDKs and shows it as soon as it is ready. Each load
 * method builds the SDK request, attaches a listener and starts loading. The listener then shows
 * the ad, passes true or false to AdLoadCallback for the load outcome, and passes true to
 * ResultCallback when the ad closes or false on failure. The Baidu, Pangle and Tencent ads are
 * kept in fields for the matching destroy method; the Kuaishou ad is not stored. Every tracking
 * call carries the constructor's placementId plus that platform's app id from SlotManager.
 */
package ads.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelnemex.common.StringUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.track.AdRequestDeduplicator;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import app.ads.slot.SlotManager;

import java.util.List;

/**
 * 插屏（插页）广告帮助类：加载与展示四家渠道。
 */
public class InterstitialAdHelper {

    /**
     * Tag for every Logger call here; logTag starts with this value and nothing in this class
     * changes it.
     */
    private static final String DEFAULT_LOG_TAG = "InteractionAds";

    /**
     * Called with true when a shown ad is dismissed or closed, and with false when loading or
     * rendering fails or the SDK returns no ad.
     */
    public interface ResultCallback {
        void onResult(boolean hasCache);
    }

    /**
     * Read by every listener at callback time, so all platforms log under the same tag.
     */
    private String logTag = DEFAULT_LOG_TAG;

    /**
     * Latest ad for each platform, replaced on every load and cleared by the matching destroy
     * method; a new load overwrites the reference without destroying the previous ad.
     */
    private InterstitialAd baiduAd;
    private TTNativeExpressAd pangleAd;
    private ExpressInterstitialAD tencentAd;
    /**
     * Fixed at construction and passed to every tracking call, so all events from this helper
     * share one placement.
     */
    private String placementId;

    public InterstitialAdHelper(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Any exception from the SDK's destroy is printed and swallowed, and the field is cleared
     * either way, so a second call does nothing.
     */
    public void destroyTencentAd() {
        if (tencentAd != null) {
            try {
                tencentAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tencentAd = null;
        }
    }

    /**
     * Same pattern as destroyTencentAd: exceptions are swallowed and baiduAd is always nulled once
     * non-null.
     */
    public void destroyBaiduAd() {
        if (baiduAd != null) {
            try {
                baiduAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            baiduAd = null;
        }
    }

    /**
     * Same pattern for the Pangle ad; after this, pangleAd is null even if destroy threw.
     */
    public void destroyPangleAd() {
        if (pangleAd != null) {
            try {
                pangleAd.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pangleAd = null;
        }
    }

    /**
     * Lets every load method accept a null ResultCallback.
     */
    private void notifyResult(ResultCallback callback, boolean hasCache) {
        if (callback != null) {
            callback.onResult(hasCache);
        }
    }

    /**
     * Lets every load method accept a null AdLoadCallback; the load sequence is passed through
     * unchanged.
     */
    private void notifyLoad(AdLoadCallback callback, TrackHelper.AdLoadSeq adLoadSeq,
                            boolean cacheSuccess) {
        if (callback != null) {
            callback.onLoadResult(adLoadSeq, cacheSuccess);
        }
    }

    /**
     * Loading and showing are one step: the ad is created on the activity and shown from
     * onAdReady, so no separate show call exists for Baidu.
     */
    public void loadBaiduAd(String adUnitId, final Activity activity,
                            final ResultCallback callback,
                            final TrackHelper.AdLoadSeq adLoadSeq,
                            final AdLoadCallback loadCallback) {
        // 创建插屏广告实例
        final InterstitialAd interstitialAd = new InterstitialAd(activity, adUnitId);
        // 设置插屏广告请求的监听器
        interstitialAd.setListener(new InterstitialAdListener() {

            // Shows first, then reports load success and tracks the load; the show itself is
            // tracked only when onAdPresent arrives.
            @Override
            public void onAdReady() {
                Logger.log(logTag, "loadInteractionBDAd onAdReady");
                interstitialAd.showAd(activity);
                notifyLoad(loadCallback, adLoadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.baidu, placementId,
                        SlotManager.getInstance().getBdAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.success, adLoadSeq);
            }

            @Override
            public void onAdPresent() {
                Logger.log(logTag, "showInteractionBDAd onAdPresent");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, placementId,
                        SlotManager.getInstance().getBdAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            // Both callbacks receive false, and the SDK's reason string goes into the load-error
            // track.
            @Override
            public void onAdFailed(String reason) {
                Logger.log(logTag, "loadInteractionBDAd onAdFailed reason=" + reason);
                notifyResult(callback, false);
                notifyLoad(loadCallback, adLoadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.baidu, placementId,
                        SlotManager.getInstance().getBdAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.fail, adLoadSeq, reason);
            }

            // The only place the Baidu path reports true to ResultCallback.
            @Override
            public void onAdDismissed() {
                Logger.log(logTag, "showInteractionBDAd onAdDismissed");
                notifyResult(callback, true);

            }

            // The parameter shadows the outer interstitialAd but is only used to satisfy the
            // signature.
            @Override
            public void onAdClick(InterstitialAd interstitialAd) {
                Logger.log(logTag, "showInteractionBDAd onAdClick");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, placementId,
                        SlotManager.getInstance().getBdAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }
        });

        // The field is set right after the first load starts, so destroyBaiduAd can reach this
        // instance while it is loading.
        interstitialAd.loadAd();
        this.baiduAd = interstitialAd;

        // A second loadAd on the same instance is posted to the main looper one second later; any
        // callbacks it produces reach the same listener above.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                interstitialAd.loadAd();
            }
        };
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 1000L);
    }

    /**
     * 加载并展示穿山甲插屏广告
     *
     * @param adUnitId 广告位id
     */
    public void loadPangleAd(final String adUnitId, final Activity activity,
                             final ResultCallback callback,
                             final TrackHelper.AdLoadSeq adLoadSeq,
                             final AdLoadCallback loadCallback) {
        // A fresh TTAdNative is created from the activity for this single request.
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative adNative = ttAdManager.createAdNative(activity);
        ttAdManager.requestPermissionIfNecessary(activity);

        // Requests exactly one ad with an accepted express view size of 400 by 600.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(400, 600)
                .build();

        // 请求广告，调用插屏广告加载，结果回调在onNativeExpressAdLoad中
        adNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // Both callbacks receive false and the SDK message is tracked as a load error; the
            // error code is only logged.
            @Override
            public void onError(int code, String msg) {
                Logger.log(logTag, "loadInteractionTTAd onError code=" + code + ", msg=" + msg);
                notifyResult(callback, false);
                notifyLoad(loadCallback, adLoadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.pangle, placementId,
                        SlotManager.getInstance().getTtAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.fail, adLoadSeq, msg);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                Logger.log(logTag, "loadInteractionTTAd onNativeExpressAdLoad ads=" + (ads == null ? 0 : ads.size()));

                // A null or empty list reports false only to ResultCallback; loadCallback is not
                // called and no load is tracked.
                if (ads == null || ads.size() == 0) {
                    notifyResult(callback, false);
                    return;
                }
                // Only the first ad is used. The interaction listener is bound before render() so
                // that onRenderSuccess, which performs the show, and onRenderFail both reach it.
                TTNativeExpressAd ad = ads.get(0);
                bindPangleInteraction(adUnitId, activity, ad, callback);
                ad.render();
                // Stored for destroyPangleAd; load success is reported once rendering has started,
                // before it is known whether the ad will show.
                pangleAd = ad;
                notifyLoad(loadCallback, adLoadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.pangle, placementId,
                        SlotManager.getInstance().getTtAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.success, adLoadSeq);
            }

        });
    }

    /**
     * 设置广告的交互回调
     */
    private void bindPangleInteraction(final String adUnitId, final Activity activity,
                                       final TTNativeExpressAd ad, final ResultCallback callback) {
        // Rendering drives showing here: onRenderSuccess shows the ad, onRenderFail reports false,
        // and onAdDismiss reports true.
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.log(logTag, "showInteractionTTAd onRenderFail code=" + code + ", msg=" + msg);
                notifyResult(callback, false);
                // A render failure is tracked as a failed show, not as a load error, since the
                // load already succeeded.
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, placementId,
                        SlotManager.getInstance().getTtAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.fail);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.log(logTag, "showInteractionTTAd onRenderSuccess width=" + width + ", height=" + height);
                //广告展示
                ad.showInteractionExpressAd(activity);
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.log(logTag, "showInteractionTTAd onAdShow type=" + type);
                // The show is tracked only when AdRequestDeduplicator.isNewExpressAd returns true
                // for this ad object.
                if (AdRequestDeduplicator.isNewExpressAd(ad)) {
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, placementId,
                            SlotManager.getInstance().getTtAppSid(), adUnitId,
                            TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
                }
            }

            @Override
            public void onAdClicked(View view, int type) {
                Logger.log(logTag, "showInteractionTTAd onAdClicked type=" + type);
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, placementId,
                        SlotManager.getInstance().getTtAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            // Dismissal is where the Pangle path reports true to ResultCallback.
            @Override
            public void onAdDismiss() {
                Logger.log(logTag, "showInteractionTTAd onAdDismiss");
                notifyResult(callback, true);
            }

        });
    }

    /**
     * Creates a half-screen express interstitial whose listener shows it on load; video options
     * must be set before loadHalfScreenAD starts the request.
     */
    public void loadTencentAd(String adUnitId, final Activity activity,
                              final ResultCallback callback,
                              final TrackHelper.AdLoadSeq adLoadSeq,
                              final AdLoadCallback loadCallback) {

        final ExpressInterstitialAD interstitialAD = new ExpressInterstitialAD(activity, adUnitId, new ExpressInterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.log(logTag, "loadInterstitialUNAd onAdLoaded");
                // Reads the field, not the local being constructed. The field is assigned only
                // after loadHalfScreenAD returns and is nulled by destroyTencentAd, so in those
                // cases nothing is shown.
                ExpressInterstitialAD interstitialAD = tencentAd;
                if (interstitialAD != null) {
                    Logger.log(logTag, "loadInterstitialUNAd onAdLoaded valid=" + interstitialAD.checkValidity());
                    interstitialAD.showHalfScreenAD(activity);
                }
                // Load success is reported and tracked whether or not the ad was actually shown
                // above.
                notifyLoad(loadCallback, adLoadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.tencent, placementId,
                        SlotManager.getInstance().getUnAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.success, adLoadSeq);

            }

            @Override
            public void onExpose() {
                Logger.log(logTag, "showInterstitialUNAd onExpose");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, placementId,
                        SlotManager.getInstance().getUnAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            // Closing is where the Tencent path reports true to ResultCallback.
            @Override
            public void onClose() {
                Logger.log(logTag, "showInterstitialUNAd onClose");
                notifyResult(callback, true);
            }

            @Override
            public void onClick() {
                Logger.log(logTag, "showInterstitialUNAd onClick");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, placementId,
                        SlotManager.getInstance().getUnAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            // Logged only; show tracking for Tencent happens in onExpose.
            @Override
            public void onShow() {
                Logger.log(logTag, "showInterstitialUNAd onShow");
            }

            // Logged only; video completion affects no callback or track.
            @Override
            public void onVideoComplete() {
                Logger.log(logTag, "showInterstitialUNAd onVideoComplete");
            }

            // Both callbacks receive false and the message from AdError is recorded as the load
            // error.
            @Override
            public void onError(AdError error) {
                Logger.log(logTag, "loadInterstitialUNAd onError");
                notifyResult(callback, false);
                notifyLoad(loadCallback, adLoadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.tencent, placementId,
                        SlotManager.getInstance().getUnAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.fail, adLoadSeq, error.getErrorMsg());
            }

            // Logged only; showing is driven by onAdLoaded, not by video caching.
            @Override
            public void onVideoCached() {
                Logger.log(logTag, "loadInterstitialUNAd onVideoCached");
            }
        });
        // Video auto-plays muted both in the ad and on its detail page, with the auto-play policy
        // set to always.
        VideoOption2 videoOption = new VideoOption2.Builder()
                .setAutoPlayMuted(true)
                .setDetailPageMuted(true)
                .setAutoPlayPolicy(VideoOption2.AutoPlayPolicy.ALWAYS)
                .setMaxVideoDuration(0)
                .setMinVideoDuration(0)
                .build();
        interstitialAD.setVideoOption(videoOption);
        interstitialAD.loadHalfScreenAD();

        // Assigned after the load call returns; onAdLoaded depends on this field to find the ad to
        // show.
        tencentAd = interstitialAD;
    }


    /**
     * Unlike the other loaders, Kuaishou needs a numeric position id and an initialised SDK, both
     * checked before any request is made.
     */
    public void loadKsAd(String adUnitId, final Activity activity,
                         final ResultCallback callback,
                         final TrackHelper.AdLoadSeq adLoadSeq,
                         final AdLoadCallback loadCallback) {
        // adUnitId must pass StringUtil.isLong because Long.parseLong below would throw otherwise;
        // on either failure both callbacks get false and nothing is tracked.
        if (!StringUtil.isLong(adUnitId) || KsAdSDK.getLoadManager() == null) {
            //非法adId或SDK未初始化
            Logger.log(logTag, "loadInteractionKSAd AdId not long or KsAdSDK not init!");
            notifyResult(callback, false);
            notifyLoad(loadCallback, adLoadSeq, false);
            return;
        }

        long posId = Long.parseLong(adUnitId);
        KsScene scene = new KsScene.Builder(posId)
                .build();
        // The ad comes back through onInterstitialAdLoad, and showing is delegated to showKsAd.
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            // Both callbacks receive false and the error message is tracked; errCode is only
            // logged.
            @Override
            public void onError(int errCode, String errMsg) {
                Logger.log(logTag, "loadInteractionKSAd onError errCode=" + errCode + ", errMsg=" + errMsg);
                notifyResult(callback, false);
                notifyLoad(loadCallback, adLoadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.kuaishou, placementId,
                        SlotManager.getInstance().getKsAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.fail, adLoadSeq, errMsg);
            }

            // The count is only logged; the ads themselves arrive in onInterstitialAdLoad.
            @Override
            public void onRequestResult(int adNumber) {
                Logger.log(logTag, "loadInteractionKSAd onRequestResult adNumber=" + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                Logger.log(logTag, "loadInteractionKSAd onInterstitialAdLoad ads=" + (list == null ? 0 : list.size()));
                // As with Pangle, an empty or null list reports false only to ResultCallback, with
                // no load callback or tracking.
                if (list == null || list.size() == 0) {
                    notifyResult(callback, false);
                    return;
                }
                // Only the first ad is used, played with video sound enabled; load success is
                // reported after showKsAd returns, whether or not the show went ahead.
                KsInterstitialAd ad = list.get(0);
                KsVideoPlayConfig criminalsPlayConfig = new KsVideoPlayConfig.Builder()
                        .videoSoundEnable(true)
                        .build();
                showKsAd(adUnitId, activity, ad, criminalsPlayConfig, callback);
                notifyLoad(loadCallback, adLoadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.kuaishou, placementId,
                        SlotManager.getInstance().getKsAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdStatus.success, adLoadSeq);
            }
        });
    }

    /**
     * Attaches the interaction listener and then shows the ad; a null ad reports false to
     * ResultCallback and stops.
     */
    private void showKsAd(String adUnitId, final Activity activity,
                          KsInterstitialAd ad,
                          KsVideoPlayConfig playConfig, final ResultCallback callback) {
        if (ad == null) {
            notifyResult(callback, false);
            return;
        }

        ad.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.log(logTag, "showInteractionKSAd onAdShow");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, placementId,
                        SlotManager.getInstance().getKsAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdClicked() {
                Logger.log(logTag, "showInteractionKSAd onAdClicked");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, placementId,
                        SlotManager.getInstance().getKsAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onVideoPlayStart() {
                Logger.log(logTag, "showInteractionKSAd onVideoPlayStart");
            }

            @Override
            public void onVideoPlayEnd() {
                Logger.log(logTag, "showInteractionKSAd onVideoPlayEnd");
            }

            // A playback error is tracked as a failed show but does not notify ResultCallback.
            @Override
            public void onVideoPlayError(int code, int extra) {
                Logger.log(logTag, "showInteractionKSAd onVideoPlayError");
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, placementId,
                        SlotManager.getInstance().getKsAppSid(), adUnitId,
                        TrackHelper.AdType.interstitial, TrackHelper.AdAction.show, TrackHelper.AdStatus.fail);
            }

            // Logged only; ResultCallback waits for onAdClosed.
            @Override
            public void onSkippedAd() {
                Logger.log(logTag, "showInteractionKSAd onSkippedAd");
            }

            // Logged only; page dismissal does not report a result.
            @Override
            public void onPageDismiss() {
                Logger.log(logTag, "showInteractionKSAd onPageDismiss");
            }

            // Closing is where the Kuaishou path reports true to ResultCallback.
            @Override
            public void onAdClosed() {
                Logger.log(logTag, "showInteractionKSAd onAdClosed");
                notifyResult(callback, true);

            }
        });
        // Showing is skipped on a finishing activity; the listener stays attached, and the caller
        // still reports load success afterwards.
        if (!activity.isFinishing()) {
            ad.showInterstitialAd(activity, playConfig);
        }
    }
}
