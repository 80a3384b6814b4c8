/*
 * Robolectric tests that call the app's shared helpers directly and check what a caller observes:
 * channel delivery order, click throttling, back-key reporting and the web view's settings,
 * bridge, loading and touch handling. The main looper is advanced by hand with idle or idleFor, so
 * delayed posts and toasts appear only after that step. The throttle test sleeps in real time and
 * takes over a second.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.lifecycle.LiveData;

import com.pelnemex.main.page.FixedWebView;
import com.pelnemex.mobile.ads.custom.CustomFrameLayout;
import com.pelnemex.server.AppServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.core.common.AppStrings;
import app.livedata.LiveEventBus;
import app.share.config.ClickThrottle;

/** The first commit's public pieces that no screen calls yet: what a caller gets from each. */
@RunWith(RobolectricTestRunner.class)
public class PublicPiecesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aChannelDeliversSetAndDelayedValuesInOrderAndOneKeyGivesOneChannel() {
        LiveEventBus bus = LiveEventBus.getInstance();
        // Both lookups with the key pieces must return the same channel object.
        LiveEventBus.ValueSink<Object> channel = bus.getChannel("pieces");
        assertSame(channel, bus.getTypedChannel("pieces", String.class));
        List<Object> seen = new ArrayList<>();
        ((LiveData<Object>) channel).observeForever(seen::add);

        // Values are posted in reverse order of delay: c at 400 ms, b at 200 ms, then a set at
        // once. After idling 400 ms the list reads a, b, c, so delivery follows the due time, not
        // the order of posting.
        channel.postValueDelayed("c", 400);
        channel.postValueDelayed("b", 200);
        channel.setValue("a");
        assertEquals(List.of("a"), seen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(List.of("a", "b", "c"), seen);
    }

    @Test
    public void aSecondClickWithinASecondIsIgnoredAndAnInactiveAccountIsRefusedWithItsToast() throws Exception {
        // The first call's result is not checked. The assertions start from a second click in the
        // same second, which returns true, meaning it is ignored.
        ClickThrottle.handleClick(app, true);
        assertTrue(ClickThrottle.handleClick(app, true));
        Thread.sleep(1001); // the throttle reads the wall clock
        assertFalse(ClickThrottle.handleClick(app, true));

        // With false as the second argument, the call returns true and, once the main looper runs,
        // shows the inactive-account hint as a toast.
        assertTrue(ClickThrottle.handleClick(app, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(AppStrings.inactiveHint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIsReportedOncePerPress() {
        CustomFrameLayout layout = new CustomFrameLayout(app);
        int[] backs = new int[1];
        layout.setKeyListener(() -> backs[0]++);

        // Only the first back key-down, with repeat count 0, counts. The repeated down (count 1),
        // the key-up and the volume key add nothing, which leaves the count at 1.
        layout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        layout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
        layout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        layout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 0));
        assertEquals(1, backs[0]);
    }

    @Test
    public void theWebViewRunsScriptsWithoutCacheAndLoadsThePageItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FixedWebView web = new FixedWebView(activity);
        WebSettings settings = web.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.getUseWideViewPort());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());

        ((FixedWebView.JsBridge) shadowOf(web).getJavascriptInterface("androidAPI")).showToast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());

        // AppServer.start() returns a URL string for the local test server; the test appends a
        // game_sn query to it.
        String page = AppServer.start() + "?game_sn=g1";
        web.loadUrl(page);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aDragInTheMiddleOfAnUnzoomedPageScrollsThePageAndNotItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] keptByWebView = new boolean[1];
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                keptByWebView[0] = disallow;
            }
        };
        FixedWebView web = new FixedWebView(activity) {
            // Content height is forced to 3000, so a page laid out 800 high and scrolled to 1000
            // can still scroll both up and down.
            @Override
            public int getContentHeight() {
                return 3000;
            }
        };
        parent.addView(web);
        web.layout(0, 0, 1080, 800);
        web.scrollTo(0, 1000);

        // The finger moves up 200 px inside the view. The web view must then ask its parent not to
        // intercept the gesture, which the overridden requestDisallowInterceptTouchEvent records.
        web.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500, 600, 0));
        web.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 500, 400, 0));
        assertTrue(keptByWebView[0]);
    }
}
