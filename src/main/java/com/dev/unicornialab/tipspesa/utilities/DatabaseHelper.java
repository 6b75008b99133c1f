/*
 * Keeps the signed-in user in a one-table SQLite database. insertUser replaces whatever row is
 * there, select_user reads at most one row, and log_out empties the table. Any version upgrade
 * drops and recreates the table, so the stored user does not survive a version bump.
 */
package com.dev.unicornialab.tipspesa.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
    int print_count;
    public static final String DATABASE_NAME = "db_garisafi";
    public static final String USER_TABLE = "user_table";
    Context ctx;

    //columns of user_table
    public static final String COL_USER_ID = "user_id";
    public static final String COL_USERNAME = "username";
    public static final String COL_SUBSCRIPTION_STATUS = "subscription_status";

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.ctx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Column names are written out here, so renaming a COL_ constant also means changing this
        // statement. subscription_status is 0 when no value is supplied.
        db.execSQL("create table " + USER_TABLE + " (user_id INTEGER,username TEXT,subscription_status INTEGER DEFAULT 0)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + USER_TABLE);
        onCreate(db);
    }


    //insert the users data
    public boolean insertUser(String user_id, String username, String subscription_status) {
        SQLiteDatabase db = this.getWritableDatabase();
        //delete all data coz we wnt one user in the device
        db.execSQL("DELETE FROM " + USER_TABLE);
        db.execSQL("VACUUM");
        // The string id and status go into INTEGER columns, where SQLite stores numeric text as
        // integers.
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_USER_ID, user_id);
        contentValues.put(COL_USERNAME, username);
        contentValues.put(COL_SUBSCRIPTION_STATUS, subscription_status);
        long id = db.insert(USER_TABLE, null, contentValues);
        db.close();
        // insert returns -1 on failure, which becomes false. The delete has already run by then,
        // so a failed insert leaves no user at all.
        if (id == -1) {
            return false;
        } else {
            Log.d("INSERT_USER", id + "");
            return true;
        }
    }

    /**
     * The caller must close the returned Cursor. The database is left open because closing it
     * would invalidate the cursor.
     */
    public Cursor select_user() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor res = db.rawQuery("SELECT " + COL_USER_ID + "," + COL_USERNAME + "," + COL_SUBSCRIPTION_STATUS + " FROM  " + USER_TABLE + " LIMIT 1", null);
        return res;
    }

    /**
     * Unlike insertUser, this leaves the database open.
     */
    public void log_out() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM " + USER_TABLE);
        db.execSQL("VACUUM");
    }

}
