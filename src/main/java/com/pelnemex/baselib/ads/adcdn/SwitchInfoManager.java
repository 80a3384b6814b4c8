/*
 * Process-wide holder of the current ad switch info. The holder class creates the one instance on
 * the first getInstance, which reads the file cache; setSwitchInfo replaces the info and rewrites
 * that cache. It extends Observable so that listeners can be told about updates when the caller
 * asks.
 */
package com.pelnemex.baselib.ads.adcdn;

import android.content.Context;

import com.pelnemex.baselib.init.GlobalApplication;

import com.pelnemex.common.storage.FileStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class SwitchInfoManager extends Observable {

    private Context context;
    private List<SwitchInfo> switchInfos = new ArrayList<>();
    private SwitchInfo currentInfo = null;

    private static class SingletonHolder {
        public static final SwitchInfoManager INSTANCE = new SwitchInfoManager();
    }

    public static SwitchInfoManager getInstance() {
        return SwitchInfoManager.SingletonHolder.INSTANCE;
    }

    private void loadCache() {
        // context is set only here, and saveCache relies on it.
        context = GlobalApplication.getContext();
        List list = FileStorage.readObjects(context, "SwitchInfo.cache");
        if (list != null && list.size() > 0) {
            switchInfos.addAll(list);
            // The first cached entry becomes current; with no file or an empty list, currentInfo
            // stays null.
            currentInfo = (SwitchInfo) list.get(0);
        }
    }

    private boolean saveCache() {

        return FileStorage.saveObjects(context, switchInfos, "SwitchInfo.cache");
    }

    public SwitchInfo getSwitchInfo() {
        return currentInfo;
    }

    /**
     * Only one entry is kept: a new info replaces the list and is written to disk. A null info
     * changes nothing, but observers are still notified when notify is true.
     */
    public void setSwitchInfo(SwitchInfo switchInfo, boolean notify) {
        if (switchInfo != null) {
            switchInfos.clear();
            switchInfos.add(switchInfo);
            currentInfo = switchInfo;
            saveCache();
        }
        if (notify) {
            // java.util.Observable sends nothing unless setChanged is called first.
            setChanged();
            notifyObservers();
        }
    }

    private SwitchInfoManager() {
        loadCache();
    }
}
