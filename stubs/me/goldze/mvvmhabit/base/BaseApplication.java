/*
 * Stand-in for the MVVMHabit library's BaseApplication (not served): keeps the application and feeds the
 * activity stack of AppManager; holds the app's two start flags.
 */
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class BaseApplication extends Application {

    private static Application sInstance;

    /** A cold start: the splash goes on to the main page (a splash shown again over a running app does not). */
    public static boolean coldStart = true;

    /** Set while the app has sent the user to an outside page (e.g. the system's wallpaper picker). */
    public static boolean externalPageOpened;

    @Override
    public void onCreate() {
        super.onCreate();
        setApplication(this);
    }

    public static synchronized void setApplication(Application application) {
        sInstance = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getAppManager().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getAppManager().removeActivity(activity);
            }
        });
    }

    public static Application getInstance() {
        // This gives null until setApplication has run, whereas MVVMHabit's BaseApplication throws
        // a NullPointerException in that case.
        return sInstance;
    }
}
