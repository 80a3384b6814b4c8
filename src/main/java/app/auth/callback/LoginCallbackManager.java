/*
 * Holds one process-wide LoginCallback so that sign-in results can reach whoever registered last.
 * The instance is created lazily through the holder class. setListener replaces any earlier
 * listener, and getListener returns null until one is set.
 */
package app.auth.callback;

public class LoginCallbackManager {

    public interface LoginCallback {
        void onStart();

        void onAuthSuccess(String data, String platform);

        void onAuthError(String message, String platform);
    }

    private LoginCallbackManager() {

    }

    private static class InstanceHolder {
        public static final LoginCallbackManager INSTANCE = new LoginCallbackManager();
    }

    public static LoginCallbackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private LoginCallback listener;

    public LoginCallback getListener() {
        return listener;
    }

    public void setListener(LoginCallback listener) {
        this.listener = listener;
    }
}
