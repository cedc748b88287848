/*
 * An SQLiteOpenHelper whose create and upgrade steps are native. SQLiteOpenHelper calls onCreate
 * when the database file is new and onUpgrade when the stored version is lower than the one passed
 * in.
 */
package storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.util.INkIH9jk;

import androidx.annotation.Nullable;

public class SecondaryDbHelper extends SQLiteOpenHelper {
    static {
        INkIH9jk.classesInit0(235);
    }

    /**
     * Passes all four arguments to SQLiteOpenHelper unchanged. A null name gives an in-memory
     * database, and a version below 1 throws.
     */
    public SecondaryDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public native void onCreate(SQLiteDatabase sqLiteDatabase);

    @Override
    public native void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion);
}
