/*
 * Holds one DAO per entity for a single session. The constructor copies each DaoConfig from the
 * map built by DaoMaster and gives each copy its own identity scope. It then builds the DAOs on
 * those copies and registers them by entity class, so the session's generic entity calls find the
 * right DAO. Each DAO class read here must have been registered in DaoMaster: a missing key makes
 * get return null and the clone call fail.
 */
package com.jalderix.muslim.db;

import com.jalderix.muslim.common.downloadScripture.bean.Scripture;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureCatalog;
import com.jalderix.muslim.common.downloadScripture.bean.ScriptureRecord;
import com.jalderix.muslim.qibla.common.bean.Kaabas;
import com.jalderix.muslim.today.common.bean.Clock;
import com.jalderix.muslim.today.common.bean.Wallpaper;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * 数据库回话类：管理所有数据可操作的实体
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig wallpaperDaoConfig;//壁纸表
    private final DaoConfig clockDaoConfig;//闹钟表
    private final DaoConfig scriptureDaoConfig;//经文表
    private final DaoConfig scriptureRecordDaoConfig;//经文记录表
    private final DaoConfig scriptureCatalogDaoConfig;//经文分类
    private final DaoConfig kaabasDaoConfig;

    private final WallpaperDao wallpaperDao;
    private final ClockDao clockDao;
    private final ScriptureDao scriptureDao;
    private final ScriptureRecordDao scriptureRecordDao;
    private final ScriptureCatalogDao scriptureCatalogDao;
    private final KaabasDao kaabasDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity cache separate from other sessions created by the
        // same master.
        wallpaperDaoConfig = daoConfigMap.get(WallpaperDao.class).clone();
        // type decides how loaded entities are cached; DaoMaster.newSession() passes
        // IdentityScopeType.Session.
        wallpaperDaoConfig.initIdentityScope(type);

        clockDaoConfig = daoConfigMap.get(ClockDao.class).clone();
        clockDaoConfig.initIdentityScope(type);

        scriptureDaoConfig = daoConfigMap.get(ScriptureDao.class).clone();
        scriptureDaoConfig.initIdentityScope(type);

        scriptureRecordDaoConfig = daoConfigMap.get(ScriptureRecordDao.class).clone();
        scriptureRecordDaoConfig.initIdentityScope(type);

        scriptureCatalogDaoConfig = daoConfigMap.get(ScriptureCatalogDao.class).clone();
        scriptureCatalogDaoConfig.initIdentityScope(type);

        kaabasDaoConfig = daoConfigMap.get(KaabasDao.class).clone();
        kaabasDaoConfig.initIdentityScope(type);

        // Each DAO receives its session-specific config and this session, through the two-argument
        // constructor.
        wallpaperDao = new WallpaperDao(wallpaperDaoConfig, this);
        clockDao = new ClockDao(clockDaoConfig, this);
        scriptureDao = new ScriptureDao(scriptureDaoConfig, this);
        scriptureRecordDao = new ScriptureRecordDao(scriptureRecordDaoConfig, this);
        scriptureCatalogDao = new ScriptureCatalogDao(scriptureCatalogDaoConfig, this);
        kaabasDao = new KaabasDao(kaabasDaoConfig, this);

        // Maps entity classes to DAOs, so a session call such as insert(clock) is routed to
        // clockDao.
        registerDao(Wallpaper.class, wallpaperDao);
        registerDao(Clock.class, clockDao);
        registerDao(Scripture.class, scriptureDao);
        registerDao(ScriptureRecord.class, scriptureRecordDao);
        registerDao(ScriptureCatalog.class, scriptureCatalogDao);
        registerDao(Kaabas.class, kaabasDao);
    }

    /**
     * Empties the identity caches of all six DAOs, so later loads build fresh objects from the
     * database; the stored rows are left untouched.
     */
    public void clear() {
        wallpaperDaoConfig.clearIdentityScope();
        clockDaoConfig.clearIdentityScope();
        scriptureDaoConfig.clearIdentityScope();
        scriptureRecordDaoConfig.clearIdentityScope();
        scriptureCatalogDaoConfig.clearIdentityScope();
        kaabasDaoConfig.clearIdentityScope();
    }

    public WallpaperDao getWallpaperDao() {
        return wallpaperDao;
    }

    /**
     * Returns the DAO built on this session's own config, so the entities it caches belong to this
     * session.
     */
    public ClockDao getClockDao() {
        return clockDao;
    }

    public ScriptureDao getScriptureDao() {
        return scriptureDao;
    }

    public ScriptureRecordDao getScriptureRecordDao() {
        return scriptureRecordDao;
    }

    public ScriptureCatalogDao getScriptureCatalogDao() {
        return scriptureCatalogDao;
    }

    public KaabasDao getKaabasDao() {
        return kaabasDao;
    }
}
