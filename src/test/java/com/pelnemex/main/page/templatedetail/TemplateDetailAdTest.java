/*
 * Robolectric tests of the ad flows around a template: the reward video shown before a save, and
 * the interstitial on the template page and in the widget editor. Each test sets the app_type
 * meta-data to "wallpaper" and sets it back to "widget" afterwards. serve publishes slot and
 * switch JSON for app key "456", reloads both and initializes the ad SDKs. A test opens
 * TemplateDetailActivity, taps save and accepts the prompt. It then builds the
 * TTRewardExpressVideoActivity that the page started and drives its countdown overlay with
 * real-time waits, checking UseAdManager's unlock record, the stored row and the start of
 * MainActivity.
 */
package com.pelnemex.main.page.templatedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adcdn.sdk.kit.ad.video.AdcdnVideoView;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bytedance.sdk.openadsdk.activity.base.TTRewardExpressVideoActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.ads.adcdn.AdsConfigLoader;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.page.MainActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;
import com.pelnemex.widgets.page.edit.WidgetEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import app.ads.AdSdkInitializer;
import app.ads.AdViewIds;
import app.ads.slot.SlotLoader;
import app.config.UseAdManager;
import app.dialog.ConfirmDialog;
import app.res.ids.IdRes;
import app.res.ids.StringRes;

/** The reward video that unlocks saving a template for 24 h, as the wallpaper app shows it. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDetailAdTest {

    /**
     * Slot 10041 has only platform 1; serve places this entry inside its slots object.
     */
    private static final String REWARD_SLOT = "\"10041\":{\"platforms\":[{\"platform\":1,\"slotid\":\"tt-reward\"}]}";
    /**
     * With the save_reward switch off, saving uses the strategy reward of slot 10041 in its own
     * activity instead of an AdcdnVideoView.
     */
    private static final String SAVE_REWARD_OFF = "{\"456\":[{\"position\":\"save_reward\",\"switch_value\":{\"has_ads\":false}}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same scheme as TemplateDetailActivityTest but offset from 200000, so the ids of the two
     * classes never meet; a nanoTime of 9876543210 gives 243210.
     */
    private final int id = 200000 + (int) (System.nanoTime() % 100000);
    /** The reward video activity last shown. */
    private ActivityController<TTRewardExpressVideoActivity> shown;

    @Before
    public void setUp() {
        AppServer.start();
        // "wallpaper" selects the reward flow this class describes, and serveNoAds sets the type
        // back to "widget".
        appType("wallpaper");
        serve(REWARD_SLOT, SAVE_REWARD_OFF);
    }

    @After
    public void serveNoAds() {
        // Restores the type, empties both ad files and reloads them, so later tests inherit
        // neither the wallpaper type nor these slots.
        appType("widget");
        AppServer.setData("ad_slots.json", null);
        AppServer.setData("ad_switches.json", null);
        load();
    }

    private void appType(String type) {
        // Writes into the package info Robolectric keeps for the app; metaData must already be
        // non-null or this line throws.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("app_type", type);
    }

    /** Serves these slots and switches and loads them as the splash page does, SDK init included. */
    private static void serve(String slots, String switches) {
        // Wraps the given slot entries under app key "456" with the app id "tt-app" for platform
        // 1, so callers pass only the slot entries.
        AppServer.setData("ad_slots.json", JsonParser.parseString("{\"456\":{\"apps\":{\"1\":\"tt-app\"},\"slots\":{"
                + slots + "}}}"));
        AppServer.setData("ad_switches.json", JsonParser.parseString(switches));
        load();
        AdSdkInitializer.getInstance().initialize();
    }

    private static void load() {
        // One flag per loader; each callback sets its flag whatever the result, so the wait ends
        // once both have answered.
        boolean[] loaded = new boolean[2];
        SlotLoader.asyncLoadSlotsInfo("456", ok -> loaded[0] = true);
        AdsConfigLoader.loadSwitchInfo("456", info -> loaded[1] = true);
        waitFor(() -> loaded[0] && loaded[1]);
    }

    /** The overlay's countdown ticks on a real timer, so this waits in real time (up to 15 s). */
    private static void waitFor(BooleanSupplier condition) {
        // 300 rounds with a 50 ms sleep each give the 15 s limit; each round first runs the due
        // tasks so posted work can progress.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Pages.runDueTasks();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted sleep fails the test as an AssertionError instead of a checked
                // exception that every caller would have to declare.
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition still false after 15 s fails here.
        assertTrue(condition.getAsBoolean());
    }

    private static BooleanSupplier after(long millis) {
        // The end time is fixed when after() is called, not when the supplier is first asked:
        // after(1200) made at t=0 turns true at t=1200 ms.
        long end = System.currentTimeMillis() + millis;
        return () -> System.currentTimeMillis() >= end;
    }

    private TemplateDetailActivity open() {
        WidgetTemplate template = new Gson().fromJson("{\"id\":" + id + ",\"title\":\"t" + id + "\",\"vip\":0}",
                WidgetTemplate.class);
        TemplateDetailActivity page = Robolectric.buildActivity(TemplateDetailActivity.class,
                new Intent(app, TemplateDetailActivity.class).putExtra("template_key", template)).setup().get();
        Pages.runDueTasks();
        return page;
    }

    /** Taps save and accepts the "watch an ad to unlock" prompt. */
    private static void saveWithAd(TemplateDetailActivity page) {
        page.findViewById(ViewIds.detailText).performClick();
        Pages.runDueTasks();
        // The save prompt is the latest dialog, and its confirm button asks for the reward ad.
        ShadowDialog.getLatestDialog().findViewById(IdRes.confirm).performClick();
        Pages.runDueTasks();
    }

    /** Starts the ad activity that the page asked for, with its countdown overlay. */
    private Activity showRewardVideo(TemplateDetailActivity page) {
        // peekNextStartedActivity waits without taking the intent off the queue;
        // getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent ad = shadowOf(page).getNextStartedActivity();
        assertEquals(TTRewardExpressVideoActivity.class.getName(), ad.getComponent().getClassName());
        // Robolectric only records the started intent, so the activity is built from it by hand;
        // shown keeps the controller so a test can pause, stop and destroy it.
        shown = Robolectric.buildActivity(TTRewardExpressVideoActivity.class, ad).setup();
        Activity video = shown.get();
        // The icon appears once the countdown overlay is attached, which the tests take as the
        // sign the video is ready.
        waitFor(() -> video.findViewById(AdViewIds.iconId) != null);
        return video;
    }

    private boolean stored() {
        for (UserWidgetInfo info : UserWidgetInfoManager.getInstance(app)
                .queryByUserId(UserWidgetInfoManager.getUserId(app))) {
            if (info.getType() == 0 && info.getWidgetId() == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void watchingToTheUnlockPointRecordsA24hUnlockAndSavesOnce() {
        TemplateDetailActivity page = open();
        saveWithAd(page);
        Activity video = showRewardVideo(page);

        View skip = video.findViewById(AdViewIds.skipId);
        // Skip shows only when the countdown reaches the unlock point, so this wait runs in real
        // time.
        waitFor(() -> skip.getVisibility() == View.VISIBLE);
        skip.performClick();
        // The unlock is recorded for this id under "template"; the later check on "widget" shows
        // it is not recorded for the other kind.
        waitFor(() -> UseAdManager.getInstance().hasActiveAd(id, "template"));
        Pages.runDueTasks();

        assertTrue(video.isFinishing());
        assertTrue(stored());
        assertFalse(UseAdManager.getInstance().hasActiveAd(id, "widget"));
        // Taking the MainActivity intent here means the following assertNull sees only a second
        // start.
        Intent main = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("tab_key", -1));
        // The ad's own close after the unlock reports no second result.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void backBeforeTheUnlockAsksToKeepWatchingAndGivingUpSavesNothing() {
        TemplateDetailActivity page = open();
        saveWithAd(page);
        Activity video = showRewardVideo(page);
        // The countdown bar keeps its 48dp height over the video.
        assertEquals(Math.round(48 * video.getResources().getDisplayMetrics().density),
                video.findViewById(AdViewIds.containerId).getHeight());

        // Before the unlock the icon acts as back and opens a ConfirmDialog titled with
        // rewardTipTitle.
        video.findViewById(AdViewIds.iconId).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof ConfirmDialog && ask.isShowing());
        assertEquals(video.getString(StringRes.rewardTipTitle), ((TextView) ask.findViewById(IdRes.title)).getText().toString());
        // Cancel gives up watching: the video finishes, no unlock is recorded, nothing is stored
        // and MainActivity does not start.
        ask.findViewById(IdRes.cancel).performClick();
        Pages.runDueTasks();

        assertTrue(video.isFinishing());
        assertFalse(UseAdManager.getInstance().hasActiveAd(id, "template"));
        assertFalse(stored());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The countdown ends with the ad's activity.
        shown.pause().stop().destroy();
        TextView count = video.findViewById(AdViewIds.titleId);
        // Reads the countdown text 1.2 s after the destroy and again 2.5 s later; equal texts show
        // the timer stopped along with the activity.
        waitFor(after(1200));
        String left = count.getText().toString();
        waitFor(after(2500));
        assertEquals(left, count.getText().toString());
    }

    @Test
    public void theAdcdnRewardShowsUnlessItsSwitchIsOffThenTheStrategyRewardRuns() {
        // With the switch on, the reward is an AdcdnVideoView added as the last child of the
        // page's content, and no activity is started.
        serve(REWARD_SLOT, "{\"456\":[{\"position\":\"save_reward\",\"switch_value\":{\"has_ads\":true}}]}");
        TemplateDetailActivity withAdcdn = open();
        saveWithAd(withAdcdn);
        ViewGroup content = withAdcdn.findViewById(android.R.id.content);
        waitFor(() -> content.getChildAt(content.getChildCount() - 1) instanceof AdcdnVideoView);
        assertNull(shadowOf(withAdcdn).getNextStartedActivity());

        // Serving the switch off again reloads the config, so the next page falls back to the
        // strategy reward in its own activity.
        serve(REWARD_SLOT, SAVE_REWARD_OFF);
        TemplateDetailActivity page = open();
        saveWithAd(page);
        // The strategy's video plays in its activity; closing it ends the flow.
        showRewardVideo(page).finish();
        Pages.runDueTasks();
    }

    @Test
    public void theServedInterstitialShowsOnTheTemplatePageAndTheEditorUntilTheyClose() {
        // Without slot 10042 the content view holds only the page layout, a single child.
        ViewGroup plain = open().findViewById(android.R.id.content);
        Pages.runDueTasks();
        assertEquals(1, plain.getChildCount());

        // Slot 10042 serves an interstitial, which the page adds as a second child of its content.
        serve(REWARD_SLOT + ",\"10042\":{\"platforms\":[{\"platform\":1,\"slotid\":\"tt-inter\"}]}", SAVE_REWARD_OFF);
        ViewGroup detail = open().findViewById(android.R.id.content);
        waitFor(() -> detail.getChildCount() == 2);

        Bundle extras = new Bundle();
        extras.putParcelable("widget_key", new Gson().fromJson("{\"id\":7,\"title\":\"w\",\"type\":1,\"color\":-14776091,\"widgetSize\":2,\"dataId\":-1}",
                Widget.class));
        // The route's start is recorded on the application, which is why the intent is read from
        // shadowOf(app).
        ARouter.getInstance().build("/widget/widgetEditPage").with(extras).navigation();
        ActivityController<WidgetEditActivity> editor = Robolectric.buildActivity(WidgetEditActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        ViewGroup content = editor.get().findViewById(android.R.id.content);
        waitFor(() -> content.getChildCount() == 2);
        // Destroying the editor must remove the interstitial, leaving content with its single
        // layout child.
        editor.pause().stop().destroy();
        assertEquals(1, content.getChildCount());
    }
}
