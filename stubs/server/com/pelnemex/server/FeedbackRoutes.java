// Part of the stand-in for the app's server: the feedback endpoint. It keeps what it got, in order.
//   POST base/support/feedback {"email","content"[,"attachment_name","attachment" (base64)]}
//        -> {"status":200}; an email without "@" or an empty text is refused with status 422.
package com.pelnemex.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class FeedbackRoutes {

    private static final List<JsonObject> RECEIVED = new ArrayList<>();

    private FeedbackRoutes() {
    }

    static void register() {
        AppServer.route("base/support/feedback", FeedbackRoutes::feedback);
    }

    /** The feedback the server has taken, oldest first. */
    public static synchronized List<JsonObject> received() {
        return new ArrayList<>(RECEIVED);
    }

    private static synchronized MockResponse feedback(RecordedRequest r) {
        JsonObject body = AccountRoutes.body(r);
        if (!AccountRoutes.string(body, "email").contains("@") || AccountRoutes.string(body, "content").isEmpty()) {
            return AppServer.status(422, "invalid feedback");
        }
        RECEIVED.add(body);
        return AppServer.ok(JsonNull.INSTANCE);
    }
}
