/*
 * Carries one slot's id and its ordered platform entries. Each entry is a platform number and that
 * platform's code id, with predicates that test the number.
 */
package com.pelnemex.mobile.ads.strategy.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ad slot of the slot config: the platforms to try, in order. Read with Gson from a slot's
 * value, e.g. {"platforms":[{"platform":1,"slotid":"..."}]}; cached with the config.
 */
public class SlotInfo implements Serializable {

    /**
     * The slot's key in the config ("10040" ...), set after parsing.
     */
    private String adId;

    /**
     * Filled by Gson from the slot's value; it stays null when the value has no platforms field.
     */
    private List<PlatformsBean> platforms;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public List<PlatformsBean> getPlatforms() {
        return platforms;
    }

    public static class PlatformsBean implements Serializable {
        /**
         * 1 头条 2 优量汇 3 百度 4 快手, the same numbers as the config's app ids.
         */
        private int platform;

        /**
         * The platform SDK's code id of the ad.
         */
        private String slotid;

        public String getSlotid() {
            return slotid;
        }

        /**
         * Each predicate is a plain number match, so a platform number outside 1 to 4 satisfies
         * none of them.
         */
        public boolean isTTAd() {
            return platform == 1;
        }

        public boolean isUNAd() {
            return platform == 2;
        }

        public boolean isBDAd() {
            return platform == 3;
        }

        public boolean isKSAd() {
            return platform == 4;
        }
    }
}
