/*
 * Maps ContactsEmployees to and from the CONTACTS_EMPLOYEES SQLite table for greenDAO's
 * AbstractDao, keyed by the String swrydm. Column positions tie the parts together: Properties
 * numbers the columns 0 to 10 and createTable declares them in that order. bindValues binds them
 * at position + 1, and both readEntity methods read them at offset + position. createTable and
 * dropTable are static, so schema code can run them without a DAO instance.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CONTACTS_EMPLOYEES".
*/
public class ContactsEmployeesDao extends AbstractDao<ContactsEmployees, String> {

	public static final String TABLENAME = "CONTACTS_EMPLOYEES";

	/**
	 * Properties of entity ContactsEmployees.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		/**
		 * Ordinal 0 with the primary flag set makes SWRYDM the key column; it is the only property
		 * marked primary.
		 */
		public final static Property Swrydm = new Property(0, String.class, "swrydm", true, "SWRYDM");
		public final static Property Xm = new Property(1, String.class, "xm", false, "XM");
		public final static Property Xb = new Property(2, String.class, "xb", false, "XB");
		public final static Property Swjgdm = new Property(3, String.class, "swjgdm", false, "SWJGDM");
		public final static Property Zw = new Property(4, String.class, "zw", false, "ZW");
		public final static Property Sjhms = new Property(5, String.class, "sjhms", false, "SJHMS");
		public final static Property BackOne = new Property(6, String.class, "backOne", false, "BACK_ONE");
		public final static Property BackTwo = new Property(7, String.class, "backTwo", false, "BACK_TWO");
		public final static Property BackThree = new Property(8, String.class, "backThree", false, "BACK_THREE");
		public final static Property BackFour = new Property(9, String.class, "backFour", false, "BACK_FOUR");
		/**
		 * Each ordinal must match the column's place in the CREATE TABLE statement and the cursor
		 * offsets below.
		 */
		public final static Property BackFive = new Property(10, String.class, "backFive", false, "BACK_FIVE");
	};


	public ContactsEmployeesDao(DaoConfig config) {
		super(config);
	}
	
	public ContactsEmployeesDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true, running this on an existing table does nothing instead of
		// failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the positions used by bindValues and both readEntity methods, so
        // a new column has to be added in all of them together.
        db.execSQL("CREATE TABLE " + constraint + "'CONTACTS_EMPLOYEES' (" + //
				"'SWRYDM' TEXT PRIMARY KEY NOT NULL ," + // 0: swrydm
				"'XM' TEXT," + // 1: xm
				"'XB' TEXT," + // 2: xb
				"'SWJGDM' TEXT," + // 3: swjgdm
				"'ZW' TEXT," + // 4: zw
				"'SJHMS' TEXT," + // 5: sjhms
				"'BACK_ONE' TEXT," + // 6: backOne
				"'BACK_TWO' TEXT," + // 7: backTwo
				"'BACK_THREE' TEXT," + // 8: backThree
				"'BACK_FOUR' TEXT," + // 9: backFour
				"'BACK_FIVE' TEXT);"); // 10: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error; with true it does
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CONTACTS_EMPLOYEES'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContactsEmployees entity) {
    	// The statement is reused across entities and null fields are skipped below. Without
    	// clearing, a null field would keep the previous entity's value instead of becoming NULL.
    	stmt.clearBindings();

        String swrydm = entity.getSwrydm();
        if (swrydm != null) {
            // Statement indices start at 1, so each field binds at its property ordinal plus one;
            // backFive, ordinal 10, binds at 11. A null swrydm leaves NULL in the NOT NULL primary
            // key, and the insert fails.
            stmt.bindString(1, swrydm);
        }
        String xm = entity.getXm();
        if (xm != null) {
            stmt.bindString(2, xm);
        }
        String xb = entity.getXb();
        if (xb != null) {
            stmt.bindString(3, xb);
        }
        String swjgdm = entity.getSwjgdm();
        if (swjgdm != null) {
            stmt.bindString(4, swjgdm);
        }
        String zw = entity.getZw();
        if (zw != null) {
            stmt.bindString(5, zw);
        }
        String sjhms = entity.getSjhms();
        if (sjhms != null) {
            stmt.bindString(6, sjhms);
        }
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(7, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(8, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(9, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(10, backFour);
        }
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(11, backFive);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ContactsEmployees readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 3, swrydm is read
        // from column 3 and backFive from column 13. A NULL column becomes null, not an empty
        // string.
        ContactsEmployees entity = new ContactsEmployees( //
			cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // swrydm
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // xm
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // xb
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // swjgdm
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // zw
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sjhms
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backOne
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // backTwo
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backThree
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backFour
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ContactsEmployees entity, int offset) {
        // Every field is overwritten, NULL columns included, so the instance ends up matching the
        // row.
        entity.setSwrydm(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setXm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setXb(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSwjgdm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setZw(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSjhms(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackOne(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackTwo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackThree(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackFour(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackFive(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ContactsEmployees entity, long rowId) {
        // The key is the entity's own swrydm; the SQLite row id is not used.
        return entity.getSwrydm();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ContactsEmployees entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getSwrydm();
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // The entity has a setter for every column, which the in-place readEntity above relies on;
        // returning true reports that to the base class.
        return true;
    }
    
}
