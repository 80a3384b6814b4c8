// Stand-in for the Tencent GDT (优量汇) ad SDK: interstitial listener.
package com.qq.e.ads.interstitial3;

import com.qq.e.comm.util.AdError;

public interface ExpressInterstitialAdListener {
    void onAdLoaded();

    void onExpose();

    void onClose();

    void onClick();

    void onShow();

    void onVideoComplete();

    void onError(AdError error);

    void onVideoCached();
}
