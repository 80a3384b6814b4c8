/*
 * Lazily builds one shared greenDAO stack for the app: an open helper on the database file, a
 * master over its writable database, and a session created from that master. All three live in
 * static fields, so the static getDaoSession can be called without holding the manager instance.
 * The instance constructor fills them in the order helper, master, session.
 */
package com.pelnemex.baselib.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.baselib.database.WidgetDaoMaster;
import com.pelnemex.baselib.database.WidgetDaoSession;
import com.pelnemex.baselib.database.helper.WidgetOpenHelper;

public class DatabaseManager {

    private static volatile DatabaseManager instance;

    private Context context;

    private static WidgetOpenHelper openHelper;

    private static volatile WidgetDaoMaster daoMaster;

    private static volatile WidgetDaoSession daoSession;

    private DatabaseManager(Context context) {
        // Only the application context is kept, so this long-lived singleton holds no reference to
        // an Activity.
        this.context = context.getApplicationContext();
        openHelper = new WidgetOpenHelper(context.getApplicationContext(), "apwoerWidgets.db", null);
        getDaoMaster(context.getApplicationContext());
        getDaoSession(context.getApplicationContext());
    }

    private static WidgetDaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            synchronized (DatabaseManager.class) {
                if (daoMaster == null) {
                    daoMaster = new WidgetDaoMaster(getWritableDb(context));
                }
            }
        }
        return daoMaster;
    }

    public static WidgetDaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            synchronized (DatabaseManager.class) {
                if (daoSession == null) {
                    daoSession = getDaoMaster(context).newSession();
                }
            }
        }
        return daoSession;
    }

    /**
     * When openHelper is still unset, building the singleton creates it. This is what lets
     * getDaoSession be the first call made into this class.
     */
    private static SQLiteDatabase getWritableDb(Context context) {
        if (openHelper == null) {
            getInstance(context);
        }
        return openHelper.getWritableDatabase();
    }

    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

}
