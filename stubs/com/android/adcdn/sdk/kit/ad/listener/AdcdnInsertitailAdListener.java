// Stand-in for the adcdn ad SDK: interstitial listener.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnInsertitailAdListener {
    void onADClick();

    void onADExposure();

    void onADFailed(String code, String msg);

    void onADLeftApplication();

    void onADOpen();

    void onADReceiv();

    void onAdClose();
}
