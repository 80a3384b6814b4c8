/*
 * Holds a reward video's two countdown lengths, fixed at construction, and two display flags, all
 * exposed through getters only.
 */
package com.pelnemex.mobile.ads.custom;

/**
 * How the countdown overlay of a reward video behaves: the long countdown shown in the title
 * (showDelay, onAdReady when it runs out) and the "reward in N" countdown (expireDelay, after
 * which the ad can be closed with the reward).
 */
public class AdConfig {
    private final int showDelay;
    private final int expireDelay;
    private boolean iconHidden;
    private boolean hideOnComplete;

    /**
     * Takes the delays in the order showDelay, expireDelay; swapping the arguments swaps the two
     * countdowns.
     */
    public AdConfig(int showDelay, int expireDelay) {
        this.showDelay = showDelay;
        this.expireDelay = expireDelay;
    }

    public int getShowDelay() {
        return showDelay;
    }

    public int getExpireDelay() {
        return expireDelay;
    }

    public boolean isIconHidden() {
        return iconHidden;
    }

    public boolean isHideOnComplete() {
        return hideOnComplete;
    }
}
