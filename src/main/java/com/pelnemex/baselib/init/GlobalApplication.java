package com.pelnemex.baselib.init;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.blankj.utilcode.util.Utils;
import com.pelnemex.common.config.ChannelConfig;

import java.util.HashMap;
import java.util.Map;

import app.settings.TermsHelper;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The application: routes, and the initialisation that waits for the user's consent where a channel
 * asks for it.
 */
public class GlobalApplication extends BaseApplication {

    private static GlobalApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        // ARouter finds no route tables by scanning here: they are handed over before init.
        addRoutes(new ARouter$$Root$$app());
        addRoutes(new ARouter$$Root$$arouterapi());
        ARouter.init(this);
        if (!TermsHelper.shouldShowTermsDialog(this)) {
            ChannelConfig.getInstance().init();
            initAfterAgreement();
        }
    }

    private static void addRoutes(IRouteRoot root) {
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        root.loadInto(groups);
        for (Map.Entry<String, Class<? extends IRouteGroup>> group : groups.entrySet()) {
            try {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().getConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The initialisation that needs the user's consent. */
    public void initAfterAgreement() {
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    /** The product this build is ("widget"), from the manifest's meta-data app_type. */
    public static String getAppType() {
        Bundle metaData = instance.getApplicationInfo().metaData;
        return metaData == null ? null : metaData.getString("app_type");
    }

    public static String getEnterSource() {
        return getAppType();
    }

    public static String getVersionName() {
        try {
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
