// Stand-in for the app's server (the hosts behind ServerSettings.getBaseUrl()), on okhttp's mockwebserver.
// It answers from the data files under stubs/server/data (on the test class path under /appserver/):
// it filters by category or type and pages by page/per_page, and serves the placeholder images that the
// items' URLs name. Each path has one route; add an endpoint with route(path, handler). The other
// endpoints are in the *Routes classes (account, feedback, VIP, behaviour log).
package com.pelnemex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.api.http.ServerSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class AppServer {

    /** Answers the requests to one path. */
    public interface Route {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, JsonElement> DATA = new ConcurrentHashMap<>();
    private static final List<RecordedRequest> REQUESTS = new CopyOnWriteArrayList<>();
    private static MockWebServer server;
    private static String baseUrl;

    static {
        route("base/support/apps/categories", r -> {
            JsonElement items = categories(query(r, "type", ""));
            return ok(items(items == null ? new JsonArray() : items));
        });
        route("base/support/apps/wallpaper/categories", r -> ok(items(data("wallpaper_categories.json"))));
        route("base/support/apps/tutorials", r -> ok(items(data("tutorials.json"))));
        route("base/support/apps/templates", r -> page(r, "templates.json", categories("image")));
        route("base/support/apps/wallpapers", r -> page(r, "wallpapers.json", data("wallpaper_categories.json")));
        route("base/support/apps/components", r -> page(r, "components.json", categories("component")));
        // Ad slots and switches per product id (the app key); a product with none gets empty ones.
        route("monetizing/slots/", r -> {
            JsonElement slots = data("ad_slots.json").getAsJsonObject().get(r.getRequestUrl().pathSegments().get(2));
            return ok(slots == null ? JsonParser.parseString("{\"apps\":{},\"slots\":{}}") : slots);
        });
        route("base/support/ads/configurations", r -> {
            JsonElement switches = data("ad_switches.json").getAsJsonObject().get(query(r, "pro_id", ""));
            return ok(switches == null ? new JsonArray() : switches);
        });
        // The log store takes every event; tests read them back through requests(path).
        route("logstores/events/track", r -> ok(JsonNull.INSTANCE));
        route("images/", r -> {
            String name = r.getRequestUrl().pathSegments().get(1);
            byte[] image = name.isEmpty() ? null : resource("images/" + name);
            if (image == null) {
                return status(404, "not found").setResponseCode(404);
            }
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(image));
        });
        // The adcdn game page (the root, asked with ?game_sn=...): a plain page that names the game.
        route("", r -> new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>game " + query(r, "game_sn", "") + "</h1></body></html>"));
        AccountRoutes.register();
        FeedbackRoutes.register();
        VipRoutes.register();
        BehaviorLogRoutes.register();
    }

    private AppServer() {
    }

    /**
     * Starts the server on 127.0.0.1 the first time (one per class loader, so one per Robolectric
     * sandbox), points ServerSettings at it and returns its base URL, which ends with "/".
     */
    public static synchronized String start() {
        if (server == null) {
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return AppServer.dispatch(request);
                }
            });
            try {
                s.start(InetAddress.getByName("127.0.0.1"), 0);
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the server stand-in", e);
            }
            server = s;
            baseUrl = s.url("/").toString();
        }
        ServerSettings.setBaseUrl(baseUrl);
        return baseUrl;
    }

    /**
     * A path ending with "/" routes every path under it (e.g. "images/" for "images/red_square.png").
     */
    public static void route(String path, Route handler) {
        ROUTES.put(path, handler);
    }

    /** Replaces a data file's content until the next setData of that file (null: the shipped file again). */
    public static void setData(String file, JsonElement content) {
        if (content == null) {
            DATA.remove(file);
        } else {
            DATA.put(file, content);
        }
    }

    /** The requests received so far for a path (without the leading "/"), oldest first. */
    public static List<RecordedRequest> requests(String path) {
        List<RecordedRequest> found = new ArrayList<>();
        for (RecordedRequest request : REQUESTS) {
            if (request.getRequestUrl().encodedPath().substring(1).equals(path)) {
                found.add(request);
            }
        }
        return found;
    }

    private static MockResponse dispatch(RecordedRequest request) {
        REQUESTS.add(request);
        String path = request.getRequestUrl().encodedPath().substring(1);
        Route handler = ROUTES.get(path);
        if (handler == null) {
            handler = ROUTES.get(path.substring(0, path.lastIndexOf('/') + 1));
        }
        if (handler == null) {
            return status(404, "no route " + path).setResponseCode(404);
        }
        try {
            return handler.handle(request);
        } catch (Exception e) {
            return status(500, String.valueOf(e)).setResponseCode(500);
        }
    }

    /**
     * The items of a data file whose "category" equals the query's, one page of them:
     * {"items":[...],"current_page":p,"per_page":n,"total":t,"last_page":max(1, ceil(t/n))}. A page
     * past the last is empty; a page or per_page below 1 is refused with status 422, a category that
     * is not among the given ones with status 404.
     */
    private static MockResponse page(RecordedRequest r, String file, JsonElement categories) {
        long category = Long.parseLong(query(r, "category", "0"));
        boolean known = false;
        for (JsonElement c : categories.getAsJsonArray()) {
            known |= c.getAsJsonObject().get("id").getAsLong() == category;
        }
        if (!known) {
            return status(404, "category not found");
        }
        int page = Integer.parseInt(query(r, "page", "1"));
        int perPage = Integer.parseInt(query(r, "per_page", "20"));
        if (page < 1 || perPage < 1) {
            return status(422, "invalid page");
        }
        JsonArray matching = new JsonArray();
        for (JsonElement item : data(file).getAsJsonArray()) {
            if (item.getAsJsonObject().get("category").getAsLong() == category) {
                matching.add(item);
            }
        }
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(matching.size(), page * perPage); i++) {
            items.add(matching.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.addProperty("current_page", page);
        data.addProperty("per_page", perPage);
        data.addProperty("total", matching.size());
        data.addProperty("last_page", Math.max(1, (matching.size() + perPage - 1) / perPage));
        return ok(data);
    }

    private static JsonElement categories(String type) {
        return data("categories.json").getAsJsonObject().get(type);
    }

    public static String query(RecordedRequest r, String name, String fallback) {
        String value = r.getRequestUrl().queryParameter(name);
        return value == null ? fallback : value;
    }

    /** A data file, with "${base}" in it replaced by the server's base URL. */
    public static JsonElement data(String file) {
        if (DATA.containsKey(file)) {
            return DATA.get(file).deepCopy();
        }
        String text = new String(resource(file), StandardCharsets.UTF_8).replace("${base}", baseUrl);
        return JsonParser.parseString(text);
    }

    private static JsonObject items(JsonElement items) {
        JsonObject data = new JsonObject();
        data.add("items", items);
        return data;
    }

    /** {"status":200,"message":"","data":data} */
    public static MockResponse ok(JsonElement data) {
        return json(envelope(200, "", data));
    }

    /** {"status":status,"message":message}, with HTTP 200 as the server sends its errors. */
    public static MockResponse status(int status, String message) {
        return json(envelope(status, message, JsonNull.INSTANCE));
    }

    public static MockResponse json(JsonElement body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body.toString());
    }

    private static JsonObject envelope(int status, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("data", data);
        return body;
    }

    private static byte[] resource(String name) {
        try (InputStream in = AppServer.class.getResourceAsStream("/appserver/" + name)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
