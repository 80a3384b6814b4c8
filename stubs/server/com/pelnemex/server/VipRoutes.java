// Stand-in for the app's server: the VIP products (from data/vip_products.json, by language) and the
// user's VIP status. The status is kept per user in memory: "not activated" unless a test sets days.
//
// VIP pull protocol, the same as the app's HeaderStore and VipRequestBody:
//   request body: Base64 of the UTF-8 JSON {"user_id":"<id>"}, Content-Type text/plain;
//   header X-Encrypt: lowercase hex SHA-256 of "<METHOD>\n<url>\n<body>";
//   header Authorization: "Bearer <identity token>";
//   response body: Base64 of the UTF-8 JSON envelope {"status":..,"message":..,"data":..}.
package com.pelnemex.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class VipRoutes {

    private static final Map<String, Integer> VIP_DAYS = new ConcurrentHashMap<>();

    private VipRoutes() {
    }

    static void register() {
        AppServer.route("base/vip/products", r -> {
            if (bearer(r) == null) {
                return AppServer.status(401, "unauthorized");
            }
            JsonObject byLanguage = AppServer.data("vip_products.json").getAsJsonObject();
            JsonElement products = byLanguage.get(AppServer.query(r, "language", "en"));
            return AppServer.ok(products == null ? byLanguage.get("en") : products);
        });
        AppServer.route("base/vip/client/pull", VipRoutes::pull);
    }

    /** Gives the user VIP for that many days from now on; 0 or less takes it away. */
    public static void setVipDays(String userId, int days) {
        VIP_DAYS.put(userId, days);
    }

    private static MockResponse pull(RecordedRequest r) throws Exception {
        String body = r.getBody().readUtf8();
        String signature = sha256(r.getMethod() + "\n" + r.getRequestUrl() + "\n" + body);
        if (bearer(r) == null || !signature.equals(r.getHeader("X-Encrypt"))) {
            return encoded(401, "unauthorized", null);
        }
        JsonObject request = JsonParser.parseString(
                new String(Base64.getDecoder().decode(body), StandardCharsets.UTF_8)).getAsJsonObject();
        if (!request.has("user_id")) {
            return encoded(422, "user_id missing", null);
        }
        int days = VIP_DAYS.getOrDefault(request.get("user_id").getAsString(), 0);
        JsonObject vip = new JsonObject();
        vip.addProperty("is_activated", days > 0 ? 1 : 0);
        vip.addProperty("remain_days", Math.max(days, 0));
        vip.addProperty("is_lifetime", 0);
        return encoded(200, "", vip);
    }

    private static MockResponse encoded(int status, String message, JsonElement data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        return new MockResponse().setHeader("Content-Type", "text/plain; charset=utf-8").setBody(
                Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String bearer(RecordedRequest r) {
        String header = r.getHeader("Authorization");
        if (header == null || !header.startsWith("Bearer ") || header.length() == "Bearer ".length()) {
            return null;
        }
        return header.substring("Bearer ".length());
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
