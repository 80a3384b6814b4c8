/*
 * Loads one interstitial ad for a page by trying the page's configured ad platforms one at a time,
 * until one loads or the list runs out, and then reports the end through a single FinishCallback.
 * startWithMode checks the slot and picks a start offset from the chosen LoadStartMode and the
 * class-wide count of load results. It then begins the chain at AdLoadSeq.one, and each failed
 * load re-enters loadFromSeq with the next sequence value. The adLoaded flag links the load
 * callback to the show callback, so a show result forwards onFinish only once some load has
 * succeeded.
 */
package com.pelnemex.mobile.ads.strategy.logic;

import android.app.Activity;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.strategy.bean.SlotInfo;
import com.pelnemex.mobile.ads.track.TrackHelper;

import ads.reward.AdLoadCallback;
import ads.reward.InterstitialAdHelper;
import app.ads.slot.SlotManager;

public class InteractionAdLogic {
    /**
     * Shared by every instance of this class and raised on each load result, success or failure,
     * so later starts can use a different start offset; the splash and reward classes keep their
     * own separate counters.
     */
    private static int callbackCount = 0;
    private String TAG = "InteractionAdLogic";

    //插屏广告管理器
    private InterstitialAdHelper adManager;

    //广告位置信息
    private SlotInfo slotInfo;

    //广告是否加载过
    private boolean adLoaded = false;

    private static int incrementCallbackCount() {
        return ++callbackCount;
    }

    private static int getCallbackCount() {
        return callbackCount;
    }

    public interface FinishCallback {
        //广告结束
        void onFinish();
    }

    public InteractionAdLogic(String currentPage) {
        // Looks the slot up by page name; a page with no slot leaves slotInfo null, and
        // startWithMode then returns false without loading anything.
        this(currentPage, SlotManager.getInstance().getSlot(currentPage));
    }

    private void invokeCallback(FinishCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 递归加载插屏广告，直到加载成功或者所有平台都加载失败则调用onFinish回调
     */
    private void loadFromSeq(Activity activity, FinishCallback callback,
                             TrackHelper.AdLoadSeq seq, int from) {
        // Relies on startWithMode having already checked that the platform list is non-null and
        // non-empty.
        int platformCount = slotInfo.getPlatforms().size();
        // Ends the chain when the sequence is used up. With three platforms, seq one, two and
        // three each try one platform, and after the third fails seq four (4 > 3) calls onFinish.
        // nextAdLoadSeq returns null after eight, so at most eight platforms are tried.
        if (seq == null || seq.getValue() > platformCount) {
            invokeCallback(callback);
            return;
        }

        // Turns the zero-based attempt number and the start offset into the list index to try; an
        // index past the end stops the chain the same way as running out of platforms.
        int i = LoadStartMode.computeAdLoadIndex(seq.getValue() - 1, from, platformCount);

        if (i >= platformCount) {
            invokeCallback(callback);
            return;
        }

        SlotInfo.PlatformsBean bean = slotInfo.getPlatforms().get(i);
        if (bean == null) {
            invokeCallback(callback);
            return;
        }

        InterstitialAdHelper.ResultCallback showCallback = new InterstitialAdHelper.ResultCallback() {

            @Override
            public void onResult(boolean showed) {
                Logger.d(TAG, "InteractionAds.CallBack onAdFinish showed=" + showed);
                // A show result that arrives before any successful load is only logged.
                if (adLoaded) {
                    invokeCallback(callback);
                }
            }
        };

        AdLoadCallback loadCallback = new AdLoadCallback() {
            @Override
            public void onLoadResult(TrackHelper.AdLoadSeq adLoadSeq, boolean success) {
                Logger.d(TAG, "LoadCallback loadFinish adLoadSeq=" + adLoadSeq + ", success=" + success);
                incrementCallbackCount();
                if (success) {  // 加载成功直接返回，不向后加载
                    adLoaded = true;
                } else {    // 加载失败继续向后加载其他平台的广告
                    // Re-enters from the SDK's load callback with the same start offset, so the
                    // attempts keep walking forward from where this run began.
                    loadFromSeq(activity, callback, adLoadSeq.nextAdLoadSeq(), from);
                }
            }
        };

        if (bean.isTTAd()) {
            adManager.loadPangleAd(bean.getSlotid(), activity, showCallback, seq, loadCallback);
        } else if (bean.isBDAd()) {
            adManager.loadBaiduAd(bean.getSlotid(), activity, showCallback, seq, loadCallback);
        } else if (bean.isUNAd()) {
            adManager.loadTencentAd(bean.getSlotid(), activity, showCallback, seq, loadCallback);
        } else if (bean.isKSAd()) {
            adManager.loadKsAd(bean.getSlotid(), activity, showCallback, seq, loadCallback);
        } else {
            // A platform entry of an unrecognised type is skipped at once, synchronously, and
            // still uses up one sequence value.
            loadFromSeq(activity, callback, seq.nextAdLoadSeq(), from);
        }
    }

    /**
     * 加载广告
     *
     * @param activity          所在activity
     * @param finishCallback   広告播放完毕的回调
     * @return 是否有可用广告位置
     */
    public boolean start(Activity activity, FinishCallback finishCallback) {
        return startWithMode(activity, finishCallback, LoadStartMode.next);
    }

    /**
     * 加载广告
     *
     * @param activity          所在activity
     * @param finishCallback   広告播放完毕的回调
     * @param loadStartMode     加载起始策略
     * @return 是否有可用广告位置
     */
    public boolean startWithMode(Activity activity, FinishCallback finishCallback, LoadStartMode loadStartMode) {
        if (slotInfo == null) {
            return false;
        }

        if (slotInfo.getPlatforms() == null) {
            return false;
        }

        if (slotInfo.getPlatforms().size() <= 0) {
            return false;
        }

        // 根据策略和调用计数器计算出起始广告的下标
        int from = LoadStartMode.computeAdLoadOffset(loadStartMode, getCallbackCount(), slotInfo.getPlatforms().size());

        // Returns true as soon as loading has begun; the outcome arrives later through the
        // callbacks.
        loadFromSeq(activity, finishCallback, TrackHelper.AdLoadSeq.one, from);
        return true;
    }

    public void release() {
        adManager.destroyPangleAd();
        adManager.destroyBaiduAd();
        adManager.destroyTencentAd();
    }

    public InteractionAdLogic(String currentPage, SlotInfo slot) {
        slotInfo = slot;
        adManager = new InterstitialAdHelper(currentPage);
    }
}
