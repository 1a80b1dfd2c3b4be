/*
 * Ties the six DAOs into one schema. The static helpers create or drop every table, and the
 * constructor registers each DAO class so the base class holds a DaoConfig for it. newSession
 * hands those configs to a DaoSession. OpenHelper builds the tables when a database is first
 * created, and DevOpenHelper rebuilds them on any version change, discarding the stored rows.
 */
package com.jalderix.muslim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {

    // 数据库版本号
    public static final int SCHEMA_VERSION = 1;

    /**
     * Calls each DAO's createTable with the same flag; a DAO for a new entity must be added here,
     * in dropAllTables and in the constructor.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        WallpaperDao.createTable(db, ifNotExists);
        ClockDao.createTable(db, ifNotExists);
        ScriptureDao.createTable(db, ifNotExists);
        ScriptureRecordDao.createTable(db, ifNotExists);
        ScriptureCatalogDao.createTable(db, ifNotExists);
        KaabasDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        WallpaperDao.dropTable(db, ifExists);
        ClockDao.dropTable(db, ifExists);
        ScriptureDao.dropTable(db, ifExists);
        ScriptureRecordDao.dropTable(db, ifExists);
        ScriptureCatalogDao.dropTable(db, ifExists);
        KaabasDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {

        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION means that a value higher than the one stored in an existing
            // database file triggers onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because onCreate runs only for a newly created database, where
            // no table exists yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed, so a
        // version increase wipes the data here.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WallpaperDao.class);
        registerDaoClass(ClockDao.class);
        registerDaoClass(ScriptureDao.class);
        registerDaoClass(ScriptureRecordDao.class);
        registerDaoClass(ScriptureCatalogDao.class);
        registerDaoClass(KaabasDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, so loading the same row again within one session
        // returns the cached object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 当数据库发生变化时会调用onUpgrade,开发过程中更换字段的时候直接删除所有表重新创建,如果表中有数据则会被清空
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }


        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so that tables missing from the old schema do not stop the
            // rebuild.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
