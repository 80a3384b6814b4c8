/*
 * Maps UserWidgetInfo entities to the USER_WIDGET_INFO table through greenDAO. A row holds an
 * auto-incremented _id, a user id, a widget id, an integer type, an optional BLOB payload and a
 * save time. Columns 0 to 5 keep one order across Properties, createTable, both bindValues methods
 * and both readers. The payload column is WIDGET_INFO, but the entity reaches it through
 * getContent and setContent.
 */
package com.pelnemex.baselib.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelnemex.baselib.database.model.UserWidgetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserWidgetInfoDao extends AbstractDao<UserWidgetInfo, Long> {

    public static final String TABLENAME = "USER_WIDGET_INFO";

    /**
     * Properties of entity UserWidgetInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals equal cursor offsets. WidgetId is declared Long here, but its column is NOT
         * NULL and read with getLong.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property WidgetId = new Property(2, Long.class, "widgetId", false, "WIDGET_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property WidgetInfo = new Property(4, byte[].class, "widgetInfo", false, "WIDGET_INFO");
        public final static Property SaveTime = new Property(5, long.class, "saveTime", false, "SAVE_TIME");
    }


    public UserWidgetInfoDao(DaoConfig config, WidgetDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only WIDGET_INFO may be NULL; USER_ID, WIDGET_ID, TYPE and SAVE_TIME are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WIDGET_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT NOT NULL ," + // 1: userId
                "\"WIDGET_ID\" INTEGER NOT NULL ," + // 2: widgetId
                "\"TYPE\" INTEGER NOT NULL ," + // 3: type
                "\"WIDGET_INFO\" BLOB," + // 4: widgetInfo
                "\"SAVE_TIME\" INTEGER NOT NULL );"); // 5: saveTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WIDGET_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWidgetInfo entity) {
        // Clears old bindings, so an unbound id or payload becomes NULL rather than a value left
        // in the reused statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // userId and widgetId are bound with no null check, so callers must set both before insert
        // or update.
        stmt.bindString(2, entity.getUserId());
        stmt.bindLong(3, entity.getWidgetId());
        stmt.bindLong(4, entity.getType());

        byte[] widgetInfo = entity.getContent();
        // The payload at column 4 binds to slot 5; when it is null the slot is skipped and the
        // column stays NULL.
        if (widgetInfo != null) {
            stmt.bindBlob(5, widgetInfo);
        }
        stmt.bindLong(6, entity.getSaveTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWidgetInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getUserId());
        stmt.bindLong(3, entity.getWidgetId());
        stmt.bindLong(4, entity.getType());

        byte[] widgetInfo = entity.getContent();
        if (widgetInfo != null) {
            stmt.bindBlob(5, widgetInfo);
        }
        stmt.bindLong(6, entity.getSaveTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserWidgetInfo readEntity(Cursor cursor, int offset) {
        // Only id and payload are null-checked. The other columns are NOT NULL and read directly,
        // with type read as int.
        UserWidgetInfo entity = new UserWidgetInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // userId
                cursor.getLong(offset + 2), // widgetId
                cursor.getInt(offset + 3), // type
                cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4), // widgetInfo
                cursor.getLong(offset + 5) // saveTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserWidgetInfo entity, int offset) {
        // Refills an existing object in place with the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getString(offset + 1));
        entity.setWidgetId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getBlob(offset + 4));
        entity.setSaveTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserWidgetInfo entity, long rowId) {
        // Writes the generated row id back, so the entity now has a key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserWidgetInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWidgetInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
