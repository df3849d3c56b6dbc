/*
 * Maps Template objects to and from the SQLite table TEMPLATE through greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads and keys entities. Each of the ten
 * columns has one fixed position shared by four things: the Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes in bindValues (position plus one) and the cursor reads in
 * both readEntity methods (offset plus position). A column added or moved must change all four
 * together, or values land in the wrong fields. Null fields are stored as SQL NULL and read back
 * as null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TEMPLATE".
*/
public class TemplateDao extends AbstractDao<Template, Long> {

	/**
	 * Must match the table name written literally in createTable and dropTable, since queries
	 * built from this constant and those statements have to target the same table.
	 */
	public static final String TABLENAME = "TEMPLATE";

	/**
	 * Properties of entity Template.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		/**
		 * The arguments are ordinal, Java type, property name, primary-key flag and column name.
		 * Only Id is flagged as the key, and its column _id is the one read by readKey and filled
		 * by updateKeyAfterInsert.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");

		/** 任务模板ID*/
		public final static Property RwmbId = new Property(1, String.class, "rwmbId", false, "RWMB_ID");

		/** 任务模板名称*/
		public final static Property RwmbMc = new Property(2, String.class, "rwmbMc", false, "RWMB_MC");

		/** 修改税务机关代码*/
		public final static Property Xgjgdm = new Property(3, String.class, "xgjgdm", false, "XGJGDM");

		/** 修改时间*/
		public final static Property Xgsj = new Property(4, String.class, "xgsj", false, "XGSJ");

		/** 备用字段1*/
		public final static Property BackOne = new Property(5, String.class, "backOne", false, "BACK_ONE");

		/** 备用字段2*/
		public final static Property BackTwo = new Property(6, String.class, "backTwo", false, "BACK_TWO");

		/** 备用字段3*/
		public final static Property BackThree = new Property(7, String.class, "backThree", false, "BACK_THREE");

		/** 备用字段4*/
		public final static Property BackFour = new Property(8, String.class, "backFour", false, "BACK_FOUR");

		/** 备用字段5*/
		public final static Property BackFive = new Property(9, String.class, "backFive", false, "BACK_FIVE");
	};


	/**
	 * Both constructors hand all setup to AbstractDao; the second also passes the session on to
	 * it.
	 */
	public TemplateDao(DaoConfig config) {
		super(config);
	}
	
	public TemplateDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
		// nothing when the table already exists. With false, an existing table makes execSQL
		// throw.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // '_id' INTEGER PRIMARY KEY makes the column SQLite's rowid alias, so an insert that
        // leaves it NULL gets a key chosen by SQLite. No column is NOT NULL, so every field may be
        // empty.
        db.execSQL("CREATE TABLE " + constraint + "'TEMPLATE' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'RWMB_ID' TEXT," + // 1: rwmbId
				"'RWMB_MC' TEXT," + // 2: rwmbMc
				"'XGJGDM' TEXT," + // 3: xgjgdm
				"'XGSJ' TEXT," + // 4: xgsj
				"'BACK_ONE' TEXT," + // 5: backOne
				"'BACK_TWO' TEXT," + // 6: backTwo
				"'BACK_THREE' TEXT," + // 7: backThree
				"'BACK_FOUR' TEXT," + // 8: backFour
				"'BACK_FIVE' TEXT);"); // 9: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw; in either
        // case every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEMPLATE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Template entity) {
    	// The base class reuses one compiled statement for many entities. Clearing first means
    	// every parameter skipped below is NULL instead of the previous entity's value. For
    	// example, if entity A had xgsj set and entity B has it null, B would otherwise be saved
    	// with A's xgsj.
    	stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Index 1 is _id. Leaving it unbound when id is null inserts NULL there, which SQLite
            // replaces with a new rowid.
            stmt.bindLong(1, id);
        }
 
        String rwmbId = entity.getRwmbId();
        if (rwmbId != null) {
            // Bind indexes run one above the Properties ordinal: rwmbId is ordinal 1, so it is
            // bound at index 2.
            stmt.bindString(2, rwmbId);
        }
 
        String rwmbMc = entity.getRwmbMc();
        if (rwmbMc != null) {
            stmt.bindString(3, rwmbMc);
        }
 
        String xgjgdm = entity.getXgjgdm();
        if (xgjgdm != null) {
            stmt.bindString(4, xgjgdm);
        }
 
        String xgsj = entity.getXgsj();
        if (xgsj != null) {
            stmt.bindString(5, xgsj);
        }
 
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(6, backOne);
        }
 
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(7, backTwo);
        }
 
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(8, backThree);
        }
 
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(9, backFour);
        }
 
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(10, backFive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and turns a NULL there into null, rather than
        // leaving getLong to decide what a NULL becomes.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Template readEntity(Cursor cursor, int offset) {
        // Builds a new Template from ten columns starting at offset. For example, with offset 3
        // the id comes from column 3 and backFive from column 12; each NULL becomes null through
        // the isNull check.
        Template entity = new Template( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rwmbId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rwmbMc
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xgjgdm
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xgsj
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backOne
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // backTwo
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // backThree
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backFour
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Template entity, int offset) {
        // Overwrites every field of an existing object from the same columns in the same order, so
        // an instance the caller already holds is refreshed in place. Fields whose column is NULL
        // are set to null, not kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRwmbId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRwmbMc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXgjgdm(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXgsj(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackOne(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackTwo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackThree(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackFour(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackFive(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Template entity, long rowId) {
        // Stores the rowid SQLite assigned in the entity and returns it as the key, so a later
        // update or delete of the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Template entity) {
        // A null entity gives a null key instead of throwing, and an entity never inserted, whose
        // id is still null, also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    /**
     * Returning true tells the base class it may change entity objects in place, as
     * updateKeyAfterInsert and the second readEntity do.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
