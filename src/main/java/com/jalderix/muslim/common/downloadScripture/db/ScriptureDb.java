/*
 * Reads and writes Scripture rows in the "muslim" SQLite database through greenDAO, as a lazily
 * created singleton that builds a new DaoMaster and DaoSession for every call. Verses are grouped
 * by the prefix of their uuid (the key). queryCountBy counts a group, queryAll lists one sura's
 * verses within a group, and queryBy finds a verse by uuid or by its text within a group.
 */
package com.jalderix.muslim.common.downloadScripture.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.library.utils.AbStrUtil;
import com.jalderix.muslim.common.downloadScripture.bean.Scripture;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.db.ScriptureDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/**
 * 经文数据库存储.
 */
public class ScriptureDb {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ScriptureDb db = null;
    private DaoMaster.DevOpenHelper openHelper;
    private static final String dbName = "muslim";
    private Context context = RxRetrofitApp.getApplication();

    private ScriptureDb() {
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    public static ScriptureDb getInstance() {
        if (db == null) {
            synchronized (ScriptureDb.class) {
                if (db == null) {
                    db = new ScriptureDb();
                }
            }
        }
        return db;
    }

    private SQLiteDatabase getReadableDatabase() {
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

    /**
     * Overwrites any row with the same key. Unlike the list save, it does not detach the entity
     * from the DAO cache afterwards.
     */
    public void save(Scripture scripture) {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        scriptureDao.insertOrReplace(scripture);
    }

    /**
     * An empty list returns before any database is opened, as judged by AbStrUtil.isEmpty.
     */
    public void save(List<Scripture> scriptures) {
        if (AbStrUtil.isEmpty(scriptures))
            return;


        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        // One transaction for the whole list, followed by detachAll to clear the DAO's identity
        // scope.
        scriptureDao.insertOrReplaceInTx(scriptures);
        scriptureDao.detachAll();
    }

    /**
     * Updates by primary key, with no detachAll afterwards.
     */
    public void update(Scripture scripture) {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        scriptureDao.update(scripture);
    }

    /**
     * Removes every verse row, across all uuid prefixes.
     */
    public void delete() {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        scriptureDao.deleteAll();
    }

    /**
     * Exact uuid match. unique() gives null when nothing matches; a SQLiteException is logged and
     * also gives null.
     */
    public Scripture queryBy(String uuid) {

        try {
            DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
            DaoSession mDaoSession = mDaoMaster.newSession();
            ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
            QueryBuilder<Scripture> queryBuilder = scriptureDao.queryBuilder();
            queryBuilder.where(ScriptureDao.Properties.Uuid.eq(uuid), new WhereCondition[0]);
            return queryBuilder.unique();
        }catch (SQLiteException e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The verse text must match exactly and the uuid must start with the key; the result is
     * limited to the first row by aya number.
     */
    public Scripture queryBy(String quran, String key) {

        try {
            DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
            DaoSession mDaoSession = mDaoMaster.newSession();
            ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
            QueryBuilder<Scripture> queryBuilder = scriptureDao.queryBuilder();
            queryBuilder.where(ScriptureDao.Properties.Quran.eq(quran),
                            new WhereCondition[]{ScriptureDao.Properties.Uuid.like(key + "%")})
                    .orderAsc(new Property[]{ScriptureDao.Properties.Aya_number})
                    .limit(1);
            // forCurrentThread binds the built query to the calling thread; a SQLiteException
            // returns null as in queryBy(uuid).
            return queryBuilder.build().forCurrentThread().unique();
        }catch (SQLiteException e){
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Lists the verses of one sura title within a uuid-prefix group, ordered by sura_number. For
     * key "abc", uuids "abc1" and "abcd" match but "xabc" does not. list() loads every row at
     * once, unlike the lazy lists in ScriptureCatalogDb, and no SQLiteException is caught here.
     */
    public List<Scripture> queryAll(String sura_title, String key) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        QueryBuilder<Scripture> queryBuilder = scriptureDao.queryBuilder();
        queryBuilder
                .where(ScriptureDao.Properties.Sura_title.eq(sura_title),
                        new WhereCondition[]{ScriptureDao.Properties.Uuid.like(key + "%")})
                .orderAsc(new Property[]{ScriptureDao.Properties.Sura_number});
        return queryBuilder.build().forCurrentThread().list();
    }

    /**
     * Runs a COUNT over rows whose uuid starts with key; % or _ inside key act as LIKE wildcards.
     */
    public long queryCountBy(String key) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureDao scriptureDao = mDaoSession.getScriptureDao();
        QueryBuilder<Scripture> queryBuilder = scriptureDao.queryBuilder();
        queryBuilder.where(ScriptureDao.Properties.Uuid.like(key + "%"), new WhereCondition[0]);
        return queryBuilder.count();
    }
}
