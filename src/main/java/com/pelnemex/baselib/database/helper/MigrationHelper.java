/*
 * Works in three passes over the given DAO configs. First it backs up each existing table into a
 * temporary copy. Then the listener drops and recreates the whole schema. Finally each table is
 * refilled from its copy and the copy is dropped. The listener must leave every table freshly
 * created, because the refill inserts into the new tables. The statements run one by one on db,
 * and this method opens no transaction itself.
 */
package com.pelnemex.baselib.database.helper;

import android.database.Cursor;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Upgrades the schema while keeping the rows: each DAO's table is copied to a temporary table,
 * all tables are dropped and created anew, and the columns that both versions share are copied back
 * (a new column of a primitive type gets its zero value, others stay null).
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener,
                               Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Every DaoConfig, with each DAO's table name and properties, is built before any table is
        // touched.
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            configs.add(new DaoConfig(db, daoClass));
        }
        for (DaoConfig config : configs) {
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            // A leftover temporary table is dropped first, so the backup always starts from a
            // clean name.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            if (tableExists(db, table)) {
                // CREATE TABLE AS SELECT copies the rows and column names but not keys or
                // constraints, which the backup does not need.
                db.execSQL("CREATE TABLE \"" + temp + "\" AS SELECT * FROM \"" + table + "\"");
            }
        }
        // The drop uses IF EXISTS, while the create omits IF NOT EXISTS: every table has just been
        // dropped, so each must be created anew.
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String table = config.tablename;
            String temp = table + TEMP_SUFFIX;
            // A table that is new in this version had no backup and stays empty.
            if (!tableExists(db, temp)) {
                continue;
            }
            List<String> oldColumns = columns(db, temp);
            List<String> into = new ArrayList<>();
            List<String> values = new ArrayList<>();
            // The loop walks the new schema's properties, so a column removed from the entity is
            // simply not copied and disappears with the temporary table.
            for (Property property : config.properties) {
                // Columns are matched by exact name, so a renamed column counts as removed plus
                // added and loses its values.
                if (oldColumns.contains(property.columnName)) {
                    into.add("\"" + property.columnName + "\"");
                    values.add("\"" + property.columnName + "\"");
                } else if (property.type.isPrimitive()) {
                    // A new NOT NULL column of a primitive starts at its zero value.
                    into.add("\"" + property.columnName + "\"");
                    values.add("0");
                }
            }
            // With no shared column and no new primitive column there is nothing to insert, and
            // the table stays empty.
            if (!values.isEmpty()) {
                db.execSQL("INSERT INTO \"" + table + "\" (" + TextUtils.join(",", into) + ") SELECT "
                        + TextUtils.join(",", values) + " FROM \"" + temp + "\"");
            }
            // The backup is dropped only after its rows have been copied back.
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /**
     * The table name is passed as a bound argument, so no quoting is needed in this query.
     */
    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery(
                "SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            // COUNT(*) always yields one row; moveToFirst still guards the read.
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static List<String> columns(Database db, String table) {
        List<String> names = new ArrayList<>();
        // LIMIT 0 returns no rows but still reports the column names, which is all this method
        // needs.
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            names.addAll(Arrays.asList(cursor.getColumnNames()));
        }
        return names;
    }
}
