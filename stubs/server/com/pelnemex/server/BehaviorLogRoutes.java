// Stand-in for the behaviour log service that the app's AnalyticsTracker posts to: it keeps every event
// it receives, in the order received, for the tests to read.
// Protocol: POST behavior/logs?project=<project>&logstore=<logstore>, body one JSON object: "event" (the
// event's name) and the event's string arguments.
package com.pelnemex.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class BehaviorLogRoutes {

    private static final List<JsonObject> EVENTS = new ArrayList<>();

    private BehaviorLogRoutes() {
    }

    static void register() {
        AppServer.route("behavior/logs", r -> {
            if (!"POST".equals(r.getMethod()) || AppServer.query(r, "logstore", "").isEmpty()) {
                return AppServer.status(400, "bad request");
            }
            JsonObject event = JsonParser.parseString(r.getBody().readUtf8()).getAsJsonObject();
            if (!event.has("event")) {
                return AppServer.status(422, "event missing");
            }
            synchronized (EVENTS) {
                EVENTS.add(event);
            }
            return AppServer.ok(new JsonObject());
        });
    }

    /** The events received so far. */
    public static List<JsonObject> events() {
        synchronized (EVENTS) {
            return new ArrayList<>(EVENTS);
        }
    }
}
