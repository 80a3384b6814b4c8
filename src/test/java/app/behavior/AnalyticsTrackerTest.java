/*
 * Checks the analytics events the app sends to the local test server. Each test starts the server,
 * logs out and records how many events BehaviorLogRoutes already holds. It then waits for a new
 * event with the expected name and inspects its fields. The common fields carry the version name
 * and code, the manufacturer with the model, and the OS release. __uuid__ is absent after logout
 * and carries the user id when a user is logged in.
 */
package app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.server.AppServer;
import com.pelnemex.server.BehaviorLogRoutes;
import com.pelnemex.test.Pages;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.account.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {

    private int before;

    @Before
    public void setUp() {
        AppServer.start();
        UserManager.getInstance().logout();
        // Events before this index come from earlier tests or app start, so awaitEvent searches
        // only past it.
        before = BehaviorLogRoutes.events().size();
    }

    /** The app's start has set the tracker up; the template page sends its event on resume. */
    @Test
    public void openingTheTemplatePageSendsItsEventWithVersionAndDevice() throws Exception {
        Pages.show("/home/templatePage", null);

        JsonObject event = awaitEvent("expose_template");
        assertEquals("expose_template", event.get("event").getAsString());
        assertEquals("V1.0.0", event.get("__version__").getAsString());
        assertEquals("1", event.get("__version_code__").getAsString());
        assertEquals(Build.MANUFACTURER + "(" + Build.MODEL + ")", event.get("__deviceModel__").getAsString());
        assertEquals(Build.VERSION.RELEASE, event.get("__osVersion__").getAsString());
        assertFalse(event.has("__uuid__"));
    }

    @Test
    public void eventsOfALoggedInUserCarryTheUserId() throws Exception {
        // Logs in by parsing a minimal user JSON; only the user id is asserted on.
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"identity_token\":\"t-7\",\"user\":{\"user_id\":\"u-7\"}}", UserInfo.class));

        AnalyticsTracker.getInstance().trackEventWithParams("click_templateDetail_vipTip_buy", null);

        JsonObject event = awaitEvent("click_templateDetail_vipTip_buy");
        assertEquals("click_templateDetail_vipTip_buy", event.get("event").getAsString());
        assertEquals("u-7", event.get("__uuid__").getAsString());
    }

    /**
     * Polls through Pages.waitUntil until an event with the given name appears after the recorded
     * start. If several match, the last one found wins.
     */
    private JsonObject awaitEvent(String name) {
        JsonObject[] found = new JsonObject[1];
        Pages.waitUntil(() -> {
            List<JsonObject> events = BehaviorLogRoutes.events();
            for (JsonObject event : events.subList(before, events.size())) {
                if (name.equals(event.get("event").getAsString())) {
                    found[0] = event;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
