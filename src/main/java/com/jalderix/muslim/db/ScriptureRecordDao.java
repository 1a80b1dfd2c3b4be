/*
 * Maps ScriptureRecord objects to rows of SCRIPTURE_RECORD through greenDAO's AbstractDao, keyed
 * by the text column QURAN, so the table holds one row per distinct QURAN value. Besides nullable
 * text fields, it stores three long times and two boolean flags, with the flags kept as INTEGER 1
 * or 0. The bindValues pair writes an entity at bind index = ordinal + 1, and the readEntity pair
 * reads column offset + ordinal. Properties, createTable and all four of these methods must
 * therefore change together when a column is added or moved.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SCRIPTURE_RECORD".
*/
public class ScriptureRecordDao extends AbstractDao<ScriptureRecord, String> {

    /**
     * Table name; createTable and dropTable also write the same name inline in their quoted SQL.
     */
    public static final String TABLENAME = "SCRIPTURE_RECORD";

    /**
     * Properties of entity ScriptureRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes quran the key, which is why getKey, hasKey
         * and updateKeyAfterInsert all read getQuran.
         */
        public final static Property Quran = new Property(0, String.class, "quran", true, "QURAN");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Note = new Property(2, String.class, "note", false, "NOTE");
        /**
         * The long times map to NOT NULL INTEGER columns and are stored unchanged.
         */
        public final static Property NoteTime = new Property(3, long.class, "noteTime", false, "NOTE_TIME");
        /**
         * The boolean properties map to NOT NULL INTEGER columns holding 1 for true and 0 for
         * false.
         */
        public final static Property Favorite = new Property(4, boolean.class, "favorite", false, "FAVORITE");
        public final static Property FavoriteTime = new Property(5, long.class, "favoriteTime", false, "FAVORITE_TIME");
        public final static Property Read = new Property(6, boolean.class, "read", false, "READ");
        public final static Property ReadTime = new Property(7, long.class, "readTime", false, "READ_TIME");
        public final static Property RemarkF = new Property(8, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkS = new Property(9, String.class, "remarkS", false, "REMARK_S");
        public final static Property RemarkT = new Property(10, String.class, "remarkT", false, "REMARK_T");
        public final static Property RemarkSs = new Property(11, String.class, "remarkSs", false, "REMARK_SS");
    }


    public ScriptureRecordDao(DaoConfig config) {
        super(config);
    }
    
    public ScriptureRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Empty prefix when ifNotExists is false, so creating a table that already exists then
        // fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Five columns are NOT NULL and all of them come from primitives, so they are always
        // bound. QURAN is the only NOT NULL text column, which makes SQLite reject inserts whose
        // quran is null.
        db.execSQL("CREATE TABLE " + constraint + "\"SCRIPTURE_RECORD\" (" +
                "\"QURAN\" TEXT PRIMARY KEY NOT NULL ," + // 0: quran
                "\"USER_ID\" TEXT," + // 1: userId
                "\"NOTE\" TEXT," + // 2: note
                "\"NOTE_TIME\" INTEGER NOT NULL ," + // 3: noteTime
                "\"FAVORITE\" INTEGER NOT NULL ," + // 4: favorite
                "\"FAVORITE_TIME\" INTEGER NOT NULL ," + // 5: favoriteTime
                "\"READ\" INTEGER NOT NULL ," + // 6: read
                "\"READ_TIME\" INTEGER NOT NULL ," + // 7: readTime
                "\"REMARK_F\" TEXT," + // 8: remarkF
                "\"REMARK_S\" TEXT," + // 9: remarkS
                "\"REMARK_T\" TEXT," + // 10: remarkT
                "\"REMARK_SS\" TEXT);"); // 11: remarkSs
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCRIPTURE_RECORD\"";
        db.execSQL(sql);
    }

    /**
     * Binds at ordinal + 1 after clearing old bindings, so a null text field stays NULL; for
     * example remarkSs, ordinal 11, goes to index 12.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScriptureRecord entity) {
        stmt.clearBindings();
 
        String quran = entity.getQuran();
        if (quran != null) {
            stmt.bindString(1, quran);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
        // Primitive long, so NOTE_TIME is bound even when it is zero and is never left NULL.
        stmt.bindLong(4, entity.getNoteTime());
        // true is written as 1L and false as 0L, the only values this DAO stores in FAVORITE.
        stmt.bindLong(5, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(6, entity.getFavoriteTime());
        // READ uses the same 1/0 encoding as FAVORITE.
        stmt.bindLong(7, entity.getRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getReadTime());
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(9, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(10, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(11, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(12, remarkSs);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for Android's SQLiteStatement; keep both in the
     * same order and with the same flag encoding.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScriptureRecord entity) {
        stmt.clearBindings();
 
        String quran = entity.getQuran();
        if (quran != null) {
            stmt.bindString(1, quran);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
        stmt.bindLong(4, entity.getNoteTime());
        stmt.bindLong(5, entity.getFavorite() ? 1L: 0L);
        stmt.bindLong(6, entity.getFavoriteTime());
        stmt.bindLong(7, entity.getRead() ? 1L: 0L);
        stmt.bindLong(8, entity.getReadTime());
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(9, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(10, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(11, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(12, remarkSs);
        }
    }

    /**
     * Returns the QURAN key at offset, or null when that cell is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScriptureRecord readEntity(Cursor cursor, int offset) {
        // Flags are decoded with getShort(...) != 0, so any nonzero stored value reads as true: 1
        // gives true and 0 gives false. With offset 3, favorite is read from column 7 and remarkSs
        // from column 14.
        ScriptureRecord entity = new ScriptureRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // quran
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // note
            cursor.getLong(offset + 3), // noteTime
            cursor.getShort(offset + 4) != 0, // favorite
            cursor.getLong(offset + 5), // favoriteTime
            cursor.getShort(offset + 6) != 0, // read
            cursor.getLong(offset + 7), // readTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remarkF
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarkS
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkT
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // remarkSs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScriptureRecord entity, int offset) {
        // Refills an existing instance using the same offsets and flag decoding as the
        // constructing overload.
        entity.setQuran(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNoteTime(cursor.getLong(offset + 3));
        entity.setFavorite(cursor.getShort(offset + 4) != 0);
        entity.setFavoriteTime(cursor.getLong(offset + 5));
        entity.setRead(cursor.getShort(offset + 6) != 0);
        entity.setReadTime(cursor.getLong(offset + 7));
        entity.setRemarkF(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkS(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkT(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarkSs(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ScriptureRecord entity, long rowId) {
        // The text key is already on the entity, so the rowId from the insert is not used.
        return entity.getQuran();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ScriptureRecord entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getQuran();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScriptureRecord entity) {
        // Dereferences entity, so the argument must be non-null; a null quran means the record has
        // no key yet.
        return entity.getQuran() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true, matching the setters that the in-place readEntity overload uses.
        return true;
    }
    
}
