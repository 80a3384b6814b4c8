// Stand-in for the adcdn ad SDK: banner listener.
package com.android.adcdn.sdk.kit.ad.listener;

public interface AdcdnBannerAdListener {
    void onADClick();

    void onADExposure();

    void onADFailed(String code, String msg);

    void onADReceiv();

    void onAdClose();
}
