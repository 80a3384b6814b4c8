/*
 * Loads an interstitial ad through the SDK's insert view when the remote switch allows it. show
 * checks the switch and calls loadAd. loadAd discards any earlier view, builds a new one with a
 * listener and starts loading. The listener keeps loaded in step and tells the caller when the ad
 * fails or closes. One instance holds at most one view at a time, and destroy frees it.
 */
package com.pelnemex.baselib.ads.adcdn;

import android.app.Activity;

import com.android.adcdn.sdk.kit.ad.insert.AdcdnInsertView;
import com.android.adcdn.sdk.kit.ad.listener.AdcdnInsertitailAdListener;

/**
 * 插屏广告
 */
public class AdcdnInteractionAdLogic {

    /**
     * True from onADReceiv until a failure; closing the ad does not reset it.
     */
    private boolean loaded = false;
    private AdcdnInsertView insertView;
    private String TAG = "AdcdnInteractionAdLogic";

    /**
     * onFinish tells the caller that the ad flow is over; it is sent on failure and on close.
     */
    public interface InteractionAdCallback {
        void onFinish();
    }

    private void notifyCallback(InteractionAdCallback callback) {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * Each call destroys the view of the call before and replaces insertView.
     */
    private void loadAd(Activity context, String codeId, final InteractionAdCallback callback) {
        destroy();
        insertView = new AdcdnInsertView(context, codeId);
        // The express view is requested at a fixed 400 by 600 size.
        insertView.setExpressViewSize(400, 600);
        insertView.setListener(new AdcdnInsertitailAdListener() {
            @Override
            public void onADClick() {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "showInteractionAdcdn onADClick");
            }

            @Override
            public void onADExposure() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showInteractionAdcdn onADExposure");
            }

            @Override
            public void onADFailed(String code, String msg) {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "loadInteractionAdcdn onADFailed code=" + code + ", msg=" + msg);
                // A failed load clears loaded and still calls onFinish, so the caller moves on
                // without an ad.
                loaded = false;
                notifyCallback(callback);
            }

            @Override
            public void onADLeftApplication() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showInteractionAdcdn onADLeftApplication");
            }

            @Override
            public void onADOpen() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showInteractionAdcdn onADOpen");

            }

            @Override
            public void onADReceiv() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "loadInteractionAdcdn onADReceiv");
                loaded = true;

            }

            @Override
            public void onAdClose() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showInteractionAdcdn onAdClose");
                notifyCallback(callback);
            }
        });
        insertView.loadAd();
    }


    public void destroy() {
        // Does nothing before the first load, and the field keeps the destroyed view until the
        // next load.
        if (insertView != null)
            insertView.destroy();
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * @param context  上下文
     * @param callback 回调函数
     * @return true: 广告显示， false：广告不显示
     */
    public boolean show(Activity context, String codeId, final InteractionAdCallback callback) {

        // The switch is read through getSaveRewardSwitch. The method returns false only when info
        // exists and that switch has has_ads false; with no info or no switch it loads and returns
        // true. True means a load started, not that an ad appeared.
        SwitchInfo switchInfo = SwitchInfoManager.getInstance().getSwitchInfo();
        SwitchInfo.DataBean.SwitchValueBean interAdSwitch = switchInfo == null ? null
                : switchInfo.getSaveRewardSwitch();

        if (interAdSwitch != null && !interAdSwitch.has_ads) {
            return false;
        } else {
            loadAd(context, codeId, callback);
        }
        return true;

    }
}
