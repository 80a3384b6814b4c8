/*
 * Tracks UseAdBean records in memory, each with an id, a type and an expiry timestamp, and mirrors
 * them to the "UseAd.cache" file through FileStorage. The constructor loads the file once.
 * recordAd inserts or updates a record and rewrites the file. hasActiveAd answers from memory
 * only. defaultExpiryTime gives callers a timestamp one day ahead to put in a record.
 */
package app.config;

import android.content.Context;

import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.baselib.manager.bean.UseAdBean;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.storage.FileStorage;

import java.util.ArrayList;
import java.util.List;

public class UseAdManager {

    private Context context;

    private List<UseAdBean> ads = new ArrayList<>();

    private static class SingletonHolder {
        public static final UseAdManager instance = new UseAdManager();
    }

    public static UseAdManager getInstance() {
        return UseAdManager.SingletonHolder.instance;
    }

    private void loadCache() {
        context = GlobalApplication.getContext();
        List<UseAdBean> cacheAds = FileStorage.read(context, "UseAd.cache");
        // A missing or empty cache leaves the list empty instead of clearing it.
        if (cacheAds != null && cacheAds.size() > 0) {
            Logger.log("UseAdManager", "list:" + cacheAds.size());
            ads.clear();
            ads.addAll(cacheAds);
        }
    }

    private boolean saveCache() {
        return FileStorage.write(context, ads, "UseAd.cache");
    }

    /**
     * Records are matched by id alone, not by type. Every item with that id gets the new
     * timestamp, the loop does not stop at the first match, and a new bean is added only when none
     * matched. The file is rewritten on each call, and the write result is dropped.
     */
    public void recordAd(UseAdBean ad) {
        boolean cached = false;
        for (UseAdBean item : ads) {
            if (item.getId() == ad.getId()) {
                item.setTimeStamp(ad.getTimeStamp());
                cached = true;
            }
        }
        if (!cached) {
            ads.add(ad);
        }
        saveCache();
    }

    /**
     * A record counts only if both id and type match and its expiry is strictly later than now.
     * Expired records stay in the list.
     */
    public boolean hasActiveAd(int id, String name) {
        for (UseAdBean item : ads) {
            if (item.getId() == id && item.getType().equals(name) &&
                    item.getTimeStamp() > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 24*60*60*1000 = 86,400,000 ms, which still fits in an int before it is added to the long
     * time.
     */
    public long defaultExpiryTime() {
        //默认广告有效时间为1天
        return System.currentTimeMillis() + 24 * 60 * 60 * 1000;
    }

    private UseAdManager() {
        loadCache();
    }

}
