/*
 * Gives the app one shared access point to the stored Clock rows in the greenDAO database named
 * "muslim". getInstance lazily builds the single ClockDb, which keeps one open helper. Each public
 * method opens the database, wraps it in a fresh DaoMaster and DaoSession, and runs one insert,
 * replace, delete or query through ClockDao. Queries return null, false or an empty list when they
 * fail, while the write methods let exceptions reach the caller.
 */
package com.jalderix.muslim.today.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.jalderix.muslim.db.ClockDao;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.today.common.bean.Clock;

import java.util.Collections;
import java.util.List;

public class ClockDb {
    /**
     * WallpaperDb uses the same file name, so both classes open one database.
     */
    private static final String dbName = "muslim";
    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ClockDb db;
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;

    private ClockDb() {
        // Uses the application context, which lives as long as the process, so the singleton holds
        // no reference to any one screen.
        context = RxRetrofitApp.getApplication();
        this.openHelper = new DaoMaster.DevOpenHelper(context, ClockDb.dbName);
    }

    /**
     * Checks once without the lock for the fast path and again inside it, so two threads racing on
     * first use still build only one ClockDb.
     */
    public static ClockDb getInstance() {
        if (db == null) {
            synchronized (ClockDb.class) {
                if (db == null) {
                    db = new ClockDb();
                }
            }
        }
        return db;
    }

    private SQLiteDatabase getReadableDatabase() {
        // openHelper is set in the constructor, so this rebuilds it only if it has become null.
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, ClockDb.dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, ClockDb.dbName);
        }
        return openHelper.getWritableDatabase();
    }

    /**
     * Plain insert: a clock whose id already exists in the table makes SQLite throw a constraint
     * error. greenDAO writes the new key back into clock.id.
     */
    public void save(Clock  clock) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ClockDao clockDao = daoSession.getClockDao();
        clockDao.insert(clock) ;
    }

    /**
     * insertOrReplace overwrites the row with the same id, or adds a new row when none matches or
     * the id is null.
     */
    public void update(Clock  clock) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ClockDao clockDao = daoSession.getClockDao();
        clockDao.insertOrReplace(clock) ;
    }

    /**
     * Removes every clock row, not a single one.
     */
    public void delete() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ClockDao clockDao = daoSession.getClockDao();
        clockDao.deleteAll() ;
    }

    /**
     * Returns the earliest clock at or after timeMill, or null when none is that late. With clocks
     * at 100, 200 and 300 and an argument of 150, it returns the one at 200. limit(1) keeps unique
     * from failing on several matches.
     */
    public Clock queryByMore(Long timeMill) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            ClockDao clockDao = daoSession.getClockDao();
            return clockDao.queryBuilder()
                    .where(ClockDao.Properties.TimeMill.ge(timeMill))
                    .orderAsc(ClockDao.Properties.TimeMill)
                    .limit(1).unique();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True only when at least six clocks lie at or after timeMill; five upcoming clocks give
     * false, six give true.
     */
    public boolean queryByMoreAll(Long timeMill) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            ClockDao clockDao = daoSession.getClockDao();
            int counts= clockDao.queryBuilder()
                    .where(ClockDao.Properties.TimeMill.ge(timeMill))
                    .orderAsc(ClockDao.Properties.TimeMill)
                    .list().size();
           return   counts>= 6;
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Lists every clock with that iconId, or an empty list when none match.
     */
    public List<Clock> queryBy(String iconId) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            ClockDao clockDao = daoSession.getClockDao();
            return clockDao.queryBuilder().
                    where(ClockDao.Properties.IconId.eq(iconId)).
                    list();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the stored day value by exact string comparison.
     */
    public List<Clock> queryAllBy(String timeYMD) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            ClockDao clockDao = daoSession.getClockDao();
            return clockDao.queryBuilder().
                    where(ClockDao.Properties.TimeYMD.eq(timeYMD)).
                    list();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public Clock queryBy(int id) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            ClockDao clockDao = daoSession.getClockDao();
            // Id is the primary key, so at most one row matches; the result is null if none does.
            return clockDao.queryBuilder().where(ClockDao.Properties.Id.eq(id)).unique();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the query sits inside the try, so a failure to open the database still throws. Any
     * failure of the query itself yields an immutable empty list.
     */
    public List<Clock> queryAll() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ClockDao clockDao = daoSession.getClockDao();
        try{
           return clockDao.queryBuilder().list();
        }catch (Exception e){

        }
        return  Collections.emptyList();
    }

}
