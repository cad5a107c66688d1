/*
 * Opens a SQLite database packaged with the app through SQLiteAssetHelper, using a fixed file name
 * and schema version.
 */
package com.rennovan.it.pricechecker;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {

    private static final int DATABASE_VERSION = 9;
    public static final String DATABASE_NAME = "barcode20220208.db";

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
