// Stand-in for the adcdn ad SDK: reward video listener.
package com.android.adcdn.sdk.kit.ad.listener;

import com.android.adcdn.sdk.kit.helper.AdVideoSlot;

public interface AdcdnVideoAdListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(String code, String msg);

    void onAdShow();

    void onRewardVerify(boolean verify, AdVideoSlot slot);

    void onVideoDownloadFailed();

    void onVideoDownloadSuccess();

    void playCompletion();
}
