/*
 * Shows a splash ad inside a caller's container when the remote splash switch allows it. show
 * checks the switch, then loadSplash builds the splash view, adds it to the container and starts
 * loading. The listener sets loaded and reports onLoadSuccess when the ad arrives, and onDismiss
 * on failure or close.
 */
package com.pelnemex.baselib.ads.adcdn;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnSplashAdListener;
import com.android.adcdn.sdk.kit.ad.splash.AdcdnSplashView;

import com.pelnemex.common.logger.Logger;

public class AdcdnSplashLogic {

    private boolean loaded = false;
    private String TAG = "AdcdnSplashLogic";
    /**
     * Kept so that destroy can free the view; each load replaces it.
     */
    private AdcdnSplashView splashView;

    public interface SplashAdCallback {
        void onLoadSuccess();

        void onDismiss();
    }

    private void loadSplash(Activity activity, ViewGroup container, SplashAdCallback callback) {
        splashView = new AdcdnSplashView(activity, "YOUR_SPLASH_CODE_ID", container);
        splashView.setListener(new AdcdnSplashAdListener() {
            @Override
            public void onADClick() {
                Logger.i(TAG, "showSplashAdcdn onADClick");
            }

            @Override
            public void onADExposure() {
                Logger.i(TAG, "showSplashAdcdn onADExposure");
            }

            @Override
            public void onADFailed(String code, String msg) {
                Logger.i(TAG, "loadSplashAdcdn onADFailed code=" + code + ", msg=" + msg);
                loaded = false;
                // A failure also ends in onDismiss, so the caller goes on the same way as after a
                // close.
                notifyDismiss(callback);
            }

            @Override
            public void onADReceiv() {
                Logger.i(TAG, "loadSplashAdcdn onADReceiv");
                loaded = true;
                notifyLoaded(callback);
            }

            @Override
            public void onAdClose() {
                Logger.i(TAG, "showSplashAdcdn onAdClose");
                notifyDismiss(callback);
            }
        });

        // Attached before loadAd, so the container holds the view even if loading then fails.
        container.addView(splashView);
        splashView.loadAd();
    }

    private void notifyDismiss(SplashAdCallback callback) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    private void notifyLoaded(SplashAdCallback callback) {
        if (callback != null) {
            callback.onLoadSuccess();
        }
    }

    public void destroy() {
        if (splashView != null) {
            splashView.destroy();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * @param context  上下文
     * @param callback 回调函数
     * @return true: 广告显示， false：广告不显示
     */
    public boolean show(Activity context, ViewGroup container, final SplashAdCallback callback) {

        SwitchInfo switchInfo = SwitchInfoManager.getInstance().getSwitchInfo();
        // Only an existing switch with has_ads false skips the ad and returns false. E.g. with no
        // fetched or cached info the splash loads and true is returned, and the callbacks then
        // decide when to leave.
        SwitchInfo.DataBean.SwitchValueBean splashSwitch = switchInfo == null ? null
                : switchInfo.getSplashSwitch();
        if (splashSwitch != null && !splashSwitch.has_ads) {
            return false;
        } else {
            loadSplash(context, container, callback);
        }
        return true;

    }
}
