/*
 * Maps ContactsOrganization objects to and from rows of the CONTACTS_ORGANIZATION SQLite table
 * through greenDAO's AbstractDao, keyed by the string column SWJGDM. createTable and dropTable run
 * DDL directly. bindValues fills a prepared statement from an entity, and readKey and both
 * readEntity methods read cursor columns back into one. All of them rely on one column order, 0 to
 * 7, set by the Properties ordinals, so a column added or moved must change in every one of them
 * together.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The key type is String, so the base class gets keys through getKey and updateKeyAfterInsert
 * rather than from the SQLite rowid.
 */
public class ContactsOrganizationDao extends AbstractDao<ContactsOrganization, String> {

    /**
     * Must stay equal to the table name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "CONTACTS_ORGANIZATION";

    /**
     * Properties of entity ContactsOrganization.<br/> Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property passes true as the primary-key flag, matching PRIMARY KEY in
         * createTable; its ordinal 0 is the offset readKey reads.
         */
        public final static Property Swjgdm = new Property(0, String.class, "swjgdm", true, "SWJGDM");
        public final static Property Swjgmc = new Property(1, String.class, "swjgmc", false, "SWJGMC");
        public final static Property Sj_swjgdm = new Property(2, String.class, "sj_swjgdm", false, "SJ_SWJGDM");
        public final static Property BackOne = new Property(3, String.class, "backOne", false, "BACK_ONE");
        public final static Property BackTwo = new Property(4, String.class, "backTwo", false, "BACK_TWO");
        public final static Property BackThree = new Property(5, String.class, "backThree", false, "BACK_THREE");
        public final static Property BackFour = new Property(6, String.class, "backFour", false, "BACK_FOUR");
        public final static Property BackFive = new Property(7, String.class, "backFive", false, "BACK_FIVE");
    }


    /**
     * Builds the DAO with no session.
     */
    public ContactsOrganizationDao(DaoConfig config) {
        super(config);
    }

    /**
     * The form DaoSession uses, passing itself so the DAO is tied to that session.
     */
    public ContactsOrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With true the statement succeeds on a database that already has the table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column is TEXT and only SWJGDM is NOT NULL, so an entity needs a non-null swjgdm
        // before insert: bindValues leaves that slot unbound (NULL) and SQLite would reject the
        // row.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACTS_ORGANIZATION' (" + //
                "'SWJGDM' TEXT PRIMARY KEY NOT NULL ," + // 0: swjgdm
                "'SWJGMC' TEXT," + // 1: swjgmc
                "'SJ_SWJGDM' TEXT," + // 2: sj_swjgdm
                "'BACK_ONE' TEXT," + // 3: backOne
                "'BACK_TWO' TEXT," + // 4: backTwo
                "'BACK_THREE' TEXT," + // 5: backThree
                "'BACK_FOUR' TEXT," + // 6: backFour
                "'BACK_FIVE' TEXT);"); // 7: backFive
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACTS_ORGANIZATION'";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ContactsOrganization entity) {
        // A null field skips its bind below, so if the statement is reused, clearing first makes
        // that slot NULL rather than a value left over from the previous entity.
        stmt.clearBindings();

        String swjgdm = entity.getSwjgdm();
        if (swjgdm != null) {
            // SQLiteStatement indices start at 1, so column ordinal n binds at n+1; for example,
            // swjgmc (ordinal 1) binds at 2.
            stmt.bindString(1, swjgdm);
        }

        String swjgmc = entity.getSwjgmc();
        if (swjgmc != null) {
            stmt.bindString(2, swjgmc);
        }

        String sj_swjgdm = entity.getSj_swjgdm();
        if (sj_swjgdm != null) {
            stmt.bindString(3, sj_swjgdm);
        }

        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(4, backOne);
        }

        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(5, backTwo);
        }

        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(6, backThree);
        }

        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(7, backFour);
        }

        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(8, backFive);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so the key is always the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ContactsOrganization readEntity(Cursor cursor, int offset) {
        // Reads each column in ordinal order, turning SQL NULL into null. The argument order must
        // match the constructor's. With offset 3, swjgdm comes from column 3 and backFive from
        // column 10.
        ContactsOrganization entity = new ContactsOrganization( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // swjgdm
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // swjgmc
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sj_swjgdm
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backOne
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backTwo
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backThree
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backFour
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // backFive
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ContactsOrganization entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same null handling
        // and offsets as the constructor form above.
        entity.setSwjgdm(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSwjgmc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSj_swjgdm(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackOne(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackTwo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackThree(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackFour(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackFive(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(ContactsOrganization entity, long rowId) {
        // rowId is ignored because the key is the entity's own swjgdm, which an insert does not
        // change.
        return entity.getSwjgdm();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(ContactsOrganization entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getSwjgdm();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class issue UPDATE statements for this table.
        return true;
    }

}
