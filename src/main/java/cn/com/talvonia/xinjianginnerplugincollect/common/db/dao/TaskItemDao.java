/*
 * Maps TaskItem objects to the thirteen-column TASK_ITEM table for greenDAO: a Long _id key, one
 * INTEGER column YXTS held as Integer, and eleven text columns. Each Properties ordinal is the
 * column position in createTable, the cursor position in readEntity and one less than the bind
 * index in bindValues, so those places change together. AbstractDao calls bindValues on writes,
 * readEntity on reads and updateKeyAfterInsert once an insert returns its row id.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TASK_ITEM".
*/
public class TaskItemDao extends AbstractDao<TaskItem, Long> {

	public static final String TABLENAME = "TASK_ITEM";

	/**
	 * Properties of entity TaskItem.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Rwxh = new Property(1, String.class, "rwxh", false, "RWXH");
		public final static Property RwmbId = new Property(2, String.class, "rwmbId", false, "RWMB_ID");
		public final static Property RwxmId = new Property(3, String.class, "rwxmId", false, "RWXM_ID");
		public final static Property Fzxx = new Property(4, String.class, "fzxx", false, "FZXX");
		public final static Property RwxmMc = new Property(5, String.class, "rwxmMc", false, "RWXM_MC");
		/**
		 * Yxts is the one non-text property: Integer in Java, INTEGER in SQLite, bound with
		 * bindLong and read with getInt.
		 */
		public final static Property Yxts = new Property(6, Integer.class, "yxts", false, "YXTS");
		public final static Property Status = new Property(7, String.class, "status", false, "STATUS");
		public final static Property BackOne = new Property(8, String.class, "backOne", false, "BACK_ONE");
		public final static Property BackTwo = new Property(9, String.class, "backTwo", false, "BACK_TWO");
		public final static Property BackThree = new Property(10, String.class, "backThree", false, "BACK_THREE");
		public final static Property BackFour = new Property(11, String.class, "backFour", false, "BACK_FOUR");
		public final static Property BackFive = new Property(12, String.class, "backFive", false, "BACK_FIVE");
	};


	public TaskItemDao(DaoConfig config) {
		super(config);
	}
	
	public TaskItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// true adds IF NOT EXISTS so an existing TASK_ITEM table is left alone; false lets execSQL
		// throw when it already exists.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite row id, filled in automatically when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TASK_ITEM' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'RWXH' TEXT," + // 1: rwxh
				"'RWMB_ID' TEXT," + // 2: rwmbId
				"'RWXM_ID' TEXT," + // 3: rwxmId
				"'FZXX' TEXT," + // 4: fzxx
				"'RWXM_MC' TEXT," + // 5: rwxmMc
				"'YXTS' INTEGER," + // 6: yxts
				"'STATUS' TEXT," + // 7: status
				"'BACK_ONE' TEXT," + // 8: backOne
				"'BACK_TWO' TEXT," + // 9: backTwo
				"'BACK_THREE' TEXT," + // 10: backThree
				"'BACK_FOUR' TEXT," + // 11: backFour
				"'BACK_FIVE' TEXT);"); // 12: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, execSQL throws when TASK_ITEM is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TASK_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskItem entity) {
    	// Clears earlier bindings of the reused statement so that a null field here is written as
    	// NULL instead of the previous item's value.
    	stmt.clearBindings();

        // Placeholders are numbered from 1, one above each ordinal; an unbound null id becomes
        // NULL, and SQLite then allocates the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String rwxh = entity.getRwxh();
        if (rwxh != null) {
            stmt.bindString(2, rwxh);
        }
        String rwmbId = entity.getRwmbId();
        if (rwmbId != null) {
            stmt.bindString(3, rwmbId);
        }
        String rwxmId = entity.getRwxmId();
        if (rwxmId != null) {
            stmt.bindString(4, rwxmId);
        }
        String fzxx = entity.getFzxx();
        if (fzxx != null) {
            stmt.bindString(5, fzxx);
        }
        String rwxmMc = entity.getRwxmMc();
        if (rwxmMc != null) {
            stmt.bindString(6, rwxmMc);
        }
        // The Integer widens to long for bindLong; a null yxts is skipped and stored as NULL,
        // never as 0.
        Integer yxts = entity.getYxts();
        if (yxts != null) {
            stmt.bindLong(7, yxts);
        }
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(8, status);
        }
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(9, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(10, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(11, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(12, backFour);
        }
        String backFive = entity.getBackFive();
        if (backFive != null) {
            // backFive, ordinal 12, uses placeholder 13, the last one.
            stmt.bindString(13, backFive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, offset + 0; NULL there gives a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskItem readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 12; isNull guards keep NULL as Java null, and getInt at
        // offset + 6 is autoboxed into the Integer yxts.
        TaskItem entity = new TaskItem( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rwxh
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rwmbId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rwxmId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fzxx
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // rwxmMc
			cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // yxts
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // status
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backOne
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backTwo
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // backThree
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backFour
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskItem entity, int offset) {
        // Overwrites all thirteen fields of the given TaskItem, id included, using the same
        // offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRwxh(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRwmbId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRwxmId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFzxx(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRwxmMc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setYxts(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackOne(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackTwo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackThree(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackFour(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackFive(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TaskItem entity, long rowId) {
        // Copies the row id returned by the insert into the entity; since _id is the row id alias,
        // this is the key now stored.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskItem entity) {
        // Returns null both for a null entity and for one whose id is unset.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write the inserted row id back and refresh existing TaskItem
        // objects in place.
        return true;
    }
    
}
