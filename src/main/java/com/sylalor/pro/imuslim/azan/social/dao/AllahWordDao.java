/*
 * Maps AllahWord objects to rows of ALLAH_WORD for greenDAO. createTable and dropTable shape the
 * three-column table, bindValues copies id, content and translation into statement slots 1 to 3,
 * and readEntity reads them back from cursor columns offset to offset + 2. The key is the nullable
 * Long id stored in _id. When that key is null on insert, SQLite assigns one and
 * updateKeyAfterInsert writes it back to the entity. DaoMaster creates and drops this table
 * together with STATISTIC_INFO.
 */
package com.sylalor.pro.imuslim.azan.social.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.AllahWord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ALLAH_WORD": the daily proverbs kept for offline use, keyed by the server's id.
 */
public class AllahWordDao extends AbstractDao<AllahWord, Long> {

    public static final String TABLENAME = "ALLAH_WORD";

    /**
     * Properties of entity AllahWord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, as the true flag marks; the ordinals fix the column order that
         * createTable, bindValues and readEntity all share.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Translation = new Property(2, String.class, "translation", false, "TRANSLATION");
    }

    public AllahWordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "ALLAH_WORD"
        // (...), which does nothing when the table exists; with false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALLAH_WORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"TRANSLATION\" TEXT);"); // 2: translation
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ALLAH_WORD\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AllahWord entity) {
        // The statement is reused between entities and null fields are skipped, so clearing it
        // keeps a previous entity's values from leaking into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A non-null id writes the row under that key; a null id leaves slot 1 as NULL and SQLite
        // picks the row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AllahWord entity) {
        // Mirrors the DatabaseStatement overload for a plain SQLiteStatement; the two must be kept
        // in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(3, translation);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AllahWord readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column
        // ordinals 0 to 2.
        return new AllahWord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // translation
        );
    }

    @Override
    public void readEntity(Cursor cursor, AllahWord entity, int offset) {
        // Refreshes an existing entity in place using the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslation(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(AllahWord entity, long rowId) {
        // Copies the insert's row id into the entity; for example, rowId 7 leaves id set to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AllahWord entity) {
        // A null entity returns a null key rather than throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AllahWord entity) {
        // This method does not check for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update stored rows.
        return true;
    }

}
