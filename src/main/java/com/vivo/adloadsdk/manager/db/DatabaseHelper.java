package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The loader's database: the plugin table (one row per plugin code) and the record table. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String NAME = "light_app.db";
    private static final int VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE plugin (code INTEGER PRIMARY KEY, type INTEGER, packageName TEXT,"
                + " size INTEGER, ids TEXT, extraConfig TEXT, priority INTEGER, hash TEXT,"
                + " versionCode INTEGER, duration INTEGER, url TEXT, title TEXT, path TEXT,"
                + " visible INTEGER, description TEXT, materials TEXT, components TEXT, autoInstall INTEGER)");
        db.execSQL("CREATE TABLE record (code INTEGER PRIMARY KEY, previousCode INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS plugin");
        db.execSQL("DROP TABLE IF EXISTS record");
        onCreate(db);
    }
}
