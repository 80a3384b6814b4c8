/*
 * Maps LocalWallpaperInfo entities to the LOCAL_WALLPAPER_INFO SQLite table through greenDAO.
 * Columns 0 to 3 (id, save time, URL, local path) keep one order across the Properties constants,
 * createTable, both bindValues methods and both readers. Adding or reordering a column therefore
 * means changing all of them together. Instances are built by WidgetDaoSession, which supplies the
 * config and identity scope.
 */
package com.pelnemex.baselib.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.baselib.database.model.LocalWallpaperInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LocalWallpaperInfoDao extends AbstractDao<LocalWallpaperInfo, Long> {

    public static final String TABLENAME = "LOCAL_WALLPAPER_INFO";

    /**
     * Properties of entity LocalWallpaperInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets and createTable column order; Id is the only primary key
         * and maps to _id.
         */
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SaveTime = new Property(1, long.class, "saveTime", false, "SAVE_TIME");
        public static final Property WallpaperUrl = new Property(2, String.class, "wallpaperUrl", false, "WALLPAPER_URL");
        public static final Property WallpaperLocalPath = new Property(3, String.class, "wallpaperLocalPath", false, "WALLPAPER_LOCAL_PATH");
    }


    public LocalWallpaperInfoDao(DaoConfig config, WidgetDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table exists; with false a
        // second call fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LOCAL_WALLPAPER_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 1: saveTime
                "\"WALLPAPER_URL\" TEXT," + // 2: wallpaperUrl
                "\"WALLPAPER_LOCAL_PATH\" TEXT);"); // 3: wallpaperLocalPath
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCAL_WALLPAPER_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocalWallpaperInfo entity) {
        // Statements are reused, and null fields are skipped rather than bound. Clearing first
        // makes a skipped field read as NULL instead of the previous entity's value.
        stmt.clearBindings();

        // Bind slots are one more than the column ordinal; for example saveTime at column 1 binds
        // to slot 2. A null id stays unbound, so AUTOINCREMENT assigns one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // saveTime is a primitive in a NOT NULL column, so it is bound unconditionally.
        stmt.bindLong(2, entity.getSaveTime());

        String wallpaperUrl = entity.getWallpaperUrl();
        if (wallpaperUrl != null) {
            stmt.bindString(3, wallpaperUrl);
        }

        String wallpaperLocalPath = entity.getLocalPath();
        if (wallpaperLocalPath != null) {
            stmt.bindString(4, wallpaperLocalPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocalWallpaperInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSaveTime());

        String wallpaperUrl = entity.getWallpaperUrl();
        if (wallpaperUrl != null) {
            stmt.bindString(3, wallpaperUrl);
        }

        String wallpaperLocalPath = entity.getLocalPath();
        if (wallpaperLocalPath != null) {
            stmt.bindString(4, wallpaperLocalPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key sits at offset + 0;
        // returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocalWallpaperInfo readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading; SAVE_TIME is NOT NULL and read
        // directly.
        LocalWallpaperInfo entity = new LocalWallpaperInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // saveTime
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wallpaperUrl
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // wallpaperLocalPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocalWallpaperInfo entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSaveTime(cursor.getLong(offset + 1));
        entity.setWallpaperUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLocalPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocalWallpaperInfo entity, long rowId) {
        // Writes the generated row id back into the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocalWallpaperInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocalWallpaperInfo entity) {
        // A null id means the entity has not been inserted yet; unlike getKey, this needs a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
