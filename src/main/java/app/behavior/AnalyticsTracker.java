/*
 * Builds each event as a flat string map, logs it, and when a server config is present posts it
 * asynchronously, reporting the outcome to an optional listener. The one shared instance keeps
 * config, common args, provider and listener in mutable fields set through its setters.
 */
package app.behavior;

import android.app.Application;

import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.common.logger.Logger;
import com.pelnemex.wxbehavior.api.WxBehaviorLogException;
import com.pelnemex.wxbehavior.api.WxBehaviorRequest;
import com.pelnemex.wxbehavior.api.WxBehaviorResult;

import app.behavior.config.LogCredentials;
import app.behavior.config.LogServerConfig;

import java.util.HashMap;
import java.util.Map;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.PostStringBuilder;
import net.http.client.core.callback.TextResponseCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The behaviour event tracker. Each event carries the common args, the custom args of the moment
 * and its own params. Once init has given it the log server's project and log store, each event is
 * posted to the log service on the app's server (POST behavior/logs?project=..&logstore=.., body one
 * JSON object: "event" and the args); before that, events are only logged.
 */
public class AnalyticsTracker {

    private static final String TAG = "AnalyticsTracker";
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    /**
     * Null until init; trackEvent checks it to decide whether to post.
     */
    private LogServerConfig serverConfig;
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
        // Only the config is kept; setting it here switches later events from logging only to
        // posting.
        this.serverConfig = config;
    }

    /** The log service on the app's server asks for no credentials. */
    public void setCredentials(LogCredentials credentials) {
    }

    public void setCommonArgs(Map<String, String> commonArgs) {
        // Keeps the caller's map itself, so later changes to it appear in later events. A null map
        // would make trackEvent throw when copying it.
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
        // Copying first means the merge never alters commonArgs. The merge order sets precedence
        // on duplicate keys: common, then custom, then params, so common {"ch":"a"} with params
        // {"ch":"b"} gives "b".
        Map<String, String> event = new HashMap<>(commonArgs);
        if (customArgsProvider != null) {
            // The provider is asked on every event and must return a non-null map, since putAll
            // rejects null.
            event.putAll(customArgsProvider.getCustomArgs());
        }
        if (params != null) {
            event.putAll(params);
        }
        Logger.log(TAG, eventId + " " + event);
        if (serverConfig != null) {
            send(eventId, event);
        }
    }

    private void send(final String eventId, Map<String, String> event) {
        JSONObject body = new JSONObject(event);
        try {
            // Put after the args, so an arg named "event" is replaced by the event id.
            body.put("event", eventId);
        } catch (JSONException e) {
            // put fails only for a null key or a non-finite number, neither possible here, so the
            // checked exception is wrapped as unchecked.
            throw new IllegalStateException(e);
        }
        final WxBehaviorRequest request = new WxBehaviorRequest(body.toString());
        PostStringBuilder builder = HttpRequests.postString();
        builder.url(ServerSettings.getBaseUrl() + "behavior/logs?project=" + serverConfig.project
                + "&logstore=" + serverConfig.logstore);
        builder.addHeader("Content-Type", "application/json; charset=utf-8");
        builder.content(request.body);
        builder.build().execute(new TextResponseCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The listener is read when the reply arrives, so one set after tracking still
                // gets the outcome; the eventId is passed as the tag.
                if (resultListener != null) {
                    resultListener.onFailure(eventId, request, new WxBehaviorLogException(String.valueOf(e)));
                }
            }

            @Override
            public void onResponse(String response, int id) {
                if (resultListener == null) {
                    return;
                }
                int status;
                try {
                    // A non-JSON reply counts as status 0. Only status 200 in the reply body is
                    // success; anything else goes to onFailure with the raw text.
                    status = new JSONObject(response).optInt("status");
                } catch (JSONException e) {
                    status = 0;
                }
                if (status == 200) {
                    resultListener.onSuccess(eventId, request, new WxBehaviorResult());
                } else {
                    resultListener.onFailure(eventId, request, new WxBehaviorLogException(response));
                }
            }
        });
    }
}
