/*
 * Loads rewarded video ads from one of four ad SDKs (Pangle, Baidu, Kuaishou and Tencent's union
 * SDK) for a single position id, and shows each ad as soon as its SDK reports it ready. Each SDK's
 * callbacks are turned into the shared RewardListener calls and into TrackHelper load, show,
 * click, skip and close reports. Before showing, the ready callback registers an app-wide activity
 * lifecycle hook when the listener is an ActivityRewardListener. Show callbacks stamp startTime,
 * and close callbacks call finishAd and then reportWatchTime. finishAd tells the listener the ad
 * closed and removes the lifecycle hook, which is a static field shared by every instance.
 */
package ads.reward;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.AdSdkInitializer;
import app.ads.slot.SlotManager;

import com.pelnemex.common.StringUtil;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.custom.AdConfig;
import com.pelnemex.mobile.ads.custom.RewardActivityInjector;
import com.pelnemex.mobile.ads.track.AdRequestDeduplicator;
import com.pelnemex.mobile.ads.track.TrackHelper;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.List;
import java.util.Map;

/**
 * 激励视频广告
 */

public class RewardVideoAds {

    /**
     * Log tag used by every Logger.log call in this class.
     */
    private String TAG = "RewardAds";
    /**
     * Position id passed as the position argument of every TrackHelper call, whichever SDK serves
     * the ad.
     */
    private String positionId;
    /**
     * Wall-clock millis when the current ad started showing; 0 means no show is being timed, which
     * is the state reportWatchTime checks and restores.
     */
    private long startTime;

    /**
     * Pangle ad held between onRewardVideoAdLoad and onRewardVideoCached; it is cleared once shown
     * so a repeated cached callback does not show it again.
     */
    private TTRewardVideoAd pangleAd;
    /**
     * Baidu ad created in loadBaiduAd; reloadBaiduAd reads this field, so it must be assigned
     * before the first reload.
     */
    private RewardVideoAd baiduAd;
    /**
     * Union ad created in loadUnionAd; its onVideoCached callback reads this field to check
     * validity and show the ad.
     */
    private ExpressRewardVideoAD unionAd;
    /**
     * Static, so at most one lifecycle hook is registered app-wide at a time; any instance's
     * finishAd removes it, even one registered by another instance.
     */
    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * positionId is stored as given; startTime starts at 0, so no watch time is reported before a
     * show callback fires.
     */
    public RewardVideoAds(String positionId) {
        this.positionId = positionId;
    }

    /**
     * 激励广告回调
     */
    public interface RewardListener {

        /**
         * 激励广告关闭
         *
         * @param rewardIsValid 是否正常关闭
         */
        void onAdClosed(boolean rewardIsValid);

        /**
         * 获得奖励
         *
         * @param rewardIsValid 奖励是否有效
         */
        void onRewardEarned(boolean rewardIsValid);
    }

    /**
     * Richer listener: when any load method gets a listener of this type, it passes it to
     * RewardActivityInjector through the lifecycle hook, together with the AdConfig, before the ad
     * is shown.
     */
    public interface ActivityRewardListener extends RewardListener {
        /**
         * 广告准备完毕，并将要显示
         *
         * @param activity 广告关联的Activity实例
         */
        void onAdReady(Activity activity);

        /**
         * 广告显示出来
         *
         * @param activity 广告关联的Activity实例
         * @param adPlatformType 对接平台类型
         */
        void onAdShown(Activity activity, int adPlatformType);

        /**
         * 广告正常关闭
         */
        void onAdDismissed();

        /**
         * 广告错误
         *
         * @param activity 广告关联的Activity实例
         * @param adPlatformType 对接平台类型
         */
        void onAdError(Activity activity, int adPlatformType);
    }

    /**
     * 上报看广告时长
     */
    private void reportWatchTime(TrackHelper.AdPlatform adPlatform, String appId, String adId) {
        // The guard skips reporting when no show was stamped (startTime still 0), for example when
        // the ad closes without a show callback or when close fires twice.
        if (startTime > 0) {
            // Integer division truncates: a start at 10,000 ms and a close at 25,500 ms give
            // 15,500 / 1000 = 15 seconds.
            long watchSeconds = (System.currentTimeMillis() - startTime) / 1000;
            TrackHelper.trackClose(adPlatform, positionId, appId, adId,
                    TrackHelper.AdType.reward_video, watchSeconds);
            // Resetting to 0 makes a second close callback for the same show report nothing.
            startTime = 0;
        }
    }

    /**
     * 记录广告开始时间
     */
    private void recordStartTime() {
        // Overwrites any earlier stamp, so only the latest show is timed.
        startTime = System.currentTimeMillis();
    }

    /**
     * 绑定穿山甲广告交互回调
     */
    private void bindPangleListener(String adId, TTRewardVideoAd ad, RewardListener listener) {
        // Installed on the loaded ad before it is stored in pangleAd and shown, so show, reward
        // and close events from the first display are already captured.
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Logger.log(TAG, "showRewardVideoTTAd onAdShow");
                recordStartTime();
                // The show is reported only when AdRequestDeduplicator.isNewRewardAd says true for
                // this ad object, while the start time is stamped on every show.
                if (AdRequestDeduplicator.isNewRewardAd(ad)) {
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, positionId,
                            SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                            TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                Logger.log(TAG, "showRewardVideoTTAd onAdVideoBarClick");
                //统计点击
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, positionId,
                        SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdClose() {
                Logger.log(TAG, "showRewardVideoTTAd onAdClose");
                // The listener is told the ad closed normally before the watch time is reported
                // and startTime is cleared.
                finishAd(listener, true);
                reportWatchTime(TrackHelper.AdPlatform.pangle, SlotManager.getInstance().getTtAppSid(),
                        adId);
            }

            @Override
            public void onVideoComplete() {
                Logger.log(TAG, "showRewardVideoTTAd onVideoComplete");
            }

            @Override
            public void onVideoError() {
                Logger.log(TAG, "showRewardVideoTTAd onVideoError");
                // A video error ends the ad with isManual false and is tracked as a failed show;
                // no watch time is reported, so startTime keeps its stamp until the next show
                // overwrites it.
                finishAd(listener, false);
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, positionId,
                        SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.fail);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                Logger.log(TAG, "showRewardVideoTTAd onRewardVerify "
                        + ("verify=" + rewardVerify + ", amount=" + rewardAmount + ", name=" + rewardName + ", errorCode=" + errorCode + ", errorMsg=" + errorMsg));
                if (listener != null) {
                    // Passes the SDK's verification flag through as is, whereas the other SDKs in
                    // this class always report true.
                    listener.onRewardEarned(rewardVerify);
                }
            }

            @Override
            public void onSkippedVideo() {
                Logger.log(TAG, "showRewardVideoTTAd onSkippedVideo");
                // A skip is tracked as a successful skip action; the ad is not finished here, and
                // closing still comes through onAdClose.
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.pangle, positionId,
                        SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.skip, TrackHelper.AdStatus.success);
            }
        });
    }

    /**
     * 结束广告
     *
     * @param isManual 是否正常关闭
     */
    private void finishAd(RewardListener listener, boolean isManual) {
        // Null listeners are allowed; the lifecycle hook is removed even then.
        if (listener != null) {
            listener.onAdClosed(isManual);
        }
        // Runs on every close and every load failure, so the overlay hook lives only from the
        // ready callback until the ad ends or fails.
        unregisterLifecycleCallbacks();
    }

    /**
     * Forwards the load outcome with its sequence tag to the optional callback; a null callback is
     * skipped.
     */
    private void notifyLoadResult(AdLoadCallback callback,
                                  TrackHelper.AdLoadSeq loadSeq,
                                  boolean isSuccess) {
        if (callback != null) {
            callback.onLoadResult(loadSeq, isSuccess);
        }
    }

    /**
     * 注册Activity生命周期回调
     */
    private void registerLifecycleCallbacks(AdConfig adConfig, ActivityRewardListener listener) {
        // Registers only when no hook exists, so while one is registered, later calls keep the
        // earlier AdConfig and listener.
        if (lifecycleCallbacks == null) {
            // While registered, the hook sees every activity in the app, not just the ad's, and
            // hands each to RewardActivityInjector.
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    Logger.log(TAG, "ActivityLifecycleCallbacks onActivityCreated activity=" + activity.getLocalClassName());
                    // An overlay is injected into each activity created while the hook is
                    // registered, using the AdConfig and listener captured at registration.
                    RewardActivityInjector.injectOverlay(activity, adConfig, listener);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // Started and stopped events resume and pause the overlay, so it follows the
                    // activity's visibility.
                    RewardActivityInjector.resumeOverlay(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {
                    RewardActivityInjector.pauseOverlay(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroyed activities release their overlay; activities still alive when the
                    // hook is removed get no further calls from it.
                    RewardActivityInjector.releaseOverlay(activity);
                }
            };

            // Registered on the Application obtained from AdSdkInitializer, so that must already
            // hold an application when an ad becomes ready.
            AdSdkInitializer.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

    }

    /**
     * 显示快手激励广告
     *
     * @param adId     广告ID
     */
    private void showKsAd(
            String adId,
            final Activity activity,
            KsRewardVideoAd rewardVideoAD,
            final RewardListener listener) {
        // When the ad is null or not enabled, nothing is shown and the listener gets no callback
        // from this method.
        if (rewardVideoAD != null && rewardVideoAD.isAdEnable()) {
            rewardVideoAD.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onPageDismiss() {
                    Logger.log(TAG, "showRewardVideoKSAd onPageDismiss");
                    // Closing the page is the only path here that calls finishAd, so it is where
                    // the listener hears of the close and the hook is removed.
                    finishAd(listener, true);
                    reportWatchTime(TrackHelper.AdPlatform.kuaishou,
                            SlotManager.getInstance().getKsAppSid(), adId);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.log(TAG, "showRewardVideoKSAd onVideoPlayError");
                    // A play error is only tracked as a failed show; the listener is not notified
                    // here.
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, positionId,
                            SlotManager.getInstance().getKsAppSid(), adId, TrackHelper.AdType.reward_video,
                            TrackHelper.AdAction.show, TrackHelper.AdStatus.fail);
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.log(TAG, "showRewardVideoKSAd onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.log(TAG, "showRewardVideoKSAd onVideoPlayStart");
                    // Kuaishou timing starts when video playback starts, and the show is tracked
                    // on every start.
                    recordStartTime();
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, positionId,
                            SlotManager.getInstance().getKsAppSid(), adId, TrackHelper.AdType.reward_video,
                            TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
                }

                @Override
                public void onRewardVerify() {
                    Logger.log(TAG, "showRewardVideoKSAd onRewardVerify");
                    if (listener != null) {
                        // Kuaishou's reward callback carries no flag, so the reward is always
                        // reported as valid.
                        listener.onRewardEarned(true);
                    }
                }

                @Override
                public void onAdClicked() {
                    Logger.log(TAG, "showRewardVideoKSAd onAdClicked");
                    //统计点击
                    TrackHelper.trackAdAction(TrackHelper.AdPlatform.kuaishou, positionId,
                            SlotManager.getInstance().getKsAppSid(), adId, TrackHelper.AdType.reward_video,
                            TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
                }
            });

            // The interaction listener is set either way, but the ad is shown only while the
            // activity is not finishing; if it is finishing, no callbacks follow and the listener
            // is not told.
            if (!activity.isFinishing()) {
                rewardVideoAD.showRewardVideoAd(activity, null);
            }
        }
    }

    /**
     * 取消注册Activity生命周期回调
     */
    private void unregisterLifecycleCallbacks() {
        // Safe to call repeatedly: the null check and reset make the second call a no-op.
        if (lifecycleCallbacks != null) {
            AdSdkInitializer.getApplication()
                    .unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            // Clearing the static field lets the next ad register a fresh hook with its own
            // AdConfig and listener.
            lifecycleCallbacks = null;
        }
    }

    /**
     * 百度激励广告
     *
     * @param adId 广告ID
     */
    public void loadBaiduAd(
            String adId,
            final Activity activity,
            final AdConfig adConfig,
            final RewardListener listener,
            TrackHelper.AdLoadSeq loadSeq,
            AdLoadCallback callback
    ) {
        // The ad is created with the listener first; loading starts only in the reloadBaiduAd call
        // at the end of this method.
        baiduAd = new RewardVideoAd(activity, adId, new RewardVideoAd.RewardVideoAdListener() {
            // 视频下载完成.
            @Override
            public void onVideoDownloadSuccess() {
                Logger.log(TAG, "loadRewardVideoBDAd onVideoDownloadSuccess");
                // Registers the overlay hook before show() so the ad's activity is created while
                // the hook is already in place.
                if (baiduAd != null) {
                    if (listener instanceof ActivityRewardListener) {
                        registerLifecycleCallbacks(adConfig, (ActivityRewardListener) listener);
                    }
                    baiduAd.show();
                }

                // Success is reported once the video has downloaded, after show() has been called.
                notifyLoadResult(callback, loadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.baidu, positionId,
                        SlotManager.getInstance().getBdAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.success, loadSeq);
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger.log(TAG, "loadRewardVideoBDAd onVideoDownloadFailed");
                // On a download failure another load is started on the same ad object before the
                // listener is told the ad ended with isManual false.
                reloadBaiduAd();
                finishAd(listener, false);
                notifyLoadResult(callback, loadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.baidu, positionId,
                        SlotManager.getInstance().getBdAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.fail, loadSeq, "onVideoDownloadFailed");
            }

            @Override
            public void playCompletion() {
                Logger.log(TAG, "showRewardVideoBDAd playCompletion");
                if (listener != null) {
                    // Baidu signals the reward through play completion, and it is always reported
                    // as valid.
                    listener.onRewardEarned(true);
                }
            }

            @Override
            public void onAdShow() {
                Logger.log(TAG, "showRewardVideoBDAd onAdShow");
                recordStartTime();
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, positionId,
                        SlotManager.getInstance().getBdAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdClick() {
                Logger.log(TAG, "showRewardVideoBDAd onAdClick");
                //统计点击
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.baidu, positionId,
                        SlotManager.getInstance().getBdAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onAdClose(float playScale) {
                Logger.log(TAG, "showRewardVideoBDAd onAdClose " + ("scale=" + playScale));
                finishAd(listener, true);
                // The play scale from the SDK is only logged; watch time comes from startTime.
                reportWatchTime(TrackHelper.AdPlatform.baidu,
                        SlotManager.getInstance().getBdAppSid(), adId);
            }

            @Override
            public void onAdFailed(String reason) {
                Logger.log(TAG, "loadRewardVideoBDAd onAdFailed " + ("arg=" + reason));
                // Same handling as a download failure: reload, finish with isManual false, report
                // failure, and track the failure with the SDK's reason text.
                reloadBaiduAd();
                finishAd(listener, false);
                notifyLoadResult(callback, loadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.baidu, positionId,
                        SlotManager.getInstance().getBdAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.fail, loadSeq, reason);
            }
        }, true);
        // Starts the first load; it relies on baiduAd having just been assigned above, or
        // reloadBaiduAd would do nothing.
        reloadBaiduAd();
    }

    /**
     * 快手激励广告
     *
     * @param adId 广告ID
     */
    public void loadKsAd(
            final String adId,
            final Activity activity,
            final AdConfig adConfig,
            final RewardListener listener,
            TrackHelper.AdLoadSeq loadSeq,
            AdLoadCallback callback
    ) {
        // Kuaishou wants a numeric scene id, so adId must parse as a long and the SDK's load
        // manager must exist; otherwise the ad fails at once through the else branch.
        if (StringUtil.isLong(adId) && KsAdSDK.getLoadManager() != null) {

            // Safe to parse here because StringUtil.isLong checked adId first.
            long adIdLong = Long.parseLong(adId);
            KsScene scene = new KsScene.Builder(adIdLong)
                    .screenOrientation(1)
                    .build();

            KsAdSDK.getLoadManager()
                    .loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

                        @Override
                        public void onError(int errCode, String errMsg) {
                            Logger.log(TAG, "loadRewardVideoKSAd onError " + ("errCode=" + errCode + ", errMsg=" + errMsg));
                            // A load error ends the ad with isManual false, which also removes any
                            // lifecycle hook.
                            finishAd(listener, false);
                            notifyLoadResult(callback, loadSeq, false);
                            TrackHelper.trackLoadError(TrackHelper.AdPlatform.kuaishou, positionId,
                                    SlotManager.getInstance().getKsAppSid(), adId, TrackHelper.AdType.reward_video,
                                    TrackHelper.AdStatus.fail, loadSeq, errMsg);
                        }

                        @Override
                        public void onRequestResult(int adNumber) {
                            Logger.log(TAG, "loadRewardVideoKSAd onRequestResult " + ("adNumber=" + adNumber));
                        }

                        @Override
                        public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> rewardVideoAdList) {
                            Logger.log(TAG, "loadRewardVideoKSAd onRewardVideoAdLoad");
                            // Only the first ad of a non-empty list is used; the others are
                            // ignored.
                            if (rewardVideoAdList != null && rewardVideoAdList.size() > 0) {
                                KsRewardVideoAd rewardVideoAD = rewardVideoAdList.get(0);
                                // showKsAd runs before the hook is registered, so the order here
                                // is the reverse of the other SDKs, where registering comes before
                                // showing.
                                showKsAd(adId, activity, rewardVideoAD, listener);
                                if (listener instanceof ActivityRewardListener) {
                                    registerLifecycleCallbacks(adConfig, (ActivityRewardListener) listener);
                                }
                            }
                            // The load is reported as successful whenever this callback fires,
                            // after the show attempt.
                            notifyLoadResult(callback, loadSeq, true);
                            TrackHelper.trackLoad(TrackHelper.AdPlatform.kuaishou, positionId,
                                    SlotManager.getInstance().getKsAppSid(), adId, TrackHelper.AdType.reward_video,
                                    TrackHelper.AdStatus.success, loadSeq);
                        }

                    });
        } else {
            // Also covers a non-numeric adId: the listener and callback get failure, but no load
            // error is sent to TrackHelper.
            Logger.log(TAG, "loadRewardVideoKSAd AdId not long or KsAdSDK not init!");
            finishAd(listener, false);
            notifyLoadResult(callback, loadSeq, false);
        }
    }

    /**
     * 穿山甲激励广告
     *
     * @param adId 广告ID
     */
    public void loadPangleAd(
            final String adId,
            final Activity activity,
            final AdConfig adConfig,
            final RewardListener listener,
            TrackHelper.AdLoadSeq loadSeq,
            AdLoadCallback callback
    ) {
        //创建TTAdNative对象
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(activity);
        // The slot carries the code id, a reward name and amount, an express size and an
        // orientation for the Pangle request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId) //广告场景id
                .setRewardName("free save") //奖励的名称
                .setRewardAmount(1)    //奖励的数量
                .setExpressViewAcceptedSize(500, 500)
                .setUserID("tag123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
        //请求广告
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.log(TAG, "loadRewardVideoTTAd onError " + ("code=" + code + ", msg=" + message));
                // A request error ends the ad with isManual false, reports failure to the callback
                // and tracks it with the SDK message.
                finishAd(listener, false);
                notifyLoadResult(callback, loadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.pangle, positionId,
                        SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.fail, loadSeq, message);
            }

            //视频物料加载回调
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
                Logger.log(TAG, "loadRewardVideoTTAd onRewardVideoAdLoad");
                // Listeners are bound as soon as the ad object arrives; it is shown later, in
                // onRewardVideoCached.
                bindPangleListener(adId, rewardVideoAd, listener);
                // Held until caching finishes, because showing happens in the cached callback.
                pangleAd = rewardVideoAd;
            }

            //视频缓存完成的回调，广告要展示了
            @Override
            public void onRewardVideoCached() {
                Logger.log(TAG, "loadRewardVideoTTAd onRewardVideoCached");
                // If the cached callback fires without a stored ad, nothing is shown but success
                // is still reported below.
                if (pangleAd != null) {
                    if (listener instanceof ActivityRewardListener) {
                        registerLifecycleCallbacks(adConfig, (ActivityRewardListener) listener);
                    }
                    // 在获取到广告后展示
                    pangleAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_save");
                    // Clearing the field makes sure each loaded ad is shown only once.
                    pangleAd = null;
                }
                notifyLoadResult(callback, loadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.pangle, positionId,
                        SlotManager.getInstance().getTtAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.success, loadSeq);
            }
        });
    }

    /**
     * 联盟激励广告
     *
     * @param adId 广告ID
     */
    public void loadUnionAd(
            final String adId,
            final Activity activity,
            final AdConfig adConfig,
            final RewardListener listener,
            TrackHelper.AdLoadSeq loadSeq,
            AdLoadCallback callback
    ) {
        // The listener is given at construction; loading starts only after the volume setting at
        // the end of this method.
        unionAd = new ExpressRewardVideoAD(activity, adId, new ExpressRewardVideoAdListener() {
            @Override
            public void onError(AdError error) {
                // Error code and message are only logged; the message is also sent to TrackHelper
                // below.
                Logger.log(TAG, "loadRewardVideoUNAd onError " + ("code=" + error.getErrorCode() + ", msg=" + error.getErrorMsg()));
                finishAd(listener, false);
                notifyLoadResult(callback, loadSeq, false);
                TrackHelper.trackLoadError(TrackHelper.AdPlatform.tencent, positionId,
                        SlotManager.getInstance().getUnAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.fail, loadSeq, error.getErrorMsg());
            }

            @Override
            public void onAdLoaded() {
                // Loading alone shows nothing; the ad is shown once the video is cached.
                Logger.log(TAG, "loadRewardVideoUNAd onAdLoaded");
            }

            @Override
            public void onShow() {
                Logger.log(TAG, "showRewardVideoUNAd onShow");
                // Union timing starts on the show callback; exposure is only logged.
                recordStartTime();
                //统计
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, positionId,
                        SlotManager.getInstance().getUnAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.show, TrackHelper.AdStatus.success);
            }

            @Override
            public void onExpose() {
                Logger.log(TAG, "showRewardVideoUNAd onExpose");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The transId entry of the reward map is only logged; the reward is always
                // reported as valid.
                Object transId = map.get("transId");
                Logger.log(TAG, "showRewardVideoUNAd onReward " + transId);
                if (listener != null) {
                    listener.onRewardEarned(true);
                }
            }

            @Override
            public void onClick() {
                Logger.log(TAG, "showRewardVideoUNAd onClick");
                //统计
                TrackHelper.trackAdAction(TrackHelper.AdPlatform.tencent, positionId,
                        SlotManager.getInstance().getUnAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdAction.click, TrackHelper.AdStatus.success);
            }

            @Override
            public void onClose() {
                Logger.log(TAG, "showRewardVideoUNAd onClose");
                // Listener first, then the watch time report, the same order as the other SDKs.
                finishAd(listener, true);
                reportWatchTime(TrackHelper.AdPlatform.tencent,
                        SlotManager.getInstance().getUnAppSid(), adId);
            }

            @Override
            public void onVideoCached() {
                // The validity check result is logged, and the ad is then shown in the same
                // callback.
                VideoAdValidity validity = unionAd.checkValidity();
                Logger.log(TAG, "loadRewardVideoUNAd onVideoCached " + ("validity=" + validity.getMessage()));
                if (listener instanceof ActivityRewardListener) {
                    // The hook is registered before showAD, so activities opened by the show are
                    // already covered.
                    registerLifecycleCallbacks(adConfig, (ActivityRewardListener) listener);
                }
                unionAd.showAD(activity);
                // Success is reported after the show call, with the sequence tag given to
                // loadUnionAd.
                notifyLoadResult(callback, loadSeq, true);
                TrackHelper.trackLoad(TrackHelper.AdPlatform.tencent, positionId,
                        SlotManager.getInstance().getUnAppSid(), adId, TrackHelper.AdType.reward_video,
                        TrackHelper.AdStatus.success, loadSeq);
            }

            @Override
            public void onVideoComplete() {
                Logger.log(TAG, "showRewardVideoUNAd onVideoComplete");
            }
        });

        // 视频初始声音开启
        unionAd.setVolumeOn(true);
        //加载广告
        unionAd.loadAD();
    }

    /**
     * 重新加载百度激励广告
     */
    public void reloadBaiduAd() {
        // Does nothing before loadBaiduAd has created the ad, since the field is still null then.
        if (baiduAd != null) {
            baiduAd.load();
        }
    }

}
