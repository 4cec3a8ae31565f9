/*
 * Opens the app's SQLite database through Android's SQLiteOpenHelper at schema version 10 and
 * shares one lazily built instance created from the application context. A fresh install replays
 * every migration step from version 0, so new and upgraded installs end on the same schema.
 * onUpgrade walks each version after the old one up to the new one and hands it to upgradeTo,
 * which runs the DDL strings from Sqls for that step.
 */
package com.zenverio.goms.appfmk.model.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.util.Logger;

import static com.zenverio.goms.appfmk.model.sqlite.Sqls.*;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    private static final String TAG = "DatabaseOpenHelper";

    private static final String DB_NAME = "goms_kmg.db";
    private static final int DB_VERSION = 10;

    private static DatabaseOpenHelper instance;

    /**
     * Uses the fixed file name and version with the default cursor factory.
     */
    public DatabaseOpenHelper(Context context) {
        this(context, DB_NAME, null, DB_VERSION);
    }

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                              int version) {
        super(context, name, factory, version);
    }

    public static DatabaseOpenHelper getInstance() {
        if (instance == null) {
            instance = new DatabaseOpenHelper(BaseApplication.getContext());
        }
        return instance;
    }

    /**
     * The first call opens or creates the file, and that is when onCreate or onUpgrade runs, so a
     * schema change first shows here.
     */
    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Treating a new database as version 0 runs steps 1 through 10 in order; the legacy drops
        // in step 2 use "if exists" and do nothing on an empty file.
        onUpgrade(db, 0, DB_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Logger.logPrint("database version upgrade,oldVersion=" + oldVersion + ",newVersion="
                + newVersion);
        // Each step runs once, in ascending order. For example, going from 4 to 10 runs 5 (new
        // group-message and t_sui_pai tables), 6 (rebuild t_airdrome), 7 to 9 (nothing, via
        // default) and 10 (rebuild t_group_msg_new).
        for (int v = oldVersion + 1; v <= newVersion; v++) {
            Logger.logInfo("遍历数据版本", "version = " + v);
            upgradeTo(db, v);
        }
    }

    /**
     * 对数据库的升级写在这里
     */
    private void upgradeTo(SQLiteDatabase db, int version) {

        // The creates have no "if not exists", so each create step needs its table to be absent or
        // dropped just before it. A drop and recreate discards every row the table held.
        switch (version) {
            default:

                break;
            case 1:
                break;
            case 2:
                //删除旧版本的所有表
                db.execSQL(DELETE_DIRTY_READ_USER);
                db.execSQL(DELETE_DIRTY_READ_ALL_AIRDROME);
                db.execSQL(DELETE_DIRTY_READ_INTERNAL_AIRDROMEd);
                db.execSQL(DELETE_DIRTY_READ_INTERNATIONAL_AIRDROME);
                db.execSQL(DELETE_DIRTY_READ_CONNECTED_AIRDROME);
                //创建新版本的表
                db.execSQL(CREATE_OLD_VERSION_GROUP_MSG);
                db.execSQL(CREATE_AIRDROME);
                break;
            case 3:
            // Cases 3 and 4 share one body, so an upgrade across both empties t_group_msg twice.
            case 4:
                db.execSQL(DELETE_OLD_VERSION_GROUP_MSG);
                db.execSQL(CREATE_OLD_VERSION_GROUP_MSG);
                break;
            case 5:
                db.execSQL(CREATE_NEW_VERSION_GROUP_MSG);
                db.execSQL(CREATE_SUI_PAI);
                break;
            case 6:
                db.execSQL(DELETE_AIRDROME);
                db.execSQL(CREATE_AIRDROME);
                break;
            case 10:
                db.execSQL(DELETE_NEW_VERSION_GROUP_MSG);
                db.execSQL(CREATE_NEW_VERSION_GROUP_MSG);
                break;
        }
    }

    /**
     * Both drops use "if exists", so a table that is missing is skipped rather than raising an
     * error.
     */
    private void dropAllTables(SQLiteDatabase db) {
        db.execSQL(DELETE_AIRDROME);
        db.execSQL(DELETE_NEW_VERSION_GROUP_MSG);
    }
}
