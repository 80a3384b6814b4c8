// Stand-in for the adcdn ad SDK: full-screen video listener.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnVideoFullAdListener {
    void onAdClose();

    void onAdShow();

    void onAdVideoBarClick();

    void onError(String code, String msg);

    void onFullScreenVideoCached();

    void onSkippedVideo();

    void onVideoComplete();
}
