/*
 * Pairs the per-platform app ids with a map from slot id to SlotInfo. Both parts are plain
 * settable fields, and hasSlotsInfo is the only check on the map.
 */
package com.pelnemex.mobile.ads.strategy.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * The slot config: the platforms' app ids and the slots by id. Built by SlotLoader and cached by
 * SlotManager.
 */
public class SlotsInfo implements Serializable {

    private AppsBean apps;

    /**
     * Keyed by slot id; it is null until setSlots is called.
     */
    private Map<String, SlotInfo> slots;

    public AppsBean getApps() {
        return apps;
    }

    public void setApps(AppsBean apps) {
        this.apps = apps;
    }

    public Map<String, SlotInfo> getSlots() {
        return slots;
    }

    /**
     * Replaces the whole map by reference, so later changes to the passed map show through here.
     */
    public void setSlots(Map<String, SlotInfo> slots) {
        this.slots = slots;
    }

    public boolean hasSlotsInfo() {
        // False for both a null map and an empty one, so callers can test this before reading
        // getSlots.
        return slots != null && !slots.isEmpty();
    }

    /**
     * The app id of each platform SDK.
     */
    public static class AppsBean implements Serializable {
        /**
         * Each id is stored as given, null included.
         */
        private String ttAdAppSid;
        private String unAdAppSid;
        private String bdAdAppSid;
        private String ksAdAppSid;

        public String getTtAdAppSid() {
            return ttAdAppSid;
        }

        public void setTtAdAppSid(String ttAdAppSid) {
            this.ttAdAppSid = ttAdAppSid;
        }

        public String getUnAdAppSid() {
            return unAdAppSid;
        }

        public void setUnAdAppSid(String unAdAppSid) {
            this.unAdAppSid = unAdAppSid;
        }

        public String getBdAdAppSid() {
            return bdAdAppSid;
        }

        public void setBdAdAppSid(String bdAdAppSid) {
            this.bdAdAppSid = bdAdAppSid;
        }

        public String getKsAdAppSid() {
            return ksAdAppSid;
        }

        public void setKsAdAppSid(String ksAdAppSid) {
            this.ksAdAppSid = ksAdAppSid;
        }
    }
}
