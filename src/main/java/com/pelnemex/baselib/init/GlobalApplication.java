/*
 * Sets up the process at start: it initialises the utility library, gives the ad SDK wrapper the
 * manifest's channel and app key, hands ARouter the generated route tables, and then, only when no
 * terms dialog is pending, fills ChannelConfig and starts the SDKs that need consent. The static
 * instance set in onCreate backs getInstance, getContext and the manifest and version lookups, so
 * none of them works before onCreate.
 */
package com.pelnemex.baselib.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.pelnemex.common.config.ChannelConfig;
import com.pelnemex.baselib.ads.adcdn.AdcdnSdkInitializer;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.common.manifest.ManifestUtil;
import com.pelnemex.main.R;

import java.util.HashMap;
import java.util.Map;

import app.ads.AdSdkInitializer;
import app.config.WxBehaviorReporter;
import app.settings.TermsHelper;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The application: routes, and the initialisation that waits for the user's consent where a channel
 * asks for it.
 */
public class GlobalApplication extends BaseApplication {

    /**
     * Set once in onCreate; null until then.
     */
    private static GlobalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so static callers reached during the rest of onCreate already find the
        // instance.
        instance = this;
        // Must precede anything that reads Utils.getApp: ChannelConfig.init and FilePaths both do,
        // and FilePaths is used by every Logger call, including the warning in addRoutes.
        Utils.init(this);
        // The ad slots and tracking need the application and the app key before any page asks
        // for a slot; the SDKs themselves start after consent.
        AdSdkInitializer.getInstance().withApplication(this)
                .setChannel(ManifestUtil.getMetaData(this, "category"))
                .setSecondaryChannel("")
                .setAppKey(ManifestUtil.getMetaData(this, "ad_app_key"))
                .setAppName(getString(R.string.app_name));
        // ARouter finds no route tables by scanning here: the tables that its compiler generated
        // for this app and for ARouter's own services are handed over before init.
        addRoutes("com.alibaba.android.arouter.routes.ARouter$$Root$$app");
        addRoutes("com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi");
        // Runs only after both tables are registered.
        ARouter.init(this);
        // When the terms dialog still has to be shown, ChannelConfig keeps its defaults and the
        // consent-gated SDKs stay off for now.
        if (!TermsHelper.shouldShowTermsDialog(this)) {
            // ChannelConfig is filled before the consent-gated SDKs start.
            ChannelConfig.getInstance().init();
            initAfterAgreement();
        }
    }

    /**
     * Instantiates the generated root class by name, lets it fill a map from group name to group
     * class, then creates one instance of each group and registers it with LogisticsCenter. Each
     * table is handled on its own, so a missing one does not stop the other.
     */
    private static void addRoutes(String rootClass) {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        try {
            // A build with no routed page has no generated table.
            ((IRouteRoot) Class.forName(rootClass).getConstructor().newInstance()).loadInto(groups);
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            }
        } catch (ClassNotFoundException e) {
            // A missing table is only logged, and start-up goes on without those routes.
            Logger.warn("GlobalApplication", "No route table " + rootClass);
        } catch (ReflectiveOperationException e) {
            // Any other reflection failure, such as a constructor that cannot be called, aborts
            // start-up rather than leaving the routes partly loaded.
            throw new IllegalStateException(e);
        }
    }

    /** The initialisation that needs the user's consent. */
    public void initAfterAgreement() {
        // onCreate calls this only when no terms dialog is needed; otherwise it runs only if
        // something else calls it, and it never calls ChannelConfig.init itself.
        AdSdkInitializer.getInstance().initialize();
        AdcdnSdkInitializer.init(this);
        WxBehaviorReporter.initialize(this);
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The product this build is ("widget"), from the manifest's meta-data app_type. */
    public static String getAppType() {
        // Null when the meta-data is absent.
        return ManifestUtil.getMetaData(instance, "app_type");
    }

    /**
     * Returns the same value as getAppType.
     */
    public static String getEnterSource() {
        return getAppType();
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package lookup fails.
            return "";
        }
    }
}
