/*
 * Maps Wallpaper entities to and from the ten-column WALLPAPER table for greenDAO's AbstractDao,
 * keyed by a nullable Long held in the entity's ids field. createTable and dropTable manage the
 * schema. bindValues copies entity fields into insert and update statements, and the readEntity
 * methods rebuild entities from cursor rows. The Properties ordinals, the column order in
 * createTable, the 1-based bind indexes and the cursor offsets all follow one order, so adding or
 * moving a column means changing all of them together.
 */
package com.jalderix.muslim.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jalderix.muslim.today.common.bean.Wallpaper;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "WALLPAPER".
 */
public class WallpaperDao extends AbstractDao<Wallpaper, Long> {

    /**
     * The SQL in createTable and dropTable spells the table name out literally instead of using
     * this constant, so a rename has to be made in all three places.
     */
    public static final String TABLENAME = "WALLPAPER";

    /**
     * Properties of entity Wallpaper.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the "_id" INTEGER PRIMARY KEY, backed by the entity's ids field. Id at
         * ordinal 1 is a separate, unrelated TEXT column "ID".
         */
        public final static Property Ids = new Property(0, Long.class, "ids", true, "_id");
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
        /**
         * Type is a primitive int, which is why its column is NOT NULL and why it is bound and
         * read without null checks.
         */
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Price = new Property(5, String.class, "price", false, "PRICE");
        public final static Property RemarkF = new Property(6, String.class, "remarkF", false, "REMARK_F");
        public final static Property RemarkS = new Property(7, String.class, "remarkS", false, "REMARK_S");
        public final static Property RemarkT = new Property(8, String.class, "remarkT", false, "REMARK_T");
        public final static Property RemarkSs = new Property(9, String.class, "remarkSs", false, "REMARK_SS");
    }


    public WallpaperDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor also hands the session to AbstractDao, while the one above passes only the
     * config.
     */
    public WallpaperDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins "CREATE TABLE IF NOT EXISTS "WALLPAPER"".
        // With false, creating a table that already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because "_id" is INTEGER PRIMARY KEY, SQLite supplies a rowid when an entity is inserted
        // with ids unbound (NULL).
        db.execSQL("CREATE TABLE " + constraint + "\"WALLPAPER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: ids
                "\"ID\" TEXT," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"PATH\" TEXT," + // 3: path
                "\"TYPE\" INTEGER NOT NULL ," + // 4: type
                "\"PRICE\" TEXT," + // 5: price
                "\"REMARK_F\" TEXT," + // 6: remarkF
                "\"REMARK_S\" TEXT," + // 7: remarkS
                "\"REMARK_T\" TEXT," + // 8: remarkT
                "\"REMARK_SS\" TEXT);"); // 9: remarkSs
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, the plain DROP TABLE fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WALLPAPER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Wallpaper entity) {
        // Null fields are skipped rather than bound. Clearing first makes every skipped parameter
        // NULL instead of keeping the value from the previous entity bound to this reused
        // statement.
        stmt.clearBindings();

        // Each bind index is the property ordinal plus one, because statement parameters are
        // 1-based. For example, ids (ordinal 0) binds to 1 and remarkSs (ordinal 9) binds to 10.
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

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        // Bound unconditionally, since getType yields a primitive int that satisfies the NOT NULL
        // column.
        stmt.bindLong(5, entity.getType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }

        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(7, remarkF);
        }

        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(8, remarkS);
        }

        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(9, remarkT);
        }

        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(10, remarkSs);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Wallpaper entity) {
        // Same mapping as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
        // overloads must change together.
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

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }
        stmt.bindLong(5, entity.getType());

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(6, price);
        }

        String remarkF = entity.getRemarkF();
        if (remarkF != null) {
            stmt.bindString(7, remarkF);
        }

        String remarkS = entity.getRemarkS();
        if (remarkS != null) {
            stmt.bindString(8, remarkS);
        }

        String remarkT = entity.getRemarkT();
        if (remarkT != null) {
            stmt.bindString(9, remarkT);
        }

        String remarkSs = entity.getRemarkSs();
        if (remarkSs != null) {
            stmt.bindString(10, remarkSs);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the row, so the key is at offset +
        // 0. A NULL "_id" yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Wallpaper readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order. For example, with offset 2, name is read from
        // cursor column 4 and type from column 6.
        Wallpaper entity = new Wallpaper( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ids
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // path
                cursor.getInt(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // price
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remarkF
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remarkS
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remarkT
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // remarkSs
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, Wallpaper entity, int offset) {
        // Refills an existing entity in place using the same column-to-field mapping as the
        // constructor-based readEntity.
        entity.setIds(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setPrice(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemarkF(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemarkS(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemarkT(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemarkSs(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(Wallpaper entity, long rowId) {
        // After an insert, the rowid SQLite reports becomes the entity's ids. For example, an
        // entity inserted with null ids that lands at rowId 7 leaves with ids 7.
        entity.setIds(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(Wallpaper entity) {
        // A null entity yields a null key here instead of an exception, unlike hasKey, which
        // dereferences the entity.
        if (entity != null) {
            return entity.getIds();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(Wallpaper entity) {
        // True only when ids is set. An entity that has never been inserted and was built with
        // null ids has no key.
        return entity.getIds() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update statements against this table.
        return true;
    }

}
