/*
 * Configures and starts several ad SDKs from one app-wide singleton, with settings given through
 * chained setters. withApplication must run before initialize, because initialize reads the main
 * looper from the stored context. initialize then runs initAllSdks on the main thread, posting to
 * MainHandler when it is called from another thread. Each SDK starts only when SlotManager gives
 * it a non-empty app id. The TTAdSdk config reads channel, secondaryChannel and appName, so those
 * setters must run before initialize to have any effect.
 */
package app.ads;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.pelnemex.common.MainHandler;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;
import com.qq.e.comm.managers.GDTADManager;

import app.ads.slot.SlotManager;

public class AdSdkInitializer {

    private static class SingletonHolder {
        private static final AdSdkInitializer instance = new AdSdkInitializer();
    }

    public static AdSdkInitializer getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static, so getAppContext and getApplication return whatever the last withApplication call
     * stored, and null before any call.
     */
    private static Context appContext;
    private static Application application;

    private String channel = null;
    private String secondaryChannel = null;
    private String appName;
    private static String appKey;
    /**
     * Starts true and stays true until setAppKey receives a non-empty key.
     */
    private boolean appKeyMissing = true;

    public static Application getApplication() {
        return application;
    }
    public static Context getAppContext() {
        return appContext;
    }

    /**
     * SDKs start in a fixed order: TTAdSdk, Baidu AdView, GDT, then Kuaishou. Only the Kuaishou
     * step swallows an Exception; an exception from the first three stops the later ones and
     * reaches initialize's caller or the posted runnable.
     */
    private void initAllSdks() {
        initTouTiaoAd(getAppContext());
        initBaiduAd(getAppContext());
        initGdtAd(getAppContext());
        try {
            initKuaishouAd(getAppContext());
        }catch (Exception ignored){
        }
    }

    private void initBaiduAd(Context applicationContext) {
        String appSid = SlotManager.getInstance().getBdAppSid();
        if (!TextUtils.isEmpty(appSid)) {
            AdView.setAppSid(applicationContext, appSid);
        }
    }

    /**
     * Direct download is restricted only when SlotManager reports built-in use, the primary
     * channel starts with "chn-", and the secondary channel is empty or also starts with "chn-".
     * For example, "chn-a" with an empty secondary gets the no-argument
     * directDownloadNetworkType(). "chn-a" with secondary "web" falls through to the
     * three-argument call.
     */
    private TTAdConfig buildTtConfig(Context context, String appSid) {
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId(appSid)
                .appName(appName)
                .useTextureView(true)
                .titleBarTheme(1)
                .allowShowNotify(true)
                .supportMultiProcess(false)
                .asyncInit(true);
        //在内置通道的情况下，不允许直接下载
        String channel = this.channel;
        String secondChannel = this.secondaryChannel;
        // A null channel becomes "" so that startsWith cannot throw, and a null secondary counts
        // as empty.
        if (channel == null) channel = "";
        if (secondChannel == null) secondChannel = "";
        // 默认主通道为内置通道，才不允许直接下载
        if (SlotManager.getInstance().isUsingBuiltIn() && channel.startsWith("chn-")) //主通道为内置
        {
            // 两个通道的广告可能都是内置广告，也可能是其中一个通道返回其他不带chn-的广告
            if (TextUtils.isEmpty(secondChannel) || secondChannel.startsWith("chn-")) {
                builder.directDownloadNetworkType();
                return builder.build();
            }
        }
        builder.directDownloadNetworkType(4, 5, 3);
        return builder.build();
    }

    private void initKuaishouAd(Context applicationContext) {
        String appSid = SlotManager.getInstance().getKsAppSid();
        if (!TextUtils.isEmpty(appSid)) {
            KsAdSDK.init(applicationContext, new SdkConfig.Builder()
                    .appId(appSid)
                    .appName(appName)
                    .nightThemeStyleAssetsFileName("ks_adsdk_night_styles.xml")
                    .showNotification(true)
                    .build());
        }
    }

    private void initTouTiaoAd(Context applicationContext) {
        String appSid = SlotManager.getInstance().getTtAppSid();
        if (!TextUtils.isEmpty(appSid)) {
            TTAdSdk.init(applicationContext, buildTtConfig(applicationContext, appSid));
        }
    }

    private void initGdtAd(Context applicationContext) {
        String appSid = SlotManager.getInstance().getUnAppSid();
        if (!TextUtils.isEmpty(appSid)) {
            GDTADManager.getInstance().initWith(applicationContext, appSid);
        }
    }


    /**
     * Stores the application's context rather than the caller's, so the static field does not hold
     * a shorter-lived context.
     */
    public AdSdkInitializer withApplication(Application application) {
        appContext = application.getApplicationContext();
        AdSdkInitializer.application = application;
        return this;
    }

    /**
     * Returns "" instead of null, the same mapping buildTtConfig uses.
     */
    public String getSecondaryChannel() {
        if (secondaryChannel == null)
            return "";
        return secondaryChannel;
    }

    public String getChannel() {
        if (channel == null)
            return "";
        return channel;
    }

    public String getAppKey() {
        return appKey;
    }

    public AdSdkInitializer initialize() {
        // Compares thread ids. On the main thread the SDKs have started by the time this returns.
        // From any other thread it returns at once, and they start later on the main handler.
        if (Thread.currentThread().getId() == appContext.getMainLooper().getThread().getId()) {
            initAllSdks();
        } else {
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    initAllSdks();
                }
            });
        }
        return this;
    }

    public boolean isAppKeyMissing() {
        return appKeyMissing;
    }

    public AdSdkInitializer setSecondaryChannel(String channel) {
        this.secondaryChannel = channel;
        return this;
    }

    public AdSdkInitializer setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    /**
     * Both null and "" mark the key as missing.
     */
    public AdSdkInitializer setAppKey(String appKey) {
        AdSdkInitializer.appKey = appKey;
        this.appKeyMissing = TextUtils.isEmpty(appKey);
        return this;
    }

    public AdSdkInitializer setAppName(String appName) {
        this.appName = appName;
        return this;
    }
}
