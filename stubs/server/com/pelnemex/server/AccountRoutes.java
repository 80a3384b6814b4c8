// Part of the stand-in for the app's server: the account endpoints. The accounts start from
// data/accounts.json (each with its password, "" for none, and the sign-in codes bound to it) and
// live in memory from then on.
//   POST base/account/login       {"platform":"wechat"|"dingtalk","code":".."}
//        -> {"status":200,"data":{"api_token","identity_token","user":{"user_id"}}}; a code that no
//           account has yet makes a new account (ids from first_new_user_id on), so the same code
//           gives the same user again.
//   POST base/account/unregister  {"user_id","password","api_token"}
//        -> 200 deleted; -228 the account has a password and none was given; -205 wrong password;
//           401 the token is not the account's.
package com.pelnemex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

final class AccountRoutes {

    private static final class Account {
        final String userId;
        final String password;
        final List<String> logins = new ArrayList<>();
        final String apiToken = UUID.randomUUID().toString();
        final String identityToken = UUID.randomUUID().toString();

        Account(String userId, String password) {
            this.userId = userId;
            this.password = password;
        }
    }

    private static List<Account> accounts;
    private static long nextUserId;

    private AccountRoutes() {
    }

    static void register() {
        AppServer.route("base/account/login", AccountRoutes::login);
        AppServer.route("base/account/unregister", AccountRoutes::unregister);
    }

    private static synchronized MockResponse login(RecordedRequest r) {
        JsonObject body = body(r);
        String platform = string(body, "platform");
        String code = string(body, "code");
        if (!platform.equals("wechat") && !platform.equals("dingtalk") || code.isEmpty()) {
            return AppServer.status(422, "invalid platform or code");
        }
        String login = platform + ":" + code;
        Account account = null;
        for (Account a : accounts()) {
            if (a.logins.contains(login)) {
                account = a;
            }
        }
        if (account == null) {
            account = new Account(String.valueOf(nextUserId++), "");
            account.logins.add(login);
            accounts.add(account);
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_id", account.userId);
        JsonObject data = new JsonObject();
        data.addProperty("api_token", account.apiToken);
        data.addProperty("identity_token", account.identityToken);
        data.add("user", user);
        return AppServer.ok(data);
    }

    private static synchronized MockResponse unregister(RecordedRequest r) {
        JsonObject body = body(r);
        Account account = null;
        for (Account a : accounts()) {
            if (a.userId.equals(string(body, "user_id")) && a.apiToken.equals(string(body, "api_token"))) {
                account = a;
            }
        }
        if (account == null) {
            return AppServer.status(401, "invalid token");
        }
        String password = string(body, "password");
        if (!account.password.isEmpty() && password.isEmpty()) {
            return AppServer.status(-228, "password required");
        }
        if (!account.password.isEmpty() && !account.password.equals(password)) {
            return AppServer.status(-205, "wrong password");
        }
        accounts.remove(account);
        return AppServer.ok(JsonNull.INSTANCE);
    }

    private static List<Account> accounts() {
        if (accounts == null) {
            JsonObject data = AppServer.data("accounts.json").getAsJsonObject();
            accounts = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("accounts")) {
                JsonObject a = e.getAsJsonObject();
                Account account = new Account(a.get("user_id").getAsString(), a.get("password").getAsString());
                for (JsonElement l : a.getAsJsonArray("logins")) {
                    JsonObject login = l.getAsJsonObject();
                    account.logins.add(login.get("platform").getAsString() + ":" + login.get("code").getAsString());
                }
                accounts.add(account);
            }
            nextUserId = data.get("first_new_user_id").getAsLong();
        }
        return accounts;
    }

    static JsonObject body(RecordedRequest r) {
        JsonElement body = JsonParser.parseString(r.getBody().readString(StandardCharsets.UTF_8));
        return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
