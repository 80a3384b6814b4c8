/*
 * Shows a rewarded video for slot "10041" and reports through RewardCallback whether the reward
 * was earned. The CDN ad is tried first. The strategy ad runs if the CDN show call returns false
 * or if its close reports that the ad was not shown. One static rewardVerified flag carries the
 * result: each load resets it, and it is set by the CDN verify callback, by back or close counts
 * of 10 or more, or by the keep-watching dialog. It is read when the ad closes. The dialog sits in
 * a static field so its own listener can dismiss it.
 */
package app.ads.loader;

import android.app.Activity;

import ads.reward.RewardVideoAds;
import app.ads.slot.SlotManager;
import app.dialog.ConfirmDialog;
import app.dialog.ConfirmListener;
import app.res.ids.StringRes;
import com.pelnemex.baselib.ads.adcdn.AdcdnRewardAdLogic;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.mobile.ads.strategy.logic.RewardVideoAdLogic;
import app.behavior.AnalyticsTracker;

public class RewardAdHelper {

    public interface RewardCallback {
        void onRewardResult(boolean rewarded);
    }

    private static RewardVideoAdLogic strategyAd;

    private static boolean rewardVerified;

    private static ConfirmDialog rewardDialog;

    /**
     * Only checks that slot "10041" is configured; it says nothing about whether an ad has loaded.
     */
    public static boolean isRewardAdAvailable() {
        return SlotManager.getInstance().getSlot("10041") != null;
    }

    public static void showRewardAd(Activity activity, RewardCallback callback) {
        if (SlotManager.getInstance().getSlot("10041") == null) {
            return;
        }
        if (!loadCdnRewardAd(activity, callback)) {
            loadStrategyRewardAd(activity, callback);
        }
    }

    private static boolean loadCdnRewardAd(Activity activity, RewardCallback callback) {
        rewardVerified = false;
        AdcdnRewardAdLogic adLogic = new AdcdnRewardAdLogic();
        return adLogic.show(activity, "YOUR_ADCDN_REWARD_SLOT_ID", new AdcdnRewardAdLogic.RewardAdCallback() {
            @Override
            public void onRewardClosed(boolean shown) {
                // When the ad was shown, the result is whatever onRewardVerified last stored since
                // the reset above. When it was not shown, the strategy ad is tried, and that
                // resets the flag again.
                if (shown) {
                    if (callback != null) {
                        callback.onRewardResult(rewardVerified);
                    }
                } else {
                    loadStrategyRewardAd(activity, callback);
                }
            }

            @Override
            public void onRewardVerified(boolean verified) {
                rewardVerified = verified;
            }
        });
    }

    private static void loadStrategyRewardAd(Activity activity, RewardCallback callback) {
        rewardVerified = false;
        strategyAd = new RewardVideoAdLogic("10041");
        strategyAd.start(activity, new RewardVideoAds.ActivityRewardListener() {
            @Override
            public void onAdClosed(boolean closed) {
                Logger.log("RewardAdHelper", "onAdFinish");
                if (callback != null) {
                    // Reports the flag as set by the back and close handlers or the dialog;
                    // onRewardEarned only logs and does not change it.
                    callback.onRewardResult(rewardVerified);
                }
            }

            @Override
            public void onRewardEarned(boolean verified) {
                Logger.log("RewardAdHelper", "onRewardVerify:" + verified);
            }

            @Override
            public void onAdReady(Activity activity) {
                Logger.log("RewardAdHelper", "onCountdownOver");
                AnalyticsTracker.getInstance().trackEvent("expose_closeAdvertisement");
            }

            @Override
            public void onAdShown(Activity activity, int i) {
                Logger.log("RewardAdHelper", "onBackClick:" + i);
                // Below 10 the keep-watching dialog opens. At 10 or more the reward counts: the
                // activity finishes and the ad's close (onAdClosed) reports true.
                if (i < 10) {
                    handleBack(activity);
                } else {
                    rewardVerified = true;
                    // The finish is skipped when the activity is already destroyed, but the flag
                    // stays true either way.
                    if (!activity.isDestroyed()) {
                        activity.finish();
                    }
                }
            }

            @Override
            public void onAdDismissed() {
                Logger.log("RewardAdHelper", "onCanCloseRecord");
            }

            @Override
            public void onAdError(Activity activity, int i) {
                Logger.log("RewardAdHelper", "onCloseClick:" + i);
                // Example: a count of 3 opens the keep-watching dialog, while 12 sets the flag and
                // finishes the activity.
                if (i < 10) {
                    handleBack(activity);
                } else {
                    rewardVerified = true;
                    // As for the back icon, the ad's close reports the result.
                    activity.finish();
                }
            }
        });
    }

    /**
     * Package-private entry to the keep-watching dialog, used by both the back handler and the
     * close handler.
     */
    static void handleBack(Activity activity) {
        showRewardDialog(activity);
    }

    private static void showRewardDialog(Activity activity) {
        // Returns without a dialog when there is no live activity, so rewardVerified keeps its
        // current value.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        rewardDialog = new ConfirmDialog(activity, new ConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirm keeps the ad activity open and marks the reward earned, so a later close
                // reports true.
                rewardDialog.dismiss();
                rewardVerified = true;
                AnalyticsTracker.getInstance().trackEvent("click_rewardTip_keepOnWatch");
            }

            @Override
            public void onCancel() {
                // Cancel clears the flag before finishing the activity, so a close reported after
                // this gives false.
                rewardVerified = false;
                rewardDialog.dismiss();
                AnalyticsTracker.getInstance().trackEvent("click_rewardTip_close");
                activity.finish();
            }
        });

        rewardDialog.setDialogTitle(activity.getString(StringRes.rewardTipTitle));
        rewardDialog.setConfirmButtonText(activity.getString(StringRes.rewardTipConfirm));
        rewardDialog.setCancelButtonText(activity.getString(StringRes.rewardTipCancel));

        rewardDialog.show();

        AnalyticsTracker.getInstance().trackEvent("expose_rewardTip");
    }
}
