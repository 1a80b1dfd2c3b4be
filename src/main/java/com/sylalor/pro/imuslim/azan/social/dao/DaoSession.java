/*
 * Builds one StatisticInfoDao and one AllahWordDao over a shared database. Each DAO gets its own
 * clone of the master's DaoConfig with an identity scope of the requested type, so sessions do not
 * share cached entities. registerDao then lets the session's generic calls find each DAO by its
 * entity class.
 */
package com.sylalor.pro.imuslim.azan.social.dao;

import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.AllahWord;
import com.sylalor.pro.imuslim.azan.social.tasbih.common.entities.StatisticInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Session of the "tasbih" database: the tasbih statistics and the daily proverbs.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig statisticInfoDaoConfig;
    private final DaoConfig allahWordDaoConfig;

    private final StatisticInfoDao statisticInfoDao;
    private final AllahWordDao allahWordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning leaves the master's config unchanged for later sessions. If DaoMaster had not
        // registered the class, get would return null and the clone call would throw.
        statisticInfoDaoConfig = daoConfigMap.get(StatisticInfoDao.class).clone();
        statisticInfoDaoConfig.initIdentityScope(type);

        allahWordDaoConfig = daoConfigMap.get(AllahWordDao.class).clone();
        allahWordDaoConfig.initIdentityScope(type);

        statisticInfoDao = new StatisticInfoDao(statisticInfoDaoConfig, this);
        allahWordDao = new AllahWordDao(allahWordDaoConfig, this);

        // Without this registration, the session's generic insert, load and delete calls could not
        // find the DAO for StatisticInfo.
        registerDao(StatisticInfo.class, statisticInfoDao);
        registerDao(AllahWord.class, allahWordDao);
    }

    public StatisticInfoDao getStatisticInfoDao() {
        return statisticInfoDao;
    }

    public AllahWordDao getAllahWordDao() {
        return allahWordDao;
    }
}
