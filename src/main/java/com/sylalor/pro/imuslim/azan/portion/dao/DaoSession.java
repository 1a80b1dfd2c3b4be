/*
 * Gives each session its own NoticeDao, built from a copy of the master's config so the identity
 * scope set here stays with this session.
 */
package com.sylalor.pro.imuslim.azan.portion.dao;

import com.sylalor.pro.imuslim.azan.portion.notifications.common.bean.Notice;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the "SystemNotice" database: the notices read so far.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig noticeDaoConfig;

    private final NoticeDao noticeDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the shared config in the master's map untouched when this session sets
        // its scope.
        noticeDaoConfig = daoConfigMap.get(NoticeDao.class).clone();
        noticeDaoConfig.initIdentityScope(type);

        noticeDao = new NoticeDao(noticeDaoConfig, this);

        // Lets generic session calls for Notice entities find this DAO.
        registerDao(Notice.class, noticeDao);
    }

    public NoticeDao getNoticeDao() {
        return noticeDao;
    }
}
