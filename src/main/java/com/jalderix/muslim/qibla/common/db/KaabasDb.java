/*
 * Gives single-instance access to the Kaabas table in the "muslim" database, covering insert,
 * update, delete-all and lookups. Every public method opens the database through a shared
 * DaoMaster.DevOpenHelper, wraps it in a new DaoMaster and DaoSession, and then works through
 * KaabasDao. Because each call gets a fresh session, no entity cache carries over between calls.
 */
package com.jalderix.muslim.qibla.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.db.KaabasDao;
import com.jalderix.muslim.qibla.common.bean.Kaabas;

import java.util.Collections;
import java.util.List;

public class KaabasDb {

    private static final String dbName = "muslim";
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * volatile is required for the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    private volatile static KaabasDb db;

    private KaabasDb() {
        // The helper needs a Context, and the application object from RxRetrofitApp is used, so
        // that object must be available before the first getInstance call.
        context = RxRetrofitApp.getApplication();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    public static KaabasDb getInstance() {
        // The unlocked check skips synchronization once the instance exists. The second check
        // inside the lock stops two racing threads from each constructing one.
        if (db == null) {
            synchronized (KaabasDb.class) {
                if (db == null) {
                    db = new KaabasDb();
                }
            }
        }
        return db;
    }

    private SQLiteDatabase getReadableDatabase() {
        // The helper is normally created in the constructor. This guard re-creates it with the
        // same context and name if the field is ever null.
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName);
        }
        return openHelper.getWritableDatabase();
    }


    public void save(Kaabas kaabas) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        KaabasDao dao = daoSession.getKaabasDao();
        dao.insert(kaabas);
    }

    public void update(Kaabas kaabas) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        KaabasDao dao = daoSession.getKaabasDao();
        dao.update(kaabas);
    }

    /**
     * Removes every row of the table, not a single record.
     */
    public void delete() {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        KaabasDao dao = daoSession.getKaabasDao();
        dao.deleteAll();
    }

    public Kaabas queryBy(int id) {
        try {
            DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
            KaabasDao dao = daoSession.getKaabasDao();
            // unique() returns null when no row has this Id. Only SQLiteException is caught here,
            // so any other failure reaches the caller.
            return dao.queryBuilder().where(KaabasDao.Properties.Id.eq(id)).unique();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<Kaabas> queryAll() {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        KaabasDao dao = daoSession.getKaabasDao();
        // Any query failure is logged and an empty list is returned, so callers never get null
        // here.
        try {
            return dao.queryBuilder().list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Collections.emptyList();
    }
}
