// Stand-in for the Tencent GDT (优量汇) ad SDK: reward video listener.
package com.qq.e.ads.rewardvideo2;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface ExpressRewardVideoAdListener {
    void onError(AdError error);

    void onAdLoaded();

    void onShow();

    void onExpose();

    void onReward(Map<String, Object> map);

    void onClick();

    void onClose();

    void onVideoCached();

    void onVideoComplete();
}
