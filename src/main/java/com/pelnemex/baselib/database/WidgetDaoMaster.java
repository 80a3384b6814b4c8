/*
 * Joins both widget DAOs into one greenDAO schema at version 2. The constructors register each DAO
 * class so newSession can build a WidgetDaoSession from the shared config map. The static helpers
 * create or drop both tables, local wallpaper first.
 */
package com.pelnemex.baselib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class WidgetDaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade for databases created at a lower version.
     */
    public static final int SCHEMA_VERSION = 2;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        LocalWallpaperInfoDao.createTable(db, ifNotExists);
        UserWidgetInfoDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        LocalWallpaperInfoDao.dropTable(db, ifExists);
        UserWidgetInfoDao.dropTable(db, ifExists);
    }

    /**
     * Creates all tables when the database is first opened; upgrades are left to subclasses.
     */
    public abstract static class WidgetOpenHelper extends DatabaseOpenHelper {
        public WidgetOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false, because on first creation the tables cannot exist yet, so a plain CREATE
            // TABLE is used.
            createAllTables(db, false);
        }
    }

    public WidgetDaoMaster(SQLiteDatabase db) {
        // Wraps a raw Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public WidgetDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(LocalWallpaperInfoDao.class);
        registerDaoClass(UserWidgetInfoDao.class);
    }

    @Override
    public WidgetDaoSession newSession() {
        // The default session uses a session-wide identity scope, so repeated loads of one row
        // return the same object.
        return new WidgetDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public WidgetDaoSession newSession(IdentityScopeType type) {
        return new WidgetDaoSession(db, type, daoConfigMap);
    }

}
