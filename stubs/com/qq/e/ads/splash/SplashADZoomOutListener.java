// Stand-in for the Tencent GDT (优量汇) ad SDK: splash listener with the zoom-out calls (the stand-in never zooms out).
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
