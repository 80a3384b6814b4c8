/*
 * Posts a platform's auth code to the account server's login endpoint. Subclasses only name the
 * platform, and execute builds and sends the request.
 */
package app.account.auth.task;

import com.google.gson.JsonObject;
import com.pelnemex.api.http.ServerSettings;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.PostStringBuilder;
import net.http.client.core.callback.TextResponseCallback;

/**
 * Exchanges a sign-in platform's auth code with the account server. The reply, handed to the
 * callback as it came, is {"status":200,"data":{"api_token","identity_token","user":{"user_id"}}}.
 */
public abstract class LoginTask {

    private final String code;

    protected LoginTask(String code) {
        this.code = code;
    }

    /** The platform the auth code comes from, as the server names it. */
    protected abstract String platform();

    /**
     * Builds {"platform": platform(), "code": code} as JSON and posts it to the base URL plus
     * "base/account/login". All reply handling is left to the callback, and each call sends a new
     * request.
     */
    public void execute(TextResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("platform", platform());
        body.addProperty("code", code);
        PostStringBuilder builder = HttpRequests.postString();
        builder.url(ServerSettings.getBaseUrl() + "base/account/login");
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        builder.content(body.toString()).build().execute(callback);
    }
}
