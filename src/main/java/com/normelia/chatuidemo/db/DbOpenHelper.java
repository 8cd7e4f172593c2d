/*
 * Keeps one process-wide SQLite helper for chat.db, whose single table stores contacts keyed by
 * username with nick and header text columns named by UserDao's constants. getInstance creates it
 * lazily; closeDB closes it and clears the static, so the next getInstance builds a fresh one.
 */
package com.normelia.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat's local database: the contacts of the logged-in user.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, "chat.db", null, DATABASE_VERSION);
    }

    public static DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static does not hold
            // a finished activity.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the primary key, which lets UserDao's replace overwrite a row with the same
        // username instead of adding a second.
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " (" + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + UserDao.COLUMN_NAME_NICK + " TEXT, " + UserDao.COLUMN_NAME_HEADER + " TEXT)");
    }

    /**
     * Nothing runs here, so raising DATABASE_VERSION leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void closeDB() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}
