/*
 * Maps StatisticInfo objects to rows of STATISTIC_INFO for greenDAO. createTable and dropTable
 * shape the nine-column table, both bindValues overloads copy the fields into statement slots 1 to
 * 9, and the readEntity methods read cursor columns offset to offset + 8 back. The key is the
 * nullable Long id stored in _id. A null key on insert lets SQLite choose the row id, which
 * updateKeyAfterInsert writes back into the entity. DaoMaster creates and drops this table
 * together with ALLAH_WORD.
 */
package com.sylalor.pro.imuslim.azan.social.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "STATISTIC_INFO". TasbihDbUtil reads the columns of its raw queries by index, so
 * the column order here is fixed: _id, TYPE, TYPE_NAME, CONTENT, COUNT, YEAR, MONTH, DAY, TIME.
 */
public class StatisticInfoDao extends AbstractDao<StatisticInfo, Long> {

    /**
     * Matches the name spelled in createTable and dropTable.
     */
    public static final String TABLENAME = "STATISTIC_INFO";

    /**
     * Properties of entity StatisticInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key; each ordinal is both the column's position in createTable
         * and its column offset in readEntity.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property typeProperty = new Property(1, int.class, "type", false, "TYPE");
        public final static Property typeNameProperty = new Property(2, String.class, "typeName", false, "TYPE_NAME");
        public final static Property contentProperty = new Property(3, String.class, "content", false, "CONTENT");
        /**
         * count, year, month and day are int fields stored in NOT NULL columns, with year, month
         * and day kept as three separate numbers.
         */
        public final static Property countProperty = new Property(4, int.class, "count", false, "COUNT");
        public final static Property yearProperty = new Property(5, int.class, "year", false, "YEAR");
        public final static Property monthProperty = new Property(6, int.class, "month", false, "MONTH");
        public final static Property dayProperty = new Property(7, int.class, "day", false, "DAY");
        public final static Property timeProperty = new Property(8, String.class, "time", false, "TIME");
    }

    public StatisticInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "STATISTIC_INFO"
        // (...), which does nothing when the table exists; with false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TYPE_NAME, CONTENT and TIME may hold NULL; _id may be left out so SQLite fills it,
        // and the other columns come from primitive fields, which always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"STATISTIC_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"TYPE_NAME\" TEXT," + // 2: typeName
                "\"CONTENT\" TEXT," + // 3: content
                "\"COUNT\" INTEGER NOT NULL ," + // 4: count
                "\"YEAR\" INTEGER NOT NULL ," + // 5: year
                "\"MONTH\" INTEGER NOT NULL ," + // 6: month
                "\"DAY\" INTEGER NOT NULL ," + // 7: day
                "\"TIME\" TEXT);"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STATISTIC_INFO\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StatisticInfo entity) {
        // The statement is reused and null fields are skipped, so clearing it keeps a previous
        // entity's values out of this row.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slots are 1-based, so slot 2 is the TYPE column at ordinal 1. Primitive fields are bound
        // without a null check.
        stmt.bindLong(2, entity.getType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());

        String time = entity.getTime();
        // A null time leaves slot 9 as NULL, which the TIME column allows.
        if (time != null) {
            stmt.bindString(9, time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StatisticInfo entity) {
        // Same bindings as the DatabaseStatement overload, for a raw SQLiteStatement; a change to
        // one must be made to the other.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());

        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getCount());
        stmt.bindLong(6, entity.getYear());
        stmt.bindLong(7, entity.getMonth());
        stmt.bindLong(8, entity.getDay());

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(9, time);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StatisticInfo readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column
        // ordinals. Changing either order without the other shifts values into the wrong fields
        // without any error.
        return new StatisticInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.getInt(offset + 4), // count
            cursor.getInt(offset + 5), // year
            cursor.getInt(offset + 6), // month
            cursor.getInt(offset + 7), // day
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // time
        );
    }

    @Override
    public void readEntity(Cursor cursor, StatisticInfo entity, int offset) {
        // Refreshes an existing entity in place using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setYear(cursor.getInt(offset + 5));
        entity.setMonth(cursor.getInt(offset + 6));
        entity.setDay(cursor.getInt(offset + 7));
        entity.setTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(StatisticInfo entity, long rowId) {
        // Stores the new row id in the entity so later updates and deletes find the row; for
        // example, rowId 15 leaves id set to 15.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StatisticInfo entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StatisticInfo entity) {
        // This method does not check for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update existing rows of this table.
        return true;
    }

}
