/*
 * Robolectric tests of the widget page: the ARouter fragment is committed into a bare
 * FragmentActivity, loads categories and their widgets from the AppServer, and shows the
 * categories as tabs and each category's widgets as a grid in a child fragment. The answers come
 * back asynchronously, so each test waits with Pages.waitUntil until the adapters are filled. grid
 * and title read the child pages' rows, and the second test reaches the page's view model by
 * reflection to count how often its category list is filled.
 */
package com.pelnemex.widgets.page.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelnemex.api.bean.Widget;
import com.pelnemex.server.AppServer;
import com.pelnemex.widget.R;
import com.pelnemex.widgets.page.edit.WidgetEditActivity;

import com.pelnemex.test.Pages;

import java.lang.reflect.Field;

import app.databinding.MainThreadListCallback;
import me.goldze.mvvmhabit.base.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class WidgetPageFragmentTest {

    private FragmentActivity host;
    private Fragment page;

    @Before
    public void setUp() {
        AppServer.start();
        // Unlike Pages.show, setUp does not drain the looper after the commit; each test waits for
        // what it needs.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        page = (Fragment) ARouter.getInstance().build("/widget/widgetPage").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
    }

    private RecyclerView grid(long category) {
        for (Fragment child : page.getChildFragmentManager().getFragments()) {
            // Children are matched by the category id under widget_type_key; one whose view is not
            // yet made is skipped, so null means not there yet and callers keep polling.
            if (child.getArguments().getLong("widget_type_key") == category && child.getView() != null) {
                return child.getView().findViewById(R.id.swipeRecyclerView);
            }
        }
        return null;
    }

    private static String title(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(com.pelnemex.main.R.id.tv_title)).getText().toString();
    }

    @Test
    public void theFirstCategoryShowsItsWidgetsFromTheServerAndATapOpensTheEditor() throws Exception {
        RecyclerView tabs = page.getView().findViewById(R.id.recyclerView);
        Pages.waitUntil(() -> tabs.getAdapter().getItemCount() == 2);
        // The server gives two categories; the checks need the grid of category 11 with at least
        // 20 widgets and its first row laid out before titles can be read.
        Pages.waitUntil(() -> grid(11) != null && grid(11).getAdapter().getItemCount() >= 20
                && grid(11).findViewHolderForAdapterPosition(0) != null);

        RecyclerView list = grid(11);
        assertEquals("组件1", title(list, 0));
        assertEquals("组件2", title(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap starts the editor from the application context, so its intent is on the
        // application's queue.
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WidgetEditActivity.class.getName(), edit.getComponent().getClassName());
        Widget widget = edit.getParcelableExtra("widget_key");
        assertEquals("组件2", widget.getTitle());
        assertEquals(2, widget.getWidgetSize());
    }

    @Test
    public void thePageLeftAndShownAgainWhileTheCategoriesLoadHasOnePagePerTab() throws Exception {
        // Shown again before the first answer: the categories are asked for, and filled in, twice.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.STARTED).commitNow();
        // Dropping to STARTED and back to RESUMED is the leave and return; both transactions
        // commit at once, before the looper has run any answer.
        host.getSupportFragmentManager().beginTransaction().setMaxLifecycle(page, Lifecycle.State.RESUMED).commitNow();
        // viewModel is a field of BaseFragment read by reflection, because the test needs the
        // model's own categories list to count fills.
        Field field = BaseFragment.class.getDeclaredField("viewModel");
        field.setAccessible(true);
        WidgetViewModel model = (WidgetViewModel) field.get(page);
        int[] answers = new int[1];
        // Only changes that leave the list non-empty are counted, so a clear before a refill is
        // not; a count of 2 means both answers were applied.
        model.categories.addOnListChangedCallback(new MainThreadListCallback() {
            @Override
            public void onListChangedOnMain() {
                answers[0] += model.categories.isEmpty() ? 0 : 1;
            }
        });
        Pages.waitUntil(() -> answers[0] == 2);

        // Both answers applied, yet one tab and one pager page per category: 2, not 4.
        assertEquals(2, ((RecyclerView) page.getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((ViewPager) page.getView().findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
