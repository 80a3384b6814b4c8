/*
 * Robolectric tests of the works page and the template detail it opens. Each test saves widgets or
 * templates for the current user through UserWidgetInfoManager, with images served by the
 * AppServer, then commits the ARouter works fragment into a bare FragmentActivity and lays its
 * list out by hand before acting on rows. The detail tests go on from a template row to
 * WidgetDetailActivity, where the wallpaper buttons, the widget-added broadcast and the tutorial
 * link are checked. removeEarlierWorks runs first so every test sees only its own rows.
 */
package com.pelnemex.works;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.api.bean.WidgetTemplate;
import com.pelnemex.baselib.appwidget.receiver.AddWidgetReceiver;
import com.pelnemex.baselib.database.manager.UserWidgetInfoManager;
import com.pelnemex.baselib.database.model.UserWidgetInfo;
import com.pelnemex.main.page.home.HomeViewModel;
import com.pelnemex.server.AppServer;
import com.pelnemex.widgets.page.edit.WidgetEditActivity;
import com.pelnemex.works.page.tutorial.TutorialActivity;
import com.pelnemex.works.page.widgetdetail.WidgetDetailActivity;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import com.pelnemex.test.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import app.config.WidgetTutorialManager;
import app.res.ids.StringRes;
import app.state.UserStateObservable;

@RunWith(RobolectricTestRunner.class)
public class WorksPageTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The database outlives a test in this host: earlier tests' works are removed the app's way. */
    @Before
    public void removeEarlierWorks() {
        UserWidgetInfoManager works = UserWidgetInfoManager.getInstance(app);
        // Only the current user's id is cleared, which is the id every test saves under and the
        // works page lists.
        for (UserWidgetInfo info : works.queryByUserId(UserWidgetInfoManager.getUserId(app))) {
            works.delete(info);
        }
    }

    @Test
    public void savedTemplateAndWidgetAreListedNewestFirstAndTheTemplateOpensItsDetail() throws Exception {
        String base = AppServer.start();
        String user = UserWidgetInfoManager.getUserId(app);
        UserWidgetInfoManager.getInstance(app).saveTemplate(user, template(base, 901, "春日模板"));
        // The 5 ms pause gives the two saves different times, so newest first has a fixed order:
        // the widget saved second is row 0.
        Thread.sleep(5);
        UserWidgetInfoManager.getInstance(app).saveWidget(user, widget(base, "晴天组件"));

        FragmentActivity host = openWorksPage();
        RecyclerView rows = rows(host);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("晴天组件", title(rows, 0));
        assertEquals("春日模板", title(rows, 1));
        assertEquals(View.GONE, host.findViewById(IdRes.emptyView).getVisibility());

        row(rows, 1).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(WidgetDetailActivity.class.getName(), detail.getComponent().getClassName());
        WidgetTemplate opened = detail.getParcelableExtra("widget_template_key");
        assertEquals("春日模板", opened.getTitle());

        // Row 0, the widget, opens the editor instead, so the kind of row decides which page
        // starts.
        row(rows, 0).performClick();
        Intent editor = shadowOf(host).getNextStartedActivity();
        assertEquals(WidgetEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("晴天组件", ((Widget) editor.getParcelableExtra("widget_key")).getTitle());
    }

    @Test
    public void widgetsWithTheSameTitleKeepTheirNumbersWhenTheirRowsAreBoundAgain() throws Exception {
        String base = AppServer.start();
        String user = UserWidgetInfoManager.getUserId(app);
        UserWidgetInfoManager.getInstance(app).saveWidget(user, widget(base, "晴天组件"));
        Thread.sleep(5);
        // Two saves with the same title: the newer, at row 0, shows a 1 appended, and the older
        // keeps the bare title.
        UserWidgetInfoManager.getInstance(app).saveWidget(user, widget(base, "晴天组件"));

        FragmentActivity host = openWorksPage();
        RecyclerView rows = rows(host);
        assertEquals("晴天组件1", title(rows, 0));
        assertEquals("晴天组件", title(rows, 1));
        // Binding both rows again must give the same numbers, so the suffix cannot depend on bind
        // order; layout does the rebinding.
        rows.getAdapter().notifyItemRangeChanged(0, 2);
        layout(rows);
        assertEquals("晴天组件1", title(rows, 0));
        assertEquals("晴天组件", title(rows, 1));
    }

    @Test
    public void deletingARowRemovesItFromThePageAndTheDatabase() throws Exception {
        String base = AppServer.start();
        String user = UserWidgetInfoManager.getUserId(app);
        UserWidgetInfoManager.getInstance(app).saveWidget(user, widget(base, "要删的组件"));

        FragmentActivity host = openWorksPage();
        RecyclerView rows = rows(host);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The delete button is in the swipe menu beside the row: find returns the first
        // SwipeMenuView with children, and its first child is clicked.
        SwipeMenuView menu = find(rows.findViewHolderForAdapterPosition(0).itemView, SwipeMenuView.class);
        menu.getChildAt(0).performClick();
        // idle runs the whole main queue, so the removal and the empty view's update are done
        // before the checks.
        idle();

        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(IdRes.emptyView).getVisibility());
        List<UserWidgetInfo> left = UserWidgetInfoManager.getInstance(app).queryByUserId(user);
        for (UserWidgetInfo info : left) {
            // Other rows may stay; none may carry the deleted title.
            assertTrue(!"要删的组件".equals(UserWidgetInfoManager.toWidget(info).getTitle()));
        }
    }

    @Test
    public void theSavedTemplatesPicturesBecomeTheWallpaperAndTheLockScreen() throws Exception {
        String base = AppServer.start();
        // openDetail saves template 902, whose wallpaper and lock-screen images are served by
        // base, and opens its detail.
        WidgetDetailActivity detail = openDetail(base).get();
        RecyclerView rows = detail.findViewById(IdRes.recyclerView);
        // Laid out by hand so view holders exist for positions 0 and 1.
        layout(rows);
        // Six rows for the template; row 1 is labelled as the wallpaper, and row 0 sets the lock
        // screen below.
        assertEquals(6, rows.getAdapter().getItemCount());
        assertEquals("壁纸", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.tv_label)).getText().toString());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(IdRes.actionButton).performClick();
        String done = app.getString(StringRes.setWallpaperSuccess);
        TextView tip = detail.findViewById(IdRes.subtitleText);
        // Setting the wallpaper takes several looper rounds, so the test waits until Robolectric's
        // WallpaperManager holds a system bitmap and the subtitle shows the success text.
        Pages.waitUntil(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                && done.equals(tip.getText().toString()));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(IdRes.actionButton).performClick();
        Pages.waitUntil(() -> shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void theDetailPageLinksToTheTutorialAndShowsTheWidgetAddedTipUntilItIsClosed() throws Exception {
        String base = AppServer.start();
        // Running HomeViewModel's onCreate is what fills WidgetTutorialManager here; the wait
        // makes sure tutorial 1 is there before the detail page links to it.
        new HomeViewModel(app).onCreate();
        Pages.waitUntil(() -> WidgetTutorialManager.getInstance().getTutorialById(1) != null);
        // Observer count before the detail page registers, compared once it is destroyed.
        int observers = UserStateObservable.getInstance().countObservers();
        ActivityController<WidgetDetailActivity> detailPage = openDetail(base);
        WidgetDetailActivity detail = detailPage.get();

        // An explicit broadcast to AddWidgetReceiver, after which the detail page is expected to
        // show the widget_added text in its subtitle.
        app.sendBroadcast(new Intent(app, AddWidgetReceiver.class));
        idle();
        assertEquals(app.getString(StringRes.widget_added),
                ((TextView) detail.findViewById(IdRes.subtitleText)).getText().toString());

        detail.findViewById(IdRes.locationText).performClick();
        idle();
        // The tutorial is started from the application context, so its intent is on the
        // application's queue.
        Intent tutorial = shadowOf(app).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        TutorialActivity page = Robolectric.buildActivity(TutorialActivity.class, tutorial).setup().get();
        assertEquals("如何添加小组件", ((TextView) page.findViewById(IdRes.titleText)).getText().toString());

        // A closed detail page no longer listens for the widget-added state.
        detailPage.pause().stop().destroy();
        // Equal counts mean the destroyed page removed the observer it had added.
        assertEquals(observers, UserStateObservable.getInstance().countObservers());
    }

    /**
     * Taps row 0, which is the template just saved, and sets up the detail activity from the
     * started intent; the controller is returned so a test can close it later.
     */
    private ActivityController<WidgetDetailActivity> openDetail(String base) throws Exception {
        UserWidgetInfoManager.getInstance(app).saveTemplate(UserWidgetInfoManager.getUserId(app),
                template(base, 902, "夏日模板"));
        FragmentActivity host = openWorksPage();
        RecyclerView rows = rows(host);
        row(rows, 0).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<WidgetDetailActivity> detail = Robolectric.buildActivity(WidgetDetailActivity.class, intent).setup();
        idle();
        return detail;
    }

    /**
     * Built from JSON like a server answer; every image field points under base + images/, with
     * the two portrait pictures as wallpaper and lock screen. The title is pasted in unescaped, so
     * it must not contain a quote.
     */
    private static WidgetTemplate template(String base, int id, String title) {
        return new Gson().fromJson("{\"id\":" + id + ",\"title\":\"" + title + "\",\"vip\":0,"
                + "\"component_small_url\":\"" + base + "images/blue_square.png\","
                + "\"component_small_two_url\":\"" + base + "images/green_square.png\","
                + "\"component_medium_url\":\"" + base + "images/blue_wide.png\","
                + "\"component_large_url\":\"" + base + "images/blue_square.png\","
                + "\"wallpaper_url\":\"" + base + "images/blue_portrait.png\","
                + "\"lockscreen_url\":\"" + base + "images/green_portrait.png\"}", WidgetTemplate.class);
    }

    /**
     * Only the title varies: id 77, type 1, size 2, dataId -1 and the red_square image are the
     * same for every call.
     */
    private static Widget widget(String base, String title) {
        Widget widget = new Widget();
        widget.setId(77);
        widget.setTitle(title);
        widget.setType(1);
        widget.setWidgetSize(2);
        widget.setComponent_small_url(base + "images/red_square.png");
        widget.setDataId(-1L);
        return widget;
    }

    private static FragmentActivity openWorksPage() {
        Fragment page = (Fragment) ARouter.getInstance().build("/works/worksPage").navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The looper is idled first so the saved rows reach the list before it is laid out.
        idle();
        // Laid out at a fixed 1080 by 4000 so every row these tests touch has a view holder.
        layout(rows(host));
        return host;
    }

    private static RecyclerView rows(FragmentActivity host) {
        return host.findViewById(IdRes.swipeRecyclerView);
    }

    /** The row as the item layout made it (the swipe menu wraps it). */
    private static View row(RecyclerView rows, int position) {
        return (View) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(IdRes.tv_title).getParent();
    }

    private static String title(RecyclerView rows, int position) {
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(IdRes.tv_title))
                .getText().toString();
    }

    /**
     * EXACTLY specs force the size, and 4000 px of height holds all rows these tests create, so
     * none is recycled out of view.
     */
    private static void layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 4000);
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // A match counts only if it has children, so an empty view of the type is passed over; the
        // search is depth-first, in child order.
        if (type.isInstance(view) && ((ViewGroup) view).getChildCount() > 0) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        // null when no such view with children exists; callers dereference the result at once and
        // would then fail.
        return null;
    }

    private static void idle() {
        // Runs everything due now on the main looper, without the 200-task cap of
        // Pages.runDueTasks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
