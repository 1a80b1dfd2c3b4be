/*
 * Ties the greenDAO schema to an open database. The static helpers create or drop the only
 * registered table, and the constructor registers its DAO at the schema version. Each newSession
 * builds a DaoSession from the registered configs. DevOpenHelper runs those helpers when the
 * database is first made or its version rises.
 */
package com.sylalor.pro.imuslim.azan.portion.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point for the schema of the "SystemNotice" database (DBUtils): the NOTICE table, which keeps the read
 * state of system notices.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        // onCreate passes false here, since the open helper calls it only for a new database.
        NoticeDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        NoticeDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registers the DAO class so daoConfigMap holds its config before any session is made.
        registerDaoClass(NoticeDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to a session-scoped identity scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables and creates them again when the schema version changes.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            // Rebuilds the tables empty, so any stored rows are lost on upgrade.
            onCreate(db);
        }
    }
}
