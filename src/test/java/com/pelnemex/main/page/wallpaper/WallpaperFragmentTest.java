/*
 * Robolectric tests of the wallpaper home page, opened through the route /home/wallpaperPage and
 * fed by AppServer. They check that the tab strip and ViewPager follow the category list the
 * server returns. They check that the first tab's grid loads 20 items and that a tap starts the
 * static detail activity with the tapped position, the loaded list and the category id. They also
 * check that each tab's adapter reports a full refresh first and then item-range inserts as the
 * grid is scrolled. Tests that override server data with setData reset it to null in finally, so
 * later tests see the default data.
 */
package com.pelnemex.main.page.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.adapter.WallpaperAdapter;
import com.pelnemex.main.page.wallpaper.detail.StaticWallpaperDetailActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperFragmentTest {

    @Test
    public void pageShowsTwoTabsAndTheStaticGridAndATapOpensTheDetailPage() {
        AppServer.start();
        Fragment page = Pages.show("/home/wallpaperPage", null);
        SlidingTabLayout tabs = page.getView().findViewById(ViewIds.tabLayout);
        // Tabs are filled only after the category list comes back, so the count is polled rather
        // than read at once; the default data yields two categories.
        Pages.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("静态壁纸", tabs.getTitleView(0).getText().toString());
        assertEquals("动态壁纸", tabs.getTitleView(1).getText().toString());

        ViewPager pager = page.getView().findViewById(ViewIds.viewPager);
        Fragment staticPage = ((HomePagerAdapter) pager.getAdapter()).getItem(0);
        Pages.waitUntil(() -> staticPage.getView() != null);
        SwipeRecyclerView grid = staticPage.getView().findViewById(ViewIds.recyclerView);
        // getOriginAdapter gives the WallpaperAdapter under any adapter SwipeRecyclerView puts
        // around it; 20 is the size of the first page loaded from the default data.
        Pages.waitUntil(() -> ((WallpaperAdapter) grid.getOriginAdapter()).getData().size() == 20);
        // A view holder for position 3 exists only once the grid has laid out that row, so
        // clicking before this wait would dereference null.
        Pages.waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaticWallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry the tapped position 3, all 20 loaded items and 21, the id of the
        // category the first tab was built from.
        assertEquals(3, detail.getIntExtra("wallpaper_key", -1));
        assertEquals(20, detail.getParcelableArrayListExtra("wallpaper_list_key").size());
        assertEquals(21, detail.getLongExtra("wallpaper_tag_id", 0));
    }

    @Test
    public void oneCategoryGivesOneTabAndItsStaticPage() {
        AppServer.start();
        // A one-element category list replaces the default, so the page must build exactly one tab
        // and one pager page.
        AppServer.setData("wallpaper_categories.json", JsonParser.parseString("[{\"id\": 21, \"title\": \"静态壁纸\"}]"));
        try {
            Fragment page = Pages.show("/home/wallpaperPage", null);
            SlidingTabLayout tabs = page.getView().findViewById(ViewIds.tabLayout);
            Pages.waitUntil(() -> tabs.getTabCount() == 1);
            ViewPager pager = page.getView().findViewById(ViewIds.viewPager);
            assertEquals(1, pager.getAdapter().getCount());
        } finally {
            // Resetting to null brings back the default data for later tests, even when an
            // assertion above fails.
            AppServer.setData("wallpaper_categories.json", null);
        }
    }

    @Test
    public void bothGridsAreToldOfTheFirstPageAndOfEachPageAppended() {
        String base = AppServer.start();
        JsonArray wallpapers = new JsonArray();
        // The category alternates between 21 and 22 with i % 2, so 90 items give 45 to each tab;
        // every item points at the same image on the running server.
        for (int i = 0; i < 90; i++) {
            wallpapers.add(JsonParser.parseString("{\"category\": " + (21 + i % 2) + ", \"wallpaper_url\": \"" + base + "images/red_portrait.png\"}"));
        }
        AppServer.setData("wallpapers.json", wallpapers);
        try {
            Fragment page = Pages.show("/home/wallpaperPage", null);
            ViewPager pager = page.getView().findViewById(ViewIds.viewPager);
            Pages.waitUntil(() -> pager.getAdapter().getCount() == 2);
            // 45 wallpapers a tab: a refresh of 20, then 20 more, then the last 5.
            assertEquals(List.of("all", "20+20", "40+5"), pageThrough(((HomePagerAdapter) pager.getAdapter()).getItem(0)));
            // Passing false switches tabs without the scroll animation, so the second tab becomes
            // current at once.
            pager.setCurrentItem(1, false);
            assertEquals(List.of("all", "20+20", "40+5"), pageThrough(((HomePagerAdapter) pager.getAdapter()).getItem(1)));
        } finally {
            AppServer.setData("wallpapers.json", null);
        }
    }

    /**
     * Registers an observer on one tab's WallpaperAdapter and drives the grid until it holds 20,
     * then 40, then 45 items. Each notification is returned as a string: "all" for onChanged,
     * start~count for a range change and start+count for an insert. The expected "all", "20+20",
     * "40+5" therefore means the first page is a full refresh and each later page is an insert at
     * the old end.
     */
    private static List<String> pageThrough(Fragment listPage) {
        Pages.waitUntil(() -> listPage.getView() != null);
        SwipeRecyclerView grid = listPage.getView().findViewById(ViewIds.recyclerView);
        WallpaperAdapter adapter = (WallpaperAdapter) grid.getOriginAdapter();
        List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told.add("all");
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add(positionStart + "~" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add(positionStart + "+" + itemCount);
            }
        });
        for (int size : new int[] {20, 40, 45}) {
            // The first page loads without help; each later page is requested by scrolling to the
            // last item the grid's adapter holds, which makes the grid load more.
            if (size > 20) {
                grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
            }
            // Each wait ends only when the adapter's data reaches that size, so the observer has
            // seen the notification for that page before the next scroll.
            Pages.waitUntil(() -> adapter.getData().size() == size);
        }
        return told;
    }
}
