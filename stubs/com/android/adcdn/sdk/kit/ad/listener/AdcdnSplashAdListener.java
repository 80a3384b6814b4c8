// Stand-in for the adcdn ad SDK: splash listener.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnSplashAdListener {
    void onADClick();

    void onADExposure();

    void onADFailed(String code, String msg);

    void onADReceiv();

    void onAdClose();
}
