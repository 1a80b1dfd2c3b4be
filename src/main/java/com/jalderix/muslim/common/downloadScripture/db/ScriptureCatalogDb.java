/*
 * Reads and writes ScriptureCatalog rows in the "muslim" SQLite database through greenDAO, as a
 * lazily created singleton. Every method builds a fresh DaoMaster and DaoSession over the helper's
 * database, so no session is shared between calls. Catalogs are picked by display id matched
 * against a type string, mostly as a substring. The public type lookups retry once with "ar" or
 * "en" when the first query finds nothing. A search method adds title matching on top of a
 * display-id prefix.
 */
package com.jalderix.muslim.common.downloadScripture.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.library.utils.AbStrUtil;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.db.ScriptureCatalogDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;

/**
 * 经文目录数据库存储.
 */
public class ScriptureCatalogDb {
    /**
     * Volatile so the double-checked locking in getInstance cannot hand another thread a
     * half-built instance.
     */
    private static volatile ScriptureCatalogDb db = null;
    private DaoMaster.DevOpenHelper openHelper;
    private static final String dbName = "muslim";
    /**
     * Taken from the application at field initialisation, which runs before the constructor body
     * that passes it to the helper.
     */
    private Context context = RxRetrofitApp.getApplication();

    private ScriptureCatalogDb() {
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static ScriptureCatalogDb getInstance() {
        if (db == null) {
            synchronized (ScriptureCatalogDb.class) {
                if (db == null) {
                    db = new ScriptureCatalogDb();
                }
            }
        }
        return db;
    }

    /**
     * Recreates the helper if the field is null; the helper opens or creates the database on
     * demand.
     */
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
     * insertOrReplace overwrites any row with the same key. detachAll then clears the DAO's
     * identity scope so the saved object is not kept cached.
     */
    public void save(ScriptureCatalog catalog) {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        catalogDao.insertOrReplace(catalog);
        catalogDao.detachAll();
    }

    /**
     * All rows are written in one transaction; detachAll then drops them from the DAO's cache.
     */
    public void save(List<ScriptureCatalog> catalogs) {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        catalogDao.insertOrReplaceInTx(catalogs);
        catalogDao.detachAll();
    }

    /**
     * Updates by primary key; unlike save, it does not call detachAll afterwards.
     */
    public void update(ScriptureCatalog catalog) {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        catalogDao.update(catalog);
    }

    /**
     * Removes every catalog row, whatever its type.
     */
    public void delete() {
        DaoMaster mDaoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        catalogDao.deleteAll();
    }

    /**
     * Exact display-id match. greenDAO's unique() returns null when no row matches and throws if
     * more than one does. Only SQLiteException is caught (logged, then null); other exceptions
     * reach the caller.
     */
    public ScriptureCatalog queryBy(String displayId) {
        try{
            DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
            DaoSession mDaoSession = mDaoMaster.newSession();
            ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
            return catalogDao.queryBuilder()
                    .where(ScriptureCatalogDao.Properties.Display_id.eq(displayId), new WhereCondition[0]).unique();
        }catch (SQLiteException e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fallback example: if "ar_x" finds no rows, the method retries with "ar" because the string
     * contains "ar" anywhere; "zh" retries with "en". The emptiness test uses AbStrUtil.isEmpty,
     * and the retry result is returned even if it is also empty.
     */
    public List<ScriptureCatalog> queryAll(String type) {
        List<ScriptureCatalog> stList = queryAllBy(type);
        if (AbStrUtil.isEmpty(stList)) {
            String typeNew = "";
            if (type.indexOf("ar") >= 0) {
                typeNew = "ar";
            } else {
                typeNew = "en";
            }
            stList = queryAllBy(typeNew);
        }
        return stList;
    }


    /**
     * Same fallback as queryAll(type), with the chapter matched against Number in both attempts.
     */
    public ScriptureCatalog queryBy(String type, String chapter) {
        ScriptureCatalog catalog = querySingleBy(type, chapter);

        if (catalog == null) {
            String typeNew = "";
            if (type.indexOf("ar") >= 0) {
                typeNew = "ar";
            } else {
                typeNew = "en";
            }
            catalog = querySingleBy(typeNew, chapter);
        }
        return catalog;
    }


    /**
     * The display id must contain type as a substring; limit(1) means unique() never sees more
     * than one row even when several catalogs match.
     */
    private ScriptureCatalog querySingleBy(String type, String chapter) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        QueryBuilder<ScriptureCatalog> queryBuilder = catalogDao.queryBuilder();
        queryBuilder.where(ScriptureCatalogDao.Properties.Display_id.like("%" + type + "%"),
                new WhereCondition[]{ScriptureCatalogDao.Properties.Number.eq(chapter)});
        return queryBuilder.limit(1).unique();
    }

    /**
     * Substring match on display id, ordered by Number ascending. listLazy loads entities from the
     * query's cursor as they are accessed, and forCurrentThread binds the query to the calling
     * thread.
     */
    public List<ScriptureCatalog> queryAllBy(String type) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        QueryBuilder<ScriptureCatalog> queryBuilder = catalogDao.queryBuilder();
        queryBuilder
                .where(ScriptureCatalogDao.Properties.Display_id.like("%" + type + "%"), new WhereCondition[0])
                .orderAsc(new Property[]{ScriptureCatalogDao.Properties.Number});
        return queryBuilder.build().forCurrentThread().listLazy();
    }

    /**
     * Reassigns the type parameter for the retry; the fallback rule is the same "contains ar" →
     * "ar", else "en".
     */
    public List<ScriptureCatalog> queryAll(String search, String type) {
        List<ScriptureCatalog> stList = queryAllBy(search, type);
        if (AbStrUtil.isEmpty(stList)) {
            if (type.indexOf("ar") >= 0) {
                type = "ar";
            } else {
                type = "en";
            }
            stList = queryAllBy(search, type);
        }
        return stList;
    }

    /**
     * Unlike the other lookups, display id is matched as a prefix (type%). It is ANDed with an OR
     * group: title contains search, or translated title starts with search. Any % or _ in search
     * acts as a LIKE wildcard.
     */
    public List<ScriptureCatalog> queryAllBy(String search, String type) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        QueryBuilder<ScriptureCatalog> queryBuilder = catalogDao.queryBuilder();
        queryBuilder.where(ScriptureCatalogDao.Properties.Display_id.like(type + "%"), new WhereCondition[0]);
        queryBuilder.whereOr(ScriptureCatalogDao.Properties.Title.like("%" + search + "%"),
                ScriptureCatalogDao.Properties.Translate_title.like(search + "%"), new WhereCondition[0]);
        queryBuilder.build().forCurrentThread();

        return queryBuilder.listLazy();
    }

    /**
     * Runs a COUNT query and is true when at least one catalog's display id contains type.
     */
    public Boolean existSpBy(String type) {
        DaoMaster mDaoMaster = new DaoMaster(getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ScriptureCatalogDao catalogDao = mDaoSession.getScriptureCatalogDao();
        QueryBuilder<ScriptureCatalog> queryBuilder = catalogDao.queryBuilder();
        queryBuilder
                .where(ScriptureCatalogDao.Properties.Display_id.like("%" + type + "%"), new WhereCondition[0]);
        return queryBuilder.count() > 0;
    }
}
