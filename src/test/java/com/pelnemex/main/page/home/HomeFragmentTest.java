/*
 * Robolectric tests of the home page, each shown at the route "/home/homePage" against the local
 * AppServer that is started before every test. One test taps the second tag and checks the
 * ViewPager, the selected tag and the template page's category tabs. Another flips the pager so
 * the template page resumes twice, then checks the categories are not doubled. The last posts a
 * sticky TabEvent before the page exists and checks that the page opens on that sub page.
 */
package com.pelnemex.main.page.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.main.R;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.event.TabEvent;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() {
        AppServer.start();
    }

    @Test
    public void tappingTheTemplateTagShowsTheTemplatePageWithItsCategories() {
        Fragment home = Pages.show("/home/homePage", null);
        RecyclerView tags = home.getView().findViewById(ViewIds.list);
        ViewPager pager = home.getView().findViewById(ViewIds.viewPager);
        // The tag list fills asynchronously, so the holder at position 1 may be null right after
        // the page shows, and reading itemView from it would then throw a NullPointerException.
        Pages.waitUntil(() -> tags.findViewHolderForAdapterPosition(1) != null);

        tags.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Runs the tasks due after the click, such as the pager's page change, before the
        // assertions read the state.
        Pages.runDueTasks();

        assertEquals(1, pager.getCurrentItem());
        assertTrue(tags.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.home_tag_title).isSelected());
        // Position 1 of the tag list and position 1 of the pager both stand for the template page.
        Fragment templatePage = ((HomePagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(templatePage.isResumed());
        // One tab per template category of the server ("image" type: 热门, 简约).
        SlidingTabLayout tabs = templatePage.getView().findViewById(ViewIds.tabLayout);
        // Waits for exactly two tabs, one per category served, before the first title is compared.
        Pages.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("热门", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void theTemplatePageShownTwiceBeforeItsCategoriesArriveHasOnePagePerCategory() {
        Fragment home = Pages.show("/home/homePage", null);
        ViewPager pager = home.getView().findViewById(ViewIds.viewPager);
        // Baseline of category requests already made, so the later wait compares against it and
        // not against an absolute count that earlier loading could change.
        int asked = AppServer.requests("base/support/apps/categories").size();
        // Swiping to the template page, back and to it again resumes it twice, so it asks twice.
        pager.setCurrentItem(1, false);
        pager.setCurrentItem(0, false);
        pager.setCurrentItem(1, false);
        Fragment templatePage = ((HomePagerAdapter) pager.getAdapter()).getItem(1);
        SlidingTabLayout tabs = templatePage.getView().findViewById(ViewIds.tabLayout);
        // Both resumes must have sent their request: the baseline plus 2.
        Pages.waitUntil(() -> AppServer.requests("base/support/apps/categories").size() == asked + 2);
        // A further second of real time lets any late answer arrive, so a page that added
        // categories once per answer would show more than 2 tabs.
        long end = System.currentTimeMillis() + 1000;
        Pages.waitUntil(() -> System.currentTimeMillis() > end);
        assertEquals(2, tabs.getTabCount());
        // The inner pager's adapter must also hold one page per category, not only the tab strip.
        assertEquals(2, ((ViewPager) templatePage.getView().findViewById(ViewIds.viewPager)).getAdapter().getCount());
    }

    @Test
    public void stickyTabEventSelectsTheSubPage() {
        // Posted sticky before the page exists, so the page can only see it by reading sticky
        // events when it registers.
        EventBus.getDefault().postSticky(new TabEvent(1));
        try {
            Fragment home = Pages.show("/home/homePage", null);
            ViewPager pager = home.getView().findViewById(ViewIds.viewPager);
            assertEquals(1, pager.getCurrentItem());
        } finally {
            // Removed in finally so the sticky event cannot select sub page 1 in later tests that
            // show the home page.
            EventBus.getDefault().removeStickyEvent(TabEvent.class);
        }
    }
}
