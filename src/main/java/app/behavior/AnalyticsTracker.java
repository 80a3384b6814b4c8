package app.behavior;

import android.app.Application;

import com.pelnemex.common.logger.Logger;
import com.pelnemex.wxbehavior.api.WxBehaviorLogException;
import com.pelnemex.wxbehavior.api.WxBehaviorRequest;
import com.pelnemex.wxbehavior.api.WxBehaviorResult;

import app.behavior.config.LogCredentials;
import app.behavior.config.LogServerConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The behaviour event tracker. Each event carries the common args, the custom args of the moment
 * and its own params. For now events are only logged; they are not sent to the log server.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private LogServerConfig serverConfig;
    private LogCredentials credentials;
    private Map<String, String> commonArgs = new HashMap<>();
    private CustomArgsProvider customArgsProvider;
    private ResultListener resultListener;

    public interface CustomArgsProvider {
        Map<String, String> getCustomArgs();
    }

    public interface ResultListener {
        void onSuccess(String tag, WxBehaviorRequest request, WxBehaviorResult result);

        void onFailure(String tag, WxBehaviorRequest request, WxBehaviorLogException exception);
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application, LogServerConfig config, boolean debug) {
        this.serverConfig = config;
    }

    public void setCredentials(LogCredentials credentials) {
        this.credentials = credentials;
    }

    public void setCommonArgs(Map<String, String> commonArgs) {
        this.commonArgs = commonArgs;
    }

    public void setCustomArgsProvider(CustomArgsProvider provider) {
        this.customArgsProvider = provider;
    }

    public void setResultListener(ResultListener listener) {
        this.resultListener = listener;
    }

    public void trackEvent(String eventId) {
        trackEvent(eventId, null);
    }

    public void trackEventWithParams(String eventId, Map<String, String> params) {
        trackEvent(eventId, params);
    }

    public void trackEvent(String eventId, Map<String, String> params) {
        Map<String, String> event = new HashMap<>(commonArgs);
        if (customArgsProvider != null) {
            event.putAll(customArgsProvider.getCustomArgs());
        }
        if (params != null) {
            event.putAll(params);
        }
        Logger.log(TAG, eventId + " " + event);
    }
}
