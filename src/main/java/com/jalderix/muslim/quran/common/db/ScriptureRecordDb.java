/*
 * Stores and queries ScriptureRecord rows in the "muslim" database through a lazily created
 * singleton. Every method opens the database via a shared DaoMaster.DevOpenHelper and works on a
 * new DaoSession. The note and favourite queries filter by user id, and each list query has a
 * matching count method that uses the same condition. Failure handling varies by method: some
 * return null on SQLiteException, while the count methods let exceptions propagate.
 */
package com.jalderix.muslim.quran.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.share_data.user.User;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;
import com.jalderix.muslim.db.DaoMaster;
import com.jalderix.muslim.db.DaoSession;
import com.jalderix.muslim.db.ScriptureRecordDao;

import java.util.List;

public class ScriptureRecordDb {

    private static final String dbName = "muslim";
    private Context context;
    private DaoMaster.DevOpenHelper openHelper;
    /**
     * volatile is required for the double-checked locking in getInstance.
     */
    private volatile static ScriptureRecordDb db;

    private ScriptureRecordDb() {
        context = RxRetrofitApp.getApplication();
        openHelper = new DaoMaster.DevOpenHelper(context, dbName);
    }

    public static ScriptureRecordDb getInstance() {
        if (db == null) {
            synchronized (ScriptureRecordDb.class) {
                if (db == null) {
                    db = new ScriptureRecordDb();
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


    public void saveOrUpdate(ScriptureRecord record) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        // If a row with the same primary key exists, it is replaced. Otherwise a new row is
        // inserted.
        dao.insertOrReplace(record);
    }

    public void save(List<ScriptureRecord> records) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        // The transaction runs on greenDAO's async session, so save returns before the rows are
        // written. Callers cannot assume the records are queryable right after this call.
        daoSession.startAsyncSession().runInTx(() -> {
            dao.insertOrReplaceInTx(records);
            // After the batch write, the DAO's identity scope is cleared so the saved records stay
            // out of its cache.
            dao.detachAll();
        });

    }

    public void update(ScriptureRecord record) {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        dao.update(record);
    }

    public void delete() {
        DaoSession daoSession = new DaoMaster(getWritableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        dao.deleteAll();
    }

    public ScriptureRecord queryBy(String quran) {
        try {
            DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
            ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
            // Matches on the Quran column. Returns null when nothing matches or when a
            // SQLiteException occurs.
            return dao.queryBuilder().where(ScriptureRecordDao.Properties.Quran.eq(quran)).unique();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return null;
    }

    //只有有备注的数据查询
    public List<ScriptureRecord> queryNoteAll(String userId) {
        // records stays null if the query throws, so callers get null rather than an empty list on
        // failure.
        List<ScriptureRecord> records = null;
        try {
            DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
            ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
            // notEq("") also leaves out rows whose Note is NULL, because SQL comparisons with NULL
            // are never true. Results run from the oldest NoteTime to the newest. forCurrentThread
            // ties the built query to the calling thread.
            records = dao.queryBuilder().where(ScriptureRecordDao.Properties.UserId.eq(userId), ScriptureRecordDao.Properties.Note.notEq(""))
                    .orderAsc(ScriptureRecordDao.Properties.NoteTime).build().forCurrentThread().list();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return records;
    }

    public List<ScriptureRecord> queryFvAll(String userId) {
        // As with notes, a SQLiteException leaves records null, and that null is returned.
        List<ScriptureRecord> records = null;
        try {
            DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
            ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
            // Only this user's records with Favorite true, ordered by FavoriteTime.
            records = dao.queryBuilder().where(ScriptureRecordDao.Properties.UserId.eq(userId), ScriptureRecordDao.Properties.Favorite.eq(true))
                    .orderAsc(ScriptureRecordDao.Properties.FavoriteTime).build().forCurrentThread().list();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return records;
    }


    /**
     * No exception is caught here, and user is dereferenced, so a null user or a database error
     * reaches the caller. The filter matches queryNoteAll, so for the same user id the count
     * equals that list's size.
     */
    public long queryCountNote(User user) {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        return dao.queryBuilder().where(ScriptureRecordDao.Properties.UserId.eq(user.getId()), ScriptureRecordDao.Properties.Note.notEq("")).count();
    }
    /**
     * Uses the same filter as queryFvAll and, like queryCountNote, catches nothing and requires a
     * non-null user.
     */
    public long queryCountFv(User user) {
        DaoSession daoSession = new DaoMaster(getReadableDatabase()).newSession();
        ScriptureRecordDao dao = daoSession.getScriptureRecordDao();
        return dao.queryBuilder().where(ScriptureRecordDao.Properties.UserId.eq(user.getId()), ScriptureRecordDao.Properties.Favorite.eq(true)).count();
    }
}
