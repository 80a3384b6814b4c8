/*
 * Holds app preference flags, all kept under the "setting_info" group of PreferenceStorage. The
 * constructor caches two flags, tutorialClicked and appLogoShown. Every other flag is read from
 * storage on each call. The setters write storage first and then update any cached field, so
 * within this process the cached getters match what is stored.
 */
package app.config;

import com.pelnemex.common.storage.PreferenceStorage;

public class AppSettings {

    private PreferenceStorage storage = PreferenceStorage.getInstance();

    private boolean tutorialClicked;
    private boolean appLogoShown;

    private static class SingletonHolder {
        public static final AppSettings instance = new AppSettings();
    }

    public static AppSettings getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The defaults apply only when a key is absent. Both cached flags default to true, so on a
     * fresh install the tutorial counts as clicked and the logo as shown.
     */
    private void loadSettings() {
        //默认上传错误日志
        storage.get("setting_info","PostCrashLogToggle",true);
        //默认不自动检测版本更新
        storage.get("setting_info","AutoCheckVersionToggle",false);
        //是否需要展示政策协议
        storage.get("setting_info","IsNeedPolicyShowed",true);
        //外部教程是否已经点击,默认为已点击
        tutorialClicked = storage.get("setting_info", "IsClickedTutorial", true);
        //APP启动页是否已显示
        appLogoShown = storage.get("setting_info", "IsAppLogoShowed", true);
    }

    public boolean isAppLogoShown() {
        return appLogoShown;
    }

    public boolean isTutorialClicked() {
        return tutorialClicked;
    }


    /**
     * The write and the cache update are not atomic with each other, but both happen on every
     * call, even when the value is unchanged.
     */
    public void setAppLogoShown(boolean shown) {
        storage.putBoolean("setting_info", "IsAppLogoShowed", shown);
        this.appLogoShown = shown;
    }

    public void setTutorialClicked(boolean clicked) {
        storage.putBoolean("setting_info", "IsClickedTutorial", clicked);
        tutorialClicked = clicked;
    }

    /**
     * This flag has no cached field, so it is read through storage.
     */
    public void setNeedPolicyShowed(boolean need) {
        storage.putBoolean("setting_info","IsNeedPolicyShowed",need);
    }

    public boolean isNeedPolicyShowed() {
        return storage.get("setting_info", "IsNeedPolicyShowed", true);
    }

    /** The phone-state permission is asked for once, until it has been requested or granted. */
    public boolean needRequestPhoneState() {
        // The stored flag defaults to false, so this returns true until markPhoneStateRequested
        // has stored true.
        return !storage.get("setting_info", "IsPhoneStateRequested", false);
    }

    public void markPhoneStateRequested() {
        storage.putBoolean("setting_info", "IsPhoneStateRequested", true);
    }

    /**
     * Runs once, when getInstance first loads the holder class. Storage changes made elsewhere
     * after that are not seen by the cached getters.
     */
    private AppSettings() {
        loadSettings();
    }

}
