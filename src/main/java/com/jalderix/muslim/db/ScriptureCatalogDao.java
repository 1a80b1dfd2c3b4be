/*
 * Maps ScriptureCatalog objects to rows of the SCRIPTURE_CATALOG table for greenDAO's AbstractDao,
 * which calls the binding, reading and key hooks here when it inserts, loads or updates rows. Its
 * key is the String display_id, stored in a TEXT PRIMARY KEY NOT NULL column. Unlike a row-id key,
 * the database never generates it, so the caller must set it before inserting. Sixteen fields each
 * keep one ordinal across Properties, the column order in createTable, the bind index (ordinal
 * plus one) and the cursor position (offset plus ordinal). A schema change has to touch all of
 * these and both bindValues overloads together.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SCRIPTURE_CATALOG".
 */
public class ScriptureCatalogDao extends AbstractDao<ScriptureCatalog, String> {

    /**
     * Table name also written literally in the SQL of createTable and dropTable, so changing it
     * here alone would not rename the table.
     */
    public static final String TABLENAME = "SCRIPTURE_CATALOG";

    /**
     * Properties of entity ScriptureCatalog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument makes display_id the key; its column is DISPLAY_ID, not _id, so it is
         * not an alias of the SQLite row id.
         */
        public final static Property Display_id = new Property(0, String.class, "display_id", true, "DISPLAY_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Translate_title = new Property(2, String.class, "translate_title", false, "TRANSLATE_TITLE");
        /**
         * number and count are the only int fields; as primitives they map to NOT NULL columns and
         * are bound and read without null checks.
         */
        public final static Property Number = new Property(3, int.class, "number", false, "NUMBER");
        public final static Property Count = new Property(4, int.class, "count", false, "COUNT");
        public final static Property Arabic_title = new Property(5, String.class, "arabic_title", false, "ARABIC_TITLE");
        /**
         * The remark fields, ordinals 6 to 15, are nullable TEXT columns; their letter suffixes
         * are not consecutive, so the ordinal and not the letter fixes each column position, e.g.
         * remarkK is ordinal 14.
         */
        public final static Property RemarkA = new Property(6, String.class, "remarkA", false, "REMARK_A");
        public final static Property RemarkB = new Property(7, String.class, "remarkB", false, "REMARK_B");
        public final static Property RemarkC = new Property(8, String.class, "remarkC", false, "REMARK_C");
        public final static Property RemarkD = new Property(9, String.class, "remarkD", false, "REMARK_D");
        public final static Property RemarkE = new Property(10, String.class, "remarkE", false, "REMARK_E");
        public final static Property RemarkF = new Property(11, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkG = new Property(12, String.class, "remarkG", false, "REMARK_G");
        public final static Property RemarkH = new Property(13, String.class, "remarkH", false, "REMARK_H");
        public final static Property RemarkK = new Property(14, String.class, "remarkK", false, "REMARK_K");
        public final static Property RemarkM = new Property(15, String.class, "remarkM", false, "REMARK_M");
    }


    public ScriptureCatalogDao(DaoConfig config) {
        super(config);
    }
    
    public ScriptureCatalogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS
        // "SCRIPTURE_CATALOG", so an existing table is left as it is instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCRIPTURE_CATALOG\" (" +
                "\"DISPLAY_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: display_id
                "\"TITLE\" TEXT," + // 1: title
                "\"TRANSLATE_TITLE\" TEXT," + // 2: translate_title
                "\"NUMBER\" INTEGER NOT NULL ," + // 3: number
                "\"COUNT\" INTEGER NOT NULL ," + // 4: count
                "\"ARABIC_TITLE\" TEXT," + // 5: arabic_title
                "\"REMARK_A\" TEXT," + // 6: remarkA
                "\"REMARK_B\" TEXT," + // 7: remarkB
                "\"REMARK_C\" TEXT," + // 8: remarkC
                "\"REMARK_D\" TEXT," + // 9: remarkD
                "\"REMARK_E\" TEXT," + // 10: remarkE
                "\"REMARK_F\" TEXT," + // 11: remarkF
                "\"REMARK_G\" TEXT," + // 12: remarkG
                "\"REMARK_H\" TEXT," + // 13: remarkH
                "\"REMARK_K\" TEXT," + // 14: remarkK
                "\"REMARK_M\" TEXT);"); // 15: remarkM
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, execSQL fails when the table does not exist.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCRIPTURE_CATALOG\"";
        db.execSQL(sql);
    }

    /**
     * Binds the entity into an insert or update statement at index ordinal plus one, e.g.
     * arabic_title (ordinal 5) at 6 and remarkM (ordinal 15) at 16; keep it in step with the
     * SQLiteStatement overload.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScriptureCatalog entity) {
        // The statement can be reused, so without clearing first, any field skipped as null would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        String display_id = entity.getDisplay_id();
        // A null display_id leaves parameter 1 NULL, which the NOT NULL key column rejects on
        // insert.
        if (display_id != null) {
            stmt.bindString(1, display_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String translate_title = entity.getTranslate_title();
        if (translate_title != null) {
            stmt.bindString(3, translate_title);
        }
        // Both ints are bound unconditionally; 0 is stored as 0, never as NULL.
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getCount());
 
        String arabic_title = entity.getArabic_title();
        if (arabic_title != null) {
            stmt.bindString(6, arabic_title);
        }
 
        String remarkA = entity.getRemarkA();
        if (remarkA != null) {
            stmt.bindString(7, remarkA);
        }
 
        String remarkB = entity.getRemarkB();
        if (remarkB != null) {
            stmt.bindString(8, remarkB);
        }
 
        String remarkC = entity.getRemarkC();
        if (remarkC != null) {
            stmt.bindString(9, remarkC);
        }
 
        String remarkD = entity.getRemarkD();
        if (remarkD != null) {
            stmt.bindString(10, remarkD);
        }
 
        String remarkE = entity.getRemarkE();
        if (remarkE != null) {
            stmt.bindString(11, remarkE);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(12, remarkF);
        }
 
        String remarkG = entity.getRemarkG();
        if (remarkG != null) {
            stmt.bindString(13, remarkG);
        }
 
        String remarkH = entity.getRemarkH();
        if (remarkH != null) {
            stmt.bindString(14, remarkH);
        }
 
        String remarkK = entity.getRemarkK();
        if (remarkK != null) {
            stmt.bindString(15, remarkK);
        }
 
        String remarkM = entity.getRemarkM();
        if (remarkM != null) {
            stmt.bindString(16, remarkM);
        }
    }

    /**
     * Same binding for a raw Android SQLiteStatement; the two overloads must list the same fields
     * at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScriptureCatalog entity) {
        stmt.clearBindings();
 
        String display_id = entity.getDisplay_id();
        if (display_id != null) {
            stmt.bindString(1, display_id);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
 
        String translate_title = entity.getTranslate_title();
        if (translate_title != null) {
            stmt.bindString(3, translate_title);
        }
        stmt.bindLong(4, entity.getNumber());
        stmt.bindLong(5, entity.getCount());
 
        String arabic_title = entity.getArabic_title();
        if (arabic_title != null) {
            stmt.bindString(6, arabic_title);
        }
 
        String remarkA = entity.getRemarkA();
        if (remarkA != null) {
            stmt.bindString(7, remarkA);
        }
 
        String remarkB = entity.getRemarkB();
        if (remarkB != null) {
            stmt.bindString(8, remarkB);
        }
 
        String remarkC = entity.getRemarkC();
        if (remarkC != null) {
            stmt.bindString(9, remarkC);
        }
 
        String remarkD = entity.getRemarkD();
        if (remarkD != null) {
            stmt.bindString(10, remarkD);
        }
 
        String remarkE = entity.getRemarkE();
        if (remarkE != null) {
            stmt.bindString(11, remarkE);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(12, remarkF);
        }
 
        String remarkG = entity.getRemarkG();
        if (remarkG != null) {
            stmt.bindString(13, remarkG);
        }
 
        String remarkH = entity.getRemarkH();
        if (remarkH != null) {
            stmt.bindString(14, remarkH);
        }
 
        String remarkK = entity.getRemarkK();
        if (remarkK != null) {
            stmt.bindString(15, remarkK);
        }
 
        String remarkM = entity.getRemarkM();
        if (remarkM != null) {
            stmt.bindString(16, remarkM);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is text, so it is read with getString, and a NULL key column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ScriptureCatalog readEntity(Cursor cursor, int offset) {
        // Creates an entity from columns offset to offset plus 15; with offset 0, column 3 becomes
        // number and column 15 becomes remarkM. The constructor argument order must follow the
        // ordinals.
        ScriptureCatalog entity = new ScriptureCatalog(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // display_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // translate_title
            cursor.getInt(offset + 3), // number
            cursor.getInt(offset + 4), // count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // arabic_title
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remarkA
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarkB
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remarkC
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarkD
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkE
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remarkF
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remarkG
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remarkH
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remarkK
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // remarkM
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ScriptureCatalog entity, int offset) {
        // Refreshes an existing instance in place, field by field, using the same column mapping
        // as the constructor-based readEntity.
        entity.setDisplay_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTranslate_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // getInt is called without an isNull check, relying on the NUMBER and COUNT columns being
        // NOT NULL.
        entity.setNumber(cursor.getInt(offset + 3));
        entity.setCount(cursor.getInt(offset + 4));
        entity.setArabic_title(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarkA(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkB(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemarkC(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkD(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkE(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarkF(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemarkG(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemarkH(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemarkK(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemarkM(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(ScriptureCatalog entity, long rowId) {
        // rowId is ignored: the text key is supplied by the caller and differs from SQLite's
        // internal row id, so the entity's own display_id is returned unchanged.
        return entity.getDisplay_id();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ScriptureCatalog entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getDisplay_id();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ScriptureCatalog entity) {
        // Dereferences entity, so a non-null argument is required; false means there is no key
        // yet, and inserting such an object would break the NOT NULL key column.
        return entity.getDisplay_id() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Declares the entity modifiable to the base class, although updateKeyAfterInsert here
        // sets no field because the key comes from the caller.
        return true;
    }
    
}
