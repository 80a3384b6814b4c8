/*
 * Tests home-screen widgets end to end through Robolectric's widget shadow. A user's saved widget
 * is picked for a bound widget id and its remote views are rendered. The update service rebuilds
 * those views on screen-on, and removing the widget drops it from the cache. Setup resets
 * WidgetManager's cached AppWidgetManager, empties the widget cache file and waits for a reload,
 * so each test starts with no placed widgets. Rendered views are read back from the shadow and
 * awaited with Pages.waitUntil. Pickers are driven by laying out their RecyclerView and clicking
 * the first row.
 */
package com.pelnemex.baselib.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.baselib.appwidget.bean.WidgetBean;
import com.pelnemex.baselib.appwidget.manager.WidgetManager;
import com.pelnemex.baselib.appwidget.receiver.ClickWidgetReceiver;
import com.pelnemex.baselib.appwidget.service.UpdateWidgetService;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.common.storage.FileStorage;
import com.pelnemex.server.AppServer;
import com.pelnemex.works.page.widgetlist.AddWidgetListActivity;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.res.ids.IdRes;
import app.res.ids.LayoutRes;

@RunWith(RobolectricTestRunner.class)
public class LauncherWidgetTest {

    /**
     * One day in seconds. Target dates are epoch seconds, so System.currentTimeMillis() / 1000 +
     * 10 * DAY + 60 lies ten days and one minute ahead.
     */
    private static final long DAY = 24L * 60 * 60;

    private Application app;
    private AppWidgetManager appWidgetManager;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host makes new system services for every test while WidgetManager keeps the first
        // AppWidgetManager it got for the process: forget it, as a new process would.
        Field cached = WidgetManager.class.getDeclaredField("appWidgetManager");
        cached.setAccessible(true);
        // The field is static, so it is set with a null receiver.
        cached.set(null, null);
        // Widgets placed by earlier tests of this run: the app's reload from an empty cache drops them.
        FileStorage.saveList(app, new java.util.ArrayList<>(), "widget_info.cache");
        CountDownLatch reloaded = new CountDownLatch(1);
        // Reloads widget state from the emptied cache. The latch counts down when the reload's
        // callback runs, and the wait is limited to five seconds.
        WidgetManager.initWidgetInfo(false, reloaded::countDown);
        assertTrue(reloaded.await(5, TimeUnit.SECONDS));
        // Fetched after the reset, so the test uses the instance of this test's host.
        appWidgetManager = AppWidgetManager.getInstance(app);
        widgets = shadowOf(appWidgetManager);
    }

    @Test
    public void aPlacedLargeWidgetShowsThePickedCountdownUntilItIsRemoved() throws Exception {
        String base = AppServer.start();
        Widget saved = new Widget();
        saved.setId(31);
        saved.setTitle("考试倒计时");
        saved.setType(2);
        saved.setColor(0xFF333333);
        // Ten days and one minute from now, which assertShowsCountdown expects to appear as the
        // ten-day text.
        saved.setTarget_date(System.currentTimeMillis() / 1000 + 10 * DAY + 60);
        // Size 0 is the size the large widget's picker is opened with, as the tap check below
        // shows, so this widget appears in that list.
        saved.setWidgetSize(0);
        saved.setComponent_large_url(base + "images/blue_square.png");
        saved.setDataId(-1L);
        // Saved under the current user's id, so the picker lists it as its only row.
        UserWidgetInfoManager.getInstance(app).saveWidget(UserWidgetInfoManager.getUserId(app), saved);

        // The launcher binds a new large widget: it shows the empty layout with its tap intent.
        int id = widgets.createWidget(LargeWidget.class, LayoutRes.tempActivity);
        // Waits for the app's first update to replace the bound layout with the empty one that
        // holds the image.
        Pages.waitUntil(() -> widgets.getViewFor(id).findViewById(IdRes.widgetImage) != null);
        View empty = widgets.getViewFor(id);
        assertNotNull(empty.findViewById(IdRes.widgetImage));
        // No title yet, because nothing has been picked for this id.
        assertTrue(empty.findViewById(IdRes.titleText) == null);

        // A tap on it opens the picker for large widgets.
        Intent tap = tapIntent(id);
        // The intent is delivered straight to the receiver, as the launcher's broadcast would
        // deliver it.
        new ClickWidgetReceiver().onReceive(app, tap);
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(AddWidgetListActivity.class.getName(), picker.getComponent().getClassName());
        // The picker is opened for size 0; -1 would mean the extra was missing.
        assertEquals(0, picker.getIntExtra("widget_size_key", -1));

        PowerManager power = (PowerManager) app.getSystemService(Context.POWER_SERVICE);
        // With the app already exempt from battery optimisation, picking goes ahead without the
        // settings request that the second test expects.
        shadowOf(power).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        AddWidgetListActivity list = Robolectric.buildActivity(AddWidgetListActivity.class, picker).setup().get();
        idle();
        RecyclerView rows = list.findViewById(com.pelnemex.works.IdRes.recyclerView);
        // Robolectric does not lay out views on its own, so the list is measured and laid out on a
        // 1080 by 1920 area to create its row views.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Exactly the one widget saved above is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        // The success message shows while the page is still open; the two-second idle then runs
        // its delayed finish.
        assertEquals("组件设置成功", ((TextView) list.findViewById(com.pelnemex.works.IdRes.subtitleText)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertTrue(list.isFinishing());

        Pages.waitUntil(() -> widgets.getViewFor(id).findViewById(IdRes.titleText) != null);
        assertShowsCountdown(widgets.getViewFor(id));
        // WidgetManager now holds a bean for this id, which the later reload and removal act on.
        assertTrue(WidgetManager.hasWidgetBean(id));

        // The service's reload at screen-on rebuilds it from widget_info.cache and pushes it again.
        appWidgetManager.updateAppWidget(id, new RemoteViews(app.getPackageName(), LayoutRes.emptyLarge));
        // startCommand(0, 1) passes no flags and start id 1; the service must move to the
        // foreground with this notification id.
        ServiceController<UpdateWidgetService> service = Robolectric.buildService(UpdateWidgetService.class).create().startCommand(0, 1);
        assertEquals(4112, shadowOf(service.get()).getLastForegroundNotificationId());
        // Screen-on is what starts the service's reload.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        Pages.waitUntil(() -> widgets.getViewFor(id).findViewById(IdRes.titleText) != null);
        assertShowsCountdown(widgets.getViewFor(id));
        // Destroyed so the service does not stay running after the test.
        service.destroy();

        // Removing it from the launcher drops it from the cache.
        Intent deleted = new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED);
        deleted.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Sent straight to this id's provider, as the launcher does when the widget is removed.
        widgets.getAppWidgetProviderFor(id).onReceive(app, deleted);
        // The removal runs on the widget jobs' thread: a reload queued after it sees it done.
        CountDownLatch reloaded = new CountDownLatch(1);
        WidgetManager.initWidgetInfo(false, reloaded::countDown);
        assertTrue(reloaded.await(5, TimeUnit.SECONDS));
        // Reads the file itself, so the removal is checked in storage and not only in memory.
        List<WidgetBean.LocalWidgetBean> cache = FileStorage.loadList(app, "widget_info.cache");
        for (WidgetBean.LocalWidgetBean bean : cache) {
            // Other entries may remain; only this id has to be gone.
            assertFalse(bean.getAppWidgetId() == id);
        }
        assertFalse(WidgetManager.hasWidgetBean(id));
    }

    @Test
    public void aCountdownWidgetAsksForTheBatteryExemptionBeforeItIsPlaced() throws Exception {
        String base = AppServer.start();
        Widget saved = new Widget();
        saved.setTitle("纪念日");
        saved.setType(3);
        saved.setColor(0xFFFFFFFF);
        // Size 2 uses the small image URL, and the picker below is opened with the same size.
        saved.setWidgetSize(2);
        saved.setComponent_small_url(base + "images/red_square.png");
        saved.setDataId(-1L);
        UserWidgetInfoManager.getInstance(app).saveWidget(UserWidgetInfoManager.getUserId(app), saved);

        // Opens the picker through its router path with size 2; the intent that gets started is
        // then used to build the activity.
        ARouter.getInstance().build("/works/widgetAddListPage").withInt("widget_size_key", 2).navigation();
        Intent picker = shadowOf(app).getNextStartedActivity();
        AddWidgetListActivity list = Robolectric.buildActivity(AddWidgetListActivity.class, picker).setup().get();
        idle();
        RecyclerView rows = list.findViewById(com.pelnemex.works.IdRes.recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        // No battery exemption is set here, so picking first starts the system request to ignore
        // battery optimisation for this package, for a result.
        Intent settings = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // After the two-second delay the same settings action is started once more and nothing
        // follows it; the page stays open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(settings.getAction(), shadowOf(list).getNextStartedActivity().getAction());
        assertNull(shadowOf(list).getNextStartedActivity());
        assertFalse(list.isFinishing());
    }

    @Test
    public void aCountdownWithoutAColourIsPlacedWithBlackText() throws Exception {
        Widget countdown = new Widget();
        countdown.setTitle("生日");
        countdown.setType(2);
        // Three days and one minute ahead; no colour is set on this widget.
        countdown.setTarget_date(System.currentTimeMillis() / 1000 + 3 * DAY + 60);
        countdown.setWidgetSize(0);
        countdown.setComponent_large_url(AppServer.start() + "images/blue_square.png");

        // The launcher binds a new widget, which leaves its id pending; the picked widget goes there.
        int id = widgets.createWidget(LargeWidget.class, LayoutRes.tempActivity);
        // Renders the widget directly, without the picker, into the id the launcher just bound.
        WidgetManager.updateWidgetAsync(app, countdown);
        Pages.waitUntil(() -> widgets.getViewFor(id).findViewById(IdRes.titleText) != null);
        TextView title = widgets.getViewFor(id).findViewById(IdRes.titleText);
        assertEquals("生日", title.getText().toString());
        // Opaque black, used because the widget has no colour of its own.
        assertEquals(0xFF000000, title.getCurrentTextColor());
    }

    private static void assertShowsCountdown(View view) {
        assertEquals("考试倒计时", ((TextView) view.findViewById(IdRes.titleText)).getText().toString());
        // Matches the target of ten days and one minute set in the first test.
        assertEquals("还有10天", ((TextView) view.findViewById(IdRes.dateText)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(IdRes.widgetImage)).getDrawable());
    }

    /** The intent behind the widget's tap, as the launcher would send it. */
    private static Intent tapIntent(int appWidgetId) {
        Application app = RuntimeEnvironment.getApplication();
        // FLAG_NO_CREATE only looks up an existing PendingIntent, here with the widget id as
        // request code. A null result would mean no tap intent was ever set for this widget.
        PendingIntent tap = PendingIntent.getBroadcast(app, appWidgetId, new Intent(app, ClickWidgetReceiver.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        assertNotNull(tap);
        // The shadow returns the intent wrapped in the PendingIntent, which is what the receiver
        // gets on a tap.
        return shadowOf(tap).getSavedIntent();
    }

    private static void idle() {
        // Runs every main-looper task that is due now, without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
