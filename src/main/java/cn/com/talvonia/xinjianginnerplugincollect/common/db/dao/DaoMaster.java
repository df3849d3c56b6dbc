/*
 * Central registry for eight greenDAO DAO classes over one SQLite database: static helpers create
 * or drop every table, the nested helper builds all tables when a database file is first created,
 * and the constructor registers each DAO class so sessions can be made from the shared
 * configuration map. A new table needs its DAO added to all three lists, or it will be missing
 * from schema setup, teardown or sessions.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs of the task database and creates their tables.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base master; raising it makes Android call
     * onUpgrade, which this abstract helper leaves to subclasses.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        TaskDao.createTable(db, ifNotExists);
        TaskItemDao.createTable(db, ifNotExists);
        TaskChildItemDao.createTable(db, ifNotExists);
        TemplateDao.createTable(db, ifNotExists);
        TemplateItemDao.createTable(db, ifNotExists);
        TemplateChildItemDao.createTable(db, ifNotExists);
        ContactsOrganizationDao.createTable(db, ifNotExists);
        ContactsEmployeesDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        TaskDao.dropTable(db, ifExists);
        TaskItemDao.dropTable(db, ifExists);
        TaskChildItemDao.dropTable(db, ifExists);
        TemplateDao.dropTable(db, ifExists);
        TemplateItemDao.dropTable(db, ifExists);
        TemplateChildItemDao.dropTable(db, ifExists);
        ContactsOrganizationDao.dropTable(db, ifExists);
        ContactsEmployeesDao.dropTable(db, ifExists);
    }

    /** Creates all tables when the database file is new. */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // onCreate runs only when the database file is new, so no table can exist yet and the
            // plain CREATE TABLE form is used.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(TaskDao.class);
        registerDaoClass(TaskItemDao.class);
        registerDaoClass(TaskChildItemDao.class);
        registerDaoClass(TemplateDao.class);
        registerDaoClass(TemplateItemDao.class);
        registerDaoClass(TemplateChildItemDao.class);
        registerDaoClass(ContactsOrganizationDao.class);
        registerDaoClass(ContactsEmployeesDao.class);
    }

    public DaoSession newSession() {
        // Defaults to session scope, where entities loaded through the session are kept per key so
        // repeated loads of one row give back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
