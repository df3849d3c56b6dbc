/*
 * Maps TemplateChildItem objects to rows of one SQLite table through greenDAO. createTable and
 * dropTable manage the table, bindValues copies an entity's fields into a statement, and readKey
 * and the two readEntity methods rebuild entities from a cursor. All three paths use the same
 * positions: Properties ordinal n is cursor column offset+n and statement parameter n+1, so
 * BACK_FIVE is ordinal 11, read at offset+11 and bound at 12. After an insert the base class calls
 * updateKeyAfterInsert, which writes the new row id back into the entity.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TEMPLATE_CHILD_ITEM".
*/
public class TemplateChildItemDao extends AbstractDao<TemplateChildItem, Long> {

	/**
	 * Shared by queries built from Properties; it must match the quoted table name in both SQL
	 * strings below.
	 */
	public static final String TABLENAME = "TEMPLATE_CHILD_ITEM";

	/**
	 * Properties of entity TemplateChildItem.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	*/
	public static class Properties{
		/**
		 * Ordinal 0 and the true flag mark this as the primary key; every other property is a text
		 * column whose ordinal gives its cursor position.
		 */
		public final static Property Id = new Property(0, Long.class, "id", true, "_id");
		public final static Property RwmbId = new Property(1, String.class, "rwmbId", false, "RWMB_ID");
		public final static Property RwxmId = new Property(2, String.class, "rwxmId", false, "RWXM_ID");
		public final static Property XmzlId = new Property(3, String.class, "xmzlId", false, "XMZL_ID");
		public final static Property XmzlLx = new Property(4, String.class, "xmzlLx", false, "XMZL_LX");
		public final static Property XmzlMc = new Property(5, String.class, "xmzlMc", false, "XMZL_MC");
		public final static Property Xmzlsrxx = new Property(6, String.class, "xmzlsrxx", false, "XMZLSRXX");
		public final static Property BackOne = new Property(7, String.class, "backOne", false, "BACK_ONE");
		public final static Property BackTwo = new Property(8, String.class, "backTwo", false, "BACK_TWO");
		public final static Property BackThree = new Property(9, String.class, "backThree", false, "BACK_THREE");
		public final static Property BackFour = new Property(10, String.class, "backFour", false, "BACK_FOUR");
		public final static Property BackFive = new Property(11, String.class, "backFive", false, "BACK_FIVE");
	};


	/**
	 * Builds the DAO without a session; the second constructor passes a DaoSession on to the base
	 * class.
	 */
	public TemplateChildItemDao(DaoConfig config) {
		super(config);
	}
	
	public TemplateChildItemDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		// With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
		// a database that already has the table does nothing instead of failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id declared INTEGER PRIMARY KEY is an alias of SQLite's row id, so inserting a row with
        // no id lets SQLite choose one; the other columns are TEXT with no constraints and accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "'TEMPLATE_CHILD_ITEM' (" + //
				"'_id' INTEGER PRIMARY KEY ," + // 0: id
				"'RWMB_ID' TEXT," + // 1: rwmbId
				"'RWXM_ID' TEXT," + // 2: rwxmId
				"'XMZL_ID' TEXT," + // 3: xmzlId
				"'XMZL_LX' TEXT," + // 4: xmzlLx
				"'XMZL_MC' TEXT," + // 5: xmzlMc
				"'XMZLSRXX' TEXT," + // 6: xmzlsrxx
				"'BACK_ONE' TEXT," + // 7: backOne
				"'BACK_TWO' TEXT," + // 8: backTwo
				"'BACK_THREE' TEXT," + // 9: backThree
				"'BACK_FOUR' TEXT," + // 10: backFour
				"'BACK_FIVE' TEXT);"); // 11: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TEMPLATE_CHILD_ITEM'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TemplateChildItem entity) {
    	// Earlier bindings are cleared because a field skipped below when null must go in as NULL,
    	// not as a value left over from a previous entity.
    	stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so on insert SQLite assigns the next row id, which
        // updateKeyAfterInsert then copies into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String rwmbId = entity.getRwmbId();
        if (rwmbId != null) {
            stmt.bindString(2, rwmbId);
        }
        String rwxmId = entity.getRwxmId();
        if (rwxmId != null) {
            stmt.bindString(3, rwxmId);
        }
        String xmzlId = entity.getXmzlId();
        if (xmzlId != null) {
            stmt.bindString(4, xmzlId);
        }
        String xmzlLx = entity.getXmzlLx();
        if (xmzlLx != null) {
            stmt.bindString(5, xmzlLx);
        }
        String xmzlMc = entity.getXmzlMc();
        if (xmzlMc != null) {
            stmt.bindString(6, xmzlMc);
        }
        String xmzlsrxx = entity.getXmzlsrxx();
        if (xmzlsrxx != null) {
            stmt.bindString(7, xmzlsrxx);
        }
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(8, backOne);
        }
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(9, backTwo);
        }
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(10, backThree);
        }
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(11, backFour);
        }
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(12, backFive);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0; a NULL id there gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TemplateChildItem readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null instead of a number or string, column by
        // column in ordinal order.
        TemplateChildItem entity = new TemplateChildItem( //
			cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
			cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rwmbId
			cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rwxmId
			cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xmzlId
			cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // xmzlLx
			cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // xmzlMc
			cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // xmzlsrxx
			cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // backOne
			cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // backTwo
			cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // backThree
			cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // backFour
			cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TemplateChildItem entity, int offset) {
        // Refills an existing entity in place using the same column order as the constructor path
        // above, overwriting every field, with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRwmbId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRwxmId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXmzlId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setXmzlLx(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setXmzlMc(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setXmzlsrxx(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBackOne(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBackTwo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBackThree(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackFour(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackFive(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(TemplateChildItem entity, long rowId) {
        // Because _id aliases the row id, rowId equals the stored key and becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(TemplateChildItem entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }
    
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run updates for this entity.
        return true;
    }
    
}
