/*
 * Checks that saving the same wallpaper URL twice updates one row instead of adding a second. The
 * row is read back through the manager and counted directly through the DAO. The test also checks
 * the database file name, and that a different URL finds nothing.
 */
package com.pelnemex.baselib.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelnemex.baselib.database.manager.DatabaseManager;
import com.pelnemex.baselib.database.manager.LocalWallpaperInfoManager;
import com.pelnemex.baselib.database.model.LocalWallpaperInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocalWallpaperInfoManagerTest {

    @Test
    public void savingOneUrlTwiceKeepsOneRowWithTheNewerPath() {
        Context context = RuntimeEnvironment.getApplication();
        LocalWallpaperInfoManager manager = LocalWallpaperInfoManager.getInstance(context);
        // nanoTime makes the URL unique, so rows left by other tests cannot change the count.
        String url = "http://127.0.0.1/wallpaper/" + System.nanoTime() + ".png";

        manager.save(url, "/data/first.png");
        manager.save(url, "/data/second.png");

        LocalWallpaperInfo info = manager.queryByUrl(url);
        assertEquals("/data/second.png", info.getLocalPath());
        LocalWallpaperInfoDao dao = DatabaseManager.getDaoSession(context).getLocalWallpaperInfoDao();
        assertEquals(1, dao.queryBuilder()
                .where(LocalWallpaperInfoDao.Properties.WallpaperUrl.eq(url)).count());
        assertTrue(context.getDatabasePath("apwoerWidgets.db").exists());
        // Lookup uses the whole URL, so the same address with an added query string finds nothing.
        assertNull(manager.queryByUrl(url + "?other"));
    }
}
