/*
 * Writes and reads the contact table that DbOpenHelper creates: saveContactList replaces the
 * table's contents with a list of User rows, and getContactList reads every row back into a map
 * keyed by username. LoginActivity saves contacts after the chat login and IMMainActivity reads
 * them; both go through the one helper from DbOpenHelper.getInstance.
 */
package com.normelia.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.normelia.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Saves and reads the chat contacts.
 */
public class UserDao {
    /**
     * DbOpenHelper.onCreate builds the table from these constants, so the names here and the
     * schema stay in step.
     */
    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_HEADER = "header";

    private final DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /** Replaces the saved contacts with these. */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Every existing row is removed first, so contacts absent from the new list disappear; an
        // empty list leaves the table empty.
        db.delete(TABLE_NAME, null, null);
        for (User user : contactList) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_NAME_ID, user.getUsername());
            values.put(COLUMN_NAME_NICK, user.getNick());
            values.put(COLUMN_NAME_HEADER, user.getHeader());
            // replace inserts, or overwrites on a duplicate username, so two users with the same
            // username leave only the last one.
            db.replace(TABLE_NAME, null, values);
        }
    }

    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        // All columns and all rows, with no ordering.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            User user = new User();
            user.setUsername(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
            user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
            user.setHeader(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_HEADER)));
            // Keyed by username; since that column is the primary key, each row gets its own
            // entry.
            users.put(user.getUsername(), user);
        }
        cursor.close();
        return users;
    }
}
