/*
 * Stores saved accounts in one SQLite table through a singleton that creates its open helper once.
 * The file and the table are created the first time the database is opened. Reads return rows
 * ordered by descending _id, and getUserInfoLast cuts that list to one row. Saving always inserts
 * a new row, so saving a name that is already present adds a second row. Deleting by name removes
 * every row with that name.
 */
package ppkk.punk.game.sdk.db.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import ppkk.punk.game.sdk.domain.UserInfo;

/**
 * Accounts saved on the device after a login ("remember password"), newest first.
 */
public class UserLoginInfodao {

    private static final String DB_NAME = "punk_sdk_user.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "user_login_info";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_PASSWORD = "password";

    private static UserLoginInfodao instance;

    private final SQLiteOpenHelper dbHelper;

    /**
     * The application context is kept because the singleton outlives any activity that asks for
     * it.
     */
    private UserLoginInfodao(Context context) {
        dbHelper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_USERNAME + " TEXT, " + COLUMN_PASSWORD + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /**
     * Only the first caller's context is used. Later calls return the same object whatever context
     * they pass.
     */
    public static synchronized UserLoginInfodao getInstance(Context context) {
        if (instance == null) {
            instance = new UserLoginInfodao(context);
        }
        return instance;
    }

    /**
     * @return the account saved last, or null if none is saved
     */
    public UserInfo getUserInfoLast() {
        // The limit "1" becomes the SQL LIMIT clause, so at most the newest row is read.
        List<UserInfo> userInfos = query("1");
        return userInfos.isEmpty() ? null : userInfos.get(0);
    }

    public List<UserInfo> getUserLoginInfo() {
        return query(null);
    }

    /**
     * Returns true when at least one row has exactly this name.
     */
    public boolean findUserLoginInfoByName(String username) {
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_ID},
                COLUMN_USERNAME + "=?", new String[]{username}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_USERNAME, username);
        values.put(COLUMN_PASSWORD, password);
        dbHelper.getWritableDatabase().insert(TABLE, null, values);
    }

    public void deleteUserLoginByName(String username) {
        dbHelper.getWritableDatabase().delete(TABLE, COLUMN_USERNAME + "=?", new String[]{username});
    }

    /**
     * A null limit means no LIMIT clause. AUTOINCREMENT ids only grow, so ordering by descending
     * _id puts the newest insert first.
     */
    private List<UserInfo> query(String limit) {
        List<UserInfo> userInfos = new ArrayList<>();
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, new String[]{COLUMN_USERNAME, COLUMN_PASSWORD},
                null, null, null, null, COLUMN_ID + " DESC", limit);
        try {
            while (cursor.moveToNext()) {
                UserInfo userInfo = new UserInfo();
                // Indexes 0 and 1 follow the order of the projection: username, then password.
                userInfo.username = cursor.getString(0);
                userInfo.password = cursor.getString(1);
                userInfos.add(userInfo);
            }
        } finally {
            cursor.close();
        }
        return userInfos;
    }
}
