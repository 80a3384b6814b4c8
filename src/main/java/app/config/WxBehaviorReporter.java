/*
 * Sets up the AnalyticsTracker singleton for behaviour logging when the application starts. Fixed
 * per-device arguments are computed once here. The custom-args provider builds a user-specific map
 * on each call, so it picks up whoever is logged in at the time. The result listener only writes
 * to the Android log. Events that fail are not retried here.
 */
package app.config;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.pelnemex.wxbehavior.api.WxBehaviorLogException;
import com.pelnemex.wxbehavior.api.WxBehaviorRequest;
import com.pelnemex.wxbehavior.api.WxBehaviorResult;
import app.behavior.AnalyticsTracker;
import app.behavior.config.LogCredentials;
import app.behavior.config.LogServerConfig;
import app.core.account.user.UserManager;

import java.util.HashMap;
import java.util.Map;

public class WxBehaviorReporter {

    /**
     * Returns 0 if the package lookup fails, so __version_code__ becomes "0".
     */
    private static int getVersionCode(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns "" on failure, which makes __version__ just "V".
     */
    private static String getVersionName(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void initialize(Application application) {
        LogServerConfig project = new LogServerConfig("cn-hongkong.log.aliyuncs.com", "wx-user-behavior", "442");
        LogCredentials credentials = new LogCredentials("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        Map<String, String> commonArgs = new HashMap<>();
        // For example, versionName "2.3" gives "V2.3".
        commonArgs.put("__version__", "V" + getVersionName(application.getApplicationContext()));
        commonArgs.put("__version_code__", getVersionCode(application.getApplicationContext()) + "");
        // Written as manufacturer followed by model in parentheses, for example "Maker(X1)".
        commonArgs.put("__deviceModel__", Build.MANUFACTURER + "(" + Build.MODEL + ")");
        commonArgs.put("__osVersion__", Build.VERSION.RELEASE);
        AnalyticsTracker tracker = AnalyticsTracker.getInstance();
        tracker.init(application, project, false);
        tracker.setCredentials(credentials);
        tracker.setCommonArgs(commonArgs);
        tracker.setCustomArgsProvider(new AnalyticsTracker.CustomArgsProvider() {
            @Override
            public Map<String, String> getCustomArgs() {
                // A fresh map on each call. __uuid__ is left out while UserManager has no user
                // info.
                Map<String, String> customArgs = new HashMap<>();
                if (UserManager.getInstance().getUserInfo() != null) {
                    customArgs.put("__uuid__", UserManager.getInstance().getUserInfo().getUser().getUser_id());
                }
                return customArgs;
            }
        });
        tracker.setResultListener(new AnalyticsTracker.ResultListener() {
            @Override
            public void onSuccess(String tag, WxBehaviorRequest request, WxBehaviorResult result) {
                Log.i("WxBehaviorManager",tag);
            }

            @Override
            public void onFailure(String tag, WxBehaviorRequest request, WxBehaviorLogException exception) {
                // Logs the tag, the request body and the exception's message on one line under the
                // same tag as successes.
                Log.e("WxBehaviorManager", "key:" + tag + "request: " + request.body + " exception:" + exception.getErrorMessage());
            }
        });
    }
}
