/*
 * Maps Scripture objects to rows of the SCRIPTURE table through greenDAO's AbstractDao, with the
 * text column UUID as the primary key. createTable and dropTable issue the table DDL. The
 * bindValues pair writes an entity's fields into a statement. The readEntity pair and readKey turn
 * a cursor row back into an entity or a key. All of these members share one column order, fixed by
 * the ordinals in Properties: column n is read at cursor offset + n and written at bind index n +
 * 1. Adding or reordering a column therefore means changing Properties, createTable, both
 * bindValues and both readEntity methods together.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.common.downloadScripture.bean.Scripture;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SCRIPTURE".
*/
public class ScriptureDao extends AbstractDao<Scripture, String> {

    /**
     * Table name as created by createTable; the SQL in this class also writes the same name
     * inline, so a rename must change both.
     */
    public static final String TABLENAME = "SCRIPTURE";

    /**
     * Properties of entity Scripture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true marks uuid as the key; each ordinal
         * equals the column's position in createTable and the cursor offset read in readEntity.
         */
        public final static Property Uuid = new Property(0, String.class, "uuid", true, "UUID");
        public final static Property Sura_title = new Property(1, String.class, "sura_title", false, "SURA_TITLE");
        /**
         * The int type matches the NOT NULL INTEGER column and the unchecked getInt read; every
         * other property here is a nullable String.
         */
        public final static Property Sura_number = new Property(2, int.class, "sura_number", false, "SURA_NUMBER");
        public final static Property Aya_number = new Property(3, String.class, "aya_number", false, "AYA_NUMBER");
        public final static Property Quran = new Property(4, String.class, "quran", false, "QURAN");
        public final static Property Quran_indopak = new Property(5, String.class, "quran_indopak", false, "QURAN_INDOPAK");
        public final static Property Phonetic = new Property(6, String.class, "phonetic", false, "PHONETIC");
        public final static Property Translation = new Property(7, String.class, "translation", false, "TRANSLATION");
        public final static Property Mp3 = new Property(8, String.class, "mp3", false, "MP3");
        public final static Property RemarkA = new Property(9, String.class, "remarkA", false, "REMARK_A");
        public final static Property RemarkB = new Property(10, String.class, "remarkB", false, "REMARK_B");
        public final static Property RemarkC = new Property(11, String.class, "remarkC", false, "REMARK_C");
        public final static Property RemarkD = new Property(12, String.class, "remarkD", false, "REMARK_D");
        public final static Property RemarkE = new Property(13, String.class, "remarkE", false, "REMARK_E");
        public final static Property RemarkF = new Property(14, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkG = new Property(15, String.class, "remarkG", false, "REMARK_G");
        public final static Property RemarkH = new Property(16, String.class, "remarkH", false, "REMARK_H");
        public final static Property RemarkK = new Property(17, String.class, "remarkK", false, "REMARK_K");
        public final static Property RemarkM = new Property(18, String.class, "remarkM", false, "REMARK_M");
    }


    /**
     * Config-only constructor; no DaoSession is attached.
     */
    public ScriptureDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Attaches the DAO to the given DaoSession in addition to the table configuration.
     */
    public ScriptureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Yields an empty prefix when ifNotExists is false, so a plain CREATE TABLE fails if
        // SCRIPTURE already exists; true makes the call a no-op in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only UUID and SURA_NUMBER carry NOT NULL. An insert with a null uuid is rejected by
        // SQLite, and SURA_NUMBER is never left unbound because it comes from a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"SCRIPTURE\" (" +
                "\"UUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uuid
                "\"SURA_TITLE\" TEXT," + // 1: sura_title
                "\"SURA_NUMBER\" INTEGER NOT NULL ," + // 2: sura_number
                "\"AYA_NUMBER\" TEXT," + // 3: aya_number
                "\"QURAN\" TEXT," + // 4: quran
                "\"QURAN_INDOPAK\" TEXT," + // 5: quran_indopak
                "\"PHONETIC\" TEXT," + // 6: phonetic
                "\"TRANSLATION\" TEXT," + // 7: translation
                "\"MP3\" TEXT," + // 8: mp3
                "\"REMARK_A\" TEXT," + // 9: remarkA
                "\"REMARK_B\" TEXT," + // 10: remarkB
                "\"REMARK_C\" TEXT," + // 11: remarkC
                "\"REMARK_D\" TEXT," + // 12: remarkD
                "\"REMARK_E\" TEXT," + // 13: remarkE
                "\"REMARK_F\" TEXT," + // 14: remarkF
                "\"REMARK_G\" TEXT," + // 15: remarkG
                "\"REMARK_H\" TEXT," + // 16: remarkH
                "\"REMARK_K\" TEXT," + // 17: remarkK
                "\"REMARK_M\" TEXT);"); // 18: remarkM
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true the
        // statement becomes DROP TABLE IF EXISTS "SCRIPTURE".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCRIPTURE\"";
        db.execSQL(sql);
    }

    /**
     * Writes one entity into a prepared statement at bind index = property ordinal + 1, because
     * SQLite parameters start at 1; for example translation, ordinal 7, goes to index 8. The
     * SQLiteStatement overload below must keep the identical order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Scripture entity) {
        // A statement can be reused for many rows, so clearing first is what makes a skipped null
        // field end up as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        // A null uuid is left unbound, so it reaches SQLite as NULL and the NOT NULL primary key
        // rejects the row.
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String sura_title = entity.getSura_title();
        if (sura_title != null) {
            stmt.bindString(2, sura_title);
        }
        // Bound without a null check because getSura_number returns a primitive int; zero is
        // stored as 0, not NULL.
        stmt.bindLong(3, entity.getSura_number());
 
        String aya_number = entity.getAya_number();
        if (aya_number != null) {
            stmt.bindString(4, aya_number);
        }
 
        String quran = entity.getQuran();
        if (quran != null) {
            stmt.bindString(5, quran);
        }
 
        String quran_indopak = entity.getQuran_indopak();
        if (quran_indopak != null) {
            stmt.bindString(6, quran_indopak);
        }
 
        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(7, phonetic);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(8, translation);
        }
 
        String mp3 = entity.getMp3();
        if (mp3 != null) {
            stmt.bindString(9, mp3);
        }
 
        String remarkA = entity.getRemarkA();
        if (remarkA != null) {
            stmt.bindString(10, remarkA);
        }
 
        String remarkB = entity.getRemarkB();
        if (remarkB != null) {
            stmt.bindString(11, remarkB);
        }
 
        String remarkC = entity.getRemarkC();
        if (remarkC != null) {
            stmt.bindString(12, remarkC);
        }
 
        String remarkD = entity.getRemarkD();
        if (remarkD != null) {
            stmt.bindString(13, remarkD);
        }
 
        String remarkE = entity.getRemarkE();
        if (remarkE != null) {
            stmt.bindString(14, remarkE);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(15, remarkF);
        }
 
        String remarkG = entity.getRemarkG();
        if (remarkG != null) {
            stmt.bindString(16, remarkG);
        }
 
        String remarkH = entity.getRemarkH();
        if (remarkH != null) {
            stmt.bindString(17, remarkH);
        }
 
        String remarkK = entity.getRemarkK();
        if (remarkK != null) {
            stmt.bindString(18, remarkK);
        }
 
        // Index 19 is the last parameter, matching the 19 columns declared in createTable.
        String remarkM = entity.getRemarkM();
        if (remarkM != null) {
            stmt.bindString(19, remarkM);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for Android's own SQLiteStatement. Both
     * overloads must bind the same values to the same indexes, or rows written through one path
     * would not match what readEntity expects.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Scripture entity) {
        stmt.clearBindings();
 
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(1, uuid);
        }
 
        String sura_title = entity.getSura_title();
        if (sura_title != null) {
            stmt.bindString(2, sura_title);
        }
        // Same primitive-int binding as in the other overload, so SURA_NUMBER is always set.
        stmt.bindLong(3, entity.getSura_number());
 
        String aya_number = entity.getAya_number();
        if (aya_number != null) {
            stmt.bindString(4, aya_number);
        }
 
        String quran = entity.getQuran();
        if (quran != null) {
            stmt.bindString(5, quran);
        }
 
        String quran_indopak = entity.getQuran_indopak();
        if (quran_indopak != null) {
            stmt.bindString(6, quran_indopak);
        }
 
        String phonetic = entity.getPhonetic();
        if (phonetic != null) {
            stmt.bindString(7, phonetic);
        }
 
        String translation = entity.getTranslation();
        if (translation != null) {
            stmt.bindString(8, translation);
        }
 
        String mp3 = entity.getMp3();
        if (mp3 != null) {
            stmt.bindString(9, mp3);
        }
 
        String remarkA = entity.getRemarkA();
        if (remarkA != null) {
            stmt.bindString(10, remarkA);
        }
 
        String remarkB = entity.getRemarkB();
        if (remarkB != null) {
            stmt.bindString(11, remarkB);
        }
 
        String remarkC = entity.getRemarkC();
        if (remarkC != null) {
            stmt.bindString(12, remarkC);
        }
 
        String remarkD = entity.getRemarkD();
        if (remarkD != null) {
            stmt.bindString(13, remarkD);
        }
 
        String remarkE = entity.getRemarkE();
        if (remarkE != null) {
            stmt.bindString(14, remarkE);
        }
 
        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(15, remarkF);
        }
 
        String remarkG = entity.getRemarkG();
        if (remarkG != null) {
            stmt.bindString(16, remarkG);
        }
 
        String remarkH = entity.getRemarkH();
        if (remarkH != null) {
            stmt.bindString(17, remarkH);
        }
 
        String remarkK = entity.getRemarkK();
        if (remarkK != null) {
            stmt.bindString(18, remarkK);
        }
 
        String remarkM = entity.getRemarkM();
        if (remarkM != null) {
            stmt.bindString(19, remarkM);
        }
    }

    /**
     * Reads only the primary key from the column at offset and returns null when that cell is
     * NULL; offset is where this entity's columns begin in the cursor row.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Scripture readEntity(Cursor cursor, int offset) {
        // Each column sits at offset plus its ordinal. With offset 5, meaning five other columns
        // come first in the row, uuid is read from 5, sura_number from 7 and remarkM from 23.
        // String columns check isNull first so that NULL maps to null; sura_number skips the check
        // because its column is NOT NULL.
        Scripture entity = new Scripture(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // uuid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sura_title
            cursor.getInt(offset + 2), // sura_number
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // aya_number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // quran
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // quran_indopak
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // phonetic
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // translation
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // mp3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remarkA
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // remarkB
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // remarkC
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // remarkD
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // remarkE
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remarkF
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // remarkG
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // remarkH
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // remarkK
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // remarkM
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Scripture entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing overload, so the caller keeps the same object.
        entity.setUuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSura_title(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSura_number(cursor.getInt(offset + 2));
        entity.setAya_number(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setQuran(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQuran_indopak(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPhonetic(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTranslation(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMp3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkA(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRemarkB(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRemarkC(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setRemarkD(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRemarkE(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRemarkF(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRemarkG(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setRemarkH(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setRemarkK(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setRemarkM(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Scripture entity, long rowId) {
        // The key is the text uuid the caller already set, so the SQLite rowId is ignored rather
        // than copied into the entity.
        return entity.getUuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Scripture entity) {
        // Null-tolerant: a null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Scripture entity) {
        // Unlike getKey, this dereferences entity directly, so it needs a non-null argument; a
        // null uuid reports that the entity has no key yet.
        return entity.getUuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; Scripture has a setter for every column, which the in-place readEntity
        // overload above relies on.
        return true;
    }
    
}
