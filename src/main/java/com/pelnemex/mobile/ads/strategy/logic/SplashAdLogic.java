/*
 * Loads a splash ad into a caller-supplied container by trying the page's ad platforms one by one,
 * until one succeeds or the list runs out. The start offset comes from a LoadStartMode and a
 * class-wide count of load results. Results go to a SplashCallback: onLoadSuccess when a platform
 * loads, and onFail both when every platform fails and when a loaded ad reports its show result.
 * The adLoaded flag, also readable through isAdLoaded, is what lets the show callback ignore
 * results that come before any successful load.
 */
package com.pelnemex.mobile.ads.strategy.logic;

import android.app.Activity;
import android.view.ViewGroup;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.strategy.bean.SlotInfo;
import com.pelnemex.mobile.ads.track.TrackHelper;

import ads.reward.AdLoadCallback;
import ads.reward.SplashAdLoader;
import app.ads.slot.SlotManager;

public class SplashAdLogic {
    /**
     * Shared by all instances of this class and raised on every load result, so repeated splash
     * starts can begin at different platforms.
     */
    private static int callbackCount = 0;

    private String TAG = "SplashAdLogic";

    //开屏广告管理器
    private SplashAdLoader adManager;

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

    /**
     * Lets a caller tell, for example after onFail, whether that fail came after a successful load
     * or from every platform failing.
     */
    public boolean isAdLoaded() {
        return adLoaded;
    }

    public interface SplashCallback {
        //广加载成功
        void onLoadSuccess();

        //广告加载失败或展示结束
        void onFail();
    }

    public SplashAdLogic(String currentPage) {
        // A page with no slot gives a null slotInfo, and startWithMode then returns false.
        this(currentPage, SlotManager.getInstance().getSlot(currentPage));
    }

    private void invokeFail(SplashCallback callback) {
        if (callback != null) {
            callback.onFail();
        }
    }

    private void invokeSuccess(SplashCallback callback) {
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    /**
     * 递归加载开屏广告，直到加载成功或者所有平台都加载失败则调用onFail回调
     */
    private void loadFromSeq(Activity activity, ViewGroup container,
                             SplashCallback callback, TrackHelper.AdLoadSeq seq, int from) {
        int platformCount = slotInfo.getPlatforms().size();
        // Ends with onFail when the sequence outruns the list. With two platforms, attempts one
        // and two are made, and seq three (3 > 2) fails the chain; after eight attempts
        // nextAdLoadSeq gives null, which ends it too.
        if (seq == null || seq.getValue() > platformCount) {
            invokeFail(callback);
            return;
        }

        // Converts the zero-based attempt number plus the start offset into the index to try; an
        // index past the end fails the chain.
        int i = LoadStartMode.computeAdLoadIndex(seq.getValue() - 1, from, platformCount);

        if (i >= platformCount) {
            invokeFail(callback);
            return;
        }

        SlotInfo.PlatformsBean bean = slotInfo.getPlatforms().get(i);
        if (bean == null) {
            invokeFail(callback);
            return;
        }

        SplashAdLoader.ResultCallback showCallback = new SplashAdLoader.ResultCallback() {
            @Override
            public void onResult(boolean showed) {
                Logger.d(TAG, "SplashAds.CallBack onSplashAdClosed showed=" + showed);
                // onFail here means the shown ad has finished; a show result before any successful
                // load is only logged.
                if (adLoaded) {
                    invokeFail(callback);
                }
            }
        };
        AdLoadCallback loadCallback = new AdLoadCallback() {
            @Override
            public void onLoadResult(TrackHelper.AdLoadSeq adLoadSeq, boolean success) {
                Logger.d(TAG, "LoadCallback loadFinish adLoadSeq=" + adLoadSeq + ", success=" + success);
                incrementCallbackCount();
                // Success is reported at once, before the ad closes; the later show result then
                // arrives through showCallback as onFail.
                if (success) {  // 加载成功直接回调，不向后加载
                    adLoaded = true;
                    invokeSuccess(callback);
                } else {    // 加载失败继续向后加载其他平台的广告
                    // Tries the next platform with the same container and offset.
                    loadFromSeq(activity, container, callback, adLoadSeq.nextAdLoadSeq(), from);
                }
            }
        };

        if (bean.isTTAd()) {
            adManager.loadTtSplash(bean.getSlotid(), activity, container, showCallback, seq, loadCallback);
        } else if (bean.isBDAd()) {
            adManager.loadBaiduSplash(bean.getSlotid(), activity, container, showCallback, seq, loadCallback);
        } else if (bean.isUNAd()) {
            adManager.loadUnionSplash(bean.getSlotid(), activity, container, showCallback, seq, loadCallback);
        } else if (bean.isKSAd()) {
            adManager.loadKsSplash(bean.getSlotid(), activity, container, showCallback, seq, loadCallback);
        } else {
            // Unknown platform types are skipped synchronously and use up one sequence value.
            loadFromSeq(activity, container, callback, seq.nextAdLoadSeq(), from);
        }
    }

    /**
     * 加载广告
     *
     * @param activity  所在activity
     * @param container 广告容器
     * @param callback  开屏状态监听
     * @return 是否有可用广告位置
     */
    public boolean start(Activity activity, ViewGroup container, SplashCallback callback) {
        return startWithMode(activity, container, callback, LoadStartMode.next);
    }

    /**
     * 加载广告
     *
     * @param activity      所在activity
     * @param container     广告容器
     * @param callback      开屏状态监听
     * @param loadStartMode 加载起始策略
     * @return 是否有可用广告位置
     */
    public boolean startWithMode(Activity activity, ViewGroup container, SplashCallback callback, LoadStartMode loadStartMode) {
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

        // Returns true as soon as the first attempt starts; success or failure comes later through
        // the callback.
        loadFromSeq(activity, container, callback, TrackHelper.AdLoadSeq.one, from);
        return true;
    }

    public void release() {
        adManager.destroySplashAd();
    }

    public SplashAdLogic(String currentPage, SlotInfo slot) {
        slotInfo = slot;
        adManager = new SplashAdLoader(currentPage);
    }
}
