/*
 * Builds one DAO for each of eight entity types over a single SQLiteDatabase and registers each
 * with the greenDAO session under its entity class. The constructor clones each DaoConfig from the
 * given map and gives the clone an identity scope of the requested type. It then creates the DAO
 * with that clone and this session, and registers it. clear() empties those eight identity scopes.
 * The getters return the same final DAO instances for the session's whole life.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * These configs are this session's own clones, and each holds the identity scope its DAO
     * caches objects in, which is why clear() goes through them.
     */
    private final DaoConfig taskDaoConfig;
    private final DaoConfig taskItemDaoConfig;
    private final DaoConfig taskChildItemDaoConfig;
    private final DaoConfig templateDaoConfig;
    private final DaoConfig templateItemDaoConfig;
    private final DaoConfig templateChildItemDaoConfig;
    private final DaoConfig contactsOrganizationDaoConfig;
    private final DaoConfig contactsEmployeesDaoConfig;

    private final TaskDao taskDao;
    private final TaskItemDao taskItemDao;
    private final TaskChildItemDao taskChildItemDao;
    private final TemplateDao templateDao;
    private final TemplateItemDao templateItemDao;
    private final TemplateChildItemDao templateChildItemDao;
    private final ContactsOrganizationDao contactsOrganizationDao;
    private final ContactsEmployeesDao contactsEmployeesDao;

    /**
     * daoConfigMap needs an entry for each of the eight DAO classes; a missing one makes get
     * return null, and the clone call then throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                              daoConfigMap) {
        super(db);

        // Cloning leaves the map's config untouched, so two sessions built from the same map get
        // separate identity scopes; initIdentityScope must run before the DAO is built on the
        // config.
        taskDaoConfig = daoConfigMap.get(TaskDao.class).clone();
        taskDaoConfig.initIdentityScope(type);

        taskItemDaoConfig = daoConfigMap.get(TaskItemDao.class).clone();
        taskItemDaoConfig.initIdentityScope(type);

        taskChildItemDaoConfig = daoConfigMap.get(TaskChildItemDao.class).clone();
        taskChildItemDaoConfig.initIdentityScope(type);

        templateDaoConfig = daoConfigMap.get(TemplateDao.class).clone();
        templateDaoConfig.initIdentityScope(type);

        templateItemDaoConfig = daoConfigMap.get(TemplateItemDao.class).clone();
        templateItemDaoConfig.initIdentityScope(type);

        templateChildItemDaoConfig = daoConfigMap.get(TemplateChildItemDao.class).clone();
        templateChildItemDaoConfig.initIdentityScope(type);

        contactsOrganizationDaoConfig = daoConfigMap.get(ContactsOrganizationDao.class).clone();
        contactsOrganizationDaoConfig.initIdentityScope(type);

        contactsEmployeesDaoConfig = daoConfigMap.get(ContactsEmployeesDao.class).clone();
        contactsEmployeesDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all eight configs are ready, and each gets this session as
        // its owner.
        taskDao = new TaskDao(taskDaoConfig, this);
        taskItemDao = new TaskItemDao(taskItemDaoConfig, this);
        taskChildItemDao = new TaskChildItemDao(taskChildItemDaoConfig, this);
        templateDao = new TemplateDao(templateDaoConfig, this);
        templateItemDao = new TemplateItemDao(templateItemDaoConfig, this);
        templateChildItemDao = new TemplateChildItemDao(templateChildItemDaoConfig, this);
        contactsOrganizationDao = new ContactsOrganizationDao(contactsOrganizationDaoConfig, this);
        contactsEmployeesDao = new ContactsEmployeesDao(contactsEmployeesDaoConfig, this);

        // Registering by entity class lets the base session's generic calls find the right DAO
        // from an entity's type.
        registerDao(Task.class, taskDao);
        registerDao(TaskItem.class, taskItemDao);
        registerDao(TaskChildItem.class, taskChildItemDao);
        registerDao(Template.class, templateDao);
        registerDao(TemplateItem.class, templateItemDao);
        registerDao(TemplateChildItem.class, templateChildItemDao);
        registerDao(ContactsOrganization.class, contactsOrganizationDao);
        registerDao(ContactsEmployees.class, contactsEmployeesDao);
    }

    /**
     * Drops only the cached objects, not table rows, so later loads are read again from the
     * database.
     */
    public void clear() {
        taskDaoConfig.getIdentityScope().clear();
        taskItemDaoConfig.getIdentityScope().clear();
        taskChildItemDaoConfig.getIdentityScope().clear();
        templateDaoConfig.getIdentityScope().clear();
        templateItemDaoConfig.getIdentityScope().clear();
        templateChildItemDaoConfig.getIdentityScope().clear();
        contactsOrganizationDaoConfig.getIdentityScope().clear();
        contactsEmployeesDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters return the fields set in the constructor, so repeated calls give the same DAO.
     */
    public TaskDao getTaskDao() {
        return taskDao;
    }

    public TaskItemDao getTaskItemDao() {
        return taskItemDao;
    }

    public TaskChildItemDao getTaskChildItemDao() {
        return taskChildItemDao;
    }

    public TemplateDao getTemplateDao() {
        return templateDao;
    }

    public TemplateItemDao getTemplateItemDao() {
        return templateItemDao;
    }

    public TemplateChildItemDao getTemplateChildItemDao() {
        return templateChildItemDao;
    }

    public ContactsOrganizationDao getContactsOrganizationDao() {
        return contactsOrganizationDao;
    }

    public ContactsEmployeesDao getContactsEmployeesDao() {
        return contactsEmployeesDao;
    }

}
