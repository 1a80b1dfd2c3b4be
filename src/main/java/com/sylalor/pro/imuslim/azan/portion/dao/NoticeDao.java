/*
 * Maps Notice objects to rows of the NOTICE table for greenDAO. createTable and dropTable shape
 * the table, and the two bindValues overloads copy an entity's thirteen fields into a prepared
 * statement. readKey and the two readEntity methods turn a cursor row back into a Notice. The key
 * is the nullable Long n_id stored in _id, and after an insert updateKeyAfterInsert puts the new
 * row id into the entity. Statement slots are 1-based while cursor columns are 0-based plus
 * offset, so slot k holds the column read at offset + k - 1, and both orders must follow the
 * Properties ordinals.
 */
package com.sylalor.pro.imuslim.azan.portion.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTICE": the system notices that were opened, found again by title and create date.
 */
public class NoticeDao extends AbstractDao<Notice, Long> {

    /**
     * The table name as plain text; createTable and dropTable spell the same name in their SQL, so
     * renaming the table means changing all three places together.
     */
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity Notice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, as the true flag marks, and maps the field n_id to the
         * column _id. The int field id at ordinal 5 is an ordinary NOT NULL column and not the
         * key, so lookups by key must use this property.
         */
        public final static Property NIdProperty = new Property(0, Long.class, "n_id", true, "_id");
        public final static Property PusherNameProperty = new Property(1, String.class, "pusher_name", false, "PUSHER_NAME");
        public final static Property EventTypeProperty = new Property(2, String.class, "event_type", false, "EVENT_TYPE");
        /**
         * Each ordinal must match the column's position in createTable and its read position in
         * readEntity; the int and boolean properties are the NOT NULL columns.
         */
        public final static Property EventIdProperty = new Property(3, int.class, "event_id", false, "EVENT_ID");
        /**
         * The boolean is stored in an INTEGER column: bindValues writes 1 or 0, and readEntity
         * reads any non-zero value as true.
         */
        public final static Property NoticeResProperty = new Property(4, boolean.class, "notice_res", false, "NOTICE_RES");
        public final static Property IdProperty = new Property(5, int.class, "id", false, "ID");
        public final static Property FailDescProperty = new Property(6, String.class, "fail_desc", false, "FAIL_DESC");
        public final static Property TitleProperty = new Property(7, String.class, "title", false, "TITLE");
        public final static Property BodyProperty = new Property(8, String.class, "body", false, "BODY");
        public final static Property CreateDateProperty = new Property(9, String.class, "create_date", false, "CREATE_DATE");
        public final static Property NoticeTypeProperty = new Property(10, int.class, "notice_type", false, "NOTICE_TYPE");
        public final static Property StatusProperty = new Property(11, int.class, "status", false, "STATUS");
        public final static Property AvatarProperty = new Property(12, String.class, "avatar", false, "AVATAR");
    }

    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "NOTICE" (...),
        // which does nothing when the table already exists; with false, an existing table makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and fills it in when none is
        // bound. The columns backed by primitive fields are NOT NULL because the entity always has
        // a value for them.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: n_id
                "\"PUSHER_NAME\" TEXT," + // 1: pusher_name
                "\"EVENT_TYPE\" TEXT," + // 2: event_type
                "\"EVENT_ID\" INTEGER NOT NULL ," + // 3: event_id
                "\"NOTICE_RES\" INTEGER NOT NULL ," + // 4: notice_res
                "\"ID\" INTEGER NOT NULL ," + // 5: id
                "\"FAIL_DESC\" TEXT," + // 6: fail_desc
                "\"TITLE\" TEXT," + // 7: title
                "\"BODY\" TEXT," + // 8: body
                "\"CREATE_DATE\" TEXT," + // 9: create_date
                "\"NOTICE_TYPE\" INTEGER NOT NULL ," + // 10: notice_type
                "\"STATUS\" INTEGER NOT NULL ," + // 11: status
                "\"AVATAR\" TEXT);"); // 12: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notice entity) {
        // The statement is reused from one entity to the next, and null fields are simply left
        // unbound. Without this clear, a null field would keep the previous entity's value instead
        // of becoming NULL.
        stmt.clearBindings();

        Long n_id = entity.getN_id();
        // A null n_id leaves slot 1 as NULL, so on insert SQLite assigns the next row id and
        // updateKeyAfterInsert copies it back.
        if (n_id != null) {
            stmt.bindLong(1, n_id);
        }

        String pusher_name = entity.getPusher_name();
        if (pusher_name != null) {
            stmt.bindString(2, pusher_name);
        }

        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }
        stmt.bindLong(4, entity.getEvent_id());
        // A notice_res of true binds 1, and false binds 0.
        stmt.bindLong(5, entity.getNotice_res() ? 1L: 0L);
        // Slot 6 is the int field id, which is separate from the key bound in slot 1.
        stmt.bindLong(6, entity.getId());

        String fail_desc = entity.getFail_desc();
        if (fail_desc != null) {
            stmt.bindString(7, fail_desc);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }

        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(10, create_date);
        }
        stmt.bindLong(11, entity.getNotice_type());
        stmt.bindLong(12, entity.getStatus());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(13, avatar);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notice entity) {
        // Same bindings as the DatabaseStatement overload, applied to a raw SQLiteStatement; a
        // change to one overload has to be made to the other too.
        stmt.clearBindings();

        Long n_id = entity.getN_id();
        if (n_id != null) {
            stmt.bindLong(1, n_id);
        }

        String pusher_name = entity.getPusher_name();
        if (pusher_name != null) {
            stmt.bindString(2, pusher_name);
        }

        String event_type = entity.getEvent_type();
        if (event_type != null) {
            stmt.bindString(3, event_type);
        }
        stmt.bindLong(4, entity.getEvent_id());
        stmt.bindLong(5, entity.getNotice_res() ? 1L: 0L);
        stmt.bindLong(6, entity.getId());

        String fail_desc = entity.getFail_desc();
        if (fail_desc != null) {
            stmt.bindString(7, fail_desc);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }

        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(9, body);
        }

        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(10, create_date);
        }
        stmt.bindLong(11, entity.getNotice_type());
        stmt.bindLong(12, entity.getStatus());

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(13, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Notice readEntity(Cursor cursor, int offset) {
        // The arguments follow the constructor's parameter order, which matches the column
        // ordinals. The key and text columns are checked with isNull so that NULL becomes null,
        // while primitive columns are read directly.
        return new Notice(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // n_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pusher_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // event_type
            cursor.getInt(offset + 3), // event_id
            cursor.getShort(offset + 4) != 0, // notice_res
            cursor.getInt(offset + 5), // id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fail_desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // body
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // create_date
            cursor.getInt(offset + 10), // notice_type
            cursor.getInt(offset + 11), // status
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // avatar
        );
    }

    @Override
    public void readEntity(Cursor cursor, Notice entity, int offset) {
        // Fills an existing entity in place instead of creating a new one, using the same column
        // offsets as the other readEntity.
        entity.setN_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPusher_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEvent_type(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEvent_id(cursor.getInt(offset + 3));
        entity.setNotice_res(cursor.getShort(offset + 4) != 0);
        entity.setId(cursor.getInt(offset + 5));
        entity.setFail_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBody(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreate_date(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNotice_type(cursor.getInt(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setAvatar(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(Notice entity, long rowId) {
        // Writes the row id from the insert into the entity so it can later be updated or deleted
        // by key; for example, an insert that got row 42 leaves n_id set to 42.
        entity.setN_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Notice entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getN_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notice entity) {
        // Unlike getKey, this method does not check for a null entity.
        return entity.getN_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates against existing rows of this table.
        return true;
    }

}
