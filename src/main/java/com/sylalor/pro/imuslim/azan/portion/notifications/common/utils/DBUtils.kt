/*
 * Stores and looks up notice read states in a local greenDAO database named SystemNotice. One open
 * helper supplies both a readable and a writable database, each wrapped in its own DaoMaster
 * session, so inserts go through the writable NoticeDao and queries go through the readable one.
 */
package com.sylalor.pro.imuslim.azan.portion.notifications.common.utils

import android.content.Context
import com.sylalor.pro.imuslim.azan.portion.dao.DaoMaster
import com.sylalor.pro.imuslim.azan.portion.dao.NoticeDao
import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice
import org.greenrobot.greendao.database.Database

class DBUtils (private val context: Context) {

    private val dbName = "SystemNotice"

    /**
     * Must stay declared above the DaoMaster fields, because Kotlin initializes properties in
     * order and the database getters below read this helper while those fields are being built.
     */
    private val devOpenHelper = DaoMaster.DevOpenHelper(context, dbName)

    private val readableDaoMaster = DaoMaster(readableDatabase)
    private val writableDaoMaster = DaoMaster(writableDatabase)

    private val readNoticeDao = readableDaoMaster.newSession().noticeDao
    private val writeNoticeDao = writableDaoMaster.newSession().noticeDao

    private val readableDatabase: Database
        get() {
            return devOpenHelper.readableDb
        }

    private val writableDatabase: Database
        get() {
            return devOpenHelper.writableDb
        }

    fun writeHaveReadNotice(notice: Notice): Long {
        return writeNoticeDao.insert(notice)
    }

    /**
     * Returns a fresh Notice that carries only the title and status of the stored row matching
     * both title and create date. With several matches the last one wins, and with none an
     * unfilled Notice comes back.
     */
    fun readHaveReadNotice(notice: Notice): Notice {
        val haveReadNotice = Notice()
        val localDatas = readNoticeDao.queryBuilder()
            .where(NoticeDao.Properties.TitleProperty.eq(notice.title),
                NoticeDao.Properties.CreateDateProperty.eq(notice.create_date))
            .build()
            .list()
        if (localDatas.isEmpty()) return haveReadNotice
        for (mNotice in localDatas) {
            if (mNotice.title == notice.title
                && mNotice.create_date == notice.create_date) {
                haveReadNotice.title = mNotice.title
                haveReadNotice.status = mNotice.status
            }
        }
        return haveReadNotice
    }

    fun queryAllData(): MutableList<Notice> {
        return readNoticeDao.queryBuilder()
            .build()
            .list()
    }
}
