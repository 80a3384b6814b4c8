package com.android.adcdn.sdk.utils.webview.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdcdnWebViewTest {

    @Test
    public void theGamePageLoadsFromTheServerWithItsBridgeHandlers() {
        String base = AppServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);

        new AdcdnWebView(activity).showGamePage(activity, frame, "g1");
        Pages.runDueTasks();

        AdcdnWebView game = (AdcdnWebView) frame.getChildAt(0);
        assertTrue(shadowOf(game).getLastLoadedUrl().startsWith(base + "?game_sn=g1&device_sn="));
        assertEquals(Set.of("openAd", "closeAd", "closeGame", "openPage", "copy", "preloadAd"),
                game.getLocalMessageHandlers().keySet());
    }
}
