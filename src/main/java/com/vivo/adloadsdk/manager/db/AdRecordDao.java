/*
 * Persists two kinds of rows through one SQLite handle: AdInfo entries, whose list, config,
 * material and component fields are turned to and from strings by four converter objects, and
 * AdRecordEntity rows holding only a code and a previous code. The constructor opens the handle
 * once, and every method reuses it. Reads scan a whole table with a cursor and build one object
 * per row, column by column. Writes fill ContentValues and insert with conflict replacement, so a
 * row that clashes on a unique key replaces the old one. Deletes either clear a table or remove
 * the rows matching an object's code.
 */
package com.vivo.adloadsdk.manager.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.adloadsdk.manager.entity.AdConfigConverter;
import com.vivo.adloadsdk.manager.entity.AdInfo;
import com.vivo.adloadsdk.manager.entity.AdRecordEntity;
import com.vivo.adloadsdk.manager.entity.IntegerListConverter;
import com.vivo.adloadsdk.manager.entity.MaterialConverter;
import com.vivo.adloadsdk.manager.entity.ResourceConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import crypto.StringDecoder;
import app.crypto.StringDecryptor;

public class AdRecordDao {
    /**
     * Each converter is created once and reused on every read and write; each one pairs an encode
     * method used in fillContentValues with a decode method used in loadAllEntries.
     */
    private final IntegerListConverter stringListConverter = new IntegerListConverter();
    private final AdConfigConverter stringMapConverter = new AdConfigConverter();
    private final MaterialConverter fieldConverter = new MaterialConverter();
    private final ResourceConverter extraConverter = new ResourceConverter();

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Opens the database eagerly, so the object is ready to query as soon as it is built; no
     * method here closes the handle.
     */
    public AdRecordDao(Context context) {
        this.dbHelper = new DatabaseHelper(context);
        this.database = this.dbHelper.getWritableDatabase();
    }

    /**
     * Queries every column of every row, with no selection or ordering, so list order is whatever
     * SQLite returns; an empty table yields an empty list, because moveToFirst returns false and
     * the loop is skipped.
     */
    public List<AdRecordEntity> loadRecords() {
        List<AdRecordEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query(StringDecoder.decode(new byte[]{}, 10), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // Column indexes are resolved once, before the loop, rather than per row;
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 112));
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 176));
                do {
                    AdRecordEntity adRecordEntity = new AdRecordEntity();
                    adRecordEntity.code = cursor.getInt(columnIndexOrThrow);
                    adRecordEntity.previousCode = cursor.getInt(columnIndexOrThrow2);
                    list.add(adRecordEntity);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // On any failure the cursor is closed before the exception is rethrown unchanged, so a
            // bad column name or query error does not leak the cursor.
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        // Normal exit path: the cursor is closed only here, after the loop has copied every value
        // out of it.
        cursor.close();
        return list;
    }

    /**
     * Builds a map from each entry's code to its AdInfo; if two rows share a code, the row read
     * later overwrites the earlier one, e.g. rows with code 7 read in order A then B leave only B
     * under key 7.
     */
    public ConcurrentHashMap<Integer, AdInfo> loadAllEntries() {
        ConcurrentHashMap<Integer, AdInfo> concurrentHashMap = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            cursor = this.database.query(StringDecryptor.decode(new byte[]{}, 77), null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                // All eighteen column indexes are looked up before iterating, and each one must
                // match the column that fillContentValues writes for the same field.
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 1));
                int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 43));
                int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 10));
                int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 35));
                int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 172));
                int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 187));
                int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 91));
                int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 12));
                int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 58));
                int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 234));
                int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 50));
                int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 228));
                int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 95));
                int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 104));
                int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 140));
                int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 105));
                int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 223));
                int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow(StringDecryptor.decode(new byte[]{}, 52));
                do {
                    AdInfo adInfo = new AdInfo();
                    adInfo.code = cursor.getInt(columnIndexOrThrow);
                    adInfo.type = cursor.getInt(columnIndexOrThrow2);
                    adInfo.packageName = cursor.getString(columnIndexOrThrow3);
                    adInfo.size = cursor.getInt(columnIndexOrThrow4);
                    // String columns holding encoded data are passed through the matching
                    // converter's decode method, the inverse of the encode call used when the
                    // entry was written.
                    adInfo.ids = this.stringListConverter.decodeIntList(cursor.getString(columnIndexOrThrow5));
                    adInfo.extraConfig = this.stringMapConverter.fromJson(cursor.getString(columnIndexOrThrow6));
                    adInfo.priority = cursor.getInt(columnIndexOrThrow7);
                    adInfo.hash = cursor.getString(columnIndexOrThrow8);
                    adInfo.versionCode = cursor.getInt(columnIndexOrThrow9);
                    adInfo.duration = cursor.getInt(columnIndexOrThrow10);
                    adInfo.url = cursor.getString(columnIndexOrThrow11);
                    adInfo.title = cursor.getString(columnIndexOrThrow12);
                    adInfo.path = cursor.getString(columnIndexOrThrow13);
                    // Booleans are stored as integers, and only exactly 1 reads as true: a stored
                    // 1 gives visible true, while 0 or any other value such as 2 gives false.
                    adInfo.visible = cursor.getInt(columnIndexOrThrow14) == 1;
                    adInfo.description = cursor.getString(columnIndexOrThrow15);
                    adInfo.materials = this.fieldConverter.decodeItem(cursor.getString(columnIndexOrThrow16));
                    adInfo.components = this.extraConverter.decodeItem(cursor.getString(columnIndexOrThrow17));
                    adInfo.autoInstall = cursor.getInt(columnIndexOrThrow18) == 1;
                    // The key is the row's code, which was read with getInt, so it is never null
                    // when used as a ConcurrentHashMap key.
                    concurrentHashMap.put(adInfo.code, adInfo);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            if (cursor != null) {
                cursor.close();
            }
            throw e;
        }
        cursor.close();
        return concurrentHashMap;
    }

    /**
     * Returns the row ID that insertWithOnConflict reports, or -1 if the insert fails; an existing
     * row with the same key is replaced instead of causing an error.
     */
    public long insertEntry(AdInfo adInfo) {
        ContentValues contentValues = new ContentValues();
        fillContentValues(adInfo, contentValues);
        // 5 = SQLiteDatabase.CONFLICT_REPLACE
        return this.database.insertWithOnConflict(StringDecoder.decode(new byte[]{}, 37), null, contentValues, 5);
    }

    /**
     * Stores only the code and previous code, using the same replace-on-conflict mode as
     * insertEntry, so re-inserting a code overwrites its previous code.
     */
    public long insertRecord(AdRecordEntity adRecordEntity) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder.decode(new byte[]{}, 68), adRecordEntity.code);
        contentValues.put(StringDecryptor.decode(new byte[]{}, 153), adRecordEntity.previousCode);
        return this.database.insertWithOnConflict(StringDecoder.decode(new byte[]{}, 29), null, contentValues, 5);
    }

    /**
     * Write-side mirror of the loop in loadAllEntries: every AdInfo field goes into its own
     * column, and structured fields are first encoded to strings by the converters.
     */
    private void fillContentValues(AdInfo adInfo, ContentValues contentValues) {
        contentValues.put(StringDecryptor.decode(new byte[]{}, 127), adInfo.code);
        contentValues.put(StringDecryptor.decode(new byte[]{}, 193), adInfo.type);
        contentValues.put(StringDecryptor.decode(new byte[]{}, 104), adInfo.packageName);
        contentValues.put(StringDecoder.decode(new byte[]{}, 91), adInfo.size);
        contentValues.put(StringDecoder.decode(new byte[]{}, 253), this.stringListConverter.encodeIntList(adInfo.ids));
        contentValues.put(StringDecoder.decode(new byte[]{}, 198), this.stringMapConverter.toJson(adInfo.extraConfig));
        contentValues.put(StringDecryptor.decode(new byte[]{}, 77), adInfo.priority);
        contentValues.put(StringDecryptor.decode(new byte[]{}, 210), adInfo.hash);
        contentValues.put(StringDecoder.decode(new byte[]{}, 38), adInfo.versionCode);
        // Duration and autoInstall are read through getDuration and isAutoInstall here, while
        // loadAllEntries assigns the duration and autoInstall fields directly.
        contentValues.put(StringDecryptor.decode(new byte[]{}, 85), adInfo.getDuration());
        contentValues.put(StringDecoder.decode(new byte[]{}, 41), adInfo.url);
        contentValues.put(StringDecoder.decode(new byte[]{}, 50), adInfo.title);
        contentValues.put(StringDecoder.decode(new byte[]{}, 30), adInfo.path);
        // Stores true as 1 and false as 0, which loadAllEntries reads back with its == 1 test.
        contentValues.put(StringDecoder.decode(new byte[]{}, 83), Integer.valueOf(adInfo.visible ? 1 : 0));
        contentValues.put(StringDecryptor.decode(new byte[]{}, 6), adInfo.description);
        contentValues.put(StringDecryptor.decode(new byte[]{}, 35), this.fieldConverter.encodeItem(adInfo.materials));
        contentValues.put(StringDecoder.decode(new byte[]{}, 67), this.extraConverter.encodeItem(adInfo.components));
        contentValues.put(StringDecoder.decode(new byte[]{}, 204), Integer.valueOf(adInfo.isAutoInstall() ? 1 : 0));
    }

    /**
     * A null where clause deletes every row in the named table.
     */
    public void deleteAll() {
        this.database.delete(StringDecryptor.decode(new byte[]{}, 50), null, null);
    }

    public void deleteEntry(AdInfo adInfo) {
        // The code is bound as a selection argument in string form, so only rows whose code
        // matches are removed; fields other than code play no part.
        this.database.delete(StringDecryptor.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 36), new String[]{String.valueOf(adInfo.code)});
    }

    /**
     * Matches rows by the record's code alone, so the previousCode value has no effect on which
     * rows are deleted.
     */
    public void deleteRecord(AdRecordEntity adRecordEntity) {
        this.database.delete(StringDecryptor.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 160), new String[]{String.valueOf(adRecordEntity.code)});
    }
}
