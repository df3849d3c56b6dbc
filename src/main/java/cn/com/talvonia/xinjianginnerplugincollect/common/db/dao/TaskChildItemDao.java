/*
 * Maps TaskChildItem objects to rows of a fifteen-column SQLite table for greenDAO: a nullable
 * Long key stored in _id and fourteen text columns. Properties fixes each column's ordinal, and
 * that ordinal is the column position in createTable, the cursor offset in both readEntity methods
 * and, plus one, the bind index in bindValues, so the four must change together. AbstractDao
 * drives the DAO: it binds entities for writes, builds or refreshes entities from cursors, and
 * after an insert writes the new row id back into the entity.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TASK_CHILD_ITEM".
*/
public class TaskChildItemDao extends AbstractDao<TaskChildItem, Long> {

	/**
	 * Kept as a constant for callers; the SQL in createTable and dropTable spells the table name
	 * out separately, so renaming it means changing those strings too.
	 */
	public static final String TABLENAME = "TASK_CHILD_ITEM";

	/**
	 * Properties of entity TaskChildItem.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		/**
		 * Only Id is marked as primary key, and it maps to _id rather than to an upper-case name
		 * like the other columns.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property Rwxh = new Property(1, String.class, "rwxh", false, "RWXH");
		public final static Property RwmbId = new Property(2, String.class, "rwmbId", false, "RWMB_ID");
		public final static Property RwxmId = new Property(3, String.class, "rwxmId", false, "RWXM_ID");
		public final static Property XmzlId = new Property(4, String.class, "xmzlId", false, "XMZL_ID");
		public final static Property XmzlLx = new Property(5, String.class, "xmzlLx", false, "XMZL_LX");
		public final static Property XmzlMc = new Property(6, String.class, "xmzlMc", false, "XMZL_MC");
		public final static Property Xmzlsrxx = new Property(7, String.class, "xmzlsrxx", false, "XMZLSRXX");
		public final static Property XmzlData = new Property(8, String.class, "xmzlData", false, "XMZL_DATA");
		public final static Property Gpszb = new Property(9, String.class, "gpszb", false, "GPSZB");
		public final static Property BackOne = new Property(10, String.class, "backOne", false, "BACK_ONE");
		public final static Property BackTwo = new Property(11, String.class, "backTwo", false, "BACK_TWO");
		public final static Property BackThree = new Property(12, String.class, "backThree", false, "BACK_THREE");
		public final static Property BackFour = new Property(13, String.class, "backFour", false, "BACK_FOUR");
		public final static Property BackFive = new Property(14, String.class, "backFive", false, "BACK_FIVE");
	};


	public TaskChildItemDao(DaoConfig config) {
		super(config);
	}
	
	public TaskChildItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
		// when the table exists; with false an existing table makes execSQL throw.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id, so an insert
        // with no id gets a fresh value from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "'TASK_CHILD_ITEM' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'RWXH' TEXT," + // 1: rwxh
				"'RWMB_ID' TEXT," + // 2: rwmbId
				"'RWXM_ID' TEXT," + // 3: rwxmId
				"'XMZL_ID' TEXT," + // 4: xmzlId
				"'XMZL_LX' TEXT," + // 5: xmzlLx
				"'XMZL_MC' TEXT," + // 6: xmzlMc
				"'XMZLSRXX' TEXT," + // 7: xmzlsrxx
				"'XMZL_DATA' TEXT," + // 8: xmzlData
				"'GPSZB' TEXT," + // 9: gpszb
				"'BACK_ONE' TEXT," + // 10: backOne
				"'BACK_TWO' TEXT," + // 11: backTwo
				"'BACK_THREE' TEXT," + // 12: backThree
				"'BACK_FOUR' TEXT," + // 13: backFour
				"'BACK_FIVE' TEXT);"); // 14: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TASK_CHILD_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TaskChildItem entity) {
    	// The statement is reused across entities, so bindings are cleared first; otherwise a null
    	// field would keep the previous entity's value instead of becoming NULL.
    	stmt.clearBindings();

        // Bind indexes are one-based, so each field goes to its Properties ordinal plus one; a
        // null id is left unbound and therefore NULL, letting SQLite assign the row id.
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
        String xmzlId = entity.getXmzlId();
        if (xmzlId != null) {
            stmt.bindString(5, xmzlId);
        }
        String xmzlLx = entity.getXmzlLx();
        if (xmzlLx != null) {
            stmt.bindString(6, xmzlLx);
        }
        String xmzlMc = entity.getXmzlMc();
        if (xmzlMc != null) {
            stmt.bindString(7, xmzlMc);
        }
        String xmzlsrxx = entity.getXmzlsrxx();
        if (xmzlsrxx != null) {
            stmt.bindString(8, xmzlsrxx);
        }
        String xmzlData = entity.getXmzlData();
        if (xmzlData != null) {
            stmt.bindString(9, xmzlData);
        }
        String gpszb = entity.getGpszb();
        if (gpszb != null) {
            stmt.bindString(10, gpszb);
        }
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(11, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(12, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(13, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(14, backFour);
        }
        String backFive = entity.getBackFive();
        if (backFive != null) {
            // backFive has ordinal 14 and so binds at index 15, the last of the fifteen
            // placeholders.
            stmt.bindString(15, backFive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so with offset 0 the key is
        // column 0, and with columns of another table placed first, say 15 of them, it is column
        // 15.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskChildItem readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first so a NULL always becomes Java null instead of
        // whatever getLong or getString return for it; arguments go in the same order as the
        // ordinals.
        TaskChildItem entity = new TaskChildItem( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rwxh
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rwmbId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rwxmId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xmzlId
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // xmzlLx
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // xmzlMc
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // xmzlsrxx
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // xmzlData
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // gpszb
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // backOne
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backTwo
			cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // backThree
			cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // backFour
			cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TaskChildItem entity, int offset) {
        // Refreshes an existing object in place with the same column mapping, overwriting every
        // field including the id, so fields whose columns are NULL become null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRwxh(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRwmbId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRwxmId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXmzlId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setXmzlLx(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setXmzlMc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXmzlsrxx(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setXmzlData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGpszb(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackOne(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackTwo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBackThree(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBackFour(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setBackFive(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TaskChildItem entity, long rowId) {
        // rowId comes from the insert; because _id is the row id alias, it equals the stored key,
        // and the entity's id is set to it.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TaskChildItem entity) {
        // A null entity, like an entity whose id was never set, gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao the entity can be modified after creation, which lets it store
        // the insert's row id through updateKeyAfterInsert and refresh objects through the
        // in-place readEntity.
        return true;
    }
    
}
