/*
 * Stores and reads the SDK's local SQLite records through ORMLite DAOs: BI event beans, social
 * user records, localized string bundles and pay-through cargo objects. One lazily created
 * instance keeps the application context weakly and opens the shared CGDBHelper only when a call
 * needs it. Every database method is synchronized, raises a usage counter before touching the
 * helper and calls releaseHelper in its finally block, so the helper is handed back once the
 * outermost call ends. Calls that invoke other methods of this class re-enter the same monitor and
 * push the counter above one, which keeps the helper open until the outer call finishes.
 * Exceptions are caught and printed, and query methods report failure by returning null or false
 * instead of throwing.
 */
package com.caltanix.sdk.db;

import android.content.Context;

import com.caltanix.sdk.bi.events.EventTag;
import com.caltanix.sdk.db.bean.BiBean;
import com.caltanix.sdk.db.bean.PayThroughCargo;
import com.caltanix.sdk.db.bean.SocialUserBean;
import com.caltanix.sdk.db.bean.StringValuesBean;
import com.caltanix.sdk.proguardkeep.Proguard;
import com.caltanix.sdk.utils.ContextUtils;
import com.caltanix.sdk.utils.LogUtil;
import com.caltanix.sdk.utils.LogUtils.CGLog;
import com.caltanix.sdk.utils.LogUtils.bean.CGNormalReportLog;
import com.caltanix.sdk.utils.SystemUtil;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Singleton facade over the database helper; callers reach it through getInstance and never see
 * the helper or the DAOs directly.
 */
public class CGDBInstance implements Proguard {
    private static final String TAG = "DBInstance";
    private static CGDBInstance INSTANCE;
    /**
     * Shared open helper, or null while closed; each method opens it lazily and releaseHelper
     * clears it when the usage count falls to zero.
     */
    private static CGDBHelper mDBHelper;
    /**
     * Held weakly and static, so the singleton never keeps a Context alive on its own; it is
     * filled once by the constructor.
     */
    private static WeakReference<Context> mContext;
    /**
     * Row cap for one removeTimeOutBeans pass.
     */
    private static long maxCount = 100;
    /**
     * Number of calls currently using mDBHelper, nested calls included, since a synchronized
     * method may re-enter this instance on the same thread.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger(0);

    private CGDBInstance() {
        // Needs a current activity when getInstance first runs; only its application context is
        // kept, so no activity is referenced.
        mContext = new WeakReference<Context>(ContextUtils.getCurrentActivity().getApplicationContext());
    }

    /**
     * Static synchronized, so concurrent first calls cannot build two instances.
     */
    public synchronized static CGDBInstance getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CGDBInstance();
        }
        return INSTANCE;
    }

    /**
     * Ends one usage started by an incrementAndGet in the calling method and closes the helper
     * when no usage is left.
     */
    private void releaseHelper() {
        if (mAtomicInteger.get() > 0) {
            // getAndDecrement returns the value before decrementing, so a count going from 1 to 0
            // logs 1.
            int i = mAtomicInteger.getAndDecrement();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "DB HELPER count:" + i);

        }
        // Checked after the decrement; with nested calls at count 2 only the outer finally reaches
        // zero, so the inner call never closes a helper its caller still uses.
        if (mAtomicInteger.get() == 0) {
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "DB HELPER releaseHelper");
            // getHelper is called only while mDBHelper is null, so each open cycle pairs one
            // getHelper with this one release; nulling the field makes the next call fetch a fresh
            // helper.
            OpenHelperManager.releaseHelper();
            mDBHelper = null;
        }
    }

    /**
     * Inserts one BI event; also serves as the per-item step of the list overload below.
     */
    public synchronized void addBiBean(BiBean biBean) {
        LogUtil.terminal(LogUtil.LogType.d, null, TAG, "addBiBean:" + biBean.toString());


        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            // createIfNotExists checks the id first, so a bean whose id is already stored is left
            // as it is, not overwritten.
            dao.createIfNotExists(biBean);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }
    }

    /**
     * Inserts many BI events within one DAO batch task by calling the single-bean overload for
     * each item.
     */
    public synchronized void addBiBean(final List<BiBean> beans) {
        LogUtil.terminal(LogUtil.LogType.d, null, TAG, "addBiBean:" + beans.toString());

        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            // callBatchTasks runs the callable as one batch on the DAO's connection, so the item
            // inserts are grouped together.
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (BiBean bean : beans) {
                        // Each call re-enters this monitor, raising the counter to 2 and back to 1
                        // when it ends, so the helper stays open for the whole loop; it catches
                        // its own exceptions, so one failing bean is printed and the rest are
                        // still inserted.
                        addBiBean(bean);
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseHelper();
        }
    }

    /**
     * Stores any bean type known to the helper, keyed by an Integer id.
     */
    public synchronized <T> void addDBPayObject(Class<T> t, final T bean) {
        try {

            mAtomicInteger.incrementAndGet();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format(Locale.getDefault(), "addDBObject class:%s bean:%s", t.getName(), bean.toString()));
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<T, Integer> dao = mDBHelper.getDao(t);
            // createOrUpdate matches by the bean's id: an existing id updates that row, otherwise
            // a new row is inserted.
            dao.createOrUpdate(bean);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseHelper();
        }
    }

    /**
     * Saves a social user, choosing update or insert from whether a row with the same fpid is
     * already stored.
     */
    public synchronized void addSocialUser(SocialUserBean socialUserBean) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }

            Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);
            // getUserHistoryById re-enters this instance and returns null on no match or on error,
            // so an error falls back to createIfNotExists.
            if (getUserHistoryById(socialUserBean.getFpid()) != null) {
                dao.createOrUpdate(socialUserBean);
            } else {
                dao.createIfNotExists(socialUserBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseHelper();
        }
    }

    /**
     * Batch variant of addSocialUser; the fpid lookup and write happen per item inside one batch
     * task.
     */
    public synchronized void addSocialUsers(final List<SocialUserBean> userBeanList) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }

            final Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    for (SocialUserBean userBean : userBeanList) {
                        String fPid = userBean.getFpid();
                        // One query per bean; a SQLException on one bean is caught inside the
                        // loop, so the remaining beans are still written.
                        SocialUserBean localBean = getUserHistoryById(fPid);
                        try {
                            if (localBean != null) {
                                dao.createOrUpdate(userBean);
                            } else {
                                dao.createIfNotExists(userBean);
                            }
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                    }

                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            releaseHelper();
        }
    }


    public synchronized void addStringBean(StringValuesBean stringBean) {
        try {

            mAtomicInteger.incrementAndGet();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "addStringBean");
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<StringValuesBean, Integer> dao = mDBHelper.getDao(StringValuesBean.class);
            dao.createOrUpdate(stringBean);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }
    }

    /**
     * Deletes the given BI rows in one batch task; used by removeTimeOutBeans after it selects
     * expired rows.
     */
    public synchronized void deleteBiBeanByAllObject(final List<BiBean> beans) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            final Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        // A null or empty list turns the call into a no-op, though the helper is
                        // still opened and released.
                        if (beans != null && beans.size() > 0) {
                            dao.delete(beans);
                        }

                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }
    }

    /**
     * Deletes by primary key; an id with no row deletes nothing and raises no error.
     */
    public synchronized void deleteBiBeanById(int id) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            dao.deleteById(id);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }

    }

    /**
     * Deletes one BI row matched by the bean's id, run through a batch task like the list form.
     */
    public synchronized void deleteBiBeanByObject(final BiBean bean) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            final Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        dao.delete(bean);
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }

    }

    /**
     * The t argument only supplies the class name for the log; rows are always deleted from the
     * PayThroughCargo table where columName equals columnValue.
     */
    public synchronized <T> void deleteDBPayObject(T t, final String columName, final String columnValue) {

        mAtomicInteger.incrementAndGet();
        try {
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format(Locale.getDefault(), "deleteDBPayObject class:%s columnName:%s columnValue:%s", t.getClass().getName(), columName, columnValue));
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            final Dao<PayThroughCargo, Integer> dao = mDBHelper.getDao(PayThroughCargo.class);
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() {
                    try {
                        // Rows are queried before deleting so that each removed cargo can be
                        // written to the report log after the delete.
                        List<PayThroughCargo> beans = dao.queryBuilder().where().eq(columName, columnValue).query();
                        dao.delete(beans);

                        if (beans != null && beans.size() > 0) {
                            for (PayThroughCargo c : beans) {
                                LogUtil.terminal(new CGNormalReportLog.Builder(TAG, CGNormalReportLog.DB_MODULE).logLevel(CGLog.LogLevel.d).methodName("deleteDBObject").logs(String.format(Locale.getDefault(), "delete through cargo:%s", c.toString())).build());
                            }
                        }
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }

                    return null;
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            releaseHelper();
        }
    }

    /**
     * Removes every social user row for this account and social type; returns true even when no
     * row matched, false only on a null DAO or an exception.
     */
    public synchronized boolean deleteSocialUser(String currentFpid, String socialType) {
        mAtomicInteger.incrementAndGet();
        try {

            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);

            if (dao == null) {
                return false;
            }
            DeleteBuilder db = dao.deleteBuilder();
            db.where().eq("currentFpid", currentFpid).and().eq("socialType", socialType);
            db.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            releaseHelper();
        }
    }

    /**
     * Returns every stored BI event; null means the query failed, as opposed to an empty list for
     * an empty table.
     */
    public synchronized List<BiBean> getAllBiBeans() {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            QueryBuilder<BiBean, Integer> queryBuilder = dao.queryBuilder();
            return queryBuilder.query();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }


    /**
     * Filters by the tag column, compared against the tag's suffix string rather than the enum
     * itself.
     */
    public synchronized List<BiBean> getAllBiBeansByTag(EventTag tag) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            QueryBuilder<BiBean, Integer> queryBuilder = dao.queryBuilder();
            return queryBuilder.where().eq("tag",tag.getTagSuffix()).query();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }

    /**
     * Lists the social users stored for one account and social type; null on error, empty list
     * when nothing matches.
     */
    public synchronized List<SocialUserBean> getAllSocialUserByFpid(String currentFpid, String socialType) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }

            Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);
            QueryBuilder<SocialUserBean, Integer> Qb = dao.queryBuilder();
            Qb.where().eq("currentFpid", currentFpid).and().eq("socialType", socialType);
            return Qb.query();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }

    /**
     * Selects BI events by login and logout time, with an optional tag filter; the result is null
     * on error.
     */
    public synchronized List<BiBean> getBiBeanByTime(int start, int stop, EventTag tag) {
        mAtomicInteger.incrementAndGet();

        List<BiBean> biBeans = null;
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            QueryBuilder<BiBean, Integer> queryBuilder = dao.queryBuilder();
            if (null == tag) {
                // stop of zero or less means no upper window: with start=1000 and stop=0 only rows
                // whose login_time is below 1000 match.
                if (stop <= 0) {
                    queryBuilder.where().lt("login_time", start);
                } else {
                    // With start=1000 and stop=5000 a row matches when login_time is above 1000
                    // and logout_time is below 5000; both bounds are exclusive.
                    queryBuilder.where().gt("login_time", start).and().lt("logout_time", stop);
                }
                biBeans = queryBuilder.query();
            } else {
                if (stop <= 0) {
                    queryBuilder.where().lt("login_time", start).and().eq("tag", tag.getTagSuffix());
                } else {
                    queryBuilder.where().gt("login_time", start).and().lt("logout_time", stop).and().eq("tag", tag.getTagSuffix());
                }
                biBeans = queryBuilder.query();
            }


        } catch (Exception e) {
            e.printStackTrace();
            biBeans = null;
        } finally {
            releaseHelper();
        }
        return biBeans;
    }


    /**
     * Returns the newest row of type T where columnName equals columnValue, or null.
     */
    public synchronized <T> T getDBPayObject(Class<T> t, String columnName, String columnValue) {
        mAtomicInteger.incrementAndGet();
        try {
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format(Locale.getDefault(), "getDBPayObject class:%s columnName:%s columnValue:%s", t.getName(), columnName, columnValue));
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<T, Integer> dao = mDBHelper.getDao(t);
            QueryBuilder<T, Integer> queryBuilder = dao.queryBuilder();
            // Sorting by id descending with limit 1 keeps the highest id; on no match the list is
            // empty, list.get(0) throws, and the catch returns null.
            List<T> list = queryBuilder.orderBy("id", false).limit(1L).where().eq(columnName, columnValue).query();

            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "getDBObject:" + list.get(0).toString());
            return list.get(0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }


    /**
     * Looks up one social user by account, sid and social type; the first match is returned if
     * several rows fit.
     */
    public synchronized SocialUserBean getSocialUserBySid(String currentFpid, String sid, String socialType) {
        mAtomicInteger.incrementAndGet();
        try {

            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);
            QueryBuilder<SocialUserBean, Integer> QB = dao.queryBuilder();
            QB.where().eq("currentFpid", currentFpid).and().eq("sid", sid).and().eq("socialType", socialType);
            List<SocialUserBean> list = QB.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }


    /**
     * Finds the stored string bundle for a language code and content hash, returning the first
     * match or null.
     */
    public synchronized StringValuesBean getStringBean(String languageMD5, String languageCode) {
        mAtomicInteger.incrementAndGet();
        try {

            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<StringValuesBean, Integer> dao = mDBHelper.getDao(StringValuesBean.class);
            QueryBuilder<StringValuesBean, Integer> QB = dao.queryBuilder();
            QB.where().eq("language_md5", languageMD5).and().eq("language_code", languageCode);
            List<StringValuesBean> list = QB.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }


    /**
     * Looks up a social user by fpid alone, returning the first match or null; addSocialUser and
     * addSocialUsers use it to choose update or insert.
     */
    public synchronized SocialUserBean getUserHistoryById(String fpid) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<SocialUserBean, Integer> dao = mDBHelper.getDao(SocialUserBean.class);
            QueryBuilder<SocialUserBean, Integer> QB = dao.queryBuilder();
            QB.where().eq("fpid", fpid);
            List<SocialUserBean> list = QB.query();
            if (list != null && list.size() > 0) {
                return list.get(0);
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            releaseHelper();
        }
    }


    /**
     * True when at least one string bundle with this hash and language code is stored; an error
     * also yields false.
     */
    public synchronized boolean languageStrHasExist(String md5, String languageCode) {
        mAtomicInteger.incrementAndGet();
        try {
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format("languageStrHasExist md5:%s langCode:%s", md5, languageCode));
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<StringValuesBean, Integer> dao = mDBHelper.getDao(StringValuesBean.class);
            QueryBuilder<StringValuesBean, Integer> queryBuilder = dao.queryBuilder();
            // The limit of 1 keeps the existence check to a single row; the descending order does
            // not change the answer.
            return queryBuilder.orderBy("id", false).limit(1L).where().eq("language_md5", md5).and().eq("language_code", languageCode).query().size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            releaseHelper();
        }
    }

    /**
     * Deletes up to maxCount beans of the given tag whose time_stamp is older than the timeout.
     *
     * @return false only when an error occurred
     */
    public synchronized boolean removeTimeOutBeans(long timeoutOut, EventTag tag) {
        mAtomicInteger.incrementAndGet();

        // The app's live time is used when positive, otherwise the wall clock; the same source
        // must be used when time_stamp is written, or the cutoff compares unlike values.
        long now = SystemUtil.getAppLiveTime() > 0 ? SystemUtil.getAppLiveTime() : System.currentTimeMillis();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }
            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            QueryBuilder<BiBean, Integer> queryBuilder = dao.queryBuilder();
            LogUtil.terminal(LogUtil.LogType.d, null, TAG, "time_stamp:" + now + "-" + timeoutOut + "=" + (now - timeoutOut));
            // With now=50000 and timeoutOut=30000 the cutoff is 20000, so rows stamped below 20000
            // with this tag match; at most maxCount, 100 rows, are taken, so larger backlogs need
            // further calls.
            List<BiBean> biBeans = queryBuilder.limit(maxCount).where().lt("time_stamp", now - timeoutOut).and().eq("tag", tag.getTagSuffix()).query();
            if (biBeans != null && biBeans.size() > 0) {
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format(Locale.getDefault(), "remove timeout data time%d ,removeCount%d", now - timeoutOut, biBeans.size()));
                // The nested delete re-enters this instance, raising the counter to 2, so the
                // helper opened here stays open until this method's finally.
                deleteBiBeanByAllObject(biBeans);
                return true;
            } else {
                LogUtil.terminal(LogUtil.LogType.d, null, TAG, String.format(Locale.getDefault(), "null remove timeout data time%d ,removeCount%d", now - timeoutOut, biBeans.size()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            releaseHelper();
        }
        // Reached when no rows matched, so true here means nothing was expired and no error
        // happened.
        return true;
    }

    /**
     * Backfills the given fpid into BI rows recorded before one was known.
     */
    public synchronized void updateFpid(String fpid) {
        mAtomicInteger.incrementAndGet();
        try {
            if (mDBHelper == null) {
                mDBHelper = OpenHelperManager.getHelper(mContext.get(), CGDBHelper.class);
            }

            Dao<BiBean, Integer> dao = mDBHelper.getDao(BiBean.class);
            UpdateBuilder<BiBean, Integer> ub = dao.updateBuilder();
            // Only rows whose fpid is null are changed; rows that already carry an fpid keep it.
            ub.where().isNull("fpid");
            ub.updateColumnValue("fpid", fpid);
            ub.update();
        } catch (Exception e) {
            // update failures are ignored
        } finally {
            releaseHelper();
        }
    }
}
