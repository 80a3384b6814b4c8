package com.pelnemex.main.page.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.adapter.HomePagerAdapter;
import com.pelnemex.main.adapter.WallpaperAdapter;
import com.pelnemex.main.page.wallpaper.detail.StaticWallpaperDetailActivity;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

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
        Pages.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("静态壁纸", tabs.getTitleView(0).getText().toString());
        assertEquals("动态壁纸", tabs.getTitleView(1).getText().toString());

        ViewPager pager = page.getView().findViewById(ViewIds.viewPager);
        Fragment staticPage = ((HomePagerAdapter) pager.getAdapter()).getItem(0);
        Pages.waitUntil(() -> staticPage.getView() != null);
        SwipeRecyclerView grid = staticPage.getView().findViewById(ViewIds.recyclerView);
        Pages.waitUntil(() -> ((WallpaperAdapter) grid.getOriginAdapter()).getData().size() == 20);
        Pages.waitUntil(() -> grid.findViewHolderForAdapterPosition(3) != null);

        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StaticWallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("wallpaper_key", -1));
        assertEquals(20, detail.getParcelableArrayListExtra("wallpaper_list_key").size());
        assertEquals(21, detail.getLongExtra("wallpaper_tag_id", 0));
    }
}
