/*
 * A single eagerly created instance, reached through getInstance. init() has an empty body, so
 * calling it any number of times has no effect.
 */
package lib.base.core.manager;

/**
 * The main page's start-up hook. Nothing of this app needs setting up there yet: the application
 * class does the app's initialisation.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }
}
