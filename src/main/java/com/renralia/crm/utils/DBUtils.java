package com.renralia.crm.utils;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 本地数据库（通话记录 commicaterecod_info）
 */
public class DBUtils {

    private static final DbManager.DaoConfig DAO_CONFIG = new DbManager.DaoConfig()
            .setDbName("crm.db")
            .setDbVersion(1);

    /**
     * The xUtils database that holds the CommicateRecod rows. x.Ext.init must have run
     * (GTBApplication.onCreate).
     */
    public static DbManager getDB() throws DbException {
        return x.getDb(DAO_CONFIG);
    }
}
