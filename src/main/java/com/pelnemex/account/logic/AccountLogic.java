/*
 * Posts a JSON body with the user id, password and api token to the unregister path under the
 * server base URL. The request goes through the HTTP client's string builder and is run with
 * execute(callback), which hands the raw reply text to the caller's callback. The callback must
 * parse the status itself.
 */
package com.pelnemex.account.logic;

import com.google.gson.JsonObject;
import com.pelnemex.api.http.ServerSettings;

import net.http.client.core.HttpRequests;
import net.http.client.core.builder.PostStringBuilder;
import net.http.client.core.callback.TextResponseCallback;

/** Requests to the account server about the signed-in account. */
public class AccountLogic {

    /**
     * Deletes the account. The reply's status: 200 deleted, -228 the account has a password and
     * none was given, -205 the password is wrong.
     */
    public static void unregister(String userId, String password, String apiToken, TextResponseCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("user_id", userId);
        body.addProperty("password", password);
        body.addProperty("api_token", apiToken);
        PostStringBuilder builder = HttpRequests.postString();
        builder.url(ServerSettings.getBaseUrl() + "base/account/unregister");
        // The Content-Type header is set by hand so the server reads the string body as UTF-8
        // JSON.
        builder.addHeader("Content-Type", "application/json;charset=utf-8");
        builder.content(body.toString()).build().execute(callback);
    }
}
