/*
 * A SQLiteOpenHelper whose onCreate builds a table from SQL text assembled out of StringDecryptor
 * and StringDecoderB results. Its onUpgrade and onDowngrade both drop a table and then call
 * onCreate. Errors from these SQL statements are logged through VADLog and not rethrown, so
 * opening the database goes on even if a statement fails.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

import app.crypto.StringDecoderB;
import app.crypto.StringDecryptor;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The application context is passed on rather than the caller's context, and the database name
     * comes from StringDecryptor; the chain then sets schema version 4.
     */
    public AdDatabaseHelper(Context context) {
        this(context.getApplicationContext(), StringDecryptor.decryptString(new byte[]{}, 8));
    }

    /**
     * With version 4, a database file stored at version 3 goes to onUpgrade, and one stored at
     * version 5 goes to onDowngrade.
     */
    public AdDatabaseHelper(Context context, String name) {
        this(context, name, 4);
    }

    public AdDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public AdDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * The CREATE statement is the table name placed between decoded fragments, passed as one
     * string to execSQL.
     */
    private String buildCreateTableSql(String tableName) {
        return StringDecryptor
                .decryptString(new byte[]{}, 145)
                + tableName
                + StringDecoderB.decodeString(new byte[]{}, 126)
                + StringDecryptor
                .decryptString(new byte[]{}, 18)
                + StringDecryptor.decryptString(new byte[]{}, 244)
                + StringDecoderB.decodeString(new byte[]{}, 249)
                + StringDecoderB.decodeString(new byte[]{}, 218)
                + StringDecoderB.decodeString(new byte[]{}, 133)
                + StringDecoderB.decodeString(new byte[]{}, 199)
                + StringDecryptor.decryptString(new byte[]{}, 255)
                + StringDecoderB
                .decodeString(new byte[]{}, 210)
                + StringDecoderB.decodeString(new byte[]{}, 224)
                + StringDecoderB.decodeString(new byte[]{}, 98)
                + StringDecryptor.decryptString(new byte[]{}, 111)
                + StringDecryptor.decryptString(new byte[]{}, 200)
                + StringDecryptor
                .decryptString(new byte[]{}, 133)
                + StringDecryptor.decryptString(new byte[]{}, 135)
                + StringDecryptor.decryptString(new byte[]{}, 217)
                + StringDecoderB
                .decodeString(new byte[]{}, 181)
                + StringDecryptor.decryptString(new byte[]{}, 224)
                + StringDecryptor.decryptString(new byte[]{}, 63)
                + StringDecryptor.decryptString(new byte[]{}, 106)
                + StringDecryptor.decryptString(new byte[]{}, 190)
                + StringDecryptor.decryptString(new byte[]{}, 243)
                + StringDecoderB
                .decodeString(new byte[]{}, 245);
    }

    /**
     * An exception from execSQL is logged with its message and swallowed, so onCreate returns
     * normally even when the table was not created.
     */
    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateTableSql(StringDecryptor.decryptString(new byte[]{}, 90)));
        } catch (Exception e) {
            String errorMsg = StringDecoderB.decodeString(new byte[]{}, 80) + e.getMessage();
            VADLog.e(
                    StringDecoderB.decodeString(new byte[]{}, 230),
                    errorMsg);
        }
    }

    private String buildDropTableSql(String tableName) {
        return StringDecryptor.decryptString(new byte[]{}, 162) + tableName;
    }

    /**
     * Like createTables, a failing DROP is logged and swallowed, so onCreate still runs
     * afterwards.
     */
    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropTableSql(StringDecryptor.decryptString(new byte[]{}, 81)));
        } catch (Exception e) {
            String errorMsg = StringDecryptor.decryptString(new byte[]{}, 160) + e.getMessage();
            VADLog.e(
                    StringDecryptor.decryptString(new byte[]{}, 114),
                    errorMsg);
        }
    }

    /**
     * SQLiteOpenHelper calls this only when the database file is first created, and also from both
     * version handlers below.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            // The outer catch logs the exception's toString rather than only its message.
            String errorMsg = StringDecryptor.decryptString(new byte[]{}, 235) + e;
            VADLog.e(StringDecryptor.decryptString(new byte[]{}, 54), errorMsg);
        }
    }

    // Any schema version change drops the table and creates it again.
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onDowngrade only when the stored version is above the helper's,
        // so this check holds; e.g. stored 5 and helper 4 drops and recreates.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, stored version 3 with helper version 4 drops the table and recreates it, so
        // any rows it held are lost.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

}
