/*
 * Translates between Task objects and rows of the eighteen-column TASK table for greenDAO; apart
 * from the Long _id key, every column is TEXT, including STATUS and RWMB_ID. One ordinal per
 * property ties four places together: the column order in createTable, the bind index (ordinal
 * plus one) in bindValues, and the cursor position in both readEntity variants, so adding or
 * moving a column means editing all of them alongside Properties. Writes go through bindValues,
 * reads through readEntity, and inserted rows get their new id copied back by
 * updateKeyAfterInsert.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TASK".
*/
public class TaskDao extends AbstractDao<Task, Long> {

	/**
	 * Kept as a constant for callers; the SQL in createTable and dropTable spells the name out
	 * separately.
	 */
	public static final String TABLENAME = "TASK";

	/**
	 * Properties of entity Task.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		/**
		 * Ordinals run 0 to 17 without gaps; a query built with these properties refers to the
		 * column names in the last argument.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Blrydm = new Property(1, String.class, "blrydm", false, "BLRYDM");
		public final static Property Fbrq = new Property(2, String.class, "fbrq", false, "FBRQ");
		public final static Property Nsrmc = new Property(3, String.class, "nsrmc", false, "NSRMC");
		public final static Property Nsrsbh = new Property(4, String.class, "nsrsbh", false, "NSRSBH");
		public final static Property Rwblsx = new Property(5, String.class, "rwblsx", false, "RWBLSX");
		public final static Property Rwmc = new Property(6, String.class, "rwmc", false, "RWMC");
		public final static Property Rwms = new Property(7, String.class, "rwms", false, "RWMS");
		public final static Property Rwxh = new Property(8, String.class, "rwxh", false, "RWXH");
		public final static Property Rwzt = new Property(9, String.class, "rwzt", false, "RWZT");
		public final static Property Sxdm = new Property(10, String.class, "sxdm", false, "SXDM");
		public final static Property RwmbId = new Property(11, String.class, "rwmbId", false, "RWMB_ID");
		public final static Property Status = new Property(12, String.class, "status", false, "STATUS");
		public final static Property BackOne = new Property(13, String.class, "backOne", false, "BACK_ONE");
		public final static Property BackTwo = new Property(14, String.class, "backTwo", false, "BACK_TWO");
		public final static Property BackThree = new Property(15, String.class, "backThree", false, "BACK_THREE");
		public final static Property BackFour = new Property(16, String.class, "backFour", false, "BACK_FOUR");
		public final static Property BackFive = new Property(17, String.class, "backFive", false, "BACK_FIVE");
	};


	public TaskDao(DaoConfig config) {
		super(config);
	}
	
	public TaskDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// Chooses between failing on an existing TASK table (false, execSQL throws) and silently
		// keeping it (true).
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, SQLite treats it as the row id, so rows inserted
        // without an id are numbered automatically.
        db.execSQL("CREATE TABLE " + constraint + "'TASK' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'BLRYDM' TEXT," + // 1: blrydm
				"'FBRQ' TEXT," + // 2: fbrq
				"'NSRMC' TEXT," + // 3: nsrmc
				"'NSRSBH' TEXT," + // 4: nsrsbh
				"'RWBLSX' TEXT," + // 5: rwblsx
				"'RWMC' TEXT," + // 6: rwmc
				"'RWMS' TEXT," + // 7: rwms
				"'RWXH' TEXT," + // 8: rwxh
				"'RWZT' TEXT," + // 9: rwzt
				"'SXDM' TEXT," + // 10: sxdm
				"'RWMB_ID' TEXT," + // 11: rwmbId
				"'STATUS' TEXT," + // 12: status
				"'BACK_ONE' TEXT," + // 13: backOne
				"'BACK_TWO' TEXT," + // 14: backTwo
				"'BACK_THREE' TEXT," + // 15: backThree
				"'BACK_FOUR' TEXT," + // 16: backFour
				"'BACK_FIVE' TEXT);"); // 17: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Produces DROP TABLE IF EXISTS 'TASK' when ifExists is true, and otherwise plain DROP
        // TABLE 'TASK', which throws if the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TASK'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Task entity) {
    	// Clearing first matters because the compiled statement is shared between calls: a field
    	// skipped below as null would otherwise carry over the value bound for the previous Task.
    	stmt.clearBindings();

        // Indexes start at 1, one above each ordinal; leaving id unbound when it is null inserts
        // NULL into _id, and SQLite then picks the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String blrydm = entity.getBlrydm();
        if (blrydm != null) {
            stmt.bindString(2, blrydm);
        }
        String fbrq = entity.getFbrq();
        if (fbrq != null) {
            stmt.bindString(3, fbrq);
        }
        String nsrmc = entity.getNsrmc();
        if (nsrmc != null) {
            stmt.bindString(4, nsrmc);
        }
        String nsrsbh = entity.getNsrsbh();
        if (nsrsbh != null) {
            stmt.bindString(5, nsrsbh);
        }
        String rwblsx = entity.getRwblsx();
        if (rwblsx != null) {
            stmt.bindString(6, rwblsx);
        }
        String rwmc = entity.getRwmc();
        if (rwmc != null) {
            stmt.bindString(7, rwmc);
        }
        String rwms = entity.getRwms();
        if (rwms != null) {
            stmt.bindString(8, rwms);
        }
        String rwxh = entity.getRwxh();
        if (rwxh != null) {
            // rwxh, ordinal 8, binds at 9; the same field name exists in the child-item and item
            // DAOs, where it has ordinal 1.
            stmt.bindString(9, rwxh);
        }
        String rwzt = entity.getRwzt();
        if (rwzt != null) {
            stmt.bindString(10, rwzt);
        }
        String sxdm = entity.getSxdm();
        if (sxdm != null) {
            stmt.bindString(11, sxdm);
        }
        String rwmbId = entity.getRwmbId();
        if (rwmbId != null) {
            stmt.bindString(12, rwmbId);
        }
        // status has ordinal 12, so it lands on placeholder 13, right after rwmbId at 12.
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(13, status);
        }
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(14, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(15, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(16, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(17, backFour);
        }
        // backFive, ordinal 17, fills placeholder 18, the highest index in this statement.
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(18, backFive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, so it is read at offset; a NULL
        // _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Task readEntity(Cursor cursor, int offset) {
        // Builds the Task from columns offset through offset + 17; the isNull test before each
        // read keeps NULL columns as Java null, and the argument order must match both the Task
        // constructor and the ordinals.
        Task entity = new Task( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // blrydm
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fbrq
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // nsrmc
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nsrsbh
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rwblsx
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // rwmc
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // rwms
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // rwxh
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rwzt
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // sxdm
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // rwmbId
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // status
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // backOne
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // backTwo
			cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // backThree
			cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // backFour
			cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Task entity, int offset) {
        // Same mapping as the constructor form but writes into an existing Task, replacing all
        // eighteen fields, the id among them.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBlrydm(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFbrq(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNsrmc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNsrsbh(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRwblsx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRwmc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRwms(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRwxh(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRwzt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSxdm(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRwmbId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBackOne(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBackTwo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBackThree(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setBackFour(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBackFive(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Task entity, long rowId) {
        // Stores the id SQLite generated, or the one that was bound, into the Task so later
        // updates and deletes can find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Task entity) {
        // Null-tolerant: a missing entity and a Task without an id both give null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change Task objects after they are built, so insert can
        // call updateKeyAfterInsert and refresh can reuse the in-place readEntity.
        return true;
    }
    
}
