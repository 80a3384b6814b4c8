/*
 * Shows an interstitial ad only when slot "10042" is configured. It tries the CDN loader first and
 * falls back to the strategy loader. The fallback runs at once when the CDN show call returns
 * false. It can also run later, from the CDN callback's onFinish, when nothing was loaded. Both
 * loaders sit in static fields, so each new show destroys or releases the previous instance of
 * that kind before replacing it, and releaseAds() frees whichever ones were created last.
 */
package app.ads.loader;

import android.app.Activity;

import app.ads.slot.SlotManager;
import com.pelnemex.baselib.ads.adcdn.AdcdnInteractionAdLogic;
import com.pelnemex.mobile.ads.strategy.logic.InteractionAdLogic;

public class AdPreloader {
    /**
     * Kept static so that releaseAds() frees the most recent loaders. Each show releases and
     * replaces the previous ones.
     */
    private static AdcdnInteractionAdLogic adCdnLoader;
    private static InteractionAdLogic strategyLoader;

    /**
     * Does nothing unless slot "10042" exists. adcdnCodeId is the CDN slot id, and slotId is used
     * for the strategy ad.
     */
    public static void showAd(Activity activity, String slotId, String adcdnCodeId) {
        if (SlotManager.getInstance().getSlot("10042") == null) {
            return;
        }
        if (!loadAdCdn(activity, adcdnCodeId, slotId)) {
            loadStrategyAd(activity, slotId);
        }
    }

    private static boolean loadAdCdn(Activity activity, String adcdnCodeId, String slotId) {
        releaseAdCdn();
        adCdnLoader = new AdcdnInteractionAdLogic();
        return adCdnLoader.show(activity, adcdnCodeId, new AdcdnInteractionAdLogic.InteractionAdCallback() {
            @Override
            public void onFinish() {
                // The callback reads the static field when it runs, not a captured local, so if
                // another show has replaced the loader by then, this checks the newer instance.
                if (!adCdnLoader.isLoaded()) {
                    loadStrategyAd(activity, slotId);
                }
            }
        });
    }

    private static void loadStrategyAd(Activity activity, String slotId) {
        releaseStrategyAd();
        strategyLoader = new InteractionAdLogic(slotId);
        strategyLoader.start(activity, new InteractionAdLogic.FinishCallback() {
            @Override
            public void onFinish() {
            }
        });
    }

    private static void releaseAdCdn() {
        if (adCdnLoader != null) {
            adCdnLoader.destroy();
        }
    }

    public static void releaseAds() {
        releaseAdCdn();
        releaseStrategyAd();
    }

    private static void releaseStrategyAd() {
        if (strategyLoader != null) {
            strategyLoader.release();
        }
    }
}
