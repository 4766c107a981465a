/*
 * Opens the SQLite database "caltanix.db" through ORMLite at schema version 6 and creates six bean
 * tables when they are absent. On upgrade it drops some tables depending on the target version,
 * then usually reruns onCreate to recreate whatever is missing, empty. getBeanDao caches DAOs by
 * class simple name in a map, and close empties that cache after closing the helper. addColumn
 * adds a column only when probing for it with a select throws.
 */
package com.caltanix.sdk.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caltanix.sdk.db.bean.AmazonIapBean;
import com.caltanix.sdk.db.bean.BiBean;
import com.caltanix.sdk.db.bean.HuaweiIapBean;
import com.caltanix.sdk.db.bean.PayThroughCargo;
import com.caltanix.sdk.db.bean.SocialUserBean;
import com.caltanix.sdk.db.bean.StringValuesBean;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.LogUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CGDBHelper extends OrmLiteSqliteOpenHelper implements Proguard {

    /**
     * Only DB_VERSION_6 is passed to the superclass; onUpgrade compares newVersion against the
     * constants from 3 to 9.
     */
    private static final int DB_VERSION = 1;
    private static final int DB_VERSION_2 = 2;
    private static final int DB_VERSION_3 = 3;
    private static final int DB_VERSION_4 = 4;
    private static final int DB_VERSION_5 = 5;
    private static final int DB_VERSION_6 = 6;
    private static final int DB_VERSION_7 = 7;
    private static final int DB_VERSION_8 = 8;
    private static final int DB_VERSION_9 = 9;

    private static final String DB_NAME = "caltanix.db";

    private static final String TAG = "CGDBHelper";
    /**
     * Created in the constructor, filled lazily by getBeanDao and emptied in close.
     */
    private Map<String, Dao> daos = null;

    public CGDBHelper(Context context) {
        // With version 6, SQLiteOpenHelper calls onCreate for a new file and onUpgrade with
        // newVersion 6 when the stored version is lower.
        super(context, DB_NAME, null, DB_VERSION_6);
        this.daos = new HashMap();
    }

    /**
     * Works as a probe-then-alter step, e.g. ("User", "net", "VARCHAR") first runs "select net
     * from User limit 0,1" and only on an exception runs "alter table User add net VARCHAR".
     */
    private void addColumn(SQLiteDatabase db, String tableName, String columnName,
                           String columnType) {
        Cursor cursor = null;
        try {
            // "limit 0,1" reads at most one row; success means the column exists and nothing
            // changes. Any exception, including a missing table, takes the alter path.
            cursor = db.rawQuery("select " + columnName + " from " + tableName + " limit 0,1",
                    new String[0]);
            return;
        } catch (Exception e) {
            // the column is missing, so add it; a failing alter is ignored
            try {
                db.execSQL("alter table " + tableName + " add " + columnName + " " + columnType);
            } catch (Exception ignored) {
            }
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Each of the four columns goes through addColumn on its own, so columns that already exist
     * are skipped while the rest are still added.
     */
    private void addInVersion(SQLiteDatabase sqLiteDatabase) {
        addColumn(sqLiteDatabase, "User", "net", "VARCHAR");
        addColumn(sqLiteDatabase, "User", "net_id", "VARCHAR");
        addColumn(sqLiteDatabase, "User", "msg", "VARCHAR");
        addColumn(sqLiteDatabase, "User", "rcToken", "VARCHAR");
    }

    @Override
    public void close() {
        // The helper is closed before the cache is cleared, so a later getBeanDao call builds
        // fresh DAOs through super.getDao.
        super.close();
        Iterator<String> iterator = daos.keySet().iterator();
        while (iterator.hasNext()) {
            Dao dao = daos.get(iterator.next());
        }
        if (daos != null) {
            daos.clear();
        }
    }

    /**
     * Synchronized on the helper, which guards the HashMap; the key is the simple name, so
     * BiBean.class is cached under "BiBean".
     */
    public synchronized <T, ID> Dao<T, ID> getBeanDao(Class<T> clazz)
            throws SQLException {

        Dao<T, ID> dao = null;
        String className = clazz.getSimpleName();
        if (!daos.containsKey(className)) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        } else {
            dao = daos.get(className);
        }
        return dao;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            // createTableIfNotExists leaves existing tables and rows untouched, which lets
            // onUpgrade call onCreate again. An exception skips every table after the failing one,
            // and only a log line reports it.
            TableUtils.createTableIfNotExists(connectionSource, BiBean.class);
            TableUtils.createTableIfNotExists(connectionSource, SocialUserBean.class);
            TableUtils.createTableIfNotExists(connectionSource, PayThroughCargo.class);
            TableUtils.createTableIfNotExists(connectionSource, AmazonIapBean.class);
            TableUtils.createTableIfNotExists(connectionSource, HuaweiIapBean.class);
            TableUtils.createTableIfNotExists(connectionSource, StringValuesBean.class);
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "CaltaNix db create success");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "CaltaNix db create error");
        }

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        LogUtil.terminal(LogUtil.LogType.d, null, TAG, "[oldVersion][" + oldVersion + "], [newVersion][" + newVersion + "]");

        try {
            // Dropping with ignoreErrors true tolerates absent tables; every branch that falls
            // through reaches the onCreate call below.
            if (newVersion == DB_VERSION_3) {
                TableUtils.dropTable(connectionSource, BiBean.class, true);
                TableUtils.dropTable(connectionSource, SocialUserBean.class, true);
            } else if (newVersion == DB_VERSION_4) {
                TableUtils.dropTable(connectionSource, BiBean.class, true);
                TableUtils.dropTable(connectionSource, SocialUserBean.class, true);
            } else if (newVersion == DB_VERSION_5) {
                TableUtils.dropTable(connectionSource, PayThroughCargo.class, true);
            } else if (newVersion ==  DB_VERSION_6) {
                TableUtils.dropTable(connectionSource, AmazonIapBean.class, true);
            }else if (newVersion == DB_VERSION_7) {
            }else if (newVersion == DB_VERSION_8) {
                // Version 8 recreates all tables, then drops PayThroughCargo and returns, which
                // skips the shared onCreate below.
                onCreate(sqLiteDatabase, connectionSource);
                TableUtils.dropTable(connectionSource, PayThroughCargo.class, true);
                return;
            }else if (newVersion == DB_VERSION_9) {
            } else {
                // Any other target, such as 1, 2 or anything above 9, leaves the schema unchanged.
                return;
            }
            // Recreates the tables dropped above with no rows. For example, an upgrade from 5 to 6
            // drops AmazonIapBean here and loses its stored rows.
            onCreate(sqLiteDatabase, connectionSource);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "CaltaNix db create error");
        }

    }
}
