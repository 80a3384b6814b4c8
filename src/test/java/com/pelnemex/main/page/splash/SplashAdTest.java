/*
 * Robolectric tests of the splash screen's ad flow against the local AppServer, which serves ad
 * switches and slot configs as JSON files that each test sets. setUp starts the server, grants
 * READ_PHONE_STATE, serves a switch that turns off the splash position for app key "456", and
 * waits for AdsConfigLoader to load it. serveNoAds clears both files and reloads the slots, so
 * later tests see no ads. The tests serve slot 10040 with chosen platforms, launch SplashActivity
 * as the launcher would, and check that MainActivity follows, that failed platform loads are
 * tracked, or that a refused slot pull reports false.
 */
package com.pelnemex.main.page.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pelnemex.baselib.ads.adcdn.AdsConfigLoader;
import com.pelnemex.main.R;
import com.pelnemex.main.page.MainActivity;
import com.pelnemex.server.AppServer;

import com.pelnemex.test.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import app.ads.slot.SlotLoader;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Before
    public void setUp() {
        AppServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The adcdn splash is switched off, so the strategy ads of slot 10040 show.
        serve("ad_switches.json", "{\"456\":[{\"position\":\"splash\",\"switch_value\":{\"has_ads\":false}}]}");
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        boolean[] loaded = new boolean[1];
        AdsConfigLoader.loadSwitchInfo("456", info -> loaded[0] = true);
        Pages.waitUntil(() -> loaded[0]);
    }

    @After
    public void serveNoAds() {
        AppServer.setData("ad_slots.json", null);
        AppServer.setData("ad_switches.json", null);
        boolean[] loaded = new boolean[1];
        // The callback sets the flag whatever result it gets, so the wait ends even when the
        // emptied files make the load fail; the slot state is reset for the next test.
        SlotLoader.asyncLoadSlotsInfo("456", ok -> loaded[0] = true);
        Pages.waitUntil(() -> loaded[0]);
    }

    @Test
    public void theServedSplashAdShowsAndThenTheMainPageOpens() {
        serve("ad_slots.json", "{\"456\":{\"apps\":{\"1\":\"tt-app\"},"
                + "\"slots\":{\"10040\":{\"platforms\":[{\"platform\":1,\"slotid\":\"tt-splash\"}]}}}}");
        Activity splash = launch();
        ViewGroup adContainer = splash.findViewById(R.id.headerLayout);

        // The ad view is added to headerLayout once the served slot loads, so a non-empty
        // container shows the ad was placed.
        Pages.waitUntil(() -> adContainer.getChildCount() > 0);

        // waitForStart returns the Intent the splash started; the test passes only if that Intent
        // is for MainActivity, reached after the ad.
        assertEquals(MainActivity.class.getName(), Pages.waitForStart(splash).getComponent().getClassName());
    }

    @Test
    public void aFailingPlatformFallsBackToTheNextAndEachLoadIsTracked() {
        // Neither Baidu (3) nor GDT (2) has an app id, so both fail to load.
        serve("ad_slots.json", "{\"456\":{\"apps\":{},\"slots\":{\"10040\":{\"platforms\":["
                + "{\"platform\":3,\"slotid\":\"bd-splash\"},{\"platform\":2,\"slotid\":\"gdt-splash\"}]}}}}");
        // Baseline of track requests, so subList(before, now) keeps only the events this launch
        // sent.
        int before = AppServer.requests("logstores/events/track").size();
        Activity splash = launch();

        assertEquals(MainActivity.class.getName(), Pages.waitForStart(splash).getComponent().getClassName());
        Set<String> failedPlatforms = new HashSet<>();
        for (RecordedRequest event : AppServer.requests("logstores/events/track").subList(before,
                AppServer.requests("logstores/events/track").size())) {
            // An event counts as a failed load when ad_action is "load", ad_id is slot 10040 and
            // ad_status is "0"; the set drops repeats from the same platform.
            if ("load".equals(event.getRequestUrl().queryParameter("ad_action"))
                    && "10040".equals(event.getRequestUrl().queryParameter("ad_id"))
                    && "0".equals(event.getRequestUrl().queryParameter("ad_status"))) {
                failedPlatforms.add(event.getRequestUrl().queryParameter("ad_platform"));
            }
        }
        // Tracking numbers Baidu 2 and GDT 3.
        assertEquals(Set.of("2", "3"), failedPlatforms);
    }

    @Test
    public void aSlotPullThatTheServerRefusesIsReportedAsFailed() {
        // The route answers 503 for the "refused" key, so the pull reaches the server but gets an
        // error status back.
        AppServer.route("monetizing/slots/refused", r -> AppServer.status(503, "unavailable"));
        // A Boolean array starts as null, so null means no answer yet and cannot be mistaken for a
        // false result.
        Boolean[] loaded = new Boolean[1];
        SlotLoader.asyncLoadSlotsInfo("refused", ok -> loaded[0] = ok);
        Pages.waitUntil(() -> loaded[0] != null);
        assertFalse(loaded[0]);
    }

    private static Activity launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER mimics a launch from the launcher; setup() drives the
        // activity through create, start and resume.
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void serve(String file, String json) {
        // Parses first, so a malformed literal fails here with a Gson exception rather than later
        // at the server.
        JsonElement content = JsonParser.parseString(json);
        AppServer.setData(file, content);
    }
}
