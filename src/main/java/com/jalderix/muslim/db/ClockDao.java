/*
 * Maps Clock objects to and from the CLOCK SQLite table for greenDAO. Each Properties ordinal
 * gives a column's position: readEntity adds it to the cursor offset, and both bindValues
 * overloads use it plus one as the statement parameter index. The columns, the CREATE statement
 * and the read and bind paths must therefore change together. Numeric fields other than the id are
 * primitives in NOT NULL columns, while the id and text fields may be null. An absent id is left
 * unbound so SQLite assigns the row id, and updateKeyAfterInsert copies that id back into the
 * entity.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.today.common.bean.Clock;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ClockDao extends AbstractDao<Clock, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "CLOCK";

    /**
     * Properties of entity Clock.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; Id
         * is the only key and is stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TimeMill = new Property(1, long.class, "timeMill", false, "TIME_MILL");
        public final static Property TimeYMD = new Property(2, String.class, "timeYMD", false, "TIME_YMD");
        /**
         * This ordinal is also the cursor position used by readEntity: PreMunite is read from
         * offset + 3 and bound at parameter 4.
         */
        public final static Property PreMunite = new Property(3, int.class, "preMunite", false, "PRE_MUNITE");
        public final static Property ClockTime = new Property(4, long.class, "clockTime", false, "CLOCK_TIME");
        public final static Property ClockType = new Property(5, int.class, "clockType", false, "CLOCK_TYPE");
        public final static Property ClockVoicePath = new Property(6, String.class, "clockVoicePath", false, "CLOCK_VOICE_PATH");
        public final static Property PrytimeName = new Property(7, String.class, "prytimeName", false, "PRYTIME_NAME");
        public final static Property IconId = new Property(8, String.class, "iconId", false, "ICON_ID");
        public final static Property RemarkF = new Property(9, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkS = new Property(10, String.class, "remarkS", false, "REMARK_S");
        public final static Property RemarkT = new Property(11, String.class, "remarkT", false, "REMARK_T");
        public final static Property RemarkSs = new Property(12, String.class, "remarkSs", false, "REMARK_SS");
    }

    public ClockDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes itself as the owning session.
     */
    public ClockDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CLOCK" (...), so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, an insert with no bound id gets a row id assigned by
        // SQLite; the four NOT NULL columns match the primitive fields of Clock.
        db.execSQL("CREATE TABLE " + constraint + "\"CLOCK\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TIME_MILL\" INTEGER NOT NULL ," + // 1: timeMill
                "\"TIME_YMD\" TEXT," + // 2: timeYMD
                "\"PRE_MUNITE\" INTEGER NOT NULL ," + // 3: preMunite
                "\"CLOCK_TIME\" INTEGER NOT NULL ," + // 4: clockTime
                "\"CLOCK_TYPE\" INTEGER NOT NULL ," + // 5: clockType
                "\"CLOCK_VOICE_PATH\" TEXT," + // 6: clockVoicePath
                "\"PRYTIME_NAME\" TEXT," + // 7: prytimeName
                "\"ICON_ID\" TEXT," + // 8: iconId
                "\"REMARK_F\" TEXT," + // 9: remarkF
                "\"REMARK_S\" TEXT," + // 10: remarkS
                "\"REMARK_T\" TEXT," + // 11: remarkT
                "\"REMARK_SS\" TEXT);"); // 12: remarkSs
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOCK\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one Clock, where parameter n holds the property with
     * ordinal n - 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Clock entity) {
        // Clearing first matters because null fields are skipped below; without it, a value left
        // over from an earlier binding would be written instead of NULL.
        stmt.clearBindings();
 
        // A null id stays unbound, so SQLite chooses the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String timeYMD = entity.getTimeYMD();
        if (timeYMD != null) {
            stmt.bindString(3, timeYMD);
        }
        // Primitive fields are bound on every call; for example, a preMunite of 5 goes to
        // parameter 4 as the long 5.
        stmt.bindLong(4, entity.getPreMunite());
        stmt.bindLong(5, entity.getClockTime());
        stmt.bindLong(6, entity.getClockType());
 
        String clockVoicePath = entity.getClockVoicePath();
        if (clockVoicePath != null) {
            stmt.bindString(7, clockVoicePath);
        }
 
        String prytimeName = entity.getPrytimeName();
        if (prytimeName != null) {
            stmt.bindString(8, prytimeName);
        }
 
        String iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindString(9, iconId);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(10, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(11, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(12, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(13, remarkSs);
        }
    }

    /**
     * Does the same binding as the Database overload above, but for a raw Android SQLiteStatement,
     * so the two overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Clock entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getTimeMill());
 
        String timeYMD = entity.getTimeYMD();
        if (timeYMD != null) {
            stmt.bindString(3, timeYMD);
        }
        stmt.bindLong(4, entity.getPreMunite());
        stmt.bindLong(5, entity.getClockTime());
        stmt.bindLong(6, entity.getClockType());
 
        String clockVoicePath = entity.getClockVoicePath();
        if (clockVoicePath != null) {
            stmt.bindString(7, clockVoicePath);
        }
 
        String prytimeName = entity.getPrytimeName();
        if (prytimeName != null) {
            stmt.bindString(8, prytimeName);
        }
 
        String iconId = entity.getIconId();
        if (iconId != null) {
            stmt.bindString(9, iconId);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(10, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(11, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(12, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(13, remarkSs);
        }
    }

    /**
     * The key is the first of this entity's columns, and a NULL id reads back as null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Clock readEntity(Cursor cursor, int offset) {
        // offset is the index of the first CLOCK column in the cursor, so these columns need not
        // start at 0; the argument order must match the Clock constructor, and the numeric columns
        // are read without an isNull check because they are declared NOT NULL.
        Clock entity = new Clock(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // timeMill
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // timeYMD
            cursor.getInt(offset + 3), // preMunite
            cursor.getLong(offset + 4), // clockTime
            cursor.getInt(offset + 5), // clockType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // clockVoicePath
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // prytimeName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // iconId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarkF
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkS
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remarkT
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // remarkSs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Clock entity, int offset) {
        // Refills an existing instance in place, using the same column mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTimeMill(cursor.getLong(offset + 1));
        entity.setTimeYMD(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPreMunite(cursor.getInt(offset + 3));
        entity.setClockTime(cursor.getLong(offset + 4));
        entity.setClockType(cursor.getInt(offset + 5));
        entity.setClockVoicePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPrytimeName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIconId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkF(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkS(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarkT(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemarkSs(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Clock entity, long rowId) {
        // Copies the row id assigned by SQLite into the entity, so later updates and deletes
        // address the same row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Clock entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Clock entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update and refresh Clock rows through this DAO.
        return true;
    }
    
}
