/*
 * Drives the game web view the way the game page does. showGamePage adds a view to a frame and
 * loads the server URL for one game. The tests then call its named bridge handlers directly and
 * count the ad views those handlers add. Ad scenes come from a JSON string committed to shared
 * preferences under "configdata", each giving a style, a placement and a game. Every helper runs
 * due main-looper tasks after it acts, so posted work has finished before the assertions.
 */
package com.android.adcdn.sdk.utils.webview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.android.adcdn.sdk.kit.ad.banner.AdcdnBannerView;
import com.android.adcdn.sdk.kit.ad.video.AdcdnFullVideoView;
import com.android.adcdn.sdk.utils.SharedPreferencesUtil;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdcdnWebViewTest {

    /**
     * The openAd payload the tests use for a banner: type 5, with both rates set to 1.
     */
    private static final String BANNER = "{\"type\":\"5\",\"widthRate\":\"1\",\"heightRate\":\"1\"}";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void theGamePageLoadsFromTheServerWithItsBridgeHandlers() {
        String base = AppServer.start();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);

        new AdcdnWebView(activity).showGamePage(activity, frame, "g1");
        Pages.runDueTasks();

        AdcdnWebView game = (AdcdnWebView) frame.getChildAt(0);
        // The URL carries the game id and a device id that the test does not check, which is why
        // it matches only the prefix.
        assertTrue(shadowOf(game).getLastLoadedUrl().startsWith(base + "?game_sn=g1&device_sn="));
        assertEquals(Set.of("openAd", "closeAd", "closeGame", "openPage", "copy", "preloadAd"),
                game.getLocalMessageHandlers().keySet());

        // The game's own pages load in the view; other sites open outside it, away from the bridge.
        WebViewClient client = shadowOf(game).getWebViewClient();
        // A return of true means the view handled the URL itself; a URL on the same server is
        // loaded in place, as the next assertion shows.
        assertTrue(client.shouldOverrideUrlLoading(game, base + "?game_sn=g2"));
        assertEquals(base + "?game_sn=g2", shadowOf(game).getLastLoadedUrl());
        // An outside URL is also consumed but not loaded. The last loaded URL stays the g2 one,
        // and an ACTION_VIEW intent is started for the outside URL instead.
        assertTrue(client.shouldOverrideUrlLoading(game, "https://other.example/page"));
        assertEquals(base + "?game_sn=g2", shadowOf(game).getLastLoadedUrl());
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page", outside.getDataString());
    }

    @Test
    public void eachConfiguredGameGetsItsAdSlotsAlsoInAViewFromLayout() throws Exception {
        // Two style 5 placements, one for each game, plus one style 2 placement for g1 only.
        config("{\"style_id\":\"5\",\"plc_id\":\"p5a\",\"game_sn\":\"g1\"},"
                + "{\"style_id\":\"5\",\"plc_id\":\"p5b\",\"game_sn\":\"g2\"},"
                + "{\"style_id\":\"2\",\"plc_id\":\"p2\",\"game_sn\":\"g1\"}");
        for (String game : new String[]{"g1", "g2"}) {
            // Uses the attribute-set constructor, the one that layout inflation calls, so the
            // handlers are checked on that path too.
            FrameLayout frame = open(new AdcdnWebView(activity, Robolectric.buildAttributeSet().build()), game);
            bridge(frame, "openAd", BANNER);
            assertEquals(1, count(frame, AdcdnBannerView.class));
            // Only g1 has a full-screen video slot, so only g1 preloads one.
            bridge(frame, "preloadAd", "2");
            assertEquals(game.equals("g1") ? 1 : 0, count(frame, AdcdnFullVideoView.class));
        }
    }

    @Test
    public void aNewBannerAndClosingItClearEveryAdContainer() throws Exception {
        config("{\"style_id\":\"5\",\"plc_id\":\"p5\",\"game_sn\":\"g1\"},"
                + "{\"style_id\":\"6\",\"plc_id\":\"p6\",\"game_sn\":\"g1\"}");
        FrameLayout frame = open(new AdcdnWebView(activity), "g1");
        // The splash's container and the reward video's sit side by side.
        bridge(frame, "preloadAd", "6");
        assertEquals(2, count(frame, LinearLayout.class));

        bridge(frame, "openAd", BANNER);
        // After the banner opens only one LinearLayout is left, so the two preload containers were
        // removed.
        assertEquals(1, count(frame, LinearLayout.class));

        bridge(frame, "openAd", "{\"type\":\"4\",\"widthRate\":\"1\",\"heightRate\":\"1\"}");
        assertEquals(2, count(frame, LinearLayout.class));
        bridge(frame, "closeAd", "5");
        // Closing by style 5 removes every container, including the one the type 4 ad added.
        assertEquals(0, count(frame, LinearLayout.class));
    }

    /**
     * Wraps the scene entries in the APIDATA.scenesAdLists shape and commits them, so they are
     * stored before the view reads the configuration.
     */
    private static void config(String scenes) {
        SharedPreferencesUtil.getInstance().commitValue("configdata",
                "{\"APIDATA\":{\"scenesAdLists\":[" + scenes + "]}}");
    }

    /**
     * Starts the server first so showGamePage has a base URL to load. Each call sets a fresh frame
     * as the activity's content, so a view from an earlier game never shares it.
     */
    private FrameLayout open(AdcdnWebView view, String game) {
        AppServer.start();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        view.showGamePage(activity, frame, game);
        Pages.runDueTasks();
        return frame;
    }

    /** Calls a bridge handler of the game view, as the game page does. */
    private void bridge(FrameLayout frame, String handler, String data) throws Exception {
        ((AdcdnWebView) frame.getChildAt(0)).getLocalMessageHandlers().get(handler).handler(activity, data, null);
        // Runs the work the handler posted, so the view changes are in place before count looks at
        // them.
        Pages.runDueTasks();
    }

    /** The frame's children of this type, and those inside its LinearLayouts. */
    private static int count(ViewGroup frame, Class<? extends View> type) {
        int n = 0;
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            n += type.isInstance(child) ? 1 : 0;
            // Searches nested LinearLayouts at any depth for ads of the given type. When
            // LinearLayout is itself the type, it does not descend, so only the frame's own
            // containers are counted. For example, a banner inside one container counts as 1
            // AdcdnBannerView and 1 LinearLayout.
            if (child instanceof LinearLayout && type != LinearLayout.class) {
                n += count((ViewGroup) child, type);
            }
        }
        return n;
    }
}
