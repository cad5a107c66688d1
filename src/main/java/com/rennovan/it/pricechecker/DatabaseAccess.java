/*
 * Looks up item records in a SQLite database that ships with the app and turns each matching row
 * into a BarcodeModel. Both lookup methods get a writable database from the DatabaseOpenHelper
 * themselves and store it in the database field, so they work without a prior open() call. close()
 * then closes whichever database the last call stored. The two lookups differ only in the column
 * they compare: the scanned external code or the item id, with both sides trimmed.
 */
package com.rennovan.it.pricechecker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rennovan.it.pricechecker.model.BarcodeModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccess {

    private SQLiteOpenHelper openHelper;
    private SQLiteDatabase database;
    private static DatabaseAccess instance;

    public DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Return a singleton instance of DatabaseAccess.
     *
     * @param context the Context
     * @return the instance of DabaseAccess
     */
    public static DatabaseAccess getInstance(Context context) {
        // The instance is created on the first call and reused after that, so later calls ignore
        // their context argument.
        if (instance == null) {
            instance = new DatabaseAccess(context);
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        // Guards against close() being called before any open or lookup, while database is still
        // null.
        if (database != null) {
            this.database.close();
        }
    }

    public List<BarcodeModel> getQuotes(final String query) {

        database = openHelper.getWritableDatabase();
        List<BarcodeModel> lst = new ArrayList<>();
        // Both the column value and the argument are trimmed, so leading or trailing spaces on
        // either side do not stop a match. Every matching row is returned, not just the first.
        String sql = "SELECT itemid,itemname,agr_pengarang, amount, agr_publishyear FROM erl_itemmaster WHERE trim(extcodevalue)  = trim(?)";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(query)});
        // An empty result skips the loop and returns an empty list, never null.
        if (cursor.moveToFirst()) {
            do {
                BarcodeModel bukuBarcode = new BarcodeModel();
                // Columns are read by position, so this order must match the SELECT list; amount
                // is read as a string and parsed by the caller.
                bukuBarcode.setKode_buku(cursor.getString(0));
                bukuBarcode.setNama_buku(cursor.getString(1));
                bukuBarcode.setAuthor(cursor.getString(2));
                bukuBarcode.setHarga_buku(cursor.getString(3));
                bukuBarcode.setTahun_buku(cursor.getString(4));
                lst.add(bukuBarcode);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lst;
    }

    public List<BarcodeModel> getSearch(final String query) {

        database = openHelper.getWritableDatabase();
        List<BarcodeModel> lst = new ArrayList<>();
        // Same mapping as getQuotes, but matched on itemid instead of the external code value.
        String sql = "SELECT itemid,itemname,agr_pengarang, amount, agr_publishyear FROM erl_itemmaster WHERE trim(itemid)  = trim(?)";
        Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(query)});
        if (cursor.moveToFirst()) {
            do {
                BarcodeModel bukuBarcode = new BarcodeModel();
                bukuBarcode.setKode_buku(cursor.getString(0));
                bukuBarcode.setNama_buku(cursor.getString(1));
                bukuBarcode.setAuthor(cursor.getString(2));
                bukuBarcode.setHarga_buku(cursor.getString(3));
                bukuBarcode.setTahun_buku(cursor.getString(4));

                lst.add(bukuBarcode);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return lst;
    }
}
