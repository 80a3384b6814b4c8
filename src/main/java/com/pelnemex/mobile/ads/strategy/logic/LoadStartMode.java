/*
 * Turns a start counter into the first platform index and each retry's index, both wrapped by the
 * number of platforms.
 */
package com.pelnemex.mobile.ads.strategy.logic;

/**
 * Where a start of the splash, interstitial and reward strategies begins in the slot's list of
 * platforms.
 */
public enum LoadStartMode {
    /**
     * Each start begins one platform further on for every load result counted so far, so the
     * first platform tried moves round the list from one start to the next.
     */
    next;

    /**
     * @return the index of the platform the first attempt of a start uses
     */
    public static int computeAdLoadOffset(LoadStartMode mode, int callbackCount, int platformCount) {
        // platformCount must be above zero or the % throws; e.g. callbackCount 5 and platformCount
        // 3 give offset 2.
        return mode == next ? callbackCount % platformCount : 0;
    }

    /**
     * @param attempt zero-based attempt number of this start
     * @param from    the offset from computeAdLoadOffset
     * @return the index of the platform this attempt uses
     */
    public static int computeAdLoadIndex(int attempt, int from, int platformCount) {
        // With from 2 and 3 platforms, attempts 0, 1 and 2 use indexes 2, 0 and 1.
        return (attempt + from) % platformCount;
    }
}
