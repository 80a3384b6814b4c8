/*
 * Test application that clears ARouter's state from an earlier test before the normal start-up.
 */
package com.pelnemex.test;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.baselib.init.GlobalApplication;

/**
 * The app under test. Robolectric keeps one class loader for many tests, so ARouter's static state
 * would outlive the previous test's application: it is reset before the app starts.
 */
public class TestApplication extends GlobalApplication {

    @Override
    public void onCreate() {
        // ARouter allows destroy only in debug mode.
        ARouter.openDebug();
        try {
            // Before any init, as on the first start, getInstance throws InitException.
            ARouter.getInstance().destroy();
        } catch (InitException firstStart) {
            // Nothing to reset yet.
        }
        super.onCreate();
    }
}
