/*
 * Loads and plays a rewarded video when the remote switch permits. show checks the switch, then
 * loadAd builds a fresh video view for each call with fixed slot settings. Once the video has
 * downloaded, the listener shows it at once. Results reach the caller through RewardAdCallback:
 * onRewardVerified comes from the SDK's verify event, and onRewardClosed comes when the ad closes
 * or fails to load or download. No view is kept between calls, so nothing here destroys one.
 */
package com.pelnemex.baselib.ads.adcdn;

import android.app.Activity;
import android.content.res.Configuration;

import com.android.adcdn.sdk.kit.ad.listener.AdcdnVideoAdListener;
import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.android.adcdn.sdk.kit.helper.AdVideoSlot;

/**
 * 激励视频广告
 */
public class AdcdnRewardAdLogic {

    /**
     * Set true once the ad shows, and false on a load or download failure.
     */
    private boolean rewarded;
    private String TAG = "AdcdnRewardAdLogic";

    public interface RewardAdCallback {
        void onRewardVerified(boolean verified);

        void onRewardClosed(boolean verified);
    }

    private void loadAd(final Activity context,
                        final String codeId,
                        final RewardAdCallback callback) {
        // Each slot asks for a portrait 1080 by 1920 image size with deep links on and a reward
        // amount of 1.
        AdVideoSlot slot = new AdVideoSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(1)  //奖励的数量
                .setUserID("user123")
                .setMediaExtra("media_extra")
                .setOrientation(Configuration.ORIENTATION_PORTRAIT)
                .build();
        // Final so that the listener can call showAd on this same view after the download.
        final AdcdnVideoView videoView = new AdcdnVideoView(context, slot);
        videoView.setListener(new AdcdnVideoAdListener() {
            @Override
            public void onAdClick() {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "showRewardAdcdn onAdClick");
            }

            @Override
            public void onAdClose() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showRewardAdcdn onAdClose");
                // A close reports true to onRewardClosed, while both failure paths report false.
                notifyReward(callback, true);

            }

            @Override
            public void onAdFailed(String code, String msg) {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "loadRewardAdcdn onAdFailed code=" + code + ", msg=" + msg);
                rewarded = false;
                notifyReward(callback, false);
            }

            @Override
            public void onAdShow() {

                com.pelnemex.common.logger.Logger.i(TAG,
                        "showRewardAdcdn onAdShow");
                rewarded = true;
            }

            @Override
            public void onRewardVerify(boolean verify, AdVideoSlot slot) {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "showRewardAdcdn onRewardVerify verify=" + verify);
                if (callback != null) {
                    callback.onRewardVerified(true);
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "loadRewardAdcdn onVideoDownloadFailed");
                rewarded = false;
                notifyReward(callback, false);
            }

            @Override
            public void onVideoDownloadSuccess() {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "loadRewardAdcdn onVideoDownloadSuccess");
                // Playback waits for the download, so nothing shows unless onVideoDownloadSuccess
                // fires.
                videoView.showAd();
            }

            @Override
            public void playCompletion() {
                com.pelnemex.common.logger.Logger.i(TAG,
                        "showRewardAdcdn playCompletion");
            }
        });
        videoView.loadAd();
    }

    /**
     * Null callbacks are skipped; the same null check guards onRewardVerified.
     */
    private void notifyReward(RewardAdCallback callback, boolean verified) {
        if (callback != null) {
            callback.onRewardClosed(verified);
        }
    }


    /**
     * @param context  上下文
     * @param callback 回调函数
     * @return true: 广告显示， false：广告不显示
     */
    public boolean show(final Activity context, final String codeId, final RewardAdCallback callback) {

        // Returns false only when switch info exists and its save-reward switch has has_ads false.
        // E.g. before any config is fetched or cached, getSwitchInfo is null, so the ad loads and
        // true is returned.
        SwitchInfo switchInfo = SwitchInfoManager.getInstance().getSwitchInfo();
        SwitchInfo.DataBean.SwitchValueBean saveRewardSwitch = switchInfo == null ? null
                : switchInfo.getSaveRewardSwitch();
        if (saveRewardSwitch != null && !saveRewardSwitch.has_ads) {

            return false;
        } else {
            loadAd(context, codeId, callback);
        }
        return true;

    }

}
