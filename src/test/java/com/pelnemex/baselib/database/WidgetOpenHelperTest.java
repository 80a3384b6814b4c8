/*
 * Builds the older schema by hand in a separate database file and inserts one wallpaper row. It
 * runs the helper's upgrade from version 1 to the current schema version, then reads the row back
 * through fresh DAO sessions, checking the kept values and the other recreated table.
 */
package com.pelnemex.baselib.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.baselib.database.helper.WidgetOpenHelper;
import com.pelnemex.baselib.database.model.LocalWallpaperInfo;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetOpenHelperTest {

    @Test
    public void anUpgradeKeepsTheRowsOfTheTablesItRecreates() {
        Context context = RuntimeEnvironment.getApplication();
        // A separate file keeps the app's own database out of this upgrade.
        SQLiteDatabase sqlite = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("upgrade.db"), null);
        try {
            Database db = new StandardDatabase(sqlite);
            // The older schema: the wallpaper table without its save time.
            db.execSQL("CREATE TABLE \"" + LocalWallpaperInfoDao.TABLENAME
                    + "\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT, \"WALLPAPER_URL\" TEXT, \"WALLPAPER_LOCAL_PATH\" TEXT)");
            db.execSQL("INSERT INTO \"" + LocalWallpaperInfoDao.TABLENAME
                    + "\" (\"WALLPAPER_URL\", \"WALLPAPER_LOCAL_PATH\") VALUES (?, ?)", new Object[]{"http://127.0.0.1/a.png", "/a.png"});

            // Called directly instead of through opening the database, so the starting version is
            // fixed at 1.
            new WidgetOpenHelper(context, "upgrade.db", null).onUpgrade(db, 1, WidgetDaoMaster.SCHEMA_VERSION);

            LocalWallpaperInfo kept = new WidgetDaoMaster(db).newSession().getLocalWallpaperInfoDao().loadAll().get(0);
            assertEquals("http://127.0.0.1/a.png", kept.getWallpaperUrl());
            assertEquals("/a.png", kept.getLocalPath());
            // A count of zero shows that this table exists after the upgrade and can be queried,
            // though it is empty.
            assertEquals(0, new WidgetDaoMaster(db).newSession().getUserWidgetInfoDao().count());
        } finally {
            // Closed in finally, so a failed assertion does not leave the database open.
            sqlite.close();
        }
    }
}
