/*
 * Stores tasbih count statistics and daily proverb rows in a local SQLite database named "tasbih"
 * through greenDAO, and reads them back as summed reports. One lazily created instance keeps a
 * single open helper, and each method builds a fresh DaoMaster and DaoSession over the helper's
 * database. Statistics are read in two steps: first the distinct periods for a mode (0 =
 * month/day, 1 = year/month, 2 = year), then, for one chosen StatisticDate, the per-content sums
 * of counts in that period. Both steps have a blocking form and an RxJava form that runs the query
 * on the io scheduler and delivers the list to a ResultListener on the Android main thread.
 * queryStatisticByMode returns the per-period, per-content sums for all periods in a single query.
 */
package com.sylalor.pro.imuslim.azan.social.tasbih.common.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.base.library.retrofit_rx.RxRetrofitApp;
import com.base.library.utils.AbLogUtil;
import com.sylalor.pro.imuslim.azan.social.dao.DaoMaster;
import com.sylalor.pro.imuslim.azan.social.dao.DaoSession;
import com.sylalor.pro.imuslim.azan.social.dao.StatisticInfoDao;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.db.listener.ResultListener;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.AllahWord;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticDate;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TasbihDbUtil {

    /**
     * Created in the constructor and re-created on demand by the two database getters if it is
     * ever null, so every query goes through one helper for the "tasbih" file.
     */
    private DaoMaster.DevOpenHelper mHelper;
    private Context mContext;
    /**
     * File name passed to every DevOpenHelper this class creates, so all methods read and write
     * the same database.
     */
    private static final String DB_NAME = "tasbih";

    /**
     * Private so the only instance is the one built by SingletonHolder; it takes its context from
     * RxRetrofitApp.getApplication(), so that must be callable before the first getInstance().
     */
    private TasbihDbUtil(){
        mContext = RxRetrofitApp.getApplication();
        mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
    }

    /**
     * The holder class is loaded on the first call, so the instance is created lazily, and the
     * JVM's class initialisation makes that creation happen once even under concurrent first
     * calls.
     */
    public static TasbihDbUtil getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Falls back to creating the helper if the field is null, then lets SQLiteOpenHelper open or
     * reuse its cached database.
     */
    private SQLiteDatabase getReadableDatabase(){
        if(mHelper == null){
            mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * Same lazy fallback as the readable getter; the write methods call this so that an insert or
     * update never runs on a read-only handle.
     */
    private SQLiteDatabase getWritableDatabase(){
        if(mHelper == null){
            mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        return mHelper.getWritableDatabase();
    }

    /**
     * Plain insert with a new session per call; the row is written straight away, with no batching
     * and no transaction beyond the single statement.
     */
    public void saveStatistic(StatisticInfo info){
        DaoSession session = new DaoMaster(getWritableDatabase()).newSession();
        session.getStatisticInfoDao().insert(info);
    }

    /**
     * Updates the row matched by the entity's key through a fresh session, so the caller's info
     * must already carry the id of a stored row.
     */
    public void updateStatistic(StatisticInfo info){
        DaoSession session = new DaoMaster(getWritableDatabase()).newSession();
        session.getStatisticInfoDao().update(info);
    }

    /**
     * Writes the whole list in one transaction, and insertOrReplace overwrites any existing row
     * with the same key instead of failing; for example, saving the same proverbs twice leaves one
     * copy of each.
     */
    public void saveDailyProverb(List<AllahWord> list){
        DaoSession session = new DaoMaster(getWritableDatabase()).newSession();
        session.getAllahWordDao().insertOrReplaceInTx(list);
    }

    /**
     * Returns every stored proverb with no where clause or explicit order, so the list order is
     * whatever SQLite yields.
     */
    public List<AllahWord> queryDailyProverb(){
        DaoSession session = new DaoMaster(getReadableDatabase()).newSession();
        return session.getAllahWordDao().queryBuilder().list();
    }

    /**
     * Synchronized on the singleton, so two threads calling this method run one at a time; the
     * other query methods do not take this lock. Each result row is one content within one period,
     * carrying the summed count of all matching rows.
     */
    public synchronized List<StatisticInfo> queryStatisticByMode(int mode){
        List<StatisticInfo> infos = new ArrayList<>();
        Cursor cursor = null;
        try {
            DaoSession session = new DaoMaster(getReadableDatabase()).newSession();
            String sql = "";
            // Mode 0 groups by year, month, day and content. Two rows with the same content on the
            // same date, counts 33 and 10, become one result row with totalCount 43. SQLite fills
            // the bare columns of "select *" from one row of each group.
            if(mode == 0){
                sql = "select *,"
                        + "sum("
                        + StatisticInfoDao.Properties.countProperty.columnName
                        + ") from STATISTIC_INFO "
                        + "group by "
                        + StatisticInfoDao.Properties.yearProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.monthProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.dayProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.contentProperty.columnName
                        + " order by "
                        + StatisticInfoDao.Properties.monthProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.dayProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.timeProperty.columnName;
            } else if (mode == 1 ){
                // Mode 1 drops day from the grouping, so all days of a month with the same content
                // are summed into a single row.
                sql = "select *,"
                        + "sum("
                        + StatisticInfoDao.Properties.countProperty.columnName
                        + ") from STATISTIC_INFO "
                        + "group by "
                        + StatisticInfoDao.Properties.yearProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.monthProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.contentProperty.columnName
                        + " order by "
                        + StatisticInfoDao.Properties.yearProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.monthProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.dayProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.timeProperty.columnName;
            } else if(mode == 2){
                // Mode 2 groups only by year and content, giving one summed row per content per
                // year; any other mode leaves sql empty.
                sql = "select *,"
                        + "sum("
                        + StatisticInfoDao.Properties.countProperty.columnName
                        + ") from STATISTIC_INFO "
                        + "group by "
                        + StatisticInfoDao.Properties.yearProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.contentProperty.columnName
                        + " order by "
                        + StatisticInfoDao.Properties.yearProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.monthProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.dayProperty.columnName
                        + ","
                        + StatisticInfoDao.Properties.timeProperty.columnName;
            }
             // Runs through the session's database, which wraps the same SQLiteDatabase the helper
             // returned, with no bind arguments because the statement has none.
             cursor = session.getDatabase().rawQuery(sql, null);
            if(cursor != null){
                while (cursor.moveToNext()){
                    StatisticInfo info = new StatisticInfo();
                    // Reads by position, relying on the table's first nine columns being id, type,
                    // type name, content, count, year, month, day and time in this order; a schema
                    // change that reorders columns would shift these reads.
                    info.setId(cursor.getLong(0));
                    info.setType(cursor.getInt(1));
                    info.setTypeName(cursor.getString(2));
                    info.setContent(cursor.getString(3));
                    info.setCount(cursor.getInt(4));
                    info.setYear(cursor.getInt(5));
                    info.setMonth(cursor.getInt(6));
                    info.setDay(cursor.getInt(7));
                    info.setTime(cursor.getString(8));
                    // Column 9 is the extra sum(count) column appended after "*", so it holds the
                    // group total while column 4 holds the count of just the row SQLite picked for
                    // the group.
                    info.setTotalCount(cursor.getInt(9));
                    infos.add(info);
                }
            }
        } catch (Exception e) {
            // Any failure is only logged; rows already read before it stay in the list and are
            // returned, so callers cannot tell a failed query from a short result.
            AbLogUtil.e(e.getMessage());
        } finally {
            // Closed in finally so the cursor is released on success and after an exception alike.
            if(cursor != null){
                cursor.close();
            }
        }

        // Never null; empty when the table is empty or the query failed before any row.
        return infos;
    }

    /**
     * Blocking counterpart of queryStatisticDatesAsync; each StatisticDate returned is tagged with
     * the requested mode so it can later be passed straight to queryStatisticDatas.
     */
    public List<StatisticDate> queryStatisticDates(int mode){
        List<StatisticDate> dates = new ArrayList<>();
        Cursor cursor = null;
        try {
            DaoSession session = new DaoMaster(getReadableDatabase()).newSession();
            // The SQL selects only the columns that identify a period for this mode, so only some
            // of year, month and day are present in the cursor.
            String sql = getStatisticDateSql(mode);
            cursor = session.getDatabase().rawQuery(sql, null);
            if(cursor != null){
                while (cursor.moveToNext()){
                    StatisticDate date = new StatisticDate();
                    date.setMode(mode);
                    // getColumnIndex returns -1 for a column the query did not select, so the
                    // field is skipped and keeps its default; in mode 0 the year is never set, in
                    // mode 2 month and day are never set.
                    int yearIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.yearProperty.columnName);
                    if(yearIndex >= 0){
                        date.setYear(cursor.getInt(yearIndex));
                    }
                    int monthIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.monthProperty.columnName);
                    if(monthIndex >= 0){
                        date.setMonth(cursor.getInt(monthIndex));
                    }
                    int dayIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.dayProperty.columnName);
                    if(dayIndex >= 0){
                        date.setDay(cursor.getInt(dayIndex));
                    }
                    dates.add(date);
                }
            }
        } catch (Exception e) {
            AbLogUtil.e(e.getMessage());
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        // Same contract as the other readers: errors are logged and the possibly partial list is
        // returned.
        return dates;
    }

    /**
     * Takes one period from queryStatisticDates and returns one row per content in that period,
     * with totalCount holding the sum of counts; rows are mapped by column position exactly as in
     * queryStatisticByMode.
     */
    public List<StatisticInfo> queryStatisticDatas(StatisticDate date){
        List<StatisticInfo> infos = new ArrayList<>();
        Cursor cursor = null;
        try {
            DaoSession session = new DaoMaster(getReadableDatabase()).newSession();
            // The period values are written into the SQL text by getStatisticDataSql rather than
            // bound, which is possible because they are ints.
            String sql = getStatisticDataSql(date);
            cursor = session.getDatabase().rawQuery(sql, null);
            if(cursor != null){
                while (cursor.moveToNext()){
                    StatisticInfo info = new StatisticInfo();
                    info.setId(cursor.getLong(0));
                    info.setType(cursor.getInt(1));
                    info.setTypeName(cursor.getString(2));
                    info.setContent(cursor.getString(3));
                    info.setCount(cursor.getInt(4));
                    info.setYear(cursor.getInt(5));
                    info.setMonth(cursor.getInt(6));
                    info.setDay(cursor.getInt(7));
                    info.setTime(cursor.getString(8));
                    info.setTotalCount(cursor.getInt(9));
                    infos.add(info);
                }
            }
        } catch (Exception e) {
            AbLogUtil.e(e.getMessage());
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }

        return infos;
    }

    /**
     * Result delivery happens on the main thread through listener.onNext; a failure reaches
     * listener.onError with only the exception message. No Disposable is kept, so the caller
     * cannot cancel the query once started.
     */
    public void queryStatisticDatesAsync(final int statisticMode, final ResultListener<List<StatisticDate>> listener){

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // Built inside subscribe so the work starts only when the chain is subscribed
                // below, on the io scheduler set by subscribeOn.
                String sql = getStatisticDateSql(statisticMode);
                if(TextUtils.isEmpty(sql)){
                    // 上报错误
                    emitter.onError(new IllegalArgumentException("统计模式错误：" + statisticMode));
                }
                emitter.onNext(sql);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
        .map(sql -> {
            // Runs on the io thread; the open Cursor itself is what is passed downstream, so
            // reading its rows happens later, on the main thread.
            return new DaoMaster(getReadableDatabase()).newSession().getDatabase().rawQuery(sql, null);
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<Cursor>() {

            // Kept so that onComplete or onError can close the cursor after onNext has walked it.
            private Cursor mCursor;

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Cursor cursor) {
                // Stored before iteration so the terminal callbacks can close it even if this
                // method's loop is the last thing to use it.
                mCursor = cursor;

                List<StatisticDate> dates = new ArrayList<>();
                if(cursor != null){
                    while (cursor.moveToNext()){
                        StatisticDate date = new StatisticDate();
                        date.setMode(statisticMode);
                        int yearIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.yearProperty.columnName);
                        if(yearIndex >= 0){
                            date.setYear(cursor.getInt(yearIndex));
                        }
                        int monthIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.monthProperty.columnName);
                        if(monthIndex >= 0){
                            date.setMonth(cursor.getInt(monthIndex));
                        }
                        int dayIndex = cursor.getColumnIndex(StatisticInfoDao.Properties.dayProperty.columnName);
                        if(dayIndex >= 0){
                            date.setDay(cursor.getInt(dayIndex));
                        }
                        dates.add(date);
                    }
                }
                // The listener is optional; a null listener means the query runs and the cursor is
                // closed, but the result is dropped.
                if(listener != null){
                    listener.onNext(dates);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Closes the cursor if one had already arrived, then forwards only the message
                // text, which may be null for exceptions created without one.
                if(mCursor != null){
                    mCursor.close();
                }
                if(listener != null){
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
                // Completion always follows the single onNext, so this is where the cursor is
                // released on the normal path.
                if(mCursor != null){
                    mCursor.close();
                }
            }
        });
    }

    /**
     * Builds "select distinct" over the period columns for the mode, ordered so that periods come
     * out in calendar order. For example, mode 1 produces: select distinct year , month from
     * STATISTIC_INFO order by year , month; using the DAO's real column names. An unknown mode
     * returns the bare "select distinct " prefix.
     */
    @NonNull
    private String getStatisticDateSql(int statisticMode) {
        StringBuffer dateBuffer = new StringBuffer("select distinct ");
        // Mode 2 lists each year that has at least one row, once.
        if(2 == statisticMode){
            // 年统计模式

            dateBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            dateBuffer.append(" from ");
            dateBuffer.append("STATISTIC_INFO");
            dateBuffer.append(" order by ");
            dateBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            dateBuffer.append(";");
        } else if(1 == statisticMode)
        {
            // 月统计模式

            dateBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            dateBuffer.append(" , ");
            dateBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            dateBuffer.append(" from ");
            dateBuffer.append("STATISTIC_INFO");
            dateBuffer.append(" order by ");
            dateBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            dateBuffer.append(" , ");
            dateBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            dateBuffer.append(";");
        } else if(0 == statisticMode){
            // 日统计模式

            dateBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            // Mode 0 selects month and day without year, so the same calendar day in different
            // years collapses into one entry.
            dateBuffer.append(",");
            dateBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            dateBuffer.append(" from ");
            dateBuffer.append("STATISTIC_INFO");
            dateBuffer.append(" order by ");
            dateBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            dateBuffer.append(" , ");
            dateBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            dateBuffer.append(";");
        }
        return dateBuffer.toString();
    }

    /**
     * Same pipeline as queryStatisticDatesAsync, but for one period: the SQL comes from
     * getStatisticDataSql and each row is mapped by column position into a StatisticInfo.
     */
    public void queryStatisticDatasAsync(final StatisticDate date, final ResultListener<List<StatisticInfo>> listener){

        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // date is dereferenced inside getStatisticDataSql, so a null date makes this
                // subscribe throw, which RxJava routes to onError.
                String sql = getStatisticDataSql(date);
                if(TextUtils.isEmpty(sql)){
                    // 上报错误
                    emitter.onError(new IllegalArgumentException("date 模式 错误:" + date.getMode()));
                }
                emitter.onNext(sql);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .map(sql -> {
                // Opens the cursor on the io thread; rows are read in onNext on the main thread.
                return new DaoMaster(getReadableDatabase()).newSession().getDatabase().rawQuery(sql, null);
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Cursor>() {

                // Holds the cursor between onNext and the terminal callback, which is where it is
                // closed.
                private Cursor mCursor;

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Cursor cursor) {
                    // Column positions 0 to 9 follow the same layout as the blocking readers, with
                    // position 9 the sum(count) column.
                    mCursor  = cursor;
                    List<StatisticInfo> infos = new ArrayList<>();
                    if(cursor != null){
                        while (cursor.moveToNext()){
                            StatisticInfo info = new StatisticInfo();
                            info.setId(cursor.getLong(0));
                            info.setType(cursor.getInt(1));
                            info.setTypeName(cursor.getString(2));
                            info.setContent(cursor.getString(3));
                            info.setCount(cursor.getInt(4));
                            info.setYear(cursor.getInt(5));
                            info.setMonth(cursor.getInt(6));
                            info.setDay(cursor.getInt(7));
                            info.setTime(cursor.getString(8));
                            info.setTotalCount(cursor.getInt(9));
                            infos.add(info);
                        }
                    }
                    if(listener != null){
                        listener.onNext(infos);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Closes any cursor already received before the error is reported, so a
                    // failure after onNext does not leave it open.
                    if(mCursor != null){
                        mCursor.close();
                    }
                    if(listener != null){
                        listener.onError(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                    // Normal-path release of the cursor after the listener has received the list.
                    if(mCursor != null){
                        mCursor.close();
                    }
                }
            });

    }

    /**
     * Builds a grouped, summed query restricted to the single period in date, by interpolating its
     * int fields into the SQL. For date mode 1, year 2, month 3, the where clause becomes year = 2
     * and month = 3, grouped by content.
     */
    private String getStatisticDataSql(StatisticDate date) {
        int statisticMode = date.getMode();
        // The selected columns, "*" followed by one sum(count), give the ten-column layout the
        // readers map by position.
        StringBuffer detailBuffer = new StringBuffer("select * ,");
        detailBuffer.append(" ");
        detailBuffer.append("sum(");
        detailBuffer.append(StatisticInfoDao.Properties.countProperty.columnName);
        detailBuffer.append(")");
        detailBuffer.append(" ");
        detailBuffer.append("from ");
        detailBuffer.append("STATISTIC_INFO");
        // Mode 0 filters on month and day only, matching the period list from getStatisticDateSql,
        // so rows from the same month and day in any year are summed together.
        if(statisticMode == 0){
            detailBuffer.append(" where ");
            detailBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            detailBuffer.append(" = ");
            detailBuffer.append(date.getMonth());
            detailBuffer.append(" and ");
            detailBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            detailBuffer.append(" = ");
            detailBuffer.append(date.getDay());
            detailBuffer.append(" group by ");
            detailBuffer.append(StatisticInfoDao.Properties.contentProperty.columnName);
            detailBuffer.append(" order by ");
            detailBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.timeProperty.columnName);
        } else if (1 == statisticMode){
            detailBuffer.append(" where ");
            detailBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            detailBuffer.append(" = ");
            detailBuffer.append(date.getYear());
            detailBuffer.append(" and ");
            detailBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            detailBuffer.append(" = ");
            detailBuffer.append(date.getMonth());
            detailBuffer.append(" group by ");
            detailBuffer.append(StatisticInfoDao.Properties.contentProperty.columnName);
            detailBuffer.append(" order by ");
            detailBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.timeProperty.columnName);
        } else if(2 == statisticMode){
            detailBuffer.append(" where ");
            detailBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            detailBuffer.append(" = ");
            detailBuffer.append(date.getYear());
            detailBuffer.append(" group by ");
            detailBuffer.append(StatisticInfoDao.Properties.contentProperty.columnName);
            detailBuffer.append(" order by ");
            detailBuffer.append(StatisticInfoDao.Properties.yearProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.monthProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.dayProperty.columnName);
            detailBuffer.append(",");
            detailBuffer.append(StatisticInfoDao.Properties.timeProperty.columnName);
        }
        // Returns the SQL with no trailing semicolon, unlike the date queries; rawQuery accepts
        // either.
        return detailBuffer.toString();
    }

    /**
     * Initialisation-on-demand holder: INSTANCE is built when this nested class is first touched,
     * which happens only in getInstance().
     */
    private static class SingletonHolder{
        private static TasbihDbUtil INSTANCE = new TasbihDbUtil();
    }
}
