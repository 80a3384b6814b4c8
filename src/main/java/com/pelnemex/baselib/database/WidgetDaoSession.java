/*
 * Holds one instance of each widget DAO, bound to a single database and identity scope type. The
 * constructor clones each DAO's config from the master's map, so the identity scope belongs to
 * this session alone. It then builds both DAOs and registers them by entity class for the
 * session's generic methods.
 */
package com.pelnemex.baselib.database;

import java.util.Map;

import com.pelnemex.baselib.database.model.LocalWallpaperInfo;
import com.pelnemex.baselib.database.model.UserWidgetInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class WidgetDaoSession extends AbstractDaoSession {

    private final DaoConfig localWallpaperConfig;

    private final DaoConfig userWidgetConfig;

    private final LocalWallpaperInfoDao localWallpaperInfoDao;

    private final UserWidgetInfoDao userWidgetInfoDao;


    public WidgetDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Requires the master to have registered LocalWallpaperInfoDao; otherwise the map lookup
        // returns null.
        localWallpaperConfig = daoConfigMap.get(LocalWallpaperInfoDao.class).clone();
        localWallpaperConfig.initIdentityScope(type);

        userWidgetConfig = daoConfigMap.get(UserWidgetInfoDao.class).clone();
        userWidgetConfig.initIdentityScope(type);

        localWallpaperInfoDao = new LocalWallpaperInfoDao(localWallpaperConfig, this);
        userWidgetInfoDao = new UserWidgetInfoDao(userWidgetConfig, this);

        // Registration lets session-level insert, load and delete find the DAO from an entity's
        // class.
        registerDao(LocalWallpaperInfo.class, localWallpaperInfoDao);
        registerDao(UserWidgetInfo.class, userWidgetInfoDao);
    }
    
    public LocalWallpaperInfoDao getLocalWallpaperInfoDao() {
        return localWallpaperInfoDao;
    }

    public UserWidgetInfoDao getUserWidgetInfoDao() {
        return userWidgetInfoDao;
    }

}
