/*
 * Keeps the current user's VIP record, cached in "NewVipInfo.cache" and loaded when the singleton
 * is first created. setVipInfo replaces the list with the single new record, saves it, and
 * notifies observers only when asked. clear empties the list and current record, saves, and always
 * notifies. isVip reads the current record, and getProductLanguage maps the device locale to a
 * product language code.
 */
package app.vip;

import android.content.Context;

import com.pelnemex.api.bean.VipInfo;
import com.pelnemex.baselib.init.GlobalApplication;
import com.pelnemex.common.ArrayUtils;
import com.pelnemex.common.storage.FileStorage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Observable;

public class VipManager extends Observable {

    private Context appContext;

    private List<VipInfo> vipList = new ArrayList<>();

    private VipInfo currentVip = null;

    private VipManager() {
        loadCache();
    }

    private static class InstanceHolder {
        public static final VipManager INSTANCE = new VipManager();
    }

    public static VipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /****************************VIP产品语言**************************************/
    private static final String[] SUPPORTED_LANGUAGES = {"en", "hk", "tw", "pt", "es", "it", "fr", "ja", "nl", "de", "gr", "cz", "pl", "hu", "tr", "fi", "da", "no", "se", "sl"};

    /**
     * Chinese is mapped by country: "cn" gives "hk" and "tw" gives "tw". Otherwise the language
     * code, then the country code, is matched against the list, with "en" as the default. Example:
     * pt_BR gives "pt", and zh_SG falls through to "en".
     */
    public static String getProductLanguage() {
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country = Locale.getDefault().getCountry().toLowerCase();

        if (language.equals("zh")) {
            if (country.equals("cn")) {
                return "hk";
            } else if (country.equals("tw")) {
                return "tw";
            }
        }
        if (ArrayUtils.contains(language, SUPPORTED_LANGUAGES)) {
            return language;
        }
        if (ArrayUtils.contains(country, SUPPORTED_LANGUAGES)) {
            return country;
        }
        return "en";
    }


    private void loadCache() {
        appContext = GlobalApplication.getContext();
        List<VipInfo> list = FileStorage.read(appContext, "NewVipInfo.cache");
        // The first cached record becomes current; with no cache the manager starts empty.
        if (list != null && list.size() > 0) {
            vipList.addAll(list);
            currentVip = list.get(0);
        }
    }

    private boolean saveCache() {
        return FileStorage.write(appContext, vipList, "NewVipInfo.cache");
    }

    public void clear() {
        vipList.clear();
        currentVip = null;
        saveCache();
        setChanged();
        notifyObservers();
    }

    public VipInfo getVipInfo() {
        return currentVip;
    }

    public boolean isVip() {
        boolean f = false;
        try {
            if (currentVip != null) {
                // Both conditions are needed: an activated record with 0 remaining days is not
                // VIP.
                if (currentVip.getIs_activated() == 1 && currentVip.getRemain_days() > 0) {
                    f = true;
                }
            }
        } catch (Exception e) {

        }
        return f;
    }

    public void setVipInfo(VipInfo vipInfo, boolean isShowDialog) {
        if (vipInfo != null) {
            if (vipInfo.getIs_lifetime() == 1) {
                // Lifetime records get the largest int as remaining days, so the remain_days > 0
                // test in isVip passes.
                vipInfo.setRemain_days(Integer.MAX_VALUE);
            }
            vipList.clear();
            vipList.add(vipInfo);
            currentVip = vipInfo;
            saveCache();
        }
        // Observers are notified even for a null vipInfo when isShowDialog is true, though nothing
        // was stored.
        if (isShowDialog) {
            setChanged();
            notifyObservers();
        }
    }

    public void setVipInfoFromJson(String json) {
        VipInfo vipInfo = new Gson().fromJson(json, VipInfo.class);
        setVipInfo(vipInfo, true);
    }

}
