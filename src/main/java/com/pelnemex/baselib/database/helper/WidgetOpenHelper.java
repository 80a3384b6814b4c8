/*
 * Database open helper whose upgrade step hands schema changes to MigrationHelper, passing
 * callbacks that drop and recreate the tables through WidgetDaoMaster, along with the
 * UserWidgetInfo and LocalWallpaperInfo DAO classes.
 */
package com.pelnemex.baselib.database.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.pelnemex.baselib.database.LocalWallpaperInfoDao;
import com.pelnemex.baselib.database.UserWidgetInfoDao;
import com.pelnemex.baselib.database.WidgetDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * @Description: 数据库更新辅助类
 */
public class WidgetOpenHelper extends WidgetDaoMaster.WidgetOpenHelper {


    public WidgetOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The old and new version numbers are not forwarded. MigrationHelper.migrate gets only the
        // database, the table callbacks and the listed DAO classes.
        MigrationHelper.migrate(db,new MigrationHelper.ReCreateAllTableListener(){

            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                WidgetDaoMaster.createAllTables(db,  ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                WidgetDaoMaster.dropAllTables(db,  ifExists);
            }
        }, UserWidgetInfoDao.class, LocalWallpaperInfoDao.class);
    }
}
