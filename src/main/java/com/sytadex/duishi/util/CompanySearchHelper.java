/*
 * Opens search_company.db at version 1 and creates its single table the first time the file is
 * made.
 */
package com.sytadex.duishi.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The company side's search history: table search_company_records (id, name).
 */
public class CompanySearchHelper extends SQLiteOpenHelper {

    public CompanySearchHelper(Context context) {
        super(context, "search_company.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives every new row a larger id than any earlier one, even after deletes,
        // so id order is insertion order.
        db.execSQL("create table search_company_records(id integer primary key autoincrement, name text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
