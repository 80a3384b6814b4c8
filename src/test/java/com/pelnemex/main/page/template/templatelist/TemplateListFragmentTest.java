/*
 * Robolectric tests of the template grid that "/home/itemListPage" shows for one tag, passed as
 * the "tagId" argument. The local AppServer serves the templates in pages of 20. The tests scroll
 * to load page 2 and reach the footer that says there are no more, pull to refresh while a page 2
 * answer is pending, ask for an unknown tag that the server refuses, and point the base URL at a
 * closed port to get the error view. The helpers read a card's title after scrolling it into view,
 * count the requests for a page number, and read the footer's no-more text.
 */
package com.pelnemex.main.page.template.templatelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.api.http.ServerSettings;
import com.pelnemex.main.R;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.adapter.TemplateListAdapter;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TemplateListFragmentTest {

    @Before
    public void setUp() {
        AppServer.start();
    }

    @After
    public void tearDown() {
        // Runs after every test, including deadServerShowsTheErrorView, which leaves
        // ServerSettings pointed at a closed port.
        AppServer.start();
    }

    private static Fragment showTag(long tagId) {
        Bundle args = new Bundle();
        args.putLong("tagId", tagId);
        return Pages.show("/home/itemListPage", args);
    }

    private static String title(RecyclerView grid, int position) {
        // A RecyclerView keeps holders only for bound rows, so a card far off screen has none
        // until it is scrolled to.
        grid.scrollToPosition(position);
        Pages.waitUntil(() -> grid.findViewHolderForAdapterPosition(position) != null);
        TextView title = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.template_card_title);
        return title.getText().toString();
    }

    @Test
    public void gridShowsPageOneThenPageTwoAndStopsAtTheLastPage() {
        SwipeRecyclerView grid = showTag(1).getView().findViewById(ViewIds.recyclerView);
        TemplateListAdapter adapter = (TemplateListAdapter) grid.getOriginAdapter();
        // The first page holds 20 templates.
        Pages.waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("模板1", title(grid, 0));
        List<String> inserted = new ArrayList<>();
        // Registered after page one, so only inserts made by the load-more are recorded, each as a
        // "start+count" string.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });

        // Scrolling to the end loads page 2, the last one (tag 1 holds 25 templates).
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        Pages.waitUntil(() -> adapter.getData().size() == 25);
        // 25 templates minus the 20 shown gives one insert of 5 at position 20, "20+5"; a
        // notifyDataSetChanged would record nothing here.
        assertEquals(List.of("20+5"), inserted);
        assertEquals("模板25", title(grid, 24));
        String noMore = grid.getContext().getString(R.string.x_recycler_more_not);
        // The footer may not be bound yet, and its text changes only after the last page, so the
        // wait retries the lookup.
        Pages.waitUntil(() -> noMore.equals(footerText(grid)));
    }

    private static long asked(int page) {
        // Counts every request to the templates path whose page query parameter equals the number,
        // over all requests this server has recorded.
        return AppServer.requests("base/support/apps/templates").stream()
                .filter(r -> String.valueOf(page).equals(r.getRequestUrl().queryParameter("page"))).count();
    }

    @Test
    public void aPullWhileALoadMoreIsUnansweredShowsTheFirstPage() throws Exception {
        Fragment page = showTag(1);
        SwipeRecyclerView grid = page.getView().findViewById(ViewIds.recyclerView);
        PtrFrameLayout refresh = page.getView().findViewById(ViewIds.refreshLayout);
        TemplateListAdapter adapter = (TemplateListAdapter) grid.getOriginAdapter();
        Pages.waitUntil(() -> adapter.getData().size() == 20 && !refresh.isRefreshing());

        // The end of the grid asks for page 2; its answer waits on the main thread while the user pulls.
        long page2 = asked(2);
        // Scrolling to the end starts the load-more; the wait only checks that the request was
        // sent, not that it was answered.
        grid.smoothScrollToPosition(grid.getAdapter().getItemCount() - 1);
        Pages.waitUntil(() -> asked(2) > page2);
        // Half a second of real time lets the page 2 answer come back and be queued before the
        // pull starts.
        Thread.sleep(500);
        long page1 = asked(1);
        // A user pulls only with the grid at its top.
        grid.scrollToPosition(0);
        refresh.autoRefresh();
        // autoRefresh enters the refreshing state at once, so this checks the pull began before
        // any request was made.
        assertTrue(refresh.isRefreshing());
        // Passes only once a new page 1 request went out and the refresh ended; the first title
        // then shows the grid holds page 1.
        Pages.waitUntil(() -> asked(1) > page1 && !refresh.isRefreshing());
        assertEquals("模板1", title(grid, 0));
    }

    private static String footerText(RecyclerView grid) {
        // Scrolls to the last position, where the footer row sits, so its holder can be bound;
        // returns null while it is not.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder footer = grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1);
        if (footer == null) {
            return null;
        }
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches text that contains the search string, ignoring case, so a view
        // is found only once the footer shows the no-more text.
        footer.itemView.findViewsWithText(found, grid.getContext().getString(R.string.x_recycler_more_not), View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : ((TextView) found.get(0)).getText().toString();
    }

    @Test
    public void refusedPageShowsNoErrorViewAndNoTemplates() {
        // The server refuses an unknown category with status 404 (onApiError).
        Fragment page = showTag(999);
        SwipeRecyclerView grid = page.getView().findViewById(ViewIds.recyclerView);
        PtrFrameLayout refresh = page.getView().findViewById(ViewIds.refreshLayout);
        // No state change marks the refusal, so the test waits two seconds of real time and then
        // checks that nothing happened.
        long end = System.currentTimeMillis() + 2000;
        Pages.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(refresh.isRefreshing());
        assertEquals(0, ((TemplateListAdapter) grid.getOriginAdapter()).getData().size());
        assertEquals(View.GONE, page.getView().findViewById(ViewIds.emptyView).getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    @Test
    public void deadServerShowsTheErrorView() throws Exception {
        // Binding port 0 picks a free port, which closes when the try block ends, so the base URL
        // then points at a port with nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            ServerSettings.setBaseUrl("http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
        Fragment page = showTag(1);
        View emptyView = page.getView().findViewById(ViewIds.emptyView);
        Pages.waitUntil(() -> emptyView.getVisibility() == View.VISIBLE);
        TextView title = emptyView.findViewById(R.id.title);
        assertNotNull(title);
        assertEquals(page.getString(R.string.webpage_loading_fail), title.getText().toString());
        // The grid only has to be not visible, so GONE and INVISIBLE both pass.
        assertTrue(page.getView().findViewById(ViewIds.recyclerView).getVisibility() != View.VISIBLE);
    }
}
