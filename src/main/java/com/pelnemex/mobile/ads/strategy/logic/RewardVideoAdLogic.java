/*
 * Loads a rewarded video for a page by trying the page's ad platforms in turn, until one loads or
 * the platforms run out. The start offset comes from a LoadStartMode and the class-wide count of
 * load results. Reward and playback events go straight to the caller's RewardListener through the
 * RewardVideoAds manager, and this class adds no completion callback of its own. When every
 * platform fails, loadFromSeq simply stops, so the caller gets no separate notice from this class.
 */
package com.pelnemex.mobile.ads.strategy.logic;

import android.app.Activity;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.custom.AdConfig;
import com.pelnemex.mobile.ads.strategy.bean.SlotInfo;
import com.pelnemex.mobile.ads.track.TrackHelper;

import ads.reward.AdLoadCallback;
import ads.reward.RewardVideoAds;
import app.ads.slot.SlotManager;

public class RewardVideoAdLogic {
    /**
     * Counts every load result across all instances of this class and feeds the start-offset
     * calculation in startWithMode.
     */
    private static int callbackCount = 0;

    private String TAG = "RewardVideoAdLogic";

    private RewardVideoAds adManager;
    private SlotInfo slotInfo;
    //广告是否加载过
    private boolean adLoaded = false;

    private static int incrementCallbackCount() {
        return ++callbackCount;
    }

    private static int getCallbackCount() {
        return callbackCount;
    }

    public RewardVideoAdLogic(String currentPage) {
        this(currentPage, SlotManager.getInstance().getSlot(currentPage));
    }

    /**
     * 递归加载奖励视频广告，直到加载成功或者所有平台都加载失败
     */
    private void loadFromSeq(Activity activity, AdConfig adConfig,
                             RewardVideoAds.RewardListener rewardListener, TrackHelper.AdLoadSeq seq, int from) {
        int platformCount = slotInfo.getPlatforms().size();
        // Stops silently once the sequence value passes the platform count, or once nextAdLoadSeq
        // has returned null after eight attempts; there is no finish callback to fire here.
        if (seq == null || seq.getValue() > platformCount) {
            return;
        }

        // Maps the zero-based attempt number and the start offset to a list index; an index past
        // the end ends the chain.
        int i = LoadStartMode.computeAdLoadIndex(seq.getValue() - 1, from, platformCount);

        if (i >= platformCount) {
            return;
        }

        SlotInfo.PlatformsBean bean = slotInfo.getPlatforms().get(i);
        if (bean == null) {
            return;
        }

        AdLoadCallback loadCallback = new AdLoadCallback() {
            @Override
            public void onLoadResult(TrackHelper.AdLoadSeq adLoadSeq, boolean success) {
                Logger.d(TAG, "LoadCallback loadFinish adLoadSeq=" + adLoadSeq + ", success=" + success);
                // Counted before branching, so both successes and failures move the start offset
                // of later runs.
                incrementCallbackCount();
                if (success) {  // 加载成功直接返回，不向后加载
                    adLoaded = true;
                } else {    // 加载失败继续向后加载其他平台的广告
                    // Tries the next platform with the same offset, listener and config, so each
                    // retry reuses the caller's settings.
                    loadFromSeq(activity, adConfig, rewardListener, adLoadSeq.nextAdLoadSeq(), from);
                }
            }
        };

        if (bean.isTTAd()) {
            adManager.loadPangleAd(bean.getSlotid(), activity, adConfig, rewardListener, seq, loadCallback);
        } else if (bean.isBDAd()) {
            adManager.loadBaiduAd(bean.getSlotid(), activity, adConfig, rewardListener, seq, loadCallback);
        } else if (bean.isUNAd()) {
            adManager.loadUnionAd(bean.getSlotid(), activity, adConfig, rewardListener, seq, loadCallback);
        } else if (bean.isKSAd()) {
            adManager.loadKsAd(bean.getSlotid(), activity, adConfig, rewardListener, seq, loadCallback);
        } else {
            // Unknown platform types are skipped immediately and use up one sequence value.
            loadFromSeq(activity, adConfig, rewardListener, seq.nextAdLoadSeq(), from);
        }
    }

    /**
     * Full entry point. It returns false without loading when there is no slot or no platforms;
     * otherwise it starts the chain and returns true before any result is known.
     */
    public boolean startWithMode(Activity activity, AdConfig adConfig,
                                 RewardVideoAds.RewardListener rewardListener, LoadStartMode loadStartMode) {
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

        // The chain always starts at sequence one; only the offset varies between runs.
        loadFromSeq(activity, adConfig, rewardListener, TrackHelper.AdLoadSeq.one, from);

        return true;
    }

    /**
     * 加载广告
     *
     * @param activity       所在activity
     * @param rewardListener 広告播放完毕的回调
     * @return 是否有可用广告位置
     */
    public boolean start(Activity activity, RewardVideoAds.RewardListener rewardListener) {
        return startWithMode(activity, rewardListener, LoadStartMode.next);
    }

    /**
     * Repeats the slot checks so it can return false before building a config, then delegates to
     * the four-argument overload with a default AdConfig(35, 10).
     */
    public boolean startWithMode(Activity activity, RewardVideoAds.RewardListener rewardListener, LoadStartMode loadStartMode) {
        if (slotInfo == null) {
            return false;
        }

        if (slotInfo.getPlatforms() == null) {
            return false;
        }

        if (slotInfo.getPlatforms().size() <= 0) {
            return false;
        }


        return startWithMode(activity, new AdConfig(35, 10), rewardListener, loadStartMode);
    }

    public RewardVideoAdLogic(String currentPage, SlotInfo slot) {
        slotInfo = slot;
        adManager = new RewardVideoAds(currentPage);
    }
}
