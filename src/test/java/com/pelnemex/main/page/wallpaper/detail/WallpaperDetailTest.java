/*
 * Robolectric tests of the wallpaper detail activities, each started with an Intent shaped like
 * the one the grid sends: wallpaper_list_key holds Wallpaper objects whose urls point into
 * AppServer's images, and wallpaper_key is the selected position. The static-page tests press the
 * set button, poll the shadow WallpaperManager for a system bitmap and then check the
 * LocalWallpaperInfoManager row stored for that url. The failing download is checked through its
 * toast and through the absence of a row. The live and desktop-preview tests check only panel
 * visibility and closing.
 */
package com.pelnemex.main.page.wallpaper.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pelnemex.api.bean.Wallpaper;
import com.pelnemex.baselib.database.LocalWallpaperInfoDao;
import com.pelnemex.baselib.database.manager.DatabaseManager;
import com.pelnemex.baselib.database.manager.LocalWallpaperInfoManager;
import com.pelnemex.main.R;
import com.pelnemex.main.ViewIds;
import com.pelnemex.main.databinding.DesktopPreviewBaseBinding;
import com.pelnemex.main.databinding.TopBarBinding;
import com.pelnemex.server.AppServer;
import com.pelnemex.test.Pages;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailTest {

    /**
     * Builds a Wallpaper from JSON, so only wallpaper_url is set; AppServer.start() is called for
     * the base url it returns, and the url is that base plus "images/" plus the name.
     */
    private static Wallpaper wallpaper(String name) {
        return new Gson().fromJson("{\"wallpaper_url\":\"" + AppServer.start() + "images/" + name + "\"}", Wallpaper.class);
    }

    /**
     * Two wallpapers, red at 0 and blue at 1; position picks the one shown and page is the
     * activity class the Intent targets.
     */
    private static Intent listIntent(Class<?> page, int position) {
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("red_portrait.png"));
        list.add(wallpaper("blue_portrait.png"));
        return new Intent(RuntimeEnvironment.getApplication(), page)
                .putParcelableArrayListExtra("wallpaper_list_key", list).putExtra("wallpaper_key", position);
    }

    /**
     * Position 1 opens the blue wallpaper. The first press downloads the file and records its
     * local path. The second press must set the bitmap again but keep the same path and a single
     * row for the url.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app
    public void settingAWallpaperLeavesItsBitmapAndOneRowForItsUrl() {
        Context context = RuntimeEnvironment.getApplication();
        StaticWallpaperDetailActivity page = Robolectric.buildActivity(StaticWallpaperDetailActivity.class,
                listIntent(StaticWallpaperDetailActivity.class, 1)).setup().get();
        String url = wallpaper("blue_portrait.png").getWallpaper_url();
        WallpaperManager wallpapers = WallpaperManager.getInstance(context);

        page.findViewById(R.id.wallpaper_set).performClick();
        // Setting happens off the main thread, so the system bitmap is polled; null means nothing
        // has been set yet.
        Pages.waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        String path = LocalWallpaperInfoManager.getInstance(context).queryByUrl(url).getLocalPath();
        Bitmap first = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);

        // A second set reuses the downloaded file.
        page.findViewById(R.id.wallpaper_set).performClick();
        // The comparison is by reference: a new Bitmap object shows the second set took place even
        // though the image is the same.
        Pages.waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != first);
        assertEquals(path, LocalWallpaperInfoManager.getInstance(context).queryByUrl(url).getLocalPath());
        LocalWallpaperInfoDao dao = DatabaseManager.getDaoSession(context).getLocalWallpaperInfoDao();
        // Counting rows by url catches a duplicate insert that the single result of queryByUrl
        // would hide.
        assertEquals(1, dao.queryBuilder().where(LocalWallpaperInfoDao.Properties.WallpaperUrl.eq(url)).count());
    }

    /**
     * The url carries a query containing slashes and a comma after the .png name, and the stored
     * local path must still end in .png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aWallpaperWhoseAddressCarriesAQueryWithSlashesIsSet() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("green_portrait.png?x-oss-process=image/resize,w_1080"));
        Context context = RuntimeEnvironment.getApplication();
        StaticWallpaperDetailActivity page = Robolectric.buildActivity(StaticWallpaperDetailActivity.class,
                new Intent(context, StaticWallpaperDetailActivity.class).putParcelableArrayListExtra("wallpaper_list_key", list)).setup().get();

        page.findViewById(R.id.wallpaper_set).performClick();
        WallpaperManager wallpapers = WallpaperManager.getInstance(context);
        Pages.waitUntil(() -> shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertTrue(LocalWallpaperInfoManager.getInstance(context).queryByUrl(list.get(0).getWallpaper_url()).getLocalPath().endsWith(".png"));
    }

    /**
     * missing.png is not served by AppServer, so the download fails; the failure toast is polled,
     * and no local record may exist for the url.
     */
    @Test
    public void aWallpaperTheServerLacksIsNotSetAndTheDownloadIsSaidToHaveFailed() {
        ArrayList<Wallpaper> list = new ArrayList<>();
        list.add(wallpaper("missing.png"));
        Context context = RuntimeEnvironment.getApplication();
        StaticWallpaperDetailActivity page = Robolectric.buildActivity(StaticWallpaperDetailActivity.class,
                new Intent(context, StaticWallpaperDetailActivity.class).putParcelableArrayListExtra("wallpaper_list_key", list)).setup().get();

        page.findViewById(R.id.wallpaper_set).performClick();
        Pages.waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // queryByUrl gives null when no row matches, which is what this assertion relies on.
        assertNull(LocalWallpaperInfoManager.getInstance(context).queryByUrl(list.get(0).getWallpaper_url()));
    }

    /**
     * Opening position 1 of two gives the title 2/2, so the shown index counts from one. The
     * panels start visible, and a tap on the current page hides both the bottom and left panels.
     */
    @Test
    public void livePageShowsTheTappedWallpaperAndATapHidesThePanels() {
        DynamicWallpaperDetailActivity page = Robolectric.buildActivity(DynamicWallpaperDetailActivity.class,
                listIntent(DynamicWallpaperDetailActivity.class, 1)).setup().get();
        // Due main-thread tasks are run so the title and pager are filled before they are read.
        Pages.runDueTasks();
        assertEquals("2/2", ((TextView) page.findViewById(ViewIds.titleText)).getText().toString());
        // The first child of the content view is the data-binding root, so getBinding returns the
        // layout's TopBarBinding.
        TopBarBinding binding = DataBindingUtil.getBinding(((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(View.VISIBLE, binding.bottomPanel.getVisibility());

        // The pager's first child is cast to RecyclerView so the page at position 1 can be reached
        // as a view holder.
        RecyclerView pages = (RecyclerView) binding.pager.getChildAt(0);
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        Pages.runDueTasks();
        assertEquals(View.GONE, binding.bottomPanel.getVisibility());
        assertEquals(View.GONE, binding.leftPanel.getVisibility());
    }

    /**
     * DesktopPreviewActivity takes a single Wallpaper under TAG_WALLPAPER, and a click on its
     * bottom bar must finish the activity.
     */
    @Test
    public void desktopPreviewsBottomBarClosesIt() {
        DesktopPreviewActivity preview = Robolectric.buildActivity(DesktopPreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DesktopPreviewActivity.class)
                        .putExtra("TAG_WALLPAPER", wallpaper("red_portrait.png"))).setup().get();
        Pages.runDueTasks();
        DesktopPreviewBaseBinding binding = DataBindingUtil.getBinding(
                ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0));
        binding.bottomBar.performClick();
        assertTrue(preview.isFinishing());
    }
}
