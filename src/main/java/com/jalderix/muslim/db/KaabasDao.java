/*
 * Maps Kaabas objects to rows of the KAABAS SQLite table for the greenDAO AbstractDao base class,
 * which calls the binding, reading and key hooks here when it inserts, loads or updates rows. Each
 * field has one fixed ordinal, and four things must agree: its Properties entry, its column
 * position in createTable, its bind index (ordinal plus one) and its cursor position (offset plus
 * ordinal). Adding or reordering a column therefore means changing every method together. The Long
 * ids field is the key on column _id, which SQLite fills on insert when it is left null;
 * updateKeyAfterInsert copies that row id back into the entity.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.qibla.common.bean.Kaabas;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "KAABAS".
 */
public class KaabasDao extends AbstractDao<Kaabas, Long> {

    /**
     * Table name also spelled out inside the SQL of createTable and dropTable, so renaming it here
     * alone would not change those statements.
     */
    public static final String TABLENAME = "KAABAS";

    /**
     * Properties of entity Kaabas.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes ids the key; the Java name ids maps to
         * column _id, while the separate id field maps to column ID.
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PathBg = new Property(3, String.class, "pathBg", false, "PATH_BG");
        public final static Property PathPointer = new Property(4, String.class, "pathPointer", false, "PATH_POINTER");
        /**
         * Type is the only primitive field, so its column is NOT NULL and it is bound and read
         * without null checks.
         */
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Price = new Property(6, String.class, "price", false, "PRICE");
        public final static Property RemarkF = new Property(7, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkS = new Property(8, String.class, "remarkS", false, "REMARK_S");
        public final static Property RemarkT = new Property(9, String.class, "remarkT", false, "REMARK_T");
        public final static Property RemarkSs = new Property(10, String.class, "remarkSs", false, "REMARK_SS");
    }


    public KaabasDao(DaoConfig config) {
        super(config);
    }
    
    public KaabasDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "KAABAS", so
        // calling it when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert
        // that leaves it unbound gets a new id assigned.
        db.execSQL("CREATE TABLE " + constraint + "\"KAABAS\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PATH_BG\" TEXT," + // 3: pathBg
                "\"PATH_POINTER\" TEXT," + // 4: pathPointer
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"PRICE\" TEXT," + // 6: price
                "\"REMARK_F\" TEXT," + // 7: remarkF
                "\"REMARK_S\" TEXT," + // 8: remarkS
                "\"REMARK_T\" TEXT," + // 9: remarkT
                "\"REMARK_SS\" TEXT);"); // 10: remarkSs
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KAABAS\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from the entity, each field at bind index ordinal plus
     * one, e.g. pathBg (ordinal 3) at index 4; this overload and the SQLiteStatement one below
     * must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Kaabas entity) {
        // The statement can be reused, so without clearing first, a field skipped as null would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        // A null ids leaves parameter 1 NULL, so SQLite assigns the row id.
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pathBg = entity.getPathBg();
        if (pathBg != null) {
            stmt.bindString(4, pathBg);
        }
 
        String pathPointer = entity.getPathPointer();
        if (pathPointer != null) {
            stmt.bindString(5, pathPointer);
        }
        // getType returns an int, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(6, entity.getType());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(8, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(9, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(10, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(11, remarkSs);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Kaabas entity) {
        stmt.clearBindings();
 
        Long ids = entity.getIds();
        if (ids != null) {
            stmt.bindLong(1, ids);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pathBg = entity.getPathBg();
        if (pathBg != null) {
            stmt.bindString(4, pathBg);
        }
 
        String pathPointer = entity.getPathPointer();
        if (pathPointer != null) {
            stmt.bindString(5, pathPointer);
        }
        stmt.bindLong(6, entity.getType());
 
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(7, price);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(8, remarkF);
        }
 
        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(9, remarkS);
        }
 
        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(10, remarkT);
        }
 
        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(11, remarkSs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; offset is where this table's columns start in the cursor, 0
        // for a plain query and higher when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Kaabas readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset to offset plus 10 in ordinal order, turning SQL
        // NULL into null for object fields; the constructor argument order must match the
        // Properties ordinals.
        Kaabas entity = new Kaabas(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pathBg
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pathPointer
            cursor.getInt(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // price
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarkF
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remarkS
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarkT
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // remarkSs
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Kaabas entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column mapping
        // as the constructor-based readEntity.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPathBg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPathPointer(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setPrice(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkF(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemarkS(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkT(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkSs(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Kaabas entity, long rowId) {
        // Stores the SQLite row id as the key: an insert that got row id 7 leaves getIds()
        // returning 7 and returns 7.
        entity.setIds(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Kaabas entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Kaabas entity) {
        // Unlike getKey this dereferences entity, so it needs a non-null argument; false means the
        // object has no id yet.
        return entity.getIds() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares to the base class that Kaabas objects may be modified, as updateKeyAfterInsert
        // does when it sets ids.
        return true;
    }
    
}
