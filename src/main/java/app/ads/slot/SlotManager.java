/*
 * Holds the process-wide ad slot configuration and serves per-network app ids and per-ad-id slots
 * from it. The holder class creates the single instance on the first getInstance call; its
 * constructor reads a serialized cache file and, when that yields nothing, falls back to a
 * configuration packaged in assets unless the channel is in EXCLUDED_CHANNELS. SlotLoader passes
 * each fetched result to updateSlotsInfo, which replaces or clears the configuration and rewrites
 * the cache. As an Observable it notifies observers only when forceUpdate is true. Every getter
 * returns null while no configuration is loaded.
 */
package app.ads.slot;

import android.content.Context;
import android.text.TextUtils;

import app.ads.AdSdkInitializer;
import com.pelnemex.common.ArrayUtils;
import com.pelnemex.common.AssetProperties;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.storage.FileStorage;
import com.pelnemex.mobile.ads.strategy.bean.SlotInfo;
import com.pelnemex.mobile.ads.strategy.bean.SlotsInfo;

import java.util.Map;
import java.util.Observable;

/**
 * 广告位辅助类
 *
 */
public class SlotManager extends Observable {
    /**
     * Set in loadCache and reused by saveCache, so AdSdkInitializer must already have an app
     * context before the first getInstance call.
     */
    private Context context;
    private String TAG = "AdsSlotManager";

    /**
     * 需要排除的渠道
     */
    public static final String[] EXCLUDED_CHANNELS = {
            "chn-huawei",
            "chn-vivo",
            "chn-yyb"
    };

    /**
     * 是否使用了内置广告位
     */
    private boolean usingBuiltIn = false;

    /**
     * 广告配置信息
     */
    private SlotsInfo slotsInfo = null;

    /**
     * The JVM initialises INSTANCE once, lazily, when getInstance first touches this holder.
     */
    private static class SlotManagerHolder {
        public static final SlotManager INSTANCE = new SlotManager();
    }

    /**
     * 广告位管理单例
     *
     * @return 广告位管理单例
     */
    public static SlotManager getInstance() {
        return SlotManagerHolder.INSTANCE;
    }

    private SlotManager() {
        // The constructor does file and asset reads, so the first getInstance call blocks on them.
        loadCache();
    }

    private void loadCache() {
        this.context = AdSdkInitializer.getAppContext();
        // A cached configuration always takes priority over the packaged one.
        SlotsInfo slots = (SlotsInfo) FileStorage.readObject(context, "slotsInfo.cache");
        if (slots != null) {
            this.slotsInfo = slots;
            this.usingBuiltIn = false;
        } else {
            String channel = AdSdkInitializer.getInstance().getChannel();
            // For an excluded channel with no cache, slotsInfo stays null and every getter returns
            // null until a fetch succeeds.
            if (!ArrayUtils.contains(channel, EXCLUDED_CHANNELS)) {
                this.slotsInfo = loadBuiltInSlots();
                this.usingBuiltIn = true;
            }
        }
    }

    private SlotsInfo loadBuiltInSlots() {
        String configFile = "/assets/ads_config.properties";
        AssetProperties assetProperties = new AssetProperties(configFile);
        // The property value must be a full reply body with status 200, because it goes through
        // the same parser as the network response.
        String value = assetProperties.get("monetizingKey");
        if (TextUtils.isEmpty(value)) {
            Logger.log(TAG, "loadBuiltInSlotsInfo monetizingJson is null");
            return null;
        }
        SlotsInfo slotsInfo = SlotLoader.parseSlotsResponse(value);
        Logger.log(TAG, "loadBuiltInSlotsInfo slotsInfo exist? " + (slotsInfo != null));
        return slotsInfo;

    }

    private void saveCache() {
        // Writes the current slotsInfo as it stands, including null after updateSlotsInfo clears
        // it.
        FileStorage.saveObject(context, this.slotsInfo, "slotsInfo.cache");
    }

    /**
     * 获取百度的appSid
     *
     * @return 百度的appSid
     */
    public String getBdAppSid() {
        SlotsInfo.AppsBean appsInfo = getAppsBean();
        if (appsInfo == null) {
            return null;
        }
        return appsInfo.getBdAdAppSid();
    }

    /**
     * 获取快手的appSid
     *
     * @return 快手的appSid
     */
    public String getKsAppSid() {
        SlotsInfo.AppsBean appsInfo = getAppsBean();
        if (appsInfo == null) {
            return null;
        }
        return appsInfo.getKsAdAppSid();
    }

    /**
     * 根据广告id获取广告信息
     *
     * @param adId 广告id
     * @return 广告信息
     */
    public SlotInfo getSlot(String adId) {
        // Null when there is no configuration, no slots map or no entry for adId.
        Map<String, SlotInfo> slotInfoMap = getSlots();
        if (slotInfoMap == null) {
            return null;
        }
        return slotInfoMap.get(adId);
    }

    /**
     * 获取sdk 的appsId 信息
     *
     * @return sdk 的appsId 信息
     */
    public SlotsInfo.AppsBean getAppsBean() {
        if (slotsInfo == null) {
            return null;
        }
        return slotsInfo.getApps();
    }

    public Map<String, SlotInfo> getSlots() {
        if (slotsInfo == null) {
            return null;
        }
        return slotsInfo.getSlots();
    }

    /**
     * 获取头条的appId
     *
     * @return 头条的appId
     */
    public String getTtAppSid() {
        SlotsInfo.AppsBean appsInfo = getAppsBean();
        if (appsInfo == null) {
            return null;
        }
        return appsInfo.getTtAdAppSid();
    }

    /**
     * 获取联盟的appId
     *
     * @return 联盟的appId
     */
    public String getUnAppSid() {
        SlotsInfo.AppsBean appsInfo = getAppsBean();
        if (appsInfo == null) {
            return null;
        }
        return appsInfo.getUnAdAppSid();
    }

    public boolean isUsingBuiltIn() {
        return this.usingBuiltIn;
    }

    public void updateSlotsInfo(SlotsInfo slotsInfo, boolean forceUpdate) {
        // A null argument changes nothing and writes no cache, but observers are still notified
        // when forceUpdate is true.
        if (slotsInfo != null) {
            if (slotsInfo.hasSlotsInfo()) {
                this.slotsInfo = slotsInfo;
                this.usingBuiltIn = false;
            } else {
                // A result without slot info clears the configuration rather than restoring the
                // packaged one, and usingBuiltIn keeps its previous value.
                this.slotsInfo = null;
            }
            saveCache();
        }
        // Notification does not depend on whether anything was stored.
        if (forceUpdate) {
            setChanged();
            notifyObservers();
        }
    }
}
