/*
 * Keeps one process-wide set of DAO wrappers for the task, template and contacts tables, all bound
 * to a single per-user greenDAO session. init opens the current user's database and rebuilds the
 * session and all wrappers together. Each getter instead creates a missing session or wrapper on
 * first use. Both paths lock the same singleton object, so session creation and wrapper setup
 * never interleave.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsEmployees;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.ContactsOrganization;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.DaoMaster;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Task;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TaskItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.Template;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateChildItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.TemplateItem;
import cn.com.talvonia.xinjianginnerplugincollect.common.user.UserInfoManagerCollect;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.db.DaoWrapper;
import com.app.baseframework.db.OperationDb;

import de.greenrobot.dao.AbstractDaoSession;

public class DaoQuoteManager {
    /**
     * Shared by all wrappers. It is replaced as a whole by initDaoSession, and wrappers built
     * before that keep the old session.
     */
    private AbstractDaoSession daoSession;
    /**
     * Kept only so the previous helper can be closed before a new database is opened.
     */
    private MySqlLiteOpenHelper mHelper;

    private DaoWrapper<Task, String> mDaoTask;
    private DaoWrapper<TaskItem, String> mDaoTaskItem;
    private DaoWrapper<TaskChildItem, String> mDaoTaskChildItem;
    private DaoWrapper<Template, String> mDaoTemplate;
    private DaoWrapper<TemplateItem, String> mDaoTemplateItem;
    private DaoWrapper<TemplateChildItem, String> mDaoTemplateChildItem;
    private DaoWrapper<ContactsEmployees, String> mDaoContactsEmployees;
    private DaoWrapper<ContactsOrganization, String> mDaoContactsOrganization;

    /**
     * Private constructor: the holder class below is the only way to get an instance.
     */
    private DaoQuoteManager() {}

    /**
     * The JVM creates the instance when getInstance first touches this class, so creation is lazy
     * and happens only once without explicit locking.
     */
    private static class DaoQuoteManagerHolder {
        static final DaoQuoteManager instance = new DaoQuoteManager();
    }

    public static DaoQuoteManager getInstance(){
        return DaoQuoteManagerHolder.instance;
    }

    /**
     * Call this again after the user code changes: it reopens the database for the new user and
     * resets every wrapper. The getters alone never switch users once their wrapper exists.
     */
    public void init(){
        // Serializes concurrent init calls. The getters below take this same lock.
        synchronized (DaoQuoteManagerHolder.instance){
            initDaoSession();

            mDaoTask = OperationDb.getInstance().setDaoWrapper(Task.class, daoSession);
            mDaoTaskItem = OperationDb.getInstance().setDaoWrapper(TaskItem.class, daoSession);
            mDaoTaskChildItem = OperationDb.getInstance().setDaoWrapper(TaskChildItem.class, daoSession);

            mDaoTemplate = OperationDb.getInstance().setDaoWrapper(Template.class, daoSession);
            mDaoTemplateItem = OperationDb.getInstance().setDaoWrapper(TemplateItem.class, daoSession);
            mDaoTemplateChildItem = OperationDb.getInstance().setDaoWrapper(TemplateChildItem.class, daoSession);

            mDaoContactsEmployees = OperationDb.getInstance().setDaoWrapper(ContactsEmployees.class, daoSession);
            mDaoContactsOrganization = OperationDb.getInstance().setDaoWrapper(ContactsOrganization.class, daoSession);
        }
    }

    // Each user gets a separate database file named after the user code
    private void initDaoSession(){

        // Opens or creates the database file for the current user, closing any helper opened
        // earlier. It takes no lock of its own and is called only from init and the synchronized
        // getters.
        MySqlLiteOpenHelper helper;
        String swrydm = UserInfoManagerCollect.getInstance().getSwrydm();

        // For example, user code "A1" gives "A1taskdetails.db". A null user code is concatenated
        // as the text "null".
        String mDbName = swrydm + "taskdetails.db";
        // Closing the old helper first means that switching users does not leave the earlier
        // database connection open.
        if (mHelper != null) {
            mHelper.close();
        }
        helper = new MySqlLiteOpenHelper(BaseApplication.app, mDbName, null);
        mHelper = helper;
        // getWritableDatabase opens the file and creates it if it does not exist yet, so the first
        // call can do disk I/O.
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    /**
     * Lazily creates the wrapper when init has not run: it opens a session for the current user if
     * none exists yet, then builds the wrapper on it. After init, this returns the wrapper that
     * init built. The getters below follow the same pattern for their own table.
     */
    public synchronized DaoWrapper<Task, String> getDaoTask() {
        if (mDaoTask == null) {
            // This guard means a getter reuses an existing session, possibly one opened for an
            // earlier user, instead of reopening the database.
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTask = OperationDb.getInstance().setDaoWrapper(Task.class, daoSession);
        }
        return mDaoTask;
    }

    public synchronized DaoWrapper<TaskItem, String> getDaoTaskItem() {
        if (mDaoTaskItem == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTaskItem = OperationDb.getInstance().setDaoWrapper(TaskItem.class, daoSession);
        }
        return mDaoTaskItem;
    }

    public synchronized DaoWrapper<TaskChildItem, String> getDaoTaskChildItem() {
        if (mDaoTaskChildItem == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTaskChildItem = OperationDb.getInstance().setDaoWrapper(TaskChildItem.class, daoSession);
        }
        return mDaoTaskChildItem;
    }

    public synchronized DaoWrapper<Template, String> getDaoTemplate() {
        if (mDaoTemplate == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTemplate = OperationDb.getInstance().setDaoWrapper(Template.class, daoSession);
        }
        return mDaoTemplate;
    }

    public synchronized DaoWrapper<TemplateItem, String> getDaoTemplateItem() {
        if (mDaoTemplateItem == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTemplateItem = OperationDb.getInstance().setDaoWrapper(TemplateItem.class, daoSession);
        }
        return mDaoTemplateItem;
    }

    public synchronized DaoWrapper<TemplateChildItem, String> getDaoTemplateChildItem() {
        if (mDaoTemplateChildItem == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoTemplateChildItem = OperationDb.getInstance().setDaoWrapper(TemplateChildItem.class, daoSession);
        }
        return mDaoTemplateChildItem;
    }

    public synchronized DaoWrapper<ContactsEmployees, String> getDaoContactsEmployees() {
        if (mDaoContactsEmployees == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoContactsEmployees = OperationDb.getInstance().setDaoWrapper(ContactsEmployees.class, daoSession);
        }
        return mDaoContactsEmployees;
    }

    /**
     * Like the other getters, once this field is set it is returned as is until init runs again.
     */
    public synchronized DaoWrapper<ContactsOrganization, String> getDaoContactsOrganization() {
        if (mDaoContactsOrganization == null) {
            if (daoSession == null) {
                initDaoSession();
            }
            mDaoContactsOrganization = OperationDb.getInstance().setDaoWrapper(ContactsOrganization.class, daoSession);
        }
        return mDaoContactsOrganization;
    }
}
