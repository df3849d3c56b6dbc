/*
 * Maps ImageViewEntity objects to rows of the SQLite table framework_table through the greenDAO
 * base class, with url as the string primary key and six other nullable text columns. The static
 * createTable and dropTable manage the schema. The base class calls bindValues to put an entity
 * into an insert or update statement, and calls readKey and readEntity to turn cursor rows back
 * into keys and entities. Column order is shared by the Properties ordinals, the CREATE TABLE
 * column list, the 1-based bind indices and the cursor offsets, so all four must change together.
 */
package com.app.baseframework.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.app.baseframework.db.entity.ImageViewEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "framework_table".
*/
public class ImageViewDao extends AbstractDao<ImageViewEntity, String> {

    /**
     * The same name is repeated as a literal in createTable and dropTable, so renaming the table
     * means editing those strings too.
     */
    public static final String TABLENAME = "framework_table";

    /**
     * Properties of entity ImageViewEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Unicode = new Property(0, String.class, "unicode", false, "unicode");
        /**
         * Url is the only property flagged as primary key, which is why getKey, readKey and
         * updateKeyAfterInsert all use url.
         */
        public final static Property Url = new Property(1, String.class, "url", true, "url");
        public final static Property BackOne = new Property(2, String.class, "backOne", false, "back_one");
        public final static Property BackTwo = new Property(3, String.class, "backTwo", false, "back_two");
        public final static Property BackThree = new Property(4, String.class, "backThree", false, "back_three");
        public final static Property BackFour = new Property(5, String.class, "backFour", false, "back_four");
        public final static Property BackFive = new Property(6, String.class, "backFive", false, "back_five");
    };


    public ImageViewDao(DaoConfig config) {
        super(config);
    }

    public ImageViewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS 'framework_table'
        // (", so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'framework_table' (" + //
                "'unicode' TEXT," + // 0: unicode
                "'url' TEXT PRIMARY KEY NOT NULL ," + // 1: url
                "'back_one' TEXT," + // 2: backOne
                "'back_two' TEXT," + // 3: backTwo
                "'back_three' TEXT," + // 4: backThree
                "'back_four' TEXT," + // 5: backFour
                "'back_five' TEXT);"); // 6: backFive
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'framework_table'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ImageViewEntity entity) {
        // Clearing first matters because null fields are skipped below; without it, a reused
        // statement would keep the previous entity's value in that slot instead of NULL.
        stmt.clearBindings();
 
        String unicode = entity.getUnicode();
        if (unicode != null) {
            stmt.bindString(1, unicode);
        }
 
        // Bind index 2 is url; a null url leaves the slot NULL, which the NOT NULL primary key
        // rejects on insert.
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
 
        String backOne = entity.getBackOne();
        if (backOne != null) {
            stmt.bindString(3, backOne);
        }
 
        String backTwo = entity.getBackTwo();
        if (backTwo != null) {
            stmt.bindString(4, backTwo);
        }
 
        String backThree = entity.getBackThree();
        if (backThree != null) {
            stmt.bindString(5, backThree);
        }
 
        String backFour = entity.getBackFour();
        if (backFour != null) {
            stmt.bindString(6, backFour);
        }
 
        String backFive = entity.getBackFive();
        if (backFive != null) {
            stmt.bindString(7, backFive);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the url column, at offset + 1 because url is the second column; a SQL NULL
        // gives a null key.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public ImageViewEntity readEntity(Cursor cursor, int offset) {
        // Each column is read in Properties order, with SQL NULL turned into a Java null, and the
        // seven values are passed to the constructor in that same order.
        ImageViewEntity entity = new ImageViewEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // unicode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // backOne
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // backTwo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // backThree
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // backFour
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // backFive
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ImageViewEntity entity, int offset) {
        // Fills an existing entity instead of allocating one, using the same offsets and null
        // handling as the constructor variant.
        entity.setUnicode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBackOne(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBackTwo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBackThree(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBackFour(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBackFive(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ImageViewEntity entity, long rowId) {
        // The rowId that SQLite returns is ignored because the key is the text url that the entity
        // already holds.
        return entity.getUrl();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ImageViewEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getUrl();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
