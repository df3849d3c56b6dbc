package cn.com.talvonia.xinjianginnerplugincollect.common.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.talvonia.xinjianginnerplugincollect.common.db.dao.DaoMaster;

/**
 * Opens one user's task database. A new schema version drops the old tables and creates them
 * again: the tasks are fetched from the server anew.
 */
public class MySqlLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySqlLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
