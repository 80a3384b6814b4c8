/*
 * Checks that loading VIP info for a logged-in user copies the server's state into the VipManager
 * singleton. Before each test the local server is started, the manager is cleared and a counting
 * observer is registered. Each test logs a user in and may grant days on the server. It then calls
 * loadVipInfo and waits until the observer has fired before it reads the result.
 */
package app.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.google.gson.Gson;
import com.pelnemex.api.bean.UserInfo;
import com.pelnemex.server.AppServer;
import com.pelnemex.server.VipRoutes;

import java.util.Observer;
import java.util.concurrent.atomic.AtomicInteger;

import com.pelnemex.test.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.account.user.UserManager;

@RunWith(RobolectricTestRunner.class)
public class VipLoaderTest {

    private final AtomicInteger updates = new AtomicInteger();
    private final Observer observer = (o, arg) -> updates.incrementAndGet();

    @Before
    public void setUp() {
        AppServer.start();
        // The manager lives for the whole process, so state left by an earlier test is cleared
        // before observing starts.
        VipManager.getInstance().clear();
        VipManager.getInstance().addObserver(observer);
    }

    @After
    public void tearDown() {
        // Unregistered after each test, so the singleton stops counting into a counter from a
        // finished test.
        VipManager.getInstance().deleteObserver(observer);
    }

    @Test
    public void vipSetOnTheServerMakesTheUserVip() throws Exception {
        UserInfo user = login("u-vip-30");
        VipRoutes.setVipDays("u-vip-30", 30);

        VipLoader.loadVipInfo(user);
        awaitUpdate();

        assertTrue(VipManager.getInstance().isVip());
        assertEquals(30, VipManager.getInstance().getVipInfo().getRemain_days());
    }

    @Test
    public void userTheServerHasNotActivatedIsNotVip() throws Exception {
        VipLoader.loadVipInfo(login("u-no-vip"));
        awaitUpdate();

        assertFalse(VipManager.getInstance().isVip());
        assertEquals(0, VipManager.getInstance().getVipInfo().getIs_activated());
    }

    static UserInfo login(String userId) {
        // Builds the user from JSON with Gson, so the tokens and the nested user id sit in the
        // same fields a server reply fills. For "u-vip-30" the api token is "a-u-vip-30".
        UserInfo user = new Gson().fromJson("{\"api_token\":\"a-" + userId + "\",\"identity_token\":\"t-" + userId
                + "\",\"user\":{\"user_id\":\"" + userId + "\"}}", UserInfo.class);
        UserManager.getInstance().setUserInfo(user);
        return user;
    }

    /** The reply arrives on the main looper, which the test thread runs. */
    private void awaitUpdate() {
        Pages.waitUntil(() -> updates.get() > 0);
        // Exactly one notification is expected; a second one means the manager was updated twice
        // for one load.
        assertEquals(1, updates.get());
    }
}
