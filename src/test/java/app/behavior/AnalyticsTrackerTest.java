package app.behavior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.server.AppServer;
import com.pelnemex.server.BehaviorLogRoutes;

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
        before = BehaviorLogRoutes.events().size();
    }

    /** The template page sends this on each resume; the app's start has set the tracker up. */
    @Test
    public void trackedEventReachesTheLogServerWithVersionAndDevice() throws Exception {
        AnalyticsTracker.getInstance().trackEvent("expose_template");

        JsonObject event = awaitEvent();
        assertEquals("expose_template", event.get("event").getAsString());
        assertEquals("V1.0.0", event.get("__version__").getAsString());
        assertEquals("1", event.get("__version_code__").getAsString());
        assertEquals(Build.MANUFACTURER + "(" + Build.MODEL + ")", event.get("__deviceModel__").getAsString());
        assertEquals(Build.VERSION.RELEASE, event.get("__osVersion__").getAsString());
        assertFalse(event.has("__uuid__"));
    }

    @Test
    public void eventsOfALoggedInUserCarryTheUserId() throws Exception {
        UserManager.getInstance().setUserInfo(new Gson().fromJson(
                "{\"identity_token\":\"t-7\",\"user\":{\"user_id\":\"u-7\"}}", UserInfo.class));

        AnalyticsTracker.getInstance().trackEventWithParams("click_templateDetail_vipTip_buy", null);

        JsonObject event = awaitEvent();
        assertEquals("click_templateDetail_vipTip_buy", event.get("event").getAsString());
        assertEquals("u-7", event.get("__uuid__").getAsString());
    }

    private JsonObject awaitEvent() throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        List<JsonObject> events = BehaviorLogRoutes.events();
        while (events.size() == before && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            events = BehaviorLogRoutes.events();
        }
        assertEquals(before + 1, events.size());
        JsonObject event = events.get(before);
        assertNotNull(event);
        return event;
    }
}
