/*
 * Keeps the signed-in UserInfo in memory and as Gson JSON in the user_info preferences.
 * setUserInfo and logout change both and notify observers with the new value, so a null argument
 * means logged out.
 */
package app.core.account.user;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;

import java.util.Observable;

/**
 * The signed-in user. The login reply is kept in preferences, so the user stays signed in across
 * starts until logout. Observers are told of every login and logout.
 */
public class UserManager extends Observable {

    private static final String PREFS = "user_info";
    private static final String KEY_USER = "login_info";
    private static final UserManager INSTANCE = new UserManager();

    private UserInfo userInfo;

    /**
     * Runs once, when the class creates its instance; a missing or empty stored value leaves the
     * user logged out.
     */
    private UserManager() {
        String json = SPUtils.getInstance(PREFS).getString(KEY_USER);
        if (!TextUtils.isEmpty(json)) {
            userInfo = new Gson().fromJson(json, UserInfo.class);
        }
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the login reply and tells the observers.
     */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        SPUtils.getInstance(PREFS).put(KEY_USER, new Gson().toJson(info));
        // Needed before notifyObservers, or Observable skips the notification.
        setChanged();
        notifyObservers(info);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Returns the same value as getUserInfo; isLogin and clear are likewise aliases.
     */
    public UserInfo getLoginInfo() {
        return userInfo;
    }

    public boolean isLoggedIn() {
        return userInfo != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Forgets the user, in memory and in preferences, and tells the observers.
     */
    public void logout() {
        userInfo = null;
        // Removing the key keeps the next start from restoring the user.
        SPUtils.getInstance(PREFS).remove(KEY_USER);
        setChanged();
        notifyObservers(null);
    }

    public void clear() {
        logout();
    }
}
