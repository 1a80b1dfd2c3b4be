/*
 * Follows the same singleton pattern and uses the same database file as ClockDb, here for
 * Wallpaper rows through WallpaperDao. Each call opens the database, builds a fresh DaoMaster and
 * DaoSession, and runs one operation. The reads return null or an empty list on failure, and
 * queryUniqe returns just the first row the query yields.
 */
package com.jalderix.muslim.today.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.db.WallpaperDao;
import com.jalderix.muslim.today.common.bean.Wallpaper;

import java.util.Collections;
import java.util.List;

public class WallpaperDb {
    private static final String dbName = "muslim";
    /**
     * volatile for the same double-checked locking used in getInstance.
     */
    private static volatile WallpaperDb db;
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;

    private WallpaperDb() {
        context = RxRetrofitApp.getApplication();
        this.openHelper = new DaoMaster.DevOpenHelper(context, WallpaperDb.dbName);
    }

    public static WallpaperDb getInstance() {
        if (db == null) {
            synchronized (WallpaperDb.class) {
                if (db == null) {
                    db = new WallpaperDb();
                }
            }
        }
        return db;
    }

    private SQLiteDatabase getReadableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, WallpaperDb.dbName);
        }
        return openHelper.getReadableDatabase();
    }

    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, WallpaperDb.dbName);
        }
        return openHelper.getWritableDatabase();
    }

    public void save(Wallpaper  wallpaper) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
        // Plain insert, so a wallpaper whose id is already stored makes SQLite throw.
        wallpaperDao.insert(wallpaper) ;
    }

    public void update(Wallpaper  wallpaper) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
        // Unlike ClockDb.update, this only rewrites an existing row matched by its key; it never
        // adds a row for a wallpaper that is not yet stored.
        wallpaperDao.update(wallpaper) ;
    }

    public void delete() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
        // Clears the whole wallpaper table.
        wallpaperDao.deleteAll() ;
    }

    public Wallpaper queryBy(int id) {
        try {
            DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
            // Primary-key lookup that returns null when no row has that id or SQLite fails.
            return wallpaperDao.queryBuilder().where(WallpaperDao.Properties.Id.eq(id)).unique();
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<Wallpaper> queryAll() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
        // The database is opened before the try, so only query errors are swallowed into an
        // immutable empty list.
        try{
           return wallpaperDao.queryBuilder().list();
        }catch (Exception e){

        }
        return  Collections.emptyList();
    }

    public Wallpaper queryUniqe() {
        DaoMaster daoMaster = new DaoMaster(getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        WallpaperDao wallpaperDao = daoSession.getWallpaperDao();
        try{
            // Returns whichever row the query yields first, with no ordering given. limit(1) keeps
            // unique from throwing when the table has several rows, and an empty table gives null.
            return wallpaperDao.queryBuilder().limit(1).unique();
        }catch (Exception e){

        }
        return  null;
    }


}
